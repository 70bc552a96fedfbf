/*
 * Sets up a paged list of results for a keyword fixed at creation, shown through a
 * HomeSearchResultsCgyysAdapter that starts with no data. loadData reads the keyword, configures
 * the list and calls getDoctorList, and each load-more raises pageNum by one and calls it again.
 * getDoctorList rebuilds the shared parameter map from the keyword, a fixed type of 6 and the
 * current page, then turns load-more back on.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsCgyysAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDrugSearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private List<HomeSearchResultsBean.DataBean.CgyyListBean> dataList;
    private HomeSearchResultsCgyysAdapter mHomeSearchResultsCgyysAdapter;
    /**
     * Reused for every call; cleared first so each call holds only the current values.
     */
    private Map<String, Object> map = new HashMap<>();
    private int pageNum = 1;
    private int pageSize = 10;
    private String mKeyWords = null;

    /**
     * The keyword goes in under "keyWords", the key loadData reads.
     */
    public static HomeDrugSearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("keyWords", content);
        HomeDrugSearchFragment fragment = new HomeDrugSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_home_qa_search_fragment;
    }

    @Override
    public void initViews(View rootView) {
        mCustomRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        mKeyWords = getArguments().getString("keyWords");

        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mHomeSearchResultsCgyysAdapter = new HomeSearchResultsCgyysAdapter(getActivity(), null);
        mCustomRecyclerView.setAdapter(mHomeSearchResultsCgyysAdapter);
        getDoctorList();
    }

    @Override
    public void onLoadMore() {
        // Raised before getDoctorList so the map carries the next page number.
        pageNum = pageNum + 1;
        getDoctorList();
    }

    private void getDoctorList() {
        map.clear();
        // An empty or null keyword leaves the "keywords" entry out.
        if (!StringUtils.isEmpty(mKeyWords))
            map.put("keywords", mKeyWords);
        map.put("type", 6);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        mCustomRecyclerView.setLoadMoreEnabled(true);
    }

}
