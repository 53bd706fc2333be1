/*
 * Rx callback that casts each emitted item to CommentListEntity and hands it to the activity's
 * onCommentsLoaded, so the activity handles results without an anonymous class.
 */
package com.evrovex.aikan.ui.activity;

import com.evrovex.aikan.entity.CommentListEntity;

import rx.functions.Action1;

final class HotVideoCommentAction implements Action1 {
    private final HotVideoNewActivity mActivity;

    private HotVideoCommentAction(HotVideoNewActivity activity) {
        mActivity = activity;
    }

    public static Action1 create(HotVideoNewActivity activity) {
        return new HotVideoCommentAction(activity);
    }

    @Override
    public void call(Object o) {
        mActivity.onCommentsLoaded((CommentListEntity) o);
    }
}
