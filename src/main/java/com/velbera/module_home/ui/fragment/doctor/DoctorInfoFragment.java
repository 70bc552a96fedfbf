/*
 * Shows a doctor's profile as nine labelled rows, each a text view inside its own container.
 * initViews reads the record stored under "doctorInfo" and hides the whole parent layout when it
 * is absent. Otherwise it binds the rows and fills each one through setValue, which hides any row
 * whose value is empty. loadData does nothing; all work happens in initViews.
 */
package com.velbera.module_home.ui.fragment.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;

public class DoctorInfoFragment extends BaseFragment {

    private TextView tvInfo;
    private TextView tvBeGood;
    private TextView tvSchool;
    private TextView tvJob;
    private TextView tvHonor;
    private TextView tvSchoolJob;
    private TextView tvStudy;
    private TextView tvSci;
    private TextView tvBook;
    private LinearLayout llInfo;
    private LinearLayout llBeGood;
    private LinearLayout llSchool;
    private LinearLayout llJob;
    private LinearLayout llHonor;
    private LinearLayout llSchoolJob;
    private LinearLayout llStudy;
    private LinearLayout llSci;
    private LinearLayout llBook;
    private DoctorInfoBean.DataBean doctorInfo;

    /**
     * The key "doctorInfo" must match the key initViews reads.
     */
    public static DoctorInfoFragment newInstance(DoctorInfoBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("doctorInfo", data);
        DoctorInfoFragment fragment = new DoctorInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.layout_doctor_info;
    }

    @Override
    public void initViews(View rootView) {
        // getArguments is used directly, so an instance not created through newInstance throws
        // here.
        doctorInfo = (DoctorInfoBean.DataBean) getArguments().getSerializable("doctorInfo");
        LinearLayout linearLayout_father = rootView.findViewById(R.id.linearlayoutFather);
        if (doctorInfo == null) {
            linearLayout_father.setVisibility(View.GONE);
            return;
        }
        tvInfo = rootView.findViewById(R.id.tv_info);
        llInfo = rootView.findViewById(R.id.ll_info);
        tvBeGood = rootView.findViewById(R.id.tv_be_good);
        llBeGood = rootView.findViewById(R.id.ll_be_good);
        tvSchool = rootView.findViewById(R.id.tv_school);
        llSchool = rootView.findViewById(R.id.ll_school);
        tvJob = rootView.findViewById(R.id.tv_job);
        llJob = rootView.findViewById(R.id.ll_job);
        tvHonor = rootView.findViewById(R.id.tv_honor);
        llHonor = rootView.findViewById(R.id.ll_honor);
        tvSchoolJob = rootView.findViewById(R.id.tv_school_job);
        llSchoolJob = rootView.findViewById(R.id.ll_school_job);
        tvStudy = rootView.findViewById(R.id.tv_study);
        llStudy = rootView.findViewById(R.id.ll_study);
        tvSci = rootView.findViewById(R.id.tv_sci);
        llSci = rootView.findViewById(R.id.ll_sci);
        tvBook = rootView.findViewById(R.id.tv_book);
        llBook = rootView.findViewById(R.id.ll_book);

        // This table fixes which getter fills which row, for example getSummary fills the tvBeGood
        // row and getReseachDirect fills tvStudy.
        setValue(tvInfo, doctorInfo.getIntro(),llInfo);
        setValue(tvBeGood, doctorInfo.getSummary(),llBeGood);
        setValue(tvSchool, doctorInfo.getEduProcess(),llSchool);
        setValue(tvJob, doctorInfo.getWorkProcess(),llJob);
        setValue(tvHonor, doctorInfo.getPersonHonor(),llHonor);
        setValue(tvSchoolJob, doctorInfo.getSocialJob(),llSchoolJob);
        setValue(tvStudy, doctorInfo.getReseachDirect(),llStudy);
        setValue(tvSci, doctorInfo.getAchievements(),llSci);
        setValue(tvBook, doctorInfo.getPublishedWorks(),llBook);
    }

    /**
     * A null or zero-length value hides the row, while any other value, even plain spaces, is
     * shown. The row is never set visible here, so a shown row keeps its layout visibility.
     */
    private void setValue(TextView textView, String value,LinearLayout linearLayout) {
        if (StringUtils.isEmpty(value)) {
            linearLayout.setVisibility(View.GONE);
        }else {
            textView.setText(value);
        }
    }

    @Override
    public void loadData() {

    }
}
