package com.evrovex.aikan.ui.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.LoginManager;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Steps the account and "me" tests share: an account on the backend stand-in, a login, a tap on a labelled view. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Registers phone/password on the backend stand-in with the SMS code it sent. */
    public static void register(String phone, String password) {
        TestSupport.startBackend();
        ApiFactory.getCommunityApi().sendSms(phone).toBlocking().first();
        // The password is sent as its request signature, the same form the login map below sends.
        String reCode = ApiFactory.getCommunityApi().register(phone, CommonUtils.buildRequestSignature(password),
                BackendServer.smsCode(phone)).toBlocking().first().reCode;
        // reCode "0" means success; anything else fails with the phone in the message.
        assertTrue("register " + phone, "0".equals(reCode));
    }

    /** Registers and logs in through LoginManager, as the login screen does; answers the user id. */
    public static String registerAndLogin(String phone, String password) {
        register(phone, password);
        Map<String, String> map = new HashMap<>();
        map.put("loginid", phone);
        map.put("pwd", CommonUtils.buildRequestSignature(password));
        map.put("type", "phone");
        new LoginManager(null).login(map);
        // The login answers asynchronously, and a stored user id is the sign it has finished.
        assertTrue(TestSupport.waitUntil(() -> !PreferenceUtils.getUserId().isEmpty()));
        return PreferenceUtils.getUserId();
    }

    /** Logged in on this device as userId, as the prefs hold it after a login (no request). */
    public static void loggedInAs(String userId) {
        // Sets only the two prefs a login leaves, sending nothing to the backend.
        PreferenceUtils.put("is_login", true);
        PreferenceUtils.put("userid", userId);
    }

    /** Clicks the first view under root whose text is label. */
    public static void click(View root, String label) {
        View v = find(root, label);
        assertTrue("no view labelled " + label, v != null);
        tap(v);
    }

    /**
     * Searches depth-first with the root before its children, so the first match in child order
     * wins. Answers null if none matches.
     */
    public static View find(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tabbed home with its "me" tab shown. */
    public static HomeTabActivity openMeTab() {
        TestSupport.startBackend();
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        home.findViewById(R.id.tab_me).performClick();
        return home;
    }

    /**
     * A user's tap: the click, then the main looper runs (ButterKnife's click listeners take no
     * second click until their re-enable message has run).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and answers the activity it started (null if none). */
    public static Intent started(Activity activity, View view) {
        // Drains intents queued earlier, so the answer belongs to this tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what was started before
        }
        tap(view);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The newest showing dialog that holds a view with this text. */
    public static Dialog dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, skipping those no longer showing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }
}
