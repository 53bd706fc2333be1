/*
 * Copies the loading and error placeholder images from app assets into storage when they are
 * missing, so HTML loaded with a file base URL can refer to them. copyWebAssets checks each file
 * under the app storage directory and opens the asset only when that file is absent. It then hands
 * the stream to copyStreamToFile, which writes it to the path CommonUtils.getStoragePath gives for
 * that name.
 */
package com.evrovex.aikan.utils;

import android.util.Log;

import com.evrovex.aikan.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewAssets {

    /**
     * 复制加载图片到sd卡
     *
     */
    public static void copyWebAssets() {
        try {

            String dirPath = CommonUtils.getAppStorageDir(MyApp.getInstance());

            String loadingPath = dirPath + "/webview_loading.png";
            String errorPath = dirPath + "/webview_error.png";

            File loadingFile = new File(loadingPath);
            File errorFile = new File(errorPath);
            // The asset is opened only when the file is missing; copyStreamToFile repeats the
            // existence check on its own target path.
            if (!loadingFile.exists()) {
                InputStream inputStream = MyApp.getInstance().getAssets().open("webview_loading.png");
                copyStreamToFile(inputStream, "webview_loading.png");
            }

            if (!errorFile.exists()) {
                InputStream inputStream = MyApp.getInstance().getAssets().open("webview_error.png");
                copyStreamToFile(inputStream, "webview_error.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回true仅表示文件已存在；拷贝后返回false
     */
    public static boolean copyStreamToFile(InputStream inputStream, String fileName) {
        String filePath = CommonUtils.getStoragePath(fileName);
        File file = new File(filePath);
        // 文件不存在才拷贝
        if (!file.exists()) {
            createFileIfAbsent(file);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buf = new byte[1024];
                int ch = 0;
                while ((ch = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, ch);
                }

                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * createFileIfAbsent: 当文件不存在时，创建新文件
     *
     * @param file 待创建的文件
     * @return 如果file存在，或不存在但创建成功了，返回true；否则返回false.
     */
    public static boolean createFileIfAbsent(File file) {
        // Starts true, so an existing file counts as success, and createNewFile returning false
        // without throwing also leaves it true.
        boolean isSuccess = true;
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                isSuccess = false;
                Log.e("存储出错", e.getMessage());
            }
        }
        return isSuccess;
    }
}
