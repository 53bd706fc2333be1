package com.evrovex.aikan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.SegPlayListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换播放来源的弹出框: lists the sources of one episode ("源1 site", ...) at the right edge of the
 * player, highlights the current one and reports the chosen index. It closes itself 3 s after it
 * was shown or last touched.
 */
public class SwitchSourcePopup2 {

    private final Context context;
    private final OnSourceSelectListener listener;
    /**
     * A list of its own: later changes to the caller's list do not show here.
     */
    private final List<SegPlayListEntity.DataBean> sources = new ArrayList<>();
    private final PopupWindow popupWindow;
    private final Handler handler = new DismissHandler();
    private final SourceAdapter adapter = new SourceAdapter();
    private int selectedIndex;

    public SwitchSourcePopup2(Context context, OnSourceSelectListener listener, List<SegPlayListEntity.DataBean> sources, int index) {
        this.context = context;
        this.listener = listener;
        this.sources.addAll(sources);
        this.selectedIndex = index;
        View contentView = LayoutInflater.from(context).inflate(R.layout.vodplayer_pop_switch_source, null);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_menu_list);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // A background is set so a touch outside or the back key closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every touch restarts the 3 s timer. Returning false lets the touch go on to the list.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scheduleDismiss();
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pending timeout is removed first. The choice is then marked and reported
                // after the popup has closed.
                handler.removeMessages(1);
                popupWindow.dismiss();
                setSelectedIndex(position);
                SwitchSourcePopup2.this.listener.onSourceSelected(position);
            }
        });
    }

    /**
     * Marks the source that is playing now.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list at the right edge of parent; anchor may be null.
     */
    public void show(View parent, View anchor, int index) {
        // The index given here replaces the one passed to the constructor.
        setSelectedIndex(index);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // With height MATCH_PARENT and END gravity, the list is a full-height column at the right
        // edge of parent's window; anchor is not used.
        popupWindow.showAtLocation(parent, Gravity.END, 0, 0);
        popupWindow.update();
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        // Message 1 is the only one; removing it first keeps a single pending timeout, 3000 ms
        // from now.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    public interface OnSourceSelectListener {
        void onSourceSelected(int position);
    }

    private class SourceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sources.size();
        }

        @Override
        public Object getItem(int position) {
            return sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the text and the colour below are set again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.player_menu_switch_item, parent, false);
            }
            TextView idText = (TextView) convertView.findViewById(R.id.text_id);
            TextView nameText = (TextView) convertView.findViewById(R.id.text_view);
            SegPlayListEntity.DataBean source = sources.get(position);
            // Labels count from 1: position 0 shows 源1.
            idText.setText("源" + (position + 1));
            // A source with no site shows its title instead.
            nameText.setText(TextUtils.isEmpty(source.site) ? source.title : source.site);
            // Only the selected row gets the theme colour; a reused row loses an old highlight
            // here.
            int color = context.getResources().getColor(position == selectedIndex ? R.color.app_theme : R.color.second_page_textcolor3);
            idText.setTextColor(color);
            nameText.setTextColor(color);
            return convertView;
        }
    }

    @SuppressLint("HandlerLeak")
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A timeout that arrives after the popup has closed does nothing.
            if (msg.what == 1 && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
