/*
 * Shows a paged hospital search list driven by a keyword and a filter. loadData takes the keyword
 * from the arguments, adds a filter view whose callback supplies filter content, and requests page
 * 1. refreshList, onLoadMore and the filter callback each change the shared fields pageNum,
 * mKeywords and mFilterContent, then call getHospitalList, which builds the request from those
 * fields. The observer replaces the adapter's list on page 1, appends on later pages, and turns
 * load-more off once a page comes back short or empty.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.lib_base.adapter.HospitalAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.hospital.HospitalFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalSearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener, HospitalFilterView.onListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HospitalAdapter mHospitalAdapter;
    private List<HospitalBean.DataBean> dataBeanList;
    /**
     * One map is reused for every request, so getHospitalList clears it first; otherwise a keyword
     * or filter dropped since the last request would still be sent.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * One-based page counter; the observer reads it to choose between replacing the list (page 1)
     * and appending to it.
     */
    private int pageNum = 1;
    /**
     * Also serves as the end-of-list test: a page holding fewer than 10 items means there is
     * nothing more to load.
     */
    private int pageSize = 10;
    private FrameLayout mFilter;
    private FrameLayout mFilterFrameLayout;
    private String mKeywords = null;
    private String mFilterContent;

    /**
     * The keyword travels in the arguments under "keywords" and is read back in loadData; a null
     * or empty keyword simply leaves the "keywords" parameter out of the request.
     */
    public static HospitalSearchFragment newInstance(String keywords) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        HospitalSearchFragment fragment = new HospitalSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_doctor_search;
    }

    @Override
    public void initViews(View view) {
        mFilterFrameLayout = view.findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // The adapter gets its rows later, through setDataBeanList on page 1 and addDataBeanList
        // on later pages.
        mHospitalAdapter = new HospitalAdapter(getActivity(), dataBeanList);
        mCustomRecyclerView.setAdapter(mHospitalAdapter);
    }

    @Override
    public void loadData() {
        // Uses mFilterFrameLayout and mCustomRecyclerView, so initViews must already have run.
        mKeywords = getArguments().getString("keywords");
        HospitalFilterView hospitalFilterView = new HospitalFilterView(getActivity());
        hospitalFilterView.setNearbyVisibility();
        hospitalFilterView.setListener(this);
        mFilterFrameLayout.addView(hospitalFilterView);
        getHospitalList();
    }

    public void refreshList(String keywords) {
        // Going back to page 1 makes the result replace the list; the current filter is kept.
        pageNum = 1;
        mKeywords = keywords;
        getHospitalList();
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request, so the observer's pageNum check sees
        // the page being fetched.
        pageNum++;
        getHospitalList();
    }

    @Override
    public void OnGetHospitalListener(String content) {
        // A new filter restarts at page 1 and keeps the current keyword.
        pageNum = 1;
        mFilterContent = content;
        getHospitalList();
        mCustomRecyclerView.setLoadMoreEnabled(true);
    }

    private void getHospitalList() {
        map.clear();
        if (!StringUtils.isEmpty(mFilterContent)) {
            map.put("filter", mFilterContent);
        }

        if (!StringUtils.isEmpty(mKeywords)) {
            map.put("keywords", mKeywords);
        }
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Load-more is switched back on before each request, so a short page from an earlier query
        // does not block paging for this one.
        mCustomRecyclerView.setLoadMoreEnabled(true);

        HttpClient.getInstance().searchHospital(map)
                .subscribe(new BaseObserver<HospitalBean>() {
                    @Override
                    public void onAccept(HospitalBean bean, String code) {
                        // A null bean or an empty page shows the empty view and leaves the
                        // adapter's list unchanged; on a later page it ends and disables
                        // load-more instead.
                        if (bean == null || bean.getData().isEmpty()) {
                            if (pageNum == 1) {
                                mCustomRecyclerView.showEmptyView();
                            } else {
                                mCustomRecyclerView.finishLoadMore();
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                            return;
                        }
                        mCustomRecyclerView.showRecyclerView();
                        // Page 1 scrolls back to the top and replaces the old rows instead of
                        // appending to them.
                        if (pageNum == 1) {
                            mCustomRecyclerView.setRecyclerViewTop();
                            mHospitalAdapter.setDataBeanList(bean.getData());
                        } else {
                            mCustomRecyclerView.finishLoadMore();
                            mHospitalAdapter.addDataBeanList(bean.getData());
                        }

                        // Example: with pageSize 10, a page of 7 hospitals disables load-more,
                        // while a page of exactly 10 keeps it on and the next page is requested.
                        if (bean.getData().size() < pageSize) {
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                });
    }
}
