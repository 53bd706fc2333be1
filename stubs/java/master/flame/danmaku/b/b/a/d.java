package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): makes danmaku of a type (DanmakuFactory).
 */
public class d {
    /** createDanmaku: null for a type the view does not show. */
    public c bM(int type) {
        switch (type) {
            case c.TYPE_SCROLL_RL:
            case c.TYPE_FIX_BOTTOM:
            case c.TYPE_FIX_TOP:
            case c.TYPE_SCROLL_LR:
                return new c(type);
            default:
                return null;
        }
    }
}
