/*
 * Shows a list of source names in a PopupWindow above a root view, and reports the tapped index to
 * the listener given at construction. show() copies the names into mSources, sets the highlighted
 * row and positions the window using the screen density read in the constructor. A what-1 message
 * on DismissHandler closes the popup after 3000 ms. The constructor queues it, and each touch
 * inside the popup restarts it. An item click reports the index, moves the highlight and closes
 * the popup at once.
 */
package com.evrovex.aikan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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

import java.util.ArrayList;

public class SourceListPopup {

    private ArrayList<String> mSources;
    private Context context;
    private DisplayMetrics mMetrics;
    /**
     * Density of the Activity's display, used in show() to turn 45 dp per row into pixels.
     */
    private float density;
    private PopupWindow mPopupWindow;
    private OnSourceSelectedListener mListener;
    private Handler mHandler;
    private View mContentView;
    private ListView mListView;
    private SourceAdapter mAdapter;
	

    public SourceListPopup(Context context, OnSourceSelectedListener listener) {
        this.context = context;
        mListener = listener;
        mHandler = new DismissHandler();

        // The context must be an Activity, or the cast below throws ClassCastException.
        mMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		density = mMetrics.density;
		mSources = new ArrayList<String>();
        mContentView = LayoutInflater.from(this.context).inflate(R.layout.vodplayer_pop_source, null);
        mListView = (ListView) mContentView.findViewById(R.id.pop_menu_list);
        mAdapter = new SourceAdapter();
        mListView.setAdapter(mAdapter);

        this.context.getResources().getDisplayMetrics();

        mPopupWindow = new PopupWindow(mContentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each touch restarts the 3000 ms timer. Returning false lets the touch reach the list.
        mPopupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1,3000);

                return false;
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positionInList, long index) {
                // The listener is notified before the highlight moves and the popup closes.
                mListener.onSourceSelected(positionInList);
                mAdapter.setSelectedIndex(positionInList);
                mAdapter.notifyDataSetChanged();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // This is the only countdown started without a touch. If show() comes after it fires, the
        // popup stays open until a touch inside it or an outside touch.
        mHandler.sendEmptyMessageDelayed(1,3000);

    }

    public void show(View anchor, View root, ArrayList<String> sources, int index) {
		mSources.clear();
		// The names are copied, so later changes to the caller's list do not reach the rows until
		// the next show().
		mSources.addAll(sources);
        mAdapter.setSelectedIndex(index);
		mAdapter.notifyDataSetChanged();
        if (mPopupWindow != null) {
			int location[] = new int[2];
			root.getLocationOnScreen(location);
			// x is root's position within its parent. y is root's top on screen, moved up by 45 dp
			// per source so the list ends above root. For example, 3 sources at density 3 start
			// 405 px above it.
			mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, (int) root.getX(), (int) (location[1] - 45 * density * sources.size()));
            // These settings come after showing, so update() is needed to apply them to the open
            // window.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
        }
    }

    public interface OnSourceSelectedListener {
        void onSourceSelected(int index);
    }

    /**
     * Renders each name as a row. The row at mSelectedIndex uses the theme color and every other
     * row the secondary text color.
     */
    private class SourceAdapter extends BaseAdapter {
    	/**
    	 * Holder of the row currently being bound. It is reassigned on each getView call.
    	 */
    	private ViewHolder mHolder;
    	/**
    	 * show() overwrites this before the list is displayed.
    	 */
    	private int mSelectedIndex = 2;
    	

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
                convertView = LayoutInflater.from(context).inflate(R.layout.player_menu_item, null);
				mHolder = new ViewHolder();
		        convertView.setTag(mHolder);
		        mHolder.mTextView = (TextView) convertView.findViewById(R.id.text_view);
		    } else {
		        mHolder = (ViewHolder) convertView.getTag();
		    }
		    mHolder.mTextView.setText(mSources.get(position));
		    // Both branches set a color, because a recycled row keeps the color from its earlier
		    // position.
		    if (position == mSelectedIndex) {
				mHolder.mTextView.setTextColor(context.getResources().getColor(R.color.app_theme));
			} else {
			    mHolder.mTextView.setTextColor(context.getResources().getColor(R.color.second_page_textcolor3));
            }
		    return convertView;
        }

        private final class ViewHolder {
            TextView mTextView;
        }
    }

    @SuppressLint("HandlerLeak")
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is acted on, and a popup that is no longer showing is left alone.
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
