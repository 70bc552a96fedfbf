/*
 * Backs a RecyclerView chat screen. Each AiChartMessageBean's function type is used as its view
 * type. onCreateViewHolder inflates a matching layout and holder, and onBindViewHolder hands the
 * bean to a static layout method on that holder. A boolean list kept index-aligned with the
 * messages holds a per-row flag; only the FROM_USER_MSG holder reads it, while setAiAsk,
 * setSpeakDone and the stream-stop handling write it. Streamed replies arrive through
 * notifyLastItem, which appends chunks to the last message, or notifyLastItemN, which replaces its
 * content; a "[stop]" chunk ends either, and PPT-outline text may then be posted as an EventBus
 * event.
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
import com.velbera.module_home.ui.adapter.ai.holder.FromHMOUserMsgViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromLikeQuestionViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgDoctorHospitalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgDrugRemindViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindDoctorAnswerViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindDoctorViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindHospitalAnswerViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOFindHospitalViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOHintViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOSelfTestResultViewHolder;
import com.velbera.module_home.ui.adapter.ai.holder.FromUserMsgHMOSelfTestViewHolder;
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

public class RecyclerviewHMOChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "RecyclerviewChatAdapter";
    private final Context mContext;
    /**
     * Held by reference, not copied: the list given to the constructor or setChatMessageList is
     * the one addChatMessageList mutates and getChatMessageList returns, so the caller and the
     * adapter see the same items.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();//数据

    /**
     * One flag per message at the same index, passed whole to the FROM_USER_MSG holder. Methods
     * that add rows pad it until its size catches up with chatMessageList, so an index valid for
     * the messages is valid here too.
     */
    private List<Boolean> selectedList = new LinkedList<>();

    /**
     * Markdown renderer built once in the constructor and shared by every FROM_USER_MSG holder.
     */
    private final Markwon markDown;

    private OnAiItemClickListener mAiItemListener;

    /**
     * Flag value given to rows appended by addChatMessageList and written to the last row when a
     * "[stop]" chunk arrives; flags already stored are not touched when it changes.
     */
    private boolean canSpeak = true;

    /**
     * Keeps the given list by reference and seeds selectedList with one false per message; a null
     * or empty list leaves selectedList empty.
     */
    public RecyclerviewHMOChatAdapter(Context context, List<AiChartMessageBean> messageBeans, OnAiItemClickListener onAiItemClickListener) {

        mContext = context;
        mAiItemListener = onAiItemClickListener;
        chatMessageList = messageBeans;
        selectedList = new LinkedList<>();
        if (messageBeans != null && messageBeans.size() > 0) {
            for (int i = 0; i < messageBeans.size(); i++) {
                selectedList.add(false);
            }
        }
        // Three GlideImagesPlugin instances are registered; the last one uses a custom store that
        // loads each image from the AsyncDrawable's destination through Glide and clears the Glide
        // target when Markwon cancels a load.
        markDown = Markwon.builder(mContext).usePlugin(GlideImagesPlugin.create(mContext))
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
                })).build();
    }


    /**
     * Toggles one row while clearing all others, so at most one flag is true afterwards. The old
     * value is read before the fill, otherwise the toggle would always yield true. Example: flags
     * [false, true, false]; setAiAsk(1) reads true, clears all, sets false, giving all false;
     * setAiAsk(2) then gives [false, false, true]. Throws for a position outside selectedList.
     */
    public void setAiAsk(int position) {
        boolean b = selectedList.get(position);

        Collections.fill(selectedList, false);
        selectedList.set(position, !b);
        // Whole-list refresh because the previously selected row may be anywhere.
        notifyDataSetChanged();
    }

    /**
     * Reads the stored flag; throws for an index outside selectedList.
     */
    public boolean getAiAskStatus(int position) {
        return selectedList.get(position);
    }

    /**
     * Clears every flag and rebinds all rows.
     */
    public void setSpeakDone() {
        Collections.fill(selectedList, false);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list by reference and rebuilds selectedList with one false per message,
     * discarding earlier selections.
     */
    public void setChatMessageList(List<AiChartMessageBean> chatMessageList) {
        this.chatMessageList = chatMessageList;

        selectedList.clear();
        for (int i = 0; i < this.chatMessageList.size(); i++) {
            selectedList.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends one message and announces it at the old size. selectedList is padded with canSpeak
     * until the sizes match, so if the shared list already grew elsewhere, those missing rows get
     * canSpeak too. Example: 3 messages and 3 flags; adding gives 4 messages, diff 1, one canSpeak
     * flag appended, notifyItemInserted(3).
     */
    public void addChatMessageList(AiChartMessageBean messageBean) {
        int position = chatMessageList.size();
        chatMessageList.add(messageBean);
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(canSpeak);
            }
        }
        notifyItemInserted(position);
    }

    /**
     * Never returns null: with no messages it returns a fresh empty bean that is not added to the
     * list, so changes to it do not reach the adapter.
     */
    public AiChartMessageBean getLastMessageBean() {
        if (chatMessageList.size() > 0) {
            return chatMessageList.get(chatMessageList.size() - 1);
        } else {
            return new AiChartMessageBean();
        }
    }

    /**
     * Merges one streamed chunk into the last message and does nothing when the list is empty.
     * Content and reasoning are appended; clickable, headUrl and stop are overwritten by every
     * chunk; recommend content, recommend doctor and lastContent are taken only while still unset,
     * so the first chunk carrying them wins.
     */
    public void notifyLastItem(AiChartMessageBean messageBean) {

        if (chatMessageList.isEmpty()) {
            return;
        }
        AiChartMessageBean item = chatMessageList.get(chatMessageList.size() - 1);
        // Pads with false rather than canSpeak; rows added to the shared list outside
        // addChatMessageList get their flag only here, before the stop branch writes to the last
        // index.
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(false);
            }
        }

        // Content counts only when it is a String; any other content type is read as null, so the
        // merge below replaces it with the chunk's text.
        String itemMsg = null;
        if (item.getContent() != null && item.getContent() instanceof String) {
            itemMsg = (String) item.getContent();
        }

        String newMsg = null;
        if (messageBean.getContent() != null && messageBean.getContent() instanceof String) {
            newMsg = (String) messageBean.getContent();
        }

        String itemReasoningContent = null;
        if (item.getReasoningContent() != null && item.getReasoningContent() instanceof String) {
            itemReasoningContent = item.getReasoningContent();
        }

        String newReasoningContent = null;
        if (messageBean.getReasoningContent() != null && messageBean.getReasoningContent() instanceof String) {
            newReasoningContent = messageBean.getReasoningContent();
        }

        // A chunk whose content is exactly "[stop]" ends the stream: it is not appended, reasoning
        // and recommendations are left as they are, the row's flag becomes canSpeak and the item
        // is marked stopped.
        if (!"[stop]".equals(newMsg)) {

            // Merge rule: empty or null stored text takes the chunk as is (even null); a null
            // chunk keeps the stored text; otherwise the two are concatenated. Example: "Hel" +
            // "lo" gives "Hello"; "" + null gives null; "Hi" + null stays "Hi".
            itemMsg = StringUtils.isEmpty(itemMsg) ? newMsg : newMsg == null ? itemMsg : itemMsg + newMsg;

            // Reasoning follows the same rule on its own, so a chunk may carry only reasoning,
            // only content, or both.
            itemReasoningContent = StringUtils.isEmpty(itemReasoningContent) ? newReasoningContent : newReasoningContent == null ? itemReasoningContent : itemReasoningContent + newReasoningContent;


            item.setContent(itemMsg);
            item.setReasoningContent(itemReasoningContent);

            item.setClickable(messageBean.isClickable());
            item.setHeadUrl(messageBean.getHeadUrl());
            // Besides "[stop]", a chunk's own stop flag can also mark the item stopped.
            item.setStop(messageBean.isStop());

            if (item.getAnswerRecommendContent() == null) {
                item.setAnswerRecommendContent(messageBean.getAnswerRecommendContent());
            }

            if (item.getAnswerRecommendDoctor() == null) {
                item.setAnswerRecommendDoctor(messageBean.getAnswerRecommendDoctor());
            }

            if (StringUtils.isEmpty(item.getLastContent())) {
                item.setLastContent(messageBean.getLastContent());
            }

        } else {
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            item.setStop(true);
        }

        // For function ids 116 and 813, the PPT post-processing runs whenever the item is stopped
        // after this merge, whether by "[stop]" or by the chunk's stop flag.
        if (item.isStop() && (item.getFunctionId() == 116 || item.getFunctionId() == 813)) {
            handlePptTemplate(item);
        }

        // Only the last row is rebound; its index is the current list size minus one.
        notifyItemChanged(chatMessageList.size() - 1);
    }

    // Replaces the last item's content with the new content instead of appending it
    public void notifyLastItemN(AiChartMessageBean messageBean) {
        if (chatMessageList.isEmpty()) {
            return;
        }
        AiChartMessageBean item = chatMessageList.get(chatMessageList.size() - 1);
        if (selectedList.size() < chatMessageList.size()) {
            int diff = chatMessageList.size() - selectedList.size();
            for (int i = 0; i < diff; i++) {
                selectedList.add(false);
            }
        }

        String itemMsg = null;
        if (item.getContent() != null && item.getContent() instanceof String) {
            itemMsg = (String) item.getContent();
        }

        String newMsg = null;
        if (messageBean.getContent() != null && messageBean.getContent() instanceof String) {
            newMsg = (String) messageBean.getContent();
        }

        String itemReasoningContent = null;
        if (item.getReasoningContent() != null && item.getReasoningContent() instanceof String) {
            itemReasoningContent = item.getReasoningContent();
        }

        String newReasoningContent = null;
        if (messageBean.getReasoningContent() != null && messageBean.getReasoningContent() instanceof String) {
            newReasoningContent = messageBean.getReasoningContent();
        }

        // As in notifyLastItem, a "[stop]" chunk is not stored; it marks the item stopped.
        if (!"[stop]".equals(newMsg)) {

            // No merge: the chunk's text, possibly null, becomes the stored content, so the row
            // shows only what the latest chunk carried.
            itemMsg = newMsg;

            // Reasoning is still appended by the same rule as in notifyLastItem; only the content
            // is replaced.
            itemReasoningContent = StringUtils.isEmpty(itemReasoningContent) ? newReasoningContent : newReasoningContent == null ? itemReasoningContent : itemReasoningContent + newReasoningContent;


            item.setContent(itemMsg);
            item.setReasoningContent(itemReasoningContent);
            item.setStop(false);
            item.setIsNew(messageBean.getIsNew());

            item.setClickable(messageBean.isClickable());
            item.setHeadUrl(messageBean.getHeadUrl());
            // Final stop value: this overwrites the false set a few lines above, so the net result
            // comes from the chunk.
            item.setStop(messageBean.isStop());

            if (item.getAnswerRecommendContent() == null) {
                item.setAnswerRecommendContent(messageBean.getAnswerRecommendContent());
            }

            if (item.getAnswerRecommendDoctor() == null) {
                item.setAnswerRecommendDoctor(messageBean.getAnswerRecommendDoctor());
            }

            if (StringUtils.isEmpty(item.getLastContent())) {
                item.setLastContent(messageBean.getLastContent());
            }

        } else {
            selectedList.set(chatMessageList.size() - 1, canSpeak);
            item.setStop(true);
        }

        if (item.isStop() && (item.getFunctionId() == 116 || item.getFunctionId() == 813)) {
            handlePptTemplate(item);
        }

        notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * Needs non-null String content, since it is cast and searched directly. If the text contains
     * "[ppt-outline]", the unmodified text is posted on the default EventBus with
     * AI_CHAT_GET_PPT_TEMPLATE before the stored content is replaced by the result of
     * AIChatManager.removePptOutline, so subscribers receive the text as it was.
     */
    private void handlePptTemplate(AiChartMessageBean item) {
        String content = (String) item.getContent();

        if (content.contains("[ppt-outline]")) {
            EventBus.getDefault().post(new EventMessageBean(content, EventBusCode.AI_CHAT_GET_PPT_TEMPLATE));
        }

        item.setContent(AIChatManager.removePptOutline(content));

    }


    /**
     * Maps each view type to a layout and holder class; views are inflated with the parent's
     * context while mContext goes to holders that take one. A view type with no case here returns
     * a null holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case AiChartConstant.TO_USER_MSG:
                View toUserMsgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgto_list_item_hmo, parent, false);
                holder = new ToUserMsgViewHolder(toUserMsgView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_MSG:
                View fromUserDetailView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_hmo_list_item, parent, false);
                holder = new FromHMOUserMsgViewHolder(mAiItemListener, mContext, fromUserDetailView, markDown);
                break;
            case AiChartConstant.FROM_USER_HINT:
                View fromUserDetailHintView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_hmo_hint_item, parent, false);
                holder = new FromUserMsgHMOHintViewHolder(fromUserDetailHintView, mContext);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                View questionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_question_item, parent, false);
                holder = new FromUserMsgQuestionViewHolder(questionView, mAiItemListener);
                break;
            // Three view types share one layout and one holder class.
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                View literatureView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                holder = new FromUserMsgLiteratureViewHolder(literatureView, mAiItemListener);
                break;
            // Same layout as the literature types above but paired with a different holder.
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                View journalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_literaturec_item, parent, false);
                holder = new FromUserMsgJournalViewHolder(journalView);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                View literatureL = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_blank_spot_loading, parent, false);
                holder = new FromUserMsgeBlankSpotLoadingViewHolder(literatureL);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                View likeQuestionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_question, parent, false);
                holder = new FromLikeQuestionViewHolder(mContext, likeQuestionView, mAiItemListener);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                View fromPptListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_ppt_show, parent, false);
                holder = new FromUserMsgPptShowViewHolder(fromPptListView);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                View statisticsDayView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_statistics_day, parent, false);
                holder = new FromUserMsgStatisticsDayViewHolder(statisticsDayView);
                break;

            case AiChartConstant.FROM_USER_EXAMINATION:
                View examinationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msgfrom_examination, parent, false);
                holder = new FromUserMsgeXaminationViewHolder(examinationView);
                break;

            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                View hospitalDoctorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ai_doctor_hospital, parent, false);
                holder = new FromUserMsgDoctorHospitalViewHolder(mAiItemListener, mContext, hospitalDoctorView);
                break;

            case AiChartConstant.HMO_DRUG_REMIND:
                View drugRemindView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_drug_remind, parent, false);
                holder = new FromUserMsgDrugRemindViewHolder(mContext, drugRemindView);
                break;

            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                View serviceTipsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_service_tips, parent, false);
                holder = new FromUserMsgHMOServiceTipsViewHolder(mContext, serviceTipsView);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR:
                View findDoctorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_doctor, parent, false);
                holder = new FromUserMsgHMOFindDoctorViewHolder(mContext, findDoctorView);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL:
                View findHospitalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_hospital, parent, false);
                holder = new FromUserMsgHMOFindHospitalViewHolder(mContext, findHospitalView);
                break;

            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                View findDoctorAnswerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_doctor_answer, parent, false);
                holder = new FromUserMsgHMOFindDoctorAnswerViewHolder(mContext, findDoctorAnswerView);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                View findHospitalAnswerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_find_hospital_answer, parent, false);
                holder = new FromUserMsgHMOFindHospitalAnswerViewHolder(mContext, findHospitalAnswerView);
                break;
            case AiChartConstant.HMO_SELF_TEST:
                View selfTestView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_self_test, parent, false);
                // The only holder that receives the adapter itself.
                holder = new FromUserMsgHMOSelfTestViewHolder(mContext, selfTestView, this);
                break;
            case AiChartConstant.HMO_SELF_TEST_RESULT:
                View selfTestResultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hmo_self_test_result, parent, false);
                holder = new FromUserMsgHMOSelfTestResultViewHolder(mAiItemListener, mContext, selfTestResultView);
                break;


        }
        return holder;
    }

    /**
     * Switches on the same view type as onCreateViewHolder, so each cast matches the holder
     * created for that row. Types with no case here, such as HMO_DRUG_REMIND, HMO_FIND_DOCTOR and
     * HMO_FIND_HOSPITAL, get nothing further after their holder is created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AiChartMessageBean msgBean = chatMessageList.get(position);
        switch (getItemViewType(position)) {
            case AiChartConstant.FROM_USER_MSG:
                // Only this holder gets selectedList, read at the row's position, which is why
                // selectedList must cover every index.
                FromHMOUserMsgViewHolder.fromMsgUserLayout((FromHMOUserMsgViewHolder) holder, msgBean, position, selectedList);
                break;
            case AiChartConstant.FROM_USER_QUESTION:
                FromUserMsgQuestionViewHolder.fromMsgUserQuestionLayout((FromUserMsgQuestionViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.TO_USER_MSG:
                ToUserMsgViewHolder.toMsgUserLayout((ToUserMsgViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_HINT:
                // The hint holder receives the whole message list instead of a position.
                FromUserMsgHMOHintViewHolder.fromMsgUserHintLayout((FromUserMsgHMOHintViewHolder) holder, msgBean, chatMessageList);
                break;
            case AiChartConstant.FROM_USER_LIST:
            case AiChartConstant.FROM_USER_LITERATURE_PDF:
            case AiChartConstant.FROM_USER_PPT_STENCIL:
                FromUserMsgLiteratureViewHolder.fromMsgUserLiteratureLayout((FromUserMsgLiteratureViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_JOURNAL_LIST:
                FromUserMsgJournalViewHolder.fromMsgUserLiteratureLayout((FromUserMsgJournalViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_BLANK_SPOT_LOADING:
                FromUserMsgeBlankSpotLoadingViewHolder.fromMsgBlankSpotLoadingLayout((FromUserMsgeBlankSpotLoadingViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_LIKE_QUESTION:
                FromLikeQuestionViewHolder.formLikeQuestionLayout((FromLikeQuestionViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_PPT_SHOW:
                FromUserMsgPptShowViewHolder.fromMsgUserPptShowLayout((FromUserMsgPptShowViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_STATISTICS_DAY:
                FromUserMsgStatisticsDayViewHolder.FromUserMsgStatisticsDayViewHolder((FromUserMsgStatisticsDayViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_EXAMINATION:
                FromUserMsgeXaminationViewHolder.FromUserMsgeXaminationViewHolder((FromUserMsgeXaminationViewHolder) holder, msgBean, position);
                break;
            case AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL:
                FromUserMsgDoctorHospitalViewHolder.fromMsgUserLayout((FromUserMsgDoctorHospitalViewHolder) holder, msgBean);
                break;
            case AiChartConstant.HMO_ASK_SERVICE_TIPS:
                FromUserMsgHMOServiceTipsViewHolder.fromMsgServiceTipsLayout((FromUserMsgHMOServiceTipsViewHolder) holder, msgBean);
                break;
            case AiChartConstant.HMO_FIND_DOCTOR_ANSWER:
                FromUserMsgHMOFindDoctorAnswerViewHolder.fromFindDoctorLayout((FromUserMsgHMOFindDoctorAnswerViewHolder) holder, msgBean);
                break;
            case AiChartConstant.HMO_FIND_HOSPITAL_ANSWER:
                FromUserMsgHMOFindHospitalAnswerViewHolder.fromFindHospitalLayout((FromUserMsgHMOFindHospitalAnswerViewHolder) holder, msgBean);
                break;
            case AiChartConstant.HMO_SELF_TEST:
                FromUserMsgHMOSelfTestViewHolder.fromSelfTestLayout((FromUserMsgHMOSelfTestViewHolder) holder, msgBean);
                break;
            case AiChartConstant.HMO_SELF_TEST_RESULT:
                FromUserMsgHMOSelfTestResultViewHolder.fromSelfTestLayout((FromUserMsgHMOSelfTestResultViewHolder) holder, msgBean);
                break;
        }
    }


    /**
     * The message's function type is returned unchanged as the view type, so every function type
     * that appears in the list needs a case in onCreateViewHolder.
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
     * Returns the live list; changing it directly sends no notifications and leaves selectedList
     * short until the next addChatMessageList or notifyLastItem call pads it.
     */
    public List<AiChartMessageBean> getChatMessageList() {
        return chatMessageList;
    }

    /**
     * Affects only rows added or stopped after this call.
     */
    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
    }
}
