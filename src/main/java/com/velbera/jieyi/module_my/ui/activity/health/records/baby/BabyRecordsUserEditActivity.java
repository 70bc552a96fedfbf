/*
 * Edits one stored pregnancy or baby profile, fetched by the id passed in the launching intent.
 * initView binds the views and routes their clicks to onClick. initData loads the record, and
 * setView shows either the pregnancy section or the baby section. The visibility of
 * llPregnancyContent serves as the mode flag that setView, the status dialog, the date picker, the
 * delete prompt and the request builder all read and write. Wheel popups and a date picker write
 * their picks back into the text views. Save and delete send the form through HttpClient, post
 * EventBus refresh events and close the screen on success.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records.baby;

import android.app.Dialog;
import android.net.ParseException;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.jieyi.module_data.my.health.BabyDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.Choose3DSingleWheelPopupWindow;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one existing profile. Its field values travel as the displayed label texts, which
 * getRequstMap turns back into numeric codes when saving.
 */
public class BabyRecordsUserEditActivity extends BaseActivity implements View.OnClickListener {

    private TimePickerView pvCustomTime;
    private ImageView imgHead;
    private TextView tvPregnancy;
    private TextView tvDueDate;
    private LinearLayout llPregnancyContent;
    private EditText editBabyName;
    private TextView tvBirthDay;
    private TextView tvSex;
    private TextView tvFullMonth;
    private TextView tvEutocia;
    private LinearLayout llBabyContent;
    private RoundTextView tvDelete;
    private RoundTextView tvSave;

    /**
     * Server id of the record being edited. A value of 0 means the intent carried no id, so
     * initData fetches nothing and the form keeps its layout defaults.
     */
    private int recordsId = 0;
    /**
     * Detail returned by the server. It stays null until a fetch answers with code 0, and setView
     * does nothing while it is null.
     */
    private BabyDetailBean.DataDTO recordsDetailData;
    private List<BabyProfileListBea.DataDTO> allList;

    @Override
    protected int intiLayout() {
        return R.layout.activity_baby_records_user_edit;
    }

    @Override
    protected void initView() {
        // Missing extra yields 0, which initData treats as "nothing to load".
        recordsId = getIntent().getIntExtra("id", 0);
        allList = (List<BabyProfileListBea.DataDTO>) getIntent().getSerializableExtra("allList");

        imgHead = findViewById(R.id.img_head);
        tvPregnancy = findViewById(R.id.tv_pregnancy);
        tvDueDate = findViewById(R.id.tv_due_date);
        llPregnancyContent = findViewById(R.id.ll_pregnancy_content);
        editBabyName = findViewById(R.id.edit_baby_name);
        tvBirthDay = findViewById(R.id.tv_birth_day);
        tvSex = findViewById(R.id.tv_sex);
        tvFullMonth = findViewById(R.id.tv_full_month);
        tvEutocia = findViewById(R.id.tv_eutocia);
        llBabyContent = findViewById(R.id.ll_baby_content);
        tvDelete = findViewById(R.id.tv_delete);
        tvSave = findViewById(R.id.tv_save);

        // Every tappable field and both buttons share this activity as listener, and onClick tells
        // them apart by view id.
        tvPregnancy.setOnClickListener(this);
        tvDueDate.setOnClickListener(this);
        tvBirthDay.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvFullMonth.setOnClickListener(this);
        tvEutocia.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Skipping the request for id 0 avoids fetching a record that does not exist.
        if (recordsId != 0) {
            getRecordsById();
        }
    }

    private void getRecordsById() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", recordsId);
        // The response arrives asynchronously, so setView runs only after the detail has been
        // stored in recordsDetailData.
        HttpClient.getInstance().getBabyDetailById(map).subscribe(new BaseObserver<BabyDetailBean>() {
            @Override
            public void onAccept(BabyDetailBean babyDetailBean, String message) {
                // A null body means the request failed before a usable response; the observer's
                // message, when present, is shown instead.
                if (babyDetailBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                // Code 0 is treated as success throughout this screen; any other code shows the
                // server's msg and leaves the form untouched.
                if (babyDetailBean.getCode() == 0) {
                    recordsDetailData = babyDetailBean.getData();
                    setView();
                } else {
                    ToastUtils.showShort(babyDetailBean.getMsg());

                }
            }
        });
    }

    private void setView() {
        if (recordsDetailData != null) {
            // Stage 1 selects pregnancy mode; any other stage value falls into baby mode.
            if (recordsDetailData.getStage() == 1) {
                setTitleBarTitle("怀孕信息");
                llPregnancyContent.setVisibility(View.VISIBLE);
                llBabyContent.setVisibility(View.GONE);
                tvDueDate.setText(recordsDetailData.getExpectedDueDate());
                imgHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_pregnancy_choose);
            } else {
                setTitleBarTitle("宝宝信息");
                llPregnancyContent.setVisibility(View.GONE);
                llBabyContent.setVisibility(View.VISIBLE);
                editBabyName.setText(recordsDetailData.getBabyNickname());
                tvBirthDay.setText(recordsDetailData.getBabyBirthday());
                // Gender code 1 shows "小王子" and every other value shows "小公主". getRequstMap
                // reverses this by comparing the label text.
                tvSex.setText(recordsDetailData.getBabyGender() == 1 ? "小王子" : "小公主");
                tvFullMonth.setText(recordsDetailData.getIsFullTerm() == 1 ? "足月" : "早产");
                // A null or non-positive delivery method leaves tvEutocia with its layout text. If
                // that text is empty, getRequstMap then leaves deliveryMethod out of the request.
                if (recordsDetailData.getDeliveryMethod() != null && recordsDetailData.getDeliveryMethod() > 0) {
                    // Code 1 maps to "剖宫产" and any other positive code to "顺产", matching
                    // getRequstMap, which sends 2 for "顺产" and 1 otherwise.
                    tvEutocia.setText(recordsDetailData.getDeliveryMethod() == 1 ? "剖宫产" : "顺产");
                }
                imgHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_baby_choose);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both date fields rebuild the picker on every click. This makes its range and preselected
        // date follow the current mode and the current text of the field.
        if (v.getId() == R.id.tv_due_date) {
            initCustomTimePicker();
            pvCustomTime.show();
        } else if (v.getId() == R.id.tv_birth_day) {
            initCustomTimePicker();
            pvCustomTime.show();
        } else if (v.getId() == R.id.tv_pregnancy) {
            showStatusDialog();
        } else if (v.getId() == R.id.tv_sex) {
            showSexDialog();
        } else if (v.getId() == R.id.tv_full_month) {
            showMothDialog();
        } else if (v.getId() == R.id.tv_eutocia) {
            showEutociaDialog();
        } else if (v.getId() == R.id.tv_delete) {
            showDeleteDialog();
        } else if (v.getId() == R.id.tv_save) {
            update();
        }
    }

    /**
     * Validates, then sends the whole form built by getRequstMap. On code 0 it asks list screens
     * to reload through BABY_GET_NEW_LIST and closes the activity.
     */
    private void update() {
        // the nickname is only shown and sent for a born baby
        if (llPregnancyContent.getVisibility() != View.VISIBLE
                && StringUtils.isEmpty(editBabyName.getText().toString())) {
            ToastUtils.showShort("请输入宝宝昵称");
            return;
        }
        Map<String, Object> requstMap = getRequstMap();
        HttpClient.getInstance().addBabyProfile(requstMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.BABY_GET_NEW_LIST));
                    ToastUtils.showShort("修改成功");
                    finish();

                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());

                }
            }
        });
    }

    /**
     * Builds the save request from what the views currently show, not from recordsDetailData, so
     * edits made through the popups are what get sent. For example, a baby with "小公主", "早产" and
     * "顺产" yields babyGender 2, iconType 2, isFullTerm 2 and deliveryMethod 2. A pregnancy yields
     * stage 1, the due date text and iconType 3.
     */
    private Map<String, Object> getRequstMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", recordsId);
        if (llPregnancyContent.getVisibility() == View.VISIBLE) {
            map.put("stage", 1);
            map.put("expectedDueDate", tvDueDate.getText().toString());
            map.put("iconType", 3);
        } else {
            map.put("stage", 2);
            map.put("babyNickname", editBabyName.getText().toString());
            map.put("babyBirthday", tvBirthDay.getText().toString());
            // Any label other than "小王子", including an empty one, is sent as 2.
            map.put("babyGender", tvSex.getText().toString().equals("小王子") ? 1 : 2);
            map.put("iconType", tvSex.getText().toString().equals("小王子") ? 1 : 2);
            map.put("isFullTerm", tvFullMonth.getText().toString().equals("足月") ? 1 : 2);
            // The delivery method is sent only when a label is shown, so an unset value is omitted
            // rather than defaulting to 1.
            if (!StringUtils.isEmpty(tvEutocia.getText().toString())) {
                map.put("deliveryMethod", tvEutocia.getText().toString().equals("顺产") ? 2 : 1);
            }

        }
        // The user id is read from the "userInfo" preferences under key "userId", falling back to
        // 0 when absent.
        map.put("userId", SharedPreferencesUtil.getInt(BabyRecordsUserEditActivity.this, "userInfo", "userId", 0));
        return map;
    }


    /**
     * Offers the two stages, but only "宝宝已出生" changes anything, so the switch goes one way, from
     * pregnancy to baby. Picking "怀孕中" leaves the screen as it is.
     */
    private void showStatusDialog() {
        List<String> list = new LinkedList<>();
        list.add("怀孕中");
        list.add("宝宝已出生");
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false)
                .asCustom(new Choose3DSingleWheelPopupWindow(BabyRecordsUserEditActivity.this, list, new Choose3DSingleWheelPopupWindow.ChooseConfirm() {

                    @Override
                    public void onConfirm(String content) {
                        if (content.equals("宝宝已出生")) {
                            setTitleBarTitle("宝宝信息");
                            llPregnancyContent.setVisibility(View.GONE);
                            llBabyContent.setVisibility(View.VISIBLE);
                            imgHead.setImageResource(com.velbera.lib_base.R.mipmap.icon_baby_choose);
                            // The newly visible birthday field gets today's date, so the date
                            // picker opened next has a parsable date to preselect.
                            tvBirthDay.setText(DateUtils.getToday());
                            // The delete button is hidden once the stage changes locally, so the
                            // only way forward from here is saving the changed record.
                            tvDelete.setVisibility(View.GONE);
                        }
                    }
                })).show();
    }

    /**
     * The prompt text follows the current mode, and only the confirm button triggers deleteDetail.
     */
    private void showDeleteDialog() {
        ConfirmPopupWindow window = new ConfirmPopupWindow(this, "提示",
                llPregnancyContent.getVisibility() == View.VISIBLE ? "确定删除怀孕信息" : "确定删除宝宝信息",
                "再想想", "确定", com.velbera.lib_base.R.color.color_B63CCC,
                new ConfirmPopupWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        deleteDetail();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false)
                .asCustom(window).show();

    }

    /**
     * Deletes by recordsId alone. On code 0 it posts BABY_CLEAR_LIST, then BABY_GET_NEW_LIST, in
     * that order, before toasting and closing.
     */
    private void deleteDetail(){
        Map<String,Object> map=new LinkedHashMap<>();
        map.put("id",recordsId);
        HttpClient.getInstance().deleteBabyById(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.BABY_CLEAR_LIST));
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.BABY_GET_NEW_LIST));
                    ToastUtils.showShort("删除成功");
                    finish();

                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());

                }
            }
        });
    }

    /**
     * The chosen label is written straight into tvSex, and that text later decides babyGender and
     * iconType.
     */
    private void showSexDialog() {
        List<String> list = new LinkedList<>();
        list.add("小王子");
        list.add("小公主");
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false)
                .asCustom(new Choose3DSingleWheelPopupWindow(BabyRecordsUserEditActivity.this, list, new Choose3DSingleWheelPopupWindow.ChooseConfirm() {

                    @Override
                    public void onConfirm(String content) {
                        tvSex.setText(content);
                    }
                })).show();
    }

    /**
     * The chosen label goes into tvFullMonth; getRequstMap sends 1 only for "足月".
     */
    private void showMothDialog() {
        List<String> list = new LinkedList<>();
        list.add("足月");
        list.add("早产");
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false)
                .asCustom(new Choose3DSingleWheelPopupWindow(BabyRecordsUserEditActivity.this, list, new Choose3DSingleWheelPopupWindow.ChooseConfirm() {

                    @Override
                    public void onConfirm(String content) {
                        tvFullMonth.setText(content);

                    }
                })).show();
    }

    /**
     * The chosen label goes into tvEutocia. Once a value is shown it is always sent, as 2 for "顺产"
     * and 1 for "剖宫产".
     */
    private void showEutociaDialog() {
        List<String> list = new LinkedList<>();
        list.add("顺产");
        list.add("剖宫产");
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.enableDrag(false).
                asCustom(new Choose3DSingleWheelPopupWindow(this,
                        list, new Choose3DSingleWheelPopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm(String content) {
                        tvEutocia.setText(content);
                    }
                }))
                .show();

    }

    /**
     * Rebuilds pvCustomTime for the current mode. In baby mode the range runs from 1900-12-31 to
     * now. In pregnancy mode it runs from now to the date given by DateUtils.get41WeeksLater(). In
     * both modes the wheel starts at the date currently shown in the field.
     */
    private void initCustomTimePicker() {
        // Both bounds start at the current time. Each mode then replaces only one of them, so the
        // other stays at today.
        final Calendar maxCalendar = Calendar.getInstance();
        final Calendar minCalendar = Calendar.getInstance();
        Calendar selectCalendar = Calendar.getInstance();
        try {
            if (llPregnancyContent.getVisibility() == View.GONE) {
                minCalendar.setTime(DateUtils.parseServerTime("1900-12-31", "yyyy-MM-dd"));
                selectCalendar.setTime(DateUtils.parseServerTime(tvBirthDay.getText().toString(), "yyyy-MM-dd"));
            } else {
                maxCalendar.setTime(DateUtils.parseServerTime(com.velbera.lib_base.util.DateUtils.get41WeeksLater(), "yyyy-MM-dd"));
                selectCalendar.setTime(DateUtils.parseServerTime(tvDueDate.getText().toString(), "yyyy-MM-dd"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The selected date is formatted as yyyy-MM-dd, the same pattern used when parsing, and
        // written to whichever field matches the current mode.
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = simpleDateFormat.format(date);
                if (llPregnancyContent.getVisibility() == View.GONE) {
                    tvBirthDay.setText(time);
                } else {
                    tvDueDate.setText(time);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.8f)
                .setLayoutRes(com.velbera.lib_base.R.layout.layout_choose_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSave = v.findViewById(com.velbera.lib_base.R.id.tv_save);
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pvCustomTime is already assigned when this click runs, because
                                // the listener fires only after build() has returned.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        TextView tvCancel = v.findViewById(com.velbera.lib_base.R.id.tv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }

                })
                .setBgColor(getColor(com.velbera.lib_base.R.color.white))
                .setContentTextSize(20)
                .isDialog(true)
                .setRangDate(minCalendar, maxCalendar)
                .setDate(selectCalendar)
                .build();

        // With isDialog(true) the picker lives in a dialog. These params and the window settings
        // pin it to the bottom of the screen at full width, with no side margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        pvCustomTime.getDialogContainerLayout().setLayoutParams(params);
        Dialog mDialog = pvCustomTime.getDialog();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
