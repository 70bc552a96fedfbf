/*
 * Draws a vertical letter index (A to Z, then #) right-aligned in equal-height rows, and turns
 * touches on a row into a highlighted cursor and a callback with that row's character. Row height
 * is computed the same way in onDraw and dispatchTouchEvent: measured height minus both vertical
 * paddings, divided by the letter count. dispatchTouchEvent writes mCurrentIndex and onDraw reads
 * it, so a touch changes the cursor only through invalidate() and a redraw. Letter callbacks are
 * throttled to one per TOUCH_INTERVAL milliseconds.
 */
package com.velbera.lib_base.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velbera.lib_base.R;

/**
 * 侧边导航栏
 */
public class SideBar extends View {

    /**
     * Array order sets row order from top to bottom; the listener gets the first char of the
     * entry, so "#" is reported as '#'.
     */
    public final String[] index =
            new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Paints the resting letters of the column; it also measures letter widths for layout and hit
     * testing.
     */
    private Paint paint = new Paint();

    /**
     * 光标文字画笔
     */
    private Paint cursorPaint = new Paint();

    /**
     * Applied once in init(), so changing this field later does not recolor the paint.
     */
    private int mLetterColor = Color.parseColor("#666666");

    /**
     * 字母的字号
     */
    private int mLetterSize = 30;

    /**
     * 光标的绕字颜色
     */
    private int mCursorLetterColor = Color.WHITE;

    /**
     * 光标的绕字字号
     */
    private int mCursorLetterSize = 20 * 3;

    /**
     * 当前的索引
     */
    private int mCurrentIndex = -1;

    /**
     * Time of the last accepted touch update; compared with TOUCH_INTERVAL so moves within 100 ms
     * do not change the index or call the listener again.
     */
    private long lastTouchTime;
    private static final long TOUCH_INTERVAL = 100;

    /**
     * 右侧内边距
     */
    private int paddingRight = 40;

    /**
     * 光标与文字的间距
     */
    private int cursorOffset = 80;

    /**
     * 上下边距
     */
    private int verticalPaddingTop = 30;
    private int verticalPaddingBottom = 30;

    /**
     * 光标背景图
     */
    private Bitmap cursorBgBitmap;

    /**
     * Set only when the resource decodes; the cursor is drawn and its extra width is reserved only
     * when this is true.
     */
    private boolean isBitmapLoaded = false;

    private OnTouchListener onTouchListener;

    /**
     * Touch tolerance in pixels, equal to 10dp, that widens each row's hit box on all sides.
     */
    private int touchSlop;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setColor(mLetterColor);
        paint.setTextSize(mLetterSize);

        cursorPaint.setTypeface(Typeface.DEFAULT_BOLD);
        cursorPaint.setAntiAlias(true);
        cursorPaint.setTextSize(mCursorLetterSize);
        cursorPaint.setColor(mCursorLetterColor);

        // A null result leaves isBitmapLoaded false, and the widget then draws letters without a
        // cursor.
        cursorBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_slidebar_cursor);
        if (cursorBgBitmap != null) {
            isBitmapLoaded = true;
        }

        // 初始化触摸识别阈值
        touchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 计算最大文本宽度
        float maxTextWidth = 0;
        float maxCursorWidth = 0;
        for (String letter : index) {
            float textWidth = paint.measureText(letter);
            if (textWidth > maxTextWidth) {
                maxTextWidth = textWidth;
            }
            // 计算光标背景宽度
            float cursorTextWidth = cursorPaint.measureText(letter);
            if (isBitmapLoaded) {
                cursorTextWidth = Math.max(cursorBgBitmap.getWidth(), cursorTextWidth);
            }
            if (cursorTextWidth > maxCursorWidth) {
                maxCursorWidth = cursorTextWidth;
            }
        }

        // 计算总宽度
        int desiredWidth = (int) (Math.max(maxTextWidth, maxCursorWidth) + (isBitmapLoaded ? cursorBgBitmap.getWidth() : 0) + paddingRight + cursorOffset);

        // 计算总高度
        int totalHeight = heightSize - verticalPaddingTop - verticalPaddingBottom;
        int desiredHeight = Math.max(totalHeight / index.length, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        // 设置 View 的宽高
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : desiredWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight + verticalPaddingTop + verticalPaddingBottom
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer row height; with a measured height of 870, (870-30-30)/27 = 30 px per row.
        int height = (getMeasuredHeight() - verticalPaddingTop - verticalPaddingBottom) / index.length;

        for (int i = 0; i < index.length; i++) {
            float x = getWidth() - paddingRight - paint.measureText(index[i]);
            // The baseline sits 60% down the row; for row 2 with 30 px rows it is 60+18+30 = 108.
            float y = height * i + height * 0.6f + verticalPaddingTop;
            canvas.drawText(index[i], x, y, paint);
        }

        if (mCurrentIndex >= 0 && mCurrentIndex < index.length && isBitmapLoaded) {
            String currentLetter = index[mCurrentIndex];
            float bitmapWidth = cursorBgBitmap.getWidth();
            float bitmapHeight = cursorBgBitmap.getHeight();
            // 计算光标圆圈的坐标
            float bitmapX = getWidth() - paddingRight - bitmapWidth - cursorOffset;
            // Centres the bitmap vertically on the current row, so a bitmap taller than the row
            // extends above and below it.
            float bitmapY = mCurrentIndex * height + (height - bitmapHeight) / 2 + verticalPaddingTop;
            canvas.drawBitmap(cursorBgBitmap, bitmapX, bitmapY, null);
            // 计算字母的垂直居中坐标
            Paint.FontMetrics fontMetrics = cursorPaint.getFontMetrics();
            // ascent is negative, so subtracting it turns the top-of-text offset into a baseline
            // that centres the glyph's ascent-to-descent box inside the bitmap.
            float baselineOffset = (bitmapHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent;
            float letterWidth = cursorPaint.measureText(currentLetter);
            float letterX = bitmapX + 40;
            canvas.drawText(currentLetter, letterX, bitmapY + baselineOffset, cursorPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        int viewHeight = getMeasuredHeight() - verticalPaddingTop - verticalPaddingBottom;
        // Maps y to a row: with rows of 30 px and a 30 px top padding, y = 100 gives (100-30)/30 =
        // 2.33, truncated to row 2, "C".
        int index = (int) ((y - verticalPaddingTop) / (viewHeight / this.index.length));

        // 判断触摸点是否超出View范围
        if (y < verticalPaddingTop || y > viewHeight + verticalPaddingTop) {
            // 如果超出范围，恢复为初始状态
            if (mCurrentIndex != -1) {
                mCurrentIndex = -1;
                invalidate();
            }
            return false;
        }

        if (index >= 0 && index < this.index.length) {
            // 计算触摸区域的范围
            int touchSlop = this.touchSlop; // 触摸阈值
            float itemWidth = paint.measureText(this.index[index]);
            // The hit box starts touchSlop left of the letter's own left edge, so narrow letters
            // get a narrower box.
            float itemX = getWidth() - paddingRight - itemWidth - this.touchSlop;
            float itemY = index * (viewHeight / this.index.length) + verticalPaddingTop;
            // 判断触摸事件是否完全在目标选项的范围内
            float touchRangeStartX = itemX;
            float touchRangeEndX = getWidth() - paddingRight + this.touchSlop;
            float touchRangeStartY = itemY - touchSlop;
            float touchRangeEndY = itemY + (viewHeight / this.index.length) + touchSlop;
            // A touch is handled only inside the touched row's box; outside it, the cursor is
            // cleared and the event is not consumed.
            if (x >= touchRangeStartX && x <= touchRangeEndX
                    && y >= touchRangeStartY && y <= touchRangeEndY
            ) {
                // 处理触摸事件
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        long currentTime = System.currentTimeMillis();
                        // Inside the interval, the index stays unchanged but the view still
                        // redraws.
                        if (currentTime - lastTouchTime > TOUCH_INTERVAL) {
                            mCurrentIndex = index;
                            if (onTouchListener != null) {
                                onTouchListener.onTouching(this.index[index].charAt(0));
                            }
                            lastTouchTime = System.currentTimeMillis();
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Lifting or cancelling inside the box hides the cursor; the listener is
                        // not told about the release.
                        mCurrentIndex = -1;
                        invalidate();
                        break;
                }
                return true;
            } else {
                // 在范围外，恢复为初始状态
                if (mCurrentIndex != -1) {
                    mCurrentIndex = -1;
                    invalidate();
                }
                return false;
            }
        } else {
            // 在范围外，恢复为初始状态
            if (mCurrentIndex != -1) {
                mCurrentIndex = -1;
                invalidate();
            }
            return false;
        }
    }


    /**
     * Replaces any previous listener; passing null stops callbacks.
     */
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    /**
     * 触摸字母接口
     */
    public interface OnTouchListener {

        /**
         * Called with the character of the touched row, at most once per TOUCH_INTERVAL.
         */
        void onTouching(char item);

    }

}
