/*
 * Shows a short toast centered on screen whose view is an inflated layout holding an image and a
 * message. Each call inflates a fresh view with no parent, fills its ImageView and message
 * TextView, and hands it to a new Toast.
 */
package com.velbera.lib_base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbera.lib_base.R;

public class ToastImageUtils {
    public static void showImageToas(Context context, Drawable draw, String message) {
        //自定义布局
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast_image,null);

        //图片资源
        ImageView imageView = layout.findViewById(R.id.imageView);
        TextView textView = layout.findViewById(R.id.tv_message);
        textView.setText(message);
        imageView.setImageDrawable(draw);

        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
