package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.k;
import master.flame.danmaku.b.b.l;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): danmaku in a list (Danmakus).
 */
public class e implements l {
    private final List<c> items = new ArrayList<>();

    @Override
    public k pg() {
        final Iterator<c> it = new ArrayList<>(items).iterator();
        return new k() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public c pd() {
                return it.next();
            }
        };
    }

    @Override
    public void add(c danmaku) {
        items.add(danmaku);
    }
}
