/*
 * Shows a bottom sheet with a doctor's profile sections, filled from one DoctorInfoBean.DataBean
 * given at construction. When the sheet's view is created, initView looks up each text view with
 * its row container and passes every pair to setValue. setValue fills the text, or hides the row
 * when the field has no text. A null doctor hides the whole root container, so the sheet opens
 * with no content; otherwise the close icon dismisses it.
 */
package com.velbera.lib_base.popupwindow.doctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.lib_base.R;

public class DoctorMajorInfoPopupWindow extends BottomPopupView {
    private LinearLayout llInfo;
    private TextView tvInfo;
    private LinearLayout llBeGood;
    private TextView tvBeGood;
    private LinearLayout llSchool;
    private TextView tvSchool;
    private LinearLayout llJob;
    private TextView tvJob;
    private LinearLayout llHonor;
    private TextView tvHonor;
    private LinearLayout llSchoolJob;
    private TextView tvSchoolJob;
    private LinearLayout llStudy;
    private TextView tvStudy;
    private LinearLayout llSci;
    private TextView tvSci;
    private LinearLayout llBook;
    private TextView tvBook;
    private LinearLayout llExpertise;
    private TextView tvExpertise;

    private Context mContext;
    /**
     * Read only in initView, which runs once on creation, so the data must be set before the popup
     * is shown; later changes to the bean are not redrawn.
     */
    private DoctorInfoBean.DataBean doctorInfo;

    public DoctorMajorInfoPopupWindow(Context context, DoctorInfoBean.DataBean doctorInfo) {
        super(context);
        mContext=context;
        this.doctorInfo=doctorInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_doctor_major_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        LinearLayout linearlayoutFather = findViewById(R.id.linearlayoutFather);
        // Returning here also skips binding the close icon, so it gets no click listener for a
        // null doctor.
        if(doctorInfo==null){
            linearlayoutFather.setVisibility(View.GONE);
            return;
        }

        ImageView imgClose = findViewById(R.id.img_close);
        tvInfo = findViewById(R.id.tv_info);
        llInfo = findViewById(R.id.ll_info);
        tvBeGood = findViewById(R.id.tv_be_good);
        llBeGood = findViewById(R.id.ll_be_good);
        tvSchool =  findViewById(R.id.tv_school);
        llSchool = findViewById(R.id.ll_school);
        tvJob = findViewById(R.id.tv_job);
        llJob = findViewById(R.id.ll_job);
        tvHonor = findViewById(R.id.tv_honor);
        llHonor = findViewById(R.id.ll_honor);
        tvSchoolJob = findViewById(R.id.tv_school_job);
        llSchoolJob = findViewById(R.id.ll_school_job);
        tvStudy =  findViewById(R.id.tv_study);
        llStudy = findViewById(R.id.ll_study);
        tvSci = findViewById(R.id.tv_sci);
        llSci =  findViewById(R.id.ll_sci);
        tvBook =  findViewById(R.id.tv_book);
        llBook = findViewById(R.id.ll_book);
        llExpertise = findViewById(R.id.ll_expertise);
        tvExpertise = findViewById(R.id.tv_expertise);

        // Each bean field feeds its own row, so only sections with text appear; for example
        // getSummary fills the tv_be_good row, and a null summary hides ll_be_good.
        setValue(tvInfo,doctorInfo.getIntro(),llInfo);
        setValue(tvExpertise,doctorInfo.getExpertise(),llExpertise);
        setValue(tvBeGood,doctorInfo.getSummary(),llBeGood);
        setValue(tvSchool,doctorInfo.getEduProcess(),llSchool);
        setValue(tvJob,doctorInfo.getWorkProcess(),llJob);
        setValue(tvHonor,doctorInfo.getPersonHonor(),llHonor);
        setValue(tvSchoolJob,doctorInfo.getSocialJob(),llSchoolJob);
        setValue(tvStudy,doctorInfo.getReseachDirect(),llStudy);
        setValue(tvSci,doctorInfo.getAchievements(),llSci);
        setValue(tvBook,doctorInfo.getPublishedWorks(),llBook);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Fills textView when value has at least one character. When value is null or empty, the
     * enclosing row ll is set to GONE, and the text view keeps whatever its layout gives it. No
     * path here makes a row visible again.
     */
    private void setValue(TextView textView, String value, LinearLayout ll){
        if(StringUtils.isEmpty(value)){
            ll.setVisibility(View.GONE);
        }else {
            textView.setText(value);
        }
    }
}
