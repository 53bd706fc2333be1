/*
 * One tab of the home page: it fetches the home feed for the tab type given in its arguments and
 * turns each card into adapter sections on a six-column grid. Loading starts in lazyLoad once the
 * fragment is both prepared and visible. When the banner position is nonzero,
 * AdManager2.loadAd(13) runs first, and on success or failure loadData requests the feed.
 * HomeLoadAction and HomeErrorAction route the result to onDataLoaded or onLoadError. Scroll
 * distance is turned into a 0–255 progress for scrollCallback, and a bus top event scrolls this
 * tab back to its start.
 */
package com.evrovex.aikan.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.adapter.HomeAdapter;
import com.evrovex.aikan.adapter.section.AdSection;
import com.evrovex.aikan.adapter.section.BannerSection;
import com.evrovex.aikan.adapter.section.BigImageSection;
import com.evrovex.aikan.adapter.section.EmptyHeaderTvSection;
import com.evrovex.aikan.adapter.section.FilmSection;
import com.evrovex.aikan.adapter.section.FilmTopSection;
import com.evrovex.aikan.adapter.section.FilmTopSection2;
import com.evrovex.aikan.adapter.section.HomeFilterSection;
import com.evrovex.aikan.adapter.section.HotRecommendSection;
import com.evrovex.aikan.adapter.section.TvSection;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.listener.ProgressCallback;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.FixedRecyclerView;
import com.evrovex.aikan.widget.SectionDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

     /**
      * These are argument keys; initViews reads the type and name entries from the fragment's
      * arguments.
      */
     public static String KEY_TYPE = "type";
     public static String KEY_NAME = "name";
     public static String KEY_HOT_WORD = "hot_word";

     private FixedRecyclerView recyclerView;
     private SwipeRefreshLayout refreshLayout;

     private HomeAdapter adapter;
     /**
      * This is public because handleTopEvent compares it against the current tab fragment's mType
      * to decide which tab should react.
      */
     public String mType;
     private String mName;
     public EmptyLayout mEmptyLayout;

     /**
      * Used only to ask which fragment is currently shown, so that a top event is acted on by one
      * tab.
      */
     private HomePageFragment.TabPagerAdapter parentCallback;

     /**
      * A running sum of every dy since the views were created. Scrolling up subtracts, and nothing
      * resets it on refresh.
      */
     private int scrollY;
     private ProgressCallback scrollCallback;

     /**
      * Set by the ad load in lazyLoad before loadData runs, then passed to BannerSection; it stays
      * null when that ad fails or is never requested.
      */
     private AdItem headerAd;
     /**
      * Written by the asynchronous ad callback in bindSections and read in the same method when
      * choosing whether to insert an AdSection.
      */
     private AdItem sectionAd;

     private int mPosition;

     public void setScrollCallback(ProgressCallback callback) {
          this.scrollCallback = callback;
     }

     @Override
     public int getLayoutId2() {
          return R.layout.fragment_home;
     }

     @Override
     public void initViews(Bundle savedInstanceState) {
          // getArguments() must be non-null here. A missing type key leaves mType null, which is
          // then passed straight to getHome.
          mType = getArguments().getString(KEY_TYPE);
          mName = getArguments().getString(KEY_NAME);

          recyclerView = (FixedRecyclerView) findViewById(R.id.home_recyclerView);
          refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
          mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
          // Retries only when the network is up, then switches the empty layout to type 2;
          // offline, it only shows a toast and leaves the layout as it is.
          mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (CommonUtils.isNetworkConnected()) {
                         loadData();
                         mEmptyLayout.setErrorType(2);
                    } else {
                         ToastUtils.showToast("请检查网络连接");
                    }
               }
          });

          refreshLayout.setProgressViewOffset(false, 150, 250);
          refreshLayout.setColorSchemeResources(R.color.app_theme, R.color.app_theme);
          refreshLayout.setOnRefreshListener(this);

          adapter = new HomeAdapter();
          recyclerView.setAdapter(adapter);

          // Six columns let the span sizes passed to addSection (6, 3 and 2) fill a row with one,
          // two or three cells.
          GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
          manager.setOrientation(GridLayoutManager.VERTICAL);

          Drawable drawable = getResources().getDrawable(R.drawable.recycler_grid_decoration);
          recyclerView.addItemDecoration(new SectionDividerDecoration(mActivity, false, drawable));
          recyclerView.setLayoutManager(manager);
          manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
               @Override
               public int getSpanSize(int position) {
                    // 类型 0 和 1 占满整行
                    switch (adapter.getSectionItemViewType(position)) {
                         case 0:
                         case 1:
                              return 6;
                         default:
                              // Any other view type takes the span size the section was registered
                              // with.
                              return adapter.getSectionSpanSize(position);
                    }
               }
          });

          recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
               @Override
               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    scrollY += dy;
                    // Example: at density 3, maxY is 192 px; scrollY 96 gives a ratio of 0.5 and a
                    // progress of 127.5. Past 192 px, onFinish is called on every further scroll
                    // instead of onProgress.
                    int maxY = DensityUtils.dip2px(64);
                    if (scrollY <= maxY) {
                         float heightRatio = scrollY / (float) maxY;
                         float progress = heightRatio * 255.0f;
                         if (scrollCallback != null) {
                              scrollCallback.onProgress(progress);
                         }
                    } else {
                         if (scrollCallback != null) {
                              scrollCallback.onFinish();
                         }
                    }
               }
          });

          // isPrepared must be true before lazyLoad, or its guard returns without loading;
          // lazyLoad clears it afterwards, so the initial load runs once.
          isPrepared = true;
          lazyLoad();
          subscribeTopEvent();
     }

     private void subscribeTopEvent() {
          // The subscription is kept in mSubscriptions. Events are observed on the main thread
          // because handleTopEvent scrolls the RecyclerView.
          mSubscriptions.add(
                  RxBus.getInstance().toObservable(HomeFragmentTopEvent.class)
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(HomeTopEventAction.create(this))
          );
     }

     final void handleTopEvent(HomeFragmentTopEvent event) {
          // Every HomeFragment instance is subscribed to the same bus. This check makes only the
          // tab whose mType equals the current tab's, with items loaded and an event position of
          // 0, scroll to the top. The cast requires the current fragment to be a HomeFragment.
          if (adapter != null && adapter.getItemCount() > 0 && event.getPosition() == 0 && parentCallback != null && TextUtils.equals(((HomeFragment) parentCallback.getCurrentFragment()).mType, mType)) {
               if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
               }
          }
     }

     public void setParentCallback(HomePageFragment.TabPagerAdapter callback) {
          parentCallback = callback;
     }

     @Override
     protected void lazyLoad() {
          // Both flags must be true: the fragment must be visible to the user and initViews must
          // have finished.
          if (!isVisible || !isPrepared) {
               return;
          }

          mPosition = CommonUtils.getHomeBannerPosition(getContext());
          // A nonzero banner position requests the header ad first. loadData runs from either
          // callback, so the feed waits for the ad result.
          if (mPosition != 0) {
               AdManager2.loadAd(13, new AdManager2.AdLoadCallback() {
                    @Override
                    public void onAdLoaded(AdItem ad) {
                         headerAd = ad;
                         loadData();
                    }

                    @Override
                    public void onAdFailed() {
                         loadData();
                    }
               });
          } else {
               loadData();
          }
          // Cleared right after starting the load, so later visibility changes do not fetch again;
          // pull-to-refresh and retry call loadData directly.
          isPrepared = false;
     }

     private void loadData() {
          // bindToLifecycle ties the request to the fragment's lifecycle. The network call runs on
          // the io scheduler and results arrive on the main thread.
          ApiFactory.getHomeApi().getHome(mType)
                  .compose(bindToLifecycle())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(HomeLoadAction.create(this), HomeErrorAction.create(this));
     }

     final void onDataLoaded(HomeEntity datas) {
          if (mEmptyLayout != null) {
               // Error type 4 is set on every response, before the result code is checked; a bad
               // code then overrides it through showErrorLayout.
               mEmptyLayout.setErrorType(4);
          }
          setRefreshing(false);
          // Only the reCode "0" counts as success. Calling equals on the literal keeps a null
          // reCode from throwing and sends it to the error layout.
          if ("0".equals(datas.reCode)) {
               bindSections(datas.data, datas);
          } else {
               showErrorLayout();
          }
     }

     final void onLoadError(Throwable throwable) {
          throwable.printStackTrace();

          setRefreshing(false);
          showErrorLayout();
     }

     private void showErrorLayout() {
          // The retry listener set here does the same thing as the one registered in initViews.
          mEmptyLayout.setErrorType(1);
          mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (CommonUtils.isNetworkConnected()) {
                         loadData();
                         mEmptyLayout.setErrorType(2);
                    } else {
                         ToastUtils.showToast("请检查网络连接");
                    }
               }
          });
     }

     private void setRefreshing(final boolean refreshing) {
          if (refreshLayout != null) {
               refreshLayout.setRefreshing(refreshing);
          }
     }

     private void bindSections(List<HomeEntity.DataBeanX> datas, HomeEntity result) {
          // The ad result is stored asynchronously. The i == 2 check below sees whatever sectionAd
          // holds at that moment: this call's ad if the callback has already run, otherwise the
          // previous bind's ad, or null on the first load.
          AdManager2.loadAd(14, new AdManager2.AdLoadCallback() {
               @Override
               public void onAdLoaded(AdItem ad) {
                    sectionAd = ad;
               }

               @Override
               public void onAdFailed() {
                    sectionAd = null;
               }
          });

          // Old sections are cleared only when new cards exist, so an empty list keeps the current
          // content on screen.
          if (datas.size() > 0) {
               adapter.removeAllSections();
          }
          // These three values carry across cards. layout is reset from each card's items, but
          // title and lekuId keep the last clicktype "5" item seen in any earlier card.
          String title = "";
          String lekuId = "";
          int layout = R.layout.home_card_theme_empty;
          for (int i = 0; i < datas.size(); i++) {
               // 筛选栏
               if (i == 1 && CollectionUtils.isNotEmpty(result.cataData)) {
                    HomeFilterSection homeFilterSection = new HomeFilterSection(mActivity, result, mType);
                    adapter.addSection(homeFilterSection, 6);
               }

               if (i == 2 && sectionAd != null) {
                    adapter.addSection(new AdSection(mActivity, sectionAd), 6);
               }

               HomeEntity.DataBeanX data = datas.get(i);
               // Only the last item decides the layout. For example, clicktypes ["5", "1"] end
               // with the empty layout but still keep the first item's title and lekuId.
               for (int k = 0; k < data.data.size(); k++) {
                    String clicktype = data.data.get(k).clicktype;
                    // clicktype 为 5 时使用主题布局
                    if (TextUtils.equals("5", clicktype)) {
                         title = data.data.get(k).title;
                         lekuId = data.data.get(k).lekuid;
                         layout = R.layout.home_card_theme;
                    } else {
                         layout = R.layout.home_card_theme_empty;
                    }
               }

               // The card type picks the section class and its span. Card types outside 1–5, 7 and
               // 8 add nothing.
               if (data.cardtype == 1) {
                    adapter.addSection(new BannerSection(mActivity, data, mType, result.iconData, headerAd, mPosition), 6);
               } else if (data.cardtype == 2) {
                    adapter.addSection(new HotRecommendSection(mActivity, data, R.layout.home_section_head_with_divider, layout, mType, title, lekuId), 3);
               } else if (data.cardtype == 3) {
                    // A type-3 card is split in two. Its first item is moved into a copy that
                    // keeps the header and shows full width as a big image. The remaining items
                    // follow in half-width cells with hastitle turned off.
                    HomeEntity.DataBeanX newData = new HomeEntity.DataBeanX();
                    newData.data = new ArrayList<>();
                    newData.cardname = data.cardname;
                    newData.cardtype = data.cardtype;
                    newData.hastitle = data.hastitle;
                    newData.more = data.more;
                    newData.datatype = data.datatype;
                    newData.cardicon = data.cardicon;
                    newData.id = data.id;

                    data.hastitle = false;
                    // remove(0) changes the card list inside the response, so binding the same
                    // entity again would drop another item. It also throws if the card has no
                    // items.
                    newData.data.add(data.data.remove(0));
                    adapter.addSection(new BigImageSection(mActivity, newData, R.layout.home_section_head_with_divider, mType), 6);
                    adapter.addSection(new EmptyHeaderTvSection(mActivity, data, layout, mType, title, lekuId), 3);
               } else if (data.cardtype == 4) {
                    adapter.addSection(new FilmSection(mActivity, data, R.layout.home_section_head_with_divider, layout, mType, mName, title, lekuId), 2);
               } else if (data.cardtype == 5) {
                    adapter.addSection(new TvSection(mActivity, data, R.layout.home_section_head_with_divider, layout, mType, mName, title, lekuId), 3);
               } else if (data.cardtype == 7) {
                    adapter.addSection(new FilmTopSection(R.layout.home_section_head_with_divider, layout, getContext(), data, mType, title, lekuId), 6);
               } else if (data.cardtype == 8) {
                    adapter.addSection(new FilmTopSection2(R.layout.home_section_head_with_divider, layout, getContext(), data, mType, title, lekuId), 6);
               }
          }

          // One full refresh after all sections are added, because removeAllSections and
          // addSection are not followed by per-item notifications here.
          adapter.notifyDataSetChanged();
     }

     @Override
     public void onRefresh() {
          // Pull-to-refresh reloads only the feed; the header ad from lazyLoad is reused as it is.
          loadData();
     }
}
