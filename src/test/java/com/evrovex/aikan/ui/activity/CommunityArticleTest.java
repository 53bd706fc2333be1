package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.CommentListEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.hot.ArticleActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Read a community article, open its picture in the image viewer, praise it, comment on it, reply
 * to the comment by tapping it, praise the comment; a link inside the article opens the article it
 * names.
 */
@RunWith(AppTestRunner.class)
public class CommunityArticleTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        AccountSteps.loggedInAs("10001");
        // The reply prefix checked later is built from this nickname, since the comment being
        // answered is this user's own.
        PreferenceUtils.put("user_nickname", "影迷小王");
    }

    @Test
    public void readPraiseCommentAndReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HotArticleActivity.start(app, "art1");
        HotArticleActivity article = Robolectric.buildActivity(HotArticleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) article.findViewById(R.id.mListView);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "一部电影的诞生") != null));
        WebView web = (WebView) article.findViewById(R.id.webView);
        assertTrue(TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("从剧本到上映"));
        // The shadow WebView never finishes a page itself, and the first comments are asked for
        // only after this call.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///article");
        // the first page of comments, asked for once the page has finished, is in (it replaces the list)
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "学到了！") != null));
        TestViews.tapImage(web, "http://api.videoapp.example/img/art1.png");
        Intent viewer = shadowOf(article).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://api.videoapp.example/img/art1.png", viewer.getStringArrayExtra("imagelist")[0]);

        TextView praised = (TextView) article.findViewById(R.id.tv_approve_num);
        int before = Integer.parseInt(praised.getText().toString());
        article.findViewById(R.id.ll_approve).performClick();
        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(String.valueOf(before + 1), praised.getText().toString());

        EditText input = (EditText) article.findViewById(R.id.mCommentET);
        // nanoTime makes the text unique, so lookups by it find only this run's comment even if
        // the backend keeps earlier ones.
        String comment = "幕后故事很精彩 " + System.nanoTime();
        input.setText(comment);
        article.findViewById(R.id.mSendTV).performClick();
        assertTrue(TestSupport.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, comment) != null));

        // performItemClick needs the ListView's own row and its position, not the inner TextView.
        View row = TestViews.rowOf(TestViews.withText(list, comment));
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals("回复 影迷小王: ", input.getText().toString());
        input.append("同感");
        // Runs the main-thread work the text change queued before Send reads the input.
        shadowOf(Looper.getMainLooper()).idle();
        article.findViewById(R.id.mSendTV).performClick();
        assertTrue(TestSupport.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
        // row is the view found before the reply; the new count must show on that same view.
        assertEquals("1回复", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        row.findViewById(R.id.iv_approve).performClick();
        assertTrue(TestSupport.waitUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_approve)).getText().toString())
                && "点赞成功".equals(ShadowToast.getTextOfLatestToast())));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "aikan://article/b5001"));
        Intent linked = shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals("b5001", linked.getStringExtra("id"));

        Map<String, String> query = new HashMap<>();
        query.put("code", "art1");
        query.put("type", "art");
        // Read back from the backend, so the comment, its reply and its praise are known to be
        // stored, not only shown.
        CommentListEntity stored = ApiFactory.getTribeService().getCommentList(query).toBlocking().first();
        assertTrue(stored.commList.stream().anyMatch(c -> comment.equals(c.content) && c.replyNum == 1 && c.praiseNum == 1));
    }
}
