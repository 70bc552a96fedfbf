/*
 * Binds a list of doctor records to rows inflated from item_doctor in a RecyclerView. Each row
 * shows the avatar, name, title, department, hospital, grade badge, specialty summary, ranking,
 * distance and a booking status label. Records arrive through a constructor, setDataBeanList or
 * addDataBeanList, and both setters trigger a full refresh. Each bind sets every optional view's
 * visibility and the hospital text limits afresh, because holders are reused across positions.
 * Tapping the row or the status label reads the stored "sysModel" flag at tap time and opens one
 * of two doctor details routes with the record's id.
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

public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. A null list gives a count of zero, so binds never run against
     * it.
     */
    private List<DoctorListBean.DataBean> dataBeanList;

    private List<Integer> mColorFatherBgList = new ArrayList<>();
    private int mColorFatherBg;

    public DoctorListAdapter(Context context, List<DoctorListBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
    }

    public DoctorListAdapter(Context context, List<DoctorListBean.DataBean> dataBeanList, int colorFatherBg) {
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
        // Appends into the currently held list, which is the object the caller supplied, then
        // redraws every row rather than only the appended range.
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's root parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every field is read from the record at this position up front. The view updates below
        // set both outcomes for each optional view, so nothing carries over from a recycled row.
        String image = dataBeanList.get(position).getAvatar();
        String name = dataBeanList.get(position).getName();
        String grade = dataBeanList.get(position).getGrade();
        String hospital = dataBeanList.get(position).getHospital();
        String fnoHospital = dataBeanList.get(position).getFnoHospital();
        String skillIn = dataBeanList.get(position).getSecondCategory();
        String highLightName = dataBeanList.get(position).getHighLightName();
        String highLightSecondCategory = dataBeanList.get(position).getHighLightSecondCategory();
        String jobTitle = dataBeanList.get(position).getJobTitle();
        String summary = dataBeanList.get(position).getSummary();
        int index = dataBeanList.get(position).getIndex();
        double distance = dataBeanList.get(position).getDistance();
        // Every row gets a white background with 8dp corners, converted to pixels for the current
        // screen density.
        holder.itemView.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), mContext.getColor(R.color.white)));
        // A null or empty avatar falls back to a fixed default head image, loaded as a circle into
        // the head view.
        GlideUtils.getInstance().loadCircleImage(mContext, StringUtils.isEmpty(image) ? "https://img.doctor-app.example/icon_doctor_head.png" : image, holder.mHead);
        // A non-empty highlighted name wins: it is passed through
        // SearchHighlightUtils.modifyTextWithColor and parsed as HTML, otherwise the plain name is
        // shown. The department line below follows the same rule with the highlighted second
        // category.
        holder.mName.setText(!StringUtils.isEmpty(highLightName) ? Html.fromHtml(SearchHighlightUtils.modifyTextWithColor(highLightName)) : name);
        holder.mCategory.setText(!StringUtils.isEmpty(highLightSecondCategory) ? Html.fromHtml(SearchHighlightUtils.modifyTextWithColor(highLightSecondCategory)) : skillIn);
        // fnoHospital is preferred, and hospital is used only when fnoHospital is null or empty.
        holder.mHospital.setText(StringUtils.isEmpty(fnoHospital) ? hospital : fnoHospital);
        // The separator is part of the title text, so an empty job title leaves no stray divider;
        // a title "X" shows as "X | ".
        holder.mTitle.setText(!StringUtils.isEmpty(jobTitle) ? jobTitle + " | " : "");
        // A non-empty summary gets the "擅长：" label in front; otherwise the fixed no-specialty text
        // is shown.
        holder.mIntroduction.setText(!StringUtils.isEmpty(summary) ? "擅长：" + summary : "暂无擅长");

        // The badge appears only for an exact match on "三级甲等", with a 4dp rounded color_ECF2FF
        // background applied each time it is shown. Any other grade, an empty grade or a null
        // grade hides it.
        if (!StringUtils.isEmpty(grade)) {
            if (grade.equals("三级甲等")) {
                holder.mType.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4), mContext.getColor(R.color.color_ECF2FF)));
                holder.mType.setVisibility(View.VISIBLE);
                holder.mType.setText(grade);
            } else {
                holder.mType.setVisibility(View.GONE);
            }
        } else {
            holder.mType.setVisibility(View.GONE);
        }

        // Fills tvIndex for every row, whatever visibility llShort gets below.
        setRankingData(index, holder.tvIndex);
        // The hospital name is uncapped unless the ranked large-text branch below caps it.
        holder.mHospital.setMaxWidth(Integer.MAX_VALUE);
        holder.mHospital.setMaxLines(Integer.MAX_VALUE);
        holder.mHospital.setEllipsize(null);
        // Only indexes 1 to 100 show the ranking block with the bare number, so 42 shows "42".
        // Zero, negatives and anything above 100 hide the block.
        if (index > 0 && index <= 100) {
            holder.tvIndexNum.setText(index + "");
            // With the large-text preference on, a ranked row's hospital is capped at 8 ems on one
            // line and cut with a trailing ellipsis. Unranked rows, and rows at the normal text
            // size, keep the uncapped settings applied above.
            if (SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false)) {
                holder.mHospital.setMaxEms(8);
                holder.mHospital.setMaxLines(1);
                holder.mHospital.setEllipsize(TextUtils.TruncateAt.END);
            }
            holder.llShort.setVisibility(View.VISIBLE);
        } else {
            holder.llShort.setVisibility(View.GONE);
        }

        // A distance of exactly zero hides the label. Values below 1 are shown in metres with the
        // double concatenated as is, so 0.5 becomes "500.0m". Values of 1 or more are shown in
        // kilometres, so 2.5 becomes "2.5km".
        if (0d != distance) {
            if (distance < 1d)
                holder.mTvJuli.setText(distance * 1000 + "m");
            else
                holder.mTvJuli.setText(distance + "km");
            holder.mTvJuli.setVisibility(View.VISIBLE);
        } else
            holder.mTvJuli.setVisibility(View.GONE);

        // The status label appears only when isWorkTimeStatus is true, with the fixed bookable
        // text and the color_2855C3 background set through the RoundTextView delegate; otherwise
        // it is hidden.
        if (dataBeanList.get(position).isWorkTimeStatus()) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("可预约");
            holder.tvStatus.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        // The flag is read at tap time, so a changed "sysModel" value takes effect without a
        // rebind. It defaults to true, which selects the doctorDetailsMajor route; false selects
        // doctorDetails.
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否为专科
                boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                if (sysModel) {
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + dataBeanList.get(position).getId() + "&token=true");
                } else {
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetails?doctorId=" + dataBeanList.get(position).getId() + "&token=true");
                }
            }
        });

        // Runs the same navigation as the status label, so tapping the label and tapping anywhere
        // else on the row open the same page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否为专科
                boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                if (sysModel) {
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetailsMajor?doctorId=" + dataBeanList.get(position).getId() + "&token=true");
                } else {
                    NavigationUtil.navigateTo(mContext,"/home/doctorDetails?doctorId=" + dataBeanList.get(position).getId() + "&token=true");
                }
            }
        });
    }

    /**
     * Indexes above 100 show the no-ranking text. Any other value gets the "综合" prefix followed by
     * the number, so 7 becomes "综合7".
     */
    public void setRankingData(int index, TextView tvIndex) {
        if (index <= 100) {
            tvIndex.setText("综合" + index);
        } else {
            tvIndex.setText("暂无排名");
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero, so an adapter built with a null list
        // renders nothing until setDataBeanList supplies one.
        return dataBeanList == null || dataBeanList.isEmpty() ? 0 : dataBeanList.size();
    }

    /**
     * Looks up each row view once, when the holder is created, so every bind reuses the stored
     * references instead of searching the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mHead;
        private TextView mName;
        private TextView mTitle;
        private TextView mCategory;
        private TextView mHospital;
        private LinearLayout mLinearlayout;
        private TextView mType;
        private TextView mIntroduction;
        private TextView mTvJuli;
        private ImageView imgIcon;
        private TextView tvIndex;
        private TextView tvIndexNum;
        private RoundTextView tvStatus;
        private LinearLayout llShort;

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
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvIndexNum = itemView.findViewById(R.id.tv_index_num);
            tvStatus = itemView.findViewById(R.id.tv_status);
            llShort = itemView.findViewById(R.id.ll_short);
        }
    }
}
