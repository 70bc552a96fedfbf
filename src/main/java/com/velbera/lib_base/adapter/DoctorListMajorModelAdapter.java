/*
 * Binds doctor records to rows inflated from item_doctor_major, using the same field fallbacks as
 * the general doctor rows, and every tap opens the doctorDetailsMajor route. Records arrive
 * through a constructor, setDataBeanList or addDataBeanList, and both setters trigger a full
 * refresh. Each bind sets every optional view and the hospital text limits afresh, because holders
 * are reused. The ranking is a single prefixed label, the grade badge gets no background from
 * code, and the status label adds an auto parameter that the row tap does not.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SearchHighlightUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class DoctorListMajorModelAdapter extends RecyclerView.Adapter<DoctorListMajorModelAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. A null list gives a count of zero, so binds never run against
     * it.
     */
    private List<DoctorListBean.DataBean> dataBeanList;

    private List<Integer> mColorFatherBgList = new ArrayList<>();
    private int mColorFatherBg;

    public DoctorListMajorModelAdapter(Context context, List<DoctorListBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
    }

    public DoctorListMajorModelAdapter(Context context, List<DoctorListBean.DataBean> dataBeanList, int colorFatherBg) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
        this.mColorFatherBg = colorFatherBg;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDataBeanList(List<DoctorListBean.DataBean> mList) {
        // Swaps in the given list object itself, so a later addDataBeanList call appends into the
        // caller's list.
        this.dataBeanList = mList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addDataBeanList(List<DoctorListBean.DataBean> dataBeanList) {
        // Appends into the held list and redraws all rows, not only the appended range.
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_major, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every field is read from the record at this position up front. The branches below set
        // both outcomes for each optional view, so nothing carries over from a recycled row.
        String image = dataBeanList.get(position).getAvatar();
        String name = dataBeanList.get(position).getName();
        String grade = dataBeanList.get(position).getGrade();
        String hospital = dataBeanList.get(position).getHospital();
        String fnoHospital = dataBeanList.get(position).getFnoHospital();
        String category = dataBeanList.get(position).getSecondCategory();
        String highLightName = dataBeanList.get(position).getHighLightName();
        String highLightSecondCategory = dataBeanList.get(position).getHighLightSecondCategory();
        String jobTitle = dataBeanList.get(position).getJobTitle();
        String summary = dataBeanList.get(position).getSummary();
        int index = dataBeanList.get(position).getIndex();
        double distance = dataBeanList.get(position).getDistance();
        // White background with 8dp corners, with the dp value converted to pixels for the screen
        // density.
        holder.itemView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), mContext.getColor(R.color.white)));
        // A null or empty avatar falls back to a fixed default head image, loaded as a circle into
        // the head view.
        GlideUtils.getInstance().
                loadCircleImage(mContext, StringUtils.isEmpty(image) ? "https://img.doctor-app.example/icon_doctor_head.png" : image, holder.mHead);
        // The highlighted name and the highlighted second category take priority when non-empty.
        // They are run through SearchHighlightUtils.modifyTextWithColor and then parsed as HTML;
        // otherwise the plain values are shown.
        holder.mName.setText(!StringUtils.isEmpty(highLightName) ? Html.fromHtml(SearchHighlightUtils.modifyTextWithColor(highLightName)) : name);
        holder.mCategory.setText(!StringUtils.isEmpty(highLightSecondCategory) ? Html.fromHtml(SearchHighlightUtils.modifyTextWithColor(highLightSecondCategory)) : category);
        // fnoHospital is used when non-empty, and hospital otherwise.
        holder.mHospital.setText(StringUtils.isEmpty(fnoHospital) ? hospital : fnoHospital);
        // The separator belongs to the title text, so no stray " | " appears when the job title is
        // empty.
        holder.mTitle.setText(!StringUtils.isEmpty(jobTitle) ? jobTitle + " | " : "");
        holder.mIntroduction.setText(!StringUtils.isEmpty(summary) ? "擅长：" + summary : "暂无擅长");

        // Only the exact grade "三级甲等" shows the badge. Other grades, an empty grade or a null
        // grade hide it.
        if (!StringUtils.isEmpty(grade)) {
            if (grade.equals("三级甲等")) {
                holder.mType.setVisibility(View.VISIBLE);
                holder.mType.setText(grade);
            } else {
                holder.mType.setVisibility(View.GONE);
            }
        } else {
            holder.mType.setVisibility(View.GONE);
        }

        // Resets the hospital limits on every bind. The pixel max width overrides any earlier
        // setMaxEms cap, and unlimited lines with no ellipsis undo the large-text caps left by a
        // previously bound row.
        holder.mHospital.setMaxWidth(Integer.MAX_VALUE);
        holder.mHospital.setMaxLines(Integer.MAX_VALUE);
        holder.mHospital.setEllipsize(null);
        // Indexes 1 to 100 show tvIndexNum with the "综合" prefix, so 15 shows "综合15". Zero, a
        // negative value or anything over 100 hides it.
        if (index > 0 && index <= 100) {
            holder.tvIndexNum.setText("综合" + index);
            // Only ranked rows with the large-text preference on cap the hospital at 8 ems on one
            // line, with an end ellipsis.
            if (SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false)) {
                holder.mHospital.setMaxEms(8);
                holder.mHospital.setMaxLines(1);
                holder.mHospital.setEllipsize(TextUtils.TruncateAt.END);
            }
            holder.tvIndexNum.setVisibility(View.VISIBLE);
        } else {
            holder.tvIndexNum.setVisibility(View.GONE);
        }

        // Zero hides the distance. Below 1 it is shown in metres with the double concatenated as
        // is, so 0.5 gives "500.0m"; otherwise it is shown in kilometres, so 3.0 gives "3.0km".
        if (0d != distance) {
            if (distance < 1d)
                holder.mTvJuli.setText(distance * 1000 + "m");
            else
                holder.mTvJuli.setText(distance + "km");
            holder.mTvJuli.setVisibility(View.VISIBLE);
        } else
            holder.mTvJuli.setVisibility(View.GONE);

        // The status label appears only when isWorkTimeStatus is true, with the color_2855C3
        // background set through the RoundTextView delegate.
        if (dataBeanList.get(position).isWorkTimeStatus()) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("可预约");
            holder.tvStatus.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        // Tapping the status label opens the details route with an extra auto=1 parameter, while
        // the row tap below opens the same route without it. Neither listener reads the sysModel
        // flag.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + dataBeanList.get(position).getId() + "&token=true&auto=1");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + dataBeanList.get(position).getId() + "&token=true");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return dataBeanList == null || dataBeanList.isEmpty() ? 0 : dataBeanList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so every bind reuses the stored
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mHead;
        private TextView mName;
        private TextView mTitle;
        private TextView mCategory;
        private TextView mHospital;
        private LinearLayout mLinearlayout;
        private RoundTextView mType;
        private TextView mIntroduction;
        private TextView mTvJuli;
        private TextView tvIndex;
        private TextView tvIndexNum;
        private RoundTextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mCategory = itemView.findViewById(R.id.category);
            mHospital = itemView.findViewById(R.id.hospital);
            mLinearlayout = itemView.findViewById(R.id.linearlayout);
            mType = itemView.findViewById(R.id.type);
            mIntroduction = itemView.findViewById(R.id.introduction);
            mTvJuli = itemView.findViewById(R.id.tv_juli);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvIndexNum = itemView.findViewById(R.id.tv_index_num);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
