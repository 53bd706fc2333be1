/*
 * Bus subscriber that forwards each TypeHolder event to CommentAdapter2.onReplyEvent, which adds
 * or removes one reply on the pending comment.
 */
package com.evrovex.aikan.adapter;

import com.evrovex.aikan.event.TypeHolder;

import rx.functions.Action1;

final class ReplyEventSubscriber implements Action1 {
    private final CommentAdapter2 adapter;

    private ReplyEventSubscriber(CommentAdapter2 adapter) {
        this.adapter = adapter;
    }

    public static Action1 create(CommentAdapter2 adapter) {
        return new ReplyEventSubscriber(adapter);
    }

    @Override
    public void call(Object o) {
        adapter.onReplyEvent((TypeHolder) o);
    }
}
