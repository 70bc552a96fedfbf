/*
 * Runs a chat screen with a streaming assistant, attachment uploads, spoken answers and doctor or
 * hospital recommendation cards. A typed message goes through onSendContentListener and
 * processingMessages, which add a user bubble and an empty assistant bubble, lock sending with
 * isCanSend, and send the message through ChatSSEClient; the streamed chunks come back as
 * YXB_MESSAGE events in update, which feeds them into the last bubble until a "[stop]" chunk
 * unlocks sending again. While a message is out, getInputUnderstand runs in parallel, and its
 * doctor or hospital results become a card either when the stream stops or when the search
 * returns, whichever comes second. A separate replay path takes a prepared answer list from the
 * launch bundle or a HOME_SEARCH_AI_MESSAGE event and steps through it with a Handler runnable.
 * Both paths cut text into sentence-sized pieces in speakContentList, which TTSManager reads one
 * after another through onSpeakDone.
 */
package com.velbera.module_home.ui.activity.ai.yxb;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.AiRecommendBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.ai.UpLoadAliBean;
import com.velbera.jieyi.module_data.ai.YXBRecommend;
import com.velbera.jieyi.module_data.ai.YxbHistoryDetail;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.network.ProgressRequestBody;
import com.velbera.lib_base.network.qiniu.UploadFileHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.ai.AICallPhonePopupWindow;
import com.velbera.lib_base.popupwindow.ai.AiOperatePopupWindow;
import com.velbera.lib_base.popupwindow.ai.EditMyAskPopupWindow;
import com.velbera.lib_base.popupwindow.ai.HistoryTalkPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchModelPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchMusicPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.AddHealthUserPopupWindow;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.ServiceAlertDialog;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.lib_base.weight.search.CustomChatBottomYXBView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;
import com.velbera.module_home.ui.adapter.ai.RecyclerviewYXBChatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/yxb")
public class YXBActivity extends BaseActivity implements View.OnClickListener, CustomChatBottomView.onChatBottomListener, OnAiItemClickListener, TTSManager.TTSListener {
    /**
     * Pause in milliseconds between two replay steps of the runnable; each step takes one chunk,
     * so 50 chunks take at least one second.
     */
    private final static long DELAY_TIME = 20;
    private RelativeLayout mTitleBar;
    private NestedScrollView mNestedScrollView;
    private RecyclerviewYXBChatAdapter mRecyclerviewChatAdapter;
    private CustomChatBottomYXBView mCustomChatBottomView;
    private ChatSSEClient mSseClient;
    private UploadFileHelper mUploadFileHelper;
    private String sessionId;
    private Uri mImageUri;
    /**
     * Gate for sending and for most popups. It is false while an answer streams or replays and
     * while an attachment uploads; a "[stop]" chunk, a finished parse or a failed upload sets it
     * back to true.
     */
    private boolean isCanSend = true;
    /**
     * Metadata of the pending attachment under the keys path, filetype, fileSize, fileName and
     * url. When it is not empty the next send carries it as an attachment, and no input
     * understanding is run.
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    /**
     * Set when a message leaves with an attachment; the first streamed chunk after that clears
     * attachmentsMap and resets this flag.
     */
    private boolean isAttachmentSent = false;
    /**
     * Conversation shown by the adapter. Element 0 is the hint item that every reset keeps by
     * cutting the list back to subList(0, 1), and the profile list is written into that element.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private AIChatManager mAiChatManager;
    /**
     * Cleared when the user touches the list and set again when they lift a finger at the bottom
     * or when new content arrives; autoScrolle does nothing while it is false.
     */
    private boolean isAutoScroll = true;
    private String mLocationProvince;
    private String mLocationCity;
    private RecyclerView mRecyclerviewChat;
    private HashMap<String, Object> map = new HashMap<>();
    private TTSManager ttsManager;
    /**
     * Auto-play switch for spoken answers, passed on to ttsManager.setCanSpeak and to the adapter
     * by switchPlayer.
     */
    private boolean speak = true;
    private AddHealthUserPopupWindow addHealthUserPopupWindow;
    /**
     * Popup of the phone call; while it is showing, finished sentences are dropped instead of
     * queued for reading.
     */
    private BasePopupView basePopupView;
    private boolean isPause = false;
    private AICallPhonePopupWindow aiCallPhonePopupWindow;
    private CardView cardView;
    private TextView tvCallTime;
    /**
     * True between the IN_ASK_SERVICE and OUT_ASK_SERVICE events; while it is set, an
     * understanding result adds chips but starts no doctor or hospital search.
     */
    private boolean isAiService = false;
    private TextView tvFeedBack;
    private ImageView imgGoDown;
    private ImageView imgHistory;
    private ImageView imgBack;
    private ImageView imgNewChart;
    private ImageView imgBg;
    private LinearLayout llHello;
    private TextView tvHello;
    private ImageView imgHello;
    private ImageView imgOperateMore;
    private ImageView imgMusicSwitch;
    private ImageView imgBall;
    private TextView tvTitle;
    private ImageView imgHealthSwitch;
    private Bundle bundle;
    /**
     * Both launchers are created as field initializers, so they are registered before the activity
     * reaches STARTED, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Uri> mCameraResultLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::handleCameraResult);
    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFileSelectionResult);
    /**
     * Health profile the chat is about; its avatar replaces the account avatar on user bubbles and
     * proId holds its id as a string.
     */
    private HealthUserListBean.DataDTO itemUser;
    private HealthUserListBean allHealthList;
    /**
     * Result of the last understanding request, attached to recommendation cards and to streamed
     * chunks as JSON in lastContent.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;
    private List<String> answerRecommend;
    private AiRecommendBean aiRecommendBean;
    /**
     * Doctor and hospital lists waiting to be shown as cards once the streamed answer stops; each
     * is set to null once its card is added.
     */
    private List<DoctorListBean.DataBean> answerRecommendDoctor;
    private List<HospitalBean.DataBean> answerRecommendHospital;
    private String proId;
    /**
     * Set in initData, and HOME_SEARCH_AI_MESSAGE events are ignored until then.
     */
    private boolean isRead = false;
    /**
     * The first replay event shows the question and starts the runnable; later events only replace
     * the answer list the running runnable reads.
     */
    boolean isStart = true;
    /**
     * Replay source: each element is the JSON of one AiChartMessageBean chunk. While it is not
     * null, live YXB_MESSAGE events are ignored, and sendAiMessage sets it back to null.
     */
    List<String> answer;
    /**
     * Index of the next replay chunk; it is not reset when answer is replaced, so a longer list is
     * continued where the old one ended.
     */
    int getIndex = 0;
    private String speakContentHomeSearch = "";
    private Handler handler = new Handler();
    /**
     * Each run replays one chunk and posts itself again after DELAY_TIME. Once every chunk is
     * used, it waits for the last element to be "[stop]"; until then it keeps polling, because a
     * later event may replace answer with a longer list.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The new-chat button and "[stop]" handling set answer to null, so a run still queued
            // ends here without posting again.
            if (answer == null) return; // 防止空指针
            if (getIndex < answer.size()) {
                String msg = answer.get(getIndex);
                AiChartMessageBean aiChartMessageBean = new Gson().fromJson(msg, AiChartMessageBean.class);
                // The "[stop]" marker goes to the bubble but is not spoken.
                if (!"[stop]".equals(aiChartMessageBean.getContent())) {
                    speakContentHomeSearch += aiChartMessageBean.getContent();
                }
                // 满足标点就朗读
                if (speakContentHomeSearch.contains("。") || speakContentHomeSearch.contains("？")
                        || speakContentHomeSearch.contains("?") || speakContentHomeSearch.contains("！")
                        || speakContentHomeSearch.contains("!") || aiChartMessageBean.getContent().toString().contains("stop")) {
                    // Like the live path in update: a buffer that contains a sentence mark, or a
                    // chunk that contains "stop", is queued as one fragment after Markdown is
                    // removed, unless the call popup is showing.
                    if (!StringUtils.isEmpty(speakContentHomeSearch)
                            && (basePopupView == null || !basePopupView.isShow())) {
                        speakContentList.add(Utils.removeMarkdown(speakContentHomeSearch));
                        // Only the first fragment is spoken here; later ones wait in
                        // speakContentList, and onSpeakDone reads them starting at readIndex 1.
                        if (speakContentList.size() == 1) {
                            ttsManager.speakTxt(Utils.removeMarkdown(speakContentHomeSearch), true);
                        }
                    }
                    // The buffer is emptied even when nothing was queued, so text that arrives
                    // while the call popup shows is lost, not delayed.
                    speakContentHomeSearch = "";
                }
                mRecyclerviewChatAdapter.notifyLastItem(aiChartMessageBean);
                autoScrolle();
                getIndex++;
                handler.postDelayed(this, DELAY_TIME);
            } else {
                // 检查是否需要停止
                AiChartMessageBean lastMsg = new Gson().fromJson(answer.get(answer.size() - 1), AiChartMessageBean.class);
                if (lastMsg.getContent().equals("[stop]")) {
                    isCanSend = true;
                    mCustomChatBottomView.setEnd();
                    // Setting answer to null lets live stream events through again and stops the
                    // runnable.
                    answer = null; // 清空变量，防止下次误用
                    mRecyclerviewChatAdapter.notifyLastItem(lastMsg);
                } else {
                    handler.postDelayed(this, DELAY_TIME);
                }
            }
        }
    };
    /**
     * Buffer of streamed text not yet spoken; it is flushed into speakContentList when it holds a
     * sentence mark.
     */
    String speakContent = "";
    /**
     * Queue of spoken fragments. Element 0 is spoken when added and readIndex points at the next
     * one, so for three fragments onSpeakDone reads index 1, then 2, then clears the queue and
     * resets readIndex to 1.
     */
    List<String> speakContentList = new ArrayList<>();
    int readIndex = 1;

    /**
     * Resolves the chosen file to a local path, fills attachmentsMap before uploading, and locks
     * sending. Images go to UploadFileHelper and every other type goes to uploadALiFile.
     */
    private void handleFileSelectionResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = getRealPathFromURI(uri);
                    // If no path can be resolved, the earlier attachment and the send lock stay as
                    // they were.
                    if (path == null) return;
                    mCustomChatBottomView.setAttachments(path);
                    attachmentsMap.clear();
                    attachmentsMap.put("path", path);
                    // The type is whatever follows the last dot, upper-cased:
                    // "/cache/report.v2.pdf" gives "PDF". A path with no dot gives the whole path
                    // upper-cased.
                    attachmentsMap.put("filetype", path.substring(path.lastIndexOf(".") + 1).toUpperCase());
                    isCanSend = false;
                    File file = new File(path);
                    long fileSize = FileUtils.getFileLength(path);
                    // Size in bytes turned into a readable text with two decimals by ConvertUtils.
                    attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
                    attachmentsMap.put("fileName", file.getName());
                    // Only these three upper-case extensions count as images; "GIF" or "WEBP"
                    // takes the file path.
                    if (attachmentsMap.get("filetype").equals("JPG")
                            || attachmentsMap.get("filetype").equals("PNG")
                            || attachmentsMap.get("filetype").equals("JPEG")) {
                        mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {

                            @Override
                            public void uploadSuccess(String uploadFileUrl) {
                                // The url is stored when the upload succeeds, but sending only
                                // opens on the parsing callback.
                                attachmentsMap.put("url", uploadFileUrl);
                            }

                            @Override
                            public void uploadParsingSuccess(String uploadFileUrl) {
                                isCanSend = true;
                                // View updates from the upload callbacks are posted to the UI
                                // thread with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomChatBottomView.setParsingState();
                                        mCustomChatBottomView.clearColorFilter();
                                    }
                                });
                            }

                            @Override
                            public void uploadProgress(double progress) {
                                mCustomChatBottomView.setAnimationViewProgress(progress);
                            }

                            @Override
                            public void uploadFailed(String errorMessage, int errorCode) {
                                // On failure sending opens again and the progress state is reset,
                                // and the helper's message is shown.
                                isCanSend = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomChatBottomView.setParsingState();
                                        mCustomChatBottomView.clearColorFilter();
                                    }
                                });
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

    /**
     * The TakePicture contract returns true only when the camera saved a photo into mImageUri,
     * which onSelectPicture created. The path is resolved from that URI, and the image goes
     * through the same upload helper.
     */
    private void handleCameraResult(Boolean result) {
        if (result && mImageUri != null) {
            isCanSend = false;
            String path = getRealPathFromURI(mImageUri);
            mCustomChatBottomView.setAttachments(path);
            mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                @Override
                public void uploadSuccess(String uploadFileUrl) {
                    // Unlike the file picker, attachmentsMap is rebuilt only after the upload
                    // succeeds, so a failed upload leaves nothing to send.
                    attachmentsMap.clear();
                    attachmentsMap.put("url", uploadFileUrl);
                    attachmentsMap.put("path", path);
                    File file = new File(path);
                    long fileSize = FileUtils.getFileLength(path);
                    attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
                    attachmentsMap.put("fileName", file.getName());
                    attachmentsMap.put("filetype", path.substring(path.lastIndexOf(".") + 1).toUpperCase());
                }

                @Override
                public void uploadParsingSuccess(String uploadFileUrl) {
                    isCanSend = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomChatBottomView.setParsingState();
                            mCustomChatBottomView.clearColorFilter();
                        }
                    });
                }

                @Override
                public void uploadProgress(double progress) {
                    mCustomChatBottomView.setAnimationViewProgress(progress);
                }

                @Override
                public void uploadFailed(String errorMessage, int errorCode) {
                    isCanSend = true;
                    // A failed photo upload drops the attachment both from the map and from the
                    // input view.
                    attachmentsMap.clear();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomChatBottomView.setParsingState();
                            mCustomChatBottomView.clearColorFilter();
                            mCustomChatBottomView.removeAttachments();
                        }
                    });
                    ToastUtils.showShort(errorMessage);
                }
            });
        }
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_yxbactivity;
    }

    /**
     * Finds the views, wires the listeners, builds the adapter over the conversation from
     * AIChatManager, and installs listeners for the keyboard and for touches that control
     * auto-scroll and keyboard hiding.
     */
    @Override
    protected void initView() {
        // 注册 EventBus
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true, true);
        // The stored province and city serve as default location for doctor recommendations in
        // searchAiRecommend.
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", "");
        imgBg = findViewById(R.id.imageBg);
        mTitleBar = findViewById(R.id.title_bar);
        tvFeedBack = findViewById(R.id.tv_feed_back);
        imgNewChart = findViewById(R.id.img_new_chart);
        mCustomChatBottomView = findViewById(R.id.customAiEditTextView);
        mNestedScrollView = findViewById(R.id.nestedScrollView);
        mRecyclerviewChat = findViewById(R.id.recyclerviewChat);
        imgNewChart.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        mCustomChatBottomView.showAttachmentsBottom();
        mCustomChatBottomView.setSendContentListener(this);
        imgGoDown = findViewById(R.id.img_go_down);
        cardView = findViewById(R.id.cv_call_time);
        tvCallTime = findViewById(R.id.tv_call_time);
        imgGoDown.setOnClickListener(this);
        imgOperateMore = findViewById(R.id.img_operate_more);
        imgOperateMore.setOnClickListener(this);
        imgHistory = findViewById(R.id.img_history);
        imgHistory.setOnClickListener(this);
        imgHistory.setVisibility(View.GONE);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgBack.setVisibility(View.VISIBLE);
        llHello = findViewById(R.id.ll_hello);
        llHello.setOnClickListener(this);
        imgHello = findViewById(R.id.img_hello);
        imgBall = findViewById(R.id.img_ball);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setCompoundDrawables(null, null, null, null);
        imgMusicSwitch = findViewById(R.id.img_music_switch);
        imgMusicSwitch.setOnClickListener(this);
        imgHealthSwitch = findViewById(R.id.img_health_switch);
        imgHealthSwitch.setOnClickListener(this);
        bundle = getIntent().getExtras();
        GlideUtils.getInstance().loadImage(this, "https://img.cdn.example/static/aibb_hello.png", imgHello);
        // 初始化
        tvHello = findViewById(R.id.tv_hello);
        mAiChatManager = new AIChatManager(this);
        // The list from AIChatManager starts the conversation, and its first element is the hint
        // item the rest of the code keeps.
        chatMessageList = mAiChatManager.getHandleConversationType();
        mRecyclerviewChatAdapter = new RecyclerviewYXBChatAdapter(this, chatMessageList, this);
        // With no item animator, the many per-chunk updates of the last bubble don't run change
        // animations.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemDecorationPowerful divider = new ItemDecorationPowerful(RecyclerView.VERTICAL, ContextCompat.getColor(this, R.color.color_00FFFFFF), PixelUtil.dip2px(this, 10f));
        mRecyclerviewChat.addItemDecoration(divider);
        // 监听键盘
        View decorView = findViewById(android.R.id.content);
        // Called on every layout pass. The keyboard height is the app screen height minus the
        // bottom of the visible frame, so with a screen of 2000 px and a visible bottom of 1200 px
        // it is 800 px.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getAppScreenHeight();
                int keypadHeight = screenHeight - r.bottom;

                // More than 100 px of hidden height is taken as an open keyboard; smaller gaps
                // such as bars are ignored.
                if (keypadHeight > 100) { // 键盘弹出
                    // 获取 AI 输入框的坐标
                    int[] location = new int[2];
                    mCustomChatBottomView.getLocationOnScreen(location);
                    int aiEditTextBottom = location[1] + mCustomChatBottomView.getHeight();

                    // If the input bar's bottom is at 1350 px and the visible bottom at 1200 px,
                    // the bar is moved by -150 px so it sits just above the keyboard.
                    if (aiEditTextBottom > r.bottom) {
                        int offset = r.bottom - aiEditTextBottom;
                        mCustomChatBottomView.setTranslationY(offset);
                    }

                    // 让 NestedScrollView 适应键盘高度
                    mNestedScrollView.setPadding(0, 0, 0, keypadHeight);
                    // Padding at the bottom of the scroll view keeps the last messages above the
                    // keyboard, and the view then scrolls to the end of its content.
                    mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                } else {
                    // 键盘收起，恢复 AI 输入框的位置
                    mCustomChatBottomView.setTranslationY(0);
                    mNestedScrollView.setPadding(0, 0, 0, 0);
                }

            }
        });

        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);

        // Any press or drag on the scroll view turns auto-scroll off and hides the keyboard and
        // attachment panel. Lifting the finger at the bottom turns it back on, and anywhere else
        // it shows the go-down button.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        mCustomChatBottomView.getEditText().clearFocus();
                        KeyboardUtils.hideSoftInput(YXBActivity.this);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                            imgGoDown.setVisibility(View.INVISIBLE);
                        } else {
                            imgGoDown.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false; // 返回 false 以确保事件继续传递到其他组件
            }
        });

        // On the list the keyboard is hidden only when the press lands outside the focused
        // EditText, so touches on the input itself keep it open; the scroll handling matches the
        // scroll view's.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focusedView = getCurrentFocus();
                    if (focusedView instanceof EditText) {
                        Rect outRect = new Rect();
                        focusedView.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // 统一清除焦点
                            mCustomChatBottomView.getEditText().clearFocus();
                            KeyboardUtils.hideSoftInput(YXBActivity.this);
                        }
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                            imgGoDown.setVisibility(View.INVISIBLE);
                        } else {
                            imgGoDown.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false; // 返回 false 以确保事件继续传递到其他组件
            }
        });
    }

    /**
     * Creates the SSE client and upload helper, sets a fresh session id, loads the profiles, and
     * starts a replay when the launch bundle carries one.
     */
    @Override
    protected void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        mSseClient = new ChatSSEClient();
        mUploadFileHelper =  new UploadFileHelper(this);
        GlideUtils.getInstance().loadImage(this, "https://img.cdn.example/static/bg_aibb.png", imgBg);
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getColor(R.color.color_00FFFFFF)));
        // Session ids are "sessionId" followed by the user id and the current milliseconds, so
        // user 42 at 123456 ms gives "sessionId42123456".
        sessionId = "sessionId" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0) + System.currentTimeMillis();
        mSseClient.setSessionId(sessionId);
        // The list gets its adapter only in getUserList's callback, so the conversation is not
        // shown until the profile request succeeds.
        getUserList();
        isRead = true;
        // A session id passed by the caller replaces the fresh one, so the chat continues on that
        // session.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("sessionId"))) {
            sessionId = getIntent().getStringExtra("sessionId");
            mSseClient.setSessionId(sessionId);
            LogUtils.e("传递" + sessionId);
        }

        if (bundle != null) {
            String type = bundle.getString("type");
            // The "type" extra is JSON holding "aiAnswer", a list of chunk strings, and
            // "mySearchKey", the question. The list is cut back to the hint item, then the
            // question bubble and an empty assistant bubble are added for the runnable to fill.
            if (answer == null && !StringUtils.isEmpty(type)) {
                isCanSend = false;
                Type type1 = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> stringObjectMap = new Gson().fromJson(type, type1);
                answer = (List<String>) stringObjectMap.get("aiAnswer");
                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, null, stringObjectMap.get("mySearchKey").toString(), mAiChatManager.getIsNew(), null);
                chatMessageList = chatMessageList.subList(0, 1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                mRecyclerviewChatAdapter.addChatMessageList(mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null));
                mCustomChatBottomView.setTtsManager(ttsManager);
                mCustomChatBottomView.setEnd();
            }
            // Posted whenever a bundle exists; without a replay list the runnable's null check
            // ends it at once.
            handler.postDelayed(runnable, DELAY_TIME);

        }
        // Logs the opening of this screen as type 20.
        addLog(20, "医小宝-入口");
    }


    /**
     * 添加日志
     */
    private void addLog(int type, String title) {
        // Sends a log entry with channel 1 and ignores the response; an empty title is left out.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("type", type);
        objectMap.put("channel", 1);
        if (!StringUtils.isEmpty(title))
            objectMap.put("title", title);
        HttpClient.getInstance().addHomeLog(objectMap)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean bean, String message) {

                    }
                });
    }

    /**
     * Loads the health profiles. On code 0 it stores them, writes them as JSON into the hint item,
     * marks that item new and stopped, and only then attaches the adapter and redraws.
     */
    private void getUserList() {
        HttpClient.getInstance().getProfileList()
                .subscribe(new BaseObserver<HealthUserListBean>() {
                    @Override
                    public void onAccept(HealthUserListBean healthUserListBean, String message) {
                        if (healthUserListBean == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        if (healthUserListBean.getCode() == 0) {
                            allHealthList = healthUserListBean;
                            // The hint item carries the whole profile list as JSON in lastContent.
                            chatMessageList.get(0).setLastContent(new Gson().toJson(allHealthList));
                            chatMessageList.get(0).setIsNew(1);
                            chatMessageList.get(0).setStop(true);
                            mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                            mRecyclerviewChatAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Searches doctors by keyword and only stores the result in answerRecommendDoctor, where the
     * "[stop]" handling looks for it.
     */
    private void searchDoctor(String keyWord) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("keywords", keyWord);
        HttpClient.getInstance().getDoctorByHMO(stringObjectHashMap)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(DoctorListBean bean, String message) {
                        if (bean == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        answerRecommendDoctor = bean.getData();
                    }
                });
    }

    /**
     * Central click handler. Without a login token every click opens the login route. Back, hello
     * and go-down are handled before speech is stopped; any other click stops reading, and if the
     * chat list is still hidden it is only revealed.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(this);
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(this, "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        if (v.getId() == R.id.img_back) {
            finish();
            return;
        }
        if (v.getId() == R.id.ll_hello) {
            onClickPre();
        }
        if (v.getId() == R.id.img_go_down) {
            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom() + 10);
            imgGoDown.setVisibility(View.INVISIBLE);
            isAutoScroll = true;
            return;
        }
        // All later clicks stop speech that is playing and clear the queue, so a popup or a new
        // chat starts silent.
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
            mRecyclerviewChatAdapter.setSpeakDone();
        }
        // While the greeting is showing in place of the list, the first such click only swaps them
        // and does nothing else.
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            llHello.setVisibility(View.GONE);
        } else {
            if (v.getId() == R.id.img_operate_more) {
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .atView(imgOperateMore)
                        .isLightStatusBar(true)
                        .shadowBgColor(0x00ffffff)
                        .asCustom(new AiOperatePopupWindow(this, 0, speak, new AiOperatePopupWindow.OnItemClick() {
                            @Override
                            public void onMusicSwitch() {
                                switchMusic();
                            }

                            @Override
                            public void onUserSwitch() {
                                switchUser();
                            }

                            @Override
                            public void onMusicPlayer() {
                                switchPlayer();
                            }
                        }))
                        .show();
            } else if (v.getId() == R.id.tv_feed_back) {
                Bundle bundle = new Bundle();
                bundle.putString(FeedBackActivity.titleName, "意见反馈");
                bundle.putInt(FeedBackActivity.questionType, -1);
                IntentUtils.getIntents().Intent(this, FeedBackActivity.class, bundle);
            } else if (v.getId() == R.id.img_new_chart) {
                // A new chat is refused while an answer streams, and also while a health self-test
                // in the last item is unfinished, in which case checkInSelf asks for confirmation.
                if (!isCanSend) {
                    ToastUtils.showShort("医小宝正在说话，请稍等");
                    return;
                }
                if (checkInSelf()) return;
                if (ttsManager.isSpeaking()) {
                    speakContent = "";
                    readIndex = 1;
                    speakContentList.clear();
                    ttsManager.setStopSpeak();
                }
                // Stops the replay completely: the index is reset, isStart is cleared, the chunk
                // list is emptied, and every pending handler callback is removed.
                getIndex = 0;
                isStart = false;
                if (answer != null) {
                    answer.clear();
                }
                handler.removeCallbacksAndMessages(null);
                handler.removeCallbacks(runnable);
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                mCustomChatBottomView.setOutAskService();
                mCustomChatBottomView.setChooseType(0);
                mCustomChatBottomView.setProId(null);
                // Cuts the conversation back to the hint item, turns that item into the hint type
                // with no doctor list, and sends a bean with functionId -1 through the SSE client,
                // as every reset here does.
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
                chatMessageList.get(0).setAnswerRecommendDoctor(null);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean inSelf = new AiChartMessageBean();
                inSelf.setFunctionId(-1);
                mSseClient.sendMessageYxb(inSelf);
                itemUser = null;
                proId = "";
                int userId = SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0);
                // The SSE client gets a fresh session id built the same way as in initData.
                mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                ToastUtils.showShort("开启新会话");
                speak = true;
                imgGoDown.setVisibility(View.INVISIBLE);
                // Reloading the profiles writes them into the hint item again and redraws the
                // list.
                getUserList();
            } else if (v.getId() == R.id.img_down_bottom) {
                isAutoScroll = false;
                autoScrolle();
            } else if (v.getId() == R.id.img_history) {
                if (!isCanSend) {
                    ToastUtils.showShort("医小宝正在说话，请稍后");
                    return;
                }
                if (checkInSelf()) return;
                // The history popup hands back the stored entries of a past conversation; the
                // current conversation is replaced by a new hint item plus one bubble per entry.
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .isLightStatusBar(true)
                        .asCustom(new HistoryTalkPopupWindow(this, new HistoryTalkPopupWindow.HistoryTalkListener() {
                            @Override
                            public void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> data, boolean turnOn) {
                                chatMessageList.clear();
                                AiChartMessageBean bean = new AiChartMessageBean();
                                bean.setFunctionType(AiChartConstant.FROM_USER_HINT);
                                bean.setStop(true);
                                bean.setIsNew(1);
                                bean.setLastContent(new Gson().toJson(allHealthList));
                                chatMessageList.add(bean);
                                sessionId = "sessionId" + SharedPreferencesUtil.getInt(YXBActivity.this, "userInfo", "userId", 0) + System.currentTimeMillis();
                                YxbHistoryDetail.DataDTO itemUserb = null;
                                // The first entry with role "user" decides which health profile
                                // the rebuilt chat belongs to.
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getRole().equals("user")) {
                                        itemUserb = data.get(i);
                                        break;
                                    }
                                }
                                itemUser = null;
                                mCustomChatBottomView.setProId(null);
                                String header = "";
                                if (itemUserb != null) {
                                    // Only entries with functionId 3 or 4 are linked to a profile,
                                    // by matching its profileId against the loaded profiles; that
                                    // profile's id becomes proId.
                                    if (itemUserb.getFunctionId() == 3 || itemUserb.getFunctionId() == 4) {
                                        for (int i = 0; i < allHealthList.getData().size(); i++) {
                                            if (allHealthList.getData().get(i).getId().equals(itemUserb.getProfileId())) {
                                                itemUser = allHealthList.getData().get(i);
                                                proId = "" + itemUser.getId();
                                                mCustomChatBottomView.setProId(proId);
                                                break;
                                            }
                                        }
                                        // The header is still empty here, so the account avatar,
                                        // then the WeChat avatar, is taken; user bubbles later use
                                        // the profile avatar if one matched.
                                        if (StringUtils.isEmpty(header)) {
                                            header = SharedPreferencesUtil.getString(YXBActivity.this, "userInfo", "header", null);
                                            if (StringUtils.isEmpty(header)) {
                                                header = SharedPreferencesUtil.getString(YXBActivity.this, "userInfo", "wxHeader", null);
                                            }
                                        }
                                    } else {
                                        header = SharedPreferencesUtil.getString(YXBActivity.this, "userInfo", "header", null);
                                        if (StringUtils.isEmpty(header)) {
                                            header = SharedPreferencesUtil.getString(YXBActivity.this, "userInfo", "wxHeader", null);
                                        }
                                    }
                                }

                                for (int i = 0; i < data.size(); i++) {
                                    AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
                                    if (data.get(i).getRole().equals("user")) {
                                        if (itemUser != null) {
                                            header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                                        }
                                        aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), header, data.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                        aiChartMessageBean1.setProId(proId);
                                        // Entries whose content type is not "text" get attachment
                                        // metadata from the server, with "history" as path because
                                        // no local file exists.
                                        if (!data.get(i).getContentType().equals("text")) {
                                            Map<String, String> attachmentsMap = new LinkedHashMap<>();
                                            attachmentsMap.put("url", data.get(i).getFileUrl());
                                            attachmentsMap.put("path", "history");
                                            attachmentsMap.put("filetype", data.get(i).getFileType());
                                            attachmentsMap.put("fileName", data.get(i).getFileName());
                                            attachmentsMap.put("fileSize", data.get(i).getFileSize());
                                            aiChartMessageBean1.setAttachment(attachmentsMap);
                                        }
                                    } else {
                                        aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), data.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                        // Entries with modelType 1 keep their reasoning text and
                                        // are shown in the alternate model style.
                                        if (data.get(i).getModelType() == 1) {
                                            aiChartMessageBean1.setReasoningContent(data.get(i).getReasoningContent());
                                            aiChartMessageBean1.setAiModel(true);
                                        }
                                    }
                                    aiChartMessageBean1.setStop(true);
                                    chatMessageList.add(aiChartMessageBean1);
                                }
                                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                autoScrolle();
                                // The popup can ask to go straight into a voice call after
                                // loading.
                                if (turnOn) {
                                    onCallPhone();
                                }
                            }
                        })).show();
            } else if (v.getId() == R.id.tv_title) {
                if (!isCanSend) {
                    ToastUtils.showShort("医小宝正在说话，请稍后");
                    return;
                }
                new XPopup.Builder(this)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .atView(tvTitle)
                        .isLightStatusBar(true)
                        .shadowBgColor(0x00ffffff)
                        .asCustom(new SwitchModelPopupWindow(this, 1))
                        .show();
            } else if (v.getId() == R.id.img_music_switch) {//背景音
                switchMusic();
            } else if (v.getId() == R.id.img_health_switch) {//健康档案
                switchUser();
            }
        }
    }

    /**
     * Refused while an answer streams; otherwise it stops speech and opens the background-music
     * popup.
     */
    private void switchMusic() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        new XPopup.Builder(this)
                .hasStatusBarShadow(false) //不显示状态栏浅灰色蒙层
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asCustom(new SwitchMusicPopupWindow(this))
                .show();
    }

    private void switchUser() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        onUserHeadClick();
    }

    /**
     * Toggles auto-play. Turning it on also empties the speech queue, so old fragments are not
     * read, and the new state is passed to the TTS manager and the adapter.
     */
    private void switchPlayer() {
        if (speak) {
            speak = false;
            ToastUtils.showShort("已关闭自动播放");
        } else {
            speak = true;
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ToastUtils.showShort("已开启自动播放");
        }
        ttsManager.setCanSpeak(speak);
        mRecyclerviewChatAdapter.setCanSpeak(speak);
        mRecyclerviewChatAdapter.setSpeakDone();
    }

    /**
     * Returns true, and shows a confirmation, when the last item is an HMO_SELF_TEST that is not
     * marked finished (isNew 3). Confirming only marks it finished through setFinishTest; the
     * action that called this is not carried out and must be repeated.
     */
    private boolean checkInSelf() {
        if (chatMessageList.get(chatMessageList.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST && chatMessageList.get(chatMessageList.size() - 1).getIsNew() != 3) {
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "确定要结束健康评估？",
                    "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    setFinishTest();
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(this)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(confirmPopupWindow)
                    .show();
            return true;
        }
        return false;
    }


    /**
     * EventBus handler, called on the main thread, for every event this screen reacts to, switched
     * by event id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean event) {
        switch (event.getId()) {
            case EventBusCode.HOME_SEARCH_AI_MESSAGE: // 回放传入的 AI 回答
                if (!isRead) break;
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> stringObjectMap = new Gson().fromJson(event.getMessage(), type);
                // Each replay event replaces the chunk list; the runnable already running
                // continues from getIndex on the new list.
                answer = (List<String>) stringObjectMap.get("aiAnswer");
                if (isStart) {
                    isCanSend = false;
                    isStart = false;
                    // The first chunk becomes the assistant bubble itself, after the question
                    // bubble. getIndex is increased after posting, which is still before the
                    // runnable runs on the main thread, so replay starts at the second chunk.
                    String msg = answer.get(getIndex);
                    AiChartMessageBean aiChartMessageBean = new Gson().fromJson(msg, AiChartMessageBean.class);
                    AiChartMessageBean aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, null, stringObjectMap.get("mySearchKey").toString(), mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);
                    mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                    handler.postDelayed(runnable, DELAY_TIME);
                    getIndex++;
                }
                break;
            case EventBusCode.OUT_LOGIN: // 新建会话
                AiChartMessageBean inSelf = new AiChartMessageBean();
                inSelf.setFunctionId(-1);
                mSseClient.sendMessageYxb(inSelf);
                // An empty sessionId makes processingMessages build a new one on the next send.
                sessionId = "";
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setIsNew(0);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mCustomChatBottomView.setProId(null);
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                imgGoDown.setVisibility(View.INVISIBLE);
                break;
            case EventBusCode.YXB_MESSAGE: // 接收流式回答
                // Chunks are ignored without a login token, and also while a replay owns the last
                // bubble.
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(this, "userInfo", "token", null))) {
                    return;
                }
                if (answer != null) {
                    return;
                }
                // The first chunk after an attachment was sent clears the attachment metadata.
                if (isAttachmentSent) {
                    isAttachmentSent = false;
                    attachmentsMap.clear();
                }
                AiChartMessageBean aiChartMessageBean = (AiChartMessageBean) event.getObject();
                // While understanding results exist, every chunk carries the recommendation chips
                // and the understanding JSON, so the finished bubble shows them.
                if (answerRecommend != null && !answerRecommend.isEmpty() && aiUnderstand != null) {
                    aiChartMessageBean.setAnswerRecommendContent(answerRecommend);
                    aiChartMessageBean.setLastContent(new Gson().toJson(aiUnderstand));
                }
                mRecyclerviewChatAdapter.notifyLastItem(aiChartMessageBean);

                String msgContent = "";
                // Content that is not a String counts as empty text, so it is neither spoken nor
                // taken as "[stop]".
                if (aiChartMessageBean.getContent() instanceof String) {
                    msgContent = (String) aiChartMessageBean.getContent();
                }
                if (msgContent.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;
                    // With the doctor service on, no break, and a stored doctor list, a doctor
                    // card marked for booking is added after the answer.
                    if (mCustomChatBottomView.isOpenDoctorService() && !mCustomChatBottomView.isBreak() && answerRecommendDoctor != null) {
                        AiChartMessageBean aiChartMessageBeanInputUnderstand =
                                mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "",
                                        mAiChatManager.getIsNew(), null);
                        aiChartMessageBeanInputUnderstand.setStop(true);
                        aiChartMessageBeanInputUnderstand.setLastContent(new Gson().toJson(aiUnderstand));
                        aiChartMessageBeanInputUnderstand.setAnswerRecommendDoctor(answerRecommendDoctor);
                        aiChartMessageBeanInputUnderstand.setReasoningContent("预约挂号");
                        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanInputUnderstand);
                        answerRecommendDoctor = null;
                    }
                    if (!mCustomChatBottomView.isBreak()) {

                        // The doctor card is added only if the last item is not one already, which
                        // covers the case where searchAiRecommend added it before the stream
                        // stopped.
                        if (aiRecommendBean != null) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                AiChartMessageBean aiChartMessageBeanInputUnderstand =
                                        mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData())
                                                , mAiChatManager.getIsNew(), null);
                                aiChartMessageBeanInputUnderstand.setStop(true);
                                aiChartMessageBeanInputUnderstand.setLastContent(new Gson().toJson(aiUnderstand));
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanInputUnderstand);
                                mCustomChatBottomView.setEnd();
                                isAutoScroll = true;
                                autoScrolle();
                            }

                            aiRecommendBean = null;
                        }
                        if (answerRecommendHospital != null) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                // Lenient Gson that writes NaN and Infinity instead of throwing,
                                // for hospital data that may hold such values.
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .serializeSpecialFloatingPointValues()
                                        .create();
                                AiChartMessageBean aiChartMessageBeanInputUnderstand =
                                        mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), gson.toJson(answerRecommendHospital)
                                                , mAiChatManager.getIsNew(), null);
                                aiChartMessageBeanInputUnderstand.setLastContent(gson.toJson(aiUnderstand));
                                aiChartMessageBeanInputUnderstand.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanInputUnderstand);
                            }
                            mCustomChatBottomView.setEnd();
                            isAutoScroll = true;
                            autoScrolle();
                            answerRecommendHospital = null;
                        }
                    }
                } else {
                    // Chunks other than "[stop]" are added to the speech buffer.
                    speakContent += msgContent;
                }
                // Nothing is spoken while another activity is on top; the bubble has already been
                // updated.
                if (!AppManager.create().topActivity().getLocalClassName().contains("YXBActivity")) {
                    return;
                }
                //朗读流式语音
                if (speakContent.contains("。") || speakContent.contains("？")
                        || speakContent.contains("?") || speakContent.contains("！") || speakContent.contains("!")
                        || msgContent.contains("stop")) {
                    // The whole buffer is queued once it holds a sentence mark, including any text
                    // after the mark: chunks "Hello" and " there! How" give one fragment "Hello
                    // there! How". A chunk containing "stop" flushes the remainder.
                    if (!StringUtils.isEmpty(speakContent) && (basePopupView == null || !basePopupView.isShow())) {
                        speakContentList.add(Utils.removeMarkdown(speakContent));
                        if (speakContentList.size() == 1) {
                            ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                        }
                    }
                    speakContent = "";
                }
                // Every chunk turns auto-scroll back on, so streaming pulls the view down even
                // after the user has scrolled up.
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.HOME_PAUSE_MUSIC: // 通话弹窗暂停/恢复朗读
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(this, "userInfo", "token", null))) {
                    return;
                }
                // The call popup sends "close" to pause reading; any other message resumes it, but
                // only when a session exists, and restarts the popup.
                if (event.getMessage().equals("close")) {
                    ttsManager.pauseSpeak();
                } else {
                    if (!StringUtils.isEmpty(sessionId)) {
                        ttsManager.resumeSpeak();
                        if (aiCallPhonePopupWindow != null) {
                            aiCallPhonePopupWindow.onRestart();
                        }
                    }
                }
                break;
            case EventBusCode.IN_ASK_SERVICE_PRE:
                // Enters the service with the first profile when any profile exists; otherwise it
                // asks the user to add one.
                if (allHealthList.getData().size() > 0) {//已有档案时选中第一个，否则创建档案
                    itemUser = allHealthList.getData().get(0);
                    proId = "" + itemUser.getId();
                    mCustomChatBottomView.setProId(proId);
                    chatMessageList.get(0).setIsNew(0);
                    chatMessageList.get(0).setStop(true);
                    mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                    mRecyclerviewChatAdapter.notifyDataSetChanged();
                } else {//弹出添加个人档案窗口
                    addHealthShow();
                }
                break;
            case EventBusCode.HMO_GET_NEW_LIST: // 刷新档案列表
                getUserList();
                break;
            case EventBusCode.OUT_ASK_SERVICE: // 退出 AI 诊室
                // Leaving is refused while an answer streams. Otherwise every earlier service tip
                // is marked stopped, an exit tip is added, and the bottom view leaves service
                // mode.
                if (!isCanSend) {
                    ToastUtils.showShort("医小宝正在说话，请稍等");
                    return;
                }
                isAiService = false;
                for (int i = 0; i < mRecyclerviewChatAdapter.getChatMessageList().size(); i++) {
                    if (mRecyclerviewChatAdapter.getChatMessageList().get(i).getFunctionType() == AiChartConstant.HMO_ASK_SERVICE_TIPS) {
                        mRecyclerviewChatAdapter.getChatMessageList().get(i).setStop(true);
                    }
                }
                AiChartMessageBean aiChartMessageBeanOut =
                        mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS,
                                0,
                                mAiChatManager.getTitle(),
                                AIChatManager.getHeadUrl(0),
                                "您已退出AI诊室", mAiChatManager.getIsNew(),
                                null);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanOut);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                mCustomChatBottomView.outAskService();
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.IN_ASK_SERVICE: // 进入 AI 诊室
                isAiService = true;
                // Entering the service needs at least one profile; without one only the flag is
                // set.
                if (allHealthList.getData().size() > 0) {
                    mCustomChatBottomView.inAskService();
                    AiChartMessageBean aiChartMessageBeanIn =
                            mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS,
                                    0,
                                    mAiChatManager.getTitle(),
                                    AIChatManager.getHeadUrl(0),
                                    "您已进入AI诊室", mAiChatManager.getIsNew(),
                                    null);
                    mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanIn);
                    isAutoScroll = true;
                    autoScrolle();
                }
                break;
            case EventBusCode.HMO_FIND_DOCTOR_HOSPITAL: // 发送找医生/找医院内容
                // The message is the text sent for understanding, the object is the text shown in
                // the user bubble, and object1 "1" starts a doctor search while any other value
                // starts a hospital search.
                String content = event.getMessage().toString();
                String userHead = event.getObject().toString();
                String pictureType = event.getObject1().toString();
                String headImg = SharedPreferencesUtil.getString(this, "userInfo", "header", null);
                if (StringUtils.isEmpty(headImg)) {
                    headImg = SharedPreferencesUtil.getString(this, "userInfo", "wxHeader", null);
                }
                if (itemUser != null) {
                    headImg = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }
                AiChartMessageBean bean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), headImg, userHead,
                        mAiChatManager.getIsNew(), null);
                bean.setProId(proId);
                bean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(bean);
                isAutoScroll = true;
                autoScrolle();
                // A waiting dialog is shown until the search callbacks call disMissDialog.
                showAlterDialog();
                if (pictureType.equals("1")) {
                    getInputUnderstand(content, 1);
                } else {
                    getInputUnderstand(content, 2);
                }
                break;
            case EventBusCode.HMO_CLEAR_LIST: { // 重置会话
                // Resets the conversation as the new-chat button does, but without stopping replay
                // or speech.
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean resetSelf = new AiChartMessageBean();
                resetSelf.setFunctionId(-1);
                mSseClient.sendMessageYxb(resetSelf);
                itemUser = null;
                proId = "";
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                mCustomChatBottomView.setOutAskService();
                mCustomChatBottomView.setChooseType(0);
                mCustomChatBottomView.setProId(null);
                int userId = SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0);
                mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                speak = true;
                imgGoDown.setVisibility(View.INVISIBLE);
                getUserList();
                break;
            }
            case EventBusCode.CHOOSE_HMO_USER: // 切换健康档案
                // Switching profile starts a new session and adds a clickable bubble with the
                // profile's name, age and gender.
                chatMessageList.get(0).setIsNew(0);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                itemUser = (HealthUserListBean.DataDTO) event.getObject();
                proId = "" + itemUser.getId();
                mCustomChatBottomView.setProId(proId);
                sessionId = "sessionId" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0) + System.currentTimeMillis();
                mSseClient.setSessionId(sessionId);
                AiChartMessageBean bean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead()), itemUser.getName() + " " + itemUser.getAge() + "岁 " + itemUser.getGender(),
                        mAiChatManager.getIsNew(), null);
                bean1.setClickable(true);
                bean1.setProId(proId);
                mRecyclerviewChatAdapter.addChatMessageList(bean1);
                // The medication reminder appears once per profile, remembered in SPUtils under
                // "HMO_USER_" plus the id, e.g. "HMO_USER_7".
                if (!SPUtils.getInstance().getBoolean("HMO_USER_" + itemUser.getId())) {
                    AiChartMessageBean sendMessageData = mAiChatManager.getSendMessageData(AiChartConstant.HMO_DRUG_REMIND, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(sendMessageData);
                    SPUtils.getInstance().put("HMO_USER_" + itemUser.getId(), true);
                }
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.YXB_GO_BOTTOM: // 滚动到底部
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.ADD_HEALTH_PRO: // 添加健康档案
                // At most 10 health profiles can be added; from the tenth on, only a message is
                // shown.
                if (allHealthList.getData().size() >= 10) {
                    ToastUtils.showShort("健康档案人数已达上限");
                } else {
                    addHealthShow();
                }
                break;
            case EventBusCode.STOP_YXB_MUSIC: // 停止朗读
                // Stops reading and clears the queue, as the other stop paths do.
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                break;
        }
    }

    /**
     * Does nothing while the add-profile popup is showing, so repeated events open it only once.
     */
    private void addHealthShow() {
        if (addHealthUserPopupWindow != null && addHealthUserPopupWindow.isShow()) {
            return;
        }
        addHealthUserPopupWindow = new AddHealthUserPopupWindow(this, new AddHealthUserPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {

            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)//设置拖拽没有效果
                .asCustom(addHealthUserPopupWindow)
                .show();
    }

    private void findHospital(String content) {
        Map<String, Object> map = new HashMap<>();
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", content);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        String filter = "";
        if (aiUnderstand != null) {
            if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {
                // Several doctor titles joined by "、" become one title clause each.
                if (aiUnderstand.getDoctorTitle().contains("、")) {
                    String[] split = aiUnderstand.getDoctorTitle().split("、");
                    for (int i = 0; i < split.length; i++) {
                        filter += "@@AND$$title$$" + split[i];
                    }
                } else {
                    filter += "@@AND$$title$$" + aiUnderstand.getDoctorTitle();
                }
            }
            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                filter += "@@AND$$grade$$" + aiUnderstand.getInstitutionLevel();
            }
            // A province without a city is sent with the city "全部", both in the filter and as a
            // separate city field.
            if (!StringUtils.isEmpty(aiUnderstand.getProvince())) {
                filter += "@@AND$$area$$" + aiUnderstand.getProvince();
                NetMapUtils.addToMapIfNotEmpty(map, "province", aiUnderstand.getProvince());
                if (!StringUtils.isEmpty(aiUnderstand.getCity())) {
                    filter += "-" + aiUnderstand.getCity();
                    NetMapUtils.addToMapIfNotEmpty(map, "city", aiUnderstand.getCity());
                } else {
                    filter += "-" + "全部";
                    NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
                }
            }

            if (!StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                filter += "@@AND$$keshi$$" + aiUnderstand.getDepartment();
            }
            NetMapUtils.addToMapIfNotEmpty(map, "filter", filter);
            // The understood keyword is put under the same key as the raw text and replaces it
            // when it is added.
            NetMapUtils.addToMapIfNotEmpty(map, "keywords", aiUnderstand.getKeyWord());
        }
        HttpClient.getInstance().searchHospital2(map)
                .subscribe(new BaseObserver<HospitalListBean>() {
                    @Override
                    public void onAccept(HospitalListBean hospitalListBean, String message) {
                        disMissDialog("");
                        if (hospitalListBean == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        if (hospitalListBean.getData() == null || hospitalListBean.getCode() != 0) {
                            return;
                        }
                        // The hospital list is always stored for the "[stop]" handler. If the
                        // answer has already stopped and no break is set, the card is added here
                        // instead, unless the last item already is a hospital card.
                        answerRecommendHospital = hospitalListBean.getData().getList();
                        if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()
                                && !mCustomChatBottomView.isBreak()) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .serializeSpecialFloatingPointValues()
                                        .create();
                                AiChartMessageBean aiChartMessageBeanInputUnderstand =
                                        mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), gson.toJson(hospitalListBean.getData().getList())
                                                , mAiChatManager.getIsNew(), null);
                                aiChartMessageBeanInputUnderstand.setLastContent(gson.toJson(aiUnderstand));
                                aiChartMessageBeanInputUnderstand.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanInputUnderstand);
                            }
                            mCustomChatBottomView.setEnd();
                        }
                        isAutoScroll = true;
                        autoScrolle();
                    }
                });
    }

    /**
     * Returns the live conversation list, not a copy.
     */
    @Override
    public List<AiChartMessageBean> getChartMessage() {
        return chatMessageList;
    }

    @Override
    public void onStartPracticingClick() {

    }

    @Override
    public void onPracticeSiteClick() {

    }

    @Override
    public void onItemPPTClick(String filePath, String fileUrl) {

    }

    @Override
    public void onLikeQuestionRefreshClick() {

    }

    @Override
    public void onLikeQuestionClick(int position, String question) {

    }

    @Override
    public void onItemQuestionClick(String question) {

    }

    @Override
    public void onSpeakStart() {
    }

    /**
     * Called when one fragment has been read: it reads the next queued one, or, at the end, marks
     * reading done in the adapter and resets the queue.
     */
    @Override
    public void onSpeakDone() {
        if (readIndex < speakContentList.size()) {
            String content = speakContentList.get(readIndex++);
            ttsManager.speakTxt(Utils.removeMarkdown(content), true);
        } else {
            mRecyclerviewChatAdapter.setSpeakDone();
            readIndex = 1;
            speakContentList.clear();
        }
    }

    @Override
    public void onSwitchMusic() {

    }

    /**
     * Opens an editor with an earlier question; sending from it goes through processingMessages
     * like a new message.
     */
    @Override
    public void onMyAskClick(String content) {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        new XPopup.Builder(this)
                .hasStatusBarShadow(false) //不显示状态栏浅灰色蒙层
                .moveUpToKeyboard(true)//键盘在移动，true，弹窗不移动；false, 弹窗移动，看不见窗口。
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .autoOpenSoftInput(true)//自动打开键盘
                .asCustom(new EditMyAskPopupWindow(this, content, new EditMyAskPopupWindow.OnEditAskClick() {
                    @Override
                    public void send(String content) {
                        mCustomChatBottomView.setCanCancel();
                        processingMessages(content);
                    }
                }))
                .show();
    }

    /**
     * Opens the profile switcher with the current proId; refused while an answer streams.
     */
    @Override
    public void onUserHeadClick() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍等");
            return;
        }
        NavigationUtil.navigateTo(this, "/my/health/switchRecords?id=" + proId);
    }

    /**
     * The adapter toggles the play state of that item first. If the item ends up not playing,
     * speech stops; otherwise its text is read on its own, without the queue.
     */
    @Override
    public void onAiSpeakClick(int lastPosition, String truth) {
        mRecyclerviewChatAdapter.setAiAsk(lastPosition);//设置是否展示暂停语音
        if (!mRecyclerviewChatAdapter.getAiAskStatus(lastPosition)) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else {
            ttsManager.speakTxt(Utils.removeMarkdown(truth), false);
        }
    }

    /**
     * Feedback from an answer item uses question type 5, while the title-bar button uses -1.
     */
    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "意见反馈");
        bundle.putInt(FeedBackActivity.questionType, 5);
        IntentUtils.getIntents().Intent(this, FeedBackActivity.class, bundle);
    }

    /**
     * chooseType 1 or 2 without an attachment shows the text, runs only a doctor or hospital
     * search, resets the choice, and sends nothing to the SSE client. Any other text is sent, and
     * without an attachment it also runs understanding type 0.
     */
    @Override
    public void onSendContentListener(String content) {
        if (mCustomChatBottomView.getChooseType() == 1 && (attachmentsMap == null || attachmentsMap.isEmpty())) {
            String headImg = SharedPreferencesUtil.getString(this, "userInfo", "header", null);
            if (StringUtils.isEmpty(headImg)) {
                headImg = SharedPreferencesUtil.getString(this, "userInfo", "wxHeader", null);
            }
            if (itemUser != null) {
                headImg = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
            }
            AiChartMessageBean bean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), headImg, content,
                    mAiChatManager.getIsNew(), null);
            bean.setProId(proId);
            bean.setStop(true);
            mRecyclerviewChatAdapter.addChatMessageList(bean);
            mCustomChatBottomView.setChooseType(0);
            showAlterDialog();
            getInputUnderstand(content, 1);
            return;
        }
        if (mCustomChatBottomView.getChooseType() == 2 && (attachmentsMap == null || attachmentsMap.isEmpty())) {
            String headImg = SharedPreferencesUtil.getString(this, "userInfo", "header", null);
            if (StringUtils.isEmpty(headImg)) {
                headImg = SharedPreferencesUtil.getString(this, "userInfo", "wxHeader", null);
            }
            if (itemUser != null) {
                headImg = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
            }
            AiChartMessageBean bean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), headImg, content,
                    mAiChatManager.getIsNew(), null);
            bean.setProId(proId);
            bean.setStop(true);
            mRecyclerviewChatAdapter.addChatMessageList(bean);
            mCustomChatBottomView.setChooseType(0);
            showAlterDialog();
            getInputUnderstand(content, 2);
            return;
        }
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {
            // Understanding runs only without an attachment; its result can add chips and cards
            // next to the streamed answer.
            getInputUnderstand(content, 0);
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        mCustomChatBottomView.setCanCancel();
        mCustomChatBottomView.removeAttachments();
        isAutoScroll = true;
        autoScrolle();
        processingMessages(content);
    }

    /**
     * Clears the previous recommendations, then asks the server to understand the text. type 1
     * searches doctors, type 2 searches hospitals, and type 0 decides from the understood
     * intention.
     */
    private void getInputUnderstand(String content, int type) {
        aiUnderstand = null;
        if (answerRecommend == null) {
            answerRecommend = new LinkedList<>();
        } else {
            answerRecommend = new LinkedList<>();
        }
        aiRecommendBean = null;
        answerRecommendDoctor = null;
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.clear();
        objectMap.put("content", content);
        HttpClient.getInstance().understandUserInput(objectMap)
                .subscribe(new BaseObserver<AiUnderstandBean>() {
                    @Override
                    public void onAccept(AiUnderstandBean aiUnderstandBean, String message) {
                        if (aiUnderstandBean == null) {
                            disMissDialog("");
                            return;
                        }
                        if (aiUnderstandBean.getCode() == 0) {
                            aiUnderstand = aiUnderstandBean.getData();
                            // If any location, keyword, department, title, nature, level or
                            // property was recognised, two chips are offered; they go to the last
                            // item only if it is an assistant answer, and it is redrawn only if
                            // that answer has already stopped.
                            if (!StringUtils.isEmpty(aiUnderstandBean.getData().getProvince())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getCity())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getDistrict())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getKeyWord())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getDepartment())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getDoctorTitle())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getNature())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getInstitutionLevel())
                                    || !StringUtils.isEmpty(aiUnderstandBean.getData().getProperty())) {
                                answerRecommend.add("找医生");
                                answerRecommend.add("找医院");
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() == AiChartConstant.FROM_USER_MSG) {
                                    mRecyclerviewChatAdapter.getLastMessageBean().setAnswerRecommendContent(answerRecommend);
                                    if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()) {
                                        mRecyclerviewChatAdapter.notifyItemChanged(mRecyclerviewChatAdapter.getItemCount() - 1);
                                    }
                                }
                            }
                            // In service mode the result only adds chips; no card search is
                            // started.
                            if (isAiService) {
                                disMissDialog("");
                                return;
                            }
                            switch (type) {
                                case 1:
                                    searchAiRecommend(aiUnderstand);
                                    break;
                                case 2:
                                    findHospital(content);
                                    break;
                                case 0:
                                    // With the doctor service on, any intention searches doctors;
                                    // otherwise only the doctor intention does, the hospital
                                    // intention searches hospitals, and other intentions do
                                    // nothing.
                                    if (!StringUtils.isEmpty(aiUnderstand.getIntention())) {
                                        if (mCustomChatBottomView.isOpenDoctorService()) {
                                            searchAiRecommend(aiUnderstand);
                                        } else {
                                            if (!StringUtils.isEmpty(aiUnderstandBean.getData().getIntention())
                                                    && "找医生".equals(aiUnderstandBean.getData().getIntention())) {
                                                searchAiRecommend(aiUnderstand);
                                            } else if (!StringUtils.isEmpty(aiUnderstandBean.getData().getIntention())
                                                    && "找医院".equals(aiUnderstandBean.getData().getIntention())) {
                                                findHospital(content);
                                            }
                                        }
                                    }
                                    break;
                            }
                        } else {
                            disMissDialog("");
                        }
                    }
                });
    }

    /**
     * Does nothing while sending is locked. Otherwise it stops speech, adds the user bubble (with
     * the attachment if any) and an empty assistant bubble, locks sending, and sends either as a
     * call message or as a normal chat message.
     */
    private void processingMessages(String content) {
        if (!isCanSend) return;
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = "sessionId" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0) + System.currentTimeMillis();
            LogUtils.e("赋值" + sessionId);
            mSseClient.setSessionId(sessionId);
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        mCustomChatBottomView.getEditText().clearFocus();
        // The break flag is cleared for each new message, so recommendation cards may follow this
        // answer.
        mCustomChatBottomView.setBreak(false);
        KeyboardUtils.hideSoftInput(this);
        String headImg = "";
        // A selected profile's avatar wins over the account avatar, which falls back to the WeChat
        // avatar.
        if (itemUser == null) {
            headImg = SharedPreferencesUtil.getString(this, "userInfo", "header", null);
            if (StringUtils.isEmpty(headImg)) {
                headImg = SharedPreferencesUtil.getString(this, "userInfo", "wxHeader", null);
            }
        } else {
            headImg = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
        }
        AiChartMessageBean sendMessageData = null;
        if (attachmentsMap != null && !attachmentsMap.isEmpty()) {
            sendMessageData = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, headImg, content, mAiChatManager.getIsNew(), attachmentsMap, null);
            isAttachmentSent = true;
        } else {
            sendMessageData = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, headImg, content,
                    mAiChatManager.getIsNew(), null);
        }
        sendMessageData.setStop(true);
        sendMessageData.setProId(proId);
        sendMessageData.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(sendMessageData);

        // This empty assistant bubble is the last item that streamed chunks update.
        AiChartMessageBean sendMessage = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        sendMessage.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(sendMessage);
        isCanSend = false;
        mCustomChatBottomView.setSendColor();
        isAutoScroll = true;
        autoScrolle();

        // 清除附件数据
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs one second after the send and clears the attachment metadata.
            attachmentsMap.clear();  // 清除附件数据
        }, 1000);  // 1s 延迟

        if (isPause) return;
        // While the call popup is open the message goes out as type 1 with the alternate model off
        // and replay cleared; otherwise it goes out as type 0 through sendAiMessage.
        if (aiCallPhonePopupWindow != null && aiCallPhonePopupWindow.isShow()) {
            answer = null;
            sendMessageData.setAiModel(false);
            sendMessageData.setMessageType(1);
            mSseClient.sendMessageYxb(sendMessageData);
        } else {
            sendMessageData.setMessageType(0);
            sendAiMessage(sendMessageData);
        }
    }

    /**
     * Asks for three recommended doctors. The stored location is the default, the understood
     * province and city replace it, a province with no city uses "全部", and equal province and city
     * (e.g. "P" and "P") also send city "全部".
     */
    private void searchAiRecommend(AiUnderstandBean.DataDTO bean) {
        Map<String, Object> mapRecommend = new HashMap<>();
        mapRecommend.put("pageNum", 1);
        mapRecommend.put("pageSize", 3);
        mapRecommend.put("doctorName", bean.getDoctorName());
        mapRecommend.put("hospitalName", bean.getHospitalName());
        NetMapUtils.addToMapIfNotEmpty(mapRecommend, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(mapRecommend, "city", mLocationCity);

        if (!StringUtils.isEmpty(bean.getProvince())) {
            NetMapUtils.addToMapIfNotEmpty(mapRecommend, "province", bean.getProvince());
        }
        if (!StringUtils.isEmpty(bean.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(mapRecommend, "city", bean.getCity());
        }
        if (!StringUtils.isEmpty(bean.getProvince()) && StringUtils.isEmpty(bean.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(mapRecommend, "province", bean.getProvince());
            NetMapUtils.addToMapIfNotEmpty(mapRecommend, "city", "全部");
        }

        String province = mapRecommend.getOrDefault("province", "").toString();
        String city = mapRecommend.getOrDefault("city", "").toString();

        if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && province.equals(city)) {
            mapRecommend.put("city", "全部");
        }
        mapRecommend.put("departmentId", bean.getDepartmentId());
        mapRecommend.put("doctorTitles", bean.getDoctorTitle());
        mapRecommend.put("institutionLevel", bean.getInstitutionLevel());
        // isWhite is 1 when the doctor service is open, and 0 otherwise.
        mapRecommend.put("isWhite", (mCustomChatBottomView.isOpenDoctorService() ? 1 : 0));
        mapRecommend.put("type", 0);
        HttpClient.getInstance().recommendationCard(mapRecommend)
                .subscribe(new BaseObserver<AiRecommendBean>() {
                    @Override
                    public void onAccept(AiRecommendBean recommendBean, String message) {
                        if (recommendBean == null) {
                            disMissDialog("");
                            return;
                        }
                        disMissDialog("");
                        // The results are kept for the "[stop]" handler. If the answer has already
                        // stopped and no break is set, a doctor card is added now, with the
                        // recommended doctor ids written into the understanding bean.
                        if (recommendBean.getData() != null) {
                            aiUnderstand = bean;
                            aiRecommendBean = recommendBean;
                            answerRecommendDoctor = recommendBean.getData();
                            if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()
                                    && !mCustomChatBottomView.isBreak()) {
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                    List<String> doctorIds = new ArrayList<>();
                                    for (int i = 0; i < aiRecommendBean.getData().size(); i++) {
                                        doctorIds.add(aiRecommendBean.getData().get(i).getId() + "");
                                    }
                                    bean.setRecommendedIds(doctorIds);
                                    aiUnderstand = bean;
                                    AiChartMessageBean aiChartMessageBeanInputUnderstand =
                                            mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()),
                                                    mAiChatManager.getIsNew(), null);
                                    aiChartMessageBeanInputUnderstand.setReasoningContent(mCustomChatBottomView.isOpenDoctorService() ? "预约挂号" : "");
                                    aiChartMessageBeanInputUnderstand.setLastContent(new Gson().toJson(bean));
                                    aiChartMessageBeanInputUnderstand.setAnswerRecommendDoctor(answerRecommendDoctor);
                                    aiChartMessageBeanInputUnderstand.setStop(true);
                                    mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBeanInputUnderstand);
                                }
                                mCustomChatBottomView.setEnd();
                            }
                            isAutoScroll = true;
                            autoScrolle();
                        }
                    }
                });
    }

    /**
     * Clearing answer makes update accept the coming live chunks. Model choice, function id and
     * profile are taken from the current state of the bottom view.
     */
    private void sendAiMessage(AiChartMessageBean aiChartMessageBean) {
        answer = null;
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        aiChartMessageBean.setFunctionId(mCustomChatBottomView.getFunctionId());
        aiChartMessageBean.setProId(proId);
        mSseClient.sendMessageYxb(aiChartMessageBean);
    }

    /**
     * Puts the recommendation chips from the server into answerRecommend; it reuses the shared map
     * field, which is cleared first.
     */
    private void searchRecommend(String message, AiChartMessageBean aiChartMessageBeanHistory) {
        map.clear();
        map.put("keywords", message);
        HttpClient.getInstance().intelligentRecommendation(map)
                .subscribe(new BaseObserver<YXBRecommend>() {
                    @Override
                    public void onAccept(YXBRecommend recommend, String message) {
                        if (recommend == null) {
                            return;
                        }
                        if (recommend.getData() != null) {
                            answerRecommend = recommend.getData().getIntelligentList();
                        }
                    }
                });
    }

    /**
     * Opens the system picker for images, Word, PowerPoint and PDF files, after stopping speech.
     */
    @Override
    public void onSelectFile() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = {"image/*","application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation","application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        mFileResultLauncher.launch(intent);
    }

    @Override
    public void onSelectPhotos() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mFileResultLauncher.launch(intent);
    }

    /**
     * Inserts an empty MediaStore image row named "photo_" plus the current milliseconds and gives
     * its URI to the camera. handleCameraResult reads the photo from mImageUri.
     */
    @Override
    public void onSelectPicture() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        // 创建 MediaStore 的值
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + TimeUtils.getNowMills());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 通过 MediaStore 插入图片
        mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // 打开相机并指定图片的 URI
        mCameraResultLauncher.launch(mImageUri);
    }

    /**
     * Speech is stopped before the lock check. The call opens only after an answer has finished
     * and the audio recording permission is granted; a permanent refusal offers the app settings.
     */
    @Override
    public void onCallPhone() {
        if (ttsManager != null && ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启打电话功能");
            return;
        }
        XXPermissions.with(this)
                .permission("android.permission.RECORD_AUDIO")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only part of the requested permissions is granted, nothing happens.
                        if (!all) {
                            return;
                        }
                        showDialog();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ServiceAlertDialog dialog = new ServiceAlertDialog(YXBActivity.this,
                                    "需要开启录音权限",
                                    "为了给您提供Ai打电话功能，请开启允许录音功能。",
                                    "暂不设置",
                                    "去设置");
                            dialog.setListener(new ServiceAlertDialog.onListener() {
                                @Override
                                public void OnLeftListener() {
                                    ToastUtils.showShort("此功能必须使用该权限，请在设置后点击进入。");
                                }

                                @Override
                                public void OnRightListener() {
                                    XXPermissions.startPermissionActivity(YXBActivity.this);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * Builds the call popup. When it is closed, the call length is shown for three seconds and
     * reading stops; basePopupView keeps the popup so that sentences are not queued while it
     * shows.
     */
    private void showDialog() {
        aiCallPhonePopupWindow = new AICallPhonePopupWindow(this, "医小宝", this);
        aiCallPhonePopupWindow.setAiCallNotice(new AICallPhonePopupWindow.AiCallNotice() {
            @Override
            public void onDismiss(int callPhoneTime) {
                tvCallTime.setText(Utils.convertSToMs(callPhoneTime));
                cardView.setVisibility(View.VISIBLE);
                // The interval equals the total time, so onFinish hides the card after 3000 ms and
                // onTick has no work.
                CountDownTimer timer = new CountDownTimer(3000L, 3000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        cardView.setVisibility(View.GONE);
                    }
                };
                timer.start();
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        });
        basePopupView = new XPopup.Builder(this)
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .enableDrag(false)//设置拖拽没有效果
                .asCustom(aiCallPhonePopupWindow)
                .show();
    }

    /**
     * Called when the user removes the attachment in the input view.
     */
    @Override
    public void onDeleteAttachmentsListener() {
        attachmentsMap.clear();
    }

    @Override
    public void onBottomFunctionListener(int position) {
    }

    /**
     * Changing model stops speech, and switching to the isR1 model drops a pending attachment.
     */
    @Override
    public void onAiModelCharge() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        imgGoDown.setVisibility(View.INVISIBLE);
        if (mCustomChatBottomView.isR1()) {
            attachmentsMap.clear();
        }
    }

    /**
     * Stops the stream in the client and sends the functionId -1 bean used by the reset paths.
     */
    @Override
    public void onStopAiAnswer() {
        mSseClient.setYxbStop();
        AiChartMessageBean inSelf = new AiChartMessageBean();
        inSelf.setFunctionId(-1);
        mSseClient.sendMessageYxb(inSelf);
    }

    /**
     * Reveals the chat list in place of the greeting; after that it does nothing.
     */
    @Override
    public void onClickPre() {//点击帮助
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            llHello.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a doctor prompt item directly to the list and gives the list to the adapter again.
     */
    @Override
    public void onFindDoctor() {
        AiChartMessageBean sendMessageData = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        sendMessageData.setStop(true);
        chatMessageList.add(sendMessageData);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    @Override
    public void onFindHospital() {
        AiChartMessageBean sendMessageData = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        sendMessageData.setStop(true);
        chatMessageList.add(sendMessageData);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * isNew 3 marks the last item's self-test as finished, which checkInSelf looks for.
     */
    @Override
    public void setFinishTest() {
        chatMessageList.get(chatMessageList.size() - 1).setIsNew(3);
        mRecyclerviewChatAdapter.notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * Scrolls after the next layout, when new items have been measured, and removes each listener
     * after its first call. Every call while auto-scroll is on adds its own one-shot listener.
     */
    private void autoScrolle() {
        if (!isAutoScroll) return;
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 在布局更新后，执行滚动到底部的操作
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());

                // 为了避免多次调用，我们可以在这里移除监听器
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The view counts as at the bottom when scroll offset plus view height reaches the content
     * height: 800 + 1200 >= 2000 is true.
     */
    private boolean isAtBottom(NestedScrollView scrollView) {
        View contentView = scrollView.getChildAt(0);
        int scrollViewHeight = scrollView.getHeight();
        int contentHeight = contentView.getHeight();

        return scrollView.getScrollY() + scrollViewHeight >= contentHeight;
    }

    /**
     * Returns a readable local path. Document URIs are looked up in MediaStore by id, content URIs
     * by their data column, and file URIs by their path; when no path is found, the content is
     * copied into the cache directory.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String filePath = null;

        if (contentUri == null) {
            return null;
        }

        // 使用 DocumentsContract 解析文档 URI
        if (DocumentsContract.isDocumentUri(this, contentUri)) {
            String docId = DocumentsContract.getDocumentId(contentUri);

            // 从 doc id 中构建 URI
            String[] split = docId.split(":", -1);
            String type = split[0];
            Uri uriToQuery = null;
            if ("image".equals(type)) {
                uriToQuery = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                uriToQuery = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                uriToQuery = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                uriToQuery = MediaStore.Files.getContentUri("external");
            }
            // Other types, or an id with no colon, leave the path null and reach the copy into the
            // cache.
            if (uriToQuery != null && split.length > 1) {
                filePath = getDataColumn(this, uriToQuery, "_id=?", new String[]{split[1]});
            }

        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            // 使用 content 方案获取路径
            filePath = getDataColumn(this, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            // 直接使用 file 方案获取路径
            filePath = contentUri.getPath();
        }

        if (filePath == null) {
            // 如果仍然无法获取路径，使用输入流创建临时文件
            filePath = copyFileStreamToCache(this, contentUri);
        }

        return filePath;
    }

    /**
     * Returns the DATA column of the first row when the provider has one. If it has only a display
     * name, the content is copied into the cache instead, and any query failure gives null.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs,
                null)) {

            if (cursor != null && cursor.moveToFirst()) {
                // 优先尝试获取 DATA 列
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                }

                // 处理 DISPLAY_NAME 列
                columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex != -1) {
                    String fileName = cursor.getString(columnIndex);
                    return copyFileStreamToCache(context, uri); // 调用缓存方法
                }
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        }
        return null;
    }

    // 从输入流复制文件到缓存目录
    private String copyFileStreamToCache(Context context, Uri uri) {
        // The input stream is closed by try-with-resources, also when the copy fails; any
        // IOException gives null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;

            // 获取原始文件名
            String fileName = getFileNameFromUri(context, uri);
            // Only the last name part is kept, so "../x.pdf" becomes "x.pdf" inside the cache
            // directory. An empty name, "." or ".." becomes "temp_file".
            if (fileName != null) fileName = new File(fileName).getName();
            if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_file"; // 默认文件名
            }

            File cacheDir = context.getCacheDir();
            // A file of the same name in the cache is overwritten by the new copy.
            File tempFile = new File(cacheDir, fileName);
            try (OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte blocks until read returns -1 at the end of the stream.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            }
            return tempFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 从 URI 获取文件名
    private String getFileNameFromUri(Context context, Uri uri) {
        // 尝试通过 ContentResolver 获取文件名
        if (uri.getScheme().equals("content")) {
            // For content URIs the display name from the provider is used. If there is none, or
            // the query fails, the last segment of the URI path is the name.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    String fileName = columnIndex != -1 ? cursor.getString(columnIndex) : null;
                    if (fileName != null) {
                        return fileName;
                    }
                }
            } catch (Exception e) {
                // 查询失败时使用 URI 的最后路径段
            }
        }

        // 如果上面的方法无法获取文件名，则使用 URI 的最后路径段
        return uri.getLastPathSegment();
    }
    /**
     * Uploads non-image files with purpose "file-extract". Sending reopens when the service
     * returns the file id, or when the upload fails, which drops the attachment.
     */
    private void uploadALiFile(String filePath) {
        File file = new File(filePath);

        // Only size and name are added here; the caller has already stored path and filetype.
        long fileSize = FileUtils.getFileLength(filePath);
        attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
        attachmentsMap.put("fileName", file.getName());

        RequestBody purposeBody = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        // 创建RequestBody实例, 用okhttp包的API
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 包装RequestBody, 并将上传进度监听器传递给它
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, (bytesWritten, contentLength) -> {
            // 在这里处理上传进度（百分比）
            double progress = bytesWritten * 100.0 / contentLength;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(progress);
                    // Input and sending stay locked until the upload response brings the file id.
                    mCustomChatBottomView.setAnimationViewProgress(progress / 100);
                }
            });
        });

        // 将文件参数包装为multipart请求
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        // The file goes out as a multipart "file" part together with the purpose part. The
        // returned id is stored as the attachment's url.
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com").uploadAliFile(filePart, purposeBody, "Bearer YOUR_DASHSCOPE_API_KEY")
                .subscribe(new BaseObserver<UpLoadAliBean>() {
                    @Override
                    public void onAccept(UpLoadAliBean upLoadAliBean, String message) {
                        // With no response the attachment is dropped from both map and view, and
                        // sending is opened again.
                        if (upLoadAliBean == null) {
                            ToastUtils.showShort(message);
                            isCanSend = true;
                            attachmentsMap.clear();
                            mCustomChatBottomView.setParsingState();
                            mCustomChatBottomView.clearColorFilter();
                            mCustomChatBottomView.removeAttachments();
                            return;
                        }
                        if (upLoadAliBean != null) {
                            attachmentsMap.put("url", upLoadAliBean.getId());
                            mCustomChatBottomView.setParsingState();
                            isCanSend = true;
                            mCustomChatBottomView.clearColorFilter();
                        }
                    }
                });
    }

    /**
     * Stops speech, sends a bean with functionId 2 through sendMessage, stops the stream, removes
     * every pending replay callback so nothing updates destroyed views, and unregisters from
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        AiChartMessageBean inSelf = new AiChartMessageBean();
        inSelf.setFunctionId(2);
        mSseClient.sendMessage(inSelf);
        mSseClient.setYxbStop();
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(runnable);
        // 取消注册 EventBus
        EventBus.getDefault().unregister(this);
    }
}
