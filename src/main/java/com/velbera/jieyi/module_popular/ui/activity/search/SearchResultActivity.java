/*
 * Runs a keyword search that fills one SearchResultAdapter with up to four matching videos and up
 * to four information items. When both come back empty, it falls back to daily recommended videos.
 * initData sets pendingSearches to 2 and starts both searches. Each callback calls onSearchDone on
 * every path, including failures, so the counter reaches zero only after both have answered. That
 * last answer checks the adapter's lists and may start the recommendation request, which the
 * getRecommend flag limits to one call.
 */
package com.velbera.jieyi.module_popular.ui.activity.search;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.jieyi.module_data.popular.InformationBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.search.SearchResultAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/popular/search")
public class SearchResultActivity extends BaseActivity {

    /**
     * Taken from the "barTitle" extra; it is both the page title and the keyword of all three
     * requests.
     */
    private String searchKey;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private SearchResultAdapter searchResultAdapter;

    /**
     * Set before the recommendation request is sent, so that request is made at most once per
     * activity.
     */
    private boolean getRecommend = false;

    /**
     * Number of keyword searches (videos and information) whose responses have not arrived yet.
     */
    private int pendingSearches = 0;

    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {
        searchKey = getIntent().getStringExtra("barTitle");
        setTitleBarTitle(searchKey);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        customRefreshRecyclerView.setRefreshing(false);
        searchResultAdapter = new SearchResultAdapter(this, searchKey);
        customRefreshRecyclerView.setAdapter(searchResultAdapter);

    }

    @Override
    protected void initData() {
        pendingSearches = 2;
        getVideoByKey();
        getInformationByKey();
    }

    // Daily recommendations are requested only if the adapter holds neither videos nor
    // information items once both keyword searches have answered.
    private void onSearchDone() {
        pendingSearches--;
        // Example: the video search returns no items and the information search returns an empty
        // list. After the second answer the counter is 0 and both sizes are 0, so recommendations
        // are requested.
        if (pendingSearches == 0 && searchResultAdapter.getVideoList().size() == 0 && searchResultAdapter.getInformationList().size() == 0) {
            getRecommendEveryday();
        }
    }


    //查询视频，不管有没有数据都展示
    private void getVideoByKey() {
        // Each request builds its own map instead of clearing a shared one, so the parameters of
        // the two concurrent searches are separate objects.
        map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 4);
        map.put("keyword", searchKey);
        HttpClient.getInstance().getVideoList(map).subscribe(new BaseObserver<DayRecommendedVideoBean>() {
            @Override
            public void onAccept(DayRecommendedVideoBean dayRecommendedVideoBean, String errorMsg) {
                if (null == dayRecommendedVideoBean) {
                    ToastUtils.showShort(errorMsg);
                    onSearchDone();
                    return;
                }

                List<DayRecommendedVideoBean.DataDTO> dataDTOList = dayRecommendedVideoBean.getData();

                // A missing or empty list leaves the adapter's video list as it was and only
                // refreshes the view.
                if (null != dataDTOList && !dataDTOList.isEmpty()) {
                    searchResultAdapter.setVideoList(dataDTOList);
                } else {
                    searchResultAdapter.notifyDataSetChanged();
                }
                onSearchDone();


            }
        });

    }

    //查询资讯，不管有没有数据都展示
    private void getInformationByKey() {
        map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 4);
        map.put("keyword", searchKey);
        HttpClient.getInstance().getInformation(map).subscribe(new BaseObserver<InformationBean>() {

            @Override
            public void onAccept(InformationBean informationBean, String errorMsg) {
                if (null == informationBean) {
                    ToastUtils.showShort(errorMsg);
                    onSearchDone();
                    return;
                }

                // Items are taken only when the response code is 0; otherwise the adapter is left
                // untouched, but the search still counts as answered.
                if (informationBean.getCode() == 0) {
                    List<InformationBean.DataDTO> dataDTOList = informationBean.getData();
                    // A non-null list is stored even when empty, and the list view is shown; only
                    // a null list falls back to a plain refresh.
                    if (null != dataDTOList) {
                        searchResultAdapter.setInformationList(dataDTOList);
                        customRefreshRecyclerView.showRecyclerView();
                    } else {
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }
                onSearchDone();

            }
        });

    }

    //获取每日推荐(当视频和资讯都无内容才展示)
    private void getRecommendEveryday() {
        if (getRecommend)
            return;
        getRecommend = true;
        map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("keyword", searchKey);
        HttpClient.getInstance().getRecommendedVideo(map).subscribe(new BaseObserver<DayRecommendedVideoBean>() {
            @Override
            public void onAccept(DayRecommendedVideoBean recommendDataList, String errorMsg) {
                // A null response or a non-zero code shows the error text and leaves the adapter
                // without recommendations; nothing retries.
                if (recommendDataList == null || recommendDataList.getCode() != 0) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }

                List<DayRecommendedVideoBean.DataDTO> dataDTOList = recommendDataList.getData();
                // Recommendations are stored only when the list has items; an empty result just
                // refreshes the adapter.
                if (null != dataDTOList && !dataDTOList.isEmpty()) {
                    searchResultAdapter.setDayRecommendList(dataDTOList);
                    searchResultAdapter.notifyDataSetChanged();
                    customRefreshRecyclerView.showRecyclerView();
                } else {
                    searchResultAdapter.notifyDataSetChanged();
                }


            }
        });


    }
}
