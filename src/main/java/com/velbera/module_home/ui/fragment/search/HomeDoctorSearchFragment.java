/*
 * Shows paged doctor search results for a keyword fixed at creation, optionally narrowed by a
 * filter chosen in a DoctorFilterView placed above the list. initViews reads the keyword and finds
 * the views, and loadData, which needs those views, attaches the filter view, picks one of two
 * list adapters from a stored preference and asks for page 1. Reaching the end of the list raises
 * pageNum and fetches the next page, while a new filter resets pageNum to 1 and fetches again.
 * getDoctorList rebuilds the shared request map each time, and its callback replaces the rows on
 * page 1 or appends them on later pages.
 */
package com.velbera.module_home.ui.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.doctor.DoctorFilterView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeDoctorSearchFragment extends BaseFragment implements DoctorFilterView.onListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private FrameLayout mFilterFrameLayout;
    private DoctorListAdapter mDoctorListAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    /**
     * Request parameters, reused across calls and cleared at the start of each request.
     */
    private Map<String, Object> map = new HashMap<>();
    private String mFilterContent;
    /**
     * Page to request next, starting at 1; the callback compares it with 1 to choose between
     * replacing and appending rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String mKeyWords = null;
    /**
     * Chooses which adapter is attached and which one the callback fills; set once in loadData.
     */
    private boolean sysModel = false;

    /**
     * Stores the keyword under "keyWords", the same key initViews reads back.
     */
    public static HomeDoctorSearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("keyWords", content);
        HomeDoctorSearchFragment fragment = new HomeDoctorSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_home_doctor_search_fragment;
    }

    @Override
    public void initViews(View rootView) {
        mKeyWords = getArguments().getString("keyWords");
        mFilterFrameLayout = rootView.findViewById(R.id.filterFrameLayout);
        mCustomRecyclerView = rootView.findViewById(R.id.customRefreshRecyclerView);
    }

    @Override
    public void loadData() {
        DoctorFilterView doctorFilterView = new DoctorFilterView(getActivity());
        doctorFilterView.setListener(this);
        mFilterFrameLayout.addView(doctorFilterView);

        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // Both adapters are built, but only the one chosen by sysModel is attached and receives
        // data.
        mDoctorListAdapter = new DoctorListAdapter(getActivity(), null);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);

        // Defaults to true, so without a stored value the major-model adapter is used.
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);

        if (sysModel) {
            mCustomRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        } else {
            mCustomRecyclerView.setAdapter(mDoctorListAdapter);
        }

        getDoctorList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so getDoctorList sends the new page number and its callback
        // appends.
        pageNum = pageNum + 1;
        getDoctorList();
    }

    @Override
    public void OnOrientationListener(int position, String posName) {

    }

    @Override
    public void OnGetDoctorListener(String content) {
        // Back to page 1 so the callback replaces the current rows instead of appending the
        // filtered results to them.
        pageNum = 1;
        mFilterContent = content;
        getDoctorList();
    }

    private void getDoctorList() {
        // Clearing first drops keys from the previous call, so a filter that is now empty is not
        // sent again.
        map.clear();
        if (!StringUtils.isEmpty(mFilterContent))
            map.put("filter", mFilterContent);
        if (!StringUtils.isEmpty(mKeyWords))
            map.put("keywords", mKeyWords);
        map.put("type", 2);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Turned on for every request so a filter change can page again after an earlier short
        // page turned it off.
        mCustomRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHomeSearchDoctor(map).subscribe(new BaseObserver<DoctorListBean>() {
            @Override
            public void onAccept(DoctorListBean t, String msg) {
                // A null body shows the message passed with it and changes nothing else.
                if (t == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (!t.getData().isEmpty()) {
                    mCustomRecyclerView.showRecyclerView();

                    if (pageNum == 1) {
                        // On page 1 the list scrolls back to the top and its rows are replaced;
                        // later pages end the load-more spinner and append.
                        mCustomRecyclerView.setRecyclerViewTop();
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.setDataBeanList(t.getData());
                        } else {
                            mDoctorListAdapter.setDataBeanList(t.getData());
                        }
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        if (sysModel) {
                            mDoctorListMajorModelAdapter.addDataBeanList(t.getData());
                        } else {
                            mDoctorListAdapter.addDataBeanList(t.getData());
                        }
                    }
                    // A page shorter than pageSize is the last one. For example, 23 results come
                    // in pages of 10, 10 and 3, and the third page stops further loading.
                    if (t.getData().size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // An empty first page shows the empty view. An empty later page keeps the list,
                    // ends and disables load-more, and shows a toast.
                    if (pageNum == 1) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.finishLoadMore();
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                        ToastUtils.showShort(R.string.home_no_more);
                    }
                }
            }
        });
    }

}
