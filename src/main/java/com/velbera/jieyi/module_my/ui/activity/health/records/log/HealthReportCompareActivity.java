/*
 * Lists a health profile's physical-exam reports with each kept entry preselected, lets the user
 * narrow them by report time, and sends two or more chosen report ids to a streaming client to
 * build a comparison report. The profile id, user name and user type come from the launching
 * intent. onResume, pull-to-refresh, load-more and the time filter all set or step pageNum and
 * call getCaseList, which fills the adapter and, on each non-empty page, refetches the time
 * options that the filter popup shows. Pressing upload opens a blocking loading popup and starts
 * batchReadRecords; a main-thread EventBus message with the compare-end code closes that popup and
 * opens the report detail for the id it carries.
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
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthReportDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.TestReportAdapter;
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
 * 描述： 展示对比报告
 */
public class HealthReportCompareActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    private ImageView imgBack;   //返回键
    private CustomRefreshRecyclerView customRefreshRecyclerView;  //病历列表
    private TestReportAdapter testReportAdapter;  //检测报告适配器
    /**
     * Health profile id from the intent; when empty, getCaseList shows the no-data view,
     * getFilterTime does nothing and the time filter popup is not opened.
     */
    private String recordsId;
    private String userName;  //用户名称
    private String userType;  //用户类型

    private TextView tvFilterTime;  //筛选时间
    private RoundTextView tvUpload;  //对比上传
    /**
     * Last response that returned a non-empty page.
     */
    private HealthRecordsListBean healthDetailBean;
    /**
     * One-based page to request next; reset to 1 by resume, refresh and filter changes, and raised
     * by load-more.
     */
    private int pageNum = 1;
    /**
     * Also the end-of-data threshold: a page with fewer than 100 entries disables load-more.
     */
    private int pageSize = 100;
    /**
     * Last filter-time response that had data.
     */
    private HealthFilterTimeBean healthFilterTimeBean;
    /**
     * The same list instance is handed to RecordsFilterTimeWindow, so getFilterTime clears and
     * refills it in place rather than replacing it.
     */
    private List<HealthFilterTimeBean.DataDTO> reportTime = new LinkedList<>();
    /**
     * Times picked in the filter popup; sent as recordTimeList only while non-empty.
     */
    private List<String> timeList = new LinkedList<>();
    private LinearLayout llNoData;  //无数据提示
    private LinearLayout llLoading;  //缓冲数据显示
    private LinearLayout llList;  //展示列表
    /**
     * Created in initData and used by checkHealthFile to start the comparison.
     */
    private ChatSSEClient mSseClient;


    /**
     * Loading popup for the comparison; update only navigates while this popup is still showing.
     */
    private AIRecordsLoadingWindow confirmPopupWindow;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_report_compare;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("体检报告");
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
        llNoData = findViewById(R.id.ll_no_case);
        // The upload button stays faded while fewer than two reports are chosen and takes the full
        // colour at two or more, the same minimum that checkHealthFile requires before it sends
        // anything.
        testReportAdapter = new TestReportAdapter(this, new TestReportAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                if (testReportAdapter.getChooseNum() < 2) {
                    tvUpload.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3_50));
                } else {
                    tvUpload.getDelegate().setBackgroundColor(getColor(R.color.color_2855C3));
                }
            }
        });
        testReportAdapter.setPageType(2);
        customRefreshRecyclerView.setAdapter(testReportAdapter);
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);

        Utils.setTextNoViewDrawable(tvFilterTime, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down),
                com.velbera.lib_base.R.color.color_CCCCCC);
    }

    @Override
    protected void initData() {
        mSseClient = new ChatSSEClient();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen resumes, including after returning from
        // the report detail.
        pageNum = 1;
        getCaseList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.tv_filter_time) {
            // Without a profile id there is nothing to filter, so the popup is not opened.
            if (StringUtils.isEmpty(recordsId)) {
                return;
            }
            // The popup cannot be dragged or closed by an outside touch; OnConfirm receives the
            // picked times, and reportTime supplies the options.
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(HealthReportCompareActivity.this, new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String position, List<String> stringList) {
                            // An empty selection draws the arrow grey and the text black; a
                            // non-empty one draws the arrow blue. Either way the selection
                            // replaces timeList and the list reloads from page 1.
                            if (stringList.size() == 0) {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthReportCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down),
                                        com.velbera.lib_base.R.color.color_CCCCCC);
                                tvFilterTime.setTextColor(getColor(R.color.black));
                            } else {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthReportCompareActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down),
                                        com.velbera.lib_base.R.color.color_2855C3);
                            }
                            timeList.clear();
                            timeList.addAll(stringList);
                            pageNum = 1;
                            getCaseList();
                        }
                    }, reportTime))
                    .show();
        } else if (v.getId() == R.id.tv_upload) {
            checkHealthFile();
        }
    }


    /**
     * Gathers the ids of every chosen entry in the adapter's current list as strings; with fewer
     * than two ids the method returns without a popup or message.
     */
    private void checkHealthFile() {
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < testReportAdapter.getList().size(); i++) {
            if (testReportAdapter.getList().get(i).isChoose()) {
                idList.add(testReportAdapter.getList().get(i).getId() + "");
            }
        }


        // Example body for two picks: healthProfileId, dimension PHYSICAL, pageSize as the string
        // "10", and ids as a JSON array such as ["3","7"]. A HashMap is used, so key order in the
        // JSON is not fixed.
        if (idList.size() >= 2) {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("healthProfileId", recordsId);
            map.put("dimension", "PHYSICAL");
            map.put("pageSize", "10");
            map.put("ids", idList);
            Gson gson = new Gson();
            String json = gson.toJson(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
            mSseClient.batchReadRecords(requestBody);
        }
    }


    /**
     * The popup ignores outside touches and the back key, so the user leaves it through its own
     * controls; its onDismiss callback finishes this activity.
     */
    private void showLoading() {
        confirmPopupWindow = new AIRecordsLoadingWindow(this, "报告生成中","离开页面仍可稍后查看···", new AIRecordsLoadingWindow.OnClick() {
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


    /**
     * Delivered on the main thread; any other event id is ignored, as is a compare-end message
     * that arrives when the loading popup is not showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {

        if (eventMessageBean.getId() == EventBusCode.COMPARE_MESSAGE_END) {
            if (confirmPopupWindow != null && confirmPopupWindow.isShow()) {
                confirmPopupWindow.dismiss();
                Bundle bundle = new Bundle();
                // The message object must render as a decimal integer, for example "42" gives
                // detail id 42; the profile and user values are forwarded so the detail screen has
                // the same context.
                bundle.putInt("id", Integer.parseInt(eventMessageBean.getObject().toString()));
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("recordsId", recordsId);
                IntentUtils.getIntents().Intent(this, HealthReportDetailActivity.class, bundle);
            }
        }
    }


    /**
     * Builds the query in insertion order with a LinkedHashMap and adds recordTimeList only when
     * the filter has picks. Load-more is re-enabled on every request and turned off again only
     * when a short page arrives.
     */
    private void getCaseList() {
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "PHYSICAL");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (timeList.size() > 0) {
            map.put("recordTimeList", timeList);
        }
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance()
                .getHealthList(map)
                .subscribe(new BaseObserver<HealthRecordsListBean>() {
                    @Override
                    public void onAccept(HealthRecordsListBean healthRecordsListBean, String message) {
                        // A null result shows the no-data view on page 1, with the server message
                        // as a toast if there is one. A failed load-more steps its page back.
                        if (healthRecordsListBean == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            // On a later page the decrement undoes onLoadMore's increment, so the
                            // next load-more asks for the same page again and the list on screen
                            // is left as it was.
                            if (pageNum > 1) {
                                pageNum--;
                                return;
                            }
                            llNoData.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            llList.setVisibility(View.GONE);
                            return;
                        }
                        // The time options are refetched on every non-empty page, not only the
                        // first.
                        if (healthRecordsListBean.getData() != null && healthRecordsListBean.getData().size() > 0) {
                            healthDetailBean = healthRecordsListBean;
                            getFilterTime("PHYSICAL");
                            llNoData.setVisibility(View.GONE);
                            llLoading.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            customRefreshRecyclerView.showRecyclerView();

                            List<HealthRecordsListBean.DataDTO> data = new ArrayList<>();
                            for (HealthRecordsListBean.DataDTO mTestBean : healthRecordsListBean.getData()) {
                                // Only entries whose type is not 2 are listed, and each one starts
                                // out selected. The chosen count is reset to the number kept on the
                                // first page and raised by it on later pages, so the upload
                                // button's tint matches the preselection.
                                if (mTestBean.getType() != 2) {
                                    mTestBean.setChoose(true);
                                    data.add(mTestBean);
                                }
                            }
                            // Worked example: a first page of 5 entries with 2 of type 2 keeps 3,
                            // so the chosen count becomes 3; a second page keeping 4 more raises
                            // it to 7.
                            testReportAdapter.setChooseNum(pageNum == 1 ? data.size() : testReportAdapter.getChooseNum() + data.size());
                            if (pageNum == 1) {
                                customRefreshRecyclerView.setRecyclerViewTop();
                                customRefreshRecyclerView.finishRefresh();
                                testReportAdapter.setList(data);
                            } else {
                                customRefreshRecyclerView.finishLoadMore();
                                // Later pages copy the current list, append the new entries and
                                // pass the combined list to setList.
                                List<HealthRecordsListBean.DataDTO> all = new ArrayList<>(testReportAdapter.getList());
                                all.addAll(data);
                                testReportAdapter.setList(all);
                            }
                            //如果小于一页，代表已经数据加载完成
                            if (healthRecordsListBean.getData().size() < pageSize) {
                                customRefreshRecyclerView.setLoadMoreEnabled(false);
                            }
                        } else {
                            // An empty later page changes neither the views nor the list, and
                            // pageNum stays at the page that came back empty.
                            if (pageNum == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                llLoading.setVisibility(View.GONE);
                                llList.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Clears reportTime before the request, so a filter popup opened while it is in flight sees no
     * options. The same value is sent as both dimension and recordType.
     */
    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)) {
            return;
        }
        reportTime.clear();
        Map<String, Object> mapList = new LinkedHashMap<>();
        mapList.put("healthProfileId", recordsId);
        mapList.put("dimension", type);
        mapList.put("recordType", type);
        HttpClient.getInstance()
                .getHealthFilterTime(mapList)
                .subscribe(new BaseObserver<HealthFilterTimeBean>() {
                    @Override
                    public void onAccept(HealthFilterTimeBean healthFilterTimeBean, String message) {
                        // A null result leaves reportTime empty and only shows the server message,
                        // if any.
                        if (healthFilterTimeBean == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        if (healthFilterTimeBean.getData() != null && healthFilterTimeBean.getData().size() > 0) {
                            // The parameter shadows the field, hence the qualified name for the
                            // assignment and the loop below.
                            HealthReportCompareActivity.this.healthFilterTimeBean = healthFilterTimeBean;
                            reportTime.addAll(healthFilterTimeBean.getData());
                            if (reportTime.size() > 0) {
                                // The first option is marked chosen, and each option then receives
                                // the current timeList, so the popup can reflect the picks already
                                // applied.
                                reportTime.get(0).setChoose(true);
                            }
                            for (int i = 0; i < HealthReportCompareActivity.this.healthFilterTimeBean.getData().size(); i++) {
                                HealthReportCompareActivity.this.healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                            }
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so that no more events are delivered after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // finishRefresh runs as soon as the request starts, so the indicator stops before the
        // response arrives; a successful first page calls it again.
        pageNum = 1;
        getCaseList();
        customRefreshRecyclerView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; getCaseList steps it back if the response is
        // null.
        pageNum++;
        getCaseList();
        customRefreshRecyclerView.finishLoadMore();
    }
}
