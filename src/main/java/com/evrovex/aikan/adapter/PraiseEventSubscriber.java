/*
 * Bus subscriber that forwards each SelectedHolder event to CommentAdapter2.onPraiseEvent. The
 * cast holds because it is subscribed only to the SelectedHolder stream.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.event.SelectedHolder;

import rx.functions.Action1;

final class PraiseEventSubscriber implements Action1 {
    private final CommentAdapter2 adapter;

    private PraiseEventSubscriber(CommentAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(CommentAdapter2 adapter) {
        return new PraiseEventSubscriber(adapter);
    }

    @Override
    public void call(Object o) {
        adapter.onPraiseEvent((SelectedHolder) o);
    }
}
