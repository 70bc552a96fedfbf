/*
 * Builds the bottom input bar of an AI chat screen: a text box with send and stop buttons, a
 * press-and-hold voice button, an attachment panel with a preview slot, a row of shortcut chips
 * and an optional horizontal list of selectable functions. User actions mostly become calls on the
 * onChatBottomListener the host registers, and a few become EventBus posts, route navigation or a
 * log request. Shared flags drive the whole bar: isCanSend is false while an answer is generated,
 * imgEnable is false while an attachment uploads, and isSpeak marks a voice press in progress. The
 * host must register the listener, and call setTtsManager before the voice button is pressed;
 * several click paths cast the view's context to Activity.
 */
package com.velbera.lib_base.weight.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiChatSmartBottomFunctionBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.adapter.ai.AiCharAssistantAdapter;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchAiPopupWindow;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.ai.AiChatAttachmentsView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.xf.EvaluateListener;
import com.velbera.lib_base.xf.VoiceToTextManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is its own click, focus, speech-result, list-item and attachment-delete listener, so
 * one instance routes all of those callbacks through the methods below and they all share its
 * fields.
 */
public class CustomChatBottomBabyView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, EvaluateListener, BaseViewHolder.OnItemClickListener<AiChatSmartBottomFunctionBean>, AiChatAttachmentsView.onDeleteAttachmentsListener {

    private LinearLayout mLinearlayout;
    private LottieAnimationView mAnimationView;
    private TextView mTvVoiceHint;
    private RoundRelativeLayout mRelativeLayout;
    private LinearLayout mLinearEditText;
    private LinearLayout mParentLayout;
    private ImageView mIvSpeak, mIvSend, mIvEdittext, iv_attachments_two;
    private EditText mEditText;


    private RelativeLayout mRelativeSpeak;
    private TextView mTvSpeak;

    private LinearLayout mAttachmentLinearLayout;
    private ImageView mIvAttachments;

    private LinearLayout mTvFile,mLLCall;
    private LinearLayout mTvPhotos;

    private LinearLayout mTvPicture;

    /**
     * Receives every outward action. Most paths null-check it, but onResult and the model-switch
     * callback call it directly, so it must be set before voice input or model switching can
     * happen.
     */
    private onChatBottomListener mChatBottomListener;
    /**
     * Shared instance from VoiceToTextManager.getInstance, fetched only in interactive mode; it
     * stays null when aiCharIsClickable is true.
     */
    private VoiceToTextManager voiceManager;
    /**
     * Injected through setTtsManager. The voice button's touch handler reads it on every event
     * while isCanSend is true, so it has to be set before the first press.
     */
    private TTSManager ttsManager;

    private ImageView imgStop;
    private ImageView imgStopTwo;

    /**
     * URL given to setAttachments. A non-empty value lets send go through with an empty text box;
     * it is reset to "" on send, on delete, on model switch and on every chargeFileView call.
     */
    private String mAttachmentsPath;

    private RelativeLayout modulesRelativeLayout;
    private RecyclerView mAssistantRecyclerView;
    private AiCharAssistantAdapter mAiCharAssistantAdapter;
    private TextView mTvBottomFunctionName;
    private ImageView imgAiIcon;
    private TextView tvAiModel;
    private TextView tvDoctorService;
    private RoundLinearLayout llDoctorService;
    private RoundLinearLayout llHealthManage;
    private RoundRelativeLayout llOutAsk;
    private RoundLinearLayout llAskService;
    private HorizontalScrollView llOperate;
    private RoundLinearLayout llReport,llFindDoctor,llFindHospital;
    private RoundLinearLayout llPrenatal,llNetHospital,llNetMarket;
    private AiChatAttachmentsView aiChatAttachmentsView;
    private FrameLayout mFrameLayout;
    private RoundLinearLayout llReportInterpret;
    private LinearLayout llCallPhone;
    /**
     * The list given to setBottomFunction; onItemClick changes the click flags of its items in
     * place and hands the same list back to the adapter.
     */
    private List<AiChatSmartBottomFunctionBean> aiChatSmartBottomFunctionBeanList;
    /**
     * Rebuilt on each click that hits the unfinished self-test case in onClick.
     */
    private ConfirmPopupWindow confirmPopupWindow;
    private String proId;
    private TextView tvOutAskService;

    /**
     * Set by setBottomFunction and never cleared here; voice presses hide the function list and
     * show it again only while this is true.
     */
    private boolean isBottomFunction = false;//底部是否有快捷功能
    /**
     * While false, every click except the stop buttons ends in a toast, the text box swallows its
     * touch-down, and new voice presses are ignored.
     */
    private boolean isCanSend = true;//是否能发送
    /**
     * Cleared by setAttachments and set again only through setParsingState; while false, clicks
     * after the stop check and taps on the text box show a toast instead of acting.
     */
    private boolean imgEnable = true;//附件是否已解析完成
    /**
     * Holds whatever type the model popup returns. The attachment icon, attachment panel and
     * report chip act only for 1, and isR1 is true only for 2.
     */
    private int currentModel = 1;//1智能思考、2深度思考
    /**
     * Flipped by the doctor-service chip and forced back to false by inAskService and
     * setOutAskService.
     */
    private boolean openDoctorService = false;//是否开启医生服务
    /**
     * True only between inAskService and a call to outAskService, setOutAskService or a click on
     * the exit chip.
     */
    private boolean chooseAskService = false;
    /**
     * 0 after the doctor-service toggle or inAskService, 1 after a find-doctor click and 2 after a
     * find-hospital click (the last two only when a listener is set); the host can also overwrite
     * it.
     */
    private int chooseType=0;

    /**
     * Set by the stop buttons; nothing in this view clears it, so the host resets it through
     * setBreak.
     */
    private boolean isBreak = false;//是否中断了回答
    /**
     * True from the first handled event of a voice press until its UP or CANCEL. onClick returns
     * early while it is true, and the permission callback starts recognition only if it is still
     * true.
     */
    private boolean isSpeak = false;//是否在说话

    /**
     * Keeps a second confirmation popup from opening over the first: cleared when one is shown and
     * set back by its cancel button or its dismiss callback.
     */
    private boolean cancelShow = true;

    public void setProId(String proId) {
        this.proId = proId;
    }

    public int getFunctionId() {
        // Returns 4 while chooseAskService is true, otherwise 5.
        return chooseAskService ? 4 : 5;
    }

    public void setBreak(boolean aBreak) {
        isBreak = aBreak;
    }

    public boolean isBreak() {
        return isBreak;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public boolean isOpenDoctorService() {
        return openDoctorService;
    }

    public boolean isChooseAskService() {
        return chooseAskService;
    }

    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    /**
     * True only when currentModel is 2, which happens only after the model popup returned type 2.
     */
    public boolean isR1() {
        return currentModel == 2;
    }

    public CustomChatBottomBabyView(Context context) {
        super(context);
        // With null attrs aiCharIsClickable falls back to false, so a view created in code is
        // fully interactive.
        initView(null);
    }

    public CustomChatBottomBabyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomChatBottomBabyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Reads two styled attributes, inflates the layout into this view and looks up its children.
     * When aiCharIsClickable is true only the hint label is shown and no listeners are wired, so
     * voiceManager, mAssistantRecyclerView and modulesRelativeLayout stay null and
     * setBottomFunction must not be called. Otherwise it wires every click, focus, text and touch
     * listener and sets up voice recognition and the function list.
     */
    private void initView(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AiCharBottomStyle);
        boolean isClick = typedArray.getBoolean(R.styleable.AiCharBottomStyle_aiCharIsClickable, false);
        String hintText = typedArray.getString(R.styleable.AiCharBottomStyle_hintTexts);
        // Both values are read before recycle, because the TypedArray must not be used after it is
        // returned.
        typedArray.recycle();

        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, which is why the findViewById calls below work on this.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_baby_ai_edittext_view, this, true);
        mLinearlayout = findViewById(R.id.linearlayout);
        mAnimationView = findViewById(R.id.animationView);
        mTvVoiceHint = findViewById(R.id.tv_voice_hint);
        iv_attachments_two = findViewById(R.id.iv_attachments_two);
        llDoctorService = findViewById(R.id.ll_doctor_service);
        llPrenatal = findViewById(R.id.ll_prenatal_read);
        // The prenatal chip gets its click listener in both modes, unlike the controls wired
        // inside the else branch.
        llPrenatal.setOnClickListener(this);
        mRelativeLayout = findViewById(R.id.relativeLayout);
        mLinearEditText = findViewById(R.id.linearEditText);
        mParentLayout = findViewById(R.id.parentLayout);
        mIvSpeak = findViewById(R.id.iv_speak);
        mEditText = findViewById(R.id.editText);
        mIvSend = findViewById(R.id.iv_send);
        mIvEdittext = findViewById(R.id.iv_edittext);
        mRelativeSpeak = findViewById(R.id.relativeSpeak);
        mTvSpeak = findViewById(R.id.tv_speak);
        mIvAttachments = findViewById(R.id.iv_attachments);
        mAttachmentLinearLayout = findViewById(R.id.attachmentLinearLayout);
        mTvFile = findViewById(R.id.tv_file);
        mTvPhotos = findViewById(R.id.tv_photos);
        mTvPicture = findViewById(R.id.tv_picture);
        mLLCall = findViewById(R.id.tv_call);
        TextView mTvHint = findViewById(R.id.tv_hint);
        mFrameLayout = findViewById(R.id.frameLayout);
        llReportInterpret = findViewById(R.id.ll_report_interpret);
        llCallPhone = findViewById(R.id.ll_call_phone);
        imgStop = findViewById(R.id.iv_stop);
        imgStopTwo = findViewById(R.id.iv_stop_two);
        llHealthManage = findViewById(R.id.ll_health_manage);
        imgAiIcon = findViewById(R.id.img_ai_model);
        tvAiModel = findViewById(R.id.tv_ai_model);
        tvDoctorService = findViewById(R.id.tv_doctor_service);
        llOutAsk = findViewById(R.id.ll_out_ask);
        llAskService = findViewById(R.id.ll_ask_service);
        llOperate = findViewById(R.id.ll_ai_operate);
        llReport = findViewById(R.id.ll_report);
        llFindDoctor = findViewById(R.id.ll_find_doctor);
        llFindHospital = findViewById(R.id.ll_find_hospital);
        tvOutAskService = findViewById(R.id.tv_out_ask_service);
        llNetHospital = findViewById(R.id.ll_net_hospital);
        llNetMarket = findViewById(R.id.ll_net_market);
        llNetHospital.setOnClickListener(this);
        llNetMarket.setOnClickListener(this);
        // The net-hospital and net-market chips show only when a URL is stored under userInfo;
        // onClick reads the same keys again, so it navigates to whatever URL is stored at click
        // time.
        String netHospitalUrl = SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", "");
        if (!StringUtils.isEmpty(netHospitalUrl)){
            llNetHospital.setVisibility(VISIBLE);
        }
        String netMarketUrl = SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", "");
        if (!StringUtils.isEmpty(netMarketUrl)){
            llNetMarket.setVisibility(VISIBLE);
        }

        if (!StringUtils.isEmpty(hintText)){
            mEditText.setHint(hintText);
        }

        // Display-only mode: the hint label is the only change and no control reacts to clicks.
        if (isClick){
            mTvHint.setVisibility(VISIBLE);
        }else {
            // Starts the Lottie animation at double speed; updateUIForRecording and
            // updateUIForCancel later only toggle its visibility.
            mAnimationView.playAnimation();
            mAnimationView.setSpeed(2.0f);

            tvOutAskService.setOnClickListener(this);
            llFindDoctor.setOnClickListener(this);
            llFindHospital.setOnClickListener(this);
            llReport.setOnClickListener(this);
            llOperate.setOnClickListener(this);
            llAskService.setOnClickListener(this);
            llOutAsk.setOnClickListener(this);
            llDoctorService.setOnClickListener(this);
            llHealthManage.setOnClickListener(this);
            imgStop.setOnClickListener(this);
            imgStopTwo.setOnClickListener(this);
            mIvSpeak.setOnClickListener(this);
            mTvFile.setOnClickListener(this);
            mTvPhotos.setOnClickListener(this);
            mTvPicture.setOnClickListener(this);
            mIvSend.setOnClickListener(this);
            mIvAttachments.setOnClickListener(this);
            mIvEdittext.setOnClickListener(this);
            iv_attachments_two.setOnClickListener(this);
            llReportInterpret.setOnClickListener(this);
            llCallPhone.setOnClickListener(this);
            mLLCall.setOnClickListener(this);

            // Taps on the text box also go through onClick, which collapses the attachment panel
            // and requests focus.
            mEditText.setOnClickListener(this);
            voiceManager = VoiceToTextManager.getInstance(getContext());
            voiceManager.setEvaluateListener(this);
            mEditText.setOnFocusChangeListener(this);
            //修改发送按钮状态
            onTextChangedListener();
            initSpeakListener();

            // The function list and its container are looked up only here, so they exist only in
            // interactive mode.
            mAssistantRecyclerView = findViewById(R.id.assistantRecyclerView);
            modulesRelativeLayout = findViewById(R.id.modulesRelativeLayout);
            mTvBottomFunctionName = findViewById(R.id.tv_bottom_function_name);
            // Gives the function area a white rounded background with 12dp corners.
            modulesRelativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(12), getContext().getColor(R.color.color_FFFFFF)));
            mAssistantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Built with a transparent colour and a 10dp size, so it spaces the horizontal items
            // without drawing visible dividers.
            ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(0
                    , ContextCompat.getColor(getContext(), R.color.color_00FFFFFF)
                    , ConvertUtils.dp2px(10));
            mAssistantRecyclerView.addItemDecoration(itemDecorationPowerful);
            // Every DOWN calls performClick, so onClick runs and, while isCanSend is false, shows
            // the busy toast and clears focus. Returning true then consumes the DOWN so the
            // EditText cannot take focus or raise the keyboard; while isCanSend is true it returns
            // false and the EditText handles the touch as usual.
            mEditText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.performClick ();
                    if (!isCanSend) {
                        return true;
                    }
                }
                return false;
            });

        }
    }

    public void setBottomHinTextView(String hintText) {
        mEditText.setHint(hintText);
    }

    /**
     * Creates a new adapter on each call, registers this view for item clicks and shows the list.
     * The passed list is kept and changed by onItemClick. Only valid in interactive mode, where
     * mAssistantRecyclerView was looked up.
     */
    public void setBottomFunction(List<AiChatSmartBottomFunctionBean> list){
        isBottomFunction = true;
        aiChatSmartBottomFunctionBeanList = list;
        // The adapter starts with null data and is filled by refreshAdapter below.
        mAiCharAssistantAdapter = new AiCharAssistantAdapter(getContext(), R.layout.item_ai_char_assistant, null);
        mAssistantRecyclerView.setAdapter(mAiCharAssistantAdapter);
        mAiCharAssistantAdapter.setOnItemClickListener(this);
        mAssistantRecyclerView.setVisibility(VISIBLE);
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
    }

    /**
     * Press-and-hold recording on mRelativeSpeak. DOWN vibrates, hides the attachment icons and
     * function list and starts recognition; MOVE switches between the recording and cancel looks
     * depending on whether the finger is over the button; UP or CANCEL stops when inside or
     * cancels when outside, then restores the bar. Recognized text comes back through onResult.
     */
    private void initSpeakListener() {
        mRelativeSpeak.setOnTouchListener((v, event) -> {
            // Without a stored token, DOWN opens the login route and every event is consumed, so
            // no recording begins.
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                }
                return true;
            }

            // While an answer is being generated the press is ignored and returned as unhandled,
            // so no recording starts and isSpeak stays false. The release of a press that began
            // before still ends it, without stopping the answer's speech.
            if (!isCanSend && !(isSpeak && (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL))) {
                return false;
            }

            // A new press while no answer is being generated silences speech that is still
            // playing.
            if (isCanSend && ttsManager.isSpeaking()){
                ttsManager.setStopSpeak();
            }
            // Set on every event that gets past the checks, including UP and CANCEL, where the
            // switch below clears it again.
            isSpeak = true;
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                // The permission is requested on DOWN only. Recognition starts from the callback
                // only when every requested permission is granted. The event itself still falls
                // through to the switch below.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !XXPermissions.isGranted(activity, Permission.RECORD_AUDIO)) {
                    XXPermissions.with(activity).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // A partial grant is ignored, so recognition never starts without
                            // every requested permission.
                            if (!all) {

                                return;
                            }
                            // If the finger lifted before the permission dialog returned, that UP
                            // already cleared isSpeak, so recognition is not started after the
                            // press is over.
                            if (voiceManager != null && isSpeak) {
                                voiceManager.startRecognize();
                            }
                        }
                    });
                }
            }

            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    VibrateUtils.vibrate(50);
                    mIvAttachments.setVisibility(GONE);
                    iv_attachments_two.setVisibility(GONE);
                    // DOWN goes through the same bounds check as MOVE, so a press starts
                    // recognition and the recording look at once.
                    handleActionMove(v, x, y);
                    if (isBottomFunction) {
                        mAssistantRecyclerView.setVisibility(GONE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    handleActionMove(v, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Cleared before stopping, so a permission callback that arrives later sees
                    // the press as over.
                    isSpeak = false;
                    // Lifting inside keeps the recording with stopListening, lifting outside drops
                    // it with cancelListening; on a 300x100 button, UP at y = -20 cancels.
                    if (isWithinBounds(v, x, y)) {
                        voiceManager.stopListening();
                    } else {
                        voiceManager.cancelListening();
                    }
                    handleActionEnd();
                    mIvAttachments.setVisibility(VISIBLE);
                    iv_attachments_two.setVisibility(VISIBLE);
                    if (isBottomFunction) {
                        mAssistantRecyclerView.setVisibility(VISIBLE);
                    }
                    break;
            }
            return true;
        });
    }

    /**
     * Central click router whose gate order matters: the login token, an active voice press, an
     * unfinished self-test confirmation, then the stop buttons, then the busy (isCanSend) and
     * upload (imgEnable) checks. Only after every gate does the view id pick the action. Because
     * stop is checked before isCanSend, the stop buttons still work while an answer is being
     * generated.
     */
    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        if (isSpeak){
            return;
        }

        if (mChatBottomListener != null && mChatBottomListener.getChartMessage() != null) {
            List<AiChartMessageBean> chartMessage = mChatBottomListener.getChartMessage();
            // When the last chat message is a HMO_SELF_TEST message whose isNew is not 3, every
            // click is diverted to a confirmation popup whose confirm button calls setFinishTest;
            // the clicked control's own action is dropped. A null or empty message list skips this
            // check.
            if (!chartMessage.isEmpty() && chartMessage.get(chartMessage.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST && chartMessage.get(chartMessage.size() - 1).getIsNew() != 3) {
                confirmPopupWindow = new ConfirmPopupWindow(getContext(), "提示", "确定要结束健康评估？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mChatBottomListener != null) {
                            mChatBottomListener.setFinishTest();
                        }
                    }

                    @Override
                    public void onCancel() {
                        cancelShow = true;
                    }
                });
                confirmPopupWindow.setDismissListener(new ConfirmPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss() {
                        cancelShow = true;
                    }
                });
                // After the first popup is shown cancelShow is false, so another click before
                // cancel or dismiss builds a popup but does not show it.
                if (!confirmPopupWindow.isShow() && cancelShow) {
                    cancelShow = false;
                    // Drag, outside touch and back press are all turned off, so the popup closes
                    // only through its own buttons.
                    new XPopup.Builder(getContext())
                            .enableDrag(false)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(confirmPopupWindow)
                            .show();
                }
                return;
            }
        }

        // Stop hides both stop icons and send, sets isBreak and asks the host to stop. It leaves
        // isCanSend as it is; the host restores it with clearColorFilter or setEnd.
        if (v.getId() == R.id.iv_stop || v.getId() == R.id.iv_stop_two) {
            imgStop.setVisibility(GONE);
            imgStopTwo.setVisibility(GONE);
            mIvSend.setVisibility(GONE);
            isBreak = true;
            if (mChatBottomListener != null) {
                mChatBottomListener.onStopAiAnswer();
            }
            return;
        }

        if (!isCanSend) {
            mEditText.clearFocus();
            ToastUtils.showShort("医小宝正在说话，请稍等");
            return;
        }
        if (!imgEnable) {
            ToastUtils.showShort("文件上传解析中，请稍后");
            return;
        }

        if (v.getId() == R.id.ll_net_hospital) {

            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", ""));
        } else if (v.getId() == R.id.ll_net_market) {

            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", ""));
        } else if (v.getId() == R.id.iv_speak) {

            // Switches to voice mode: the text row becomes INVISIBLE so it keeps its space, the
            // voice button shows, and the attachment panel and preview collapse. The cast needs
            // the context to be an Activity.
            KeyboardUtils.hideSoftInput((Activity) getContext());
            mLinearEditText.setVisibility(INVISIBLE);
            mRelativeSpeak.setVisibility(VISIBLE);
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            if (mFrameLayout.getVisibility() == VISIBLE) {
                mFrameLayout.setVisibility(GONE);
            }
        } else if (v.getId() == R.id.iv_edittext) {

            // Back to text mode; the attachment preview comes back only if it still holds a view.
            mLinearEditText.setVisibility(VISIBLE);
            mRelativeSpeak.setVisibility(INVISIBLE);
            if (mFrameLayout.getVisibility() == View.GONE && mFrameLayout.getChildCount() > 0) {
                mFrameLayout.setVisibility(VISIBLE);
            }

        } else if (v.getId() == R.id.iv_send) {

            KeyboardUtils.hideSoftInput((Activity) getContext());
            // Sending needs trimmed text or an attachment; whitespace-only text with no attachment
            // is rejected and cleared.
            if (StringUtils.isEmpty(mEditText.getText().toString().trim()) && StringUtils.isEmpty(mAttachmentsPath)) {
                ToastUtils.showShort("请输入内容");
                mEditText.setText("");
                return;
            }
            mEditText.clearFocus();
            // The stop icons show before the host is called, even when no listener is set.
            imgStop.setVisibility(VISIBLE);
            imgStopTwo.setVisibility(VISIBLE);
            if (mChatBottomListener != null) {
                mIvSpeak.setVisibility(VISIBLE);
                if (!StringUtils.isEmpty(mAttachmentsPath)) {
                    mAttachmentsPath = "";
                }
                // The text is read before setText(null) and trimmed, so "  hi " is sent as "hi";
                // the attachment path has already been cleared at this point.
                mChatBottomListener.onSendContentListener(mEditText.getText().toString().trim());
                mEditText.setText(null);
                if (mFrameLayout.getChildCount() > 0) {
                    mFrameLayout.removeAllViews();
                }
                if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                    mAttachmentLinearLayout.setVisibility(GONE);
                }
            }
        } else if (v.getId() == R.id.iv_attachments || v.getId() == R.id.iv_attachments_two) {

            // Toggles the attachment panel and rotates both icons 0 to 45 to open or 45 to 0 to
            // close. A panel that is INVISIBLE matches neither branch and is left as it is. If
            // voice mode is showing, the bar switches back to the text row.
            KeyboardUtils.hideSoftInput((Activity) getContext());
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);

                rotationView(mIvAttachments, 45, 0);
                rotationView(iv_attachments_two, 45, 0);
            } else if (mAttachmentLinearLayout.getVisibility() == GONE) {
                mAttachmentLinearLayout.setVisibility(VISIBLE);

                rotationView(mIvAttachments, 0, 45);
                rotationView(iv_attachments_two, 0, 45);
            }
            if (mRelativeSpeak.getVisibility() == VISIBLE) {
                mRelativeSpeak.setVisibility(INVISIBLE);
                mLinearEditText.setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.tv_file) {

            // The three attachment sources share one permission request; the number picks which
            // listener callback runs once it is granted.
            KeyboardUtils.hideSoftInput((Activity) getContext());
            getPermissions(1);
        } else if (v.getId() == R.id.tv_photos) {

            KeyboardUtils.hideSoftInput((Activity) getContext());
            getPermissions(2);
        } else if (v.getId() == R.id.tv_picture) {

            KeyboardUtils.hideSoftInput((Activity) getContext());
            getPermissions(3);
        } else if (v.getId() == R.id.ll_report_interpret) {

            KeyboardUtils.hideSoftInput((Activity) getContext());
            if (!isCanSend){
                ToastUtils.showShort("请等待回答结束后开启报告解读");
                return;
            }
            // Opens the model popup anchored at the health-manage chip with a transparent shadow,
            // destroyed on dismiss. Its callback hides send and stop, stores the returned type,
            // and updates the icon and label; type 1 re-enables attachments, while any other type
            // clears and hides them. The host is then told through onAiModelCharge without a null
            // check.
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .atView(llHealthManage)
                    .isLightStatusBar(true)
                    .shadowBgColor(0x00FFFFFF)
                    .asCustom(new SwitchAiPopupWindow(getContext(), currentModel, new SwitchAiPopupWindow.ClickListener() {
                        @Override
                        public void onClick(int type) {
                            mIvSend.setVisibility(GONE);
                            imgStop.setVisibility(GONE);
                            imgStopTwo.setVisibility(GONE);
                            currentModel = type;
                            if (type == 1) {
                                imgAiIcon.setImageResource(R.mipmap.icon_hmo_ai);
                                tvAiModel.setText("智能思考");
                                chargeFileView(true);
                                mChatBottomListener.onAiModelCharge();
                            } else {
                                imgAiIcon.setImageResource(R.mipmap.icon_hmo_r1_ai);
                                tvAiModel.setText("深度思考");
                                chargeFileView(false);
                                mChatBottomListener.onAiModelCharge();
                            }
                        }
                    })).show();
        } else if (v.getId() == R.id.ll_call_phone || v.getId() == R.id.tv_call) {

            // Both call controls lead to the same host callback.
            KeyboardUtils.hideSoftInput((Activity) getContext());
            if (mChatBottomListener != null) {
                mChatBottomListener.onCallPhone();
            }
        } else if (v.getId() == R.id.editText) {

            // Tapping the text box collapses the panel and rotates the icons back only when both
            // sit at 45, because rotationView always starts from its from value and would make a
            // closed icon jump to 45 first.
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            float iv_attachments_value = mIvAttachments.getRotation();
            float iv_attachments_value_two = iv_attachments_two.getRotation();
            if (iv_attachments_value == 45 && iv_attachments_value_two == 45) {
                rotationView(mIvAttachments, 45, 0);
                rotationView(iv_attachments_two, 45, 0);
            }
            // Focusability is set again here because setAttachments turned it off.
            if (imgEnable) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
            } else {
                ToastUtils.showShort("文件上传解析中，请稍后");
            }
        } else if (v.getId() == R.id.ll_health_manage) {

            NavigationUtil.navigateTo(getContext(),"/my/drug/recordsNew");
        } else if (v.getId() == R.id.ll_doctor_service) {

            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            onDeleteAttachmentsListener();
            chooseType = 0;
            if (openDoctorService) {
                tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2855C3));
                llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D3E0FF));
            }
            openDoctorService = !openDoctorService;
        } else if (v.getId() == R.id.tv_out_ask_service) {

            // The exit chip leaves ask-service mode locally and also broadcasts OUT_ASK_SERVICE.
            chooseAskService = false;
            llOperate.setVisibility(VISIBLE);
            llOutAsk.setVisibility(GONE);
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.OUT_ASK_SERVICE));
        } else if (v.getId() == R.id.ll_ask_service) {

            // With no proId the PRE event goes out first; IN_ASK_SERVICE is posted every time.
            // This branch does not switch the view's mode itself; inAskService does that.
            if (StringUtils.isEmpty(proId)){
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE_PRE));
            }
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE));
        } else if (v.getId() == R.id.ll_report) {

            // The panel is collapsed first, then in model 1 it is reopened with the icons rotated
            // to 45, so the report chip always leaves it open there; other models only get a
            // toast.
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            if (currentModel == 1) {
                if (mAttachmentLinearLayout.getVisibility() == GONE) {
                    mAttachmentLinearLayout.setVisibility(VISIBLE);
                    rotationView(mIvAttachments, 0, 45);
                    rotationView(iv_attachments_two, 0, 45);
                }
            } else {
                ToastUtils.showShort("深度思考暂不支持报告解读");
            }
        } else if (v.getId() == R.id.ll_find_doctor) {
            // Logs the click, drops any attachment, and sets chooseType to 1 and calls the host
            // only when a listener is set.
            addLog(42,"育健智能体-找医生");
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            onDeleteAttachmentsListener();
            if (mChatBottomListener != null) {
                chooseType = 1;
                mChatBottomListener.onFindDoctor();
            }
        } else if (v.getId() == R.id.ll_find_hospital) {
            // Same pattern as find-doctor, with chooseType 2 and onFindHospital.
            addLog(43,"育健智能体-找医院");
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            onDeleteAttachmentsListener();
            if (mChatBottomListener != null) {
                chooseType = 2;
                mChatBottomListener.onFindHospital();
            }
        } else if (v.getId() == R.id.ll_prenatal_read) {
            // Logs the click and opens the prenatal route; there is no listener call.
            addLog(41,"育健智能体-孕检解读");
            NavigationUtil.navigateTo(getContext(),"/home/ai/prenatalRead");
        }
    }

    /**
     * Sends a log entry: a map with the caller's type, channel 1 and the title when it is not
     * empty, posted through addHomeLog. The empty onAccept means the response is ignored.
     */
    private void addLog(int type,String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
         map.put("channel", 1);

        if (!StringUtils.isEmpty(title)) {
            map.put("title", title);
        }

        HttpClient.getInstance().addHomeLog(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String err) {

            }
        });
    }

    /**
     * Puts the bar into ask-service mode: drops any attachment, resets chooseType, turns doctor
     * service off with its default colours, sets chooseAskService and swaps the shortcut row for
     * the exit chip. Counterpart of outAskService.
     */
    public void inAskService() {
        onDeleteAttachmentsListener();
        chooseType = 0;
        openDoctorService = false;
        tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        chooseAskService = true;
        llOperate.setVisibility(GONE);
        llOutAsk.setVisibility(VISIBLE);
    }

    /**
     * Runs a 100ms rotation from from to to. It starts at from whatever the current angle is,
     * which is why callers check the rotation before animating back.
     */
    private void rotationView(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * true shows both attachment icons; false hides the panel and clears the preview through
     * removeAttachments. Both clear mAttachmentsPath. The voice UI calls it with false on every
     * recording update and when a press ends, so using voice drops a pending attachment.
     */
    private void chargeFileView(boolean isVisibility) {
        if (isVisibility) {
            mIvAttachments.setVisibility(VISIBLE);
            iv_attachments_two.setVisibility(VISIBLE);
            mAttachmentsPath = "";
        } else {
            mAttachmentLinearLayout.setVisibility(GONE);
            mAttachmentsPath = "";
            removeAttachments();
        }
    }

    /**
     * Returns the bar to text mode, closes the panel and rotates both icons from 45 to 0 without
     * checking their current angle.
     */
    private void reSet() {
        if (mRelativeSpeak.getVisibility() == VISIBLE) {
            mRelativeSpeak.setVisibility(INVISIBLE);
            mLinearEditText.setVisibility(VISIBLE);
        }
        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
            mAttachmentLinearLayout.setVisibility(GONE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45, 0);
        animator.setDuration(100);
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45, 0);
        animator2.setDuration(100);
        animator2.start();
    }


    /**
     * Keeps the send and mic buttons exclusive: non-empty text shows send with its grey filter
     * removed and hides the mic, empty text does the reverse. The click listener that setSendColor
     * removed comes back only through clearColorFilter or setEnd.
     */
    private void onTextChangedListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    mIvSend.setVisibility(GONE);
                    mIvSpeak.setVisibility(VISIBLE);
                } else {
                    mIvSend.setVisibility(VISIBLE);
                    mIvSpeak.setVisibility(GONE);
                    mIvSend.clearColorFilter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Busy state: send is hidden and greyed with saturation 0, its click listener is removed, the
     * stop icons show and isCanSend becomes false.
     */
    public void setSendColor() {
        mIvSend.setVisibility(GONE);
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        mIvSend.setColorFilter(filter);
        mIvSend.setOnClickListener(null);
        isCanSend = false;
    }

    /**
     * Idle state with send visible: stop hidden, filter and click listener restored, isCanSend
     * true.
     */
    public void clearColorFilter() {
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(VISIBLE);
        mIvSend.clearColorFilter();
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }

    /**
     * 生成完成
     */
    public void setEnd() {
        // Same as clearColorFilter except send stays hidden; the mic is not touched, and send
        // shows again only when the text changes.
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(GONE);
        mIvSend.clearColorFilter();
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }

    /**
     * Gaining focus tells the host through onClickPre and collapses an open panel with its icons
     * rotated back; the background is white in both cases.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45, 0);
                animator.setDuration(100);
                animator.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45, 0);
                animator2.setDuration(100);
                animator2.start();
            }
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        } else {
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        }
    }


    /**
     * Runs on DOWN and on every MOVE. Inside the button it calls startRecognize each time, so
     * sliding back in starts it again. Outside it calls cancelListening and switches to the cancel
     * look.
     */
    private void handleActionMove(View v, float x, float y) {
        // The bounds test decides whether the current position counts as recording or cancelling.
        if (isWithinBounds(v, x, y)) {
            updateUIForRecording();
            voiceManager.startRecognize();
        } else {
            updateUIForCancel();
            voiceManager.cancelListening();
        }
    }

    /**
     * Inclusive test in the view's own coordinates; on a 200x80 view (200, 80) is inside and (-1,
     * 40) is outside.
     */
    private boolean isWithinBounds(View v, float x, float y) {
        return x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight();
    }

    /**
     * Recording look: white label on a blue bar with the animation showing. It also calls
     * chargeFileView(false), so each update drops a pending attachment.
     */
    private void updateUIForRecording() {
        mTvSpeak.setText("按住说话");
        mTvVoiceHint.setText("~ 松手发送，上移取消 ~");
        mIvEdittext.setVisibility(INVISIBLE);
        chargeFileView(false);
        mLinearlayout.setVisibility(VISIBLE);
        mAnimationView.setVisibility(VISIBLE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_0552D5));
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(0f, getContext().getColor(R.color.color_F5F7FB), getContext().getColor(R.color.color_00FFFFFF), GradientDrawable.Orientation.BOTTOM_TOP));
    }

    /**
     * Cancel look: red bar and the animation hidden; it also drops any attachment.
     */
    private void updateUIForCancel() {
        mTvSpeak.setText("松手取消");
        mTvVoiceHint.setText("~ 滑到按钮区域，恢复录音 ~");
        chargeFileView(false);
        mAnimationView.setVisibility(GONE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_FC493A));
    }

    /**
     * Restores the idle voice look with a black label and a white bar, and hides the recording
     * overlay.
     */
    private void handleActionEnd() {
        mTvSpeak.setText("按住说话");
        mLinearlayout.setVisibility(GONE);
        mIvEdittext.setVisibility(VISIBLE);
        chargeFileView(false);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_000000));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
    }


    /**
     * Speech-result callback: marks the bar busy, shows the stop icons, hides the attachment
     * icons, sends the trimmed text to the host, stops the recognizer and resets the voice UI. It
     * needs a registered listener, since the call is not null-checked.
     */
    @Override
    public void onResult(String result) {
        isCanSend = false;
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        mIvAttachments.setVisibility(GONE);
        iv_attachments_two.setVisibility(GONE);
        mChatBottomListener.onSendContentListener(result.trim());
        if (voiceManager != null) {
            voiceManager.stopListening();
        }
        mRelativeSpeak.clearFocus();
        handleActionEnd();
        if (isBottomFunction) {
            mAssistantRecyclerView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onError(int errorCode) {

    }

    /**
     * Shows the stop icons without changing isCanSend.
     */
    public void setCanCancel() {
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
    }

    /**
     * Hides the panel and rotates the icons back only when both are at 45, for the same reason as
     * the text-box tap.
     */
    public void setAttachmentGONE() {
        mAttachmentLinearLayout.setVisibility(GONE);
        float iv_attachments_value = mIvAttachments.getRotation();
        float iv_attachments_value_two = iv_attachments_two.getRotation();
        if (iv_attachments_value == 45 && iv_attachments_value_two == 45) {
            rotationView(mIvAttachments, 45, 0);
            rotationView(iv_attachments_two, 45, 0);
        }
    }


    /**
     * Single-choice selection over the function list. Tapping the selected item deselects it only
     * when isClickReverseElection is true, reporting 0; otherwise nothing changes. Tapping another
     * item clears every flag, selects it and reports position + 1, so the item at position 2
     * reports 3 and 0 always means none. The adapter is refreshed in all cases after the
     * empty-list check.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean data, Object object) {
        if (aiChatSmartBottomFunctionBeanList == null || aiChatSmartBottomFunctionBeanList.isEmpty()) {
            return;
        }
        if (data.isClick()) {
            if (data.isClickReverseElection()) {
                aiChatSmartBottomFunctionBeanList.get(position).setClick(false);
                if(mChatBottomListener != null){
                    mChatBottomListener.onBottomFunctionListener(0);
                }
            }
        } else {
            for (int i = 0; i < aiChatSmartBottomFunctionBeanList.size(); i++) {
                aiChatSmartBottomFunctionBeanList.get(i).setClick(false);
            }
            data.setClick(true);
            if (mChatBottomListener != null) {
                mChatBottomListener.onBottomFunctionListener(position + 1);
            }
        }
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean data, Object object) {

    }


    public interface onChatBottomListener {
        void onSendContentListener(String content);

        void onSelectFile();

        void onSelectPhotos();

        void onSelectPicture();

        void onCallPhone();

        void onClickPre();

        void onBottomFunctionListener(int position);

        void onFindDoctor();

        void onFindHospital();

        void onDeleteAttachmentsListener();

        void onAiModelCharge();

        void onStopAiAnswer();

        /**
         * Read on every click to spot an unfinished self-test; null or an empty list skips that
         * check.
         */
        List<AiChartMessageBean> getChartMessage();

        void setFinishTest();
    }

    public void setSendContentListener(onChatBottomListener sendContentListener) {
        mChatBottomListener = sendContentListener;
    }

    /**
     * Must be called before the voice button is first pressed.
     */
    public void setTtsManager(TTSManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    /**
     * Starts an upload: editing is blocked (imgEnable false, text box not focusable), the URL is
     * stored, the panel and icon hide, and the preview slot is replaced by a new
     * AiChatAttachmentsView that reports deletes back to this view. The block lasts until
     * setParsingState.
     */
    public void setAttachments(String url) {
        imgEnable = false;
        mEditText.clearFocus();
        mEditText.setFocusable(false);
        mAttachmentsPath = url;
        mAttachmentLinearLayout.setVisibility(GONE);
        mIvAttachments.setVisibility(GONE);
        mFrameLayout.removeAllViews();
        aiChatAttachmentsView = new AiChatAttachmentsView(getContext(), url);
        aiChatAttachmentsView.setDeleteAttachmentsListener(this);
        mFrameLayout.addView(aiChatAttachmentsView);

        // The preview slot is shown only if it was hidden and now holds the new view.
        if (mFrameLayout.getVisibility() == View.GONE && mFrameLayout.getChildCount() > 0) {
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unblocks editing and shows the preview's delete control.
     */
    private void setAttachmentsDelete() {
        imgEnable = true;
        mEditText.setFocusable(true);
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setShowDelete();
        }
    }

    /**
     * Acts only when a preview exists: editing is unblocked first, then the preview switches to
     * its parsing state.
     */
    public void setParsingState() {
        if (aiChatAttachmentsView != null) {
            setAttachmentsDelete();
            aiChatAttachmentsView.setParsingState();
        }
    }

    /**
     * Forwards upload progress to the preview; ignored when there is none.
     */
    public void setAnimationViewProgress(double progress) {
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setAnimationViewProgress(progress);
        }
    }

    /**
     * Clears the preview; the attachment icon comes back only in model 1. It changes neither
     * imgEnable nor mAttachmentsPath.
     */
    public void removeAttachments() {
        mFrameLayout.removeAllViews();
        if (currentModel == 1) {
            mIvAttachments.setVisibility(VISIBLE);
        }
    }


    /**
     * Slides the parent layout left by the mic's width when content is non-empty and back to 0
     * when it is empty; with a 48px mic, "hi" gives -48. It returns early when already at the
     * target, so repeated calls do not restart the animation.
     */
    private void setHideMicrophoneButton(String content) {
        float targetTranslation = StringUtils.isEmpty(content) ? 0 : -mIvSpeak.getWidth();
        float currentTranslation = mParentLayout.getTranslationX();
        if (currentTranslation == targetTranslation) {
            return;
        }

        // 开始动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentLayout, "translationX", currentTranslation, targetTranslation);
        animator.setDuration(100); // 动画时长
        animator.start(); // 开始动画
    }

    public void showAttachmentsBottom() {
        // Shows the attachment icon without checking the current model.
        mIvAttachments.setVisibility(VISIBLE);
    }

    public void showAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == GONE) {
            mAttachmentLinearLayout.setVisibility(VISIBLE);
        }
    }

    public void dismissAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
            mAttachmentLinearLayout.setVisibility(GONE);
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Called by the preview's delete control and by several chips. Send visibility follows the
     * text, the mic and attachment icons show, the preview is removed, the path is cleared and the
     * host is told. imgEnable is left as it is.
     */
    @Override
    public void onDeleteAttachmentsListener() {
        //修改发送按钮状态
        if (StringUtils.isEmpty(mEditText.getText().toString())) {
            mIvSend.setVisibility(GONE);
        } else {
            mIvSend.setVisibility(VISIBLE);
        }
        mIvSpeak.setVisibility(VISIBLE);
        mIvAttachments.setVisibility(VISIBLE);
        mFrameLayout.removeAllViews();
        mAttachmentsPath = "";
        if (mChatBottomListener != null) {
            mChatBottomListener.onDeleteAttachmentsListener();
        }
    }

    public void showPrenatalRead(boolean show) {
        // Only shows or hides the prenatal chip; its click listener is wired in initView in both
        // modes.
        llPrenatal.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Leaves ask-service mode locally and posts no event, unlike the exit chip.
     */
    public void outAskService() {
        chooseAskService = false;
        llOperate.setVisibility(VISIBLE);
        llOutAsk.setVisibility(GONE);
    }

    /**
     * Leaves ask-service mode and doctor service, resets the doctor-service colours, and also sets
     * isCanSend false, so the bar stays busy until clearColorFilter or setEnd.
     */
    public void setOutAskService() {
        isCanSend = false;
        openDoctorService = false;
        chooseAskService = false;
        llOperate.setVisibility(VISIBLE);
        llOutAsk.setVisibility(GONE);

        tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * All three attachment sources request the same two permissions. The type is captured by the
     * callback and read only after every permission is granted.
     */
    private void getPermissions(int type) {
        List<String> permissionsList = new LinkedList<>();
        permissionsList.add(Permission.CAMERA);
        permissionsList.add(Permission.MANAGE_EXTERNAL_STORAGE);
        XXPermissions.with(getContext())
                .permission(permissionsList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (!all) {

                            return;
                        }
                        // 1 selects a file, 2 photos and 3 a picture; any other value does
                        // nothing.
                        switch (type) {
                            case 1:
                                if (mChatBottomListener != null) {
                                    mChatBottomListener.onSelectFile();
                                }
                                break;
                            case 2:
                                if (mChatBottomListener != null) {
                                    mChatBottomListener.onSelectPhotos();
                                }
                                break;
                            case 3:
                                if (mChatBottomListener != null) {
                                    mChatBottomListener.onSelectPicture();
                                }
                                break;
                        }

                    }
                });
    }
}
