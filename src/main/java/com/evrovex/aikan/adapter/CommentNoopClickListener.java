/*
 * Shared, stateless click listener whose onClick only passes the clicked view to
 * CommentAdapter.doNothing; getInstance always returns the same instance.
 */
package com.evrovex.aikan.adapter;

import android.view.View;

final class CommentNoopClickListener implements View.OnClickListener {

    private static final CommentNoopClickListener INSTANCE = new CommentNoopClickListener();

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    private CommentNoopClickListener() {
    }

    @Override
    public void onClick(View view) {
        CommentAdapter.doNothing(view);
    }
}
