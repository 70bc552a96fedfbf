/*
 * Shows a paged, keyword-searchable list of drugs and hands the tapped one back to the caller.
 * initData loads the first page with an empty keyword. A search restarts at page 1, and reaching
 * the end of the list calls onLoadMore for the next page. Both go through getSearchDrugData, whose
 * response handler reads the shared pageNum and mKeyWords. Tapping an item posts a CHOOSE_DRUG
 * event carrying that item and closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.drug;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.drug.DrugChooseAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 类的作用描述:全部药品
 */
@Route(path = "/my/health/chooseDrug")
public class DrugListActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener{

    private ImageView imgBack;
    private CustomSearchBox mCustomSearchBox;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    /**
     * This request parameter map is reused and cleared before each request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The 1-based page of the latest request; it is raised before a load-more and rolled back if
     * that load fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Empty at first, so the first load asks for the list with no keyword.
     */
    private String mKeyWords = "";

    private DrugChooseAdapter drugSearchAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_choose;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(com.velbera.lib_base.R.string.home_all_medicines);
        mCustomSearchBox = findViewById(com.velbera.lib_base.R.id.customSearchBox);
        mCustomRefreshRecyclerView = findViewById(com.velbera.lib_base.R.id.recyclerview);
        imgBack = findViewById(com.velbera.lib_base.R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Load-more starts on and is turned off when a page comes back short or empty.
        mCustomRefreshRecyclerView.setRefreshing(false);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(com.velbera.lib_base.R.color.color_F1F1F1), ConvertUtils.dp2px(1));
    }

    @Override
    protected void initData() {
        //限制只能输入中文
        mCustomSearchBox.setInputChinese();
        //不可点击
        mCustomSearchBox.setClickable(false);
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String keywords) {
                // A new search resets to page 1 and turns load-more back on, because an earlier
                // search may have turned it off.
                pageNum = 1;
                mKeyWords = keywords;
                getSearchDrugData(mKeyWords);
                mCustomRefreshRecyclerView.loadingData();
                mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
            }
        });
        drugSearchAdapter = new DrugChooseAdapter(DrugListActivity.this, null, new DrugChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EventMessageBean eventMessageBean=new EventMessageBean(EventBusCode.CHOOSE_DRUG);
                // The item object is sent unchanged; the receiver casts it back to
                // DrugSearchBean.DataBean.
                eventMessageBean.setObject(drugSearchAdapter.getData().get(position));
                EventBus.getDefault().post(eventMessageBean);
                finishActivity();
            }
        });
        mCustomRefreshRecyclerView.setAdapter(drugSearchAdapter);
        getSearchDrugData(mKeyWords);
    }

    //搜索药品
    private void getSearchDrugData(String keywords) {
        // The page and keyword are captured so the handler can tell whether the user has since
        // moved to another page or search.
        final int requestPage = pageNum;
        final String requestKeyWords = keywords;
        map.clear();
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        HttpClient.getInstance().searchNewCgyy(map).subscribe(new BaseObserver<DrugSearchBean>() {
            @Override
            public void onAccept(DrugSearchBean beanNetResult, String errMsg) {
                // A response whose page or keyword no longer matches the current one is ignored,
                // apart from ending its load-more.
                if (requestPage != pageNum || !TextUtils.equals(requestKeyWords, mKeyWords)) {
                    // Only requests for page 2 or later started a load-more that needs closing.
                    if (requestPage > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                if (beanNetResult == null) {
                    ToastUtils.showShort(errMsg);
                    // A failed load-more restores pageNum so the next scroll retries the same
                    // page. If page 3 fails, pageNum goes back to 2 and the next onLoadMore asks
                    // for 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DrugSearchBean.DataBean> resultList = beanNetResult.getData();
                // An empty first page shows the empty view, while an empty later page means there
                // are no more results.
                if (resultList == null || resultList.isEmpty()) {
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        ToastUtils.showShort(com.velbera.lib_base.R.string.home_no_more);
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // Page 1 replaces the list and scrolls to the top; later pages are appended.
                    if (pageNum == 1) {
                        drugSearchAdapter.setData(resultList);
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mCustomRefreshRecyclerView.setRecyclerViewTop();
                    } else {
                        drugSearchAdapter.addData(resultList);
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    // A page shorter than pageSize is taken as the last page. With 45 matches,
                    // pages 1 and 2 return 20 each and page 3 returns 5, which is appended and
                    // turns load-more off.
                    if (resultList.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request, so the handler's stale check compares against the
        // page just asked for.
        pageNum++;
        getSearchDrugData(mKeyWords);
    }
}
