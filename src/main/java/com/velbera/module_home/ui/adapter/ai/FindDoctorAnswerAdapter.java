/*
 * Lists doctors in rows inflated from item_find_doctor_answer, showing avatar, name, title line,
 * hospital and grade, and the whole row opens that doctor's details. setRecommend supplies the
 * list, which is read by position both at bind time and when a row is tapped. The details route is
 * chosen on each tap from the sysModel flag in the userInfo preferences.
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
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class FindDoctorAnswerAdapter extends RecyclerView.Adapter<FindDoctorAnswerAdapter.ViewHolder> {
    /**
     * Null before setRecommend, in which case getItemCount returns zero and nothing is bound.
     */
    private List<DoctorListBean.DataBean> recommend;  //推荐信息

    private Context mContext;

    public FindDoctorAnswerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public FindDoctorAnswerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_doctor_answer, parent, false);
        ViewHolder myHolder = new FindDoctorAnswerAdapter.ViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FindDoctorAnswerAdapter.ViewHolder holder, int position) {
        holder.tvName.setText(recommend.get(position).getName());
        // Null or empty avatar values fall back to a fixed default image address, and the result
        // is loaded cropped to a circle.
        GlideUtils.getInstance().loadCircleImage(mContext, StringUtils.isEmpty(
                recommend.get(position).getAvatar()) ?
                        "https://img.example/icon_doctor_head.png" : recommend.get(
                                position).getAvatar(), holder.imgHead);
        // Example: title Attending with category Pediatrics shows "Attending | Pediatrics"; with
        // no title only "Pediatrics" is shown, without a separator.
        holder.tvTitle.setText((StringUtils.isEmpty(recommend.get(position).getJobTitle())
                ? "" : recommend.get(position).getJobTitle() + " | ")
                + recommend.get(position).getSecondCategory());
        holder.tvHospitalName.setText(recommend.get(position).getFnoHospital());
        // A null or empty grade shows the fixed label 未定级 instead of leaving the badge blank.
        holder.tvHospitalGrade.setText(StringUtils.isEmpty(recommend.get(position).getGrade()) ? "未定级" : recommend.get(position).getGrade());

        // The listener goes on the row's root view, so a tap anywhere on the row navigates; it
        // replaces any listener left from the holder's earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of true, or no stored value since the default is true, opens
                // doctorDetailsMajor; false opens doctorDetails. Both pass the doctor id and the
                // literal token=true.
                if (SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true)) {
                    NavigationUtil.navigateTo(mContext, "/home/doctorDetailsMajor?doctorId=" + recommend.get(position).getId() + "&token=" +
                            true);
                }
                else {
                    NavigationUtil.navigateTo(mContext, "/home/doctorDetails?doctorId=" + recommend.get(position).getId() + "&token=" +
                            true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommend == null ? 0 : recommend.size();
    }

    /**
     * Replaces the list reference only; no notify call is made here, so the view updates on the
     * next redraw.
     */
    public void setRecommend(List<DoctorListBean.DataBean> recommend) {
        this.recommend = recommend;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView imgHead; //医生头像
        private TextView tvName; //医生名称
        private TextView tvTitle; //医生头衔
        private TextView tvHospitalName; //医生所在地点
        private RoundTextView tvHospitalGrade; //医生等级

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvHospitalName = itemView.findViewById(R.id.tv_hospital_name);
            tvHospitalGrade = itemView.findViewById(R.id.tv_hospital_grade);
            imgHead = itemView.findViewById(R.id.img_head);
        }
    }
}
