/*
 * Styles TextView content with spans. One method colors each run of digits, one applies a color to
 * text and compound drawables, and two overloads turn newline-separated text into a bulleted list.
 * Each list call shares one drawable across all its bullets. Each bullet is placed by an anonymous
 * DynamicDrawableSpan that sizes the line from the drawable's bounds and draws it vertically
 * centered. The two setIconText overloads differ only in where the bullet color comes from, so a
 * change to one usually needs the same change to the other.
 */
package com.velbera.lib_base.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.lib_base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    public static void highlightNumbersInTextView(TextView textView, String text, int highColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // \d+ matches maximal digit runs, so in "Room 12, floor 3" the spans cover "12" and "3". A
        // new ForegroundColorSpan is made per match because setting the same span object again
        // would move it rather than add a second one.
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            builder.setSpan(new ForegroundColorSpan(highColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(builder);
    }


    public static void setConfigureTextView(TextView textView, String text, int color) {
        // Null or empty text leaves the view's current text in place; the color is still applied
        // to both the text and the compound drawables.
        if (!StringUtils.isEmpty(text)) {
            textView.setText(text);
        }

        textView.setTextColor(color);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    public static void setIconText(Context context, String s, TextView contentText) {
        // Null or empty input shows a fixed placeholder text instead of a list.
        if (!StringUtils.isEmpty(s)) {
            // Each line becomes one bullet item. Trailing newlines add no item because split drops
            // trailing empty strings, but blank lines in the middle still get a bullet.
            String[] elements = s.split("\n");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // One drawable, filled with a fixed color resource, is built by ShapeUtils and shared
            // by every bullet in this call, so its bounds are the only size the spans read.
            GradientDrawable build = ShapeUtils.createRoundRect(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), context.getColor(R.color.color_2855C3), context.getColor(R.color.color_2855C3), 0);

            for (int i = 0; i < elements.length; i++) {
                String element = elements[i];
                // 8dp square bounds; getSize and draw both read these bounds rather than any
                // intrinsic size, so the bullet's size is decided here.
                build.setBounds(0, 0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
                DynamicDrawableSpan span = new DynamicDrawableSpan() {
                    // Sets the line metrics so the bullet's vertical middle sits at the middle of
                    // the measured text bounds, and reserves the bullet width plus 10dp. Example
                    // at density 3: bounds top -30 and bottom 6 give a middle of -12; a 24px
                    // bullet has half 12, so ascent becomes -24 and descent 0; the width is 24 +
                    // 30 = 54px.
                    @Override
                    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                        // 获取Drawable的bounds
                        Rect drawableBounds = getDrawable().getBounds();

                        // 检查是否需要调整基线
                        if (fm != null) {
                            // 获取文本的Bounds（即文本的ascent/descent）
                            Rect textBounds = new Rect();
                            // The measured range is the span's own character, the space the bullet
                            // replaces.
                            paint.getTextBounds(text.toString(), start, end, textBounds);

                            // 将Drawable的中心线与文本的中心线对齐
                            int halfTextHeight = (textBounds.top + textBounds.bottom) / 2;
                            int halfDrawableHeight = drawableBounds.height() / 2;

                            // 调整Drawable的基线，使其与文本的基线对齐
                            fm.ascent = halfTextHeight - halfDrawableHeight;
                            fm.descent = halfTextHeight + halfDrawableHeight;
                            fm.top = fm.ascent; // 上边界
                            fm.bottom = fm.descent; // 下边界
                        }

                        // 返回Drawable的宽度加上间距作为Span的总宽度
                        return drawableBounds.width() + ConvertUtils.dp2px(10);
                    }

                    // Ignores the baseline y and centers the bullet between the line's top and
                    // bottom: with top 0, bottom 60 and a 24px bullet it is drawn from y 18.
                    // save/restore keeps the translation from affecting later drawing on the
                    // canvas.
                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end,
                                     float x, int top, int y, int bottom, Paint paint) {
                        Drawable drawable = getDrawable();
                        canvas.save();
                        canvas.translate(x, (top + bottom - drawable.getBounds().height()) / 2); // 保证Drawable在文本y轴的中间
                        drawable.draw(canvas);
                        canvas.restore();
                    }

                    // Returns the shared drawable directly, so every span in the call draws the
                    // same object with the bounds set in the loop.
                    @Override
                    public Drawable getDrawable() {
                        return build;
                    }
                };
                // Two spaces: the span covers only the second, so the first stays as a plain
                // leading space and the second is drawn as the bullet.
                spannableStringBuilder.append("  ");
                // The range length-1 to length is the space just appended; the element text
                // appended next falls after the span's end.
                spannableStringBuilder.setSpan(span, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(element);
                // Items are separated by a blank line; none is added after the last item.
                if (i < elements.length - 1) {
                    spannableStringBuilder.append("\n\n");
                }
            }
            contentText.setText(spannableStringBuilder);
        } else {
            contentText.setText("暂无");
        }
    }

    /**
     * Same as the overload above, except the bullet is filled with doc_color, which is used
     * directly as a color value, not as a resource id.
     */
    public static void setIconText(Context context, String s, TextView contentText, int doc_color) {
        if (!StringUtils.isEmpty(s)) {
            String[] elements = s.split("\n");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            GradientDrawable build = ShapeUtils.createRoundRect(ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), doc_color, doc_color, 0);

            for (int i = 0; i < elements.length; i++) {
                String element = elements[i];
                build.setBounds(0, 0, ConvertUtils.dp2px(8), ConvertUtils.dp2px(8));
                DynamicDrawableSpan span = new DynamicDrawableSpan() {
                    // The sizing and drawing arithmetic matches the first overload; see its
                    // comments for a worked example.
                    @Override
                    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                        // 获取Drawable的bounds
                        Rect drawableBounds = getDrawable().getBounds();

                        // 检查是否需要调整基线
                        if (fm != null) {
                            // 获取文本的Bounds（即文本的ascent/descent）
                            Rect textBounds = new Rect();
                            paint.getTextBounds(text.toString(), start, end, textBounds);

                            // 将Drawable的中心线与文本的中心线对齐
                            int halfTextHeight = (textBounds.top + textBounds.bottom) / 2;
                            int halfDrawableHeight = drawableBounds.height() / 2;

                            // 调整Drawable的基线，使其与文本的基线对齐
                            fm.ascent = halfTextHeight - halfDrawableHeight;
                            fm.descent = halfTextHeight + halfDrawableHeight;
                            fm.top = fm.ascent; // 上边界
                            fm.bottom = fm.descent; // 下边界
                        }

                        // 返回Drawable的宽度加上间距作为Span的总宽度
                        return drawableBounds.width() + ConvertUtils.dp2px(10);
                    }

                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end,
                                     float x, int top, int y, int bottom, Paint paint) {
                        Drawable drawable = getDrawable();
                        canvas.save();
                        canvas.translate(x, (top + bottom - drawable.getBounds().height()) / 2); // 保证Drawable在文本y轴的中间
                        drawable.draw(canvas);
                        canvas.restore();
                    }

                    @Override
                    public Drawable getDrawable() {
                        return build;
                    }
                };
                spannableStringBuilder.append("  ");
                spannableStringBuilder.setSpan(span, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(element);
                if (i < elements.length - 1) {
                    spannableStringBuilder.append("\n\n");
                }
            }
            contentText.setText(spannableStringBuilder);
        } else {
            contentText.setText("暂无");
        }
    }
}
