// Replaces com.view.text.TextViewExKt of the TagTextView library: puts a tag (a text chip or an image)
// into a TextView's text at the configured position, as one character drawn by a span.
package com.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.view.text.config.TagConfig;
import com.view.text.config.Type;

public final class TextViewExKt {
    private TextViewExKt() {
    }

    public static TextView addTag(TextView textView, TagConfig config) {
        CharSequence text = textView.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int position = Math.max(0, Math.min(config.getPosition(), builder.length()));
        builder.insert(position, " ");
        builder.setSpan(new TagSpan(textView.getContext(), config), position, position + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        return textView;
    }

    static final class TagSpan extends ReplacementSpan {
        private final TagConfig config;
        private final Drawable drawable;
        private final RectF rect = new RectF();

        TagSpan(Context context, TagConfig config) {
            this.config = config;
            this.drawable = config.getType() == Type.IMAGE && config.getImageResource() != 0
                    ? ContextCompat.getDrawable(context, config.getImageResource()) : null;
        }

        private float textSize(Paint paint) {
            return config.getTextSize() > 0 ? config.getTextSize() : paint.getTextSize();
        }

        private float contentWidth(Paint paint) {
            if (config.getWidth() > 0) {
                return config.getWidth();
            }
            if (config.getType() == Type.IMAGE) {
                return drawable == null ? 0 : drawable.getIntrinsicWidth();
            }
            Paint p = new Paint(paint);
            p.setTextSize(textSize(paint));
            String text = config.getText() == null ? "" : config.getText();
            return p.measureText(text) + config.getLeftPadding() + config.getRightPadding();
        }

        private float contentHeight(Paint paint) {
            if (config.getHeight() > 0) {
                return config.getHeight();
            }
            if (config.getType() == Type.IMAGE && drawable != null) {
                return drawable.getIntrinsicHeight();
            }
            Paint p = new Paint(paint);
            p.setTextSize(textSize(paint));
            Paint.FontMetrics fm = p.getFontMetrics();
            return fm.descent - fm.ascent + config.getTopPadding() + config.getBottomPadding();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt own = paint.getFontMetricsInt();
                int height = (int) Math.ceil(contentHeight(paint));
                int lineHeight = own.descent - own.ascent;
                fm.ascent = own.ascent;
                fm.descent = own.descent;
                if (height > lineHeight) {
                    int extra = height - lineHeight;
                    fm.ascent -= extra / 2;
                    fm.descent += extra - extra / 2;
                }
                fm.top = Math.min(fm.top, fm.ascent);
                fm.bottom = Math.max(fm.bottom, fm.descent);
            }
            return Math.round(config.getMarginLeft() + contentWidth(paint) + config.getMarginRight());
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            float width = contentWidth(paint);
            float height = contentHeight(paint);
            float left = x + config.getMarginLeft();
            float tagTop;
            if (config.getAlign() == TagConfig.ALIGN_CENTER || config.getType() == Type.IMAGE) {
                tagTop = top + (bottom - top - height) / 2f;
            } else {
                tagTop = y + paint.getFontMetrics().descent - height;
            }
            rect.set(left, tagTop, left + width, tagTop + height);
            if (config.getType() == Type.IMAGE) {
                if (drawable != null) {
                    drawable.setBounds(Math.round(rect.left), Math.round(rect.top),
                            Math.round(rect.right), Math.round(rect.bottom));
                    drawable.draw(canvas);
                }
                return;
            }
            Paint p = new Paint(paint);
            if (config.getBackgroundColor() != 0) {
                p.setColor(config.getBackgroundColor());
                p.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rect, config.getRadius(), config.getRadius(), p);
            }
            p.setColor(config.getTextColor());
            p.setTextSize(textSize(paint));
            Paint.FontMetrics fm = p.getFontMetrics();
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
            String label = config.getText() == null ? "" : config.getText();
            canvas.drawText(label, left + config.getLeftPadding(), baseline, p);
        }
    }
}
