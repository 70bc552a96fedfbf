/*
 * Shows a paged list of popular science items in a refreshable recycler view with load-more,
 * either the full list or the results of a keyword search. The two request methods share one
 * parameter map and the pageNum, isSearching and mKeywords fields. The search box, the back press
 * and the load-more listener set those fields and then call one of the two methods. Both methods
 * pass each answer to handlePopularScienceList, which uses requestGeneration to drop answers to
 * requests sent before the list last restarted at page 1.
 */
package com.velbera.module_home.ui.activity.kepu;

import androidx.activity.OnBackPressedCallback;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.home.HomePopularAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularScienceActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private HomePopularAdapter mHomePopularAdapter;
    /**
     * Request parameters shared by both request methods. Each method clears the map first, so a
     * keywords entry from a search is never carried into a plain list request.
     */
    Map<String, Object> map = new HashMap<>();
    //页码
    private int pageNum = 1;
    //页面大小
    private int pageSize = 10;
    /**
     * Raised each time a page 1 request is sent and captured with every request, so stale answers
     * can be told apart. Example: a search is sent as generation 2 while the plain page 1 request
     * of generation 1 is still out. When the generation 1 answer arrives, its generation no longer
     * matches, so it is ignored.
     */
    private int requestGeneration;
    /**
     * Chooses which request onLoadMore and the back press use. It is true only after a search was
     * submitted and before it was cleared.
     */
    private boolean isSearching = false;
    private String mKeywords;
    private List<PopularCienceBean> popularCienceBeanList = new ArrayList<>();
    private CustomSearchBox mCustomSearchBox;

    @Override
    protected int intiLayout() {
        return R.layout.activity_popular_science;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_all_popular_science);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomSearchBox.setInputChinese();
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onDeleteClickedCallback() {
                // Clearing the search drops back to the unfiltered list from page 1.
                pageNum = 1;
                mKeywords = "";
                isSearching = false;
                getPopularCienceList();
            }

            @Override
            public void onSearchCallback(String text) {
                // A new search always starts from page 1, which also starts a new request
                // generation.
                pageNum = 1;
                hideKeyboard();
                isSearching = true;
                mKeywords = text;
                getPopularSearchCienceList(text);
            }
        });
    }

    @Override
    protected void initData() {
        initBackCallback();
        mHomePopularAdapter = new HomePopularAdapter(this, popularCienceBeanList, false);
        mCustomRefreshRecyclerView.setAdapter(mHomePopularAdapter);
        mCustomRefreshRecyclerView.setRefreshing(false);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        getPopularCienceList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent. If the answer is null,
        // handlePopularScienceList lowers it again, so the next load-more retries the same page.
        pageNum++;
        if (isSearching) {
            getPopularSearchCienceList(mKeywords);
        } else {
            getPopularCienceList();
        }
    }

    /**
     * Page 1 replaces the adapter contents or shows the empty view. Later pages are appended, and
     * a short page ends paging. A failed later page steps pageNum back.
     */
    private void handlePopularScienceList(BaseBean<List<PopularCienceBean>> bean, int requestPage, int generation) {
        // An answer to a request sent before the list restarted at page 1 is dropped, apart from
        // ending its load-more.
        if (generation != requestGeneration) {
            if (requestPage > 1) {
                mCustomRefreshRecyclerView.finishLoadMore();
            }
            return;
        }
        if (bean == null) {
            if (pageNum > 1) {
                pageNum--;
                mCustomRefreshRecyclerView.finishLoadMore();
            }
            return;
        }
        // On page 1 the whole list is replaced and load-more is turned back on, which undoes an
        // earlier short page that had disabled it.
        if (pageNum == 1) {
            if (bean.getData() == null || bean.getData().isEmpty()) {
                mCustomRefreshRecyclerView.showEmptyView();
            } else {
                mHomePopularAdapter.setItem(bean.getData());
                mCustomRefreshRecyclerView.showRecyclerView();
                mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
            }
        } else {
            // A later page with 0 to 9 items is taken as the last one.
            if (bean.getData() != null && bean.getData().size() < pageSize) {
                mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
            }
            mHomePopularAdapter.addList(bean.getData());
            mCustomRefreshRecyclerView.finishLoadMore();
        }
    }

    private void getPopularCienceList() {
        map.clear();

        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Only a page 1 request starts a new generation. Load-more requests keep the current
        // generation, so their answers are still accepted.
        if (pageNum == 1)
            requestGeneration++;
        // Captured per request, so the callback reports the page and generation the request was
        // sent with, not the values the fields hold when the answer arrives.
        final int requestPage = pageNum, generation = requestGeneration;

        HttpClient.getInstance().getPopularCience(map)
                .subscribe(new BaseObserver<BaseBean<List<PopularCienceBean>>>() {
                    @Override
                    public void onAccept(BaseBean<List<PopularCienceBean>> bean, String message) {
                        handlePopularScienceList(bean, requestPage, generation);
                    }
                });
    }

    private void getPopularSearchCienceList(String keywords) {
        map.clear();
        // Same as the plain list request apart from the keywords entry and the search endpoint.
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (pageNum == 1)
            requestGeneration++;
        final int requestPage = pageNum, generation = requestGeneration;

        HttpClient.getInstance().getPopularCienceSearch(map)
                .subscribe(new BaseObserver<BaseBean<List<PopularCienceBean>>>() {
                    @Override
                    public void onAccept(BaseBean<List<PopularCienceBean>> bean, String message) {
                        handlePopularScienceList(bean, requestPage, generation);
                    }
                });
    }

    private void initBackCallback() {
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { // 搜索状态下返回时先退出搜索，否则关闭页面
                if (isSearching) {
                    pageNum = 1;
                    mKeywords = "";
                    isSearching = false;
                    getPopularCienceList();
                } else {
                    finish();
                }
            }
        };
        // Registered with this activity as lifecycle owner, so the dispatcher only calls it while
        // the activity is started and removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }
}
