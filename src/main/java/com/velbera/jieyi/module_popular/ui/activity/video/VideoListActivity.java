/*
 * Lists videos page by page from one of two endpoints, chosen by the title passed in the intent:
 * the recent-update list when the title equals that label, otherwise the top list. initData
 * requests page 1, and each load-more increments pageNum and repeats the same choice. Both
 * response handlers follow one scheme. Page 1 replaces the adapter contents or shows the empty
 * view, later pages append, and a short or empty page turns load-more off.
 */
package com.velbera.jieyi.module_popular.ui.activity.video;

import com.alibaba.android.arouter.facade.annotation.Route;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.videolist.VideoListAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表：热门视频或近期上新
 */
@Route(path = "/popular/video")
public class VideoListActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private VideoListAdapter mVideoListAdapter;
    /**
     * Request parameters, cleared and refilled before each request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Current page, starting at 1. It is incremented before a load-more request and decremented
     * when that request returns no bean.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private final String TAG = getClass().getSimpleName();

    /**
     * Intent extra key carrying the title bar text; its value also selects the endpoint.
     */
    public static String TITLE_BAR = "titleBarText";


    @Override
    protected int intiLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setRefreshing(false);
        //设置分割线
        mCustomRefreshRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL,
                getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), true);
        //允许加载更多
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);

        // Starts with no data; the first page fills it through refreshAdapter.
        mVideoListAdapter = new VideoListAdapter(this, com.velbera.lib_base.R.layout.base_recycleview_item_layout, null);
        mCustomRefreshRecyclerView.setAdapter(mVideoListAdapter);
    }

    @Override
    protected void initData() {
        String titleBarText = getIntent().getStringExtra(TITLE_BAR);
        setTitleBarTitle(titleBarText);
        // The title extra picks the endpoint; onLoadMore repeats this check so every page comes
        // from the same one.
        if ("近期上新".equals(getIntent().getStringExtra(TITLE_BAR))) {
            getRecentUpdate();
        } else {
            getVideoTop10();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so the handlers can tell later pages from page 1.
        pageNum++;
        if ("近期上新".equals(getIntent().getStringExtra(TITLE_BAR))) {
            getRecentUpdate();
        } else {
            getVideoTop10();
        }
    }

    private void getVideoTop10() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getVideoTop10(map).subscribe(new BaseObserver<VideoListBean>() {
            @Override
            public void onAccept(VideoListBean videoListBean, String message) {
                // On failure a later page is rolled back, so the next load-more retries it, and
                // the loading state ends. A failed page 1 only shows the message.
                if (videoListBean == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<VideoListBean.DataBean> data = videoListBean.getData();
                if (data != null && !data.isEmpty()) {
                    // Page 1 replaces the adapter data (true); later pages append (false).
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mVideoListAdapter.refreshAdapter(data, true);
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mVideoListAdapter.refreshAdapter(data, false);
                    }
                    //当加载的数据集合小于分页请求值
                    if (data.size() < pageSize) {
                        // A page shorter than pageSize is taken as the last. Example: with
                        // pageSize 10, a third page of 4 items is appended and load-more is then
                        // disabled.
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);//禁止加载更多
                    }
                } else {
                    // Null or empty data shows the empty view on page 1; later pages end load-more.
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Same paging and response handling as getVideoTop10, against the recent-update endpoint.
     */
    private void getRecentUpdate() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getRecentUpdate(map).subscribe(new BaseObserver<VideoListBean>() {
            @Override
            public void onAccept(VideoListBean videoListBean, String message) {
                if (videoListBean == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<VideoListBean.DataBean> data = videoListBean.getData();
                if (data != null && !data.isEmpty()) {
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mVideoListAdapter.refreshAdapter(data, true);
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mVideoListAdapter.refreshAdapter(data, false);
                    }
                    //当加载的数据集合小于分页请求值
                    if (data.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);//禁止加载更多
                    }
                } else if (pageNum == 1) {
                    mCustomRefreshRecyclerView.showEmptyView();
                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }


}
