package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the umeng push SDK (not served by any registry): keeps the device's tags in memory
 * and answers each change at once with success.
 */
public class TagManager implements ITagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(TCallBack callBack, String... newTags) {
        synchronized (tags) {
            tags.addAll(Arrays.asList(newTags));
        }
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result("ok", ""));
        }
    }

    public void deleteTags(TCallBack callBack, String... oldTags) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        if (callBack != null) {
            callBack.onMessage(true, new ITagManager.Result("ok", ""));
        }
    }
}
