/*
 * Runs a paged disease search for a keyword taken from the arguments, showing results in a
 * load-more list. Each request sends type 5, the current page and a page size of 10, plus the
 * keyword if it is non-empty. Response items are copied into DiseaselistBean objects: the first
 * page replaces the adapter's data and scrolls to the top, and later pages are appended.
 * onLoadMore advances the page before each request. Load more is turned off when a page comes back
 * shorter than the page size or with no data.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.disease.DiseaseSearchBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsDiseaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDiseaseSearchFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener{
    private HomeSearchResultsDiseaseAdapter mHomeSearchResultsDiseaseAdapter;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Stays null until loadData; when it is null or empty, the request goes out without a keywords
     * entry.
     */
    private String mKeyWords = null;
    /**
     * 1-based page number, shared between the initial load and onLoadMore.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    public static HomeDiseaseSearchFragment newInstance(String keyWords) {
        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);
        HomeDiseaseSearchFragment fragment = new HomeDiseaseSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayout() {
        return R.layout.layout_home_qa_search_fragment;
    }
    @Override
    public void initViews(View view) {
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
    }
    @Override
    public void loadData() {
        mKeyWords = getArguments().getString("keyWords");
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));
        // This fragment is its own load-more listener, so reaching the end calls onLoadMore.
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // Starts with no data; the first response fills it through setDataList.
        mHomeSearchResultsDiseaseAdapter = new HomeSearchResultsDiseaseAdapter(getActivity(), null);
        mCustomRecyclerView.setAdapter(mHomeSearchResultsDiseaseAdapter);
        getDoctorList();
    }
    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so after the first page the next call asks
        // for page 2.
        pageNum ++;
        getDoctorList();
    }
    private void getDoctorList(){
        map.clear();
        if(!StringUtils.isEmpty(mKeyWords)){
            map.put("keywords", mKeyWords);
        }
        map.put("type",5);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Re-enabled on every request; the response turns it off again if this is the last page.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHomeSearchDisease(map).subscribe(new BaseObserver<DiseaseSearchBean>() {
            @Override
            public void onAccept(DiseaseSearchBean doctor, String msg) {
                if(doctor == null){
                    ToastUtils.showShort(msg);
                    return;
                }
                // Any non-null data shows the list, even an empty one; an empty first page then
                // shows no rows, and load more is disabled because 0 < 10.
                if(doctor.getData() != null){
                    mCustomRecyclerView.showRecyclerView();
                    // Each search item is copied field by field into the bean type the adapter
                    // expects.
                    List<HomeSearchResultsBean.DataBean.DiseaselistBean> list = new ArrayList<>();
                    for(int i=0;i<doctor.getData().size();i++){
                        int id = doctor.getData().get(i).getId();
                        String name = doctor.getData().get(i).getName();
                        String overview = doctor.getData().get(i).getOverview();
                        String ysSsks = doctor.getData().get(i).getYsSsks();
                        String symptoms = doctor.getData().get(i).getSymptoms();
                        String pathogenesis = doctor.getData().get(i).getPathogenesis();
                        HomeSearchResultsBean.DataBean.DiseaselistBean bean = new HomeSearchResultsBean.DataBean.DiseaselistBean();
                        bean.setId(id);
                        bean.setName(name);
                        bean.setOverview(overview);
                        bean.setYsSsks(ysSsks);
                        bean.setSymptoms(symptoms);
                        bean.setPathogenesis(pathogenesis);
                        list.add(bean);
                    }
                    // The first page replaces the data and scrolls to the top; later pages stop
                    // the load-more indicator and append.
                    if(pageNum == 1){
                        mCustomRecyclerView.setRecyclerViewTop();
                        mHomeSearchResultsDiseaseAdapter.setDataList(list);
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mHomeSearchResultsDiseaseAdapter.addDataList(list);
                    }
                    // Example: 7 items on page 3 is fewer than 10, so load more stops; exactly 10
                    // keeps it on, and the next page may come back empty.
                    if(doctor.getData().size() < pageSize){
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                } else if(pageNum == 1){
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                    ToastUtils.showShort(R.string.home_no_more);
                }
            }
        });
    }
}
