/*
 * Settings screen that shows and edits stored preferences. initData fills the rows from
 * PreferenceUtils, and onClick sends each bound row tap to a dialog, a toggle or a hidden tap
 * counter. The two definition rows share one picker, and the chosen label text is what gets
 * stored, so initData can show it again without mapping. Logging out needs a confirmation dialog
 * before Account.loginOut runs and a UserProfile(false) event is posted on RxBus. The version and
 * about rows shift the same clickTimestamps array, so taps on either row count toward one five-tap
 * window.
 */
package com.evrovex.aikan.ui.activity;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.Account;
import com.evrovex.aikan.event.UserProfile;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.RxBus;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.swipBack.app.SwipeBackActivity;

public class SettingActivity extends SwipeBackActivity {

    @BindView(R.id.tv_title_bar_name) TextView mTitleView;
    @BindView(R.id.allow_mobile_checbox) CheckBox mChecbox;
    @BindView(R.id.allow_max_download_count) TextView mDownloadCount;
    @BindView(R.id.setting_download_definition) TextView mDownloadDefinition;
    @BindView(R.id.setting_app_version) TextView mAppVersion;
    @BindView(R.id.setting_scale_text) TextView mScaleText;
    @BindView(R.id.setting_play_definition) TextView mPlayDefinition;
    /**
     * Holds the five most recent tap times in SystemClock.uptimeMillis units, oldest at index 0.
     * It starts as zeros, and a zero slot passes the 500 ms check only while uptime is at most 500
     * ms.
     */
    long[] clickTimestamps = new long[5];

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText("设置");
        mAppVersion.setText(CommonUtils.getVersionName(this));
        // PreferenceUtils.get returns Object, so each value is cast to String. The pickers in this
        // class store Strings under these keys, so the casts hold for anything they wrote.
        String playDefinition = (String)PreferenceUtils.get("default_play_definition", "高清");

        String downloadDefinition = (String)PreferenceUtils.get("default_download_definition", "高清");

        String count = (String)PreferenceUtils.get("max_download_count", "3");
        mDownloadCount.setText(count);
        mPlayDefinition.setText(playDefinition);
        mDownloadDefinition.setText(downloadDefinition);
        // The checkbox state comes from CommonUtils.isMobileDownloadEnabled, the same source that
        // the toggle in onClick inverts.
        boolean isDownloadOnMobileEnable = CommonUtils.isMobileDownloadEnabled();
        mChecbox.setChecked(isDownloadOnMobileEnable);
    }

    @OnClick({R.id.setting_app_version,
            R.id.play_definition_layout,
            R.id.max_download_layout,
            R.id.download_definition_layout,
            R.id.iv_title_bar_left_arrow,
            R.id.allow_mobile_download_layout,
            R.id.setting_scale,
            R.id.setting_version,
            R.id.setting_login_out,
            R.id.setting_about})
    public void onClick(View view) {
        // An id gets a reaction only if it is in both the @OnClick list above and this switch,
        // because the generated binding attaches listeners only to the listed views.
        switch (view.getId()) {
            case R.id.iv_title_bar_left_arrow:
                finish();
                break;
            case R.id.play_definition_layout:
                showDefinitionDialog(false);
                break;
            case R.id.download_definition_layout:
                showDefinitionDialog(true);
                break;
            case R.id.allow_mobile_download_layout:
                // The new state is the inverse of what CommonUtils reports, not of the checkbox.
                // That inverse is written to both the checkbox and the enable_mobile_download
                // preference.
                boolean isDownloadOnMobileEnable = CommonUtils.isMobileDownloadEnabled();
                mChecbox.setChecked(!isDownloadOnMobileEnable);
                PreferenceUtils.put("enable_mobile_download", !isDownloadOnMobileEnable);
                break;
            case R.id.max_download_layout:
                showMaxDownloadDialog();
                break;
            case R.id.setting_scale:
                break;
            case R.id.setting_version:
                // The hidden counter runs only when the channel equals "umeng". Calling equals on
                // the literal keeps a null channel from throwing.
                if ("umeng".equals(CommonUtils.getUmengChannel())) {
                    onHoneyTriggered();
                }
                break;
            case R.id.setting_app_version:
                if ("umeng".equals(CommonUtils.getUmengChannel())) {
                    copyDeviceToken();
                }
                break;
            case R.id.setting_login_out:
                // TextUtils.isEmpty treats both a null id and an empty id as logged out, so the
                // dialog appears only when a user id is stored.
                if (TextUtils.isEmpty(PreferenceUtils.getUserId())) {
                    ToastUtils.showToast("您还没有登录");
                } else {
                    showLogoutDialog();
                }
                break;
            case R.id.setting_about:
                if ("umeng".equals(CommonUtils.getUmengChannel())) {
                    block();
                }
                break;
        }
    }

    public void copyDeviceToken() {
        // With no stored token the default empty string is copied, and the version label is
        // blanked until the screen is rebuilt.
        String token = (String) PreferenceUtils.get("device_token", "");
        mAppVersion.setText(token);
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //noinspection deprecation
        cmb.setText(token);
        Toast.makeText(this, "deviceToken_复制成功", Toast.LENGTH_LONG).show();
    }

    private void showLogoutDialog() {
        new com.qmuiteam.qmui.widget.a.a_2.e(this)
                .bI("提示")
                .e("确定退出登录吗？")
                .a("取消", new com.qmuiteam.qmui.widget.a.b_2.a_2() {
                    @Override
                    public void d(com.qmuiteam.qmui.widget.a.a_2 dialog, int index) {
                        dialog.dismiss();
                    }
                }).a("确定", new com.qmuiteam.qmui.widget.a.b_2.a_2() {
                    @Override
                    public void d(com.qmuiteam.qmui.widget.a.a_2 dialog, int index) {
                        dialog.dismiss();
                        // logout runs only from the confirm button, after the dialog is dismissed.
                        // The cancel handler above only dismisses.
                        SettingActivity.this.logout();
                    }
                })
                .kH();
    }

    private void logout() {

        Account.loginOut();

        ToastUtils.showToast("您已退出登录");
        // RxBus subscribers receive UserProfile(false) only after Account.loginOut has run.
        RxBus.getInstance().post(new UserProfile(false));
    }

    private void showMaxDownloadDialog() {
        // The counts are strings so the stored value matches the String cast in initData. which is
        // the tapped index, so which 2 stores "3".
        final String[] counts = {"1", "2", "3", "4", "5",};
        new com.qmuiteam.qmui.widget.a.a_2.d(this)
                .b(counts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDownloadCount.setText(counts[which]);
                        PreferenceUtils.put("max_download_count", counts[which]);
                        dialog.dismiss();
                    }
                })
                .kH();
    }

    // Fires when the last five taps all fell within 500 ms
    public void onHoneyTriggered() {
        // The shift drops index 0 and duplicates the last slot. For example, {100,200,300,400,500}
        // becomes {200,300,400,500,500} before the new time overwrites index 4.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // With taps at 1000, 1100, 1200, 1300 and 1400 ms, the oldest slot (1000) is at or after
        // 1400 - 500 = 900, so the branch fires. If the oldest slot were 850, it would not.
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 500)) {
            ToastUtils.showToast("honey");
            PreferenceUtils.put("honey_city", "连云港");
        }
    }

    // Fires when the last five taps all fell within 500 ms
    private void block() {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // Same test as onHoneyTriggered on the shared array, but this branch stores an empty
        // honey_city instead.
        if (clickTimestamps[0] >= (SystemClock.uptimeMillis() - 500)) {
            ToastUtils.showToast("click");
            PreferenceUtils.put("honey_city", "");
        }
    }

    private void showDefinitionDialog(final boolean download) {
        // download picks which label and preference key receive the chosen text. The stored value
        // is the label text itself.
        final String[] definitions = {"标清", "高清", "超清"};
        new com.qmuiteam.qmui.widget.a.a_2.d(this)
                .b(definitions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (download) {
                            mDownloadDefinition.setText(definitions[which]);
                            PreferenceUtils.put("default_download_definition", definitions[which]);
                        } else {
                            mPlayDefinition.setText(definitions[which]);
                            PreferenceUtils.put("default_play_definition", definitions[which]);
                        }
                        ToastUtils.showToast("你选择了 " + definitions[which]);
                        dialog.dismiss();
                    }
                })
                .kH();
    }
}
