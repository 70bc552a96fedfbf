/*
 * Binds a find-hospital answer into its row. The constructor creates one FindHospitalAnswerAdapter
 * with a vertical layout and a divider, and each bind refills that same adapter. The bind trims
 * the message content to end at its last ']', parses it leniently as a JSON list of hospitals, and
 * shows either the list or a no-data text. When the message has last content, a more row appears;
 * clicking it opens the hospital search result page with the user input and the raw last content
 * as the filter.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.FindHospitalAnswerAdapter;

import java.util.List;

public class FromUserMsgHMOFindHospitalAnswerViewHolder extends RecyclerView.ViewHolder {
    Context mContext;
    RecyclerView rvDoctor;
    TextView tvNoData;
    LinearLayout llDoctorMore,llAnswer;
    /**
     * Created once per holder and reused on every bind, with data swapped through setRecommend
     * plus notifyDataSetChanged.
     */
    FindHospitalAnswerAdapter findHospitalAnswerAdapter;
    public FromUserMsgHMOFindHospitalAnswerViewHolder(Context context, View rootView) {
        super(rootView);
        mContext = context;
        tvNoData = itemView.findViewById(R.id.tv_no_data);
        llAnswer = itemView.findViewById(R.id.ll_answer);
        llDoctorMore = itemView.findViewById(R.id.ll_doctor_more);
        rvDoctor = itemView.findViewById(R.id.rv_doctor);
        //线性布局管理器
        rvDoctor.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added once here, so binds never need to remove or re-add decorations.
        rvDoctor.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(com.velbera.jieyi.module_my.R.color.color_F5F5F5), ConvertUtils.dp2px(1)));
        findHospitalAnswerAdapter = new FindHospitalAnswerAdapter(context);
        rvDoctor.setAdapter(findHospitalAnswerAdapter);

    }
    public static void fromFindHospitalLayout(FromUserMsgHMOFindHospitalAnswerViewHolder holder, AiChartMessageBean aiChartMessageBean) {
        Context mContext = holder.mContext;
        String aiHospitalStr = (String) aiChartMessageBean.getContent();
        // cut off anything trailing the JSON array
        if (aiHospitalStr.lastIndexOf("]") + 1 != aiHospitalStr.length()) {
            int index = aiHospitalStr.lastIndexOf("]");
            aiHospitalStr = aiHospitalStr.substring(0, index + 1);
        }
        // Lenient mode lets Gson accept input that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();
        List<HospitalBean.DataBean> hospitalBean = gson.fromJson(aiHospitalStr, new TypeToken<List<HospitalBean.DataBean>>() {
        }.getType());
        if (hospitalBean != null && hospitalBean.size() > 0) {
            holder.llAnswer.setVisibility(View.VISIBLE);
            holder.tvNoData.setVisibility(View.GONE);
            // The more row depends only on whether last content is present, not on how many
            // hospitals were parsed.
            if (StringUtils.isEmpty(aiChartMessageBean.getLastContent())) {
                holder.llDoctorMore.setVisibility(View.GONE);
            } else {
                holder.llDoctorMore.setVisibility(View.VISIBLE);
            }
            holder.findHospitalAnswerAdapter.setRecommend(hospitalBean);
            holder.findHospitalAnswerAdapter.notifyDataSetChanged();
            holder.llDoctorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(aiChartMessageBean.getLastContent())) {
                        AiUnderstandBean.DataDTO dataDTO = new Gson().fromJson(aiChartMessageBean.getLastContent(), AiUnderstandBean.DataDTO.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("keywords", dataDTO.getUserInput());
                        bundle.putString("allFilter", aiChartMessageBean.getLastContent());

                        // Only the user input is read from the parsed filter; the allFilter
                        // parameter carries the last content exactly as stored, not a
                        // re-serialised object.
                        NavigationUtil.navigateTo(mContext, "/home/hospitalSearchResult" + "?keywords=" + WebUrl.queryValue(dataDTO.getUserInput()) + "&allFilter=" + WebUrl.queryValue(aiChartMessageBean.getLastContent()));

                    }
                }
            });
        }else {
            holder.llAnswer.setVisibility(View.GONE);
            holder.tvNoData.setVisibility(View.VISIBLE);
        }

    }

}
