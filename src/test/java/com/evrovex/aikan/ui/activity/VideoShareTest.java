package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Share a video: the page hands the share SDK its link and title. The SDK stand-in shows no board
 * and answers "cancelled", which the page takes quietly: no toast, the page stays.
 */
@RunWith(AppTestRunner.class)
public class VideoShareTest {

    @Test
    public void theVideosLinkAndTitleGoToTheShareSdk() {
        VideoDetailActivity a = DetailSteps.open("f1003").get();
        TextView name = (TextView) a.findViewById(R.id.video_name);
        // The share title is built from the loaded name, so the name is awaited before sharing.
        assertTrue(TestSupport.waitUntil(() -> "巴黎的早晨".contentEquals(name.getText())));

        a.findViewById(R.id.video_share).performClick();
        // Runs the work posted by the click, so lastShared is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The link is matched exactly, including the trailing "&".
        assertEquals("http://share.example/video_share.html?lekuid=f1003&", ShareAction.lastShared.url);
        assertEquals("我正在看《巴黎的早晨》，赶快下载影视大全和我一起看吧", ShareAction.lastShared.title);
        // No toast and a page that is not finishing: the "cancelled" answer is taken quietly.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
