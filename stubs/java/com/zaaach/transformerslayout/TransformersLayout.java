// Replaces com.zaaach.transformerslayout.TransformersLayout of the TransformersLayout library: a sideways
// scrolling grid of cells (options.lines rows, options.spanCount cells across the width) with a small
// scroll bar under it, built on RecyclerView. In paging mode a fling moves by whole screens.
package com.zaaach.transformerslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TransformersLayout<T> extends LinearLayout {
    private final RecyclerView recyclerView;
    private final ScrollBar scrollBar;
    private TransformersOptions options = new TransformersOptions.Builder().build();
    private OnTransformersItemClickListener itemClickListener;
    private final List<T> data = new ArrayList<>();
    private TransformersHolderCreator<T> creator;
    private final CellAdapter adapter = new CellAdapter();

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollBar = new ScrollBar(context);
        addView(scrollBar);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrollBar.invalidate();
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (!options.pagingMode || recyclerView.getWidth() == 0) {
                    return false;
                }
                int width = recyclerView.getWidth();
                int offset = recyclerView.computeHorizontalScrollOffset();
                int page = offset / width + (velocityX > 0 ? 1 : 0);
                recyclerView.smoothScrollBy(page * width - offset, 0);
                return true;
            }
        });
        apply(options);
    }

    public TransformersLayout<T> apply(TransformersOptions options) {
        if (options != null) {
            this.options = options;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), this.options.lines,
                GridLayoutManager.HORIZONTAL, false));
        LayoutParams lp = new LayoutParams(this.options.scrollBarWidth, this.options.scrollBarHeight);
        lp.topMargin = this.options.scrollBarTopMargin;
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        scrollBar.setLayoutParams(lp);
        return this;
    }

    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public void load(List<T> list, TransformersHolderCreator<T> creator) {
        this.creator = creator;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        scrollBar.invalidate();
    }

    public void notifyDataChanged(List<T> list) {
        load(list, creator);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private class CellAdapter extends RecyclerView.Adapter<Holder<T>> {
        @NonNull
        @Override
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            int width = lm != null && lm.getWidth() > 0 ? lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()
                    : getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width / options.spanCount;
            view.setLayoutParams(lp);
            return creator.createHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            holder.onBind(holder.itemView.getContext(), data, data.get(position), position);
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return creator == null ? 0 : data.size();
        }
    }

    /** Track and thumb; hidden while everything fits on one screen. */
    private class ScrollBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ScrollBar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int range = recyclerView.computeHorizontalScrollRange();
            int extent = recyclerView.computeHorizontalScrollExtent();
            if (range <= extent || getWidth() == 0) {
                return;
            }
            float radius = options.scrollBarRadius;
            paint.setColor(options.scrollBarTrackColor);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            float thumb = options.scrollBarThumbFixedMode ? options.scrollBarThumbWidth
                    : getWidth() * (float) extent / range;
            thumb = Math.min(thumb, getWidth());
            float fraction = recyclerView.computeHorizontalScrollOffset() / (float) (range - extent);
            float left = (getWidth() - thumb) * Math.max(0f, Math.min(1f, fraction));
            paint.setColor(options.scrollBarThumbColor);
            rect.set(left, 0, left + thumb, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
