package com.evrovex.aikan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {

    @Test
    public void sizesShowInTheLargestUnitBelowTheirSize() {
        assertEquals("1023B", FileUtils.formatFileSize(1023));
        assertEquals(String.format("%.1f", 1.5) + "KB", FileUtils.formatFileSize(1536));
        assertEquals(String.format("%.1f", 2.0) + "MB", FileUtils.formatFileSize(2L * 1024 * 1024));
        assertEquals(String.format("%.1f", 3.0) + "GB", FileUtils.formatFileSize(3L * 1024 * 1024 * 1024));
    }
}
