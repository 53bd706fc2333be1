/*
 * Runs the search screen. Typing in the box fetches keyword suggestions, a search fetches results,
 * and a stored history is shown as a tag flow next to a hot-word list and banner ads. Four panels
 * share the space: the original content with its scroll view, the suggestion list, the result list
 * and the empty view. Each response handler swaps them by setting visibility, hiding the others
 * before showing its own. Requests run on the io scheduler, deliver on the main thread and are
 * bound to the lifecycle. History lives in historyStore, is copied into historyList, trimmed into
 * historyTags for display, and saved in onPause.
 */
package com.evrovex.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.adapter.KeywordAdapter;
import com.evrovex.aikan.adapter.SearchHotAdapter;
import com.evrovex.aikan.adapter.SearchResultAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.SearchHotWordEntity;
import com.evrovex.aikan.entity.SearchKeywordEntity;
import com.evrovex.aikan.entity.SearchResultEntity;
import com.evrovex.aikan.entity.SearchTagEntity;
import com.evrovex.aikan.event.TitleHolder;
import com.evrovex.aikan.utils.AdConfigUtils;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.SearchHistory;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends SwipeBackActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    @BindView(R.id.mInput)
    EditText mInput;
    @BindView(R.id.mTabDelete)
    ImageView mTabDelete;
    @BindView(R.id.mHistoryDelete)
    ImageView mHistoryDelete;
    @BindView(R.id.history_flow)
    TagFlowLayout history_flow;
    @BindView(R.id.search_result_list)
    XRecyclerView mSearchResultList;
    @BindView(R.id.search_recommend_list)
    ListView mRecommendList;
    @BindView(R.id.search_empty)
    View mSearchEmpty;
    @BindView(R.id.mOriginContent)
    LinearLayout mOriginContent;
    @BindView(R.id.iv_down)
    ImageView mDownIv;
    @BindView(R.id.mHotRecyclerView)
    XRecyclerView mHotRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.ad_history_container)
    ViewGroup mAdHisContainer;
    @BindView(R.id.search)
    TextView mSearch;
    @BindView(R.id.mNestedScrollView)
    View mNestedScrollView;

    /**
     * History store, loaded in initView and saved in onPause; historyList is refreshed from what
     * its addHistory and clearHistory return, and historyTags holds the slice of that copy that is
     * shown.
     */
    private SearchHistory historyStore = new SearchHistory();
    private ArrayList<String> historyList = new ArrayList<>();
    /**
     * Backs keywordAdapter; it is cleared and refilled in place so the adapter keeps the same list
     * instance.
     */
    private ArrayList<SearchKeywordEntity.DataBean> keywordList = new ArrayList<>();
    private ArrayList<SearchTagEntity.TagData> tagList = new ArrayList<>();
    private KeywordAdapter keywordAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * Default term from the launching Intent; it is shown as the input hint and is searched when
     * the box is left empty.
     */
    private String hotWord;
    private SearchHotWordEntity hotWordEntity;
    private SearchHotAdapter hotWordAdapter;
    private String hotWordExtra;
    private BannerView bannerView;
    /**
     * Backs resultAdapter; item clicks index into it, so it has to match what the adapter shows.
     */
    private List<SearchResultEntity.DataBean> resultList = new ArrayList<>();

    /**
     * defaultValue travels as the "hotWord" extra, which initView and initHotWords read back.
     */
    public static void start(Context context,String defaultValue) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("hotWord",defaultValue);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initHotWords();
        subscribeEvents();
        try {
            //广告位
            if ("baidu".equals(AdManager2.pickAdPlatform(8))) {
                AdManager2.loadTtBannerAd(this, mAdHisContainer, AdConfigUtils.getAdSearchBannerId());
            } else {
                loadBanner(this, mAdHisContainer, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Loads the banner above the history in up to three steps. With b false it takes the app and
     * position ids from getGdtSplashParams. If that gets no ad, it calls itself with b true,
     * keeping the feedIds values. A second miss hands the container to loadTtBannerAd. Nothing
     * loads unless isLekuAdEnabled is true.
     */
    public void loadBanner(final Activity activity, final ViewGroup container, final boolean b) {
        if (AdManager2.isLekuAdEnabled()) {
            String appId = AdManager2.feedIds[0];
            String posId = AdManager2.feedIds[1];
            String defaultPos = "YOUR_GDT_BANNER_POS_ID";
            // Filled only when b is false; on the retry the two ids stay at the feedIds values
            // read above.
            String[] id = new String[2];
            if (!b) {
                id = AdManager2.getGdtSplashParams("gdt_banner_search", defaultPos, AdManager2.feedIds);
            }
            if (!b) {
                appId = id[0];
            }
            if (!b) {
                posId = id[1];
            }
            {
                // 广告刷新间隔（s）
                // 是否开启关闭按钮
                bannerView = new BannerView(activity, ADSize.BANNER, appId, posId);
                bannerView.setRefresh(30);
                bannerView.setShowClose(true);
                // Captured for the listener so the retry event and the click and exposure reports
                // name the position id this banner used.
                final String posIds = posId;
                bannerView.setADListener(new AbstractBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        if (!b) {
                            // Counts the retry in analytics before the second attempt.
                            MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "搜索banner" + posIds);
                            loadBanner(activity, container, true);
                        } else {
                            AdManager2.loadTtBannerAd(activity, container, AdConfigUtils.getAdSearchBannerId());
                        }
                    }

                    @Override
                    public void onADReceiv() {
                        // Clears whatever the container held so only this banner shows.
                        container.removeAllViews();
                        container.addView(bannerView);

                    }

                    @Override
                    public void onADClicked() {
                        super.onADClicked();
                        StatisticsReporter.reportAdClick("gdt", "", "sr", posIds, "", "", "", false);
                    }

                    @Override
                    public void onADExposure() {
                        super.onADExposure();
                        StatisticsReporter.reportAdExposure("gdt", "", "sr", posIds, "", "", "");
                    }
                });
                // 调用loadAD即可加载广告
                bannerView.loadAD();
            }
        }
    }

    /**
     * Each TitleHolder posted on the bus adds its title to history. The subscription joins
     * mSubscriptions and delivers on the main thread because saveHistory touches views.
     */
    private void subscribeEvents() {
        mSubscriptions.add(RxBus.getInstance()
                .toObservable(TitleHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTitleEvent));
    }

    void onTitleEvent(TitleHolder titleHolder) {
        saveHistory(titleHolder.title);
    }

    private void initView() {
        mBack.setOnClickListener(this);
        hotWord = getIntent().getStringExtra("hotWord");

        if (!TextUtils.isEmpty(hotWord)){
            mInput.setHint(hotWord);
        }

        // Seeds the in-memory list from the stored history before the tags are built from it.
        historyList.addAll(historyStore.loadHistory());

        //流布局
        final LayoutInflater inflater = LayoutInflater.from(this);

        // Six or more entries get the expand arrow; fillHistory(3) then shows at most the first
        // four (indexes 0 to 3).
        if (historyList.size() >= 6) mDownIv.setVisibility(View.VISIBLE);
        fillHistory(3);

        // The adapter is built over historyTags, so later changes refill that same list and call
        // history_flow.onChanged instead of setting a new adapter.
        history_flow.setAdapter(new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(parent, position, s);
            }

            public View createTagView(FlowLayout parent, int position, String title) {
                TextView tv = (TextView) inflater.inflate(R.layout.search_tv,
                        history_flow, false);
                tv.setText(title);
                return tv;
            }
        });

        history_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tag positions line up with historyList because historyTags is always refilled as
                // a prefix of it; history searches use source "0" like typed ones.
                search(historyList.get(position), "0");
                return true;
            }
        });

        mDownIv.setOnClickListener(this);
        mHistoryDelete.setOnClickListener(this);
        mTabDelete.setOnClickListener(this);

        mInput.setOnEditorActionListener(this);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear button and asks for suggestions. The one
                // exception is right after search() set textWatchEnabled false: that change comes
                // from onSearchResult filling the box, so the flag is reset and no request is
                // sent.
                if (s.length() > 0) {
                    mTabDelete.setVisibility(View.VISIBLE);
                    if (!textWatchEnabled){
                        textWatchEnabled = true;
                    }else {
                        requestKeywords(s);
                    }
                } else {
                    // Emptied text, for example from the clear button, restores the original panel
                    // and hides suggestions, results and the empty view.
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    mTabDelete.setVisibility(View.GONE);
                    mSearchResultList.setVisibility(View.GONE);
                    mRecommendList.setVisibility(View.GONE);
                    mSearchEmpty.setVisibility(View.GONE);
                    mOriginContent.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        keywordAdapter = new KeywordAdapter(keywordList);
        mRecommendList.setAdapter(keywordAdapter);
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestion clicks search with source "1"; typed and history searches use "0".
                search(keywordList.get(position).title, "1");
            }
        });

        resultAdapter = new SearchResultAdapter(this, resultList);
        resultAdapter.setItemClickListener(new SearchResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Opening a result also records its title in history and passes the item's lekuid
                // to requestType77.
                saveHistory(resultList.get(index).title);
                VideoDetailActivity.start(SearchActivity.this, resultList.get(index).lekuid);
                ThemeRepository.requestType77(resultList.get(index).lekuid);
            }
        });
        mSearchResultList.setAdapter(resultAdapter);
        mSearchResultList.setLayoutManager(new LinearLayoutManager(this));
        // With pull-to-refresh and load-more both off, the result list changes only through
        // showResults.
        mSearchResultList.setPullRefreshEnabled(false);
        mSearchResultList.setLoadingMoreEnabled(false);

        mHotRecyclerView.setPullRefreshEnabled(false);
        // Nested scrolling is turned off so the enclosing scroll view handles the hot list's
        // scrolling.
        mHotRecyclerView.setNestedScrollingEnabled(false);

        mSearch.setOnClickListener(this::onSearchClick);
    }

    //为false时，输入框文本由搜索回填，此次变化不请求联想词
    private boolean textWatchEnabled = true;

    /**
     * Follows the same rule as the keyboard search action: empty text falls back to the hint (the
     * launch hot word), and nothing is searched if both are empty.
     */
    final void onSearchClick(View v) {
        String keyword = mInput.getText().toString();
        if (TextUtils.isEmpty(keyword) && mInput.getHint() != null) {
            keyword = mInput.getHint().toString();
        }
        if (!TextUtils.isEmpty(keyword))
            search(keyword, "0");
    }

    private List<String> historyTags = new ArrayList<>();
    /**
     * Appends the historyList entries whose index is at most position; callers clear historyTags
     * first. Example: with five entries and position 3, indexes 0 to 3 are added and the fifth is
     * left out; position 7 allows up to eight tags.
     */
    private void fillHistory(int position) {
        for (int i = 0; i < historyList.size(); i++) {
            if (i <= position) {
                historyTags.add(historyList.get(i));
            }
        }
    }

    /**
     * Sends the current text for suggestions; the request is bound to the activity lifecycle.
     */
    private void requestKeywords(CharSequence s) {
        ApiFactory.getSearchApi()
                .getSearchWords(s.toString())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKeywordResult, SearchActivity::onKeywordError);
    }

    void onKeywordResult(SearchKeywordEntity searchKeywordEntity) {
        // Only reCode "0" counts as success; any other code leaves the screen unchanged.
        if ("0".equals(searchKeywordEntity.reCode)) {
            showKeywords(searchKeywordEntity.data);
        }
    }

    static void onKeywordError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showKeywords(List<SearchKeywordEntity.DataBean> result) {
        // An empty suggestion list keeps whatever panel is already shown.
        if (CollectionUtils.isNotEmpty(result)) {
            mNestedScrollView.setVisibility(View.GONE);
            keywordList.clear();
            keywordList.addAll(result);
            keywordAdapter.notifyDataSetChanged();
            mRecommendList.setVisibility(View.VISIBLE);
            mOriginContent.setVisibility(View.GONE);
            mSearchResultList.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.GONE);

        }
    }

    private void search(String s, String source) {
        // Cleared before the request so that the setText in onSearchResult does not trigger a
        // suggestion fetch.
        textWatchEnabled = false;
        // The term enters history as soon as it is searched, whether or not the request succeeds.
        saveHistory(s);
        ApiFactory.getSearchApi()
                .search(s, source)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> onSearchResult(s, entity), this::onSearchError);
    }

    /**
     * Results are shown before the box is filled with the query and the cursor is moved to its
     * end. A non-zero reCode does nothing here, so textWatchEnabled stays false until the next
     * non-empty edit.
     */
    final void onSearchResult(String query, SearchResultEntity searchResulEntity) {
        if ("0".equals(searchResulEntity.reCode)) {
            showResults(searchResulEntity.data);
            mInput.setText(query);
            mInput.setSelection(query.length());

        }
    }

    final void onSearchError(Throwable throwable) {
        throwable.printStackTrace();
        // A failed request shows the empty view.
        showEmpty();
    }

    private void showResults(List<SearchResultEntity.DataBean> result) {
        // An empty result list shows the empty view instead of the list.
        if (CollectionUtils.isNotEmpty(result)) {
            mNestedScrollView.setVisibility(View.GONE);
            mOriginContent.setVisibility(View.GONE);
            mRecommendList.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.GONE);
            mSearchResultList.setVisibility(View.VISIBLE);
            // The result banner is requested before the list itself is refreshed.
            loadResultAd();
            resultList.clear();
            resultList.addAll(result);
            resultAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }
    /**
     * State of the banner at the top of the results. resultAdFallback marks that the configured
     * ids got no ad and nativeListIds are used instead. resultAdLoaded marks that an ad arrived,
     * so later searches just reload the same banner.
     */
    BannerView resultBannerView = null;
    private boolean resultAdFallback = false;
    private boolean resultAdLoaded = false;
    private void loadResultAd() {
        if (AdManager2.isLekuAdEnabled()) {
            if (resultBannerView != null && resultAdLoaded) {
                resultBannerView.loadAD();

            } else {
                // Each new build adds a fresh header container to the result list; if adding it
                // throws, the error is printed and the banner is still requested.
                final FrameLayout adContainer = new FrameLayout(SearchActivity.this);
                adContainer.setBackgroundResource(R.color.white);
                try {
                    mSearchResultList.addHeaderView(adContainer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String appId = AdManager2.nativeListIds[0];
                String posId = AdManager2.nativeListIds[1];
                String defaultPos = "YOUR_GDT_BANNER_POS_ID";
                // The configured ids are read on every build but are used only before fallback.
                String[] id = AdManager2.getGdtSplashParams("gdt_banner_search", defaultPos, AdManager2.feedIds);
                if (!resultAdFallback) {
                    appId = id[0];
                }
                if (!resultAdFallback) {
                    posId = id[1];
                }

                {
                    // 广告刷新间隔（s）
                    // 是否开启关闭按钮
                    final BannerView banner = new BannerView(this, ADSize.BANNER, appId, posId);
                    resultBannerView = banner;
                    resultBannerView.setRefresh(30);
                    resultBannerView.setShowClose(true);
                    final String posIds = posId;
                    resultBannerView.setADListener(new AbstractBannerADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            // Retries once with the nativeListIds; a miss after fallback leaves
                            // the header empty.
                            if (!resultAdFallback) {
                                MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "搜索banner" + posIds);
                                resultAdFallback = true;
                                loadResultAd();
                            }
                        }

                        @Override
                        public void onADReceiv() {
                            // Marking the ad as loaded makes later searches reuse this banner
                            // instead of building another.
                            resultAdLoaded = true;
                            adContainer.removeAllViews();
                            adContainer.addView(banner);

                        }

                    });
                    // 调用loadAD即可加载广告
                    resultBannerView.loadAD();
                }
            }
        }
    }

    /**
     * mNestedScrollView is left as it is; making the empty view clickable lets it consume touches.
     */
    private void showEmpty() {
        mOriginContent.setVisibility(View.GONE);
        mRecommendList.setVisibility(View.GONE);
        mSearchEmpty.setVisibility(View.VISIBLE);
        mSearchResultList.setVisibility(View.GONE);
        mSearchEmpty.setClickable(true);
    }

    /**
     * Once the arrow is tapped, history shows up to eight tags for the rest of the screen's life.
     */
    private boolean historyExpanded = false;
    private void saveHistory(String s) {
        // Skipped once the bound views have been cleared.
        if (history_flow != null){
            historyList.clear();
            // addHistory returns the updated list, which replaces the in-memory copy.
            historyList.addAll(historyStore.addHistory(s));
            historyTags.clear();
            // Example: with seven entries and history not expanded, the arrow shows and tags 0 to
            // 3 are kept. After expanding, the arrow is not shown again and tags 0 to 6 are kept.
            if (historyList.size() >= 6 && !historyExpanded) {
                mDownIv.setVisibility(View.VISIBLE);

                fillHistory(3);
                history_flow.onChanged();
            }else{
                if(!historyExpanded) {
                    fillHistory(3);
                } else {
                    fillHistory(7);
                }
                history_flow.onChanged();
            }
        }
    }

    private void initHotWords() {
        hotWordExtra= getIntent().getStringExtra("hotWord");
        requestHotWords();
    }

    private void requestHotWords() {
        ApiFactory.getSearchApi()
                .getHotWords()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHotWords,
                        SearchActivity::onHotWordError);
    }

    void onHotWords(SearchHotWordEntity searchHotWordEntity) {
        // Needs both reCode "0" and non-empty data; a new adapter holding the whole entity is
        // created on each success.
        if (TextUtils.equals("0", searchHotWordEntity.reCode) &&
                CollectionUtils.isNotEmpty(searchHotWordEntity.data)) {
            hotWordEntity = searchHotWordEntity;
            hotWordAdapter = new SearchHotAdapter(this, hotWordEntity);
            mHotRecyclerView.setAdapter(hotWordAdapter);
            mHotRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            hotWordAdapter.notifyDataSetChanged();

        }
    }

    static void onHotWordError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen. The arrow expands history to eight tags and hides itself. The
        // delete icon wipes history. The clear button empties the box, which the text watcher
        // turns back into the original panel.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_down:
                historyExpanded = true;
                historyTags.clear();
                fillHistory(7);
                history_flow.onChanged();
                mDownIv.setVisibility(View.GONE);
                break;
            case R.id.mHistoryDelete:
                clearHistory();
                break;
            case R.id.mTabDelete:
                mInput.setText("");
                break;
        }
    }

    private void clearHistory() {
        historyList.clear();
        // clearHistory's return value becomes the new list; historyExpanded keeps its value.
        historyList.addAll(historyStore.clearHistory());
        historyTags.clear();
        history_flow.onChanged();
        mDownIv.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes history to the store on every pause.
        historyStore.saveData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = mInput.getText().toString();
            if (TextUtils.isEmpty(keyword) && mInput.getHint() != null) {
                keyword = mInput.getHint().toString();
            }
            if (!TextUtils.isEmpty(keyword))
                search(keyword, "0");

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when neither results nor suggestions are visible. Otherwise
        // it returns to the original panel and leaves the box text as it is.
        if (!mSearchResultList.isShown() && !mRecommendList.isShown()) {
            finish();
        } else {
            mSearchResultList.setVisibility(View.GONE);
            mRecommendList.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.GONE);
            mOriginContent.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each banner is destroyed only if it was created; either may be null when ads were
        // disabled or another platform was picked.
        if (resultBannerView != null) {
            resultBannerView.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
