/*
 * Drives an interactive questionnaire card in the chat list through three states kept in the
 * message's isNew field: 1 shows an intro with a start button, 2 shows one question with its
 * choices, and 3 shows a closing overlay. Each bind re-parses the questionnaire from the message
 * content. The current question number, the answers map, the context and the chat adapter are
 * static, so every holder of this type shares them. Click handlers change that state, write the
 * updated questionnaire back into the content as JSON, pass the message to the adapter's
 * notifyLastItemN and post a YXB_GO_BOTTOM event. Submitting sums the chosen values and posts the
 * total with the questionnaire id.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.health.SelfAllAQBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.popupwindow.ConfirmNoCancelPopupWindow;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.RecyclerviewHMOChatAdapter;
import com.velbera.module_home.ui.adapter.ai.YxbSelfTestChooseAdapter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * hmo自测
 */
public class FromUserMsgHMOSelfTestViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each constructor call replaces this value; drawables, colors and the reference popup all use
     * it.
     */
    static Context mContext;


    TextView tvTestTitle;

    TextView tvIndex;
    TextView tvAllNum;
    TextView tvDescription;
    TextView tvTestTime;
    TextView tvReference;
    RoundTextView tvStartTest;

    LinearLayout llNoStart;//未开始

    LinearLayout llStarted;//已开始
    TextView tvChildTitle;
    RecyclerView rvAnswerList;

    TextView tvLast;
    TextView tvNext;
    RoundTextView tvCommitTest;

    LinearLayout llIndex;

    RoundTextView tvEndView;
    RoundRelativeLayout rlMessage;
    TextView tvReferenceTwo;
    /**
     * This is the 1-based number of the question on screen. It is used as get(currentIndex - 1) on
     * the question list, so it must stay between 1 and the question count while in state 2.
     */
    private static int currentIndex = 1;
    /**
     * Its size is the number of answered questions, and the next and submit rules compare it with
     * currentIndex and the option count; e.g. answers to questions 1 and 2 give size 2.
     */
    static Map<Integer, Integer> scoreMap = new HashMap<>();//key:问题题号，比如第一题，第二题，每个问题对应的值

    public FromUserMsgHMOSelfTestViewHolder(Context mContext, @NonNull View itemView, RecyclerviewHMOChatAdapter adapter) {
        super(itemView);
        FromUserMsgHMOSelfTestViewHolder.mContext = mContext;
        tvTestTitle = (TextView) itemView.findViewById(R.id.tv_test_title);
        tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        tvAllNum = (TextView) itemView.findViewById(R.id.tv_all_num);
        tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
        tvTestTime = (TextView) itemView.findViewById(R.id.tv_test_time);
        tvReference = (TextView) itemView.findViewById(R.id.tv_reference);
        tvStartTest = (RoundTextView) itemView.findViewById(R.id.tv_start_test);
        llNoStart = (LinearLayout) itemView.findViewById(R.id.ll_no_start);
        llStarted = (LinearLayout) itemView.findViewById(R.id.ll_started);
        tvChildTitle = (TextView) itemView.findViewById(R.id.tv_child_title);
        rvAnswerList = (RecyclerView) itemView.findViewById(R.id.rv_answer_list);
        tvLast = (TextView) itemView.findViewById(R.id.tv_last);
        tvNext = (TextView) itemView.findViewById(R.id.tv_next);
        tvCommitTest = (RoundTextView) itemView.findViewById(R.id.tv_commit_test);
        llIndex = (LinearLayout) itemView.findViewById(R.id.ll_index);
        rvAnswerList.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswerList.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        tvEndView = (RoundTextView) itemView.findViewById(R.id.tv_end_view);
        rlMessage = (RoundRelativeLayout) itemView.findViewById(R.id.rl_message);
        tvReferenceTwo = (TextView) itemView.findViewById(R.id.tv_reference_two);
        // Progress is kept across holders, because the index and answers are static.
        this.adapter = adapter;

    }

    static RecyclerviewHMOChatAdapter adapter;

    /**
     * Only a non-empty body is handled; an empty or null body, or an isNew value other than 1, 2
     * or 3, leaves the views as an earlier bind set them.
     */
    public static void fromSelfTestLayout(FromUserMsgHMOSelfTestViewHolder myViewHolder, AiChartMessageBean aiChartMessageBean) {
        String content = (String) aiChartMessageBean.getContent();
        if (!StringUtils.isEmpty(content)) {//成功自测列表
            Gson gson = new Gson();
            // Gson builds a fresh object on each bind, and the choose flags on the choices come
            // from this JSON. That is why every change to those flags is serialized back into the
            // content.
            SelfAllAQBean.DataDTO allAQBean = gson.fromJson(content, SelfAllAQBean.DataDTO.class);
            if (aiChartMessageBean.getIsNew() == 1) {
                // States 1 and 2 hide the overlay because a recycled holder may still show it from
                // state 3.
                myViewHolder.tvEndView.setVisibility(View.GONE);
                //为未开始
                myViewHolder.llNoStart.setVisibility(View.VISIBLE);
                myViewHolder.llStarted.setVisibility(View.GONE);
                myViewHolder.llIndex.setVisibility(View.GONE);
                myViewHolder.tvTestTitle.setText("自测：" + allAQBean.getTitle());
                myViewHolder.tvDescription.setText(allAQBean.getDescription());
                // The count and the minutes are turned into strings for styling; e.g. 10 and 5
                // give the intro sentence with "10" and "5" in bold.
                SpannableStringBuilder spannableStringBuilder = getSpannableStringBuilder(allAQBean.getOptionCount() + "", allAQBean.getEstimateTime() + "");
                myViewHolder.tvTestTime.setText(spannableStringBuilder);
                // The reference link shows only when reference text exists, but the click listener
                // below is set either way.
                if (StringUtils.isEmpty(allAQBean.getReference())) {
                    myViewHolder.tvReference.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvReference.setVisibility(View.VISIBLE);
                }
                myViewHolder.tvReference.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReference(allAQBean.getReference());//点击参考文献
                    }
                });
                myViewHolder.tvStartTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开始测评
                        currentIndex = 1;
                        scoreMap.clear();
                        // Starting wipes earlier progress: the index goes back to 1, the map is
                        // emptied and every choice on every question is unmarked, so a restarted
                        // test shows no preselected choice.
                        for (SelfAllAQBean.DataDTO.SurveyjsObjectDTO surveyjsObjectDTO : allAQBean.getSurveyjsObject()) {
                            for (SelfAllAQBean.DataDTO.SurveyjsObjectDTO.ChoicesDTO choicesDTO : surveyjsObjectDTO.getChoices()) {
                                choicesDTO.setChoose(false);
                            }
                        }
                        //更新为自测第一题，需要修改的数据有两个，
                        //第一个：外部aiChartMessageBean中的isNew改为2
                        aiChartMessageBean.setContent(new Gson().toJson(allAQBean));
                        aiChartMessageBean.setIsNew(2);
                        adapter.notifyLastItemN(aiChartMessageBean);

                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.YXB_GO_BOTTOM));
                    }
                });
            } else if (aiChartMessageBean.getIsNew() == 2) {
                myViewHolder.tvEndView.setVisibility(View.GONE);
                myViewHolder.llNoStart.setVisibility(View.GONE);
                myViewHolder.llStarted.setVisibility(View.VISIBLE);
                myViewHolder.llIndex.setVisibility(View.VISIBLE);
                // Progress reads as this text followed by the total, e.g. "3/" then "10".
                myViewHolder.tvIndex.setText(currentIndex + "/");
                myViewHolder.tvAllNum.setText(allAQBean.getOptionCount() + "");
                // This throws if currentIndex falls outside 1 to the list size, so the question
                // list must hold at least optionCount entries.
                myViewHolder.tvChildTitle.setText(currentIndex + "." + allAQBean.getSurveyjsObject().get(currentIndex - 1).getTitle());//问题标题

                if (StringUtils.isEmpty(allAQBean.getReference())) {
                    myViewHolder.tvReferenceTwo.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvReferenceTwo.setVisibility(View.VISIBLE);
                }
                myViewHolder.tvReferenceTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReference(allAQBean.getReference());//点击参考文献
                    }
                });
                // Previous is hidden on question 1, which keeps the index from dropping below 1
                // through that button.
                if (currentIndex == 1) {
                    //显示无上一题
                    myViewHolder.tvLast.setVisibility(View.GONE);
                } else {
                    //显示上一题
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_yxb_test_last);
                    myViewHolder.tvLast.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    myViewHolder.tvLast.setVisibility(View.VISIBLE);
                }
                // Next is hidden when all questions are answered and the last one is showing. This
                // branch shows submit enabled.
                if (scoreMap.values().size() == allAQBean.getOptionCount() && currentIndex == allAQBean.getOptionCount()) {
                    //显示无下一题
                    myViewHolder.tvNext.setVisibility(View.GONE);
                    // A full-color, enabled submit sums the answers when tapped; the _50 color
                    // marks the disabled look used below.
                    myViewHolder.tvCommitTest.setVisibility(View.VISIBLE);
                    myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
                    myViewHolder.tvCommitTest.setEnabled(true);
                } else {
                    // The last question is showing but some answer is missing, so submit shows
                    // greyed and disabled; e.g. 5 questions, showing question 5, with 4 answers.
                    if (currentIndex == allAQBean.getOptionCount()) {
                        //显示无下一题，显示提交按钮
                        myViewHolder.tvCommitTest.setVisibility(View.VISIBLE);
                        myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3_50));
                        myViewHolder.tvCommitTest.setEnabled(false);
                    } else {
                        //不显示提交按钮
                        myViewHolder.tvCommitTest.setVisibility(View.GONE);

                    }
                    // Next appears only when the answer count exceeds the number of questions
                    // before the current one. For example, on question 3 with 3 answers, 3 > 2
                    // shows Next; with 2 answers it stays hidden until a choice is made.
                    if (scoreMap.values().size() > currentIndex - 1) {//包含多余一个即为当前值前一个
                        //显示下一题
                        myViewHolder.tvNext.setVisibility(View.VISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_yxb_test_next);
                        myViewHolder.tvNext.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        //无下一题，隐藏
                        myViewHolder.tvNext.setVisibility(View.GONE);
                    }
                }
                myViewHolder.tvLast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no lower bound check; hiding this button on question 1 keeps
                        // the index at 1 or above.
                        currentIndex--;
                        //点击上一题
                        adapter.notifyLastItemN(aiChartMessageBean);
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.YXB_GO_BOTTOM));
                    }
                });
                myViewHolder.tvNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击下一题
                        currentIndex++;
                        // Submit is set on these views right away, using the same rule the bind
                        // applies from the answer count.
                        if (currentIndex == allAQBean.getOptionCount()) {
                            myViewHolder.tvCommitTest.setVisibility(View.VISIBLE);
                            if (scoreMap.values().size() == allAQBean.getOptionCount()) {
                                myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
                                myViewHolder.tvCommitTest.setEnabled(true);
                            } else {
                                myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3_50));
                                myViewHolder.tvCommitTest.setEnabled(false);
                            }
                        } else {
                            myViewHolder.tvCommitTest.setVisibility(View.GONE);

                        }


                        adapter.notifyLastItemN(aiChartMessageBean);
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.YXB_GO_BOTTOM));
                    }
                });
                // The choice adapter gets the current question's own choice list, so a tap marks
                // flags on the same objects that are later serialized.
                YxbSelfTestChooseAdapter YxbSelfTestChooseAdapter = new YxbSelfTestChooseAdapter(mContext, allAQBean.getSurveyjsObject().get(currentIndex - 1).getChoices(), new YxbSelfTestChooseAdapter.OnSelfOptionClickListener() {
                    @Override
                    public void onSelfOptionClick(int position) {
                        // Only one choice per question stays marked: all flags are cleared first,
                        // then the tapped position is set.
                        for (SelfAllAQBean.DataDTO.SurveyjsObjectDTO.ChoicesDTO choicesDTO : allAQBean.getSurveyjsObject().get(currentIndex - 1).getChoices()) {
                            choicesDTO.setChoose(false);
                        }
                        allAQBean.getSurveyjsObject().get(currentIndex - 1).getChoices().get(position).setChoose(true);
                        // Re-answering a question overwrites its map entry, so the map size still
                        // counts each question once.
                        scoreMap.put(currentIndex,allAQBean.getSurveyjsObject().get(currentIndex - 1).getChoices().get(position).getValue());
                        aiChartMessageBean.setContent(new Gson().toJson(allAQBean));

                        // On the last question the index stays put and submit is enabled; on any
                        // earlier question the index moves forward to the next question.
                        if (currentIndex == allAQBean.getOptionCount()) {
                            //设置提交按钮可用，什么都不做，隐藏下一题，刷新当前item，
                            myViewHolder.tvCommitTest.setVisibility(View.VISIBLE);
                            myViewHolder.tvCommitTest.setEnabled(true);
                            myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
                        } else {
                            currentIndex++;
                            // After moving forward, submit is enabled if the new question is the
                            // last and every question already has an answer; e.g. re-answering
                            // question 4 of 5 after all 5 were answered.
                            if (currentIndex == allAQBean.getOptionCount() && scoreMap.values().size() == allAQBean.getOptionCount()) {
                                //设置提交按钮可用，什么都不做，隐藏下一题，刷新当前item，
                                myViewHolder.tvCommitTest.setVisibility(View.VISIBLE);
                                myViewHolder.tvCommitTest.setEnabled(true);
                                myViewHolder.tvCommitTest.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
                            }
                        }
                        adapter.notifyLastItemN(aiChartMessageBean);
                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.YXB_GO_BOTTOM));
                    }
                });
                myViewHolder.rvAnswerList.setAdapter(YxbSelfTestChooseAdapter);
                myViewHolder.tvCommitTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //提交
                        //获取总数值
                        int sumScore = 0;
                        // The chosen values are summed; e.g. values 1, 3 and 2 give 6, and no
                        // answers give 0.
                        for (Integer c : scoreMap.values()) {
                            sumScore += c;
                        }
                        // The state moves to 3 before the event is posted; the event carries the
                        // total in object and the questionnaire id in object1.
                        aiChartMessageBean.setIsNew(3);
                        adapter.notifyLastItemN(aiChartMessageBean);
                        //需要知道总分
                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.YXB_SELF_TEST_COMMIT);
                        eventMessageBean.setObject(sumScore);
                        eventMessageBean.setObject1(allAQBean.getId());
                        EventBus.getDefault().post(eventMessageBean);

                    }
                });
            } else if (aiChartMessageBean.getIsNew() == 3) {
                //显示一个统一布局
                myViewHolder.tvEndView.setVisibility(View.VISIBLE);
                // Registering even an empty listener makes the overlay clickable, so taps on it
                // stop there.
                myViewHolder.tvEndView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The height is read inside post, so it runs on a later pass of the UI thread,
                // after the card has normally been measured; the overlay is then sized to the
                // card's height.
                myViewHolder.rlMessage.post(() -> {
                    int height = myViewHolder.rlMessage.getHeight();
                    ViewGroup.LayoutParams layoutParams = myViewHolder.tvEndView.getLayoutParams();
                    layoutParams.height = height;
                    myViewHolder.tvEndView.setLayoutParams(layoutParams);
                });
            }
        }

    }

    /**
     * Shows the reference text in a popup with a single confirm button. Dragging, touching outside
     * and pressing back are all disabled, so none of those closes it.
     */
    private static void showReference(String reference) {
        //参考文件弹框确认弹框
        ConfirmNoCancelPopupWindow confirmPopupWindow = new ConfirmNoCancelPopupWindow(mContext, "参考文献", reference, "", "确定", new ConfirmNoCancelPopupWindow.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        XPopup.Builder builder = new XPopup.Builder(mContext);
        builder.enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupWindow).show();
    }

    /**
     * Builds the intro sentence from five pieces: fixed text, the question count, fixed text, the
     * minutes and fixed text; only the two values are styled.
     */
    private static SpannableStringBuilder getSpannableStringBuilder(String all, String needTime) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String textOne = "本次测评共";
        SpannableString spannableString = new SpannableString(textOne);
        spannableStringBuilder.append(spannableString);

        SpannableString textTwo = new SpannableString(all);
        setSpanForPart(textTwo, Color.BLACK, Typeface.BOLD, 1.2f);
        spannableStringBuilder.append(textTwo);

        SpannableString textThree = new SpannableString("题，大概需要你");
        spannableStringBuilder.append(textThree);

        SpannableString textFour = new SpannableString(needTime);
        setSpanForPart(textFour, Color.BLACK, Typeface.BOLD, 1.2f);
        spannableStringBuilder.append(textFour);

        SpannableString textFive = new SpannableString("分钟");
        spannableStringBuilder.append(textFive);
        return spannableStringBuilder;
    }

    /**
     * Applies color, style and size over the whole string. The size parameter is passed to
     * StyleSpan as a typeface style, which is why callers pass Typeface.BOLD. The
     * exclusive-exclusive flags keep the spans from spreading to text appended next to this
     * string.
     */
    private static void setSpanForPart(SpannableString spannableString, int color, int size, float ratio) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(size);
        spannableString.setSpan(styleSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(ratio);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
