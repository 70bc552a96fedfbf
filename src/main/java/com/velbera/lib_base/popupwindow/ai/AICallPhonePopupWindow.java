/*
 * Runs a voice call with an AI assistant inside a bottom popup. It speaks a welcome line through
 * TTSManager, then listens with VoiceToTextManager, shows each recognized phrase or typed message
 * in the chat list and passes it to the listener given to the constructor. Streamed answer pieces
 * arrive through EventBus in update(). They are cut into sentences and queued in speakContentList;
 * onSpeakStart shows the entry at readIndex as a chat row, and onSpeakDone speaks the next entry
 * or, once the queue is spent, clears it and listens again. The flags isCanSend, currentSuspend
 * and isPause are shared by these callbacks and the click handler, and they gate sending, speaking
 * and listening. A one-second Timer counts the seconds the popup is open and reports them to
 * AiCallNotice on dismiss.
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

public class AICallPhonePopupWindow extends BottomPopupView implements TTSManager.TTSListener, View.OnClickListener, EvaluateListener {
    private Context mContext;
    private VoiceToTextManager voiceManager;
    /**
     * Chat rows shown by aiCallPhoneAdapter, which holds this same list, so every add here is
     * followed by notifyDataSetChanged.
     */
    private List<AiCallPhoneBean> answerList = new LinkedList<>();
    private ImageView imgStop;
    private TTSManager ttsManager;
    private ImageView imgSend;
    private RoundRelativeLayout rlInput;
    private EditText editInput;
    private LottieAnimationView mAnimationView;
    /**
     * llAiOperate holds the voice controls; it is swapped with the text input (rlInput, editInput)
     * as the keyboard opens and closes.
     */
    private LinearLayout llKeyBord, llRestart, llPause, llAiOperate;
    private RecyclerView rvList;
    private AiCallPhoneAdapter aiCallPhoneAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CustomChatBottomView.onChatBottomListener mChatBottomListener;

    /**
     * True until the welcome line finishes speaking. While it is set, onSpeakStart adds no queue
     * rows, because the welcome row is added directly, and onSpeakDone uses it to set up
     * recognition exactly once.
     */
    private boolean isWelcome = true;
    private String title;
    private TextView tvTips;
    private Timer timer;
    /**
     * Seconds since the popup was built, incremented by the Timer and passed to
     * AiCallNotice.onDismiss.
     */
    private int count = 0;
    private AiCallNotice aiCallNotice;
    /**
     * Set when an answer has fully played, was stopped, or the welcome ended; cleared when a
     * message is sent, so only one question is pending at a time.
     */
    private boolean isCanSend = false;
    /**
     * Set by the stop button so that answer pieces still arriving for the stopped reply are
     * dropped in update(); cleared by the next send or recognized result.
     */
    private boolean currentSuspend = false;
    /**
     * Set by the pause button; onResult ignores recognized text and keyboard close does not
     * restart listening while it holds.
     */
    private boolean isPause = false;

    public AICallPhonePopupWindow(Context context, String title, CustomChatBottomView.onChatBottomListener mChatBottomListener) {
        super(context);
        this.mContext = context;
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
        // Unregistered in onDismiss; events 1069/1070/1082/1096 feed update().
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The popup is its own TTS listener, so onSpeakStart and onSpeakDone drive the speaking
        // queue kept below.
        ttsManager = new TTSManager(this);
        llPause = (LinearLayout) findViewById(R.id.ll_pause);
        llRestart = (LinearLayout) findViewById(R.id.ll_restart);
        llKeyBord = (LinearLayout) findViewById(R.id.ll_key_bord);
        rlInput = (RoundRelativeLayout) findViewById(R.id.rl_input);
        llAiOperate = (LinearLayout) findViewById(R.id.ll_ai_operate);
        editInput = (EditText) findViewById(R.id.edit_input);
        imgSend = (ImageView) findViewById(R.id.img_send);
        imgStop = (ImageView) findViewById(R.id.img_stop);
        llPause.setOnClickListener(this);
        llRestart.setOnClickListener(this);
        llKeyBord.setOnClickListener(this);
        imgSend.setOnClickListener(this);
        imgStop.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ImageView imageBg = (ImageView) findViewById(R.id.imageBg);
        imageBg.setAlpha(0.7f);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        mAnimationView = (LottieAnimationView) findViewById(R.id.animationView);
        mAnimationView.playAnimation();
        mAnimationView.setSpeed(2f);
        aiCallPhoneAdapter = new AiCallPhoneAdapter(mContext, answerList);
        // Speaks the welcome after 200 ms and adds it as an AI row; since isWelcome is true, its
        // onSpeakDone then creates the recognizer and starts listening.
        new CountDownTimer(200, 200) {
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
        }.start();
        timer = new Timer();
        // Fires every 1000 ms from time zero, so count tracks roughly how many seconds the popup
        // has been open.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                count = count + 1;
            }
        }, 0, 1000);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        linearLayoutManager = new LinearLayoutManager(mContext);
        // Stacking from the end keeps the newest rows at the bottom of the list.
        linearLayoutManager.setStackFromEnd(true);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(aiCallPhoneAdapter);
        ((LinearLayout) findViewById(R.id.ll_bottom)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom bar hangs up: the listener is told to stop the answer, then
                // dismiss runs the cleanup in onDismiss.
                mChatBottomListener.onStopAiAnswer();
                dismiss();
            }
        });
        // Keyboard detection from layout passes: the gap between the root view's height and the
        // bottom of the visible frame is taken as the keyboard height.
        View rootView = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean isKeyboardVisible = false;
            private int lastKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // 计算根布局高度
                int screenHeight = rootView.getRootView().getHeight();
                // 计算键盘高度
                int keyboardHeight = screenHeight - rect.bottom;
                // 判断键盘是否打开
                if (keyboardHeight > screenHeight * 0.15) { // 这里设置了一个阈值，键盘高度占屏幕高度的15%时认为键盘已打开
                    // Reports again if the height changes while the keyboard is open, but reports
                    // a close only once.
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
                // The send icon shows in color only when there is text; empty text gets a
                // zero-saturation filter that greys it.
                if (editInput.getText().toString().length() > 0) {
                    imgSend.clearColorFilter();
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0); // 0 表示灰度
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    imgSend.setColorFilter(filter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onKeyboardVisibilityChanged(boolean isVisible, int height) {
        if (isVisible) {
            // Openings under 300 px are ignored, so a small inset that passed the 15% check does
            // not switch to text mode.
            if (height < 300) {
                return;
            }
            llAiOperate.setVisibility(View.GONE);
            // Three cases: the AI is idle and sending is allowed, so the icon follows the text;
            // the AI is speaking, so the stop icon replaces send; otherwise an answer is pending,
            // so sending is blocked and the icon greyed.
            if (isCanSend && !ttsManager.isSpeaking()) {
                if (editInput.getText().toString().length() > 0) {
                    imgSend.clearColorFilter();
                } else {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0); // 0 表示灰度
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    imgSend.setColorFilter(filter);
                }
            } else if (ttsManager.isSpeaking()) {
                imgStop.setVisibility(View.VISIBLE);
                imgSend.setVisibility(View.GONE);
            } else {
                isCanSend = false;
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0); // 0 表示灰度
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imgSend.setColorFilter(filter);
            }
        } else {
            // On close, voice mode returns. Listening restarts only when nothing is being spoken,
            // the call is not paused, the recognizer exists (it is created after the welcome) and
            // is not already running.
            rlInput.setVisibility(View.GONE);
            editInput.setVisibility(View.GONE);
            llAiOperate.setVisibility(View.VISIBLE);
            editInput.clearFocus();
            if (!ttsManager.isSpeaking() && voiceManager != null && !isPause && !voiceManager.getIsstartRecognize()) {
                voiceManager.startRecognize();
                setTips("请开始说话", View.VISIBLE);
            }
        }
    }

    /**
     * 设置提示文字
     */
    private void setTips(String txt, int visibility) {
        // Runs the change on the UI thread, so callers need not be on it.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text changes only together with a visibility change, so a second call with the
                // same visibility keeps the earlier text.
                if (tvTips.getVisibility() != visibility) {
                    tvTips.setText(txt);
                    tvTips.setVisibility(visibility);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        switch (messageEvent.getId()) {
            // AI 聊天消息事件
            case EventBusCode.YXB_MESSAGE:
            case EventBusCode.AI_MESSAGE:
            case EventBusCode.HMO_MESSAGE:
            case EventBusCode.BABY_MESSAGE:
                // Pieces of an answer the user stopped are discarded here.
                if (currentSuspend)
                    return;
                AiChartMessageBean aiChartMessageBean = (AiChartMessageBean) messageEvent.getObject();
                String content;
                // Non-string content becomes empty and is dropped by the empty check below.
                if (aiChartMessageBean.getContent() instanceof String) {
                    content = (String) aiChartMessageBean.getContent();
                } else {
                    content = "";
                }
                content = Utils.removeMarkdown(content);
                if (StringUtils.isEmpty(content))
                    return;
                // End-of-stream marker. Text left without a sentence mark is queued and spoken;
                // otherwise, if nothing is being spoken, listening restarts and sending is allowed
                // again. While speaking, onSpeakDone does both once the queue drains.
                if (content.equals("[stop]")) {
                    if (!StringUtils.isEmpty(speakContent)) {
                        speakContentList.add(Utils.removeMarkdown(speakContent));
                        if (speakContentList.size() == 1 && !currentSuspend) {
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
                //关闭录音
                if (voiceManager.getIsstartRecognize()) {
                    voiceManager.stopListening();
                }
                // Pieces accumulate in speakContent until a sentence mark is seen.
                speakContent += Utils.removeMarkdown(content);
                setTips("", View.INVISIBLE);
                // Only full-width marks are cut below; when the trigger is an ASCII mark or the
                // checks on content, the whole buffer is queued as one sentence.
                if (content.contains("\\n") || content.contains("stop") || speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?") || speakContent.contains("！") || speakContent.contains("!")) {
                    if (!StringUtils.isEmpty(Utils.removeMarkdown(speakContent))) {
                        String speakTxt = "";
                        // The mark must sit past index 0 to cut. For "A。B" the sentence "A。" is
                        // queued and "B" stays in speakContent for the next piece.
                        if (speakContent.indexOf("。") > 0) {
                            speakTxt = speakContent.substring(speakContent.indexOf("。") + 1);
                            speakContent = speakContent.substring(0, speakContent.indexOf("。") + 1);
                        }
                        // Each later cut works on what the earlier cut kept. For "A？B。C" the full
                        // stop leaves "A？B。" with "C" held over, then the question mark leaves
                        // "A？" with "B。C" held over, so the earliest mark wins.
                        if (speakContent.indexOf("？") > 0) {
                            speakTxt = speakContent.substring(speakContent.indexOf("？") + 1) + speakTxt;
                            speakContent = speakContent.substring(0, speakContent.indexOf("？") + 1);
                        }
                        if (speakContent.indexOf("！") > 0) {
                            speakTxt = speakContent.substring(speakContent.indexOf("！") + 1) + speakTxt;
                            speakContent = speakContent.substring(0, speakContent.indexOf("！") + 1);
                        }
                        // Only the first queued sentence is started here; onSpeakDone starts each
                        // later one as the previous finishes.
                        speakContentList.add(Utils.removeMarkdown(speakContent));
                        if (speakContentList.size() == 1 && !currentSuspend) {
                            ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                        }
                        speakContent = speakTxt;
                    }
                }
                break;
        }
    }

    ConfirmPopupWindow confirmPopupWindow;

    @Override
    protected boolean onBackPressed() {
        // Back never closes the call directly; it asks for confirmation, and confirming hangs up
        // just as the bottom bar does. Returning true consumes the back event.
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
        new XPopup.Builder(mContext)
                .enableDrag(false)
                .asCustom(confirmPopupWindow)
                .show();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_pause) {
            // Pausing halts speech and the animation; a recognizer that is already running is not
            // stopped, but isPause makes onResult ignore what it hears.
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
            // Opening the keyboard also leaves the paused state, so text mode always starts
            // unpaused.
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
            if (StringUtils.isEmpty(editInput.getText().toString())) {
                ToastUtils.showShort("有内容才能发送哦");
                return;
            }
            // Ignored without notice while an answer is still pending.
            if (!isCanSend)
                return;
            // Clearing currentSuspend lets pieces of the new answer through update().
            currentSuspend = false;
            answerList.add(new AiCallPhoneBean(Utils.removeMarkdown(editInput.getText().toString()), false));
            aiCallPhoneAdapter.notifyDataSetChanged();
            mChatBottomListener.onSendContentListener(editInput.getText().toString());
            isCanSend = false;
            editInput.setText("");
        } else if (v.getId() == R.id.img_stop) {
            // Stop drops the buffered text and the whole queue, tells the listener to stop the
            // answer, and allows a new message at once.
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
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0); // 0 表示灰度
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                imgSend.setColorFilter(filter);
            }
        }
    }

    /**
     * 音频转文字结果返回
     */
    @Override
    public void onResult(String results) {
        // Results are dropped while the keyboard is open, while paused, or when empty; the cast
        // requires the context to be an Activity.
        if (KeyboardUtils.isSoftInputVisible((Activity) mContext) || isPause || StringUtils.isEmpty(results)) {
            return;
        }
        //关闭录音
        voiceManager.stopListening();
        setTips("AI医生思考中", View.VISIBLE);
        //将聊天信息显示到聊天框
        answerList.add(new AiCallPhoneBean(Utils.removeMarkdown(results), false));
        aiCallPhoneAdapter.notifyDataSetChanged();
        mChatBottomListener.onSendContentListener(results);
        isCanSend = false;
        // Sending waits for this answer, whose pieces are no longer suppressed.
        currentSuspend = false;
    }

    /**
     * 重新开始录制
     */
    public void onRestart() {
        // Restarts listening only when it is not already running, nothing is queued, sending is
        // allowed and the keyboard is closed.
        if (voiceManager != null) {
            //如果当前页面没在录制
            if (!voiceManager.getIsstartRecognize() && speakContentList.size() == 0 && isCanSend && !KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                voiceManager.startRecognize();
            }
        }
    }

    @Override
    public void onError(int error) {

    }

    /**
     * Speaking queue for the current answer: readIndex is the sentence being spoken, speakContent
     * holds the text after the last cut, and speakContentList holds the cut sentences.
     */
    int readIndex = 0;
    String speakContent = "";
    List<String> speakContentList = new ArrayList<>();

    @Override
    public void onSpeakStart() {
        // Each sentence becomes a chat row when its speech starts, so the list grows in step with
        // the voice; after scrolling, the adapter is given the last visible position.
        if (!isWelcome) {
            if (readIndex < speakContentList.size()) {
                answerList.add(new AiCallPhoneBean(speakContentList.get(readIndex), true));
                aiCallPhoneAdapter.notifyDataSetChanged();
                rvList.scrollToPosition(aiCallPhoneAdapter.getItemCount() - 1);
                aiCallPhoneAdapter.setLastVisiblePosition(linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void onSpeakDone() {
        // When the welcome ends, recognition is set up once: the shared manager gets a volume hook
        // that hides the prompt once volume exceeds 2, and this popup as the result listener.
        if (isWelcome) {
            isCanSend = true;
            setTips("请开始说话", View.VISIBLE);
            voiceManager = VoiceToTextManager.getInstance(getContext());
            voiceManager.setOnSpeechChange(new VoiceToTextManager.OnSpeechChange() {
                @Override
                public void onVolumeChanged(int volume) {
                    if (volume > 2) {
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
            // Moves to the next queued sentence; it is spoken only while the popup is showing and
            // the answer was not stopped.
            readIndex = readIndex + 1;
            if (readIndex < speakContentList.size()) {
                if (isShow() && !currentSuspend)
                    ttsManager.speakTxt(Utils.removeMarkdown(speakContentList.get(readIndex)), true);
                if (KeyboardUtils.isSoftInputVisible((Activity) mContext)) {
                    imgStop.setVisibility(View.VISIBLE);
                    imgSend.setVisibility(View.GONE);
                }
            } else {
                // Queue spent: it is reset, listening restarts and sending is allowed again.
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
    protected void onDismiss() {
        // The timer is stopped before count is reported, so the value passed on is final; speech
        // and recognition are then stopped, and EventBus is unregistered last.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (aiCallNotice != null) {
            aiCallNotice.onDismiss(count);
        }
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
     * Receives the elapsed seconds when the popup closes.
     */
    public interface AiCallNotice {
        void onDismiss(int count);
    }

    public void setAiCallNotice(AiCallNotice aiCallNotice) {
        this.aiCallNotice = aiCallNotice;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, the keyboard closes if the focused view is an EditText and the touch
        // falls outside it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getRootView().findFocus();
            if (isShouldHideKeyboard(v, event)) {
                KeyBoardUtils.closeKeyboard();//点击输入框以外区域时关闭软键盘
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {

        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Strict comparisons, so a touch exactly on an edge of the field counts as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 如果手指所触的点是在这个输入框内，则不需要要隐藏键盘
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;

    }
}
