package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.LinesDetailEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A logged-in user praises a line in the feed; the count moves in both feeds and on the backend. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PraiseLinesTest {

    /**
     * Returns the praise counter text shown in the row that contains content. It is a string and
     * is compared as text.
     */
    private static String praiseCount(ViewGroup list, String content) {
        View row = TestViews.rowOf(TestViews.withText(list, content));
        return ((TextView) row.findViewById(R.id.video_praise_num)).getText().toString();
    }

    @Test
    public void praiseALineFromTheFeed() {
        // Praising needs a logged-in user, so the account is logged in before the feed is opened.
        AccountSteps.registerAndLogin("13770080502", "praisepass_1");
        HomeTabActivity home = LinesFeedTest.openLinesTab();
        // List 1 must exist and show FLY at an index above 0 before the featured tab is selected.
        assertTrue(TestSupport.waitUntil(() -> LinesFeedTest.list(home, LinesFragment2.class, 1) != null
                && LinesFeedTest.rowIndex(LinesFeedTest.list(home, LinesFragment2.class, 1), LinesFeedTest.FLY) > 0));
        TestViews.withText(home.findViewById(R.id.lines_indicator), "精选").performClick();
        // List 2 is checked only after its tab is tapped, so the same wait is repeated for it.
        assertTrue(TestSupport.waitUntil(() -> LinesFeedTest.rowIndex(LinesFeedTest.list(home, LinesFragment2.class, 2), LinesFeedTest.FLY) > 0));
        ViewGroup all = LinesFeedTest.list(home, LinesFragment2.class, 1);
        ViewGroup featured = LinesFeedTest.list(home, LinesFragment2.class, 2);
        // The baseline is read from the featured list. The other list must show the same number
        // for the checks below to hold.
        int before = Integer.parseInt(praiseCount(featured, LinesFeedTest.FLY));

        TestViews.rowOf(TestViews.withText(featured, LinesFeedTest.FLY)).findViewById(R.id.lines_praise).performClick();

        assertTrue(TestSupport.waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())
                && String.valueOf(before + 1).equals(praiseCount(featured, LinesFeedTest.FLY))));
        // The tap was made in the featured list, so this checks that the other list mirrors it
        // without a tap of its own.
        assertEquals(String.valueOf(before + 1), praiseCount(all, LinesFeedTest.FLY));
        // The backend's l1 detail must agree with the UI: it must be praised, and its count must
        // be one higher.
        LinesDetailEntity.LinesDetBean det = ApiFactory.getLinesApi().getLinesDetail("l1", ApiFactory.getSignature())
                .toBlocking().first().linesDet;
        assertTrue(det.isPraise);
        assertEquals(before + 1, det.praiseNum);

        // a second tap takes the praise back
        TestViews.rowOf(TestViews.withText(all, LinesFeedTest.FLY)).findViewById(R.id.lines_praise).performClick();
        // The undo is tapped in the other list, so the sync is checked in the reverse direction
        // too.
        assertTrue(TestSupport.waitUntil(() -> "取消赞成功".equals(ShadowToast.getTextOfLatestToast())
                && String.valueOf(before).equals(praiseCount(all, LinesFeedTest.FLY))));
        assertEquals(String.valueOf(before), praiseCount(featured, LinesFeedTest.FLY));
    }
}
