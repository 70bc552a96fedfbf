/*
 * Lays out a live page as up to two rows, a live-now row and a playback row, each holding its own
 * vertical RecyclerView filled by a LiveAdapter. The row count depends only on whether the live
 * list is set: two rows when it is, otherwise a single playback row. setLive and setLivePlayBack
 * hand in the lists, and refreshAdapter pages more entries into the playback list. Every bind
 * creates a fresh LiveAdapter over the current list, so notifying a row is what makes new entries
 * visible.
 */
package com.velbera.jieyi.module_popular.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.LiveListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.live.LiveAdapter;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeRecommendNewViewHolder;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;

import java.util.LinkedList;
import java.util.List;

public class LiveModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<LiveListBean.DataDTO> live;

    private List<LiveListBean.DataDTO> livePlayBack;
    /**
     * Row types; VIEW_TYPE_LIVE only occurs at position 0 of a two-row list.
     */
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_LIVE = 1;

    public LiveModelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types use the same layout and holder; only the binding differs.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_popular_live, parent, false);
        return new CollegeRecommendNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case VIEW_TYPE_LIVE:
                // With a null or empty list the row is not bound, so a recycled holder keeps
                // whatever it showed before.
                if (live != null && live.size() > 0) {
                    CollegeRecommendNewViewHolder holder1 = (CollegeRecommendNewViewHolder) holder;
                    holder1.tvSub.setText("直播中");

                    holder1.mRecentNew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    ItemDecorationPowerful itemDecoration = new ItemDecorationPowerful(
                            LinearLayoutManager.VERTICAL,
                            ContextCompat.getColor(context, R.color.color_00FFFFFF),
                            ConvertUtils.dp2px(10f),
                            true
                    );

                    // Decoration is added only when none is present, so binding the same holder
                    // again does not stack 10 dp gaps.
                    if (holder1.mRecentNew.getItemDecorationCount() == 0) {
                        holder1.mRecentNew.addItemDecoration(itemDecoration);
                    }

                    // The third argument is 1 for the live row and 2 for the playback row, the
                    // same values as the two view types.
                    LiveAdapter liveAdapter = new LiveAdapter(context, live, 1);
                    holder1.mRecentNew.setAdapter(liveAdapter);
                }
                break;
            case VIEW_TYPE_VIDEO:
                if (livePlayBack != null && livePlayBack.size() > 0) {
                    CollegeRecommendNewViewHolder holder1 = (CollegeRecommendNewViewHolder) holder;
                    holder1.tvSub.setText("回放");

                    holder1.mRecentNew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    ItemDecorationPowerful itemDecoration = new ItemDecorationPowerful(
                            LinearLayoutManager.VERTICAL,
                            ContextCompat.getColor(context, R.color.color_00FFFFFF),
                            ConvertUtils.dp2px(10f),
                            true
                    );

                    if (holder1.mRecentNew.getItemDecorationCount() == 0) {
                        holder1.mRecentNew.addItemDecoration(itemDecoration);
                    }
                    LiveAdapter liveAdapter = new LiveAdapter(context, livePlayBack, 2);

                    holder1.mRecentNew.setAdapter(liveAdapter);
                }
                break;
        }
    }

    /**
     * The flag named pageIndex selects the mode: true replaces the playback list with newPageList,
     * false appends it. newPageList must be non-null in both modes.
     */
    public void refreshAdapter(List<LiveListBean.DataDTO> newPageList, boolean pageIndex) {
        // Created lazily so refreshAdapter works before setLivePlayBack; if a list was handed in,
        // that same list object is cleared or extended here.
        if (livePlayBack == null) {
            livePlayBack = new LinkedList<>();
        }

        if (pageIndex) {
            //第一页刷新
            livePlayBack.clear();
            livePlayBack.addAll(newPageList);
            notifyDataSetChanged();
        } else {
            //下一页
            //没查到新数据，无需刷新列表
            if (newPageList.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }

            //查到新数据，刷新列表尾部
            livePlayBack.addAll(newPageList);
            // Appended entries go into the last row, which is the playback row in both layouts, so
            // only that row rebinds and builds a new LiveAdapter over the longer list.
            notifyItemChanged(getItemCount() - 1);
        }

    }


    @Override
    public int getItemViewType(int position) {

        // With live set, row 0 is the live row and row 1 the playback row; with live null, the
        // single row gets VIEW_TYPE_VIDEO.
        if (getItemCount() == 1) {
            return VIEW_TYPE_VIDEO;
        } else if (getItemCount() == 2) {
            return position == 0 ? VIEW_TYPE_LIVE : VIEW_TYPE_VIDEO;
        } else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getItemCount() {
        return live != null ? 2 : 1;
    }

    /**
     * Neither setter notifies; setting live from null changes getItemCount from 1 to 2, which the
     * view shows only after the caller refreshes.
     */
    public void setLive(List<LiveListBean.DataDTO> live) {
        this.live = live;
    }

    public void setLivePlayBack(List<LiveListBean.DataDTO> livePlayBack) {
        this.livePlayBack = livePlayBack;
    }
}
