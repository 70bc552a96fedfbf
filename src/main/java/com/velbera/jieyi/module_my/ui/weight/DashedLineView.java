/*
 * Draws a vertical dashed line down the horizontal center of the view, from top to bottom, with a
 * stroke paint and a path that are built once at construction and reused on each draw pass.
 */
package com.velbera.jieyi.module_my.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {
    private Paint paint;
    private Path path;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#5890E2")); // 设置虚线颜色
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f); // 设置线宽
        // Dash intervals alternate drawn and skipped lengths in pixels, here 10 on and 4 off,
        // starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 4}, 0)); // 设置虚线模式

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.moveTo(getWidth() / 2, 0);
        path.lineTo(getWidth()/ 2, getHeight());
        canvas.drawPath(path, paint);
    }
}
