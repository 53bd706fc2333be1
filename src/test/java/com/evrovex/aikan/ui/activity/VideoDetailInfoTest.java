package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail page's info, intro pop-up, related videos, QR card and promo card. */
@RunWith(AppTestRunner.class)
public class VideoDetailInfoTest {

    @Test
    public void detailShowsInfoIntroRelatedQrAndPromo() {
        // Set before opening, so the promo card (novel_layout) is expected to show.
        PreferenceUtils.put("total_leku_ad", "true");
        VideoDetailActivity a = DetailSteps.open("s2001").get();
        TextView name = (TextView) a.findViewById(R.id.video_name);
        RecyclerView related = (RecyclerView) a.findViewById(R.id.video_related_recyclerView);
        TextView qrTitle = (TextView) a.findViewById(R.id.qrCodeTitle);
        View novel = a.findViewById(R.id.novel_layout);

        // Name, related list, QR card and promo card arrive separately, so the test waits until
        // all four are in.
        assertTrue(TestSupport.waitUntil(() -> "长河故事".contentEquals(name.getText())
                && related.getAdapter() != null && related.getAdapter().getItemCount() > 0
                && "扫码关注".contentEquals(qrTitle.getText()) && novel.getVisibility() == View.VISIBLE));
        assertEquals("8.8分", ((TextView) a.findViewById(R.id.video_score)).getText().toString());
        assertEquals("中国 · 2021", ((TextView) a.findViewById(R.id.video_area_year)).getText().toString());
        // The QR image must have been set as a bitmap, not left empty.
        assertTrue(((ImageView) a.findViewById(R.id.qrCodeImg)).getDrawable() instanceof BitmapDrawable);
        assertEquals("好书推荐", ((TextView) a.findViewById(R.id.novel_title)).getText().toString());
        a.findViewById(R.id.novel_click_layout).performClick(); // click type 3: the market / its page
        // The promo opens its page through a view intent carrying this URL.
        assertEquals("http://api.videoapp.example/page/novel.html", shadowOf(a).getNextStartedActivity().getDataString());

        a.findViewById(R.id.video_intro).performClick();
        PopupWindow intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(intro.isShowing());
        assertEquals("演员 : 陈默,刘芳", ((TextView) intro.getContentView().findViewById(R.id.pop_actors)).getText().toString());

        // the first related video (same kind first) opens its own detail page
        related.measure(0, 0);
        related.layout(0, 0, 1080, 1920);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("s2002", next.getStringExtra("lekuId"));
        // Opening a related video also finishes this detail page.
        assertTrue(a.isFinishing());
    }
}
