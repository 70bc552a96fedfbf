/*
 * Vertical list layout that shows one item per page and reports page events to a single
 * OnRecyViewListener. A PagerSnapHelper, hooked up when the manager is attached to its
 * RecyclerView, settles each fling on one page, and when scrolling goes idle the snapped view's
 * position is reported as selected. A child attach listener reports start-up and each page that
 * leaves the screen, using the sign of the last scroll step to tell which way the list moved.
 */
package com.velbera.lib_base.util.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical one-item-per-page layout (short video feed): snaps to whole pages and tells the listener when
 * the first page is laid out, which page is selected once scrolling stops, and which page leaves the screen.
 */
public class RecyViewLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnRecyViewListener listener;
    /**
     * The dy of the latest scrollVerticallyBy call, positive while moving toward later items.
     */
    private int drift;
    private RecyclerView recyclerView;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires whenever a view attaches while it is the only child, as the first page does
            // after a fresh layout.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                // True when the last step was forward or zero, e.g. dy 12 while swiping to the
                // next page.
                listener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public RecyViewLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnRecyViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // The listener is removed again in onDetachedFromWindow so a reattached list does not
        // report twice.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // The second argument says whether the selected page is the last item, e.g.
                // position 9 of 10 items.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
