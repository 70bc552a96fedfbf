/*
 * Provides the bottom input bar of an AI chat screen as a compound LinearLayout. It inflates one
 * layout, routes nearly every button to a single onClick dispatcher, and reports what the user
 * wants to the host through onChatBottomListener. Typed text leaves through the send button;
 * hold-to-speak audio goes to VoiceToTextManager, and the recognized text comes back through
 * onResult, which forwards it the same way. A pending attachment is held as mAttachmentsPath plus
 * an AiChatAttachmentsView inside mFrameLayout, and imgEnable blocks input until the host reports
 * parsing done via setParsingState. The host marks an answer in progress with setSendColor and
 * ends it with clearColorFilter or setEnd, while isCanSend, isSpeak and imgEnable gate clicks and
 * touches in between.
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
 * 文件描述：聊天底部自定义View
 */
public class CustomChatBottomHMOView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, EvaluateListener, BaseViewHolder.OnItemClickListener<AiChatSmartBottomFunctionBean>, AiChatAttachmentsView.onDeleteAttachmentsListener {
    //语音
    private VoiceToTextManager voiceManager;
    /**
     * Recording overlay, shown only while a hold-to-speak gesture is inside the speak area. Its
     * context is also used for every login-token lookup.
     */
    private LinearLayout mLinearlayout;
    /**
     * Lottie animation started once in initView at double speed. Afterwards only its visibility
     * changes: shown while recording, hidden in the cancel state.
     */
    private LottieAnimationView mAnimationView;
    /**
     * mTvSpeak and mTvVoiceHint are rewritten by updateUIForRecording, updateUIForCancel and
     * handleActionEnd to reflect the idle, recording or release-to-cancel state.
     */
    private TextView mTvVoiceHint, mTvSpeak;
    /**
     * Entries of the attachment menu. Their clicks map to getPermissions with type 1, 2 and 3
     * respectively.
     */
    private LinearLayout mTvFile, mTvPhotos, mTvPicture;
    private EditText mEditText;
    /**
     * Background of the input row, recolored through its delegate: white when idle or focused,
     * blue while recording, red when the finger has left the speak area.
     */
    private RoundRelativeLayout mRelativeLayout;
    private LinearLayout mLinearEditText;
    /**
     * Hold-to-speak area. It and mLinearEditText swap between VISIBLE and INVISIBLE, so one of
     * them occupies the row at a time.
     */
    private RelativeLayout mRelativeSpeak;
    /**
     * The two attachment toggles are rotated together: 0 degrees when the menu is closed, 45 when
     * it is open. Several places read the angle to decide whether to animate back.
     */
    private ImageView mIvEdittext, mIvSend, mIvAttachments, iv_attachments_two;
    private LinearLayout mAttachmentLinearLayout;
    /**
     * Only setHideMicrophoneButton moves this layout horizontally.
     */
    private LinearLayout mParentLayout;
    private ImageView mIvSpeak;
    //  语音播报实现类
    private TTSManager ttsManager;
    /**
     * Holds the attachment preview. setAttachments removes all children before adding one, so that
     * path leaves at most one child here.
     */
    private FrameLayout mFrameLayout;
    //  发送内容回调
    private onChatBottomListener mChatBottomListener;
    //  AI智能分析
    private AiCharAssistantAdapter mAiCharAssistantAdapter;
    //  底部推荐回答
    private RecyclerView mAssistantRecyclerView;
    /**
     * Given a 12dp rounded white background in initView.
     */
    private RelativeLayout modulesRelativeLayout;
    private TextView mTvBottomFunctionName;

    /**
     * Stop buttons, shown and hidden together while an answer is being generated.
     */
    private ImageView imgStop, imgStopTwo;
    private ImageView imgAiIcon;
    private TextView tvAiModel, tvDoctorService;
    // 底部功能列表
    private List<AiChatSmartBottomFunctionBean> aiChatSmartBottomFunctionBeanList;
    // 底部功能
    private boolean isBottomFunction = false;
    /**
     * Rounded shortcut chips below the input. Each sends its click to onClick, which logs several
     * of them through addLog with types 31 to 35.
     */
    private RoundLinearLayout llReportInterpret, llHealthManage, llFindHospital;
    private LinearLayout llCallPhone;
    private RoundLinearLayout llDoctorService, llAskService, llReport, llFindDoctor;
    private LinearLayout mLLCall;
    /**
     * The network hospital and market chips keep their layout visibility unless a matching URL is
     * stored under userInfo, in which case initView shows them.
     */
    private RoundLinearLayout llNetHospital, llNetMarket;

    /**
     * False while an answer is in progress: set by setSendColor, onResult and setOutAskService,
     * and restored by clearColorFilter and setEnd. While it is false, sends, new speak presses and
     * edit-field presses are blocked.
     */
    private boolean isCanSend = true;
    private AiChatAttachmentsView aiChatAttachmentsView;
    // 图片是否解析完成
    private boolean imgEnable = true;
    //ai模型 1:智能思考  2：深度思考(R1)
    private int currentModel = 1;
    //二次确认弹框
    private ConfirmPopupWindow confirmPopupWindow;
    /**
     * Exit bar for AI room mode. inAskService shows it and hides the llOperate chip strip;
     * outAskService does the reverse.
     */
    private RoundRelativeLayout llOutAsk;
    private HorizontalScrollView llOperate;
    private TextView tvOutAskService;
    //挂号服务
    private boolean openDoctorService = false;
    //AI诊室
    private boolean chooseAskService = false;
    //第一次点击
    private boolean firstClick = true;
    //根据哪种方式调医疗服务
    private int chooseType = 0;
    /**
     * Read only in the AI-room click: when empty, an extra IN_ASK_SERVICE_PRE event is posted
     * before IN_ASK_SERVICE.
     */
    private String proId;

    /**
     * Overrides the hint set from the hintTexts attribute. mEditText exists as soon as any
     * constructor has run.
     */
    public void setBottomHinTextView(String name) {
        mEditText.setHint(name);
    }

    /**
     * With null attributes, obtainStyledAttributes yields defaults, so aiCharIsClickable is false
     * and the view gets the full interactive setup.
     */
    public CustomChatBottomHMOView(Context context) {
        super(context);
        initView(null);

    }

    public CustomChatBottomHMOView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);

    }

    public CustomChatBottomHMOView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        // Two custom attributes are read: aiCharIsClickable switches to a display-only mode, and
        // hintTexts sets the input hint. The TypedArray is recycled before inflation because
        // nothing else is read from it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AiCharBottomStyle);
        boolean isClickable = typedArray.getBoolean(R.styleable.AiCharBottomStyle_aiCharIsClickable, false);
        String hintText = typedArray.getString(R.styleable.AiCharBottomStyle_hintTexts);
        typedArray.recycle();

        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what lets the findViewById calls below resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hmo_ai_edittext_view, this, true);
        mLinearlayout = findViewById(R.id.linearlayout);
        mAnimationView = findViewById(R.id.animationView);
        mTvVoiceHint = findViewById(R.id.tv_voice_hint);
        iv_attachments_two = findViewById(R.id.iv_attachments_two);
        llDoctorService = findViewById(R.id.ll_doctor_service);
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
        TextView tvHint = findViewById(R.id.tv_hint);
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
        // These two chips get listeners before the clickable check, so they react even in
        // display-only mode, subject to the same login and gate checks in onClick.
        llNetHospital.setOnClickListener(this);
        llNetMarket.setOnClickListener(this);
        // Chip shown only when a non-empty URL is stored; the same key is read again at click time
        // to navigate.
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", ""))) {
            llNetHospital.setVisibility(VISIBLE);
        }
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", ""))) {
            llNetMarket.setVisibility(VISIBLE);
        }
        if (!StringUtils.isEmpty(hintText)) {
            mEditText.setHint(hintText);
        }
        // Display-only mode: the hint label is shown and setup stops here. No other click
        // listener, voice manager, focus or touch handling, or recycler is configured, and
        // voiceManager stays null.
        if (isClickable) {
            tvHint.setVisibility(VISIBLE);
            return;
        }
        mAnimationView.playAnimation();
        mAnimationView.setSpeed(2f);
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
        mEditText.setOnClickListener(this);
        /**
         * 语音识别初始化
         * 语音回调初始化
         */
        voiceManager = VoiceToTextManager.getInstance(getContext());
        voiceManager.setEvaluateListener(this);

        /**
         * 聚焦选中变化
         */
        mEditText.setOnFocusChangeListener(this);

        /**
         * EditText编辑框内容变化事件
         */
        onTextChangedListener();

        /**
         * 长按录音监听逻辑
         */
        initSpeakListener();


        mAssistantRecyclerView = findViewById(R.id.assistantRecyclerView);
        modulesRelativeLayout = findViewById(R.id.modulesRelativeLayout);
        mTvBottomFunctionName = findViewById(R.id.tv_bottom_function_name);
        // 设置圆角背景
        modulesRelativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(12), getContext().getColor(R.color.color_FFFFFF)));
        // Suggestion chips scroll horizontally with a transparent 10dp spacing decoration. The
        // adapter is attached later by setBottomFunction.
        mAssistantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ItemDecorationPowerful mItemDecorationPowerful;
        mItemDecorationPowerful = new ItemDecorationPowerful(0, ContextCompat.getColor(getContext(), R.color.color_00FFFFFF), ConvertUtils.dp2px(10));
        mAssistantRecyclerView.addItemDecoration(mItemDecorationPowerful);
        /**
         *editText 触摸事件
         */
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.performClick();
                    // 不能发送时消费按下事件
                    if (!isCanSend) {
                        return true;
                    }
                }
                return false; // 其他情况不消费事件
            }
        });


    }

    /**
     * 设置底部推荐回答
     *
     * @param mSmartList 底部智能分析问题推荐列表
     */
    public void setBottomFunction(List<AiChatSmartBottomFunctionBean> mSmartList) {
        // Each call builds a new adapter and keeps the given list by reference; onItemClick later
        // mutates that same list's click flags and refreshes the adapter from it. From now on the
        // list is hidden during voice recording and shown again afterwards.
        isBottomFunction = true;
        aiChatSmartBottomFunctionBeanList = mSmartList;
        mAiCharAssistantAdapter = new AiCharAssistantAdapter(getContext(), R.layout.item_ai_char_assistant, null);
        mAssistantRecyclerView.setAdapter(mAiCharAssistantAdapter);
        mAiCharAssistantAdapter.setOnItemClickListener(this);
        mAssistantRecyclerView.setVisibility(VISIBLE);
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
    }

    /**
     * Set by the stop button and by setBreak. This class only stores it for the host to read
     * through isBreak.
     */
    private boolean isBreak = false;

    /**
     * 是否正在按住录音
     */
    private boolean isSpeak = false;

    /**
     * Installs the hold-to-speak gesture on mRelativeSpeak. A press starts recognition, sliding
     * out of the area cancels it, and a release inside stops listening so the result arrives in
     * onResult.
     */
    private void initSpeakListener() {
        // Returning true claims the whole gesture so MOVE, UP and CANCEL reach this listener;
        // returning false while isCanSend is false lets a press here do nothing, though the
        // release of a press that began before still ends it.
        mRelativeSpeak.setOnTouchListener((v, event) -> {
            // Without a login token, each press routes to the login page once, and every event of
            // the gesture is consumed so nothing else happens.
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                }
                return true;
            }
            // Example: if setSendColor runs while the finger is still down, later MOVE events fail
            // this test and are ignored. The UP still passes because isSpeak is true, so listening
            // stops and the idle UI returns.
            if (isCanSend || (isSpeak && (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL))) {
                // Starting a new voice input silences any answer being read aloud. ttsManager must
                // have been set through setTtsManager before the first press.
                if (isCanSend && ttsManager.isSpeaking()) {
                    ttsManager.setStopSpeak();
                }
                // isSpeak is set before the permission check so the request callback can look at
                // it.
                isSpeak = true;
                // The microphone permission is checked only when the context is an Activity;
                // otherwise the gesture goes straight to recording.
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // 检查是否已经授予了麦克风权限
                    if (!XXPermissions.isGranted(activity, "android.permission.RECORD_AUDIO")) {
                        // Because isSpeak is cleared here, the granted callback starts recognition
                        // only if a later press has set isSpeak again by then. The press that
                        // triggered the request records nothing itself.
                        isSpeak = false;
                        // Only the press asks for permission. MOVE, UP and CANCEL of the same
                        // gesture are consumed silently, so the dialog is requested at most once
                        // per press.
                        if (event.getAction() != MotionEvent.ACTION_DOWN) {
                            return true;
                        }
                        XXPermissions.with(activity).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                if (!allGranted) {
                                    return;
                                }
                                // 权限已授予，继续执行语音识别逻辑
                                if (voiceManager != null && isSpeak) {
                                    voiceManager.startRecognize();
                                }
                            }
                        });
                        return true;
                    }

                }

                int action = event.getAction();
                float fingerX = event.getX();
                float fingerY = event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // On press: a 50 ms vibration, the attachment toggles and suggestion list
                        // are hidden, and handleActionMove picks recording or cancel from where
                        // the finger is.
                        VibrateUtils.vibrate(50);
                        mIvAttachments.setVisibility(GONE);
                        iv_attachments_two.setVisibility(GONE);
                        handleActionMove(v, fingerX, fingerY);
                        if (isBottomFunction) {
                            mAssistantRecyclerView.setVisibility(GONE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Bounds are checked again on every move: inside shows the recording UI
                        // and calls startRecognize again, outside shows the cancel UI and cancels
                        // listening.
                        handleActionMove(v, fingerX, fingerY);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release inside the area finishes listening so the recognizer delivers
                        // its text; a release outside discards the audio. Either way the idle UI
                        // returns and the hidden controls reappear.
                        isSpeak = false;
                        if (isWithinBounds(v, fingerX, fingerY)) {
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
            }
            return false;
        });
    }

    /**
     * Keeps only one end-assessment confirmation on screen. It is cleared when the popup is shown
     * and set again when the popup is cancelled or dismissed.
     */
    private boolean cancelShow = true;

    /**
     * Dispatches every click through a fixed order of gates: login token, active recording, first
     * click, health management, unfinished self-test, stop, busy answer, attachment parsing, then
     * the button id. A gate that matches returns, so later handlers never run; for example,
     * tapping send while isCanSend is false only shows a wait toast.
     */
    @Override
    public void onClick(View v) {
        // No token: navigate to login and ignore the click.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        // Clicks are ignored while a voice press is held.
        if (isSpeak) {
            return;
        }
        // firstClick starts true and is set back only through setFirstClick. The first click after
        // that only calls onClickPre and is otherwise dropped.
        if (firstClick) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            firstClick = false;
            return;
        }

        // 健康管理
        if (v.getId() == R.id.ll_health_manage) {
            // Handled before the busy and parsing gates, so health management opens even while an
            // answer is streaming or a file is parsing.
            addLog(31, "hmo智能体-健康管理 ");
            NavigationUtil.navigateTo(getContext(), "/my/drug/recordsNew");
            return;
        }
        //结束健康评估
        if (mChatBottomListener != null && mChatBottomListener.getChartMessage() != null) {
            List<AiChartMessageBean> messageBeans = mChatBottomListener.getChartMessage();

            if (!messageBeans.isEmpty() && messageBeans.get(messageBeans.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST && messageBeans.get(messageBeans.size() - 1).getIsNew() != 3) {
                // A new popup is built on each such click, but it is shown only when cancelShow
                // allows, so repeated taps do not stack dialogs.
                confirmPopupWindow = new ConfirmPopupWindow(getContext(), "提示", "确定要结束健康评估？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {

                    @Override
                    public void onCancel() {
                        cancelShow = true;
                    }

                    @Override
                    public void onConfirm() {
                        if (mChatBottomListener != null) {
                            mChatBottomListener.setFinishTest();
                        }
                    }
                });
                confirmPopupWindow.setDismissListener(new ConfirmPopupWindow.OnDismissListener() {
                    @Override
                    public void OnDismiss() {
                        cancelShow = true;
                    }
                });
                if (!confirmPopupWindow.isShow() && cancelShow) {
                    cancelShow = false;
                    new XPopup.Builder(getContext()).enableDrag(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(confirmPopupWindow).show();
                }
                return;
            }
        }
        // Stop hides the stop and send icons, marks isBreak and asks the host to stop. isCanSend
        // is not touched here, so the host still has to call clearColorFilter or setEnd to
        // re-enable sending.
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
        // Busy gate: clearing focus keeps the keyboard down while the answer is in progress.
        if (!isCanSend) {
            mEditText.clearFocus();
            ToastUtils.showShort("医小宝正在说话，请稍等");
            return;
        }
        // Attachment parsing gate, opened again by setParsingState.
        if (!imgEnable) {
            ToastUtils.showShort("文件上传解析中，请稍后");
            return;
        }
        // 网络医院
        if (v.getId() == R.id.ll_net_hospital) {
            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", ""));
            return;
        }
        // 网络商城
        if (v.getId() == R.id.ll_net_market) {
            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", ""));
            return;
        }
        //语音按钮
        if (v.getId() == R.id.iv_speak) {
            KeyboardUtils.hideSoftInput((Activity) getContext());
            mLinearEditText.setVisibility(INVISIBLE);
            mRelativeSpeak.setVisibility(VISIBLE);
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            if (mFrameLayout.getVisibility() == VISIBLE) {
                mFrameLayout.setVisibility(GONE);
            }
        } else

            // 编辑
            if (v.getId() == R.id.iv_edittext) {
                mLinearEditText.setVisibility(VISIBLE);
                mRelativeSpeak.setVisibility(INVISIBLE);
                if (mFrameLayout.getVisibility() == GONE && mFrameLayout.getChildCount() > 0) {
                    mFrameLayout.setVisibility(VISIBLE);
                }
            } else {
                // 发送事件
                if (v.getId() == R.id.iv_send) {
                    KeyboardUtils.hideSoftInput((Activity) getContext());
                    if (StringUtils.isEmpty(mEditText.getText().toString().trim()) && StringUtils.isEmpty(mAttachmentsPath)) {
                        ToastUtils.showShort("请输入内容");
                        mEditText.setText("");
                        return;
                    }
                    mEditText.clearFocus();
                    // The stop icons are shown even when no listener is set, but nothing below
                    // runs without one.
                    imgStop.setVisibility(VISIBLE);
                    imgStopTwo.setVisibility(VISIBLE);
                    if (mChatBottomListener != null) {
                        mIvSpeak.setVisibility(VISIBLE);
                        // Clearing the path before sending means the next send with empty text is
                        // rejected until a new attachment is added.
                        if (!StringUtils.isEmpty(mAttachmentsPath)) {
                            mAttachmentsPath = "";
                        }
                        // The trimmed text goes to the host, then the field is emptied, which
                        // swaps send for the mic through the TextWatcher, and any preview is
                        // removed.
                        mChatBottomListener.onSendContentListener(mEditText.getText().toString().trim());
                        mEditText.setText(null);
                        if (mFrameLayout.getChildCount() > 0) {
                            mFrameLayout.removeAllViews();
                        }
                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                            mAttachmentLinearLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 附件
                    if (v.getId() == R.id.iv_attachments || v.getId() == R.id.iv_attachments_two) {
                        KeyboardUtils.hideSoftInput((Activity) getContext());
                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                            mAttachmentLinearLayout.setVisibility(View.GONE);
                            rotationView(mIvAttachments, 45f, 0f);
                            rotationView(iv_attachments_two, 45f, 0f);
                        } else if (mAttachmentLinearLayout.getVisibility() == View.GONE) {
                            mAttachmentLinearLayout.setVisibility(VISIBLE);
                            rotationView(mIvAttachments, 0f, 45f);
                            rotationView(iv_attachments_two, 0f, 45f);
                        }

                        if (mRelativeSpeak.getVisibility() == VISIBLE) {
                            mRelativeSpeak.setVisibility(INVISIBLE);
                            mLinearEditText.setVisibility(VISIBLE);
                        }
                    } else {
                        // 文件
                        if (v.getId() == R.id.tv_file) {
                            KeyboardUtils.hideSoftInput((Activity) getContext());
                            getPermissions(1);
                        } else {
                            // 图库
                            if (v.getId() == R.id.tv_photos) {
                                KeyboardUtils.hideSoftInput((Activity) getContext());
                                getPermissions(2);
                            } else {
                                // 拍照
                                if (v.getId() == R.id.tv_picture) {
                                    KeyboardUtils.hideSoftInput((Activity) getContext());
                                    //通过相机
                                    getPermissions(3);
                                } else {
                                    // This chip opens the model-switch popup anchored to the
                                    // health management chip. It is refused while an answer is in
                                    // progress.
                                    if (v.getId() == R.id.ll_report_interpret) {
                                        KeyboardUtils.hideSoftInput((Activity) getContext());
                                        // 切换AI模型

                                        if (!isCanSend) {
                                            ToastUtils.showShort("请等待回答结束后开启报告解读");

                                            return;
                                        }
                                        // On selection, the send and stop icons are hidden and
                                        // currentModel is stored. Index 1 selects the smart model
                                        // and re-enables attachments; any other index selects deep
                                        // thinking and removes the menu, path and preview through
                                        // chargeFileView(false). onAiModelCharge is then called,
                                        // so the listener must be set.
                                        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).atView(llHealthManage).isLightStatusBar(true) //亮色状态栏
                                                .shadowBgColor(0x00FFFFFF).asCustom(new SwitchAiPopupWindow(getContext(), currentModel, index -> {
                                                    mIvSend.setVisibility(View.GONE);
                                                    imgStop.setVisibility(View.GONE);
                                                    imgStopTwo.setVisibility(View.GONE);
                                                    currentModel = index;
                                                    if (index == 1) {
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
                                                })).show();

                                    } else {
                                        // Both call entries hide the keyboard and hand over to the
                                        // host.
                                        if (v.getId() == R.id.ll_call_phone || v.getId() == R.id.tv_call) {
                                            //拨打电话
                                            KeyboardUtils.hideSoftInput((Activity) getContext());
                                            if (mChatBottomListener != null) {
                                                mChatBottomListener.onCallPhone();
                                            }
                                        } else {
                                            // Tapping the field closes the attachment menu and
                                            // rotates the toggles back only when both sit at 45
                                            // degrees. It gives the field focus unless an
                                            // attachment is still parsing; the busy gate above has
                                            // already returned if isCanSend is false.
                                            if (v.getId() == R.id.editText) {
                                                if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                    mAttachmentLinearLayout.setVisibility(View.GONE);
                                                }
                                                //edit
                                                float iv_attachmentsRotation = mIvAttachments.getRotation();
                                                float iv_attachmentsRotationTwo = iv_attachments_two.getRotation();
                                                if (iv_attachmentsRotation == 45f && iv_attachmentsRotationTwo == 45f) {
                                                    rotationView(mIvAttachments, 45f, 0f);
                                                    rotationView(iv_attachments_two, 45f, 0f);
                                                }
                                                if (imgEnable) {
                                                    mEditText.setFocusable(true);
                                                    mEditText.setFocusableInTouchMode(true);
                                                    mEditText.requestFocus();
                                                } else {
                                                    ToastUtils.showShort("文件上传解析中，请稍后");
                                                }
                                            } else {
                                                //健康管理
                                                if (v.getId() == R.id.ll_health_manage) {
                                                    addLog(31, "hmo智能体-健康管理 ");
                                                    NavigationUtil.navigateTo(getContext(), "/my/drug/recordsNew");
                                                } else {
                                                    //挂号服务 开关
                                                    if (v.getId() == R.id.ll_doctor_service) {
                                                        addLog(35, "hmo智能体-挂号服务 ");
                                                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                            mAttachmentLinearLayout.setVisibility(View.GONE);
                                                        }
                                                        onDeleteAttachmentsListener();
                                                        chooseType = 0;
                                                        //原本的状态是打开
                                                        if (openDoctorService) {
                                                            tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                                            llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                                                        } else {
                                                            tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2855C3));
                                                            llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D3E0FF));
                                                        }
                                                        openDoctorService = !openDoctorService;
                                                    } else if (v.getId() == R.id.tv_out_ask_service) {
                                                        chooseAskService = false;
                                                        llOperate.setVisibility(VISIBLE);
                                                        llOutAsk.setVisibility(GONE);
                                                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.OUT_ASK_SERVICE));
                                                    }
                                                    // AI诊室
                                                    else if (v.getId() == R.id.ll_ask_service) {
                                                        addLog(32, "hmo智能体-ai诊室");
                                                        if (StringUtils.isEmpty(proId)) {
                                                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE_PRE));
                                                        }
                                                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                            mAttachmentLinearLayout.setVisibility(View.GONE);
                                                        }
                                                        EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE));
                                                    }
                                                    // 报告解读
                                                    else if (v.getId() == R.id.ll_report) {

                                                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                            mAttachmentLinearLayout.setVisibility(View.GONE);
                                                        }
                                                        if (currentModel == 1) {
                                                            if (mAttachmentLinearLayout.getVisibility() == GONE) {
                                                                mAttachmentLinearLayout.setVisibility(VISIBLE);
                                                                rotationView(mIvAttachments, 0f, 45f);
                                                                rotationView(iv_attachments_two, 0f, 45f);
                                                            }

                                                        } else {
                                                            ToastUtils.showShort("深度思考暂不支持报告解读");
                                                        }
                                                    }
                                                    //找医生
                                                    else if (v.getId() == R.id.ll_find_doctor) {
                                                        addLog(33, "hmo智能体-找医生");
                                                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                            mAttachmentLinearLayout.setVisibility(View.GONE);
                                                        }
                                                        onDeleteAttachmentsListener();
                                                        if (mChatBottomListener != null) {
                                                            chooseType = 1;
                                                            mChatBottomListener.onFindDoctor();
                                                        }
                                                    }
                                                    //找医院
                                                    else if (v.getId() == R.id.ll_find_hospital) {
                                                        addLog(34, "hmo智能体-找医院");
                                                        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                                                            mAttachmentLinearLayout.setVisibility(View.GONE);
                                                        }
                                                        onDeleteAttachmentsListener();
                                                        if (mChatBottomListener != null) {
                                                            chooseType = 2;
                                                            mChatBottomListener.onFindHospital();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Sends a fire-and-forget usage log with the type, channel 1 and an optional title. The
     * response is ignored.
     */
    private void addLog(int logType, String title) {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("type", logType);
        mMap.put("channel", 1);
        if (!StringUtils.isEmpty(title)) {
            mMap.put("title", title);
        }
        HttpClient.getInstance().addHomeLog(mMap).subscribe(new BaseObserver<NetObjectBean>() {

            @Override
            public void onAccept(NetObjectBean objectBean, String message) {

            }
        });


    }

    /**
     * Enters AI room mode: any attachment is dropped with the host notified, the
     * registration-service chip and chooseType are reset, and the exit bar replaces the chip
     * strip.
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
     * Returns 4 while in AI room mode, otherwise 3.
     */
    public int getFunctionId() {

        if (chooseAskService) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Animates the rotation property over 100 ms. The start angle is given explicitly, so a call
     * starting from 45 snaps to 45 first even if the view was at 0.
     */
    private void rotationView(View view, float fromRotation, float toRotation) {
        ObjectAnimator iv_attachments_animator = ObjectAnimator.ofFloat(view, "rotation", fromRotation, toRotation);
        iv_attachments_animator.setDuration(100);
        iv_attachments_animator.start();
    }


    /**
     * 附件路径
     */
    private String mAttachmentsPath;

    /**
     * 显示或隐藏附件入口
     *
     * @param mType
     */
    private void chargeFileView(boolean mType) {
        // With true, the toggles are shown and the path cleared. With false, the menu is hidden,
        // the path cleared and the preview removed, and removeAttachments shows the first toggle
        // again in model 1; the host is not notified. Because the recording UI calls this with
        // false, holding to speak discards any pending attachment.
        if (mType) {
            mIvAttachments.setVisibility(VISIBLE);
            iv_attachments_two.setVisibility(VISIBLE);
            mAttachmentsPath = "";
        } else {
            mAttachmentLinearLayout.setVisibility(GONE);
            mAttachmentsPath = "";
            removeAttachments();
        }
    }


    private void reSet() {
        // Returns to text mode with the menu closed, and animates both toggles from 45 back to 0
        // unconditionally.
        if (mRelativeSpeak.getVisibility() == View.VISIBLE) {
            mRelativeSpeak.setVisibility(View.INVISIBLE);
            mLinearEditText.setVisibility(View.VISIBLE);
        }
        if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
            mAttachmentLinearLayout.setVisibility(View.GONE);
        }
        ObjectAnimator mIvAttachmentsAnimator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45f, 0f);
        mIvAttachmentsAnimator.setDuration(100);
        mIvAttachmentsAnimator.start();
        ObjectAnimator mIvAttachments2Animator = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45f, 0f);
        mIvAttachments2Animator.setDuration(100);
        mIvAttachments2Animator.start();
    }

    private void onTextChangedListener() {
        // Empty text shows the mic and hides send; any text shows send, hides the mic and removes
        // the gray filter left by setSendColor. Whitespace counts as text here; only the send
        // click trims.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (StringUtils.isEmpty(mEditText.getText().toString())) {
                    mIvSend.setVisibility(View.GONE);
                    mIvSpeak.setVisibility(View.VISIBLE);
                } else {
                    mIvSend.setVisibility(View.VISIBLE);
                    mIvSpeak.setVisibility(View.GONE);
                    mIvSend.clearColorFilter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setSendColor() {
        // Busy state: send is hidden, grayed with zero saturation and detached from its listener,
        // the stop icons are shown and isCanSend is false. clearColorFilter or setEnd undoes it.
        mIvSend.setVisibility(GONE);
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        mIvSend.setColorFilter(colorFilter);
        mIvSend.setOnClickListener(null);
        isCanSend = false;
    }

    public void clearColorFilter() {
        // Ready state with send visible and active.
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(VISIBLE);
        mIvSend.clearColorFilter();
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }

    public void setEnd() {
        // Ready state like clearColorFilter but with send hidden, as after an answer finishes with
        // an empty field.
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(GONE);
        mIvSend.clearColorFilter();
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }


    public void setSendContentListener(onChatBottomListener mSendContentLoner) {
        // Host callback used for all user actions. Many paths check it for null, but onResult and
        // the model switch call it directly.
        this.mChatBottomListener = mSendContentLoner;
    }

    /**
     * Recognition errors are ignored here; the touch release resets the UI instead.
     */
    @Override
    public void onError(int error) {

    }

    /**
     * Gaining focus calls onClickPre and closes an open attachment menu with the toggles animated
     * back. The background is white in both cases.
     */
    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (isFocus) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
                ObjectAnimator mIvAttachmentsAnimator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45f, 0f);
                mIvAttachmentsAnimator.setDuration(100);
                mIvAttachmentsAnimator.start();
                ObjectAnimator mIvAttachments2Animator = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45f, 0f);
                mIvAttachments2Animator.setDuration(100);
                mIvAttachments2Animator.start();
            }
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));

        } else {
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));

        }
    }

    /**
     * Called on the press and on every move. Inside the area it shows the recording UI and calls
     * startRecognize again; outside, it shows the cancel UI and cancels listening.
     */
    private void handleActionMove(View v, float x, float y) {
        if (isWithinBounds(v, x, y)) {
            updateUIForRecording();
            voiceManager.startRecognize();
        } else {
            updateUIForCancel();
            voiceManager.cancelListening();
        }
    }

    /**
     * Coordinates are local to the view, and the edges count as inside. Example for a 300 by 120
     * area: (150, 60) is inside, while (150, -10) after sliding up is outside and shows the cancel
     * UI.
     */
    private boolean isWithinBounds(View v, float x, float y) {
        return x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight();
    }

    /**
     * Recording UI: overlay and animation visible, edit toggle hidden, blue row.
     * chargeFileView(false) also drops any pending attachment.
     */
    private void updateUIForRecording() {
        mTvSpeak.setText("按住说话");
        mTvVoiceHint.setText("~ 松手发送，上移取消 ~");
        mIvEdittext.setVisibility(INVISIBLE);
        chargeFileView(false);
        mLinearlayout.setVisibility(VISIBLE);
        mAnimationView.setVisibility(VISIBLE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_0552D5));//底部
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(0F, getContext().getColor(R.color.color_F5F7FB), getContext().getColor(R.color.color_00FFFFFF), GradientDrawable.Orientation.BOTTOM_TOP));
    }

    /**
     * Cancel UI: the overlay stays visible, but the animation is hidden and the row turns red.
     */
    private void updateUIForCancel() {
        mTvSpeak.setText("松手取消");
        mTvVoiceHint.setText("~ 滑到按钮区域，恢复录音 ~");
        chargeFileView(false);
        mAnimationView.setVisibility(GONE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_FC493A));//底部
    }

    /**
     * Idle UI after a gesture or a result: overlay hidden, edit toggle back, white row with a
     * black label.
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
     * 语音回调
     *
     * @param result
     */
    @Override
    public void onResult(String result) {
        // A recognized sentence is sent like typed text and puts the bar into the busy state,
        // without the gray filter that setSendColor applies. stopListening is called again and the
        // idle speak UI is restored. The listener must already be set.
        isCanSend = false;
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        mIvAttachments.setVisibility(View.GONE);
        iv_attachments_two.setVisibility(View.GONE);
        mChatBottomListener.onSendContentListener(result.trim());
        if (voiceManager != null) {
            voiceManager.stopListening();
        }
        mRelativeSpeak.clearFocus();
        handleActionEnd();
        if (isBottomFunction) {
            mAssistantRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示停止回答按钮
     */
    public void setCanCancel() {
        // Shows the stop icons without changing isCanSend.
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
    }

    /**
     * 隐藏附件选择栏
     */
    public void setAttachmentGONE() {
        // Hides the menu. Rotation animates back only when both toggles sit at 45 degrees, so a
        // closed bar does not jump to 45 and spin back.
        mAttachmentLinearLayout.setVisibility(GONE);
        float iv_attachmentsRotation = mIvAttachments.getRotation();
        float iv_attachmentsRotationTwo = iv_attachments_two.getRotation();
        if (iv_attachmentsRotation == 45f && iv_attachmentsRotationTwo == 45f) {
            rotationView(mIvAttachments, 45f, 0f);
            rotationView(iv_attachments_two, 45f, 0f);
        }
    }

    /**
     * 底部智能分析点击回调
     *
     * @param viewHolder
     * @param position
     * @param bean
     */
    @Override
    public void onItemClick(BaseViewHolder viewHolder, int position, AiChatSmartBottomFunctionBean bean, Object o) {
        // Single selection over the suggestion list. Tapping the selected item deselects it only
        // if it allows reverse election, and the host gets 0. Tapping another item clears all
        // flags, selects it and reports position plus 1; for example, the third item (position 2)
        // reports 3. The list is redrawn in every case that gets past the empty check.
        if (aiChatSmartBottomFunctionBeanList == null || aiChatSmartBottomFunctionBeanList.isEmpty()) {
            return;
        }
        if (bean.isClick()) {
            if (bean.isClickReverseElection()) {
                aiChatSmartBottomFunctionBeanList.get(position).setClick(false);
                if (mChatBottomListener != null) {
                    mChatBottomListener.onBottomFunctionListener(0);
                }

            }
        } else {
            for (int i = 0; i < aiChatSmartBottomFunctionBeanList.size(); i++) {
                aiChatSmartBottomFunctionBeanList.get(i).setClick(false);
            }
            bean.setClick(true);
            if (mChatBottomListener != null) {
                mChatBottomListener.onBottomFunctionListener(position + 1);
            }

        }
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);


    }

    /**
     * 添加附件View
     *
     * @param mAttachmentsPath
     */
    public void setAttachments(String mAttachmentsPath) {

        // Starts an upload: input is blocked through imgEnable and focus, the path is stored, and
        // the menu and first toggle are hidden. Any earlier preview is replaced by a new one whose
        // delete button calls back onDeleteAttachmentsListener.
        imgEnable = false;
        mEditText.clearFocus();
        mEditText.setFocusable(false);
        this.mAttachmentsPath = mAttachmentsPath;
        mAttachmentLinearLayout.setVisibility(GONE);
        mIvAttachments.setVisibility(GONE);
        mFrameLayout.removeAllViews();
        this.aiChatAttachmentsView = new AiChatAttachmentsView(getContext(), mAttachmentsPath);
        this.aiChatAttachmentsView.setDeleteAttachmentsListener(this);
        mFrameLayout.addView(aiChatAttachmentsView);
        if (mFrameLayout.getVisibility() == GONE && mFrameLayout.getChildCount() > 0) {
            mFrameLayout.setVisibility(VISIBLE);
        }
    }

    //重置图片loading

    private void setAttachmentsDelete() {
        // Parsing finished: input is allowed again and the preview's delete button is shown.
        imgEnable = true;
        mEditText.setFocusable(true);
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setShowDelete();
        }
    }


    /**
     * Does nothing if no preview was ever created. Otherwise it ends the parsing block and
     * switches the preview to its parsed state.
     */
    public void setParsingState() {
        if (aiChatAttachmentsView != null) {
            setAttachmentsDelete();
            aiChatAttachmentsView.setParsingState();
        }
    }


    /**
     * 进度条进度
     *
     * @param mProgress
     */
    public void setAnimationViewProgress(double mProgress) {
        // Upload progress is forwarded to the preview and ignored when none exists.
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setAnimationViewProgress(mProgress);
        }
    }

    /**
     * 删除附件View
     */
    public void removeAttachments() {
        // Clears only the preview; the path is left as is, and the first toggle reappears only in
        // model 1.
        mFrameLayout.removeAllViews();
        if (currentModel == 1) {
            mIvAttachments.setVisibility(VISIBLE);

        }
    }

    /**
     * 编辑框内容大于一个隐藏麦克风按钮并且向左移动
     *
     * @param mText
     */
    private void setHideMicrophoneButton(String mText) {
        // Slides the row left by the mic width when there is text, and back to 0 when empty,
        // skipping the animation when already there. getWidth is 0 before layout.
        float targetTranslationX;
        if (StringUtils.isEmpty(mText)) {
            targetTranslationX = 0f;
        } else {
            targetTranslationX = -mIvSpeak.getWidth();
        }
        float currentTranslationX = mParentLayout.getTranslationX();
        if (currentTranslationX == targetTranslationX) {
            // 已经在目标位置，不需要做任何操作
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentLayout, "translationX", currentTranslationX, targetTranslationX);
        animator.setDuration(100);
        animator.start();
    }

    public void showAttachmentsBottom() {
        mIvAttachments.setVisibility(VISIBLE);
    }


    /**
     * 回调
     */
    public interface onChatBottomListener {
        // 图库
        void onSelectPhotos();

        // 照相
        void onSelectPicture();

        // 文件
        void onSelectFile();

        /**
         * 编辑框回调
         *
         * @param mContent
         */
        void onSendContentListener(String mContent);

        /**
         * 预置一些功能
         */
        void onClickPre();

        /**
         * 0 means the selection was cleared; otherwise it is the 1-based position of the chosen
         * suggestion.
         */
        void onBottomFunctionListener(int mPosition);

        /**
         * Called after the bar has cleared its own preview and path.
         */
        void onDeleteAttachmentsListener();


        void onStopAiAnswer();

        //设置测试结束
        void setFinishTest();

        void onCallPhone();

        /**
         * Read on each gated click; its last element decides whether the self-test confirmation
         * appears.
         */
        List<AiChartMessageBean> getChartMessage();

        void onFindDoctor();

        void onFindHospital();

        /**
         * Called after currentModel and the model label have already been updated.
         */
        void onAiModelCharge();
    }

    public void setBreak(boolean aBreak) {
        isBreak = aBreak;
    }

    public boolean isBreak() {
        return isBreak;
    }

    /**
     * Unlike the toggle buttons, these two change only visibility and leave the toggle rotation as
     * it is.
     */
    public void showAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == View.GONE) {
            mAttachmentLinearLayout.setVisibility(VISIBLE);
        }
    }

    public void dismissAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
            mAttachmentLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The preview's delete callback, also run when switching to the service chips. Send stays
     * visible only if text remains, the mic and toggle are shown, the preview and path are
     * cleared, and the host is notified.
     */
    @Override
    public void onDeleteAttachmentsListener() {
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

    /**
     * Long presses on suggestions have no effect.
     */
    @Override
    public void onItemLongClick(BaseViewHolder viewHolder, int position, AiChatSmartBottomFunctionBean bean, Object o) {

    }

    public EditText getEditText() {
        return mEditText;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    /**
     * 是否为深度思考(R1)模型
     */
    public boolean isR1() {
        // currentModel is 1 for smart thinking and 2 for deep thinking, and it starts at 1.
        return currentModel == 2;
    }


    /**
     * Same layout change as the exit chip, but without posting the EventBus event.
     */
    public void outAskService() {
        chooseAskService = false;
        llOperate.setVisibility(VISIBLE);
        llOutAsk.setVisibility(GONE);
    }

    public void setOutAskService() {
        // Leaves AI room mode and resets the registration chip, and also sets isCanSend false, so
        // sends stay blocked until clearColorFilter or setEnd.
        isCanSend = false;
        openDoctorService = false;
        chooseAskService = false;
        llOperate.setVisibility(VISIBLE);
        llOutAsk.setVisibility(GONE);
        tvDoctorService.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        llDoctorService.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * 权限申请
     *
     * @param type 1文件
     *             2图库
     *             3相机
     */

    private void getPermissions(int type) {
        // Camera and all-files storage access are requested together for all three types. The
        // matching host callback runs only when every one is granted; a denial or an unknown type
        // does nothing here.
        List<String> permissionsList = new LinkedList<>();
        permissionsList.add("android.permission.CAMERA");
        permissionsList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        XXPermissions.with(getContext()).permission(permissionsList).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (!allGranted) {
                    return;
                }
                switch (type) {
                    case 1:
                        //文件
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

    public boolean isChooseAskService() {
        return chooseAskService;
    }

    public boolean isOpenDoctorService() {
        return openDoctorService;
    }

    /**
     * chooseType is 0 for registration service or AI room, 1 after find doctor and 2 after find
     * hospital; the host may override it.
     */
    public int getChooseType() {
        return chooseType;
    }

    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }

    /**
     * Setting true makes the next click only call onClickPre.
     */
    public void setFirstClick(boolean firstClick) {
        this.firstClick = firstClick;
    }


    /**
     * Must be set before the first speak press, which calls isSpeaking on it.
     */
    public void setTtsManager(TTSManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

}
