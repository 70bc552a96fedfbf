/*
 * Lists every doctor, page by page. A filter view supplies a sort field and a filter string, and
 * the search box supplies keywords. Each change resets to page 1 and fetches again, while
 * load-more moves to the next page. getDoctorList builds the request from the current state and
 * tags it with its page and a generation number. The reply replaces the list on page 1 or appends
 * on later pages, and replies from an older generation are dropped. sysModel picks one of two
 * adapters, and the same flag decides where each reply's data goes.
 */
package com.velbera.module_home.ui.activity.doctor;

import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.doctor.DoctorFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 全部医生
 * */

public class DoctorsAllActivity extends BaseActivity implements DoctorFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    private FrameLayout mFilterFrameLayout;

    /**
     * Sort field, filter string and keywords are optional. Null or empty values are left out of
     * the request.
     */
    private String mField;
    private String mFilterContent;


    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private CustomSearchBox mCustomSearchBox;
    Map<String, Object> map = new HashMap<>();
    private DoctorListAdapter mDoctorListAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * One-based page. onLoadMore raises it before the request, and a failed later page steps it
     * back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Raised for each page-1 request. Replies compare it with the value they captured, to spot
     * answers that are out of date.
     */
    private int requestGeneration;
    private String mKeywords = null;


    /**
     * 获取布局
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_doctors_all;
    }

    /**
     * 初始化组件
     */
    @Override
    protected void initView() {
        setTitleBarTitle(R.string.home_all_doctor);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mFilterFrameLayout = findViewById(R.id.filterFrameLayout);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);


        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String keywords) {
                pageNum = 1;
                mKeywords = keywords;
                getDoctorList();
                hideKeyboard();
            }

            @Override
            public void onDeleteClickedCallback() {

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        DoctorFilterView doctorFilterView = new DoctorFilterView(this);
        doctorFilterView.setListener(this);
        doctorFilterView.showOrientation();

        mFilterFrameLayout.addView(doctorFilterView);

        mCustomRefreshRecyclerView.setRefreshing(false);
        // Uses 10dp separators in the page background colour between list items.
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10f));
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        // Both adapters start with no list, and only one is attached. Each reply writes to the
        // adapter chosen by the same sysModel test.
        mDoctorListAdapter = new DoctorListAdapter(this, null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(this, null);

        if (sysModel) {
            mCustomRefreshRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRefreshRecyclerView.setAdapter(mDoctorListAdapter);
        }
        getDoctorList();

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page before the request. A null reply moves pageNum back, so the next
        // load-more asks for the same page again.
        pageNum++;
        getDoctorList();
    }

    /**
     * 获取列表
     */
    private void getDoctorList() {
        map.clear();
        if (!StringUtils.isEmpty(mField)) {
            map.put("field", mField);
        }
        if (!StringUtils.isEmpty(mFilterContent)) {
            map.put("filter", mFilterContent);
        }
        if (!StringUtils.isEmpty(mKeywords)) {
            map.put("keywords", mKeywords);
        }
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // Turns paging back on for every request, so a list that ran out earlier can page again
        // after a new search or filter.
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        if (pageNum == 1)
            requestGeneration++;
        // Captured per request, so each reply is checked against the state at the time it was
        // sent.
        final int requestPage = pageNum, generation = requestGeneration;

        HttpClient.getInstance().getDoctorList(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean bean, String msg) {
                // An answer to a request sent before the list restarted at page 1 is dropped,
                // apart from ending its load-more.
                if (generation != requestGeneration) {
                    if (requestPage > 1) {
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                if (bean == null) {
                    // A failed later page ends the load-more spinner. A failed first page leaves
                    // the current list as it is.
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<DoctorListBean.DataBean> data = bean.getData();
                if (data == null || data.isEmpty()) {
                    // An empty first page shows the empty view. An empty later page shows the
                    // toast and ends paging.
                    if (pageNum == 1) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        ToastUtils.showShort(R.string.home_no_more);
                        mCustomRefreshRecyclerView.finishLoadMore();
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                    return;
                }
                mCustomRefreshRecyclerView.showRecyclerView();
                // A new first page scrolls back to the top and replaces the list, while later
                // pages append.
                if (pageNum == 1) {
                    mCustomRefreshRecyclerView.setRecyclerViewTop();

                    if (sysModel) {
                        mDoctorListMajorModelAdapter.setDataBeanList(bean.getData());
                    } else {
                        mDoctorListAdapter.setDataBeanList(bean.getData());
                    }
                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();

                    if (sysModel) {
                        mDoctorListMajorModelAdapter.addDataBeanList(bean.getData());
                    } else {
                        mDoctorListAdapter.addDataBeanList(bean.getData());
                    }



                }
                // A full page of 10 keeps load more on, while 7 items turn it off.
                mCustomRefreshRecyclerView.setLoadMoreEnabled(data.size() < pageSize ? false : true);
            }
        });
    }

    /**
     * 排序点击事件返回
     */
    @Override
    public void OnOrientationListener(int orientation, String field) {
        // A new sort starts again from page 1. Only the field is kept.
        pageNum = 1;
        mField = field;
        getDoctorList();
    }

    /**
     * 科室下 可点击 的 标签的点击结果
     */
    @Override
    public void OnGetDoctorListener(String filterContent) {
        // A new department-tag filter starts again from page 1 and keeps the sort field and
        // keywords.
        pageNum = 1;
        mFilterContent = filterContent;
        getDoctorList();
    }
}
