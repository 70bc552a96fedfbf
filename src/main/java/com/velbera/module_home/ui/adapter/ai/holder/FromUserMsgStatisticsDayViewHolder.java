/*
 * Binds the daily statistics card. The title and head image come from the message, and the
 * attachment, cast to TodayStatisticsBean, supplies all the counts. The card shows total, correct
 * and incorrect counts and a correct rate, plus collect and error totals behind a fixed label. The
 * two row click handlers do nothing.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.TodayStatisticsBean;
import com.velbera.lib_base.util.PercentUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

public class FromUserMsgStatisticsDayViewHolder extends RecyclerView.ViewHolder {
    TextView mTvTitle;
    ImageView mIvHead;
    private TextView mTvTotalCollectCount;
    private TextView mTvCorrectCount;
    private TextView mTvErrorCount;
    private TextView mTvCorrectRate;
    private TextView mTvWrongQuestionsNumber;
    private TextView mTvCollectQuestionsNumber;
    private RelativeLayout mRelativeMyMistake;
    private RelativeLayout mRelativeMyCollect;

    public FromUserMsgStatisticsDayViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvHead = itemView.findViewById(R.id.imageview);
        mTvTotalCollectCount = itemView.findViewById(R.id.tv_total_collect_count);
        mTvCorrectCount = itemView.findViewById(R.id.tv_correct_count);
        mTvErrorCount = itemView.findViewById(R.id.tv_error_count);
        mTvCorrectRate = itemView.findViewById(R.id.tv_correct_rate);
        mTvWrongQuestionsNumber = itemView.findViewById(R.id.tv_wrong_questions_number);
        mTvCollectQuestionsNumber = itemView.findViewById(R.id.tv_collect_questions_number);
        mRelativeMyMistake = itemView.findViewById(R.id.relative_my_mistake);
        mRelativeMyCollect = itemView.findViewById(R.id.relative_my_collect);
    }

    /**
     * Static binder named like the class; the caller passes the holder to fill along with the
     * message and its position.
     */
    public static void FromUserMsgStatisticsDayViewHolder(FromUserMsgStatisticsDayViewHolder fromUserMsgStatisticsDayViewHolder, AiChartMessageBean bean, int position) {
        fromUserMsgStatisticsDayViewHolder.mTvTitle.setText(bean.getTitle());
        // Unlike the journal and literature binders, this one loads the head image without first
        // checking that the URL is non-empty.
        GlideUtils.getInstance().loadImage(fromUserMsgStatisticsDayViewHolder.itemView.getContext(), bean.getHeadUrl(), fromUserMsgStatisticsDayViewHolder.mIvHead);

        TodayStatisticsBean todayStatisticsBean;
        // The attachment must be a TodayStatisticsBean whose getData() is non-null. Any other type
        // fails this cast, and null data fails on the next line.
        todayStatisticsBean = (TodayStatisticsBean) bean.getAttachment();

        // The counts are concatenated with "" so that setText receives a String.
        // TextView.setText(int) would instead treat the number as a resource id.
        fromUserMsgStatisticsDayViewHolder.mTvTotalCollectCount.setText(todayStatisticsBean.getData().getTotalCount() + "");
        fromUserMsgStatisticsDayViewHolder.mTvCorrectCount.setText(todayStatisticsBean.getData().getCorrectCount() + "");
        fromUserMsgStatisticsDayViewHolder.mTvErrorCount.setText(todayStatisticsBean.getData().getIncorrectCount() + "");
        // Guards against a zero total: with totalCount 0 the rate is shown as "0%" and
        // PercentUtil.get is never called. Otherwise, for example, it receives 8 and 10 when 8 of
        // 10 answers were correct.
        if (todayStatisticsBean.getData().getTotalCount() != 0) {
            fromUserMsgStatisticsDayViewHolder.mTvCorrectRate.setText(PercentUtil.get(todayStatisticsBean.getData().getCorrectCount(), todayStatisticsBean.getData().getTotalCount()));
        } else {
            fromUserMsgStatisticsDayViewHolder.mTvCorrectRate.setText("0%");
        }
        fromUserMsgStatisticsDayViewHolder.mRelativeMyMistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fromUserMsgStatisticsDayViewHolder.mRelativeMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // These rows show getTotalCollectCount and getTotalErrorCount rather than the daily counts
        // above, each behind the same fixed label prefix.
        fromUserMsgStatisticsDayViewHolder.mTvCollectQuestionsNumber.setText("题目数量：" + todayStatisticsBean.getData().getTotalCollectCount());
        fromUserMsgStatisticsDayViewHolder.mTvWrongQuestionsNumber.setText("题目数量：" + todayStatisticsBean.getData().getTotalErrorCount());

    }
}
