/*
 * Helpers for file paths and contents. They cover a fixed external directory and an avatar path in
 * it named by the user id, directory creation and recursive deletion, readable size strings, and
 * the app's files directory chosen external-first. They also derive image file names from URLs and
 * read or write a whole file as a string. Read and write failures are printed and swallowed, so
 * callers get an empty string or an unwritten file instead of an exception.
 */
package com.evrovex.aikan.utils;

import android.os.Environment;

import com.evrovex.aikan.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Creates the directory on first use and returns the same literal path whether or not creation
     * succeeded.
     */
    public static String getAstroDirectory() {
        File file = new File("/sdcard/astro/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return "/sdcard/astro/";
    }

    public static String getAvatarPath() {
        String filename = getAstroDirectory() + PreferenceUtils.getUserId() + ".jpg";
        return filename;
    }

    public static boolean makeDirectory(String directoryPath) {
        File folder = new File(directoryPath);
        boolean success = false;
        // Returns true only when the directory was missing and mkdirs created it; an existing
        // directory yields false.
        if (!folder.exists()) {
            success = folder.mkdirs();
        }
        return success;
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static boolean deleteRecursively(File dir) {
        // Children are deleted depth first, and the walk stops at the first failure, leaving the
        // rest in place; a plain file skips the loop and is deleted directly.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    public static String formatFileSize(long size) {
        String result;
        // Each unit switches at the next power of 1024: 1023 gives 1023B, and 1536 gives 1.5KB,
        // with the decimal separator taken from the default locale.
        if (size < 1024) {
            result = size + "B";
        } else if (size < 1024 * 1024) {
            result = String.format("%.1f", (size / 1024.0)) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            result = String.format("%.1f", size / (1024.0 * 1024.0)) + "MB";
        } else {
            result = String.format("%.1f", size / (1024.0 * 1024.0 * 1024.0))
                    + "GB";
        }
        return result;
    }


    public static String getAppFilesDirectory() {
        // External app storage is preferred only when it is emulated; if getExternalFilesDir
        // returns null, the internal files directory is used instead.
        if (Environment.isExternalStorageEmulated()) {
            File externalFilesDir = MyApp.getInstance().getExternalFilesDir(null);
            if (externalFilesDir != null) {
                return externalFilesDir.getAbsolutePath();
            }
        }
        return MyApp.getInstance().getFilesDir().getAbsolutePath();
    }


    public static String getImageFileName(String url) {
        String suffix = "";
        // The suffix comes from the first of jpg, png or gif found anywhere in the URL, not just
        // at its end; no match leaves the name without an extension.
        if (url.contains("jpg")) {
            suffix = ".jpg";
        } else if (url.contains("png")) {
            suffix = ".png";
        } else if (url.contains("gif")) {
            suffix = ".gif";
        }
        return EncryptUtils.encode(url) + suffix;
    }

    public static String readFile(File file) {
        String content = "";
        try {
            if (file != null && file.exists()) {
                // The whole file goes into one buffer sized from its length; content stays empty
                // for a null or missing file or on any exception.
                int size = (int) file.length();
                byte[] bytes = new byte[size];
                FileInputStream fileInputStream = new FileInputStream(file);
                fileInputStream.read(bytes);
                fileInputStream.close();
                content = new String(bytes, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 缓存数据到指定的文件
     */
    public static void writeFile(File file, String data) {
        FileOutputStream fos = null;
        try {
            byte[] array = data.getBytes();
            // Opened without append, so any existing content is replaced.
            fos = new FileOutputStream(file);
            fos.write(array);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos is still null if opening the stream threw, hence the guard before close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
