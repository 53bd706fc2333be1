package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

/**
 * Stand-in for ijkplayer's IMediaDataSource (the ijkplayer library is not served by any
 * registry): a source the player reads media bytes from.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
