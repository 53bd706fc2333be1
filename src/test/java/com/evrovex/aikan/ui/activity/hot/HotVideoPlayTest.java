package com.evrovex.aikan.ui.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.api.ApiFactory;
import com.evrovex.aikan.entity.YingpingEntity;
import com.evrovex.aikan.ui.activity.login.AccountSteps;
import com.evrovex.aikan.video.IjkVideoView;
import com.evrovex.aikan.video.PlayerScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HotVideoPlayTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
        // This is a prefs-only login, with no request made.
        AccountSteps.loggedInAs("10001");
    }

    @Test
    public void baodianVideoPlaysTakesAZanAndAComment() {
        Application app = RuntimeEnvironment.getApplication();
        HotVideoActivity.start(app, "b5002");
        Intent intent = shadowOf(app).getNextStartedActivity();
        HotVideoActivity activity = Robolectric.buildActivity(HotVideoActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.video_title);
        assertTrue(TestSupport.waitUntil(() -> "长河故事幕后花絮".contentEquals(title.getText())));
        IjkVideoView video = (IjkVideoView) activity.findViewById(R.id.video_view);
        // Playback must actually start. Only the source's prefix is fixed by this check.
        assertTrue(TestSupport.waitUntil(video::isPlaying));
        assertTrue(video.getIMediaPlayer().getDataSource().startsWith("http://api.videoapp.example/media/b5002-1."));

        TextView ding = (TextView) activity.findViewById(R.id.ding_text);
        // The count is read before the tap. Both the view and the backend's detail must rise by
        // exactly one.
        int zan = Integer.parseInt(ding.getText().toString());
        activity.findViewById(R.id.ding_image).performClick();
        assertTrue(TestSupport.waitUntil(() -> String.valueOf(zan + 1).contentEquals(ding.getText())));
        assertEquals(zan + 1, ApiFactory.getBaodianApi().getBaodianDetail("b5002").toBlocking().first().data.get(0).zannum);

        ((EditText) activity.findViewById(R.id.video_input_edit)).setText("花絮比正片好看");
        activity.findViewById(R.id.video_input_submit).performClick();
        // An emptied input marks the submit as answered, and only then is the backend read.
        assertTrue(TestSupport.waitUntil(() -> ((EditText) activity.findViewById(R.id.video_input_edit)).length() == 0));
        boolean kept = false;
        // Looks through the first 50 type "2" comments of b5002 for the exact text.
        for (YingpingEntity.DataBean c : ApiFactory.getVideoApi().getYingpingList("b5002", "2", 1, 50).toBlocking().first().data) {
            kept |= "花絮比正片好看".equals(c.content);
        }
        assertTrue(kept);
    }
}
