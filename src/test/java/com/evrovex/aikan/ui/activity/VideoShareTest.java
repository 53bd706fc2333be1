package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J25: share a video. The share SDK stand-in shows no board and answers "cancelled", which the
 * page takes quietly: no toast, no other screen, the page stays.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    @Test
    public void sharingACancelledShareLeavesThePageAsItWas() {
        VideoDetailActivity a = DetailSteps.open("f1003").get();
        TextView name = (TextView) a.findViewById(R.id.video_name);
        assertTrue(TestSupport.waitUntil(() -> "巴黎的早晨".contentEquals(name.getText())));

        a.findViewById(R.id.video_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
