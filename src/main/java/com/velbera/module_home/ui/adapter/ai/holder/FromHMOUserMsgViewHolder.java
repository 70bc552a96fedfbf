/*
 * Binds one AI answer bubble in the chat list. The constructor looks up the views and configures
 * the three nested lists. The static fromMsgUserLayout fills them from an AiChartMessageBean each
 * time the row is bound: it resets status, visibility and content, then shows or hides the
 * collapsible reasoning text, then either renders the Markdown answer with its action buttons
 * (and, once the message is stopped, its recommendation lists) or plays a looping Lottie animation
 * while no answer text exists. The listener, Markwon instance and Context are static, so every
 * holder shares whichever values the most recent constructor passed in.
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
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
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

public class FromHMOUserMsgViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so each new holder overwrites it and every click handler bound afterwards, in any
     * row, reads the latest value.
     */
    static OnAiItemClickListener mAiItemListener;

    ImageView mImageHead;
    TextView mTvTitle;
    TextView mTvContent;

    private final LottieAnimationView lottieAnimationView;     // 动画控件
    private RecyclerView rvRecommend, rvRecommendDoctor;
    private ImageView imgCopy, imgAiAsk, imgAiFeedBack;
    private RelativeLayout rlAskEnd;
    /**
     * Shared Markdown renderer that fromMsgUserLayout uses to clear and set the answer text, so a
     * holder must be constructed before the first bind.
     */
    static Markwon markDown;
    /**
     * Static Context used by the bind method for colours, Glide and the nested adapters; it holds
     * whatever the latest constructor received.
     */
    static Context mContext;

    LinearLayout mLinearlayout;
    /**
     * tvAiReasoning holds the full reasoning text and tvAiReasoningSort the collapsed two-line
     * preview; the arrow button toggles which of the two is visible.
     */
    private TextView tvAiReasoning, tvAiReasoningSort, tvAnswerStatus;
    private LinearLayout llReasoning, llReasoningContent;
    private ImageView imgAiReasoningMore;

    // 相关推荐
    private LinearLayout llRelated;
    private RecyclerView rvRelated;
    private TextView tvCreateHint;

    /**
     * Layout managers and item decorations are set here, once per inflated row; RecyclerView keeps
     * every decoration added, so adding them on each bind would accumulate extra spacing on reused
     * rows.
     */
    public FromHMOUserMsgViewHolder(OnAiItemClickListener mAiItemListener, Context mContext, View itemView,  Markwon markDown) {
        super(itemView);
        // Assigning through this still writes the static field shared by all holders.
        this.mAiItemListener = mAiItemListener;
        FromHMOUserMsgViewHolder.markDown = markDown;
        FromHMOUserMsgViewHolder.mContext = mContext;

        mImageHead = itemView.findViewById(R.id.imageHead);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
        rvRecommend = itemView.findViewById(R.id.rv_recommend);

        // Suggested follow-up questions scroll horizontally, while the doctor and related lists
        // below are vertical; each list is spaced 10dp by its decoration.
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvRecommend.addItemDecoration(new ItemDecorationPowerful(0, mContext.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));

        rvRecommendDoctor = itemView.findViewById(R.id.rv_doctor_list);
        rvRecommendDoctor.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRecommendDoctor.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));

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

        // Rounded white bubble: the first corner radius passed is 4dp and the other three are
        // 14dp.
        mLinearlayout.setBackground(
                ShapeUtils.createRoundRect(
                        ConvertUtils.dp2px(4),
                        ConvertUtils.dp2px(14),
                        ConvertUtils.dp2px(14),
                        ConvertUtils.dp2px(14),
                        itemView.getContext().getColor(R.color.color_FFFFFF),
                        itemView.getContext().getColor(R.color.color_FFFFFF), 0));


        // 相关推荐 / 相关问诊记录
        llRelated = itemView.findViewById(R.id.ll_related);
        rvRelated = itemView.findViewById(R.id.rv_data);
        tvCreateHint = itemView.findViewById(R.id.tv_ai_chat_hint);
        rvRelated.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRelated.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));



    }

    /**
     * Holders are reused, so every text and visibility this method touches is either reset at the
     * top or set on each path. list must hold one flag per row, where true shows the animated
     * speaking icon and false the muted one. position is also captured by the speak click handler.
     */
    public static void fromMsgUserLayout(FromHMOUserMsgViewHolder holder, AiChartMessageBean message, int position, List<Boolean> list) {
        // The status starts as an "answering" label; the block at the end replaces it with a
        // "completed" label only when message.isStop() is true.
        holder.tvAnswerStatus.setTextColor(mContext.getColor(R.color.color_29BCEE));
        if (message.isAiModel()) {
            holder.tvAnswerStatus.setText("深度思考回答中");
        } else {
            holder.tvAnswerStatus.setText("智能思考回答中");
        }
        holder.tvCreateHint.setText("HMO智能体AI生成，禁止从事违法活动");
        // The doctor list and the related block show only for a stopped answer that has them.
        holder.rvRecommendDoctor.setVisibility(View.GONE);
        holder.llRelated.setVisibility(View.GONE);
        // Clears Markdown left over from the row's previous message before the branches below
        // decide what to show.
        markDown.setMarkdown(holder.mTvContent, "");
        holder.mTvTitle.setText(message.getTitle());
        // list.get(position) throws if the list is shorter than the adapter's item count.
        if (list.get(position)){
            // The colour filter is cleared first so the black tint applied by the false branch on
            // an earlier bind does not darken the icon Glide loads.
            holder.imgAiAsk.clearColorFilter();
            Glide.with(mContext)
                    .load(R.mipmap.icon_hmo_music_true)
                    .into(holder.imgAiAsk);
        } else {
            holder.imgAiAsk.setImageResource(com.velbera.lib_base.R.mipmap.icon_music_close);
            holder.imgAiAsk.setColorFilter(ContextCompat.getColor(mContext,R.color.black));
        }
        // 深度思考模式下显示推理展开按钮
        if (message.isAiModel()) {
            holder.imgAiReasoningMore.setVisibility(View.VISIBLE);
        } else {
            holder.imgAiReasoningMore.setVisibility(View.GONE);
        }
        // Any reasoning text switches the row into reasoning mode and hides the answer view; the
        // content branch further down makes the answer visible again once answer text exists.
        if (!StringUtils.isEmpty(message.getReasoningContent())) {
            // While the answer is still streaming and reasoning is present, the label reads as
            // deep thinking even when isAiModel() is false.
            if (!message.isStop()){
                holder.tvAnswerStatus.setText("深度思考回答中");
            }
            holder.mTvContent.setVisibility(View.GONE);
            holder.llReasoning.setVisibility(View.VISIBLE);
            holder.tvAiReasoning.setText(message.getReasoningContent());
            holder.tvAiReasoningSort.setText(message.getReasoningContent());
            holder.tvAiReasoningSort.setMaxLines(2); // 默认只显示两行
            // 设置可以滚动的文本视图
            holder.tvAiReasoningSort.setMovementMethod(new ScrollingMovementMethod());
            // Posted so it runs after the TextView is laid out; before that, getLayout() is null
            // and the line count is unknown.
            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    // 确保布局已经完成测量
                    if (holder.tvAiReasoningSort.getLayout() != null && holder.tvAiReasoningSort.getLineCount() > 0) {
                        // 文本总高度减去控件高度
                        int scrollY = holder.tvAiReasoningSort.getLayout().getLineTop(holder.tvAiReasoningSort.getLineCount()) - holder.tvAiReasoningSort.getHeight();
                        // 设置滚动位置到最底部
                        holder.tvAiReasoningSort.scrollTo(0, scrollY);
                    }
                }
            });


            // Set again on every bind so the click acts on this holder's views. The arrow sits at
            // rotation 0 when the text is expanded and 180 when it is collapsed.
            holder.imgAiReasoningMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A hidden full text means the view is collapsed, so the click expands it by
                    // rotating the arrow from 180 to 0 and swapping the full view in for the
                    // preview; otherwise it does the reverse.
                    if (holder.tvAiReasoning.getVisibility() == View.GONE){
                        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imgAiReasoningMore, "rotation", 180f, 0f);
                        animator.setDuration(100);
                        animator.start();
                        holder.tvAiReasoning.setVisibility(View.VISIBLE);
                        holder.tvAiReasoningSort.setVisibility(View.GONE);
                    } else {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.imgAiReasoningMore, "rotation", 0f, 180f);
                        animator.setDuration(100);
                        animator.start();
                        holder.tvAiReasoning.setVisibility(View.GONE);
                        holder.tvAiReasoningSort.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else {
            // The end-of-answer row is hidden here; the content branch shows it again only for a
            // stopped message.
            holder.llReasoning.setVisibility(View.GONE);
            holder.rlAskEnd.setVisibility(View.GONE);
        }
        //设置回答
        if (message.getContent() != null && message.getContent() instanceof String && !StringUtils.isEmpty(((String) message.getContent()))) {
            markDown.setMarkdown(holder.mTvContent, (String) message.getContent());
            holder.mTvContent.setVisibility(View.VISIBLE);
            if (message.isAiModel()){
                holder.tvAnswerStatus.setText("深度思考回答中");
            }else {
                holder.tvAnswerStatus.setText("智能思考回答中");
            }
            // Scrolls the collapsed preview back to its top, undoing the bottom scroll posted
            // above, once answer text has arrived.
            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    holder.tvAiReasoningSort.setScrollY(0);
                }
            });

            holder.tvAiReasoningSort.setText(message.getReasoningContent());
            // With the preview back at the top, a trailing ellipsis marks that the reasoning
            // continues past the two visible lines.
            holder.tvAiReasoningSort.setEllipsize(TextUtils.TruncateAt.END);

            // The end-of-answer actions appear only after the stream has stopped.
            holder.rlAskEnd.setVisibility(message.isStop() ? View.VISIBLE : View.GONE);
            if (message.isStop()) {
                if (holder.lottieAnimationView.getVisibility() != View.GONE)
                    holder.lottieAnimationView.setVisibility(View.GONE);
                //智能推荐问题
                if (message.getAnswerRecommendContent() != null && message.getAnswerRecommendContent().size() > 0) {
                    holder.rvRecommend.setVisibility(View.VISIBLE);
                    AnswerRecommendAdapter answerRecommendAdapter = new AnswerRecommendAdapter(mContext);
                    answerRecommendAdapter.setRecommend(message.getAnswerRecommendContent());
                    answerRecommendAdapter.setRecommendKey(message.getLastContent());
                    holder.rvRecommend.setAdapter(answerRecommendAdapter);
                } else {
                    holder.rvRecommend.setVisibility(View.GONE);
                }

                // 推荐医生
                if (message.getAnswerRecommendDoctor() != null && message.getAnswerRecommendDoctor().size() > 0) {
                    holder.rvRecommendDoctor.setVisibility(View.VISIBLE);
                    AnswerRecommendDoctorAdapter adapter = new AnswerRecommendDoctorAdapter(mContext);
                    adapter.setRecommend(message.getAnswerRecommendDoctor());
                    holder.rvRecommendDoctor.setAdapter(adapter);
                } else {
                    holder.rvRecommendDoctor.setVisibility(View.GONE);
                }

                // 相关推荐 / 相关问诊记录
                Gson gson = new Gson();
                // lastContent is parsed as JSON into the DTO. A null string makes Gson return
                // null, which leaves the related block hidden; text that is not valid JSON makes
                // Gson throw.
                AiUnderstandBean.DataDTO beanData = gson.fromJson(message.getLastContent(), AiUnderstandBean.DataDTO.class);

                // Requires a non-empty related list; the keyword, drug name and department id from
                // the same DTO are passed to the adapter with it.
                if (beanData != null && beanData.getRelatedInfo() != null && !beanData.getRelatedInfo().isEmpty() && beanData.getRelatedInfo().size() > 0) {
                    AiRelatedAdapter aiRelatedAdapter = new AiRelatedAdapter(mContext);
                    aiRelatedAdapter.setRecommend(beanData.getRelatedInfo());
                    aiRelatedAdapter.setKeyWord(beanData.getKeyWord());
                    aiRelatedAdapter.setDrugName(beanData.getDrugName());
                    aiRelatedAdapter.setDepartmentId(beanData.getDepartmentId());
                    holder.rvRelated.setAdapter(aiRelatedAdapter);
                    holder.llRelated.setVisibility(View.VISIBLE);
                } else {
                    holder.llRelated.setVisibility(View.GONE);
                }
            }
            // These three handlers are set only when answer text exists; the placeholder branch
            // leaves the click handlers on these views untouched.
            holder.imgAiAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (mAiItemListener != null) {
                       // Passes this row's position and the raw Markdown answer to the shared
                       // listener.
                       mAiItemListener.onAiSpeakClick(position,(String) message.getContent());
                   }
                }
            });

            holder.imgAiFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if (mAiItemListener != null) {
                       mAiItemListener.onFeedBack();
                   }
                }
            });

            holder.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Markdown syntax is stripped before copying so the clipboard gets plain text;
                    // an empty answer copies nothing and shows no toast.
                    ClipboardManager clipboard = (ClipboardManager) AppUtils.getSystemService("clipboard");
                    if (message.getContent() instanceof String) {
                        String data = (String) message.getContent();
                        if (!StringUtils.isEmpty(data)) {
                            ClipData clip = ClipData.newPlainText("label", Utils.removeMarkdown(data));
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showShort("复制成功");
                        }
                    }
                }
            });

        } else {
            // Reached when content is null, an empty String or not a String; only the String case
            // starts the loading animation.
            if (message.getContent() instanceof String) {
                holder.mTvContent.setText((String) message.getContent());
                // A repeat count of -1 loops the animation indefinitely at double speed until a
                // stopped bind hides it.
                holder.lottieAnimationView.setRepeatCount(-1); // 无限重复
                holder.lottieAnimationView.setSpeed(2.0f);
                holder.lottieAnimationView.playAnimation();
                holder.lottieAnimationView.setVisibility(View.VISIBLE);
                holder.rvRecommend.setVisibility(View.GONE);
            }
        }

        //询问状态停止的状态
        if (message.isStop()) {
            holder.lottieAnimationView.setVisibility(View.GONE);
            if (message.isAiModel()) {
                holder.tvAnswerStatus.setText("深度思考回答完成");
            } else {
                holder.tvAnswerStatus.setText("智能思考回答完成");
            }
        }
    }

}
