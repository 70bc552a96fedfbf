/*
 * Shows a paged list of a health profile's memo records (recordType "MEMO"), where the profile id
 * comes from the "recordsId" intent extra. onResume, pull-to-refresh and a confirmed time filter
 * all reset pageNum to 1 and call getCaseList, while load-more increments pageNum first. Each
 * non-empty page also calls getFilterTime, which refills the time options that the filter popup
 * receives. The chosen times are kept in timeList and sent as recordTimeList. Tapping an item
 * opens a detail screen, the upload button opens an add screen or a prompt to create a profile,
 * and compare opens a comparison screen once at least two entries are loaded.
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
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddDiseaseLogActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddRecordsUserActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthCaseDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.HealthRecordsAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.RecordsFilterTimeWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 健康备忘
 */
public class HealthRemarkActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener,
        CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener
{
    /**
     * getCaseList switches between llList and llNoData and hides llLoading when it shows either
     * one.
     */
    private LinearLayout llList;
    private TextView tvFilterTime;
    private LinearLayout llNoData;
    private LinearLayout llLoading;
    private RoundTextView tvUpload;
    private ImageView imgBack;
    private TextView tvCompare;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    /**
     * These three values are read from the intent extras in initView. An empty recordsId makes
     * getCaseList show the no-data view without a request and makes the filter button do nothing.
     */
    private String userName;
    private String userType;
    private String recordsId;

    /**
     * One-based page index. onResume, onRefresh and a filter confirm reset it to 1, and onLoadMore
     * increments it.
     */
    private int pageNum = 1;
    /**
     * Any page shorter than this turns load-more off. With 230 records, pages 1 and 2 return 100
     * each, page 3 returns 30, and paging stops.
     */
    private int pageSize = 100;
    /**
     * Each getFilterTime call clears both lists and then fills only one of them, chosen by the
     * type argument. Both lists are passed to RecordsFilterTimeWindow whenever the filter popup
     * opens.
     */
    private List<HealthFilterTimeBean.DataDTO> memoTimerFilter = new LinkedList<>();
    private List<HealthFilterTimeBean.DataDTO> logTimerFilter = new LinkedList<>();
    /**
     * Holds the last confirmed time selection. It is sent as recordTimeList when non-empty and is
     * handed to each filter entry through setChooseTime.
     */
    private List<String> timeList = new LinkedList<>();

    private HealthRecordsAdapter healthRecordsAdapter;
    /**
     * This list is given to the adapter once through setList. getCaseList clears it and appends
     * into it, then calls notifyDataSetChanged. Item clicks read from
     * healthRecordsAdapter.getList() instead.
     */
    private List<HealthRecordsListBean.DataDTO> list = new LinkedList<>();
    /**
     * Keeps the most recent filter-time response that had at least one entry.
     */
    private HealthFilterTimeBean healthFilterTimeBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_remark;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleBarTitle("健康备忘");
        // The extras are read before anything else because getCaseList, the filter button and both
        // click handlers depend on recordsId, userName and userType.
        recordsId = getIntent().getStringExtra("recordsId");
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");

        llList = findViewById(R.id.ll_list);
        tvFilterTime = findViewById(R.id.tv_filter_time);
        llNoData = findViewById(R.id.ll_no_case);
        llLoading = findViewById(R.id.ll_loading);
        tvUpload = findViewById(R.id.tv_upload);
        imgBack = findViewById(R.id.img_back);
        tvCompare = findViewById(R.id.tv_compare);

        imgBack.setOnClickListener(this);
        tvCompare.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);

        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        llNoData = findViewById(R.id.ll_no_case);
        // The listener receives the tapped position. The record id and recordTime come from the
        // adapter's list at that index, and pageType is sent as the int 2.
        healthRecordsAdapter = new HealthRecordsAdapter(this, new HealthRecordsAdapter.OnListener() {
            @Override
            public void onClick(int v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", healthRecordsAdapter.getList().get(v).getId());
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("time", healthRecordsAdapter.getList().get(v).getRecordTime());
                bundle.putString("recordsId",recordsId);
                bundle.putInt("pageType", 2);
                IntentUtils.getIntents().Intent(HealthRemarkActivity.this, HealthCaseDetailActivity.class, bundle);
            }
        });
        healthRecordsAdapter.setList(list);
        customRefreshRecyclerView.setAdapter(healthRecordsAdapter);
        // This only shows the refresh indicator. The actual load starts in onResume.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);

        Utils.setTextNoViewDrawable(tvFilterTime,
                ContextCompat.getDrawable(HealthRemarkActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down),
                com.velbera.lib_base.R.color.color_CCCCCC);

    }

    /**
     * Re-fetches page 1 every time the screen returns to the foreground, so the list is reloaded
     * after coming back from the add or detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
            // Without a profile id there are no filter times to offer, so the popup is not shown.
            if (StringUtils.isEmpty(recordsId)) return;

            // The popup can't be dragged or dismissed by an outside touch, so the choice ends
            // through its own callback. The 1 argument is passed as it stands.
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(HealthRemarkActivity.this,
                            1, new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String title, List<String> time) {

                            // An empty selection means no filter: the arrow is tinted color_CCCCCC
                            // and the text turns black. Any other selection tints the arrow
                            // color_2855C3, and the text color is not changed in that branch.
                            if (time.size() == 0) {
                                Utils.setTextViewDrawable(tvFilterTime,
                                        ContextCompat.getDrawable(HealthRemarkActivity.this,
                                                com.velbera.lib_base.R.mipmap.icon_more_down),
                                        com.velbera.lib_base.R.color.color_CCCCCC);
                                tvFilterTime.setTextColor(getColor(R.color.black));
                            } else {
                                Utils.setTextViewDrawable(tvFilterTime,
                                        ContextCompat.getDrawable(HealthRemarkActivity.this,
                                                com.velbera.lib_base.R.mipmap.icon_more_down),
                                        com.velbera.lib_base.R.color.color_2855C3);
                            }
                            // The selection replaces the previous one and the list reloads from
                            // the first page.
                            timeList.clear();
                            timeList.addAll(time);
                            pageNum = 1;
                            getCaseList();
                        }
                    }, memoTimerFilter, logTimerFilter))
                    .show();
        } else if (v.getId() == R.id.tv_compare) {
            // Comparison needs at least two loaded entries. With fewer, the tap does nothing.
            if (list.size() >= 2) {
                Bundle bundle = new Bundle();
                bundle.putString("recordsId", recordsId);
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                IntentUtils.getIntents().Intent(this, HealthRemarkCompareActivity.class, bundle);
            }
        }
    }

    /**
     * 获取列表数据
     */
    private void getCaseList() {

        // With no profile id, the no-data view is shown and no request is made.
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }

        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, Object> map = new LinkedHashMap<>();

        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("recordType", "MEMO");

        // The time filter is sent only when something is selected. An empty timeList requests
        // every record time.
        if (timeList.size() > 0) {
            map.put("recordTimeList", timeList);
        }

        // Load-more is re-enabled before each request. This lets a reload from page 1 page again
        // after an earlier short page turned it off.
        customRefreshRecyclerView.setLoadMoreEnabled(true);

        HttpClient.getInstance().getHealthList(map).subscribe(new BaseObserver<HealthRecordsListBean>() {
            @Override
            public void onAccept(HealthRecordsListBean bean, String msg) {
                // A null response shows the no-data view on page 1. A failed load-more steps its
                // page back and keeps the entries already shown.
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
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

                // An empty first page shows the no-data view. An empty later page ends the
                // load-more spinner and stops paging.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    if (pageNum == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        llLoading.setVisibility(View.GONE);
                        llList.setVisibility(View.GONE);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // The filter times are re-fetched on every non-empty page, including load-more
                    // pages.
                    getFilterTime("MEMO");
                    llNoData.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.VISIBLE);
                    customRefreshRecyclerView.showRecyclerView();

                    // Page 1 replaces the contents and scrolls to the top, while later pages
                    // append to what is already shown.
                    if (pageNum == 1) {
                        list.clear();
                        customRefreshRecyclerView.setRecyclerViewTop();
                        customRefreshRecyclerView.finishRefresh();
                        list.addAll(bean.getData());
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        list.addAll(bean.getData());
                    }

                    // The compare label turns black at two or more entries. This code never sets
                    // it back.
                    if (list.size() >= 2) {
                        tvCompare.setTextColor(getColor(R.color.black));
                    }

                    healthRecordsAdapter.notifyDataSetChanged();

                    // A page shorter than pageSize turns load-more off, so paging stops after a
                    // short page.
                    if (bean.getData().size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * 获取筛选时间
     */
    private void getFilterTime(String type) {
        // Filter times are keyed by profile id, so nothing is fetched without one.
        if (StringUtils.isEmpty(recordsId)) return;

        // Both lists are emptied before the request is sent, so a popup opened while it is pending
        // gets empty lists.
        memoTimerFilter.clear();
        logTimerFilter.clear();

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("recordType", type);

        HttpClient.getInstance().getHealthFilterTime(map).subscribe(new BaseObserver<HealthFilterTimeBean>() {
            @Override
            public void onAccept(HealthFilterTimeBean bean, String msg) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                    return;
                }

                // A null or empty data list leaves both option lists empty.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    healthFilterTimeBean = bean;

                    if (type.equals("MEMO")) {
                        memoTimerFilter.addAll(bean.getData());
                        // With memo options present, the first one is marked as chosen.
                        if (memoTimerFilter.size() > 0) memoTimerFilter.get(0).setChoose(true);
                    } else {
                        logTimerFilter.addAll(bean.getData());
                    }

                    // Each returned entry receives the current timeList, so the popup can reflect
                    // the selection already applied.
                    for (int j = 0; j < healthFilterTimeBean.getData().size(); j++) {
                        healthFilterTimeBean.getData().get(j).setChooseTime(timeList);
                    }
                }

            }
        });
    }

    /**
     * check是否填写过建档
     */
    private void checkHealthFile() {
        // The prompt appears only when all three values are empty. If any one of them is set, the
        // add screen opens instead.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(userType) && StringUtils.isEmpty(recordsId)) {
            ConfirmPopupWindow window = new ConfirmPopupWindow(this, "提示", "请先添加个人档案", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    IntentUtils.getIntents().Intent(HealthRemarkActivity.this, AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {
                }
            });

            // This confirm popup can't be dismissed by drag, outside touch or the back key, so the
            // user must pick one of its two buttons.
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(window)
                    .show();

        } else {

            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userType", userType);
            bundle.putString("recordsId", recordsId);
            // Here pageType is sent as the string "2", while the detail screen receives it as an
            // int.
            bundle.putString("pageType", "2");
            IntentUtils.getIntents().Intent(HealthRemarkActivity.this, AddDiseaseLogActivity.class, bundle);
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified at once, so the old entries disappear while
        // the page-1 request is running.
        pageNum = 1;
        list.clear();
        healthRecordsAdapter.notifyDataSetChanged();
        getCaseList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. getCaseList steps it back if the response is
        // null.
        pageNum++;
        getCaseList();
    }
}
