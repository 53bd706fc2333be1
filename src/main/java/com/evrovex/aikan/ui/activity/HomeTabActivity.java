package com.evrovex.aikan.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.AdSizeEntity;
import com.evrovex.aikan.entity.ConfigEntity;
import com.evrovex.aikan.entity.DaySignEntity;
import com.evrovex.aikan.entity.HomeFragmentTopEvent;
import com.evrovex.aikan.entity.ImeEntity;
import com.evrovex.aikan.entity.NoticeEntity;
import com.evrovex.aikan.event.StateHolder;
import com.evrovex.aikan.event.bus.TabsChangedEvent;
import com.evrovex.aikan.event.home.IconClickEvent;
import com.evrovex.aikan.ui.home.HomePageFragment;
import com.evrovex.aikan.ui.home.HotFragment;
import com.evrovex.aikan.ui.home.LinesFragment;
import com.evrovex.aikan.ui.home.UserFragment;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ResourceUpdater;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.webView.WebViewActivity;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The main screen: a bottom bar of four tabs (home, hot, lines, me) over their fragments. Tapping
 * the current tab again posts HomeFragmentTopEvent with its index. At start it loads the config
 * keys (settings and the JS bundle), the ad sizes, the notice, the day card and the IMEI record;
 * it posts StateHolder when the network changes; an IconClickEvent opens the lines tab. Back asks
 * before leaving.
 */
public class HomeTabActivity extends SwipeBackActivity {

    /**
     * The indices follow TAB_IDS order. Index 3 (me) has no constant and is newTabFragment's
     * default.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_HOT = 1;
    public static final int TAB_LINES = 2;

    private static final String APP_CODE = "ysdq";
    /**
     * This order defines each tab's index and its fragment tag.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_hot, R.id.tab_lines, R.id.tab_me};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    private final View[] mTabViews = new View[TAB_IDS.length];
    /**
     * -1 means no tab shown yet. The first selectTab is therefore never taken as a reselect, and
     * no previous fragment loses its hint.
     */
    private int mCurrentTab = -1;
    private BroadcastReceiver mNetworkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_tab;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With swipe-back off, leaving this screen goes through onBackPressed's confirmation.
        setSwipeBackEnable(false);
        initTabs();
        // initTabs must run first, because selectTab reads mFragments and mTabViews.
        selectTab(TAB_HOME);

        // observeOn runs selectTab on the main thread, whichever thread posted the event.
        subscriptions.add(RxBus.getInstance().toObservable(IconClickEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IconClickEvent>() {
                    @Override
                    public void call(IconClickEvent event) {
                        selectTab(TAB_LINES);
                    }
                }));
        // Paired with unregisterReceiver in onDestroy. Unregistering a receiver that was never
        // registered throws.
        registerNetworkReceiver();

        // The five loads run independently, and each handles its own failure.
        loadConfig();
        loadAdSize();
        loadNotice();
        loadDaySign();
        loadImeiRecord();
    }

    // region tabs
    private void initTabs() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // After a restart the fragment manager has brought the fragments back.
            Fragment fragment = fm.findFragmentByTag(tabTag(i));
            // Reusing the restored fragment keeps a second copy from being added under the same
            // tag.
            mFragments[i] = fragment != null ? fragment : newTabFragment(i);
            final int index = i;
            mTabViews[i] = findViewById(TAB_IDS[i]);
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
    }

    /**
     * Any index other than 0–2 gives the user tab.
     */
    private static Fragment newTabFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return new HomePageFragment();
            case TAB_HOT:
                return HotFragment.newInstance();
            case TAB_LINES:
                return LinesFragment.newInstance();
            default:
                return UserFragment.newInstance();
        }
    }

    /**
     * The tag must stay the same across restarts, because initTabs finds restored fragments by it.
     */
    private static String tabTag(int index) {
        return "home_tab_" + index;
    }

    /**
     * Shows the tab's fragment and hides the others. The fragments load when they become visible
     * (setUserVisibleHint), so each loads on its first showing.
     */
    void selectTab(int index) {
        // Reselecting posts the event and runs no transaction.
        if (index == mCurrentTab) {
            RxBus.getInstance().post(new HomeFragmentTopEvent(index));
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                // A fragment is added on its first showing only. After that it is shown or hidden,
                // so its views and state are kept.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.home_tab_content, fragment, tabTag(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            mTabViews[i].setSelected(i == index);
        }
        // Committed synchronously, so isAdded is already true on the next call. It is allowed
        // after state saving, so a late tab change still runs, though it may not survive a
        // restore.
        transaction.commitNowAllowingStateLoss();
        // The old tab loses its hint before the new tab gains it.
        if (mCurrentTab >= 0) {
            mFragments[mCurrentTab].setUserVisibleHint(false);
        }
        mFragments[index].setUserVisibleHint(true);
        mCurrentTab = index;
    }
    // endregion

    // region network state
    private void registerNetworkReceiver() {
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Posted on every connectivity broadcast, even when the state has not changed.
                RxBus.getInstance().post(getNetworkState(context));
            }
        };
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * state: -1 no network, 1 wifi, 0 any other network.
     */
    static StateHolder getNetworkState(Context context) {
        String type = CommonUtils.getNetworkType(context);
        StateHolder holder = new StateHolder();
        // Any type other than "none" or "wifi", such as mobile, gives 0.
        holder.state = "none".equals(type) ? -1 : "wifi".equals(type) ? 1 : 0;
        return holder;
    }
    // endregion

    // region config
    private void loadConfig() {
        ApiFactory.getHomeApi().getConfigKeys()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeTabConfigAction.create(this), HomeTabStartErrorAction.getInstance());
    }

    /**
     * Keeps each key/value pair of the config as a setting (total_leku_ad among them), and has the
     * JS bundle and the parser plugin fetched again when their version changed (the bundle also
     * when there is none yet). The hot tab rebuilds its titles afterwards.
     */
    void saveConfig(ConfigEntity config) {
        // With any reCode other than "0", old settings are kept and no TabsChangedEvent is posted.
        if (!"0".equals(config.reCode)) {
            return;
        }
        if (CollectionUtils.isNotEmpty(config.data)) {
            for (ConfigEntity.DataBean pair : config.data) {
                if (!TextUtils.isEmpty(pair.lekukey)) {
                    // A null value is stored as "", so it overwrites the old value. Pairs with an
                    // empty key are skipped.
                    PreferenceUtils.put(pair.lekukey, pair.lekuvalue == null ? "" : pair.lekuvalue);
                }
            }
        }
        // isNewVersion must stay first: it always stores the version, and behind || it would be
        // skipped when the bundle is empty. Example: stored "3", server "3", empty bundle: fetch
        // anyway, and "3" stays stored.
        if (config.js != null && (isNewVersion("js_version", config.js.js_vernum) || TextUtils.isEmpty(MyApp.jsBundle))) {
            ResourceUpdater.updateJsBundle();
        }
        // The plugin's version comes from jdkinfo.js_vernum and is kept under dex_version.
        if (config.jdkinfo != null && isNewVersion("dex_version", config.jdkinfo.js_vernum)) {
            ResourceUpdater.updateDexPlugin();
        }
        // Posted after the settings are written, so the hot tab reads the new values.
        RxBus.getInstance().post(new TabsChangedEvent());
    }

    /**
     * Keeps version under key and tells whether it differs from the one kept before.
     */
    private static boolean isNewVersion(String key, String version) {
        // A null version is kept as "". Null after null, or after "", counts as unchanged.
        String value = version == null ? "" : version;
        boolean changed = !value.equals(PreferenceUtils.get(key, ""));
        PreferenceUtils.put(key, value);
        return changed;
    }

    static void onConfigError(Throwable throwable) {
        throwable.printStackTrace();
    }
    // endregion

    // region ads
    /**
     * Keeps the platform weights of each ad position under adSizeList (AdManager2 reads them),
     * then preloads the SDK ads.
     */
    private void loadAdSize() {
        // The ad preload runs after success and failure alike. After a failure, or a busCode other
        // than "0", it uses the weights kept before.
        ApiFactory.getAdApi().getAdSize(ApiFactory.getSignature(), APP_CODE)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdSizeEntity>() {
                    @Override
                    public void call(AdSizeEntity entity) {
                        if ("0".equals(entity.busCode) && entity.sizeList != null) {
                            // sizeList is stored as Gson JSON. Whatever reads adSizeList must
                            // parse this same shape.
                            PreferenceUtils.put("adSizeList", new Gson().toJson(entity.sizeList));
                        }
                        AdManager2.fetchAd();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        AdManager2.fetchAd();
                    }
                });
    }
    // endregion

    // region notice
    private void loadNotice() {
        ApiFactory.getImeiApi().getNotice(ApiFactory.getSignature())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeTabNoticeAction.create(this), HomeTabErrorHandler.create(this));
    }

    /**
     * Shows the notice picture at most popupNum times (0: every start); with isClose 1, once it
     * was closed it is not shown again. A tap opens clickUrl (clickType 4 in the browser).
     */
    void showNotice(NoticeEntity entity) {
        // Nothing is shown without busCode "0" and a picture.
        if (!"0".equals(entity.busCode) || entity.notice == null || TextUtils.isEmpty(entity.notice.showImg)) {
            return;
        }
        final NoticeEntity.NoticeBean notice = entity.notice;
        // A new picture resets the count and the closed flag, so each new notice starts with none
        // of the old one's showings counted.
        if (!TextUtils.equals(notice.showImg, (String) PreferenceUtils.get("notice_img", ""))) {
            PreferenceUtils.put("notice_img", notice.showImg);
            PreferenceUtils.put("notice_show_count", 0);
            PreferenceUtils.put("notice_closed", false);
        }
        int shown = (int) PreferenceUtils.get("notice_show_count", 0);
        // The closed flag only counts when isClose is 1. Otherwise closing does not stop later
        // showings.
        if (notice.isClose == 1 && (boolean) PreferenceUtils.get("notice_closed", false)) {
            return;
        }
        // Example: with popupNum 3, counts 0, 1 and 2 show it and count 3 stops it. Zero or less
        // means no limit.
        if (notice.popupNum > 0 && shown >= notice.popupNum) {
            return;
        }
        // The count rises before the dialog is built. It still rises when showPictureDialog skips
        // a finishing activity.
        PreferenceUtils.put("notice_show_count", shown + 1);
        showPictureDialog(notice.showImg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without clickUrl, a tap only closes the dialog, since dismiss runs first.
                if (TextUtils.isEmpty(notice.clickUrl)) {
                    return;
                }
                if (notice.clickType == 4) {
                    CommonUtils.openBrowser(HomeTabActivity.this, notice.clickUrl);
                } else {
                    WebViewActivity.start(HomeTabActivity.this, notice.clickUrl);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                PreferenceUtils.put("notice_closed", true);
            }
        });
    }

    void onNoticeError(Throwable throwable) {
        throwable.printStackTrace();
    }
    // endregion

    // region day card
    /**
     * The day card (签到) is shown once a day; a tap routes it like the card's clicktype says.
     */
    private void loadDaySign() {
        // Any difference from the stored date string counts as a new day. The date is stored only
        // after a usable card arrives, so a failed load is retried on the next start.
        final String today = CommonUtils.formatDate(System.currentTimeMillis());
        if (today.equals(PreferenceUtils.get("day_sign_date", ""))) {
            return;
        }
        ApiFactory.getHomeApi().getDaySign()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DaySignEntity>() {
                    @Override
                    public void call(DaySignEntity entity) {
                        if (!"0".equals(entity.reCode) || CollectionUtils.isEmpty(entity.data)) {
                            return;
                        }
                        // Only the first card is used.
                        final DaySignEntity.DataBean card = entity.data.get(0);
                        PreferenceUtils.put("day_sign_date", today);
                        showPictureDialog(card.image, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DaySignEntity.DataBean.onClick(HomeTabActivity.this, card);
                            }
                        }, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    // endregion

    /**
     * A picture in a dialog with a close button. A tap on the picture runs onPictureClick and
     * closes the dialog; onClosed runs when the close button is pressed.
     */
    private void showPictureDialog(String imageUrl, final View.OnClickListener onPictureClick, final Runnable onClosed) {
        // A result may arrive while the activity is finishing. No dialog is shown then.
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        ImageView image = (ImageView) dialog.findViewById(R.id.notice_image);
        TextView close = (TextView) dialog.findViewById(R.id.notice_close);
        GlideUtils.loadImage(image, imageUrl);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is gone before any page it opens.
                dialog.dismiss();
                onPictureClick.onClick(v);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the close button runs onClosed. A picture tap, back or an outside touch
                // never sets notice_closed.
                if (onClosed != null) {
                    onClosed.run();
                }
            }
        });
        dialog.show();
    }

    // region IMEI record
    private void loadImeiRecord() {
        ApiFactory.getImeiApi().getImeiRecord(ApiFactory.getSignature(), APP_CODE)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomeTabImeAction.getInstance(), HomeTabErrorAction.getInstance());
    }

    /**
     * The record id goes under user_info_line_data, which the detail page's QR code appends.
     */
    static void saveUserLine(ImeEntity entity) {
        // Kept only for busCode "0" with an id. Otherwise the earlier value stays.
        if ("0".equals(entity.busCode) && entity.id != null) {
            PreferenceUtils.put("user_info_line_data", entity.id);
        }
    }

    static void onUserInfoError(Throwable throwable) {
        throwable.printStackTrace();
    }
    // endregion

    // region exit
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back leaves only through the "退出" action.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定退出" + getString(R.string.app_name) + "吗？")
                .addAction("取消", HomeTabDialogCallback.getInstance())
                .addAction("退出", HomeTabDialogListener.create(this))
                .show();
    }

    static void dismissDialog(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }

    void onExitConfirmed(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Closes this screen; nothing else is torn down here beyond onDestroy.
        finish();
    }
    // endregion

    @Override
    protected void onDestroy() {
        // Pairs with registerNetworkReceiver in initData. The ads prepared by AdManager2 are
        // released together with this screen.
        unregisterReceiver(mNetworkReceiver);
        AdManager2.release();
        super.onDestroy();
    }
}
