package master.flame.danmaku.b.c;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the data a loader read (IDataSource), kept as text.
 */
public class b {
    private final String text;

    public b(String text) {
        this.text = text;
    }

    public String data() {
        return text;
    }
}
