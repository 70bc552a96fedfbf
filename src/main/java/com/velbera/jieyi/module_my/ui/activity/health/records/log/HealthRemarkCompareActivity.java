/*
 * Shows a paged list of memo case records for one health profile, preselects every record whose
 * type is not 2, and lets the user narrow the list by record dates through a popup. onResume,
 * onRefresh, onLoadMore and the filter popup each set pageNum and then call getCaseList, which
 * fills the list shared with the adapter. Each non-empty page also calls getFilterTime for MEMO
 * and OUTPATIENT, which refills the two option lists the filter popup is built from. When at least
 * two records are chosen, their ids are posted as JSON through the SSE client and a loading popup
 * is shown. A COMPARE_MESSAGE_END event then opens the detail screen with the returned id.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.log;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthCaseDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.HealthRecordsAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ai.AIRecordsLoadingWindow;
import com.velbera.lib_base.popupwindow.ai.RecordsFilterTimeWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthRemarkCompareActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener {
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private HealthRecordsAdapter healthRecordsAdapter;
    private LinearLayout llNoData, llLoading;
    private LinearLayout llList;
    /**
     * One-based page sent to the server; onLoadMore raises it and getCaseList steps it back when a
     * later page comes back null or empty, so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Records per request, also the threshold below which getCaseList turns load-more off.
     */
    private int pageSize = 100;
    //筛选时间数据
    private HealthFilterTimeBean healthFilterTimeBean;
    /**
     * Date options for MEMO records, handed to the filter popup; getFilterTime marks the first
     * entry chosen.
     */
    private List<HealthFilterTimeBean.DataDTO> memoTimerFilter = new LinkedList<>();
    /**
     * Date options filled from any non-MEMO filter response, here OUTPATIENT.
     */
    private List<HealthFilterTimeBean.DataDTO> logTimerFilter = new LinkedList<>();
    /**
     * Dates chosen in the filter popup; sent as recordTimeList only when non-empty.
     */
    private List<String> timeList = new LinkedList<>();
    /**
     * Shared with the adapter through setList, so clearing or adding here and then calling
     * notifyDataSetChanged updates the rows; it holds only records whose type is not 2.
     */
    private List<HealthRecordsListBean.DataDTO> list = new LinkedList<>();
    private ImageView imgBack;
    private TextView tvFilterTime;
    private RoundTextView tvUpload;
    /**
     * Profile id from the intent; when empty the screen shows the no-data view and the filter
     * button does nothing.
     */
    private String recordsId;
    /**
     * Sends the compare request in checkHealthFile; created in initData, so checkHealthFile relies
     * on initData having run.
     */
    private ChatSSEClient mSseClient;
    private String userType, userName;
    /**
     * Loading popup from showLoading; update navigates only while it is showing.
     */
    private AIRecordsLoadingWindow confirmPopupWindow;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_remark_compare;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("健康备忘");
        // Needed for the @Subscribe update method to receive events; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        recordsId = getIntent().getStringExtra("recordsId");
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        llList = (LinearLayout) findViewById(R.id.ll_list);
        tvFilterTime = (TextView) findViewById(R.id.tv_filter_time);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_case);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvUpload = (RoundTextView) findViewById(R.id.tv_upload);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        customRefreshRecyclerView = (CustomRefreshRecyclerView) findViewById(R.id.customRefreshRecyclerView);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_case);
        // After each tap in the list, the upload button gets the faded color when fewer than two
        // records are chosen and the full color at two or more, matching the two-record minimum in
        // checkHealthFile.
        healthRecordsAdapter = new HealthRecordsAdapter(this, new HealthRecordsAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                if (healthRecordsAdapter.getChooseNum() < 2) {
                    tvUpload.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3_50));
                } else {
                    tvUpload.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                }
            }
        });
        healthRecordsAdapter.setPageType(2);
        healthRecordsAdapter.setList(list);
        customRefreshRecyclerView.setAdapter(healthRecordsAdapter);
        // Starts the refresh indicator; getCaseList ends it with finishRefresh only when a first
        // page comes back with data.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        Utils.setTextNoViewDrawable(tvFilterTime, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_CCCCCC);
    }

    @Override
    protected void initData() {
        // Must exist before the upload button is tapped, since checkHealthFile calls it without a
        // null check.
        mSseClient = new ChatSSEClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page one every time the screen returns to the foreground,
        // using the current time filter.
        pageNum = 1;
        getCaseList();
    }

        @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.tv_upload) {
            checkHealthFile();
        } else if (v.getId() == R.id.tv_filter_time) {
            // The filter options are fetched per profile, so without an id there is nothing to
            // filter.
            if (StringUtils.isEmpty(recordsId)) {
                return;
            }
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(this, 1, new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String type, List<String> dateList) {
                            // An empty selection means the filter was cleared: the arrow is tinted
                            // color_CCCCCC and the text black; otherwise the arrow is tinted
                            // color_2855C3.
                            if (dateList.size() == 0) {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthRemarkCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_CCCCCC);
                                tvFilterTime.setTextColor(getColor(R.color.black));
                            } else {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthRemarkCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                            }
                            // The chosen dates replace any earlier filter and are reloaded from
                            // page one.
                            timeList.clear();
                            timeList.addAll(dateList);
                            pageNum = 1;
                            getCaseList();
                        }
                    }, memoTimerFilter, logTimerFilter))
                    .show();
        }
    }

    private void getCaseList() {
        // Without a profile id no request is made and the no-data view is shown at once.
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("recordType", "MEMO");
        if (timeList.size() > 0) {
            map.put("recordTimeList", timeList);
        }
        // Re-enabled before every request so that a short page seen earlier does not keep
        // load-more off after a refresh or a filter change.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(map).subscribe(new BaseObserver<HealthRecordsListBean>() {
            @Override
            public void onAccept(HealthRecordsListBean healthRecordsListBean, String s) {
                if (healthRecordsListBean == null) {
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtils.showShort(s);
                    }
                    // A null response on a later page steps pageNum back and ends the load-more,
                    // keeping the rows already shown; on page one the no-data view replaces the
                    // list.
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                        return;
                    }
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                    return;
                }
                if (healthRecordsListBean.getData() != null && healthRecordsListBean.getData().size() > 0) {
                    // Each non-empty page fetches the filter dates again, so the popup options
                    // follow the latest load.
                    getFilterTime("MEMO");
                    getFilterTime("OUTPATIENT");
                    llNoData.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.VISIBLE);
                    customRefreshRecyclerView.showRecyclerView();
                    List<HealthRecordsListBean.DataDTO> dataList = new ArrayList<>();
                    for (HealthRecordsListBean.DataDTO dataDTO : healthRecordsListBean.getData()) {
                        // Type 2 records are dropped and the rest are marked chosen; for example,
                        // a full page of 100 with 3 of type 2 keeps 97, sets the chosen count to
                        // 97 on page one, and leaves load-more on because the raw size equals
                        // pageSize.
                        if (dataDTO.getType() != 2) {
                            dataDTO.setChoose(true);
                            dataList.add(dataDTO);
                        }
                    }
                    // The chosen count starts from the number kept on a first page, and later
                    // pages add their kept records to the running total.
                    healthRecordsAdapter.setChooseNum(pageNum == 1 ? dataList.size() : healthRecordsAdapter.getChooseNum() + dataList.size());
                    if (pageNum == 1) {
                        list.clear();
                        customRefreshRecyclerView.setRecyclerViewTop();
                        customRefreshRecyclerView.finishRefresh();
                        list.addAll(dataList);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        list.addAll(dataList);
                    }
                    healthRecordsAdapter.notifyDataSetChanged();
                    // Load-more is switched off when a response holds fewer than pageSize raw
                    // records, type 2 included.
                    if (healthRecordsListBean.getData().size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // An empty first page shows the no-data view; an empty later page steps
                    // pageNum back and turns load-more off.
                    if (pageNum == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        llLoading.setVisibility(View.GONE);
                        llList.setVisibility(View.GONE);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        pageNum--;
                    }
                }
            }
        });
    }

    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)) {
            return;
        }
        // Both option lists are emptied at call time, before this request is sent; a MEMO response
        // then fills memoTimerFilter and any other type fills logTimerFilter.
        memoTimerFilter.clear();
        logTimerFilter.clear();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("recordType", type);
        HttpClient.getInstance().getHealthFilterTime(map).subscribe(new BaseObserver<HealthFilterTimeBean>() {
            @Override
            public void onAccept(HealthFilterTimeBean bean, String s) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(s)) {
                        ToastUtils.showShort(s);
                    }
                    return;
                }
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // Keeps the latest non-empty response, and each of its entries is given the
                    // current timeList so the popup can show which dates are already chosen.
                    healthFilterTimeBean = bean;
                    if (type.equals("MEMO")) {
                        memoTimerFilter.addAll(bean.getData());
                        if (memoTimerFilter.size() > 0) {
                            memoTimerFilter.get(0).setChoose(true);
                        }
                    } else {
                        logTimerFilter.addAll(bean.getData());
                    }
                    for (int i = 0; i < healthFilterTimeBean.getData().size(); i++) {
                        healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                    }
                }
            }
        });
    }

    //勾选上传备忘
    private void checkHealthFile() {
        // Collects the ids of the chosen rows as strings, in list order.
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                idList.add(list.get(i).getId() + "");
            }
        }
        // With fewer than two chosen records the tap does nothing, with no message.
        if (idList.size() >= 2) {
            showLoading();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("healthProfileId", recordsId);
            paramMap.put("dimension", "CASE");
            paramMap.put("recordType", "MEMO");
            // The page size goes into the JSON body as the string "10".
            paramMap.put("pageSize", "10");
            paramMap.put("ids", idList);
            // Gson serialises the map, including the id list as a JSON array, into the request
            // body.
            String gsonStr = new Gson().toJson(paramMap);
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json"), gsonStr);
            // Completion is not returned here; it arrives later as an EventBus message handled by
            // update.
            mSseClient.batchReadRecords(requestBody);
        }
    }

    //处理，AI对话生成中
    private void showLoading() {
        // Closing the popup finishes this screen, and the builder below blocks closing it by back
        // press or outside touch.
        confirmPopupWindow = new AIRecordsLoadingWindow(HealthRemarkCompareActivity.this, "报告生成中",
                "离开页面仍可稍后查看···", new AIRecordsLoadingWindow.OnClick() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow)
                .show();
    }


    //监听报告生成完成，跳转详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        // Only the end-of-compare code is acted on, and only while the loading popup is showing,
        // so an event that arrives when no compare was started here is ignored.
        if (bean.getId() == EventBusCode.COMPARE_MESSAGE_END) {
            if (confirmPopupWindow != null && confirmPopupWindow.isShow()) {
                confirmPopupWindow.dismiss();
                Bundle bundle = new Bundle();
                // The event object is turned into an int through toString, so a non-numeric value
                // throws NumberFormatException.
                bundle.putInt("id", Integer.parseInt(bean.getObject().toString()));
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("recordsId", recordsId);
                IntentUtils.getIntents().Intent(this, HealthCaseDetailActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of events to update after the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; getCaseList steps it back if that page turns out
        // null or empty.
        pageNum++;
        getCaseList();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Rows are cleared and the adapter notified at once, so old records vanish before the new
        // first page arrives.
        list.clear();
        healthRecordsAdapter.notifyDataSetChanged();
        getCaseList();
    }
}
