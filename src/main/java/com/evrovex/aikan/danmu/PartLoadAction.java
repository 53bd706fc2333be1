/*
 * Carries the part number chosen in loadPart, so that when the XML reply arrives on the main
 * thread, onPartLoaded receives both together.
 */
package com.evrovex.aikan.danmu;

import rx.functions.Action1;

/* package */
final class PartLoadAction implements Action1<String> {

    private final DanmuHandler handler;
    private final int partNumber;

    private PartLoadAction(DanmuHandler handler, int partNumber) {
        this.handler = handler;
        this.partNumber = partNumber;
    }

    public static Action1<String> create(DanmuHandler handler, int partNumber) {
        return new PartLoadAction(handler, partNumber);
    }

    @Override
    public void call(String xml) {
        handler.onPartLoaded(partNumber, xml);
    }
}
