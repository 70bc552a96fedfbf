/*
 * Builds rectangular GradientDrawable backgrounds in code, from a plain fill up to per-corner
 * radii with a border, or a two-colour linear gradient. Each call creates a new drawable, so
 * callers may change one without affecting others.
 */
package com.velbera.lib_base.util;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    /**
     * 创建带圆形的shap
     * @param colors 背景颜色
     */
    public static GradientDrawable createRoundRect(int colors) {
        // No radius is set here, so the corners stay square.
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        shapeBg.setColor(colors);
        return shapeBg;
    }
/**
 * 创建带圆形的shap
 * @param rect 圆角
 * @param colors 背景颜色
 */
    public static GradientDrawable createRoundRect(float rect , int colors) {
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes eight pixel values, an x and a y radius for each corner; repeating
        // one value gives equal circular corners.
        shapeBg.setCornerRadii(new float[]{rect, rect, rect, rect, rect, rect, rect, rect});
        shapeBg.setColor(colors);
        return shapeBg;
    }
    /**
     * 创建带圆形的shap
     * @param rect 圆角
     * @param colors 背景颜色
     * @param strockColors 边框颜色
     * @param widt 边框大小
     */
    public static GradientDrawable createRoundRect(float rect , int colors, int strockColors, int widt) {
        // Combines the uniform radius with a border widt pixels wide in strockColors.
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        shapeBg.setCornerRadii(new float[]{rect, rect, rect, rect, rect, rect, rect, rect});
        shapeBg.setColor(colors);
        // setStroke takes the width first, so widt and strockColors are passed in the reverse of
        // the parameter order.
        shapeBg.setStroke(widt,strockColors);
        return shapeBg;
    }

    /**
     * 创建带圆形的shap
     * topLeftRadius:左上圆角大小
     * topRightRadius:右上圆角大小
     * bottomLeftRadius:左下圆角大小
     * bottomRightRadius:右下圆角大小
     * colors:背景颜色
     * strockColors:边框颜色
     * widt:边框大小
     */
    public static GradientDrawable createRoundRect(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius, int colors, int strockColors, int widt) {
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        // The array runs clockwise from top-left, so bottomRight comes before bottomLeft;
        // arguments of 8, 8, 0, 0 round only the top corners.
        shapeBg.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        shapeBg.setColor(colors);
        shapeBg.setStroke(widt,strockColors);
        return shapeBg;
    }
    /**
     * 创建带圆形的shap
     * corner : 圆角大小
     * startcolors:渐变开始颜色
     * endcolors:渐变结束颜色
     * colors:背景颜色（随后设置的渐变色会取代它）
     * strockColors:边框颜色
     * orientation:渐变角度
     * widt:边框大小
     */
    public static GradientDrawable createRoundRect(float corner, int startcolors, int endcolors, GradientDrawable.Orientation orientation, int colors, int strockColors, int widt) {
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        shapeBg.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        // The gradient runs from startcolors to endcolors along orientation; TOP_BOTTOM, for
        // example, puts startcolors at the top.
        int[] colorsarr = { startcolors,endcolors };
        shapeBg.setColor(colors);
        shapeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shapeBg.setGradientCenter(0.f, 0.f);
        shapeBg.setColors(colorsarr);
        shapeBg.setOrientation(orientation);
        shapeBg.setStroke(widt,strockColors);
        return shapeBg;
    }

    /**
     * 创建带渐变色的shap
     * corner : 圆角大小
     * startcolors:渐变开始颜色
     * endcolors:渐变结束颜色
     * orientation:渐变角度
     */
    public static GradientDrawable createRoundRect(float corner, int startcolors, int endcolors, GradientDrawable.Orientation orientation) {
        // The same gradient as the overload above, but with no setStroke call, so no border is
        // drawn.
        GradientDrawable shapeBg = new GradientDrawable();
        shapeBg.setShape(GradientDrawable.RECTANGLE);
        shapeBg.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        int[] colorsarr = { startcolors,endcolors };
        shapeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        shapeBg.setGradientCenter(0.f, 0.f);
        shapeBg.setColors(colorsarr);
        shapeBg.setOrientation(orientation);
        return shapeBg;
    }
}
