package master.flame.danmaku.b.b;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): an iterator over danmaku (IDanmakuIterator).
 */
public interface k {
    boolean hasNext();

    /** next. */
    c pd();
}
