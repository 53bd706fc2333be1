package master.flame.danmaku.b.a;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the loader's error for data it cannot read (IllegalDataException).
 */
public class b_2 extends Exception {
    public b_2(Throwable cause) {
        super(cause);
    }
}
