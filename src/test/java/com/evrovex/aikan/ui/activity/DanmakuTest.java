package com.evrovex.aikan.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import com.evrovex.aikan.R;
import com.evrovex.aikan.TestSupport;
import com.evrovex.aikan.utils.PreferenceUtils;
import com.evrovex.aikan.video.PlayerScreens;

import master.flame.danmaku.b.b.c;
import master.flame.danmaku.ui.widget.DanmakuView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.evrovex.aikan.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DanmakuTest {

    @Before
    public void setUp() {
        PlayerScreens.prepare();
    }

    @Test
    public void episodeShowsItsDanmakuAndSendsOneInTheChosenStyle() throws Exception {
        PreferenceUtils.put("userid", "10002");
        VideoDetailActivity activity = PlayerScreens.playing("s2001");
        DanmakuView view = (DanmakuView) activity.findViewById(R.id.danmaku);
        // 0xffffffff is opaque white, the int -1.
        assertTrue(TestSupport.waitUntil(() -> has(view, "开头好美", c.TYPE_SCROLL_RL, 0xffffffff)));

        // Full screen comes first, as the danmaku settings are reached from it.
        activity.findViewById(R.id.s_zoom_btn).performClick();
        activity.findViewById(R.id.danmu_setting).performClick();
        ((RadioButton) activity.findViewById(R.id.danmaku_type_top)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.danmaku_color_red)).setChecked(true);
        activity.findViewById(R.id.add_danmu).performClick();
        ((EditText) activity.findViewById(R.id.danmu_edit)).setText("红色置顶弹幕");
        activity.findViewById(R.id.danmu_send).performClick();

        // -65536 is 0xFFFF0000 as a signed int, opaque red, the colour picked above; checked with
        // no wait, so the sent item is added at once.
        assertTrue(has(view, "红色置顶弹幕", c.TYPE_FIX_TOP, -65536));
        Request query = new Request.Builder()
                .url("http://danmu.videoapp.example/danmu/querypart.php?lekuid=s20011&seg=1&begin=0&step=300").build();
        // The server stores it asynchronously, so the query is retried, and a failed call counts
        // as not yet.
        assertTrue(TestSupport.waitUntil(() -> {
            try {
                return new OkHttpClient().newCall(query).execute().body().string().contains(",5,25,-65536,");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /**
     * True if the view holds an entry with exactly this text, type and colour.
     */
    private static boolean has(DanmakuView view, String text, int type, int color) {
        for (c d : view.getDanmakus()) {
            if (text.equals(d.text) && d.getType() == type && d.textColor == color) {
                return true;
            }
        }
        return false;
    }
}
