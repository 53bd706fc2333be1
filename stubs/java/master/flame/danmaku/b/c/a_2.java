package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.l;
import master.flame.danmaku.b.b.m;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): a danmaku parser (BaseDanmakuParser). Subclasses read the data source in bX().
 */
public abstract class a_2 {
    protected b mDataSource;
    protected master.flame.danmaku.b.b.a.c mContext;
    private final m displayer = new m();
    private l danmakus;

    /** load */
    public a_2 a(b source) {
        mDataSource = source;
        return this;
    }

    /** setConfig */
    public a_2 c(master.flame.danmaku.b.b.a.c config) {
        mContext = config;
        return this;
    }

    /** getDisplayer */
    public m pO() {
        return displayer;
    }

    /** getDanmakus: parses once, then answers the same danmaku. */
    public l pP() {
        if (danmakus == null) {
            danmakus = bX();
        }
        return danmakus;
    }

    /** parse */
    protected abstract l bX();
}
