/*
 * Lists the account's health profiles in a pull-to-refresh list and lets the user switch to one,
 * edit one, or open a popup to add one. The list reloads on every onResume, on pull to refresh,
 * and when an HMO_GET_NEW_LIST event arrives over EventBus. Registration with EventBus happens in
 * initView and ends in onDestroy. Picking a profile other than the current proId posts
 * CHOOSE_HMO_USER carrying that entry and closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.records.RecordsUserSwitchAdapter;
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

//切换档案
@Route(path = "/my/health/switchRecords")
public class HealthRecordsSwitchActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener {

    /**
     * Wraps the list with refresh, empty and list views.
     */
    private CustomRefreshRecyclerView customRefreshRecyclerView;

    private RecordsUserSwitchAdapter recordsUserSwitchAdapter;

    private RoundLinearLayout llAddHealth;
    private AddHealthUserPopupWindow addHealthUserPopupWindow;

    /**
     * Id of the currently selected profile, passed to the adapter on every reload and compared on
     * each pick.
     */
    private int proId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_switch;
    }

    @Override
    protected void initView() {
        // Registered before any request starts, so list-change events are not missed while the
        // screen exists.
        EventBus.getDefault().register(this);
        // A missing, empty or literal "null" id means no profile is current (0); any other value
        // must parse as an int, or parseInt throws NumberFormatException.
        if ("null".equals(getIntent().getStringExtra("id")) || StringUtils.isEmpty(getIntent().getStringExtra("id"))) {
            proId = 0;
        } else {
            proId = Integer.parseInt(getIntent().getStringExtra("id"));
        }
        setTitleBarTitle("就诊人管理");
        llAddHealth = findViewById(R.id.ll_add_health);
        llAddHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load the adapter list is null, so the add popup opens without
                // the size check; after that, 10 profiles is the limit.
                if (recordsUserSwitchAdapter.getList() == null) {
                    addHealthShow();
                    return;
                }
                if (recordsUserSwitchAdapter.getList().size() >= 10) {
                    ToastUtils.showShort("健康档案人数已达上限");
                } else {
                    addHealthShow();
                }
            }
        });

        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        recordsUserSwitchAdapter = new RecordsUserSwitchAdapter(this, new RecordsUserSwitchAdapter.OnListener() {
            @Override
            public void onChoose(int pos) {
                // Tapping the profile that is already current does nothing and the screen stays
                // open.
                if (recordsUserSwitchAdapter.getList().get(pos).getId() != proId) {
                    proId = recordsUserSwitchAdapter.getList().get(pos).getId();
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.CHOOSE_HMO_USER);
                    eventMessageBean.setObject(recordsUserSwitchAdapter.getList().get(pos));
                    EventBus.getDefault().post(eventMessageBean);
                    finish();
                }
            }

            @Override
            public void onEdit(int pos) {
                Bundle bundle = new Bundle();
                // The edit screen receives the profile id and the whole current list; the cast
                // requires the adapter's list to be Serializable.
                bundle.putInt("id",recordsUserSwitchAdapter.getList().get(pos).getId());
                bundle.putSerializable("allList",(Serializable) recordsUserSwitchAdapter.getList());
                gotoActivity(HealthRecordsUserEditActivity.class,bundle,false);
            }
        });
        customRefreshRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10));
        customRefreshRecyclerView.setAdapter(recordsUserSwitchAdapter);
        // Shows the refresh indicator at once; the first load comes from onResume.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }


    /**
     * Delivered on the main thread, so the reload can touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        if (bean.getId() == EventBusCode.HMO_GET_NEW_LIST) {
            getUserList();
        }
    }



    private void addHealthShow() {
        // Prevents stacking a second add popup while one is showing.
        if (addHealthUserPopupWindow != null && addHealthUserPopupWindow.isShow()) {
            return;
        }
        addHealthUserPopupWindow = new AddHealthUserPopupWindow(this, new AddHealthUserPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {

            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(addHealthUserPopupWindow)
                .show();
    }

    /**
     * Reloading on every resume also picks up changes made on the edit screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserList();
    }

    private void getUserList() {
        HttpClient.getInstance().getProfileList().subscribe(new BaseObserver<HealthUserListBean>() {
            @Override
            public void onAccept(HealthUserListBean healthUserListBean, String msg) {
                // The refresh indicator stops before any checks, so it also ends on null or error
                // responses; a nonzero code leaves the current list untouched without a message.
                customRefreshRecyclerView.finishRefresh();
                if (healthUserListBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }
                if (healthUserListBean.getCode() == 0) {
                    if (healthUserListBean.getData() != null && healthUserListBean.getData().size() > 0) {
                        customRefreshRecyclerView.showRecyclerView();
                        customRefreshRecyclerView.finishRefresh();
                        recordsUserSwitchAdapter.setList(healthUserListBean.getData(), proId);
                        recordsUserSwitchAdapter.notifyDataSetChanged();
                    } else {
                        // The data may be empty or null here; the adapter still gets it together
                        // with proId, and the empty view is shown.
                        recordsUserSwitchAdapter.setList(healthUserListBean.getData(), proId);
                        recordsUserSwitchAdapter.notifyDataSetChanged();
                        customRefreshRecyclerView.showEmptyView();
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        getUserList();
    }

    /**
     * Unregisters before the base teardown, pairing the registration in initView.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
