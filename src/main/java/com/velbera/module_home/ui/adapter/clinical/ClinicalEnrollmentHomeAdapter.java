/*
 * Renders a list of clinical trial recruitment entries, each as a card with a title,
 * label-prefixed detail lines and two tinted tags for insurance and trial phase. Data comes in
 * through the constructor, setDataBeanList (replace) or addDataBeanList (append), and both
 * mutators refresh every row with notifyDataSetChanged. Each detail line goes through setTextView,
 * which hides the view when its value is empty, so a card shrinks to the fields that are present.
 * Tapping a card navigates to the recruit web page for that entry's id.
 */
package com.velbera.module_home.ui.adapter.clinical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.clinical.ClinicalEnrollmentHomeBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;

import java.util.List;

public class ClinicalEnrollmentHomeAdapter extends RecyclerView.Adapter<ClinicalEnrollmentHomeAdapter.ViewHolder> {

    private Context mContext;
    private List<ClinicalEnrollmentHomeBean.DataBean> dataBeanList;

    public ClinicalEnrollmentHomeAdapter(Context mContext, List<ClinicalEnrollmentHomeBean.DataBean> dataBeanList) {
        this.mContext = mContext;
        this.dataBeanList = dataBeanList;
    }

    public void setDataBeanList(List<ClinicalEnrollmentHomeBean.DataBean> dataBeanList) {
        // This replaces the reference, so later appends go into the new list.
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    public void addDataBeanList(List<ClinicalEnrollmentHomeBean.DataBean> dataBeans) {
        // Appends into the current list object, so that list must be non-null and support addAll;
        // a fixed-size or unmodifiable list throws here.
        this.dataBeanList.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_clinical_enrollment_home, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ClinicalEnrollmentHomeBean.DataBean model = dataBeanList.get(position);

        String id = model.getId();
        String title = model.getTitle();
        // The insurance tag stays empty, and so hidden, unless the trial's insurance text contains
        // "有". In that case it shows a fixed label instead of the raw text.
        String tvInsurance = "";
        if (!StringUtils.isEmpty(model.getTrialInsurance()) && model.getTrialInsurance().contains("有")) {
            tvInsurance = "有保险";
        }
        String tvExpect = model.getTrialPhase();
        String tvDisease = model.getDisease();
        String tvIndications = model.getIndication();
        String tvProjectMedication = model.getProjectMedication();
        String tvCompanyName = model.getSponsor();
        String tvDevelopmentArea = model.getRegions();
        String tvRecruitmentStatus = model.getRecruitmentStatus();

        holder.mTvTitle.setText(title);
        setTextView(holder.mTvDisease, "疾病：", tvDisease);
        setTextView(holder.mTvInsurance, "", tvInsurance);
        // Only the first line of the phase is shown; for example, "Phase II\nnotes" becomes "Phase
        // II".
        setTextView(holder.mTvExpect, "", removeNewlineAndAfter(tvExpect));
        setTextView(holder.mTvIndications, "适应症：", tvIndications);
        setTextView(holder.mTvProjectMedication, "项目用药：", tvProjectMedication);
        setTextView(holder.mTvCompanyName, "单位名称：", tvCompanyName);
        setTextView(holder.mTvDevelopmentArea, "开展地区：", tvDevelopmentArea);
        setTextView(holder.mTvRecruitmentStatus, "招募状态：", tvRecruitmentStatus);

        // Both tags get a rounded shape built from a 3dp radius, two colour resources and a 1dp
        // width, with the dp values converted to pixels.
        holder.mTvInsurance.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), mContext.getColor(R.color.color_EAF9F6), mContext.getColor(R.color.color_507770), ConvertUtils.dp2px(1)));
        holder.mTvExpect.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), mContext.getColor(R.color.color_FAE6D9), mContext.getColor(R.color.color_B66B3A), ConvertUtils.dp2px(1)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id captured for this row is appended straight to the base recruit URL.
                NavigationUtil.navigateTo(mContext, WebUrl.PATIENT_RECRUIT+id);
            }
        });
    }

    /**
     * Returns null for null or empty input, which setTextView then treats as empty and hides.
     * Otherwise it cuts at the first "\n", or returns the input unchanged if there is none.
     */
    public static String removeNewlineAndAfter(String input) {
        if (StringUtils.isEmpty(input)) return null;
        int index = input.indexOf("\n");
        if (index != -1) {
            return input.substring(0, index);
        }
        return input;
    }

    private void setTextView(TextView textView, String title, String content) {
        if (!StringUtils.isEmpty(content)) {
            // The label is prepended to the content; for example, "疾病：" plus "X" shows "疾病：X", and
            // an empty label shows the content alone.
            textView.setText(title + content);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList != null && !dataBeanList.isEmpty() ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle, mTvInsurance, mTvExpect, mTvDisease, mTvIndications, mTvProjectMedication,
                mTvCompanyName, mTvDevelopmentArea, mTvRecruitmentStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tvTitle);
            mTvInsurance = itemView.findViewById(R.id.tvInsurance);
            mTvExpect = itemView.findViewById(R.id.tvExpect);
            mTvDisease = itemView.findViewById(R.id.tvDisease);
            mTvIndications = itemView.findViewById(R.id.tvIndications);
            mTvProjectMedication = itemView.findViewById(R.id.tvProjectMedication);
            mTvCompanyName = itemView.findViewById(R.id.tvCompanyName);
            mTvDevelopmentArea = itemView.findViewById(R.id.tvDevelopmentArea);
            mTvRecruitmentStatus = itemView.findViewById(R.id.tvRecruitmentStatus);
        }
    }
}
