/*
 * Lists the drugs for one tag, passed in the tagTitle extra, in pages of 20 with load-more paging.
 * initData reads the tag, sets the title and the adapter, then fetches page 1. Each onLoadMore
 * raises pageNum and fetches again. The shared reply handler replaces the rows when pageNum is 1
 * and appends them otherwise. The right title button opens the home search screen for drugs.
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

public class DrugMenuListActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener {

    private TextView mTitleBarTitle;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private Map<String, Object> map = new HashMap<>();

    private DrugSearchAdapter drugSearchAdapter;

    /**
     * Intent extra key for the tag string. The tag is both the screen title and the tags query
     * parameter.
     */
    public static String TAG_TITLE = "tagTitle";
    private String mTagTitle = null;
    /**
     * Page counter starting at 1; it is stepped back when a load-more reply fails.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    @Override
    protected int intiLayout() {
        return R.layout.activity_home_search_cgyy_all;
    }

    @Override
    protected void initView() {
        ImageView title_bar_back = findViewById(R.id.title_bar_back);
        mTitleBarTitle = findViewById(R.id.title_bar_title);
        ImageView title_bar_rtbtn = findViewById(R.id.title_bar_rtbtn);
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        mCustomRefreshRecyclerView.setRefreshing(false);
        // Load-more starts on and is switched off once a short or empty page shows that the list
        // has ended.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1f));

        title_bar_back.setOnClickListener(this);
        title_bar_rtbtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // initData relies on initView having set mTitleBarTitle. If the extra is missing,
        // mTagTitle is null, the title shows empty and null goes into the tags parameter.
        mTagTitle = getIntent().getStringExtra(TAG_TITLE);
        mTitleBarTitle.setText(mTagTitle);

        drugSearchAdapter = new DrugSearchAdapter(this, null);
        mCustomRefreshRecyclerView.setAdapter(drugSearchAdapter);
        getDrugData();
    }

    @Override
    public void onLoadMore() {
        // pageNum moves forward before the request. If the reply is null it is stepped back, so if
        // page 3 fails the counter returns to 2 and the next load-more asks for page 3 again.
        pageNum = pageNum + 1;
        getDrugData();
    }

    private void getDrugData() {
        // The shared map is cleared so each request carries only the current tag, page and size.
        map.clear();
        map.put("tags", mTagTitle);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getCgyyTagList(map).subscribe(new BaseObserver<DrugSearchBean>() {
            @Override
            public void onAccept(DrugSearchBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    // The counter is rolled back and the footer stopped only during load-more. A
                    // failed first page shows only the message.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DrugSearchBean.DataBean> drugSearchBeans = bean.getData();
                // An empty first page shows the empty view. An empty later page means the list has
                // ended, so load-more is stopped and disabled.
                if (drugSearchBeans == null || drugSearchBeans.isEmpty()) {
                    if (pageNum == 1) {
                        ToastUtils.showShort(R.string.home_data_none);
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        ToastUtils.showShort(R.string.home_no_more);
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                    return;
                }
                // Page 1 replaces any earlier rows and scrolls to the top. Later pages append and
                // close the load-more footer.
                if (pageNum == 1) {
                    drugSearchAdapter.setData(drugSearchBeans);
                    mCustomRefreshRecyclerView.showRecyclerView();
                    mCustomRefreshRecyclerView.setRecyclerViewTop();
                } else {
                    drugSearchAdapter.addData(drugSearchBeans);
                    mCustomRefreshRecyclerView.finishLoadMore();
                }
                // A short page means the list has ended. With pageSize 20, a reply of 13 items
                // disables load-more. A reply of exactly 20 leaves it on, and the next empty page
                // disables it through the branch above.
                if (drugSearchBeans.size() < pageSize) {
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_back) {
            this.finish();
        } else if (view.getId() == R.id.title_bar_rtbtn) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "DRUG_SEARCH");
            gotoActivity(HomeSearchActivity.class, bundle, false);
        }
    }

}
