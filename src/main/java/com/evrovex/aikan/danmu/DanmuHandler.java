/*
 * Drives a danmaku overlay for video playback: it builds the display config, fetches comment XML
 * for the time window around a playback position, and feeds parsed items to the view. The first
 * parsed part creates the lasting parser and hands it, with the config, to the view, whose
 * callback sets prepared and calls the Listener. Later parts go through a throwaway parser, and
 * their items are pushed into the view one by one. Call setVideoInfo before applyStyle and
 * loadPart, since both read the stored id, segment and opacity.
 */
package com.evrovex.aikan.danmu;

import android.app.Activity;
import android.text.TextUtils;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.DanmuInfo;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.EncryptUtils;
import com.evrovex.aikan.utils.FormatUtils;
import com.evrovex.aikan.utils.LogUtils;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.k;
import master.flame.danmaku.b.b.l;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DanmuHandler {

    /**
     * Set from the first parsed part and kept. Its being non-null selects the incremental branch
     * in parseDanmu, and the add methods read a sizing value through it.
     */
    private master.flame.danmaku.b.c.a_2 danmakuParser;
    private f danmakuView;
    /**
     * The object in place when the first part is parsed is the one given to the view. If
     * applyStyle later replaces it, the view keeps the earlier object, while setters and new
     * parsers use the new one.
     */
    public master.flame.danmaku.b.b.a.c config;
    private String videoId;
    private int segment;
    private int opacity;
    /**
     * Set only from the view's bV callback. Until then updateTime, seekTo and both add methods do
     * nothing.
     */
    public boolean prepared;
    public String mUrl;
    private int startOffset;
    private Listener listener;
    /**
     * Holds part numbers already requested. A part is recorded before its reply arrives, so later
     * calls for the same window send no second request, even if the first one failed.
     */
    private List<Integer> loadedParts;
    private Activity mActivity;

    public DanmuHandler(Activity activity, f danmakuView) {
        config = master.flame.danmaku.b.b.a.c.ps();
        prepared = false;
        mUrl = "";
        startOffset = 0;
        loadedParts = new ArrayList<>();
        mActivity = activity;
        this.danmakuView = danmakuView;
    }

    public void setVideoInfo(String videoId, int segment, int opacity) {
        this.videoId = videoId;
        this.segment = segment;
        this.opacity = opacity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces config with a fresh one each time. Opacity is taken as a percentage, so 80 becomes
     * 0.8f passed to t. One map puts 8 under type 1, and the other marks types 1 and 5 true.
     */
    public void applyStyle() {
        HashMap<Integer, Integer> maxsListOnType = new HashMap<>();
        maxsListOnType.put(1, 8);
        HashMap<Integer, Boolean> overlappingEnablesListOnType = new HashMap<>();
        overlappingEnablesListOnType.put(1, true);
        overlappingEnablesListOnType.put(5, true);
        config = master.flame.danmaku.b.b.a.c.ps();
        config.b(2, 3).aS(false).u(1.2f).t(opacity / 100.0F).K(maxsListOnType).bL(-1).L(overlappingEnablesListOnType);
    }

    /**
     * Turns a playback position into a part and requests it once. The call runs on the io
     * scheduler, and its reply or error returns on the main thread through PartLoadAction or
     * LoadErrorAction.
     */
    public void loadPart(int position) {
        Map<String, String> maps = new HashMap<>();
        String step = (String) PreferenceUtils.get("step", "");
        int part = getPartNumber(position);
        int begin = this.getPartStart(position);
        // Part and begin are computed first, so a duplicate part returns before any map entries or
        // network work.
        if(loadedParts.contains(part)) {
            return;
        }
        loadedParts.add(part);

        maps.put("lekuid", videoId);
        maps.put("seg", segment + "");
        maps.put("part", part + "");
        maps.put("begin", begin + "");
        maps.put("step", step);
        maps.put("userid", PreferenceUtils.getUserId());
        maps.put("ime", CommonUtils.getDeviceHash());
        maps.put("os", "android");
        maps.put("channel", CommonUtils.getUmengChannel());
        // One timestamp feeds both sign and nwtime, so the two always describe the same instant.
        long timestamp = System.currentTimeMillis();
        maps.put("sign", EncryptUtils.encode("SIGN_SALT_PLACEHOLDER" + timestamp));
        maps.put("version", String.valueOf(CommonUtils.getVersionCode(MyApp.getInstance())));
        maps.put("nwtime", timestamp + "");
        maps.put("network", CommonUtils.getNetworkType(MyApp.getInstance()));
        maps.put("pkgname", MyApp.getInstance().getPackageName());

        ApiFactory.getDanmuApi().queryParts(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PartLoadAction.create(this, part), LoadErrorAction.create(this));
    }

    final void onPartLoaded(int partNo, String xml) {
        parseDanmu(partNo, xml);
    }

    /**
     * An error on any part stops the whole view, not just that part.
     */
    void onLoadError(Throwable error) {
        error.printStackTrace();
        if(danmakuView != null) {
            danmakuView.stop();
        }
    }

    /**
     * The position argument is not read here. Only the xml decides what is parsed.
     */
    private void parseDanmu(int position, String xml) {
        try {
            xml = xml.trim();
            // An empty response still gets a minimal document so the parser can start
            if (TextUtils.isEmpty(xml)) {
                xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<li><chatserver>chat.example</chatserver><chatid>5b99d01de893f6211</chatid><mission>0</mission><maxlimit>1000</maxlimit><source>e-r</source><ds>2243640095</ds><de>2257896209</de><max_count>1000</max_count></li>";
            }
            // Encodes as UTF-8 to match the encoding declared in the fallback document.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            if (danmakuParser != null) {
                // A new parser is built for each later part, with the current config, and only its
                // items are pushed to the view, which keeps using the first parser.
                master.flame.danmaku.b.c.a_2 startParser = createParser(inputStream);
                startParser.c(config);
                k iter = startParser.pP().pg();
                long addAllStart = System.currentTimeMillis();
                while (iter.hasNext()) {
                    master.flame.danmaku.b.b.c danmaku = iter.pd();
                    danmakuView.b(danmaku);
                }
                LogUtils.e("add all time danmakus = " + (System.currentTimeMillis() - addAllStart));
            } else {
                // For the first part, the parser is kept and the view is set up. The prepared flag
                // is raised only later, from the callback.
                danmakuParser = createParser(inputStream);
                danmakuView.setCallback(new master.flame.danmaku.a.c.a_2() {
                    @Override
                    public void a(master.flame.danmaku.b.b.e danmakus) {
                    }

                    @Override
                    public void bU() {
                        LogUtils.e("DanmuHandler   drawingFinished()");
                    }

                    @Override
                    public void a(master.flame.danmaku.b.b.c danmaku) {

                    }

                    @Override
                    public void bV() {
                        LogUtils.e("DanmuHandler   prepared()");
                        // Once onDestroy has cleared the view, a late callback no longer marks
                        // this handler prepared. The listener must be set by now, since it is
                        // called without a check.
                        if (danmakuView != null) {
                            prepared = true;
                            listener.onPrepared();
                        }
                    }
                });
                danmakuView.a(danmakuParser, config);
                danmakuView.aL(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(danmakuView != null) {
                danmakuView.stop();
            }
        }
    }

    /**
     * Parts are 1-based windows of step units. Step comes from the stored "step" preference, and
     * 300 is used when it parses to 0. With step 300, position 299 gives part 1 and position 300
     * gives part 2.
     */
    private int getPartNumber(int position) {
        int step = CommonUtils.parseInt((String) PreferenceUtils.get("step", ""));
        if (step == 0) {
            step = 300;
        }
        return position / step + 1;
    }

    //Get request time
    private int getPartStart(int position) {
        int step = CommonUtils.parseInt((String) PreferenceUtils.get("step", ""));
        if (step == 0) {
            step = 300;
        }
        return (position / step) * step;
    }

    public void updateTime(long currentPosition) {
        if (prepared && danmakuView != null) {
            danmakuView.l(currentPosition);
        }
    }

    public void seekTo(long l) {
        if (prepared && danmakuView != null) {
            danmakuView.b(Long.valueOf(l));
        }
    }

    /**
     * parseDanmu always passes a stream. A null stream would instead yield a parser whose bX
     * returns a new e instance.
     */
    private master.flame.danmaku.b.c.a_2 createParser(InputStream stream) {
        if (stream == null) {
            return new master.flame.danmaku.b.c.a_2() {
                @Override
                protected l bX() {
                    return bW();
                }

                protected master.flame.danmaku.b.b.a.e bW() {
                    return new master.flame.danmaku.b.b.a.e();
                }
            };
        }

        // A load exception is only printed, so the parser is still built from whatever loader.oE()
        // returns.
        master.flame.danmaku.b.a.a_2 loader = master.flame.danmaku.b.a.a.c.de(master.flame.danmaku.b.a.a.c.afn);
        try {
            loader.load(stream);
        } catch (master.flame.danmaku.b.a.b_2 e) {
            e.printStackTrace();
        }
        master.flame.danmaku.b.c.a_2 parser = new master.flame.danmaku.b.c.a.b_2();
        parser.a(loader.oE());
        return parser;
    }

    /**
     * Builds an item of the given type from the config's ahy factory. It returns quietly when the
     * type yields null or the view has been destroyed, and discards the item until prepared.
     * danmakuParser is always set once prepared is true. Font size 25 scales 25, and any other
     * size scales 18, each by the parser's pO().ph() value minus 0.6. If that value is 1.6, the
     * results are 25.0 and 18.0. Non-numeric type, fontsize or fontcolor strings throw
     * NumberFormatException.
     */
    public void addDanmu(DanmuInfo danmuInfo) {
        master.flame.danmaku.b.b.c danmaku = config.ahy.bM(Integer.parseInt(danmuInfo.type));
        if (danmaku == null || danmakuView == null) {
            return;
        }
        if (prepared) {
            danmaku.text = danmuInfo.content;
            danmaku.padding = 20;
            danmaku.afw = 1;
            danmaku.afD = true;
            danmaku.time = danmakuView.getCurrentTime();
            danmaku.afu = Integer.parseInt(danmuInfo.fontsize) == 25 ?
                    25 * (this.danmakuParser.pO().ph() - 0.6f) :
                    18 * (this.danmakuParser.pO().ph() - 0.6f);
            danmaku.textColor = Integer.parseInt(danmuInfo.fontcolor);
            danmaku.afv = Integer.parseInt(danmuInfo.fontcolor);
            danmakuView.b(danmaku);
        }
    }

    /**
     * Same as addDanmu, except that afv is set to 0 rather than the font color.
     */
    public void addSelfDanmu(DanmuInfo danmuInfo) {
        master.flame.danmaku.b.b.c danmaku = config.ahy.bM(Integer.parseInt(danmuInfo.type));
        if (danmaku == null || danmakuView == null) {
            return;
        }
        if (prepared) {
            danmaku.text = danmuInfo.content;
            danmaku.padding = 20;
            danmaku.afw = 1;
            danmaku.afD = true;
            danmaku.time = danmakuView.getCurrentTime();
            danmaku.afu = Integer.parseInt(danmuInfo.fontsize) == 25 ?
                    25 * (this.danmakuParser.pO().ph() - 0.6f) :
                    18 * (this.danmakuParser.pO().ph() - 0.6f);
            danmaku.textColor = Integer.parseInt(danmuInfo.fontcolor);
            danmaku.afv = 0;
            danmakuView.b(danmaku);
        }
    }

    /**
     * Blank text or more than 20 UTF-16 chars triggers a toast and returns false. The first toast
     * says the text can't be empty, the second that it can't exceed 20 characters.
     */
    public static boolean validateContent(Activity activity, String content) {
        if (FormatUtils.isBlank(content)) {
            ToastUtils.showToast("内容不可以为空哦亲~");
            return false;
        } else if (content.length() > 20) {
            ToastUtils.showToast("内容不可以超过20个字符哦亲~");
            return false;
        }
        return true;
    }

    /**
     * The comment is shown locally before posting. The server's reply string goes to
     * MessageLogAction and errors go to ThrowableLogAction, so the local item stays whatever the
     * outcome.
     */
    private void postDanmu(final DanmuInfo danmuInfo) {
        addDanmu(danmuInfo);
        Map<String, String> maps = new HashMap<>();
        maps.put("name", danmuInfo.title);
        maps.put("lekuid", danmuInfo.lekuid);
        maps.put("seg", danmuInfo.seg);
        maps.put("content", danmuInfo.content);
        maps.put("livetime", danmuInfo.livetime);
        maps.put("type", danmuInfo.type);
        maps.put("fontsize", danmuInfo.fontsize);
        maps.put("fontcolor", danmuInfo.fontcolor);
        maps.put("unixtime", danmuInfo.unixtime);
        maps.put("pool", danmuInfo.pool);
        maps.put("userid", danmuInfo.userid);
        maps.put("ime", CommonUtils.getDeviceHash());
        maps.put("os", "android");
        maps.put("channel", CommonUtils.getUmengChannel());
        long timestamp = System.currentTimeMillis();
        maps.put("sign", EncryptUtils.encode("SIGN_SALT_PLACEHOLDER" + timestamp));
        maps.put("version", String.valueOf(CommonUtils.getVersionCode(MyApp.getInstance())));
        maps.put("nwtime", timestamp + "");
        maps.put("network", CommonUtils.getNetworkType(MyApp.getInstance()));
        maps.put("pkgname", MyApp.getInstance().getPackageName());

        ApiFactory.getDanmuApi().addDanmuComment(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessageLogAction.getInstance(), ThrowableLogAction.getInstance());
    }

    static void logMessage(String message) {

    }

    static void logError(Throwable error) {
        error.printStackTrace();
    }

    public void sendDanmu(DanmuInfo danmuInfo) {
        postDanmu(danmuInfo);
    }

    public void onCancel() {

    }

    public void onPause() {
        if (danmakuView != null && danmakuView.op()) {
            danmakuView.pause();
        }
    }

    public void stop() {
        if (danmakuView != null && danmakuView.op()) {
            danmakuView.stop();
        }
    }

    public void onResume() {
        // Resumes only when op() is true and the view reports being paused.
        if (danmakuView != null && danmakuView.op() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * After release the field is null, so methods that check it become no-ops. getCurrentTime then
     * returns 0.
     */
    public void onDestroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    public long getCurrentTime() {
        return danmakuView != null ? danmakuView.getCurrentTime() : 0;
    }

    /**
     * Takes a percentage, e.g. 120 passes 1.2f to t, the same setter applyStyle feeds from
     * opacity.
     */
    public void setScale(float opacity) {
        config.t(opacity / 100);
    }

    /**
     * Also a percentage: 50 passes 0.5f to s.
     */
    public void setAlpha(float opacity) {
        config.s(opacity / 100);
    }

    public boolean isScrollEnabled() {
        return config.bQ();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        config.aR(scrollEnabled);
    }

    public boolean isTopEnabled() {
        return config.bR();
    }

    public void setTopEnabled(boolean topEnabled) {
        config.aP(topEnabled);
    }

    public boolean isBottomEnabled() {
        return config.bS();
    }

    public void setBottomEnabled(boolean bottomEnabled) {
        config.aQ(bottomEnabled);
    }

    public void setVisibility(int visibility) {
        danmakuView.setVisibility(visibility);
    }

    public boolean isEmpty() {
        return config.pu().size() == 0;
    }

    /**
     * Enabling calls a() with no argument, while disabling passes -1 to a(Integer).
     */
    public void setFilterEnabled(boolean enabled) {
        if (enabled) {
            config.a();
        } else {
            config.a(Integer.valueOf(-1));
        }
    }

    /**
     * Called from the view's bV callback each time the view reports it is prepared.
     */
    public interface Listener {
        void onPrepared();
    }
}
