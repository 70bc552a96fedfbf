/*
 * Lists drugs under one or more parent category ids, page by page. The launching intent supplies a
 * type string, the title and a List<String> of parent ids. initData attaches an empty
 * DrugSearchAdapter and requests page 1. Each load-more callback bumps pageNum and requests again
 * with the same parent ids and type, and the response handler decides whether to replace or append
 * rows, show the empty view, or turn off load more. The title bar's right button opens
 * HomeSearchActivity in drug search mode.
 */
package com.velbera.module_home.ui.activity.drug;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DrugSearchAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.search.HomeSearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 药品搜索二级分类
 */

public class DrugSecondActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener {
    /**
     * Shared request parameters, cleared and refilled for every page request.
     */
    private Map<String, Object> map = new HashMap<>();

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private DrugSearchAdapter drugSearchAdapter;
    /**
     * Page being requested, starting at 1; pageSize also serves as the full-page threshold for
     * spotting the last page.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    private List<String> parentId;
    private String type;

    /**
     * Extra keys used by callers such as DrugOneChildrenActivity to start this screen.
     */
    public static String DRUG_PARENT_ID = "parentId";
    public static String DRUG_TYPE = "type";

    public static String DRUG_SECOND_DRUG_TITLE = "drug_title";

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_second;
    }

    @Override
    protected void initView() {
        ImageView leftBtn = findViewById(R.id.title_bar_back);
        TextView centerText = findViewById(R.id.title_bar_title);
        ImageView rightBtn = findViewById(R.id.title_bar_rtbtn);
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        centerText.setText(getIntent().getStringExtra(DRUG_SECOND_DRUG_TITLE));

        mCustomRefreshRecyclerView.setRefreshing(false);
        // Load more starts on and is switched off once a short or empty page shows the end of the
        // data.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1));

        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra(DRUG_TYPE);
        parentId = (List<String>) getIntent().getSerializableExtra(DRUG_PARENT_ID);
        // Relies on initView having found the recycler view; the adapter starts without rows, and
        // page 1 fills it through setData.
        drugSearchAdapter = new DrugSearchAdapter(this, null);
        mCustomRefreshRecyclerView.setAdapter(drugSearchAdapter);
        getSearchDrugData(parentId, type);
    }

    private void getSearchDrugData(List<String> parentId, String type) {
        map.clear();
        map.put("parentId", parentId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("type", type);
        HttpClient.getInstance().getNewCgyyDetailPlusList(map).subscribe(new BaseObserver<DrugSearchBean>() {
            @Override
            public void onAccept(DrugSearchBean drugSearchBean, String errorMsg) {
                if (drugSearchBean == null) {
                    ToastUtils.showShort(errorMsg);
                    // Undoing the increment from onLoadMore makes the next load-more ask for the
                    // same page again; a failed first page only shows the toast and leaves the
                    // list as it was.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DrugSearchBean.DataBean> list = drugSearchBean.getData();

                if (list != null && !list.isEmpty()) {
                    //第一页,清空数据
                    if (pageNum == 1) {
                        // Page 1 replaces any rows and scrolls back to the top; later pages are
                        // appended instead.
                        drugSearchAdapter.setData(list);
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mCustomRefreshRecyclerView.setRecyclerViewTop();
                    } else {
                        drugSearchAdapter.addData(list);
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    // A page shorter than pageSize is taken as the last one: with pageSize 20, a
                    // page of 12 rows is added and load more then stops.
                    if (list.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // An empty first page means no results at all, while an empty later page means
                    // the previous page was exactly full and nothing is left.
                    if (pageNum == 1) {//第一页
                        //显示无数据提示
                        ToastUtils.showShort(R.string.home_data_none);
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {//非第一页
                        //显示无更多数据提示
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
        // pageNum moves before the request is sent; the failure branch moves it back.
        pageNum++;
        getSearchDrugData(parentId, type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_back) {
            finish();

        } else if (v.getId() == R.id.title_bar_rtbtn) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "DRUG_SEARCH");
            gotoActivity(HomeSearchActivity.class, bundle, false);
        }
    }
}
