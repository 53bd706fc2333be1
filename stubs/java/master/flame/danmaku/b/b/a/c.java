package master.flame.danmaku.b.b.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the danmaku settings (DanmakuContext). It keeps the settings that are read back; the view reads the type
 * switches, the alpha and the text scale.
 */
public class c {
    /** mDanmakuFactory */
    public final d ahy = new d();

    private boolean scrollVisible = true;
    private boolean topVisible = true;
    private boolean bottomVisible = true;
    private float alpha = 1.0f;
    private float textScale = 1.0f;
    private final List<Integer> colorWhiteList = new ArrayList<>();

    /** create */
    public static c ps() {
        return new c();
    }

    /** setDanmakuStyle */
    public c b(int style, float... values) {
        return this;
    }

    /** setDuplicateMergingEnabled */
    public c aS(boolean enabled) {
        return this;
    }

    /** setScrollSpeedFactor */
    public c u(float factor) {
        return this;
    }

    /** setScaleTextSize */
    public c t(float scale) {
        textScale = scale;
        return this;
    }

    /** setDanmakuTransparency */
    public c s(float transparency) {
        alpha = transparency;
        return this;
    }

    /** setMaximumLines */
    public c K(Map<Integer, Integer> maxLinesPair) {
        return this;
    }

    /** setMaximumVisibleSizeInScreen */
    public c bL(int maxSize) {
        return this;
    }

    /** preventOverlapping */
    public c L(Map<Integer, Boolean> preventPair) {
        return this;
    }

    /** getR2LDanmakuVisibility */
    public boolean bQ() {
        return scrollVisible;
    }

    /** setR2LDanmakuVisibility */
    public c aR(boolean visible) {
        scrollVisible = visible;
        return this;
    }

    /** getFTDanmakuVisibility */
    public boolean bR() {
        return topVisible;
    }

    /** setFTDanmakuVisibility */
    public c aP(boolean visible) {
        topVisible = visible;
        return this;
    }

    /** getFBDanmakuVisibility */
    public boolean bS() {
        return bottomVisible;
    }

    /** setFBDanmakuVisibility */
    public c aQ(boolean visible) {
        bottomVisible = visible;
        return this;
    }

    /** setColorValueWhiteList */
    public c a(Integer... colors) {
        colorWhiteList.clear();
        colorWhiteList.addAll(Arrays.asList(colors));
        return this;
    }

    /** getColorValueWhiteList */
    public List<Integer> pu() {
        return colorWhiteList;
    }

    /** Whether a danmaku of this type is shown under the type switches. */
    public boolean isVisible(master.flame.danmaku.b.b.c danmaku) {
        switch (danmaku.getType()) {
            case master.flame.danmaku.b.b.c.TYPE_FIX_TOP:
                return topVisible;
            case master.flame.danmaku.b.b.c.TYPE_FIX_BOTTOM:
                return bottomVisible;
            default:
                return scrollVisible;
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public float getTextScale() {
        return textScale;
    }
}
