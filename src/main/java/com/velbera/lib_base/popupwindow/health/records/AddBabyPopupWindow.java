/*
 * Shows a centered form for adding a baby profile in one of two stages: an expected due date, or a
 * born baby's nickname, birthday, sex, term and delivery method. Tapping a stage header calls
 * setChoosePregnancy, which shows one section, hides the other and resizes the scroll area.
 * Whether llPregnancyContent is visible is the one piece of state that decides the stage for the
 * request map, the date picker's range and the field the picked date is written to. Saving sends
 * the map with HttpClient.addBabyProfile. On code 0 it posts BABY_GET_NEW_LIST on EventBus and
 * closes the form.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ParseException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddBabyPopupWindow extends CenterPopupView implements View.OnClickListener {
    private ChooseConfirm chooseConfirm;

    private Context mContext;

    private LinearLayout llPregnancy;//准妈妈
    private ImageView imgPregnancy;
    private ImageView imgPregnancyChoose;
    private TextView tvPregnancy;
    private LinearLayout llBaby;//宝妈
    private ImageView imgBaby;
    private ImageView imgBabyChoose;
    private TextView tvBaby;

    private RoundTextView tvDueDate;//选择时间 准妈妈
    private LinearLayout llPregnancyContent;//内容 准妈妈

    private EditText editBabyName;//宝宝昵称 宝妈
    private RoundTextView tvBabyBirthday;//选择时间 宝妈
    private LinearLayout llBirth;//构成分娩 宝妈
    private RadioGroup rgSex;//选择性别 宝妈
    private RadioGroup rgMonth;//是否足月 宝妈
    private RadioGroup rgEutociaType;//分娩方式 宝妈

    private ImageView imgClose;
    private RoundTextView tvSave;

    /**
     * Rebuilt on every date tap by initCustomTimePicker, so its range and start date follow the
     * stage selected at that moment.
     */
    private TimePickerView pvCustomTime;

    private NestedScrollView nestedScrollView;

    public AddBabyPopupWindow(Context context, ChooseConfirm chooseConfirm) {
        super(context);
        mContext = context;
        this.chooseConfirm = chooseConfirm;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_baby_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        imgPregnancy =findViewById(R.id.img_pregnancy);
        imgPregnancyChoose =findViewById(R.id.img_pregnancy_choose);
        tvPregnancy = findViewById(R.id.tv_pregnancy);
        imgBaby =findViewById(R.id.img_baby);
        imgBabyChoose =findViewById(R.id.img_baby_choose);
        tvBaby =findViewById(R.id.tv_baby);

        tvDueDate =findViewById(R.id.tv_due_date);
        llPregnancyContent =findViewById(R.id.ll_pregnancy_content);

        editBabyName =findViewById(R.id.edit_baby_name);
        tvBabyBirthday =findViewById(R.id.tv_baby_birthday);
        llBirth =findViewById(R.id.ll_birth);
        llPregnancy =findViewById(R.id.ll_pregnancy);
        llBaby =findViewById(R.id.ll_baby);
        nestedScrollView = findViewById(R.id.nestedScrollView);

        imgClose =findViewById(R.id.img_close);
        tvSave =findViewById(R.id.tv_save);

        tvDueDate.setOnClickListener(this);
        tvBabyBirthday.setOnClickListener(this);
        llPregnancy.setOnClickListener(this);
        llBaby.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // Both date fields start filled, so a save without opening the picker still sends a date
        // string.
        tvDueDate.setText(DateUtils.get41WeeksLater());
        tvBabyBirthday.setText(DateUtils.getToday());
        rgSex =findViewById(R.id.rg_sex);
        rgMonth =findViewById(R.id.rg_month);
        rgEutociaType =findViewById(R.id.rg_eutocia_type);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_close) {
            dismiss();
        } else if (i == R.id.tv_save) {
            saveHealthRecords();
        } else if (i == R.id.ll_baby) {
            setChoosePregnancy(false);
        } else if (i == R.id.ll_pregnancy) {
            setChoosePregnancy(true);
        } else if (i == R.id.tv_due_date) {
            // Both date views open the same picker, and the picked date goes to the field chosen
            // by the visible section, not by the view that was tapped.
            initCustomTimePicker();
            pvCustomTime.show();
        } else if (i == R.id.tv_baby_birthday) {
            initCustomTimePicker();
            pvCustomTime.show();
        }
    }

    private void saveHealthRecords() {
        // The nickname is required in both stages, so a due-date record also needs text in
        // editBabyName before the request is made.
        if(StringUtils.isEmpty(editBabyName.getText().toString())){
           ToastUtils.showShort("请输入宝宝昵称");
           return;
        }
        Map<String, Object> params = getRequstMap();
        HttpClient.getInstance().addBabyProfile(params).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {

                // A null body shows the given message only when one exists. A non-zero code shows
                // the server's message and keeps the form open so the user can retry.
                if (netObjectBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                } else if (netObjectBean.getCode() == 0) {
                    // Other screens listening for BABY_GET_NEW_LIST can reload their lists before
                    // this form closes.
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.BABY_GET_NEW_LIST));
                    ToastUtils.showShort("保存成功");
                    dismiss();
                }else {ToastUtils.showShort(netObjectBean.getMsg());}
            }
        });
    }

    private Map<String, Object> getRequstMap(){
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> params = new LinkedHashMap<>();

        // A visible due-date section means stage 1 with a fixed iconType of 3. Otherwise the map
        // carries stage 2 and the born-baby fields.
        if (llPregnancyContent.getVisibility() == View.VISIBLE) {
            params.put("stage",1);
            params.put("expectedDueDate",tvDueDate.getText().toString());
            params.put("iconType",3);
        } else {
            params.put("stage",2);
            params.put("babyNickname",editBabyName.getText().toString());
            params.put("babyBirthday",tvBabyBirthday.getText().toString());
            // Only rb_baby_man maps to 1, so any other choice, or no choice at all, sends 2.
            // iconType repeats the same value.
            params.put("babyGender",rgSex.getCheckedRadioButtonId()==R.id.rb_baby_man?1:2);
            params.put("iconType",rgSex.getCheckedRadioButtonId()==R.id.rb_baby_man?1:2);
            params.put("isFullTerm",rgMonth.getCheckedRadioButtonId()==R.id.rb_full_month?1:2);
            // deliveryMethod is left out when nothing is checked. When something is checked,
            // rb_eutocia sends 2 and any other button sends 1.
            if(rgEutociaType.getCheckedRadioButtonId()!=-1){
                params.put("deliveryMethod",rgEutociaType.getCheckedRadioButtonId()==R.id.rb_eutocia?2:1);
            }
        }
        // A missing stored id is sent as 0.
        params.put("userId", SharedPreferencesUtil.getInt(mContext, "userInfo", "userId", 0));
        return params;
    }

    private void setChoosePregnancy(boolean pregnancy ) {
        // The same LayoutParams object is changed and then set back at the end, which makes the
        // new height take effect.
        ViewGroup.LayoutParams layoutParams = nestedScrollView.getLayoutParams();
        if (pregnancy) {
            imgPregnancy.setImageResource(R.mipmap.icon_pregnancy_choose);
            imgPregnancyChoose.setVisibility(View.VISIBLE);
            imgBaby.setImageResource(R.mipmap.icon_baby_unchoose);
            imgBabyChoose.setVisibility(View.GONE);
            llPregnancyContent.setVisibility(View.VISIBLE);
            llBirth.setVisibility(View.GONE);

            // The due-date section wraps its content, while the born-baby form gets the fixed
            // dp_485 height so its longer content scrolls inside that box.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvPregnancy.setTypeface(null, Typeface.BOLD);
            tvPregnancy.setTextColor(mContext.getColor(R.color.black));
            tvBaby.setTypeface(null, Typeface.NORMAL);
            tvBaby.setTextColor(mContext.getColor(R.color.color_999999));
        } else {
            imgPregnancy.setImageResource(R.mipmap.icon_pregnancy_unchoose);
            imgPregnancyChoose.setVisibility(View.GONE);
            imgBaby.setImageResource(R.mipmap.icon_baby_choose);
            imgBabyChoose.setVisibility(View.VISIBLE);
            llPregnancyContent.setVisibility(View.GONE);
            llBirth.setVisibility(View.VISIBLE);

            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_485);
            tvBaby.setTypeface(null, Typeface.BOLD);
            tvBaby.setTextColor(mContext.getColor(R.color.black));
            tvPregnancy.setTypeface(null, Typeface.NORMAL);
            tvPregnancy.setTextColor(mContext.getColor(R.color.color_999999));
        }
        nestedScrollView.setLayoutParams(layoutParams);

    }

    private void initCustomTimePicker() {

        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar selectDate = Calendar.getInstance();

        try {
            // Born-baby mode allows dates from 1900-12-31 up to now and starts on now. Due-date
            // mode allows now up to the date 41 weeks ahead and starts on that last day.
            if(llPregnancyContent.getVisibility() == View.GONE){
                startDate.setTime(DateUtils.parseServerTime("1900-12-31","yyyy-MM-dd"));
            }else {
                endDate.setTime(DateUtils.parseServerTime(DateUtils.get41WeeksLater(),"yyyy-MM-dd"));
                // selectDate now refers to the same Calendar as endDate, so the picker opens on
                // the upper limit of the range.
                selectDate = endDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        pvCustomTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = formatter.format(date);
                // Visibility is checked again when a date is picked, not when the picker is built,
                // so the date lands in the field of the section shown at that time.
                if(llPregnancyContent.getVisibility() == View.GONE){
                    tvBabyBirthday.setText(formattedDate);
                }else {
                    tvDueDate.setText(formattedDate);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//显示
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.8f)
                .setLayoutRes(R.layout.layout_choose_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.tv_save);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the wheels' date to onTimeSelect above, and
                                // only then does dismiss close the picker. Cancel only dismisses,
                                // so the field keeps its old text.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(mContext.getColor(R.color.color_F3F7FF))
                .setDate(selectDate)
                .setContentTextSize(20)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        // Together with the window settings below, this places the dialog's content full width
        // along the bottom of the screen with no side margins.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mLayoutParams.leftMargin = 0;
        mLayoutParams.rightMargin = 0;
        pvCustomTime.getDialogContainerLayout().setLayoutParams(mLayoutParams);

        Dialog mDialog = pvCustomTime.getDialog();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The constructor stores this callback. Saving closes the form through dismiss and signals
     * other screens through EventBus.
     */
    public interface ChooseConfirm{
        void onConfirm();
    }
}
