/*
 * Builds one search-result section that lists Cgyy entries in a nested vertical list. The
 * constructor sets up the list layout, a 10dp divider and the "all" bar once per holder. bind then
 * hides or shows the title and installs a fresh HomeSearchResultsCgyysAdapter for the given
 * entries. Clicks on the "all" bar go out through the static HomeSearchResultsAdapter.listener,
 * which every search section shares.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsCgyysAdapter;

import java.util.List;

public class CgyyViewHolder extends RecyclerView.ViewHolder {
    TextView tvTitle;
    LinearLayout mTvAll;
    RecyclerView mCgyyRecyclerView;

    public CgyyViewHolder(@NonNull View itemView, String mKeyWords) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        mTvAll = itemView.findViewById(R.id.ll_all);
        mCgyyRecyclerView = itemView.findViewById(R.id.cgyyRecyclerView);
        mCgyyRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        // Added in the constructor rather than in bind, so rebinding a recycled holder does not
        // stack more 10dp gaps.
        mCgyyRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is static and may be unset, hence the null check. This section
                // reports 5, while the doctor, hospital and doctor-answer sections report 1, 2 and
                // 3.
                if (HomeSearchResultsAdapter.listener != null) HomeSearchResultsAdapter.listener.OnListener(5);
            }
        });
    }

    public void bind(List<HomeSearchResultsBean.DataBean.CgyyListBean> cgyyListBeans, boolean top) {
        // When top is true the section title is hidden, and the adapter is given the same flag so
        // its rows render in the same mode.
        if(top){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every bind, so no list state carries over from the previous
        // entries.
        HomeSearchResultsCgyysAdapter homeSearchResultsCgyysAdapter = new HomeSearchResultsCgyysAdapter(itemView.getContext(), cgyyListBeans);
        homeSearchResultsCgyysAdapter.setTop(top);
        mCgyyRecyclerView.setAdapter(homeSearchResultsCgyysAdapter);
    }


}
