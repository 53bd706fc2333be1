package com.evrovex.aikan.dlna.control.callback;

import com.evrovex.aikan.dlna.entity.DlnaActionResult;

/**
 * Answer to one action sent to the renderer. Called on the thread that sent the action.
 */
public interface DlnaActionCallback {
    /**
     * On success the result holds only the invocation.
     */
    void onSuccess(DlnaActionResult result);

    /**
     * On failure the result also holds the UPnP response and its message.
     */
    void onFailure(DlnaActionResult result);
}
