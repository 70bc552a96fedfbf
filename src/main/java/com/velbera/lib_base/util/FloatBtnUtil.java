/*
 * Shows a floating button and a full-size text layer while the soft keyboard is open, and removes
 * both when it closes. observeKeyboardVisibility registers a layout listener that measures the
 * keyboard on every layout pass and calls showFloatingView or hideFloatingView. The added flag
 * makes repeated calls to either method do nothing. The floating view's ripple start and stop
 * callbacks toggle the text layer, and its finish callback hands its text to the search box.
 */
package com.velbera.lib_base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.CustomFloatingView;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;

/**
 * Registered as the floating view's listener in the constructor, so the ripple and finish
 * callbacks below arrive on this instance.
 */
public class FloatBtnUtil implements CustomFloatingView.onListener {
    private Context context;
    private CustomFloatingView customFloatingView;
    /**
     * True while both views are attached to the root layout, not merely visible; it stops them
     * from being added twice.
     */
    private boolean isFloatingViewVisible=false;
    private TextView textView;
    /**
     * Top margin for the text layer, read each time showFloatingView adds it, so setHeight only
     * affects the next show.
     */
    private int mHeight;
    private CustomSearchBox mCustomSearchBox;

    public FloatBtnUtil(Context context, CustomSearchBox customSearchBox,int height) {
        this.context=context;
        this.mCustomSearchBox=customSearchBox;
        this.mHeight=height;
        customFloatingView = new CustomFloatingView(context);
        customFloatingView.setListener(this);
    }

    // 显示浮动按钮并监听点击事件
    public void showFloatingView(FrameLayout rootLayout, int keyboardHeight) {
        // 确保浮动按钮未添加时才添加
        if (!isFloatingViewVisible) {
            // 创建 LayoutParams 设置浮动按钮的位置和大小
            FrameLayout.LayoutParams floatingButtonLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            floatingButtonLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // 设置浮动按钮居中底部
            // Set only on the first show after a hide, so if the keyboard height changes while it
            // stays open, the button keeps its old margin.
            floatingButtonLayoutParams.bottomMargin = keyboardHeight; // 距离底部为键盘高度

            // 创建文字提示视图
            FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            textLayoutParams.topMargin = mHeight; // 设置文字提示上边距
            // A new text view is created on every show and added before the button, so the
            // FrameLayout draws the button on top of it.
            textView = new TextView(context);
            textView.setText(R.string.you_say_search);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setPadding(0, ConvertUtils.dp2px(50), 0, 0);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_999999));
            textView.setBackgroundColor(ContextCompat.getColor(context,R.color.color_F5F7FB));
            textView.setVisibility(View.GONE); // 初始隐藏

            // 将文字提示视图添加到布局中
            rootLayout.addView(textView, textLayoutParams);

            // 将浮动按钮添加到布局中
            rootLayout.addView(customFloatingView, floatingButtonLayoutParams);

            isFloatingViewVisible = true; // 标记为已添加
        }
    }

    // 隐藏浮动按钮
    public void hideFloatingView(FrameLayout rootLayout) {
        if (isFloatingViewVisible) { // 如果浮动按钮已添加
            rootLayout.removeView(customFloatingView); // 从布局中移除
            rootLayout.removeView(textView);
            isFloatingViewVisible = false; // 标记为已移除
        }
    }

    public void observeKeyboardVisibility(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);

        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int screenHeight = content.getRootView().getHeight();
                // Keyboard height is the root height minus the visible frame's bottom: a root of
                // 2400 px with a frame bottom of 1600 px gives 800, which is above the 100 px
                // threshold, so the button sits 800 px from the bottom.
                int keypadHeight = screenHeight - rect.bottom;

                // 如果键盘高度大于一定值，认为键盘显示
                if (keypadHeight > 100) {
                    // 键盘出现，显示浮动按钮
                    showFloatingView(content, keypadHeight);
                } else {
                    // 键盘隐藏，隐藏浮动按钮
                    hideFloatingView(content);
                }
            }
        });
    }

    @Override
    public void OnStartRippleListener() {
        // The null check covers ripple callbacks that arrive before the first show creates the
        // text view.
        if (textView!=null){
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnStopRippleListener() {
        if (textView!=null){
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnFinishedListener(String text) {
       mCustomSearchBox.setAddTextFont(text);
    }
    public void setHeight(int height){
        this.mHeight=height;
    }
}
