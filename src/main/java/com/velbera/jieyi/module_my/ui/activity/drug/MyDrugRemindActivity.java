/*
 * Shows a paged list of the current user's medication reminders and lets the user open, add or
 * delete them. Every load goes through getDrugRemindList, which sends the shared pageNum and
 * pageSize with the userId read from shared preferences. onResume, onRefresh and a successful
 * delete all reset pageNum to 1 and re-enable load-more before reloading, while onLoadMore
 * advances pageNum. The response callback uses pageNum to decide whether to replace or append the
 * data, or to show the empty view, and it turns load-more off once a page comes back short.
 */
package com.velbera.jieyi.module_my.ui.activity.drug;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.DrugRemindListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.drug.DrugRemindAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 用药提醒
 */
@Route(path = "/my/drug/remind")
public class MyDrugRemindActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private LinearLayout llNoData;
    /**
     * 1-based page index shared by refresh, load-more and the response callback; a failed request
     * on a later page steps it back by one.
     */
    private int pageNum = 1;
    /**
     * Sent with every request and compared with the returned count to detect the last page.
     */
    private int pageSize = 20;
    private RoundTextView tvAddDrugRemind;

    @Override
    protected int intiLayout() {
        return R.layout.activity_my_drug_remind;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("用药提醒");

        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        llNoData = findViewById(R.id.ll_no_data);
        tvAddDrugRemind = findViewById(R.id.tv_add_drug_remind);
        tvAddDrugRemind.setOnClickListener(this);
        // Both callbacks look up the reminder by its adapter position at the moment of the click,
        // so they act on the data as it is currently shown.
        drugRemindAdapter = new DrugRemindAdapter(this, new DrugRemindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Passing the reminder id opens the add screen in edit mode; the add button opens
                // the same screen with no bundle.
                bundle.putInt("id", drugRemindAdapter.getData().get(position).getId());
                IntentUtils.getIntents().Intent(MyDrugRemindActivity.this, AddDrugRemindActivity.class, bundle);
            }

            @Override
            public void onDeleteClick(int position) {
                deleteRemind(drugRemindAdapter.getData().get(position).getId());
            }
        });

        mCustomRefreshRecyclerView.setAdapter(drugRemindAdapter);
        mCustomRefreshRecyclerView.setRefreshing(true);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnRefreshListener(this);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(10));
        // Read once here and used by every list request; 0 if no user id is stored.
        userId = SharedPreferencesUtil.getInt(this,"userInfo","userId",0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes back to the foreground, so edits
        // made on the add/edit screen show up.
        pageNum = 1;
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        getDrugRemindList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_drug_remind) {
            //添加提醒
            IntentUtils.getIntents().Intent(MyDrugRemindActivity.this, AddDrugRemindActivity.class, null);
        }
    }

    private DrugRemindAdapter drugRemindAdapter;
    private int userId;
    /**
     * 获取提醒列表
     */
    private void getDrugRemindList(){
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("userId",userId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        HttpClient.getInstance().getMedReminderByUserId(map).subscribe(new BaseObserver<DrugRemindListBean>() {
            @Override
            public void onAccept(DrugRemindListBean drugRemindListBean, String msg) {
                // A null bean means the request failed. On a later page pageNum is rolled back so
                // the next load-more asks for the same page again, e.g. page 3 fails, pageNum
                // returns to 2, and the next onLoadMore requests 3.
                if (drugRemindListBean == null) {
                    ToastUtils.showShort(msg);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                if (drugRemindListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<DrugRemindListBean.DataDTO> list = drugRemindListBean.getData();
                // An empty first page swaps the list for the no-data view. An empty later page
                // only shows the no-more toast and stops further load-more.
                if (list == null || list.isEmpty()) {
                    if (pageNum == 1) {
                        llNoData.setVisibility(View.VISIBLE);
                        mCustomRefreshRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    ToastUtils.showShort(com.velbera.lib_base.R.string.home_no_more);
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                    return;
                }
                llNoData.setVisibility(View.GONE);
                mCustomRefreshRecyclerView.setVisibility(View.VISIBLE);
                // Page 1 replaces the adapter data and scrolls back to the top; later pages are
                // appended below.
                if (pageNum == 1) {
                    drugRemindAdapter.setData(list);
                    mCustomRefreshRecyclerView.showRecyclerView();
                    mCustomRefreshRecyclerView.setRecyclerViewTop();
                    mCustomRefreshRecyclerView.finishRefresh();
                } else {
                    drugRemindAdapter.addData(list);
                    mCustomRefreshRecyclerView.finishLoadMore();
                }
                // A short page is treated as the last one. For example, 13 items against a
                // pageSize of 20 disables load-more. Exactly 20 leaves it on, so one more request
                // runs and ends in the empty-page branch.
                if (list.size()<pageSize){
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    /**
     * 删除提醒
     */
    private void deleteRemind(int remindId){
        // The delete request is only sent from onConfirm; cancelling does nothing.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "", "此操作将永久删除该药品\n确定继续吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String,Object> map = new LinkedHashMap<>();
                map.put("id",remindId);
                HttpClient.getInstance().deleteMedReminder(map).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            return;
                        }
                        // Code 0 counts as success. The list is then reloaded from page 1 instead
                        // of removing the row locally.
                        if (netObjectBean.getCode() == 0) {
                            ToastUtils.showShort("删除成功");
                            pageNum = 1;
                            mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
                            getDrugRemindList();
                        } else {
                            ToastUtils.showShort(netObjectBean.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        // Drag, outside touch and back are all disabled, so the popup closes only through its
        // buttons.
        new XPopup.Builder(this).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupWindow).show();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure path in getDrugRemindList undoes this.
        pageNum++;
        getDrugRemindList();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        getDrugRemindList();
    }
}
