/*
 * Lists news for one source with paged loading. The position extra picks the source name, which
 * serves both as the screen title and as the "source" query parameter. initData requests page 1,
 * and each load-more raises pageNum before asking for the next page. The response handler uses
 * pageNum to decide whether to replace the list or append to it. It turns load-more off once a
 * page comes back shorter than pageSize.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.ConsultingBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.HarvardNewsAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：哈佛新闻的列表
 */
public class HarvardNewsActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {
    private String title;
    private HarvardNewsAdapter mHarvardNewsAdapter;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;

    /**
     * The request parameters are reused and cleared before every request, so only the current
     * source, page and size are sent.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Pages start at 1. pageSize is also the threshold used to detect the last page.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected int intiLayout() {
        return R.layout.activity_harvard_news;
    }

    @Override
    protected void initView() {
        // Positions 0 to 9 match the ten cards on the previous screen. Any other value leaves
        // title null.
        int position = getIntent().getIntExtra("position", 0);
        switch (position) {
            case 0:
                title = "Harvard";
                break;
            case 1:
                title = "Hopkins";
                break;
            case 2:
                title = "Stanford";
                break;
            case 3:
                title = "UCSF";
                break;
            case 4:
                title = "Utoronto";
                break;
            case 5:
                title = "UWashington";
                break;
            case 6:
                title = "Upenn";
                break;
            case 7:
                title = "Oxford";
                break;
            case 8:
                title = "Duke";
                break;
            case 9:
                title = "UCLA";
                break;
        }
        setTitleBarTitle(title);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setItemDecoration(LinearLayout.VERTICAL, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), true);
        // The adapter starts with no data and is filled by the first response.
        mHarvardNewsAdapter = new HarvardNewsAdapter(this, R.layout.item_consulting, null);
        mCustomRefreshRecyclerView.setAdapter(mHarvardNewsAdapter);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getRecentUpdate();
    }


    @Override
    public void onLoadMore() {
        // The page number is raised before the request. A failed response lowers it again, so the
        // next load-more asks for the same page.
        pageNum++;
        getRecentUpdate();
    }

    private void getRecentUpdate() {
        map.clear();
        map.put("source", title);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getNewsBySource(map).subscribe(new BaseObserver<ConsultingBean>() {
            @Override
            public void onAccept(ConsultingBean consultingBean, String errorMsg) {
                // A null body is handled as a failure. On a later page the counter is rolled back
                // and the load-more spinner is stopped. On page 1 the empty view is shown instead.
                if (consultingBean == null) {
                    ToastUtils.showShort(errorMsg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    } else {
                        mCustomRefreshRecyclerView.showEmptyView();
                    }
                    return;
                }
                List<ConsultingBean.DataBean> data = consultingBean.getData();
                if (data != null) {
                    // A short page means there are no more pages, so load-more is switched off.
                    // For example, 7 items with pageSize 10 ends paging.
                    if (data.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
                // Page 1 replaces the list (true), and later pages append to it (false). An empty
                // or missing first page shows the empty view.
                if (pageNum == 1) {
                    if (data != null && !data.isEmpty()) {//展示视图
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mHarvardNewsAdapter.refreshAdapter(data, true);
                    } else {
                        mCustomRefreshRecyclerView.showEmptyView();
                    }

                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mHarvardNewsAdapter.refreshAdapter(data, false);
                }


            }
        });
    }
}
