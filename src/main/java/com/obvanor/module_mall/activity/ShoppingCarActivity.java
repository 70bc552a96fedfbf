/*
 * Loads the user's cart from the server and shows it as groups of items, or an empty state when
 * there are none. After a load with data, `list` holds the same group objects as
 * `shoppingCar.getData()`, and every total and the checkout copy are computed from `shoppingCar`.
 * Callbacks from the adapter recompute the total, send quantity changes, and delete items either
 * directly or after a confirmation popup. Each successful quantity change or delete posts
 * `MALL_CHARGE_NUM`, so other subscribers such as the product list can refetch. The manage,
 * select-all and checkout handlers use the adapter and `shoppingCar`, which exist only after
 * `getList` has delivered a non-empty cart.
 */
package com.obvanor.module_mall.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.obvanor.module_mall.R;
import com.obvanor.module_mall.adapter.ShoppingCarParAdapter;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so other modules can open the cart by path.
 */
@Route(path = "/mall/shoppingCar")
public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvManage;
    private RecyclerView rvList;
    private CheckBox cbAllChoose;
    private TextView tvAllPrice;
    private RoundTextView tvGoCommit;

    private LinearLayout llNoData;
    private RelativeLayout llBottom;

    /**
     * Manage-mode flag, flipped by the manage button and handed to the adapter; it starts false,
     * matching the button's initial label.
     */
    private boolean isManage = false;

    /**
     * Last response that had data; null until then. Totals and the checkout copy are read from it,
     * not from `list`.
     */
    private ShoppingCarBean shoppingCar;
    /**
     * Holds the same group objects as `shoppingCar.getData()` because it is filled with `addAll`.
     * Selection changes are seen through both, but a removed group has to be taken out of each
     * list separately.
     */
    private List<ShoppingCarBean.DataDTO> list = new LinkedList<>();

    /**
     * Replaced by a new instance on every non-empty load in `getList`.
     */
    private ShoppingCarParAdapter shoppingCarParAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_shopping_car;
    }

    @Override
    protected void initView() {

        imgBack = findViewById(R.id.img_back);
        tvManage = findViewById(R.id.tv_manage);
        rvList = findViewById(R.id.rv_list);
        cbAllChoose = findViewById(R.id.cb_all_choose);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvGoCommit = findViewById(R.id.tv_go_commit);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.rl_bottom);

        imgBack.setOnClickListener(this);
        tvManage.setOnClickListener(this);
        cbAllChoose.setOnClickListener(this);
        tvGoCommit.setOnClickListener(this);

        // Adds a transparent 12dp gap between group rows.
        rvList.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL, getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(this, 12)));
        rvList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        getList();
    }

    /**
     * A null bean only shows the message. A bean with null data leaves the screen as it was. An
     * empty cart switches to the empty state without creating an adapter. Otherwise a fresh
     * adapter is built over `list`.
     */
    private void getList() {
        HttpClient.getInstance().getShoppingCarList().subscribe(new BaseObserver<ShoppingCarBean>() {
            @Override
            public void onAccept(ShoppingCarBean shoppingCarBean, String msg) {
                if (shoppingCarBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                if (shoppingCarBean.getData() != null){
                    shoppingCar = shoppingCarBean;

                    // Clearing first keeps a reload from adding the groups a second time.
                    list.clear();
                    list.addAll(shoppingCarBean.getData());


                    if (list.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                        tvManage.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        // No adapter is created on this path, so `shoppingCarParAdapter` keeps its
                        // earlier value, or stays null on a first load.
                        return;
                    } else {
                        llNoData.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        tvManage.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                    }


                    shoppingCarParAdapter = new ShoppingCarParAdapter(ShoppingCarActivity.this);
                    shoppingCarParAdapter.setData(list);
                    shoppingCarParAdapter.setOnItemClickListener(new ShoppingCarParAdapter.OnItemClickListener() {
                        @Override
                        public void onFirmChooseClick(int position) {
                            // Uses the bean from this response and formats with two decimals, so
                            // 12.5 shows as "12.50". The select-all box then mirrors whether every
                            // group is selected.
                            tvAllPrice.setText(String.format("%.2f", shoppingCarBean.calculateSelectedTotal()));
                            cbAllChoose.setChecked(shoppingCarBean.isAllManufacturersSelected());
                        }

                        @Override
                        public void onCarNumChangeClick(int position, int position2) {
                            tvAllPrice.setText(String.format("%.2f", shoppingCarBean.calculateSelectedTotal()));
                            // `position` is the group index and `position2` the item index inside
                            // it. The quantity is read from the bean after the adapter's change
                            // and sent together with the entry id.
                            updateCarNum(list.get(position).getList().get(position2).getId(), list.get(position).getList().get(position2).getQuantity());
                        }

                        @Override
                        public void onDeleteClick(int position, int position2, boolean isDelete) {
                            // When `isDelete` is true the user confirms first; when it is false
                            // the delete request goes out at once.
                            if (isDelete) {
                                showDeleteDialog(position, position2);
                            } else {
                                deleteShoppingCar(position, position2);
                            }
                        }
                    });
                    rvList.setAdapter(shoppingCarParAdapter);
                }
            }
        });
    }

    /**
     * Sends the entry id and new quantity to the add endpoint. On success it posts
     * `MALL_CHARGE_NUM`, and this screen's list is not refetched.
     */
    private void updateCarNum(int goodId, int quantity) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", goodId);
        map.put("quantity", quantity);
        HttpClient.getInstance().addShoppingCar(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            }
        });
    }

    /**
     * Cancel does nothing. Confirm deletes the item at the two positions that were given when the
     * popup opened.
     */
    private void showDeleteDialog(int parentPosition, int position) {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(ShoppingCarActivity.this, "提示",
                "确定删除该商品吗？",
                "再想想",
                "确定",
                new ConfirmPopupWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        deleteShoppingCar(parentPosition, position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // Dragging is turned off, so the popup closes only through its buttons.
        new XPopup.Builder(ShoppingCarActivity.this).
                enableDrag(false).
                asCustom(confirmPopupWindow).
                show();
    }

    /**
     * The item id is read before the request. The group and item are captured then, so the callback
     * removes that same item even if other entries moved in the meantime.
     */
    private void deleteShoppingCar(int parentPosition, int position) {

        ShoppingCarBean.DataDTO group = list.get(parentPosition);
        Object item = group.getList().get(position);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", list.get(parentPosition).getList().get(position).getId());
        HttpClient.getInstance().deleteShoppingCar(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                // These calls remove by object, not by index.
                group.getList().remove(item);
                // Once a group's last item is gone, the group is dropped from both `list` and
                // `shoppingCar`'s data so that the adapter and the total agree.
                if (group.getList().size() == 0) {
                    list.remove(group);
                    shoppingCar.getData().remove(group);
                }

                // Same empty-state switch as in `getList`, shown when the last group is deleted.
                if (list.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    tvManage.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
                // Rebinds the adapter to the same list after the removal.
                shoppingCarParAdapter.setData(list);
                // The total is recomputed from `shoppingCar`, which no longer holds the removed
                // item.
                tvAllPrice.setText(String.format("%.2f", shoppingCar.calculateSelectedTotal()));
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.tv_manage) {
            if (isManage) {
                isManage = false;
                tvManage.setText("管理");
            } else {
                isManage = true;
                tvManage.setText("退出管理");
            }
            // Depends on an adapter, which only exists after a non-empty load.
            shoppingCarParAdapter.setManage(isManage);
        } else if (v.getId() == R.id.cb_all_choose) {
            // The click has already toggled the box, so `isChecked` gives the new state, and it is
            // applied to every group.
            list.forEach(dto -> {
                dto.setSelected(cbAllChoose.isChecked());
            });
            shoppingCarParAdapter.setData(list);
            tvAllPrice.setText(String.format("%.2f", shoppingCar.calculateSelectedTotal()));
        } else if (v.getId() == R.id.tv_go_commit) {
            // The copy holds only selected entries. If it has no groups, nothing was chosen, so a
            // toast is shown and the screen stays open.
            ShoppingCarBean shoppingCarBean = shoppingCar.copySelectedOnly();
            if (shoppingCarBean.getData().size() == 0) {
                ToastUtils.showShort("请选择购买的商品");
                return;
            }

            Bundle bundle = new Bundle();
            // The selection is passed to the order screen as a JSON string under the key "data".
            bundle.putString("data", new Gson().toJson(shoppingCarBean));
            gotoActivity(ConfirmOrderActivity.class, bundle, false);
        }
    }
}
