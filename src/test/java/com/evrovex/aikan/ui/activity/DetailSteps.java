package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps the video detail tests share: the detail page opened as VideoDetailActivity.start does. */
final class DetailSteps {

    private DetailSteps() {
    }

    /** Opens the detail page of lekuId on the device TestSupport.prepareDevice sets up. */
    static ActivityController<VideoDetailActivity> open(String lekuId) {
        // The device setup also gives the application the intent is addressed from.
        Application app = TestSupport.prepareDevice();
        Intent intent = new Intent(app, VideoDetailActivity.class).putExtra("lekuId", lekuId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /** The page's episode list once it holds count episodes. */
    static RecyclerView album(VideoDetailActivity page, int count) {
        RecyclerView album = (RecyclerView) page.findViewById(R.id.mAlbumRecyclerView);
        // Waits for exactly count items, not at least, so a list still filling in is not taken.
        assertTrue(TestSupport.waitUntil(() -> album.getAdapter() != null && album.getAdapter().getItemCount() == count));
        return album;
    }

    /** Lays a whole list out, as scrolling through it would. */
    static void layOut(View list) {
        // 1080 × 20000 EXACTLY is tall enough that a RecyclerView binds every row at once, not
        // only those a screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The row of list (its direct child) holding a TextView whose text is text, or null. */
    static View rowWithText(ViewGroup list, String text) {
        // Laid out first, since a RecyclerView has no children until it is.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // Unlike TestViews.withText, visibility is not checked and any TextView under the row
        // counts.
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
