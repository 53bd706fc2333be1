package master.flame.danmaku.a;

import master.flame.danmaku.b.b.c;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the danmaku view (IDanmakuView).
 */
public interface f {
    /** prepare: takes the danmaku of the parser under the given context. */
    void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.c config);

    /** enableDanmakuDrawingCache. */
    void aL(boolean enable);

    /** start at a position: the view's clock runs from there. */
    void l(long position);

    /** seekTo. */
    void b(Long position);

    /** addDanmaku. */
    void b(c danmaku);

    /** isPrepared. */
    boolean op();

    void setCallback(master.flame.danmaku.a.c.a_2 callback);

    long getCurrentTime();

    boolean isPaused();

    void pause();

    void resume();

    void stop();

    void release();

    void setVisibility(int visibility);
}
