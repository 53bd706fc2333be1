/*
 * Base state for one block of rows in a sectioned list. loadState decides what the block shows: a
 * single loading row, getContentCount content rows, or a single failed row, with header and footer
 * rows added when their flags are set. bindViewHolder and getItemCount2 both switch on it, so
 * binding and counting agree. Subclasses supply the content holders and binding, and may override
 * the header, footer, loading and failed hooks, whose defaults make a
 * ViewHolderFactory.DefaultViewHolder and bind nothing.
 */
package com.evrovex.aikan.adapter.sectioned;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * hasHeader 控制是否显示Header
 * hasFooter 控制是否显示Footer
 *
 * loadState 控制数据加载状态
 * LOADING 数据加载中
 * LOADED 数据已加载完毕
 * FAILED 数据加载失败
 *
 * getContentCount 数据总量
 * bindItem 数据内容绑定
 */
public abstract class Section {
    /**
     * Starts as LOADED, so a new section counts and binds its content rows right away.
     */
    private LoadState loadState = LoadState.LOADED;
    boolean visible = true;
    boolean hasHeader = false;
    boolean hasFooter = false;

    /**
     * Boxed so they can stay null when the section has no header or footer.
     */
    Integer headerLayoutId;
    Integer footerLayoutId;
    int contentLayoutId;
    private Integer loadingLayoutId;
    private Integer failedLayoutId;

    Section() {
    }

    public enum LoadState {
        LOADING, LOADED, FAILED
    }

    public final LoadState getLoadState() {
        return loadState;
    }

    public final boolean isVisible() {
        return visible;
    }


    public final boolean hasHeader() {
        return hasHeader;
    }

    public final boolean hasFooter() {
        return hasFooter;
    }

    public final Integer getHeaderLayoutId() {
        return headerLayoutId;
    }

    public final Integer getFooterLayoutId() {
        return footerLayoutId;
    }

    public final int getContentLayoutId() {
        return contentLayoutId;
    }

    public final Integer getLoadingLayoutId() {
        return loadingLayoutId;
    }

    public final Integer getFailedLayoutId() {
        return failedLayoutId;
    }

    /**
     * Only the LOADED branch uses position; loading and failed rows ignore it.
     */
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (loadState) {
            case LOADING:
                bindLoading(holder);
                break;
            case LOADED:
                bindItem(holder, position);
                break;
            case FAILED:
                bindFailed(holder);
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
    }

    /**
     * Example: LOADED with 3 content rows plus a header and footer gives 3 + 1 + 1 = 5; LOADING
     * with only a header gives 1 + 1 = 2.
     */
    public final int getItemCount2() {
        int count = 0;
        switch (loadState) {
            case LOADING:
                count += 1;
                break;
            case LOADED:
                count += getContentCount();
                break;
            case FAILED:
                count += 1;
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }

        count = count + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
        return count;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new ViewHolderFactory.DefaultViewHolder(view);
    }

    public void bindHeader(RecyclerView.ViewHolder holder) {

    }

    public RecyclerView.ViewHolder createFooterViewHolder(View view) {
        return new ViewHolderFactory.DefaultViewHolder(view);
    }

    public void bindFooter(RecyclerView.ViewHolder holder) {

    }

    public RecyclerView.ViewHolder createLoadingViewHolder(View view) {
        return new ViewHolderFactory.DefaultViewHolder(view);
    }

    public void bindLoading(RecyclerView.ViewHolder holder) {

    }

    public abstract RecyclerView.ViewHolder createContentViewHolder(View view);

    /**
     * bindViewHolder calls this only in the LOADED state.
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    /**
     * Read only in the LOADED state; zero leaves just the header and footer rows.
     */
    public abstract int getContentCount();

    public RecyclerView.ViewHolder createFailedViewHolder(View view) {
        return new ViewHolderFactory.DefaultViewHolder(view);
    }

    public void bindFailed(RecyclerView.ViewHolder holder){

    }
}
