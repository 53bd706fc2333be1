package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.k;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (not served by any registry; the app calls it by
 * its obfuscated names). It keeps the danmaku of the parser and those added, runs a clock from
 * the position it is started at, reports each danmaku to the callback as shown when the clock has
 * passed its time (checked when the clock is set, sought or a danmaku is added, and on drawing),
 * and draws the texts shown in the last few seconds as plain lines.
 */
public class DanmakuView extends View implements f {
    private static final long SHOW_MS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<c> danmakus = new ArrayList<>();
    private final List<c> shown = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private master.flame.danmaku.a.c.a_2 callback;
    private master.flame.danmaku.b.b.a.c config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long basePosition;
    private long startedAt;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.c config) {
        this.config = config;
        parser.c(config);
        danmakus.clear();
        shown.clear();
        k it = parser.pP().pg();
        while (it.hasNext()) {
            danmakus.add(it.pd());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.bV();
                }
            }
        });
    }

    @Override
    public void aL(boolean enable) {
    }

    @Override
    public void l(long position) {
        basePosition = position;
        startedAt = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        reportShown();
    }

    @Override
    public void b(Long position) {
        basePosition = position;
        startedAt = SystemClock.uptimeMillis();
        shown.clear();
        for (c d : danmakus) {
            if (d.time < position) {
                shown.add(d);
            }
        }
        invalidate();
    }

    @Override
    public void b(c danmaku) {
        danmakus.add(danmaku);
        reportShown();
    }

    @Override
    public boolean op() {
        return prepared;
    }

    @Override
    public void setCallback(master.flame.danmaku.a.c.a_2 callback) {
        this.callback = callback;
    }

    @Override
    public long getCurrentTime() {
        if (started && !paused) {
            return basePosition + SystemClock.uptimeMillis() - startedAt;
        }
        return basePosition;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        if (started && !paused) {
            basePosition = getCurrentTime();
        }
        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            startedAt = SystemClock.uptimeMillis();
            paused = false;
        }
    }

    @Override
    public void stop() {
        basePosition = getCurrentTime();
        started = false;
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        danmakus.clear();
        shown.clear();
        callback = null;
    }

    /** Every danmaku the view keeps, from the parser and added. */
    public List<c> getDanmakus() {
        return new ArrayList<>(danmakus);
    }

    private void reportShown() {
        reportDue();
        invalidate();
    }

    private void reportDue() {
        long now = getCurrentTime();
        for (c d : new ArrayList<>(danmakus)) {
            if (d.time <= now && !shown.contains(d) && (config == null || config.isVisible(d))) {
                shown.add(d);
                if (callback != null) {
                    callback.a(d);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared || getVisibility() != VISIBLE) {
            return;
        }
        reportDue();
        long now = getCurrentTime();
        float y = 0;
        for (c d : shown) {
            if (d.text == null || now - d.time > SHOW_MS || (config != null && !config.isVisible(d))) {
                continue;
            }
            float size = d.afu > 0 ? d.afu : 25;
            paint.setColor(d.textColor);
            if (config != null) {
                size *= config.getTextScale();
                paint.setAlpha((int) (255 * config.getAlpha()));
            }
            paint.setTextSize(size);
            y += size + d.padding / 2f;
            canvas.drawText(d.text, d.padding, y, paint);
        }
        if (started && !paused) {
            postInvalidateDelayed(100);
        }
    }
}
