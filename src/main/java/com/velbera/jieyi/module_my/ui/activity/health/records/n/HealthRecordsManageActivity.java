/*
 * Shows the account's health-record profiles in a pull-to-refresh list. getUserList loads them in
 * onResume, on pull-to-refresh and when an HMO_GET_NEW_LIST event arrives. The activity subscribes
 * to EventBus in initView and unsubscribes in onDestroy. The add button opens the add-profile
 * popup unless ten or more profiles are already loaded. Tapping an item's edit action opens
 * HealthRecordsUserEditActivity with that profile's id and the whole list.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.records.RecordsUserManageAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.health.records.AddHealthUserPopupWindow;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthRecordsManageActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener {
    private RoundLinearLayout rlAddUser;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private RecordsUserManageAdapter recordsUserSwitchAdapter;


    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_manage;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy. It lets update receive the
        // refresh events that other screens post after a save.
        EventBus.getDefault().register(this);

        setTitleBarTitle("健康档案管理");

        rlAddUser = findViewById(R.id.ll_add_health);
        rlAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load the list is null, so adding is allowed. After that, the
                // cap is ten profiles.
                if (recordsUserSwitchAdapter.getList() == null) {
                    addHealthShow();
                } else {
                    if (recordsUserSwitchAdapter.getList().size() >= 10) {
                        ToastUtils.showShort("健康档案人数已达上限");
                    } else {
                        addHealthShow();

                    }
                }
            }
        });
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);

        recordsUserSwitchAdapter = new RecordsUserManageAdapter(HealthRecordsManageActivity.this, new RecordsUserManageAdapter.OnListener() {
            @Override
            public void onGoEdit(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", recordsUserSwitchAdapter.getList().get(position).getId());
                // The cast succeeds only if the adapter's list object implements Serializable.
                bundle.putSerializable("allList", (Serializable) recordsUserSwitchAdapter.getList());
                gotoActivity(HealthRecordsUserEditActivity.class, bundle, false);
            }
        });
        customRefreshRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL, getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10));
        customRefreshRecyclerView.setAdapter(recordsUserSwitchAdapter);
        // Shows the refresh spinner right away. The first load comes from onResume, and every
        // branch of getUserList calls finishRefresh to stop it.
        customRefreshRecyclerView.setRefreshing(true);

        customRefreshRecyclerView.setOnRefreshListener(this);
    }

    private void addHealthShow() {
        new XPopup.Builder(HealthRecordsManageActivity.this).
                enableDrag(false)
                .asCustom(new AddHealthUserPopupWindow(HealthRecordsManageActivity.this, new AddHealthUserPopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm() {
                    }
                })).show();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen returns to the foreground, so changes made in screens
        // opened from here show up.
        getUserList();
    }

    private void getUserList() {
        HttpClient.getInstance().getProfileList().subscribe(new BaseObserver<HealthUserListBean>() {
            @Override
            public void onAccept(HealthUserListBean bean, String msg) {
                if (null == bean) {
                    customRefreshRecyclerView.finishRefresh();
                    if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getCode() == 0) {
                    // A null or empty result is still handed to the adapter so old rows are
                    // cleared before the empty view is shown.
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        customRefreshRecyclerView.finishRefresh();
                        recordsUserSwitchAdapter.setList(bean.getData());
                        recordsUserSwitchAdapter.notifyDataSetChanged();
                        customRefreshRecyclerView.showEmptyView();
                        return;
                    }
                    // Switches back from the empty view in case an earlier load found no profiles.
                    customRefreshRecyclerView.showRecyclerView();
                    customRefreshRecyclerView.finishRefresh();
                    recordsUserSwitchAdapter.setList(bean.getData());
                    recordsUserSwitchAdapter.notifyDataSetChanged();

                } else {
                    // On a non-zero code the list is left unchanged and only the msg argument is
                    // shown.
                    customRefreshRecyclerView.finishRefresh();
                    if (!StringUtils.isEmpty(msg)) ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * MAIN thread mode makes the reload start on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageBean) {
        if (messageBean.getId() == EventBusCode.HMO_GET_NEW_LIST){
            getUserList();
        }
    }

    @Override
    public void onRefresh() {
        getUserList();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
