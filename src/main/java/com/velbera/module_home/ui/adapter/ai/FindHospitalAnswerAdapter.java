/*
 * Shows a list of hospital records in a RecyclerView, one row per record. Each row is inflated
 * from item_find_hospital_answer and filled with the hospital name, logo, key-department lines, up
 * to three tag chips, the address and a grade label. Tapping a row navigates to a hospital detail
 * route for that record. The list is held by reference from setRecommend, and that method issues
 * no change notification, so callers must request a refresh themselves.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class FindHospitalAnswerAdapter extends RecyclerView.Adapter<FindHospitalAnswerAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Stays null until setRecommend is called; getItemCount reports zero rows while it is null, so
     * onBindViewHolder is never reached with a null list.
     */
    private List<HospitalBean.DataBean> recommend;

    //构造函数
    public FindHospitalAnswerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Looks up every child view once per inflated row; the last four ids come from the lib_base R
     * class, so the row layout must contain those ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvTitle;
        private TextView tvHospitalName;
        private RoundTextView tvHospitalGrade;
        private RoundImageView imgHead;
        private TextView tvGrade,tvXingZhi,tvProperty,tvKeShi;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTitle = view.findViewById(R.id.tv_title);
            tvHospitalName = view.findViewById(R.id.tv_hospital_name);
            tvHospitalGrade = view.findViewById(R.id.tv_hospital_grade);
            imgHead = view.findViewById(R.id.img_head);
            tvGrade = view.findViewById(com.velbera.lib_base.R.id.tv_grade);
            tvXingZhi = view.findViewById(com.velbera.lib_base.R.id.tv_xingzhi);
            tvProperty = view.findViewById(com.velbera.lib_base.R.id.tv_property);
            tvKeShi = view.findViewById(com.velbera.lib_base.R.id.tv_keshi);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_hospital_answer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        HospitalBean.DataBean dataBean = recommend.get(i);
        // Uses getFnoHospital when it has text and falls back to getHospital when it is null or
        // empty.
        viewHolder.tvName.setText(StringUtils.isEmpty(dataBean.getFnoHospital()) ? dataBean.getHospital() : dataBean.getFnoHospital());
        String logo = dataBean.getLogo();
        String grade = dataBean.getGrade();
        String xingzhi = dataBean.getXingzhi();
        String property = dataBean.getProperty();

        // Rows are recycled, so an image is loaded in both branches; the fallback keeps a previous
        // row's logo from lingering.
        if (!StringUtils.isEmpty(logo)) {
            GlideUtils.getInstance().loadImage(mContext, logo, viewHolder.imgHead);
        } else {
            GlideUtils.getInstance().loadImage(mContext, "https://img.hospital-cdn.example/images/placeholder_hospital.jpeg", viewHolder.imgHead);
        }

        String prioritySubject = dataBean.getPrioritySubject();
        if(StringUtils.isEmpty(prioritySubject)) {
            viewHolder.tvTitle.setText("国家重点科室：暂无");
            viewHolder.tvKeShi.setText("重点科室：暂无");
        } else {
            // Shows only the text before the first "、". For example "心内科、骨科" becomes "国家重点科室：心内科",
            // and a value with no "、" is shown whole.
            viewHolder.tvTitle.setText("国家重点科室：" + prioritySubject.substring(0, prioritySubject.indexOf("、") == -1 ? prioritySubject.length() : prioritySubject.indexOf("、")));
            viewHolder.tvKeShi.setText("重点科室："+prioritySubject);
        }

        // Each chip sets its visibility in both branches because a recycled row may still hold the
        // state of an earlier item.
        if(StringUtils.isEmpty(xingzhi)){
            viewHolder.tvXingZhi.setVisibility(View.GONE);
        }else{
            // The same rounded background is rebuilt on every bind from 3dp and 1dp sizes and the
            // white and color_D0D0D0 colors.
            viewHolder.tvXingZhi.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), mContext.getColor(com.velbera.lib_base.R.color.white), mContext.getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            viewHolder.tvXingZhi.setText(xingzhi);
            viewHolder.tvXingZhi.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isEmpty(property)){
            viewHolder.tvProperty.setVisibility(View.GONE);
        }else{
            viewHolder.tvProperty.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), mContext.getColor(com.velbera.lib_base.R.color.white), mContext.getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            viewHolder.tvProperty.setText(property);
            viewHolder.tvProperty.setVisibility(View.VISIBLE);
        }

        if(StringUtils.isEmpty(grade)){
            viewHolder.tvGrade.setVisibility(View.GONE);
        }else{
            viewHolder.tvGrade.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(3), mContext.getColor(com.velbera.lib_base.R.color.white), mContext.getColor(com.velbera.lib_base.R.color.color_D0D0D0), ConvertUtils.dp2px(1)));
            viewHolder.tvGrade.setText(grade);
            viewHolder.tvGrade.setVisibility(View.VISIBLE);
        }

        viewHolder.tvHospitalName.setText(recommend.get(i).getAddress());
        // Reads the same grade as tvGrade, but this label is always shown and reads "未定级" when the
        // grade is empty or null.
        viewHolder.tvHospitalGrade.setText(StringUtils.isEmpty(recommend.get(i).getGrade()) ? "未定级" : recommend.get(i).getGrade());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataBean is captured when the row is bound, so the route carries the id of the
                // item this row currently shows.
                NavigationUtil.navigateTo(mContext, "/home/hospitalDetails?hospitalId="+dataBean.getId() + "&token=true");
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommend == null ? 0 : recommend.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in getItemCount
     * and binding.
     */
    public void setRecommend(List<HospitalBean.DataBean> recommend) {
        this.recommend = recommend;
    }

}
