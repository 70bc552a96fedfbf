/*
 * Shows recommendation labels as tappable chips and, on a tap, opens a doctor or hospital search
 * built from the current understanding result. Callers supply two pieces of state through the
 * setters: the label list, which sets the row count and the chip text, and recommendKey, a JSON
 * form of AiUnderstandBean.DataDTO. The key is parsed each time a chip is tapped, so the key held
 * at tap time is the one used.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class AnswerRecommendAdapter extends RecyclerView.Adapter<AnswerRecommendAdapter.ViewHolder> {
    private List<String> recommend;  //推荐信息

    private Context mContext;

    private String recommendKey;

    public AnswerRecommendAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AnswerRecommendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_recommend, parent, false);
        ViewHolder myHolder = new AnswerRecommendAdapter.ViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerRecommendAdapter.ViewHolder holder, int position) {
        holder.rtContent.setText(recommend.get(position));

        // Setting a listener on each bind replaces the one left over from the holder's earlier
        // position when the holder is recycled.
        holder.rtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gson yields null for null or empty input, so when no key has been set, the
                // checks below fall back to an empty keyword.
                AiUnderstandBean.DataDTO understandDataBean = new Gson().fromJson(recommendKey, AiUnderstandBean.DataDTO.class);
                Bundle bundle = new Bundle();
                if (understandDataBean != null) {
                    bundle.putString("keywords", understandDataBean.getUserInput());
                }
                bundle.putString("allFilter", recommendKey);
                String keywords = understandDataBean != null ? understandDataBean.getUserInput() : "";
                // Only these two exact labels navigate; any other label does nothing on tap.
                // Example: 找医生 with a key whose userInput is fever opens doctorSearchResult, with
                // keywords taken from fever and allFilter taken from the whole JSON, both passed
                // through WebUrl.queryValue.
                if (recommend.get(position).equals("找医生")) {
                    NavigationUtil.navigateTo(mContext, "/home/doctorSearchResult?keywords=" + WebUrl.queryValue(keywords) + "&allFilter=" + WebUrl.queryValue(recommendKey));
                }
                else if (recommend.get(position).equals("找医院")) {
                    NavigationUtil.navigateTo(mContext, "/home/hospitalSearchResult?keywords=" + WebUrl.queryValue(keywords) + "&allFilter=" + WebUrl.queryValue(recommendKey));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommend == null ? 0 : recommend.size();
    }

    public void setRecommend(List<String> recommend) {
        this.recommend = recommend;
    }

    public void setRecommendKey(String recommendKey) {
        this.recommendKey = recommendKey;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundTextView rtContent; //卡片内容

        public ViewHolder(View itemView) {
            super(itemView);
            rtContent = itemView.findViewById(R.id.item);
        }
    }
}
