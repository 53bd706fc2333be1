/*
 * Shows a list of program titles and marks the one whose seg matches selectedSeg. Binding gives
 * each title a ProgramClickListener. On a click, the adapter tells the ProgramSelectListener the
 * position, colours the clicked view at once, and stores the seg. Storing the seg rebinds every
 * row, so the old highlight is cleared and the new one is drawn.
 */
package com.evrovex.aikan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.VideoListEntity;

import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter {

    private List<VideoListEntity.DataBean> programs;
    private Context mContext;
    /**
     * Called from onItemClick without a null check, so the constructor needs a non-null listener.
     */
    private ProgramSelectListener selectListener;

    public ProgramListAdapter(Context context, List<VideoListEntity.DataBean> list, ProgramSelectListener listener) {
        programs = list;
        mContext = context;
        selectListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProgramViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.program_item, parent, false);
        return new ProgramViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProgramViewHolder) holder, position);
    }

    /**
     * Starts as "-1", so no row is highlighted until a seg is set by a click or by setSelectedSeg.
     */
    private String selectedSeg = "-1";

    public void bindHolder(final ProgramViewHolder holder, final int position) {
        final VideoListEntity.DataBean data = programs.get(position);
        // A null entry skips binding, so the holder keeps whatever text and listener it was last
        // bound with.
        if (data != null) {
            // Rows whose seg equals the selected one get the highlight colour; every other row is
            // reset to black, which matters because holders are recycled.
            if (!TextUtils.isEmpty(selectedSeg) && selectedSeg.equals(data.seg)) {
                holder.title.setTextColor(Color.parseColor("#0C9CDF"));
            } else {
                holder.title.setTextColor(Color.parseColor("#000000"));
            }
            holder.title.setText(data.title);
            // A new listener is created on every bind, so a recycled holder never keeps the
            // position and data of its previous row.
            holder.title.setOnClickListener(ProgramClickListener.create(this, position, data));
        }
    }

    /**
     * The listener is told first, and the direct colour change shows the highlight before the
     * rebind triggered by setSelectedSeg runs.
     */
    final void onItemClick(int position, VideoListEntity.DataBean data, View v) {
        selectListener.selectPosition(position);
        ((TextView) v).setTextColor(Color.parseColor("#0C9CDF"));
        // Dereferences data.seg, which relies on bindHolder only attaching listeners to non-null
        // entries.
        setSelectedSeg(data.seg);
    }

    /**
     * 设置选中项
     */
    public void setSelectedSeg(String seg) {
        selectedSeg = seg;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public interface ProgramSelectListener {
        void selectPosition(int position);
    }

    class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout rootView;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.program_title);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_layout);
        }
    }

}
