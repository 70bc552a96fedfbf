/*
 * Binds doctorList into item_ai_ask_doctor_major_hospital rows that show a circular avatar, the
 * name, a title line and a summary, and makes the whole row open a doctor details route. The list
 * is supplied through setDoctorList after construction, and getItemCount returns 0 until it is
 * set. The row's click reads the sysModel preference at click time to choose between two routes.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 类别描述：AI问医生医院适配器
 */
public class AiAskDoctorMajorHospitalAdapter extends RecyclerView.Adapter<AiAskDoctorMajorHospitalAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList;
    private List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList;
    /**
     * Rows are always bound from doctorList, so getItemCount counts doctorList whatever this value is.
     */
    private Double sort;

    public AiAskDoctorMajorHospitalAdapter(Context mContext, Double sort) {
        this.mContext = mContext;
        this.sort = sort;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_ai_ask_doctor_major_hospital, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(doctorList.get(position).getName());
        // An empty avatar falls back to a fixed default head image URL, and both are loaded as
        // circles through GlideUtils.
        GlideUtils.getInstance().loadCircleImage(mContext
                ,StringUtils.isEmpty(doctorList.get(position).getAvatar())
                ?"https://img.example/icon_doctor_head.png" :doctorList.get(position).getAvatar(),holder.imgHead);
        // A non-empty job title is followed by " | " before the sub-category, so 主任医师 and 心内科 give
        // 主任医师 | 心内科. An empty job title leaves only the sub-category.
        holder.tvTitle.setText((StringUtils.isEmpty(doctorList.get(position).getJobTitle())?"":doctorList.get(position).getJobTitle()+" | ")+doctorList.get(position).getSecondCategory());
        // Unlike the other doctor adapter, the 擅长： prefix is always added, is not bolded, and has
        // no empty-summary placeholder.
        holder.tvSummary.setText("擅长："+doctorList.get(position).getSummary());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sysModel flag in the userInfo preferences defaults to true, which opens
                // doctorDetailsMajor; false opens doctorDetails. Both pass the doctor id and
                // token=true.
                boolean isBoolean = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                if (isBoolean){
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + doctorList.get(position).getId() + "&token=" + true );
                }else {
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetails?doctorId=" + doctorList.get(position).getId() + "&token=" + true );
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorList == null ? 0 : doctorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTitle;
        private TextView tvSummary;
        private RoundImageView imgHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            imgHead = itemView.findViewById(R.id.img_head);
        }
    }

    /**
     * Only stores the reference; a notify call on the adapter is needed afterwards for the new
     * rows to show.
     */
    public void setDoctorList(List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList) {
        this.doctorList = doctorList;
    }

    public void setHospitalList(List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList) {
        this.hospitalList = hospitalList;
    }
}
