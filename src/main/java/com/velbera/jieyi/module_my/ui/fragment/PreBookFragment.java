/*
 * Shows a paged list of appointment entries filtered by the status passed in as pageType. Every
 * onResume builds a new PreBookAdapter and reloads from page 1, while refresh and load-more call
 * getPreBookList. getPreBookList replaces or appends the adapter's data and sets the load-more
 * switch and empty view from the size of the page.
 */
package com.velbera.jieyi.module_my.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.my.MyPreBookBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.PreBookAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************************
 * <p>
 * 预约机构
 ********************************************************************************/
public class PreBookFragment extends BaseFragment implements CustomRefreshRecyclerView.OnRefreshListener,
        CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private PreBookAdapter preBookAdapter;
    /**
     * Sent as the request's status; read from the arguments in initViews, with 0 as default.
     */
    private int pageType;
    /**
     * Shared request body, cleared before each request so no key from an earlier call is sent.
     */
    Map<String, Object> map = new HashMap<>();
    private int pageNum = 1;
    /**
     * Also the end-of-list test: a page with fewer entries turns load-more off.
     */
    private int pageSize = 10;

    public static PreBookFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        PreBookFragment fragment = new PreBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_follow_fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. It builds a fresh adapter and re-requests from page 1, so
        // returning to the screen reloads the list.
        getList();
    }

    @Override
    public void initViews(View view) {
        mCustomRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        mCustomRecyclerView.setRefreshing(true);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        pageType = getArguments().getInt("pageType", 0);
    }

    @Override
    public void loadData() {

        // Only the item decoration is set here; the adapter and the first request come from
        // onResume.
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10));

    }

    /**
     * Resets pageNum to 1 together with the new adapter, so the first response takes the page-1
     * path and fills the new adapter.
     */
    private void getList() {

        preBookAdapter = new PreBookAdapter(getActivity(), null);
        mCustomRecyclerView.setAdapter(preBookAdapter);

        pageNum = 1;
        getPreBookList();
    }

    public void autoRefresh() {
        if (mCustomRecyclerView != null) {
            mCustomRecyclerView.getRefreshLayout().autoRefresh();
        }
    }


    private void getPreBookList() {
        map.clear();
        map.put("status", pageType);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        // Turned on before every request so a list that reached its end can page again after a
        // refresh or resume.
        mCustomRecyclerView.setLoadMoreEnabled(true);

        HttpClient.getInstance().getDoctorAppointmentList(map)
                .subscribe(new BaseObserver<MyPreBookBean>() {
                    @Override
                    public void onAccept(MyPreBookBean preBookBean, String msg) {
                        // Null means the request failed: a load-more steps pageNum back so the
                        // same page is asked for next time; on page 1 the empty view is shown.
                        if (preBookBean == null) {
                            ToastUtils.showShort(msg);
                            if (pageNum > 1) {
                                pageNum--;
                                mCustomRecyclerView.finishLoadMore();
                            } else {
                                mCustomRecyclerView.showEmptyView();
                            }
                            return;
                        }

                        // The entries sit under data in the response object.
                        List<MyPreBookBean.DataDTO.CollegeApplicationListDTO> collegeApplicationList = preBookBean.getData().getCollegeApplicationList();

                        if (collegeApplicationList != null && collegeApplicationList.size() > 0) {
                            mCustomRecyclerView.showRecyclerView();

                            // Page 1 replaces the adapter's list and scrolls to the top; later
                            // pages end the load-more state and append.
                            if (pageNum == 1) {
                                mCustomRecyclerView.setRecyclerViewTop();
                                preBookAdapter.setDataBeanList(collegeApplicationList);
                            } else {
                                mCustomRecyclerView.finishLoadMore();
                                preBookAdapter.addDataBeanList(collegeApplicationList);
                            }

                            // With pageSize 10, a page of 4 entries is taken as the last and
                            // load-more is turned off; 10 entries leave it on.
                            if (collegeApplicationList.size() < pageSize) {
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }

                        } else {
                            // Empty page: page 1 shows the empty view, while a later page turns
                            // load-more off and pageNum stays at that page.
                            mCustomRecyclerView.finishLoadMore();
                            if (pageNum == 1) {
                                mCustomRecyclerView.showEmptyView();
                            } else {
                                mCustomRecyclerView.setLoadMoreEnabled(false);
                            }
                        }

                    }

                });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getPreBookList();
        // Called right after the request is subscribed, not in onAccept, so the refresh indicator
        // is ended without waiting for the answer.
        mCustomRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the response appends. A failed request rolls it
        // back.
        pageNum++;
        getPreBookList();
    }

}
