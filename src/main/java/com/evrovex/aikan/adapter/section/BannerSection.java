/*
 * Builds a home-page carousel section. The constructor collects each card item's image URL in
 * order and may splice one ad image into that list. bindItem feeds the list to the Banner and maps
 * each tap back to either the ad or the matching card item. Below the carousel it shows a
 * horizontal row of category icons from iconList, or hides that row when the list is empty. The
 * ad's click binding runs only on the first bind, guarded by bannerShown.
 */
package com.evrovex.aikan.adapter.section;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdItem;
import com.evrovex.aikan.entity.HomeEntity;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.ThemeRepository;
import com.evrovex.aikan.utils.image.GlideBannerLoader;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.adapter.sectioned.LayoutSection;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerSection extends LayoutSection {


    private Activity mActivity;
    private int mPosition;
    private AdItem adData;
    private final List<HomeEntity.IconDataBean> iconList;
    /**
     * True once the ad's click has been bound, so rebinding the row does not bind it again.
     */
    private boolean bannerShown;
    private List<String> imageUrls = new ArrayList<>();
    private HomeEntity.DataBeanX cardData;
    private String mType;


    public BannerSection(Activity activity, HomeEntity.DataBeanX cardData, String mType, List<HomeEntity.IconDataBean> iconList, AdItem adData, int idx) {
        super(R.layout.layout_banner);
        mActivity = activity;
        this.cardData = cardData;
        this.mType = mType;

        for (HomeEntity.DataBeanX.DataBean dataBean : cardData.data) {
            imageUrls.add(dataBean.imagelist);
        }
        // idx is one-based: 0 means no ad slot, and a value past the end is clamped to size+1 so
        // the ad is appended. Example: with three images, idx 5 becomes 4 and the ad is inserted
        // at index 3, after the last image.
        if (idx > imageUrls.size())
            idx = imageUrls.size() + 1;
        if (idx != 0 && adData != null)
            imageUrls.add(idx - 1, adData.getImageUrl());
        this.adData = adData;
        this.iconList = iconList;
        // Kept even when adData is null; the click handler checks adData before using it.
        mPosition = idx;
    }


    @Override
    public int getContentCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(View view) {
        return new BannerViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int realPosition) {

        final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        Banner mBannerView = bannerHolder.mBannerView;
        mBannerView.bE(5000);
        mBannerView.a(new GlideBannerLoader()).x(imageUrls).nN();

        mBannerView.a(new com.youth.banner.a.b_2() {
            @Override
            public void U(int idx) {
                // The callback index counts positions in imageUrls, which include the ad at
                // mPosition-1. Positions after the ad are shifted down by one to reach
                // cardData.data. Example: for mPosition 2, index 1 is the ad and index 2 opens
                // card item 1.
                if (adData != null && mPosition != 0) {

                    if (idx == mPosition - 1) {
                        adData.handleClick(mActivity, bannerHolder.mBannerView, 13, false);
                    } else {
                        if (idx > mPosition - 1)
                            idx--;
                        HomeEntity.click(mActivity, cardData.data.get(idx));
                        ThemeRepository.requestTheme(mType, cardData.data.get(idx).lekuid, cardData.cardname, cardData.id);
                    }
                } else {
                    // Without an ad, banner positions and card items line up one to one.
                    HomeEntity.click(mActivity, cardData.data.get(idx));
                    ThemeRepository.requestTheme(mType, cardData.data.get(idx).lekuid, cardData.cardname, cardData.id);
                }
            }
        });

        // When iconList has no entries, the whole category layout is hidden instead of getting an
        // adapter.
        if (CollectionUtils.isNotEmpty(iconList)) {
            bannerHolder.cataList.setAdapter(new CataAdapter());
            bannerHolder.cataList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        } else {
            bannerHolder.cataLayout.setVisibility(View.GONE);
        }

        if (adData != null && !bannerShown) {
            adData.bindClick(mActivity, bannerHolder.mBannerView, null, 13, false, true,null);
            bannerShown = true;
        }

    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        Banner mBannerView;
        View cataLayout;
        RecyclerView cataList;

        BannerViewHolder(View view) {
            super(view);
            mBannerView = (Banner) view.findViewById(R.id.home_banner);
            cataLayout = view.findViewById(R.id.cata_Layout);
            cataList = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * Adapter for the category icon row. It reads iconList directly, so its item count and content
     * follow that shared list. Each tap logs an analytics event carrying the icon name, then opens
     * the icon's target through HomeEntity.click.
     */
    class CataAdapter extends RecyclerView.Adapter<CataAdapter.CataViewHolder> {

        @Override
        public CataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CataViewHolder createItemView(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.home_cata_item, parent, false);
            return new CataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CataViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(CataViewHolder holder, int realPosition) {
            final HomeEntity.IconDataBean iconData = iconList.get(realPosition);
            GlideUtils.loadCenterCrop(mActivity, holder.image, iconData.icon);
            holder.title.setText(iconData.name);

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mActivity,"home_card_click_count",iconData.name);
                    HomeEntity.click(mActivity, iconData);
                }
            });
        }


        @Override
        public int getItemCount() {
            return iconList.size();
        }

        class CataViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView title;
            View rootView;

            public CataViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                title = (TextView) itemView.findViewById(R.id.title);
                rootView = itemView.findViewById(R.id.root_layout);
            }
        }
    }
}
