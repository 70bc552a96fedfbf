/*
 * Center dialog for entering or editing a delivery contact: name, phone and detail address, each
 * with its own clear icon. When it is built with an existing AddressListBean.DataDTO, onCreate
 * fills the fields from it, and saveAddress adds that entry's id and default flag to the request.
 * saveAddress checks the three fields locally and posts them through
 * HttpClient.saveOrUpdateAddress. On a zero result code it hands the returned entry and its id to
 * the caller's OnClickListener, then closes. Any other code, or a null response, only shows a
 * toast and leaves the dialog open.
 */
package com.velbera.lib_base.popupwindow.mall;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.jieyi.module_data.mall.AddAddressResultBean;
import com.velbera.jieyi.module_data.mall.AddressListBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddAddressPopupWindow extends CenterPopupView implements View.OnClickListener {

    private ImageView img_close;
    private EditText editName, editPhone, editAddress;
    private RoundTextView tvSave;
    private String content;
    private OnClickListener listener;
    /**
     * Entry being edited, or null for a new address. It decides both whether onCreate prefills the
     * fields and whether id and isDefault are sent.
     */
    private AddressListBean.DataDTO itemAddress;

    /**
     * Fired only after the server returns code 0, and item is the entry from the server's
     * response, not the local input.
     */
    public interface OnClickListener {
        void onSave(AddressListBean.DataDTO item, Integer id);
    }

    public AddAddressPopupWindow(Context context, AddressListBean.DataDTO addressDTO, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        itemAddress = addressDTO;
    }

    /**
     * New-address mode: itemAddress stays null, so the fields start empty and the request leaves
     * out id and isDefault.
     */
    public AddAddressPopupWindow(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_add_address;
    }

    /**
     * Clear buttons, one per field; each is shown only while its field has text.
     */
    private ImageView imgNameDelete, imgPhoneDelete, imgAddressDelete;

    @Override
    protected void onCreate() {
        super.onCreate();
        img_close = findViewById(R.id.img_close);
        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        editAddress = findViewById(R.id.edit_address);
        tvSave = findViewById(R.id.tv_save);
        img_close.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // Length caps are 10 characters for name, 11 for phone and 50 for address. The phone cap
        // works with the exact-length check in saveAddress, so only a full 11-character entry
        // passes.
        editName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        editAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        imgNameDelete = findViewById(R.id.img_name_delete);
        imgPhoneDelete = findViewById(R.id.img_phone_delete);
        imgAddressDelete = findViewById(R.id.img_address_delete);
        // The prefill runs before the watchers below are attached, so they do not fire for it, and
        // the clear icons have to be shown here by hand.
        if (itemAddress != null) {
            editName.setText(itemAddress.getConsignee());
            editPhone.setText(itemAddress.getMobile());
            editAddress.setText(itemAddress.getDetailAddress());
            imgNameDelete.setVisibility(VISIBLE);
            imgPhoneDelete.setVisibility(VISIBLE);
            imgAddressDelete.setVisibility(VISIBLE);
        }
        // Each watcher toggles its own field's clear icon: visible when the length is above 0,
        // GONE at 0.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editName.getText().length() > 0) {
                    imgNameDelete.setVisibility(VISIBLE);
                } else {
                    imgNameDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editPhone.getText().length() > 0) {
                    imgPhoneDelete.setVisibility(VISIBLE);
                } else {
                    imgPhoneDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editAddress.getText().length() > 0) {
                    imgAddressDelete.setVisibility(VISIBLE);
                } else {
                    imgAddressDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Setting empty text fires the matching watcher above, which hides this icon again.
        imgNameDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editName.setText("");
            }
        });

        imgPhoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editPhone.setText("");
            }
        });
        imgAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAddress.setText("");
            }
        });
    }

    /**
     * Close only dismisses, with no callback. Save can leave the dialog open if a check or the
     * request fails.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_close) {
            dismiss();

        } else if (i == R.id.tv_save) {
            saveAddress();

        }

    }

    /**
     * Checks run in the order name, phone, address, and the first failure shows a toast and
     * returns, so one tap gives at most one message. Name and address are only checked for
     * emptiness, so a value of spaces passes. The phone must be exactly 11 characters, e.g. a
     * 10-character entry is rejected; its characters are not checked for digits here.
     */
    private void saveAddress() {
        if (StringUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showShort("请填写收货人姓名");
            return;
        }
        if (editPhone.getText().toString().length() != 11) {
            ToastUtils.showShort("请填写正确手机号");
            return;
        }

        if (StringUtils.isEmpty(editAddress.getText().toString())) {
            ToastUtils.showShort("请填写详细地址");
            return;
        }
        // Insertion order is kept: id and isDefault (edit mode only, isDefault sent as 1 or 0),
        // then consignee, mobile and detailAddress.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (itemAddress != null) {
            map.put("id", itemAddress.getId());
            map.put("isDefault", itemAddress.getIsDefault() ? 1 : 0);
        }
        map.put("consignee", editName.getText().toString());
        map.put("mobile", editPhone.getText().toString());
        map.put("detailAddress", editAddress.getText().toString());

        // The result arrives asynchronously in BaseObserver.onAccept. A null bean means the call
        // failed, and str then carries the text to show.
        HttpClient.getInstance().saveOrUpdateAddress(map).subscribe(new BaseObserver<AddAddressResultBean>() {
            @Override
            public void onAccept(AddAddressResultBean netObjectBean, String str) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(str);
                    return;
                }
                // Only code 0 notifies the listener and closes the dialog. Any other code keeps
                // the form filled so the user can correct it and retry.
                if (netObjectBean.getCode() == 0) {
                    if (listener != null) {
                        listener.onSave(netObjectBean.getData(), netObjectBean.getData().getId());

                    }
                    dismiss();
                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }

            }
        });

    }

}
