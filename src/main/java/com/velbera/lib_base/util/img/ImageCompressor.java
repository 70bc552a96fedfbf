/*
 * Shrinks encoded image bytes into JPEG byte arrays under a size target. Each path decodes to a
 * Bitmap, may resize it, then re-encodes at falling quality. compressImageH lowers quality in
 * steps of 5 toward 256 KB. compressImage samples the image down toward 200 px and steps quality
 * by 10 toward 32 KB. compressImageTo32K resizes to 150×150 and halves once more if still too
 * large. compressBitmap and scaleBitmap are the shared encode and resize helpers.
 */
package com.velbera.lib_base.util.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Byte limit used only by compressImageH: 256 * 1024 = 262144 bytes.
     */
    private static final int MAX_SIZE = 256 * 1024; // 最大大小为256KB


    public static byte[] compressImageH(byte[] imageAsByteArray) {
        // 图片下载失败时没有数据，返回null由调用方提示分享失败
        if (imageAsByteArray == null) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsByteArray, 0, imageAsByteArray.length);
        int quality = 100;
        //得到原图数据大小
        LogUtils.d("ImageCompressor" + imageAsByteArray.length);
        ByteArrayOutputStream imageAsStream = new ByteArrayOutputStream();

        // Each pass clears the stream, encodes, then lowers quality by 5, so the qualities tried
        // are 100, 95, … down to 5. The loop stops once the output fits or quality reaches 0.
        do {
            imageAsStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageAsStream);
            quality -= 5;
        } while (imageAsStream.toByteArray().length > MAX_SIZE && quality > 0);
        return imageAsStream.toByteArray();
    }


    public static byte[] compressImage(byte[] imageAsByteArray) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // 解码图片以获取宽度和高度
        LogUtils.d("ImageCompressor" + imageAsByteArray.length);
        BitmapFactory.decodeByteArray(imageAsByteArray, 0, imageAsByteArray.length, options);

        // 计算采样大小
        int maxSize = 200; // 最大宽度和高度
        // Example: bounds of 1000×800 with maxSize 200 take the width > height branch, giving
        // round(800 / 200) = 4.
        options.inSampleSize = calculateInSampleSize(options, maxSize);
        options.inJustDecodeBounds = false;

        // 解码图片并进行缩放
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsByteArray, 0, imageAsByteArray.length, options);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, options.outWidth, options.outHeight, true);

        // 初始压缩质量
        int quality = 100;
        byte[] compressedImage = compressBitmap(scaledBitmap, quality);

        // 逐步减小压缩质量，直至小于32KB或质量降到最低
        while (compressedImage.length > 32768 && quality > 0) {
            if (quality <= 10) {
                break;
            } else {
                quality -= 10;
            }
            compressedImage = compressBitmap(scaledBitmap, quality);
        }

        LogUtils.d("ImageCompressor===" + compressedImage.length);

        // 释放资源
        bitmap.recycle();
        scaledBitmap.recycle();

        return compressedImage;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int maxSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images with both sides at or under maxSize, or with zero bounds, keep a sample size of
        // 1.
        if (height > 0 && width > 0 && (height > maxSize || width > maxSize)) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) maxSize);
            } else {
                inSampleSize = Math.round((float) width / (float) maxSize);
            }
        }
        // 采样率至少为1
        return Math.max(inSampleSize, 1);
    }

    private static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    public static byte[] compressImageTo32K(byte[] imageData) {
        // 图片下载失败时没有数据，返回null由调用方提示分享失败
        if (imageData == null) return null;
        // 解码原始图像数据
        Bitmap originalBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        // 重新调整图像大小
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 150, 150, true);

        // 压缩图像质量
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

        // Integer division by 1024 lets up to 33791 bytes pass: 33791 / 1024 = 32, while 33792 /
        // 1024 = 33.
        while (outputStream.toByteArray().length / 1024 > 32 && quality > 10) {
            outputStream.reset();
            quality -= 10;
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        // 如果质量调整无法将大小减小到要求，尝试缩小图像尺寸
        if (outputStream.toByteArray().length / 1024 > 32) {
            // Reached only when quality 10 is still over the limit. The 150×150 bitmap becomes
            // 75×75 and is encoded once at that final quality.
            resizedBitmap = scaleBitmap(resizedBitmap, 0.5f); // 将图像缩小为原来的一半
            outputStream.reset();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        return outputStream.toByteArray();
    }

    private static Bitmap scaleBitmap(Bitmap source, float scaleFactor) {
        // The casts truncate, e.g. 150 * 0.5f = 75.0 gives 75, and 151 * 0.5f = 75.5 also gives
        // 75.
        int newWidth = (int) (source.getWidth() * scaleFactor);
        int newHeight = (int) (source.getHeight() * scaleFactor);
        return Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
    }

}
