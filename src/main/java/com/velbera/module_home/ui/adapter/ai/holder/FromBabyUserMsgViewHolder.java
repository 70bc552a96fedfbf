/*
 * Binds one AI answer message into a chat row: an optional reasoning block, the Markdown answer,
 * an optional prompt tip, suggestion, doctor and related lists, and copy, speak and feedback
 * actions. The constructor finds and prepares the views and also stores the listener, context and
 * Markwon instance in static fields that the static fromMsgUserLayout then reads, so a holder must
 * be constructed before any binding. Binding picks its path from whether reasoning text exists,
 * whether content is a non-empty String and whether the message is stopped, and writes the status
 * label in several places so the last applicable write wins.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.view.text.TextViewExKt;
import com.view.text.config.TagConfig;
import com.view.text.config.Type;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.AiRelatedAdapter;
import com.velbera.module_home.ui.adapter.ai.AnswerRecommendAdapter;
import com.velbera.module_home.ui.adapter.ai.AnswerRecommendDoctorAdapter;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import dev.utils.app.AppUtils;

import io.noties.markwon.Markwon;

import java.util.List;

public class FromBabyUserMsgViewHolder extends RecyclerView.ViewHolder {
    LinearLayout  mLinearlayout;
    ImageView mImageHead;
    TextView mTvTitle;
    TextView mTvContent;
    /**
     * Static, like mContext and markDown: shared by every instance and overwritten by each
     * constructor, so the static binder uses whatever the most recent holder supplied.
     */
    static OnAiItemClickListener mAiItemListener;
    private final LottieAnimationView lottieAnimationView;
    private RecyclerView rvRecommend;
    private RecyclerView rvRecommendDoctor;
    private ImageView imgCopy;
    private ImageView imgAiAsk;
    private ImageView imgAiFeedBack;
    private RelativeLayout rlAskEnd;
    static Context mContext;
    static Markwon markDown;
    private TextView tvAiReasoning ;
    private TextView tvAiReasoningSort ;
    private LinearLayout llReasoning;
    private ImageView imgAiReasoningMore;
    private LinearLayout llRelated;
    private RecyclerView rvRelated;
    private TextView tvCreateHint;
    private TextView tvTips;
    private TextView tvAnswerStatus;
    private LinearLayout llReasoningContent;

    public FromBabyUserMsgViewHolder(OnAiItemClickListener onAiItemListener, Context context, View itemView, Markwon markDown) {
        super(itemView);
        mAiItemListener = onAiItemListener;
        FromBabyUserMsgViewHolder.markDown = markDown;
        mContext = context;
        mImageHead = itemView.findViewById(R.id.imageHead);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
        rvRecommend = itemView.findViewById(R.id.rv_recommend);
        // Suggestions scroll horizontally with 10 dp gaps; the doctor list here and the related
        // list below are vertical with the same spacing.
        rvRecommend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.addItemDecoration(new ItemDecorationPowerful(0, context.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10f)));
        rvRecommendDoctor = itemView.findViewById(R.id.rv_doctor_list);
        rvRecommendDoctor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvRecommendDoctor.addItemDecoration(new ItemDecorationPowerful(1, context.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10f)));
        imgCopy = itemView.findViewById(R.id.img_copy);
        imgAiAsk = itemView.findViewById(R.id.img_ai_speak);
        imgAiFeedBack = itemView.findViewById(R.id.img_ai_feedback);
        rlAskEnd = itemView.findViewById(R.id.rl_ai_ask_end);
        mLinearlayout = itemView.findViewById(R.id.linearlayout);
        tvAiReasoning = itemView.findViewById(R.id.tv_ai_reasoning);
        tvAiReasoningSort = itemView.findViewById(R.id.tv_ai_reasoning_sort);
        tvAnswerStatus = itemView.findViewById(R.id.tv_status);
        llReasoning = itemView.findViewById(R.id.ll_ai_reasoning);
        llReasoningContent = itemView.findViewById(R.id.ll_reasoning_content);
        imgAiReasoningMore = itemView.findViewById(R.id.img_reasoning_more);
        // The bubble gets a rounded background from one 4 dp radius and three 14 dp radii, filled
        // and stroked with the color_FFFFFF resource.
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4f), ConvertUtils.dp2px(14f), ConvertUtils.dp2px(14f), ConvertUtils.dp2px(14f),
                itemView.getContext().getColor(R.color.color_FFFFFF), itemView.getContext().getColor(R.color.color_FFFFFF), 0));

        llRelated = itemView.findViewById(R.id.ll_related);
        rvRelated = itemView.findViewById(R.id.rv_data);
        tvCreateHint = itemView.findViewById(R.id.tv_ai_chat_hint);

        rvRelated.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvRelated.addItemDecoration(new ItemDecorationPowerful(1, context.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10f)));
        tvTips = itemView.findViewById(R.id.tv_tips);
    }

    /**
     * Fills the holder from one message; isOpenRecordList must have an entry at position, since
     * get(position) picks the speak icon state.
     */
    public static void fromMsgUserLayout(FromBabyUserMsgViewHolder holder, AiChartMessageBean aiMsg, int position, List<Boolean> isOpenRecordList) {

        // Status color depends on whether a prompt exists; the content branch sets it the same way
        // again.
        if(!StringUtils.isEmpty(aiMsg.getPrompt())) {
            holder.tvAnswerStatus.setTextColor(mContext.getColor(R.color.black));
        }else{
            holder.tvAnswerStatus.setTextColor(mContext.getColor(R.color.color_B63CCC));
        }

        if(aiMsg.isAiModel()){
            holder.tvAnswerStatus.setText("深度思考回答中");
        }else{
            holder.tvAnswerStatus.setText("智能思考回答中");
        }

        // Every bind hides the doctor and related lists first; only a stopped message with data
        // turns them back on.
        holder.tvCreateHint.setText("育健智能体AI生成，禁止从事违法活动");
        holder.rvRecommendDoctor.setVisibility(View.GONE);
        holder.llRelated.setVisibility(View.GONE);

        //清空
        markDown.setMarkdown(holder.mTvContent, "");
        holder.mTvTitle.setText(aiMsg.getTitle());

        // The active speak state loads its icon through Glide with the tint cleared, because the
        // inactive state tints the static icon black and a recycled holder would otherwise keep
        // that tint.
        if (isOpenRecordList.get(position)) {
            holder.imgAiAsk.clearColorFilter();
            Glide.with(mContext).load(R.mipmap.icon_baby_music_true).into(holder.imgAiAsk);
        } else {
            holder.imgAiAsk.setImageResource(com.velbera.lib_base.R.mipmap.icon_music_close);
            holder.imgAiAsk.setColorFilter(ContextCompat.getColor(mContext, R.color.black));
        }


        // The reasoning expand arrow appears only for messages where isAiModel is true.
        if(aiMsg.isAiModel()){
            holder.imgAiReasoningMore.setVisibility(View.VISIBLE);
        }else{
            holder.imgAiReasoningMore.setVisibility(View.GONE);
        }

        // With reasoning text the answer view is hidden and the reasoning block shown; a message
        // not yet stopped gets the deep in-progress label here even when isAiModel is false,
        // though the content branch below replaces it when content exists.
        if(!StringUtils.isEmpty(aiMsg.getReasoningContent())){
            if(!aiMsg.isStop()) {
                holder.tvAnswerStatus.setText("深度思考回答中");
            }

            holder.mTvContent.setVisibility(View.GONE);
            holder.llReasoning.setVisibility(View.VISIBLE);
            holder.tvAiReasoning.setText(aiMsg.getReasoningContent());

            holder.tvAiReasoningSort.setText(aiMsg.getReasoningContent());
            holder.tvAiReasoningSort.setMaxLines(2);
            holder.tvAiReasoningSort.setMovementMethod(new ScrollingMovementMethod());
            // Scroll the two-line preview to its last lines
            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.tvAiReasoningSort.getLayout() != null) {
                        if (holder.tvAiReasoningSort.getLineCount() > 0) {
                            // getLineTop(lineCount) is the bottom of the last line, so subtracting
                            // the view height scrolls to the end: six 40 px lines in an 80 px view
                            // give 240 - 80 = 160, showing lines five and six. Posting defers this
                            // until layout exists, and a null layout skips it.
                            int scrollAmount = holder.tvAiReasoningSort.getLayout().getLineTop(holder.tvAiReasoningSort.getLineCount()) - holder.tvAiReasoningSort.getHeight();
                            holder.tvAiReasoningSort.scrollTo(0, scrollAmount);
                        }
                    }
                }
            });

            holder.imgAiReasoningMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding rotates the arrow from 180 to 0 degrees and collapsing from 0 to
                    // 180, each over 100 ms; the full text and the two-line preview are swapped so
                    // only one of them shows.
                    if (holder.tvAiReasoning.getVisibility() == View.GONE) {
                       ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imgAiReasoningMore, "rotation", 180, 0);
                        animator.setDuration(100);
                        animator.start();
                        holder.tvAiReasoning.setVisibility(View.VISIBLE);
                        holder.tvAiReasoningSort.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imgAiReasoningMore, "rotation", 0, 180);
                        animator.setDuration(100);
                        animator.start();
                        holder.tvAiReasoning.setVisibility(View.GONE);
                        holder.tvAiReasoningSort.setVisibility(View.VISIBLE);
                       }
                }
            });
        }else{
            // Without reasoning the end-of-answer actions are hidden too; the content branch shows
            // them again once the message is stopped.
            holder.llReasoning.setVisibility(View.GONE);
            holder.rlAskEnd.setVisibility(View.GONE);
        }

        // A non-empty String answer is rendered as Markdown and made visible, undoing the hide
        // done by the reasoning branch.
        if ((aiMsg.getContent() instanceof String) && (aiMsg.getContent() != null) && !StringUtils.isEmpty((String) aiMsg.getContent())) {
            markDown.setMarkdown(holder.mTvContent, (String) aiMsg.getContent());
            holder.mTvContent.setVisibility(View.VISIBLE);
            // A prompt appears as a tip line with an 80 by 80 dp image tag and a 10 dp right
            // margin added through addTag; without a prompt the tip is hidden.
            if(!StringUtils.isEmpty(aiMsg.getPrompt())){
                holder.tvAnswerStatus.setTextColor(mContext.getColor(R.color.black));
                holder.tvTips.setText(aiMsg.getPrompt() );
                holder.tvTips.setVisibility(View.VISIBLE);
                TagConfig tagConfig = new TagConfig(Type.IMAGE);
                tagConfig.setImageResource(R.mipmap.icon_baby_tips);
                tagConfig.setDrawableZoomType(1);
                tagConfig.setWidth(PixelUtil.dip2px(mContext, 80));
                tagConfig.setHeight(PixelUtil.dip2px(mContext, 80));
                tagConfig.setMarginRight(PixelUtil.dip2px(mContext, 10));
                TextViewExKt.addTag(holder.tvTips, tagConfig);
           }else{
                holder.tvTips.setVisibility(View.GONE);
                holder.tvAnswerStatus.setTextColor(mContext.getColor(R.color.color_B63CCC));
            }

            // Resets the in-progress label by model, replacing the deep label the reasoning branch
            // may have set for a non-deep message.
            if(aiMsg.isAiModel()){
                holder.tvAnswerStatus.setText("深度思考回答中");
            }else{
                holder.tvAnswerStatus.setText("智能思考回答中");
            }

            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    // Both runnables are posted in the same bind and run in order, so this undoes
                    // the earlier scroll-to-end and leaves the preview at its first line,
                    // ellipsized at the end.
                    holder.tvAiReasoningSort.setScrollY(0);
                }
            });

            holder.tvAiReasoningSort.setText(aiMsg.getReasoningContent());
            holder.tvAiReasoningSort.setEllipsize(TextUtils.TruncateAt.END);

            // Copy, speak and feedback actions appear only once the message has stopped.
            if((aiMsg.isStop())){
                holder.rlAskEnd.setVisibility(View.VISIBLE);
            }else{
                holder.rlAskEnd.setVisibility(View.GONE);
            }

            if ((aiMsg.isStop())) {
                if (holder.lottieAnimationView.getVisibility() != View.GONE) {
                    holder.lottieAnimationView.setVisibility(View.GONE);
                }

                // Each bind builds fresh adapters, and a list is shown only when its data is
                // non-empty; the suggestion adapter also receives lastContent as its key.
                if (aiMsg.getAnswerRecommendContent() != null && aiMsg.getAnswerRecommendContent().size() > 0) {
                    holder.rvRecommend.setVisibility(View.VISIBLE);
                    AnswerRecommendAdapter answerRecommendAdapter = new AnswerRecommendAdapter(mContext);
                    answerRecommendAdapter.setRecommend(aiMsg.getAnswerRecommendContent());
                    answerRecommendAdapter.setRecommendKey(aiMsg.getLastContent());
                    holder.rvRecommend.setAdapter(answerRecommendAdapter);
                } else {
                    holder.rvRecommend.setVisibility(View.GONE);
                }

                if (aiMsg.getAnswerRecommendDoctor() != null && aiMsg.getAnswerRecommendDoctor().size() > 0) {
                    holder.rvRecommendDoctor.setVisibility(View.VISIBLE);
                    AnswerRecommendDoctorAdapter answerRecommendDoctorAdapter = new AnswerRecommendDoctorAdapter(mContext);
                    answerRecommendDoctorAdapter.setRecommend(aiMsg.getAnswerRecommendDoctor());
                    holder.rvRecommendDoctor.setAdapter(answerRecommendDoctorAdapter);
                } else {
                    holder.rvRecommendDoctor.setVisibility(View.GONE);
                }

                Gson gson = new Gson();
                // lastContent is parsed as JSON; Gson returns null for null or empty input, which
                // takes the hidden branch, and the related list needs a non-empty relatedInfo,
                // passed on with the keyword and drug name.
                AiUnderstandBean.DataDTO aiUnderstandBean = gson.fromJson(aiMsg.getLastContent(), AiUnderstandBean.DataDTO.class);
                if (aiUnderstandBean != null && !aiUnderstandBean.getRelatedInfo().isEmpty() && aiUnderstandBean.getRelatedInfo().size() > 0) {
                    AiRelatedAdapter aiRelatedAdapter = new AiRelatedAdapter(mContext);
                    aiRelatedAdapter.setRecommend(aiUnderstandBean.getRelatedInfo());
                    aiRelatedAdapter.setKeyWord(aiUnderstandBean.getKeyWord());
                    aiRelatedAdapter.setDrugName(aiUnderstandBean.getDrugName());
                    holder.rvRelated.setAdapter(aiRelatedAdapter);
                    holder.llRelated.setVisibility(View.VISIBLE);
                } else {
                    holder.llRelated.setVisibility(View.GONE);
                }
            }

            holder.imgAiAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAiItemListener != null) {
                        // Hands the raw Markdown answer and this bind's position to the listener.
                        mAiItemListener.onAiSpeakClick(position, (String) aiMsg.getContent());
                    }
                }
            });

            holder.imgAiFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAiItemListener != null) {
                        mAiItemListener.onFeedBack();
                    }
                }
            });

            holder.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the answer with Markdown markup removed and confirms with a toast;
                    // empty or non-String content copies nothing.
                    ClipboardManager clipboard = (ClipboardManager) AppUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (aiMsg.getContent() instanceof String) {
                        String text = (String) aiMsg.getContent();
                        if (!com.blankj.utilcode.util.StringUtils.isEmpty(text)) {
                            ClipData clip = ClipData.newPlainText("label", Utils.removeMarkdown(text));
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showShort("复制成功");
                        }
                    }
                }
            });
        } else if ((aiMsg.getContent() instanceof String)) {
            holder.mTvContent.setText((String) aiMsg.getContent());
            holder.lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            holder.lottieAnimationView.setSpeed(2);
            holder.lottieAnimationView.playAnimation();
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
            holder.rvRecommend.setVisibility(View.GONE);
        }

        // Runs last, so a stopped message ends with the loading animation hidden and the completed
        // label for its model, overriding every in-progress label written above.
        if ((aiMsg.isStop())) {
            holder.lottieAnimationView.setVisibility(View.GONE);

            if(aiMsg.isAiModel()){
                holder.tvAnswerStatus.setText("深度思考回答完成");
            }else{
                holder.tvAnswerStatus.setText("智能思考回答完成");
            }
        }
    }
}
