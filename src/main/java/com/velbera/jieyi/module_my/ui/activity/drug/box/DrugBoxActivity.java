/*
 * Shows the signed-in user's medicine box as a pull-to-refresh list and lets them edit a remark,
 * open a medicine's detail web page, delete an entry or set up reminders. The list is fetched from
 * the server by getAllDrugBox, which runs on every onResume and on each pull. Changes made on the
 * screens opened from here therefore appear on return. Every row callback reads its entry from the
 * adapter's current data by position, so that list is the state the callbacks share. A delete
 * removes the row locally at once, then reloads from the server once the request succeeds.
 */
package com.velbera.jieyi.module_my.ui.activity.drug.box;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.DrugBoxListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.drug.AddDrugRemindActivity;
import com.velbera.jieyi.module_my.ui.activity.drug.MyDrugRemindActivity;
import com.velbera.jieyi.module_my.ui.adapter.drug.DrugBoxAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的药箱
 */
@Route(path = "/my/drug/box")
public class DrugBoxActivity extends BaseActivity {

    /**
     * Holds the rows shown; the positions passed to the item callbacks index straight into its
     * getData() list.
     */
    private DrugBoxAdapter drugBoxAdapter;
    private RoundTextView tvAddDrug;
    private CustomRefreshRecyclerView rvBoxList;

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_box;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("我的药箱");
        tvAddDrug = findViewById(R.id.tv_add_drug);
        tvAddDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加药品
                NavigationUtil.navigateTo(DrugBoxActivity.this, "/home/drug");
            }
        });
        rvBoxList = findViewById(R.id.recyclerview);
        // The server returns the whole box in one response, so there is no paging and loading more
        // is turned off.
        rvBoxList.setLoadMoreEnabled(false);
        // Shows the spinner before the first load; finishRefresh in getAllDrugBox stops it once the
        // list response arrives.
        rvBoxList.setRefreshing(true);
        // A pull reloads the full list; getAllDrugBox ends the spinner whether the request
        // succeeds or fails.
        rvBoxList.setOnRefreshListener(new CustomRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllDrugBox();
            }
        });
        rvBoxList.setItemDecoration(1,  getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10), true);
        drugBoxAdapter = new DrugBoxAdapter(this, new DrugBoxAdapter.OnItemClickListener() {
            @Override
            public void onUpdateClick(int position) {
                // The remark screen gets the box entry's own id under "boxId", not the medicine
                // id.
                Bundle bundle=new Bundle();
                bundle.putInt("boxId",drugBoxAdapter.getData().get(position).getId());
                IntentUtils.getIntents().Intent(DrugBoxActivity.this,AddDrugRemarkActivity.class,bundle);
            }

            @Override
            public void onItemClick(int position) {
                // The detail page URL is built by concatenation, the name escaped. riImage receives the
                // integer resource id of the share icon.
                String medicineId = drugBoxAdapter.getData().get(position).getMedicineId();
                String medicineName = drugBoxAdapter.getData().get(position).getMedicineName();
                //  药品详情
                NavigationUtil.navigateTo(DrugBoxActivity.this, WebUrl.DRUG_DETAILS_URL + medicineId
                        + "&levelTopDName=" + WebUrl.queryValue(medicineName) + "&token=true" + "&riImage="+ com.velbera.lib_base.R.mipmap.icon_detail_share);
            }

            @Override
            public void onDeleteClick(int position) {
                // Nothing happens until the user confirms; onCancel is left empty, so cancelling
                // makes no request and leaves the list as it is.
                new XPopup.Builder(DrugBoxActivity.this)
                        .asCustom(new ConfirmPopupWindow(DrugBoxActivity.this, "", "此操作将永久删除该药品\n确定继续吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // The id is read before the row is removed, because removing first
                                // would shift later rows and the wrong entry would be deleted. The
                                // server request runs asynchronously while the row disappears at
                                // once.
                                deleteDrugBox(drugBoxAdapter.getData().get(position).getId());
                                drugBoxAdapter.getData().remove(position);
                                drugBoxAdapter.notifyItemRemoved(position);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }))
                        .show();
            }

            @Override
            public void onSetRemindClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("boxId", drugBoxAdapter.getData().get(position).getId());
                // The reminder screen needs the box id plus the medicine's id and name, all read
                // from the same row.
                bundle.putString("drugId", drugBoxAdapter.getData().get(position).getMedicineId());
                bundle.putString("drugName", drugBoxAdapter.getData().get(position).getMedicineName());
                // 设置用药提醒
                IntentUtils.getIntents().Intent(DrugBoxActivity.this, AddDrugRemindActivity.class, bundle);
            }

            // The position is ignored; this always opens the full reminder list with no extras.
            @Override
            public void goRemindListClick(int position) {
                // 用药提醒列表
                IntentUtils.getIntents().Intent(DrugBoxActivity.this, MyDrugRemindActivity.class, null);

            }
        });
        rvBoxList.setAdapter(drugBoxAdapter);
    }

    /**
     * Left empty because loading happens in onResume, which also runs on first display after
     * creation.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getAllDrugBox();
    }

    /**
     * Sends the box entry id for deletion. A null response means failure, so only the error text
     * is shown. On success it posts UPDATE_DRUG_BOX so other EventBus subscribers can refresh,
     * then reloads the list, which replaces the local removal with server data.
     */
    private void deleteDrugBox(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.getInstance().deleteMedicineBoxInfo(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String errorMsg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.UPDATE_DRUG_BOX));
                getAllDrugBox();
            }
        });
    }

    private void getAllDrugBox() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the "userInfo" preferences and falls back to 0 when none is
        // stored.
        params.put("userId", SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        HttpClient.getInstance().getDrugBoxList(params).subscribe(new BaseObserver<DrugBoxListBean>() {
            @Override
            public void onAccept(DrugBoxListBean drugBoxListBean, String errorMsg) {
                // Called before the null check so the refresh spinner stops on failure as well.
                rvBoxList.finishRefresh();
                if (drugBoxListBean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                List<DrugBoxListBean.DataDTO> drugBoxList = drugBoxListBean.getData();
                // A null or empty list shows the empty view; setData is not called in that branch.
                if (drugBoxList != null && !drugBoxList.isEmpty()) {
                    DrugBoxActivity.this.drugBoxAdapter.setData(drugBoxList);
                    rvBoxList.showRecyclerView();
                    // Scrolls back to the first row after the data is replaced.
                    rvBoxList.setRecyclerViewTop();
                } else {
                    rvBoxList.showEmptyView();
                }
            }
        });
    }
}
