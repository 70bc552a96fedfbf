/*
 * Shows paged popular-science search results for a keyword fixed at creation. loadData reads the
 * keyword, configures the list and fetches page 1, and each load-more raises pageNum and fetches
 * the next page. The adapter is made in the page-1 callback from that page's data, and later pages
 * append to that same adapter, so page 1 must arrive before any later page is handled. A null
 * response stands for no results: an empty view on page 1, or a toast on later pages.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.HomePopularAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeKePuSearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener {

    /**
     * Created only when page 1 arrives; null until then.
     */
    private HomePopularAdapter mHomePopularAdapter;
    private CustomRefreshRecyclerView mPopularRecyclerView;
    /**
     * Cleared at the start of each request and refilled with the keyword, a fixed type of 7 and
     * the page values.
     */
    private Map<String, Object> map = new HashMap<>();
    private String mKeyWords = null;
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Stores the keyword under "keyWords", which loadData reads.
     */
    public static HomeKePuSearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("keyWords", content);
        HomeKePuSearchFragment fragment = new HomeKePuSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_home_kepu_search_fragment;
    }

    @Override
    public void initViews(View rootView) {
        mPopularRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        mKeyWords = getArguments().getString("keyWords");

        mPopularRecyclerView.setRefreshing(false);
        mPopularRecyclerView.setOnLoadMoreListener(this);
        mPopularRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        getDoctorList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callback appends instead of building a new adapter.
        pageNum = pageNum + 1;
        getDoctorList();
    }

    private void getDoctorList() {
        map.clear();
        if (!StringUtils.isEmpty(mKeyWords))
            map.put("keywords", mKeyWords);
        map.put("type", 7);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getHomeSearchPopularCience(map).subscribe(new BaseObserver<BaseBean<List<PopularCienceBean>>>() {
            @Override
            public void onAccept(BaseBean<List<PopularCienceBean>> t, String msg) {
                if (t != null) {
                    // Each page-1 result replaces the adapter with a new one holding just that
                    // page.
                    if (pageNum == 1) {
                        mPopularRecyclerView.showRecyclerView();
                        mHomePopularAdapter = new HomePopularAdapter(getActivity(), t.getData(), false);
                        mPopularRecyclerView.setAdapter(mHomePopularAdapter);
                    } else {
                        mPopularRecyclerView.finishLoadMore();
                        mHomePopularAdapter.addList(t.getData());
                    }
                    // A short page ends paging; for example, 4 items on a page of 10 turns
                    // load-more off. An empty page-1 list also lands here, because 0 is below 10.
                    if (t.getData().size() < pageSize) {
                        mPopularRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    if (pageNum == 1) {
                        mPopularRecyclerView.showEmptyView();
                    } else {
                        mPopularRecyclerView.finishLoadMore();
                        mPopularRecyclerView.setLoadMoreEnabled(false);
                        ToastUtils.showShort(R.string.home_no_more);
                    }
                }
            }
        });
    }

}
