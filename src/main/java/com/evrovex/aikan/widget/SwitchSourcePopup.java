/*
 * Shows numbered video sources in a PopupWindow at the end edge of an anchor view, and reports the
 * tapped source index to the listener. The list carries an empty header view, so click positions
 * are shifted back by the header count before use. The highlight follows the outer mSelectedIndex,
 * which the adapter reads. scheduleDismiss() queues a what-1 message 3000 ms ahead; show() and
 * clicks call it, and a touch inside the popup cancels it. When that message closes the popup,
 * DismissHandler also sets mPopupWindow to null, after which show() and the click handler skip the
 * window.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换片源的弹出框
 */
public class SwitchSourcePopup {

    private ArrayList<String> mSources = new ArrayList<>();
    private Context context;
    private PopupWindow mPopupWindow;
    private OnSourceSelectedListener mListener;
    private Handler mHandler;
    private View mContentView;
    private ListView mListView;
    private SourceAdapter mAdapter;
	/**
	 * Source index of the highlighted row. The constructor, setSelectedIndex(), show() and clicks
	 * all overwrite it.
	 */
	private int mSelectedIndex = Integer.MAX_VALUE - 1;

    public SwitchSourcePopup(Context context, OnSourceSelectedListener listener, List<String> sources, int index) {
        mListener = listener;
        this.context = context;
        this.mSelectedIndex = index;
        mContentView = LayoutInflater.from(this.context).inflate(R.layout.vodplayer_pop_switch_source, null);
        mHandler = new DismissHandler();

        mListView = (ListView) mContentView.findViewById(R.id.pop_menu_list);
        // The empty header takes list position 0, which shifts every source row down by one.
        mListView.addHeaderView(new View(context));
        mAdapter = new SourceAdapter();
        mListView.setAdapter(mAdapter);
        
        mSources.clear();
        // The names are copied, so the caller's list can change afterward without affecting the
        // rows.
        mSources.addAll(sources);

        mPopupWindow = new PopupWindow(mContentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch only cancels the pending dismiss and does not restart it. Once touched,
                // the popup stays open until an item click, an outside touch or a later
                // scheduleDismiss().
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }

                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long index) {
            	// For example, tapping the first source reports position 1. Subtracting the one
            	// header gives 0, the index into mSources.
            	position -= mListView.getHeaderViewsCount();
                mListener.onItemSelected(position);
                mAdapter.setSelectedIndex(position);
                mSelectedIndex = position;
        		mAdapter.notifyDataSetChanged();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                
                // The popup has already been dismissed here, so when this message fires it finds
                // nothing showing and does nothing.
                scheduleDismiss();
            }
        });

    }

    /**
     * Redraws the rows so the highlight moves without reopening the popup.
     */
    public void setSelectedIndex(int index){
    	this.mSelectedIndex = index;
		mAdapter.notifyDataSetChanged();
    }
    
    public void show(View anchor, View parent, int index) {
    	this.mSelectedIndex = index;
		mAdapter.notifyDataSetChanged();
        if (mPopupWindow != null) {
			// On API 24 exactly, the x offset is the anchor width minus 168 dp, converted by
			// DensityUtils.dip2px. Elsewhere the popup sits flush at the end edge.
			if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
				int offsetT = anchor.getWidth() - DensityUtils.dip2px(168);
				mPopupWindow.showAtLocation(anchor, Gravity.END, offsetT, 0);

			}else{
				mPopupWindow.showAtLocation(anchor, Gravity.END, 0, 0);

			}
            // Applied after showing, so update() pushes them to the open window before the
            // countdown starts.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            mPopupWindow.update();
            scheduleDismiss();
        }
    }

    public void scheduleDismiss() {
        // Removing the earlier message first keeps at most one dismiss pending, so the 3000 ms
        // always counts from the latest call.
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public interface OnSourceSelectedListener {
        void onItemSelected(int index);
    }

    private class SourceAdapter extends BaseAdapter {
    	private ViewHolder mHolder;
    	private int mSelectedIndex = 0;

		public void setSelectedIndex(int index) {
			this.mSelectedIndex = index;
		}
		
		@Override
        public int getCount() {
            return mSources.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mSources.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.player_menu_switch_item, null);
                mHolder = new ViewHolder();
		        mHolder.mTextView = (TextView) convertView.findViewById(R.id.text_view);
		        mHolder.mIdText = (TextView) convertView.findViewById(R.id.text_id);
		        convertView.setTag(mHolder);
		    } else {
		        mHolder = (ViewHolder) convertView.getTag();
		    }
                // Labels number sources from 1, so position 0 shows 源1.
                mHolder.mIdText.setText("源"+String.valueOf(position + 1));
		    
		    // Compares against the outer popup's index, which is already in source positions after
		    // the header shift.
		    if (position == SwitchSourcePopup.this.mSelectedIndex) {
				mHolder.mTextView.setTextColor(context.getResources().getColor(R.color.app_theme));
				mHolder.mIdText.setTextColor(context.getResources().getColor(R.color.app_theme));
			} else {
			    // Both views are reset in this branch because recycled rows keep their earlier
			    // colors.
			    mHolder.mTextView.setTextColor(context.getResources().getColor(R.color.second_page_textcolor3));
                mHolder.mIdText.setTextColor(context.getResources().getColor(R.color.second_page_textcolor3));
            }
		    
		    return convertView;
        }

        private final class ViewHolder {
            TextView mTextView;
            TextView mIdText;
        }
    }

    @SuppressLint("HandlerLeak")
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        // With the reference cleared, later show() calls find it null and do
                        // nothing, so a new SwitchSourcePopup is needed to show the list again.
                        mPopupWindow = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
