/*
 * A clickable text span that starts WebViewActivity when tapped and draws its text in blue, with a
 * fixed url passed only for type 1.
 */
package com.velbera.lib_base.util.clickablespan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velbera.lib_base.customviews.webview.WebViewActivity;
import com.velbera.lib_base.util.IntentUtils;

/**
 * 说明: 自定义超链文字点击事件
 */
public class ShuoMClickableSpan extends ClickableSpan {

    int type;
    String string;
    Context context;


    public ShuoMClickableSpan(Context context, int type, String string) {
        this.type = type;
        this.string = string;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Bundle bundle = new Bundle();
        // Any type other than 1 starts WebViewActivity with an empty bundle, so no "url" extra is
        // present.
        if (type == 1) {
            bundle.putString("url", "https://h5.share.example/app/gongXiang.html");
        }
        IntentUtils.getIntents().Intent(context, WebViewActivity.class, bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Because super is not called, ClickableSpan's default link color and underline setup are
        // skipped and only the color is set here.
        ds.setColor(Color.BLUE);//颜色
    }
}
