package com.evrovex.aikan.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoCacheItem;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.activity.SwipeBackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The downloaded episodes of one series, opened from MyDownloadActivity with the series' cached
 * items ("album"), its "title" and "lekuid". Episodes are listed by folder name; tapping one
 * plays it offline in IjkVideoActivity the way MyDownloadActivity plays a single download, with
 * every episode of the series as the player's album.
 */
public class DownloadedDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.album_item_list)
    ListView mAlbumItemList;

    private ArrayList<VideoCacheItem> cachedItems = new ArrayList<>();
    private String lekuid;
    private EpisodeAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded_detail;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing "album" extra leaves the list empty rather than failing.
        ArrayList<VideoCacheItem> album = (ArrayList<VideoCacheItem>) intent.getSerializableExtra("album");
        if (album != null) {
            cachedItems.addAll(album);
        }
        // Folder names are the show title plus the episode, so this puts the episodes in order.
        Collections.sort(cachedItems, new Comparator<VideoCacheItem>() {
            @Override
            public int compare(VideoCacheItem a, VideoCacheItem b) {
                // Titles are compared character by character. For example, "…第10集" sorts before
                // "…第2集" unless the numbers have the same width.
                return a.title.compareTo(b.title);
            }
        });
        lekuid = intent.getStringExtra("lekuid");
        mTitle.setText(intent.getStringExtra("title"));
        mBack.setOnClickListener(this);
        adapter = new EpisodeAdapter();
        mAlbumItemList.setAdapter(adapter);
        mAlbumItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cachedItems directly. This holds because the adapter serves
                // the same sorted list and the ListView has no header rows.
                playEpisode(cachedItems.get(position));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * MyDownloadActivity's local play (the episode's playlist as "liveback", its resume point, and
     * the series' playlists as "album"), with the series' "lekuid" and the episode's "type" added.
     */
    private void playEpisode(VideoCacheItem videoCacheItem) {
        ArrayList<DownloadInfo> playlistTasks = new ArrayList<>();
        for (VideoCacheItem item : cachedItems) {
            // Every episode of the series becomes a local playlist at storedPath + title +
            // "/playlist". The title is appended with no separator, so storedPath must end with
            // one.
            playlistTasks.add(new DownloadInfo(item.title, item.storedPath + item.title + "/playlist", "", "1", "", true, 1, true, 0, "", ""));
        }
        ArrayList<String> playlistNames = new ArrayList<>();
        // Only the tapped episode is the list to play. The whole series goes along as
        // playlistTasks.
        playlistNames.add(videoCacheItem.storedPath + videoCacheItem.title + "/playlist");
        Intent intent = MyDownloadActivity.localPlayIntent(this, playlistNames, videoCacheItem, playlistTasks);
        intent.putExtra("lekuid", lekuid);
        intent.putExtra("type", videoCacheItem.type);
        // Whatever the request code or result, onActivityResult refreshes the rows when the player
        // returns.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rows show the resume point, which the player has just moved.
        adapter.notifyDataSetChanged();
    }

    /**
     * Serves cachedItems in its sorted order. The item id is simply the position.
     */
    private class EpisodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cachedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cachedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. The holder keeps the looked-up views so findViewById runs once
            // per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(DownloadedDetailActivity.this).inflate(R.layout.downloaded_item_info, parent, false);
                holder = new ViewHolder();
                holder.pictureView = (ImageView) convertView.findViewById(R.id.video_picture);
                holder.nameView = (TextView) convertView.findViewById(R.id.video_name);
                holder.numView = (TextView) convertView.findViewById(R.id.video_num);
                holder.sizeView = (TextView) convertView.findViewById(R.id.video_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VideoCacheItem item = cachedItems.get(position);
            GlideUtils.loadRoundedCorners(DownloadedDetailActivity.this, holder.pictureView, item.picture);
            holder.nameView.setText(item.title);
            // The resume point is read under "play_time" + the episode's title, in seconds. For
            // example, 95 becomes 95000 ms for formatDuration. Zero or an absent key means not
            // watched.
            int resetTime = (Integer) PreferenceUtils.get("play_time" + item.title, 0);
            if (resetTime > 0) {
                holder.numView.setText("上次观看至" + CommonUtils.formatDuration(resetTime * 1000));
            } else {
                holder.numView.setText("尚未观看");
            }
            // The size is the byte count the service wrote at completion; none hides the line.
            try {
                // A null or non-numeric size makes Long.parseLong throw NumberFormatException,
                // which hides the line.
                holder.sizeView.setText(FileUtils.formatFileSize(Long.parseLong(item.size)));
                // Set back to visible because a recycled row may have been hidden for another
                // episode.
                holder.sizeView.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                holder.sizeView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Per-row view cache kept in the row's tag.
     */
    private static class ViewHolder {
        ImageView pictureView;
        TextView nameView;
        TextView numView;
        TextView sizeView;
    }
}
