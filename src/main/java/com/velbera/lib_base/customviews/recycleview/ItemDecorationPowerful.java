/*
 * Adds a gap after RecyclerView items and paints it in a solid colour. getItemOffsets reserves the
 * space, and onDraw fills exactly that space beside each visible child. Both use the same
 * orientation and last-item tests, so the painted strips match the reserved gaps. isLast compares
 * a child's adapter position with the adapter's item count.
 */
package com.velbera.lib_base.customviews.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces RecyclerView items by a divider of the given size and colour: orientation 0 (horizontal list) puts it
 * right of each item, 1 (vertical list) below each item, 2 (grid) both right of and below each item.
 * The divider after the last item is drawn only when showLast is true.
 */
public class ItemDecorationPowerful extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_DIV = 0;
    public static final int VERTICAL_DIV = 1;
    public static final int GRID_DIV = 2;
    private final int orientation;
    private final int size;
    private final boolean showLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItemDecorationPowerful(int orientation, int color, int size) {
        this(orientation, color, size, false);
    }

    public ItemDecorationPowerful(int orientation, int color, int size, boolean showLast) {
        this.orientation = orientation;
        this.size = size;
        this.showLast = showLast;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With no adapter this returns false. A child whose position is unknown (-1) counts as
        // last only when the adapter is empty.
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Grid mode reserves right and bottom gaps for every item, the last included, and ignores
        // showLast.
        if (orientation == GRID_DIV) {
            outRect.set(0, 0, size, size);
            return;
        }
        // Without showLast the last item gets no gap, so no trailing space follows the end of the
        // list.
        if (!showLast && isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == HORIZONTAL_DIV) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean last = isLast(child, parent);
            // Draws the right-hand strip for horizontal and grid modes, size pixels wide from the
            // child's right edge and as tall as the child. It is skipped for the last item only in
            // horizontal mode without showLast.
            if (orientation != VERTICAL_DIV && (showLast || !last || orientation == GRID_DIV)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
            // Draws the bottom strip for vertical and grid modes, as wide as the child, and skips
            // it under the same rule as the right-hand strip.
            if (orientation != HORIZONTAL_DIV && (showLast || !last || orientation == GRID_DIV)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
