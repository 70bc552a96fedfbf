/*
 * Shows doctor-answer search results inside a card with a shadow background. The constructor sets
 * the list layout, applies a ShadowDrawable to the card container and wires the "all" link. bind
 * installs a new QuestionsAnswersAdapter for each result list. The divider is added at most once,
 * even though bind can run many times on a recycled holder.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.shadow.ShadowDrawable;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.QuestionsAnswersAdapter;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import java.util.List;

public class DoctorAnswerViewHolder extends RecyclerView.ViewHolder {
    TextView mTvAll;
    LinearLayout mLinDisease;
    RecyclerView diseaseRecyclerView;

    public DoctorAnswerViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvAll = itemView.findViewById(R.id.tv_all);
        mLinDisease = itemView.findViewById(R.id.linDisease);
        diseaseRecyclerView = itemView.findViewById(R.id.diseaseRecyclerView);
        diseaseRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));

        ShadowDrawable shadowDrawable = new ShadowDrawable(
                1,
                new int[]{Color.parseColor("#ffffff")},
                new int[]{ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8)},
                Color.parseColor("#ED000000"),
                ConvertUtils.dp2px(4),
                0, 0);

        // The shadow background is built once here, so every bind reuses the same drawable.
        mLinDisease.setBackground(shadowDrawable);

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports 3 through the static search listener; nothing happens if no listener is
                // registered.
                if (HomeSearchResultsAdapter.listener != null) HomeSearchResultsAdapter.listener.OnListener(3);
            }
        });
    }

    public void bind(List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> mDoctorAnswerListBeans) {
        // A fresh adapter per bind shows the whole list passed in, with no cap on the number of
        // entries.
        diseaseRecyclerView.setAdapter(new QuestionsAnswersAdapter(itemView.getContext(), mDoctorAnswerListBeans));

        // 只添加一次分隔，避免重复绑定时间距叠加
        if (diseaseRecyclerView.getItemDecorationCount() == 0) {
            diseaseRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        }
    }
}
