package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the alpha range of a danmaku.
 */
public class AlphaValue {
    public static final int MAX = 255;
    public static final int TRANSPARENT = 0;
}
