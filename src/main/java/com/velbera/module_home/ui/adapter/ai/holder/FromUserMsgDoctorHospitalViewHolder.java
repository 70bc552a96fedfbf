/*
 * Binds an AI chat card that recommends either doctors or hospitals from a JSON payload in the
 * message content. The payload's "type" picks the branch: 2.0 means doctors, and any other value
 * means hospitals. Its "data" is a JSON string holding the list, and "keywords" drives the "query
 * all" link. The doctor branch also picks one of two adapters from a stored preference. Because
 * holders are recycled, each bind resets decorations, colours and visibility that an earlier bind
 * may have changed.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.adapter.ai.AiAskDoctorHospitalAdapter;
import com.velbera.module_home.ui.adapter.ai.AiAskDoctorMajorHospitalAdapter;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FromUserMsgDoctorHospitalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both fields are static, so every instance shares them. Each constructor call replaces them,
     * and binding uses whatever was stored last.
     */
    static Context mContext;
    static OnAiItemClickListener mAiItemListener;

    ImageView mImageHead;

    LottieAnimationView lottieAnimationView;
    TextView mTvTitle;

    TextView mTvContent;


    RecyclerView rvList;

    LinearLayout llQueryAll;

    LinearLayout llContent;

    LinearLayout mLinearlayout;
    TextView tvMore;

    ImageView imgMore;

    /**
     * Captured in the constructor before any bind recolours the "more" label. The hospital branch
     * uses it to restore the default.
     */
    ColorStateList mDefaultMoreTextColors;

    ColorStateList mDefaultMoreTint;

    public FromUserMsgDoctorHospitalViewHolder(OnAiItemClickListener onAiItemListener,Context context, View itemView) {
        super(itemView);
        this.mAiItemListener = onAiItemListener;
        this.mContext = context;

        mImageHead = (ImageView) itemView.findViewById(R.id.imageHead);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        mLinearlayout = (LinearLayout) itemView.findViewById(R.id.linearlayout);
        rvList = (RecyclerView) itemView.findViewById(R.id.rv_list);
        llQueryAll = itemView.findViewById(R.id.ll_query_all);
        llContent = itemView.findViewById(R.id.ll_content);
        lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);


        /**
         * item最外层布局背景
         */
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4),
                ConvertUtils.dp2px(14), ConvertUtils.dp2px(14),
                ConvertUtils.dp2px(14),
                itemView.getContext().getColor(R.color.color_FFFFFF),
                itemView.getContext().getColor(R.color.color_FFFFFF),
                0));

        tvMore = itemView.findViewById(R.id.tv_more);
        imgMore = itemView.findViewById(R.id.img_more);
        mDefaultMoreTextColors = tvMore.getTextColors();
        mDefaultMoreTint = imgMore.getImageTintList();

    }

    /**
     * Static bind method. The holder must already have been constructed, so the views and the
     * static context are set.
     */
    public static void fromMsgUserLayout(FromUserMsgDoctorHospitalViewHolder holder, AiChartMessageBean messageInfo) {
        if (!StringUtils.isEmpty(messageInfo.getHeadUrl())){
            GlideUtils.getInstance().loadImage(holder.itemView.getContext(),messageInfo.getHeadUrl(),holder.mImageHead);
        }

        // Every bind shows the content and hides the Lottie view, whatever state a previous bind
        // left behind.
        holder.llContent.setVisibility(View.VISIBLE);
        holder.lottieAnimationView.setVisibility(View.GONE);

        holder.mTvTitle.setText(messageInfo.getTitle());
        Gson gson = new Gson();
        // Gson maps JSON numbers in a Map<String, Object> to Double, which is why "type" is read
        // as Double.
        Map<String, Object> map = gson.fromJson(messageInfo.getContent().toString(), new TypeToken<Map<String, Object>>() {}.getType());

        List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList = new LinkedList<>();
        List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList = new LinkedList<>();
        AiAskDoctorHospitalAdapter AIHospitalAdapter;
        // The "type" key must be present. If it is missing, sort is null and unboxing it in the
        // comparison throws.
        Double sort = (Double) map.get("type");
         // Created before the branch because the small-doctor path and the hospital path both use
         // it.
         AIHospitalAdapter = new AiAskDoctorHospitalAdapter(mContext,sort);
        // The large doctor layout adds a divider on every bind. Clearing all decorations first
        // stops dividers from stacking on a recycled holder.
        while (holder.rvList.getItemDecorationCount() > 0) {
            holder.rvList.removeItemDecorationAt(0);
        }
        if(2.0==sort){
            holder.mTvContent.setText("根据您的需求，为您推荐以下医疗领域经验丰富的专家：");
            // The "data" value is itself a JSON string, so it is parsed a second time into typed
            // beans.
            doctorList = gson.fromJson((String) map.get("data"), new TypeToken<List<HomeSearchResultsBean.DataBean.DoctorListBean>>() {}.getType());
            // The list is capped at three entries. For example, five parsed doctors keep entries 0
            // to 2 through a subList view.
            if(doctorList.size()>3){
                doctorList= doctorList.subList(0,3);
            }

            // Reads the "sysModel" flag from the "userInfo" preferences. If it was never stored,
            // the default is true, which selects the major adapter with a 1dp divider.
            boolean isBig =  SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);

                if(isBig){
                    AiAskDoctorMajorHospitalAdapter aiAskDoctorMajorHospitalAdapter = new  AiAskDoctorMajorHospitalAdapter(mContext,sort);
                    aiAskDoctorMajorHospitalAdapter.setDoctorList(doctorList);
                    holder.rvList.addItemDecoration(new ItemDecorationPowerful(1,  mContext.getColor(com.velbera.jieyi.module_my.R.color.color_F5F5F5), ConvertUtils.dp2px(1)));
                    holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.rvList.setAdapter(aiAskDoctorMajorHospitalAdapter);

                    // The doctor branches recolour the "more" label and arrow, and the hospital
                    // branch below restores the captured defaults.
                    holder.tvMore.setTextColor(mContext.getColor(R.color.color_8E9DCA));
                    holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_8E9DCA));
                }else{
                    AIHospitalAdapter.setDoctorList(doctorList);
                    holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
                    holder.rvList.setAdapter(AIHospitalAdapter);

                    holder.tvMore.setTextColor(mContext.getColor(R.color.color_666666));
                    holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_666666));
                }
            }else{
            // Hospital results go through the same shared adapter, using setHospitalList instead
            // of setDoctorList.
            holder.mTvContent.setText("已为您匹配到相关医院");
            hospitalList = gson.fromJson((String) map.get("data"), new TypeToken<List<HomeSearchResultsBean.DataBean.HospitalListBean>>() {}.getType());
            if(hospitalList.size()>3){
                hospitalList =hospitalList.subList(0,3);
            }
            AIHospitalAdapter.setHospitalList(hospitalList);
            holder.tvMore.setTextColor(holder.mDefaultMoreTextColors);
            holder.imgMore.setImageTintList(holder.mDefaultMoreTint);
            holder.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvList.setAdapter(AIHospitalAdapter);
        }


        // The listener is replaced on every bind, so it captures the map and sort of the current
        // message.
        holder.llQueryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keywords= (String) map.get("keywords");
                // For doctors, this opens DoctorSearchResultsActivity with the keywords and an
                // empty searchType. Otherwise it navigates to the hospital search route, with the
                // keywords passed through WebUrl.queryValue.
                if(sort==2.0){
                    Bundle unknownBundle = new Bundle();
                    unknownBundle.putString("keywords", keywords);
                    unknownBundle.putString("searchType","");
                    IntentUtils.getIntents().Intent(mContext, DoctorSearchResultsActivity.class, unknownBundle);
                }else{
                    NavigationUtil.navigateTo(mContext,"/home/hospitalSearchResult"+"?"+"keywords="+WebUrl.queryValue(keywords));
                }
            }
        });
    }
}
