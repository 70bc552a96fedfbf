/*
 * Renders an AI chat as a RecyclerView whose rows are chosen by each message's function type, with
 * one view holder class per type. Alongside the message list it keeps a parallel list of per-row
 * boolean flags, one per message, which only the plain answer holder reads when it binds. Callers
 * append a message, then feed streamed chunks into notifyLastItem or notifyLastItemN, which merge
 * them into the last message until a "[stop]" chunk arrives. Every mutator here changes the
 * message list and the flag list together, so a position always indexes both.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.holder.FromLikeQuestionViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgDoctorHospitalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgDrugRemindViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindDoctorAnswerViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindHospitalAnswerViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOServiceTipsViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgJournalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgLiteratureViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgPptShowViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgQuestionViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgStatisticsDayViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgYXBHintViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgeBlankSpotLoadingViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgeXaminationViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.ToUserMsgViewHolder;

import io.noties.markwon.Markwon;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天Adapter
 */
public class RecyclerviewYXBChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "RecyclerviewChatAdapter";
    private final Context mContext;
    private final Markwon markDown;


    /**
     * The adapter holds this list by reference: the list passed to the constructor or
     * setChatMessageList is used and changed directly, not copied.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private OnAiItemClickListener mAiItemListener;

    /**
     * Initial flag for rows added by addChatMessageList and for a row whose stream ends with
     * "[stop]"; a change affects only flags set after it.
     */
    private boolean canSpeak = true;

    /**
     * Parallel to chatMessageList, so flag i belongs to message i; passed to FromUserMsgViewHolder
     * when binding.
     */
    private List<Boolean> selectedList = new LinkedList<>();

    /**
     * Makes at most one flag true: reads the old value, clears every flag, then stores its
     * inverse. Example: flags [false, true, false] and position 1 gives all false; position 0
     * gives [true, false, false].
     */
    public void setAiAsk(int position) {
        boolean b = selectedList.get(position);
        Collections.fill(selectedList, false);
        selectedList.set(position, !b);
        notifyDataSetChanged();
    }

    public boolean getAiAskStatus(int position) {
        return selectedList.get(position);
    }

    /**
     * Clears every flag and rebinds all rows, without toggling any single row.
     */
    public void setSpeakDone() {
        Collections.fill(selectedList, false);
        notifyDataSetChanged();
    }

    /**
     * Starts with one false flag per message already in the list; a null or empty list leaves no
     * flags.
     */
    public RecyclerviewYXBChatAdapter(Context context, List<AiChartMessageBean> chatMessageList,
                                      OnAiItemClickListener aiItemListener) {
        this.mContext = context;
        this.mAiItemListener = aiItemListener;
        this.chatMessageList = chatMessageList;
        selectedList = new LinkedList<>();
        if (chatMessageList != null && chatMessageList.size() > 0) {
            for (int i = 0; i < chatMessageList.size(); i++) {
                selectedList.add(false);
            }
        }
        // Markdown renderer shared by every FromUserMsgViewHolder. The last Glide plugin loads
        // each image from its markdown destination and clears the Glide target when Markwon
        // cancels it.
        markDown = Markwon.builder(mContext).usePlugin(GlideImagesPlugin.create(mContext))
                .usePlugin(GlideImagesPlugin.create(Glide.with(mContext))).usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        Glide.with(mContext).clear(target);
                    }

                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        return Glide.with(mContext).load(drawable.getDestination());
                    }
                })).build();
    }

    /**
     * Replaces the list reference and rebuilds the flags as all false, one per message, before
     * rebinding everything.
     */
    public void setChatMessageList(List<AiChartMessageBean> mChatMessageList) {
        this.chatMessageList = mChatMessageList;
        selectedList.clear();
        for (int i = 0; i < mChatMessageList.size(); i++) {
            selectedList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The size read before the add is the index of the new row, so notifyItemInserted gets the
     * right position. Example: 3 messages, new one at index 3.
     */
    public void addChatMessageList(AiChartMessageBean aiChartMessageBean) {
        int itemCount = chatMessageList.size();
        chatMessageList.add(aiChartMessageBean);
        // Tops up the flags with canSpeak until there is one per message, which also covers
        // messages added to the list from outside.
        if (selectedList.size() < chatMessageList.size()) {
            int size = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < size; i++) {
                selectedList.add(canSpeak);
            }
        }
        notifyItemInserted(itemCount);
    }

    /**
     * Swaps in a new bean for the last row without merging. It expects at least one message, since
     * it writes at index size - 1.
     */
    public void refreshLastItem(AiChartMessageBean aiChartMessageBean) {
        int itemCount = chatMessageList.size();
        chatMessageList.set(itemCount - 1, aiChartMessageBean);
        notifyItemChanged(itemCount - 1);
    }

    /**
     * Removes the flag and the message at the same index so the two lists stay aligned; on an
     * empty list it does nothing.
     */
    public void removeLastItem() {
        int index = chatMessageList.size() - 1;
        if (index >= 0) {
            selectedList.remove(index);
            chatMessageList.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * On an empty list it returns a new bean that is not added to the list, so changing it has no
     * effect on the rows.
     */
    public AiChartMessageBean getLastMessageBean() {
        AiChartMessageBean messageBean;
        if (chatMessageList.size() > 0) {
            messageBean = chatMessageList.get(chatMessageList.size() - 1);
        } else {
            messageBean = new AiChartMessageBean();
        }
        return messageBean;
    }

    /**
     * Merges one streamed chunk into the last message by appending text, then rebinds only that
     * row; it does nothing when the list is empty.
     */
    public void notifyLastItem(AiChartMessageBean aiChartMessageBean) {
        if (chatMessageList.isEmpty())
            return;
        AiChartMessageBean oldBean = chatMessageList.get(chatMessageList.size() - 1);
        // Pads the flags with false first, so the "[stop]" branch can safely write the flag of the
        // last index.
        if (selectedList.size() < chatMessageList.size()) {
            int size = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < size; i++) {
                selectedList.add(false);
            }
        }
        // Content that is not a String counts as absent, so the chunk replaces it instead of being
        // appended.
        String content = oldBean.getContent() instanceof String ? (String) oldBean.getContent() : null;
        String contentNew = aiChartMessageBean.getContent() instanceof String ? (String) aiChartMessageBean.getContent() : null;
        String reasoningContent = oldBean.getReasoningContent() instanceof String ? oldBean.getReasoningContent() : null;
        String reasoningContentNew = aiChartMessageBean.getReasoningContent() instanceof String ? aiChartMessageBean.getReasoningContent() : null;
        // Appends when old text exists, keeps the old text when the chunk is null, and otherwise
        // takes the chunk. Example: "Hel" plus "lo" gives "Hello"; empty plus "Hi" gives "Hi".
        if (!"[stop]".equals(contentNew)) {
            oldBean.setContent(!StringUtils.isEmpty(content) ? (contentNew != null ? content + contentNew : content) : contentNew); // 更新内容
            oldBean.setReasoningContent(!StringUtils.isEmpty(reasoningContent) ? (reasoningContentNew != null ? reasoningContent + reasoningContentNew : reasoningContent) : reasoningContentNew);
            oldBean.setStop(false); // 重置 停止状态
            oldBean.setClickable(aiChartMessageBean.isClickable());// 是否可以点击
            oldBean.setHeadUrl(aiChartMessageBean.getHeadUrl()); // 更新头像
            oldBean.setStop(aiChartMessageBean.isStop()); // 保存消息停止状态
            // The recommended content, the recommended doctor and the last content are set only
            // from the first chunk that carries them; later chunks never overwrite them.
            if (oldBean.getAnswerRecommendContent() == null) {
                oldBean.setAnswerRecommendContent(aiChartMessageBean.getAnswerRecommendContent());
            }
            if (oldBean.getAnswerRecommendDoctor() == null) {
                oldBean.setAnswerRecommendDoctor(aiChartMessageBean.getAnswerRecommendDoctor());
            }
            if (StringUtils.isEmpty(oldBean.getLastContent())) {
                oldBean.setLastContent(aiChartMessageBean.getLastContent());
            }
        } else {
            // The "[stop]" marker is never added to the text; it only ends the stream and resets
            // the row's flag to canSpeak.
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            oldBean.setStop(true);
        }
        // Runs only after the message is stopped and only for function ids 116 or 813, so any PPT
        // outline is stripped once the full text is in.
        if (oldBean.isStop() && (oldBean.getFunctionId() == 116 || oldBean.getFunctionId() == 813)) {
            handlePptTemplate(oldBean);
        }
        notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * Unlike notifyLastItem, this replaces the content with the new chunk instead of appending it,
     * and it also copies isNew. A "[stop]" chunk marks the message stopped, as in notifyLastItem.
     */
    public void notifyLastItemN(AiChartMessageBean aiChartMessageBean) {
        if (chatMessageList.isEmpty())
            return;
        AiChartMessageBean oldBean = chatMessageList.get(chatMessageList.size() - 1);
        // Pads the flags the same way as notifyLastItem, so the stop branch can index the last
        // row.
        if (selectedList.size() < chatMessageList.size()) {
            int size = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < size; i++) {
                selectedList.add(false);
            }
        }
        // Only the new chunk is read for content, because this variant overwrites the text;
        // reasoning content is still appended below.
        String contentNew = aiChartMessageBean.getContent() instanceof String ? (String) aiChartMessageBean.getContent() : null;
        String reasoningContent = oldBean.getReasoningContent() instanceof String ? oldBean.getReasoningContent() : null;
        String reasoningContentNew = aiChartMessageBean.getReasoningContent() instanceof String ? aiChartMessageBean.getReasoningContent() : null;
        if (!"[stop]".equals(contentNew)) {
            oldBean.setContent(contentNew); // 更新内容
            oldBean.setReasoningContent(!StringUtils.isEmpty(reasoningContent) ? (reasoningContentNew != null ? reasoningContent + reasoningContentNew : reasoningContent) : reasoningContentNew);
            oldBean.setStop(false); // 重置 停止状态
            oldBean.setIsNew(aiChartMessageBean.getIsNew());
            oldBean.setClickable(aiChartMessageBean.isClickable());// 是否可以点击
            oldBean.setHeadUrl(aiChartMessageBean.getHeadUrl()); // 更新头像
            oldBean.setStop(aiChartMessageBean.isStop()); // 保存消息停止状态
            if (oldBean.getAnswerRecommendContent() == null) {
                oldBean.setAnswerRecommendContent(aiChartMessageBean.getAnswerRecommendContent());
            }
            if (oldBean.getAnswerRecommendDoctor() == null) {
                oldBean.setAnswerRecommendDoctor(aiChartMessageBean.getAnswerRecommendDoctor());
            }
            if (StringUtils.isEmpty(oldBean.getLastContent())) {
                oldBean.setLastContent(aiChartMessageBean.getLastContent());
            }
        } else {
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            oldBean.setStop(true);
        }
        if (oldBean.isStop() && (oldBean.getFunctionId() == 116 || oldBean.getFunctionId() == 813)) {
            handlePptTemplate(oldBean);
        }
        notifyItemChanged(chatMessageList.size() - 1);
    }

    // 含 PPT 大纲时发送事件，并从内容中移除大纲
    private void handlePptTemplate(AiChartMessageBean oldBean) {
        String content = (String) oldBean.getContent();
        if (content.contains("[ppt-outline]")) {
            // Posts the content before the outline is removed, so subscribers receive the outline;
            // posting after the removal below would send text with no outline.
            EventBus.getDefault().post(new EventMessageBean(content, EventBusCode.AI_CHAT_GET_PPT_TEMPLATE));
        }
        // Runs even when no outline marker was found, so the content is always replaced by what
        // removePptOutline returns.
        content = AIChatManager.removePptOutline(content);
        oldBean.setContent(content); // 更新内容
    }

    /**
     * The viewType here is the message's function type from getItemViewType; each case inflates
     * that type's layout and builds its holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case AiChartConstant.FROM_USER_MSG:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_list_item,
                        viewGroup, false);
                holder = new FromUserMsgViewHolder(mAiItemListener, mContext, view, markDown);
                break;
            case AiChartConstant.TO_USER_MSG:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgto_list_item_yxb,
                        viewGroup, false);
                holder = new ToUserMsgViewHolder(view, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_HINT:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_yxb_hint_item,
                        viewGroup, false);
                holder = new FromUserMsgYXBHintViewHolder(view, mContext);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_question_item,
                        viewGroup, false);
                holder = new FromUserMsgQuestionViewHolder(view, mAiItemListener);
                break;
            // List, literature PDF and PPT stencil messages share one layout and one holder class.
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item,
                        viewGroup, false);
                holder = new FromUserMsgLiteratureViewHolder(view, mAiItemListener);
                break;
            // Reuses the literature layout but binds it with the journal holder instead.
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item,
                        viewGroup, false);
                holder = new FromUserMsgJournalViewHolder(view);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_ppt_show,
                        viewGroup, false);
                holder = new FromUserMsgPptShowViewHolder(view);
                break;

            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_statistics_day,
                        viewGroup, false);
                holder = new FromUserMsgStatisticsDayViewHolder(view);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_examination,
                        viewGroup, false);
                holder = new FromUserMsgeXaminationViewHolder(view);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_msgfrom_blank_spot_loading,
                        viewGroup, false);
                holder = new FromUserMsgeBlankSpotLoadingViewHolder(view);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_like_question,
                        viewGroup, false);
                holder = new FromLikeQuestionViewHolder(mContext, view, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ai_doctor_hospital,
                        viewGroup, false);
                holder = new FromUserMsgDoctorHospitalViewHolder(mAiItemListener, mContext, view);
                break;
            case AiChartConstant.HMO_DRUG_REMIND:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hmo_drug_remind,
                        viewGroup, false);
                holder = new FromUserMsgDrugRemindViewHolder(mContext, view);
                break;
            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hmo_service_tips,
                        viewGroup, false);
                holder = new FromUserMsgHMOServiceTipsViewHolder(mContext, view);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hmo_find_doctor_answer,
                        viewGroup, false);
                holder = new FromUserMsgHMOFindDoctorAnswerViewHolder(mContext, view);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_hmo_find_hospital_answer,
                        viewGroup, false);
                holder = new FromUserMsgHMOFindHospitalAnswerViewHolder(mContext, view);
                break;
        }
        return holder;
    }


    /**
     * Gets the type again from getItemViewType so each cast matches the holder class created for
     * that same type in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        AiChartMessageBean listItem = chatMessageList.get(position);
        switch (getItemViewType(position)) {
            case AiChartConstant.FROM_USER_MSG:
                // Only this holder receives the flag list, together with its position, so it can
                // read this row's flag.
                FromUserMsgViewHolder.fromMsgUserLayout(((FromUserMsgViewHolder) holder), listItem, position, selectedList);
                break;
            case AiChartConstant.TO_USER_MSG:
                ToUserMsgViewHolder.toMsgUserLayout(((ToUserMsgViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_HINT:
                // The hint holder receives the whole message list, not just a position.
                FromUserMsgYXBHintViewHolder.fromMsgUserHintLayout(((FromUserMsgYXBHintViewHolder) holder), listItem, chatMessageList);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                FromUserMsgQuestionViewHolder.fromMsgUserQuestionLayout(((FromUserMsgQuestionViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                FromUserMsgLiteratureViewHolder.fromMsgUserLiteratureLayout(((FromUserMsgLiteratureViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                FromUserMsgJournalViewHolder.fromMsgUserLiteratureLayout(((FromUserMsgJournalViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                FromUserMsgPptShowViewHolder.fromMsgUserPptShowLayout(((FromUserMsgPptShowViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                FromUserMsgStatisticsDayViewHolder.FromUserMsgStatisticsDayViewHolder(((FromUserMsgStatisticsDayViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                FromUserMsgeXaminationViewHolder.FromUserMsgeXaminationViewHolder(((FromUserMsgeXaminationViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                FromUserMsgeBlankSpotLoadingViewHolder.fromMsgBlankSpotLoadingLayout(((FromUserMsgeBlankSpotLoadingViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                FromLikeQuestionViewHolder.formLikeQuestionLayout(((FromLikeQuestionViewHolder) holder), listItem, position);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                FromUserMsgDoctorHospitalViewHolder.fromMsgUserLayout(((FromUserMsgDoctorHospitalViewHolder) holder), listItem);
                break;
            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                FromUserMsgHMOServiceTipsViewHolder.fromMsgServiceTipsLayout(((FromUserMsgHMOServiceTipsViewHolder) holder), listItem);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                FromUserMsgHMOFindDoctorAnswerViewHolder.fromFindDoctorLayout(((FromUserMsgHMOFindDoctorAnswerViewHolder) holder), listItem);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                FromUserMsgHMOFindHospitalAnswerViewHolder.fromFindHospitalLayout(((FromUserMsgHMOFindHospitalAnswerViewHolder) holder), listItem);
                break;
        }
    }

    /**
     * Row type is the message's function type, which is also the key that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    @Override
    public int getItemViewType(int position) {
        return chatMessageList.get(position).getFunctionType();
    }

    @Override
    public int getItemCount() {
        return chatMessageList.size();
    }

    /**
     * Returns the live list; changing it directly skips the flag updates and change notifications
     * made by the methods above.
     */
    public List<AiChartMessageBean> getChatMessageList() {
        return chatMessageList;
    }


    /**
     * Only later addChatMessageList calls and "[stop]" chunks read this value; flags that already
     * exist keep their values.
     */
    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }
}
