/*
 * Base for sections whose views come from layout resource IDs. Each constructor stores IDs and
 * turns on hasHeader or hasFooter in Section, chaining so that the three-argument form also sets
 * content and header. The loading and failed hooks are final, so subclasses keep Section's
 * defaults.
 */
package com.evrovex.aikan.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Section built from layout IDs for its content and, optionally, its header and footer.
 */

public abstract class LayoutSection extends Section {

    public LayoutSection(int contentResourceId) {
        super();

        this.contentLayoutId = contentResourceId;
    }

    /**
     * Header ID comes first; HotBannerSection passes its banner layout here.
     */
    public LayoutSection(int headerResourceId, int contentResourceId) {
        this(contentResourceId);
        this.headerLayoutId = headerResourceId;
        this.hasHeader = true;
    }

    /**
     * Footer ID sits in the middle, before the content ID.
     */
    public LayoutSection(int headerResourceId, int footerResourceId, int contentResourceId) {
        this(headerResourceId, contentResourceId);
        this.footerLayoutId = footerResourceId;
        this.hasFooter = true;
    }

    @Override
    public final RecyclerView.ViewHolder createFailedViewHolder(View view) {
        return super.createFailedViewHolder(view);
    }

    @Override
    public final void bindFailed(RecyclerView.ViewHolder holder) {
        super.bindFailed(holder);
    }

    @Override
    public final RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return super.createLoadingViewHolder(view);
    }

    @Override
    public final void bindLoading(RecyclerView.ViewHolder holder) {
        super.bindLoading(holder);
    }
}
