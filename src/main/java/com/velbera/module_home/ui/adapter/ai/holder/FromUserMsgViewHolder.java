/*
 * Binds one AI answer message into a chat-list row. The constructor finds the views, gives the
 * three nested lists their layout managers and spacing, and stores the listener, context and
 * Markwon on the holder so that the static fromMsgUserLayout can read them on every bind. Binding
 * first resets the shared parts: the status text, the doctor list, the related block and the
 * content. It then fills in the reasoning preview if there is one. Next it takes one of two paths:
 * answer text rendered as markdown (with suggestions, doctors and related items once the bean is
 * stopped), or an empty string shown while a looping Lottie animation plays. A last stopped check
 * hides the animation and writes the finished status text, overriding any earlier status.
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

public class FromUserMsgViewHolder extends RecyclerView.ViewHolder {
    ImageView mImageHead;
    TextView mTvTitle;
    TextView mTvContent;
    LinearLayout mLinearlayout;
    /**
     * Loops while the answer string is still empty; it is hidden once the bean is stopped.
     */
    private final LottieAnimationView lottieAnimationView;

    /**
     * The listener, Markwon and context of the list this holder was created for.
     */
    OnAiItemClickListener mAiItemListener;
    Markwon markDown;
    Context mContext;
    /**
     * Horizontal list of follow-up suggestions, filled only for a stopped answer.
     */
    private RecyclerView rvRecommend;
    /**
     * Vertical doctor list, filled only for a stopped answer with doctor data.
     */
    private RecyclerView rvRecommendDoctor;
    private ImageView imgCopy;
    private ImageView imgAiAsk;
    private ImageView imgAiFeedBack;
    /**
     * Shown only when a stopped answer has text; hidden when there is no reasoning, and set again
     * whenever the content branch runs.
     */
    private RelativeLayout rlAskEnd;
    /**
     * Full reasoning text, shown when the arrow expands the block.
     */
    private TextView tvAiReasoning;
    /**
     * Two-line preview of the same reasoning. It scrolls to its tail while the answer is pending
     * and goes back to the top once answer text exists.
     */
    private TextView tvAiReasoningSort;
    private TextView tvAnswerStatus;
    private LinearLayout llReasoning;
    private LinearLayout llReasoningContent;
    private ImageView imgAiReasoningMore;
    //回答下面添加智能体推荐
    private LinearLayout llRelated;
    /**
     * Filled from the related info parsed out of getLastContent() when the answer stops.
     */
    private RecyclerView rvRelated;
    private TextView tvCreateHint;
    public FromUserMsgViewHolder(OnAiItemClickListener listener, Context context, View itemView, Markwon markDown) {
        super(itemView);
        mAiItemListener = listener;
        this.markDown = markDown;
        mContext = context;
        mImageHead = itemView.findViewById(R.id.imageHead);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvContent = itemView.findViewById(R.id.tv_content);
        lottieAnimationView = itemView.findViewById(R.id.lottieAnimationView);
        rvRecommend = itemView.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Adds a 10 dp gap between suggestion items. Added once here because a decoration added on
        // each bind would stack its gaps.
        rvRecommend.addItemDecoration(new ItemDecorationPowerful(RecyclerView.HORIZONTAL, context.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));
        rvRecommendDoctor = itemView.findViewById(R.id.rv_doctor_list);
        rvRecommendDoctor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvRecommendDoctor.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, context.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));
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

        // Depends on no message data, so it is built once per holder instead of on each bind.
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(4), ConvertUtils.dp2px(14), ConvertUtils.dp2px(14), ConvertUtils.dp2px(14), itemView.getContext().getColor(R.color.color_FFFFFF), itemView.getContext().getColor(R.color.color_FFFFFF), 0));


        llRelated = itemView.findViewById(R.id.ll_related);
        rvRelated = itemView.findViewById(R.id.rv_data);
        tvCreateHint = itemView.findViewById(R.id.tv_ai_chat_hint);
        rvRelated.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvRelated.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, mContext.getColor(R.color.color_00FFFFFF), ConvertUtils.dp2px(10)));

    }

    /**
     * Called for each bind of a recycled holder. playstate must have an entry at position, or
     * get() throws. Click listeners are set again on each call so that they capture this bean and
     * position.
     */
    public static void fromMsgUserLayout(FromUserMsgViewHolder holder, AiChartMessageBean bean, int position, List<Boolean> playstate) {
        OnAiItemClickListener mAiItemListener = holder.mAiItemListener;
        Markwon markDown = holder.markDown;
        Context mContext = holder.mContext;

        // This default status can be overwritten three times: by the reasoning branch, by the
        // content branch, and by the final stopped check.
        if (bean.isAiModel()) {
            holder.tvAnswerStatus.setText("深度思考回答中");
        } else {
            holder.tvAnswerStatus.setText("智能思考回答中");
        }
        holder.tvCreateHint.setText("医小宝智能体AI生成，禁止从事违法活动");
        // The doctor list and the related block show only for a stopped answer that has them.
        holder.rvRecommendDoctor.setVisibility(View.GONE);
        holder.llRelated.setVisibility(View.GONE);
        // Clears markdown left from a message this holder showed earlier; the content branch
        // renders the real text if there is any.
        markDown.setMarkdown(holder.mTvContent, "");
        holder.mTvTitle.setText(bean.getTitle());
        // The playing icon is loaded through Glide and any tint is cleared first. The idle icon is
        // tinted black. Without clearColorFilter, a tint left from a previous bind would color the
        // playing icon.
        if (playstate.get(position)) { //播放中
            holder.imgAiAsk.clearColorFilter();
            Glide.with(mContext).load(R.mipmap.icon_yxb_music_true).into(holder.imgAiAsk);
        } else {
            holder.imgAiAsk.setImageResource(com.velbera.lib_base.R.mipmap.icon_music_close);
            holder.imgAiAsk.setColorFilter(ContextCompat.getColor(mContext, R.color.black));
        }


        // The expand arrow exists only for the deep-thinking model. For other models the reasoning
        // block shows only its two-line preview.
        if (bean.isAiModel()) {
            holder.imgAiReasoningMore.setVisibility(View.VISIBLE);
        } else {
            holder.imgAiReasoningMore.setVisibility(View.GONE);
        }
        //显示深度思考内容
        if (!StringUtils.isEmpty(bean.getReasoningContent())) {
            // Reasoning that is still streaming always reads as deep thinking, even when
            // isAiModel() is false.
            if (!bean.isStop()) {
                holder.tvAnswerStatus.setText("深度思考回答中");
            }
            // Hides the answer while the reasoning shows; the content branch below makes it
            // visible again once text exists.
            holder.mTvContent.setVisibility(View.GONE);
            holder.llReasoning.setVisibility(View.VISIBLE);
            holder.tvAiReasoning.setText(bean.getReasoningContent());
            holder.tvAiReasoningSort.setText(bean.getReasoningContent());
            holder.tvAiReasoningSort.setMaxLines(2); // 设置最大行数为两行
            // ScrollingMovementMethod lets the capped two-line view hold longer text and be moved
            // with scrollTo.
            holder.tvAiReasoningSort.setMovementMethod(new ScrollingMovementMethod());
            // Posted so that it runs after layout, when getLayout() and getHeight() are real.
            // getLineTop(lineCount) is the bottom of the last line. For example, with 10 lines of
            // 20 px and a 40 px view, the scroll is 200 - 40 = 160, which leaves the last two
            // lines in sight.
            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    if (null != holder.tvAiReasoningSort.getLayout() && holder.tvAiReasoningSort.getLineCount() > 0) {
                        int scrollAmount = holder.tvAiReasoningSort.getLayout().getLineTop(holder.tvAiReasoningSort.getLineCount()) - holder.tvAiReasoningSort.getHeight();
                        holder.tvAiReasoningSort.scrollTo(0, scrollAmount);
                    }
                }
            });
            holder.imgAiReasoningMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full text's visibility acts as the toggle state. Expanding turns the
                    // arrow from 180 to 0 degrees and swaps the preview for the full text;
                    // collapsing does the reverse.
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
        } else {
            // With no reasoning the action row stays hidden unless the content branch below shows
            // it again.
            holder.llReasoning.setVisibility(View.GONE);
            holder.rlAskEnd.setVisibility(View.GONE);
        }
        // getContent() returns an Object, so the answer path runs only for a non-empty String. An
        // empty String falls to the else-if, and any other type takes neither path.
        if (bean.getContent() != null && bean.getContent() instanceof String && !StringUtils.isEmpty((String) bean.getContent())) {
            // 设置answer数据
            markDown.setMarkdown(holder.mTvContent, (String) bean.getContent());
            holder.mTvContent.setVisibility(View.VISIBLE);
            // Puts the answering status back, undoing the override from the reasoning branch; the
            // final stopped check replaces it if the answer is done.
            if (bean.isAiModel()) {
                holder.tvAnswerStatus.setText("深度思考回答中");
            } else {
                holder.tvAnswerStatus.setText("智能思考回答中");
            }
            // Once answer text exists, the preview returns to the top and ends with an ellipsis
            // instead of following the reasoning tail. The reset is posted so that it runs after
            // the new text's layout.
            holder.tvAiReasoningSort.post(new Runnable() {
                @Override
                public void run() {
                    holder.tvAiReasoningSort.setScrollY(0);
                }
            });
            holder.tvAiReasoningSort.setText(bean.getReasoningContent());
            holder.tvAiReasoningSort.setEllipsize(TextUtils.TruncateAt.END);

            holder.rlAskEnd.setVisibility(bean.isStop() ? View.VISIBLE : View.GONE);

            if (bean.isStop()) { //回答完成
                if (holder.lottieAnimationView.getVisibility() != View.GONE)
                    holder.lottieAnimationView.setVisibility(View.GONE);

                // A new adapter is built on each bind; getLastContent() is passed as the key for
                // the suggestions.
                if (null != bean.getAnswerRecommendContent() && bean.getAnswerRecommendContent().size() > 0) {
                    holder.rvRecommend.setVisibility(View.VISIBLE);
                    AnswerRecommendAdapter recommendAdapter = new AnswerRecommendAdapter(mContext);
                    recommendAdapter.setRecommend(bean.getAnswerRecommendContent());
                    recommendAdapter.setRecommendKey(bean.getLastContent());
                    holder.rvRecommend.setAdapter(recommendAdapter);
                } else {
                    holder.rvRecommend.setVisibility(View.GONE);
                }

                //医生推荐
                if (null != bean.getAnswerRecommendDoctor() && bean.getAnswerRecommendDoctor().size() > 0) {
                    holder.rvRecommendDoctor.setVisibility(View.VISIBLE);
                    AnswerRecommendDoctorAdapter recommendAdapter = new AnswerRecommendDoctorAdapter(mContext);
                    recommendAdapter.setRecommend(bean.getAnswerRecommendDoctor());
                    holder.rvRecommendDoctor.setAdapter(recommendAdapter);
                } else {
                    holder.rvRecommendDoctor.setVisibility(View.GONE);
                }

                // Gson gives null for a null or empty string, and the null check covers that case.
                // The same getLastContent() string is used above as the suggestion key.
                AiUnderstandBean.DataDTO dataDTO = new Gson().fromJson(bean.getLastContent(), AiUnderstandBean.DataDTO.class);
                if (null != dataDTO && !dataDTO.getRelatedInfo().isEmpty() && dataDTO.getRelatedInfo().size() > 0) {
                    AiRelatedAdapter aiRelatedAdapter = new AiRelatedAdapter(mContext);
                    aiRelatedAdapter.setRecommend(dataDTO.getRelatedInfo());
                    aiRelatedAdapter.setKeyWord(dataDTO.getKeyWord());
                    aiRelatedAdapter.setDrugName(dataDTO.getDrugName());
                    holder.rvRelated.setAdapter(aiRelatedAdapter);
                    holder.llRelated.setVisibility(View.VISIBLE);
                } else {
                    holder.llRelated.setVisibility(View.GONE);
                }
            } else {
                // While the answer streams only the suggestions need hiding; the doctor list and
                // related block were already hidden at the top.
                holder.rvRecommend.setVisibility(View.GONE);
            }

            holder.imgAiAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw markdown content together with this row's position; nothing
                    // happens when no listener was given.
                    if (null != mAiItemListener) mAiItemListener.onAiSpeakClick(position, (String) bean.getContent());
                }
            });


            holder.imgAiFeedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mAiItemListener) mAiItemListener.onFeedBack();
                }
            });

            holder.imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the content when clicked, not when bound. Markdown is stripped before
                    // the text goes on the clipboard, and the toast appears only when there was
                    // text to copy.
                    ClipboardManager systemService = (ClipboardManager) AppUtils.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (bean.getContent() instanceof String) {
                        String s = (String) bean.getContent();
                        if (!StringUtils.isEmpty(s)) {
                            ClipData clipData = ClipData.newPlainText("label", Utils.removeMarkdown(s));
                            systemService.setPrimaryClip(clipData);
                            ToastUtils.showShort("复制成功");
                        }
                    }
                }
            });


        } else if (bean.getContent() instanceof String) {
            // Here the content is an empty String, so this clears the text while the animation
            // loops at double speed until the answer arrives.
            holder.mTvContent.setText((String) bean.getContent());
            holder.lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);  // 无限循环 // 播放次数（不写默认播放一次）
            holder.lottieAnimationView.setSpeed(2);   // 加速播放2倍
            holder.lottieAnimationView.playAnimation();   // 播放动画
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
            holder.rvRecommend.setVisibility(View.GONE);
        }

        // Runs last on every path, so a stopped bean always ends with the animation hidden and the
        // finished status, whatever the branches above set.
        if (bean.isStop()) {
            holder.lottieAnimationView.setVisibility(View.GONE);
            if (bean.isAiModel()) {
                holder.tvAnswerStatus.setText("深度思考回答完成");
            } else {
                holder.tvAnswerStatus.setText("智能思考回答完成");
            }
        }
    }

}
