/*
 * Shows a form that creates or edits one person's health record: identity fields, smoking and
 * drinking answers, and single- and multi-choice health options, with every choice list taken from
 * a server-loaded option dictionary. initView reads the "id" extra, where zero means a new record;
 * for any other id the saved record is fetched and fullData merges it with the options and builds
 * both option lists. Popup and adapter callbacks store chosen dictionary values in fields, and
 * getRequstMap turns those fields into the request once checkValue passes. Phone and ID number are
 * masked on screen, while the unmasked text is kept in two one-element arrays. Leaving after
 * anything was entered asks for confirmation first.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.records.AddRecoredsFilterMultiAdapter;
import com.velbera.jieyi.module_my.ui.adapter.records.AddRecoredsFilterSingleAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.DrinkPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.SmokePopupWindow;
import com.velbera.lib_base.popupwindow.health.records.UserTypePopupWindow;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddRecordsUserActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvUserType;
    private EditText editUserName;
    private RadioButton rbMan, rbWomen;
    private RadioGroup rgSex;
    private EditText editPhone, editIdNo, editHeight, editWeight;
    private TextView tvSmoke, tvDrink;
    private RecyclerView rvSingleList, rvMultiList;
    private RoundTextView tvDelete;

    //选项数据
    private HealthFilterBean.DataDTO healthFilterBean;

    //选择类型
    private int userTypeChoose = -1;//与患者本人关系
    /**
     * Positions confirmed in the drink popup, as indexes into the drink_yes_no, drink_amount,
     * main_alcohol_type and alcohol_level lists; -1 until the popup confirms. Of these four, only
     * drinkYNChoose is read again, by checkHasValue.
     */
    private int drinkYNChoose = -1;//饮酒
    private int drinkYearChoose = -1;//饮酒
    private int drinkTypeChoose = -1;//饮酒
    private int drinkNumChoose = -1;//饮酒
    /**
     * Positions confirmed in the smoke popup, as indexes into smoke_yes_no, smoking_duration and
     * daily_smoking_amount; -1 until the popup confirms, and only smokeYNChoose is read again, by
     * checkHasValue.
     */
    private int smokeYNChoose = -1;//吸烟
    private int smokeTypeChoose = -1;//吸烟
    private int smokeNumChoose = -1;//吸烟

    /**
     * Zero selects the create path; any other value shows the delete button, loads the saved
     * record, and is sent as "id" in update and delete requests.
     */
    private int recordsId = 0;
    /**
     * Both adapters are created anew each time fullData runs.
     */
    private AddRecoredsFilterSingleAdapter addRecoredsFilterSingleAdapter;
    private AddRecoredsFilterMultiAdapter addRecoredsFilterMultiAdapter;

    /**
     * Each single-choice field holds the dictionary value of the chosen option, or null when none
     * is chosen. It is set by fullData from the saved record and by the single adapter callback,
     * and it is sent as an empty string when null.
     */
    private String ganFunction;//肝功能
    private String shenFunction;//肾功能
    private String marriageStatus;//婚姻状况
    private String birthStatus;//生育状况
    /**
     * Each multi-choice field holds the chosen dictionary values joined by full-width commas, for
     * example "a，c". It is null until something is restored or picked, and it becomes an empty
     * string once every option of its group is cleared.
     */
    private String diseaseHistory;//既往病史
    private String familyHistory;//家族史
    private String drugHistory;//药品过敏史
    private String foodHistory;//食物过敏史
    private String habitHistory;//个人习惯

    /**
     * Dictionary values joined by full-width commas: four parts when the yes/no value is "1",
     * otherwise the yes/no value alone. fullData splits this same format when it restores a saved
     * record.
     */
    private String drinkHistory;//饮酒史
    /**
     * Same format as drinkHistory, but with three parts (yes/no, duration, daily amount) when the
     * yes/no value is "1".
     */
    private String smokeHistory;//吸烟史

    /**
     * Null for a new record and until getRecordsById succeeds; fullData restores saved choices
     * only when this is set.
     */
    private RecordsDetailBean.DataDTO recordsDetailData;

    // 存储原始值
    final String[] originalPhoneValue = {""};
    /**
     * These one-element arrays hold the unmasked phone and ID text, because after losing focus the
     * fields show masked text. checkValue, checkHasValue and getRequstMap read these arrays rather
     * than the field text.
     */
    final String[] originalIDValue = {""};

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_add_records_user;
    }

    @Override
    protected void initView() {
        // A missing "id" extra defaults to 0, which means a new record.
        recordsId = getIntent().getIntExtra("id", 0);
        setTitleBarTitle(R.string.my_health_case);

        setTitleRTBtnVisiable(View.VISIBLE);
        setTitleRTBtnText("保存");
        getTitleBar().getRTBtnTextView().setTextSize(17);
        getTitleBar().getRTBtnTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkValue first copies the text of a still-focused phone or ID field into the
                // arrays, so a number typed just before tapping save is both validated and sent.
                if (checkValue()) {
                    if (recordsId == 0) {
                        //添加档案
                        saveHealthRecords();
                    } else {
                        //编辑档案
                        updateHealthRecords();
                    }

                }

            }
        });
        // The left title button behaves like the back key: it closes at once only when nothing has
        // been entered; otherwise checkHasValue opens the discard confirmation.
        getTitleBar().getLTBtnTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkHasValue()) {
                    finish();
                }
            }
        });
        tvUserType = findViewById(R.id.tv_user_type);
        editUserName = findViewById(R.id.edit_user_name);
        rbMan = findViewById(R.id.rb_man);
        rbWomen = findViewById(R.id.rb_women);
        rgSex = findViewById(R.id.rg_sex);
        editPhone = findViewById(R.id.edit_phone);
        editIdNo = findViewById(R.id.edit_id_no);
        editHeight = findViewById(R.id.edit_height);
        editWeight = findViewById(R.id.edit_weight);
        tvSmoke = findViewById(R.id.tv_smoke);
        tvDrink = findViewById(R.id.tv_drink);
        rvSingleList = findViewById(R.id.rv_single_list);
        rvMultiList = findViewById(R.id.rv_multi_list);
        tvDelete = findViewById(R.id.tv_delete);

        tvUserType.setOnClickListener(this);
        rbMan.setOnClickListener(this);
        rbWomen.setOnClickListener(this);
        tvSmoke.setOnClickListener(this);
        tvDrink.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // Delete is offered only for an existing record, since deleteRecords sends recordsId.
        if (recordsId != 0) {
            tvDelete.setVisibility(View.VISIBLE);
        }


        // On focus the field gets the stored unmasked number back. On blur, the visible text with
        // asterisks removed becomes the stored number, and an 11-character number is shown as
        // seven asterisks plus its last four characters, so 12345678901 shows as *******8901.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText edit = (EditText) v;
                // Asterisks are removed so that masked characters never reach the stored value.
                String value = edit.getText().toString().replaceAll("\\*","");
                // 取消监听，防止递归调用
                edit.setOnFocusChangeListener(null);

                if (hasFocus) {
                    // 获得焦点时还原原始值
                    edit.setText(originalPhoneValue[0]);
                } else {
                    // 失去焦点时除后四位外替换为*
                    originalPhoneValue[0] = value;
                    // Text of any other length stays visible as typed, yet it is still stored
                    // above.
                    if(value.length() == 11){
                        String lastFourDigits = value.substring(value.length() - 4);
                        StringBuilder maskedNumber = new StringBuilder();
                        // A new char array is filled with '\0', and replacing '\0' with '*' yields
                        // n asterisks; for an 11-character number n is 7.
                        maskedNumber.append(new String(new char[value.length() - 4]).replace('\0', '*'));
                        maskedNumber.append(lastFourDigits);
                        edit.setText(maskedNumber.toString());
                    }
                }
                // 重新设置监听
                edit.setOnFocusChangeListener(this);
            }
        });

        // Same focus flow as the phone field, applied to the ID number with its own mask and its
        // own stored value.
        editIdNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText edit = (EditText) v;
                String value = edit.getText().toString().replaceAll("\\*","");
                // 取消监听，防止递归调用
                edit.setOnFocusChangeListener(null);

                if (hasFocus) {
                    // 获得焦点时还原原始值
                    edit.setText(originalIDValue[0]);
                } else {
                    // 失去焦点时只保留前三位和后四位，中间替换为*
                    originalIDValue[0] = value;
                    if(value.length() == 18){
                        // An 18-character value keeps its first three characters and the
                        // characters from index 14 onward, which are the last four, with 11
                        // asterisks between them: 3 + 11 + 4 = 18 characters shown.
                        edit.setText(value.substring(0,3) + "***********" + value.substring(14));
                    }

                }
                // 重新设置监听
                edit.setOnFocusChangeListener(this);
            }
        });

    }

    @Override
    protected void initData() {
        // Both requests are asynchronous. fullData runs when the filter response arrives, and again
        // when the record response arrives later, so saved choices are filled in either order.
        if (recordsId != 0) {
            getRecordsById();
        }
        getInitFilter();
    }

    @Override
    public void onClick(View view) {
        // The popups read their lists from healthFilterBean, so until getInitFilter succeeds every
        // click except delete is ignored.
        if (healthFilterBean == null && view.getId() != R.id.tv_delete) {
            return;
        }
        if (view.getId() == R.id.tv_user_type) {
            showUserType();
        } else if (view.getId() == R.id.tv_smoke) {
            showSmoke();
        } else if (view.getId() == R.id.tv_drink) {
            showDrink();
        } else if (view.getId() == R.id.tv_delete) {
            deleteRecords();
        }
    }

    /**
     * Opens a picker over the relationship_type options; confirming stores the position and shows
     * that option's label.
     */
    private void showUserType() {
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new UserTypePopupWindow(this, healthFilterBean.getRelationship_type(),
                        new UserTypePopupWindow.ChooseConfirm() {
                            @Override
                            public void onConfirm(int position) {
                                // Only the position is kept here; getRequstMap later turns it into
                                // the option's dictionary value.
                                userTypeChoose = position;
                                String value = healthFilterBean.getRelationship_type().get(position).getDictLabel();
                                setTxtValue(tvUserType, value);
                            }
                        })).show();
    }

    /**
     * Opens the drinking popup with its four option lists; confirming stores the four positions
     * and rebuilds drinkHistory along with the visible summary.
     */
    private void showDrink() {
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new DrinkPopupWindow(this,
                        healthFilterBean.getDrink_yes_no(),
                        healthFilterBean.getDrink_amount(),
                        healthFilterBean.getMain_alcohol_type(),
                        healthFilterBean.getAlcohol_level(),
                        new DrinkPopupWindow.ChooseConfirm() {
                            @Override
                            public void onConfirm(int ynNum, int yearPosition, int typePosition, int levelPosition) {
                                drinkYNChoose = ynNum;
                                drinkYearChoose = yearPosition;
                                drinkTypeChoose = typePosition;
                                drinkNumChoose = levelPosition;
                                // With a yes/no value of "1", the label text and the value text
                                // are each built from all four lists. With values y, a, b and c,
                                // for example, drinkHistory becomes "y，a，b，c".
                                if (healthFilterBean.getDrink_yes_no().get(ynNum).getDictValue().equals("1")) {
                                    String value = healthFilterBean.getDrink_yes_no().get(ynNum).getDictLabel() + "，"
                                            + healthFilterBean.getDrink_amount().get(yearPosition).getDictLabel() + "，"
                                            + healthFilterBean.getMain_alcohol_type().get(typePosition).getDictLabel() + "，"
                                            + healthFilterBean.getAlcohol_level().get(levelPosition).getDictLabel();
                                    drinkHistory = healthFilterBean.getDrink_yes_no().get(ynNum).getDictValue() + "，"
                                            + healthFilterBean.getDrink_amount().get(yearPosition).getDictValue() + "，"
                                            + healthFilterBean.getMain_alcohol_type().get(typePosition).getDictValue() + "，"
                                            + healthFilterBean.getAlcohol_level().get(levelPosition).getDictValue();
                                    setTxtValue(tvDrink, value);
                                } else {
                                    // Any other answer stores only the yes/no value. The other
                                    // three positions are still recorded, but they are not sent.
                                    drinkHistory = healthFilterBean.getDrink_yes_no().get(ynNum).getDictValue();
                                    setTxtValue(tvDrink, healthFilterBean.getDrink_yes_no().get(ynNum).getDictLabel());
                                }

                            }
                        })).show();
    }

    /**
     * Same flow as showDrink, with three lists: yes/no, smoking duration and daily amount.
     */
    private void showSmoke() {
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(new SmokePopupWindow(this,
                        healthFilterBean.getSmoke_yes_no(),
                        healthFilterBean.getSmoking_duration(),
                        healthFilterBean.getDaily_smoking_amount(),
                        new SmokePopupWindow.ChooseConfirm() {
                            @Override
                            public void onConfirm(int ynNum, int typePosition, int levelPosition) {
                                smokeYNChoose = ynNum;
                                smokeTypeChoose = typePosition;
                                smokeNumChoose = levelPosition;
                                // A yes/no value of "1" joins three dictionary values into
                                // smokeHistory, for example "y，a，b"; any other value stores the
                                // yes/no value alone.
                                if (healthFilterBean.getSmoke_yes_no().get(ynNum).getDictValue().equals("1")) {
                                    String value = healthFilterBean.getSmoke_yes_no().get(ynNum).getDictLabel() + "，"
                                            + healthFilterBean.getSmoking_duration().get(typePosition).getDictLabel() + "，"
                                            + healthFilterBean.getDaily_smoking_amount().get(levelPosition).getDictLabel();
                                    smokeHistory = healthFilterBean.getSmoke_yes_no().get(ynNum).getDictValue() + "，"
                                            + healthFilterBean.getSmoking_duration().get(typePosition).getDictValue() + "，"
                                            + healthFilterBean.getDaily_smoking_amount().get(levelPosition).getDictValue();
                                    setTxtValue(tvSmoke, value);
                                } else {
                                    smokeHistory = healthFilterBean.getSmoke_yes_no().get(ynNum).getDictValue();
                                    setTxtValue(tvSmoke, healthFilterBean.getSmoke_yes_no().get(ynNum).getDictLabel());
                                }

                            }
                        })).show();
    }

    /**
     * Sets the text and makes it black, which is how chosen values are shown in place of the
     * initial text style.
     */
    private void setTxtValue(TextView textView, String value) {
        textView.setTextColor(getColor(R.color.black));
        textView.setText(value);
    }

    //根据id获取详细信息
    private void getRecordsById() {
        // Asks for the saved record by id; on success it fills the identity fields and, when the
        // option dictionary has already arrived, the remaining choices.
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("id", recordsId);
        HttpClient.getInstance().getProfileById(values).subscribe(new BaseObserver<RecordsDetailBean>() {
            @Override
            public void onAccept(RecordsDetailBean recordsDetailBean, String message) {
                // A null bean comes with an optional message, which is shown as a toast when it is
                // non-empty.
                if (recordsDetailBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                if (recordsDetailBean.getCode() == 0) {
                    recordsDetailData = recordsDetailBean.getData();
                    // The phone is masked here without the 11-character check used on blur: every
                    // character except the last four becomes an asterisk. This needs at least four
                    // characters.
                    originalPhoneValue[0] = recordsDetailData.getPhone();
                    String lastFourDigits = recordsDetailData.getPhone().substring(recordsDetailData.getPhone().length() - 4);
                    StringBuilder maskedNumber = new StringBuilder();
                    maskedNumber.append(new String(new char[recordsDetailData.getPhone().length() - 4]).replace('\0', '*'));
                    maskedNumber.append(lastFourDigits);
                    editPhone.setText(maskedNumber.toString());
                    editUserName.setText(recordsDetailData.getName());
                    originalIDValue[0] = recordsDetailData.getCardId();
                    // Same mask as the ID blur listener, but without its length check;
                    // substring(14) needs at least 15 characters.
                    editIdNo.setText( recordsDetailData.getCardId().substring(0,3) + "***********" + recordsDetailData.getCardId().substring(14));
                    // Gender 1 checks the man button and any other value checks the woman button,
                    // matching the 1 or 2 that getRequstMap sends.
                    if (recordsDetailData.getGender() == 1) {
                        rbMan.setChecked(true);
                    } else {
                        rbWomen.setChecked(true);
                    }
                    // If the options have not arrived yet, fullData is skipped here and runs from
                    // getInitFilter's callback. With one response from each call, the saved
                    // choices are therefore restored exactly once.
                    if (healthFilterBean != null) {
                        fullData();
                    }

                } else {
                    ToastUtils.showShort(recordsDetailBean.getMsg());
                }
            }
        });
    }

    //保存
    private void saveHealthRecords() {
        // Sends a create request built from the current form state; it runs only after checkValue
        // has passed.
        Map<String, Object> requstMap = getRequstMap();

        HttpClient.getInstance().createProfile(requstMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean object, String message) {
                if (object == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                // Code 0 posts an EventBus message with code HMO_GET_NEW_LIST, shows a toast and
                // closes the screen.
                if (object.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                    ToastUtils.showShort("保存成功");
                    finish();
                }else if(object.getCode() == 2){
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(AddRecordsUserActivity.this, "提示", object.getMsg(), "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                    new XPopup.Builder(AddRecordsUserActivity.this).enableDrag(false)
                            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                            .asCustom(confirmPopupWindow).show();
                } else {
                    ToastUtils.showShort(object.getMsg());
                }
            }
        });
    }

    //编辑
    private void updateHealthRecords() {
        // Same response handling as saveHealthRecords, but it calls updateProfile, and the map
        // carries "id" because recordsId is non-zero on this path.
        Map<String, Object> requstMap = getRequstMap();

        HttpClient.getInstance().updateProfile(requstMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean object, String message) {
                if (object == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                if (object.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                    ToastUtils.showShort("保存成功");
                    finish();
                }else if(object.getCode() == 2){
                    ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(AddRecordsUserActivity.this, "提示", object.getMsg(), "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {

                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                    new XPopup.Builder(AddRecordsUserActivity.this).enableDrag(false)
                            .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                            .asCustom(confirmPopupWindow).show();
                } else {
                    ToastUtils.showShort(object.getMsg());
                }
            }
        });
    }

    /**
     * Builds the create or update request from the form. It relies on checkValue having passed, so
     * that userTypeChoose is a valid index into the relationship list and healthFilterBean is
     * loaded.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        // "id" is added only when editing, which is how the same map serves both create and
        // update.
        if (recordsId != 0) {
            values.put("id", recordsId);
        }
        // Name, relation, phone and ID go through NetMapUtils.addToMapIfNotEmpty, and phone and ID
        // come from the unmasked arrays rather than the masked text.
        NetMapUtils.addToMapIfNotEmpty(values, "name", editUserName.getText().toString());
        // Sends 1 when the man button is checked and 2 otherwise; checkValue has already required
        // that one of the two is checked.
        values.put("gender", rgSex.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 2);
        NetMapUtils.addToMapIfNotEmpty(values, "relation", healthFilterBean.getRelationship_type().get(userTypeChoose).getDictValue());
        NetMapUtils.addToMapIfNotEmpty(values, "phone", originalPhoneValue[0]);
        NetMapUtils.addToMapIfNotEmpty(values, "cardId", originalIDValue[0]);
        // Height and weight are sent as raw text, which may be empty; checkValue range-checks them
        // only when they are non-empty.
        values.put("height", editHeight.getText().toString());
        values.put("weight", editWeight.getText().toString());
        // Unset history and option fields are sent as empty strings rather than being left out, so
        // every one of these keys is always present.
        values.put("smokingHistory", smokeHistory == null ? "" : smokeHistory);
        values.put("alcoholHistory", drinkHistory == null ? "" : drinkHistory);
        values.put("healthLiverFunction", ganFunction == null ? "" : ganFunction);
        values.put("healthKidneyFunction", shenFunction == null ? "" : shenFunction);
        values.put("maritalStatus", marriageStatus == null ? "" : marriageStatus);
        values.put("diseaseHistory", birthStatus == null ? "" : birthStatus);
        values.put("diseaseStory", diseaseHistory == null ? "" : diseaseHistory);
        values.put("familyHistory", familyHistory == null ? "" : familyHistory);
        values.put("drugAllergy", drugHistory == null ? "" : drugHistory);
        values.put("foodAllergy", foodHistory == null ? "" : foodHistory);
        values.put("personalHabits", habitHistory == null ? "" : habitHistory);
        return values;
    }

    private void deleteRecords() {
        // Nothing is sent until the user confirms; cancelling leaves the record and the screen as
        // they are.
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定删除此档案？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> values = new LinkedHashMap<>();
                values.put("id", recordsId);
                HttpClient.getInstance().deleteProfile(values).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean object, String message) {
                        if (object == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        // A successful delete posts the same HMO_GET_NEW_LIST message as save and
                        // update, then closes the screen.
                        if (object.getCode() == 0) {
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.HMO_GET_NEW_LIST));
                            ToastUtils.showShort("删除成功");
                            finish();
                        } else {
                            ToastUtils.showShort(object.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }

        });
        // The dialog ignores outside touches and the back key, so only its two buttons close it.
        new XPopup.Builder(this).enableDrag(false)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow).show();
    }

    /**
     * Loads the option dictionary under parentCode "health_info". On success it is stored in
     * healthFilterBean, which unlocks the click handlers, and fullData builds the option lists.
     */
    private void getInitFilter() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("parentCode", "health_info");
        HttpClient.getInstance().getCodeListByParentCode(values).subscribe(new BaseObserver<HealthFilterBean>() {
            @Override
            public void onAccept(HealthFilterBean healthFilterInitBean, String message) {
                if (healthFilterInitBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                if (healthFilterInitBean.getCode() == 0) {
                    healthFilterBean = healthFilterInitBean.getData();
                    fullData();
                } else {
                    ToastUtils.showShort(healthFilterInitBean.getMsg());
                }

            }
        });
    }

    /**
     * Requires healthFilterBean to be set. When the record is loaded, it maps each saved
     * dictionary value back to an option: it sets the list position, marks the matching option
     * objects chosen and fills the matching field. It then always rebuilds both adapters from the
     * dictionary groups, whose options carry those marks.
     */
    private void fullData() {
        if (recordsDetailData != null) {
            //userType
            List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> userTypeList = healthFilterBean.getRelationship_type();
            // Appending "" turns the relation into a String for comparison with dictValue. If no
            // option matches, the label stays empty and userTypeChoose keeps its value.
            String value = recordsDetailData.getRelation() + "";
            String typeText = "";
            for (int i = 0; i < userTypeList.size(); i++) {
                if (value.equals(userTypeList.get(i).getDictValue())) {
                    typeText = userTypeList.get(i).getDictLabel();
                    userTypeChoose = i;
                    break;
                }
            }
            tvUserType.setText(typeText);
            tvUserType.setTextColor(ContextCompat.getColor(this, R.color.black));

            //身高体重
            if (!StringUtils.isEmpty(recordsDetailData.getHeight())) {
                editHeight.setText(recordsDetailData.getHeight()+"");
            }
            if (!StringUtils.isEmpty(recordsDetailData.getWeight())) {
                editWeight.setText(recordsDetailData.getWeight()+"");
            }

            //吸烟
            if (!StringUtils.isEmpty(recordsDetailData.getSmokingHistory())) {
                smokeHistory = recordsDetailData.getSmokingHistory();
                // Splits on the full-width comma used by showSmoke. Three parts are mapped through
                // the three smoke lists; any other count shows only the yes/no label. Given
                // "y，a，b", the result is label(y)，label(a)，label(b).
                String[] splitArr = recordsDetailData.getSmokingHistory().split("，");
                String str = "";
                if (splitArr.length == 3) {
                    // findLabel also marks each matched option chosen, and it returns an empty
                    // string for an unknown value.
                    str = str + findLabel(healthFilterBean.getSmoke_yes_no(), splitArr[0]) + "，";
                    str = str + findLabel(healthFilterBean.getSmoking_duration(), splitArr[1]) + "，";
                    str = str + findLabel(healthFilterBean.getDaily_smoking_amount(), splitArr[2]);
                } else {
                    str = str + findLabel(healthFilterBean.getSmoke_yes_no(), splitArr[0]);
                }
                tvSmoke.setText(Utils.removeLastComma(str));
                tvSmoke.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            //饮酒
            if (!StringUtils.isEmpty(recordsDetailData.getAlcoholHistory())) {
                drinkHistory = recordsDetailData.getAlcoholHistory();
                // Same parsing as smoking, but four parts map through the four drink lists; any
                // other count shows only the yes/no label.
                String[] splitArr = recordsDetailData.getAlcoholHistory().split("，");
                String str = "";
                if (splitArr.length == 4) {
                    str = str + findLabel(healthFilterBean.getDrink_yes_no(), splitArr[0]) + "，";
                    str = str + findLabel(healthFilterBean.getDrink_amount(), splitArr[1]) + "，";
                    str = str + findLabel(healthFilterBean.getMain_alcohol_type(), splitArr[2]) + "，";
                    str = str + findLabel(healthFilterBean.getAlcohol_level(), splitArr[3]);
                } else {
                    str = str + findLabel(healthFilterBean.getDrink_yes_no(), splitArr[0]);
                }
                tvDrink.setText(Utils.removeLastComma(str));
                tvDrink.setTextColor(ContextCompat.getColor(this, R.color.black));
            }

            //初始化选中数据
            //单选：1 肝功能;2 肾功能;3 婚姻状况;4 生孩状况

            //肝功能
            if (!StringUtils.isEmpty(recordsDetailData.getHealthLiverFunction())) {
                // The groups are read by position here, indexes 0 to 3 of getSingle, while the
                // adapter callback below picks the field by each group's type. The two orders must
                // agree for a restored value and a later pick to land in the same field.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> singleList1 = healthFilterBean.getSingle().get(0).getData();
                for (int i1 = 0; i1 < singleList1.size(); i1++) {
                    // Every option whose value equals the saved value is marked chosen, and the
                    // field ends with the value of the last match. With no match, the field stays
                    // null.
                    if (singleList1.get(i1).getDictValue().equals(recordsDetailData.getHealthLiverFunction())) {
                        singleList1.get(i1).setChoose(true);
                        ganFunction = singleList1.get(i1).getDictValue();
                    }
                }
            }
            //肾功能
            if (!StringUtils.isEmpty(recordsDetailData.getHealthKidneyFunction())) {
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> singleList2 = healthFilterBean.getSingle().get(1).getData();
                for (int i1 = 0; i1 < singleList2.size(); i1++) {
                    if (singleList2.get(i1).getDictValue().equals(recordsDetailData.getHealthKidneyFunction())) {
                        singleList2.get(i1).setChoose(true);
                        shenFunction = singleList2.get(i1).getDictValue();
                    }
                }
            }
            //婚姻状况
            if (!StringUtils.isEmpty(recordsDetailData.getMaritalStatus())) {
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> singleList3 = healthFilterBean.getSingle().get(2).getData();
                for (int i1 = 0; i1 < singleList3.size(); i1++) {
                    if (singleList3.get(i1).getDictValue().equals(recordsDetailData.getMaritalStatus())) {
                        singleList3.get(i1).setChoose(true);
                        marriageStatus = singleList3.get(i1).getDictValue();
                    }
                }
            }
            //生育状况
            if (!StringUtils.isEmpty(recordsDetailData.getDiseaseHistory())) {
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> singleList4 = healthFilterBean.getSingle().get(3).getData();
                for (int i1 = 0; i1 < singleList4.size(); i1++) {
                    if (singleList4.get(i1).getDictValue().equals(recordsDetailData.getDiseaseHistory())) {
                        singleList4.get(i1).setChoose(true);
                        birthStatus = singleList4.get(i1).getDictValue();
                    }
                }
            }

            //既往病史
            if (!StringUtils.isEmpty(recordsDetailData.getDiseaseStory())) {
                // Multi-choice groups are likewise read by position, indexes 0 to 4 of getMulti,
                // matching types 1 to 5 in the multi adapter callback.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> multiList1 = healthFilterBean.getMulti().get(0).getData();
                for (int i1 = 0; i1 < multiList1.size(); i1++) {
                    // An option counts as saved when its dict value equals a whole "，"-separated
                    // entry of the stored text. Each hit is appended with a trailing full-width
                    // comma.
                    if (Arrays.asList(recordsDetailData.getDiseaseStory().split("，")).contains(multiList1.get(i1).getDictValue())) {
                        multiList1.get(i1).setChoose(true);
                        diseaseHistory = (diseaseHistory == null ? "" : diseaseHistory) + multiList1.get(i1).getDictValue() + "，";
                    }
                }
                // Drops the trailing comma left by the loop. Saved "a，c" with options a, b and c
                // builds "a，c，", which becomes "a，c". If no option matched, the field stays null
                // and this step is skipped.
                if (diseaseHistory != null && diseaseHistory.substring(diseaseHistory.length() - 1).equals("，")) {
                    diseaseHistory = diseaseHistory.substring(0, diseaseHistory.length() - 1);
                }

            }
            //家族史
            if (!StringUtils.isEmpty(recordsDetailData.getFamilyHistory())) {
                // Same restore as the disease history above, for the second multi-choice group.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> multiList2 = healthFilterBean.getMulti().get(1).getData();
                for (int i1 = 0; i1 < multiList2.size(); i1++) {
                    if (Arrays.asList(recordsDetailData.getFamilyHistory().split("，")).contains(multiList2.get(i1).getDictValue())) {
                        multiList2.get(i1).setChoose(true);
                        familyHistory = (familyHistory == null ? "" : familyHistory) + multiList2.get(i1).getDictValue() + "，";
                    }
                }
                if (familyHistory != null && familyHistory.substring(familyHistory.length() - 1).equals("，")) {
                    familyHistory = familyHistory.substring(0, familyHistory.length() - 1);
                }
            }
            //药品过敏史
            if (!StringUtils.isEmpty(recordsDetailData.getDrugAllergy())) {
                // Same restore for the third multi-choice group.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> multiList3 = healthFilterBean.getMulti().get(2).getData();
                for (int i1 = 0; i1 < multiList3.size(); i1++) {
                    if (Arrays.asList(recordsDetailData.getDrugAllergy().split("，")).contains(multiList3.get(i1).getDictValue())) {
                        multiList3.get(i1).setChoose(true);
                        drugHistory = (drugHistory == null ? "" : drugHistory) + multiList3.get(i1).getDictValue() + "，";
                    }
                }
                if (drugHistory != null && drugHistory.substring(drugHistory.length() - 1).equals("，")) {
                    drugHistory = drugHistory.substring(0, drugHistory.length() - 1);
                }
            }
            //食物过敏
            if (!StringUtils.isEmpty(recordsDetailData.getFoodAllergy())) {
                // Same restore for the fourth multi-choice group.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> multiList4 = healthFilterBean.getMulti().get(3).getData();
                for (int i1 = 0; i1 < multiList4.size(); i1++) {
                    if (Arrays.asList(recordsDetailData.getFoodAllergy().split("，")).contains(multiList4.get(i1).getDictValue())) {
                        multiList4.get(i1).setChoose(true);
                        foodHistory = (foodHistory == null ? "" : foodHistory) + multiList4.get(i1).getDictValue() + "，";
                    }
                }
                if (foodHistory != null && foodHistory.substring(foodHistory.length() - 1).equals("，")) {
                    foodHistory = foodHistory.substring(0, foodHistory.length() - 1);
                }
            }
            //个人习惯
            if (!StringUtils.isEmpty(recordsDetailData.getPersonalHabits())) {
                // Same restore for the fifth multi-choice group.
                List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> multiList5 = healthFilterBean.getMulti().get(4).getData();
                for (int i1 = 0; i1 < multiList5.size(); i1++) {
                    if (Arrays.asList(recordsDetailData.getPersonalHabits().split("，")).contains(multiList5.get(i1).getDictValue())) {
                        multiList5.get(i1).setChoose(true);
                        habitHistory = (habitHistory == null ? "" : habitHistory) + multiList5.get(i1).getDictValue() + "，";
                    }
                }
                if (habitHistory != null && habitHistory.substring(habitHistory.length() - 1).equals("，")) {
                    habitHistory = habitHistory.substring(0, habitHistory.length() - 1);
                }
            }

        }
        addRecoredsFilterSingleAdapter = new AddRecoredsFilterSingleAdapter(this, new AddRecoredsFilterSingleAdapter.OnListener() {
            @Override
            public void onChoose(int positionSingle, int positionDetail) {
                // Reads the clicked option's value and its isChoose flag at callback time: true
                // stores that value in the group's field, false clears the field to null.
                String value = healthFilterBean.getSingle().get(positionSingle).getData().get(positionDetail).getDictValue();
                boolean isChoose = healthFilterBean.getSingle().get(positionSingle).getData().get(positionDetail).isChoose();
                int type = healthFilterBean.getSingle().get(positionSingle).getType();
                // The group's type picks the field, 1 to 4; any other type changes nothing.
                switch (type) {
                    case 1://肝功能
                        ganFunction = isChoose ? value : null;
                        break;
                    case 2://肾功能
                        shenFunction = isChoose ? value : null;
                        break;
                    case 3://婚姻状况
                        marriageStatus = isChoose ? value : null;
                        break;
                    case 4://生孩状况
                        birthStatus = isChoose ? value : null;
                        break;
                }

            }
        });
        // The adapter gets the same groups whose options fullData marked above, so restored
        // choices show as selected.
        addRecoredsFilterSingleAdapter.setList(healthFilterBean.getSingle());

        rvSingleList.setLayoutManager(new LinearLayoutManager(this));
        // fullData can run twice (options first, then the record), so the divider is added only
        // once to avoid stacked decorations.
        if (rvSingleList.getItemDecorationCount() == 0) {
            rvSingleList.addItemDecoration(new ItemDecorationPowerful(1, getColor(R.color.color_E5E3E3), ConvertUtils.dp2px(1)));
        }
        rvSingleList.setAdapter(addRecoredsFilterSingleAdapter);


        addRecoredsFilterMultiAdapter = new AddRecoredsFilterMultiAdapter(this, new AddRecoredsFilterMultiAdapter.OnListener() {
            @Override
            public void onChoose(int positionSingle, int positionDetail) {
                //是否选中
                boolean chooseS = healthFilterBean.getMulti().get(positionSingle).getData().get(positionDetail).isChoose();
                String value = "";
                // Rebuilds the whole group's value from every option that is now chosen, not only
                // the clicked one. With a and c chosen the result is "a，c"; with none chosen it is
                // an empty string.
                for (int i = 0; i < healthFilterBean.getMulti().get(positionSingle).getData().size(); i++) {
                    if (healthFilterBean.getMulti().get(positionSingle).getData().get(i).isChoose()) {
                        value = value + healthFilterBean.getMulti().get(positionSingle).getData().get(i).getDictValue() + "，";
                    }
                }
                if (value.length()>0 && value.substring(value.length() - 1).equals("，")) {
                    value = value.substring(0, value.length() - 1);
                }
                int type = healthFilterBean.getMulti().get(positionSingle).getType();
                // The group's type picks the field, 1 to 5; any other type leaves every field
                // unchanged.
                switch (type) {
                    case 1://既往病史
                        diseaseHistory = value;
                        break;
                    case 2://家族史
                        familyHistory = value;
                        break;
                    case 3://药品过敏
                        drugHistory = value;
                        break;
                    case 4://食物过敏
                        foodHistory = value;
                        break;
                    case 5://个人习惯
                        habitHistory = value;
                        break;
                }
            }
        });
        addRecoredsFilterMultiAdapter.setList(healthFilterBean.getMulti());
        rvMultiList.setLayoutManager(new LinearLayoutManager(this));
        // A transparent 13 dp gap between multi-choice groups, also added only once across
        // repeated fullData runs.
        if (rvMultiList.getItemDecorationCount() == 0) {
            rvMultiList.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(13)));
        }
        rvMultiList.setAdapter(addRecoredsFilterMultiAdapter);

    }

    /**
     * Returns the label of the first option whose dictionary value equals value, and marks that
     * option chosen. With no match it returns an empty string and marks nothing.
     */
    private String findLabel(List<HealthFilterBean.DataDTO.HealthDiseaseFilterDTO> dataList, String value) {
        String label = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getDictValue().equals(value)) {
                label = dataList.get(i).getDictLabel();
                dataList.get(i).setChoose(true);
                break;
            }
        }
        return label;
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a toast. The order is:
     * relationship, name, gender, phone presence and format, ID presence and format, then height
     * (20 to 250) and weight (20 to 350) only when those fields are non-empty.
     */
    private boolean checkValue() {
        // The blur listener has not run for a field that still has focus, so its text is copied
        // into the stored value here, without asterisks.
        if (editPhone.hasFocus()) {
            originalPhoneValue[0] = editPhone.getText().toString().replaceAll("\\*","");
        }
        if (editIdNo.hasFocus()) {
            originalIDValue[0] = editIdNo.getText().toString().replaceAll("\\*","");
        }
        if (userTypeChoose == -1) {
            ToastUtils.showShort("请选择与您的关系");
            return false;
        }
        if (StringUtils.isEmpty(editUserName.getText().toString())) {
            ToastUtils.showShort("请输入姓名");
            return false;
        }
        if (rgSex.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort("请选择性别");
            return false;
        }
        if (StringUtils.isEmpty(originalPhoneValue[0])) {
            ToastUtils.showShort("请输入手机号");
            return false;
        } else if(!Utils.isValid(originalPhoneValue[0])){
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        if (StringUtils.isEmpty(originalIDValue[0])) {
            ToastUtils.showShort("请输入身份证号");
            return false;
        } else if(!Utils.isValidIdCard(originalIDValue[0])){
            ToastUtils.showShort("请输入正确的身份证号");
            return false;
        }
        if (!StringUtils.isEmpty(editHeight.getText().toString()) && !Utils.isEditTextValueInRange(editHeight,20,250) ) {
            ToastUtils.showShort("请输入正确的身高");
            return false;
        }
        if (!StringUtils.isEmpty(editWeight.getText().toString()) && !Utils.isEditTextValueInRange(editWeight,20,350) ) {
            ToastUtils.showShort("请输入正确的体重");
            return false;
        }
        return true;
    }

    /**
     * Returns true and shows the discard confirmation when any field or choice has a value, and
     * returns false when the form is untouched. When editing, the loaded phone and ID fill the
     * stored values, so leaving asks first.
     */
    private boolean checkHasValue() {
        if (userTypeChoose > -1 || !StringUtils.isEmpty(editUserName.getText().toString()) ||
                rgSex.getCheckedRadioButtonId() != -1 || !StringUtils.isEmpty(originalPhoneValue[0]) ||
                !StringUtils.isEmpty(originalIDValue[0]) || !StringUtils.isEmpty(editHeight.getText().toString()) ||
                !StringUtils.isEmpty(editWeight.getText().toString()) || smokeYNChoose > -1 || drinkYNChoose > -1 ||
                !StringUtils.isEmpty(ganFunction) || !StringUtils.isEmpty(shenFunction) || !StringUtils.isEmpty(marriageStatus)
                || !StringUtils.isEmpty(birthStatus) || !StringUtils.isEmpty(diseaseHistory) || !StringUtils.isEmpty(familyHistory)
                || !StringUtils.isEmpty(drugHistory) || !StringUtils.isEmpty(foodHistory) || !StringUtils.isEmpty(habitHistory)) {
            showTips();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Confirming closes the screen without saving; cancelling keeps the form as it is.
     */
    private void showTips() {
        ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(AddRecordsUserActivity.this, "提示", "放弃保存并退出？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {

            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }

        });
        new XPopup.Builder(AddRecordsUserActivity.this).enableDrag(false)
                .dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is always consumed here: the screen closes at once only when nothing was
        // entered, otherwise checkHasValue's dialog decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!checkHasValue()) {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
