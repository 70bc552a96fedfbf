/*
 * Shrinks a bitmap by scaling its pixels until its measured JPEG size is near a fixed limit.
 */
package com.velbera.lib_base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class BitMapUtil {

    /**
     * 压缩图片
     */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double scale = 1;
        // This is the size in whole KB of a quality-100 JPEG. Above 200, each side is divided by
        // the square root of length/200, so the pixel count drops by that ratio: 800 KB gives
        // scale 4 and halves width and height. At 200 KB or less the same bitmap is returned.
        int length = baos.toByteArray().length / 1024;
        if (length > 200) {
            scale = length / 200.0;
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(scale),bitmap.getHeight() / Math.sqrt(scale));
        }
        return bitmap;
    }

    //等比例压缩图片
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
          float width = bgimage.getWidth();
         float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
          Matrix matrix = new Matrix();
         float scaleWidth = ((float) newWidth) / width;
         float scaleHeight = ((float) newHeight) / height;

        // 缩放图片动作
         matrix.postScale(scaleWidth, scaleHeight);
         Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
         return bitmap;
    }
}
