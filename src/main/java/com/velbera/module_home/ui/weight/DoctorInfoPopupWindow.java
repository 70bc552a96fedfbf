/*
 * Shows a bottom sheet with nine sections of a doctor's profile, using XPopup's BottomPopupView.
 * Each section is a TextView inside its own LinearLayout row. A row whose text is null or empty is
 * hidden. The views are looked up in onCreate, after the layout named by getImplLayoutId has been
 * inflated, and the close icon dismisses the sheet. The nine fields are the same ones
 * DoctorDetailsRecommendedDoctorView checks before it adds its intro tab.
 */
package com.velbera.module_home.ui.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.module_home.R;

public class DoctorInfoPopupWindow extends BottomPopupView {
    private Context mContext;

    private TextView tvInfo, tvBeGood, tvSchool, tvJob, tvHonor, tvSchoolJob, tvStudy, tvSci, tvBook;
    private LinearLayout llInfo, llBeGood, llSchool, llJob, llHonor, llSchoolJob, llStudy, llSci, llBook;
    private DoctorInfoBean.DataBean bean;

    /**
     * bean is only stored here and is read in onCreate, so it must not be null by then.
     */
    public DoctorInfoPopupWindow(@NonNull Context context, DoctorInfoBean.DataBean bean) {
        super(context);
        mContext = context;
        this.bean = bean;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every ID looked up in initView.
        return R.layout.layout_doctor_info_popup;
    }

    @Override
    protected void onCreate() {
        // super.onCreate runs first so that the content exists before initView looks up views.
        super.onCreate();
        initView();
    }

    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        llInfo = findViewById(R.id.ll_info);

        tvBeGood = findViewById(R.id.tv_be_good);
        llBeGood = findViewById(R.id.ll_be_good);

        tvSchool = findViewById(R.id.tv_school);
        llSchool = findViewById(R.id.ll_school);

        tvJob = findViewById(R.id.tv_job);
        llJob = findViewById(R.id.ll_job);

        tvHonor = findViewById(R.id.tv_honor);
        llHonor = findViewById(R.id.ll_honor);

        tvSchoolJob = findViewById(R.id.tv_school_job);
        llSchoolJob = findViewById(R.id.ll_school_job);

        tvStudy = findViewById(R.id.tv_study);
        llStudy = findViewById(R.id.ll_study);

        tvSci = findViewById(R.id.tv_sci);
        llSci = findViewById(R.id.ll_sci);

        tvBook = findViewById(R.id.tv_book);
        llBook = findViewById(R.id.ll_book);

        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each call pairs one bean field with its text and its row, for example the summary with
        // the be_good views.
        setValue(tvInfo, bean.getIntro(), llInfo);
        setValue(tvBeGood, bean.getSummary(), llBeGood);
        setValue(tvSchool, bean.getEduProcess(), llSchool);
        setValue(tvJob, bean.getWorkProcess(), llJob);
        setValue(tvHonor, bean.getPersonHonor(), llHonor);
        setValue(tvSchoolJob, bean.getSocialJob(), llSchoolJob);
        setValue(tvStudy, bean.getReseachDirect(), llStudy);
        setValue(tvSci, bean.getAchievements(), llSci);
        setValue(tvBook, bean.getPublishedWorks(), llBook);

    }

    /**
     * Null or empty content sets the row to GONE, so it takes no space. Otherwise only the text is
     * set, and the row keeps the visibility its layout gives it.
     */
    private void setValue(TextView textView, String content, LinearLayout linearLayout) {
        if (StringUtils.isEmpty(content)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            textView.setText(content);
        }
    }
}
