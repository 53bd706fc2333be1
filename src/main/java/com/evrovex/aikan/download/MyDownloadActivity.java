/*
 * Lists the videos already downloaded to local folders, grouped by their display title, and lets
 * the user play them, open their details, or select and delete them in an edit mode. On each
 * resume it may start the download service, rescans the download folders into scannedItems, merges
 * them into showedItems, and may load a banner ad as a list header. DownloadListAdapter draws
 * showedItems, and the item click handler indexes the same list after subtracting the header
 * count. A broadcast receiver shows how many downloads are in progress and triggers a rescan when
 * all are done. A self-rescheduling handler task refreshes the storage-usage bar every few seconds
 * until onDestroy removes it.
 */
package com.evrovex.aikan.download;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.R;
import com.evrovex.aikan.ad.AdManager2;
import com.evrovex.aikan.entity.DownloadItem;
import com.evrovex.aikan.entity.DownloadItemIntent;
import com.evrovex.aikan.entity.VideoCacheItem;
import com.evrovex.aikan.entity.VideoCacheShowedItem;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.FileUtils;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.PermissionHelper;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.StatisticsReporter;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.utils.image.GlideUtils;
import com.evrovex.aikan.video.IjkVideoActivity;
import com.evrovex.aikan.widget.swipBack.activity.SwipeBackActivity;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends SwipeBackActivity implements OnClickListener {

    private ArrayList<VideoCacheItem> cachedItems = new ArrayList<>();
    /**
     * Flat list with one entry per folder that holds a playlist file. It is cleared and refilled
     * by every scan, in the order the folders are listed, and is the input for building
     * showedItems.
     */
    private ArrayList<VideoCacheItem> scannedItems = new ArrayList<>();//刷新后扫描到的item
    /**
     * One entry per display title, each holding every scanned item with that title. Adapter
     * positions and click positions (after the header offset) both index this list, so it must
     * only change together with an adapter refresh.
     */
    private ArrayList<VideoCacheShowedItem> showedItems = new ArrayList<>(); //用于在页面中展示的item

    private DisplayMetrics displayMetrics;
    /**
     * Screen density, used to turn the list's bottom margins of 13 and 61 dp into pixels.
     */
    private float density;
    private SharedPreferences lastWatchPrefs;

    private final int normalMode = 1;
    private final int editMode = 2;

    private int currentMode = normalMode;//1:正常模式，2:编辑模式

    /**
     * Rebuilt on every tap of a playlist-type group and handed to the player as its "album" extra.
     */
    private ArrayList<DownloadInfo> playlistTasks = new ArrayList<>();

    /**
     * 0 after the choose button last selected all, 1 after it last cleared all; groups created
     * during a rescan start checked only when it is 0.
     */
    private int selectAllState = 1;//0:全部选中，1:取消全选
    /**
     * 0 rescans both download folders through loadDownloadedItems, 1 rescans appDownloadDir only,
     * and 2 rescans downloadDir only; init picks only 0 or 2.
     */
    private int sourceType = 0;//当前选择的视频源类型

    private Activity mActivity;
    /**
     * Set after the first failed banner load, so the single retry uses nativeListIds and a second
     * failure does not retry again.
     */
    private boolean adRetried = false;
    /**
     * Once an ad has arrived, later calls to loadBannerAd reload the existing banner rather than
     * building a new one.
     */
    private boolean adReceived = false;
    BannerView bannerView = null;
    private LayoutInflater inflater;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.controll)
    LinearLayout mBottomLayout;
    @BindView(R.id.controller)
    TextView mController;//编辑||完成
    @BindView(R.id.choose_btn)
    TextView mChooseBtn;//全选||取消全选
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;//删除
    @BindView(R.id.album_item_list)
    ListView mAlbumItemList;
    @BindView(R.id.progress)
    ProgressBar mSpacePercent;//空间使用进度
    @BindView(R.id.storage_data)
    TextView mSpaceTitle;//空间使用大小
    @BindView(R.id.downloading_layout)
    View mDownloadingLayout;
    @BindView(R.id.downloading_num)
    TextView mDownloadingText;
    private DownloadReceiver downloadReceiver;
    private DownloadListAdapter downloadAdapter;
    /**
     * While true the download receiver ignores every broadcast, so no rescan or view update
     * happens in the background.
     */
    private boolean isPaused = false;

    /**
     * Milliseconds between storage-usage refreshes.
     */
    private int refreshInterval = 5000;
    private Handler handler = new Handler();
    /**
     * Reposts itself after each run, so the chain runs until onDestroy removes it from the
     * handler.
     */
    private Runnable spaceUpdater = new Runnable() {
        @Override
        public void run() {
            updateSpaceInfo();
            handler.postDelayed(this, refreshInterval);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_download;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The grant callback is empty, so nothing below depends on the result of this request.
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mActivity = this;
        inflater = LayoutInflater.from(mActivity);
        //得到设备屏幕的宽高
        displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);
        density = displayMetrics.density;
        
        lastWatchPrefs = mActivity.getSharedPreferences("last_watch_pos",
                Context.MODE_PRIVATE);

        mBack.setOnClickListener(this);
        mController.setOnClickListener(this);
        mDownloadingLayout.setOnClickListener(this);
        // The adapter is attached while showedItems is still empty; the first scan happens in
        // onResume.
        downloadAdapter = new DownloadListAdapter();
        mAlbumItemList.setAdapter(downloadAdapter);

        // A non-blank appDirsFlag selects source 0, which scans both downloadDir and appDownloadDir.
        // Otherwise source 2 scans downloadDir only.
        if (!FormatUtils.isBlank(MyApp.appDirsFlag)) {
            sourceType = 0;
        } else {
            sourceType = 2;
        }
        initView();
        // Shows the storage usage right away and then starts the periodic refresh.
        startSpaceMonitor();
        registerDownloadReceiver();
    }

    /**
     * Does nothing unless the ad switch is on. The first time, it wraps a new banner in a
     * container added as a list header, which is why the click handler subtracts the header count.
     * On a later call, after an ad has arrived, it only reloads the existing banner.
     */
    private void loadBannerAd() {
        if (AdManager2.isLekuAdEnabled()) {
            if (bannerView != null && adReceived) {
                bannerView.loadAD();
            } else {
                final FrameLayout adContainer = new FrameLayout(mActivity);
                adContainer.setBackgroundResource(R.color.white);
                mAlbumItemList.addHeaderView(adContainer);
                // Element 0 and element 1 are passed as the banner's two identifiers, and element
                // 1 also serves as the position id in the click and exposure reports.
                final String[] gdtSplashParams = AdManager2.getGdtSplashParams("gdt_banner_download", "GDT_BANNER_POS_ID_PLACEHOLDER", AdManager2.nativeListIds);
                // After a retry the identifiers come from nativeListIds instead of the lookup
                // above.
                bannerView = new BannerView(mActivity, ADSize.BANNER, adRetried ? AdManager2.nativeListIds[0] : gdtSplashParams[0], adRetried ? AdManager2.nativeListIds[1] : gdtSplashParams[1]);
                // Asks the banner to refresh itself every 30 seconds and to show its close button.
                bannerView.setRefresh(30);
                bannerView.setShowClose(true);
                final String posId = adRetried ? AdManager2.nativeListIds[1] : gdtSplashParams[1];
                bannerView.setADListener(new AbstractBannerADListener() {

                    @Override
                    public void onNoAD(AdError error) {
                        // Retries only once: the flag is set before the recursive call, so a
                        // second failure ends here after logging one analytics event.
                        if (!adRetried) {
                            adRetried = true;
                            MobclickAgent.onEvent(MyApp.getInstance(), "gdt_ad_retry_count", "下载banner" + posId);
                            loadBannerAd();
                        }
                    }

                    @Override
                    public void onADReceiv() {
                        adReceived = true;
                        // The header container holds only the banner once an ad has arrived, so an
                        // ad that arrives again does not add a second copy.
                        adContainer.removeAllViews();
                        adContainer.addView(bannerView);
                    }

                    @Override
                    public void onADClicked() {
                        super.onADClicked();
                        StatisticsReporter.reportAdClick("gdt", "", "dl", gdtSplashParams[1], "","","",false);
                    }

                    @Override
                    public void onADExposure() {
                        super.onADExposure();
                        StatisticsReporter.reportAdExposure("gdt", "", "dl", gdtSplashParams[1], "","","");
                    }
                });
                bannerView.loadAD();
            }
        }
    }

    private void initView() {
        mAlbumItemList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // Positions count the ad header when one is attached. With one header, a tap
                    // at position 1 maps to showedItems[0], and a tap on the header itself gives
                    // index -1, which throws and is swallowed below.
                    int headerViewCount = mAlbumItemList.getHeaderViewsCount();
                    if (currentMode == normalMode) { //普通模式
                        ArrayList<VideoCacheItem> videoCacheItems = showedItems.get(position - headerViewCount).cachedItemList;
                        // The group's first item decides the action: types 1 and 36 play that
                        // item's playlist directly, and any other type opens
                        // DownloadedDetailActivity with the whole group.
                        if(videoCacheItems.get(0).type == 1 || videoCacheItems.get(0).type == 36){
                            playlistTasks.clear();
                            for (int i = 0; i < videoCacheItems.size(); i++) {
                                VideoCacheItem videoCacheItem = videoCacheItems.get(i);
                                // The path is storedPath plus title plus "/playlist"; for
                                // storedPath "D/" and title "abc" this gives "D/abc/playlist", so
                                // storedPath must end with a separator.
                                playlistTasks.add(new DownloadInfo(videoCacheItem.title, videoCacheItem.storedPath+videoCacheItem.title+"/playlist", "", "1", "", true, 1, true, 0, "",""));
                            }
                            ArrayList<String> playlistNames = new ArrayList<>();
                            playlistNames.add(videoCacheItems.get(0).storedPath + videoCacheItems.get(0).title + "/playlist");
                            // Only the first item's playlist path is passed as the bucket;
                            // onActivityResult then redraws the rows so the last-watched text
                            // reads the newly stored play time.
                            startActivityForResult(localPlayIntent(mActivity, playlistNames, videoCacheItems.get(0), playlistTasks), 1);
                        } else {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("album", videoCacheItems);
                            intent.putExtras(bundle);
                            intent.putExtra("title", videoCacheItems.get(0).showTitle);
                            intent.putExtra("lekuid", videoCacheItems.get(0).lekuid);
                            intent.setClass(mActivity, DownloadedDetailActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        // Edit mode only flips the checked flag and repaints this row's box;
                        // deletion reads the flags later, and no full adapter refresh is needed.
                        if (showedItems.get(position - headerViewCount).checked) { //已经选中
                            showedItems.get(position - headerViewCount).checked = false;
                            view.findViewById(R.id.check_box).setBackgroundResource(R.drawable.ic_check_off);
                        } else {
                            showedItems.get(position - headerViewCount).checked = true;
                            view.findViewById(R.id.check_box).setBackgroundResource(R.drawable.ic_check_on);
                        }
                    }
                } catch (Exception exe) {

                }
            }
        });
    }


    /**
     * The receiver listens for download progress and for video deletion; onDestroy unregisters it.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter infilter = new IntentFilter();
        infilter.addAction("org.keke.tv.vod.RECEIVER");
        infilter.addAction("org.keke.tv.vod.deletevideo.action");
        mActivity.registerReceiver(downloadReceiver, infilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            mActivity.unregisterReceiver(downloadReceiver);
        }
        if (handler != null) {
            handler.removeCallbacks(spaceUpdater);
        }
        if(bannerView != null){
            bannerView.destroy();
        }
    }


    /***
     * 扫描下载目录获取已下载的条目
     */
    private void loadDownloadedItems() {
        if (scannedItems != null) {
            scannedItems.clear();
        }
        if (!FormatUtils.isBlank(MyApp.appDirsFlag)) {
            scanDownloadDir(MyApp.downloadDir);
            scanDownloadDir(MyApp.appDownloadDir);
        } else {
            scanDownloadDir(MyApp.downloadDir);
        }


        try {
            long totalMemTemp = 0;
            for (VideoCacheItem formatLists : scannedItems) {
                totalMemTemp += Long.parseLong(formatLists.size
                        .equals("") ? "0" : formatLists.size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Groups by showTitle with a linear search over the groups built so far, so n items cost
        // up to n squared comparisons. Items with an empty title never merge, and each of them
        // becomes its own group.
        showedItems.clear();
        for (int i = 0; i < scannedItems.size(); i++) {
            boolean hasSameItem = false;
            int cacheShowedItemIndex = 0;
            String name = scannedItems.get(i).showTitle;
            String picture = scannedItems.get(i).picture;
            int type = scannedItems.get(i).type;
            String totalNum = scannedItems.get(i).totalNum;
            String size = scannedItems.get(i).size;

            try {
                for (int j = 0; j < showedItems.size(); j++) {
                    String cacheName = showedItems.get(j).showTitle;
                    // For a match, the sizes are added as longs with "" counted as 0: sizes "100"
                    // and "" under one title give a group size of "100".
                    if (!name.equals("") && name.equals(cacheName)) {
                        size = String.valueOf(Long.parseLong(size.equals("") ? "0"
                                : size)
                                + Long.parseLong(showedItems.get(j).size
                                .equals("") ? "0"
                                : showedItems.get(j).size));
                        hasSameItem = true;
                        cacheShowedItemIndex = j;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                cacheShowedItemIndex = 0;
            }

            if (!hasSameItem) {
                ArrayList<VideoCacheItem> formatLists = new ArrayList<>();
                formatLists.add(scannedItems.get(i));
                // New groups take their checked state from selectAllState, so after "select all"
                // any group a rescan creates is already selected.
                if (selectAllState == 0) {
                    showedItems.add(new VideoCacheShowedItem(name, formatLists,
                            true, picture, type, totalNum, size));
                } else if (selectAllState == 1) {
                    showedItems.add(new VideoCacheShowedItem(name, formatLists,
                            false, picture, type, totalNum, size));
                }
            } else {
                // Stores the running total back on the group and appends the item, so the group
                // size is the sum of its members.
                showedItems.get(cacheShowedItemIndex).size = size;
                showedItems.get(cacheShowedItemIndex).cachedItemList
                        .add(scannedItems.get(i));
            }
        }
    }

    /**
     * Turns each child folder of downloadPath that holds a "playlist" file into a VideoCacheItem;
     * folders without one are skipped. A folder that is missing or unreadable adds nothing,
     * because listFiles returns null.
     */
    private void scanDownloadDir(String downloadPath) {
        File file = new File(downloadPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File cacheFile : files) {
                // downloadPath is joined to the folder name without a separator, so it must
                // already end with one.
                if (new File(downloadPath + cacheFile.getName() + "/playlist")
                        .exists()) {
                    //从info文件中获取格式描述信息
                    String formatInfoPath = downloadPath + cacheFile.getName()
                            + "/info";
                    //The Buffer to read file info in
                    byte[] formatByte = new byte[1024];
                    String size = "";
                    String showTitle = "";
                    int type = 0;
                    String totalNum = "";
                    String contentId = "";
                    String picture = "";
                    if (new File(formatInfoPath).exists()) {
                        try {
                            FileInputStream formatInfoStream = new FileInputStream(
                                    new File(formatInfoPath));
                            int formatInfoLength = formatInfoStream
                                    .read(formatByte);
                            // An empty info file skips the folder entirely, so it does not appear
                            // in the list.
                            if (formatInfoLength <= 0) {
                                continue;
                            }
                            // Fields are split on ';': index 0 is the size, 1 the display title, 2
                            // the type, 5 the episode total, 6 the content id and 7 the picture.
                            // For "2048;Show;1;a;b;12;c1;p", size is "2048", the title "Show", the
                            // type 1 and the total "12".
                            size = new String(formatByte, 0,
                                    formatInfoLength).split(";")[0];
                            showTitle = new String(formatByte, 0,
                                    formatInfoLength).split(";")[1];
                            // A non-numeric type, or too few fields, throws here. The catch keeps
                            // the fields already read and the defaults for the rest, and the
                            // folder is still added.
                            type = Integer.parseInt(new String(
                                    formatByte, 0, formatInfoLength)
                                    .split(";")[2]);

                            if (new String(formatByte, 0, formatInfoLength)
                                    .split(";").length > 5) {
                                totalNum = new String(formatByte, 0,
                                        formatInfoLength).split(";")[5];
                            }
                            if (new String(formatByte, 0, formatInfoLength)
                                    .split(";").length > 6) {
                                contentId = new String(formatByte, 0,
                                        formatInfoLength).split(";")[6];
                            }
                            if (new String(formatByte, 0, formatInfoLength).split(";").length > 7) {
                                picture = new String(formatByte, 0,
                                        formatInfoLength).split(";")[7];
                            }
                            formatInfoStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    showTitle = showTitle == null ? "" : showTitle;

                    // The folder name becomes the item's title and downloadPath its storedPath, so
                    // storedPath plus title rebuilds the folder path later used for playing and
                    // deleting. Without an info file the item has an empty title, so it groups
                    // alone as type 0.
                    VideoCacheItem formatType = new VideoCacheItem(showTitle, cacheFile.getName(), "", downloadPath, false, null, size, type, "", "", totalNum, contentId, picture);
                    scannedItems.add(formatType);
                }
            }
        }
    }


    /**
     * Scans a single folder and rebuilds showedItems with the same grouping rules as
     * loadDownloadedItems, then refreshes the adapter so the list shows the new groups.
     */
    private void reloadDownloadDir(String downloadPath) {
        if (scannedItems != null) {
            scannedItems.clear();
        }
        scanDownloadDir(downloadPath);

        try {
            long totalMemTemp = 0;
            for (VideoCacheItem formatLists : scannedItems) {
                totalMemTemp += Long.parseLong(formatLists.size
                        .equals("") ? "0" : formatLists.size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showedItems.clear();
        for (int i = 0; i < scannedItems.size(); i++) {
            boolean hasSameItem = false;
            int cacheShowedItemIndex = 0;
            String name = scannedItems.get(i).showTitle;
            String picture = scannedItems.get(i).picture;
            int type = scannedItems.get(i).type;
            String totalNum = scannedItems.get(i).totalNum;
            String size = scannedItems.get(i).size;

            try {
                for (int j = 0; j < showedItems.size(); j++) {
                    String cacheName = showedItems.get(j).showTitle;
                    if (!name.equals("") && name.equals(cacheName)) {
                        size = String.valueOf(Long.parseLong(size.equals("") ? "0"
                                : size)
                                + Long.parseLong(showedItems.get(j).size
                                .equals("") ? "0"
                                : showedItems.get(j).size));
                        hasSameItem = true;
                        cacheShowedItemIndex = j;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                cacheShowedItemIndex = 0;
            }

            if (!hasSameItem) {
                ArrayList<VideoCacheItem> formatLists = new ArrayList<>();
                formatLists.add(scannedItems.get(i));
                if (selectAllState == 0) {
                    showedItems.add(new VideoCacheShowedItem(name, formatLists,
                            true, picture, type, totalNum, size));
                } else if (selectAllState == 1) {
                    showedItems.add(new VideoCacheShowedItem(name, formatLists,
                            false, picture, type, totalNum, size));
                }
            } else {
                showedItems.get(cacheShowedItemIndex).size = size;
                showedItems.get(cacheShowedItemIndex).cachedItemList
                        .add(scannedItems.get(i));
            }
        }
        downloadAdapter.notifyDataSetChanged();
    }


    /**
     * Looks under the download root for any child without a "playlist" file, meaning a download
     * that is not finished. If one or more are found, it starts VideoDownloadService once with cmd
     * 1 and isPause true. A missing or empty root starts nothing.
     */
    private void ensureDownloadService() {

        // 存在没有playlist的目录时启动下载服务
        File downloadRoot = new File(CommonUtils.getDownloadRootPath());
        File[] items = downloadRoot.listFiles();
        if (items != null) {
            boolean needRestart = false;
            for (File item : items) {
                if (!new File(CommonUtils.getDownloadRootPath() + item.getName()
                        + "/playlist").exists()) {
                    needRestart = true;
                }
            }

            if (needRestart) {
                Intent downloadIntent = new Intent(mActivity,
                        VideoDownloadService.class);
                downloadIntent.putExtra("cmd", 1);
                downloadIntent.putExtra("isPause", true);
                mActivity.startService(downloadIntent);
            }
        }
    }

    // handle button events
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.controller://监听控制按钮事件，编辑和完成
                // Leaving edit mode hides the bottom bar, detaches the choose and delete listeners
                // so those buttons do nothing, and clears every check before the refresh.
                if (currentMode != normalMode) {
                    mBottomLayout.setVisibility(View.GONE);
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // At density 2.0 the 13 dp margin becomes 26 px.
                    params.setMargins(0, 0, 0, (int) (13 * density));
                    mAlbumItemList.setLayoutParams(params);

                    currentMode = normalMode;

                    mController.setText(R.string.edit);
                    mChooseBtn.setTextColor(this.getResources().getColor(
                            R.color.second_page_textcolor3));
                    mDeleteBtn.setTextColor(this.getResources().getColor(
                            R.color.second_page_textcolor3));
                    mChooseBtn.setOnClickListener(null);
                    mDeleteBtn.setOnClickListener(null);

                    for (VideoCacheShowedItem item : showedItems) {
                        item.checked = false;
                    }

                } else { // 进入编辑模式
                    mBottomLayout.setVisibility(View.VISIBLE);
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The 61 dp margin keeps the last row above the now visible bottom bar; at
                    // density 3.0 it is 183 px.
                    params.setMargins(0, 0, 0, (int) (61 * density));
                    mAlbumItemList.setLayoutParams(params);

                    mChooseBtn.setOnClickListener(this);
                    mDeleteBtn.setOnClickListener(this);

                    currentMode = editMode;
                    mController.setText(R.string.finish);
                }
                downloadAdapter.notifyDataSetChanged();
                break;
            case R.id.choose_btn:
                if (currentMode == editMode) {
                    // Toggles between checking and unchecking every group; the list refresh after
                    // the if block repaints the boxes.
                    if (selectAllState == 1) {// 全选
                        selectAllState = 0;
                        for (VideoCacheShowedItem item : showedItems) {
                            item.checked = true;
                        }

                    } else if (selectAllState == 0) {
                        selectAllState = 1;
                        for (VideoCacheShowedItem item : showedItems) {
                            item.checked = false;
                        }
                    }
                }
                downloadAdapter.notifyDataSetChanged();
                break;
            case R.id.delete_btn:
                this.deleteCheckedItems();
                break;
            // Opens the in-progress download screen with type 1, then falls through to default,
            // which only breaks.
            case R.id.downloading_layout: {
                Intent intent = new Intent(mActivity, DownloadingActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            default:
                break;
        }
    }

    /***
     * 删除选中条目的文件夹
     */
    public void deleteCheckedItems() {
        boolean hasDelete = false;
        for (VideoCacheShowedItem item : showedItems) {
            if (item.checked) {
                for (VideoCacheItem formatLists : item.cachedItemList) {
                    File deleteItem = new File(formatLists.storedPath + formatLists.title);
                    deleteRecursively(deleteItem);//从存储卡中删除
                }
                hasDelete = true;
            }
        }

        // The toast and the rescan run only if at least one group was checked; otherwise the user
        // is asked to select something first.
        if (hasDelete) {
            ToastUtils.showToast("已成功删除");
            if (sourceType == 0) {
                this.loadDownloadedItems();
            } else if (sourceType == 1) {
                this.reloadDownloadDir(MyApp.appDownloadDir);
            } else if (sourceType == 2) {
                this.reloadDownloadDir(MyApp.downloadDir);
            }
        } else {
            ToastUtils.showToast("您还没有选择要删除的视频");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        ensureDownloadService();

        // 刷新已下载列表
        if (sourceType == 0) {
            loadDownloadedItems();
        } else if (sourceType == 1) {
            reloadDownloadDir(MyApp.appDownloadDir);
        } else if (sourceType == 2) {
            reloadDownloadDir(MyApp.downloadDir);
        }
        try {
            loadBannerAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Stops the download receiver from updating the screen while the screen is not in the
        // foreground.
        super.onPause();
        isPaused = true;
    }

    /**
     * Deletes depth first and stops at the first child that cannot be deleted, returning false
     * without deleting the rest. If a folder's contents cannot be listed, it only tries to delete
     * the folder itself.
     */
    private boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!deleteRecursively(new File(file, files[i]))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Acts only while the screen is not paused, and routes by action: a progress broadcast either
     * rescans or updates the downloading banner, and a deletion broadcast only rechecks the
     * service.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (!isPaused && arg1.getAction().equals("org.keke.tv.vod.RECEIVER")) {

                // An "allDone" progress broadcast rechecks the service and rescans the folders
                // chosen by sourceType; any other progress broadcast only updates the downloading
                // banner.
                boolean isAllFinished = arg1.getBooleanExtra(
                        "allDone", false);

                if (isAllFinished) {
                    ensureDownloadService();
                    // 刷新条目列表
                    if (sourceType == 0) {
                        loadDownloadedItems();
                    } else if (sourceType == 1) {
                        reloadDownloadDir(MyApp.appDownloadDir);
                    } else if (sourceType == 2) {
                        reloadDownloadDir(MyApp.downloadDir);
                    }
                } else {
                    // Only entries with a non-zero type count as in progress: a list with types 0,
                    // 2 and 5 shows "2个视频". A missing or empty list hides the banner.
                    ArrayList<DownloadItemIntent> dList = (ArrayList<DownloadItemIntent>) arg1.getSerializableExtra("list");
                    List<DownloadItem> downloadItems = new ArrayList<>();
                    if(CollectionUtils.isNotEmpty(dList)){
                        for (DownloadItemIntent item : dList) {
                            if (item.type != 0) {
                                downloadItems.add(new DownloadItem(item.title, item.size, item.cached, item.progress, item.concatPath, false, item.speed, item.downloadStatus, item.picture));
                            }
                        }
                    }

                    // The DownloadItem objects are built only to be counted; returning early keeps
                    // the banner visible instead of reaching the hide call below.
                    if(downloadItems.size() > 0){
                        mDownloadingText.setText(downloadItems.size() + "个视频");
                        mDownloadingLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    mDownloadingLayout.setVisibility(View.GONE);
                }

            } else if (!isPaused && arg1.getAction().equals("org.keke.tv.vod.deletevideo.action")) {
                ensureDownloadService();
            }
        }

    }

    /**
     * The bar is set to a 0 to 100 range because updateSpaceInfo reports a percentage.
     */
    private void startSpaceMonitor() {
        mSpacePercent.setMax(100);
        updateSpaceInfo();
        handler.postDelayed(spaceUpdater, refreshInterval);
    }

    /**
     * Reads the file system that holds the download path. The used share is total minus free
     * blocks, divided by the total and truncated to an int: 4096-byte blocks, 1000 in total and
     * 250 free give 75. Any failure leaves the previous text and progress, and a zero block count
     * yields NaN, which the int cast turns into 0.
     */
    private void updateSpaceInfo() {
        try {
            StatFs sf = new StatFs(CommonUtils.getDownloadPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            String text = "总空间"
                    + FileUtils.formatFileSize(blockSize * blockCount)
                    + "/ 剩余"
                    + FileUtils.formatFileSize(availCount * blockSize);
            int percent = (int) ((blockSize * blockCount - availCount * blockSize)
                    / (blockSize * blockCount * 1.0) * 100);
            mSpacePercent.setProgress(percent);
            mSpaceTitle.setText(text);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the player intent for a local playlist. The resume position comes from the
     * "play_time" preference keyed by the item title, with 0 when absent; the adapter reads the
     * same key for its last-watched text. The start and end times are both "0".
     */
    static Intent localPlayIntent(Context context, ArrayList<String> bucket, VideoCacheItem videoCacheItem, ArrayList<DownloadInfo> playlistTasks) {
        int time = (Integer) PreferenceUtils.get("play_time" + videoCacheItem.title, 0);
        Intent intent = new Intent(context, IjkVideoActivity.class);
        intent.putExtra("liveback", bucket);
        intent.putExtra("program", videoCacheItem.title);
        intent.putExtra("seek_time", time);
        intent.putExtra("start_time", String.valueOf((long) (0 * 1000.0)));
        intent.putExtra("end_time", String.valueOf((long) (0 * 1000.0)));
        intent.putExtra("picture", videoCacheItem.picture);
        intent.putExtra("vod_mode", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("album", playlistTasks);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        downloadAdapter.notifyDataSetChanged();

    }

    //下载列表适配器
    public class DownloadListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return showedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.downloaded_item_info, null);
                holder.pictureView = (ImageView) convertView
                        .findViewById(R.id.video_picture);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.video_name);
                holder.checkView = (ImageView) convertView
                        .findViewById(R.id.check_box);
                holder.numView = (TextView) convertView
                        .findViewById(R.id.video_num);
                holder.sizeView = (TextView) convertView
                        .findViewById(R.id.video_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            VideoCacheShowedItem videoCacheShowedItem = showedItems.get(position);

            GlideUtils.loadRoundedCorners(MyDownloadActivity.this, holder.pictureView, videoCacheShowedItem.picture);
            // Playlist-type groups show the first item's folder name and how far it was last
            // watched; the stored value is multiplied by 1000 before formatting.
            if(videoCacheShowedItem.type == 1 || videoCacheShowedItem.type == 36){
                holder.nameView.setText(videoCacheShowedItem.cachedItemList.get(0).title);
                int resetTime = (Integer) PreferenceUtils.get("play_time" + videoCacheShowedItem.cachedItemList.get(0).title, 0);
                if(resetTime > 0) {
                    holder.numView.setText("上次观看至" + CommonUtils.formatDuration(resetTime * 1000));
                } else {
                    holder.numView.setText("尚未观看");
                }
            } else {
                holder.nameView.setText(videoCacheShowedItem.showTitle);
                // Other groups show the number of downloaded items, prefixed by the episode total
                // when that parses as a number: a total of "12" with 3 items gives "共12集 | 已下载3集".
                if(TextUtils.isEmpty(videoCacheShowedItem.totalNum)) {
                    holder.numView.setText("已下载"
                            + videoCacheShowedItem.cachedItemList.size()
                            + "集");
                } else {
                    try {
                        holder.numView.setText("共" + Integer.parseInt(videoCacheShowedItem.totalNum) + "集 | 已下载"
                                + videoCacheShowedItem.cachedItemList.size()
                                + "集");
                    } catch (Exception e) {
                        holder.numView.setText("已下载"
                                + videoCacheShowedItem.cachedItemList.size()
                                + "集");
                        e.printStackTrace();
                    }
                }
            }

            try {
                // The size row is hidden for an empty or "0" total and shown formatted otherwise;
                // a total that is not a number leaves the row text empty.
                if ("".equals(videoCacheShowedItem.size) || "0".equals(videoCacheShowedItem.size)) {
                    holder.sizeView.setVisibility(View.GONE);
                } else {
                    holder.sizeView.setText(FileUtils
                            .formatFileSize(Long
                                    .parseLong(videoCacheShowedItem.size
                                            .equals("") ? ""
                                            : videoCacheShowedItem.size)));
                    holder.sizeView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                holder.sizeView.setText("");
                e.printStackTrace();
            }

            // The checkbox is visible only in edit mode, where it shows the group's checked flag.
            if (currentMode == normalMode) {
                holder.checkView.setVisibility(View.GONE);
            } else if (currentMode == editMode) {
                holder.checkView.setVisibility(View.VISIBLE);
                if (videoCacheShowedItem.checked) {
                    holder.checkView.setBackgroundResource(R.drawable.ic_check_on);
                } else {
                    holder.checkView
                            .setBackgroundResource(R.drawable.ic_check_off);
                }
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView pictureView;
            TextView nameView;
            ImageView checkView;
            TextView numView;
            TextView sizeView;
        }
    }

}
