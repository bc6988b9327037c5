/*
 * Turns a text into a QR code image with ZXing. The short overload fills in defaults and delegates
 * to the full one. The full one checks the input, collects encoding hints, encodes to a BitMatrix
 * of the requested size, copies each module into a pixel array as the black or white colour, and
 * wraps that array in an ARGB_8888 Bitmap. It returns null for empty content, a negative size, or
 * any exception thrown while encoding or building the bitmap, after printing the exception.
 */
package com.aldatia.ppy.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * Short form using the defaults listed on the full overload: UTF-8, error level "H", margin
     * "0", black on white.
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "0",
                Color.BLACK, Color.WHITE);
    }

    /**
     * @param content         字符串内容
     * @param width           位图宽度,不能小于零
     * @param height          位图高度,不能小于零
     * @param character_set   字符集,默认"UTF-8"
     * @param error_level     容错级别,默认"H"
     * @param padding         margin, 默认"0"
     * @param color_black     黑色色块的自定义颜色值
     * @param color_white     白色色块的自定义颜色值
     * @return 生成的二维码位图,失败时为null
     */
    public static @Nullable
    Bitmap createQRCodeBitmap(String content, int width, int height,
                              @Nullable String character_set, @Nullable String error_level, @Nullable String padding,
                              @ColorInt int color_black, @ColorInt int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }

        try {
			/* 1.设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(padding)) {
                hst.put(EncodeHintType.MARGIN, padding);
            }
			/* 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bm = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

			/* 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {
                    //bm.get(x,y)  true为黑色色块 false为白色色块
                    if (bm.get(x, y)) {
                        pixels[y * width + x] = color_black;//此处可以修改二维码颜色
                    } else {
                        pixels[y * width + x] = color_white;//此处可以修改二维码背景色
                    }
                }
            }
			/* 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,并返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//此处设置bitmap质量
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
