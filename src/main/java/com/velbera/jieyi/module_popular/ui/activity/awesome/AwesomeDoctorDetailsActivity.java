/*
 * Shows one doctor's profile from an item passed in the intent under the DATA key, with no network
 * request. Each profile text field shows the matching value from the item, or a fixed placeholder
 * string when that value is missing. The background image and the title bar come from the item's
 * header image and name. All the work is done in initView, and initData is empty.
 */
package com.velbera.jieyi.module_popular.ui.activity.awesome;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbera.jieyi.module_data.popular.MasterListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.util.img.GlideUtils;

public class AwesomeDoctorDetailsActivity extends BaseActivity {

    /**
     * Extra key. The launcher must put a serializable MasterListBean.DataBean under it, because
     * initView casts the extra and reads from it with no null check.
     */
    public static String DATA = "itemData";
    private MasterListBean.DataBean itemData;

    @Override
    protected int intiLayout() {
        return R.layout.activity_awesome_doctor_details;
    }

    @Override
    protected void initView() {
        // Read in initView rather than initData because the views below are filled straight away
        // from it.
        itemData = (MasterListBean.DataBean) getIntent().getSerializableExtra(DATA);

        ImageView iv_bg = findViewById(R.id.iv_bg);
        RelativeLayout iv_back = findViewById(R.id.iv_back);
        TextView tvName = findViewById(R.id.tv_name), tv_technical = findViewById(R.id.tv_technical),
                tv_administrative = findViewById(R.id.tv_administrative), tv_expertise = findViewById(R.id.tv_expertise),
                tv_education = findViewById(R.id.tv_education), tv_certification = findViewById(R.id.tv_certification),
                tv_individual = findViewById(R.id.tv_individual), tv_observation_center = findViewById(R.id.tv_observation_center),
                tv_scientific_expertise = findViewById(R.id.tv_scientific_expertise), tv_past_record = findViewById(R.id.tv_past_record),
                tv_honorary_award = findViewById(R.id.tv_honorary_award);

        tvName.setText(itemData.getName());
        // Title is checked only for null, so an empty title shows as blank text. The fields below
        // also treat an empty string as missing.
        if(itemData.getTitle()!=null){
            tv_technical.setText(itemData.getTitle());
        } else {
            tv_technical.setText("暂无");
        }


        // The fields from here on all follow one rule: a value that is neither null nor empty is
        // shown, and anything else shows the placeholder. For example, a department of "" shows
        // the placeholder.
        if(itemData.getDepartment()!=null&&!itemData.getDepartment().isEmpty()){
            tv_administrative.setText(itemData.getDepartment());
        } else {
            tv_administrative.setText("暂无");
        }

        if(itemData.getClinicAdvantage()!=null&&!itemData.getClinicAdvantage().isEmpty()){
            tv_expertise.setText(itemData.getClinicAdvantage());
        } else {
            tv_expertise.setText("暂无");
        }

        if(itemData.getEducation()!=null&&!itemData.getEducation().isEmpty()){
            tv_education.setText(itemData.getEducation());
        } else {
            tv_education.setText("暂无");
        }
        if(itemData.getCertificate()!=null&&!itemData.getCertificate().isEmpty()){
            tv_certification.setText(itemData.getCertificate());
        } else {
            tv_certification.setText("暂无");
        }

        if(itemData.getIntroduce()!=null&&!itemData.getIntroduce().isEmpty()){
            tv_individual.setText(itemData.getIntroduce());
        } else {
            tv_individual.setText("暂无");
        }

        if(itemData.getHospital()!=null&&!itemData.getHospital().isEmpty()){
            tv_observation_center.setText(itemData.getHospital());
        } else {
            tv_observation_center.setText("暂无");
        }
        if(itemData.getHonor()!=null&&!itemData.getHonor().isEmpty()){
            tv_past_record.setText(itemData.getHonor());
        } else {
            tv_past_record.setText("暂无");
        }
        if(itemData.getHonor()!=null&&!itemData.getHonor().isEmpty()){
            tv_honorary_award.setText(itemData.getHonor());
        } else {
            tv_honorary_award.setText("暂无");
        }
        if(itemData.getResearchAdvantage()!=null&&!itemData.getResearchAdvantage().isEmpty()){
            tv_scientific_expertise.setText(itemData.getResearchAdvantage());
        } else {
            tv_scientific_expertise.setText("暂无");
        }



        // The header image goes into the background view. The title bar is set to the doctor's
        // name once all the fields are filled.
        GlideUtils.getInstance().loadImage(this, itemData.getHeader(), iv_bg);
        setTitleBarTitle(itemData.getName());
    }

    @Override
    protected void initData() {

    }
}
