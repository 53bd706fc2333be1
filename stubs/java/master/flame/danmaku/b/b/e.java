package master.flame.danmaku.b.b;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the danmaku clock (DanmakuTimer).
 */
public class e {
}
