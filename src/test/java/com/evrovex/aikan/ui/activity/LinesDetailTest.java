package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.LinesCommentEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** A line's detail shows the line, its video and comments; a comment is added and praised. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LinesDetailTest {

    /**
     * The tall screen from the class qualifiers lets the list lay out the line, the video card and
     * the comments as views at once, so they can be found by text.
     */
    @Test
    public void detailShowsCommentsAndTakesANewOneAndItsPraise() {
        AccountSteps.registerAndLogin("13770080513", "detailpass_1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LinesDetailActivity.class).putExtra("lid", "l2");
        LinesDetailActivity screen = Robolectric.buildActivity(LinesDetailActivity.class, open).setup().get();
        View list = screen.findViewById(R.id.mRecyclerView);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(list, "河水不会回头，人也一样。") != null
                && TestViews.withText(list, "说得真好。") != null));
        // The score is looked up inside the list because the video card is one of its rows.
        assertEquals("8.8", ((TextView) list.findViewById(R.id.video_score)).getText().toString());

        String mine = "这句记下了 13770080513";
        ((EditText) screen.findViewById(R.id.lines_input_edit)).setText(mine);
        screen.findViewById(R.id.lines_input_submit).performClick();
        assertTrue(TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())
                && TestViews.withText(list, mine) != null));
        // A successful send clears the input.
        assertEquals("", ((EditText) screen.findViewById(R.id.lines_input_edit)).getText().toString());

        // The same row view is expected to update to the new praise count of 1.
        View row = TestViews.rowOf(TestViews.withText(list, mine));
        row.findViewById(R.id.comment_zan_layout).performClick();
        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_zan_count)).getText().toString());

        // This is the same query as the screen's first comment page, 20 per page, so the new
        // comment has to be among these results.
        Map<String, String> params = new HashMap<>();
        params.put("code", "l2");
        params.put("type", "lines");
        params.put("page", "1");
        params.put("count", "20");
        params.put("ss", ApiFactory.getSignature());
        LinesCommentEntity.CommListBean sent = null;
        // The comment is read back from the server: isPraise and praiseNum show the praise was
        // stored for this account.
        for (LinesCommentEntity.CommListBean c : ApiFactory.getLinesApi().getLinesComments(params).toBlocking().first().commList) {
            if (mine.equals(c.content)) {
                sent = c;
            }
        }
        assertTrue(sent != null && sent.isPraise && sent.praiseNum == 1);
    }
}
