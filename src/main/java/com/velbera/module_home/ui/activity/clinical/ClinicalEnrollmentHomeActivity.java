/*
 * Shows a paged list of clinical-trial recruitment entries from the server, narrowed by optional
 * keywords that come from the launching intent or the search box. initData sets up the adapter and
 * load-more listener and sends the first request. Load-more and a new search both change pageNum
 * or mKeywords and then call getClinicalEnrollmentList, which rebuilds the shared request map from
 * those fields. Its callback compares the page and keywords captured at send time with the current
 * ones, so late answers to an older page or search are dropped. Page 1 replaces the adapter's data
 * and later pages append to it.
 */
package com.velbera.module_home.ui.activity.clinical;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.clinical.ClinicalEnrollmentHomeBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.clinical.ClinicalEnrollmentHomeAdapter;

import java.util.HashMap;
import java.util.Map;

//临床试验首页
@Route(path = "/home/clinical")
public class ClinicalEnrollmentHomeActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomSearchBox mCustomSearchBox;
    private FrameLayout mFrameLayoutClinicalFilter;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private ClinicalEnrollmentHomeAdapter mClinicalEnrollmentHomeAdapter;
    /**
     * Request parameters, cleared and refilled on every request, so they only ever hold the latest
     * page and keywords.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * One-based page index sent as pageNum; load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data threshold: a page with fewer items than this turns load-more off.
     */
    private int pageSize = 10;
    private String mKeywords = null;
    /**
     * Sent as "filter" only when it is non-empty.
     */
    private String mFilterContent = null;

    @Override
    protected int intiLayout() {
        return R.layout.activity_clinical_enrollment_home;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.clinical_title);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mFrameLayoutClinicalFilter = findViewById(R.id.frameLayoutClinicalFilter);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
    }

    @Override
    protected void initData() {
        // The extra may be absent; null keywords leave the keywords key out of the first request.
        mKeywords = getIntent().getStringExtra("keywords");
        // Starts with no list; the first successful page fills it through setDataBeanList.
        mClinicalEnrollmentHomeAdapter = new ClinicalEnrollmentHomeAdapter(ClinicalEnrollmentHomeActivity.this, null);
        mCustomRefreshRecyclerView.setAdapter(mClinicalEnrollmentHomeAdapter);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        // Only shows the passed keywords in the box; the request reads mKeywords itself.
        if (!StringUtils.isEmpty(mKeywords)) mCustomSearchBox.setTextFont(mKeywords);
        initListener();
        getClinicalEnrollmentList();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the callback treats the new value as the page it asked
        // for.
        pageNum++;
        getClinicalEnrollmentList();
    }

    //请求临床招募列表
    private void getClinicalEnrollmentList() {
        // Optional keys are added only when non-empty, so a request with no keywords sends just
        // pageNum and pageSize.
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "filter", mFilterContent);
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", mKeywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // Turned back on for every request; a short or empty page turns it off again.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        // Page and keywords as they were when this request was sent, for the staleness check in
        // the callback.
        final int requestPage = pageNum;
        final String requestKeyWords = mKeywords;
        HttpClient.getInstance().searchClinicalList(map).subscribe(new BaseObserver<ClinicalEnrollmentHomeBean>() {
            @Override
            public void onAccept(ClinicalEnrollmentHomeBean bean, String errorMsg) {
                // A response whose page or keyword no longer matches the current one is ignored,
                // apart from ending its load-more.
                if (requestPage != pageNum || !TextUtils.equals(requestKeyWords, mKeywords)) {
                    if (requestPage > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                // A null bean means the request failed. On a later page, pageNum goes back one so
                // the next load-more asks for the same page again; on page 1 the empty view is
                // shown.
                if (bean == null) {
                    ToastUtils.showShort(errorMsg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    } else {
                        mCustomRefreshRecyclerView.showEmptyView();
                    }
                    return;
                }
                // An empty first page shows the empty view; an empty later page means the list is
                // exhausted.
                if (bean.getData() == null || bean.getData().isEmpty()) {
                    if (pageNum == 1) mCustomRefreshRecyclerView.showEmptyView();
                    else {
                        ToastUtils.showShort(R.string.home_no_more);
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    if (pageNum == 1) {
                        // A new first page scrolls to the top before its data replaces the old
                        // list.
                        mCustomRefreshRecyclerView.setRecyclerViewTop();
                        mClinicalEnrollmentHomeAdapter.setDataBeanList(bean.getData());
                    } else {
                        mClinicalEnrollmentHomeAdapter.addDataBeanList(bean.getData());
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    mCustomRefreshRecyclerView.showRecyclerView();
                    // Example: with pageSize 10, a page of 7 turns load-more off. A full page of
                    // 10 leaves it on, and the next request may come back empty and show the
                    // no-more toast.
                    if (bean.getData().size() < pageSize) mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }


    private void initListener() {
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String content) {
                handleSearchOrDelete(content);

            }

            @Override
            public void onDeleteClickedCallback() {

            }
        });
    }

    private void handleSearchOrDelete(String content) {
        // pageNum and mKeywords change before the request is sent, so any older request still in
        // flight fails the callback's match and is dropped.
        pageNum = 1;
        mKeywords = content;
        hideKeyboard();
        mCustomRefreshRecyclerView.loadingData();
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        getClinicalEnrollmentList();

    }
}
