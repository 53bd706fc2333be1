package com.evrovex.aikan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.server.BackendServer;
import com.evrovex.aikan.ui.activity.HomeTabActivity;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.widget.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evrovex.aikan.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A home channel feed inside the tabbed home, pull-to-refresh, and the error view's retry. */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** The HomeFragment of the home tab's given channel, once its feed has rows. */
    public static HomeFragment loadedFeed(HomeTabActivity home, String type) {
        final HomeFragment[] feed = new HomeFragment[1];
        assertTrue(TestSupport.waitUntil(() -> {
            for (Fragment f : TestSupport.fragments(home.getSupportFragmentManager())) {
                if (f instanceof HomePageFragment) {
                    for (Fragment c : TestSupport.fragments(f.getChildFragmentManager())) {
                        if (c instanceof HomeFragment && type.equals(((HomeFragment) c).mType)
                                && list(c).getAdapter() != null && list(c).getAdapter().getItemCount() > 0 && list(c).getChildCount() > 0) {
                            feed[0] = (HomeFragment) c;
                        }
                    }
                }
            }
            return feed[0] != null;
        }));
        return feed[0];
    }

    public static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.home_recyclerView);
    }

    /** Scrolls the feed row by row from the top until the text is on screen. */
    public static boolean scrollTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.waitUntil(() -> true);
            if (texts(list, new ArrayList<String>()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void feedShowsCardsAndRefreshes() {
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        HomeFragment feed = loadedFeed(home, "0");
        RecyclerView list = list(feed);
        assertTrue(texts(list, new ArrayList<String>()).contains("片库"));
        for (String card : new String[]{"热播剧集", "精选电影", "周末轻松>>>", "大图推荐", "剧集速递", "电影榜单", "动漫综艺"}) {
            assertTrue(card, scrollTo(list, card));
        }
        assertEquals(View.GONE, feed.mEmptyLayout.getVisibility());

        int rows = list.getAdapter().getItemCount();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) feed.getView().findViewById(R.id.swipe_layout);
        refresh.setRefreshing(true);
        feed.onRefresh();
        assertTrue(TestSupport.waitUntil(() -> !refresh.isRefreshing()));
        // the same cards again; the list position's ad, asked for with the first cards, may join them
        int after = list.getAdapter().getItemCount();
        assertTrue(after == rows || after == rows + 1 && scrollTo(list, "本站推荐"));

        // Tapping the home tab again brings the feed back to its top.
        home.findViewById(R.id.tab_home).performClick();
        assertTrue(TestSupport.waitUntil(() -> texts(list, new ArrayList<String>()).contains("片库")));
    }

    /** The feed of one channel on its own, as the home tab's pager adds it. */
    private static HomeFragment channel(String type, String name) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(HomeFragment.KEY_TYPE, type);
        args.putString(HomeFragment.KEY_NAME, name);
        HomeFragment feed = new HomeFragment();
        feed.setArguments(args);
        feed.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    /** With ads on, a refresh places the list ad; once the ad switch is off, the next refresh drops it. */
    @Test
    public void listAdLeavesOnRefreshOnceAdsAreOff() {
        PreferenceUtils.put("adSizeList", "[{\"position\":\"14\",\"adsize\":[{\"name\":\"leku\",\"size\":100}]}]");
        PreferenceUtils.put("total_leku_ad", "true");
        int asked = BackendServer.answered("ad/ad_default.do", "type", "14");
        HomeFragment feed = channel("0", "推荐");
        RecyclerView list = list(feed);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        int rows = list.getAdapter().getItemCount();
        // the list ad, asked for with the first cards, arrives unseen; once it is in, the refresh places it
        assertTrue(TestSupport.waitForAnswer(() -> BackendServer.answered("ad/ad_default.do", "type", "14") > asked));
        feed.onRefresh();
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows + 1));

        PreferenceUtils.put("total_leku_ad", "false");
        feed.onRefresh();
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows));
    }

    @Test
    public void failedChannelShowsErrorViewThatRetries() {
        HomeFragment feed = channel("99", "停播");
        EmptyLayout error = feed.mEmptyLayout;
        assertTrue(TestSupport.waitUntil(() -> error.getErrorState() == 1));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(texts(error, new ArrayList<String>()).contains("数据加载失败"));

        error.performClick();
        assertEquals(2, error.getErrorState());
        assertTrue(TestSupport.waitUntil(() -> error.getErrorState() == 1));
        assertFalse(ShadowToast.showedToast("请检查网络连接"));
    }
}
