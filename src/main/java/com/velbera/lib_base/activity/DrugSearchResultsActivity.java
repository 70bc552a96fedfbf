/*
 * Shows paged drug search results for a keyword from the intent, twenty per page, and appends
 * later pages when load-more fires. initView sets the title and the list. initData reads the
 * extras, configures the search box, attaches an adapter that starts with no data and sends the
 * first request. New searches reset paging to page 1 and onLoadMore advances it; both go through
 * getSearchDrugData, which skips replies whose page or keyword is out of date. With searchType
 * "finish", the search box closes the screen instead of searching.
 */
package com.velbera.lib_base.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.DrugSearchAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugSearchResultsActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {
    private CustomSearchBox mCustomSearchBox;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private DrugSearchAdapter drugSearchAdapter;
    private String mKeyWords;
    private String searchType;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Current page, starting at 1. It is reset by a new search, raised by onLoadMore and stepped
     * back when a load-more reply is null.
     */
    private int pageNum = 1;
    /**
     * Sent with every request and compared with each reply's size to decide whether more pages may
     * follow.
     */
    private int pageSize = 20;
    private ImageView imgBack;

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_search_results;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_all_medicines);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Refresh is off, so paging runs only through load-more, with this activity as the
        // listener.
        mCustomRefreshRecyclerView.setRefreshing(false);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1));
    }

    @Override
    protected void initData() {
        mKeyWords = getIntent().getStringExtra("keywords");
        searchType = getIntent().getStringExtra("searchType");
        mCustomSearchBox.setTextFont(mKeyWords);
        mCustomSearchBox.setInputChinese();
        if (searchType != null && searchType.equals("finish")) {//如果点击搜索，点击取消关闭当前页面栈
            mCustomSearchBox.setClickable(true);
        } else {
            mCustomSearchBox.setClickable(false);
        }
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String searchContent) {
                // In finish mode a submitted search just closes the screen, with no request.
                if (searchType != null && searchType.equals("finish")) {
                    finishActivity();
                } else {
                    // Going back to page 1 before the request makes older in-flight replies stale,
                    // and the new reply replaces the list.
                    pageNum = 1;
                    mKeyWords = searchContent;
                    getSearchDrugData(mKeyWords);
                    mCustomRefreshRecyclerView.loadingData();//状态改为加载中
                    // Re-enabled because the previous search may have reached its last page and
                    // switched load-more off.
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onJumpCallback() {
                super.onJumpCallback();
                if (searchType != null && searchType.equals("finish")) {
                    finishActivity();
                }
            }
        });
        // The adapter is created with null data and filled by the first reply. It is attached
        // before the first request is sent.
        drugSearchAdapter = new DrugSearchAdapter(DrugSearchResultsActivity.this, null);
        mCustomRefreshRecyclerView.setAdapter(drugSearchAdapter);
        getSearchDrugData(mKeyWords);
    }

    private void getSearchDrugData(String searchContent) {
        // Saved per request so the reply can compare it with pageNum. Example: a page-3 load-more
        // followed by a new search gives requestPage 3 against pageNum 1, so the reply is dropped.
        final int requestPage = pageNum;
        // The map is shared across requests, so it is emptied first and only the three current
        // parameters go out.
        map.clear();
        map.put("keywords", searchContent);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().searchNewCgyy(map).subscribe(new BaseObserver<DrugSearchBean>() {
            @Override
            public void onAccept(DrugSearchBean drugBean, String msg) {
                // A response whose page or keyword no longer matches the current one is ignored,
                // apart from ending its load-more.
                if (requestPage != pageNum || !TextUtils.equals(searchContent, mKeyWords)) {
                    if (requestPage > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // A null body shows the server message. A failed load-more steps back its page
                // and ends the load. The list stays as it was.
                if (drugBean == null) {
                    ToastUtils.showShort(msg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DrugSearchBean.DataBean> drugSearchBeanList = drugBean.getData();
                // A non-empty list fills or extends the adapter. A null or empty list means no
                // results on page 1, or no further pages after it.
                if (drugSearchBeanList != null && !drugSearchBeanList.isEmpty()) {
                    if (pageNum == 1) {
                        drugSearchAdapter.setData(drugSearchBeanList);
                        mCustomRefreshRecyclerView.showRecyclerView();
                        // Runs only after a page-1 replacement, never for appended pages.
                        mCustomRefreshRecyclerView.setRecyclerViewTop();
                    } else {
                        drugSearchAdapter.addData(drugSearchBeanList);
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    // Example: 12 items against a pageSize of 20 is the last page and disables
                    // load-more. Exactly 20 leaves it on, and the next request may then come back
                    // empty.
                    if (drugSearchBeanList.size() < pageSize)
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                } else {
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        // An empty later page ends the load with a no-more toast and turns
                        // load-more off. Unlike a null reply, it leaves pageNum where it is.
                        ToastUtils.showShort(R.string.home_no_more);
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the fetch so the request captures the new page. A null reply undoes
        // the step.
        pageNum++;
        getSearchDrugData(mKeyWords);
    }
}
