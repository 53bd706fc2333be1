package master.flame.danmaku.b.b;

import android.content.res.Resources;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the displayer a parser works for (IDisplayer).
 */
public class m {
    /** getDensity: the screen density. */
    public float ph() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
