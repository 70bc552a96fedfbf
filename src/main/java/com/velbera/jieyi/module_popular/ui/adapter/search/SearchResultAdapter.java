/*
 * Shows search results as one RecyclerView row whose layout depends on the data. When the
 * information list or the video list has entries, the row shows an information section and a video
 * section. Each section uses a nested adapter that shows at most three entries, plus a "more" link
 * that opens a full list screen for the same search key. When both lists are empty, the row shows
 * a recommendation list from dayRecommendList instead. The data setters trigger a full rebind, and
 * getItemViewType reads the current list sizes on each bind, so the single row switches between
 * the two layouts.
 */
package com.velbera.jieyi.module_popular.ui.adapter.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.jieyi.module_data.popular.InformationBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.information.InformationListActivity;
import com.velbera.jieyi.module_popular.ui.activity.video.VideoListNewActivity;
import com.velbera.jieyi.module_popular.ui.adapter.viewholder.CollegeRecommendNewViewHolder;
import com.velbera.lib_base.adapter.DayRecommendedAdapter;
import com.velbera.lib_base.adapter.InformationAdapter;
import com.velbera.lib_base.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String searchKey;
    /**
     * Both lists start empty so the size checks in getItemViewType and onBindViewHolder work
     * before any setter runs; the setters store the caller's list as given.
     */
    private List<InformationBean.DataDTO> informationList = new ArrayList<>();
    private List<DayRecommendedVideoBean.DataDTO> videoList = new ArrayList<>();
    /**
     * Has no default and stays null until setDayRecommendList is called; while it is null the
     * empty-result row binds nothing.
     */
    private List<DayRecommendedVideoBean.DataDTO> dayRecommendList;
    /**
     * This is the only special view type. Any other value, such as the 0 returned by the base
     * class, gets the search-result layout.
     */
    private final static int VIEW_TYPE_NO_DATA = 3;

    public void setInformationList(List<InformationBean.DataDTO> informationList) {
        this.informationList = informationList;
        this.notifyDataSetChanged();
    }

    public void setVideoList(List<DayRecommendedVideoBean.DataDTO> videoList) {
        this.videoList = videoList;
        this.notifyDataSetChanged();
    }

    public SearchResultAdapter(Context context, String searchKey) {
        this.context = context;
        this.searchKey = searchKey;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The default branch comes first but catches only view types other than VIEW_TYPE_NO_DATA.
        switch (viewType) {
            default:
                View item = inflater.inflate(R.layout.item_popular_search_model, parent, false);
                return new SearchResultViewHolder(item);
            case VIEW_TYPE_NO_DATA:
                View view1 = inflater.inflate(R.layout.item_popular_recommendations_new, parent, false);
                return new CollegeRecommendNewViewHolder(view1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NO_DATA:
                if (dayRecommendList != null) {
                    CollegeRecommendNewViewHolder viewHolder = (CollegeRecommendNewViewHolder) holder;
                    viewHolder.llEmptyView.setVisibility(View.VISIBLE);
                    // A new nested adapter is built on every bind, so the recommendations show the
                    // list held at bind time.
                    DayRecommendedAdapter mDayRecommendedAdapter = new DayRecommendedAdapter(context, dayRecommendList);
                    viewHolder.mRecentNew.setAdapter(mDayRecommendedAdapter);
                    viewHolder.mRecentNew.setLayoutManager(new LinearLayoutManager(context));
                }
                break;
            default:
                SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
                if (informationList.size() == 0) {
                    viewHolder.llInfo.setVisibility(View.GONE);
                } else {
                    viewHolder.llInfo.setVisibility(View.VISIBLE);
                    InformationAdapter informationAdapter = new InformationAdapter(context);
                    // Shows at most three entries. For example, five items show subList(0, 3) and
                    // reveal the "more" link, while three items show all entries and hide the
                    // link. Both branches set the link's visibility because holders are reused.
                    if (informationList.size() > 3) {
                        informationAdapter.setData1(informationList.subList(0, 3));
                        viewHolder.llInfoMore.setVisibility(View.VISIBLE);
                    } else {
                        informationAdapter.setData1(informationList);
                        viewHolder.llInfoMore.setVisibility(View.GONE);
                    }
                    viewHolder.rvInfo.setAdapter(informationAdapter);
                    viewHolder.rvInfo.setLayoutManager(new LinearLayoutManager(context));
                    // The search key is passed both as the query and as the title of the list
                    // screen.
                    viewHolder.llInfoMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchKey", searchKey);
                            bundle.putString("titleName", searchKey);
                            IntentUtils.getIntents().Intent(context, InformationListActivity.class, bundle);
                        }
                    });
                }

                // Same three-entry preview and "more" handling as the information section, but it
                // opens the video list screen.
                if (videoList.size() == 0) {
                    viewHolder.llVideo.setVisibility(View.GONE);
                } else {
                    viewHolder.llVideo.setVisibility(View.VISIBLE);
                    DayRecommendedAdapter dayRecommendedAdapter = new DayRecommendedAdapter(context);
                    if (videoList.size() > 3) {
                        dayRecommendedAdapter.setData1(videoList.subList(0, 3));
                        viewHolder.llVideoMore.setVisibility(View.VISIBLE);
                    } else {
                        dayRecommendedAdapter.setData1(videoList);
                        viewHolder.llVideoMore.setVisibility(View.GONE);
                    }
                    viewHolder.rvVideo.setAdapter(dayRecommendedAdapter);
                    viewHolder.rvVideo.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.llVideoMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchKey", searchKey);
                            bundle.putString("titleName", searchKey);
                            IntentUtils.getIntents().Intent(context, VideoListNewActivity.class, bundle);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends on adapter-wide state, not on position. Because there is only one
        // row, this choice switches the whole layout: both lists empty gives VIEW_TYPE_NO_DATA,
        // and otherwise the base type is used.
        if (videoList.size() == 0 && informationList.size() == 0) {
            return VIEW_TYPE_NO_DATA;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<InformationBean.DataDTO> getInformationList() {
        return informationList;
    }

    @Override
    public int getItemCount() {
        // Always one row; the result entries live in the nested lists inside it.
        return 1;
    }

    public List<DayRecommendedVideoBean.DataDTO> getVideoList() {
        return videoList;
    }

    /**
     * Only stores the list and does not call notifyDataSetChanged, so the list is used at the next
     * bind, for example one triggered by a later setInformationList or setVideoList.
     */
    public void setDayRecommendList(List<DayRecommendedVideoBean.DataDTO> dayRecommendList) {
        this.dayRecommendList = dayRecommendList;
    }

    /**
     * Holds the two section containers, their "more" links and their nested lists. The outer
     * adapter reads these private fields directly because this is an inner class.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llInfo;
        private LinearLayout llVideo;
        private LinearLayout llVideoMore;
        private LinearLayout llInfoMore;
        private RecyclerView rvVideo;
        private RecyclerView rvInfo;

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            llInfo = itemView.findViewById(R.id.ll_info);
            llVideo = itemView.findViewById(R.id.ll_video);
            llVideoMore = itemView.findViewById(R.id.ll_video_more);
            llInfoMore = itemView.findViewById(R.id.ll_info_more);
            rvVideo = itemView.findViewById(R.id.rv_video);
            rvInfo = itemView.findViewById(R.id.rv_info);
        }

    }

}
