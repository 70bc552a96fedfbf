/*
 * Lists drugs that match a drug name and a disease passed in through the intent, loading them page
 * by page into a DrugRelatedAdapter. Paging works the same way as in ArticleVideoActivity:
 * onRefresh resets pageNum, onLoadMore raises it, and the getData callback replaces or extends the
 * list. A short or empty page ends paging, and a failed request rolls pageNum back.
 */
package com.velbera.module_home.ui.activity.ai.related;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.ai.AiRelatedDrugBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DrugRelatedAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelatedDrugActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener,
        CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mSearchCustomRecyclerView;
    /**
     * Holds only the most recent page returned by the server, not the whole list; each successful
     * callback assigns it again.
     */
    private List<AiRelatedDrugBean.DataDTO> popularListBeanData;
    private int pageSize = 10;
    /**
     * One-based page index, reset by onRefresh, raised by onLoadMore and lowered when a request
     * fails.
     */
    private int pageNum = 1;
    private DrugRelatedAdapter drugRelatedAdapter;
    private LinearLayout llBottom;
    private String drugName;
    private String disease;

    @Override
    protected int intiLayout() {
        return R.layout.activity_related_drug;
    }

    @Override
    protected void initView() {
        // The title is fixed because this screen shows only one kind of content.
        setTitleBarTitle("药品推荐");
        drugName = getIntent().getStringExtra("drugName");
        disease = getIntent().getStringExtra("disease");
        mSearchCustomRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        mSearchCustomRecyclerView.setRefreshing(true);
        mSearchCustomRecyclerView.setLoadMoreEnabled(true);
        mSearchCustomRecyclerView.setOnRefreshListener(this);
        mSearchCustomRecyclerView.setOnLoadMoreListener(this);
        // The adapter is built before any request runs, so its rows arrive later through
        // refreshAdapter in the callback.
        drugRelatedAdapter = new DrugRelatedAdapter(this, popularListBeanData);
        mSearchCustomRecyclerView.setAdapter(drugRelatedAdapter);
        llBottom = findViewById(R.id.ll_bottom);
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Null or empty extras are sent as "", so both keys are present in every request.
        map.put("drugName", StringUtils.isEmpty(drugName) ? "" : drugName);
        map.put("diseases", StringUtils.isEmpty(disease) ? "" : disease);
        HttpClient.getInstance().getDrugByNameAndDiseases(map)
                .subscribe(new BaseObserver<AiRelatedDrugBean>() {
                    @Override
                    public void onAccept(AiRelatedDrugBean popularListBean, String s) {
                        if (popularListBean != null && popularListBean.getCode() == 0) {
                            popularListBeanData = popularListBean.getData();
                            llBottom.setVisibility(View.GONE);
                            if (popularListBeanData != null && !popularListBeanData.isEmpty()) {
                                if (pageNum == 1) {
                                    mSearchCustomRecyclerView.showRecyclerView();
                                    drugRelatedAdapter.refreshAdapter(popularListBeanData, true);
                                } else {
                                    mSearchCustomRecyclerView.finishLoadMore();
                                    drugRelatedAdapter.refreshAdapter(popularListBeanData, false);
                                }
                                // Fewer items than pageSize (for example 4 of 10) means this was
                                // the last page, so load-more is turned off and the bottom marker
                                // is shown.
                                if (popularListBeanData.size() < pageSize) {
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                                    llBottom.setVisibility(View.VISIBLE);

                                } else {
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(true);
                                    mSearchCustomRecyclerView.setRefreshing(true);
                                }
                            } else {
                                // An empty first page shows the empty view, while an empty later
                                // page shows the bottom marker and stops paging.
                                if (pageNum == 1) {
                                    mSearchCustomRecyclerView.showEmptyView();
                                } else {
                                    llBottom.setVisibility(View.VISIBLE);
                                    mSearchCustomRecyclerView.setLoadMoreEnabled(false);
                                }
                            }
                        } else {
                            // The rollback means a failed page 3 leaves pageNum at 2, so the next
                            // load-more asks for page 3 again.
                            ToastUtils.showShort(s);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }

                    }
                });
    }


    @Override
    public void onRefresh() {
        // Resetting to page 1 sends the callback down the first-page path, which replaces the
        // adapter's data.
        pageNum = 1;
        getData();
        mSearchCustomRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request so the callback sees pageNum greater than 1 and takes
        // the later-page path.
        pageNum++;
        getData();
        mSearchCustomRecyclerView.finishLoadMore();
    }
}
