/*
 * Runs an AI voice call as a bottom popup. After a short delay it speaks a greeting, then
 * alternates between speech recognition of the user's question and a spoken, streamed reply.
 * Recognized or typed text is added to the chat list and passed to the listener's
 * onSendContentListener. Reply chunks arrive as EventBus messages in update, are buffered until a
 * sentence mark, queued in speakContentList and spoken one at a time: onSpeakStart shows each
 * sentence and onSpeakDone advances the queue or restarts listening. The flags isWelcome,
 * isCanSend, currentSuspend and isPause are shared by these callbacks and decide which step runs.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.ai.AiCallPhoneBean;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.ai.AiCallPhoneAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.xf.EvaluateListener;
import com.velbera.lib_base.xf.VoiceToTextManager;

import dev.utils.app.KeyBoardUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The popup is its own TTS, click and recognition listener, so every callback below reads and
 * writes the same fields.
 */
public class HMOCallPhonePopupWindow extends BottomPopupView implements TTSManager.TTSListener, View.OnClickListener, EvaluateListener {
    ConfirmPopupWindow confirmPopupWindow;
    /**
     * Backs the adapter's rows. The boolean is true for the greeting and spoken reply sentences
     * and false for the user's own text.
     */
    private List<AiCallPhoneBean> answerList = new LinkedList<>();
    private AiCallPhoneAdapter aiCallPhoneAdapter;
    private LinearLayoutManager linearLayoutManager;

    private Context mContext;
    private CustomChatBottomView.onChatBottomListener mChatBottomListener;
    /**
     * Ticks once a second to grow count, and is cancelled in onDismiss.
     */
    private Timer timer;
    private TTSManager ttsManager;
    private RecyclerView rvList;
    private LinearLayout llPause, llRestart, llKeyBord, llAiOperate;
    private RoundRelativeLayout rlInput;
    private EditText editInput;

    /**
     * Stays true until the greeting's onSpeakDone, so the first TTS callbacks are treated as the
     * greeting rather than as a queued reply sentence.
     */
    private boolean isWelcome = true;
    /**
     * Call length in seconds. It is written on the Timer thread and reported through AiCallNotice
     * on dismiss.
     */
    private int count = 0;
    private String title;
    private ImageView imgSend, imgStop;
    /**
     * True when a new question may be sent. Each send or recognition result clears it, and a
     * finished greeting or reply, or the stop button, sets it again.
     */
    private boolean isCanSend = false;
    /**
     * Set by the stop button so that later reply chunks are dropped in update and queued sentences
     * are not spoken. The next send clears it.
     */
    private boolean currentSuspend = false;
    private TextView tvTips;
    /**
     * Set by the pause button. While true, recognition results are ignored and hiding the keyboard
     * does not restart listening.
     */
    private boolean isPause = false;
    /**
     * Reply text received but not yet cut at a sentence mark.
     */
    String speakContent = "";
    /**
     * Index in speakContentList of the sentence being spoken. It is reset to 0 when the queue
     * drains or is stopped.
     */
    int readIndex = 0;
    List<String> speakContentList = new ArrayList<>();

    private LottieAnimationView mAnimationView;
    /**
     * Stays null until the greeting has been spoken, so code that restarts listening checks it
     * first.
     */
    private VoiceToTextManager voiceManager;

    /**
     * The title is shown as the header, and it also selects which EventBus id update accepts.
     */
    public HMOCallPhonePopupWindow(Context mContext, String title, CustomChatBottomView.onChatBottomListener mChatBottomListener) {
        super(mContext);
        this.mContext = mContext;
        this.mChatBottomListener = mChatBottomListener;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ai_call_phone_popuwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This registration is paired with the unregister in onDismiss, so reply events reach
        // update only while the popup is alive.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The TTSManager reports back through onSpeakStart and onSpeakDone on this popup.
        ttsManager = new TTSManager(this);
        llPause = findViewById(R.id.ll_pause);
        llRestart = findViewById(R.id.ll_restart);
        llKeyBord = findViewById(R.id.ll_key_bord);
        rlInput = findViewById(R.id.rl_input);
        llAiOperate = findViewById(R.id.ll_ai_operate);
        editInput = findViewById(R.id.edit_input);
        imgSend = findViewById(R.id.img_send);
        imgStop = findViewById(R.id.img_stop);


        llPause.setOnClickListener(this);
        llRestart.setOnClickListener(this);
        llKeyBord.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgStop.setOnClickListener(this);


        TextView view = findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title))
            view.setText(title);
        ((ImageView) findViewById(R.id.imageBg)).setAlpha(0.7f);

        tvTips = findViewById(R.id.tv_tips);

        mAnimationView = findViewById(R.id.animationView);
        mAnimationView.playAnimation();
        mAnimationView.setSpeed(2);

        aiCallPhoneAdapter = new AiCallPhoneAdapter(mContext, answerList);

        // The greeting is delayed 200 ms. isWelcome is set before speaking so that onSpeakStart
        // does not add the greeting a second time and onSpeakDone starts recognition afterwards.
        CountDownTimer countDownTimer = new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isWelcome = true;
                ttsManager.speakTxt("你好呀，我是你的AI智能医生，请问有什么问题要咨询吗？", false);
                answerList.add(new AiCallPhoneBean("你好呀，我是你的AI智能医生，请问有什么问题要咨询吗？", true));
                aiCallPhoneAdapter.notifyDataSetChanged();
            }
        };
        countDownTimer.start();

        // The first tick runs at once, so count is 1 immediately and 6 after about 5.5 seconds.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                count = count + 1;
            }
        }, 0, 1000);
        rvList = findViewById(R.id.rv_list);

        linearLayoutManager = new LinearLayoutManager(mContext);
        //消息是以下往上增长的
        linearLayoutManager.setStackFromEnd(true);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(aiCallPhoneAdapter);
        // Tapping the bottom bar ends the call at once, without the confirmation that back press
        // shows.
        findViewById(R.id.ll_bottom).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChatBottomListener.onStopAiAnswer();
                dismiss();
            }
        });


        // Keyboard visibility is inferred from the gap between the root view's height and the
        // bottom of the visible window frame.
        View rootView = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isKeyboardVisible = false;
            private int lastKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;

                // With a root height of 2000 and a visible bottom of 1200, the gap of 800 is over
                // 300 (15%), so it counts as shown. A bottom of 1950 leaves a gap of 50, which
                // counts as hidden.
                if (keyboardHeight > screenHeight * 0.15) { // 阈值可以根据实际情况调整
                    // A change in height while the keyboard is already shown is reported again.
                    // The hidden state is reported only once per transition.
                    if (!isKeyboardVisible || lastKeyboardHeight != keyboardHeight) {
                        isKeyboardVisible = true;
                        lastKeyboardHeight = keyboardHeight;
                        onKeyboardVisibilityChanged(true, keyboardHeight);
                    }
                } else {
                    if (isKeyboardVisible) {
                        isKeyboardVisible = false;
                        onKeyboardVisibilityChanged(false, 0);
                    }
                }
            }
        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon is greyed while the field is empty and drawn in full colour once
                // it has text.
                if (editInput.getText().toString().length() > 0) {
                    imgSend.clearColorFilter();
                } else {
                    // 设置 ColorMatrix 将图片转为灰色
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0); // 0 表示将图片转为灰色

                    // 创建 ColorFilter
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    imgSend.setColorFilter(filter);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A shown keyboard hides the AI control bar and sets the send/stop icons from the TTS state. A
     * hidden keyboard restores voice mode and may restart listening. A gap that passed the 15%
     * test but is under 300 px is ignored, e.g. 280 on a root height of 1600, where the threshold
     * is 240.
     */
    private void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight) {
        if (isVisible) {
            if (keyboardHeight < 300) return;
            llAiOperate.setVisibility(View.GONE);
            if (isCanSend && !ttsManager.isSpeaking()) {
                if (editInput.getText().toString().length() > 0) {
                    imgSend.clearColorFilter();
                } else {
                    // 设置 ColorMatrix 将图片转为灰色
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0); // 0 表示将图片转为灰色

                    // 创建 ColorFilter
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                    imgSend.setColorFilter(filter);
                }
            } else if (ttsManager.isSpeaking()) {
                imgStop.setVisibility(View.VISIBLE);
                imgSend.setVisibility(View.GONE);
            } else {
                // This branch is reached only when sending is not allowed and nothing is speaking,
                // so the icon just stays grey.
                isCanSend = false;
                // 设置 ColorMatrix 将图片转为灰色
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0); // 0 表示将图片转为灰色

                // 创建 ColorFilter
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                imgSend.setColorFilter(filter);
            }
        } else {
            rlInput.setVisibility(View.GONE);
            editInput.setVisibility(View.GONE);
            llAiOperate.setVisibility(View.VISIBLE);
            editInput.clearFocus();
            // Listening restarts only when TTS is silent, the greeting has finished (voiceManager
            // exists) and the call is not paused.
            if (!ttsManager.isSpeaking() && voiceManager != null && !isPause) {
                if (!voiceManager.getIsstartRecognize()) {
                    voiceManager.startRecognize();
                    setTips("请开始说话", View.VISIBLE);
                }
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any callback. The text is replaced only
     * when the visibility changes, so a call with the same visibility keeps the old text.
     */
    private void setTips(String s, int visible) {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvTips.getVisibility() != visible) {
                    tvTips.setText(s);
                    tvTips.setVisibility(visible);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        // Runs on the main thread. The title "医小宝" selects YXB_MESSAGE and any other title selects
        // AI_MESSAGE; other events are ignored. Content that is not a String counts as empty and
        // is dropped.
        if (messageEvent.getId() == (title.equals("医小宝") ? EventBusCode.YXB_MESSAGE : EventBusCode.AI_MESSAGE)) {
            if (currentSuspend) return;
            AiChartMessageBean bean = (AiChartMessageBean) messageEvent.getObject();
            String content = bean.getContent() instanceof String ? (String) bean.getContent() : "";
            content = Utils.removeMarkdown(content);
            if (StringUtils.isEmpty(content)) return;

            // The "[stop]" chunk ends a reply. Text left without a sentence mark is queued and
            // spoken; otherwise, with TTS idle, listening restarts and sending is allowed again.
            // While speaking, onSpeakDone does both once the queue drains.
            if (content.equals("[stop]")) {
                if (!StringUtils.isEmpty(speakContent)) {
                    speakContentList.add(Utils.removeMarkdown(speakContent));
                    if (speakContentList.size() == 1) {
                        ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                    }
                    speakContent = "";
                } else if (!ttsManager.isSpeaking() && voiceManager != null) {
                    voiceManager.startRecognize();
                    setTips("请开始说话", View.VISIBLE);
                    isCanSend = true;
                }
                return;
            }
            // Any real reply chunk stops running recognition. Listening resumes only when the
            // reply's queue drains or the stop button is used.
            if (voiceManager.getIsstartRecognize()) {
                voiceManager.stopListening();
            }
            speakContent = speakContent + Utils.removeMarkdown(content);
            // Hides the tip while the reply streams.
            setTips("", View.INVISIBLE);
            // At most one cut is made per chunk, so a buffer that holds two sentences queues only
            // the first and the rest waits for a later chunk. An ASCII ? or ! triggers the branch
            // without a cut, so the whole buffer is queued.
            if ((content.contains("\\n") || content.contains("stop")) || (speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?") || speakContent.contains("！") || speakContent.contains("!"))) {
                if (!StringUtils.isEmpty(Utils.removeMarkdown(speakContent))) {
                    String surplusStr = "";
                    // Each cut keeps text up to the first mark of its kind, and all the text after
                    // the queued part becomes the next buffer. For "好。再" the queued text is "好。"
                    // and the next buffer is "再". A mark at index 0 is never cut, because the
                    // checks require > 0.
                    if (speakContent.indexOf("。") > 0) {
                        surplusStr = speakContent.substring(speakContent.indexOf("。") + 1);
                        speakContent = speakContent.substring(0, speakContent.indexOf("。") + 1);
                    }
                    // Later cuts work on text that has already been trimmed, so the earliest mark
                    // wins. For "好！是。再", the first cut gives "好！是。" and the third gives "好！",
                    // leaving "是。再" as the next buffer.
                    if (speakContent.indexOf("？") > 0) {
                        surplusStr = speakContent.substring(speakContent.indexOf("？") + 1) + surplusStr;
                        speakContent = speakContent.substring(0, speakContent.indexOf("？") + 1);
                    }
                    if (speakContent.indexOf("！") > 0) {
                        surplusStr = speakContent.substring(speakContent.indexOf("！") + 1) + surplusStr;
                        speakContent = speakContent.substring(0, speakContent.indexOf("！") + 1);
                    }
                    speakContentList.add(Utils.removeMarkdown(speakContent));
                    // Only a sentence that lands in an empty queue starts speech here. Later ones
                    // are spoken in turn from onSpeakDone.
                    if (speakContentList.size() == 1) {
                        if (!currentSuspend) {
                            ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                        }
                    }
                    speakContent = surplusStr;
                }

            }

        }

    }

    @Override
    protected boolean onBackPressed() {
        // Back press asks for confirmation before hanging up. Returning true consumes the key, so
        // the popup stays open until onConfirm.
        confirmPopupWindow = new ConfirmPopupWindow(mContext, "提示", "确定要挂断当前通话么？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onCancel() {
                confirmPopupWindow.dismiss();
            }

            @Override
            public void onConfirm() {
                mChatBottomListener.onStopAiAnswer();
                dismiss();
            }
        });
        new XPopup.Builder(mContext).enableDrag(false).asCustom(confirmPopupWindow).show();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Pausing stops TTS and the animation. isPause then blocks recognition results and the
        // keyboard-hide restart until restart or keyboard is tapped.
        if (v.getId() == R.id.ll_pause) {
            isPause = true;
            llRestart.setVisibility(View.VISIBLE);
            llPause.setVisibility(View.GONE);
            ttsManager.pauseSpeak();
            mAnimationView.pauseAnimation();

        } else if (v.getId() == R.id.ll_restart) {
            isPause = false;
            llRestart.setVisibility(View.GONE);
            llPause.setVisibility(View.VISIBLE);
            ttsManager.resumeSpeak();
            mAnimationView.resumeAnimation();

        } else if (v.getId() == R.id.ll_key_bord) {
            isPause = false;
            llRestart.setVisibility(View.GONE);
            llPause.setVisibility(View.VISIBLE);
            ttsManager.resumeSpeak();
            rlInput.setVisibility(View.VISIBLE);
            editInput.setVisibility(View.VISIBLE);
            llAiOperate.setVisibility(View.GONE);
            editInput.requestFocus();
            mAnimationView.resumeAnimation();

            KeyBoardUtils.openKeyboard();


        } else if (v.getId() == R.id.img_send) {
            // Empty text only shows a toast. Text entered while a reply is pending (isCanSend
            // false) is ignored silently and kept in the field.
            if (StringUtils.isEmpty(editInput.getText().toString())) {
                ToastUtils.showShort("有内容才能发送哦");
                return;
            }
            if (!isCanSend) return;

            // Clearing currentSuspend lets the chunks of this new reply through update.
            currentSuspend = false;
            answerList.add(new AiCallPhoneBean(Utils.removeMarkdown(editInput.getText().toString()), false));
            aiCallPhoneAdapter.notifyDataSetChanged();
            mChatBottomListener.onSendContentListener(editInput.getText().toString());
            isCanSend = false;
            editInput.setText("");
        } else if (v.getId() == R.id.img_stop) {
            // Stop discards the buffer and the queue, and marks the reply suspended so that any
            // further chunks are dropped. It also allows sending at once and tells the listener to
            // stop the answer.
            speakContent = "";
            currentSuspend = true;
            isCanSend = true;
            if (ttsManager.isSpeaking()) {
                ttsManager.setStopSpeak();
            }
            readIndex = 0;
            speakContentList.clear();
            mChatBottomListener.onStopAiAnswer();
            imgStop.setVisibility(View.GONE);
            imgSend.setVisibility(View.VISIBLE);
            if (editInput.getText().toString().length() == 0) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0); // 0 表示将图片转为灰色

                // 创建 ColorFilter
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                imgSend.setColorFilter(filter);
            }
        }

    }

    /**
     * A recognition result is used only when the keyboard is hidden and the call is not paused. It
     * is shown as the user's message, sent, and the thinking tip replaces the listening tip.
     */
    @Override
    public void onResult(String result) {
        //软键盘可见时，语音不管用
        if (KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
            return;
        }
        if (isPause) {
            return;
        }

        if (StringUtils.isEmpty(result)) return;
        voiceManager.stopListening();

        setTips("AI医生思考中", View.VISIBLE);
        answerList.add(new AiCallPhoneBean(Utils.removeMarkdown(result), false));
        aiCallPhoneAdapter.notifyDataSetChanged();
        mChatBottomListener.onSendContentListener(result);
        isCanSend = false;
        currentSuspend = false;
    }

    /**
     * Restarts listening only if the recognizer is idle, nothing is queued, sending is allowed and
     * the keyboard is hidden.
     */
    public void onRestart() {
        if (voiceManager != null && !voiceManager.getIsstartRecognize()) {
            if (speakContentList.size() == 0 && isCanSend && !KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                voiceManager.startRecognize();
            }
        }
    }


    /**
     * Each queued sentence is added to the chat list when its audio starts, so the text grows with
     * the speech. The list is scrolled to the end and the adapter is told the last visible row.
     */
    @Override
    public void onSpeakStart() {
        if (!isWelcome) {
            if (readIndex < speakContentList.size()) {
                answerList.add(new AiCallPhoneBean(speakContentList.get(readIndex), true));
                aiCallPhoneAdapter.notifyDataSetChanged();
                rvList.scrollToPosition(aiCallPhoneAdapter.getItemCount() - 1);
                aiCallPhoneAdapter.setLastVisiblePosition(linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }


    /**
     * The first call, after the greeting, creates the recognizer, hooks volume and results to this
     * popup and starts listening. Every later call advances the queue. For example, with 3
     * sentences queued, readIndex goes 1 and 2 while speaking the next one, and at 3 the queue is
     * cleared and listening restarts.
     */
    @Override
    public void onSpeakDone() {
        if (isWelcome) {
            isCanSend = true;
            setTips("请开始说话", View.VISIBLE);
            voiceManager = VoiceToTextManager.getInstance(getContext());
            voiceManager.setOnSpeechChange(new VoiceToTextManager.OnSpeechChange() {
                @Override
                public void onVolumeChanged(int i) {
                    // A volume level above 2 is taken as the user speaking, which hides the
                    // prompt.
                    if (i > 2) {
                        setTips("请开始说话", View.INVISIBLE);
                    }
                }
            });
            voiceManager.setEvaluateListener(this);
            voiceManager.startRecognize();

            isWelcome = false;
            if (KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                imgStop.setVisibility(View.GONE);
                imgSend.setVisibility(View.VISIBLE);
            }
        } else {
            readIndex++;
            if (readIndex < speakContentList.size()) {
                // Nothing is spoken while the popup is hidden or the reply is stopped, yet
                // readIndex has already advanced.
                if (isShow() && !currentSuspend) {
                    ttsManager.speakTxt(Utils.removeMarkdown(speakContentList.get(readIndex)), true);
                }
                if (KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                    imgStop.setVisibility(View.VISIBLE);
                    imgSend.setVisibility(View.GONE);
                }
            } else {
                setTips("请开始说话", View.VISIBLE);
                readIndex = 0;
                speakContentList.clear();
                voiceManager.startRecognize();
                isCanSend = true;
                if (KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                    imgStop.setVisibility(View.GONE);
                    imgSend.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onError(int i) {

    }

    @Override
    protected void onDismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (aiCallNotice != null)
            aiCallNotice.onDismiss(count);
        if (ttsManager.isSpeaking()) {
            ttsManager.setStopSpeak();
        }
        if (voiceManager != null) {
            voiceManager.stopListening();
            voiceManager.cancelListening();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * On each touch down outside the focused text field, the keyboard is closed before the event
     * is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideKeyboard(getRootView().findFocus(), ev)) {
                // 隐藏软键盘
                KeyBoardUtils.closeKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the touch falls outside the focused EditText's window rectangle. For a
     * field at left 0, top 1500, 1080 wide and 120 tall, y 1550 is inside (false) and y 1400 is
     * outside (true). Exact edges count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // 获取编辑框的location，[0]:x值 [1]:y值
            int[] leftTop = {0, 0};
            // 获取编辑框当前位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 保留点击编辑框的事件
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        } else {
            return false;
        }
    }

    private AiCallNotice aiCallNotice;

    public void setAiCallNotice(AiCallNotice aiCallNotice) {
        this.aiCallNotice = aiCallNotice;
    }

    /**
     * Receives the call length in seconds, taken from count, when the popup is dismissed.
     */
    public interface AiCallNotice {
        void onDismiss(int dialTime);
    }
}
