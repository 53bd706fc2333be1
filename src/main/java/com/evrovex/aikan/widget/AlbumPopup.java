/*
 * Shows an episode picker as a full-height PopupWindow grid at the end edge of a parent view, and
 * reports the tapped grid position to an OnAlbumSelectedListener. The constructor inflates the
 * grid. For type 3 it uses two columns of titles, and for any other type four columns of seg
 * labels. It also marks the episode whose seg equals the current one. show() opens the popup only
 * when there is more than one episode. A what-1 message on DismissHandler closes the popup after
 * inactivity, and each touch inside the popup pushes that message back by 3000 ms. An item click
 * cancels the message, closes the popup at once and calls the listener.
 */
package com.evrovex.aikan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoListEntity;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择剧集的弹出框
 */
public class AlbumPopup {

    /**
     * Layout mode. The value 3 selects the two-column grid of titles and the alternate item
     * layout. Any other value selects the four-column grid of seg labels.
     */
    private int mType;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnAlbumSelectedListener mListener;
    private AlbumAdapter mAdapter;
    /**
     * The constructor replaces this list with the caller's list reference, so the adapter reads
     * the caller's list directly.
     */
    private List<VideoListEntity.DataBean> mEpisodes = new ArrayList<>();
    private Handler mHandler;
    private GridViewOnScrollView mGridView;
    private VideoListEntity.DataBean mCurrent;
    /**
     * Adapter position drawn with the highlighted background. It is set from the matching episode
     * in the constructor and from each click.
     */
    private int mSelectedIndex = 0;

    public AlbumPopup(Context context, List<VideoListEntity.DataBean> episodes, VideoListEntity.DataBean current, int type) {
        this.mContext = context;
        mEpisodes = episodes;
        mCurrent = current;
        mType = type;
        mHandler = new DismissHandler();

        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.vodplayer_pop_album, null);
        mGridView = (GridViewOnScrollView) mContentView.findViewById(R.id.pop_album_list);
        mAdapter = new AlbumAdapter();
        mGridView.setAdapter(mAdapter);
        if (mType == 3) {
            mGridView.setNumColumns(2);
        } else {
            mGridView.setNumColumns(4);
        }
        // Width wraps the grid while height fills the parent, which gives a side panel.
        mPopupWindow = new PopupWindow(mContentView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch restarts the 3000 ms auto-dismiss timer. Returning false lets the
                // touch still reach the grid.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1,3000);
                return false;
            }
        });
        // A background drawable is set so that the outside-touch dismissal enabled in show() takes
        // effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long index) {
                ToastUtils.showToast("正在切换选集，请稍候");

                // The pending auto-dismiss is cancelled because the popup closes here anyway.
                mHandler.removeMessages(1);
                mPopupWindow.dismiss();

                // setOnAlbumSelectedListener must be called before any item can be tapped, because
                // mListener is used without a null check.
                mListener.onAlbumSelected(position);

                // The grid position equals the index into mEpisodes, so it can serve directly as
                // the highlighted index.
                mSelectedIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        for (int i = 0; i < episodes.size(); i++) {
            
        	VideoListEntity.DataBean episode = episodes.get(i);
            // The first episode whose seg equals current.seg is scrolled to and highlighted, and
            // that match ends the constructor. current.seg must be non-null, since equals is
            // called on it.
            if (current.seg.equals(episode.seg)) { //找到这个点，进行选择它
                mGridView.setSelection(i);
                mSelectedIndex = i;
                return;
            }
        }
        // Reached only when no episode's seg matched. It queues the 3000 ms auto-dismiss.
        mHandler.sendEmptyMessageDelayed(1,3000);
    }

    public void setOnAlbumSelectedListener(OnAlbumSelectedListener listener) {
        mListener = listener;
    }

    public void show(View parent) {
        if (mPopupWindow != null) {
            // With zero or one episode the popup stays closed.
            if (mEpisodes.size() > 1) {
                // On API 24 exactly, the x offset is the parent width minus 233 dp, converted by
                // DensityUtils.dip2px. On other versions, layout-in-screen is switched on by
                // reflection and the popup sits flush at the end edge.
                if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
                    int offsetT = parent.getWidth() - DensityUtils.dip2px(233);
                    mPopupWindow.showAtLocation(parent, Gravity.END, offsetT, 0);
                }else{
                    setLayoutInScreen(true);
                    mPopupWindow.showAtLocation(parent, Gravity.END, 0, 0);
                }

                // Focus, outside-touch dismissal and the animation are set after the window is
                // already showing, so update() is needed to apply them.
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
                mPopupWindow.update();
            }
        }
    }

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(int index);
    }

    /**
     * Binds mEpisodes to the grid cells. The layout and the text come from mType, and the
     * background from mSelectedIndex.
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mEpisodes.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mEpisodes.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A recycled cell reuses the ViewHolder kept in its tag. This works because mType, and
            // with it the inflated layout, is fixed for the popup's lifetime.
            if (convertView == null) {
                if (mType == 3) {
                    view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.mediacontroller_other_album_item, null);
                } else {
                    view = LayoutInflater.from(MyApp.getInstance()).inflate(R.layout.mediacontroller_album_item, null);
                }
                holder = new ViewHolder();
                holder.mTitleView = (TextView) view.findViewById(R.id.mediacontroller_album_text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (mType == 3) {
                holder.mTitleView.setText(mEpisodes.get(position).title);
            } else {
                holder.mTitleView.setText(mEpisodes.get(position).seg);
            }
            // Both branches set a background, because a recycled cell would otherwise keep the
            // highlight from its earlier position.
            if (mSelectedIndex == position) {
                holder.mTitleView.setBackgroundResource(R.drawable.mediacontroller_round_click_album);
            } else {
                holder.mTitleView.setBackgroundResource(R.drawable.mediacontroller_round_album);
            }

            mAdapter.notifyDataSetChanged();

            return view;
        }

        class ViewHolder {
            public TextView mTitleView;
        }
    }

    /**
     * 让popupwindow在window窗口显示（安卓5.0及以上的mLayoutInScreen版本）;
     */
    public void setLayoutInScreen(boolean layoutInScreen){
        //拿到popupwindow属性，设置layoutInScreen属性图层一起放入window窗口
        if(android.os.Build.VERSION.SDK_INT >= 21){
            // Writes PopupWindow's private mLayoutInScreen field by reflection. If the field is
            // missing or inaccessible, only the stack trace is printed and the popup keeps its
            // default layout.
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(mPopupWindow, layoutInScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is acted on, and the isShowing check makes a message that arrives after
            // a click-dismiss do nothing.
            switch (msg.what) {
                case 1:
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
