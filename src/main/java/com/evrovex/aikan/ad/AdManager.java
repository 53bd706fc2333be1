package com.evrovex.aikan.ad;

import android.text.TextUtils;

import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.LekuAdEntity;
import com.evrovex.aikan.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app's own ("leku") ads from the ad host: an ad for a position, the position's fallback ad,
 * and the show and click reports. Nothing loads while the leku switch (AdManager2.isLekuAdEnabled)
 * is off.
 */
public class AdManager {

    private static final String APP_CODE = "ysdq";

    public static final String BEHAVIOR_SHOW = "show";
    public static final String BEHAVIOR_CLICK = "click";

    public interface AdCallback {
        void onAdFailed();

        void onAdLoaded(AdItem adItem);
    }

    /**
     * Asks the ad host for an ad of the position (1 splash, 3 detail, 6 pre-roll, 9 pop-up,
     * 13 home banner, 14 home card). The callback runs on the main thread.
     */
    public static void loadAd(int position, AdCallback callback) {
        // When the switch is off, onAdFailed runs at once on the caller's thread, not on the main
        // thread.
        if (!AdManager2.isLekuAdEnabled()) {
            callback.onAdFailed();
            return;
        }
        request(ApiFactory.getAdApi().getAdInfo(position, ApiFactory.getSignature(), APP_CODE), callback);
    }

    /**
     * The position's default ad, asked for when every other source has none.
     */
    public static void loadFallbackAd(int position, AdCallback callback) {
        if (!AdManager2.isLekuAdEnabled()) {
            callback.onAdFailed();
            return;
        }
        request(ApiFactory.getAdApi().getDefaultAd(position, ApiFactory.getSignature(), APP_CODE), callback);
    }

    private static void request(Observable<LekuAdEntity> observable, final AdCallback callback) {
        // The request runs on the io thread and the callback runs on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LekuAdEntity>() {
                    @Override
                    public void call(LekuAdEntity entity) {
                        LekuAdEntity.DetailBean detail = pickAd(entity);
                        if (detail == null) {
                            callback.onAdFailed();
                        } else {
                            callback.onAdLoaded(new AdItem(AdItem.TYPE_LEKU, null, null, detail, null));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, network or parsing, ends as onAdFailed, so the caller can
                        // move to the next source.
                        throwable.printStackTrace();
                        callback.onAdFailed();
                    }
                });
    }

    /**
     * busCode "0" with entries gives one entry. ratioList holds one weight per entry, comma
     * separated ("70,30"); without it, or when the counts differ, the first entry is taken.
     */
    static LekuAdEntity.DetailBean pickAd(LekuAdEntity entity) {
        // A null entity, a busCode other than "0" or an empty list gives no ad.
        if (entity == null || !"0".equals(entity.busCode) || CollectionUtils.isEmpty(entity.detail)) {
            return null;
        }
        List<LekuAdEntity.DetailBean> detail = entity.detail;
        if (TextUtils.isEmpty(entity.ratioList)) {
            return detail.get(0);
        }
        String[] ratios = entity.ratioList.split(",");
        if (ratios.length != detail.size()) {
            return detail.get(0);
        }
        int[] weights = new int[ratios.length];
        int total = 0;
        for (int i = 0; i < ratios.length; i++) {
            weights[i] = Integer.parseInt(ratios[i].trim());
            total += weights[i];
        }
        // All-zero weights, such as "0,0", fall back to the first entry.
        if (total <= 0) {
            return detail.get(0);
        }
        // With "70,30" the total is 100. A roll of 0 to 69 leaves ran below 0 after the first
        // weight, so the first entry is picked. A roll of 70 to 99 picks the second.
        int ran = new Random().nextInt(total);
        for (int i = 0; i < weights.length; i++) {
            ran -= weights[i];
            if (ran < 0) {
                return detail.get(i);
            }
        }
        // Reached only if the loop returns nothing.
        return detail.get(0);
    }

    /**
     * Reports one show or click of a leku ad at the position; the answer is not used.
     */
    public static void reportAdBehavior(LekuAdEntity.DetailBean ad, int position, String behavior) {
        Map<String, String> params = new HashMap<>();
        params.put("adid", ad.adid);
        // The position number is sent as is, not the report code from AdItem.getPositionCode.
        params.put("type", String.valueOf(position));
        params.put("behave", behavior);
        // No observeOn, because the answer is ignored and nothing touches the UI.
        ApiFactory.getAdApi().reportAdBehavior(params, ApiFactory.getSignature(), APP_CODE)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<CommonResponse>() {
                    @Override
                    public void call(CommonResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
