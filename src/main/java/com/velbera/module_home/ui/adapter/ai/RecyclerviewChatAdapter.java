/*
 * Backs a chat list of AI conversation messages in a RecyclerView, choosing one of several row
 * layouts from each message's function type. A parallel list of boolean flags, one per message at
 * the same index, records which rows are in the speech-playback state and is handed to the plain
 * reply rows when they bind. Replies arrive in pieces: addChatMessageList appends a row, then
 * repeated notifyLastItem calls concatenate content and reasoning chunks into the last message
 * until a "[stop]" chunk marks it finished. A single Markwon renderer with Glide image loading is
 * built once and shared by every plain reply row.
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
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHintViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgJournalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgLiteratureViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgPptShowViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgQuestionViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgStatisticsDayViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgViewHolder;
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

public class RecyclerviewChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor and setChatMessageList replace this with the caller's list object itself, so
     * adds and removes made here also change that list.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private final Context mContext;

    // 标记是否可以说话
    private boolean canSpeak = true;
    /**
     * Built once in the constructor and passed to every FromUserMsgViewHolder, so all reply rows
     * render markdown the same way.
     */
    private final Markwon markDown;
    private OnAiItemClickListener mAiItemListener;
    /**
     * Must stay index-aligned with chatMessageList; every method that adds or removes a message
     * pads or trims this list to match.
     */
    private List<Boolean> selectedList = new LinkedList<>();
    private String TAG = "RecyclerviewChatAdapter";

    public RecyclerviewChatAdapter(Context context, List<AiChartMessageBean> messageList, OnAiItemClickListener mAiItemListener) {
        mContext = context;
        this.mAiItemListener = mAiItemListener;
        chatMessageList = messageList;

        // Each existing message starts with a false flag; a null or empty list leaves the flags
        // empty.
        selectedList = new LinkedList<>();
        if (messageList != null && messageList.size() > 0) {
            for (int i = 0; i < messageList.size(); i++) {
                selectedList.add(false);
            }
        }
        // Three GlideImagesPlugin instances are registered. The last uses a custom store that
        // loads each image from the AsyncDrawable's destination and clears the Glide target when
        // Markwon cancels a load.
        markDown = Markwon.builder(mContext)
                .usePlugin(GlideImagesPlugin.create(mContext))
                .usePlugin(GlideImagesPlugin.create(Glide.with(mContext)))
                .usePlugin(GlideImagesPlugin.create(new GlideImagesPlugin.GlideStore() {
                    @Override
                    public void cancel(@NonNull Target<?> target) {
                        Glide.with(mContext).clear(target);
                    }

                    @NonNull
                    @Override
                    public RequestBuilder<Drawable> load(@NonNull AsyncDrawable drawable) {
                        return Glide.with(mContext).load(drawable.getDestination());
                    }
                }))
                .build();

    }

    // 点击语音播放
    public void setAiAsk(int position) {
        // Toggles one row and switches off all others, so after this call at most one flag is
        // true. Example: flags [false, true, false]; setAiAsk(1) reads true, clears all, sets
        // index 1 to false, turning everything off. setAiAsk(2) instead leaves only index 2 true.
        // A position past the flag list throws IndexOutOfBoundsException.
        boolean aiAskStatus = selectedList.get(position);
        Collections.fill(selectedList, false);
        selectedList.set(position, !aiAskStatus);
        // A full refresh is needed because clearing the other flags can change any visible row,
        // not just the tapped one.
        notifyDataSetChanged();
    }

    public boolean getAiAskStatus(int position) {
        return selectedList.get(position);
    }

    // 设置停止语音播放
    public void setSpeakDone() {
        // Clears every flag at once, e.g. when playback ends, and redraws all rows so none still
        // shows the playing state.
        Collections.fill(selectedList, false);
        notifyDataSetChanged();
    }

    /**
     * 设置统一信息集合
     *
     * @param messageList
     */
    public void setChatMessageList(List<AiChartMessageBean> messageList) {
        // Replaces the whole data set and rebuilds the flags as all false, one per message, so no
        // row keeps a playing state from the old list.
        this.chatMessageList = messageList;
        selectedList.clear();
        for (int i = 0; i < messageList.size(); i++) {
            selectedList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The size read before the add is the index the new item lands at, which notifyItemInserted
     * needs. Example: 3 messages, so the position is 3 and the list grows to 4.
     */
    public void addChatMessageList(AiChartMessageBean item) {
        int position = chatMessageList.size();
        chatMessageList.add(item);
        // Pads the flags up to the message count using the current canSpeak value. Example: 4
        // messages and 3 flags adds one flag equal to canSpeak. The flags never shrink here.
        if (selectedList.size() < chatMessageList.size()) {
            int icount = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < icount; i++) {
                selectedList.add(canSpeak);
            }
        }
        notifyItemInserted(position);
    }

    /**
     * Swaps in a new bean for the last row without touching flags. The list must not be empty, or
     * set(-1) throws IndexOutOfBoundsException.
     */
    public void refreshLastItem(AiChartMessageBean item) {
        int position = this.chatMessageList.size();
        this.chatMessageList.set(position - 1, item);
        notifyItemChanged(position - 1);
    }

    public void removeLastItem() {
        int position = chatMessageList.size() - 1;
        // An empty list is left unchanged. Otherwise both lists lose the same index to stay
        // aligned; a flag list not yet padded to that index keeps its entries.
        if (position >= 0) {
            if (position < selectedList.size()) {
                selectedList.remove(position);
            }
            chatMessageList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * On an empty list this returns a fresh bean that is not in the list, so changes to it never
     * reach the adapter.
     */
    public AiChartMessageBean getLastMessageBean() {
        AiChartMessageBean item;
        if (this.chatMessageList.size() > 0) {
            item = chatMessageList.get(chatMessageList.size() - 1);
        } else {
            item = new AiChartMessageBean();
        }
        return item;
    }

    /**
     * Merges one streamed chunk (mListBean) into the last message in place and redraws only that
     * row. An empty message list makes the call do nothing.
     */
    public void notifyLastItem(AiChartMessageBean mListBean) {
        if (chatMessageList.isEmpty()) {
            return;
        }
        AiChartMessageBean mBean = this.chatMessageList.get(chatMessageList.size() - 1);
        // Unlike addChatMessageList, missing flags are padded with false here, so a row first seen
        // during streaming starts out of the playing state.
        if (selectedList.size() < chatMessageList.size()) {
            int icount = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < icount; i++) {
                selectedList.add(false);
            }
        }
        String mContent = null;
        String mOriginalContent = null;
        String mOriginalReasoningContent = null;
        String rc = null;

        // Only String values take part in the merge; content of any other type counts as absent.
        mContent = mBean.getContent() instanceof String ? (String) mBean.getContent() : null;
        mOriginalContent = mListBean.getContent() instanceof String ? (String) mListBean.getContent() : null;
        mOriginalReasoningContent = mBean.getReasoningContent() instanceof String ? mBean.getReasoningContent() : null;
        rc = mListBean.getReasoningContent() instanceof String ? mListBean.getReasoningContent() : null;


        if (!"[stop]".equals(mOriginalContent)) {
            // Appends the chunk to what is already there. Example: stored "Hel", chunk "lo" gives
            // "Hello". If the stored text is empty or null the chunk replaces it, and a null chunk
            // leaves non-empty text as is. Reasoning text follows the same rule.
            mContent = !StringUtils.isEmpty(mContent) ? (mOriginalContent != null ? mContent + mOriginalContent : mContent) : mOriginalContent;
            mOriginalReasoningContent = !StringUtils.isEmpty(mOriginalReasoningContent) ? (rc != null ? mOriginalReasoningContent + rc : mOriginalReasoningContent) : rc;

            mBean.setContent(mContent);
            mBean.setReasoningContent(mOriginalReasoningContent);
            // Each ordinary chunk clears the stop mark, so the row is drawn as still streaming.
            mBean.setStop(false);
        } else {
            // The "[stop]" chunk is never appended; it only sets the last row's flag to canSpeak
            // and marks the message finished.
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            mBean.setStop(true);

        }

        // Only a finished message with function id 116 or 813 goes through handlePptTemplate,
        // which rewrites its content before the row is redrawn.
        if (mBean.isStop() && (mBean.getFunctionId() == 116 || mBean.getFunctionId() == 813)) {
            handlePptTemplate(mBean);
        }
        notifyItemChanged(chatMessageList.size() - 1);

    }

    /**
     * Posts the full, unstripped content on EventBus with AI_CHAT_GET_PPT_TEMPLATE when it holds
     * the "[ppt-outline]" marker. Only after that does it store the result of
     * AIChatManager.removePptOutline, so subscribers see the outline that the row no longer shows.
     * Null content leaves the bean unchanged.
     */
    private void handlePptTemplate(AiChartMessageBean mBean) {
        String mContent = (String) mBean.getContent();
        if (mContent == null) {
            return;
        }
        if (mContent.contains("[ppt-outline]")) {
            EventBus.getDefault().post(new EventMessageBean(mContent, EventBusCode.AI_CHAT_GET_PPT_TEMPLATE));
        }

        mBean.setContent(AIChatManager.removePptOutline(mContent));
    }

    /**
     * 创建ItemUI
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        View mView;
        // Each view type gets its own layout and holder. The list, literature PDF and PPT stencil
        // types share one layout and holder, and the journal type reuses that layout with a
        // different holder.
        switch (viewType) {
            case AiChartConstant.FROM_USER_MSG:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_list_item_ai, parent, false);
                mViewHolder = new FromUserMsgViewHolder(mAiItemListener, mContext, mView, markDown);
                break;
            case AiChartConstant.TO_USER_MSG:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgto_list_item_ai, parent, false);
                mViewHolder = new ToUserMsgViewHolder(mView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_HINT:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_hint_item, parent, false);
                mViewHolder = new FromUserMsgHintViewHolder(mContext, mView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_question_item, parent, false);
                mViewHolder = new FromUserMsgQuestionViewHolder(mView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                mViewHolder = new FromUserMsgLiteratureViewHolder(mView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                mViewHolder = new FromUserMsgJournalViewHolder(mView);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_ppt_show, parent, false);
                mViewHolder = new FromUserMsgPptShowViewHolder(mView);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_statistics_day, parent, false);
                mViewHolder = new FromUserMsgStatisticsDayViewHolder(mView);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_examination, parent, false);
                mViewHolder = new FromUserMsgeXaminationViewHolder(mView);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_blank_spot_loading, parent, false);
                mViewHolder = new FromUserMsgeBlankSpotLoadingViewHolder(mView);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_question, parent, false);
                mViewHolder = new FromLikeQuestionViewHolder(mContext, mView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ai_doctor_hospital, parent, false);
                mViewHolder = new FromUserMsgDoctorHospitalViewHolder(mAiItemListener, mContext, mView);
                break;
            default:
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast in each branch matches the holder that onCreateViewHolder built, because both
        // switch on the same getItemViewType value.
        AiChartMessageBean item = this.chatMessageList.get(position);
        int viewHolderType = getItemViewType(position);
        switch (viewHolderType) {
            case AiChartConstant.FROM_USER_MSG:
                // Only plain reply rows get the flag list, which they read by position to show the
                // playback state.
                FromUserMsgViewHolder.fromMsgUserLayout((FromUserMsgViewHolder) holder, item, position, selectedList);

                break;
            case AiChartConstant.TO_USER_MSG:
                // 自己发出的文本消息
                ToUserMsgViewHolder.toMsgUserLayout((ToUserMsgViewHolder) holder, item, position);

                break;
            case AiChartConstant.FROM_USER_HINT:
                FromUserMsgHintViewHolder.fromMsgUserHintLayout((FromUserMsgHintViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                FromUserMsgQuestionViewHolder.fromMsgUserQuestionLayout((FromUserMsgQuestionViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                FromUserMsgLiteratureViewHolder.fromMsgUserLiteratureLayout((FromUserMsgLiteratureViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                FromUserMsgJournalViewHolder.fromMsgUserLiteratureLayout((FromUserMsgJournalViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                FromUserMsgPptShowViewHolder.fromMsgUserPptShowLayout((FromUserMsgPptShowViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                FromUserMsgStatisticsDayViewHolder.FromUserMsgStatisticsDayViewHolder((FromUserMsgStatisticsDayViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                FromUserMsgeXaminationViewHolder.FromUserMsgeXaminationViewHolder((FromUserMsgeXaminationViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                FromUserMsgeBlankSpotLoadingViewHolder.fromMsgBlankSpotLoadingLayout((FromUserMsgeBlankSpotLoadingViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                FromLikeQuestionViewHolder.formLikeQuestionLayout((FromLikeQuestionViewHolder) holder, item, position);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                FromUserMsgDoctorHospitalViewHolder.fromMsgUserLayout((FromUserMsgDoctorHospitalViewHolder) holder, item);

                break;
            default:
                break;
        }
    }

    //显示样式当作消息的类型处理。
    @Override
    public int getItemViewType(int position) {
        // The message's function type is used directly as the view type. Changing a bean's
        // function type therefore needs a notify call, so RecyclerView rebinds the row with a
        // matching holder.
        return chatMessageList.get(position).getFunctionType();
    }

    @Override
    public int getItemCount() {
        return this.chatMessageList.size();
    }

    /**
     * Has no effect on flags already stored, only on rows added or stopped afterwards.
     */
    public void setCanSpeak(boolean it) {
        canSpeak = it;
    }

}
