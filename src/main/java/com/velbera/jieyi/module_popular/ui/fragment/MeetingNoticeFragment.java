/*
 * Lists meeting notices page by page, filtered by country, department and year, and opens a
 * details screen for the tapped notice. initViews only finds views and registers this fragment as
 * the click listener on the area, time and department rows. loadData then builds the adapter and
 * list settings before requesting page 1. Each request sends the current filter fields together
 * with pageNum and pageSize. The response handler replaces the list for page 1 and appends for
 * later pages, which matches LiveFragment's paging. Row taps reach onItemClick, and load-more
 * reaches onLoadMore.
 */
package com.velbera.jieyi.module_popular.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.MeetingNoticeBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.activity.ConferencePreviewDetailsActivity;
import com.velbera.jieyi.module_popular.ui.adapter.live.MeetingNoticeAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会议通知页面
 */
public class MeetingNoticeFragment extends BaseFragment implements View.OnClickListener, BaseViewHolder.OnItemClickListener<MeetingNoticeBean.DataBean>, CustomRefreshRecyclerView.OnLoadMoreListener {
    private TextView                 tvLiveArea;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private TextView                 tvTime;
    /**
     * Filter and paging parameters, rebuilt from the fields below on every request.
     */
    private HashMap<String, Object>  map             = new HashMap<>();
    /**
     * A 1-based page number. It is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int                      pageNum         = 1;
    private int                      pageSize        = 10;
    /**
     * The current values of country and department go into every request, along with year, which
     * starts at "0".
     */
    private String                   country;
    private String                   department;
    private List<String>             data1;
    private List<String>             data2;
    private TextView                 tvLiveDepartment;
    private List<String>             listTime        = new ArrayList<>();
    private MeetingNoticeAdapter     meetingNoticeAdapter;
    private boolean                  isFirst         = true;
    private boolean                  finalistType    = false;
    private              String year  = "0";

    @Override
    public int getLayout() {
        return R.layout.layout_meeting_notice;
    }

    @Override
    public void initViews(View view) {
        LinearLayout linLiveArea = (LinearLayout) view.findViewById(R.id.lin_live_area);
        tvLiveArea = (TextView) view.findViewById(R.id.tv_live_area);
        LinearLayout linTime = (LinearLayout) view.findViewById(R.id.lin_live_time);
        tvLiveDepartment = (TextView) view.findViewById(R.id.tv_live_department);
        LinearLayout linDepartment = (LinearLayout) view.findViewById(R.id.lin_live_department);
        mCustomRecyclerView = view.findViewById(R.id.customRecyclerView);
        tvTime = view.findViewById(R.id.tv_time);

        mCustomRecyclerView.showRecyclerView();
        linLiveArea.setOnClickListener(this);
        linTime.setOnClickListener(this);
        linDepartment.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The adapter is created here rather than in initViews, so the list has no adapter until
        // loadData runs. Item taps are routed to onItemClick.
        meetingNoticeAdapter = new MeetingNoticeAdapter(getActivity(), R.layout.item_meeting_notice, null);
        meetingNoticeAdapter.setOnItemClickListener(this);
        // Sets the refresh state off before the first page is requested.
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(true);
        // Adds 10dp vertical dividers. Unlike LiveFragment, this uses the four-argument form
        // without the trailing flag.
        mCustomRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10));
        mCustomRecyclerView.setAdapter(meetingNoticeAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        getGlobalMeetingList();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获得列表
     */
    private void getGlobalMeetingList() {
        // The map is cleared and refilled so each page request carries the filter values as they
        // stand now.
        map.clear();
        map.put("country", country);
        map.put("department", department);
        map.put("year", year);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getGlobalMeetingList(map).subscribe(new BaseObserver<MeetingNoticeBean>() {
            @Override
            public void onAccept(MeetingNoticeBean data, String errorMsg) {
                // On failure, a later page stops the loading footer and steps pageNum back so the
                // same page is retried. A failed first page only shows the toast.
                if (data == null) {
                    ToastUtils.showShort(errorMsg);
                    if (pageNum > 1) {
                        mCustomRecyclerView.finishLoadMore();
                        pageNum--;
                    }
                    return;
                }
                List<MeetingNoticeBean.DataBean> dataBeanList = data.getData();
                if (dataBeanList != null) {
                    // A page with fewer than pageSize items ends paging. For example, if 7 of 10
                    // come back, load-more is disabled. A null list leaves it enabled.
                    if (dataBeanList.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
                // Page 1 replaces the list, passing true, or shows the empty view. Later pages
                // append, passing false, after the footer is stopped.
                if (pageNum == 1) {
                    if (dataBeanList == null || dataBeanList.isEmpty()) {
                        mCustomRecyclerView.showEmptyView();
                    } else {
                        mCustomRecyclerView.showRecyclerView();
                        meetingNoticeAdapter.refreshAdapter(dataBeanList, true);
                    }
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    meetingNoticeAdapter.refreshAdapter(dataBeanList, false);
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, int i, MeetingNoticeBean.DataBean dataBean, Object o) {
        Bundle bundle = new Bundle();
        // The whole tapped notice is passed under "data" as a Serializable extra for the details
        // screen to read.
        bundle.putSerializable("data", dataBean);
        IntentUtils.getIntents().Intent(getActivity(), ConferencePreviewDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder baseViewHolder, int i, MeetingNoticeBean.DataBean dataBean, Object o) {
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and the failure branch undoes this so
        // paging does not skip a page.
        pageNum++;
        getGlobalMeetingList();
    }
}
