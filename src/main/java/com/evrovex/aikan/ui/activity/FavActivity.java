/*
 * Shows the favourites list in a pull-to-refresh, load-more list and lets the user check entries
 * and delete them in an edit mode. loadData fetches page mPage of size mPageSize off the main
 * thread and passes the result to handleFavResponse and updateList, which replace mFavList on page
 * 1 and append to it on later pages. mFavList is the same list FavAdapter displays, so every
 * change to it is followed by notifyDataSetChanged. Edit mode is kept in mIsEditMode and passed to
 * the adapter, and the entries' checked flags drive select-all and delete. An EventBus event,
 * registered in initView and unregistered in onDestroy, causes a full reload.
 */
package com.evrovex.aikan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.FavAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.FavEntity;
import com.evrovex.aikan.event.EmptyHolderE;
import com.evrovex.aikan.ui.activity.hot.HotVideoActivity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavActivity extends SwipeBackActivity {
	@BindView(R.id.fav_recyclerview)
    XRecyclerView mRecyclerView;
	@BindView(R.id.fav_edit)
    TextView mBtnEdit;         // 编辑按钮
	@BindView(R.id.choose_btn)
    TextView mChooseBtn;
	@BindView(R.id.delete_btn)
    TextView mDeleteBtn;
	@BindView(R.id.controll)
    LinearLayout mBottomLayout;

    private FavAdapter mAdapter;
    /**
     * The adapter receives this same instance, so it is only changed in place (clear, addAll,
     * removeAll) and never reassigned, or the adapter would go on showing the old list.
     */
    private List<FavEntity.DataBean> mFavList = new ArrayList<>();
    /**
     * Reused by each delete click to gather the checked entries, so they can be removed from
     * mFavList in one step after the loop.
     */
    private List<FavEntity.DataBean> mSelectedList = new ArrayList<>();

    private boolean mIsEditMode = false;

    /**
     * True only when every entry is checked; decides whether the choose button selects all or
     * clears all.
     */
    private boolean mIsAllChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fav;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first, because it creates mAdapter and installs the loading listener
        // that updateList and the error path rely on.
        initView();
        loadData();
    }
    
    // 加载收藏列表
    private void loadData() {
    	// bindToLifecycle ties the request to the activity lifecycle; the call runs on the io
    	// scheduler and results arrive on the main thread, so the handlers may touch views
    	// directly.
    	ApiFactory.getVideoApi().getFavList(mPage, mPageSize)
    	.compose(bindToLifecycle())
    	.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
    	.subscribe(this::handleFavResponse, throwable -> {
    		logLoadError(throwable);
    		// A failed load-more steps the page back so the next attempt asks for the same page
    		// again, e.g. loading page 3 fails, mPage becomes 2, and the next onLoadMore requests
    		// 3 again. Page 1 is never decremented.
    		if (mPage > 1) {
    			mPage--;
    		}
    		onLoadFail();
    	});
    }

    void handleFavResponse(FavEntity entity) {
    	// Any reCode other than "0" only stops the refresh indicator and leaves the list as it is.
    	if ("0".equals(entity.reCode)) {
    		updateList(entity.data);
        } else {
            onLoadFail();
        }
    }
    
    static void logLoadError(Throwable throwable) {
        throwable.printStackTrace();
    }
    
    private void onLoadFail() {
        finishRefresh();
    }
    
    private void finishRefresh() {
        // Ends the XRecyclerView refresh or load-more indicator; it is reached on success and on
        // every failure path.
        mRecyclerView.refreshComplete();
    }

    private void updateList(List<FavEntity.DataBean> list) {
        // Page 1 replaces the list; later pages append to it.
        if (mPage == 1) {
            mFavList.clear();
        }

        if (CollectionUtils.isNotEmpty(list)) {
        	if (mFavList != null) {
        		mFavList.addAll(list);
        	}

            // A short page ends paging: with mPageSize 10, a page of 7 items turns load-more off,
            // while exactly 10 keeps it on. An empty or null page also turns it off.
            if (list.size() < mPageSize) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else {
                mRecyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        
        // Also runs when the page is empty, so an empty page-1 result clears the rows on screen.
        mAdapter.notifyDataSetChanged();

        finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(EmptyHolderE event) {
        // Resets to page 1 and clears the list on screen at once, then reloads it from the server.
        mPage = 1;
        if (mFavList != null) {
            mFavList.clear();
        }
        mAdapter.notifyDataSetChanged();
        loadData();
    }

    private void initView() {
        EventBus.getDefault().register(this);

        mAdapter  = new FavAdapter(mFavList, this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                mPage++;
                loadData();
            }
        });
        
        // A tap toggles the entry's checked flag in edit mode and opens a detail screen otherwise.
        mAdapter.setOnItemCheckListener(new FavAdapter.ItemCheckListener() {
			
			@Override
			public void onItemChecked(int position, ImageView view) {
				if (mIsEditMode) {
					if (mFavList.get(position).checked) {
						mFavList.get(position).checked = false;
						view.setBackgroundResource(R.drawable.ic_check_off);
					} else {
						mFavList.get(position).checked = true;
						view.setBackgroundResource(R.drawable.ic_check_on);
					}
					
					// After each toggle every entry is scanned again, so mIsAllChecked is correct
					// whether this tap completed the selection or undid it.
					mIsAllChecked = true;
					for (int i = 0; i < mFavList.size(); i ++) {
						if (mFavList.get(i).checked == false) {
							mIsAllChecked = false;
						}
					}

					if (mIsAllChecked) {
						mChooseBtn.setText("取消全选");
					} else {
						mChooseBtn.setText("全选");
						mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
					}
				} else {
					// 跳转至详情页
					FavEntity.DataBean dataBean = mFavList.get(position);
					// Entries with videotype 16 open HotVideoActivity and all others open
					// VideoDetailActivity, both keyed by lekuid.
					if (dataBean.videotype == 16) {
						HotVideoActivity.start(FavActivity.this, dataBean.lekuid);
					} else {
						VideoDetailActivity.start(FavActivity.this, dataBean.lekuid);
					}
				}
			}
		});
    }

    @OnClick({R.id.fav_back, R.id.fav_edit, R.id.choose_btn, R.id.delete_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            //收藏编辑
            case R.id.fav_edit:
                if (mIsEditMode) {
                    exitEditMode();
                } else {
                	enterEditMode();
                }

                break;
            case R.id.fav_back:
                finish();
                break;
            case R.id.choose_btn:
                // The button toggles: when all entries are checked it clears every flag, otherwise
                // it checks every entry, and then all rows are redrawn.
                if (mIsAllChecked) {
                	mIsAllChecked = false;
                	for (FavEntity.DataBean dataBean : mFavList) {
                		dataBean.checked = false;
                	}
                	mChooseBtn.setText("全选");
                	mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
                } else {
                	mIsAllChecked = true;
                	for (FavEntity.DataBean dataBean : mFavList) {
                		dataBean.checked = true;
                	}
                	mChooseBtn.setText("取消全选");
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_btn:
            	// Each checked entry gets its own delete request carrying its lekuid and type, and
            	// it is removed from the local list here whatever the requests return.
            	mSelectedList.clear();
            	for (int i = 0; i < mFavList.size(); i ++) {
            		if (mFavList.get(i).checked) {
            			String deleteId = mFavList.get(i).lekuid;
            			String deleteType = mFavList.get(i).type;
           				deleteFav(deleteId, deleteType);
            			mSelectedList.add(mFavList.get(i));
        			}
            	}
            	// The removal runs after the loop so that the indices stay valid while the loop
            	// walks the list.
            	mFavList.removeAll(mSelectedList);
            	// exitEditMode also clears the checked flags of the entries that remain.
            	exitEditMode();
                mAdapter.notifyDataSetChanged();
            	break;
            default:
                break;
        }
    }

    // 删除收藏列表
    private void deleteFav(String videoId, String biz_id) {
    	Log.d("ZZXUSTV", "[" + videoId + "][" + biz_id + "]");
    	// Sends the id, the entry's type and the fixed action "4"; the replies reach only the two
    	// static handlers below and do not change the list.
    	ApiFactory.getVideoApi().setCollection(videoId, biz_id, "4")
		.compose(bindToLifecycle())
		.subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(FavActivity::handleDeleteResponse, FavActivity::logDeleteError);
    }
    
    static void handleDeleteResponse(CommonResponse entity) {
    	if ("0".equals(entity.reCode)) {
        }
    }
    
    static void logDeleteError(Throwable throwable) {
    	throwable.printStackTrace();
    }

    // 进入编辑模式
    private void enterEditMode() {
		mAdapter.setEditMode(true);
		mIsEditMode = true;
		mBtnEdit.setText("取消");
    	mChooseBtn.setTextColor(getResources().getColor(R.color.second_page_textcolor3));
    	mBottomLayout.setVisibility(View.VISIBLE);		
    }

    // 退出编辑模式
    private void exitEditMode() {
		mAdapter.setEditMode(false);
		mIsEditMode = false;
		mBtnEdit.setText("编辑");
    	// Resets the select-all state and every checked flag, so edit mode starts with nothing
    	// selected the next time it is entered.
    	mIsAllChecked = false;
    	mBottomLayout.setVisibility(View.GONE);
    	
    	if (CollectionUtils.isNotEmpty(mFavList)) {
    		for (FavEntity.DataBean dataBean : mFavList) {
        		dataBean.checked = false;
        	}
    	}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so EventBus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
