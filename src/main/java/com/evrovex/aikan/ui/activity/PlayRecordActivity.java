/*
 * Shows the play history, taking records from the local database and falling back to the server's
 * history when the database has none. recordList is shared by the adapter, the tap handler and the
 * edit-mode buttons, and each record's checked flag holds the selection. A tap either opens
 * playback or toggles the check, depending on editMode. The delete button copies checked records
 * to selectedList, removes them from the database, from the server when needed, and from the list.
 */
package com.evrovex.aikan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.PlayRecordAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.db.DatabaseBusiness;
import com.evrovex.aikan.db.PlayRecord;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.PlayRecordEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 播放记录页面
 */

public class PlayRecordActivity extends SwipeBackActivity {

    @BindView(R.id.record_recyclerview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.record_edit)
    TextView mBtnEdit;
    @BindView(R.id.choose_btn)
    TextView mChooseBtn;
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.controll)
    LinearLayout mBottomLayout;

    /**
     * Built in initView over recordList itself, so changes to recordList show only after
     * notifyDataSetChanged.
     */
    private PlayRecordAdapter adapter;

    private List<PlayRecord> recordList = new ArrayList<>();//播放记录列表
    /**
     * Rebuilt on each delete click, then read by both the local and the server delete steps.
     */
    private List<PlayRecord> selectedList = new ArrayList<>();//选中的播放记录列表

    private boolean editMode = false;//编辑模式
    private boolean allChecked = false;
    /**
     * Assigned only true, and only when the database held no records, so once set it stays set; it
     * gates the server delete.
     */
    private boolean needServerSync;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must come first, because loadLocalRecords calls adapter.notifyDataSetChanged
        // and the adapter is created there.
        initView();
        loadLocalRecords();
    }

    /**
     * 加载本地数据
     */
    private void loadLocalRecords() {
        // Clearing first makes each reload replace the list rather than append to it.
        recordList.clear();
        List<PlayRecord> localRecords = DatabaseBusiness.getRecentWatchList();
        if (CollectionUtils.isEmpty(localRecords)) {
            // 本地无记录时从服务器获取历史数据
            needServerSync = true;
            // The request is asynchronous, so the notify below runs on an empty list and server
            // records arrive later through convertAndAddRecords.
            fetchServerRecords();
        } else {
            recordList.addAll(localRecords);
        }
        adapter.notifyDataSetChanged();
    }

    private void fetchServerRecords() {
        // Without a stored user id no request is sent, and the list stays empty.
        if (!TextUtils.isEmpty(PreferenceUtils.getUserId())) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("page", "" + page);
            hashMap.put("pagesize", "" + pageSize);
            // The call runs on the io scheduler and delivers on the main thread, where the adapter
            // may be touched; the subscription is tied to the activity lifecycle.
            ApiFactory.getHistoryApi().getHistoryList(hashMap)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRecordsResponse, PlayRecordActivity::ignoreLoadError);
        }
    }

    final void onRecordsResponse(PlayRecordEntity response) {
        // Only a reCode of "0" counts as success; any other code leaves the list unchanged.
        if (TextUtils.equals("0", response.reCode)) {
            convertAndAddRecords(response.data);
        }
    }

    /**
     * Load failures are swallowed, so the list simply stays as it was.
     */
    static void ignoreLoadError(Throwable throwable) {
    }

    /**
     * 转换并用于展示
     */
    private void convertAndAddRecords(List<PlayRecordEntity.DataBean> serverList) {
        List<PlayRecord> convertList = new ArrayList<>();
        // A null or empty server list adds nothing and skips the redraw.
        if (CollectionUtils.isNotEmpty(serverList)) {
            for (PlayRecordEntity.DataBean bean : serverList) {
                PlayRecord localRecord = new PlayRecord();
                // The time is widened to long and multiplied by 1000, so a time of 90 is stored as
                // 90000. videoType is fixed at 2, which keeps these records out of the 36 case
                // that ignores taps.
                localRecord.videoPosTime = bean.time * 1000L;
                localRecord.showId = bean.lekuid;
                localRecord.videoType = 2;
                localRecord.image = bean.pic_h;
                localRecord.showTitle = bean.title;
                localRecord.seg = bean.seg;
                convertList.add(localRecord);
            }
            recordList.addAll(convertList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        adapter = new PlayRecordAdapter(recordList, PlayRecordActivity.this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PlayRecordActivity.this));
        // Pull-to-refresh resets page to 1 and ends the refresh indicator before reloading; the
        // database read itself is synchronous.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mRecyclerView.refreshComplete();
                loadLocalRecords();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadLocalRecords();
                mRecyclerView.refreshComplete();
            }
        });
        adapter.setItemCheckListener(new PlayRecordAdapter.ItemCheckListener() {
            @Override
            public void onItemChecked(int position, ImageView imageView) {
                // Outside edit mode a tap plays the record. Records of videoType 36 are ignored.
                // If preferences hold this showId under "local_video" plus showId, the detail
                // screen is opened directly, with the record's videoHtml as its only url;
                // otherwise VideoDetailActivity.start opens it by showId.
                if (!editMode) {//播放
                    PlayRecord record = recordList.get(position);
                    if (record.videoType != 36) {
                        String vid = (String) PreferenceUtils.get("local_video" + record.showId, "");
                        if (TextUtils.equals(record.showId, vid)) {
                            Intent intent = new Intent(PlayRecordActivity.this, VideoDetailActivity.class);
                            // The resume position is stored under "play_time" plus the title, not
                            // the id, and defaults to 0.
                            int playTime = (Integer) PreferenceUtils.get("play_time" + record.showTitle, 0);
                            ArrayList<String> videoUrls = new ArrayList<>();
                            videoUrls.add(record.videoHtml);
                            intent.putExtra("program", record.showTitle);
                            intent.putExtra("seek_time", playTime);
                            intent.putExtra("picture", record.image);
                            intent.putExtra("vod_mode", 3);
                            intent.putExtra("liveback", videoUrls);
                            intent.putExtra("lekuid", record.showId);
                            intent.putExtra("type", record.videoType);
                            startActivity(intent);
                        } else {
                            VideoDetailActivity.start(PlayRecordActivity.this, record.showId);
                        }
                    }
                } else {//选择
                    // In edit mode a tap flips the record's checked flag and redraws only the
                    // tapped checkbox. Unchecking always clears allChecked. Checking rescans every
                    // record, so the button reads "取消全选" only when all are checked. For example,
                    // with three records of which two are checked, checking the third sets
                    // allChecked true.
                    if (recordList.get(position).checked) {
                        recordList.get(position).checked = false;
                        imageView.setBackgroundResource(R.drawable.ic_check_off);
                        allChecked = false;
                        mChooseBtn.setText("全选");
                        mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
                    } else {
                        recordList.get(position).checked = true;
                        imageView.setBackgroundResource(R.drawable.ic_check_on);

                        allChecked = true;
                        for (int i = 0; i < recordList.size(); i++) {
                            if (!recordList.get(i).checked) {
                                allChecked = false;
                            }
                        }
                        if (!allChecked) {
                            mChooseBtn.setText("全选");
                            mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
                        } else {
                            mChooseBtn.setText("取消全选");
                        }
                    }
                }
            }
        });
    }

    /**
     * All four buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.record_back, R.id.record_edit, R.id.choose_btn, R.id.delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_back:
                this.finish();
                break;
            case R.id.record_edit://编辑播放记录
                if (editMode) {
                    exitEditMode();
                } else {
                    enterEditMode();
                }
                break;
            case R.id.choose_btn://全选
                // The choose button toggles between checking and unchecking every record, then
                // redraws the whole list, since every row may change.
                if (allChecked) {
                    allChecked = false;
                    for (PlayRecord record : recordList) {
                        record.checked = false;
                    }
                    mChooseBtn.setText("全选");
                    mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
                } else {
                    allChecked = true;
                    for (PlayRecord record : recordList) {
                        record.checked = true;
                    }
                    mChooseBtn.setText("取消全选");
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_btn://删除
                // Order matters here. selectedList is filled from the checked flags and used by
                // both deletes. It is then removed from recordList, and only after that does
                // exitEditMode clear the remaining flags. With nothing checked, each step removes
                // nothing.
                selectedList.clear();
                for (int i = 0; i < recordList.size(); i++) {
                    if (recordList.get(i).checked) {
                        selectedList.add(recordList.get(i));
                    }
                }
                deleteLocalSelected();
                syncDeleteToServer();
                recordList.removeAll(selectedList);
                exitEditMode();
                adapter.notifyDataSetChanged();

                break;
        }
    }

    private void syncDeleteToServer() {
        // The server delete happens only for a logged-in user, and only when this activity earlier
        // fell back to server records.
        if (!TextUtils.isEmpty(PreferenceUtils.getUserId()) && needServerSync) {
            Map<String, String> params = new HashMap<>();
            StringBuilder ids = new StringBuilder();
            if (CollectionUtils.isNotEmpty(selectedList)) {
                // Ids are joined with commas and no trailing comma: showIds a, b and c give
                // "a,b,c".
                for (Iterator<PlayRecord> iterator = selectedList.iterator(); iterator.hasNext(); ) {
                    ids.append(iterator.next().showId);
                    if (iterator.hasNext()) {
                        ids.append(",");
                    }
                }
            }
            // An empty id string means nothing was selected, so no request is sent.
            if (!TextUtils.isEmpty(ids.toString())) {
                params.put("lekuid", ids.toString());
                ApiFactory.getHistoryApi().deleteHistory(params)
                        .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PlayRecordActivity::onDeleteResponse, PlayRecordActivity::ignoreDeleteError);
            }
        }
    }

    /**
     * The reCode is tested for "0", but no action follows either way; errors go to
     * ignoreDeleteError and are dropped.
     */
    static void onDeleteResponse(CommonResponse response) {
        if (TextUtils.equals("0", response.reCode)) {
            // TODO: 处理结果
        }
    }

    static void ignoreDeleteError(Throwable throwable) {
    }

    /**
     * 删除本地记录
     */
    private void deleteLocalSelected() {
        // Each record gets its own database call, passing a one-element list with its showId keyed
        // by "showId".
        for (int i = 0; i < selectedList.size(); i++) {
            ArrayList<String> showId = new ArrayList<>();
            showId.add(selectedList.get(i).showId);
            DatabaseBusiness.deleteSelectedItems("showId", showId);
        }
    }

    /**
     * Switches the adapter to selection mode and shows the bottom bar holding the choose and
     * delete buttons.
     */
    private void enterEditMode() {
        adapter.setSelectionMode(true);
        editMode = true;
        mBtnEdit.setText("取消");
        mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears allChecked and every checked flag, so the next entry starts with nothing
     * selected; this method does not call notifyDataSetChanged itself.
     */
    private void exitEditMode() {
        adapter.setSelectionMode(false);
        editMode = false;
        mBtnEdit.setText("编辑");
        allChecked = false;
        mBottomLayout.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(recordList)) {
            for (Iterator<PlayRecord> iterator = recordList.iterator(); iterator.hasNext(); ) {
                iterator.next().checked = false;
            }
        }
    }

}
