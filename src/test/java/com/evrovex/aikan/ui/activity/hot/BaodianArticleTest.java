package com.evrovex.aikan.ui.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.PreviewImageActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.CommonUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A 宝典 article opened from a link: its pictures are saved and open in the image viewer on a tap,
 * praise it, comment on it, and back home on close.
 */
@RunWith(AppTestRunner.class)
public class BaodianArticleTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        AccountSteps.loggedInAs("10002");
    }

    @Test
    public void linkOpensTheArticleToPraiseAndComment() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("aikan://article/b5003"));
        assertEquals(ArticleActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, link).setup();
        ArticleActivity article = controller.get();
        View list = article.findViewById(R.id.art_listview);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "下饭综艺推荐") != null));

        WebView web = (WebView) article.findViewById(R.id.art_webView);
        // The article HTML is loaded asynchronously; its text must be in what was handed to the
        // WebView.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢乐厨房值得一看"));
        // Robolectric's WebView loads no page, so the page-finished callback is fired by hand. The
        // bottom bar must show after it.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///article");
        assertEquals(View.VISIBLE, article.findViewById(R.id.art_bottom_layout).getVisibility());
        // The first picture is saved under the app storage dir with its encoded name. The wait
        // ends once the file holds more than 13 bytes.
        File saved = new File(CommonUtils.getAppStorageDir(article), CommonUtils.encodeImageName("http://pic.example/img/b5003_1.png"));
        assertTrue(TestSupport.waitUntil(() -> saved.length() > 13));
        // Tapping that picture in the page opens the viewer, with it first in "imagelist".
        TestViews.tapImage(web, "http://pic.example/img/b5003_1.png");
        Intent viewer = shadowOf(article).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://pic.example/img/b5003_1.png", viewer.getStringArrayExtra("imagelist")[0]);

        TextView zanCount = (TextView) article.findViewById(R.id.comment_zan_count);
        // The count is read before the tap, so the check holds whatever count the backend started
        // with.
        int before = Integer.parseInt(zanCount.getText().toString());
        article.findViewById(R.id.art_bottom_layout).findViewById(R.id.art_zan_layout).performClick();
        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(String.valueOf(before + 1), zanCount.getText().toString());

        // nanoTime makes the text unique, so neither the list nor the stored comments can match an
        // earlier comment.
        String text = "综艺配饭刚好 " + System.nanoTime();
        article.findViewById(R.id.art_comment_layout).performClick();
        // Lets the work posted by the tap run before the input is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) article.findViewById(R.id.art_input_edit)).setText(text);
        article.findViewById(R.id.art_input_submit).performClick();
        assertTrue(TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && TestViews.withText(list, text) != null));
        // Reads back the first 50 type "2" comments of b5003 from the backend.
        YingpingEntity stored = ApiFactory.getVideoApi().getYingpingList("b5003", "2", 1, 50).toBlocking().first();
        assertTrue(stored.data.stream().anyMatch(c -> text.equals(c.content)));

        // Closing the article must start the home screen.
        controller.pause().stop().destroy();
        assertEquals(HomeTabActivity.class.getName(),
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }
}
