/*
 * Shows a chat conversation in a RecyclerView. Each message's function type picks a layout and
 * view holder, and the holder's static bind method fills it in. A Boolean list runs in parallel
 * with the message list and keeps one flag per position; setAiAsk lets at most one flag be true. A
 * streamed answer starts with addChatMessageList and then grows through repeated notifyLastItem
 * (which appends chunks) or notifyLastItemN (which replaces content) until a "[stop]" chunk marks
 * it finished. Finished messages with function id 116 or 813 have any "[ppt-outline]" text posted
 * on EventBus, and the content is then cleaned with AIChatManager.removePptOutline.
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
import com.velbera.module_home.ui.adapter.ai.holder.FromBabyUserMsgViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromLikeQuestionViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgBabyFindDoctorViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgBabyFindHospitalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgBabyHintViewHolder;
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

public class RecyclerviewBabyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "RecyclerviewChatAdapter";
    /**
     * Used to build the Markwon and Glide instances and handed to several holders;
     * parent.getContext() is used only for inflating layouts.
     */
    private final Context mContext;
    /**
     * Built once in the constructor and shared by every FromBabyUserMsgViewHolder, so markdown
     * plugins are not set up again for each row.
     */
    private final Markwon markDown;
    /**
     * Forwarded to the holders that take it (plain messages, questions, literature, liked
     * questions, doctor/hospital matches).
     */
    private OnAiItemClickListener mAiItemListener;

    /**
     * The list is stored by reference, not copied, so later adds through this adapter also appear
     * in the caller's list. Each existing message gets a false flag; a null or empty list leaves
     * the flag list empty.
     */
    public RecyclerviewBabyChatAdapter(Context context, List<AiChartMessageBean> chatMessages, OnAiItemClickListener mAiItemListener) {
        this.mContext = context;
        this.mAiItemListener = mAiItemListener;
        this.chatMessageList = chatMessages;
        selectedList = new LinkedList<>();
        if (chatMessages != null && chatMessages.size() > 0 ){
            for (int i = 0; i < chatMessages.size(); i++) {
                selectedList.add(false);
            }
        }

        // The custom GlideStore loads each markdown image from its destination URL through Glide,
        // bound to mContext.
        this.markDown = Markwon.builder(mContext)
                .usePlugin(GlideImagesPlugin.create(mContext))
                .usePlugin(GlideImagesPlugin.create(Glide.with(mContext)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        // Clears the Glide target when Markwon cancels an image, so the pending
                        // request stops.
                        Glide.with(mContext).clear(target);
                    }

                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        return Glide.with(mContext)
                                .load(drawable.getDestination());
                    }
                }))
                .build();

    }

    /**
     * Java runs these field initializers before the constructor body, so the constructor's
     * assignments replace both of them.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    /**
     * Kept index-aligned with chatMessageList: the flag at i belongs to message i. Every method
     * that can lengthen the message list pads this list to the same size.
     */
    private List<Boolean> selectedList = new LinkedList<>();

    //设置AI选择
    public void setAiAsk(int position) {
        // The old flag is read before all flags are cleared, so calling this on the flagged row
        // turns it off. Example: [false,true,false] with position 1 gives b=true and ends as all
        // false; position 2 gives [false,false,true]. A position outside the list throws
        // IndexOutOfBoundsException.
        boolean b = selectedList.get(position);
        Collections.fill(selectedList, false);
        selectedList.set(position, !b);
        // A full refresh is used because the previously flagged row may be anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * Reads the flag for one position; it must be within the flag list's bounds.
     */
    public boolean getAiAskStatus(int position) {
        return selectedList.get(position);
    }

    /**
     * Clears every flag and redraws all rows.
     */
    public void setSpeakDone() {
        Collections.fill(selectedList, false);
        notifyDataSetChanged();
    }

    /**
     * Replaces the message list by reference and rebuilds the flags as all false, one per message,
     * so no earlier selection carries over.
     */
    public void setChatMessageList(List<AiChartMessageBean> chatMessages) {
        this.chatMessageList = chatMessages;
        selectedList.clear();
        for (int i = 0; i < chatMessages.size(); i++) {
            selectedList.add(false);
        }
        notifyDataSetChanged();
    }

    public void addChatMessageList(AiChartMessageBean chatMessage) {
        // The size is taken before the add, so it equals the new item's index. With 3 messages,
        // size is 3 and the new item is at 3.
        int size = chatMessageList.size();
        chatMessageList.add(chatMessage);
        // Pads with the current canSpeak value, not false. Every missing slot is filled, even if
        // the lists drifted apart by more than one through getChatMessageList.
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(canSpeak);
            }
        }
        notifyItemInserted(size);
    }

    @NonNull
    public AiChartMessageBean getLastMessageBean() {
        AiChartMessageBean chatMessage;
        if (chatMessageList.size() > 0) {
            chatMessage = chatMessageList.get(chatMessageList.size() - 1);
        } else {
            chatMessage = new AiChartMessageBean();
        }
        return chatMessage;
    }

    /**
     * Merges one streamed chunk into the last message by appending. Does nothing if there are no
     * messages.
     */
    public void notifyLastItem(AiChartMessageBean aiChartMessageBean) {
        if (chatMessageList.isEmpty()) return;

        AiChartMessageBean lastChatMessage = chatMessageList.get(chatMessageList.size() - 1);
        // Pads any missing flags with false before the set in the stop branch, which would
        // otherwise fail on a short flag list.
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(false);
            }
        }
        // Content that is not a String, including null, counts as null, so only text is
        // concatenated.
        String lastContent = lastChatMessage.getContent() instanceof String ? (String) lastChatMessage.getContent() : null;
        String nextContent = aiChartMessageBean.getContent() instanceof String ? (String) aiChartMessageBean.getContent() : null;
        String reasoningContext = lastChatMessage.getReasoningContent() instanceof String ? lastChatMessage.getReasoningContent() : null;
        String newReasoningContext = aiChartMessageBean.getReasoningContent() instanceof String ? aiChartMessageBean.getReasoningContent() : null;
        if (!"[stop]".equals(nextContent)) {
            // An empty or null existing value takes the chunk as it is (possibly null). Otherwise
            // the chunk is appended, with a null chunk treated as "". Example: "Hel" plus "lo"
            // gives "Hello"; "" plus "lo" gives "lo".
            lastChatMessage.setContent(!StringUtils.isEmpty(lastContent) ? lastContent + (nextContent == null ? "" : nextContent) : nextContent);
            // Reasoning text is built with the same append rule as the content.
            lastChatMessage.setReasoningContent(!StringUtils.isEmpty(reasoningContext) ? reasoningContext + (newReasoningContext == null ? "" : newReasoningContext) : newReasoningContext);
            // Clickable, head URL and stop state are overwritten on every chunk, so the latest
            // chunk wins.
            lastChatMessage.setClickable(aiChartMessageBean.isClickable());
            lastChatMessage.setHeadUrl(aiChartMessageBean.getHeadUrl());
            lastChatMessage.setStop(aiChartMessageBean.isStop());
            // The recommend content and doctor fields are filled only while still null, so the
            // first non-null value received is kept.
            if (lastChatMessage.getAnswerRecommendContent() == null) {
                lastChatMessage.setAnswerRecommendContent(aiChartMessageBean.getAnswerRecommendContent());
            }
            if (lastChatMessage.getAnswerRecommendDoctor() == null) {
                lastChatMessage.setAnswerRecommendDoctor(aiChartMessageBean.getAnswerRecommendDoctor());
            }
            // The last-content field is taken from a chunk only while it is empty, so later chunks
            // do not overwrite it.
            if (StringUtils.isEmpty(lastChatMessage.getLastContent())) {
                lastChatMessage.setLastContent(aiChartMessageBean.getLastContent());
            }
        } else {
            // The "[stop]" chunk is never appended. It sets the row's flag to canSpeak and marks
            // the message stopped.
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            lastChatMessage.setStop(true);
        }

        // This check runs on every call once the message is stopped, whether the stop came from
        // the marker or from the chunk's own stop state.
        if (lastChatMessage.isStop() && (lastChatMessage.getFunctionId() == 116 || lastChatMessage.getFunctionId() == 813)) {
            handlePptTemplate(lastChatMessage);
        }
        // Only the last row is redrawn, which is cheap enough to do for each streamed chunk.
        notifyItemChanged(chatMessageList.size() - 1);

    }

    /**
     * Same as notifyLastItem, except each chunk replaces the content instead of appending to it:
     * "Hel" followed by a chunk "Hello" leaves "Hello". Reasoning text is still appended, and the
     * isNew value is copied from the chunk.
     */
    public void notifyLastItemN(AiChartMessageBean aiChartMessageBean) {
        if (chatMessageList.isEmpty()) return;
        AiChartMessageBean lastChatMessage = chatMessageList.get(chatMessageList.size() - 1);
        // Pads missing flags with false so that the set in the stop branch stays in range.
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(false);
            }
        }

        String nextContent = aiChartMessageBean.getContent() instanceof String ? (String) aiChartMessageBean.getContent() : null;
        String reasoningContext = lastChatMessage.getReasoningContent() instanceof String ? lastChatMessage.getReasoningContent() : null;
        String newReasoningContext = aiChartMessageBean.getReasoningContent() instanceof String ? aiChartMessageBean.getReasoningContent() : null;
        if (!"[stop]".equals(nextContent)) {
            // A non-String chunk content becomes null here, which clears the displayed content.
            lastChatMessage.setContent(nextContent);
            lastChatMessage.setReasoningContent(!StringUtils.isEmpty(reasoningContext) ? reasoningContext + (newReasoningContext == null ? "" : newReasoningContext) : newReasoningContext);
            lastChatMessage.setStop(false);
            lastChatMessage.setIsNew(aiChartMessageBean.getIsNew());
            lastChatMessage.setClickable(aiChartMessageBean.isClickable());
            lastChatMessage.setHeadUrl(aiChartMessageBean.getHeadUrl());
            // This overrides the setStop(false) above, so the final stop state always comes from
            // the chunk.
            lastChatMessage.setStop(aiChartMessageBean.isStop());
            if (lastChatMessage.getAnswerRecommendContent() == null) {
                lastChatMessage.setAnswerRecommendContent(aiChartMessageBean.getAnswerRecommendContent());
            }
            if (lastChatMessage.getAnswerRecommendDoctor() == null) {
                lastChatMessage.setAnswerRecommendDoctor(aiChartMessageBean.getAnswerRecommendDoctor());
            }
            if (StringUtils.isEmpty(lastChatMessage.getLastContent())) {
                lastChatMessage.setLastContent(aiChartMessageBean.getLastContent());
            }

        } else {
            // As in notifyLastItem, the stop marker is not stored as content; it sets the row's
            // flag to canSpeak and marks the message stopped.
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            lastChatMessage.setStop(true);
        }

        if (lastChatMessage.isStop() && (lastChatMessage.getFunctionId() == 116 || lastChatMessage.getFunctionId() == 813)) {
            handlePptTemplate(lastChatMessage);
        }
        notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * Expects String content. The unstripped text is posted with code AI_CHAT_GET_PPT_TEMPLATE
     * before the message content is replaced with the stripped version, so subscribers get the
     * outline. The strip runs even when the marker is missing.
     */
    private void handlePptTemplate(AiChartMessageBean chatMessage) {
        String content = (String) chatMessage.getContent();
        if (content.contains("[ppt-outline]")) {
            EventBus.getDefault().post(new EventMessageBean(content, EventBusCode.AI_CHAT_GET_PPT_TEMPLATE));
        }
        chatMessage.setContent(AIChatManager.removePptOutline(content));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type with no case below leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case AiChartConstant.FROM_USER_MSG:
                View leftLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_hmo_list_item, parent, false);
                // Only this holder gets the shared Markwon instance for rendering markdown.
                viewHolder = new FromBabyUserMsgViewHolder(mAiItemListener, mContext, leftLayout, markDown);
                break;
            case AiChartConstant.TO_USER_MSG:
                View rightLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgto_list_item_baby, parent, false);
                viewHolder = new ToUserMsgViewHolder(rightLayout, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_HINT:
                View hintLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_baby_hint_item, parent, false);
                viewHolder = new FromUserMsgBabyHintViewHolder(hintLayout, mContext);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                View leftQuestionLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_question_item, parent, false);
                viewHolder = new FromUserMsgQuestionViewHolder(leftQuestionLayout, mAiItemListener);
                break;
            // These three types share one layout and holder and are also bound together below.
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                View leftLiteratureLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                viewHolder = new FromUserMsgLiteratureViewHolder(leftLiteratureLayout, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                // Uses the same layout as the literature rows but a different holder class.
                View leftJournalLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                viewHolder = new FromUserMsgJournalViewHolder(leftJournalLayout);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                View leftPptShowLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_ppt_show, parent, false);
                viewHolder = new FromUserMsgPptShowViewHolder(leftPptShowLayout);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                View leftStatisticsDayLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_statistics_day, parent, false);
                viewHolder = new FromUserMsgStatisticsDayViewHolder(leftStatisticsDayLayout);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                View leftExaminationLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_examination, parent, false);
                viewHolder = new FromUserMsgeXaminationViewHolder(leftExaminationLayout);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                View leftBlankSpotLoadingLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_blank_spot_loading, parent, false);
                viewHolder = new FromUserMsgeBlankSpotLoadingViewHolder(leftBlankSpotLoadingLayout);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                View likeQuestionLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_question, parent, false);
                viewHolder = new FromLikeQuestionViewHolder(mContext, likeQuestionLayout, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                View doctorHospitalLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ai_doctor_hospital, parent, false);
                viewHolder = new FromUserMsgDoctorHospitalViewHolder(mAiItemListener, mContext, doctorHospitalLayout);
                break;
            // onBindViewHolder has no case for this type, or for HMO_FIND_DOCTOR or
            // HMO_FIND_HOSPITAL, so no bind call follows for these holders.
            case AiChartConstant.HMO_DRUG_REMIND:
                View drugLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_drug_remind, parent, false);
                viewHolder = new FromUserMsgDrugRemindViewHolder(mContext, drugLayout);
                break;
            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                View serviceTipsLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_service_tips, parent, false);
                viewHolder = new FromUserMsgHMOServiceTipsViewHolder(mContext, serviceTipsLayout);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR:
                View findDoctorLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_baby_find_doctor, parent, false);
                viewHolder = new FromUserMsgBabyFindDoctorViewHolder(mContext, findDoctorLayout);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL:
                View findHospitalLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_baby_find_hospital, parent, false);
                viewHolder = new FromUserMsgBabyFindHospitalViewHolder(mContext, findHospitalLayout);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                View findDoctorAnswerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_doctor_answer, parent, false);
                viewHolder = new FromUserMsgHMOFindDoctorAnswerViewHolder(mContext, findDoctorAnswerLayout);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                View findHospitalAnswerLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_hospital_answer, parent, false);
                viewHolder = new FromUserMsgHMOFindHospitalAnswerViewHolder(mContext, findHospitalAnswerLayout);
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast below depends on onCreateViewHolder mapping the same view type to the same
        // holder class; changing one switch without the other causes a ClassCastException.
        AiChartMessageBean chatMessage = chatMessageList.get(position);
        switch (getItemViewType(position)) {
            case AiChartConstant.FROM_USER_MSG:
                // The whole flag list is passed so the holder can read this position's flag.
                FromBabyUserMsgViewHolder.fromMsgUserLayout((FromBabyUserMsgViewHolder) holder, chatMessage, position, selectedList);
                break;
            case AiChartConstant.TO_USER_MSG:
                ToUserMsgViewHolder.toMsgUserLayout((ToUserMsgViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_HINT:
                // The hint holder gets the full message list, not just a position.
                FromUserMsgBabyHintViewHolder.fromMsgUserHintLayout((FromUserMsgBabyHintViewHolder) holder, chatMessage, chatMessageList);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                FromUserMsgQuestionViewHolder.fromMsgUserQuestionLayout((FromUserMsgQuestionViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                FromUserMsgLiteratureViewHolder.fromMsgUserLiteratureLayout((FromUserMsgLiteratureViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                FromUserMsgJournalViewHolder.fromMsgUserLiteratureLayout((FromUserMsgJournalViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                FromUserMsgPptShowViewHolder.fromMsgUserPptShowLayout((FromUserMsgPptShowViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                FromUserMsgStatisticsDayViewHolder.FromUserMsgStatisticsDayViewHolder((FromUserMsgStatisticsDayViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                FromUserMsgeXaminationViewHolder.FromUserMsgeXaminationViewHolder((FromUserMsgeXaminationViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                FromUserMsgeBlankSpotLoadingViewHolder.fromMsgBlankSpotLoadingLayout((FromUserMsgeBlankSpotLoadingViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                FromLikeQuestionViewHolder.formLikeQuestionLayout((FromLikeQuestionViewHolder) holder, chatMessage, position);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                FromUserMsgDoctorHospitalViewHolder.fromMsgUserLayout((FromUserMsgDoctorHospitalViewHolder) holder, chatMessage);
                break;
            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                FromUserMsgHMOServiceTipsViewHolder.fromMsgServiceTipsLayout((FromUserMsgHMOServiceTipsViewHolder) holder, chatMessage);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                FromUserMsgHMOFindDoctorAnswerViewHolder.fromFindDoctorLayout((FromUserMsgHMOFindDoctorAnswerViewHolder) holder, chatMessage);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                FromUserMsgHMOFindHospitalAnswerViewHolder.fromFindHospitalLayout((FromUserMsgHMOFindHospitalAnswerViewHolder) holder, chatMessage);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The message's function type is used directly as the view type, so its values must match
        // the AiChartConstant cases above.
        return chatMessageList.get(position).getFunctionType();
    }

    @Override
    public int getItemCount() {
        return chatMessageList.size();
    }

    /**
     * Returns the live list. Changes made through it skip both adapter notifications and flag
     * padding.
     */
    public List<AiChartMessageBean> getChatMessageList() {
        return chatMessageList;
    }

    /**
     * Used as the flag for rows added by addChatMessageList and for a row whose stream ends with
     * "[stop]". Defaults to true, and changing it does not touch existing flags.
     */
    private boolean canSpeak = true;

    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }

}
