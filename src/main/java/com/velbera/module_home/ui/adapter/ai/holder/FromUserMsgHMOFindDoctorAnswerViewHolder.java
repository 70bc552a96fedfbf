/*
 * Binds a find-doctor answer message into its row. The constructor looks up the views and gives
 * the list a vertical linear layout. The static bind method then uses the message's reasoning
 * content to pick the data source: when it is empty, the message content is parsed as a JSON list
 * of doctors, and otherwise the message's own recommended-doctor list is used. A
 * shared-preferences flag chooses between two adapter and colour styles. The more row, when
 * clicked, builds a filter from the message's last content and opens the doctor search result page
 * with the ids of the doctors shown.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.AnswerRecommendDoctorAdapter;
import com.velbera.module_home.ui.adapter.ai.AnswerRecommendDoctorMajorAdapter;
import com.velbera.module_home.ui.adapter.ai.FindDoctorAnswerAdapter;
import com.velbera.module_home.ui.adapter.ai.FindDoctorMajorAnswerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for a find-doctor answer bubble. The static bind method uses the context of the
 * holder being bound.
 */
public class FromUserMsgHMOFindDoctorAnswerViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    RecyclerView rvDoctor;
    TextView tvNoData;
    TextView tvMore;
    LinearLayout llDoctorMore, llAnswer;
    ImageView imgMore;


    public FromUserMsgHMOFindDoctorAnswerViewHolder(Context context, View rootView) {
        super(rootView);
        mContext = context;
        tvNoData = itemView.findViewById(R.id.tv_no_data);
        llAnswer = itemView.findViewById(R.id.ll_answer);
        llDoctorMore = itemView.findViewById(R.id.ll_doctor_more);
        rvDoctor = itemView.findViewById(R.id.rv_doctor);
        //线性布局管理器
        rvDoctor.setLayoutManager(new LinearLayoutManager(context));
        tvMore = itemView.findViewById(R.id.tv_more);
        imgMore = itemView.findViewById(R.id.img_more);
    }

    /**
     * Runs on every bind of a possibly recycled holder, so it sets the adapter, visibilities and
     * click listener again each time instead of relying on what the holder showed before.
     */
    public static void fromFindDoctorLayout(FromUserMsgHMOFindDoctorAnswerViewHolder holder, AiChartMessageBean aiChartMessageBean) {
        Context mContext = holder.mContext;
        // The content is cast to String, so a message whose content is not a String throws
        // ClassCastException here.
        String json = (String) aiChartMessageBean.getContent();
        // The reasoning content is used only as a switch: empty selects the parsed JSON doctor
        // list, and anything else selects getAnswerRecommendDoctor().
        String contentType = aiChartMessageBean.getReasoningContent();
        Gson gson = new Gson();
        // Defaults to true when the key is absent from the userInfo preferences; true selects the
        // major adapters and the color_8E9DCA styling.
        boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
        // Parsing happens only when the reasoning content is empty, and otherwise the list stays
        // null; Gson also returns null for a null JSON string, which the size check below turns
        // into the no-data view.
        List<DoctorListBean.DataBean> doctorListBean = StringUtils.isEmpty(contentType) ? gson.fromJson(json, new TypeToken<List<DoctorListBean.DataBean>>() {
        }.getType()) : null;
        if (StringUtils.isEmpty(contentType)){
            if (doctorListBean != null && doctorListBean.size() > 0) {
                // Fewer than three doctors hides the more row. Three or more shows it.
                if (doctorListBean.size() < 3) {
                    holder.llDoctorMore.setVisibility(View.GONE);
                } else {
                    holder.llDoctorMore.setVisibility(View.VISIBLE);
                }
                holder.llAnswer.setVisibility(View.VISIBLE);
                holder.tvNoData.setVisibility(View.GONE);
                // Both adapters are filled with the same list, but only the one matching sysModel
                // is attached below.
                FindDoctorAnswerAdapter findDoctorAnswerAdapter = new FindDoctorAnswerAdapter(mContext);
                findDoctorAnswerAdapter.setRecommend(doctorListBean);

                FindDoctorMajorAnswerAdapter findDoctorMajorAnswerAdapter = new FindDoctorMajorAnswerAdapter(mContext);
                findDoctorMajorAnswerAdapter.setRecommend(doctorListBean);
                // Holders are recycled, so earlier decorations are stripped first; without this
                // each bind would stack another divider on top of the old ones.
                while (holder.rvDoctor.getItemDecorationCount() > 0) {
                    holder.rvDoctor.removeItemDecorationAt(0);
                }
                if (sysModel) {
                    holder.tvMore.setTextColor(mContext.getColor(R.color.color_8E9DCA));
                    holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_8E9DCA));
                    // The major style uses a color_F5F5F5 decoration with a 1 dp size, while the
                    // other style uses color_FFFFFF with a 10 dp size.
                    holder.rvDoctor.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(com.velbera.jieyi.module_my.R.color.color_F5F5F5), ConvertUtils.dp2px(1)));
                    holder.rvDoctor.setAdapter(findDoctorMajorAnswerAdapter);
                } else {
                    holder.rvDoctor.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
                    holder.rvDoctor.setAdapter(findDoctorAnswerAdapter);
                    holder.tvMore.setTextColor(mContext.getColor(R.color.color_666666));
                    holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, R.color.color_666666));
                }
            } else {
                // A null or empty parsed list hides both the answer area and the more row and
                // shows the no-data text instead.
                holder.llDoctorMore.setVisibility(View.GONE);
                holder.llAnswer.setVisibility(View.GONE);
                holder.tvNoData.setVisibility(View.VISIBLE);
            }
        }else {
            // This branch leaves the list's decorations as they are, and
            // getAnswerRecommendDoctor() must be non-null because its size is read below.
            if (sysModel){
                AnswerRecommendDoctorMajorAdapter answerRecommendDoctorAdapter = new AnswerRecommendDoctorMajorAdapter(mContext);
                answerRecommendDoctorAdapter.setRecommend(aiChartMessageBean.getAnswerRecommendDoctor());
                holder.rvDoctor.setAdapter(answerRecommendDoctorAdapter);
            }else {
                AnswerRecommendDoctorAdapter answerRecommendDoctorAdapter = new AnswerRecommendDoctorAdapter(mContext);
                answerRecommendDoctorAdapter.setRecommend(aiChartMessageBean.getAnswerRecommendDoctor());
                holder.rvDoctor.setAdapter(answerRecommendDoctorAdapter);
            }
            // For example, 2 recommended doctors hide the more row and 3 show it, the same
            // threshold as the JSON branch.
            if (aiChartMessageBean.getAnswerRecommendDoctor().size() < 3) {
                holder.llDoctorMore.setVisibility(View.GONE);
            } else {
                holder.llDoctorMore.setVisibility(View.VISIBLE);
            }
        }


        // The listener is reinstalled on each bind and captures this message, contentType and
        // doctorListBean, so a click acts on the data of the latest bind.
        holder.llDoctorMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without last content there is no filter to send, so the click does nothing.
                if (!StringUtils.isEmpty(aiChartMessageBean.getLastContent())) {
                    AiUnderstandBean.DataDTO dataDTO = new Gson().fromJson(aiChartMessageBean.getLastContent(), AiUnderstandBean.DataDTO.class);
                    List<String> recommendedIds = new ArrayList<>();
                    // The ids come from whichever list was displayed, and each is turned into a
                    // string by appending an empty string, so an id of 42 becomes "42".
                    if (StringUtils.isEmpty(contentType)) {
                        for (int i = 0; i < doctorListBean.size(); i++) {
                            recommendedIds.add(doctorListBean.get(i).getId() + "");
                        }
                    }else {
                        // Only the recommendation case sets the white flag on the filter.
                        dataDTO.setWhite(1);
                        for (int i = 0; i < aiChartMessageBean.getAnswerRecommendDoctor().size(); i++) {
                            recommendedIds.add(aiChartMessageBean.getAnswerRecommendDoctor().get(i).getId() + "");
                        }
                    }
                    // The parsed filter is re-serialised with type 1 and the id list, then both
                    // the user input and that JSON go through WebUrl.queryValue into the keywords
                    // and allFilter parameters.
                    dataDTO.setType(1);
                    dataDTO.setRecommendedIds(recommendedIds);
                    String aiConditionresult = new Gson().toJson(dataDTO);
                    NavigationUtil.navigateTo(mContext, "/home/doctorSearchResult" + "?keywords=" + WebUrl.queryValue(dataDTO.getUserInput()) + "&allFilter=" + WebUrl.queryValue(aiConditionresult));
                }
            }
        });

    }

}
