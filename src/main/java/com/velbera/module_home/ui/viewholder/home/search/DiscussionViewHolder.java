/*
 * Shows discussion results, first collapsed to two rows with an "all" bar, then expanded to the
 * full list when that bar is tapped. One adapter is created with no data in the constructor and
 * reused. bind only swaps the adapter's list and registers the click handler again.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsDiscussionAdapter;

import java.util.List;

public class DiscussionViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView mDiscussionRecyclerView;
    private LinearLayout mTvAll;
    private final HomeSearchResultsDiscussionAdapter homeSearchResultsDiscussionAdapter;

    public DiscussionViewHolder(@NonNull View itemView) {
        super(itemView);
        mDiscussionRecyclerView = itemView.findViewById(R.id.discussionRecyclerView);

        mTvAll = itemView.findViewById(R.id.ll_all);

        mDiscussionRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        homeSearchResultsDiscussionAdapter = new HomeSearchResultsDiscussionAdapter(itemView.getContext(), null);
        mDiscussionRecyclerView.setAdapter(homeSearchResultsDiscussionAdapter);
    }

    public void bind(List<HomeSearchResultsBean.DataBean.DiscussionListBean> listBeans) {
        // Example: four results show rows 0 and 1 plus the bar, while two results show both rows
        // and hide the bar.
        if (listBeans.size()>2){
            mTvAll.setVisibility(View.VISIBLE);
            // subList is a view backed by listBeans, not a copy.
            List<HomeSearchResultsBean.DataBean.DiscussionListBean> list = listBeans.subList(0, 2);
            homeSearchResultsDiscussionAdapter.setmListBeans(list);
        }else {
            mTvAll.setVisibility(View.GONE);
            homeSearchResultsDiscussionAdapter.setmListBeans(listBeans);
        }

        // The handler is replaced on every bind, so it captures the current listBeans. The
        // debouncing listener ignores rapid repeat taps.
        mTvAll.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                // Expanding hides the bar, since there is nothing left to reveal.
                mTvAll.setVisibility(View.GONE);
                homeSearchResultsDiscussionAdapter.setmListBeans(listBeans);
            }
        });
    }
}
