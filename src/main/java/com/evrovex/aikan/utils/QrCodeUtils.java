/*
 * Renders text into a QR code Bitmap with ZXing. createQrCode fixes UTF-8, level H, margin 2 and
 * black on white, then delegates to encodeQrCode. encodeQrCode builds encoder hints, asks
 * QRCodeWriter for a bit matrix of the requested size and copies it pixel by pixel into an
 * ARGB_8888 bitmap. Empty text, a negative size or a WriterException give null.
 */
package com.evrovex.aikan.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具
 */
public class QrCodeUtils {

    /**
     * Null when content is empty or encoding fails, so callers must check before using the result.
     */
    @Nullable
    public static Bitmap createQrCode(String content, int widthPixels, int heightPixels) {
        final String charset = "UTF-8";
        final String errorCorrectionLevel = "H";
        final String margin = "2";
        final int codeColor = Color.BLACK;
        final int backColor = Color.WHITE;
        return encodeQrCode(content, widthPixels, heightPixels, charset, errorCorrectionLevel, margin, codeColor, backColor);

    }

    /**
     * 生成二维码Bitmap
     *
     * @param content             内容
     * @param widthPixels         宽度
     * @param heightPixels        高度
     * @param character_set       字符集
     * @param error_correction    QR码支持四个等级的纠错，用于小面积污损后得仍然可以识别,这四个等级是L、M、Q、H，其中L为7%、M为15%、Q为25%、H为30%。
     * @param margin              二维码四周的白边宽度
     * @param color_black         二维码块的颜色值，因为二维码是二值图，所以前景色之外都是背景
     * @param color_white         二维码块背景部分的颜色值
     * @return Bitmap             生成的二维码图片
     */
    @Nullable
    public static Bitmap encodeQrCode(String content, int widthPixels, int heightPixels, @Nullable String character_set, @Nullable String error_correction, @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        if (TextUtils.isEmpty(content)) {//文本为空,直接返回null
            return null;
        }
        // Only negative sizes are rejected here; zero passes this check.
        if (widthPixels < 0 || heightPixels < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Null or empty options are left out of the hints, so ZXing uses its own defaults for
            // them.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); //错误等级
            }
            if (!TextUtils.isEmpty(margin)) {
                // MARGIN is the quiet-zone width counted in QR modules, not in pixels.
                hints.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPixels, heightPixels, hints);

            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[widthPixels * heightPixels];

            // Rows are packed one after another: with a width of 300, the bit at x=5, y=2 goes to
            // index 2*300+5=605.
            for (int y = 0; y < heightPixels; y++) {
                for (int x = 0; x < widthPixels; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPixels + x] = color_black;//黑色色块像素设置
                    } else {
                        pixels[y * widthPixels + x] = color_white;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the pixel array has no padding between rows.
            bitmap.setPixels(pixels, 0, widthPixels, 0, 0, widthPixels, heightPixels);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
