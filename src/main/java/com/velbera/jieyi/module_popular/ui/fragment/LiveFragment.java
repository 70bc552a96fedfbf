/*
 * Shows a paged list of meeting playbacks fetched from the server, ten items per page. loadData
 * requests page 1. The refresh view calls onLoadMore, which moves pageNum forward before fetching
 * the next page. The shared response handler uses pageNum to decide whether to replace the list or
 * append to it, and it turns load-more off when a page comes back short.
 */
package com.velbera.jieyi.module_popular.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.MeetingListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.live.LiveMeetingAdapter;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页面
 */
public class LiveFragment extends BaseFragment implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private LiveMeetingAdapter        mLiveMeetingAdapter;

    /**
     * Request parameters, reused and cleared on every call.
     */
    private Map<String, Object> map      = new HashMap<>();
    /**
     * A 1-based page number. It is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int                 pageNum  = 1;
    private int                 pageSize = 10;

    @Override
    public int getLayout() {
        return R.layout.layout_live;
    }

    @Override
    public void initViews(View view) {
        mCustomRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        // Draws 10dp vertical dividers in the page background colour.
        mCustomRefreshRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), true);
        // The adapter starts with no items and is filled by the first page response.
        mLiveMeetingAdapter = new LiveMeetingAdapter(getActivity(), R.layout.item_meeting, null);
        mCustomRefreshRecyclerView.setAdapter(mLiveMeetingAdapter);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        getRecentUpdate();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getRecentUpdate();
    }

    /**
     * 列表
     */
    private void getRecentUpdate() {
        // Clearing first keeps earlier values from leaking into the next request.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getPlaybackList(map).subscribe(new BaseObserver<MeetingListBean>() {
            @Override
            public void onAccept(MeetingListBean data, String errorMsg) {
                // On failure, a later page steps pageNum back so the next load-more asks for the
                // same page again, and the loading footer is stopped. A failed first page only
                // shows the toast.
                if (data == null) {
                    ToastUtils.showShort(errorMsg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<MeetingListBean.DataBean> dataBeans = data.getData();
                if (dataBeans != null) {
                    // A short page marks the end of the data. For example, if page 3 returns 4 of
                    // 10 items, load-more is switched off. A null list leaves load-more on.
                    if (dataBeans.size() < pageSize) {
                        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
                // Page 1 replaces the whole list, passing true, or shows the empty view when
                // nothing came back. Later pages append, passing false.
                if (pageNum == 1) {
                    if (dataBeans == null || dataBeans.isEmpty()) {
                        mCustomRefreshRecyclerView.showEmptyView();
                    } else {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mLiveMeetingAdapter.refreshAdapter(dataBeans, true);
                    }
                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mLiveMeetingAdapter.refreshAdapter(dataBeans, false);
                }
            }
        });
    }

}
