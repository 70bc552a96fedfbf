/*
 * A FrameLayout that inflates a layout holding a refresh container, a RecyclerView, a
 * loading-animation panel and an empty-data panel, and switches which panel is visible. It starts
 * in the loading state with the animation playing and both pull-to-refresh and load-more turned
 * off. Callers then call showRecyclerView, showEmptyView or setRecyclerView once data arrives, and
 * loadingData to go back to loading. Refresh and load-more gestures are forwarded to the nested
 * listener interfaces, and finishRefresh or finishLoadMore ends them. The layout manager, adapter
 * and decorations go straight to the inner RecyclerView.
 */
package com.velbera.lib_base.customviews.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.velbera.lib_base.R;

public class CustomRefreshRecyclerView extends FrameLayout {
    private RefreshLayout mRefreshLayout;
    private ClassicsFooter mClassicsFooter;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmptyDataLayout;
    private LinearLayout mLoadDataView;
    private LottieAnimationView mAnimationView;
    /**
     * Starts true and nothing in this class changes it, so getIsShowLoading reports true.
     */
    private boolean isShowLoading = true;

    public CustomRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true the inflated children are added to this FrameLayout, so the
        // lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_refresh_recycler_view, this, true);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mAnimationView = view.findViewById(R.id.animation_view);
        mLoadDataView = view.findViewById(R.id.load_data_layout);
        mEmptyDataLayout = view.findViewById(R.id.empty_data_layout);
        mClassicsFooter = view.findViewById(R.id.classicsFooter);
        // A vertical linear default lets the list work before setLayoutManager is ever called.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mLoadDataView.setVisibility(VISIBLE);
        // Both gestures stay off until setRefreshing, setLoadMoreEnabled or setRecyclerView turns
        // them on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mAnimationView.playAnimation();

    }


    /**
     * Each call adds another decoration on top of earlier ones, and the decoration casts every
     * child's params to StaggeredGridLayoutManager.LayoutParams, so the manager passed here needs
     * to be a StaggeredGridLayoutManager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        final int div = ConvertUtils.dp2px(5);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();
                int itemPosition = parent.getChildAdapterPosition(view);
                outRect.bottom = div;
                // Adapter positions 0 and 1 get double top spacing, matching the top row of a
                // two-span grid; if div were 10px they get top 20 and bottom 10, later items top 0
                // and bottom 10.
                if (itemPosition == 0 || itemPosition == 1) {
                    outRect.top = div * 2;
                } else {
                    outRect.top = 0;
                }
                // With div 10px, even spans get left 10 and right 5 and odd spans left 5 and right
                // 10, so the outer edges show a full gap and the two halves between columns add up
                // to one gap.
                if (spanIndex % 2 == 0) {
                    outRect.left = div;
                    outRect.right = div / 2;
                } else {
                    outRect.left = div / 2;
                    outRect.right = div;
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // The RefreshLayout argument is dropped; a null listener would throw once a refresh
        // gesture fires.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> listener.onRefresh());
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> listener.onLoadMore());
    }

    public void setRecyclerViewTop() {
        mRecyclerView.scrollToPosition(0);
    }

    public void setRecyclerViewIndex(int index) {
        // The animated request is followed at once by an instant jump, so the list ends at index
        // without waiting for the animation.
        mRecyclerView.smoothScrollToPosition(index);
        mRecyclerView.scrollToPosition(index);
    }

    /**
     * Takes no argument and only ever disables nested scrolling.
     */
    public void setNestedScrollingEnabled() {
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Only enables or disables the pull gesture; it does not start or end a refresh.
     */
    public void setRefreshing(boolean isRefreshing) {
        mRefreshLayout.setEnableRefresh(isRefreshing);
    }

    public void setLoadMoreEnabled(boolean isLoadMoreEnabled) {
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnabled);
    }

    public void finishLoadMore() {
        // Passing true reports the load as successful.
        mRefreshLayout.finishLoadMore(true);
    }

    public void setClassicsFooterBackground(int color) {
        mClassicsFooter.setBackgroundColor(color);
    }

    public void finishRefresh() {
        mRefreshLayout.finishRefresh(true);
    }

    public void setItemDecoration(int orientation, int color, int divWidth) {
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(orientation, color, divWidth);
        mRecyclerView.addItemDecoration(itemDecorationPowerful);
    }

    public void setItemDecoration(int orientation, int color, int divWidth, boolean head) {
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(orientation, color, divWidth, head);
        mRecyclerView.addItemDecoration(itemDecorationPowerful);
    }

    public void showEmptyView() {
        mLoadDataView.setVisibility(GONE);
        mRecyclerView.setVisibility(GONE);
        mEmptyDataLayout.setVisibility(VISIBLE);
        // Both gestures are disabled in the empty state and stay so until re-enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mAnimationView.cancelAnimation();
    }

    public void showRecyclerView() {
        // Leaves refresh and load-more enablement as it was.
        mLoadDataView.setVisibility(GONE);
        mEmptyDataLayout.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        mAnimationView.cancelAnimation();
    }

    public void loadingData() {
        mLoadDataView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        mEmptyDataLayout.setVisibility(GONE);
        mAnimationView.playAnimation();
    }

    /**
     * Load-more follows the inverse of isShowEmpty, while refresh enablement is left unchanged.
     */
    public void setRecyclerView(boolean isShowEmpty) {
        mLoadDataView.setVisibility(GONE);
        mRecyclerView.setVisibility(isShowEmpty ? GONE : VISIBLE);
        mEmptyDataLayout.setVisibility(isShowEmpty ? VISIBLE : GONE);
        mRefreshLayout.setEnableLoadMore(!isShowEmpty);
    }

    public boolean getIsShowLoading() {
        return isShowLoading;
    }

    /**
     * Exposes the inner views for settings these wrappers do not cover.
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
