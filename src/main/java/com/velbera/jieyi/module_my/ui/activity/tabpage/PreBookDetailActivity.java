/*
 * Shows one appointment record passed in through the "dataBean" extra and lets the user cancel it
 * or book again. initView fills one of two alternative layouts, chosen by the inherited sysModel
 * flag, with the doctor, hospital, patient and visit details. setStatus then maps the numeric
 * status to a label and to the action button's text. For status 0 the button opens a confirm popup
 * whose confirmation calls cancel(); on a success code the status is set to 1 locally and
 * setStatus runs again, so later taps take the re-book route to a doctor page.
 */
package com.velbera.jieyi.module_my.ui.activity.tabpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.MyPreBookBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PreBookDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once from the intent in initView and read by every later method; initView dereferences
     * it immediately, so the activity needs a non-null extra to start.
     */
    private MyPreBookBean.DataDTO.CollegeApplicationListDTO dataBean;
    private ImageView head, imgHeadMajor;
    private TextView name, title, category, hospital, type, tvIndex, tvIndexNum, tvIntroduction, tvAddress, tvCancel, tvPreBookStatus;
    private LinearLayout llShort, llMap, llNormal;
    private TextView tvNameMajor, tvIndexNumMajor, tvTitleMajor, tvTypeMajor, tvHospitalMajor, tvCategoryMajor, tvPrebookStatusMajor;
    private RelativeLayout rlMajor;
    private TextView tvName, tvPhone, tvTime, tvRemark;

    @Override
    protected int intiLayout() {
        return R.layout.activity_pre_book_detail;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("挂号信息");

        dataBean = (MyPreBookBean.DataDTO.CollegeApplicationListDTO) getIntent().getSerializableExtra("dataBean");

        head = (ImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        title = (TextView) findViewById(R.id.title);
        category = (TextView) findViewById(R.id.category);
        hospital = (TextView) findViewById(R.id.hospital);
        type = (TextView) findViewById(R.id.type);
        llShort = (LinearLayout) findViewById(R.id.ll_short);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        tvIndexNum = (TextView) findViewById(R.id.tv_index_num);
        tvIntroduction = (TextView) findViewById(R.id.introduction);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        llMap = (LinearLayout) findViewById(R.id.lin_map);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvPreBookStatus = (TextView) findViewById(R.id.tv_prebook_status);
        tvCancel.setOnClickListener(this);
        llMap.setOnClickListener(this);

        llNormal = (LinearLayout) findViewById(R.id.ll_normal);
        tvNameMajor = (TextView) findViewById(R.id.tv_name_major);
        tvIndexNumMajor = (TextView) findViewById(R.id.tv_index_num_major);
        tvTitleMajor = (TextView) findViewById(R.id.tv_title_major);
        tvTypeMajor = (TextView) findViewById(R.id.tv_type_major);
        tvHospitalMajor = (TextView) findViewById(R.id.tv_hospital_major);
        tvCategoryMajor = (TextView) findViewById(R.id.tv_category_major);
        rlMajor = (RelativeLayout) findViewById(R.id.rl_major);
        imgHeadMajor = (ImageView) findViewById(R.id.img_head_major);
        tvPrebookStatusMajor = (TextView) findViewById(R.id.tv_prebook_status_major);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        String headUrl = "";
        // An empty or missing header falls back to a fixed default avatar, so whichever layout is
        // shown still loads a picture.
        if (!StringUtils.isEmpty(dataBean.getDoctorHeader())) {
            headUrl = dataBean.getDoctorHeader();
        } else {
            headUrl = "https://img.app-images.example/icon_doctor_head.png";
        }

        String nameStr = dataBean.getDoctorName();
        // Appends a " | " separator only when a job title exists, e.g. "X" becomes "X | ", while
        // an empty title yields "" with no stray bar.
        String titleStr = StringUtils.isEmpty(dataBean.getJobTitle()) ? "" : dataBean.getJobTitle() + " | ";
        String categoryStr = dataBean.getSecondCategory();
        // Prefers the getFnoHospital value and falls back to getHospital only when the former is
        // empty.
        String hospitalStr = StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital();
        String typeStr = dataBean.getDoctorGrade();
        // sysModel comes from BaseActivity; one layout (rlMajor or llNormal) is made visible and
        // the other hidden, and only the visible layout's views are filled.
        if (sysModel) {
            GlideUtils.getInstance().loadCircleImage(this, headUrl, imgHeadMajor);
            tvNameMajor.setText(nameStr);
            tvTitleMajor.setText(titleStr);
            tvCategoryMajor.setText(categoryStr);
            tvHospitalMajor.setText(hospitalStr);
            int indexStr = dataBean.getIndexs();
            // Only scores from 1 to 100 are shown: 85 displays "综合85", while 0, a negative value
            // or 101 hides the view.
            if (indexStr > 0 && indexStr <= 100) {
                tvIndexNumMajor.setText("综合" + indexStr);
                tvIndexNumMajor.setVisibility(View.VISIBLE);
            } else {
                tvIndexNumMajor.setVisibility(View.GONE);
            }

            tvTypeMajor.setText(typeStr);
            rlMajor.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.GONE);
        } else {
            llNormal.setVisibility(View.VISIBLE);
            rlMajor.setVisibility(View.GONE);
            GlideUtils.getInstance().loadCircleImage(this, headUrl, head);
            name.setText(nameStr);
            category.setText(categoryStr);
            hospital.setText(hospitalStr);
            int indexStr = dataBean.getIndexs();
            // Same 1 to 100 range as above, but this layout shows the bare number in tvIndexNum as
            // well as the prefixed text, and it hides the whole llShort row when the score is out
            // of range.
            if (indexStr > 0 && indexStr <= 100) {
                tvIndexNum.setText(indexStr + "");
                tvIndex.setText("综合" + indexStr);
                llShort.setVisibility(View.VISIBLE);
            } else {
                llShort.setVisibility(View.GONE);
            }
            type.setText(typeStr);
            title.setText(titleStr);
        }

        String skills = dataBean.getSummary();
        // An empty summary shows a fixed placeholder instead of the prefixed text.
        String goodat = StringUtils.isEmpty(skills) ? "暂无擅长" : ("擅长：" + skills);
        tvIntroduction.setText(goodat);
        tvAddress.setText(dataBean.getHospitalAddress());

        tvName.setText(dataBean.getUserName());
        tvPhone.setText(dataBean.getPhone());
        // The date and day part are joined with three spaces; a null from either getter would
        // appear as the text "null" through string concatenation.
        String time = dataBean.getConsultationTime() + "   " + dataBean.getDayTime();
        tvTime.setText(time);
        tvRemark.setText(dataBean.getConditions());

        // Runs last because it needs both status views and tvCancel already looked up.
        setStatus();
    }

    /**
     * Maps status 0, 1 and 2 to a label and button text; any other value leaves the label empty
     * and keeps the button text from the layout. Text color is set only for 0, and the label goes
     * only to the status view of the layout chosen by sysModel. It is called again after a
     * successful cancel to refresh the same views.
     */
    private void setStatus() {
        String status = "";
        if (dataBean.getStatus() == 0) {
            tvPrebookStatusMajor.setTextColor(getColor(R.color.color_FA813B));
            tvPreBookStatus.setTextColor(getColor(R.color.color_FA813B));
            tvCancel.setText("取 消 预 约");
            status = "待就诊";
        } else if (dataBean.getStatus() == 1) {
            tvCancel.setText("再 次 预 约");
            status = "已取消";
        } else if (dataBean.getStatus() == 2) {
            tvCancel.setText("再 次 预 约");
            status = "已完成";
        }
        if (sysModel) {
            tvPrebookStatusMajor.setText(status);
        } else {
            tvPreBookStatus.setText(status);
        }
    }

    /**
     * Left empty because everything is read from the intent and bound in initView, with no network
     * load when the page opens.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lin_map) {
            // Opens the map route with the record's hospital id passed as a string extra.
            ARouter.getInstance()
                    .build("/home/hospital/navigationMap")
                    .withString("hospitalId", dataBean.getHospitalId() + "")
                    .navigation();
        } else if (view.getId() == R.id.tv_cancel) {
            // Only a pending record (status 0) can be cancelled, and only after confirmation;
            // every other status, including one set by a local cancel, leads to booking again
            // through the doctor page.
            if (dataBean.getStatus() == 0) {
                new XPopup.Builder(this)
                        .asCustom(new ConfirmPopupWindow(this, "提示", "您确定取消当前预约吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // onConfirm starts the network cancel; onCancel does nothing, so
                                // choosing it just closes the popup.
                                cancel();
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
            } else {
                // Pick the doctor detail page matching the stored display mode
                boolean sysModel = SharedPreferencesUtil.getBoolean(PreBookDetailActivity.this, "userInfo", "sysModel", true);
                // This local shadows the inherited sysModel field and defaults to true when the
                // preference is absent; false picks the doctorDetails route, otherwise
                // doctorDetailsMajor, both with the same doctorId, token and auto query
                // parameters.
                if (!sysModel) {
                    NavigationUtil.navigateTo(PreBookDetailActivity.this, "/home/doctorDetails" + "?doctorId=" + dataBean.getDoctorId() + "&token=true&auto=1");
                } else {
                    NavigationUtil.navigateTo(PreBookDetailActivity.this, "/home/doctorDetailsMajor" + "?doctorId=" + dataBean.getDoctorId() + "&token=true&auto=1");
                }
            }
        }
    }

    /**
     * 取消预约
     */
    private void cancel() {
        Map<String, Object> request = new LinkedHashMap<>();
        request.clear();
        // The request carries only the record id.
        request.put("id", dataBean.getId());
        HttpClient.getInstance()
                .deleteDoctorAppointment(request)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean o, String errorMsg) {
                        // A null response or a non-zero code leaves the record unchanged and only
                        // shows errorMsg as a short toast.
                        if (o != null) {
                            if (o.getCode() == 0) {
                                // Status 1 is set locally rather than reloaded, then setStatus
                                // relabels the record and switches the button to the re-book
                                // action.
                                dataBean.setStatus(1);
                                setStatus();
                            } else {
                                ToastUtils.showShort(errorMsg);
                            }
                        } else {
                            ToastUtils.showShort(errorMsg);
                        }
                    }
                });
    }

}
