/*
 * Lists the case records of the currently selected health profile in a two-column grid, with
 * pull-to-refresh, paging and a time filter. getCaseList requests one page at a time using
 * pageNum, pageSize, the chosen record type and the chosen times. It then switches between the
 * no-data, loading and list panels and fills the shared list behind the adapter. When a page comes
 * back with records, getFilterTime loads the time choices that the filter popup later shows. An
 * EventBus message replaces the profile and reloads from page 1. The create buttons either prompt
 * for a profile first or open the form for adding a record.
 */
package com.velbera.jieyi.module_my.ui.fragment.health.records;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddDiseaseLogActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.AddRecordsUserActivity;
import com.velbera.jieyi.module_my.ui.activity.health.records.HealthCaseDetailActivity;
import com.velbera.jieyi.module_my.ui.adapter.records.HealthRecordsAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.RecordsFilterTimeWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectronicRecordsFragment extends BaseFragment implements View.OnClickListener,
        CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener {


    /**
     * Page to request next, starting at 1. onLoadMore increments it before the request, refresh
     * and filter changes reset it to 1, and a failed later page steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private HealthRecordsAdapter healthRecordsAdapter;
    /**
     * Holds the last non-empty filter-time reply. Its entries are given the current chosen-time
     * list.
     */
    private HealthFilterTimeBean healthFilterTimeBean;
    /**
     * Time choices for the "MEMO" record type, with the first one marked as chosen when loaded.
     * This list is passed to the filter popup.
     */
    private List<HealthFilterTimeBean.DataDTO> memoTimerFilter = new LinkedList<>();
    /**
     * Time choices for any other type requested through getFilterTime; here that is "OUTPATIENT".
     * This list is passed to the filter popup as well.
     */
    private List<HealthFilterTimeBean.DataDTO> logTimerFilter = new LinkedList<>();
    /**
     * Times picked in the filter popup. They are sent as recordTimeList only when at least one is
     * picked.
     */
    private List<String> timeList = new LinkedList<>();
    /**
     * Three panels, of which the code shows one at a time: llNoData for no profile, no records or
     * a failed first page, llLoading, and llList for results.
     */
    private LinearLayout llList, llNoData,llLoading;
    private TextView tvFilterTime, tvCreateCase;
    private RoundLinearLayout llCreateLog;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    /**
     * type is the record type picked in the filter and stays null until a filter is confirmed.
     * recordsId is the profile id, first from the arguments and later from profile-change events.
     */
    private String type, recordsId;
    private String userName, userType;
    /**
     * Backing list for the adapter. Pages are appended to it in place and it is cleared on refresh
     * or when page 1 returns data.
     */
    private List<HealthRecordsListBean.DataDTO> list = new LinkedList<>();

    /**
     * Carries the initial profile id in the arguments. initViews reads it without checking that
     * arguments exist.
     */
    public static ElectronicRecordsFragment newInstance(String
                                                                recordsId) {
        Bundle bundle = new Bundle();
        bundle.putString("recordsId", recordsId);
        ElectronicRecordsFragment fragment = new ElectronicRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_electronic_records;
    }

    @Override
    public void initViews(View view) {
        // Registered here and unregistered in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);

        recordsId = getArguments().getString("recordsId");

        llList = view.findViewById(R.id.ll_list);
        tvFilterTime = view.findViewById(R.id.tv_filter_time);
        tvCreateCase = view.findViewById(R.id.tv_create_case);
        llNoData = view.findViewById(R.id.ll_no_case);
        llLoading = view.findViewById(R.id.ll_loading);
        llCreateLog = view.findViewById(R.id.ll_create_log);
        llCreateLog.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        tvCreateCase.setOnClickListener(this);

        customRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        llNoData = view.findViewById(R.id.ll_no_case);

        healthRecordsAdapter = new HealthRecordsAdapter(getActivity(), new HealthRecordsAdapter.OnListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped record is looked up in the adapter's list by position. Its id and
                // record time are passed on together with the current profile name, relation and
                // id.
                bundle.putInt("id", healthRecordsAdapter.getList().get(position).getId());
                bundle.putString("userName", userName);
                bundle.putString("userType", userType);
                bundle.putString("time", healthRecordsAdapter.getList().get(position).getRecordTime());
                bundle.putString("recordsId", recordsId);
                IntentUtils.getIntents().Intent(getActivity(), HealthCaseDetailActivity.class, bundle);
            }
        });
        // The adapter gets this list once. Later changes are made to list itself and followed by
        // notifyDataSetChanged.
        healthRecordsAdapter.setList(list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        customRefreshRecyclerView.setLayoutManager(layoutManager);
        customRefreshRecyclerView.setAdapter(healthRecordsAdapter);
        // The refresh indicator is shown before the first load. finishRefresh is called when
        // page 1 returns.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        getCaseList();
    }

    @Override
    public void onClick(View v) {
        // Both create controls go through checkHealthFile, which decides between asking for a
        // profile and opening the add form.
        if (v.getId() == R.id.ll_create_log || v.getId() == R.id.tv_create_case) {
            checkHealthFile();
        } else if (v.getId() == R.id.tv_filter_time) {
            // The filter popup is not shown when no profile is selected, because the time choices
            // belong to a profile.
            if (StringUtils.isEmpty(recordsId)){
                return;
            }
            new XPopup.Builder(getActivity())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new RecordsFilterTimeWindow(getActivity(),1, new RecordsFilterTimeWindow.OnClick() {
                @Override
                public void OnConfirm(String s, List<String> stringList) {
                    // Confirming replaces the picked times and the record type, then reloads from
                    // page 1. Page 1 then clears list before it adds the new results.
                    timeList.clear();
                    timeList.addAll(stringList);
                    type = s;
                    pageNum = 1;
                    getCaseList();
                }
            }, memoTimerFilter,logTimerFilter)).show();
        }
    }

    private void getCaseList() {
        // With no profile there is nothing to request, so the no-data panel is shown straight
        // away.
        if (StringUtils.isEmpty(recordsId)){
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
        // The record type is put into the request even when it is still null, before any filter
        // has been chosen.
        map.put("recordType", type);
        if (timeList.size() > 0) {
            map.put("recordTimeList", timeList);
        }
        // Load-more is switched on again before each request. It is switched off below only when a
        // short page comes back.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        HttpClient.getInstance().getHealthList(map)
                .subscribe(new BaseObserver<HealthRecordsListBean>() {
                    @Override
                    public void onAccept(final HealthRecordsListBean healthRecordsListBean, String errorMgs) {
                        if (healthRecordsListBean == null) {
                            if (!StringUtils.isEmpty(errorMgs)) {
                                ToastUtils.showShort(errorMgs);
                            }
                            // A failed page after the first one is taken back: if page 3 fails,
                            // pageNum returns to 2, so the next load-more asks for page 3 again.
                            // The items already shown stay on screen.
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
                            // The filter times for both record types are refreshed each time a
                            // page with records arrives.
                            getFilterTime("MEMO");
                            getFilterTime("OUTPATIENT");
                            llNoData.setVisibility(View.GONE);
                            llLoading.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            customRefreshRecyclerView.showRecyclerView();
                            // Page 1 replaces the list and scrolls to the top, while later pages
                            // are appended after the existing items.
                            if (pageNum == 1) {
                                list.clear();
                                customRefreshRecyclerView.setRecyclerViewTop();
                                customRefreshRecyclerView.finishRefresh();
                                list.addAll(healthRecordsListBean.getData());
                            } else {
                                customRefreshRecyclerView.finishLoadMore();
                                list.addAll(healthRecordsListBean.getData());
                            }
                            healthRecordsAdapter.notifyDataSetChanged();
                            // A page shorter than pageSize is the last one. For example, a page of
                            // 7 records means there is nothing more, so load-more stops.
                            if (healthRecordsListBean.getData().size() < pageSize)
                                customRefreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            // An empty first page shows the no-data panel. An empty later page
                            // only ends the load-more indicator.
                            if (pageNum == 1) {
                                customRefreshRecyclerView.finishRefresh();
                                llNoData.setVisibility(View.VISIBLE);
                                llLoading.setVisibility(View.GONE);
                                llList.setVisibility(View.GONE);
                            } else {
                                customRefreshRecyclerView.finishLoadMore();
                            }
                        }
                    }
                });
    }

    /**
     * The parameter type shadows the field of the same name. Here it picks which filter list the
     * reply fills, not the record type used for paging.
     */
    private void getFilterTime(String type) {
        if (StringUtils.isEmpty(recordsId)){
            return;
        }

        // Both choice lists are emptied at the start of every call, whichever type is requested.
        memoTimerFilter.clear();
        logTimerFilter.clear();

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("healthProfileId", recordsId);
        map.put("dimension", "CASE");
        map.put("recordType", type);
        HttpClient.getInstance().getHealthFilterTime(map)
                .subscribe(new BaseObserver<HealthFilterTimeBean>() {
                    @Override
                    public void onAccept(final HealthFilterTimeBean filterTimeBean, String errorMgs) {
                        if (filterTimeBean == null) {
                            if (!StringUtils.isEmpty(errorMgs)) {
                                ToastUtils.showShort(errorMgs);
                            }
                            return;
                        }
                        if (filterTimeBean.getData() != null && filterTimeBean.getData().size() > 0) {
                            healthFilterTimeBean = filterTimeBean;
                            // Only MEMO choices get their first entry pre-marked as chosen.
                            // OUTPATIENT entries are added as they arrive.
                            if (type.equals("MEMO")){
                                memoTimerFilter.addAll(filterTimeBean.getData());
                                if (memoTimerFilter.size()>0){
                                    memoTimerFilter.get(0).setChoose(true);
                                }
                            }else {
                                logTimerFilter.addAll(filterTimeBean.getData());
                            }
                            // Each returned entry is given timeList, which holds the times picked
                            // so far.
                            for (int i = 0; i < healthFilterTimeBean.getData().size(); i++) {
                                healthFilterTimeBean.getData().get(i).setChooseTime(timeList);
                            }
                        }
                    }
                });
    }

    private void checkHealthFile() {
        // The prompt appears only when the name, relation and profile id are all empty. If any one
        // of them is set, the add form opens with whatever values are present.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(userType) && StringUtils.isEmpty(recordsId)) {
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getActivity(), "提示", "请先添加个人档案", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming opens the profile-creation screen with no extras. Cancelling only
                    // closes the popup.
                    IntentUtils.getIntents().Intent(getActivity(), AddRecordsUserActivity.class, null);
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(getActivity())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(confirmPopupWindow).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userType", userType);
            bundle.putString("recordsId", recordsId);
            IntentUtils.getIntents().Intent(getActivity(), AddDiseaseLogActivity.class, bundle);
        }
    }

    /**
     * Delivered on the main thread, so the panels and the list can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        // 1072: the selected health profile changed
        if (eventMessageBean.getId() == EventBusCode.CHARGE_HEALTH_FILE) {
            // The event's object is cast to a profile entry. A null object means no profile is
            // selected.
            HealthUserListBean.DataDTO dataDTO = (HealthUserListBean.DataDTO) eventMessageBean.getObject();
            if (dataDTO != null) {
                userName = dataDTO.getName();
                userType = dataDTO.getRelation();
                recordsId = dataDTO.getProfileId();
                // Reloads from the first page using the current filter settings.
                pageNum = 1;
                loadData();
            } else {
                // Clearing the profile fields makes later list requests and filter taps stop
                // early, and makes the create buttons show the prompt again.
                userName = null;
                userType = null;
                recordsId = null;
                llNoData.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                llList.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and redrawn before page 1 is requested, so old items disappear even
        // if the request fails.
        pageNum = 1;
        list.clear();
        healthRecordsAdapter.notifyDataSetChanged();
        getCaseList();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request. The failure branch in getCaseList steps it
        // back.
        pageNum++;
        getCaseList();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
