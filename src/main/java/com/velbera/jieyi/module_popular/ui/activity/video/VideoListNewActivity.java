/*
 * Shows a paged list of videos for a search keyword taken from the launching intent, in a
 * refresh-capable recycler whose load-more callback this activity handles. Page 1 is requested
 * from onResume while pageIndex is still 1. onLoadMore raises pageIndex before each further
 * request. getVideo sends pageIndex, pageSize and the keyword through HttpClient, and its observer
 * either replaces the adapter's rows for page 1 or appends them for later pages. pageIndex is the
 * shared state: the callback reads it to choose between replacing and appending, and lowers it
 * again when a later page returns no body.
 */
package com.velbera.jieyi.module_popular.ui.activity.video;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.SearchResultVideoAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListNewActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {
    private SearchResultVideoAdapter videoRecenNewAdapter;
    /**
     * Request parameters, cleared before each call so no key survives from the previous page.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * 1-based page number sent as pageNum; it only grows in onLoadMore and drops back by one when
     * a later page returns no body.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private String searchKey;


    @Override
    protected int intiLayout() {
        return R.layout.activity_video_list_new;
    }

    @Override
    protected void initView() {
        // May be null when the extra is absent; it is then put into the request map as the keyword
        // value unchanged.
        searchKey = getIntent().getStringExtra("searchKey");
        // The "titleName" extra is shown as the title, or the fixed default title when it is empty.
        setTitleBarTitle(StringUtils.isEmpty(getIntent().getStringExtra("titleName")) ? "视频" : getIntent().getStringExtra("titleName"));
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setRefreshing(false);

        mCustomRefreshRecyclerView
                .setItemDecoration(LinearLayoutManager.VERTICAL, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10f), true);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        videoRecenNewAdapter = new SearchResultVideoAdapter(this);
        this.mCustomRefreshRecyclerView.setAdapter(videoRecenNewAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground and requests page 1 only while no later page has
        // been loaded.
        if (pageIndex == 1) {
            getVideo();
        }

    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the callback sees the page it asked
        // for; for example after page 1, the first load-more requests pageNum 2.
        pageIndex++;
        getVideo();

    }


    private void getVideo() {
        map.clear();
        map.put("pageNum", pageIndex);
        map.put("pageSize", pageSize);
        map.put("keyword",searchKey);
        HttpClient.getInstance().getVideoList(map)
                .subscribe(new BaseObserver<DayRecommendedVideoBean>() {
                    @Override
                    public void onAccept(DayRecommendedVideoBean base, String msg) {
                        if (base == null) {
                            ToastUtils.showShort(msg);
                            // Only a later page is rolled back: on page 2 a missing body sets
                            // pageIndex to 1 again, so the next load-more asks for page 2 again,
                            // and the load-more state is finished.
                            if (pageIndex > 1) {
                                pageIndex--;
                                mCustomRefreshRecyclerView.finishLoadMore();
                            }
                            return;
                        }
                        List<DayRecommendedVideoBean.DataDTO> data = base.getData();
                        // Null or empty data shows the empty view for page 1; for a later page it ends paging.
                        if (data == null || data.isEmpty()) {
                            if (pageIndex == 1) {
                                mCustomRefreshRecyclerView.showEmptyView();
                            } else {
                                mCustomRefreshRecyclerView.finishLoadMore();
                                mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else {
                            if (pageIndex == 1) {
                                mCustomRefreshRecyclerView.showRecyclerView();
                                videoRecenNewAdapter.refreshAdapter(data, true);
                            } else {
                                mCustomRefreshRecyclerView.finishLoadMore();
                                videoRecenNewAdapter.refreshAdapter(data, false);
                            }
                            // A short page means there is no more to fetch: with pageSize 10, a
                            // page of 7 rows turns load-more off, while a full page of 10 leaves
                            // it on and a following empty page turns it off.
                            if (data.size() < pageSize) {
                                mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                            }
                        }
                    }
                });
    }
}
