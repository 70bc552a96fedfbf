/*
 * Shows a form for booking an appointment with one doctor and sends it to the server. initView
 * reads the doctor, hospital and chosen slot from the launching intent and binds the views;
 * initData then fills either the major or the normal header layout. The chosen slot is shared
 * state: it starts from the intent and is replaced whenever the time popup posts a POPUP_PREBOOK
 * event, which this activity receives only between initView and onDestroy. The commit button
 * validates the form, posts it, and the response decides between opening PreBookResultActivity and
 * launching a WeChat mini program.
 */
package com.velbera.module_home.ui.activity.doctor.prebook;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.ProBookCommitBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.weight.PreBookTimePopupWindow;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for the map row, the commit button and the time selector,
 * dispatching on the view id.
 */
public class PreBookCommitActivity extends BaseActivity implements View.OnClickListener {
    private DoctorInfoBean.DataBean doctorInfo;
    private HospitalDetailsBean.DataDTO hospitalInfo;
    private RelativeLayout rlNormal, rlMajor;
    private RelativeLayout rlAddress;
    private LinearLayout llShort, llMap;
    private TextView tvIndex, tvIndexNum, tvIndexNumMajor;
    private TextView tvTypeMajor, tvTitleMajor, tvCategoryMajor, tvHospitalMajor, tvNameMajor;
    private ImageView head, imgHeadMajor;
    private TextView name, title, category, hospital, type;
    private TextView tvIntroduction, tvAddress;
    private EditText editName, editPhone, editCase;
    private TextView tvNum, tvCommit, tvChooseTime;
    /**
     * Sent as "weekday" on commit; like time and fullDay, it comes from the intent and is then
     * overwritten by each popup selection.
     */
    private String day;
    private String time;
    private String fullDay;
    /**
     * Reused for every commit and cleared at the start of each one, so no key from an earlier
     * attempt is sent again.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Used only as the right-hand number of the counter text, for example "12/500"; this class
     * does not cut input at this length.
     */
    private int caseMaxLines = 500;
    private ImageView imgError;
    /**
     * Passed to the time popup when it opens and replaced by the index that comes back in the
     * popup's event.
     */
    private int chooseIndex = 0;
    private String wxThirdId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_pre_book_commit;
    }

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy; without it update would never
        // receive the popup's selection.
        EventBus.getDefault().register(this);
        setTitleBarTitle("预约挂号");
        // Missing extras leave these fields null; initData returns early when doctorInfo is null,
        // leaving the header views unfilled.
        doctorInfo = (DoctorInfoBean.DataBean) getIntent().getSerializableExtra("doctorInfo");
        hospitalInfo = (HospitalDetailsBean.DataDTO) getIntent().getSerializableExtra("hospitalInfo");
        day = getIntent().getStringExtra("chooseDay");
        time = getIntent().getStringExtra("chooseTime");
        fullDay = getIntent().getStringExtra("fullDay");
        wxThirdId = getIntent().getStringExtra("wxThirdId");
        chooseIndex = getIntent().getIntExtra("chooseIndex", 0);
        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        category = findViewById(R.id.category);
        hospital = findViewById(R.id.hospital);
        type = findViewById(R.id.type);
        tvIntroduction = findViewById(R.id.introduction);
        tvAddress = findViewById(R.id.tv_address);
        llMap = findViewById(R.id.lin_map);
        rlAddress = findViewById(R.id.rl_address);
        llShort = findViewById(R.id.ll_short);
        tvIndex = findViewById(R.id.tv_index);
        tvIndexNum = findViewById(R.id.tv_index_num);
        rlNormal = findViewById(R.id.rl_normal);
        tvNameMajor = findViewById(R.id.tv_name_major);
        tvIndexNumMajor = findViewById(R.id.tv_index_num_major);
        tvTitleMajor = findViewById(R.id.tv_title_major);
        tvTypeMajor = findViewById(R.id.tv_type_major);
        tvHospitalMajor = findViewById(R.id.tv_hospital_major);
        tvCategoryMajor = findViewById(R.id.tv_category_major);
        rlMajor = findViewById(R.id.rl_major);
        imgHeadMajor = findViewById(R.id.img_head_major);


        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        tvChooseTime = findViewById(R.id.tv_choose_time);
        editCase = findViewById(R.id.edit_case_info);
        tvNum = findViewById(R.id.tv_num);
        tvCommit = findViewById(R.id.tv_commit);
        imgError = findViewById(R.id.img_error);
        llMap.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvChooseTime.setOnClickListener(this);
        // The phone field gets Utils.getNumFilter(11), while checkValue separately rejects any
        // phone text that is not exactly 11 characters long.
        editPhone.setFilters(new InputFilter[]{Utils.getNumFilter(11)});
        editCase.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        if (doctorInfo == null) {
            return;
        }
        // Joins the display date and the period with three spaces; update builds the same text
        // when a new slot is chosen.
        tvChooseTime.setText(fullDay + "   " + time);
        String url;
        String realName;
        String jobTitle = "";
        String division;
        // StringUtils.isEmpty treats null as empty, so a null or blank avatar falls back to the
        // default head image.
        if (!StringUtils.isEmpty(doctorInfo.getAvatar()))
            url = doctorInfo.getAvatar();
        else
            url = "https://img.app.example/icon_doctor_head.png";
        realName = doctorInfo.getName();
        if (!StringUtils.isEmpty(doctorInfo.getJobTitle()))
            jobTitle = doctorInfo.getJobTitle() + " | ";
        division = doctorInfo.getSecondCategory();
        // sysModel comes from BaseActivity and picks which header is filled; exactly one of
        // rlMajor and rlNormal ends up visible.
        if (sysModel) {
            GlideUtils.getInstance().loadCircleImage(this, url, imgHeadMajor);
            tvNameMajor.setText(realName);
            tvTitleMajor.setText(jobTitle);
            tvCategoryMajor.setText(division);
            // The hospital name shows only for a non-empty hospitalId other than "0", preferring
            // fnoHospital and using hospital when fnoHospital is empty.
            if (!StringUtils.isEmpty(doctorInfo.getHospitalId()) && !"0".equals(doctorInfo.getHospitalId())) {
                tvHospitalMajor.setText(StringUtils.isEmpty(doctorInfo.getFnoHospital()) ? doctorInfo.getHospital() : doctorInfo.getFnoHospital());
            }
            int index = doctorInfo.getIndex();
            // Only an index from 1 to 100 is shown: 85 shows "综合85", while 0 or 120 hides the
            // badge.
            if (index > 0 && index <= 100) {
                tvIndexNumMajor.setText("综合" + index);
                tvIndexNumMajor.setVisibility(View.VISIBLE);
            } else {
                tvIndexNumMajor.setVisibility(View.GONE);
            }
            tvTypeMajor.setText(doctorInfo.getGrade());
            rlMajor.setVisibility(View.VISIBLE);
            rlNormal.setVisibility(View.GONE);
        } else {
            rlMajor.setVisibility(View.GONE);
            rlNormal.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().loadCircleImage(this, url, head);
            name.setText(realName);
            category.setText(division);
            if (!StringUtils.isEmpty(doctorInfo.getHospitalId()) && !"0".equals(doctorInfo.getHospitalId())) {
                hospital.setText(StringUtils.isEmpty(doctorInfo.getFnoHospital()) ? doctorInfo.getHospital() : doctorInfo.getFnoHospital());
            }
            int index = doctorInfo.getIndex();
            // Same 1 to 100 rule as the major layout, but here the number fills two views and the
            // whole llShort row is toggled.
            if (index > 0 && index <= 100) {
                tvIndexNum.setText(index + "");
                tvIndex.setText("综合" + index);
                llShort.setVisibility(View.VISIBLE);
            } else {
                llShort.setVisibility(View.GONE);
            }
            type.setText(doctorInfo.getGrade());
            title.setText(jobTitle);
            String skilledIn = doctorInfo.getSummary();
            tvIntroduction.setText(!StringUtils.isEmpty(skilledIn) ? "擅长：" + skilledIn : "暂无擅长");
        }
        // Without hospital data the address row is hidden; the map row click still reads
        // hospitalInfo.
        if (hospitalInfo == null) {
            rlAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(hospitalInfo.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        // commit runs only after every checkValue test passes.
        if (v.getId() == R.id.tv_commit) {
            if (checkValue()) {
                commit();
            }
        } else if (v.getId() == R.id.tv_choose_time) {
            // The chosen slot does not come back as a return value; the popup reports it through
            // EventBus to update.
            new XPopup.Builder(this).asCustom(new PreBookTimePopupWindow(this, doctorInfo.getId(), chooseIndex)).show();
        } else if (v.getId() == R.id.lin_map) {
            // Opens the navigation map route, passing the hospital id converted to a string.
            ARouter.getInstance().build("/home/hospital/navigationMap")
                    .withString("hospitalId", "" + hospitalInfo.getId()).navigation();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count is read from the whole field rather than from s, and afterTextChanged
            // repeats it, so both callbacks give the same result.
            tvNum.setText(editCase.getText().toString().length() + "/" + caseMaxLines);
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvNum.setText(editCase.getText().toString().length() + "/" + caseMaxLines);
        }
    };

    /**
     * 刷新选择时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        // Events with other ids are ignored; a POPUP_PREBOOK event must carry the date text,
        // weekday, period and index in object, object1, object2 and object3, matching these casts.
        if (bean.getId() == EventBusCode.POPUP_PREBOOK) {
            fullDay = (String) bean.getObject();
            day = (String) bean.getObject1();
            time = (String) bean.getObject2();
            chooseIndex = (int) bean.getObject3();
            tvChooseTime.setText(fullDay + "   " + time);
        }
    }

    private void commit() {
        // Clearing first means the request holds only the seven keys put below.
        map.clear();
        map.put("doctorId", doctorInfo.getId());
        map.put("appointName", editName.getText().toString());
        map.put("phone", editPhone.getText().toString());
        map.put("fullDate", fullDay);
        map.put("period", time);
        map.put("weekday", day);
        map.put("diseaseDescription", editCase.getText().toString());
        // A null response body falls through to a toast of the message passed to onAccept.
        HttpClient.getInstance().saveDoctorAppointment(map).subscribe(new BaseObserver<ProBookCommitBean>() {
            @Override
            public void onAccept(ProBookCommitBean proBookCommitBean, String message) {
                if (proBookCommitBean != null) {
                    // Code 0 means the booking was saved; any other code shows the server's msg.
                    if (proBookCommitBean.getCode() == 0) {//成功
                        // An empty thirdPartId opens the local result screen; a non-empty one
                        // means the booking continues in a mini program.
                        if (StringUtils.isEmpty(proBookCommitBean.getData().getThirdPartId())) {
                            gotoActivity(PreBookResultActivity.class, null, false);
                        } else {//小程序
                            // A new IWXAPI is created for each launch; nothing here closes this
                            // activity after the request is sent.
                            IWXAPI api = WXAPIFactory.createWXAPI(PreBookCommitActivity.this, "YOUR_WX_APP_ID");
                            WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
                            launchMiniProgramReq.userName = proBookCommitBean.getData().getThirdPartId(); // 填小程序原始id
                            launchMiniProgramReq.path = proBookCommitBean.getData().getPagePath();  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            launchMiniProgramReq.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
                            api.sendReq(launchMiniProgramReq);
                        }

                    } else {
                        ToastUtils.showShort(proBookCommitBean.getMsg());
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * 验证输入值
     */
    private boolean checkValue() {
        // Checks run in order and stop at the first failure with a toast; for example, a filled
        // name and a 7-digit phone fail the length check with "请输入正确的手机号".
        if (StringUtils.isEmpty(editName.getText().toString())) {
            ToastUtils.showShort("请填写就诊人姓名");
            return false;
        } else if (StringUtils.isEmpty(editPhone.getText().toString())) {
            // The error icon is hidden on both phone failures.
            imgError.setVisibility(View.GONE);
            ToastUtils.showShort("请填写就诊人手机号");
            return false;
        } else if (editPhone.getText().toString().length() != 11) {
            imgError.setVisibility(View.GONE);
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        } else if (StringUtils.isEmpty(editCase.getText().toString())) {
            ToastUtils.showShort("病情描述请最少输入5个字");
            return false;
        } else if (editCase.getText().toString().length() < 5) {
            ToastUtils.showShort("病情描述请最少输入5个字");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops popup events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
