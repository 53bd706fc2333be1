/*
 * Builds Retrofit service proxies for the app's backend hosts, and all of them share one
 * OkHttpClient that the static initializer creates before any getter can run. Each service getter
 * makes a new Retrofit instance on every call, picks a base URL and a converter (standard Gson,
 * CustomGsonFactory, or JsonConverterFactory for danmu), and returns the proxy for one interface.
 * Every request from these proxies passes the client's application interceptors in the order they
 * were added: logging, then PassThroughInterceptor, then SigningInterceptor. So each request
 * leaves with the common query parameters and a replaced User-Agent. CacheInterceptor then sets
 * the cache policy at the network layer, and responses are kept in a disk cache.
 */
package com.evrovex.aikan.api;

import android.text.TextUtils;

import com.evrovex.aikan.MyApp;
import com.evrovex.aikan.converter.CustomGsonFactory;
import com.evrovex.aikan.converter.JsonConverterFactory;
import com.evrovex.aikan.api2.AdApi;
import com.evrovex.aikan.api2.ArticleApi;
import com.evrovex.aikan.api2.BaodianApi;
import com.evrovex.aikan.api2.CategoryApi;
import com.evrovex.aikan.api2.CommunityApi;
import com.evrovex.aikan.api2.CountApi;
import com.evrovex.aikan.api2.DanmuApi;
import com.evrovex.aikan.api2.HistoryApi;
import com.evrovex.aikan.api2.HomeApi;
import com.evrovex.aikan.api2.IpLookupApi;
import com.evrovex.aikan.api2.LinesApi;
import com.evrovex.aikan.api2.LocationApi;
import com.evrovex.aikan.api2.LocationApi2;
import com.evrovex.aikan.api2.NoticeApi;
import com.evrovex.aikan.api2.NovelApi;
import com.evrovex.aikan.api2.QrCodeApi;
import com.evrovex.aikan.api2.SearchApi;
import com.evrovex.aikan.api2.ShortVideoApi;
import com.evrovex.aikan.api2.SpecialListApi;
import com.evrovex.aikan.api2.UserApi;
import com.evrovex.aikan.api2.VideoApi;
import com.evrovex.aikan.api2.VideoCardApi;
import com.evrovex.aikan.constants.AppConstants;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DeviceIdUtils;
import com.evrovex.aikan.utils.DeviceInfo;
import com.evrovex.aikan.utils.EncryptUtils;
import com.evrovex.aikan.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * The single client shared by every service. It is assigned once in initHttpClient and never
     * replaced, so its cache, timeouts and interceptors apply to all calls.
     */
    private static OkHttpClient httpClient;

    static {
        // Runs when the class is first loaded, so the client exists before any getter builds a
        // Retrofit instance. MyApp.getInstance() must already return the application at that
        // moment, because the cache directory comes from it.
        initHttpClient();
    }

    public static CommunityApi getTribeService() {
        return createPlainApi(CommunityApi.class, "http://tribe.videoapp.example/");
    }

    public static VideoApi getVideoApi() {
        return createApi(VideoApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static HomeApi getHomeApi() {
        return createApi(HomeApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static SpecialListApi getMiscApi() {
        return createApi(SpecialListApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static CategoryApi getCategoryApi() {
        return createApi(CategoryApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static SearchApi getSearchApi() {
        return createApi(SearchApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static UserApi getCommunityApi() {
        return createApi(UserApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    /**
     * Danmu is the only service that uses JsonConverterFactory, and DanmuApi declares
     * Observable<String>, so callers receive each body as text.
     */
    public static DanmuApi getDanmuApi() {
        return new Retrofit.Builder()
            .baseUrl("http://danmu.videoapp.example/danmu/")
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(JsonConverterFactory.create())
            .build().create(DanmuApi.class);
    }

    /**
     * Uses the same base URL and interface as getVideoApi but decodes with CustomGsonFactory
     * instead of the standard Gson converter, so the two proxies decode the same endpoints
     * differently.
     */
    public static VideoApi getVideoApiAlt() {
        return new Retrofit.Builder()
            .baseUrl("http://api.videoapp.example/ysdq-web/")
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(CustomGsonFactory.create())
            .build().create(VideoApi.class);
    }

    public static AdApi getAdApi() {
        return createCustomApi(AdApi.class, "http://ad.videoapp.example/");
    }

    public static CountApi getCountApi() {
        return createApi(CountApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    /**
     * Joins a fixed prefix, the current Unix time in seconds, a fixed marker, the stored user id,
     * the app version code and a fixed suffix, then passes the result to EncryptUtils.encode.
     * Because the seconds value is part of the input, the result changes every second.
     */
    public static String getSignature() {
        return EncryptUtils.encode("acme" + String.valueOf(System.currentTimeMillis() / 1000) + "ysdq" + PreferenceUtils.getUserId() + CommonUtils.getVersionCode(MyApp.getInstance()) + "yingshiandroid");
    }

    public static LinesApi getLinesApi() {
        return createCustomApi(LinesApi.class, "http://tribe.videoapp.example/");
    }

    public static BaodianApi getBaodianApi() {
        return createApi(BaodianApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static VideoCardApi getVideoCardApi() {
        return createPlainApi(VideoCardApi.class, "http://api.videoapp.example/");
    }

    public static ArticleApi getArticleApi() {
        return createPlainApi(ArticleApi.class, "http://tribe.videoapp.example/");
    }

    public static ShortVideoApi getShortVideoApi() {
        return createPlainApi(ShortVideoApi.class, "http://api.videoapp.example/");
    }

    public static LocationApi2 getHjqApi() {
        return createApi(LocationApi2.class, "http://hjq.seriesapp.example/");
    }

    public static LocationApi getLocationApi() {
        return createApi(LocationApi.class, "http://hjq.seriesapp.example/");
    }

    /**
     * This base URL has no trailing slash. Retrofit accepts it because its path is the root, and
     * the relative path in IpLookupApi resolves against it.
     */
    public static IpLookupApi getBaiduAddressApi() {
        return createApi(IpLookupApi.class, "http://api.map.baidu.com");
    }

    public static NoticeApi getImeiApi() {
        return new Retrofit.Builder()
            .baseUrl("http://mem.videoapp.example/")
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(CustomGsonFactory.create())
            .build().create(NoticeApi.class);
    }

    public static QrCodeApi getQrCodeApi() {
        return createApi(QrCodeApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static NovelApi getPromoteApi() {
        return createApi(NovelApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    public static HistoryApi getHistoryApi() {
        return createApi(HistoryApi.class, "http://api.videoapp.example/ysdq-web/");
    }

    private static void initHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.BODY logs the headers and full bodies of every request and response. This
        // interceptor is added before the signing one, so it logs each request before
        // SigningInterceptor appends its query parameters and swaps the User-Agent.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A double check around the class lock. The method is only called from the static
        // initializer, so the inner block runs once.
        if(null == httpClient) {
            synchronized (ApiFactory.class) {
                if(null == httpClient) {
                    File cacheDir = new File(MyApp.getInstance().getCacheDir(), "HttpCache");
                    // 10 * 1024 * 1024 = 10,485,760 bytes of responses, stored in the HttpCache
                    // folder under the app cache directory.
                    Cache cache = new Cache(cacheDir, 1024 * 1024 * 10);
                    // Application interceptors run in the order they are added, so logging,
                    // PassThroughInterceptor and SigningInterceptor run in that order wherever
                    // they sit among the other builder calls. CacheInterceptor is a network
                    // interceptor, so it runs after them, sees the signed request, and is skipped
                    // when an answer comes from the cache.
                    httpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addInterceptor(loggingInterceptor)
                        .addNetworkInterceptor(new CacheInterceptor())
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(20L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .addInterceptor(new PassThroughInterceptor())
                        .addInterceptor(new SigningInterceptor())
                        .build();
                }
            }
        }
    }

    /**
     * Shared builder for services decoded with the standard Gson converter.
     * RxJavaCallAdapterFactory lets every proxy method return an Observable.
     */
    private static <T> T createApi(Class<T> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(serviceClass);
    }

    /**
     * Same as createApi, but responses are decoded with CustomGsonFactory.
     */
    private static <T> T createCustomApi(Class<T> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(CustomGsonFactory.create())
            .build().create(serviceClass);
    }

    /**
     * Sets the same client, call adapter and converter as createCustomApi, so the getters differ
     * only in which name they call.
     */
    private static <T> T createPlainApi(Class<T> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(CustomGsonFactory.create())
            .build().create(serviceClass);
    }

    /**
     * Rebuilds the request without changing it and passes it on, so it has no effect on the URL,
     * headers or body.
     */
    private static class PassThroughInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request = request.newBuilder().build();
            return chain.proceed(request);
    }
  }

    private static class SigningInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Stays empty if encode throws; the request still goes out, with an empty s parameter.
            String s = "";
            // Unix time in seconds. The same value is hashed into s and sent as nt, so both
            // describe the same second.
            String nt = String.valueOf(System.currentTimeMillis() / 1000);
            try {
                s = EncryptUtils.encode("lteekcuh" + nt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String city = CommonUtils.getCity();
            // The a parameter normally repeats the city. When the channel is either of the two
            // names checked below and isTotalLekuPlayEnabled() is false, it is replaced by a fixed
            // city literal.
            String area = city;
            if(("xiaomi".equals(CommonUtils.getUmengChannel()) && !CommonUtils.isTotalLekuPlayEnabled())
                    || ("vivo".equals(CommonUtils.getUmengChannel()) && !CommonUtils.isTotalLekuPlayEnabled())) {
                area = "北京";
            }
            // addQueryParameter appends rather than replaces, so a parameter a service already
            // puts in the URL, such as appcode in AdApi and NoticeApi, is sent twice. The
            // parameters go in the query string even for form POSTs, whose body is left as it is.
            // Setting scheme and host to their own values leaves them unchanged.
            HttpUrl.Builder httpBuilder = request.url()
                    .newBuilder()
                    .scheme(request.url().scheme())
                    .host(request.url().host())
                    .addQueryParameter("s", s)
                    .addQueryParameter("nt", nt)
                    .addQueryParameter("n", CommonUtils.getNetworkType(MyApp.getInstance()))
                    .addQueryParameter("ime2", DeviceIdUtils.getDeviceId())
                    .addQueryParameter("o", "android")
                    .addQueryParameter("v", String.valueOf(CommonUtils.getVersionCode(MyApp.getInstance())))
                    .addQueryParameter("c", CommonUtils.getUmengChannel())
                    .addQueryParameter("p", MyApp.getInstance().getPackageName())
                    .addQueryParameter("ps", DeviceInfo.getDeviceStatus())
                    .addQueryParameter("u", PreferenceUtils.getUserId())
                    .addQueryParameter("m", CommonUtils.getDeviceModelName(MyApp.getInstance()))
                    .addQueryParameter("i", CommonUtils.getDeviceHash())
                    .addQueryParameter("a", area)
                    .addQueryParameter("appcode", "ysdq")
                    .addQueryParameter("d", CommonUtils.getSignatureMd5());
            String url = request.url().toString();
            Request newRequest;
            // The check uses the original URL, before the parameters above are added. Only
            // requests whose URL contains this fragment get AppConstants.USER_AGENT; all others
            // get a fixed Dalvik string. Removing the header before adding one leaves exactly one
            // User-Agent.
            if (!TextUtils.isEmpty(url) && url.contains("hjq/ip/getmyip")) {
                newRequest = request.newBuilder()
                        .method(request.method(), request.body())
                        .url(httpBuilder.build())
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", AppConstants.USER_AGENT)
                        .build();
            } else {
                newRequest = request.newBuilder()
                        .method(request.method(), request.body())
                        .url(httpBuilder.build())
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "Dalvik/1.6.0 (Linux; U; Android 4.4.2; GT-I9500 MIUI/4.11.28)")
                        .build();
            }
            return chain.proceed(newRequest);
        }
    }

    /**
     * Network interceptor that forces the network when connected and the cache when offline, then
     * rewrites the response Cache-Control header that the disk cache stores and reuses.
     */
    private static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Connectivity is read here and again after the response, so if it changes in between,
            // the request branch and the response branch can differ.
            request = CommonUtils.isNetworkConnected() ? request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
                                                       : request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            Response response = chain.proceed(request);
            if(CommonUtils.isNetworkConnected()) {
                int maxAge = 3600; //1小时
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 = 86,400 seconds, so when offline a cached response up to one day
                // past its freshness can still be used.
                int maxStale = 60 * 60 * 24; //24小时
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }

    }

}
