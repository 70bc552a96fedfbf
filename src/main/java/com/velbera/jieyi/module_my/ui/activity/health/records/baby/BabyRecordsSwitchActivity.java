/*
 * Lets the user pick one of their baby profiles, add a new one, or edit an existing one. It
 * registers with EventBus in initView and unregisters in onDestroy. The list is reloaded on every
 * onResume, on pull-to-refresh, and when a BABY_GET_NEW_LIST event arrives. proId holds the
 * current selection, taken from the intent, and is passed to the adapter with each list. Choosing
 * a different profile broadcasts it as a CHOOSE_HMO_USER event and closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.baby;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.records.RecordsBabyUserSwitchAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.health.records.AddBabyPopupWindow;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/my/baby/switchRecords")
public class BabyRecordsSwitchActivity extends BaseActivity implements CustomRefreshRecyclerView.OnRefreshListener {
    /**
     * 列表
     */
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private RecordsBabyUserSwitchAdapter recordsUserSwitchAdapter;
    /**
     * 新增
     */
    private RoundLinearLayout llAddHealth;

    /**
     * Id of the currently selected profile; 0 means none was passed in.
     */
    private int proId;

    private AddBabyPopupWindow addHealthUserPopupWindow;

    private LinearLayout llNoData;

    @Override
    protected int intiLayout() {
        return R.layout.activity_baby_records_switch;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // A missing, empty or literal "null" extra gives proId 0; any other value must parse as an
        // int, or parseInt throws NumberFormatException.
        if (!"null".equals(getIntent().getStringExtra("id")) && !StringUtils.isEmpty(getIntent().getStringExtra("id"))) {
            proId=Integer.parseInt(getIntent().getStringExtra("id"));
        }else {
            proId=0;
        }
        setTitleBarTitle("状态管理");

        llNoData=findViewById(R.id.ll_no_data);

        llAddHealth = findViewById(R.id.ll_add_health);
        llAddHealth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is allowed while the adapter has no list yet, or fewer than six entries:
                // five opens the popup, six shows the limit toast.
                if (recordsUserSwitchAdapter.getList() == null) {
                    addHealthShow();
                } else {
                    if (recordsUserSwitchAdapter.getList().size() >= 6) {
                        ToastUtils.showShort("宝宝人数已达到上线");
                    } else {
                        addHealthShow();
                    }
                }
            }
        });


        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);

        recordsUserSwitchAdapter = new RecordsBabyUserSwitchAdapter(this, new RecordsBabyUserSwitchAdapter.OnListener() {
            @Override
            public void onChoose(int position) {
                // Tapping the profile that is already selected does nothing and the screen stays
                // open.
                if (recordsUserSwitchAdapter.getList().get(position).getId()!=proId){

                    proId=recordsUserSwitchAdapter.getList().get(position).getId();

                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.CHOOSE_HMO_USER);
                    eventMessageBean.setObject(recordsUserSwitchAdapter.getList().get(position));
                    // The event carries the chosen profile object itself, and the screen closes
                    // right after posting it.
                    EventBus.getDefault().post(eventMessageBean);
                    finish();
                }
            }

            @Override
            public void onEdit(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", recordsUserSwitchAdapter.getList().get(position).getId());
                // The edit screen gets the whole current list as well as the selected id.
                bundle.putSerializable("allList",(Serializable) recordsUserSwitchAdapter.getList());
                gotoActivity(BabyRecordsUserEditActivity.class, bundle, false);
            }
        });
        customRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10));
        customRefreshRecyclerView.setAdapter(recordsUserSwitchAdapter);
        // Shows the refresh indicator until the first load calls finishRefresh; initData stays
        // empty because onResume performs the first load.
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {

    }
    /**
     * Runs on the main thread; every event code except BABY_GET_NEW_LIST is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        if (eventMessageBean.getId() == EventBusCode.BABY_GET_NEW_LIST) {
            getUserList();
        }
    }

    /**
     * 新增
     */
    private void addHealthShow() {
        // Returns early while a popup is already showing, so taps cannot stack popups; a dismissed
        // one is replaced by a new instance.
        if (addHealthUserPopupWindow != null) {
            if (addHealthUserPopupWindow.isShow()) {
                return;
            }
        }
        // The confirm callback is empty, so this screen does nothing itself when the popup is
        // confirmed.
        addHealthUserPopupWindow = new AddBabyPopupWindow(this, new AddBabyPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {
            }
        });
        // Dragging, auto focus, the automatic soft keyboard and moving the popup above the
        // keyboard are all turned off.
        new XPopup.Builder(this).enableDrag(false).autoFocusEditText(false)
                .autoOpenSoftInput(false).moveUpToKeyboard(false)
                .asCustom(addHealthUserPopupWindow).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from the edit screen.
        getUserList();
    }

    private void getUserList() {
        Map<String, Object> parameters = new HashMap<>();
        // The user id comes from the "userInfo" preferences and falls back to 0 when it is absent.
        parameters.put("userId", SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));

        HttpClient.getInstance().getBabyProfileList(parameters).subscribe(new BaseObserver<BabyProfileListBea>() {
            @Override
            public void onAccept(BabyProfileListBea healthRecordsListBea, String erroMessage) {
                // A null response means the request failed; the error text is shown only when it
                // is non-empty.
                if (healthRecordsListBea == null) {
                    if (!StringUtils.isEmpty(erroMessage)) {
                        ToastUtils.showShort(erroMessage);
                    }
                    return;
                }
                if (healthRecordsListBea.getCode() == 0) {
                    // A null or empty list shows the no-data layout; a non-zero code changes
                    // nothing on screen.
                    if (healthRecordsListBea.getData() != null && healthRecordsListBea.getData().size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        customRefreshRecyclerView.setVisibility(View.VISIBLE);
                        customRefreshRecyclerView.showRecyclerView();
                        customRefreshRecyclerView.finishRefresh();
                        // proId goes to the adapter together with the list, so the adapter gets
                        // the current selection for each new list.
                        recordsUserSwitchAdapter.setList(healthRecordsListBea.getData(),proId);
                        recordsUserSwitchAdapter.notifyDataSetChanged();
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        customRefreshRecyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        getUserList();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initView, so events
        // stop reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
