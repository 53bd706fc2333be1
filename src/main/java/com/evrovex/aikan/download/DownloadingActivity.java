/*
 * Lists the current downloads of one kind and lets the user pause, start, select and delete them,
 * while showing how full the download storage is. Rows come only from a broadcast receiver that
 * rebuilds the list from the service's snapshot. Taps and bottom buttons send numbered commands to
 * VideoDownloadService by intent and do not edit the list themselves. A two-mode switch decides
 * what the bottom buttons and row taps do. initData registers the receiver and starts a
 * self-reposting storage refresh, and onDestroy undoes both.
 */
package com.evrovex.aikan.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.DownloadItemIntent;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.io.File;
import java.util.ArrayList;

public class DownloadingActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Shared between the receiver, which replaces its contents, and the adapter and click
     * handlers, which read it by position. It is never reassigned, so the adapter always sees the
     * same list object.
     */
    private ArrayList<DownloadItem2> downloadItems = new ArrayList<>();
    private LayoutInflater inflater;
    private DownloadAdapter adapter;
    private Context mContext;
    private DownloadStateReceiver receiver;
    private Activity mActivity;
    /**
     * Taken from the "type" intent extra, default 0. It picks which service entries the receiver
     * keeps (0 keeps entries of type 0, 1 keeps all others) and which empty-selection toast is
     * shown.
     */
    private int type;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.controller)
    TextView mController;
    @BindView(R.id.downloading_listview)
    ListView mDownloadingListView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.storage_data)
    TextView mStorageData;
    @BindView(R.id.choose_btn)
    TextView mChooseBtn;
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;

    private final int normalMode = 1;
    private final int editMode = 2;
    /**
     * Starts in normal mode, where the bottom buttons are pause-all and start-all and a row tap
     * toggles that download. In edit mode they become select-all and delete, and a row tap toggles
     * its check mark.
     */
    private int mode = 1;

    private final int flagZero = 0;
    private final int flagOne = 1;
    /**
     * flagOne means the next select-all press checks every row; flagZero means every row was just
     * checked and the next press clears them.
     */
    private int selectAllState = 1;
    private int refreshInterval = 2000;

    private Handler handler = new Handler();
    /**
     * Reposts itself after each run, so storage figures update every refreshInterval ms (2000)
     * until onDestroy removes it from the handler.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateStorageInfo();
            handler.postDelayed(this, refreshInterval);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mActivity = this;
        mContext = this;
        inflater = LayoutInflater.from(mActivity);
        type = getIntent().getIntExtra("type", 0);
        initView();
        registerReceiver();
        checkPausedDownloads();
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mController.setOnClickListener(this);
        mChooseBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);

        adapter = new DownloadAdapter();
        mDownloadingListView.setAdapter(adapter);
        mDownloadingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted to get the index
                // into downloadItems.
                int headerViewsCount = mDownloadingListView.getHeaderViewsCount();
                DownloadItem2 downloadItem = downloadItems.get(position - headerViewsCount);
                if (mode == normalMode) {
                    // a running download is paused; a paused, interrupted or waiting one is started
                    if (downloadItem.downloadStatus != 1 &&
                            downloadItem.downloadStatus != 3 &&
                            downloadItem.downloadStatus != 2) {
                        // The local status is changed at once so the row can be redrawn before the
                        // service replies; the next broadcast then overwrites it with the
                        // service's value.
                        downloadItem.downloadStatus = 1;
                        sendDownloadCommand(1, downloadItem.title);
                    } else {
                        downloadItem.downloadStatus = 0;
                        sendDownloadCommand(2, downloadItem.title);
                    }
                } else {
                    // Only the tapped row's check box is redrawn here, without
                    // notifyDataSetChanged, because the row view is already at hand.
                    if (downloadItem.checked) {
                        downloadItem.checked = false;
                        view.findViewById(R.id.check_box).setBackgroundResource(R.drawable.ic_check_off);
                    } else {
                        downloadItem.checked = true;
                        view.findViewById(R.id.check_box).setBackgroundResource(R.drawable.ic_check_on);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_btn:
                if (mode == normalMode) {
                    pauseAll();
                } else if (mode == editMode) {
                    // Flips the flag first and then applies it. Starting at flagOne, the first
                    // press sets flagZero and setAllChecked(flagZero) checks every row; the second
                    // press sets flagOne and clears them.
                    if (selectAllState == flagOne) {
                        selectAllState = flagZero;
                        mChooseBtn.setText("取消全选");
                    } else if (selectAllState == flagZero) {
                        selectAllState = flagOne;
                        mChooseBtn.setText("全选");
                    }
                    setAllChecked(selectAllState);
                }
                break;
            case R.id.controller:
                if (mode == editMode) {
                    // Leaving edit mode restores the pause-all and start-all labels. setMode also
                    // clears every check mark and redraws the list.
                    mChooseBtn.setText("全部暂停");
                    mDeleteBtn.setText("全部开始");
                    setMode(normalMode);
                    mChooseBtn.setTextColor(getResources().getColor(R.color.app_theme));
                    mDeleteBtn.setTextColor(getResources().getColor(R.color.app_theme));
                    mode = normalMode;
                    mController.setText(R.string.edit);
                } else if (mode == normalMode) {
                    mChooseBtn.setText("全选");
                    mDeleteBtn.setText("删除");
                    setMode(editMode);

                    mode = editMode;
                    mController.setText(R.string.finish);
                    mChooseBtn.setTextColor(getResources().getColor(R.color.app_theme));
                    mDeleteBtn.setTextColor(getResources().getColor(R.color.app_theme));
                }
                break;
            case R.id.delete_btn:
                if (mode == normalMode) {
                    startAll();
                } else if (mode == editMode) {
                    // The delete broadcast is sent after deleteChecked whether or not any row was
                    // checked.
                    deleteChecked(mActivity);
                    sendBroadcast(new Intent("org.keke.tv.vod.deletevideo.action"));
                }
                break;
        }
    }

    /**
     * Marks every listed download paused (status 1) and sends command 1 once per title, so n rows
     * start the service n times.
     */
    private void pauseAll() {
        for (DownloadItem2 item : downloadItems) {
            item.downloadStatus = 1;
            sendDownloadCommand(1, item.title);
        }
    }

    /**
     * Sets every row to status 0 and sends command 2 per title, the same code a row tap sends to
     * restart a paused download.
     */
    private void startAll() {
        for (DownloadItem2 item : downloadItems) {
            item.downloadStatus = 0;
            sendDownloadCommand(2, item.title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callbacks must be removed here, otherwise refreshTask keeps reposting itself and
        // updating views after the activity is gone.
        unregisterReceiver();
        if (null != handler) {
            handler.removeCallbacks(refreshTask);
        }
    }

    private void setMode(int mode) {
        if (mode == normalMode) {
            this.mode = normalMode;
        } else if (mode == editMode) {
            this.mode = editMode;
        }
        // Check marks are cleared on every mode change, so a selection never carries over into the
        // other mode.
        for (DownloadItem2 item : downloadItems) {
            item.checked = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The service reads "titles" as a list, so even one title is wrapped in a single-element list.
     * Command 1 is sent to pause, 2 to start and 3 (from deleteChecked) to delete.
     */
    private void sendDownloadCommand(int command, String title) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(title);
        Intent intent = new Intent(mActivity, VideoDownloadService.class);
        intent.putExtra("cmd", command);
        intent.putExtra("titles", titles);
        mActivity.startService(intent);
    }

    /**
     * Matches on exact title equality. With duplicate titles only the first match counts, in this
     * method and in findByTitle.
     */
    private boolean containsTitle(String title) {
        for (DownloadItem2 item : downloadItems) {
            if (title.equals(item.title)) {
                return true;
            }
        }
        return false;
    }

    private DownloadItem2 findByTitle(String title) {
        for (DownloadItem2 item : downloadItems) {
            if (title.equals(item.title)) {
                return item;
            }
        }
        return null;
    }

    private void registerReceiver() {
        receiver = new DownloadStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.keke.tv.vod.RECEIVER");
        mContext.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            // Swallows the IllegalArgumentException that unregistering a receiver that is not
            // registered raises.
            try {
                mContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only has an effect in edit mode. flagZero checks every row and flagOne clears every row,
     * followed by one redraw of the list.
     */
    private void setAllChecked(int flag) {
        if (mode == editMode) {
            if (flag == flagZero) {
                for (DownloadItem2 item : downloadItems) {
                    item.checked = true;
                }
            } else if (flag == flagOne) {
                for (DownloadItem2 item : downloadItems) {
                    item.checked = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends all checked titles in one command-3 intent rather than one intent per title. The rows
     * stay in the list with their checks cleared until the service's next broadcast replaces the
     * list.
     */
    private void deleteChecked(Activity activity) {
        ArrayList<String> titles = new ArrayList<>();
        boolean result = false;
        for (DownloadItem2 item : downloadItems) {
            if (item.checked) {
                result = true;
                titles.add(item.title);
            }
        }

        if (result) {
            Intent intent = new Intent(activity, VideoDownloadService.class);
            intent.putExtra("cmd", 3);
            intent.putExtra("titles", titles);
            activity.startService(intent);
            if (null != downloadItems) {
                for (DownloadItem2 item : downloadItems) {
                    item.checked = false;
                }
            }
            adapter.notifyDataSetChanged();
            ToastUtils.showToast("已成功删除");
        } else {
            // With nothing checked, the toast wording depends on type; for a type other than 0 or
            // 1 no toast is shown.
            if (type == 0) {//音乐
                ToastUtils.showToast("您还没有选择要删除的音乐");
            } else if (type == 1) {//视频
                ToastUtils.showToast("您还没有选择要删除的视频");
            }
        }
    }

    /**
     * Scans each entry directly under the download root and flags a paused download when any entry
     * has no "playlist" file inside it. The root path is joined straight to the entry name, so it
     * must end with a separator for the check to find the file. listFiles returns null when the
     * root is missing or unreadable, and then nothing is sent.
     */
    private void checkPausedDownloads() {
        boolean hasPaused = false;
        File files[] = new File(CommonUtils.getDownloadRootPath()).listFiles();
        if (files != null) { // some directories are found
            for (File file : files) {
                if (!new File(CommonUtils.getDownloadRootPath() + file.getName() + "/playlist").exists()) {
                    hasPaused = true;
                }
            }
        }
        if (hasPaused) {
            // Sent once in total, no matter how many entries lack a playlist, and without a
            // "titles" extra.
            Intent intent = new Intent(mActivity, VideoDownloadService.class);
            intent.putExtra("cmd", 1);
            intent.putExtra("isPause", hasPaused);
            mActivity.startService(intent);
        }
    }

    private void startRefresh() {
        this.mProgressBar.setMax(100);
        updateStorageInfo();
        handler.postDelayed(refreshTask, refreshInterval);
    }

    /**
     * Used percent is (total − available) / total × 100, truncated to int. For example, 4096-byte
     * blocks, 1000 total and 250 available give 3072000 of 4096000 bytes used, so 75. A zero total
     * gives 0/0.0, which is NaN and casts to 0. Any exception, such as a bad path, leaves the
     * views as they were.
     */
    private void updateStorageInfo() {
        try {
            StatFs stat = new StatFs(CommonUtils.getDownloadPath());

            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long avaliableBlocks = stat.getAvailableBlocks();

            String size = "总空间" + FileUtils.formatFileSize(blockSize * totalBlocks)
                    + "/ 剩余" + FileUtils.formatFileSize(avaliableBlocks * blockSize);

            int percent = (int) ((blockSize * totalBlocks - avaliableBlocks * blockSize) / (blockSize * totalBlocks * 1.0) * 100);
            this.mProgressBar.setProgress(percent);

            this.mStorageData.setText(size);
        } catch (Exception e) {

        }
    }

    /**
     * Each broadcast carries the service's full snapshot under "list" and fully replaces
     * downloadItems. An empty or missing list therefore empties the screen.
     */
    public class DownloadStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("org.keke.tv.vod.RECEIVER")) {
                ArrayList<DownloadItemIntent> serializable = (ArrayList<DownloadItemIntent>)
                        intent.getSerializableExtra("list");
                ArrayList<DownloadItem2> adapterList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(serializable)) {
                    for (DownloadItemIntent bean : serializable) {
                        boolean checked = false;
                        // Check marks are the only state kept across refreshes; they are carried
                        // over by title from the old row to the new one.
                        if (containsTitle(bean.title)) {
                            DownloadItem2 selectedItem = findByTitle(bean.title);
                            checked = selectedItem.checked;
                        }
                        // Type 1 keeps every entry whose type is not 0, not only entries of type
                        // 1.
                        if (type == 0 && bean.type == 0) {
                            DownloadItem2 item = new DownloadItem2(bean.title, bean.size, bean.cached,
                                    bean.progress, bean.concatPath, checked, bean.speed, bean.downloadStatus, bean.picture);
                            adapterList.add(item);
                        } else if (type == 1 && bean.type != 0) {
                            DownloadItem2 item = new DownloadItem2(bean.title, bean.size, bean.cached,
                                    bean.progress, bean.concatPath, checked, bean.speed, bean.downloadStatus, bean.picture);
                            adapterList.add(item);
                        }
                    }
                }
                // Cleared and refilled in place rather than reassigned, because the adapter reads
                // this same list object.
                if (null != downloadItems) {
                    downloadItems.clear();
                    downloadItems.addAll(adapterList);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class DownloadAdapter extends BaseAdapter {

        /**
         * Caches the row's subviews in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        public class ViewHolder {
            ImageView picture;
            TextView name;
            ImageView checkBox;
            ProgressBar seekBar;
            TextView stateText;
            ImageView downloadButton;
            TextView downloadText;
        }

        @Override
        public int getCount() {
            return downloadItems.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the root's layout parameters from the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.downloading_item_info, null);
                holder.picture = (ImageView) convertView.findViewById(R.id.video_picture);
                holder.name = (TextView) convertView.findViewById(R.id.video_name);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
                holder.seekBar = (ProgressBar) convertView.findViewById(R.id.download_seekbar);
                holder.seekBar.setMax(100);
                holder.seekBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                holder.stateText = (TextView) convertView.findViewById(R.id.video_state);
                holder.downloadButton = (ImageView) convertView.findViewById(R.id.download_btn);
                holder.downloadText = (TextView) convertView.findViewById(R.id.download_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DownloadItem2 item = downloadItems.get(position);
            GlideUtils.loadRoundedCorners(DownloadingActivity.this, holder.picture, item.picture);
            holder.name.setText(item.title);
            // Check boxes are hidden in normal mode and drawn from each item's checked flag in
            // edit mode.
            if (mode == normalMode) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (item.checked) {
                    holder.checkBox.setBackgroundResource(R.drawable.ic_check_on);
                } else {
                    holder.checkBox.setBackgroundResource(R.drawable.ic_check_off);
                }
            }
            // status 5 means the download has finished
            if (item != null && item.downloadStatus != 5) {
                String size = FileUtils.formatFileSize(item.size);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadText.setVisibility(View.VISIBLE);
                // Status 0 shows the pause icon and current speed; 1 shows the download icon and a
                // paused label. Statuses 2 and 3 change only the label, and a status outside 0 to
                // 3 changes neither.
                switch (item.downloadStatus) {
                    case 0:
                        holder.downloadButton.setBackgroundResource(R.drawable.pause);
                        holder.downloadText.setText(FormatUtils.formatSize(item.speed) + "/s");
                        break;
                    case 1:
                        holder.downloadButton.setBackgroundResource(R.drawable.download);
                        holder.downloadText.setText("暂停中");
                        break;
                    case 2:
                        holder.downloadText.setText("中断了");
                        break;
                    case 3:
                        holder.downloadText.setText("排队中");
                        break;
                    case 5:
                        holder.downloadText.setText("已完成");
                        break;
                }
                // The size text and bar are updated only when progress is at most 100.
                if (item.progress <= 100) {
                    holder.stateText.setText("已下载: " + FileUtils.formatFileSize(item.cached)
                            + "/" + size + "    " + item.progress + "%");
                    holder.seekBar.setVisibility(View.VISIBLE);
                    holder.seekBar.setProgress(item.progress);
                }
            } else {
                holder.stateText.setText("已完成");
                holder.seekBar.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);
                holder.downloadText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * One row's display data built from a service entry. checked is the only field the activity
     * keeps between broadcasts; the other fields are replaced on each refresh.
     */
    private class DownloadItem2 {
        public DownloadItem2(String title, long size, long cached, int progress, String concatPath,
                             boolean checked, long speed, int downloadStatus, String picture) {
            this.title = title;
            this.size = size;
            this.cached = cached;
            this.progress = progress;
            this.concatPath = concatPath;
            this.checked = checked;
            this.speed = speed;
            this.downloadStatus = downloadStatus;
            this.picture = picture;
        }

        String title;
        long size;
        long cached;
        int progress;
        String concatPath;
        boolean checked;
        long speed;
        int downloadStatus;
        String picture;
    }
}
