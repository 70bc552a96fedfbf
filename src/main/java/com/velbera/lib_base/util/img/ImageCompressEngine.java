/*
 * Compresses each picked image in two decoding passes: the first reads only its size to choose a
 * power-of-two sample rate, and the second decodes the reduced bitmap, which is then scaled
 * exactly down to the 1280 px limit and written as a JPEG. Images are handled on the calling
 * thread one after another, each reported to the callback under its uri text before the next
 * starts.
 */
package com.velbera.lib_base.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * PictureSelector's compression step: each picked image is scaled down to at most 1280 px on its long side
 * and saved as a JPEG (quality 80) in the cache folder. An image that cannot be read keeps its original
 * (the callback gets null for it).
 */
public class ImageCompressEngine implements CompressFileEngine {
    private static final int MAX_SIDE = 1280;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Any IOException leaves result null, and the callback still fires for that uri.
        for (Uri uri : source) {
            String result = null;
            try {
                result = compress(context, uri);
            } catch (IOException ignored) {
            }
            if (call != null) {
                call.onCallback(uri.toString(), result);
            }
        }
    }

    private String compress(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // A size of zero or less means BitmapFactory could not read the stream as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample while the halved long side still reaches 1280, so the decoded bitmap
        // never drops below the limit: for 4000 px, 4000 / 2 = 2000 goes on and 4000 / 4 = 1000
        // stops, giving sample 2 and about 2000 px decoded.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, 2000 px scales by 0.64 to 1280 and the 1500 px short side to
        // 960; images at or under 1280 px keep their size but are still re-encoded.
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may hand back the same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    private InputStream open(Context context, Uri uri) throws IOException {
        // Uris with no scheme or with the file scheme are read as paths, and all others go through
        // the content resolver; a null stream becomes an IOException so the caller reports null.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
