/*
 * Shows a paged list of outpatient case records for the health profile whose id arrives in the
 * intent. It also offers a time filter, a compare screen and an entry point for adding a record.
 * `getCaseList` is the single loader: `onResume`, pull-to-refresh and filter confirmation reset
 * `pageNum` to 1 and call it, and `onLoadMore` advances `pageNum` first. Each non-empty page also
 * refetches the time-filter options through `getFilterTime`, and those options are what the filter
 * popup shows. The record list, selected times and filter option lists are fields shared between
 * the click handlers and the network callbacks.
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
 * 就诊日志
 */
public class HealthLogActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, View.OnClickListener {

    private LinearLayout llList, llNoData, llLoading;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private HealthRecordsAdapter healthRecordsAdapter;
    /**
     * One-based page index sent to the server. `onLoadMore` increments it before requesting, and
     * `getCaseList` decrements it again when a later page comes back null.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size and compared with each batch's size to decide whether more pages
     * exist.
     */
    private int pageSize = 100;
    private RoundTextView tvUpload;
    /**
     * Read from the intent extras in `initView`. An empty `recordsId` stops list loading, the
     * filter popup and the filter-time request, and all three values being empty makes the upload
     * button ask for a profile first.
     */
    private String recordsId, userName, userType;
    private TextView tvFilterTime, tvCompare;
    private HealthFilterTimeBean healthFilterTimeBean;
    /**
     * Filter options for the popup, filled by `getFilterTime` by record type and passed to
     * `RecordsFilterTimeWindow` with `logTimerFilter`.
     */
    private List<HealthFilterTimeBean.DataDTO> memoTimerFilter = new LinkedList<>();
    private List<HealthFilterTimeBean.DataDTO> logTimerFilter = new LinkedList<>();
    /**
     * Times chosen in the filter popup. They are sent as `recordTimeList` only when non-empty, and
     * are handed to every fetched filter option through `setChooseTime`.
     */
    private List<String> timeList = new LinkedList<>();
    /**
     * Records loaded so far across all pages. Page 1 replaces its contents and later pages append
     * to it; its size also gates the compare button.
     */
    private List<HealthRecordsListBean.DataDTO> list = new LinkedList<>();
    private ImageView imgBack;
    @Override
    protected int intiLayout() {
        return R.layout.activity_health_log;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getStringExtra("recordsId");
        userName = getIntent().getStringExtra("userName");
        userType = getIntent().getStringExtra("userType");
        llList = (LinearLayout) findViewById(R.id.ll_list);
        tvFilterTime = (TextView) findViewById(R.id.tv_filter_time);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_case);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvUpload = (RoundTextView) findViewById(R.id.tv_upload);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvCompare = (TextView) findViewById(R.id.tv_compare);
        imgBack.setOnClickListener(this);
        tvCompare.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        customRefreshRecyclerView = (CustomRefreshRecyclerView) findViewById(R.id.customRefreshRecyclerView);
        // A row click opens the detail screen with that row's id and record time plus the profile
        // extras, using an int `pageType` of 1.
        healthRecordsAdapter = new HealthRecordsAdapter(this, new HealthRecordsAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", healthRecordsAdapter.getList().get(position).getId());
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("time", healthRecordsAdapter.getList().get(position).getRecordTime());
                bundle.putString("recordsId",recordsId);
                bundle.putInt("pageType", 1);
                IntentUtils.getIntents().Intent(HealthLogActivity.this, HealthCaseDetailActivity.class, bundle);
            }
        });
        healthRecordsAdapter.setList(list);
        customRefreshRecyclerView.setAdapter(healthRecordsAdapter);
        // Starts the refresh state; the page-1 branches of the `getCaseList` callback end it with
        // `finishRefresh`.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        // The filter label starts with a grey down arrow; confirming a filter switches the arrow's
        // tint to show whether any time is selected.
        Utils.setTextNoViewDrawable(tvFilterTime, ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_CCCCCC);


    }

    @Override
    protected void initData() {

    }

    /**
     * The list is requested on first show and again on every return to this screen, starting
     * again from page 1.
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
            // Without a profile id there are no filter times to pick, so the click is ignored.
            if (StringUtils.isEmpty(recordsId)) return;
            // The popup cannot be dragged or closed by an outside touch, so it closes through its
            // own buttons. It receives mode 1 and the option lists filled by `getFilterTime`.
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(this, 1, new RecordsFilterTimeWindow.OnClick() {
                        @Override
                        public void OnConfirm(String pageType, List<String> timeList) {
                            // An empty selection restores the grey arrow and black text; a
                            // non-empty one tints the arrow with `color_2855C3` to mark an active
                            // filter.
                            if (timeList.size() == 0) {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthLogActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_CCCCCC);
                                tvFilterTime.setTextColor(getColor(R.color.black));
                            } else {
                                Utils.setTextViewDrawable(tvFilterTime, ContextCompat.getDrawable(HealthLogActivity.this, com.velbera.lib_base.R.mipmap.icon_more_down), com.velbera.lib_base.R.color.color_2855C3);
                            }
                            // The callback parameter `timeList` shadows the field, so the field is
                            // reached through `HealthLogActivity.this`. It is cleared and refilled
                            // rather than replaced, then the list is reloaded from page 1 with the
                            // new times.
                            HealthLogActivity.this.timeList.clear();
                            HealthLogActivity.this.timeList.addAll(timeList);
                            pageNum = 1;
                            getCaseList();
                        }
                    }, logTimerFilter, memoTimerFilter))
                    .show();
        } else if (v.getId() == R.id.tv_compare) {
            // Fewer than two loaded records makes the compare click do nothing.
            if (list.size() < 2) return;
            Bundle bundle = new Bundle();
            bundle.putString("recordsId", recordsId);
            bundle.putString("userName", userName);
            bundle.putString("userType", userType);
            IntentUtils.getIntents().Intent(this, HealthLogCompareActivity.class, bundle);
        }
    }

    private void getCaseList() {
        // With no profile id, the empty state is shown and no request is made.
        if (StringUtils.isEmpty(recordsId)) {
            llNoData.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            llList.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new LinkedHashMap();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("recordType", "OUTPATIENT");
        // Leaving out the key when nothing is selected requests records of every time.
        if (timeList.size() > 0) {
            map.put("recordTimeList", timeList);
        }
        // Load-more is switched back on before every request, so a short page that turned it off
        // does not block paging after a refresh or filter change.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(map).subscribe(new BaseObserver<HealthRecordsListBean>() {
            @Override
            public void onAccept(HealthRecordsListBean bean, String message) {
                // A null bean is treated as a failed request, and the server message is toasted if
                // present.
                if (bean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    // A failed later page rolls the index back so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves `pageNum` at 2, and the
                    // next load-more requests 3. The records already shown stay on screen.
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                        return;
                    }
                    llNoData.setVisibility(View.VISIBLE);
                    llLoading.setVisibility(View.GONE);
                    llList.setVisibility(View.GONE);
                    if (pageNum == 1) customRefreshRecyclerView.finishRefresh();
                    else customRefreshRecyclerView.finishLoadMore();
                } else {
                    // An empty page 1 shows the empty state, while an empty later page only ends
                    // the load-more spinner and keeps the current rows.
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        if (pageNum == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            llLoading.setVisibility(View.GONE);
                            llList.setVisibility(View.GONE);
                        }
                        if (pageNum == 1) customRefreshRecyclerView.finishRefresh();
                        else customRefreshRecyclerView.finishLoadMore();
                    } else {
                        // Filter options are refetched with type OUTPATIENT after every non-empty
                        // page.
                        getFilterTime("OUTPATIENT");
                        llNoData.setVisibility(View.GONE);
                        llLoading.setVisibility(View.GONE);
                        llList.setVisibility(View.VISIBLE);
                        customRefreshRecyclerView.showRecyclerView();
                        // Page 1 replaces the list and scrolls to the top; later pages append
                        // after the existing rows.
                        if (pageNum == 1) {
                            list.clear();
                            customRefreshRecyclerView.setRecyclerViewTop();
                            customRefreshRecyclerView.finishRefresh();
                            list.addAll(bean.getData());
                        } else {
                            customRefreshRecyclerView.finishLoadMore();
                            list.addAll(bean.getData());
                        }
                        // comparing needs at least two records
                        if (list.size()>=2){
                            // Once two records are loaded, the compare label turns black; this
                            // line does not change the colour back.
                            tvCompare.setTextColor(getColor(R.color.black));
                        }
                        healthRecordsAdapter.notifyDataSetChanged();
                        // A page with fewer than pageSize items turns load-more off, so no further
                        // page is requested, while a full page keeps it on.
                        if (bean.getData().size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                        }

                    }
                }
            }
        });
    }

    private void getFilterTime(String type) {
        // Both option lists are cleared before the request, so a popup opened while it is pending
        // sees no options.
        if (StringUtils.isEmpty(recordsId)) return;
        memoTimerFilter.clear();
        logTimerFilter.clear();
        Map<String, Object> map = new LinkedHashMap();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("recordType", type);
        HttpClient.getInstance().getHealthFilterTime(map).subscribe(new BaseObserver<HealthFilterTimeBean>() {
            @Override
            public void onAccept(HealthFilterTimeBean bean, String message) {
                if (bean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                } else {
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                    } else {
                        healthFilterTimeBean = bean;
                        // A type of "MEMO" fills `memoTimerFilter` and any other type fills
                        // `logTimerFilter`, and the first option of the filled list is marked as
                        // chosen.
                        if (type.equals("MEMO")) {
                            memoTimerFilter.addAll(bean.getData());
                            if (memoTimerFilter.size() > 0) memoTimerFilter.get(0).setChoose(true);
                        } else {
                            logTimerFilter.addAll(bean.getData());
                            if (logTimerFilter.size() > 0) logTimerFilter.get(0).setChoose(true);
                        }
                        // Every returned option gets the current `timeList`, so the popup can show
                        // which times are already selected.
                        for (int i = 0; i < healthFilterTimeBean.getData().size(); i++) {
                            healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                        }
                    }
                }

            }
        });
    }

    private void checkHealthFile() {
        // The profile prompt appears only when the name, type and id are all empty; if any one is
        // present, the add screen opens directly.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(userType) && StringUtils.isEmpty(recordsId)) {
            ConfirmPopupWindow window = new ConfirmPopupWindow(HealthLogActivity.this, "提示", "请先添加个人档案", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    IntentUtils.getIntents().Intent(HealthLogActivity.this, AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {

                }
            });
            // The prompt cannot be dismissed by an outside touch or by the back key, so the user
            // must pick one of its two buttons. Cancel does nothing, and confirm opens the
            // add-profile screen without extras.
            new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(window).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userType", userType);
            bundle.putString("recordsId", recordsId);
            // The add screen receives `pageType` as the string "1", while the detail screen
            // receives it as an int.
            bundle.putString("pageType", "1");
            IntentUtils.getIntents().Intent(this, AddDiseaseLogActivity.class, bundle);
        }
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and clears the rows at once, notifying the adapter so stale items
        // disappear before the new page arrives.
        pageNum = 1;
        list.clear();
        healthRecordsAdapter.notifyDataSetChanged();
        getCaseList();
    }

    @Override
    public void onLoadMore() {
        // The index is advanced before the request; if that page comes back null, `getCaseList`
        // undoes the increment.
        pageNum++;
        getCaseList();
    }
}
