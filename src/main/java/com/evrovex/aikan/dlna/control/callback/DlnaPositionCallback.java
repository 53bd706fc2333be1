package com.evrovex.aikan.dlna.control.callback;

import com.evrovex.aikan.dlna.entity.DlnaActionResult;

/**
 * Answer to a position request: onPositionReceived gets a DlnaPositionResult, before onSuccess.
 */
public interface DlnaPositionCallback extends DlnaActionCallback {
    /**
     * Cast the result to DlnaPositionResult to read the renderer's position.
     */
    void onPositionReceived(DlnaActionResult result);
}
