package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.ui.TestViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A hot word opens its video and enters the history; an empty submit searches the hint; a
 * typed word brings suggestions, a suggestion its results, a result its detail; history is kept
 * until cleared.
 */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void hotWordsHintSuggestionsResultsAndHistory() {
        Application app = RuntimeEnvironment.getApplication();
        // The hot word passed here becomes the input's hint. An empty submit later searches it.
        SearchActivity.start(app, "小龙历险记");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SearchActivity search = controller.get();
        View hot = search.findViewById(R.id.mHotRecyclerView);
        View history = search.findViewById(R.id.history_flow);
        View results = search.findViewById(R.id.search_result_list);
        ListView suggestions = (ListView) search.findViewById(R.id.search_recommend_list);

        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(hot, "长河故事") != null));
        // A hot word opens its video's detail directly (lekuId s2001) and is added to the history.
        TestViews.rowOf(TestViews.withText(hot, "长河故事")).performClick();
        assertEquals("s2001", shadowOf(search).getNextStartedActivity().getStringExtra("lekuId"));
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(history, "长河故事") != null));

        // Submitting with an empty input searches the hint and writes it into the input.
        search.findViewById(R.id.search).performClick();
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(results, "小龙历险记") != null));
        EditText input = (EditText) search.findViewById(R.id.mInput);
        assertEquals("小龙历险记", input.getText().toString());

        // Typing alone, with no submit, brings the suggestion list.
        input.setText("都市");
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(suggestions, "都市猎人") != null));
        View suggestion = TestViews.rowOf(TestViews.withText(suggestions, "都市猎人"));
        // Suggestions answer ListView item clicks, not clicks on the row view, so the click goes
        // through the list.
        suggestions.performItemClick(suggestion, suggestions.getPositionForView(suggestion), 0);
        assertTrue(TestSupport.waitUntil(() -> TestViews.withText(results, "都市猎人") != null));

        TestViews.rowOf(TestViews.withText(results, "都市猎人")).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2002", detail.getStringExtra("lekuId"));

        // Pausing writes the history to "history_pref". It holds 3 entries: 长河故事, 小龙历险记 and 都市猎人,
        // with the newest at "historysave0".
        controller.pause();
        SharedPreferences saved = app.getSharedPreferences("history_pref", Context.MODE_PRIVATE);
        assertEquals(3, saved.getInt("count", 0));
        assertEquals("都市猎人", saved.getString("historysave0", ""));
        controller.resume();
        // Back leaves the results and shows the history again.
        search.onBackPressed();
        assertNotNull(TestViews.withText(history, "小龙历险记"));

        search.findViewById(R.id.mHistoryDelete).performClick();
        // The cleared history is written out on pause, leaving count 0.
        controller.pause();
        assertEquals(null, TestViews.withText(history, "小龙历险记"));
        assertEquals(0, saved.getInt("count", 0));
    }

    /** Opened without a hot word (from the library), an empty submit searches nothing. */
    @Test
    public void emptySubmitWithoutHotWordSearchesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity.start(app, "");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.search).performClick();
        // a search enters the history at once, before its answer comes
        controller.pause();
        // With no hint, the empty submit adds nothing to the history.
        assertEquals(0, app.getSharedPreferences("history_pref", Context.MODE_PRIVATE).getInt("count", 0));
    }
}
