/*
 * Lists disease search results as cards. Each card has a name and a department line, then
 * overview, symptom and cause rows that each start with an icon and a colored label and are cut to
 * two lines. Tapping a card opens the disease detail page, whose URL depends on a style flag read
 * from shared preferences at click time.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.CenterAlignImageSpan;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;

import java.util.List;

public class HomeSearchResultsDiseaseAdapter extends RecyclerView.Adapter<HomeSearchResultsDiseaseAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DiseaselistBean> dataList;

    public HomeSearchResultsDiseaseAdapter(Context mContext, List<HomeSearchResultsBean.DataBean.DiseaselistBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setDataList(List<HomeSearchResultsBean.DataBean.DiseaselistBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be non-null and mutable.
     */
    public void addDataList(List<HomeSearchResultsBean.DataBean.DiseaselistBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_results_diseases, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int id = dataList.get(position).getId();
        String name = dataList.get(position).getName();
        String overview = dataList.get(position).getOverview() != null ? dataList.get(position).getOverview() : "暂无";
        // Department, symptoms and pathogenesis fall back to "暂无" when null or empty. The overview
        // falls back to "暂无" only when null.
        String department = dataList.get(position).getYsSsks() != null && !StringUtils.isEmpty(dataList.get(position).getYsSsks()) ? dataList.get(position).getYsSsks() : "暂无";
        String symptom = dataList.get(position).getSymptoms() != null && !StringUtils.isEmpty(dataList.get(position).getSymptoms()) ? dataList.get(position).getSymptoms() : "暂无";
        String cause = dataList.get(position).getPathogenesis() != null && !StringUtils.isEmpty(dataList.get(position).getPathogenesis()) ? dataList.get(position).getPathogenesis() : "暂无";
        holder.mTvDiseaseName.setText(name);
        holder.mTvDepartment.setText("所属科室：" + department);
        // All three rows use the same blue label color and differ only in label text, value and
        // icon.
        setSpannableText(holder.mTvOverview, "概述：", overview, Color.parseColor("#2855C3"), R.mipmap.icon_overview);
        setSpannableText(holder.mTvSymptom, "症状：", symptom, Color.parseColor("#2855C3"), R.mipmap.icon_symptoms);
        setSpannableText(holder.mTvCause, "病因：", cause, Color.parseColor("#2855C3"), R.mipmap.icon_pathogenesis);
        //修改每个item的头部
        holder.mLinHead.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8),
                ConvertUtils.dp2px(8),
                0,
                0,
                mContext.getColor(R.color.color_EEEFF2),
                mContext.getColor(R.color.color_EEEFF2),
                0));
        //修改每个item的尾部
        holder.mTvCause.setBackground(ShapeUtils.createRoundRect(0,
                0,
                ConvertUtils.dp2px(8),
                ConvertUtils.dp2px(8),
                mContext.getColor(R.color.color_F5F7FB),
                mContext.getColor(R.color.color_F5F7FB),
                0));
        // The id is captured when the row is bound, while the style flag is read afresh on each
        // click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing preference reads as true, so the new style is requested unless
                // sysModel was stored as false. Example: id 42 with the flag true opens
                // DISEASE_DETAILS_URL followed by 42&styleType=new; with the flag false, just 42.
                boolean anxianModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + id + (anxianModel ? "&styleType=new" : ""));
            }
        });
    }

    /**
     * Builds the text two spaces + hint + value, where the first space is covered by the icon and
     * the second separates the icon from the label. With hint 概述： the characters at index 2, 3 and
     * 4 are 概, 述 and ：, so the color span from 2 to 4 covers 概述 and leaves the colon uncolored.
     */
    private void setSpannableText(TextView textView, String hint, String val, int color, int resId) {
        // The result of Html.fromHtml is joined in as a String, so the tags are removed and any
        // styling they carried is not kept.
        SpannableString spannableString = new SpannableString("  " + hint + Html.fromHtml(val));
        // 给特定文字设置颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The icon is sized to its own minimum width and height before it goes into the span.
        Drawable drawable = mContext.getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, mContext);
        spannableString.setSpan(imageSpan, 0, 1, 1);
        // 将SpannableString设置到TextView中
        textView.setText(spannableString);
        // 添加省略号
        textView.setEllipsize(TextUtils.TruncateAt.END);
        //最多显示两行，超出显示省略号
        textView.setMaxLines(2);
        // Adds 8dp of extra space between lines, and the multiplier 1 keeps the normal line
        // height.
        textView.setLineSpacing(ConvertUtils.dp2px(8), 1);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero.
        return dataList == null || dataList.size() <= 0 ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinHead;
        private TextView mTvDiseaseName;
        private TextView mTvDepartment;
        private TextView mTvOverview;
        private TextView mTvSymptom;
        private TextView mTvCause;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinHead = itemView.findViewById(R.id.len_head);
            mTvDiseaseName = itemView.findViewById(R.id.tv_diseaseName);
            mTvDepartment = itemView.findViewById(R.id.tv_department);
            mTvOverview = itemView.findViewById(R.id.tv_overview);
            mTvSymptom = itemView.findViewById(R.id.tv_symptom);
            mTvCause = itemView.findViewById(R.id.tv_cause);
        }
    }

}
