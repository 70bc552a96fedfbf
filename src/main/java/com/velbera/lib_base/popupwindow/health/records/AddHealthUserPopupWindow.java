/*
 * Bottom-sheet form for adding a health profile: the user picks one of six relation chips, enters
 * a name, a phone number and an ID number, and taps save. The phone and ID fields show a masked
 * value while unfocused. The raw digits live in one-element arrays that the focus listeners, text
 * watchers, validation and request builder all share. Gender is never picked directly: the ID
 * watchers check a radio button once an 18-character ID is present and clear it otherwise. Save
 * runs checkValue, then saveHealthRecords posts the map from getRequstMap and acts on the result
 * code.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.flowlayout.CustomFlowLayout;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmNoCancelPopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddHealthUserPopupWindow extends BottomPopupView {

    private EditText editUserName;
    private RadioButton rbMan, rbWomen;
    private RadioGroup rgSex;
    private EditText editPhone, editIdNo;
    private ChooseConfirm chooseConfirm;
    private CustomFlowLayout customFlowLayout;
    /**
     * One flag per relation label, index-aligned with the label list built in initView; after any
     * chip click at most one flag is true.
     */
    private List<Boolean> selectedList = new LinkedList<>();
    /**
     * Chip views, rebuilt on every setView call and handed to the flow layout as a whole.
     */
    private List<View> mHistoricalSearchItemList = new ArrayList<>();
    private ImageView imgClose;
    private RoundTextView tvSave;
    private ConfirmNoCancelPopupWindow confirmPopupWindow;
    /**
     * Index of the chosen relation chip, or -1 when none is selected; getRequstMap sends it plus
     * one.
     */
    private int userTypeChoose = -1;
    /**
     * Unmasked phone digits, held in a one-element array so the anonymous listeners can read and
     * write it; validation and the request use this, not the on-screen text.
     */
    final String[] originalPhoneValue = {""};
    /**
     * Unmasked ID number, kept up to date by the ID field's focus listener and text watcher.
     */
    final String[] originalIDValue = {""};
    private Context mContext;
    private LayoutInflater mInflater;

    public AddHealthUserPopupWindow(Context context, ChooseConfirm chooseConfirm) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_health_add_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        customFlowLayout = findViewById(R.id.customFlowLayout);

        // The order of these labels fixes the relation code sent to the server: position 0 becomes
        // "1" and position 5 becomes "6".
        List<String> userTypeList = new LinkedList<>();
        userTypeList.add("本人");
        userTypeList.add("父母");
        userTypeList.add("子女");
        userTypeList.add("兄妹");
        userTypeList.add("夫妻");
        userTypeList.add("其他");

        // selectedList must hold one entry per label before setView runs, because setView reads
        // selectedList.get(i) for every label.
        for (int i = 0; i < userTypeList.size(); i++) {
            selectedList.add(false);
        }

        setView(userTypeList);


        editUserName = findViewById(R.id.edit_user_name);

        rbMan = findViewById(R.id.rb_man);
        rbWomen = findViewById(R.id.rb_women);
        rgSex = findViewById(R.id.rg_sex);
        editPhone = findViewById(R.id.edit_phone);
        editIdNo = findViewById(R.id.edit_id_no);

        // Tapping the gender area shows a notice only while no gender is checked; both dialog
        // callbacks are empty, so the dialog only informs, and gender still comes only from the ID
        // number.
        findViewById(R.id.rg_view).setOnClickListener(v -> {
            if (rgSex.getCheckedRadioButtonId() == -1) {
                confirmPopupWindow = new ConfirmNoCancelPopupWindow(mContext, "提示",
                        "请填写正确身份证号", "取消", "好的",
                        new ConfirmNoCancelPopupWindow.OnClickListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(confirmPopupWindow)
                        .show();
            }
        });
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // Stars are stripped so masked text never becomes part of the stored number.
                String value = editText.getText().toString().replaceAll("\\*", "");
                // The listener is removed while the text is rewritten and attached again at the
                // end of this method.
                editText.setOnFocusChangeListener(null);
                if (hasFocus) {
                    // On focus the raw number replaces the masked text, so the user edits the real
                    // digits.
                    editText.setText(originalPhoneValue[0]);
                } else {
                    originalPhoneValue[0] = value;
                    // Only an 11-character number is masked, as seven stars plus the last four
                    // digits, so "13812345678" shows as "*******5678"; any other length is shown
                    // unmasked.
                    if (value.length() == 11) {
                        String end = value.substring(value.length() - 4);
                        char[] chars = new char[value.length() - 4];
                        // A new char array is zero-filled, so replacing '\0' yields a run of stars
                        // of the same length.
                        String start = new String(chars).replace('\0', '*');
                        editText.setText(start + end);
                    } else {
                        editText.setText(value);
                    }
                    // Puts the cursor at the end of the rewritten text.
                    editText.setSelection(editText.getText().toString().length());
                }
                editText.setOnFocusChangeListener(this);
            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Masked text contains '*', so setting it on blur never overwrites the stored
                // number; only a complete 11-character raw entry is stored here, while the blur
                // handler also stores shorter values.
                if (editPhone.getText().toString().length() == 11 && !editPhone.getText().toString().contains("*")) {
                    originalPhoneValue[0] = editPhone.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editIdNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String value = editText.getText().toString().replaceAll("\\*", "");
                editText.setOnFocusChangeListener(null);
                if (hasFocus) {
                    editText.setText(originalIDValue[0]);
                } else {
                    // The ID is stored here when the field loses focus, and also while typing
                    // unmasked text.
                    originalIDValue[0] = value;
                    // An 18-character ID keeps characters 0–2 and 14–17 around 11 stars, and sets
                    // gender from Utils.getGenderAgeEnum: a result of 1 checks male, anything else
                    // checks female.
                    if (value.length() == 18) {
                        editText.setText(value.substring(0, 3) + "***********" + value.substring(14));
                        if (Utils.getGenderAgeEnum(value) == 1) {
                            rbMan.setChecked(true);
                        } else {
                            rbWomen.setChecked(true);
                        }
                    } else {
                        // Any other length is shown as typed and the gender is cleared, so
                        // checkValue stops at its gender check.
                        editText.setText(value);
                        rgSex.clearCheck();
                    }
                    editText.setSelection(editText.getText().toString().length());
                }
                editText.setOnFocusChangeListener(this);
            }
        });
        editIdNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips text containing '*', so the masked text set on blur cannot overwrite the
                // stored ID.
                if (!editIdNo.getText().toString().contains("*")) {
                    originalIDValue[0] = editIdNo.getText().toString();
                }
                // Gender follows the text on every change: reaching 18 characters checks a radio
                // button, and any other length clears it.
                if (editIdNo.getText().toString().length() == 18) {
                    if (Utils.getGenderAgeEnum(editIdNo.getText().toString()) == 1) {
                        rbMan.setChecked(true);
                    } else {
                        rbWomen.setChecked(true);
                    }
                } else {
                    rgSex.clearCheck();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSave = findViewById(R.id.tv_add_drug);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check in checkValue passes; each failed check shows
                // its own toast.
                if (checkValue()) {
                    saveHealthRecords();
                }
            }
        });
    }

    private void saveHealthRecords() {
        Map<String, Object> requstMap = getRequstMap();
        HttpClient.getInstance().createProfile(requstMap)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String errorMsg) {
                        // A null bean means the request gave no result; the error text is shown
                        // only when non-empty, and the popup stays open.
                        if (null == netObjectBean) {
                            if (!StringUtils.isEmpty(errorMsg)) {
                                ToastUtils.showShort(errorMsg);
                            }
                            return;
                        }
                        // Code 0 is success: an HMO_GET_NEW_LIST event is posted for subscribers,
                        // a toast is shown, and the popup closes.
                        if (0 == netObjectBean.getCode()) {
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                            ToastUtils.showShort("保存成功");
                            dismiss();
                        } else if (2 == netObjectBean.getCode()) {
                            ConfirmNoCancelPopupWindow confirmNoCancelPopupWindow = new ConfirmNoCancelPopupWindow(
                                    mContext, "提示", netObjectBean.getMsg(), "再想想", "确定",
                                    new ConfirmNoCancelPopupWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                            new XPopup.Builder(mContext)
                                    .enableDrag(false)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(confirmNoCancelPopupWindow)
                                    .show();
                        } else {
                            // Any other code only shows the server message as a toast.
                            ToastUtils.showShort(netObjectBean.getMsg());
                        }
                    }
                });
    }

    private Map<String, Object> getRequstMap() {
        // LinkedHashMap keeps the fields in insertion order.
        Map<String, Object> requstMap = new LinkedHashMap<>();

        NetMapUtils.addToMapIfNotEmpty(requstMap, "name", editUserName.getText().toString());
        // Gender is sent as 1 when the male button is checked and 2 otherwise.
        requstMap.put("gender", rgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
        // Integer addition runs before string concatenation here, so index 2 yields "3", not "21".
        NetMapUtils.addToMapIfNotEmpty(requstMap, "relation", userTypeChoose + 1 + "");
        // The stored raw values are sent, never the masked text from the fields.
        NetMapUtils.addToMapIfNotEmpty(requstMap, "phone", originalPhoneValue[0]);
        NetMapUtils.addToMapIfNotEmpty(requstMap, "cardId", originalIDValue[0]);
        // The remaining profile fields are always sent as empty strings, put directly rather than
        // through the not-empty helper.
        requstMap.put("height", "");
        requstMap.put("weight", "");
        requstMap.put("smokingHistory", "");
        requstMap.put("alcoholHistory", "");
        requstMap.put("healthLiverFunction", "");
        requstMap.put("healthKidneyFunction", "");
        requstMap.put("maritalStatus", "");
        requstMap.put("diseaseHistory", "");
        requstMap.put("diseaseStory", "");
        requstMap.put("familyHistory", "");
        requstMap.put("drugAllergy", "");
        requstMap.put("foodAllergy", "");
        requstMap.put("personalHabits", "");
        return requstMap;
    }

    private boolean checkValue() {
        // Checks run in a fixed order and stop at the first failure: relation, name, gender, phone
        // present, phone valid, ID present, ID valid.
        if (userTypeChoose == -1) {
            ToastUtils.showShort("请选择与您的关系");
            return false;
        }
        if (StringUtils.isEmpty(editUserName.getText().toString())) {
            ToastUtils.showShort("请输入姓名");
            return false;
        }
        // Gender is only ever set from an 18-character ID, so an unchecked group is reported with
        // the ID prompt.
        if (rgSex.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        }
        if (StringUtils.isEmpty(originalPhoneValue[0])) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!Utils.isValid(originalPhoneValue[0])) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        if (StringUtils.isEmpty(originalIDValue[0])) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        }
        if (!Utils.isValidIdCard(originalIDValue[0])) {
            ToastUtils.showShort("请输入正确的身份证号");
            return false;
        }
        return true;
    }

    private void setView(List<String> userTypeList) {
        // Rebuilds every chip from scratch so the colours always match selectedList.
        mHistoricalSearchItemList.clear();
        for (int i = 0; i < userTypeList.size(); i++) {
            View layoutInflater = mInflater.inflate(R.layout.item_health_filter, customFlowLayout, false);
            RoundTextView tvFilterName = layoutInflater.findViewById(R.id.tv_filter_name);
            tvFilterName.setText(userTypeList.get(i));
            // Selected chips get the blue background with white text; all others get grey.
            if (selectedList.get(i)) {
                tvFilterName.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_2855C3));
                tvFilterName.setTextColor(getContext().getColor(R.color.white));
            } else {
                tvFilterName.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_EAEAEA));
                tvFilterName.setTextColor(getContext().getColor(R.color.color_707070));
            }
            final int finalI = i;

            tvFilterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the selected chip again clears the choice to -1; clicking another
                    // chip clears all flags and sets only its own, so with chip 1 selected,
                    // clicking chip 3 leaves only index 3 true.
                    userTypeChoose = finalI;
                    if (selectedList.get(finalI)) {
                        selectedList.set(finalI, false);
                        userTypeChoose = -1;
                    } else {
                        Collections.fill(selectedList, false);
                        selectedList.set(finalI, true);
                    }
                    // Redraws all chips so the colour change shows, using the same captured label
                    // list.
                    setView(userTypeList);
                }
            });
            mHistoricalSearchItemList.add(layoutInflater);
        }
        // The rebuilt chip views replace the flow layout's children.
        customFlowLayout.setChildren(mHistoricalSearchItemList);
    }

    public interface ChooseConfirm {
        void onConfirm();
    }
}
