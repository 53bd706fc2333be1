package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.MyLinesEntity;
import com.evrovex.aikan.ui.TestViews;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.ui.home.CategoryFragment2;
import com.evrovex.aikan.ui.home.LinesFeedTest;
import com.evrovex.aikan.ui.home.LinesFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

/** Publish a line from the lines tab: pick its video, add a picture (uploaded to Qiniu), submit; the feed shows it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PublishLinesTest {

    /**
     * Robolectric records started activities without launching them, so each next screen is built
     * by hand from the recorded intent.
     */
    @Test
    public void publishALineWithVideoAndPicture() throws Exception {
        AccountSteps.registerAndLogin("13770080524", "publishpass_1");
        HomeTabActivity home = LinesFeedTest.openLinesTab();
        // Waits for an existing feed line so the tab has finished loading before publishing.
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(home.findViewById(R.id.lines_pager), "——长河故事") != null));

        home.findViewById(R.id.publish_lines).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(LinesEditActivity.class.getName(), edit.getComponent().getClassName());
        LinesEditActivity editor = Robolectric.buildActivity(LinesEditActivity.class, edit).setup().get();

        // the video it quotes, picked from the first tab of the video picker
        editor.findViewById(R.id.lines_edit_video).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(LinesVideoSearchActivity.class.getName(), pick.getComponent().getClassName());
        LinesVideoSearchActivity picker = Robolectric.buildActivity(LinesVideoSearchActivity.class, pick).setup().get();
        // A one-element array lets the lambda set the found view.
        View[] grid = new View[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Fragment f : TestSupport.fragments(picker.getSupportFragmentManager())) {
                // Only the visible CategoryFragment2 that has a view counts, which is the picker's
                // first tab.
                if (f instanceof CategoryFragment2 && f.getUserVisibleHint() && f.getView() != null) {
                    grid[0] = f.getView();
                }
            }
            return grid[0] != null && TestViews.withText(grid[0], "星海归途") != null;
        }));
        TestViews.rowOf(TestViews.withText(grid[0], "星海归途")).performClick();
        assertTrue(TestSupport.waitUntil(() -> picker.isFinishing()
                && "星海归途".contentEquals(((TextView) editor.findViewById(R.id.lines_edit_video_title)).getText())));

        // a picture from the gallery
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lines_pic.png");
        // A real 64×48 PNG gives the editor a decodable file to show, preview and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        editor.findViewById(R.id.image_plus).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser's answer is delivered directly, with the file path in the "pic" extra.
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("pic", picture.getPath()));

        assertTrue(TestSupport.waitUntil(() -> editor.findViewById(R.id.image) != null));
        editor.findViewById(R.id.image).performClick();
        // The preview is started asynchronously, hence the peek before taking the intent.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null));
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture.getPath(), preview.getStringArrayExtra("imagelist")[0]);

        // The phone number in the text ties the line to this account.
        String text = "飞船不靠岸，也能看见光。13770080524";
        ((EditText) editor.findViewById(R.id.lines_edit_input)).setText(text);
        editor.findViewById(R.id.lines_edit_submit).performClick();

        assertTrue(TestSupport.waitUntil(() -> editor.isFinishing() && "发布成功".equals(ShadowToast.getTextOfLatestToast())));
        MyLinesEntity.LinesListBean line = ApiFactory.getLinesApi().getMyLines(ApiFactory.getSignature())
                .toBlocking().first().linesList.get(0);
        assertEquals(text, line.content);
        // f1001 is the id of 星海归途, the video picked above.
        assertEquals("f1001", line.lekuid);
        // The picture URL points to the image host, and reading one byte shows the file is there.
        assertTrue(line.img, line.img.startsWith("http://images.example/"));
        try (InputStream in = new URL(line.img).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // LinesRefreshEvent: the "all" feed reloads and shows the new line first
        assertTrue(TestSupport.waitUntil(() -> LinesFeedTest.rowIndex(LinesFeedTest.list(home, LinesFragment2.class, 1), text) == 1));
    }
}
