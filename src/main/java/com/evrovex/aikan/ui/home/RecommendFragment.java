/*
 * Shows a recommendation feed in a six-span grid: an optional banner section, then sections built
 * from video cards, with swipe refresh and a retry on the error layout. Loading is chained.
 * loadRecommend asks for banners and then, whether that succeeds, returns another busCode or
 * fails, asks for the video cards, so a stored banner reply is in place when showVideoCards
 * rebuilds the sections. A StateHolder posted on RxBus with a state other than -1 reloads whatever
 * is still empty. Replies reach the main thread through small Action1 wrappers that call the
 * package-private handlers.
 */
package com.evrovex.aikan.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.HomeAdapter;
import com.evrovex.aikan.adapter.section.HotVideoSection;
import com.evrovex.aikan.adapter.section.VideoFastSection;
import com.evrovex.aikan.adapter.sectioned.HotBannerSection;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.BannerEntity;
import com.evrovex.aikan.entity.VideoCardEntity;
import com.evrovex.aikan.event.StateHolder;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendFragment extends BaseFragment2 {

    private RecyclerView mRecyclerView;
    private HomeAdapter recommendAdapter;
    /**
     * Banners from every reply with busCode "0" are added here; in this class the list is only
     * tested for emptiness.
     */
    List<BannerEntity.DataBean> bannerList = new ArrayList<>();
    /**
     * Copy of the last card list shown; the sections take their cards from it by index.
     */
    List<VideoCardEntity.DataBeanX> videoCardList = new ArrayList<>();
    /**
     * Last banner reply with busCode "0". showVideoCards builds the banner section from it, and a
     * later failed banner request leaves it unchanged.
     */
    BannerEntity bannerEntity;
    private SwipeRefreshLayout refreshLayout;
    private EmptyLayout mEmptyLayout;

    @Override public int getLayoutId2() {
        return R.layout.fragment_recommed;
    }

    @Override public void initViews(Bundle savedInstanceState) {
        initView();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * The subscription goes into the base class's mSubscriptions, and events are handled on the
     * main thread.
     */
    private void subscribeEvents() {
        mSubscriptions.add(RxBus.getInstance()
            .toObservable(StateHolder.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendEventAction.create(this)));
    }

    /**
     * Reloads only the parts that are still empty. Banners reload through loadRecommend, which
     * goes on to the video cards by itself.
     */
    void onNetworkEvent(StateHolder state) {
        if (state.state != -1) {
            if (bannerList.size() == 0) {
                loadRecommend();
            }

            if (videoCardList.size() == 0) {
                loadVideoCards();
            }
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        refreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.mSwipeRefreshLayout);
        mEmptyLayout = (EmptyLayout) mContentView.findViewById(R.id.mEmptyLayout);

        subscribeEvents();

        recommendAdapter = new HomeAdapter();
        mRecyclerView.setAdapter(recommendAdapter);

        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Six spans per row. View types 0 and 1 keep all six; any other item takes the
                // span its section reports, so a span of 2 gives three items per row and 3 gives
                // two.
                int spanSize = 6;
                //获得当前项的Type,根据不同的类型控制其布局占据的空间
                switch (recommendAdapter.getSectionItemViewType(position)) {
                    case 0:
                    case 1:
                        break;
                    default:
                        spanSize = recommendAdapter.getSectionSpanSize(position);
                        break;
                }
                return spanSize;
            }
        });

        mRecyclerView.setLayoutManager(manager);

        refreshLayout.setOnRefreshListener(RecommendRefreshListener.create(this));
    }

    /**
     * Called on swipe refresh. Reloading the banners also reloads the cards, and the spinner stops
     * in either card handler.
     */
    void refreshData() {
        loadRecommend();
    }

    /**
     * Starts the first load once, when the fragment is both visible and prepared; clearing
     * isPrepared makes later calls do nothing.
     */
    @Override protected void lazyLoad() {
        if (isVisible && isPrepared) {
            loadRecommend();
            isPrepared = false;
        }
    }

    private void loadRecommend() {
        ApiFactory.getShortVideoApi()
            .getBanners(ApiFactory.getSignature())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendBannerAction.create(this),
                RecommendBannerErrorAction.create(this));
    }

    /**
     * The cards are requested whatever the busCode, so the feed still shows when there are no
     * banners.
     */
    void onBannerLoaded(BannerEntity dataBeanList) {
        if ("0".equals(dataBeanList.busCode)) {
            bannerList.addAll(dataBeanList.bannerList);
            bannerEntity = dataBeanList;
            loadVideoCards();
        } else {
            loadVideoCards();
        }
    }

    void onBannerError(Throwable error) {
        error.printStackTrace();
        loadVideoCards();
    }

    private void loadVideoCards() {
        ApiFactory.getVideoCardApi()
            .getVideoCard(ApiFactory.getSignature())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RecommendVideoCardAction.create(this),
                RecommendVideoCardErrorAction.create(this));
    }

    /**
     * Hides the error layout and stops the spinner first. With busCode "0" but no card list
     * nothing changes; any other busCode shows busMsg in a toast.
     */
    void onVideoCardsLoaded(VideoCardEntity dataBeanVideoList) {
        mEmptyLayout.setErrorType(4);
        refreshLayout.setRefreshing(false);
        if ("0".equals(dataBeanVideoList.busCode)) {
            if (dataBeanVideoList.cardList != null) {
                showVideoCards(dataBeanVideoList.cardList);
            }
        } else {
            ToastUtils.showToast(dataBeanVideoList.busMsg);
        }
    }

    void onVideoCardsError(Throwable error) {
        refreshLayout.setRefreshing(false);
        error.printStackTrace();
        onLoadFail();
    }

    /**
     * Each failure installs a new click listener. A tap with no network only shows a toast; with a
     * network it asks for banners and cards again and switches the layout to state 2.
     */
    private void onLoadFail() {
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (CommonUtils.isNetworkConnected()) {
                    loadRecommend();
                    loadVideoCards();
                    mEmptyLayout.setErrorType(2);
                } else {
                    ToastUtils.showToast("请检查网络连接");
                }
            }
        });
    }

    /**
     * Old sections are removed only when the new list has cards, so an empty list leaves the
     * previous sections in the adapter. Example: cards of type 2, 5 and 3 give the banner section
     * (if any), a hot-video section with the plain head, nothing for type 5, and a fast-video
     * section with the divider head, because only index 0 gets the plain head.
     */
    private void showVideoCards(List<VideoCardEntity.DataBeanX> dataBeanXList) {

        if (dataBeanXList.size() > 0) {
            recommendAdapter.removeAllSections();
        }
        videoCardList.clear();
        videoCardList.addAll(dataBeanXList);
        if (bannerEntity != null && !CollectionUtils.isEmpty(bannerEntity.bannerList)) {
            recommendAdapter.addSection(new HotBannerSection(mActivity, bannerEntity), 6);
        }
        int headlayout = 0;
        for (int i = 0; i < dataBeanXList.size(); i++) {
            if (i == 0) {
                headlayout = R.layout.home_section_head_no_arrow;
            } else {
                headlayout = R.layout.home_section_head_with_divider_no_arrow;
            }

            VideoCardEntity.DataBeanX dataBeanX = dataBeanXList.get(i);
            // Only cards of type 2 or 3 that have videos become sections. videoCardList.get(i) is
            // the same card as dataBeanX, since the list was just copied.
            if (dataBeanX.type == 2) {
                if (!CollectionUtils.isEmpty(dataBeanX.videoList)) {
                    recommendAdapter.addSection(new HotVideoSection(mActivity, videoCardList.get(i),
                        headlayout), 2);
                }
            } else if (dataBeanX.type == 3) {
                if (!CollectionUtils.isEmpty(dataBeanX.videoList)) {
                    VideoFastSection videoFastSection =
                        new VideoFastSection(videoCardList.get(i), headlayout, getActivity());
                    recommendAdapter.addSection(videoFastSection, 3);
                }
            }
        }
        recommendAdapter.notifyDataSetChanged();
    }
}
