/*
 * Shows a chat row whose message carries exercise statistics: a title, an avatar loaded through
 * GlideUtils, the total and today's exercise counts, and a correct rate. The constructor looks up
 * and keeps the row's views once. The static method with the class's own name is then called on
 * each bind, takes the holder as an argument, and fills those views from the message and its
 * statistics attachment.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.UserStatisticsInfoBean;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

public class FromUserMsgeXaminationViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvHead;
    TextView mTvTitle;
    private final TextView tvGrand;
    private final TextView tvToday;
    private final TextView tvCorrect;
    private final ImageView iv_wrong;
    private final ImageView tv_collect_topic;

    public FromUserMsgeXaminationViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mIvHead = (ImageView) itemView.findViewById(R.id.imageview);
        tvGrand = (TextView) itemView.findViewById(R.id.tv_grand);
        tvToday = (TextView) itemView.findViewById(R.id.tv_today);
        tvCorrect = (TextView) itemView.findViewById(R.id.tv_correct);
        iv_wrong = (ImageView) itemView.findViewById(R.id.iv_wrong);
        tv_collect_topic = (ImageView) itemView.findViewById(R.id.tv_collect_topic);
    }

    public static void FromUserMsgeXaminationViewHolder(FromUserMsgeXaminationViewHolder holder, AiChartMessageBean mdl, int position) {
        holder.mTvTitle.setText(mdl.getTitle());
        GlideUtils.getInstance().loadImage(holder.itemView.getContext(), mdl.getHeadUrl(), holder.mIvHead);

        // The attachment is cast without a type check, so a message carrying any other attachment
        // type throws ClassCastException here. A null attachment, or a null getData(), fails with
        // NullPointerException on the next line.
        UserStatisticsInfoBean uStatistics = (UserStatisticsInfoBean) mdl.getAttachment();
        // Appending an empty string turns the count into text before it reaches setText.
        holder.tvGrand.setText(uStatistics.getData().getTotalExerciseCount() + "");
        holder.tvToday.setText(uStatistics.getData().getTodayExerciseCount() + "");
        holder.tvCorrect.setText(uStatistics.getData().getRightRate());

        holder.iv_wrong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        holder.tv_collect_topic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

    }

}
