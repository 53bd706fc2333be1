/*
 * A shared single instance passes each posting reply to DanmuHandler.logMessage, which does
 * nothing with it.
 */
package com.evrovex.aikan.danmu;

import rx.functions.Action1;

/* package */
final class MessageLogAction implements Action1<String> {

    private static final MessageLogAction instance = new MessageLogAction();

    private MessageLogAction() {

    }

    public static Action1<String> getInstance() {
        return instance;
    }

    @Override
    public void call(String message) {
        DanmuHandler.logMessage(message);
    }
}
