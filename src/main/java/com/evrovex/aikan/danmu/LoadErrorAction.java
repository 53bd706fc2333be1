/*
 * Forwards an error from a part request to its DanmuHandler, which prints it and stops the danmaku
 * view.
 */
package com.evrovex.aikan.danmu;

import rx.functions.Action1;

/* package */
final class LoadErrorAction implements Action1<Throwable> {

    private final DanmuHandler handler;

    private LoadErrorAction(DanmuHandler handler) {
        this.handler = handler;
    }

    public static Action1<Throwable> create(DanmuHandler handler) {
        return new LoadErrorAction((handler));
    }

    @Override
    public void call(Throwable error) {
        handler.onLoadError(error);
    }
}
