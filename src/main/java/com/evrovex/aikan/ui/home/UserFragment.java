/*
 * Drives the personal center screen: it shows the stored user's name and avatar, and routes taps
 * on its rows to other screens, dialogs, the feedback page, the app market or the Beta update
 * check. initViews binds the views, hides the title and moves the first list when not in full
 * mode, and fills in the user info. It then binds the click handlers and subscribes to UserProfile
 * events. User state is reread from PreferenceUtils on each refreshUserInfo, and logout posts a
 * UserProfile on RxBus whose delivery through LoginEventAction calls refreshUserInfo again.
 * onClick dispatches every bound view by its id.
 */
package com.evrovex.aikan.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.download.MyDownloadActivity;
import com.evrovex.aikan.entity.Account;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.ui.activity.FavActivity;
import com.evrovex.aikan.ui.activity.PlayRecordActivity;
import com.evrovex.aikan.ui.activity.SettingActivity;
import com.evrovex.aikan.ui.activity.login.LekuLoginActivity;
import com.evrovex.aikan.ui.activity.login.UpdateUserInfoActivity;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.DeviceInfo;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.webView.WebViewActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.beta.Beta;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 个人中心
 */
public class UserFragment extends BaseFragment2 implements View.OnClickListener {

    private RelativeLayout disclaimerLayout;
    //登出
    private RelativeLayout loginOutLayout;
    //设置
    private RelativeLayout settingLayout;
    //头像
    private ImageView userImage;
    //用户名
    private TextView userName;
    //观看记录
    private LinearLayout recordLayout;
    //我的收藏
    private LinearLayout collectionLayout;
    //下载内容
    private LinearLayout downloadLayout;
    //好评鼓励
    private RelativeLayout goodCommentLayout;
    //帮忙反馈
    private RelativeLayout helpLayout;
    //广告联系
    private RelativeLayout adLayout;
    //检查更新
    private RelativeLayout checkUpdateLayout;

    private LinearLayout titleLayout, firstListLayout;

    private ImageView blurImage;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_user;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        disclaimerLayout = (RelativeLayout) mContentView.findViewById(R.id.disclaimerLL);
        loginOutLayout = (RelativeLayout) mContentView.findViewById(R.id.login_outLL);
        settingLayout = (RelativeLayout) mContentView.findViewById(R.id.settingLL);
        userImage = (ImageView) mContentView.findViewById(R.id.userImage);
        userName = (TextView) mContentView.findViewById(R.id.user_name);
        recordLayout = (LinearLayout) mContentView.findViewById(R.id.recordLL);
        collectionLayout = (LinearLayout) mContentView.findViewById(R.id.collectionLL);
        blurImage = (ImageView) mContentView.findViewById(R.id.blur_image);
        downloadLayout = (LinearLayout) mContentView.findViewById(R.id.downloadLL);
        goodCommentLayout = (RelativeLayout) mContentView.findViewById(R.id.good_commendLL);
        helpLayout = (RelativeLayout) mContentView.findViewById(R.id.helpLL);
        adLayout = (RelativeLayout) mContentView.findViewById(R.id.ad_LL);
        checkUpdateLayout = (RelativeLayout) mContentView.findViewById(R.id.check_updateLL);

        titleLayout = (LinearLayout)mContentView.findViewById(R.id.mTitleLL);
        firstListLayout = (LinearLayout)mContentView.findViewById(R.id.firstListLL);

        // Outside full mode the title row is gone, so the first list gets 13dp side margins, a
        // 150dp top margin and no bottom margin, each converted to pixels by dip2px.
        if (!CommonUtils.isFullMode()) {
            titleLayout.setVisibility(View.GONE);
            setViewMargins(firstListLayout,DensityUtils.dip2px(13.0F),DensityUtils.dip2px(150.0F),DensityUtils.dip2px(13.0F),DensityUtils.dip2px(0.0F));
        }

        // Runs before the listeners and the event subscription, so the stored login state is shown
        // before any event arrives.
        refreshUserInfo();

        bindClickListeners();
        subscribeLoginEvent();
    }

    /**
     * Applies pixel margins only when the view's layout params support margins; other params are
     * left as they are. requestLayout is needed for the new margins to take effect.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Empty, so this screen does not depend on the lazy-load visibility flags; all content is set
     * up in initViews.
     */
    @Override
    protected void lazyLoad() {
    }

    private void subscribeLoginEvent() {
        // Kept in mSubscriptions and bound to the lifecycle; it observes on the main thread
        // because the handler updates views and events may be posted from any thread.
        mSubscriptions.add(
                RxBus.getInstance().toObservable(UserProfile.class)
                        .compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LoginEventAction.of(this))
        );
    }

    /**
     * The event's contents are not read: any UserProfile, including the false one posted by
     * logout, triggers a reread of the stored user.
     */
    final void onLoginEvent(UserProfile userProfile) {
        Log.d("this","event = " + PreferenceUtils.getUserName());
        refreshUserInfo();
    }

    private void bindClickListeners() {
        disclaimerLayout.setOnClickListener(this);
        loginOutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        userImage.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        goodCommentLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        adLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
    }

    public static Fragment newInstance() {
        // The arguments are an empty Bundle, and this class reads none of them.
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showDisclaimer() {
        // Inflated without a parent because the view becomes the dialog's content through setView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.copyright, null, false);
        WebView webView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if(CommonUtils.isFullMode()){
            webView.loadUrl("file:///android_asset/html/copyright.html");
        }else{
            webView.loadUrl("file:///android_asset/html/sh_copyright.html");
        }

        // Does nothing; AlertDialog closes itself after the positive button's listener runs.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("免责声明")
                .setPositiveButton("知道了", listener);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openFeedback() {
        // Collects device details for the feedback screen: region, network type, package name,
        // device hash, the proxy, emulator, root and SIM checks, and the user id.
        JSONObject extInfo = new JSONObject();
        try {
            // The region is "province-city" only when both parts are non-empty, so a province P
            // and a city C give "P-C"; otherwise a fixed placeholder is stored.
            if (!TextUtils.isEmpty(CommonUtils.getProvince())
                    && !TextUtils.isEmpty(CommonUtils.getCity())) {
                extInfo.put("地区", CommonUtils.getProvince() + "-" + CommonUtils.getCity());
            } else {
                extInfo.put("地区", "未获取到");
            }
            extInfo.put("网络", CommonUtils.getNetworkType(mActivity));
            extInfo.put("包名", mActivity.getPackageName());
            extInfo.put("ime", CommonUtils.getDeviceHash());
            extInfo.put("是否开代理", DeviceInfo.isProxySet() ? "是" : "否");
            extInfo.put("是否用模拟器", DeviceInfo.isEmulator() ? "是" : "否");
            extInfo.put("是否root", DeviceInfo.isRoot() ? "是" : "否");
            extInfo.put("是否装sim卡", DeviceInfo.hasSimCard() ? "是" : "否");
            extInfo.put("userid", PreferenceUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(extInfo);
        FeedbackAPI.openFeedbackActivity();//启动反馈界面
    }

    private void openMarket() {
        try {
            // Builds a market URI for this app's package; if no app handles it, startActivity
            // throws and the catch shows the jump_market_fail string instead.
            String marketUrl = "market://details?id=" + MyApp.getInstance().getPackageName();
            Intent launchIntent = new Intent(Intent.ACTION_VIEW);
            launchIntent.setData(Uri.parse(marketUrl));
            startActivity(launchIntent);
        } catch (Exception e) {
            ToastUtils.showToast(this.getString(R.string.jump_market_fail));
        }
    }

    private void logout() {
        // Clears the account first, then posts UserProfile(false), which this fragment receives in
        // onLoginEvent to reset the name and avatar.
        Account.loginOut();
        ToastUtils.showToast("您已退出登录");
        RxBus.getInstance().post(new UserProfile(false));
    }

    private void loginOut() {
        // Confirmation dialog: cancel only dismisses it, while confirm dismisses it and then calls
        // logout.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示")
                .setMessage("确定退出登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                logout();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_LL:
                // Opens a fixed web address with query parameters in WebViewActivity.
                String url = "https://activity.yuyiya.com/activity/index?id=3216&slotId=2931&login=normal&appKey=YOUR_APP_KEY&deviceId=ff2d2f4d-cb83-4d53-b55c-00dcd819926a&dsm=1.2931.0.0&tenter=SOW&tck_rid_6c8=0a1b0231j811dorv-231886231&tck_loc_c5d=tactivity-3216&dcm=401.2931.0.0&";
                WebViewActivity.start(getActivity(),url);
                break;
            case R.id.check_updateLL:
                Beta.checkUpgrade();
                break;
            case R.id.collectionLL:
                startActivity(new Intent(mActivity, FavActivity.class));
                break;
            case R.id.disclaimerLL:
                showDisclaimer();
                break;
            case R.id.downloadLL:
                startActivity(new Intent(mActivity, MyDownloadActivity.class));
                break;
            case R.id.good_commendLL:
                openMarket();
                break;
            case R.id.helpLL:
                openFeedback();
                break;
            case R.id.login_outLL:
                // TextUtils.isEmpty treats a null user id as logged out as well, so only a
                // non-empty id reaches the confirmation dialog.
                if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
                    ToastUtils.showToast("您还没有登录");
                } else {
                    loginOut();
                    // Runs right after the dialog is shown, before any choice is made; the reset
                    // after a confirmed logout comes through the UserProfile event.
                    refreshUserInfo();
                }
                break;
            case R.id.recordLL:
                startActivity(new Intent(mActivity, PlayRecordActivity.class));
                break;
            case R.id.settingLL:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.userImage:
                // Logged-in users go to profile editing, and everyone else goes to the login
                // screen.
                if (CommonUtils.isLoggedIn()) {
                    startActivity(new Intent(mActivity, UpdateUserInfoActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LekuLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("ResourceType")
    private void refreshUserInfo() {
        // An empty or null user id shows the logged-out label with the bundled avatar and
        // background drawables. Otherwise the stored name is shown, and the stored icon URL is
        // drawn both as the circle avatar and as the blurred background.
        if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
            userName.setText("未登录");
            GlideUtils.loadCircleResource(mActivity, userImage, R.drawable.new_avatar);
            GlideUtils.loadResourceCenterCrop(mActivity, blurImage,R.drawable.new_my_bg);
        } else {
            userName.setText(PreferenceUtils.getUserName());
            GlideUtils.loadCircleImage(getContext(), userImage, PreferenceUtils.getUserIcon());
            GlideUtils.loadBlur(getContext(), PreferenceUtils.getUserIcon(), blurImage);
        }
    }
}
