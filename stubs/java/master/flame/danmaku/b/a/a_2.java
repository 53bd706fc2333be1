package master.flame.danmaku.b.a;

import java.io.InputStream;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): a danmaku loader (ILoader).
 */
public interface a_2 {
    void load(InputStream stream) throws b_2;

    /** getDataSource */
    master.flame.danmaku.b.c.b oE();
}
