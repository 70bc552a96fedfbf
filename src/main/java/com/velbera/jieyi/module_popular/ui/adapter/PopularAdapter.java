/*
 * Builds a home screen from one CollegeBean holding a part per section, choosing a row type from
 * the position and a holder and layout from the type. getItemCount fixes the list at two rows, so
 * only positions 0 and 1 are requested: the banner and the daily recommended videos. Most sections
 * are bound by static CollegeViewHolderBinder methods, while the recommended-video row is filled
 * here through a PopularListAdapter kept across binds. setCollegeBean swaps in new data and
 * rebinds every row.
 */
package com.velbera.jieyi.module_popular.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.popular.CollegeBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeHeadViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeHotVideoViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeMenuViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeRecentlyViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeRecommendNewViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeRecommendViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeShortVideoViewHolder;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeViewHolderBinder;
import com.velbera.lib_base.adapter.PopularListAdapter;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids; onCreateViewHolder and onBindViewHolder must both handle each id that
     * getItemViewType returns.
     */
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_HOME_MENU = 2;
    private static final int VIEW_TYPE_SHORT_VIDEO = 3;
    private static final int VIEW_TYPE_RECOMMEND = 4;
    private static final int VIEW_TYPE_VIDEO_TOP = 5;
    private static final int VIEW_TYPE_RECENT_NEW = 6;
    private static final int VIEW_TYPE_RECOMMEND_NEW = 7;
    /**
     * Created on the first bind of a recommended-video row and then reused, so every such row
     * shares this single instance.
     */
    PopularListAdapter videoRecenNewAdapter;
    private CollegeBean collegeBean;
    private Context context;

    /**
     * Stores the bean without notifying; it must be non-null before the first bind, since every
     * bind reads it.
     */
    public PopularAdapter(Context context, CollegeBean collegeBean) {
        this.collegeBean = collegeBean;
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds both rows, each reading its section from the new bean.
     */
    public void setCollegeBean(CollegeBean collegeBean) {
        this.collegeBean = collegeBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_BANNER:
                View bannerView = inflater.inflate(R.layout.item_popular_banner, parent, false);
                holder = new CollegeHeadViewHolder(bannerView);
                break;
            case VIEW_TYPE_HOME_MENU:

                View menuView = inflater.inflate(R.layout.item_popular_king_kong, parent, false);
                holder = new CollegeMenuViewHolder(menuView);
                break;
            case VIEW_TYPE_SHORT_VIDEO:
                View shortVideoView = inflater.inflate(R.layout.item_popular_short_video, parent, false);
                holder = new CollegeShortVideoViewHolder(shortVideoView);
                break;
            case VIEW_TYPE_RECOMMEND:
                View recommendView = inflater.inflate(R.layout.item_popular_recommendations, parent, false);
                holder = new CollegeRecommendViewHolder(recommendView);
                break;
            case VIEW_TYPE_VIDEO_TOP:
                View hotVideoView = inflater.inflate(R.layout.item_popular_hot_video, parent, false);
                holder = new CollegeHotVideoViewHolder(hotVideoView);
                break;
            case VIEW_TYPE_RECENT_NEW:
                View recentlyView = inflater.inflate(R.layout.item_popular_recently_updated, parent, false);
                holder = new CollegeRecentlyViewHolder(recentlyView);
                break;
            case VIEW_TYPE_RECOMMEND_NEW:
                View recommendViewNew = inflater.inflate(R.layout.item_popular_recommendations_new, parent, false);
                holder = new CollegeRecommendNewViewHolder(recommendViewNew);
                break;
            // Any type without a case throws, including the 0 that the fallback in getItemViewType
            // yields for positions past 5.
            default:
                throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each section binds only when its part of collegeBean is non-null; otherwise the holder
        // is left as inflated or as last bound.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_BANNER:
                if (collegeBean.getBannerBean() != null) {
                    CollegeHeadViewHolder holder1 = (CollegeHeadViewHolder) holder;
                    CollegeViewHolderBinder.bindType1Data(context, holder1, collegeBean.getBannerBean().getData());
                }
                break;
            case VIEW_TYPE_HOME_MENU:
                if (collegeBean.getHomeCustomMenuBean() != null) {
                    CollegeMenuViewHolder holder1 = (CollegeMenuViewHolder) holder;
                    CollegeViewHolderBinder.bindType2Data(context, holder1, collegeBean.getHomeCustomMenuBean().getData());
                }
                break;
            case VIEW_TYPE_SHORT_VIDEO:
                if (collegeBean.getShortVideoListBean() != null) {
                    CollegeShortVideoViewHolder holder1 = (CollegeShortVideoViewHolder) holder;
                    CollegeViewHolderBinder.bindType3Data(context, holder1, collegeBean.getShortVideoListBean().getData());
                }
                break;
            case VIEW_TYPE_RECOMMEND:
                if (collegeBean.getRemmendBean() != null) {
                    CollegeRecommendViewHolder holder1 = (CollegeRecommendViewHolder) holder;
                    // From this section on, the binder receives the whole section bean rather than
                    // its getData() list.
                    CollegeViewHolderBinder.bindType4Data(context, holder1, collegeBean.getRemmendBean());
                }
                break;
            case VIEW_TYPE_VIDEO_TOP:
                if (collegeBean.getVideoTopBean() != null) {
                    CollegeHotVideoViewHolder holder1 = (CollegeHotVideoViewHolder) holder;
                    CollegeViewHolderBinder.bindType5Data(context, holder1, collegeBean.getVideoTopBean());
                }
                break;
            case VIEW_TYPE_RECENT_NEW:
                if (collegeBean.getRecentNewBean() != null) {
                    CollegeRecentlyViewHolder holder1 = (CollegeRecentlyViewHolder) holder;
                    CollegeViewHolderBinder.bindType6Data(context, holder1, collegeBean.getRecentNewBean());
                }
                break;
            case VIEW_TYPE_RECOMMEND_NEW:
                if (collegeBean.getDayRecommendedVideoBean() != null) {
                    CollegeRecommendNewViewHolder holder1 = (CollegeRecommendNewViewHolder) holder;
                    // A new LinearLayoutManager is set on each bind, replacing the one from any
                    // earlier bind.
                    holder1.mRecentNew.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                    if (videoRecenNewAdapter==null){
                        videoRecenNewAdapter = new PopularListAdapter(context);
                    }
                    // getData() must be non-null here; an empty list shows the empty view and
                    // hides the list, and any other size does the reverse.
                    if (collegeBean.getDayRecommendedVideoBean().getData().size() == 0) {
                        holder1.llEmptyView.setVisibility(View.VISIBLE);
                        holder1.mRecentNew.setVisibility(View.GONE);
                    } else {
                        holder1.llEmptyView.setVisibility(View.GONE);
                        holder1.mRecentNew.setVisibility(View.VISIBLE);
                    }
                    // The data is handed to the adapter whether empty or not, and the same adapter
                    // is attached to whichever holder is being bound.
                    videoRecenNewAdapter.setData1(collegeBean.getDayRecommendedVideoBean().getData());
                    holder1.mRecentNew.setAdapter(videoRecenNewAdapter);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position to type: 0 is the banner, 1 and 2 the recommended videos, and 3 to 5 the other
        // sections; past 5 the fallback applies.
        if (position == 0) {
            return VIEW_TYPE_BANNER;
        } else if (position == 1) {
            // 推荐视频
            return VIEW_TYPE_RECOMMEND_NEW;
        } else if (position == 2) {
            // 推荐视频
            return VIEW_TYPE_RECOMMEND_NEW;
        } else if (position == 3) {
            // 精选推荐
            return VIEW_TYPE_RECOMMEND;
        } else if (position == 4) {
            // 热门视频
            return VIEW_TYPE_VIDEO_TOP;
        } else if (position == 5) {
            // 最近更新
            return VIEW_TYPE_RECENT_NEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // A fixed count of 2 limits the list to the banner and the first recommended-video row,
        // whatever sections collegeBean holds.
        return 2;
    }
}
