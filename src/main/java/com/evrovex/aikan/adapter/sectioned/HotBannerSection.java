/*
 * Recycler section that shows an image carousel as its header and one empty placeholder row as its
 * content. The constructor copies each banner entry's hpic into bannerUrls, and bindHeader hands
 * those URLs and a BannerClickListener to the Banner view. A tapped index comes back through
 * onBannerClick, which picks a screen from that entry's ctype.
 */
package com.evrovex.aikan.adapter.sectioned;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrovex.aikan.R;
import com.evrovex.aikan.entity.BannerEntity;
import com.evrovex.aikan.ui.activity.HotArticleActivity;
import com.evrovex.aikan.ui.activity.HotVideoNewActivity;
import com.evrovex.aikan.ui.activity.VideoDetailActivity;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideBannerLoaderTwo;
import com.evrovex.aikan.webView.WebViewActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HotBannerSection extends LayoutSection {

    private Activity mActivity;
    private BannerEntity banner;
    /**
     * Kept in bannerList order, so a click index names the same entry in both lists.
     */
    private List<String> bannerUrls = new ArrayList<>();

    public HotBannerSection(Activity activity, BannerEntity banner) {
        super(R.layout.layout_banner_recommend, R.layout.layout_home_empty);
        mActivity = activity;
        this.banner = banner;

        // Filled once here and reused on every bindHeader; a null banner or bannerList throws
        // here.
        for (int i = 0; i < banner.bannerList.size(); i++) {
            bannerUrls.add(banner.bannerList.get(i).hpic);
        }
    }

    @Override
    public int getContentCount() {
        // One placeholder row, so in the LOADED state Section counts 1 + 1 header = 2 items.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view) {
        return new BannerViewHolder(view);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder) {
        // Expects the holder made by createHeaderViewHolder; any other type throws
        // ClassCastException.
        BannerViewHolder holder1 = (BannerViewHolder) holder;
        holder1.mBannerView.bE(5000);
        holder1.mBannerView.bF(6);
        holder1.mBannerView.a(new GlideBannerLoaderTwo()).x(bannerUrls);
        // A new listener on each bind; it holds this section, so clicks resolve against this
        // section's banner list.
        holder1.mBannerView.a(BannerClickListener.create(this));
        holder1.mBannerView.nN();
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    final void onBannerClick(int pos) {
        openBanner(banner.bannerList.get(pos).ctype, pos);
    }

    private void openBanner(int ctype, int pos) {
        // Each ctype opens a different screen with the entry's vid, except 3, which passes its
        // html; any other ctype does nothing.
        if (ctype == 2) {
            // Video details open only when this CommonUtils flag is on; otherwise a toast is
            // shown.
            if (CommonUtils.isTotalLekuPlayEnabled()) {
                VideoDetailActivity.start(mActivity, banner.bannerList.get(pos).vid);
            } else {
                ToastUtils.showToast(mActivity.getString(R.string.video_no_play_tips));
            }
        } else if (ctype == 8) {
            HotArticleActivity.start(mActivity, banner.bannerList.get(pos).vid);
        } else if (ctype == 6) {
            HotVideoNewActivity.launch(mActivity, banner.bannerList.get(pos).vid);
        } else if (ctype == 3) {
            WebViewActivity.start(mActivity, banner.bannerList.get(pos).html);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_banner)
        Banner mBannerView;

        BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
