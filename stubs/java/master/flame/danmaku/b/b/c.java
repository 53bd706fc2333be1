package master.flame.danmaku.b.b;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): one danmaku (BaseDanmaku). Types: 1 scroll right to left, 4 bottom, 5 top, 6 scroll left to
 * right.
 */
public class c {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    /** Time on the view's clock, in ms. */
    public long time;
    public String text;
    public int padding;
    /** priority */
    public byte afw;
    /** isLive */
    public boolean afD;
    /** textSize */
    public float afu;
    public int textColor;
    /** textShadowColor */
    public int afv;

    private final int type;

    public c(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
