package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Read the reviews (影评) of a video, post one, praise one and report one. */
@RunWith(AppTestRunner.class)
public class VideoCommentTest {

    /**
     * A review seeded on the backend for f1001. It is expected to be on the list when the page
     * opens.
     */
    private static final String SEEDED = "特效很棒，结尾有点仓促。";

    @Test
    public void readPostPraiseAndReport() {
        // The returned user id is used at the end to pick out this user's own review.
        String me = AccountSteps.registerAndLogin("13900002301", "pw2301");
        VideoDetailActivity a = DetailSteps.open("f1001").get();
        ViewGroup list = (ViewGroup) a.findViewById(R.id.video_comment_list);
        assertTrue(TestSupport.waitUntil(() -> DetailSteps.rowWithText(list, SEEDED) != null));

        ((EditText) a.findViewById(R.id.comment_input_edit)).setText("配乐也很好听");
        a.findViewById(R.id.comment_input_submit).performClick();
        assertTrue(TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        View posted = DetailSteps.rowWithText(list, "配乐也很好听");
        // A freshly posted review shows the "刚刚" time label.
        assertNotNull(DetailSteps.rowWithText((ViewGroup) posted, "刚刚"));
        // The input is emptied after a successful send.
        assertEquals("", ((EditText) a.findViewById(R.id.comment_input_edit)).getText().toString());

        View row = DetailSteps.rowWithText(list, SEEDED);
        TextView praise = (TextView) row.findViewById(R.id.yingping_item_zan_text);
        int before = Integer.parseInt(praise.getText().toString());
        row.findViewById(R.id.yingping_item_zan_layout).performClick();
        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(String.valueOf(before + 1), praise.getText().toString());

        row.findViewById(R.id.yingping_item_jubao_layout).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the fifth report reason by position before confirming.
        report.getListView().performItemClick(report.getListView().getChildAt(4), 4, 4);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast())));

        // what the backend now answers for this user
        YingpingEntity now = ApiFactory.getVideoApi().getYingpingList("f1001", "1", 1, 50).toBlocking().first();
        YingpingEntity.DataBean mine = null;
        YingpingEntity.DataBean seeded = null;
        for (YingpingEntity.DataBean b : now.data) {
            // When several reviews match, the last match is kept.
            mine = "配乐也很好听".equals(b.content) && me.equals(b.userid) ? b : mine;
            seeded = SEEDED.equals(b.content) ? b : seeded;
        }
        assertNotNull(mine);
        // The praise given on the screen was stored for this user on the seeded review.
        assertTrue(seeded.ispraise);
    }
}
