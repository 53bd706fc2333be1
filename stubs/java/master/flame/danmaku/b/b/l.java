package master.flame.danmaku.b.b;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): a collection of danmaku (IDanmakus).
 */
public interface l {
    /** iterator. */
    k pg();

    void add(c danmaku);
}
