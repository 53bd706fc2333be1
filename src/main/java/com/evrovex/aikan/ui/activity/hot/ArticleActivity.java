/*
 * Shows one article: a header holding the title, author, time, view and like counts and an HTML
 * body in a WebView, above a paged list of comments in an XRecyclerView. initData takes the
 * article id from a deep-link URI or the "id" extra, then fetches the article and a comment page.
 * The decoded body goes to HtmlImageProcessor, and when the page finishes loading,
 * ImageDownloadTask caches each image in app storage and swaps it into the page by script. The
 * bottom bar likes the article, opens the comment box and shares through the Umeng SDK.
 * mArticleId, mPage and mComments are the state these requests share.
 */
package com.evrovex.aikan.ui.activity.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.evrovex.aikan.R;
import com.evrovex.aikan.adapter.CommentAdapter;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.ArticleEntity;
import com.evrovex.aikan.entity.BaodianDetailEntity;
import com.evrovex.aikan.entity.CommonResponse;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.PreviewImageActivity;
import com.evrovex.aikan.utils.ActivityLayoutFixer;
import com.evrovex.aikan.utils.CollectionUtils;
import com.evrovex.aikan.utils.CommonUtils;
import com.evrovex.aikan.utils.DeepLinkHandler;
import com.evrovex.aikan.utils.HtmlImageProcessor;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.utils.ScreenUtils;
import com.evrovex.aikan.utils.ToastUtils;
import com.evrovex.aikan.widget.EmptyLayout;
import com.evrovex.aikan.widget.swipBack.base.SwipeBackActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleActivity extends SwipeBackActivity {

    @BindView(R.id.art_back)
    ImageView back;

    @BindView(R.id.art_listview)
    XRecyclerView mRecyclerView;

    @BindView(R.id.art_bottom_layout)
    View mBottomLayout;

    @BindView(R.id.back_totop_layout)
    LinearLayout mBackToTopLayout;

    @BindView(R.id.back_totop)
    TextView mBackToTop;

    @BindView(R.id.art_comment_layout)
    RelativeLayout mCommentLayout;

    @BindView(R.id.art_input_layout)
    LinearLayout mInputLayout;

    @BindView(R.id.art_input_text)
    TextView mInputText;

    @BindView(R.id.comment_zan_image)
    ImageView mCommentZanImage;

    @BindView(R.id.comment_zan_count)
    TextView mZanCountView;

    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    @BindView(R.id.comment_comment_image)
    ImageView mCommentCountImage;

    @BindView(R.id.comment_comment_count)
    TextView mCommentCountText;

    @BindView(R.id.art_input_submit)
    TextView mInputSubmit;

    @BindView(R.id.art_input_edit)
    EditText mInputEdit;

    @BindView(R.id.art_close)
    ImageView mArtEditClose;

    @BindView(R.id.text_number)
    TextView mTextNumber;

    private LinearLayout mAddLayout;

    private WebView mWebView;

    private TextView mAuthorView;
    private TextView mCreateTimeView;
    private TextView mTitleView;
    private TextView mCommentTipView;

    private TextView mReadCountView;
    private TextView mZanTextView;
    private LinearLayout mZanLayout;
    private ImageView mZanImage;
    private View mEmptyCommentView;

    /**
     * Null until showArticle runs; onZanResult changes its zannum in place to keep the shown like
     * count in step.
     */
    private ArticleEntity.DataBean mArticle;
    private Activity mActivity;
    private UMWeb mShareWeb;
    /**
     * Replaced in onPageFinished by the list the content processor collected.
     */
    private List<String> mImageUrls = new ArrayList<>();
    private HtmlImageProcessor contentLoader;
    private CommentAdapter mCommentAdapter;
    private List<YingpingEntity.DataBean> mComments = new ArrayList<>();

    /**
     * Read from the same "id" extra as mArticleId, but never from a deep link.
     */
    private String mId;
    /**
     * Key for the article request, the comment pages, the like toggle, comment posts and the share
     * link.
     */
    private String mArticleId;
    private String mArticleType = "article";
    private boolean mIsStored;
    /**
     * Starts from the "ispraise" extra, is overwritten by the server's iszan in showArticle, and
     * flips only after a like request succeeds.
     */
    private boolean mIsPraised;

    /**
     * When true, onDestroy opens the home tab.
     */
    private boolean mOpenedFromLink = false;

    /**
     * All three reply fields are cleared each time showInputBox opens the box.
     */
    private String mReplyUserId;
    private String mReplyUserName;
    private String mReplyContent;

    private View mTopView;
    private boolean mIsCompleted = false;
    /**
     * True only between onLoadMore and its response, so the error handler knows whether to roll
     * the page back.
     */
    private boolean mLoadingMore = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mActivity is the context the script bridge, the share action and the share thumbnail
        // use.
        mActivity = this;
        mId = getIntent().getStringExtra("id");
        // initView must run first: it sets mArticleId and the views that both loads fill.
        initView();
        loadArticle();
        loadComments();
        ActivityLayoutFixer.assistActivity(this);
    }

    private SparseArray mSparseCache = new SparseArray<>(0);
    private int mLoadedImageCount = 0;
    /**
     * Appended to a url in publishProgress to tell updateImage which case applies; updateImage
     * removes the marker by cutting at the first '#'.
     */
    public static String mDownloadErrorMarker = "#download_error";
    public static String mOtherUrlMarker = "#other_url";

    private void initView() {
        mEmptyCommentView = LayoutInflater.from(this).inflate(R.layout.empty_comment, null);

        Intent intent = getIntent();
        // A data URI means the activity came from a link; the id is the text after the last '/',
        // e.g. ".../article/42" gives "42", and with no '/' lastIndexOf returns -1 so the whole
        // string is used. The like and store extras are not read then, so mIsPraised waits for
        // showArticle.
        String link = intent.getDataString();
        if (link != null) {
            mOpenedFromLink = true;
            int index = link.lastIndexOf("/");
            try {
                String id = link.substring(index + 1);
                mArticleId = id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mArticleId = intent.getStringExtra("id");
            mIsPraised = intent.getBooleanExtra("ispraise", false);
            mIsStored = intent.getBooleanExtra("isstore", false);
        }

        // The adapter works on the mComments list itself, so later add or addAll calls followed by
        // notifyDataSetChanged refresh the rows.
        mCommentAdapter = new CommentAdapter(this, mComments);
        mRecyclerView.setAdapter(mCommentAdapter);

        mTopView = LayoutInflater.from(this).inflate(R.layout.layout_new_article_top, null);
        mWebView = (WebView) mTopView.findViewById(R.id.art_webView);
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be on for the scaling, click and image-swap scripts, which all run
        // through loadUrl("javascript:...").
        settings.setJavaScriptEnabled(true);
        // Exposed to the page as window.android; the handlers set by bindImageClicks call
        // android.openImage with the clicked image's ori_link, which is previewed alone at index
        // 0.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(String url) {
                PreviewImageActivity.start(mActivity, new String[]{url}, 0);
            }
        }, "android");
        settings.setLoadWithOverviewMode(true);
        mReadCountView = (TextView) mTopView.findViewById(R.id.art_read_count);
        mZanTextView = (TextView) mTopView.findViewById(R.id.art_zan_text);
        mZanLayout = (LinearLayout) mTopView.findViewById(R.id.art_zan_layout);
        mZanImage = (ImageView) mTopView.findViewById(R.id.art_zan_image);

        mAuthorView = (TextView) mTopView.findViewById(R.id.author);
        mCreateTimeView = (TextView) mTopView.findViewById(R.id.create_time);
        mTitleView = (TextView) mTopView.findViewById(R.id.art_title);
        mCommentTipView = (TextView) mTopView.findViewById(R.id.comment_tip);
        // The bottom bar stays hidden until onPageFinished shows it.
        mBottomLayout.setVisibility(View.GONE);

        mAddLayout = (LinearLayout) mTopView.findViewById(R.id.addLinear);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links DeepLinkHandler handles are consumed here; other http and https links are
                // loaded in this same WebView.
                boolean isDealOk = DeepLinkHandler.handleDeepLink(mActivity, url);
                if (isDealOk) {
                    return true;
                }
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // By now the img elements exist, so the scaling, download and click scripts below
                // have elements to act on.
                super.onPageFinished(view, url);
                if (contentLoader != null) {
                    mImageUrls = contentLoader.getImageUrls();
                }
                scaleImages();
                // One slot more than the list: toArray leaves urls[n] null, e.g. 3 images give
                // length 4 with urls[3] null, which is the empty entry that stops the download
                // loop.
                String[] urls = new String[mImageUrls.size() + 1];
                mImageUrls.toArray(urls);
                new ImageDownloadTask(mWebView).execute(urls);
                bindImageClicks();
                if (mEmptyLayout != null) {
                    mEmptyLayout.setErrorType(4);
                }
                if (mBottomLayout != null) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The header root is forced to the screen width so the WebView lays out at full width
        // inside the list.
        mTopView.findViewById(R.id.ll_root)
                .getLayoutParams().width = ScreenUtils.getScreenWidth(this);

        mRecyclerView.addHeaderView(mTopView);
        // Paging only grows downward through load-more; pull to refresh is off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request; onCommentsLoadError takes it back
                // when mLoadingMore is still set.
                mPage++;
                mLoadingMore = true;
                loadComments();
            }
        });
        mEmptyLayout.setErrorType(2);
        // Retrying reloads both article and comments, but only when the network is connected;
        // otherwise a toast asks the user to check it.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkConnected()) {
                    loadArticle();
                    loadComments();
                    mEmptyLayout.setErrorType(2);
                } else {
                    ToastUtils.showToast("请检查网络连接");
                }
            }
        });

        mInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the full length of the text after every change, not the size
                // of the change.
                mTextNumber.setText(mInputEdit.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('"').toString();
    }

    /**
     * Caps each img at 100% of its container's width, and auto height keeps the aspect ratio.
     */
    private void scaleImages() {
        String maxImageWidthJsString = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = \"100%\"; img.style.height = \"auto\";  }})()";
        mWebView.loadUrl(maxImageWidthJsString);
    }

    /**
     * Sets onclick only on the img elements present when the script runs.
     */
    public void bindImageClicks() {
        String alertOnClickJsString = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
                        + "    objs[i].onclick=function()  "
                        + "    {  "
                        + "        android.openImage(this.getAttribute(\"ori_link\"));  "
                        + "    }  "
                        + "}})()";

        mWebView.loadUrl(alertOnClickJsString);
    }

    @OnClick({R.id.art_back, R.id.art_share, R.id.art_zan, R.id.art_input_text, R.id.art_close,
            R.id.art_input_submit, R.id.art_zan_layout, R.id.art_comment_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.art_back:
                finish();
                break;
            case R.id.art_share:
                share();
                break;
            case R.id.art_input_text:
                showInputBox();
                break;
            case R.id.art_close:
                mInputLayout.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.art_input_submit:
                submitComment();
                break;
            case R.id.art_zan_layout:
                toggleZan();
                break;
            case R.id.art_comment_layout:
                showInputBox();
                break;
            default:
                break;
        }
    }

    /**
     * Downloads run off the UI thread. Each publishProgress value reaches updateImage on the UI
     * thread, where the WebView may be touched. It works on the WebView it is given, so other
     * article pages use it too (widget.ImageDownloadTask).
     */
    public static class ImageDownloadTask extends AsyncTask<String, String, Void> {

        /**
         * The WebView whose images are swapped; its context also finds the storage directory.
         */
        private final WebView mWebView;

        public ImageDownloadTask(WebView webView) {
            mWebView = webView;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            updateImage(values);
        }

        /**
         * Chooses by marker: a download error sets src to the error image, a url outside the
         * cached host sets src to that url, and a plain url sets src to the element's own
         * src_link. Each script updates every img whose ori_link equals the url, so repeated
         * copies of one image all change.
         */
        protected void updateImage(String... values) {
            if(values[0].contains(mDownloadErrorMarker)){
                // Cutting at the first '#' drops the marker; a url with no '#' of its own comes
                // back whole.
                values[0] = values[0].split("#")[0];
                String replaceImageSrc = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
                        + "    var imgSrc = objs[i].getAttribute(\"src_link\"); "
                        + "    var imgOriSrc = objs[i].getAttribute(\"ori_link\");  "
                        + "if(imgOriSrc == "+ toJsStringLiteral(values[0]) +"){" +
                        "     objs[i].setAttribute(\"src\",\"webview_error.png\");" +
                        "}}})()";
                mWebView.loadUrl(replaceImageSrc);
            }else if(values[0].contains(mOtherUrlMarker)){
                values[0] = values[0].split("#")[0];
                String replaceImageSrc = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
                        + "    var imgSrc = objs[i].getAttribute(\"src_link\"); "
                        + "    var imgOriSrc = objs[i].getAttribute(\"ori_link\");  "
                        + "if(imgOriSrc == "+ toJsStringLiteral(values[0]) +"){" +
                        "     objs[i].setAttribute(\"src\","+ toJsStringLiteral(values[0]) +");" +
                        "}}})()";
                mWebView.loadUrl(replaceImageSrc);
            }else{
                String replaceImageSrc = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
                        + "    var imgSrc = objs[i].getAttribute(\"src_link\"); "
                        + "    var imgOriSrc = objs[i].getAttribute(\"ori_link\");  "
                        + "if(imgOriSrc == "+ toJsStringLiteral(values[0]) +"){" +
                        "     objs[i].setAttribute(\"src\",imgSrc);" +
                        "}}})()";
                mWebView.loadUrl(replaceImageSrc);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(String... params) {
            return downloadImages(params);
        }

        /**
         * Handles the urls in order, publishing one value for each url that is sent on as another
         * url, found in the cache, downloaded, or failed with an I/O error.
         */
        protected  Void downloadImages(String... params) {
            File imageFileOfApp = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // One client serves every download in this run.
            Call.Factory client = new OkHttpClient();

            if (params.length == 0) {
                return null;
            }

            // Created at most once per run; mkdir makes only the last directory level.
            File fileStorageDir = new File((CommonUtils.getAppStorageDir(mWebView.getContext())));

            if (!fileStorageDir.exists()) {
                fileStorageDir.mkdir();
            }

            for (String url : params) {
                try {
                    // An empty entry ends all downloads; the url list always ends with one
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    // Urls outside the image host are not cached; they go back to the page
                    // unchanged, tagged with mOtherUrlMarker.
                    if (!url.contains("http://pic.example")) {
                        String downloadMarker = url+ mOtherUrlMarker;
                        publishProgress(downloadMarker);
                        continue;
                    }
                    // The cache name comes from the url, so the same image reuses its file across
                    // articles.
                    String imageName = CommonUtils.encodeImageName(url);
                    imageFileOfApp = new File((CommonUtils.getAppStorageDir(mWebView.getContext()) + "/" +imageName));
                    // A file of 13 bytes or less counts as missing and is fetched again; a larger
                    // one is reported at once with no request.
                    if (imageFileOfApp.exists() && imageFileOfApp.length() > 13) {
                        publishProgress(url);
                        continue;
                    }
                    try {
                        // The empty file is made first, so the catch below always has a file to
                        // delete.
                        imageFileOfApp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Request.Builder builder = new Request.Builder().url(url);
                    String  Referer = "http://pic.example";
                    // The Referer header is sent only with requests to the image host.
                    if (Referer != null && url.contains("http://pic.example")) {
                        if(Referer.length() > 0) {
                            builder.addHeader("Referer", Referer);
                        }
                    }

                    Request request = builder.build();
                    Response response = client.newCall(request).execute();
                    ResponseBody body = response.body();
                    // A non-2xx status becomes an IOException, which deletes the file and reports
                    // the error marker.
                    if (!response.isSuccessful()) {
                        throw new IOException("Request failed with code: " + response.code());
                    }

                    long contentLength = body.contentLength();
                    // Glide's ContentLengthInputStream checks the bytes read against the reported
                    // length, so a body that ends early raises IOException and goes to the error
                    // path.
                    inputStream = ContentLengthInputStream.obtain(body.byteStream(), contentLength);
                    outputStream = new FileOutputStream(imageFileOfApp);
                    int bytesRead;
                    byte[] bytes = new byte[1024];
                    // Copies in 1 KB chunks until the stream ends.
                    while ((bytesRead = inputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, bytesRead);
                    }
                    outputStream.flush();
                    // Reported only after the whole body is written and flushed.
                    publishProgress(url);
                } catch (MalformedURLException e) {
                    // A malformed url is only logged; no value is published, so that image keeps
                    // its current src.
                    e.printStackTrace();
                } catch (IOException er) {
                    // The partial file is removed so the size check never takes it for a cached
                    // image.
                    imageFileOfApp.delete();
                    String downloadErrorMarker = url+ mDownloadErrorMarker;
                    publishProgress(downloadErrorMarker);
                    er.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }
    }

    private void share() {
        // Does nothing until showArticle has built mShareWeb; success shows a toast, and an error
        // shows one only when the chosen app is not installed.
        if (mShareWeb != null) {
            new ShareAction(mActivity).withMedia(mShareWeb).
                    setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {}

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtils.showToast("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            if (!UMShareAPI.get(mActivity).isInstall(mActivity, share_media)) {
                                ToastUtils.showToast(getString(R.string.app_not_installed));
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {}
                    }).open();
        }
    }

    /**
     * The title serves as both title and description; imageUrl becomes the thumbnail.
     */
    public void setShareInfo(String link, String title, String imageUrl) {
        mShareWeb = new UMWeb(link);
        mShareWeb.setTitle(title);
        mShareWeb.setThumb(new UMImage(mActivity, imageUrl));
        mShareWeb.setDescription(title);
    }

    public void submitComment() {
        CommonUtils.checkNetworkAndToast(this);

        // requireLoginWithRedirect returns true when the user must log in first, which stops the
        // post.
        if (CommonUtils.requireLoginWithRedirect(this)) {
            return;
        }

        String content = mInputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Posts on an io thread and handles the result on the main thread.
        ApiFactory.getBaodianApi()
                .addBaodianComment(mArticleId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailEntity -> onCommentSubmitted(content, detailEntity),
                        this::onCommentSubmitError
                );
    }

    final void onCommentSubmitted(String content, BaodianDetailEntity detailEntity) {

        // Only reCode "0" counts as sent: the comment is shown at the top locally and the box
        // closes; any other code leaves the box open with no message.
        if ("0".equals(detailEntity.reCode)) {
            ToastUtils.showToast("发送成功");

            List<BaodianDetailEntity.DataBean> dataBeen = detailEntity.data;
            onCommentPosted(dataBeen, content);

            mInputSubmit.setClickable(true);
            mInputLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The typed text is not cleared, so reopening the box keeps it for another try.
     */
    final void onCommentSubmitError(Throwable throwable) {
        mBottomLayout.setVisibility(View.VISIBLE);
        mInputLayout.setVisibility(View.GONE);
        mInputSubmit.setClickable(true);
        ToastUtils.showToast("发送失败");
    }

    /**
     * Clearing the reply fields makes each opened box a plain comment on the article; the keyboard
     * is asked for after focus so it attaches to the edit field.
     */
    private void showInputBox() {
        mBottomLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        mInputEdit.setFocusable(true);
        mInputEdit.setFocusableInTouchMode(true);
        mInputEdit.requestFocus();
        mReplyUserName = null;
        mReplyContent = null;
        mReplyUserId = null;
        InputMethodManager imm = (InputMethodManager) mInputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEdit, 0);
    }

    /**
     * Called after a successful post; the null check covers a missing input service.
     */
    private void hideInputBox() {
        InputMethodManager imm = (InputMethodManager) mInputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
        }
    }

    /**
     * With no data URI on this intent, initView reads the "id" extra as mArticleId.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Errors are only logged; the retry click on mEmptyLayout calls this again.
     */
    public void loadArticle() {
        ApiFactory.getBaodianApi()
                .getBaodianArticle(mArticleId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onArticleLoaded,
                        ArticleActivity::logError);
    }

    final void onArticleLoaded(ArticleEntity articleEntity) {
        // Only reCode "0" is shown; any other code leaves the page unchanged.
        if ("0".equals(articleEntity.reCode)) {
            showArticle(articleEntity.data);
        }
    }
    
    static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showArticle(List<ArticleEntity.DataBean> data) {
        // Only the first entry is shown; an empty list leaves the page as it is.
        if (CollectionUtils.isNotEmpty(data)) {
            mArticle = data.get(0);
        } else {
            return;
        }

        // String.replace throws on a null mArticleId. With mArticleId "42" the path starts
        // "share.html?lekuid=42&", followed by the common request params.
        String parameters = "share.html?lekuid={lekuid}&"
                .replace("{lekuid}", mArticleId)
                + CommonUtils.buildRequestParams();

        // The share link points at the share page for this article, with the article's imagelist
        // as thumbnail.
        setShareInfo("http://share.example/" + parameters, mArticle.title, mArticle.imagelist);

        mTitleView.setText(mArticle.title);
        mReadCountView.setText(mArticle.hotness + "次浏览");
        mZanCountView.setText(mArticle.zannum + "");
        mCommentCountText.setText(mArticle.plnum + "");
        mAuthorView.setText(mArticle.username);
        mCreateTimeView.setText(CommonUtils.formatShortRelativeTime(mArticle.createtime) + "发布");
        mCommentZanImage.setImageResource(mArticle.iszan ? R.drawable.art_zan : R.drawable.art_not_zan);
        // The server's iszan replaces the intent flag so the like toggle starts from the real
        // state.
        mIsPraised = mArticle.iszan;

        // The body arrives Base64 encoded; the decoded bytes become the HTML handed to
        // HtmlImageProcessor, whose image list onPageFinished reads.
        String content = new String(Base64.decode(mArticle.content, Base64.DEFAULT));
        contentLoader = new HtmlImageProcessor(mWebView, content, this);
        contentLoader.execute((Void) null);
    }

    private void loadComments() {
        // Asks for page mPage of size mPageSize; each successful call appends its page to
        // mComments.
        ApiFactory.getVideoApi()
                .getYingpingList(mArticleId, "2", mPage, mPageSize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCommentsLoaded,
                        this::onCommentsLoadError);
    }

    void onCommentsLoaded(YingpingEntity yingpingEntity) {
        // loadMoreComplete runs first so the load-more footer resets whatever the reCode is.
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }

        mIsCompleted = true;
        mLoadingMore = false;
        if ("0".equals(yingpingEntity.reCode)) {
            appendComments(yingpingEntity);
        }
    }

    /**
     * A failed load-more rolls the page back, e.g. page 3 failing returns mPage to 2 so the next
     * scroll asks for 3 again; a failed first load leaves mPage alone.
     */
    final void onCommentsLoadError(Throwable throwable) {
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreComplete();
        }
        if (mLoadingMore) {
            mPage--;
            mLoadingMore = false;
        }

        throwable.printStackTrace();
    }

    private void appendComments(YingpingEntity yingpingEntity) {
        // A page with rows hides mAddLayout and appends; an empty page with no comments so far
        // hides the comment tip.
        if (CollectionUtils.isNotEmpty(yingpingEntity.data)) {
            mAddLayout.setVisibility(View.GONE);
            mComments.addAll(yingpingEntity.data);
            mCommentAdapter.notifyDataSetChanged();
        } else if (CollectionUtils.isEmpty(mComments)) {
            mCommentTipView.setVisibility(View.GONE);
        }
    }

    /**
     * The text is cleared only here, after the server accepted it.
     */
    private void onCommentPosted(List<BaodianDetailEntity.DataBean> data, String content) {
        hideInputBox();
        mInputEdit.setText("");
        addLocalComment(content);
    }

    private void addLocalComment(String content) {
        // Built from the stored user profile, the current time in milliseconds, the city and the
        // device model, so the post shows without reloading the list.
        YingpingEntity.DataBean dataBean = new YingpingEntity.DataBean(
                PreferenceUtils.getUserId(),
                PreferenceUtils.getUserName(),
                PreferenceUtils.getUserIcon(),
                System.currentTimeMillis(),
                CommonUtils.getCity(),
                content,
                0,
                CommonUtils.getDeviceModelName(this),
                0,
                false);

        // Index 0 puts the new comment above the ones from the server.
        mComments.add(0, dataBean);
        mAddLayout.setVisibility(View.GONE);
        mCommentAdapter.notifyDataSetChanged();
    }

    private void toggleZan() {
        // Needs login and network; otherwise nothing is sent.
        if (!CommonUtils.isLoggedInAndNetworkOk(this)) {
            return;
        }

        // The like area stays unclickable until a result or error arrives, so only one request is
        // in flight.
        mZanLayout.setClickable(false);
        // "1" is sent when already liked and "0" when not.
        String status = mIsPraised ? "1" : "0";

        Map<String, String> params = new HashMap<>();
        params.put("id", mArticleId);
        params.put("type", "1");
        params.put("status", status);
        params.put("childtype", "1");

        ApiFactory.getVideoApi()
                .praiseComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onZanResult,
                        this::onZanError
                );
    }

    final void onZanResult(CommonResponse response) {
        mZanLayout.setClickable(true);

        if ("0".equals(response.reCode)) {
            // E.g. zannum 5 and not liked: the flag turns true and the count shows 6; undoing a
            // like shows 5 again.
            mIsPraised = !mIsPraised;
            if (mIsPraised) {
                ToastUtils.showToast("点赞成功");
                mZanCountView.setText(++mArticle.zannum + "");
            } else {
                mZanCountView.setText(--mArticle.zannum + "");
                ToastUtils.showToast("取消赞成功");
            }
            mCommentZanImage.setImageResource(mIsPraised ? R.drawable.art_zan : R.drawable.art_not_zan);
        } else {
            // On failure mIsPraised is unchanged, so a liked article reports that undoing the like
            // failed.
            if (mIsPraised) {
                ToastUtils.showToast("取消赞失败");
            } else {
                ToastUtils.showToast("点赞失败");
            }
        }
    }

    final void onZanError(Throwable throwable) {
        mZanLayout.setClickable(true);

        // Same message choice as a failed result, based on the unchanged flag.
        if (mIsPraised) {
            ToastUtils.showToast("取消赞失败");
        } else {
            ToastUtils.showToast("点赞失败");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 11, an empty or denied result shows a toast pointing to settings.
        if (requestCode == 11) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("请去设置中打开相应权限才可以继续使用哦");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An article opened from a link opens the home tab as it closes, so the user stays in the
        // app.
        if (mOpenedFromLink) {
            Intent intent = new Intent(this, HomeTabActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API so the share callbacks can fire after the
        // other app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
