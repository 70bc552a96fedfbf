/*
 * Shows paged disease search results for a keyword passed in the intent, requesting twenty entries
 * per page and appending later pages as the list reaches its end. initView wires the back button
 * and the refreshable list to an adapter built over the shared result list. initData then reads
 * the extras, sets up the search box and fires the first request. A new search resets the page to
 * one and onLoadMore raises it; both go through getDiseaseData, which drops replies for a page or
 * keyword that has since changed. When searchType is "finish", the search box closes the screen
 * instead of searching.
 */
package com.velbera.lib_base.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.SearchDiseaseBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.DrugSearchAdapter;
import com.velbera.lib_base.adapter.SearchDiseaseResultAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseSearchResultActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {
    private CustomSearchBox mCustomSearchBox;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private SearchDiseaseResultAdapter mSearchDiseaseAdapter;
    private DrugSearchAdapter drugSearchAdapter;
    private String mKeyWords;
    private String searchType;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Current page, starting at 1. A new search resets it, onLoadMore raises it, and a null
     * load-more reply steps it back.
     */
    private int pageNum = 1;
    /**
     * Sent with every request. A reply shorter than this is taken as the last page and turns
     * load-more off.
     */
    private int pageSize = 20;
    /**
     * Starts as the empty list handed to the adapter. Each reply then replaces it with that
     * reply's data, so it holds only the latest page, not everything on screen.
     */
    private List<SearchDiseaseBean.DataBean> mSearchDiseaseBeanList = new ArrayList<>();
    private ImageView imgBack;

    @Override
    protected int intiLayout() {
        return R.layout.activity_disease_search_result;
    }

    @Override
    protected void initView() {
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        // Pull-to-refresh is off, so paging happens only through load-more, with this activity as
        // the listener.
        mCustomRefreshRecyclerView.setRefreshing(false);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1));
        mSearchDiseaseAdapter = new SearchDiseaseResultAdapter(DiseaseSearchResultActivity.this, mSearchDiseaseBeanList);
        mCustomRefreshRecyclerView.setAdapter(mSearchDiseaseAdapter);
    }

    @Override
    protected void initData() {
        // The keyword may be null if the extra is absent. It is sent as is, and the later
        // staleness check uses TextUtils.equals, which treats two nulls as equal.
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
                // In finish mode, submitting from the box does not query here and only closes the
                // screen.
                if (searchType != null && searchType.equals("finish")) {
                    finishActivity();
                } else {
                    // Resetting to page 1 before the request makes any reply still in flight for
                    // an older page fail the staleness check. It also makes the new reply replace
                    // the list rather than append to it.
                    pageNum = 1;
                    mKeyWords = searchContent;
                    getDiseaseData(mKeyWords);
                    mCustomRefreshRecyclerView.loadingData();//状态改为加载中
                    // Load-more is turned back on because a short last page from the previous
                    // search may have switched it off.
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
        // The first request uses the intent's keyword with pageNum still at 1.
        getDiseaseData(mKeyWords);
    }

    /**
     * The shared map is cleared each time so only the current keyword, page and page size are
     * sent. A response whose page or keyword no longer matches the current one is ignored, apart
     * from ending its load-more.
     */
    private void getDiseaseData(String searchContent) {
        // Captured so the reply can tell whether pageNum has moved on. Example: a page-2 request
        // is sent, then a new search sets pageNum to 1; when the page-2 reply arrives, requestPage
        // is 2 against pageNum 1, so it is dropped.
        final int requestPage = pageNum;
        map.clear();
        map.put("keywords", searchContent);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getSearchAllByDiseaseName(map).subscribe(new BaseObserver<SearchDiseaseBean>() {
            @Override
            public void onAccept(SearchDiseaseBean diseaseBean, String message) {
                if (requestPage != pageNum || !TextUtils.equals(searchContent, mKeyWords)) {
                    // A stale load-more still ends its load, so paging can start again.
                    if (requestPage > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // A failed load-more steps back its page and ends the load; the list stays as it was.
                if (diseaseBean == null) {
                    // The observer's message is shown instead of results. For page 1 the view
                    // state is left as it was.
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                mCustomRefreshRecyclerView.showRecyclerView();
                mSearchDiseaseBeanList = diseaseBean.getData();
                if (mSearchDiseaseBeanList != null) {
                    // Example: 7 items against a pageSize of 20 marks the last page and disables
                    // load-more, while a full 20 keeps it on. A null list leaves the setting
                    // unchanged.
                    if (mSearchDiseaseBeanList.size() < pageSize)
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
                // Page 1 replaces the adapter content, or shows the empty view for a null or empty
                // list. Later pages end the load and append.
                if (pageNum == 1) {
                    if (mSearchDiseaseBeanList == null || mSearchDiseaseBeanList.isEmpty()) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        mSearchDiseaseAdapter.setData(mSearchDiseaseBeanList);
                        mCustomRefreshRecyclerView.showRecyclerView();
                    }
                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mSearchDiseaseAdapter.addData(mSearchDiseaseBeanList);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the fetch, so getDiseaseData captures the new page number. A
        // null reply undoes it.
        pageNum++;
        getDiseaseData(mKeyWords);
    }
}
