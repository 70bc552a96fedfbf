/*
 * Shows the outpatient case records of one health profile, lets the user pick at least two of
 * them, sends the picked ids to the chat SSE client for a batch read, and then waits for a
 * completion event to open the case detail screen. The list's data passes through getCaseList.
 * That method is called on resume, on pull-to-refresh, on load more and after the time filter is
 * confirmed. Its response fills the shared list that the adapter displays, and it also triggers
 * getFilterTime, which fills the lists shown by the filter popup. The intent extras are read and
 * EventBus is registered in initView, and mSseClient is created in initData, before onResume or a
 * click can use them.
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

/**
 * Acts as its own refresh, load-more and click listener, so the pull, scroll and tap callbacks all
 * arrive on the methods below.
 */
public class HealthLogCompareActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener {
    private ImageView imgBack;
    private TextView tvFilterTime;
    private RoundTextView tvUpload;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private LinearLayout llNoData;
    private LinearLayout llLoading;
    private LinearLayout llList;
    private HealthRecordsAdapter healthRecordsAdapter;
    /**
     * One-based page index, shared by getCaseList, onRefresh, onLoadMore and the filter callback;
     * it is reset to 1 whenever the list has to start over.
     */
    private int pageNum = 1;
    private int pageSize = 100;
    /**
     * Filter-time options handed to RecordsFilterTimeWindow; getFilterTime fills the memo list
     * when its type is "MEMO" and the log list for any other type.
     */
    private List<HealthFilterTimeBean.DataDTO> memoTimerFilter = new LinkedList<>();
    private List<HealthFilterTimeBean.DataDTO> logTimerFilter = new LinkedList<>();
    /**
     * Times confirmed in the filter popup; getCaseList sends them as recordTimeList only when the
     * list is non-empty.
     */
    private List<String> timeList = new LinkedList<>();
    private HealthFilterTimeBean healthFilterTimeBean;
    /**
     * Records shown by the adapter; it is handed over in initView and every change is followed by
     * notifyDataSetChanged.
     */
    private List<HealthRecordsListBean.DataDTO> list = new LinkedList<>();
    /**
     * Read from intent extras; an empty recordsId puts the screen in its no-data state and
     * disables filtering.
     */
    private String recordsId, userName, userType;
    private ChatSSEClient mSseClient;
    /**
     * Kept as a field so update can check whether it is still showing and dismiss it.
     */
    private AIRecordsLoadingWindow confirmPopupWindow;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_log_compare;
    }

    @Override
    protected void initView() {
        // Registered before any request starts, so the completion event from a batch read cannot
        // be missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        recordsId = getIntent().getStringExtra("recordsId");
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        llList = findViewById(R.id.ll_list);
        tvFilterTime = findViewById(R.id.tv_filter_time);
        llNoData = findViewById(R.id.ll_no_case);
        llLoading = findViewById(R.id.ll_loading);
        tvUpload = findViewById(R.id.tv_upload);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        healthRecordsAdapter = new HealthRecordsAdapter(this, new HealthRecordsAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                // Tints the compare button faded while fewer than two records are chosen, because
                // checkHealthFile does nothing below two.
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
        // Shows the refresh indicator until the first page answers; getCaseList calls
        // finishRefresh when page 1 arrives.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Must exist before checkHealthFile calls batchReadRecords on it.
        mSseClient = new ChatSSEClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from the first page on every resume.
        pageNum = 1;
        getCaseList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finishActivity();
        } else if (view.getId() == R.id.tv_upload) {
            checkHealthFile();
        } else if (view.getId() == R.id.tv_filter_time) {
            // Without a profile id there are no times to filter by, so the popup is not opened.
            if (StringUtils.isEmpty(recordsId)) return;
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(this, 1, new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String type, List<String> timeList) {
                            // An empty selection resets the arrow tint to grey and the text to
                            // black; a non-empty one tints only the arrow blue and leaves the text
                            // color as it was.
                            if (timeList.size() == 0) {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthLogCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_CCCCCC);
                                tvFilterTime.setTextColor(getColor(R.color.black));
                            } else {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthLogCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                            }
                            // The callback parameter shadows the field, so the outer reference is
                            // needed; clearing and refilling the field keeps the same list object
                            // that getFilterTime passes to each entry.
                            HealthLogCompareActivity.this.timeList.clear();
                            HealthLogCompareActivity.this.timeList.addAll(timeList);
                            // A new filter always restarts paging from the first page.
                            pageNum = 1;
                            getCaseList();
                        }
                    }, logTimerFilter, memoTimerFilter))
                    .show();
        }
    }

    /**
     * 获取健康档案列表数据
     */
    private void getCaseList() {
        // Skips the request entirely and shows the no-data view when there is no profile id.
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
        map.put("recordType", "OUTPATIENT");
        // Omitting the key means no time filter; sending an empty list is avoided.
        if (timeList.size() > 0) map.put("recordTimeList", timeList);
        // Load more is re-enabled before each request and turned off again below when a short page
        // arrives.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(map).subscribe(new BaseObserver<HealthRecordsListBean>() {
            @Override
            public void onAccept(HealthRecordsListBean healthRecordsListBean, String msg) {
                if (healthRecordsListBean == null) {
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.showShort(msg);
                    // A failed later page undoes onLoadMore's increment, so the next load more
                    // asks for the same page again. For example, pageNum 3 fails and goes back to
                    // 2, the next scroll requests 3 again, and the rows already shown stay
                    // visible.
                    if (pageNum > 1) {
                        pageNum--;
                        return;
                    }
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                } else {
                    if (healthRecordsListBean.getData() != null && healthRecordsListBean.getData().size() > 0) {
                        // Each non-empty page refreshes the filter options, so the popup always
                        // reflects the latest outpatient times.
                        getFilterTime("OUTPATIENT");
                        llNoData.setVisibility(View.GONE);
                        llLoading.setVisibility(View.GONE);
                        llList.setVisibility(View.VISIBLE);
                        customRefreshRecyclerView.showRecyclerView();
                        List<HealthRecordsListBean.DataDTO> listBeans = new ArrayList<>();
                        for (HealthRecordsListBean.DataDTO dataBean : healthRecordsListBean.getData()) {
                            // Entries of type 2 are dropped, and every remaining record starts out
                            // chosen.
                            if (dataBean.getType() != 2) {
                                dataBean.setChoose(true);
                                listBeans.add(dataBean);
                            }
                        }
                        // Page 1 replaces the list and scrolls to the top; later pages append.
                        if (pageNum == 1) {
                            list.clear();
                            customRefreshRecyclerView.setRecyclerViewTop();
                            customRefreshRecyclerView.finishRefresh();
                            list.addAll(listBeans);
                        } else {
                            customRefreshRecyclerView.finishLoadMore();
                            list.addAll(listBeans);
                        }
                        // Because every kept record was marked chosen, the chosen count equals the
                        // list size.
                        healthRecordsAdapter.setChooseNum(list.size());
                        healthRecordsAdapter.notifyDataSetChanged();
                        // Counts the raw server items before type-2 entries are filtered out;
                        // fewer than pageSize turns load more off.
                        if (healthRecordsListBean.getData().size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                        }
                    } else {
                        // An empty first page shows the no-data view, while an empty later page
                        // only stops the load-more spinner and leaves pageNum advanced.
                        if (pageNum == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            llList.setVisibility(View.GONE);
                        } else {
                            customRefreshRecyclerView.finishLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取筛选时间
     */
    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)) return;
        // Both lists are cleared before the request, so a popup opened in the meantime sees no
        // options until the response arrives.
        memoTimerFilter.clear();
        logTimerFilter.clear();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("recordType", type);
        HttpClient.getInstance().getHealthFilterTime(map).subscribe(new BaseObserver<HealthFilterTimeBean>() {
            @Override
            public void onAccept(HealthFilterTimeBean healthFilterTimeBean, String msg) {
                if (healthFilterTimeBean == null) {
                    if (!StringUtils.isEmpty(msg))
                        ToastUtils.showShort(msg);
                } else {
                    if (healthFilterTimeBean.getData() != null && healthFilterTimeBean.getData().size() > 0) {
                        HealthLogCompareActivity.this.healthFilterTimeBean = healthFilterTimeBean;
                        if (type.equals("MEMO")) {
                            memoTimerFilter.addAll(healthFilterTimeBean.getData());
                            // The first option is preselected in whichever list was filled.
                            if (memoTimerFilter.size() > 0) memoTimerFilter.get(0).setChoose(true);
                        } else {
                            logTimerFilter.addAll(healthFilterTimeBean.getData());
                            if (logTimerFilter.size() > 0) logTimerFilter.get(0).setChoose(true);
                        }
                        // Gives every entry the current timeList, so the popup can mark the times
                        // already confirmed.
                        for (int i = 0; i < HealthLogCompareActivity.this.healthFilterTimeBean.getData().size(); i++) {
                            HealthLogCompareActivity.this.healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                        }
                    }
                }
            }
        });
    }

    private void checkHealthFile() {
        // Collects the ids of chosen rows as strings; the adapter's toggles change isChoose on the
        // same objects.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                ids.add(list.get(i).getId()+"");
            }
        }
        // With fewer than two chosen ids, nothing is sent and no message is shown.
        if (ids.size() >= 2) {
            showLoading();
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("healthProfileId", recordsId);
            paramsMap.put("recordType", "OUTPATIENT");
            paramsMap.put("dimension", "CASE");
            // The page size is sent here as the string "10", unlike the integer that getCaseList
            // sends.
            paramsMap.put("pageSize", "10");
            paramsMap.put("ids", ids);
            // Gson turns the map into a JSON object, with ids as an array of strings; the body is
            // posted as application/json.
            String jsonString = new Gson().toJson(paramsMap);
            RequestBody paramsBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            // No response is handled here. The loading popup stays open until update receives
            // COMPARE_MESSAGE_END.
            mSseClient.batchReadRecords(paramsBody);
        }
    }

    /**
     * 显示报告生成中弹窗
     */
    private void showLoading() {
        // The popup cannot be closed by dragging, an outside touch or the back key; its onDismiss
        // callback finishes this activity.
        confirmPopupWindow = new AIRecordsLoadingWindow(this, "\u62a5\u544a\u751f\u6210\u4e2d", "\u79bb\u5f00\u9875\u9762\u4ecd\u53ef\u7a0d\u540e\u67e5\u770b\u00b7\u00b7\u00b7", new AIRecordsLoadingWindow.OnClick() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        // Acts only while the loading popup is still showing, so a late or repeated event after
        // the popup is gone opens nothing.
        if (bean.getId() == EventBusCode.COMPARE_MESSAGE_END) {
            if (confirmPopupWindow != null && confirmPopupWindow.isShow()) {
                confirmPopupWindow.dismiss();
                Bundle bundle = new Bundle();
                // The event payload must be the decimal text of an integer, or parseInt throws
                // NumberFormatException.
                bundle.putInt("id", Integer.parseInt(bean.getObject().toString()));
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("recordsId", recordsId);
                // Passes the profile context on, so the detail screen gets the same user and
                // profile as this one.
                IntentUtils.getIntents().Intent(HealthLogCompareActivity.this, HealthCaseDetailActivity.class, bundle);
            }
        }
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        // Clears the rows at once, so a pull shows an empty list until page 1 returns.
        // finishRefresh is called right after the asynchronous request starts, and getCaseList
        // calls it again on arrival.
        list.clear();
        healthRecordsAdapter.notifyDataSetChanged();
        getCaseList();
        customRefreshRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request; getCaseList rolls it back if the server
        // returns null.
        pageNum++;
        getCaseList();
        customRefreshRecyclerView.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded with isRegistered so a second destroy or a failed registration does not throw.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
