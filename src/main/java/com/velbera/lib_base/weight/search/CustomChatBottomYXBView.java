/*
 * Builds the input bar of an AI chat screen, which switches between typing and hold-to-talk,
 * stages one attachment, offers shortcut buttons and lets the host stop a running answer. Touches
 * and clicks go through a login check and then through shared flags (isSpeak, isCanSend,
 * imgEnable, firstClick) before anything happens. The host reacts through the listener set with
 * setSendContentListener: it gets the typed or recognized text, file and photo requests, model
 * changes and stop requests. The host also drives the bar back: setSendColor blocks sending while
 * an answer streams, clearColorFilter or setEnd unblock it, and setAttachments,
 * setAnimationViewProgress and setParsingState follow an upload. setTtsManager and
 * setSendContentListener must be called before the user touches the bar.
 */
package com.velbera.lib_base.weight.search;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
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
 * Input bar view that wires its own children as click, focus, speech-result, function-item and
 * attachment-delete listeners, so one instance routes every callback by view id or by the flag
 * fields below.
 */
public class CustomChatBottomYXBView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, EvaluateListener, BaseViewHolder.OnItemClickListener<AiChatSmartBottomFunctionBean>, AiChatAttachmentsView.onDeleteAttachmentsListener {

    private LinearLayout mParentLayout;

    private TextView mTvSpeak;

    private ImageView mIvSpeak;

    private AiChatAttachmentsView aiChatAttachmentsView;

    private EditText mEditText;

    private ImageView mIvSend, mIvAttachments, mIvEdittext;

    /**
     * Set only by setBottomFunction; while true, the function strip is hidden during a voice press
     * and shown again when it ends.
     */
    private boolean isBottomFunction = false;

    /**
     * False while an answer is running or a voice result was just sent; blocks send, voice start
     * and most buttons until clearColorFilter or setEnd resets it.
     */
    private boolean isCanSend = true;

    /**
     * False from setAttachments until setParsingState, which blocks clicks and focusing the text
     * box while an upload is in progress.
     */
    private boolean imgEnable = true;

    /**
     * Path of the staged attachment; the send button accepts an empty text box only while this is
     * non-empty, and many UI resets set it back to "".
     */
    private String mAttachmentsPath;

    private RelativeLayout mRelativeSpeak;

    private LinearLayout mLinearEditText;

    private LinearLayout mTvFile;

    private LinearLayout mTvPhotos;

    private LinearLayout mTvPicture;

    private LinearLayout mAttachmentLinearLayout;

    /**
     * Host callback set through setSendContentListener; most uses check it for null, but onResult
     * and the model-switch popup call it directly.
     */
    private CustomChatBottomView.onChatBottomListener mChatBottomListener;

    private VoiceToTextManager voiceManager;

    private LottieAnimationView mAnimationView;

    private LinearLayout mLinearlayout;

    private FrameLayout mFrameLayout;

    private LinearLayout mLLCall;

    private RecyclerView mAssistantRecyclerView;

    private RelativeLayout modulesRelativeLayout;

    private TextView mTvBottomFunctionName;
    private List<AiChatSmartBottomFunctionBean> aiChatSmartBottomFunctionBeanList;

    private AiCharAssistantAdapter mAiCharAssistantAdapter;

    private RoundLinearLayout llReportInterpret, llHealthManage, llFindDoctor, llFindHospital, llNetHospital, llNetMarket;

    private LinearLayout llCallPhone;

    private TextView mTvVoiceHint;

    private TTSManager ttsManager;

    private ImageView imgStop, imgStopTwo;

    /**
     * AI model picked in the switch popup, 1 or 2; model 1 alone keeps the attachment button and
     * report reading, and isR1 reports model 2.
     */
    private int currentModel = 1;

    private ImageView imgAiIcon;

    private TextView tvAiModel;

    private RoundLinearLayout llDoctorService;

    private TextView tvDoctorService;

    /**
     * Toggled by the doctor-service chip; its old value decides which colors the chip gets before
     * it flips.
     */
    private boolean openDoctorService = false;

    /**
     * True while the ask-service exit bar replaces the operation row; getFunctionId reads it.
     */
    private boolean chooseAskService = false;

    private RoundLinearLayout llAskService;

    private RoundRelativeLayout llOutAsk;

    private TextView tvOutAskService;

    private RoundLinearLayout llReport;

    private ConfirmPopupWindow confirmPopupWindow;

    /**
     * Makes the first accepted click of any wired button only call onClickPre and do nothing else;
     * after that, clicks run normally.
     */
    private boolean firstClick = true;

    private HorizontalScrollView llOperate;

    /**
     * Which shortcut was used last: 0 for none or doctor service, 1 for find doctor, 2 for find
     * hospital; the host may also set it.
     */
    private int chooseType = 0;

    private ImageView iv_attachments_two;

    /**
     * Set when the user taps a stop icon; the host reads and clears it through isBreak and
     * setBreak.
     */
    private boolean isBreak = false;

    /**
     * True while a hold-to-talk press is active; onClick ignores clicks while it is set, and the
     * permission callback only starts recognition if it is still true.
     */
    private boolean isSpeak = false;

    private RoundRelativeLayout mRelativeLayout;

    /**
     * Used only to decide whether entering ask service first posts the pre-event; empty or null
     * means it is posted.
     */
    private String proId;


    /**
     * Guards the self-test confirm popup: cleared just before the popup shows and set again on
     * cancel or dismiss, so repeated clicks do not stack popups.
     */
    private boolean cancelShow = true;

    public CustomChatBottomYXBView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public CustomChatBottomYXBView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomChatBottomYXBView(Context context) {
        super(context);
        initView(null);
    }


    /**
     * Reads the clickable flag and hint from XML, inflates the layout into this view and looks up
     * the children. Most listeners, the voice manager and the function RecyclerView are set up
     * only when aiCharIsClickable is false, so in clickable mode the bar is display-only apart
     * from the two web links.
     */
    private void initView(AttributeSet attrs) {
        // With attrs null (the one-argument constructor) the styled attributes give their
        // defaults, so aiCharIsClickable is false and no hint is set.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AiCharBottomStyle);
        boolean aiCharIsClickable = typedArray.getBoolean(R.styleable.AiCharBottomStyle_aiCharIsClickable, false);
        String hintTextViewText = typedArray.getString(R.styleable.AiCharBottomStyle_hintTexts);
        typedArray.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_yxb_ai_edittext_view, this, true);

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
        TextView mTvHint = findViewById(R.id.tv_hint);
        mFrameLayout = findViewById(R.id.frameLayout);
        llReportInterpret = findViewById(R.id.ll_report_interpret);
        llCallPhone = findViewById(R.id.ll_call_phone);
        //停止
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
        // The two web-link chips stay hidden unless a URL is stored under the user's preferences;
        // the same keys are read again when they are clicked.
        String url = SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", "");
        if (!StringUtils.isEmpty(url)) llNetHospital.setVisibility(VISIBLE);
        String url1 = SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", "");
        if (!StringUtils.isEmpty(url1)) llNetMarket.setVisibility(VISIBLE);

        if (!StringUtils.isEmpty(hintTextViewText)) mEditText.setHint(hintTextViewText);
        if (aiCharIsClickable) {
            mTvHint.setVisibility(VISIBLE);
        } else {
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
            mEditText.setOnClickListener(this);
            // The voice manager is a shared instance, so setting this view as its listener sends
            // recognition results to onResult.
            voiceManager = VoiceToTextManager.getInstance(getContext());
            voiceManager.setEvaluateListener(this);
            mEditText.setOnFocusChangeListener(this);
            onTextChangedListener();
            initSpeakListener();

            mAssistantRecyclerView = findViewById(R.id.assistantRecyclerView);
            modulesRelativeLayout = findViewById(R.id.modulesRelativeLayout);
            mTvBottomFunctionName = findViewById(R.id.tv_bottom_function_name);
            modulesRelativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(12f), getContext().getColor(R.color.color_FFFFFF)));
            mAssistantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            ItemDecorationPowerful decorationPowerful = new ItemDecorationPowerful(
                    0,
                    ContextCompat.getColor(getContext(), R.color.color_00FFFFFF),
                    ConvertUtils.dp2px(10));
            mAssistantRecyclerView.addItemDecoration(decorationPowerful);

            // On press, the text box still gets its click routed to onClick, which shows the busy
            // toast. Consuming the DOWN while sending is blocked keeps the box from taking focus
            // and opening the keyboard.
            mEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        view.performClick();
                        if (!isCanSend) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void setBottomHinTextView(String hin) {
        mEditText.setHint(hin);
    }

    /**
     * Replaces the function strip contents with the given list and marks the strip as in use. It
     * uses mAssistantRecyclerView, which initView only looks up when aiCharIsClickable is false.
     */
    public void setBottomFunction(List<AiChatSmartBottomFunctionBean> aiChatSmartBottomFunctionBeanList) {
        isBottomFunction = true;
        this.aiChatSmartBottomFunctionBeanList = aiChatSmartBottomFunctionBeanList;
        // The adapter starts with no data; refreshAdapter below fills it from the stored list,
        // which onItemClick later changes in place.
        mAiCharAssistantAdapter = new AiCharAssistantAdapter(getContext(), R.layout.item_ai_char_assistant, null);
        mAssistantRecyclerView.setAdapter(mAiCharAssistantAdapter);
        mAiCharAssistantAdapter.setOnItemClickListener(this);
        mAssistantRecyclerView.setVisibility(VISIBLE);
        mAiCharAssistantAdapter.refreshAdapter(this.aiChatSmartBottomFunctionBeanList);
    }

    /**
     * 按住说话
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSpeakListener() {
        // Hold-to-talk handler. Without a login token each touch is consumed and the login page
        // opens on DOWN only, so a single press does not open it several times.
        mRelativeSpeak.setOnTouchListener((view, event) -> {
                    String token = SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null);
                    if (StringUtils.isEmpty(token)) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            ARouter.getInstance().build("/my/lgoin").navigation();
                        }
                        return true;
                    }

                    // Returning false while sending is blocked leaves the gesture unconsumed, so
                    // no MOVE or UP for it reaches this listener and recording never starts. The
                    // release of a press that began before still ends it.
                    if (!isCanSend && !(isSpeak && (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL))) {
                        return false;
                    }

                    // Stops any TTS playback before recording. This needs setTtsManager to have
                    // run first, because ttsManager is not created here.
                    if (isCanSend && ttsManager.isSpeaking()) {
                        ttsManager.setStopSpeak();
                    }

                    // Set before the permission request so that its async callback can tell
                    // whether the finger is still down.
                    isSpeak = true;

                    // 检查录音权限
                    if (getContext() instanceof Activity) {
                        Activity activity = (Activity) getContext();
                        // Permission is requested on DOWN only. If it is granted later, onGranted
                        // starts recognition only when the press is still held and every requested
                        // permission was given.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && !XXPermissions.isGranted(activity, "android.permission.RECORD_AUDIO")) {
                            XXPermissions.with(activity)
                                    .permission("android.permission.RECORD_AUDIO")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (!all) {
                                                return;
                                            }
                                            // 权限授予后开始语音识别
                                            if (voiceManager != null && isSpeak) {
                                                voiceManager.startRecognize();
                                            }
                                        }
                                    });
                        }
                    }

                    // 处理触摸事件
                    int action = event.getAction();
                    float x = event.getX();
                    float y = event.getY();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // 震动提示并开始录音
                            VibrateUtils.vibrate(50);
                            mIvAttachments.setVisibility(GONE);
                            iv_attachments_two.setVisibility(GONE);
                            // DOWN goes through the same bounds check as MOVE, so a press that
                            // starts inside the button starts recording right away.
                            handleActionMove(view, x, y);
                            if (isBottomFunction) {
                                mAssistantRecyclerView.setVisibility(GONE);
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // 处理移动事件
                            handleActionMove(view, x, y);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Cleared first so the permission callback no longer starts
                            // recognition for this press.
                            isSpeak = false;
                            // 结束录音
                            if (isWithinBounds(view, x, y)) {
                                voiceManager.stopListening();
                            } else {
                                voiceManager.cancelListening();
                            }
                            // 重置UI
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
        );
    }

    /**
     * 判断事件是否发生在控件范围内
     */
    private boolean isWithinBounds(View view, float x, float y) {
        // Coordinates are local to the view, so the box runs from 0,0 to width,height inclusive;
        // x=200 on a 200-wide view still counts as inside.
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    /**
     * 处理符合显示的触摸事件
     */
    private void handleActionMove(View view, float x, float y) {
        // This runs on DOWN and on every MOVE. Sliding out shows the cancel UI and cancels
        // listening, and sliding back in restarts recognition, which matches the hint "slide back
        // to resume".
        if (isWithinBounds(view, x, y)) {
            updateUIForRecording();
            voiceManager.startRecognize();
        } else {
            updateUIForCancel();
            voiceManager.cancelListening();
        }
    }

    /**
     * 更新UI状态为正在录音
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
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(0, getContext().getColor(R.color.color_F5F7FB), getContext().getColor(R.color.color_00FFFFFF), GradientDrawable.Orientation.BOTTOM_TOP));
    }

    /**
     * 更新UI状态为取消录音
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
     * 重置UI状态
     */
    private void handleActionEnd() {
        mTvSpeak.setText("按住说话");
        mLinearlayout.setVisibility(GONE);
        mIvEdittext.setVisibility(VISIBLE);
        chargeFileView(false);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_000000));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        String token = SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }

        // Clicks that arrive while a voice press is held are dropped, so buttons cannot fire
        // mid-recording.
        if (isSpeak) {
            return;
        }

        if (firstClick) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            firstClick = false;
            return;
        }

        if (view.getId() == R.id.ll_health_manage) {
            NavigationUtil.navigateTo(getContext(), "/my/drug/recordsNew");
            return;
        }

        // If the last chat message is a self-test that is still in progress (isNew other than 3),
        // every button asks to end the test instead of doing its own action; confirming calls
        // setFinishTest on the host.
        if (mChatBottomListener != null && mChatBottomListener.getChartMessage() != null) {
            List<AiChartMessageBean> chatMessageList = mChatBottomListener.getChartMessage();
            if (!chatMessageList.isEmpty()) {
                AiChartMessageBean chartMessage = chatMessageList.get(chatMessageList.size() - 1);
                if (chartMessage.getFunctionType() == AiChartConstant.HMO_SELF_TEST && chartMessage.getIsNew() != 3) {
                    confirmPopupWindow = new ConfirmPopupWindow(getContext(), "提示", "确定要结束健康评估？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            cancelShow = true;
                        }

                        @Override
                        public void onConfirm() {
                            if (mChatBottomListener != null) mChatBottomListener.setFinishTest();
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
                        new XPopup.Builder(getContext())
                                .enableDrag(false)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(confirmPopupWindow).show();
                    }
                    return;
                }
            }
        }

        //停止召回
        if (view.getId() == R.id.iv_stop || view.getId() == R.id.iv_stop_two) {
            imgStop.setVisibility(GONE);
            imgStopTwo.setVisibility(GONE);
            mIvSend.setVisibility(GONE);
            isBreak = true;
            if (mChatBottomListener != null) {
                mChatBottomListener.onStopAiAnswer();
            }
            return;
        }

        // Clearing focus here keeps the text box from holding focus while the busy toast is shown.
        if (!isCanSend) {
            mEditText.clearFocus();
            ToastUtils.showShort("医小宝正在说话，请稍等");
            return;
        }


        if (!imgEnable) {
            ToastUtils.showShort("文件上传解析中，请稍后");
            return;
        }

        if (view.getId() == R.id.ll_net_hospital) {
            String url = SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", "");
            NavigationUtil.navigateTo(getContext(), url);
        } else if (view.getId() == R.id.ll_net_market) {
            String url = SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", "");
            NavigationUtil.navigateTo(getContext(), url);
        } else if (view.getId() == R.id.iv_speak) {//语音模式
            KeyboardUtils.hideSoftInput((Activity) getContext());
            mLinearEditText.setVisibility(INVISIBLE);
            mRelativeSpeak.setVisibility(VISIBLE);
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            if (mFrameLayout.getVisibility() == VISIBLE) {
                mFrameLayout.setVisibility(GONE);
            }

        } else if (view.getId() == R.id.iv_edittext) {//键盘模式
            mLinearEditText.setVisibility(VISIBLE);
            mRelativeSpeak.setVisibility(INVISIBLE);
            // Coming back to keyboard mode brings the attachment preview back only if the frame
            // still holds a child.
            if (mFrameLayout.getVisibility() == GONE) {
                if (mFrameLayout.getChildCount() > 0) {
                    mFrameLayout.setVisibility(VISIBLE);
                }
            }
        } else if (view.getId() == R.id.iv_send) {//发送
            KeyboardUtils.hideSoftInput((Activity) getContext());
            // Sending needs non-blank text or a staged attachment; blank input is reset to empty
            // so leftover spaces are removed.
            if (StringUtils.isEmpty(mEditText.getText().toString().trim()) && StringUtils.isEmpty(mAttachmentsPath)) {
                ToastUtils.showShort("请输入内容");
                mEditText.setText("");
                return;
            }
            mEditText.clearFocus();
            imgStop.setVisibility(VISIBLE);
            imgStopTwo.setVisibility(VISIBLE);
            if (mChatBottomListener != null) {
                mIvSpeak.setVisibility(VISIBLE);
                // The listener receives only the trimmed text; the staged attachment path is
                // cleared and its preview removed, so a new attachment must be picked for the next
                // message.
                if (!StringUtils.isEmpty(mAttachmentsPath)) {
                    mAttachmentsPath = "";
                }
                mChatBottomListener.onSendContentListener(mEditText.getText().toString().trim());
                mEditText.setText(null);
                if (mFrameLayout.getChildCount() > 0) {
                    mFrameLayout.removeAllViews();
                }
                if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                    mAttachmentLinearLayout.setVisibility(View.GONE);
                }
            }
        } else if (view.getId() == R.id.iv_attachments || view.getId() == R.id.iv_attachments_two) {//加号添加附件
            KeyboardUtils.hideSoftInput((Activity) getContext());
            // The plus icons rotate to 45 degrees while the panel is open and back to 0 when it
            // closes; other handlers read that 45 to tell whether the icons are in the open
            // position.
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
                rotationView(mIvAttachments, 45, 0);
                rotationView(iv_attachments_two, 45, 0);
            } else if (mAttachmentLinearLayout.getVisibility() == View.GONE) {
                mAttachmentLinearLayout.setVisibility(VISIBLE);
                rotationView(mIvAttachments, 0, 45);
                rotationView(iv_attachments_two, 0, 45);
            }
            // Opening attachments while in voice mode also switches back to the text row so the
            // panel has its input context.
            if (mRelativeSpeak.getVisibility() == VISIBLE) {
                mRelativeSpeak.setVisibility(INVISIBLE);
                mLinearEditText.setVisibility(VISIBLE);
            }
        } else if (view.getId() == R.id.tv_file) {//文件
            KeyboardUtils.hideSoftInput((Activity) getContext());
            // The numbers 1, 2 and 3 choose file, photos or camera in getPermissions once
            // permission is granted.
            getPermissions(1);

        } else if (view.getId() == R.id.tv_photos) {//图片
            KeyboardUtils.hideSoftInput((Activity) getContext());
            getPermissions(2);

        } else if (view.getId() == R.id.tv_picture) {//拍照
            KeyboardUtils.hideSoftInput((Activity) getContext());
            getPermissions(3);

        } else if (view.getId() == R.id.ll_report_interpret) {//切换AI模型
            //收起键盘
            KeyboardUtils.hideSoftInput((Activity) getContext());
            // The check on isCanSend already ran above, so this branch is only reached when
            // sending is allowed.
            if (!isCanSend) {
                ToastUtils.showShort("请等待回答结束后开启报告解读");
                return;
            }
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                    .atView(llHealthManage).isLightStatusBar(true).shadowBgColor(0xFFFFFF)
                    .asCustom(new SwitchAiPopupWindow(getContext(), currentModel, new SwitchAiPopupWindow.ClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The popup gives 1 or another value; any value other than 1 selects
                            // the second model, which hides the attachment button and drops any
                            // staged attachment.
                            currentModel = position;
                            if (position == 1) {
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
        } else if (view.getId() == R.id.ll_call_phone || view.getId() == R.id.tv_call) {//电话
            // The log type numbers here and below are sent to the server unchanged through addLog.
            addLog(23, "医小宝-电话咨询");
            //收起键盘
            KeyboardUtils.hideSoftInput((Activity) getContext());
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            if (mChatBottomListener != null) {
                mChatBottomListener.onCallPhone();
            }
        } else if (view.getId() == R.id.editText) {//输入框获取焦点
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            float rotation = mIvAttachments.getRotation();
            float rotation2 = iv_attachments_two.getRotation();
            // The plus icons are rotated back only when both sit at exactly 45 degrees, so icons
            // that are already closed or still animating are left alone.
            if (rotation == 45f && rotation2 == 45f) {
                rotationView(mIvAttachments, 45, 0);
                rotationView(iv_attachments_two, 45, 0);
            }
            // While an upload is running, the text box is not given focus and a toast is shown
            // instead.
            if (imgEnable) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
            } else {
                ToastUtils.showShort("文件上传解析中，请稍后");
            }
        } else if (view.getId() == R.id.ll_health_manage) {
            NavigationUtil.navigateTo(getContext(), "/my/drug/recordsNew");
        } else if (view.getId() == R.id.ll_doctor_service) {//选择专属健康管家
            // Switching the doctor service drops any staged attachment and resets chooseType
            // before the chip is toggled.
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
        } else if (view.getId() == R.id.tv_out_ask_service) {//退出问诊服务
            // Leaves ask service locally, then posts an event so other screens can react;
            // outAskService does the same without the event.
            chooseAskService = false;
            llOperate.setVisibility(VISIBLE);
            llOutAsk.setVisibility(GONE);
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.OUT_ASK_SERVICE));
        } else if (view.getId() == R.id.ll_ask_service) {//进入线上问诊服务
            addLog(22, "医小宝-ai诊室");
            // The pre-event is posted only when no proId has been given, and it is posted before
            // the main event so that handlers see them in that order.
            if (StringUtils.isEmpty(proId)) {
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE_PRE));
            }
            if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.IN_ASK_SERVICE));
        } else if (view.getId() == R.id.ll_report) {//报告解读
            addLog(21, "医小宝-报告解读");
            // Report reading needs model 1 because model 2 hides the attachment button. Here the
            // button toggles the attachment panel, and the icon rotates only when the panel opens.
            if (currentModel == 1) {
                if (mAttachmentLinearLayout.getVisibility() == GONE) {
                    mAttachmentLinearLayout.setVisibility(VISIBLE);
                    rotationView(mIvAttachments, 0, 45);
                    rotationView(iv_attachments_two, 0, 45);
                } else {
                    mAttachmentLinearLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showShort("深度思考暂不支持报告解读");
            }
        } else if (view.getId() == R.id.ll_find_doctor) {//找健康管家
            if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            onDeleteAttachmentsListener();
            if (mChatBottomListener != null) {
                // chooseType is recorded only when a host listener exists; without one, the click
                // just closes the panel and drops the attachment.
                chooseType = 1;
                mChatBottomListener.onFindDoctor();
            }
        } else if (view.getId() == R.id.ll_find_hospital) {//找医院
            if (mAttachmentLinearLayout.getVisibility() == View.VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
            }
            onDeleteAttachmentsListener();
            if (mChatBottomListener != null) {
                chooseType = 2;
                mChatBottomListener.onFindHospital();
            }
        }
    }

    /**
     * Sends an analytics record with the given type, a fixed channel of 1 and an optional title.
     * The response is ignored, so failures do not reach the UI.
     */
    private void addLog(int type, String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("channel", 1);
        if (!StringUtils.isEmpty(title)) data.put("title", title);
        HttpClient.getInstance()
                .addHomeLog(data).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean o, String errorMsg) {
                    }
                });
    }

    /**
     * Called by the host when ask service starts: drops the attachment, turns the doctor-service
     * chip off, marks ask service as chosen and swaps the operation row for the exit bar.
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
     * Animates the rotation from start to end over 100 ms; the view ends at end, which other code
     * later reads with getRotation.
     */
    private void rotationView(View view, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * true shows both plus icons; false closes the panel and clears the preview, and
     * removeAttachments then brings back the main plus icon only in model 1. Both paths forget the
     * staged path.
     */
    private void chargeFileView(boolean isShow) {
        if (isShow) {
            mIvAttachments.setVisibility(VISIBLE);
            iv_attachments_two.setVisibility(VISIBLE);
            mAttachmentsPath = "";
        } else {
            mAttachmentLinearLayout.setVisibility(View.GONE);
            mAttachmentsPath = "";
            removeAttachments();
        }
    }

    /**
     * Returns to keyboard mode, closes the attachment panel and animates both plus icons from 45
     * to 0 degrees whatever their current rotation.
     */
    private void reSet() {
        if (mRelativeSpeak.getVisibility() == VISIBLE) {
            mRelativeSpeak.setVisibility(INVISIBLE);
            mLinearEditText.setVisibility(VISIBLE);
        }
        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
            mAttachmentLinearLayout.setVisibility(View.GONE);
        }
        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45, 0);
            animator.setDuration(100);
            animator.start();
        }

        {
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45, 0);
            animator.setDuration(100);
            animator.start();
        }


    }

    private void onTextChangedListener() {
        //内容监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send and mic icons swap on every text change: empty text shows the mic, any
                // character (even a space) shows send with its grey filter removed.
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
     * Puts the bar in answering state: the send icon is hidden and greyed, its click is removed
     * and the stop icons are shown. Saturation 0 turns the icon grey.
     */
    public void setSendColor() {
        mIvSend.setVisibility(GONE);
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);  // 0是灰度，1是原图
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        mIvSend.setColorFilter(filter);
        mIvSend.setOnClickListener(null);
        isCanSend = false;
    }

    /**
     * Leaves answering state with send visible; the click listener is set again because
     * setSendColor removed it.
     */
    public void clearColorFilter() {
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(VISIBLE);
        mIvSend.clearColorFilter();  // 取消灰色效果
        mIvSend.setOnClickListener(this); // 恢复点击事件
        isCanSend = true;
    }

    /**
     * Like clearColorFilter but keeps send hidden; the text watcher shows it again when text is
     * entered.
     */
    public void setEnd() {
        imgStop.setVisibility(GONE);
        imgStopTwo.setVisibility(GONE);
        mIvSend.setVisibility(GONE);
        mIvSend.clearColorFilter();  // 取消灰色效果
        mIvSend.setOnClickListener(this); // 恢复点击事件
        isCanSend = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(View.GONE);
                {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45, 0);
                    animator.setDuration(100);
                    animator.start();
                }
                {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45, 0);
                    animator.setDuration(100);
                    animator.start();
                }
            }
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        } else {
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        }
    }

    @Override
    public void onResult(String result) {
        isCanSend = false;
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        // The plus icons stay hidden until setEnd, clearColorFilter or an attachment delete brings
        // the main one back.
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

    public void setCanCancel() {
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
    }

    @Override
    public void onError(int error) {

    }

    /**
     * Stores the host callback; almost every action reports through it, so this must be called
     * before the bar is used.
     */
    public void setSendContentListener(CustomChatBottomView.onChatBottomListener onSendContentListener) {
        this.mChatBottomListener = onSendContentListener;
    }

    /**
     * Lets the host close the attachment panel; the icons are rotated back only when both are at
     * 45 degrees.
     */
    public void setAttachmentGONE() {
        mAttachmentLinearLayout.setVisibility(View.GONE);
        float rotation = mIvAttachments.getRotation();
        float rotation2 = iv_attachments_two.getRotation();
        if (rotation == 45f && rotation2 == 45f) {
            rotationView(mIvAttachments, 45, 0);
            rotationView(iv_attachments_two, 45, 0);
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean data, Object object) {
        // With no list set, the click is ignored, so the adapter data and the flags cannot get out
        // of step.
        if (aiChatSmartBottomFunctionBeanList == null || aiChatSmartBottomFunctionBeanList.isEmpty()) {
            return;
        }
        if (data.isClick()) {
            if (data.isClickReverseElection()) {//判断是否可以取反
                aiChatSmartBottomFunctionBeanList.get(position).setClick(false);
                if (mChatBottomListener != null)
                    mChatBottomListener.onBottomFunctionListener(0);//选中当前时，需要调用取消功能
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
        // The adapter is refreshed in both cases, including when a selected item that cannot be
        // deselected is tapped and nothing changed.
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean data, Object object) {

    }

    /**
     * Shows a new attachment preview for the given paths and locks input until setParsingState:
     * the text box cannot be focused, and the panel and main plus icon are hidden.
     */
    public void setAttachments(String paths) {
        imgEnable = false;
        mEditText.clearFocus();
        mEditText.setFocusable(false);
        this.mAttachmentsPath = paths;
        mAttachmentLinearLayout.setVisibility(View.GONE);
        mIvAttachments.setVisibility(View.GONE);
        // Only one preview is kept: any earlier one is removed before the new view is added.
        mFrameLayout.removeAllViews();
        aiChatAttachmentsView = new AiChatAttachmentsView(getContext(), paths);
        aiChatAttachmentsView.setDeleteAttachmentsListener(this);
        mFrameLayout.addView(aiChatAttachmentsView);
        if (mFrameLayout.getVisibility() == GONE) {
            if (mFrameLayout.getChildCount() > 0) {
                mFrameLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Unlocks input and lets the preview show its delete control; only reached through
     * setParsingState.
     */
    private void setAttachmentsDelete() {
        imgEnable = true;
        mEditText.setFocusable(true);
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setShowDelete();
        }
    }

    /**
     * Does nothing unless setAttachments has created a preview, so an early call leaves input
     * locked state unchanged.
     */
    public void setParsingState() {
        if (aiChatAttachmentsView != null) {
            setAttachmentsDelete();
            aiChatAttachmentsView.setParsingState();
        }
    }

    /**
     * Forwards the upload progress to the current preview, if there is one; the value is passed on
     * unchanged.
     */
    public void setAnimationViewProgress(double progress) {
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setAnimationViewProgress(progress);
        }
    }


    /**
     * Clears the preview frame but keeps mAttachmentsPath; callers that want the path cleared do
     * that themselves.
     */
    public void removeAttachments() {
        mFrameLayout.removeAllViews();
        if (currentModel == 1)
            mIvAttachments.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the parent row left by the mic width when text is present, and back to 0 when empty.
     * For a 48 px mic the target is -48; if the row is already there, no animation runs.
     */
    private void setHideMicrophoneButton(String text) {
        float translateXStart = 0;
        if (StringUtils.isEmpty(text)) {
            translateXStart = 0;
        } else {
            translateXStart = -mIvSpeak.getWidth();
        }
        float translateXEnd = mParentLayout.getTranslationX();
        if (translateXEnd == translateXStart) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentLayout, "translationX", translateXEnd, translateXStart);
        animator.setDuration(100);
        animator.start();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void showAttachmentsBottom() {
        mIvAttachments.setVisibility(VISIBLE);
    }

    public void showAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == View.GONE) {
            mAttachmentLinearLayout.setVisibility(VISIBLE);
        }
    }

    public void dismissAttachments() {
        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
            mAttachmentLinearLayout.setVisibility(View.GONE);
        }
    }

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


    public boolean isR1() {
        return currentModel == 2;
    }

    public void outAskService() {
        chooseAskService = false;
        llOperate.setVisibility(VISIBLE);
        llOutAsk.setVisibility(GONE);
    }

    public boolean isOpenDoctorService() {
        return openDoctorService;
    }

    /**
     * Like outAskService but also turns the doctor-service chip off and blocks sending until
     * clearColorFilter or setEnd.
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

    public void setProId(String proId) {
        this.proId = proId;
    }

    public int getFunctionId() {
        // Returns 4 while ask service is chosen, otherwise 2.
        return chooseAskService ? 4 : 2;
    }

    public boolean isBreak() {
        return isBreak;
    }

    public void setBreak(boolean aBreak) {
        isBreak = aBreak;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setTtsManager(TTSManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    /**
     * All three picker types ask for camera and manage-storage together, and the host's picker
     * runs only when every permission is granted; a partial grant does nothing.
     */
    private void getPermissions(int type) {
        List<String> permissionList = new LinkedList<>();
        permissionList.add("android.permission.CAMERA");
        permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
        XXPermissions.with(getContext())
                .permission(permissionList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        // Types other than 1, 2 and 3 fall through the switch with no call, so an
                        // unknown value does nothing.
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

    public int getChooseType() {
        return chooseType;
    }


    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }


}
