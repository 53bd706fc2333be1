package master.flame.danmaku.b.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.b.a.a_2;
import master.flame.danmaku.b.a.b_2;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): makes loaders (DanmakuLoaderFactory). Its loader reads the whole stream as UTF-8 text.
 */
public class c {
    /** TAG_BILI */
    public static final String afn = "bili";

    /** create */
    public static a_2 de(String tag) {
        return new a_2() {
            private master.flame.danmaku.b.c.b source;

            @Override
            public void load(InputStream stream) throws b_2 {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = stream.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    source = new master.flame.danmaku.b.c.b(out.toString("UTF-8"));
                } catch (IOException e) {
                    throw new b_2(e);
                }
            }

            @Override
            public master.flame.danmaku.b.c.b oE() {
                return source;
            }
        };
    }
}
