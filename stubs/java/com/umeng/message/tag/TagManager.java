package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

/**
 * Stand-in for the umeng push SDK (not served by any registry): there is no push service, so it
 * answers each tag change at once with success.
 */
public class TagManager implements ITagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result());
        }
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result());
        }
    }
}
