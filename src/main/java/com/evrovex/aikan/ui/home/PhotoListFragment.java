/*
 * Shows a paged three-column grid of picture sets from the tribe service and opens a preview
 * screen when one is tapped. initView sets up the grid, adapter, click listener and the refresh
 * and load-more handlers, and pageIndex decides whether a response replaces or extends the shared
 * pictures list. Each response ends the loading indicators and sets the empty layout's state, and
 * a failed request turns the empty layout into a tap-to-retry control. A tap on a cell goes
 * through PhotoAdapter to clickListener, which builds a preview intent from the picture's
 * comma-separated URLs.
 */
package com.evrovex.aikan.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.BaseRecyclerAdapter;
import com.evrovex.aikan.adapter.SparseViewHolder;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.PictureListEntity;
import com.evrovex.aikan.ui.activity.PreviewImageActivity;
import com.evrovex.aikan.ui.base.BaseFragment2;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DensityUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoListFragment extends BaseFragment2 {

    private XRecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private PhotoAdapter pictureAdapter;
    /**
     * Items requested per page; a response with fewer items than this marks the list as having no
     * more pages.
     */
    int pageSize = 18;
    /**
     * One-based page number sent with every request; refresh resets it to 1 and load-more
     * increments it before loading.
     */
    int pageIndex = 1;
    /**
     * Set in initView; the adapter checks it for null before forwarding a tap.
     */
    PhotoClickListener clickListener;

    List<PictureListEntity.Picture> pictures = new ArrayList<>();

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_photo_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initView();
        isPrepared = true;
        lazyLoad();
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) mContentView.findViewById(R.id.mRecyclerView);
        mEmptyLayout = (EmptyLayout) mContentView.findViewById(R.id.mEmptyLayout);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Two spacing values, 7 and 10 dp, are converted to pixels for the grid decoration.
        SpaceItemDecoration spaceItemDecoration =
                new SpaceItemDecoration(DensityUtils.dip2px(7.0F), DensityUtils.dip2px(10.0F));
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        pictureAdapter = new PhotoAdapter(getContext());
        mRecyclerView.setAdapter(pictureAdapter);

        loadPictures();

        // The listener only forwards to the fragment's own onPictureClick, which starts the
        // preview.
        setOnPictureClickListener(new PhotoClickListener() {
            @Override
            public void onPictureClick(PictureListEntity.Picture picture) {
                PhotoListFragment.this.onPictureClick(picture);
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPictures();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so the second load-more call asks for page
                // 3.
                pageIndex++;
                loadPictures();
            }
        });
    }

    /**
     * pic holds comma-separated image URLs; for example "a.jpg,b.jpg" becomes a two-element array,
     * and position 0 opens the preview on the first image.
     */
    private void onPictureClick(PictureListEntity.Picture picture) {
        String[] split = picture.pic.split(",");

        Intent intent = new Intent(getContext(), PreviewImageActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("imagelist", split);
        startActivity(intent);
    }

    /**
     * Sends the current pageIndex and pageSize with the signature; the request runs on the io
     * scheduler and the response is handled on the main thread.
     */
    private void loadPictures() {
        ApiFactory.getTribeService()
                .getPictureList(pageIndex, pageSize, ApiFactory.getSignature())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onPicturesLoaded(o), PhotoListFragment.this::onPicturesError);
    }

    /**
     * Both indicators are ended before the result is checked, so they stop even when busCode is
     * not "0"; in that case busMsg is shown as a toast, and a null picList leaves the grid
     * unchanged.
     */
    final void onPicturesLoaded(PictureListEntity o) {
        mEmptyLayout.setErrorType(4);
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if ("0".equals(o.busCode)) {
            if (o.picList != null) {
                showPictures(o);
            }
        } else {
            ToastUtils.showToast(o.busMsg);
        }
    }

    /**
     * Only the refresh indicator is ended here before the empty layout is switched to its failure
     * state.
     */
    final void onPicturesError(Throwable throwable) {
        mRecyclerView.refreshComplete();
        throwable.printStackTrace();
        onLoadFail();
    }

    /**
     * Tapping the failure layout retries only when a network connection is reported; otherwise it
     * shows a toast and the layout stays as it is.
     */
    private void onLoadFail() {
        mEmptyLayout.setErrorType(1);
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkConnected()) {
                    loadPictures();
                    mEmptyLayout.setErrorType(2);
                } else {
                    ToastUtils.showToast("请检查网络连接");
                }
            }
        });
    }

    /**
     * Page 1 clears the list so a refresh replaces the rows, later pages append, and the whole
     * accumulated list goes to the adapter each time. With pageSize 18, a page of 5 items calls
     * setNoMore(true).
     */
    private void showPictures(PictureListEntity o) {
        if (pageIndex == 1) {
            pictures.clear();
        }
        pictures.addAll(o.picList);
        pictureAdapter.replaceItems(pictures);

        if (o.picList.size() < pageSize) {
            mRecyclerView.setNoMore(true);
        }
    }

    /**
     * Declared as an inner class so bindItem can reach the fragment's clickListener; items and
     * mContext come from BaseRecyclerAdapter, and each cell shows the cover image and title.
     */
    class PhotoAdapter extends BaseRecyclerAdapter<PictureListEntity.Picture> {

        public PhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_classical;
        }

        @Override
        public void bindItem(SparseViewHolder sparseViewHolder, int position) {
            ImageView imgView = (ImageView) sparseViewHolder.findView(R.id.iv_img); //图片
            TextView tvName = (TextView) sparseViewHolder.findView(R.id.tv_name);
            LinearLayout llItem = (LinearLayout) sparseViewHolder.findView(R.id.ll_item);

            final PictureListEntity.Picture picture = items.get(position);
            GlideUtils.loadRoundedHighPriority(mContext, imgView, picture.cover);
            tvName.setText(picture.title);
            // The click listener captures the picture bound at this position, so a tap reports
            // that same item.
            llItem.setOnClickListener(v -> onItemClick(picture, v));
        }

        private void onItemClick(PictureListEntity.Picture picture, View v) {
            if (clickListener != null) {
                clickListener.onPictureClick(picture);
            }
        }
    }

    /**
     * Same once-per-preparation gate as elsewhere: it needs both flags and clears isPrepared after
     * starting the load.
     */
    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }

        loadPictures();
        isPrepared = false;
    }

    public interface PhotoClickListener {
        void onPictureClick(PictureListEntity.Picture picture);
    }

    /**
     * Replaces any earlier listener; passing null turns tap handling off, since onItemClick checks
     * for null.
     */
    public void setOnPictureClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
