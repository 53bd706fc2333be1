package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A comment's replies opened from the article: reply, praise the comment, delete my reply. */
@RunWith(AppTestRunner.class)
public class ReplyListTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        AccountSteps.loggedInAs("10002");
        PreferenceUtils.put("user_nickname", "夜猫子");
    }

    @Test
    public void replyPraiseAndDeleteMyReply() {
        // The time suffix keeps this comment's text distinct from any other, so withText can find
        // only the row posted here.
        String comment = "周末就看这部 " + System.nanoTime();
        Map<String, String> post = new HashMap<>();
        post.put("code", "art2");
        post.put("type", "art");
        post.put("content", comment);
        // Kept so the backend can be asked for this comment's replies at the end.
        String cid = ApiFactory.getTribeService().addComment(post).toBlocking().first().cid;

        Application app = RuntimeEnvironment.getApplication();
        HotArticleActivity.start(app, "art2");
        HotArticleActivity article = Robolectric.buildActivity(HotArticleActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.waitUntil(() -> article.findViewById(R.id.webView) != null));
        WebView web = (WebView) article.findViewById(R.id.webView);
        // The shadow WebView loads nothing, so its page-finished callback is fired by hand before
        // waiting for the comment list.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///article");
        View articleList = article.findViewById(R.id.mListView);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(articleList, comment) != null));
        // Tapping reply on the comment's row starts the reply screen. The intent is read back just
        // below.
        TestViews.rowOf(TestViews.withText(articleList, comment)).findViewById(R.id.reply_ll).performClick();
        // the system hands the extras over parcelled: the new screen gets its own copy of the comment
        Parcel parcel = Parcel.obtain();
        shadowOf(article).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent entry = Intent.CREATOR.createFromParcel(parcel);

        // The reply screen is built from the parcelled copy, not from the intent the article
        // screen holds.
        ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class, entry).setup().get();
        View list = replies.findViewById(R.id.mRecyclerView);
        // the reply goes in once the first page of replies (none yet) is in, which marks the list's end
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, comment) != null && TestViews.withText(list, "没有更多了") != null));
        ((EditText) replies.findViewById(R.id.mCommentET)).setText("我也想看");
        replies.findViewById(R.id.mSendTV).performClick();
        assertTrue(TestSupport.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
        // The comment's reply count goes from none to 1 on this screen.
        assertEquals("1", ((TextView) replies.findViewById(R.id.tv_comment)).getText().toString());

        replies.findViewById(R.id.iv_approve).performClick();
        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", ((TextView) replies.findViewById(R.id.tv_approve)).getText().toString());

        // Runs the tasks posted to the main thread so the new reply's row is bound before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "我也想看") != null));
        TestViews.rowOf(TestViews.withText(list, "我也想看")).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", ((TextView) replies.findViewById(R.id.tv_comment)).getText().toString());

        // the article's list follows what happened on the reply screen
        assertTrue(TestSupport.waitUntil(() -> {
            // Praise 1 and "0回复" on the article's row reflect one praise and one reply added and
            // then deleted.
            View row = TestViews.rowOf(TestViews.withText(articleList, comment));
            return "1".equals(((TextView) row.findViewById(R.id.tv_approve)).getText().toString())
                    && "0回复".equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        }));

        Map<String, String> query = new HashMap<>();
        query.put("cid", cid);
        // The backend holds no reply for the comment, so the delete reached the server as well as
        // the screen.
        assertTrue(ApiFactory.getTribeService().getReplyList(query).toBlocking().first().replyList.isEmpty());
    }
}
