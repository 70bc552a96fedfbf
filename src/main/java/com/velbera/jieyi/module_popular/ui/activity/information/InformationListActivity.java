/*
 * Shows a paged list of information items for an optional search keyword and loads further pages
 * when the list reaches its end. initView registers this activity as the list's load-more
 * listener, initData fetches page 1, and each onLoadMore call advances pageNum before fetching
 * again. getInfo's callback then replaces or appends items, shows the empty view, or stops further
 * loading.
 */
package com.velbera.jieyi.module_popular.ui.activity.information;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.InformationBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.SearchResultInfoAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/popular/information")
public class InformationListActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private SearchResultInfoAdapter informationAdapter;
    /**
     * Read from the "searchKey" intent extra and sent as the keyword of every request; it is null
     * when the extra is absent.
     */
    private String searchKey;

    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum is the 1-based page being requested; pageSize is both the request size and the
     * threshold for detecting the last page.
     */
    private int pageNum = 1,pageSize = 10;

    @Override
    protected int intiLayout() {
        return R.layout.activity_information_list;
    }

    @Override
    protected void initView() {
        searchKey = getIntent().getStringExtra("searchKey");
        String titleName = getIntent().getStringExtra("titleName");
        // An absent or empty "titleName" extra falls back to a fixed default title.
        titleName = StringUtils.isEmpty(titleName) ? "资讯" : titleName;
        setTitleBarTitle(titleName);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setRefreshing(false);
        // 1 = vertical orientation
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), true);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        informationAdapter = new SearchResultInfoAdapter(this);
        mCustomRefreshRecyclerView.setAdapter(informationAdapter);
    }

    @Override
    protected void initData() {
        getInfo();
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so a failed request has to step it back in
        // getInfo's callback.
        pageNum++;
        getInfo();
    }


    private void getInfo() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("keyword", searchKey);
        HttpClient.getInstance().getInformation(map).subscribe(new BaseObserver<InformationBean>() {

            @Override
            public void onAccept(InformationBean informationBean, String errorMsg) {
                if (null == informationBean) {
                    ToastUtils.showShort(errorMsg);
                    // A failed later page rolls pageNum back, so the next load-more retries it:
                    // page 3 failing leaves pageNum at 2, and the next scroll requests 3 again. A
                    // failed first page only shows the toast.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<InformationBean.DataDTO> dataDTOList = informationBean.getData();

                if (null == dataDTOList || dataDTOList.isEmpty()) {
                    // An empty later page means the end was reached, so loading stops; an empty
                    // first page shows the empty view instead.
                    if (pageNum > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        mCustomRefreshRecyclerView.showEmptyView();
                    }
                } else {
                    // The first page replaces the adapter's contents; later pages are appended.
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        informationAdapter.refreshAdapter(dataDTOList, true);
                    } else {
                        mCustomRefreshRecyclerView.finishLoadMore();
                        informationAdapter.refreshAdapter(dataDTOList, false);
                    }

                    // A short page is taken as the last one: with pageSize 10, a page of 7 items
                    // is shown and load-more is switched off.
                    if (dataDTOList.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }

            }
        });
    }

}
