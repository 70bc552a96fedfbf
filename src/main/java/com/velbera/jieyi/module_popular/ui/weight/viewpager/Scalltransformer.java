/*
 * Scales each ViewPager page by its distance from the centre, from full size at position 0 down to
 * MIN_SCALE one page away or further.
 */
package com.velbera.jieyi.module_popular.ui.weight.viewpager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 画廊式切换：当前页原大，两侧的页按离开中心的距离缩小。
 */
public class Scalltransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // For example, position 0.5 gives 1 - 0.5 * 0.15 = 0.925. Any page beyond ±1 stays at
        // 0.85.
        float scale = position < -1 || position > 1
                ? MIN_SCALE
                : Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
