/*
 * Shows a checkout screen for the cart passed in as JSON, picks a shipping address and submits the
 * order. The intent extras are read in initView, and initData then fills the item list and total
 * and starts an address fetch. The displayed address can be set in three ways: the fetched list,
 * an EventBus message, or the add-address popup. Each of them writes the same views and the phone
 * tags. commitOrder reads those views and tags back, so whatever address is on screen is the one
 * that gets sent. On a zero result code it opens OrderResultActivity with the shown total.
 */
package com.obvanor.module_mall.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.obvanor.module_mall.R;
import com.obvanor.module_mall.adapter.ConfirmOrderParAdapter;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.mall.AddressListBean;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.mall.AddAddressPopupWindow;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mall/confirmOrder")
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private RoundTextView tvAddAddress, tvCommit, tvDef;
    private RoundRelativeLayout llAddress;
    private TextView tvAllPrice, tvName, tvPhone, tvAddress;
    private RecyclerView rvList;
    private ConfirmOrderParAdapter shoppingCarParAdapter;
    private ShoppingCarBean shoppingCar;

    /**
     * True when the launching intent carries a non-empty "again" extra. In that case commitOrder
     * leaves out the cart item ids.
     */
    private boolean again = false;

    /**
     * Id of the address now on display. It is 0 until an address is bound, and it is handed to
     * AddressActivity when the address block is tapped.
     */
    private int addressId = 0;

    @Override
    protected int intiLayout() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so update receives events only while this
        // screen exists.
        EventBus.getDefault().register(this);
        String data = getIntent().getStringExtra("data");
        // initData and commitOrder both read shoppingCar, so this parse has to happen before
        // either of them runs.
        shoppingCar = new Gson().fromJson(data, ShoppingCarBean.class);
        again = !StringUtils.isEmpty(getIntent().getStringExtra("again"));
        imgBack = findViewById(R.id.img_back);
        tvAddAddress = findViewById(R.id.tv_add_address);
        llAddress = findViewById(R.id.ll_address);
        rvList = findViewById(R.id.rv_list);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvCommit = findViewById(R.id.tv_commit);
        tvDef = findViewById(R.id.tv_def);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);

        tvPhone.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvAddAddress.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        // Adds a transparent 12dp gap between the shop groups in the list.
        rvList.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(this, 12)));
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        shoppingCarParAdapter = new ConfirmOrderParAdapter(this);
        shoppingCarParAdapter.setData(shoppingCar.getData());
        rvList.setAdapter(shoppingCarParAdapter);
        // The total is computed from the selected items and shown with two decimals. For example,
        // 12.5 and 3 give "15.50".
        tvAllPrice.setText(String.format("%.2f", shoppingCar.calculateSelectedTotal()));
        getAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        // 1104: address changed; a null object means the list has to be reloaded
        if (bean.getId() == EventBusCode.UPDATE_ADDRESS) {
            // The cast expects the event object for this code to be an AddressListBean.DataDTO or
            // null. Any other type throws here.
            AddressListBean.DataDTO dataDTO = (AddressListBean.DataDTO) bean.getObject();
            if (dataDTO == null) {
                getAddressList();
            } else {
                addressId = dataDTO.getId();
                tvName.setText(dataDTO.getConsignee());
                // The view shows the masked number, and the full number goes into a tag because
                // commitOrder sends the tag, not the view text.
                tvPhone.setText(Utils.hideMiddleFourDigits(dataDTO.getMobile()));
                tvAddress.setText(dataDTO.getDetailAddress());

                tvPhone.setTag(R.id.tag_phone_full, dataDTO.getMobile());
                tvPhone.setTag(R.id.tag_phone_hidden, Utils.hideMiddleFourDigits(dataDTO.getMobile()));

                if (dataDTO.getIsDefault()) {
                    tvDef.setVisibility(View.VISIBLE);
                } else {
                    tvDef.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
            return;
        }
        if (v.getId() == R.id.tv_add_address) {
            // A saved address is shown at once without refetching the list. The default badge is
            // always hidden for it.
            AddAddressPopupWindow addAddressPopupWindow = new AddAddressPopupWindow(this, new AddAddressPopupWindow.OnClickListener() {
                @Override
                public void onSave(AddressListBean.DataDTO dataDTO, Integer id) {
                    addressId = id;
                    tvAddAddress.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    tvDef.setVisibility(View.GONE);
                    tvName.setText(dataDTO.getConsignee());
                    tvPhone.setText(Utils.hideMiddleFourDigits(dataDTO.getMobile()));
                    tvAddress.setText(dataDTO.getDetailAddress());

                    tvPhone.setTag(R.id.tag_phone_full, dataDTO.getMobile());
                    tvPhone.setTag(R.id.tag_phone_hidden, Utils.hideMiddleFourDigits(dataDTO.getMobile()));
                }
            });
            new XPopup.Builder(this).enableDrag(false).asCustom(addAddressPopupWindow).show();
            return;
        }
        if (v.getId() == R.id.tv_commit) {
            commitOrder();
            return;
        }
        if (v.getId() == R.id.ll_address) {
            Bundle bundle = new Bundle();
            // Passes the address currently on display, so AddressActivity can tell which one is
            // chosen.
            bundle.putInt("addressId", addressId);
            gotoActivity(AddressActivity.class, bundle, false);
        }
    }

    private void commitOrder() {
        // A visible add-address button means no address has been bound. getAddressList shows it
        // for an empty list, and a popup save hides it.
        if (tvAddAddress.getVisibility() == View.VISIBLE) {
            ToastUtils.showShort("请先添加收货地址");
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!again) {
            data.put("cartIds", shoppingCar.getCartItemIdsAsString());
        }
        // Same two-decimal formatting as tvAllPrice, but always with a '.' separator, so the amount
        // sent matches the amount shown and later passed to OrderResultActivity.
        data.put("totalAmount", String.format(Locale.US, "%.2f", shoppingCar.calculateSelectedTotal()));
        // Name and address are read back from the views, so they match whichever source last
        // filled them.
        data.put("shippingAddress", tvAddress.getText().toString());
        data.put("consigneeName", tvName.getText().toString());
        // This is the unmasked number stored with the tag. It is null if no address was ever
        // bound.
        data.put("consigneePhone", tvPhone.getTag(R.id.tag_phone_full));
        List<ShoppingCarBean.DataDTO.ListDTO> list = new LinkedList<>();
        // Flattens the items of every shop group into one list. These are the same item objects
        // the cart and adapter hold.
        for (ShoppingCarBean.DataDTO dataDTO : shoppingCar.getData()) {
            list.addAll(dataDTO.getList());
        }
        // These three passes change the cart's own items in place. Ids are cleared and selection
        // is reset, and then the no-argument setSubtotal is called on each item before they are
        // sent.
        list.forEach(listDTO -> listDTO.setId(null));
        list.forEach(listDTO -> listDTO.setSelected(false));
        list.forEach(ShoppingCarBean.DataDTO.ListDTO::setSubtotal);
        data.put("orderItems", list);
        HttpClient.getInstance().commitOrder(data).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String error) {
                // A null bean means the request failed, and the error text is shown instead.
                if (netObjectBean == null) {
                    ToastUtils.showShort(error);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    Bundle bundle = new Bundle();
                    // Passes the displayed total text, not a recomputed value.
                    bundle.putString("price", "" + tvAllPrice.getText().toString());
                    gotoActivity(OrderResultActivity.class, bundle, true);
                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    private void getAddressList() {
        HttpClient.getInstance().getAddressList().subscribe(new BaseObserver<AddressListBean>() {
            @Override
            public void onAccept(AddressListBean addressListBean, String error) {
                if (addressListBean == null) {
                    ToastUtils.showShort(error);
                    return;
                }
                if (addressListBean.getCode() == 0) {
                    // Only the first entry of the returned list is shown. An empty list switches
                    // the screen back to the add-address button.
                    if (addressListBean.getData().size() > 0) {
                        tvAddAddress.setVisibility(View.GONE);
                        llAddress.setVisibility(View.VISIBLE);
                        tvDef.setVisibility(View.VISIBLE);
                        addressId = addressListBean.getData().get(0).getId();
                        tvName.setText(addressListBean.getData().get(0).getConsignee());
                        tvPhone.setText(Utils.hideMiddleFourDigits(addressListBean.getData().get(0).getMobile()));
                        tvAddress.setText(addressListBean.getData().get(0).getDetailAddress());
                        tvPhone.setTag(R.id.tag_phone_full, addressListBean.getData().get(0).getMobile());
                        tvPhone.setTag(R.id.tag_phone_hidden, Utils.hideMiddleFourDigits(addressListBean.getData().get(0).getMobile()));
                        // Overrides the visibility set just above, so the badge follows the
                        // entry's default flag.
                        if (addressListBean.getData().get(0).getIsDefault()) {
                            tvDef.setVisibility(View.VISIBLE);
                        } else {
                            tvDef.setVisibility(View.GONE);
                        }
                    } else {
                        tvAddAddress.setVisibility(View.VISIBLE);
                        llAddress.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(addressListBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
