/*
 * Shows one section of a doctor's profile, chosen by an integer type and filled from a
 * DoctorInfoBean.DataBean, both passed in the fragment arguments. newInstance packs the two values
 * into a Bundle, initViews caches the text views and their row containers, and loadData reads the
 * arguments back to decide which section container to show. Each text field in the chosen section
 * is either written to its view or has its row hidden. If every field in the section is empty, the
 * empty-data layout is shown in place of the section. loadData depends on initViews having run
 * first, because it uses the cached view fields.
 */
package com.velbera.module_home.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.util.TextUtils;
import com.velbera.module_home.R;

/**
 * Views are looked up once in initViews and kept as fields. Visibility in loadData is driven by
 * the type argument and by which fields of the bean are non-empty.
 */
public class DoctorDetailsFragment extends BaseFragment {
    private TextView mIntro;
    private TextView mSocialJob;
    private TextView mPersonHonor;
    private TextView educationalExperience;
    private TextView workExperience;
    private LinearLayout mLinDoctorProfile;
    private LinearLayout mSelfIntroduction;
    private TextView mTvMotto;
    private TextView mWorkPhilosophy;
    private TextView mSocialActivity;
    private TextView mTvAcademicAppointmen;
    private TextView mOutpatientMedicalRecords;
    private LinearLayout mEmptyDataLayout;
    private LinearLayout mScientificResearch;
    private TextView mResearchDirection;
    private TextView mGoodAtExperimentalAnalysisMethods;
    private TextView mGoodAtExperimentalTechniques;
    private TextView mOverviewOfScientificResearchResults;
    private TextView mPublishedWorks;
    /**
     * Bean read from the "data" argument in loadData. When it is null, loadData changes no
     * visibility at all.
     */
    private DoctorInfoBean.DataBean data;
    private LinearLayout mLinDoterInfo;
    private LinearLayout mLinEducationalExperience;
    private LinearLayout mLinEducationPro;
    private LinearLayout mLinWorkExperience;
    private LinearLayout mLinPersonHonor;
    private LinearLayout mLinAcademicAppointmen;
    private LinearLayout mLinSocial;
    private LinearLayout mLinScientific;
    private LinearLayout mLinNature;
    private LinearLayout mLinPublicWork;
    private LinearLayout mLinResearchDirection;
    private LinearLayout mLinGoodAtExperimentalAnalysisMethods;
    private LinearLayout mLinGoodAtExperimentalTechniques;
    private LinearLayout mLinMotto;
    private LinearLayout mLinWorkPhilosophy;
    private LinearLayout mLinOutpatientMedicalRecords;

    /**
     * The bean must be Serializable for putSerializable to accept it, so it is copied into the
     * Bundle rather than shared by reference. The type should be 1, 2, 3 or 5 to match a case in
     * loadData.
     */
    public static DoctorDetailsFragment newInstance(int type, DoctorInfoBean.DataBean dataBean) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", dataBean);
        DoctorDetailsFragment fragment = new DoctorDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout resource whose ids must contain every view that initViews looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.layout_doctor_details_fragment;
    }

    /**
     * Binds the section containers (doctor profile, self-introduction, scientific research, empty
     * data) and, inside them, each text view with the row container that wraps it. loadData hides
     * a row container when its text is empty, so each row id here must enclose the matching text
     * view.
     */
    @Override
    public void initViews(View view) {
        mIntro = (TextView) view.findViewById(R.id.intro);
        mSocialJob = (TextView) view.findViewById(R.id.socialJob);
        mPersonHonor = (TextView) view.findViewById(R.id.personHonor);
        educationalExperience = (TextView) view.findViewById(R.id.educationalExperience);
        workExperience = (TextView) view.findViewById(R.id.workExperience);
        mLinDoctorProfile = (LinearLayout) view.findViewById(R.id.lin_doctor_profile);
        mSelfIntroduction = (LinearLayout) view.findViewById(R.id.selfIntroduction);
        mTvMotto = (TextView) view.findViewById(R.id.motto);
        mWorkPhilosophy = (TextView) view.findViewById(R.id.workPhilosophy);
        mSocialActivity = (TextView) view.findViewById(R.id.socialActivity);
        mTvAcademicAppointmen = (TextView) view.findViewById(R.id.tv_academic_appointmen);
        mOutpatientMedicalRecords = (TextView) view.findViewById(R.id.outpatientMedicalRecords);
        mEmptyDataLayout = (LinearLayout) view.findViewById(R.id.empty_data_layout);
        mScientificResearch = (LinearLayout) view.findViewById(R.id.scientificResearch);
        mResearchDirection = (TextView) view.findViewById(R.id.researchDirection);
        mGoodAtExperimentalAnalysisMethods = (TextView) view.findViewById(R.id.goodAtExperimentalAnalysisMethods);
        mGoodAtExperimentalTechniques = (TextView) view.findViewById(R.id.goodAtExperimentalTechniques);
        mOverviewOfScientificResearchResults = (TextView) view.findViewById(R.id.overviewOfScientificResearchResults);
        mPublishedWorks = (TextView) view.findViewById(R.id.publishedWorks);


        // Row that wraps the intro text. Case 1 hides it when the intro is empty.
        mLinDoterInfo = (LinearLayout) view.findViewById(R.id.lin_info);

        //医师信息

        mLinEducationalExperience = view.findViewById(R.id.lin_educationalExperience);//教育经历

        mLinEducationPro = view.findViewById(R.id.lin_education_pro);//教育经历


        mLinWorkExperience = view.findViewById(R.id.lin_workExperience);//工作经历

        mLinPersonHonor = view.findViewById(R.id.lin_personHonor);//个人荣誉

        mLinAcademicAppointmen = view.findViewById(R.id.lin_academic_appointmen);//学术任职

        mLinSocial = view.findViewById(R.id.lin_social);//社会活动

        mLinScientific = view.findViewById(R.id.lin_scientific);//科研成果

        mLinNature = view.findViewById(R.id.lin_nature);

        mLinPublicWork = view.findViewById(R.id.lin_public_work);//出版成果

        mLinResearchDirection = view.findViewById(R.id.lin_researchDirection);//研究方向

        mLinGoodAtExperimentalAnalysisMethods = view.findViewById(R.id.lin_goodAtExperimentalAnalysisMethods);//擅长实验、分析方法
        mLinGoodAtExperimentalTechniques = view.findViewById(R.id.lin_goodAtExperimentalTechniques);//擅长实验技术

        mLinMotto = view.findViewById(R.id.lin_motto);//格言

        mLinWorkPhilosophy = view.findViewById(R.id.lin_workPhilosophy);//工作理念

        mLinOutpatientMedicalRecords = view.findViewById(R.id.lin_outpatientMedicalRecords);//门诊病历
    }

    /**
     * Reads the type and bean from the arguments, then picks exactly one of the four section
     * containers to make visible. Any type other than 1, 2, 3 or 5 falls through the switch with
     * no change. Rows are only ever set to GONE here, never back to VISIBLE.
     */
    @Override
    public void loadData() {
        // getInt returns 0 when the key is missing. No case handles 0, so nothing changes in that
        // case.
        int type = getArguments().getInt("type");
        //1：个人信息，2：自我描述，3：科研成果，5：无数据
        data = (DoctorInfoBean.DataBean) getArguments().getSerializable("data");
        if (data != null) {
            switch (type) {
                //个人信息
                case 1:
                    mLinDoctorProfile.setVisibility(View.VISIBLE);
                    mSelfIntroduction.setVisibility(View.GONE);
                    mEmptyDataLayout.setVisibility(View.GONE);
                    mScientificResearch.setVisibility(View.GONE);
                    //如果返回内容为空，记为暂无并隐藏对应项
                    String personHonor = !StringUtils.isEmpty(data.getPersonHonor()) ? data.getPersonHonor() : "暂无";//个人荣誉
                    String intro = !StringUtils.isEmpty(data.getIntro()) ? data.getIntro() : "暂无";//简介
                    String eduProcess = !StringUtils.isEmpty(data.getEduProcess()) ? data.getEduProcess() : "暂无";//教育经历
                    String workProcess = !StringUtils.isEmpty(data.getWorkProcess()) ? data.getWorkProcess() : "暂无";//工作经历
                    String socialActivity = !StringUtils.isEmpty(data.getSocialActivity()) ? data.getSocialActivity() : "暂无";//社会活动
                    String socialJob = !StringUtils.isEmpty(data.getSocialJob()) ? data.getSocialJob() : "暂无";//社会任职


                    // Social activity and intro are set with plain setText. The other fields go
                    // through TextUtils.setIconText with the activity as context.
                    if ("暂无".equals(socialActivity)) {
                        mLinSocial.setVisibility(View.GONE);
                    } else {
                        mSocialActivity.setText(socialActivity);
                    }
                    if ("暂无".equals(intro)) {
                        mLinDoterInfo.setVisibility(View.GONE);
                    } else {
                        mIntro.setText(intro);
                    }

                    // The socialJob value fills the academic-appointment row
                    // (mLinAcademicAppointmen / mTvAcademicAppointmen), not a separate social-job
                    // view.
                    if ("暂无".equals(socialJob)) {
                        mLinAcademicAppointmen.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), socialJob, mTvAcademicAppointmen);
                    }
                    if ("暂无".equals(personHonor)) {
                        mLinPersonHonor.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), personHonor, mPersonHonor);
                    }
                    if ("暂无".equals(eduProcess)) {
                        mLinEducationalExperience.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), eduProcess, educationalExperience);
                    }
                    if ("暂无".equals(workProcess)) {
                        mLinWorkExperience.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), workProcess, workExperience);
                    }
                    // This runs after the individual rows are hidden, so it only swaps the whole
                    // profile section for the empty layout. For example, if all six fields are
                    // null, all six rows become GONE, then the profile container becomes GONE and
                    // the empty layout VISIBLE.
                    if (personHonor.equals("暂无") && intro.equals("暂无") && eduProcess.equals("暂无")
                            && workProcess.equals("暂无") && socialActivity.equals("暂无") && socialJob.equals("暂无")) {
                        mLinDoctorProfile.setVisibility(View.GONE);
                        mEmptyDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // The other three containers are hidden first. The self-introduction section
                    // is then shown, before its fields are checked.
                    mLinDoctorProfile.setVisibility(View.GONE);
                    mScientificResearch.setVisibility(View.GONE);
                    mEmptyDataLayout.setVisibility(View.GONE);
                    //如果返回内容为空，记为暂无并隐藏对应项
                    mSelfIntroduction.setVisibility(View.VISIBLE);

                    // The motto, work value and clinical record fields map to the motto, work
                    // philosophy and outpatient record rows. An empty field hides its row.
                    String motto = !StringUtils.isEmpty(data.getMotto()) ? data.getMotto() : "暂无";
                    String workValue = !StringUtils.isEmpty(data.getWorkValue()) ? data.getWorkValue() : "暂无";
                    String clinicalRecord = !StringUtils.isEmpty(data.getClinicalRecord()) ? data.getClinicalRecord() : "暂无";

                    //显示数据
                    if ("暂无".equals(motto)) {
                        mLinMotto.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), motto, mTvMotto);
                    }
                    if ("暂无".equals(workValue)) {
                        mLinWorkPhilosophy.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), workValue, mWorkPhilosophy);
                    }
                    // For example, if the motto is non-empty but the other two fields are empty,
                    // only the motto row stays visible and the empty layout stays hidden.
                    if ("暂无".equals(clinicalRecord)) {
                        mLinOutpatientMedicalRecords.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), clinicalRecord, mOutpatientMedicalRecords);
                    }

                    //数据全部没有时
                    if ("暂无".equals(motto) && "暂无".equals(workValue) && "暂无".equals(clinicalRecord)) {
                        // When all three fields are empty, the empty layout replaces this section,
                        // undoing the visibility set at the start of this case.
                        mSelfIntroduction.setVisibility(View.GONE);
                        mEmptyDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    // The scientific-research container is shown, and the other three containers
                    // are hidden, before any field is checked. The all-empty test at the end may
                    // reverse this.
                    mScientificResearch.setVisibility(View.VISIBLE);
                    mLinDoctorProfile.setVisibility(View.GONE);
                    mEmptyDataLayout.setVisibility(View.GONE);
                    mSelfIntroduction.setVisibility(View.GONE);

                    //如果返回内容为空，记为暂无并隐藏对应项
                    String expAnalysis = !StringUtils.isEmpty(data.getExpAnalysis()) ? data.getExpAnalysis() : "暂无";//擅长实验、分析方法
                    String expTechnology = !StringUtils.isEmpty(data.getExpTechnology()) ? data.getExpTechnology() : "暂无";//擅长实验技术
                    String publishedWorks1 = !StringUtils.isEmpty(data.getPublishedWorks()) ? data.getPublishedWorks() : "暂无";//出版成果
                    String reseachDirect = !StringUtils.isEmpty(data.getReseachDirect()) ? data.getReseachDirect() : "暂无";//研究方向
                    String achievements = !StringUtils.isEmpty(data.getAchievements()) ? data.getAchievements() : "暂无";//科研成果
                    //显示数据


                    if ("暂无".equals(reseachDirect)) {
                        mLinResearchDirection.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), reseachDirect, mResearchDirection);

                    }

                    // Only the achievements row is hidden here. Its text view
                    // mOverviewOfScientificResearchResults is left unchanged when the value is
                    // empty.
                    if ("暂无".equals(achievements)) {
                        mLinScientific.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), achievements, mOverviewOfScientificResearchResults);

                    }

                    if ("暂无".equals(expAnalysis)) {
                        mLinGoodAtExperimentalAnalysisMethods.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), expAnalysis, mGoodAtExperimentalAnalysisMethods);

                    }
                    if ("暂无".equals(expTechnology)) {
                        mLinGoodAtExperimentalTechniques.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), expTechnology, mGoodAtExperimentalTechniques);
                    }
                    if ("暂无".equals(publishedWorks1)) {
                        mLinPublicWork.setVisibility(View.GONE);
                    } else {
                        TextUtils.setIconText(getActivity(), publishedWorks1, mPublishedWorks);
                    }
                    // All five placeholders must match before the empty layout replaces the
                    // research section. A single non-empty field keeps the section visible with
                    // only that field's row showing.
                    if ("暂无".equals(achievements) && "暂无".equals(expAnalysis) && "暂无".equals(expTechnology) && "暂无".equals(publishedWorks1) && "暂无".equals(reseachDirect)) {
                        mEmptyDataLayout.setVisibility(View.VISIBLE);
                        mScientificResearch.setVisibility(View.GONE);
                    }

                    break;
                // Fixed "no data" view. The bean's fields are not read, but the bean must still be
                // non-null to reach this case.
                case 5:
                    mScientificResearch.setVisibility(View.GONE);
                    mLinDoctorProfile.setVisibility(View.GONE);
                    mSelfIntroduction.setVisibility(View.GONE);
                    mEmptyDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }
}
