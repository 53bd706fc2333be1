package com.evrovex.aikan.video;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Serves ijkplayer reads from a local file through a single RandomAccessFile that stays open until
 * close.
 */
public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile accessFile;
    private long fileSize;

    public FileMediaDataSource(File file) throws IOException {
        // Open the file and get the length.
        // We open it once and don't need to do it again.
        accessFile = new RandomAccessFile(file, "r");
        fileSize = accessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int result = 0;
        // Seek to the position.
        if (accessFile.getFilePointer() != position) {
            accessFile.seek(position);
        }
        if (size != 0) {
            // A zero-size request returns 0 without reading; at end of file, read returns -1.
            result = accessFile.read(buffer, offset, size);
        }
        return result;
    }

    @Override
    public long getSize() throws IOException {
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        // After close the file is gone and this source cannot be reused.
        fileSize = 0;
        accessFile.close();
        accessFile = null;
    }
}
