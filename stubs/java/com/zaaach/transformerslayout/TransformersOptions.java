// Replaces com.zaaach.transformerslayout.TransformersOptions of the TransformersLayout library: the grid's
// rows, columns per screen and scroll bar look.
package com.zaaach.transformerslayout;

import android.graphics.Color;

public class TransformersOptions {
    public final int lines;
    public final int spanCount;
    public final boolean pagingMode;
    public final int scrollBarWidth;
    public final int scrollBarHeight;
    public final float scrollBarRadius;
    public final int scrollBarTopMargin;
    public final int scrollBarTrackColor;
    public final int scrollBarThumbColor;
    public final boolean scrollBarThumbFixedMode;
    public final int scrollBarThumbWidth;

    TransformersOptions(Builder b) {
        lines = b.lines;
        spanCount = b.spanCount;
        pagingMode = b.pagingMode;
        scrollBarWidth = b.scrollBarWidth;
        scrollBarHeight = b.scrollBarHeight;
        scrollBarRadius = b.scrollBarRadius;
        scrollBarTopMargin = b.scrollBarTopMargin;
        scrollBarTrackColor = b.scrollBarTrackColor;
        scrollBarThumbColor = b.scrollBarThumbColor;
        scrollBarThumbFixedMode = b.scrollBarThumbFixedMode;
        scrollBarThumbWidth = b.scrollBarThumbWidth;
    }

    public static class Builder {
        private int lines = 2;
        private int spanCount = 5;
        private boolean pagingMode;
        private int scrollBarWidth = 48;
        private int scrollBarHeight = 6;
        private float scrollBarRadius = 3;
        private int scrollBarTopMargin = 12;
        private int scrollBarTrackColor = Color.LTGRAY;
        private int scrollBarThumbColor = Color.DKGRAY;
        private boolean scrollBarThumbFixedMode;
        private int scrollBarThumbWidth = 24;

        public Builder lines(int lines) {
            this.lines = Math.max(1, lines);
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
            return this;
        }

        public Builder pagingMode(boolean pagingMode) {
            this.pagingMode = pagingMode;
            return this;
        }

        public Builder scrollBarWidth(int width) {
            scrollBarWidth = width;
            return this;
        }

        public Builder scrollBarHeight(int height) {
            scrollBarHeight = height;
            return this;
        }

        public Builder scrollBarRadius(float radius) {
            scrollBarRadius = radius;
            return this;
        }

        public Builder scrollBarTopMargin(int margin) {
            scrollBarTopMargin = margin;
            return this;
        }

        public Builder scrollBarTrackColor(int color) {
            scrollBarTrackColor = color;
            return this;
        }

        public Builder scrollBarThumbColor(int color) {
            scrollBarThumbColor = color;
            return this;
        }

        public Builder scrollBarThumbFixedMode(boolean fixed) {
            scrollBarThumbFixedMode = fixed;
            return this;
        }

        public Builder scrollBarThumbWidth(int width) {
            scrollBarThumbWidth = width;
            return this;
        }

        public TransformersOptions build() {
            return new TransformersOptions(this);
        }
    }
}
