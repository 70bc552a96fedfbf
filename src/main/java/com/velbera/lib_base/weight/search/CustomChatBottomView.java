/*
 * A chat input bar for an AI conversation screen. It inflates one layout and switches between a
 * text field, a press-to-talk area, an attachment menu and two toggle chips, one for report
 * interpretation and one for a second answer model. Clicks go through one onClick handler and
 * voice presses through one touch listener, and both first check for a stored login token. Typed
 * text, voice results, menu choices and model changes all go to a single onChatBottomListener
 * supplied by the host. The host drives the answer cycle: setSendColor or setCanSend(false) block
 * input while an answer is running, and clearColorFilter or setEnd reopen it. setTtsManager must
 * be called before the first voice press, because the touch listener uses the TTS manager
 * directly.
 */
package com.velbera.lib_base.weight.search;

import android.Manifest;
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
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiChatSmartBottomFunctionBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.adapter.ai.AiCharAssistantAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.ai.AiChatAttachmentsView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.xf.EvaluateListener;
import com.velbera.lib_base.xf.VoiceToTextManager;

import dev.DevUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The view is its own click listener, the voice manager's EvaluateListener, the assistant
 * adapter's item listener and the attachment preview's delete listener, so all of those callbacks
 * land in this one object and share its fields.
 */
public class CustomChatBottomView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, EvaluateListener, BaseViewHolder.OnItemClickListener<AiChatSmartBottomFunctionBean>, AiChatAttachmentsView.onDeleteAttachmentsListener {
    private LinearLayout mLinearlayout;
    private RoundRelativeLayout mRelativeLayout;
    private ImageView mIvEdittext;

    private LinearLayout mParentLayout;
    private LottieAnimationView mAnimationView;
    private TextView mTvVoiceHint;
    /**
     * Second attachment toggle. It is shown, hidden and rotated together with mIvAttachments in
     * almost every branch, so both must be kept in step when either is changed.
     */
    private ImageView iv_attachments_two;
    private FrameLayout mFrameLayout;
    private LinearLayout mAttachmentLinearLayout;
    private ImageView mIvAttachments;
    private ImageView mIvSpeak;
    private EditText mEditText;
    private ImageView mIvSend;
    /**
     * Attachment menu entries. mLLCall and llCallPhone both end in onCallPhone.
     */
    private LinearLayout mTvFile, mTvPhotos, mTvPicture, mLLCall, llCallPhone;
    private AiChatAttachmentsView aiChatAttachmentsView;
    private onChatBottomListener mChatBottomListener;
    /**
     * Path of the current attachment. A non-empty value counts as content when sending, even with
     * an empty text field. It is cleared on send, on model switch and on delete.
     */
    private String mAttachmentsPath;
    private RelativeLayout mRelativeSpeak;
    private LinearLayout mLinearEditText;
    private TextView mTvSpeak;
    private VoiceToTextManager voiceManager;
    /**
     * Set once setBottomFunction has run. The voice gesture and onResult use it to decide whether
     * the assistant list should be hidden and shown again.
     */
    private boolean isBottomFunction = false;

    private RecyclerView mAssistantRecyclerView;
    private AiCharAssistantAdapter mAiCharAssistantAdapter;
    private List<AiChatSmartBottomFunctionBean> aiChatSmartBottomFunctionBeanList;
    private RelativeLayout modulesRelativeLayout;
    private TextView mTvBottomFunctionName;
    private RoundLinearLayout llReportInterpret, llAiR1, llNetHospital, llNetMarket;
    private ImageView imgReport, imgStopTwo, imgStop, imgAiR1;
    private TextView tvReport, tvAiR1;
    /**
     * Mirrors chooseR1 after the model toggle and is forced to false by the report toggle. The
     * host reads it through isR1().
     */
    private boolean isR1 = false;
    private boolean chooseReport = false;
    private boolean chooseR1 = false;
    /**
     * False while an AI answer is in progress. It blocks text focus, voice presses and every click
     * except the two stop buttons.
     */
    private boolean isCanSend = true;
    /**
     * False from setAttachments until setAttachmentsDelete. While false, tapping the text field
     * shows a toast instead of the keyboard.
     */
    private boolean imgEnable = true;
    private TTSManager ttsManager;

    public CustomChatBottomView(Context context) {
        super(context);
        initView(null);
    }

    public CustomChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * The styleable attributes are read and recycled before inflation. The one-argument
     * constructor passes null attributes, so the defaults apply: not clickable and no custom hint.
     */
    private void initView(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AiCharBottomStyle);
        boolean isClickable = typedArray.getBoolean(R.styleable.AiCharBottomStyle_aiCharIsClickable, false);
        String hint = typedArray.getString(R.styleable.AiCharBottomStyle_hintTexts);
        typedArray.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ai_edittext_view, this, true);
        mLinearlayout = findViewById(R.id.linearlayout);
        mAnimationView = findViewById(R.id.animationView);
        mTvVoiceHint = findViewById(R.id.tv_voice_hint);
        iv_attachments_two = findViewById(R.id.iv_attachments_two);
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
        llAiR1 = findViewById(R.id.ll_ai_model);
        imgReport = findViewById(R.id.img_report);
        imgAiR1 = findViewById(R.id.img_ai_model);
        tvReport = findViewById(R.id.tv_report);
        tvAiR1 = findViewById(R.id.tv_ai_model);
        imgStop = findViewById(R.id.iv_stop);
        imgStopTwo = findViewById(R.id.iv_stop_two);
        llNetHospital = findViewById(R.id.ll_net_hospital);
        llNetMarket = findViewById(R.id.ll_net_market);
        llNetHospital.setOnClickListener(this);
        llNetMarket.setOnClickListener(this);

        // The online hospital and market entries appear only when a non-empty URL is stored in
        // preferences. The same keys are read again at click time, so the target always reflects
        // the current stored value.
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", ""))) {
            llNetHospital.setVisibility(VISIBLE);
        }

        if (!StringUtils.isEmpty(SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", ""))) {
            llNetMarket.setVisibility(VISIBLE);
        }

        if (!StringUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }

        // With the clickable attribute set, the bar is display-only: it shows tvHint and wires no
        // input listeners beyond the hospital and market entries. The voice manager and assistant
        // list are also left unassigned, so setBottomFunction and the voice features are meant for
        // the interactive mode.
        if (isClickable) {
            tvHint.setVisibility(VISIBLE);
        } else {
            // The Lottie recording animation is started here once and only shown or hidden later.
            // It plays at twice the normal speed.
            mAnimationView.playAnimation();
            mAnimationView.setSpeed(2.0f);
            imgStop.setOnClickListener(this);
            imgStopTwo.setOnClickListener(this);

            llAiR1.setOnClickListener(this);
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

            // The voice manager is a shared instance, and this view registers itself as its
            // listener, so recognized text arrives in onResult.
            voiceManager = VoiceToTextManager.getInstance(getContext());
            voiceManager.setEvaluateListener(this);

            onTextChangedListener();
            initSpeakListener();

            mAssistantRecyclerView = findViewById(R.id.assistantRecyclerView);
            modulesRelativeLayout = findViewById(R.id.modulesRelativeLayout);
            mTvBottomFunctionName = findViewById(R.id.tv_bottom_function_name);
            // The assistant module gets a white rounded background with a 12dp radius. The list
            // scrolls horizontally.
            modulesRelativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(12), getContext().getColor(R.color.color_FFFFFF)));
            mAssistantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The decoration adds a 10dp gap in a transparent colour between the horizontal
            // assistant items.
            ItemDecorationPowerful mItemDecoration = new ItemDecorationPowerful(
                    0, ContextCompat.getColor(getContext(), com.velbera.lib_base.R.color.color_00FFFFFF),
                    ConvertUtils.dp2px(10));
            mAssistantRecyclerView.addItemDecoration(mItemDecoration);
            // On ACTION_DOWN the touch is turned into a click, so onClick's editText branch runs.
            // While isCanSend is false, returning true consumes the press so the field gets no
            // cursor or keyboard. Otherwise returning false lets the EditText handle the touch
            // normally.
            mEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 当触摸点进入EditText时
                        v.performClick();
                        if (!isCanSend) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Replaces the hint set from the XML attribute at any time after construction.
     */
    public void setBottomHinTextView(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * Keeps a reference to the caller's list and mutates its click flags in onItemClick, so the
     * caller sees the selection state. The adapter starts with no data and is filled by
     * refreshAdapter.
     */
    public void setBottomFunction(List<AiChatSmartBottomFunctionBean> mList) {
        isBottomFunction = true;
        aiChatSmartBottomFunctionBeanList = mList;
        mAiCharAssistantAdapter = new AiCharAssistantAdapter(getContext(), com.velbera.lib_base.R.layout.item_ai_char_assistant, null);
        mAssistantRecyclerView.setAdapter(mAiCharAssistantAdapter);
        mAiCharAssistantAdapter.setOnItemClickListener(this);
        mAssistantRecyclerView.setVisibility(VISIBLE);
        mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
    }

    private void initSpeakListener() {
        // Press-to-talk gesture. The login check runs on every event; a press without a stored
        // token opens the login route on ACTION_DOWN and is consumed. While isCanSend is false
        // every event shows the toast and returns false before any recording starts.
        mRelativeSpeak.setOnTouchListener((v, event) -> {
            if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                }
                return true;
            }
            if (!isCanSend) {
                ToastUtils.showShort("AI医生正在说话，请稍后");
                return false;
            }
            // Any TTS playback in progress is stopped before the press is handled. This check runs
            // on every touch event that passes the login and busy checks, moves included.
            if (ttsManager.isSpeaking()) {
                ttsManager.setStopSpeak();
            }
            // The permission request is fired on ACTION_DOWN only when the context is an Activity
            // and RECORD_AUDIO is missing. While it is missing the gesture is consumed without
            // recording; the press that asked has ended by the time it is granted, so the next
            // press records.
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (!XXPermissions.isGranted(activity, Manifest.permission.RECORD_AUDIO)) {
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    XXPermissions.with(activity)
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                }
                            });
                    return true;
                }
            }

            // The coordinates are relative to the speak area, which isWithinBounds compares
            // against its width and height. For example, on a 300×48 area, a finger dragged up to
            // y = -20 falls outside and switches to the cancel state.
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // On press: a 50 ms vibration, both attachment toggles hidden, then
                    // handleActionMove, which starts recognition because a press always begins
                    // inside the area.
                    VibrateUtils.vibrate(50);
                    mIvAttachments.setVisibility(View.GONE);
                    iv_attachments_two.setVisibility(View.GONE);
                    handleActionMove(v, x, y);
                    if (isBottomFunction) {
                        mAssistantRecyclerView.setVisibility(View.GONE);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    handleActionMove(v, x, y);
                    return true;
                // Releasing inside the area stops listening, so the recognizer delivers its result
                // to onResult. Releasing outside, or any cancel event, discards the recording.
                // Both paths restore the toggles and the assistant list.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isWithinBounds(v, x, y)) {
                        voiceManager.stopListening();
                    } else {
                        voiceManager.cancelListening();
                    }
                    handleActionEnd();
                    mIvAttachments.setVisibility(View.VISIBLE);
                    iv_attachments_two.setVisibility(View.VISIBLE);
                    if (isBottomFunction) {
                        mAssistantRecyclerView.setVisibility(View.VISIBLE);
                    }
                    return true;
                default:
                    return true;
            }
        });
    }

    /**
     * Every click first requires a token, otherwise the login route opens. onClickPre then
     * notifies the host before any branch runs, even for clicks that are later rejected by the
     * busy check.
     */
    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(mLinearlayout.getContext(), "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        if (mChatBottomListener != null) {
            mChatBottomListener.onClickPre();
        }
        // The stop buttons are tested before the busy check, so they work while an answer is
        // running. This branch does not reset isCanSend: the host must call clearColorFilter or
        // setEnd to reopen input.
        if (v.getId() == R.id.iv_stop || v.getId() == R.id.iv_stop_two) {
            imgStop.setVisibility(GONE);
            imgStopTwo.setVisibility(GONE);
            mIvSend.setVisibility(GONE);
            if (mChatBottomListener != null) {
                mChatBottomListener.onStopAiAnswer();
            }
        } else if (!isCanSend) {
            mEditText.clearFocus();
            ToastUtils.showShort("AI医生正在说话，请稍等");
            return;
        } else if (v.getId() == R.id.ll_net_hospital) {
            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netHospitalUrl", ""));
        } else if (v.getId() == R.id.ll_net_market) {
            NavigationUtil.navigateTo(getContext(), SharedPreferencesUtil.getString(getContext(), "userInfo", "netMarketUrl", ""));
        } else if (v.getId() == R.id.iv_speak) {
            mLinearEditText.setVisibility(INVISIBLE);
            mRelativeSpeak.setVisibility(VISIBLE);
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }
            if (mFrameLayout.getVisibility() == VISIBLE) {
                mFrameLayout.setVisibility(GONE);
            }
        } else if (v.getId() == R.id.iv_edittext) {
            mLinearEditText.setVisibility(VISIBLE);
            mRelativeSpeak.setVisibility(INVISIBLE);
            if (mFrameLayout.getVisibility() == GONE && mFrameLayout.getChildCount() > 0) {
                mFrameLayout.setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.iv_send) {
            mEditText.clearFocus();
            imgStop.setVisibility(VISIBLE);
            imgStopTwo.setVisibility(VISIBLE);
            if (mChatBottomListener != null) {
                mIvSpeak.setVisibility(View.VISIBLE);
                // With the second model chosen, the attachment toggles stay hidden after sending.
                if (!chooseR1) {
                    mIvAttachments.setVisibility(View.VISIBLE);
                    iv_attachments_two.setVisibility(View.VISIBLE);
                } else {
                    mIvAttachments.setVisibility(View.GONE);
                    iv_attachments_two.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(mEditText.getText().toString().trim()) && StringUtils.isEmpty(mAttachmentsPath)) {
                    ToastUtils.showShort("请输入内容");
                } else {
                    if (!StringUtils.isEmpty(mAttachmentsPath)) {
                        mAttachmentsPath = "";
                    }
                    mChatBottomListener.onSendContentListener(mEditText.getText().toString().trim());
                    mEditText.setText(null);
                }

                if (mFrameLayout.getChildCount() > 0) {
                    mFrameLayout.removeAllViews();
                }

                if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                    mAttachmentLinearLayout.setVisibility(GONE);
                }
            }
        } else if (v.getId() == R.id.iv_attachments || v.getId() == R.id.iv_attachments_two) {
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
                rotationView(mIvAttachments, 45f, 0f);
                rotationView(iv_attachments_two, 45f, 0f);
            } else if (mAttachmentLinearLayout.getVisibility() == GONE) {
                mAttachmentLinearLayout.setVisibility(VISIBLE);
                rotationView(mIvAttachments, 0f, 45f);
                rotationView(iv_attachments_two, 0f, 45f);
            }
            if (mRelativeSpeak.getVisibility() == VISIBLE) {
                mRelativeSpeak.setVisibility(INVISIBLE);
                mLinearEditText.setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.tv_file) {
            getPermissions(1);
        } else if (v.getId() == R.id.tv_photos) {
            getPermissions(2);
        } else if (v.getId() == R.id.tv_picture) {
            getPermissions(3);
        } else if (v.getId() == R.id.ll_report_interpret) {
            if (!isCanSend) {
                ToastUtils.showShort("请等待回答结束后开启报告解读");
                return;
            }
            // Flips the report chip. If the model chip was on, the layout is reset and the host is
            // told the model changed. chooseR1 ends false in every case, and isR1 is cleared at
            // the end of the branch.
            chooseReport = !chooseReport;
            if (chooseR1) {
                reSet();
                mChatBottomListener.onAiModelCharge();
            }
            chooseR1 = false;
            // An existing attachment preview is made visible again when a path is still stored.
            if (!StringUtils.isEmpty(mAttachmentsPath) && aiChatAttachmentsView != null) {
                aiChatAttachmentsView.setVisibility(VISIBLE);
            }
            // Selected: the menu opens with rotated icons, the report chip is highlighted and the
            // model chip is shown unselected. Deselected: the menu closes and only the report chip
            // is restyled.
            if (chooseReport) {
                mAttachmentLinearLayout.setVisibility(View.VISIBLE);
                mIvAttachments.setVisibility(View.VISIBLE);
                iv_attachments_two.setVisibility(View.VISIBLE);
                rotationView(mIvAttachments, 0F, 45F);
                rotationView(iv_attachments_two, 0F, 45F);
                llReportInterpret.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D3E0FF));
                tvReport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2855C3));
                imgReport.setImageResource(R.mipmap.icon_report_interpret_true);
                llAiR1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                imgAiR1.setImageResource(R.mipmap.icon_ai_model_false);
                tvAiR1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            } else {
                mAttachmentLinearLayout.setVisibility(GONE);
                llReportInterpret.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                tvReport.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                imgReport.setImageResource(R.mipmap.icon_report_interpret_false);
            }
            isR1 = false;
        } else if (v.getId() == R.id.ll_call_phone) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onCallPhone();
            }
        } else if (v.getId() == R.id.ll_ai_model) {
            if (!isCanSend) {
                ToastUtils.showShort("请等待回答结束后切换对话模型");
                return;
            }
            chooseR1 = !chooseR1;
            chooseReport = false;
            reSet();

            if(chooseR1){
                iv_attachments_two.setVisibility(View.GONE);
                mIvAttachments.setVisibility(View.GONE);
                llReportInterpret.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                tvReport.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                imgReport.setImageResource(R.mipmap.icon_report_interpret_false);
                llAiR1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_D3E0FF));
                imgAiR1.setImageResource(R.mipmap.icon_ai_model_true);
                tvAiR1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2855C3));
            }else{
                iv_attachments_two.setVisibility(View.VISIBLE);
                mIvAttachments.setVisibility(View.VISIBLE);
                llAiR1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                imgAiR1.setImageResource(R.mipmap.icon_ai_model_false);
                tvAiR1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }
            // In both directions the menu closes, the attachment path and preview are dropped, and
            // isR1 follows the new state before the host is notified.
            mAttachmentLinearLayout.setVisibility(View.GONE);
            mAttachmentsPath = "";
            removeAttachments();
            isR1 = chooseR1;
            mChatBottomListener.onAiModelCharge();
        } else if (v.getId() == R.id.tv_call) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onCallPhone();
            }
        } else if (v.getId() == R.id.editText) {
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
            }

            float translationY = mIvAttachments.getRotation();
            float translationY2 = iv_attachments_two.getRotation();
            if (translationY == 45f && translationY2 == 45f) {
                rotationView(mIvAttachments, 45f, 0f);
                rotationView(iv_attachments_two, 45f, 0f);
            }
            // While an upload is pending (imgEnable false), the field is not focused and a toast
            // is shown instead of the keyboard.
            if (imgEnable) {
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                KeyboardUtils.showSoftInput();
            } else {
                ToastUtils.showShort("文件上传解析中，请稍后");
            }
        }
    }

    /**
     * Animates rotation from angle to angle2 over 100 ms. It always starts at angle, not the
     * current rotation, so an icon already at 0 jumps to 45 before rotating back.
     */
    private void rotationView(View mIvAttachments, float angle, float angle2) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", angle, angle2);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Returns to text mode, closes the menu and rotates both attachment icons from 45 to 0,
     * whatever angle they are at.
     */
    private void reSet() {
        if (mRelativeSpeak.getVisibility() == VISIBLE) {
            mRelativeSpeak.setVisibility(INVISIBLE);
            mLinearEditText.setVisibility(VISIBLE);
        }
        if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
            mAttachmentLinearLayout.setVisibility(GONE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45f, 0f);
        animator.setDuration(100);
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45f, 0f);
        animator2.setDuration(100);
        animator2.start();
    }

    /**
     * Only onTextChanged reacts.
     */
    private void onTextChangedListener() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the microphone and hides send. Any text shows send, hides the
                // microphone and removes the grey filter. This also runs for setText(null) after a
                // send, which hides the send icon again.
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
     * Called by the host when an answer starts. The send icon is hidden and greyed out (saturation
     * 0), its click listener is removed and isCanSend is cleared, so only the stop icons respond.
     */
    public void setSendColor(){
        mIvSend.setVisibility(GONE);
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        mIvSend.setColorFilter(filter);
        mIvSend.setOnClickListener(null);
        isCanSend = false;
    }

    /**
     * The visibility changes are posted to the UI thread, while the listener and isCanSend change
     * at once on the caller's thread. This variant shows the send icon again.
     */
    public void clearColorFilter() {
        DevUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgStop.setVisibility(GONE);
                imgStopTwo.setVisibility(GONE);
                mIvSend.setVisibility(VISIBLE);
                mIvSend.clearColorFilter();
            }
        });
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }

    /**
     * Same reopening as clearColorFilter, but the send icon stays hidden, which matches an empty
     * text field.
     */
    public void setEnd(){
        DevUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgStop.setVisibility(GONE);
                imgStopTwo.setVisibility(GONE);
                mIvSend.setVisibility(GONE);
                mIvSend.clearColorFilter();
            }
        });
        mIvSend.setOnClickListener(this);
        isCanSend = true;
    }

    /**
     * Both branches set the same white background. Gaining focus also notifies the host and closes
     * an open menu with the reverse rotation.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mChatBottomListener != null) {
                mChatBottomListener.onClickPre();
            }
            if (mAttachmentLinearLayout.getVisibility() == VISIBLE) {
                mAttachmentLinearLayout.setVisibility(GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvAttachments, "rotation", 45f, 0f);
                animator.setDuration(100);
                animator.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_attachments_two, "rotation", 45f, 0f);
                animator2.setDuration(100);
                animator2.start();
            }
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        } else {
            mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
        }
    }

    /**
     * Called on ACTION_DOWN and on every ACTION_MOVE, so startRecognize or cancelListening is called
     * again on each move, not only when the finger crosses the edge.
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
     * The edges count as inside. With a width of 300, x = 300 is inside and x = 300.5 is outside.
     */
    private boolean isWithinBounds(View v, float x, float y) {
        return x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight();
    }

    /**
     * Recording state: a blue press area, the hint overlay shown with a bottom-to-top gradient
     * background, and the animation visible.
     */
    private void updateUIForRecording() {
        mTvSpeak.setText("按住说话");
        mTvVoiceHint.setText("~ 松手发送，上移取消 ~");
        mIvEdittext.setVisibility(INVISIBLE);
        iv_attachments_two.setVisibility(View.GONE);
        mLinearlayout.setVisibility(VISIBLE);
        mAnimationView.setVisibility(VISIBLE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_0552D5));
        mLinearlayout.setBackground(ShapeUtils.createRoundRect(0, getContext().getColor(R.color.color_F5F7FB), getContext().getColor(R.color.color_00FFFFFF), GradientDrawable.Orientation.BOTTOM_TOP));
    }

    /**
     * Cancel state: a red press area and the animation hidden, while the overlay row stays visible
     * until handleActionEnd.
     */
    private void updateUIForCancel() {
        mTvSpeak.setText("松手取消");
        mTvVoiceHint.setText("~ 滑到按钮区域，恢复录音 ~");
        iv_attachments_two.setVisibility(View.GONE);
        mAnimationView.setVisibility(GONE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_FFFFFF));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.color_FC493A));
    }

    /**
     * Restores the idle press area and hides the overlay. The animation view's visibility is left
     * as is, because updateUIForRecording sets it visible again on the next press.
     */
    private void handleActionEnd() {
        mTvSpeak.setText("按住说话");
        mLinearlayout.setVisibility(GONE);
        mIvEdittext.setVisibility(VISIBLE);
        iv_attachments_two.setVisibility(View.VISIBLE);
        mTvSpeak.setTextColor(getContext().getColor(R.color.color_000000));
        mRelativeLayout.getDelegate().setBackgroundColor(getContext().getColor(R.color.white));
    }

    /**
     * Recognition errors cause no UI change here. The bar is reset by the release path of the
     * touch listener.
     */
    @Override
    public void onError(int errorCode) {

    }

    /**
     * A recognized result is sent straight away: input is blocked, the stop icons appear and the
     * trimmed text goes to the host listener. Listening is then stopped and the idle press area is
     * restored.
     */
    @Override
    public void onResult(String result) {
        isCanSend = false;
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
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
     * Shows the stop icons without touching isCanSend or the send icon.
     */
    public void setCanCancel(){
        imgStop.setVisibility(VISIBLE);
        imgStopTwo.setVisibility(VISIBLE);
    }

    /**
     * Closes the menu and rotates both toggles from 45 back to 0.
     */
    public void setAttachmentGONE() {
        mAttachmentLinearLayout.setVisibility(GONE);
        rotationView(mIvAttachments, 45f, 0f);
        rotationView(iv_attachments_two, 45f, 0f);
    }

    /**
     * Single selection over the stored list. Tapping the selected item clears it only when it
     * allows reverse selection, and then reports 0. Tapping another item clears all items, selects
     * it and reports position + 1, so the third item (position 2) reports 3. The adapter is
     * refreshed in every case.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean itemData, Object type) {
        if (aiChatSmartBottomFunctionBeanList != null && !aiChatSmartBottomFunctionBeanList.isEmpty()) {
            if (itemData.isClick()) {
                if (itemData.isClickReverseElection()) {
                    aiChatSmartBottomFunctionBeanList.get(position).setClick(false);
                    if (mChatBottomListener != null) {
                        mChatBottomListener.onBottomFunctionListener(0);
                    }
                }
            } else {
                for (int i = 0; i < aiChatSmartBottomFunctionBeanList.size(); i++) {
                    aiChatSmartBottomFunctionBeanList.get(i).setClick(false);
                }
                itemData.setClick(true);
                if (mChatBottomListener != null) {
                    mChatBottomListener.onBottomFunctionListener(position + 1);
                }
            }
            mAiCharAssistantAdapter.refreshAdapter(aiChatSmartBottomFunctionBeanList);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, AiChatSmartBottomFunctionBean itemData, Object type) {

    }

    /**
     * Enters the upload state: typing is disabled, the path is stored, the menu and main toggle
     * are hidden, and any earlier preview is replaced by a new attachment view that reports
     * deletions back to this view.
     */
    public void setAttachments(String path) {
        imgEnable = false;
        mEditText.clearFocus();
        mEditText.setFocusable(false);
        mAttachmentsPath = path;
        mAttachmentLinearLayout.setVisibility(GONE);
        mIvAttachments.setVisibility(GONE);
        mFrameLayout.removeAllViews();
        aiChatAttachmentsView = new AiChatAttachmentsView(getContext(), path);
        aiChatAttachmentsView.setDeleteAttachmentsListener(this);
        mFrameLayout.addView(aiChatAttachmentsView);
        if (mFrameLayout.getVisibility() == GONE && mFrameLayout.getChildCount() > 0) {
            mFrameLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Re-enables typing. The focusable change is posted to the UI thread, and the attachment view
     * shows its delete control.
     */
    private void setAttachmentsDelete() {
        imgEnable = true;
        DevUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditText.setFocusable(true);
            }
        });
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setShowDelete();
        }
    }

    /**
     * Does nothing without an attachment view. Otherwise it re-enables input first and then moves
     * the preview to its parsing state.
     */
    public void setParsingState() {
        if (aiChatAttachmentsView != null) {
            setAttachmentsDelete();
            aiChatAttachmentsView.setParsingState();
        }
    }

    /**
     * Forwards upload progress to the current preview, if there is one.
     */
    public void setAnimationViewProgress(double value) {
        if (aiChatAttachmentsView != null) {
            aiChatAttachmentsView.setAnimationViewProgress(value);
        }
    }

    /**
     * Clears the preview frame but keeps the attachment view reference and mAttachmentsPath.
     * Callers clear the path themselves. The main toggle returns unless the second model is
     * chosen.
     */
    public void removeAttachments() {
        mFrameLayout.removeAllViews();
        if(!chooseR1) {
            mIvAttachments.setVisibility(VISIBLE);
        }
    }

    /**
     * Slides the parent row left by the microphone's width when text is present and back to 0 when
     * empty. It skips the animation when already there. For example, with a 96px microphone, the
     * text "a" targets -96.
     */
    private void setHideMicrophoneButton(String mText) {
        float target;
        if (StringUtils.isEmpty(mText)) {
            target = 0f;
        } else {
            target = -mIvSpeak.getWidth();
        }
        float startValue = mParentLayout.getTranslationX();
        if (startValue == target) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mParentLayout, "translationX", startValue, target);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Shows the main attachment toggle regardless of the model choice.
     */
    public void showAttachmentsBottom() {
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

    /**
     * The send icon follows the current text. The microphone and attachment toggle are shown, the
     * preview and path are dropped, and the host is told of the deletion.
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
     * 申请相机和存储权限，type: 1 文件，2 相册，3 拍照
     */
    private void getPermissions(final int type) {
        // All three types request the same pair: CAMERA and MANAGE_EXTERNAL_STORAGE.
        List<String> permissionList = new LinkedList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        XXPermissions.with(getContext())
                .permission(permissionList)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The host callback runs only when every requested permission is granted.
                        // A partial grant or a denial does nothing.
                        if (!all) {
                            return;
                        }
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

    /**
     * Should be set before the view takes input. The send branch checks it for null, but the model
     * and report toggles and onResult call it directly.
     */
    public void setSendContentListener(onChatBottomListener mSendContentListener) {
        this.mChatBottomListener = mSendContentListener;
    }

    /**
     * Changes only the flag and the focus. The stop and send icons are left alone, unlike
     * setSendColor.
     */
    public void setCanSend(boolean canSend) {
        isCanSend = canSend;
        if (!canSend) {
            mEditText.clearFocus();
        }
    }

    /**
     * Gives the host direct access to the field, for example to read or prefill text.
     */
    public EditText getEditText() {
        return mEditText;
    }

    public void setTtsManager(TTSManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    /**
     * Callbacks the host implements. onBottomFunctionListener receives 0 for "none selected",
     * otherwise the item position plus 1.
     */
    public interface onChatBottomListener {
        void onSendContentListener(String content);

        void setFinishTest();

        void onFindHospital();

        void onFindDoctor();

        void onSelectPicture();

        void onSelectFile();

        void onSelectPhotos();

        void onAiModelCharge();

        void onCallPhone();

        void onClickPre();

        void onDeleteAttachmentsListener();

        void onBottomFunctionListener(int position);

        List<AiChartMessageBean> getChartMessage();

        void onStopAiAnswer();//停止回答
    }

    /**
     * Reflects chooseR1 as of the last model or report toggle.
     */
    public boolean isR1() {
        return isR1;
    }
}
