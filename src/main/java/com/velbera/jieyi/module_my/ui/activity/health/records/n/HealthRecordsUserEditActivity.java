/*
 * Lets the user edit or delete one family-member health record. It requests the record by id and
 * the relation dictionary independently, and fills the form only once both replies have arrived.
 * The real phone and ID numbers are kept in one-element arrays while the fields show masked forms.
 * Focus listeners swap a field between its masked and real text, and text watchers capture typed
 * values and set sex from an 18-character ID. Saving validates the stored real values, builds a
 * request map and, on success, posts two EventBus messages and finishes; deleting does the same
 * after a confirmation dialog.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.n;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmNoCancelPopupWindow;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.UserTypePopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HealthRecordsUserEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvUserType;
    private EditText editUserName, editPhone, editIdNo;
    private RadioGroup rgSex;
    private RadioButton rbMan, rbWomen;
    // 删除
    private RoundTextView tvDelete, tvSave;

    /**
     * Used only for the prompt in the sex area; deleteRecords builds its own local popup instead.
     */
    private ConfirmNoCancelPopupWindow confirmPopupWindow;

    //保存原始手机号
    final String[] originalPhoneValue = {""};
    /**
     * One-element arrays let the anonymous listeners reassign the stored phone and ID. These
     * arrays, not the EditText text, are what checkValue validates and getRequstMap sends, because
     * the fields usually hold the masked form.
     */
    final String[] originalIDValue = {""};

    /**
     * Index into the relationship_type list, with -1 meaning none chosen. It is set by fullData or
     * the relation popup, and getRequstMap uses it to look up the dict value.
     */
    private int userTypeChoose = -1;
    /**
     * 0 means the intent had no id extra: no detail request is made and the request map carries no
     * id.
     */
    private int recordsId = 0;

    /**
     * Sibling records supplied by the caller; only its size is read, to decide whether deletion is
     * offered.
     */
    private List<HealthUserListBean.DataDTO> allList;

    private HealthFilterBean.DataDTO healthFilterBean;
    private RecordsDetailBean.DataDTO recordsDetailData;


    @Override
    protected int intiLayout() {
        return R.layout.activity_health_records_user_edit;
    }

    @Override
    protected void initView() {
        recordsId = getIntent().getIntExtra("id", 0);
        allList = (List<HealthUserListBean.DataDTO>) getIntent().getSerializableExtra("allList");
        setTitleBarTitle("编辑就诊人");
        tvUserType = findViewById(R.id.tv_user_type);
        editUserName = findViewById(R.id.edit_user_name);
        rbMan = findViewById(R.id.rb_man);
        rbWomen = findViewById(R.id.rb_women);
        rgSex = findViewById(R.id.rg_sex);
        editPhone = findViewById(R.id.edit_phone);
        editIdNo = findViewById(R.id.edit_id_no);

        tvDelete = findViewById(R.id.tv_delete);
        tvSave = findViewById(R.id.tv_save);

        tvSave.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvUserType.setOnClickListener(this);


        // When no sex is checked, tapping this area shows a one-button notice asking for a correct
        // ID number. The text watchers below set sex from the ID.
        findViewById(com.velbera.lib_base.R.id.rg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rgSex.getCheckedRadioButtonId() == -1) {
                    confirmPopupWindow = new ConfirmNoCancelPopupWindow(HealthRecordsUserEditActivity.this,
                            "提示", "请填写正确身份证号", "取消", "好的", new ConfirmNoCancelPopupWindow.OnClickListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    new XPopup.Builder(HealthRecordsUserEditActivity.this)
                            .enableDrag(false)
                            .asCustom(confirmPopupWindow)
                            .show();
                }
            }
        });


        // 手机号处理
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // Stars are stripped before the value is stored, so on blur the stored value is
                // the field's text without any mask characters.
                String input = editText.getText().toString().replaceAll("\\*", ""); // 去除*号
                editText.setOnFocusChangeListener(null);
                // On focus gain the stored real number is put back for editing. On focus loss the
                // current text becomes the stored number and is shown masked.
                if (hasFocus) {
                    // 回显原手机号
                    editText.setText(originalPhoneValue[0]);
                } else {
                    // 除后4位外替换为*号
                    originalPhoneValue[0] = input;
                    // Only an 11-character value is masked. For example, "13812345678" is
                    // displayed as seven stars followed by "5678"; any other length is shown as
                    // typed.
                    if (input.length() == 11) {
                        String lastFour = input.substring(input.length() - 4);
                        // new char[n] is filled with '\0', which replace turns into n stars; here
                        // n is length minus four.
                        String stars = new String(new char[input.length() - 4]).replace('\0', '*');
                        String maskedValue = stars + lastFour;
                        editText.setText(maskedValue);
                    } else {
                        editText.setText(input);
                    }
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start.
                    editText.setSelection(editText.getText().toString().length());
                }
                // The listener was detached at the start of this handler and is reattached here,
                // once the text swap is done.
                editText.setOnFocusChangeListener(this);
            }
        });
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the phone only at exactly 11 characters and only if it has no star. This
                // keeps the masked text set on blur or load from overwriting the stored number;
                // other lengths are stored by the blur handler.
                if (editPhone.getText().toString().length() == 11) {
                    if (!editPhone.getText().toString().contains("*")) {
                        originalPhoneValue[0] = editPhone.getText().toString();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 身份证处理
        editIdNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                String input = editText.getText().toString().replaceAll("\\*", ""); // 去除*号
                editText.setOnFocusChangeListener(null);
                if (hasFocus) {
                    // 回显原身份证号
                    editText.setText(originalIDValue[0]);
                } else {
                    // 保留前3位和后4位，中间替换为*号
                    originalIDValue[0] = input;
                    // An 18-character ID is shown as its first three characters, eleven stars and
                    // its last four, which is again 18 characters. Sex is derived from the ID: a
                    // getGenderAgeEnum result of 1 checks man, and any other result checks woman.
                    if (input.length() == 18) {
                        String firstThree = input.substring(0, 3);
                        String lastFour = input.substring(input.length() - 4);
                        String maskedValue = firstThree + "***********" + lastFour;
                        editText.setText(maskedValue);
                        if (Utils.getGenderAgeEnum(input) == 1) {
                            // 设置性别男
                            rbMan.setChecked(true);
                        } else {
                            // 设置性别女
                            rbWomen.setChecked(true);
                        }


                    } else {
                        // Any other length is shown unmasked and clears the sex selection, so
                        // checkValue will reject the save until an 18-character ID is entered.
                        editText.setText(input);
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
                // Text containing a star is the masked form and must not overwrite the stored ID;
                // plain text is recorded as typed.
                if (!editIdNo.getText().toString().contains("*")) {
                    originalIDValue[0] = editIdNo.getText().toString();
                }
                // Runs on every edit: exactly 18 characters picks man on a result of 1 and woman
                // otherwise. Any other length clears the check, so a partly typed ID leaves sex
                // unselected.
                if (editIdNo.getText().toString().length() == 18) {
                    if (Utils.getGenderAgeEnum(editIdNo.getText().toString()) == 1) {
                        // 设置性别男
                        rbMan.setChecked(true);
                    } else {
                        // 设置性别女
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

    }

    @Override
    protected void initData() {
        // The two requests run independently. fullData is called after each reply and proceeds
        // only once both have arrived, so the order of arrival does not matter.
        if (recordsId != 0) {
            getRecordsById();
        }
        getInitFilter();
    }

    //获取 详情
    private void getRecordsById() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", recordsId);
        HttpClient.getInstance().getProfileById(map).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean model, String tostMsg) {
                // A null model shows the observer's message, if there is one. A non-zero code
                // shows the server's message instead.
                if (model == null) {
                    if (!StringUtils.isEmpty(tostMsg)) {
                        ToastUtils.showShort(tostMsg);
                    }
                } else {
                    if (model.getCode() == 0) {

                        recordsDetailData = model.getData();

                        fullData();

                        // A record whose relation equals 1 never gets the delete button. Other
                        // records get it only when allList has more than one entry.
                        if (model.getData().getRelation().equals(1)) {
                            tvDelete.setVisibility(View.GONE);
                        } else {
                            if (allList.size() > 1) {
                                tvDelete.setVisibility(View.VISIBLE);
                            } else {
                                tvDelete.setVisibility(View.GONE);
                            }
                        }

                        // The real phone is stored before the masked text is set, and the watcher
                        // ignores starred text, so the stored value survives.
                        originalPhoneValue[0] = recordsDetailData.getPhone();

                        // All but the last four characters become stars. This assumes the phone
                        // has at least four characters.
                        String str = recordsDetailData.getPhone().substring(recordsDetailData.getPhone().length() - 4);
                        String phoneIDStr = new String(new char[recordsDetailData.getPhone().length() - 4]).replace('\0', '*') + str;
                        editPhone.setText(phoneIDStr);

                        editUserName.setText(recordsDetailData.getName());

                        originalIDValue[0] = recordsDetailData.getCardId();

                        // Keeps characters 0–2 and everything from index 14 on. For an
                        // 18-character ID that gives three characters, eleven stars and the last
                        // four. It assumes the ID has at least 14 characters.
                        String cardStr = recordsDetailData.getCardId().substring(0, 3) + "***********" + recordsDetailData.getCardId().substring(14);
                        editIdNo.setText(cardStr);

                        // Gender 1 checks man and anything else checks woman. This matches
                        // getRequstMap, which sends 1 for man and 2 otherwise.
                        if (recordsDetailData.getGender() == 1) {
                            rbMan.setChecked(true);
                        } else {
                            rbWomen.setChecked(true);
                        }


                    } else {
                        ToastUtils.showShort(model.getMsg());
                    }
                }
            }
        });
    }


    // 编辑就医人
    private void updateHealthRecords() {
        // Called from onClick only after checkValue has passed, because getRequstMap needs a
        // chosen relation index.
        Map<String, Object> map = getRequstMap();

        HttpClient.getInstance().updateProfile(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean model, String tostMsg) {
                if (model == null) {
                    if (!StringUtils.isEmpty(tostMsg)) {
                        ToastUtils.showShort(tostMsg);
                    }
                } else {
                    if (model.getCode() == 0) {
                        // On success it posts HMO_GET_NEW_LIST and then HMO_CLEAR_LIST before
                        // closing. The delete path posts the same two messages in the reverse
                        // order.
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_CLEAR_LIST));
                        ToastUtils.showShort("保存成功");
                        finish();
                    } else {
                        ToastUtils.showShort(model.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the stored real phone and ID rather than the field text. The relation lookup indexes
     * relationship_type with userTypeChoose, so it needs the dictionary loaded and an index other
     * than -1, which checkValue ensures.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (recordsId != 0) {
            map.put("id", recordsId);
        }
        NetMapUtils.addToMapIfNotEmpty(map, "name", editUserName.getText().toString());
        // Any checked button other than man, and also no selection, encodes as 2.
        map.put("gender", rgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
        NetMapUtils.addToMapIfNotEmpty(map, "relation", healthFilterBean.getRelationship_type().get(userTypeChoose).getDictValue());
        NetMapUtils.addToMapIfNotEmpty(map, "phone", originalPhoneValue[0]);
        NetMapUtils.addToMapIfNotEmpty(map, "cardId", originalIDValue[0]);
        return map;
    }

    /**
     * Checks run in a fixed order, and only the first failure is toasted. The result is true only
     * when every check passes. Phone and ID are judged from the stored arrays, not from the masked
     * field text.
     */
    private boolean checkValue() {
        boolean isRule = false;

        if (userTypeChoose == -1) {
            ToastUtils.showShort("请选择与您的关系");
        } else if (StringUtils.isEmpty(editUserName.getText().toString())) {
            ToastUtils.showShort("请输入姓名");
        } else if (rgSex.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort("请选择性别");
        } else if (StringUtils.isEmpty(originalPhoneValue[0])) {
            ToastUtils.showShort("请输入手机号");
        } else if (!Utils.isValid(originalPhoneValue[0])) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (StringUtils.isEmpty(originalIDValue[0])) {
            ToastUtils.showShort("请输入身份证号");
        } else if (!Utils.isValidIdCard(originalIDValue[0])) {
            ToastUtils.showShort("请输入正确的身份证号");
        } else {
            isRule = true;
        }

        return isRule;
    }

    @Override
    public void onClick(View view) {
        // Save goes through validation first. Delete always shows a confirmation dialog before any
        // request is made.
        if (view.getId() == R.id.tv_user_type) {
            showUserType();
        } else if (view.getId() == R.id.tv_save) {
            if (checkValue()) {
                updateHealthRecords();
            }
        } else if (view.getId() == R.id.tv_delete) {
            deleteRecords();
        }
    }

    //删除
    private void deleteRecords() {
        // The dialog cannot be dismissed by an outside touch or the back key, only by its buttons.
        // Confirm sends a delete request with recordsId, and cancel does nothing.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this,
                "提示", "确定删除家庭成员？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", recordsId);

                HttpClient.getInstance().deleteProfile(map).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean model, String tostMsg) {
                        // Same reply handling as the other requests: a null model shows the
                        // observer's message, code 0 counts as success, and any other code shows
                        // the server's message.
                        if (model == null) {
                            if (!StringUtils.isEmpty(tostMsg)) {
                                ToastUtils.showShort(tostMsg);
                            }
                        } else {
                            if (model.getCode() == 0) {
                                EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_CLEAR_LIST));
                                EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));

                                ToastUtils.showShort("删除成功");
                                finish();
                            } else {
                                ToastUtils.showShort(model.getMsg());
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        // Drag is disabled, as it is for the other popups in this screen.
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow)
                .show();

    }

    // 0 获取初始数据
    private void getInitFilter() {
        // Requests the health_info dictionary; only its relationship_type list is used here.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("parentCode", "health_info");

        HttpClient.getInstance().getCodeListByParentCode(map).subscribe(new BaseObserver<HealthFilterBean>() {
            @Override
            public void onAccept(HealthFilterBean model, String tostMsg) {
                if (model == null) {
                    if (!StringUtils.isEmpty(tostMsg)) {
                        ToastUtils.showShort(tostMsg);
                    }
                } else {
                    if (model.getCode() == 0) {

                        // The dictionary is kept for fullData, for the relation popup and for
                        // getRequstMap's relation lookup.
                        healthFilterBean = model.getData();

                        fullData();

                    } else {
                        ToastUtils.showShort(model.getMsg());
                    }
                }
            }
        });
    }

    // 0.1 填充数据
    private void fullData() {
        // Needs both the detail record and the filter list, so it does nothing until both have
        // arrived.
        if (recordsDetailData == null || healthFilterBean == null) {
            return;
        }
        // The record's relation is turned into a string and compared with each dictValue. The
        // first match sets both the label and userTypeChoose. If nothing matches, the label is set
        // to the empty string and userTypeChoose keeps its previous value.
        List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> list = healthFilterBean.getRelationship_type();

        String recordsStr = String.valueOf(recordsDetailData.getRelation());

        String stringKey = "";
        String stringValue = "";
        stringValue += recordsStr;

        for (int j = 0; j < list.size(); j++) {
            if (stringValue.equals(list.get(j).getDictValue())) {
                stringKey = list.get(j).getDictLabel();
                userTypeChoose = j;
                break; // 找到匹配的值后，跳出循环
            }
        }

        tvUserType.setText(stringKey);
        // Switches the text to black, as setTxtValue does after a choice in the popup.
        tvUserType.setTextColor(ContextCompat.getColor(this, R.color.black));
    }


    // 1 关系类型
    private void showUserType() {
        // A tap before the dictionary has arrived only requests it again. The popup opens on a
        // later tap, once the data is there.
        if (healthFilterBean == null) {
            getInitFilter();
            return;
        }
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new UserTypePopupWindow(HealthRecordsUserEditActivity.this, healthFilterBean.getRelationship_type(),
                        new UserTypePopupWindow.ChooseConfirm() {
                            @Override
                            public void onConfirm(int poi) {
                                // poi is the position picked in the popup, used both as the stored
                                // index and to read the label from the same list.
                                userTypeChoose = poi;
                                String title = healthFilterBean.getRelationship_type().get(poi).getDictLabel();
                                setTxtValue(tvUserType, title);
                            }
                        }))
                .show();
    }

    // 填充字段
    private void setTxtValue(TextView textView, String value) {
        // Turns the text black, in addition to setting it, when a relation is picked.
        textView.setTextColor(getColor(R.color.black));
        textView.setText(value);
    }

}
