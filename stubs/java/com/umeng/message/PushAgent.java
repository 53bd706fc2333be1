package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

/**
 * Stand-in for the umeng push SDK (not served by any registry): there is no push service, so a
 * registration fails at once (no device token); tags go to a local TagManager.
 */
public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "no push service");
        }
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
