package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.MyLinesEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** "My lines" lists the user's own lines, and the row menu deletes one from every lines list. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MyLinesTest {

    static void addLine(String lekuid, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("lekuid", lekuid);
        map.put("content", content);
        map.put("ss", ApiFactory.getSignature());
        assertEquals("0", ApiFactory.getLinesApi().addLines(map).toBlocking().first().busCode);
    }

    @Test
    public void myLinesListAndDeleteOne() {
        AccountSteps.registerAndLogin("13770080491", "linespass_1");
        addLine("f1001", "第一句：星星会记得。");
        addLine("s2001", "第二句：河会记得。");

        HomeTabActivity home = LinesFeedTest.openLinesTab();
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(home.findViewById(R.id.lines_indicator), "我的") != null));
        TestViews.withText(home.findViewById(R.id.lines_indicator), "我的").performClick();
        assertTrue(TestSupport.waitUntil(() -> LinesFeedTest.list(home, MyLinesFragment.class, 0) != null
                && LinesFeedTest.rowIndex(LinesFeedTest.list(home, MyLinesFragment.class, 0), "第一句：星星会记得。") > 0));
        ViewGroup mine = LinesFeedTest.list(home, MyLinesFragment.class, 0);
        assertTrue(LinesFeedTest.rowIndex(mine, "第二句：河会记得。") > 0);

        View row = TestViews.rowOf(TestViews.withText(mine, "第一句：星星会记得。"));
        AccountSteps.tap(row.findViewById(R.id.lines_more));
        AccountSteps.click(AccountSteps.dialogWith("删除").getWindow().getDecorView(), "删除");

        assertTrue(TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && TestViews.withText(mine, "第一句：星星会记得。") == null));
        assertTrue(LinesFeedTest.rowIndex(mine, "第二句：河会记得。") > 0);
        MyLinesEntity left = ApiFactory.getLinesApi().getMyLines(ApiFactory.getSignature()).toBlocking().first();
        assertEquals(1, left.linesList.size());
        assertEquals("第二句：河会记得。", left.linesList.get(0).content);
        // the feed sent its own delete of the line, was answered as done, and reloaded too
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(home.findViewById(R.id.lines_pager), "第一句：星星会记得。") == null));

        // the last one gone, its row leaves, the refresh ends and the list says so
        ShadowToast.reset();
        AccountSteps.tap(TestViews.rowOf(TestViews.withText(mine, "第二句：河会记得。")).findViewById(R.id.lines_more));
        AccountSteps.click(AccountSteps.dialogWith("删除").getWindow().getDecorView(), "删除");
        View page = (View) mine.getParent();
        assertTrue(TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && TestViews.withText(page, "还没有发布过台词") != null));
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(mine, "第二句：河会记得。") == null
                && TestViews.withText(mine, "正在刷新...") == null));
    }
}
