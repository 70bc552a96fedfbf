/*
 * Loads images from url strings into ImageView targets through Glide, using one lazily created
 * instance. That instance holds default options that cache all data on disk. The circle, rounded
 * and plain loaders add their transformation on top of those defaults. The per-corner loader
 * builds its own options instead.
 */
package com.velbera.lib_base.util.img;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Built once in the constructor and applied by every loader except loadImageRounded.
     */
    private RequestOptions defaultOptions;
    private static GlideUtils instance;

    private GlideUtils() {
        // 初始化默认的RequestOptions
        defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL); // 默认的硬盘缓存策略
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }


    public void init(Context context) {
        // Glide.get builds Glide's singleton, so calling this early moves that setup cost out of
        // the first image load.
        Glide.get(context);
    }

    public void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(defaultOptions)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())) // 应用圆形裁剪
                .into(imageView);
    }

    public void loadRoundedImage(Context context, String url, ImageView imageView, int cornerRadius) {
        Glide.with(context)
                .load(url)
                .apply(defaultOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))) // 应用圆角
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(defaultOptions)
                .into(imageView);
    }

    /**
     * Corner values are passed in the order top-left, top-right, bottom-left, bottom-right. Center
     * crop runs first, then the corners are cut from the cropped bitmap.
     */
    public void loadImageRounded(Context context, String url, ImageView imageView, int topLeftCorner, int topRightCorner, int bottomLeftCorner, int bottomRightCorner) {
        // 使用自定义的MultiTransformation来创建RequestOptions
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CenterCrop(), // 中心裁剪
                        new RoundedCornersTransformation(topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner) // 应用自定义的圆角变换
                ));

        // Only the options built above are applied, so the shared disk cache strategy from
        // defaultOptions is not used here.
        Glide.with(context)
                .load(url)
                .apply(options) // 应用包含圆角变换的选项
                .into(imageView);
    }

}
