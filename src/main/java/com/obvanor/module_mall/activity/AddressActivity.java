package com.obvanor.module_mall.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obvanor.module_mall.R;
import com.obvanor.module_mall.adapter.AddressAdapter;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.mall.AddressListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.mall.AddAddressPopupWindow;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists the user's addresses and lets them pick, add, edit, delete or set a default. Every result
 * goes back through EventBus under code 1104, carrying either an address or null.
 */
@Route(path = "/mall/addressManage")
public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvManage;
    private RecyclerView rvList;
    private RoundTextView tvAddAddress;
    private AddressAdapter addressAdapter;
    private CheckBox cbAllChoose;
    private RoundTextView tvDelete;
    private LinearLayout llNoData;
    private RelativeLayout rlDelete;
    private boolean isManage = false;
    private int addressId;

    private AddressListBean addressBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        // 0 when the caller passed no address id. It is compared against list ids to decide when
        // to refresh the caller.
        addressId = getIntent().getIntExtra("addressId", 0);
        imgBack = findViewById(R.id.img_back);
        tvManage = findViewById(R.id.tv_manage);
        rvList = findViewById(R.id.rv_list);
        tvAddAddress = findViewById(R.id.tv_add_address);
        cbAllChoose = findViewById(R.id.cb_all_choose);
        tvDelete = findViewById(R.id.tv_delete);
        rlDelete = findViewById(R.id.rl_delete);
        llNoData = findViewById(R.id.ll_no_data);

        cbAllChoose.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvManage.setOnClickListener(this);
        tvAddAddress.setOnClickListener(this);
        // Transparent 12dp gaps between rows.
        rvList.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(this, 12)));
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_manage) {
            // Manage mode swaps the add button for the delete bar. The adapter is told so that it
            // shows per-row selection.
            if (isManage) {
                isManage = false;
                tvManage.setText("管理");
                rlDelete.setVisibility(View.GONE);
                tvAddAddress.setVisibility(View.VISIBLE);
            } else {
                isManage = true;
                tvManage.setText("退出管理");
                rlDelete.setVisibility(View.VISIBLE);
                tvAddAddress.setVisibility(View.GONE);
            }
            addressAdapter.setManage(isManage);
        } else if (id == R.id.tv_add_address) {
            addAddress();
        } else if (id == R.id.cb_all_choose) {
            // Select-all applies the box's new state to every row, then redraws the list.
            addressBean.getData().forEach(dto -> dto.setChoose(cbAllChoose.isChecked()));
            addressAdapter.setData(addressBean.getData());
        } else if (id == R.id.tv_delete) {
            // Stops an empty id list from reaching the delete dialog.
            if (addressBean.getSelectedIds().size() == 0) {
                ToastUtils.showShort("请选择要删除的地址");
                return;
            }
            delete(addressBean.getSelectedIds(), "确定删除所选地址吗？");
        }
    }

    private void getAddressList() {
        // A null bean means the request itself failed, so msg is shown instead. A code of 0 means
        // success.
        HttpClient.getInstance().getAddressList().subscribe(new BaseObserver<AddressListBean>() {
            @Override
            public void onAccept(AddressListBean addressListBean, String msg) {
                if (addressListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (addressListBean.getCode() == 0) {
                    // Keep the latest response so that clicks, select-all and set-default work on
                    // the same list the adapter shows.
                    addressBean = addressListBean;
                    if (addressListBean.getData().size() > 0) {
                        tvManage.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt on every reload. Manage mode is re-applied so a
                        // refresh does not drop the user out of it.
                        addressAdapter = new AddressAdapter(AddressActivity.this);
                        addressAdapter.setData(addressListBean.getData());
                        addressAdapter.setManage(isManage);
                        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {

                            @Override
                            public void onDefClick(int position) {
                                // The callbacks index into this load's list. It is the same object
                                // as addressBean, so later edits to the flags stay consistent.
                                setDef(position, addressListBean.getData().get(position).getId(), addressListBean.getData().get(position).getIsDefault());
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                List<Integer> ids = new ArrayList<>();
                                ids.add(addressListBean.getData().get(position).getId());
                                delete(ids, "确认删除该地址吗");
                            }

                            @Override
                            public void onUpdateClick(int position) {
                                updateAddress(addressListBean.getData().get(position));
                            }

                            @Override
                            public void onChooseClick(int position) {
                                // Keeps the select-all box in sync after any single row is
                                // toggled.
                                cbAllChoose.setChecked(addressListBean.areAllChosen());
                            }

                            @Override
                            public void onItemClick(int position) {
                                // Hand the picked address back to the caller
                                EventMessageBean<AddressListBean.DataDTO> messageBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                                // Picking a row returns that address and closes the screen.
                                messageBeanEventMessageBean.setObject(addressListBean.getData().get(position));
                                EventBus.getDefault().post(messageBeanEventMessageBean);
                                finish();
                            }
                        });
                        rvList.setAdapter(addressAdapter);
                    } else {
                        // With no addresses left, null is posted so the caller clears whatever
                        // address it still holds.
                        EventMessageBean<AddressListBean.DataDTO> objectBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                        objectBeanEventMessageBean.setObject(null);
                        EventBus.getDefault().post(objectBeanEventMessageBean);
                        tvManage.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                } else {
                    // A failed load also posts null, so the caller does not keep a stale address.
                    EventMessageBean<AddressListBean.DataDTO> objectBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                    objectBeanEventMessageBean.setObject(null);
                    EventBus.getDefault().post(objectBeanEventMessageBean);
                    ToastUtils.showShort(addressListBean.getMsg());
                }
            }
        });
    }

    private void updateAddress(AddressListBean.DataDTO addressBean) {
        AddAddressPopupWindow addAddressPopupWindow = new AddAddressPopupWindow(this, addressBean, new AddAddressPopupWindow.OnClickListener() {
            @Override
            public void onSave(AddressListBean.DataDTO addressBean, Integer savedAddressId) {
                // Only an edit to the address the caller passed in needs to be pushed back. Other
                // edits only reload the list.
                if (addressId == savedAddressId) {
                    EventMessageBean<AddressListBean.DataDTO> objectBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                    objectBeanEventMessageBean.setObject(addressBean);
                    EventBus.getDefault().post(objectBeanEventMessageBean);
                }
                getAddressList();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(this);
        BasePopupView popupView = builder.enableDrag(false)
                .asCustom(addAddressPopupWindow);
        popupView.show();
    }

    private void addAddress() {
        AddAddressPopupWindow addAddressPopupWindow = new AddAddressPopupWindow(this, new AddAddressPopupWindow.OnClickListener() {
            @Override
            public void onSave(AddressListBean.DataDTO addressBean, Integer savedAddressId) {
                getAddressList();
            }
        });
        XPopup.Builder builder = new XPopup.Builder(this);
        BasePopupView popupView = builder.enableDrag(false)
                .asCustom(addAddressPopupWindow);
        popupView.show();
    }

    /**
     * Asks for confirmation first. The ids are sent together under "idList", so a single delete
     * and a bulk delete use the same request.
     */
    private void delete(List<Integer> ids, String title) {
        ConfirmPopupWindow deletePopupWindow = new ConfirmPopupWindow(this, "提示", title, "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> params = new HashMap<>();
                params.put("idList", ids);
                HttpClient.getInstance().deleteAddress(params).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String msg) {
                        if (netObjectBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (netObjectBean.getCode() == 0) {
                            // If the caller's address was among those deleted, it is told to drop
                            // it before the list reloads.
                            if (ids.contains(addressId)) {
                                EventMessageBean<AddressListBean.DataDTO> objectBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                                objectBeanEventMessageBean.setObject(null);
                                EventBus.getDefault().post(objectBeanEventMessageBean);
                            }
                            getAddressList();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        XPopup.Builder builder = new XPopup.Builder(this);
        BasePopupView popupView = builder.enableDrag(false)
                .asCustom(deletePopupWindow);
        popupView.show();
    }

    /**
     * Updates the default flag on the server, then mirrors it locally without a reload.
     */
    private void setDef(int position, int id, boolean isDefault) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The request carries the flag as 1 or 0, not as a boolean.
        params.put("isDefault", isDefault ? 1 : 0);
        HttpClient.getInstance().setDefault(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    // Clear every flag first so that at most one address in the list is marked
                    // default.
                    addressBean.getData().forEach(dto -> dto.setIsDefault(false));
                    addressBean.getData().get(position).setIsDefault(isDefault);
                    addressAdapter.setData(addressBean.getData());
                    // Re-post the caller's address so it sees its updated default flag.
                    for (AddressListBean.DataDTO dto : addressBean.getData()) {
                        if (addressId == dto.getId()) {
                            EventMessageBean<AddressListBean.DataDTO> objectBeanEventMessageBean = new EventMessageBean<>(EventBusCode.UPDATE_ADDRESS);
                            objectBeanEventMessageBean.setObject(dto);
                            EventBus.getDefault().post(objectBeanEventMessageBean);
                        }
                    }
                }
            }
        });
    }
}
