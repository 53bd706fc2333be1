package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's IjkLibLoader (the ijkplayer library is not served by any registry).
 */
public interface IjkLibLoader {
}
