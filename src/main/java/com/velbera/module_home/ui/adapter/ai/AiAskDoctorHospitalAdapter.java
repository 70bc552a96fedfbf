/*
 * Binds one list of search results into item_ai_ask_doctor_hospital rows, as either doctors or
 * hospitals, chosen once by the sort passed to the constructor: 2 selects doctorList and any other
 * value selects hospitalList. The caller fills the lists through the setters, and getItemCount and
 * onBindViewHolder read only the list that sort selects. Each bound row builds its title and
 * detail text from bean fields and puts a click listener on llPar that opens a doctor or hospital
 * details route through NavigationUtil.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 类别描述：AI问医生医院适配器
 */
public class AiAskDoctorHospitalAdapter extends RecyclerView.Adapter<AiAskDoctorHospitalAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList;
    private List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList;
    /**
     * Has no setter, so it is fixed for the adapter's lifetime. It is unboxed in every comparison
     * with 2, so it must not be null, and 2.0 means doctor mode.
     */
    private Double sort;

    public AiAskDoctorHospitalAdapter(Context mContext, Double sort) {
        this.mContext = mContext;
        this.sort = sort;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_ai_ask_doctor_hospital, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (sort == 2) {
            holder.tvName.setText(doctorList.get(position).getName());
            String jobTitle =doctorList.get(position).getJobTitle();
            String secondCategory =doctorList.get(position).getSecondCategory();
            // Joins job title and sub-category with 、 and ends with ；. For example, 主任医师 and 心内科
            // give 主任医师、心内科；, while an empty sub-category gives 主任医师；.
            String text =jobTitle+(!StringUtils.isEmpty(secondCategory)?"、"+secondCategory+"；":"；");
            holder.tvTitle.setText(text);
            // Doctor rows hide the department line and hospital rows never hide it; since sort
            // cannot change, a holder is only ever bound in one of the two modes.
            holder.tvHospitalDepartment.setVisibility(View.GONE);
            String summary =doctorList.get(position).getSummary();
            if(StringUtils.isEmpty(summary))
            {
                holder.tvInfo.setText("暂无擅长");
                holder.tvInfo.setMaxLines(1);
            }else
            {
                SpannableString spannableString = new SpannableString("擅长："+summary);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // Indices 0 to 3 cover exactly the three characters of the 擅长： prefix, so only the
                // label is bold.
                spannableString.setSpan(styleSpan,0,3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvInfo.setText(spannableString);
                holder.tvInfo.setMaxLines(2);
                holder.tvInfo.setEllipsize(TextUtils.TruncateAt.END);
            }
            holder.llPar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sysModel flag in the userInfo preferences is true when unset and then
                    // picks the doctorDetailsMajor route; false picks doctorDetails. Both routes
                    // pass the doctor id and token=true.
                    boolean isBoolean = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                    if (isBoolean){
                        NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + doctorList.get(position).getId() + "&token=" + true );
                    }else {
                        NavigationUtil.navigateTo(mContext,"/home/doctorDetails?doctorId=" + doctorList.get(position).getId() + "&token=" + true );
                    }
                }
            });
        } else {
            // Shows getFnoHospital when it is non-empty and otherwise falls back to getHospital.
            holder.tvName.setText(StringUtils.isEmpty(hospitalList.get(position).getFnoHospital())?hospitalList.get(position).getHospital():hospitalList.get(position).getFnoHospital());
            String grade =hospitalList.get(position).getGrade();
            String xingzhi =hospitalList.get(position).getXingzhi();
            String property =hospitalList.get(position).getProperty();
            // Each of xingzhi, property and grade is added only when non-empty. For example, 公立,
            // 综合 and 三甲 give 公立、综合、三甲；, and with grade empty the text ends with 、 instead of ；.
            String text =(!StringUtils.isEmpty(xingzhi)?xingzhi+"、":"")+(!StringUtils.isEmpty(property)?property+"、":"")+(!StringUtils.isEmpty(grade)?grade+"；":"");
            holder.tvTitle.setText(text);
            String prioritySubject =hospitalList.get(position).getPrioritySubject();
            if(StringUtils.isEmpty(prioritySubject))
            {
                holder.tvHospitalDepartment.setText("暂无重点科室");
                holder.tvHospitalDepartment.setMaxLines(1);
            }else
            {
                SpannableString spannableString = new SpannableString("重点科室："+prioritySubject);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // Indices 0 to 5 cover the five characters of the 重点科室： prefix, so only the label
                // is bold.
                spannableString.setSpan(styleSpan,0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvHospitalDepartment.setText(spannableString);
            }
            // The intro is capped at three lines with a trailing ellipsis, one more than doctor
            // summaries get.
            holder.tvInfo.setText(hospitalList.get(position).getIntro());
            holder.tvInfo.setMaxLines(3);
            holder.tvInfo.setEllipsize(TextUtils.TruncateAt.END);
            holder.llPar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.navigateTo(mContext,"/home/hospitalDetails?hospitalId="+hospitalList.get(position).getId()+"&token="+true);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Counts only the list that sort selects, giving 0 while that list is still unset.
        return sort==2?(doctorList == null ? 0 : doctorList.size())
                :(hospitalList==null?0:hospitalList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTitle;
        private TextView tvHospitalDepartment;
        private TextView tvInfo;
        private RoundLinearLayout llPar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHospitalDepartment = itemView.findViewById(R.id.tv_hospital_department);
            tvInfo = itemView.findViewById(R.id.tv_info);
            llPar = itemView.findViewById(R.id.ll_par);
        }
    }

    /**
     * The setters only store the reference and do not notify the RecyclerView, so a refresh call
     * on the adapter is needed afterwards for new rows to appear.
     */
    public void setDoctorList(List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public void setHospitalList(List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList) {
        this.hospitalList = hospitalList;
    }
}
