package com.evrovex.aikan.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holders the sections fall back to when they do not make their own.
 */
final class ViewHolderFactory {

    /**
     * Never instantiated; the class only holds the fallback holder.
     */
    private ViewHolderFactory() {
    }

    /**
     * A holder that only keeps its view; nothing is bound to it.
     */
    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
