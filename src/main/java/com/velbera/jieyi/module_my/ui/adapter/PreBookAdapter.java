/*
 * Shows booked appointments as cards with hospital, doctor name, job title, department, visit
 * time, a colored status label and the doctor's photo. Each bind reads one
 * CollegeApplicationListDTO and picks display values through fallback rules, and a tap packs that
 * item into a Bundle and opens PreBookDetailActivity. setDataBeanList replaces the held list
 * reference while addDataBeanList appends into the current one, and both redraw every row.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.my.MyPreBookBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.tabpage.PreBookDetailActivity;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PreBookAdapter extends RecyclerView.Adapter<PreBookAdapter.ViewHolder> {
    private Context mContext;
    private GradientDrawable gradientDrawable;
    /**
     * The initializer is overwritten by the constructor argument, so the adapter works directly on
     * the caller's list.
     */
    private List<MyPreBookBean.DataDTO.CollegeApplicationListDTO> dataBeanList = new ArrayList<>();


    public PreBookAdapter(Context context, List<MyPreBookBean.DataDTO.CollegeApplicationListDTO> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;


    }

    public void setDataBeanList(List<MyPreBookBean.DataDTO.CollegeApplicationListDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list most recently passed in, which must not be null, then redraws
     * everything.
     */
    public void addDataBeanList(List<MyPreBookBean.DataDTO.CollegeApplicationListDTO> dataBeanList) {
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHospitalName;
        private TextView tvPreBookStatus;
        private TextView tvDoctorName;
        private TextView tvTitle;
        private TextView tvCategory;
        private TextView tvHospitalName2;
        private TextView tvGrade;
        private TextView tvDay;
        private RoundImageView imgHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHospitalName = itemView.findViewById(R.id.tv_hospital_name);
            tvPreBookStatus = itemView.findViewById(R.id.tv_prebook_status);
            tvDoctorName = itemView.findViewById(R.id.tv_doctor_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCategory = itemView.findViewById(R.id.tv_category);
            tvHospitalName2 = itemView.findViewById(R.id.tv_hospital_name2);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            tvDay = itemView.findViewById(R.id.tv_day);
            imgHead = itemView.findViewById(R.id.img_head);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_prebook, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreBookAdapter.ViewHolder holder, int position) {
        MyPreBookBean.DataDTO.CollegeApplicationListDTO dataBean = dataBeanList.get(position);
        // The fno hospital name wins when present; StringUtils.isEmpty treats null and "" alike,
        // so either falls back to getHospital, for example fno "" and hospital "A" gives "A".
        String hospital;
        if (StringUtils.isEmpty(dataBean.getFnoHospital())) {
            hospital = dataBean.getHospital();
        } else {
            hospital = dataBean.getFnoHospital();
        }
        holder.tvHospitalName.setText(hospital);
        // The chosen name fills both the header and the second hospital view.
        holder.tvHospitalName2.setText(hospital);
        String doctorGrade = dataBean.getDoctorGrade();
        // The grade badge appears only when the grade exactly equals the one fixed grade literal;
        // any other value, empty or null hides it, and both branches set visibility so a recycled
        // row never keeps an old badge.
        if (!StringUtils.isEmpty(doctorGrade)) {
            if (doctorGrade.equals("三级甲等")) {
                holder.tvGrade.setText(doctorGrade);
                holder.tvGrade.setVisibility(View.VISIBLE);
            } else {
                holder.tvGrade.setVisibility(View.GONE);
            }
        } else {
            holder.tvGrade.setVisibility(View.GONE);
        }
        // Consultation time and day are joined with three spaces; string concatenation turns a
        // null part into the text "null".
        holder.tvDay.setText(dataBean.getConsultationTime() + "   " + dataBean.getDayTime());
        holder.tvDoctorName.setText(dataBean.getDoctorName());
        // A non-empty job title gets a " | " separator so it reads ahead of the department shown
        // next to it, for example "Chief" becomes "Chief | "; a null or empty title shows nothing.
        holder.tvTitle.setText(!StringUtils.isEmpty(dataBean.getJobTitle()) ? dataBean.getJobTitle() + " | " : "");
        holder.tvCategory.setText(dataBean.getSecondCategory());
        // Status 0 shows awaiting visit in orange, 1 cancelled in grey, 2 completed in blue; any
        // other value sets neither text nor color, so a recycled row keeps what it showed before.
        if (dataBean.getStatus() == 0) {
            holder.tvPreBookStatus.setText("待就诊");
            holder.tvPreBookStatus.setTextColor(mContext.getColor(R.color.color_FA813B));
        } else if (dataBean.getStatus() == 1) {
            holder.tvPreBookStatus.setText("已取消");
            holder.tvPreBookStatus.setTextColor(mContext.getColor(R.color.color_999999));
        } else if (dataBean.getStatus() == 2) {
            holder.tvPreBookStatus.setText("已完成");
            holder.tvPreBookStatus.setTextColor(mContext.getColor(R.color.color_2855C3));
        }
        // An empty or null header falls back to a fixed default image address, so the photo view
        // is always given something to load.
        GlideUtils.getInstance().loadImage(
                mContext,
                !StringUtils.isEmpty(dataBean.getDoctorHeader()) ? dataBean.getDoctorHeader() : "https://img.cdn.example/icon_doctor_head.png",
                holder.imgHead);
        holder.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole item goes into the Bundle under the key "dataBean", which
                // putSerializable allows only because the DTO is Serializable.
                bundle.putSerializable("dataBean", dataBean);
                IntentUtils.getIntents().Intent(mContext, PreBookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A null list yields zero rows instead of throwing.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            size = dataBeanList.size();
        }
        return size;
    }
}
