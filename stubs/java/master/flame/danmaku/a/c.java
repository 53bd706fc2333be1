package master.flame.danmaku.a;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): holds the draw callback (DrawHandler.Callback).
 */
public class c {

    public interface a_2 {
        /** updateTimer. */
        void a(master.flame.danmaku.b.b.e timer);

        /** drawingFinished. */
        void bU();

        /** danmakuShown. */
        void a(master.flame.danmaku.b.b.c danmaku);

        /** prepared. */
        void bV();
    }
}
