/*
 * Runs a chat screen that sends user questions to an AI service and shows the streamed answers as
 * bubbles in a RecyclerView inside a NestedScrollView. A typed or suggested question goes through
 * processingMessages, which appends a user bubble and an empty answer bubble and locks input.
 * searchDoctorOrHospital then either turns that answer bubble into a doctor or hospital card or
 * hands the question to the streaming client. Answer chunks come back as EventBus events and are
 * appended to the last bubble, and whole sentences are queued for text-to-speech and played one
 * after another from onSpeakDone. The flags isCanSend, isRead, answer and isStart, together with
 * attachmentsMap, are shared by every path and decide which events and clicks are acted on.
 * Answers passed in from the home search are not streamed: the runnable replays them from the
 * answer list every DELAY_TIME milliseconds.
 */
package com.velbera.module_home.ui.activity.ai;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiQuestionBean;
import com.velbera.jieyi.module_data.ai.UpLoadAliBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.ProgressRequestBody;
import com.velbera.lib_base.network.qiniu.UploadFileHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ai.AICallPhonePopupWindow;
import com.velbera.lib_base.popupwindow.ai.EditMyAskPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchMusicPopupWindow;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.FileTypeCheckerUtil;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.ServiceAlertDialog;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;
import com.velbera.module_home.ui.adapter.ai.RecyclerviewChatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/ai")
public class AiChartActivity extends BaseActivity implements View.OnClickListener, CustomChatBottomView.onChatBottomListener,
        OnAiItemClickListener, TTSManager.TTSListener {
    private CustomChatBottomView mCustomChatBottomView;
    private RecyclerView mRecyclerviewChat;
    private ImageView baseTitlebarBack;
    private ImageView imgGoDown;
    private ImageView imgBg;
    private CardView cardView;
    private NestedScrollView mNestedScrollView;
    private RecyclerviewChatAdapter mRecyclerviewChatAdapter;
    private AIChatManager mAiChatManager;
    private ChatSSEClient mSseClient;
    /**
     * False from the moment a question is sent until a "[stop]" chunk arrives, a doctor or
     * hospital card is shown, or an attachment upload finishes or fails. While it is false, new
     * questions, a new chat and the phone call are refused.
     */
    private boolean isCanSend = true;
    /**
     * Holds the attachment for the next question under the keys "path", "filetype" ("image" or
     * "file") and "url" (the uploaded URL, or the id returned by the file upload).
     * processingMessages sends a text-only question when the map is empty.
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    /**
     * Raw-typed launcher for the TakePicture contract. It is launched with mImageUri, and its
     * callback in initActivityResultLauncher reads that same field back.
     */
    private ActivityResultLauncher mLauncherOriginal;
    /**
     * Index 0 is the hint or suggested-question item. A new chat, a model change and the
     * home-search replay keep only that item through subList(0, 1) and pass the shortened list to
     * the adapter.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private RelativeLayout mTitleBar;
    private TextView tvFeedBack;
    private CheckBox cbMusic;
    private ImageView imgNewChart;
    private BasePopupView basePopupView;
    private UploadFileHelper mUploadFileHelper;
    /**
     * Touch down or move in the list sets this to false. It becomes true again when a touch ends
     * at the bottom, when a question is sent, or when the down arrow is tapped. Streamed chunks
     * scroll the list only while it is true.
     */
    private boolean isAutoScroll = true;
    /**
     * Request parameters for the home search, reused and cleared on every searchDoctorOrHospital
     * call.
     */
    private HashMap<String, Object> map = new HashMap<>();


    /**
     * Milliseconds between two replayed answer chunks in runnable, and also the first delay before
     * replay starts.
     */
    private static final long DELAY_TIME = 20;

    /**
     * Set to true once the suggested-question response has been handled; until then
     * HOME_SEARCH_AI_MESSAGE events are ignored. sendAiMessage sets it back to false, so replay
     * events are also ignored after a live question.
     */
    private boolean isRead = false;

    /**
     * Stays true unless the intent carried a "sessionId" extra. When it is true, onDestroy sends
     * the stop message for the session.
     */
    private boolean needStop = true;

    /**
     * Comes from the "sessionId" extra or is built in getUserInfo. getUserInfo only fills it while
     * it is empty, so the extra wins whichever response arrives first.
     */
    private String sessionId;

    /**
     * Created on the thread that builds the activity and used only to post and cancel runnable.
     */
    private Handler handler = new Handler();


    /**
     * JSON strings, each deserialized as an AiChartMessageBean. It is non-null while the
     * home-search answer is being replayed, and AI_MESSAGE events are dropped during that time.
     */
    private List<String> answer;

    //语音   TTS
    private TTSManager ttsManager;
    /**
     * While this popup is showing, sendAiMessage forces the model flag off, and the showDialog
     * callback stops speech when the popup is dismissed.
     */
    private AICallPhonePopupWindow aiCallPhonePopupWindow;
    private TextView tvCallTime;


    /**
     * Buffers replayed chunk text until it holds sentence-ending punctuation, then queues it for
     * speech.
     */
    private String speakContentHomeSearch = "";

    @Override
    protected int intiLayout() {
        return R.layout.activity_ai_chart;
    }

    /**
     * Intent extras. Its "type" key may hold JSON with "aiAnswer" (the answer list) and
     * "mySearchKey" (the question), both used by getAiQuestion.
     */
    private Bundle bundle;

    /**
     * The "isCall" extra. The value "jumpCall" hides the chat layout, opens the call popup at
     * once, and finishes the activity when the call is dismissed.
     */
    private String type;

    private ConstraintLayout rlPar;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. Both update event kinds arrive only
        // between those two calls.
        EventBus.getDefault().register(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);

        bundle = getIntent().getExtras();
        type = getIntent().getStringExtra("isCall");
        imgBg = findViewById(R.id.imageBg);
        mTitleBar = findViewById(R.id.title_bar);
        tvFeedBack = findViewById(R.id.tv_feed_back);
        cbMusic = findViewById(R.id.cb_music);
        imgNewChart = findViewById(R.id.img_new_chart);
        mCustomChatBottomView = findViewById(R.id.customAiEditTextView);
        mNestedScrollView = findViewById(R.id.nestedScrollView);
        mRecyclerviewChat = findViewById(R.id.recyclerviewChat);
        baseTitlebarBack = findViewById(R.id.title_leftIco);
        cbMusic.setOnClickListener(this);
        imgNewChart.setOnClickListener(this);
        baseTitlebarBack.setOnClickListener(this);
        mCustomChatBottomView.setSendContentListener(this);
        tvFeedBack.setOnClickListener(this);
        mCustomChatBottomView.showAttachmentsBottom();
        imgGoDown = findViewById(R.id.img_down_bottom);
        cardView = findViewById(R.id.cv_call_time);
        tvCallTime = findViewById(R.id.tv_call_time);

        imgGoDown.setOnClickListener(this);
        mAiChatManager = new AIChatManager(this);
        //初始化消息列表
        chatMessageList = mAiChatManager.getHandleConversationType();
        // The adapter is given the current list. Later resets assign a new list to chatMessageList
        // and pass it in through setChatMessageList.
        mRecyclerviewChatAdapter = new RecyclerviewChatAdapter(this, chatMessageList, this);
        // With no item animator, the frequent updates to the last bubble during streaming are
        // redrawn without change animations.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(1, ContextCompat.getColor(this, R.color.color_00FFFFFF), PixelUtil.dip2px(this, 10)));
        mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);


        // This branch runs before ttsManager is created further down, which is why onCallPhone
        // checks ttsManager for null.
        if (!StringUtils.isEmpty(type) && "jumpCall".equals(type)) {
            rlPar = findViewById(R.id.main);
            rlPar.setVisibility(View.GONE);
            onCallPhone();
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景为透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 设置透明导航栏
        }


        //监听软键盘的弹出和隐藏，调整输入框位置和列表底部留白
        final View rootView = findViewById(android.R.id.content);
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        // Runs on every layout pass. A keyboard counts as open when the app screen height minus
        // the visible frame bottom exceeds 100 px. For example, a screen of 2400 with a visible
        // bottom of 1500 gives a keyboard height of 900.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getAppScreenHeight();
                int keyboardHeight = screenHeight - r.bottom;
                if (keyboardHeight > 100) {


                    // 获取CustomChatBottomView的位置信息
                    int[] location = new int[2];
                    mCustomChatBottomView.getLocationOnScreen(location);

                    // 获取输入框的高度
                    int inputHeight = mCustomChatBottomView.getHeight();

                    // 计算输入框的底部位置
                    int inputBottom = location[1] + inputHeight;

                    // The bar is shifted up by the overlap. For example, an input bottom of 1700
                    // with a visible bottom of 1500 gives a translation of -200.
                    if (inputBottom > r.bottom) {
                        // 输入框的底部被键盘遮挡，将输入框向上移动
                        mCustomChatBottomView.setTranslationY(r.bottom - inputBottom);
                    }
                    mNestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bottom padding equals keyboard height plus input height minus
                            // status bar height, for example 900 + 150 - 80 = 970, so the last
                            // bubble can scroll above the raised input bar.
                            mNestedScrollView.setPadding(0, 0, 0, keyboardHeight + inputHeight - BarUtils.getStatusBarHeight());
                            // The content first jumps to the bottom and then a smooth scroll is
                            // requested, so the list ends up at the bottom even if the instant
                            // jump is overridden by a later layout.
                            mNestedScrollView.scrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                            autoScrolle();
                        }
                    });
                } else {

                    // With the keyboard closed, each layout pass resets the translation and
                    // padding that the keyboard branch set.
                    mNestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 移除之前添加的转换
                            mCustomChatBottomView.setTranslationY(0);
                            // 恢复NestedScrollView的底部填充
                            mNestedScrollView.setPadding(0, 0, 0, 0);

                        }
                    });
                }

            }
        });
        // The activity is the TTSListener, so onSpeakDone advances the spoken-sentence queue. The
        // bottom view gets the same manager.
        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);


        // Every branch returns false, so the scroll view still handles the gesture itself. Down
        // and move pause auto-scroll, close the attachment panel and hide the keyboard.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        mCustomChatBottomView.getEditText().clearFocus();
                        KeyboardUtils.hideSoftInput(AiChartActivity.this);
                        return false;
                    case MotionEvent.ACTION_UP:
                        // Auto-scroll resumes only when the finger lifts while the content is
                        // scrolled to the end.
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });


        // A touch that starts outside the focused EditText clears its focus and hides the
        // keyboard. The switch below then pauses or resumes auto-scroll the same way as the scroll
        // view's listener.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focusView = getCurrentFocus();
                    if (focusView instanceof EditText) {
                        Rect outRect = new Rect();
                        focusView.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // 触摸点不在EditText范围内，取消焦点并隐藏软键盘
                            mCustomChatBottomView.getEditText().clearFocus();
                            KeyboardUtils.hideSoftInput(AiChartActivity.this);
                        }
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:

                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;

                        return false;
                    case MotionEvent.ACTION_UP:
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                        }
                        return false;
                    default:


                        return false;
                }
            }
        });


    }

    /**
     * Compares the scroll offset plus the visible height with the content height. For example,
     * scrollY 1200 plus height 800 against content 2000 gives true.
     */
    private boolean isAtBottom(NestedScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int contentHeight = scrollView.getChildAt(0).getHeight();
        return scrollView.getScrollY() + scrollViewHeight >= contentHeight;
    }

    @Override
    protected void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        // The launchers must exist before onSelectFile, onSelectPhotos or onSelectPicture launch
        // them.
        initActivityResultLauncher();
        // The client gets its session id later from getUserInfo or getAiQuestion, whichever
        // supplies it first.
        mSseClient = new ChatSSEClient();
        mUploadFileHelper = new UploadFileHelper(this);

        // Loads the screen background image into imgBg.
        GlideUtils.getInstance().loadImage(this, "https://img.medapp.example/assets/bg_ai.png", imgBg);
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getColor(R.color.color_00FFFFFF)));
        getUserInfo();
        getAiQuestion();


    }

    /**
     * Fetches the suggested questions. It writes them into every FROM_USER_HINT item, or appends
     * one FROM_LIKE_QUESTION item when there is none. The same response then starts handling of a
     * passed session id and of a home-search answer to replay. It also runs again from
     * onLikeQuestionRefreshClick.
     */
    private void getAiQuestion() {
        HttpClient.getInstance().aiQuestion().subscribe(new BaseObserver<AiQuestionBean>() {
            @Override
            public void onAccept(AiQuestionBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                } else {
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        // The loop does not stop at the first match, so every hint item receives
                        // the same question list.
                        boolean add = true;
                        for (int i = 0; i < chatMessageList.size(); i++) {
                            if (chatMessageList.get(i).getFunctionType() == AiChartConstant.FROM_USER_HINT) {
                                chatMessageList.get(i).setContent(bean.getData());
                                add = false;
                            }
                        }
                        if (add) {
                            AiChartMessageBean askBean = new AiChartMessageBean();
                            askBean.setFunctionType(AiChartConstant.FROM_LIKE_QUESTION);
                            askBean.setContent(bean.getData());
                            chatMessageList.add(askBean);
                        }
                        if (mRecyclerviewChatAdapter != null) {
                            // The adapter built in initView is already attached there. Attaching
                            // it again here rebinds the refreshed list.
                            mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                            mRecyclerviewChatAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerviewChatAdapter = new RecyclerviewChatAdapter(AiChartActivity.this, chatMessageList, AiChartActivity.this);
                            mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                            mRecyclerviewChat.setItemAnimator(null);
                            mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(AiChartActivity.this, RecyclerView.VERTICAL, false));
                            mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, ContextCompat.getColor(AiChartActivity.this, R.color.color_00FFFFFF), PixelUtil.dip2px(AiChartActivity.this, 10)));

                        }
                    }
                    isRead = true;

                    // needStop is cleared here, so only the first response adopts the passed
                    // session id, and onDestroy will not stop that session.
                    if (needStop && !StringUtils.isEmpty(getIntent().getStringExtra("sessionId"))) {
                        needStop = false;
                        sessionId = getIntent().getStringExtra("sessionId");
                        mSseClient.setSessionId(sessionId);
                        LogUtils.e("传递" + sessionId);
                    }

                    if (bundle != null) {
                        String json = bundle.getString("type");


                        // Replay setup runs only when no replay is in progress and the extras
                        // carry answer JSON. The list is cut back to its first item, the question
                        // and an empty answer bubble are appended, and input is locked until
                        // runnable sees the final "[stop]".
                        if (answer == null && !StringUtils.isEmpty(json)) {
                            Type type = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            Map<String, Object> map = new Gson().fromJson(json, type);
                            answer = (List<String>) map.get("aiAnswer");
                            AiChartMessageBean sendBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                                    null, null, map.get("mySearchKey").toString(),
                                    mAiChatManager.getIsNew(), null);

                            chatMessageList = chatMessageList.subList(0, 1);
                            mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);

                            mRecyclerviewChatAdapter.addChatMessageList(sendBean);
                            mRecyclerviewChatAdapter.addChatMessageList(mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0,
                                    mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null));
                            mCustomChatBottomView.setTtsManager(ttsManager);
                            mCustomChatBottomView.setCanSend(false);
                        }
                        // Posted even when no answer was parsed, in which case runnable returns on
                        // its first tick.
                        handler.postDelayed(runnable, DELAY_TIME);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Any click first stops speech, empties the sentence queue and clears the adapter's
        // speaking state.
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
            mRecyclerviewChatAdapter.setSpeakDone();
        }
        if (v.getId() == R.id.title_leftIco) {
            finish();
        } else if (v.getId() == R.id.tv_feed_back) {
            Bundle bundle = new Bundle();
            bundle.putString(FeedBackActivity.titleName, "意见反馈");
            bundle.putInt(FeedBackActivity.questionType, -1);
            IntentUtils.getIntents().Intent(this, FeedBackActivity.class, bundle);
        } else if (v.getId() == R.id.img_new_chart) {

            // A new chat is refused while an answer is still streaming or an upload is running.
            if (!isCanSend) {
                ToastUtils.showShort("请等待回答结束后开启新会话");
                return;
            } else {
                if (ttsManager.isSpeaking()) {
                    speakContent = "";
                    readIndex = 1;
                    speakContentList.clear();
                    ttsManager.setStopSpeak();
                }
            }

            if (answer != null) {
                answer.clear();
            }
            // Cancels any pending replay tick and resets the replay index.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnable);
            getIndex = 0;


            if (attachmentsMap != null) {
                if (attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
            }
            // With isStart false, later home-search events no longer start a replay.
            isStart = false;
            // Keeps only the first item, turns it back into the hint item and clears its doctor
            // data before the adapter gets the shortened list.
            chatMessageList = chatMessageList.subList(0, 1);
            chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
            chatMessageList.get(0).setAnswerRecommendDoctor(null);
            chatMessageList.get(0).setStop(true);


            mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
            // Stops the current stream and sends a functionId 2 message, the same pair used by
            // onStopAiAnswer and onDestroy. The new session id joins "sessionId", the stored user
            // id and the current millis; for example, user 42 at millis 123456 gives
            // "sessionId42123456".
            mSseClient.setAiStop();
            AiChartMessageBean sendBean = new AiChartMessageBean();
            sendBean.setFunctionId(2);
            mSseClient.sendMessage(sendBean);
            int userId = SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0);
            mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
            ToastUtils.showShort("开启新会话");


        } else if (v.getId() == R.id.cb_music) {
            // The same checked state goes to both the speech manager and the adapter, so auto-play
            // and the adapter's speak state stay in step.
            ttsManager.setCanSpeak(cbMusic.isChecked());
            mRecyclerviewChatAdapter.setCanSpeak(cbMusic.isChecked());
            if (cbMusic.isChecked()) {
                ToastUtils.showShort("已开启自动播放");
            } else {
                ToastUtils.showShort("已关闭自动播放");
                speakContent = "";

            }
            mRecyclerviewChatAdapter.setSpeakDone();
        } else if (v.getId() == R.id.img_down_bottom) {
            isAutoScroll = true;
            autoScrolle();
        }
    }


    @Override
    public void onSendContentListener(String content) {
        addAiWord(content);
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        mCustomChatBottomView.removeAttachments();
        isAutoScroll = true;
        autoScrolle();
        processingMessages(content);
    }

    /**
     * 上报AI对话关键词
     *
     * @param content 用户输入的内容
     */
    private void addAiWord(String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("keywords", content);
        map.put("channel", 1);
        map.put("type", 3);
        HttpClient.getInstance().addAiWord(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {

            }
        });
    }

    @Override
    public void onSelectFile() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        // The MIME list limits the picker to images, Word, PowerPoint and PDF documents. The
        // result goes to mActivityResultLauncher, which checks the real file type again.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE); // 仅可打开的文件
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "image/*",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf"});
        mActivityResultLauncher.launch(intent);
    }

    @Override
    public void onSelectPhotos() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        // Picks a single image; the result goes through the same launcher callback as
        // onSelectFile.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*"); // 仅选择图片文件
        mActivityResultLauncher.launch(intent);
    }

    /**
     * A MediaStore row created before the camera starts. The camera writes the photo into it, and
     * the TakePicture callback reads it back.
     */
    private Uri mImageUri;

    @Override
    public void onSelectPicture() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + TimeUtils.getNowMills());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The display name is "photo_" followed by the current millis. The returned Uri is where
        // the camera saves the photo.
        mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        mLauncherOriginal.launch(mImageUri);
    }

    @Override
    public void onCallPhone() {
        if (ttsManager != null) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        }
        // The call cannot start while an answer is streaming or an upload is running.
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启打电话功能");
            return;
        }

        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // If only part of the requested permissions is granted, nothing happens.
                        if (!allGranted) {
                            return;
                        }
                        showDialog();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Only a permanent denial shows the dialog that leads to the system
                        // settings page; an ordinary denial does nothing.
                        if (doNotAskAgain) {
                            ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(AiChartActivity.this,
                                    "需要开启录音权限",
                                    "为了给您提供Ai打电话功能，请开启允许录音功能。", "暂不设置", "去设置");
                            serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                                @Override
                                public void OnLeftListener() {
                                    ToastUtils.showShort("此功能必须使用该权限，请在设置后点击进入。");
                                }

                                @Override
                                public void OnRightListener() {
                                    // 如果是被拒绝状态，则跳转到系统设置权限页面
                                    XXPermissions.startPermissionActivity(AiChartActivity.this);

                                }
                            });
                            serviceAlertDialog.show();
                        }
                    }
                });


    }

    /**
     * When the call popup is dismissed, the elapsed time, passed through Utils.convertSToMs, is
     * shown on a card that hides again after 3000 ms. The same callback stops speech and, in
     * jumpCall mode, finishes the activity.
     */
    private void showDialog() {
        aiCallPhonePopupWindow = new AICallPhonePopupWindow(this, "AI医生", this);
        aiCallPhonePopupWindow.setAiCallNotice(new AICallPhonePopupWindow.AiCallNotice() {
            @Override
            public void onDismiss(int timeElapsed) {
                tvCallTime.setText(Utils.convertSToMs(timeElapsed));
                cardView.setVisibility(View.VISIBLE);
                // The interval equals the total time, so the timer only serves to call onFinish
                // once, after 3 seconds.
                CountDownTimer timer = new CountDownTimer(3000, 3000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        cardView.setVisibility(View.GONE);
                    }
                };
                timer.start();
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();

                if (!StringUtils.isEmpty(type) && "jumpCall".equals(type)) {
                    finishActivity();
                }
            }
        });
        // The popup is kept in basePopupView so that streamed and replayed sentences are not
        // spoken while the call popup is showing.
        basePopupView = new XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .asCustom(aiCallPhonePopupWindow)
                .show();


    }

    @Override
    public void onDeleteAttachmentsListener() {
        attachmentsMap.clear();
    }

    @Override
    public void onAiModelCharge() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        int userId = SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0);
        mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
        chatMessageList = chatMessageList.subList(0, 1);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        if (mCustomChatBottomView.isR1()) {
            attachmentsMap.clear();
        }

    }

    @Override
    public void onStopAiAnswer() {
        mSseClient.setAiStop();
        AiChartMessageBean sendBean = new AiChartMessageBean();
        sendBean.setFunctionId(2);
        mSseClient.sendMessage(sendBean);
    }

    /**
     * Like the other empty callbacks below, this is an interface callback that does nothing on
     * this screen.
     */
    @Override
    public void onItemQuestionClick(String question) {

    }

    @Override
    public void onStartPracticingClick() {

    }

    @Override
    public void onPracticeSiteClick() {

    }

    @Override
    public void onFindHospital() {

    }

    @Override
    public void onFindDoctor() {

    }

    @Override
    public void setFinishTest() {

    }

    @Override
    public void onItemPPTClick(String url, String modelReportId) {

    }

    @Override
    public void onUserHeadClick() {

    }

    /**
     * Returns silently while isCanSend is false, so the question is dropped. With attachments, the
     * overload that takes the map is used.
     */
    private void processingMessages(String content) {
        if (!isCanSend) return;
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();

        }
        AiChartMessageBean sendBean;
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {//文本对话
            sendBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                    null, null, content,
                    mAiChatManager.getIsNew(), null);
        } else {//附件对话

            sendBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                    null, null, content,
                    mAiChatManager.getIsNew(), attachmentsMap, null);

        }


        // The user bubble is added first and then an empty answer bubble, which streamed chunks or
        // the doctor or hospital card later fill as the last item.
        mRecyclerviewChatAdapter.addChatMessageList(sendBean);
        AiChartMessageBean receiveBean = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0,
                mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        // lastContent stays empty: the shared answer holder (FromUserMsgViewHolder) reads it as the
        // understanding JSON, which this screen does not request.
        receiveBean.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(receiveBean);

        // Input is locked before the search starts, so a second question cannot be sent while the
        // first is still being routed.
        isCanSend = false;
        mCustomChatBottomView.setSendColor();

        autoScrolle();

        searchDoctorOrHospital(content, sendBean);
    }

    /**
     * Setting answer to null lets AI_MESSAGE events through, and setting isRead to false blocks
     * home-search replay events during a live answer. During a call the model flag is always
     * false.
     */
    private void sendAiMessage(AiChartMessageBean sendBean) {

        answer = null;
        isRead = false;
        if (aiCallPhonePopupWindow != null && aiCallPhonePopupWindow.isShow()) {
            sendBean.setAiModel(false);
        } else {
            sendBean.setAiModel(mCustomChatBottomView.isR1());
        }
        mSseClient.sendMessage(sendBean);
        // The attachment map is cleared one second after sending on the main looper. The first
        // AI_MESSAGE chunk also clears it if it is still set.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            attachmentsMap.clear();
        }, 1000);
    }

    /**
     * @desc  找医生或医院
     */
    private void searchDoctorOrHospital(String content, AiChartMessageBean sendBean) {
        map.clear();
        map.put("type", 1);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        map.put("keywords", content);

        HttpClient.getInstance().getHomeSearch2(map).subscribe(new BaseObserver<HomeSearchResultsBean>() {
            @Override
            public void onAccept(HomeSearchResultsBean bean, String msg) {
                if (bean == null) {
                    sendAiMessage(sendBean);
                } else {
                    HomeSearchResultsBean.DataBean dataBean = bean.getData();
                    String toJson = "";
                    if (dataBean != null) {
                        List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorListBeans = dataBean.getDoctorList();
                        List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalListBeans = dataBean.getHospitalList();
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("keywords", content);
                        maps.put("type", dataBean.getSort());

                        // Only the list that matches the sort is serialized; for any other sort
                        // toJson stays empty and is not used.
                        if (dataBean.getSort() == 2) {
                            toJson = new com.google.gson.Gson().toJson(doctorListBeans);
                        } else if (dataBean.getSort() == 4) {
                            toJson = new com.google.gson.Gson().toJson(hospitalListBeans);
                        }


                        if (dataBean.getSort() == 2 || dataBean.getSort() == 4) {
                            // No stream follows, so input is unlocked here.
                            isCanSend = true;
                            maps.put("data", toJson);

                            // The last bubble is the empty answer bubble added in
                            // processingMessages. Its type changes to the match card, and its
                            // content becomes JSON of keywords, type and data, where data is the
                            // list's own JSON string.
                            AiChartMessageBean receiveBean = mRecyclerviewChatAdapter.getLastMessageBean();
                            receiveBean.setFunctionType(AiChartConstant.FROM_USER_MATCH_DOCTOR_HOSPITAL);
                            receiveBean.setContent(new com.google.gson.Gson().toJson(maps));

                            mCustomChatBottomView.clearColorFilter();
                            mRecyclerviewChatAdapter.refreshLastItem(receiveBean);
                            autoScrolle();
                        } else {
                            sendAiMessage(sendBean);
                        }
                    } else {
                        sendAiMessage(sendBean);
                    }


                }
            }
        });


    }

    /**
     * Each call adds one listener that removes itself after the first layout pass, so it scrolls
     * at most once per call.
     */
    private void autoScrolle() {
        //等布局刷新完成后再滚动到底部，避免插入数据后布局尚未刷新导致滚动不到底部
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN, so it shares state with the UI
     * callbacks without locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageBean) {
        switch (messageBean.getId()) {
            case EventBusCode.HOME_SEARCH_AI_MESSAGE:
                // Each accepted event replaces answer. Only the first event, while isStart is
                // still true, adds the question and the first answer chunk and starts the replay
                // at index 1.
                if (!isRead) return;
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> map = new Gson().fromJson(messageBean.getMessage(), type);
                answer = (List<String>) map.get("aiAnswer");
                if (isStart) {
                    isStart = false;
                    String toJson = answer.get(getIndex);
                    AiChartMessageBean answerBean = new Gson().fromJson(toJson, AiChartMessageBean.class);
                    AiChartMessageBean sendBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                            null, null, map.get("mySearchKey").toString(),
                            mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(sendBean);
                    mRecyclerviewChatAdapter.addChatMessageList(answerBean);
                    handler.postDelayed(runnable, DELAY_TIME);
                    getIndex++;
                }


                break;
            case EventBusCode.AI_MESSAGE:
                // Live chunks are ignored while a home-search replay owns the last bubble.
                if (answer != null) {
                    return;
                }
                if (!attachmentsMap.isEmpty()) {
                    attachmentsMap.clear();
                }


                AiChartMessageBean answerBean = (AiChartMessageBean) messageBean.getObject();
                answerBean.getFunctionId();
                // The chunk is handed to the adapter's last item before its text is examined.
                mRecyclerviewChatAdapter.notifyLastItem(answerBean);

                String content = "";
                if (answerBean.getContent() instanceof String) {
                    content = (String) answerBean.getContent();
                }
                // A "[stop]" chunk ends the answer and unlocks input; any other text is added to
                // the speech buffer.
                if (content.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;
                } else {
                    speakContent += content;
                }

                // The buffer is flushed at sentence punctuation or at a stop chunk. For example,
                // chunks "Hello" and "!" give "Hello!", which is queued. Speech starts only when
                // the queue goes from empty to one item; later items are played from onSpeakDone.
                // Nothing is queued while the call popup is showing.
                if (speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?")
                        || speakContent.contains("！") || speakContent.contains("!") || content.contains("stop")) {
                    //手动播报逻辑
                    if (!StringUtils.isEmpty(speakContent)) {
                        if (basePopupView == null || !basePopupView.isShow()) {
                            speakContentList.add(Utils.removeMarkdown(speakContent));
                            if (speakContentList.size() == 1) {
                                ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                            }
                        }
                    }
                    speakContent = "";
                }
                if (isAutoScroll) {
                    autoScrolle();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onSwitchMusic() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();

        }
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new SwitchMusicPopupWindow(this))
                .show();


    }

    @Override
    public void onMyAskClick(String content) {
        if (!isCanSend) {
            ToastUtils.showShort("AI医生正在说话，请稍后");
            return;
        }
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .moveUpToKeyboard(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new EditMyAskPopupWindow(this, content, new EditMyAskPopupWindow.OnEditAskClick() {
                    @Override
                    public void send(String content) {
                        processingMessages(content);
                    }

                })).show();


    }

    /**
     * The adapter toggles this item's speak state first. If it is now off, speech stops; if on,
     * the whole text is spoken without adding it to the queue, so onSpeakDone finds the queue
     * empty and resets.
     */
    @Override
    public void onAiSpeakClick(int position, String toString) {
        mRecyclerviewChatAdapter.setAiAsk(position);
        if (!mRecyclerviewChatAdapter.getAiAskStatus(position)) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else {
            ttsManager.speakTxt(Utils.removeMarkdown(toString), false);
        }
    }

    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("AI医生正在说话，请稍后");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "意见反馈");
        bundle.putInt(FeedBackActivity.questionType, 5);

        IntentUtils.getIntents().Intent(this, FeedBackActivity.class, bundle);
    }

    @Override
    public void onLikeQuestionRefreshClick() {
        getAiQuestion();
    }

    @Override
    public void onLikeQuestionClick(int type, String _data) {
        if (type == 1) {
            mCustomChatBottomView.showAttachments();
        } else {
            mCustomChatBottomView.dismissAttachments();
            processingMessages(_data);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        if (needStop) {
            AiChartMessageBean sendBean = new AiChartMessageBean();
            sendBean.setFunctionId(2);
            mSseClient.sendMessage(sendBean);
            mSseClient.setAiStop();
        }

        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        mCustomChatBottomView.setCanSend(true);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Only pauses speech; it resumes in onResume.
        super.onPause();
        if (ttsManager.isSpeaking()) {
            ttsManager.pauseSpeak();
        }
    }

    @Override
    protected void onResume() {
        // Each resume posts an event to stop other music playback before resuming speech. An open
        // call popup is told to restart.
        super.onResume();
        if (ttsManager != null) {
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.STOP_YXB_MUSIC));
            ttsManager.resumeSpeak();
        }
        if (aiCallPhonePopupWindow != null) {
            aiCallPhonePopupWindow.onRestart();
        }

    }

    private void initActivityResultLauncher() {
        // Handles the file or photo picker result. The path is resolved, the file type decides
        // between the image upload and the document upload, and input stays locked until the
        // upload reports parsing done or failure.
        mActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {

                                Uri uri = data.getData();
                                if (uri != null) {

                                    String path = getRealPathFromURI(uri);
                                    attachmentsMap.clear();
                                    attachmentsMap.put("path", path);
                                    // png/jpg/jpeg map to "image". PDF, Word, Excel and PowerPoint
                                    // map to "file". Other types add no "filetype" key and are
                                    // not attached.
                                    switch (String.valueOf(FileTypeCheckerUtil.getFileType(path))) {
                                        case "png":
                                        case "jpg":
                                        case "jpeg":
                                            attachmentsMap.put("filetype", "image");
                                            break;
                                        case "PDF":
                                        case "Word":
                                        case "Excel":
                                        case "PowerPoint":
                                            attachmentsMap.put("filetype", "file");
                                            break;
                                    }
                                    if (attachmentsMap.get("filetype") == null) {
                                        attachmentsMap.clear();
                                        return;
                                    }
                                    mCustomChatBottomView.setAttachments(path);
                                    isCanSend = false;
                                    String filetype = attachmentsMap.get("filetype");
                                    mCustomChatBottomView.setSendColor();

                                    if (filetype.equals("image")) {
                                        mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                                            @Override
                                            public void uploadSuccess(String url) {
                                                // Only the URL is added, so the path and filetype
                                                // set earlier in this callback are kept.
                                                attachmentsMap.put("url", url);
                                            }

                                            @Override
                                            public void uploadParsingSuccess(String message) {
                                                mCustomChatBottomView.setParsingState();
                                                isCanSend = true;
                                                mCustomChatBottomView.clearColorFilter();
                                            }

                                            @Override
                                            public void uploadProgress(double _d) {
                                                mCustomChatBottomView.setAnimationViewProgress(_d);

                                            }

                                            @Override
                                            public void uploadFailed(String errorMessage, int code) {
                                                isCanSend = true;
                                                mCustomChatBottomView.clearColorFilter();
                                                ToastUtils.showShort(errorMessage);
                                            }
                                        });

                                    } else {
                                        uploadALiFile(path);
                                    }
                                }
                            }
                        }
                    }
                }
        );

        // The camera has written the photo into mImageUri. Unlike the picker path, attachmentsMap
        // is filled only once the upload succeeds, and a failure also removes the chip.
        mLauncherOriginal = registerForActivityResult(new ActivityResultContracts.TakePicture(),
                success -> {
                    if (success) {
                        if (mImageUri != null) {
                            isCanSend = false;
                            String path = getRealPathFromURI(mImageUri);
                            mCustomChatBottomView.setAttachments(path);
                            mCustomChatBottomView.setSendColor();
                            mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                                @Override
                                public void uploadSuccess(String url) {
                                    attachmentsMap.clear();
                                    attachmentsMap.put("url", url);
                                    attachmentsMap.put("path", path);
                                    attachmentsMap.put("filetype", "image");

                                }

                                @Override
                                public void uploadParsingSuccess(String message) {
                                    mCustomChatBottomView.setParsingState();
                                    isCanSend = true;
                                    mCustomChatBottomView.clearColorFilter();
                                }

                                @Override
                                public void uploadProgress(double _d) {

                                    mCustomChatBottomView.setAnimationViewProgress(_d);

                                }

                                @Override
                                public void uploadFailed(String errorMessage, int code) {
                                    attachmentsMap.clear();
                                    mCustomChatBottomView.setParsingState();
                                    isCanSend = true;
                                    mCustomChatBottomView.clearColorFilter();
                                    mCustomChatBottomView.removeAttachments();
                                    ToastUtils.showShort(errorMessage);
                                }
                            });

                        }

                    }
                });
    }

    /**
     * Sends the file as multipart part "file" with purpose "file-extract" and a Bearer header. The
     * id in the response is stored as the attachment "url", and a null response resets the
     * attachment.
     */
    private void uploadALiFile(String path) {
        File file = new File(path);
        RequestBody purpose = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestFile, (bytesWritten, contentLength) -> {
            // Progress is a percentage; for example, 512 of 2048 bytes gives 25.0, which the view
            // receives as 0.25.
            double progress = bytesWritten * 100.0 / contentLength;

            // 在这里可以将上传进度通知给用户或执行其他操作
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At exactly 100 the bar shows the parsing state. Input is unlocked here only
                    // if the response has already stored the url; otherwise the response handler
                    // unlocks it.
                    if (progress == 100.00) {
                        mCustomChatBottomView.setParsingState();
                        if (attachmentsMap.containsKey("url")) {
                            isCanSend = true;
                            mCustomChatBottomView.clearColorFilter();
                        }
                    }
                    mCustomChatBottomView.setAnimationViewProgress(progress / 100);
                }
            });
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        String apikey = "YOUR_DASHSCOPE_API_KEY";
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com").uploadAliFile(filePart, purpose, "Bearer " + apikey).subscribe(new BaseObserver<UpLoadAliBean>() {
            @Override
            public void onAccept(UpLoadAliBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    attachmentsMap.clear();
                    mCustomChatBottomView.setParsingState();
                    isCanSend = true;
                    mCustomChatBottomView.clearColorFilter();
                    mCustomChatBottomView.removeAttachments();
                } else {
                    if (bean != null) {
                        attachmentsMap.put("url", bean.getId());
                        mCustomChatBottomView.setParsingState();
                        isCanSend = true;
                        mCustomChatBottomView.clearColorFilter();
                    }

                }
            }
        });

    }


    /**
     * Tries the ways of getting a path in order: a MediaStore lookup for document URIs, the _data
     * column for content URIs, the raw path for file URIs, and finally a copy into the cache
     * directory. Null in gives null out.
     */
    public String getRealPathFromURI(Uri contentUri) {

        if (contentUri == null) {
            return null;
        }
        String filePath = null;

        // 对于选择单个文档或相册中的图片等情况，使用DocumentsContract处理
        if (DocumentsContract.isDocumentUri(this, contentUri)) {
            // 这个文档可能有多个方面，例如文档和图片等
            String docId = DocumentsContract.getDocumentId(contentUri);
            // A document id such as "image:1234" splits into the collection prefix and the row id,
            // which is then queried as _id=1234. An unknown prefix or a missing id leaves the path
            // null, which leads to the copy fallback.
            String[] split = docId.split(":", -1); // 使用-1作为limit值以不过滤空字符串
            String type = split[0];
            Uri externalContentUri = null;
            if ("image".equals(type)) {
                externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                externalContentUri = MediaStore.Files.getContentUri("external");
            }
            if (externalContentUri != null && split.length > 1) {
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                filePath = getDataColumn(this, externalContentUri, selection, selectionArgs);
            }
        }
        // 对于媒体提供者提供的URI，使用正常的ContentResolver操作
        else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            filePath = getDataColumn(this, contentUri, null, null);
        }
        // 对于其他类型的URI，尝试根据需要进行扩展处理
        else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            filePath = contentUri.getPath();
        }
        // 回退到复制流到缓存目录作为最后的手段
        if (filePath == null) {
            filePath = copyFileStreamToCache(this, contentUri);
        }
        return filePath;
    }

    /**
     * Returns the _data column when the provider has it; that value may itself be null, which
     * sends the caller to the copy fallback. Without it but with a display name, the content is
     * copied to the cache. Any exception gives null.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {

                // 尝试通过 MediaStore 的 _DATA 列获取文件路径
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                }

                // 如果上面的操作失败，尝试通过 DISPLAY_NAME 列判断后复制文件
                int columnDisplayNameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                if (columnDisplayNameIndex != -1) {
                    cursor.getString(columnDisplayNameIndex);

                    // 复制文件到缓存并获取路径
                    return copyFileStreamToCache(context, uri);

                }
            }
        } catch (Exception ignored) {
            // 忽略异常，根据实际情况可能需要处理异常
        }
        return null;
    }

    /**
     * The provider's name is cut to its last segment, for example "../x/report.pdf" becomes
     * "report.pdf". An empty name, "." and ".." become "temp_file". A file of the same name in the
     * cache is overwritten.
     */
    private String copyFileStreamToCache(Context context, Uri uri) {
        // 打开输入流
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) return null;

            // 获取文件名
            String fileName = getFileNameFromUri(context, uri);
            if (fileName == null) fileName = "temp_file";

            // 只保留文件名本身，去掉其中的目录部分
            fileName = new File(fileName).getName();
            if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_file";
            }

            // 获取应用的缓存目录
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, fileName);
            File parent = file.getCanonicalFile().getParentFile();
            // The canonical parent must be the cache directory itself, otherwise nothing is
            // written.
            if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
                return null;
            }

            // 创建输出流
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies 1 KB at a time until read returns zero or -1.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                return file.getAbsolutePath(); // 返回缓存文件的路径
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 处理文件复制失败的情况
            return null;
        }
    }

    /**
     * Uses DISPLAY_NAME for content URIs and falls back to the last path segment when that is
     * missing.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        fileName = cursor.getString(nameIndex);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (fileName == null) {
            // 如果从 Cursor 中无法获取文件名，尝试从 URI 获取
            fileName = uri.getLastPathSegment();
        }
        return fileName;
    }

    private void getUserInfo() {
        // Builds the session id from the server user id only when no id is set yet. On failure it
        // shows the message if there is one.
        HttpClient.getInstance().getUserInfo().subscribe(new BaseObserver<UserBean>() {
            @Override
            public void onAccept(UserBean bean, String msg) {
                if (bean != null && bean.getData() != null) {
                    UserBean.DataBean data = bean.getData();
                    if (StringUtils.isEmpty(sessionId)) {
                        sessionId = "sessionId" + data.getId() + System.currentTimeMillis();
                        LogUtils.e("获取" + sessionId);
                        mSseClient.setSessionId(sessionId);
                    }
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        });
    }

    /**
     * Position of the next queued sentence to speak; it starts at 1 because item 0 is spoken as
     * soon as it is queued.
     */
    int readIndex = 1;
    /**
     * Index of the next answer chunk to replay.
     */
    int getIndex = 0;
    /**
     * Cleared by the first home-search event and by a new chat.
     */
    boolean isStart = true;//判断页面是否初次进入

    // 逐条展示首页搜索带过来的AI回答，每 20 毫秒一条
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (answer == null) {
                return;
            }
            if (getIndex < answer.size()) {
                String s1 = answer.get(getIndex);
                AiChartMessageBean answerBean12 = new Gson().fromJson(s1, AiChartMessageBean.class);
                // The "[stop]" chunk adds nothing to the speech text, but it is still passed to
                // the adapter below.
                if (!"[stop]".equals(answerBean12.getContent())) {
                    speakContentHomeSearch += answerBean12.getContent();
                }
                if (speakContentHomeSearch.contains("。") || speakContentHomeSearch.contains("？") || speakContentHomeSearch.contains("?")
                        || speakContentHomeSearch.contains("！") || speakContentHomeSearch.contains("!") ||
                        answerBean12.getContent().toString().contains("stop")) {   //手动播报逻辑
                    if (!StringUtils.isEmpty(speakContentHomeSearch)) {
                        if (basePopupView == null || !basePopupView.isShow()) {
                            speakContentList.add(Utils.removeMarkdown(speakContentHomeSearch));
                            if (speakContentList.size() == 1) {
                                ttsManager.speakTxt(Utils.removeMarkdown(speakContentHomeSearch), true);

                            }
                        }
                    }
                    speakContentHomeSearch = "";
                }
                mRecyclerviewChatAdapter.notifyLastItem(answerBean12);

                autoScrolle();


                getIndex++;
                handler.postDelayed(this, DELAY_TIME);
            } else {

                String s1 = answer.get(answer.size() - 1);
                AiChartMessageBean answerBean1 = new Gson().fromJson(s1, AiChartMessageBean.class);
                if (answerBean1.getContent().equals("[stop]")) {
                    mCustomChatBottomView.setCanSend(true);

                    answer = null;

                    mRecyclerviewChatAdapter.notifyLastItem(answerBean1);
                } else {
                    handler.postDelayed(this, DELAY_TIME);
                }

            }

        }
    };

    @Override
    public void onSpeakStart() {

    }

    /**
     * Buffer for live chunks until a sentence ends; every speech stop empties it.
     */
    String speakContent = "";

    /**
     * Queue of sentences waiting to be spoken; it is emptied when playback finishes or is stopped.
     */
    List<String> speakContentList = new ArrayList<>();

    @Override
    public void onSpeakDone() {
        if (readIndex < speakContentList.size()) {   //单纯的播放文本使用
            ttsManager.speakTxt(Utils.removeMarkdown(speakContentList.get(readIndex++)), true);
        } else {
            mRecyclerviewChatAdapter.setSpeakDone();
            readIndex = 1;
            speakContentList.clear();
        }
    }

    @Override
    public List<AiChartMessageBean> getChartMessage() {
        return chatMessageList;
    }

    @Override
    public void onBottomFunctionListener(int position) {

    }

    @Override
    public void onClickPre() {

    }
}
