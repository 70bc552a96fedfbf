// Replaces com.hjq.shape.drawable.ShapeDrawable of the ShapeView library: a rounded, filled shape drawable
// built with chained setters (done with Android's GradientDrawable).
package com.hjq.shape.drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawable extends GradientDrawable {

    public ShapeDrawable() {
        setShape(GradientDrawable.RECTANGLE);
    }

    public ShapeDrawable setRadius(float radius) {
        setCornerRadius(radius);
        return this;
    }

    /** Corner radii in the order top-left, top-right, bottom-left, bottom-right. */
    public ShapeDrawable setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return this;
    }

    public ShapeDrawable setSolidColor(int color) {
        setColor(color);
        return this;
    }

    public ShapeDrawable setStrokeColor(int color, int width) {
        setStroke(width, color);
        return this;
    }

    public void intoBackground(View view) {
        view.setBackground(this);
    }
}
