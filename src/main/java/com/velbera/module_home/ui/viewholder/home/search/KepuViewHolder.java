/*
 * Builds a search-result row that lists popular-science items in a nested vertical RecyclerView.
 * The constructor sets up the list, its 10dp white spacing and the container's rounded shadow
 * background once. It also wires the "all" text to the static listener held by
 * HomeSearchResultsAdapter. Each call to bind builds a new list and a new HomePopularAdapter and
 * puts them on the nested list.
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
import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.shadow.ShadowDrawable;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.HomePopularAdapter;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import java.util.ArrayList;
import java.util.List;

public class KepuViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mPopularRecyclerView;
    private LinearLayout mLinPopular;
    private TextView mTvAll;


    public KepuViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvAll = itemView.findViewById(R.id.tv_all);
        mLinPopular = itemView.findViewById(R.id.linPopular);
        mPopularRecyclerView = itemView.findViewById(R.id.popularRecyclerView);
        // The layout manager and the item decoration are set here, not in bind. Adding the
        // decoration on every bind would stack another 10dp gap each time the holder is reused.
        mPopularRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        mPopularRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.FFFFFF), ConvertUtils.dp2px(10f)));


        int[] shadowColors = new int[1];
        shadowColors[0] = Color.parseColor("#ffffff");
        // All four corners get the same 8dp radius.
        int[] cornerArr = new int[]{ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8)};
        // The ARGB hex gives black with alpha 0xED, which is 237 of 255 and so about 93% opaque.
        int mShadowColor = Color.parseColor("#ED000000");
        int mShadowSize = ConvertUtils.dp2px(4f);
        // White fill, 8dp corners, a near-opaque black shadow and a 4dp shadow size.
        mLinPopular.setBackground(new ShadowDrawable(1, shadowColors, cornerArr, mShadowColor, mShadowSize, 0, 0));

        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is a static field shared through the adapter class, so it can be
                // null when nothing has set it; the tap is then ignored. The receiver decides what
                // the value 6 leads to.
                if (HomeSearchResultsAdapter.listener != null) {
                    HomeSearchResultsAdapter.listener.OnListener(6);
                }
            }
        });
    }


    /**
     * listDTO must not be null, because its size is read. Each call replaces the nested adapter,
     * so no state from the previous item's adapter carries over.
     */
    public void bind(List<HomeSearchResultsBean.DataBean.KepuListBean> listDTO) {


        List<PopularCienceBean> mPopularCienceList = new ArrayList<>();
        for (int i = 0; i < listDTO.size(); i++) {
        }

        HomePopularAdapter homePopularAdapter = new HomePopularAdapter(itemView.getContext(), mPopularCienceList);
        mPopularRecyclerView.setAdapter(homePopularAdapter);

    }


}
