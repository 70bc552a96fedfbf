/*
 * Runs an AI chat screen. Typed text, or a picked file or camera photo, becomes a user bubble
 * followed by an empty reply bubble, and the message goes out through ChatSSEClient. Streamed
 * reply chunks come back as YXB_MESSAGE EventBus events; they fill the last bubble and feed
 * sentence-sized pieces to TTSManager. Alongside a text message, an input-understanding request
 * can start a doctor or hospital search, whose card is appended at once if the reply has already
 * stopped, or when the "[stop]" chunk arrives. These paths share the isCanSend lock,
 * attachmentsMap, the chat list headed by the intro card, the session id and the speech queue.
 * initViews registers for events and builds the adapter, and loadData creates the SSE client and
 * upload helper before loading the health profiles that fill the intro card.
 */
package com.velbera.module_home.ui.fragment.ai;

import android.app.Activity;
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
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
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
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.ui.activity.user.PersonalInformationActivity;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.FeedBackActivity;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.constant.AiChartConstant;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.fragment.BaseFragment;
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

/**
 * The fragment passes itself as click listener, TTS listener, adapter item listener and bottom-bar
 * listener, so callbacks from all four sources change the same fields below; several of the
 * adapter callbacks have empty bodies.
 */
public class YxbFragment extends BaseFragment implements View.OnClickListener, TTSManager.TTSListener, OnAiItemClickListener, CustomChatBottomView.onChatBottomListener {

    private NestedScrollView mNestedScrollView;
    private CardView cardView;
    private TextView tvCallTime;
    private CustomChatBottomYXBView mCustomChatBottomView;
    private RecyclerView mRecyclerviewChat;
    private RecyclerviewYXBChatAdapter mRecyclerviewChatAdapter;
    private UploadFileHelper mUploadFileHelper;
    private RelativeLayout mTitleBar;
    private TextView tvFeedBack;
    private ImageView imgBg;
    private TTSManager ttsManager;
    private ImageView imgGoDown;
    private ImageView imgNewChart;
    private AICallPhonePopupWindow aiCallPhonePopupWindow;
    private AddHealthUserPopupWindow addHealthUserPopupWindow;
    private ImageView imgOperateMore;
    private ImageView imgHistory;
    private LinearLayout llHello;
    private TextView tvHello;
    private ImageView imgHello;
    private ImageView imgBall;

    /**
     * Send lock: false while a reply streams or an attachment uploads. processingMessages sets it
     * false; the "[stop]" chunk and the upload callbacks set it true again. Most buttons and
     * popups refuse to act while it is false, and processingMessages then drops the message
     * without notice.
     */
    private boolean isCanSend = true;
    /**
     * MediaStore row created in onSelectPicture before the camera starts; handleCameraResult
     * resolves it to a file path once the picture is written.
     */
    private Uri mImageUri;
    /**
     * Pending attachment metadata under the keys path, filetype, fileSize, fileName and url. A
     * non-empty map makes processingMessages use the attachment overload of getSendMessageData and
     * makes onSendContentListener skip the understanding request. It is cleared a second after a
     * send, on the first reply chunk and by the resets.
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    /**
     * Conversation shown by the adapter. Element 0 is the intro card, which carries the health
     * profile list as JSON. Resets shrink the list to that element with subList(0, 1), which needs
     * at least one element to be present.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    /**
     * Main-thread handler, used to clear attachmentsMap one second after processingMessages.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ChatSSEClient mSseClient;
    /**
     * Built as "sessionId" + stored userId + current millis, e.g. userId 42 at millis 5000 gives
     * "sessionId425000". OUT_LOGIN empties it, processingMessages and getUserInfo rebuild it when
     * it is empty, and HOME_PAUSE_MUSIC resumes speech only while it is set.
     */
    private String sessionId;
    /**
     * While false, autoScrolle does nothing. Touching the scroll view or the list clears it;
     * lifting the finger at the bottom, the go-down button and most new cards set it again.
     */
    private boolean isAutoScroll = true;
    private AIChatManager mAiChatManager;
    /**
     * Request map reused by searchRecommend; the other requests build their own local maps.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private String mLocationProvince;
    private String mLocationCity;
    /**
     * Holds the call popup from showDialog; while that popup is showing, streamed text is not
     * queued for speech.
     */
    private BasePopupView basePopupView;
    /**
     * Streamed reply text collected since the last sentence break; YXB_MESSAGE moves it into
     * speakContentList once it contains sentence punctuation.
     */
    String speakContent = "";

    @Override
    public int getLayout() {
        return R.layout.activity_yxbactivity;
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(), true, true);
        // The stored location is the default province and city for doctor searches;
        // searchAiRecommend reads it again on each call.
        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", "");
        imgBg = view.findViewById(R.id.imageBg);
        mTitleBar = view.findViewById(R.id.title_bar);
        tvFeedBack = view.findViewById(R.id.tv_feed_back);
        imgNewChart = view.findViewById(R.id.img_new_chart);
        mCustomChatBottomView = view.findViewById(R.id.customAiEditTextView);
        mNestedScrollView = view.findViewById(R.id.nestedScrollView);
        mRecyclerviewChat = view.findViewById(R.id.recyclerviewChat);
        imgNewChart.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        mCustomChatBottomView.showAttachmentsBottom();
        mCustomChatBottomView.setSendContentListener(this);
        imgGoDown = view.findViewById(R.id.img_go_down);
        cardView = view.findViewById(R.id.cv_call_time);
        tvCallTime = view.findViewById(R.id.tv_call_time);
        imgGoDown.setOnClickListener(this);
        imgOperateMore = view.findViewById(R.id.img_operate_more);
        imgOperateMore.setOnClickListener(this);
        imgHistory = view.findViewById(R.id.img_history);
        imgHistory.setOnClickListener(this);
        llHello = view.findViewById(R.id.ll_hello);
        llHello.setOnClickListener(this);
        imgHello = view.findViewById(R.id.img_hello);
        imgBall = view.findViewById(R.id.img_ball);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        imgMusicSwitch = view.findViewById(R.id.img_music_switch);
        imgMusicSwitch.setOnClickListener(this);
        imgHealthSwitch = view.findViewById(R.id.img_health_switch);
        imgHealthSwitch.setOnClickListener(this);

        GlideUtils.getInstance().loadImage(getActivity(), "https://img.cdn.example/assets/aibb_hello.png", imgHello);

        tvHello = view.findViewById(R.id.tv_hello);

        mAiChatManager = new AIChatManager(getActivity());
        // The adapter below receives this same list object, so this list is the one the screen
        // starts with.
        chatMessageList = mAiChatManager.getHandleConversationType();
        mRecyclerviewChatAdapter = new RecyclerviewYXBChatAdapter(getActivity(), chatMessageList, this);
        // No item animator, so the frequent in-place updates of the last bubble during streaming
        // are drawn without the default change animation.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds a 10 dp gap between messages, painted in the transparent color resource.
        mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(LinearLayoutManager.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_00FFFFFF)
                , PixelUtil.dip2px(getActivity(), 10)));

        View rootView = getActivity().findViewById(android.R.id.content);
        // Runs on every layout pass of the activity content and detects the soft keyboard from the
        // visible window frame.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Height hidden below the visible frame. For example, app height 2000 px and frame
                // bottom 1200 px give 800, which counts as an open keyboard; a difference of 100
                // px or less takes the else branch.
                int heightDiff = ScreenUtils.getAppScreenHeight() - r.bottom;
                if (heightDiff > 100) { // 数值>100的话判定为软键盘弹出

                    int[] location = new int[2];
                    mCustomChatBottomView.getLocationOnScreen(location); // 获取控件屏幕坐标
                    // Screen Y of the input bar's bottom edge, compared with the frame bottom
                    // below.
                    int editTextBottom = location[1] + mCustomChatBottomView.getHeight(); // 控件底部Y坐标

                    // 若控件底部被键盘遮挡
                    if (editTextBottom > r.bottom) {
                        // Moves the bar up by the overlap, e.g. bar bottom 1900 and frame bottom
                        // 1200 give a translation of -700 px.
                        mCustomChatBottomView.setTranslationY(r.bottom - editTextBottom);
                    }
                    // Bottom padding equal to the keyboard height lets the last messages scroll
                    // above it, and the view then scrolls to the end of its content.
                    mNestedScrollView.setPadding(0, 0, 0, heightDiff);
                    mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                } else {
                    // Keyboard gone: both the translation and the padding are undone, otherwise
                    // the bar would stay lifted.
                    mCustomChatBottomView.setTranslationY(0);
                    mNestedScrollView.setPadding(0, 0, 0, 0);
                }
            }
        });

        // With the fragment as TTS listener, each finished utterance calls onSpeakDone, which
        // plays the next queued sentence; the bottom bar receives the same manager.
        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);
        // 监听滑动事件
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any press or drag hides the attachment panel, drops the keyboard and stops
                // auto-scroll, so incoming chunks do not pull the view away from what the user is
                // reading. On release, auto-scroll resumes only if the view already sits at the
                // bottom; otherwise the go-down button appears.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        mCustomChatBottomView.getEditText().clearFocus();
                        // 隐藏键盘
                        KeyboardUtils.hideSoftInput(getActivity());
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
                // Returning false leaves the event to NestedScrollView, so scrolling itself still
                // works.
                return false;
            }
        });

        // Same scroll handling as the scroll view's listener, except that the keyboard is hidden
        // only when the press lands outside the focused EditText, so tapping inside the field
        // keeps typing possible.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // 监听按下事件
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获取获得焦点的视图
                    View focusedView = getActivity().getCurrentFocus();
                    if (focusedView instanceof EditText) {
                        // 获取 EditText 的坐标信息
                        Rect outRect = new Rect();
                        focusedView.getGlobalVisibleRect(outRect);
                        // 如果触摸点不在 EditText 的区域内，且点在外部区域，则取消焦点并隐藏键盘
                        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                            mCustomChatBottomView.getEditText().clearFocus();
                            // 隐藏键盘
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                }

                switch (ev.getAction()) {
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
                return false;
            }
        });

    }

    /**
     * Bound in initViews; each of the three routes its click through onClick.
     */
    private ImageView imgMusicSwitch;
    private TextView tvTitle;
    private ImageView imgHealthSwitch;

    /**
     * Registered in a field initializer because the Activity Result API accepts registrations only
     * before the fragment is started; TakePicture writes into the Uri given to launch and reports
     * success as a Boolean.
     */
    private final ActivityResultLauncher<Uri> mCameraResultLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            this::handleCameraResult);

    /**
     * Shared by onSelectFile and onSelectPhotos; both results arrive in handleFileSelectionResult.
     */
    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleFileSelectionResult);

    /**
     * Turns a picked document into a pending attachment. It resolves the path, with a cache copy
     * as fallback, writes the metadata and locks sending. JPG, PNG and JPEG files then go through
     * UploadFileHelper and any other type through uploadALiFile. A cancelled pick, missing data or
     * an unresolved path returns without changing any state.
     */
    private void handleFileSelectionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String path = getRealPathFromURI(uri);
                    if (path == null) return;
                    mCustomChatBottomView.setAttachments(path);
                    attachmentsMap.clear();
                    attachmentsMap.put("path", path);
                    // Type is the text after the last dot, uppercased: "scan.pdf" gives "PDF". A
                    // name without a dot makes lastIndexOf return -1, so the whole path is
                    // uppercased instead.
                    attachmentsMap.put("filetype", path.substring(path.lastIndexOf(".") + 1).toUpperCase());
                    // Stays locked until the upload reports parsing success, failure or a
                    // response.
                    isCanSend = false;
                    File file = new File(path);
                    long length = FileUtils.getFileLength(path);
                    // Size text from byte2FitMemorySize with two decimals, for the attachment
                    // chip.
                    String s = ConvertUtils.byte2FitMemorySize(length, 2);
                    attachmentsMap.put("fileSize", s);
                    attachmentsMap.put("fileName", file.getName());

                    // Matching uses the uppercased extension, so "photo.jpg" goes to the image
                    // uploader while "photo.webp" or "notes.docx" go to uploadALiFile.
                    if (attachmentsMap.get("filetype").equals("JPG") || attachmentsMap.get("filetype").equals("PNG") || attachmentsMap.get("filetype").equals("JPEG")) {
                        mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                            @Override
                            public void uploadSuccess(String fileUrl) {
                                // Only the URL is stored here; sending stays locked until
                                // uploadParsingSuccess.
                                attachmentsMap.put("url", fileUrl);
                            }

                            @Override
                            public void uploadParsingSuccess(String url) {
                                // Sending unlocks once the uploaded image is parsed. The view
                                // changes go through runOnUiThread, so they run on the main thread
                                // whichever thread calls back.
                                isCanSend = true;
                                ViewUtils.runOnUiThread(new Runnable() {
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
                            public void uploadFailed(String errorMsg, int errorCode) {
                                isCanSend = true;
                                ViewUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomChatBottomView.setParsingState();
                                        mCustomChatBottomView.clearColorFilter();
                                    }
                                });
                                ToastUtils.showShort(errorMsg);
                            }
                        });
                    } else {
                        // Non-image files take the multipart upload, which fills url from the
                        // response id.
                        uploadALiFile(path);
                    }
                }
            }
        }
    }

    /**
     * Handles the camera result. Unlike the file picker, it writes metadata to attachmentsMap only
     * after the upload succeeds. A failure clears the map and removes the chip, so a failed photo
     * leaves no attachment. Nothing happens if the capture was cancelled or no MediaStore Uri was
     * created.
     */
    private void handleCameraResult(Boolean success) {
        if (success && mImageUri != null) {
            isCanSend = false;
            String path = getRealPathFromURI(mImageUri);
            mCustomChatBottomView.setAttachments(path);
            mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                @Override
                public void uploadSuccess(String fileUrl) {
                    // The map is cleared here rather than before the upload, so older metadata is
                    // replaced only once a new URL exists.
                    attachmentsMap.clear();
                    attachmentsMap.put("url", fileUrl);
                    attachmentsMap.put("path", path);
                    File file = new File(path);
                    long length = FileUtils.getFileLength(path);
                    String s = ConvertUtils.byte2FitMemorySize(length, 2);
                    attachmentsMap.put("fileSize", s);
                    attachmentsMap.put("fileName", file.getName());
                    attachmentsMap.put("filetype", path.substring(path.lastIndexOf(".") + 1).toUpperCase());
                }

                @Override
                public void uploadParsingSuccess(String url) {
                    isCanSend = true;
                    ViewUtils.runOnUiThread(new Runnable() {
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
                public void uploadFailed(String errorMsg, int errorCode) {
                    // Failure unlocks sending, drops the metadata and removes the chip on the main
                    // thread.
                    isCanSend = true;
                    attachmentsMap.clear();
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomChatBottomView.setParsingState();
                            mCustomChatBottomView.clearColorFilter();
                            mCustomChatBottomView.removeAttachments();
                        }
                    });
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }

    /**
     * Creates the SSE client and upload helper, so the pickers and any send depend on this having
     * run. The first session id uses the stored userId, 0 when none is stored; getUserList then
     * fills the intro card.
     */
    @Override
    public void loadData() {
        // Pushes the title bar below the status bar made transparent in initViews.
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        mSseClient = new ChatSSEClient();
        mUploadFileHelper = new UploadFileHelper(getActivity());
        GlideUtils.getInstance().loadImage(getActivity(), "https://img.cdn.example/assets/bg_aibb.png", imgBg);
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getActivity().getColor(R.color.color_00FFFFFF)));
        sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
        mSseClient.setSessionId(sessionId);
        getUserList();
    }


    /**
     * Last profile list loaded with code 0; null before the first success. Its size caps new
     * profiles at 10 and decides whether AI consultation can start, and history restore serializes
     * it into a fresh intro card.
     */
    private HealthUserListBean allHealthList;

    /**
     * Loads the health profiles, keeps them in allHealthList and writes them as JSON into the
     * first card. The adapter is attached here, so the list first renders once this succeeds.
     * The add-profile branch relies on at least one success; 问诊服务 takes a list not loaded as
     * none.
     */
    private void getUserList() {
        HttpClient.getInstance().getProfileList()
                .subscribe(new BaseObserver<HealthUserListBean>() {
                    @Override
                    public void onAccept(HealthUserListBean alterBean, String msg) {
                        // A null body means the request failed; the message is shown only when one
                        // exists.
                        if (alterBean == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            return;
                        }
                        if (alterBean.getCode() == 0) {
                            allHealthList = alterBean;
                            // Element 0 is rewritten in place with the profile list JSON as
                            // lastContent, isNew 1 and stopped, so the intro card renders as a
                            // finished card.
                            chatMessageList.get(0).setLastContent(new Gson().toJson(alterBean));
                            chatMessageList.get(0).setIsNew(1);
                            chatMessageList.get(0).setStop(true);
                            mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                            mRecyclerviewChatAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Looks up doctors by keyword and only stores the list in answerRecommendDoctor. The "[stop]"
     * branch of YXB_MESSAGE turns that list into a card in doctor-service mode, and
     * getInputUnderstand clears it.
     */
    private void searchDoctor(String keywords) {
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", keywords);
        HttpClient.getInstance().getDoctorByHMO(map)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(DoctorListBean doctorListBean, String msg) {
                        if (doctorListBean == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            return;
                        }
                        answerRecommendDoctor = doctorListBean.getData();
                    }
                });
    }

    /**
     * Parsed intent of the latest question; null while a new understanding request is pending.
     * Recommendation cards carry it as JSON in lastContent, and findHospital turns its fields into
     * search filters.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;

    /**
     * Every click hides the keyboard, and without a stored token it routes to login instead. The
     * hello card is handled before the isSpeak check. After that check, go-down only scrolls, and
     * any other button first stops speech. While the list is hidden, that click only reveals it: a
     * tap on history while the hello card shows opens nothing, and the next tap opens the popup.
     */
    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        if (view.getId() == R.id.ll_hello) {
            onClickPre();
        }
        // While the bottom bar reports isSpeak, none of the buttons below acts.
        if (mCustomChatBottomView.isSpeak()) return;

        if (view.getId() == R.id.img_go_down) {
            // Scrolls to the content end and turns auto-scroll back on, so later chunks keep the
            // view at the newest message.
            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom() + 10);
            imgGoDown.setVisibility(View.INVISIBLE);
            isAutoScroll = true;
        } else {
            // Any other button interrupts speech and resets the sentence queue, so a later reply
            // starts speaking from its first sentence.
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                mRecyclerviewChatAdapter.setSpeakDone();
            }
            // The list can be hidden behind the hello card; the first click here only swaps them.
            if (mRecyclerviewChat.getVisibility() == View.GONE) {
                mRecyclerviewChat.setVisibility(View.VISIBLE);
                llHello.setVisibility(View.GONE);
            } else {
                if (view.getId() == R.id.img_operate_more) {
                    // Operations menu anchored to its button. It receives the current auto-play
                    // flag and reports music, profile and auto-play choices to switchMusic,
                    // switchUser and switchPlayer.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .atView(imgOperateMore)
                            .isLightStatusBar(true)
                            .shadowBgColor(16777215)
                            .asCustom(new AiOperatePopupWindow(getContext(), 0, speak, new AiOperatePopupWindow.OnItemClick() {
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
                } else if (view.getId() == R.id.tv_feed_back) {
                    // Feedback from the toolbar uses question type -1, while onFeedBack from a
                    // message uses 5.
                    Bundle bundle = new Bundle();
                    bundle.putString(FeedBackActivity.titleName, "意见反馈");
                    bundle.putInt(FeedBackActivity.questionType, -1);
                    IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
                } else if (view.getId() == R.id.img_new_chart) {
                    openNew();
                } else if (view.getId() == R.id.img_down_bottom) {
                    isAutoScroll = false;
                    autoScrolle();
                } else if (view.getId() == R.id.img_history) {
                    // History is refused while a reply or upload is running, and while an
                    // unfinished self-test card is last.
                    if (!isCanSend) {
                        ToastUtils.showShort("医小宝正在说话，请稍后");
                        return;
                    }
                    if (!isCanSend) {
                        ToastUtils.showShort("医小宝正在说话，请稍后");
                        return;
                    }
                    if (checkInSelf()) return;
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .isLightStatusBar(true)
                            .asCustom(new HistoryTalkPopupWindow(getContext(), new HistoryTalkPopupWindow.HistoryTalkListener() {
                                @Override
                                public void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> list, boolean openPhone) {
                                    // Replaces the whole conversation with a fresh intro card
                                    // built from allHealthList, then adds one bubble per record in
                                    // order. It also gives the sessionId field a new value and
                                    // clears the selected profile.
                                    chatMessageList.clear();
                                    AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                                    aiChartMessageBean.setFunctionType(AiChartConstant.FROM_USER_HINT);
                                    aiChartMessageBean.setStop(true);
                                    aiChartMessageBean.setIsNew(1);
                                    aiChartMessageBean.setLastContent(new Gson().toJson(allHealthList));
                                    chatMessageList.add(aiChartMessageBean);
                                    int id = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                                    sessionId = "sessionId" + id + System.currentTimeMillis();
                                    itemUser = null;
                                    mCustomChatBottomView.setProId(null);
                                    for (int i = 0; i < list.size(); i++) {
                                        AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
                                        // Records with role "user" become sent bubbles; every
                                        // other role becomes an AI bubble with the default AI
                                        // avatar.
                                        if (list.get(i).getRole().equals("user")) {
                                            aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), "", list.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                            aiChartMessageBean1.setProId(proId);
                                            // Non-text records get an attachment map rebuilt from
                                            // the stored file fields, with path set to the literal
                                            // "history" instead of a local file path.
                                            if (!list.get(i).getContentType().equals("text")) {
                                                Map<String, Object> attachment = new LinkedHashMap<>();
                                                attachment.put("url", list.get(i).getFileUrl());
                                                attachment.put("path", "history");
                                                attachment.put("filetype", list.get(i).getFileType());
                                                attachment.put("fileName", list.get(i).getFileName());
                                                attachment.put("fileSize", list.get(i).getFileSize());
                                                aiChartMessageBean1.setAttachment(attachment);
                                            }
                                        } else {
                                            aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), list.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                            // modelType 1 restores the reasoning text and the
                                            // AI-model flag on that reply.
                                            if (list.get(i).getModelType() == 1) {
                                                aiChartMessageBean1.setReasoningContent(list.get(i).getReasoningContent());
                                                aiChartMessageBean1.setAiModel(true);
                                            }
                                        }
                                        // Each restored bubble is marked stopped, so none is
                                        // treated as still streaming.
                                        aiChartMessageBean1.setStop(true);
                                        chatMessageList.add(aiChartMessageBean1);
                                    }
                                    mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                    autoScrolle();
                                    // openPhone continues straight into the voice call flow, which
                                    // still checks the send lock and the microphone permission.
                                    if (openPhone) {
                                        onCallPhone();
                                    }
                                }
                            }))
                            .show();

                } else if (view.getId() == R.id.tv_title) {
                    if (!isCanSend) {
                        ToastUtils.showShort("医小宝正在说话，请稍后");
                        return;
                    }
                    if (!isCanSend) {
                        ToastUtils.showShort("医小宝正在说话，请稍后");
                        return;
                    }
                    // Model switch popup anchored under the title; refused while busy.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .atView(tvTitle)
                            .isLightStatusBar(true)
                            .shadowBgColor(16777215)
                            .asCustom(new SwitchModelPopupWindow(getContext(), 1))
                            .show();
                } else if (view.getId() == R.id.img_music_switch) {
                    switchMusic();
                } else if (view.getId() == R.id.img_health_switch) {
                    switchUser();
                }
            }
        }

    }


    /**
     * Starts a fresh conversation. It refuses while busy or during an unfinished self-test.
     * Otherwise it stops speech, drops any pending attachment, resets the bottom bar and keeps
     * only the intro card. It then sends the client a stop message, clears the selected profile
     * and gives the client a new session id. Auto-play is set back on and the profile list is
     * reloaded into the intro card.
     */
    private void openNew() {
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
        // The chip and the metadata are removed together, so the new conversation starts without
        // an attachment.
        if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
            attachmentsMap.clear();
            mCustomChatBottomView.removeAttachments();
        }
        mCustomChatBottomView.setOutAskService();

        mCustomChatBottomView.setChooseType(0);
        mCustomChatBottomView.setProId(null);
        aiRecommendBean = null;
        // subList(0, 1) keeps only the intro card; its old doctor list is cleared below so it does
        // not show on the card.
        chatMessageList = chatMessageList.subList(0, 1);
        chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
        chatMessageList.get(0).setAnswerRecommendDoctor(null);
        chatMessageList.get(0).setStop(true);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        AiChartMessageBean sendMessageData = new AiChartMessageBean();
        sendMessageData.setFunctionId(-1);
        // A message with functionId -1 is the same stop signal that onStopAiAnswer and OUT_LOGIN
        // send.
        mSseClient.sendMessageYxb(sendMessageData);

        itemUser = null;
        proId = "";
        int id = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
        // Only the client gets the new id here; the sessionId field keeps its previous value.
        mSseClient.setSessionId("sessionId" + id + System.currentTimeMillis());
        ToastUtils.showShort("开启新会话");
        speak = true;
        imgGoDown.setVisibility(View.INVISIBLE);
        getUserList();
    }

    /**
     * While true, processingMessages shows both bubbles but returns before sending anything.
     */
    private boolean isPause = false;

    /**
     * Opens the music picker; refused while busy, and speech in progress is stopped first.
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
        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new SwitchMusicPopupWindow(getActivity()))
                .show();
    }

    /**
     * The busy check is repeated in onUserHeadClick, which it calls.
     */
    private void switchUser() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        onUserHeadClick();
    }

    /**
     * Auto-play flag passed to the operations menu; switchPlayer flips it, and new conversations
     * set it back to true.
     */
    private boolean speak = true;

    /**
     * Toggles auto-play. Turning it on also empties the sentence queue, so stale sentences are not
     * spoken later. Both TTSManager and the adapter get the new flag, and the adapter drops its
     * speaking state.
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
     * Returns true after asking for confirmation when the last message is a self-test card whose
     * isNew is not 3. Callers abort on true. Confirming runs setFinishTest, which sets isNew to 3,
     * so the next call returns false.
     */
    private boolean checkInSelf() {
        if (chatMessageList.get(chatMessageList.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST) {
            if (chatMessageList.get(chatMessageList.size() - 1).getIsNew() != 3) {
                ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getContext(), "提示", "确定要结束健康评估？", "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        setFinishTest();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // The popup cannot be closed by dragging, touching outside or Back, so the user
                // must choose one of its two buttons.
                new XPopup.Builder(getContext()).enableDrag(false)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(confirmPopupWindow).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Event id 1 resets the chat to the intro card. When the fragment is visible, the user info is
     * refreshed and the card is marked isNew 1; when it is hidden, only the profile list is
     * reloaded, which rewrites the same card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent bean) {
        if (bean.getId() == 1) {
            if (!isHidden()) {
                getUserInfo();
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setIsNew(1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mCustomChatBottomView.setProId(null);
            } else {
                getUserList();
            }
        }
    }

    /**
     * Speech pauses when the fragment is hidden and resumes when it is shown again, with user info
     * refreshed; the null checks cover a missing ttsManager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
            if (ttsManager != null) {
                ttsManager.resumeSpeak();
            }
        } else {
            if (ttsManager != null) {
                ttsManager.pauseSpeak();
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in initViews, so events stop reaching the destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    /**
     * True inside AI consultation mode; getInputUnderstand then still adds quick replies but skips
     * every doctor and hospital search.
     */
    private boolean isAiService = false;

    /**
     * Dispatches app-wide events by id on the main thread. Many cases return while the fragment is
     * hidden, so only the visible chat reacts to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean bean) {
        switch (bean.getId()) {
            case EventBusCode.ADD_HEALTH_PRO:
                if (isHidden()) return;
                // Caps profiles at 10: with 10 or more loaded, the add popup is not shown.
                if (allHealthList.getData().size() >= 10) {
                    ToastUtils.showShort("健康档案人数已达上限");
                } else {
                    addHealthShow();
                }
                break;
            // Selects a health profile for the following messages. The intro card is marked isNew
            // 0, proId and the bottom bar switch to the profile, and a clickable bubble with its
            // name, age and gender is added.
            case EventBusCode.CHOOSE_HMO_USER:
                if (isHidden()) return;
                if (mCustomChatBottomView.isSpeak()) return;
                chatMessageList.get(0).setIsNew(0);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                itemUser = (HealthUserListBean.DataDTO) bean.getObject();
                proId = "" + itemUser.getId();
                mCustomChatBottomView.setProId(proId);
                // The new session id reaches both the field and the client, so the selected
                // profile starts a separate session.
                sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
                mSseClient.setSessionId(sessionId);
                AiChartMessageBean healthUserBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead()), itemUser.getName() + " " + itemUser.getAge() + "岁 " + itemUser.getGender(), mAiChatManager.getIsNew(), null);
                healthUserBean.setClickable(true);
                healthUserBean.setStop(true);
                healthUserBean.setProId(proId);
                mRecyclerviewChatAdapter.addChatMessageList(healthUserBean);
                // The medicine reminder card appears once per profile id. The first selection of
                // profile 7 finds "HMO_USER_7" false, adds the card and stores true; later
                // selections skip it.
                if (!SPUtils.getInstance().getBoolean("HMO_USER_" + itemUser.getId())) {
                    AiChartMessageBean userBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_DRUG_REMIND, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(userBean);
                    SPUtils.getInstance().put("HMO_USER_" + itemUser.getId(), true);
                }
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.HMO_GET_NEW_LIST:
                openNew();
                break;
            case EventBusCode.IN_ASK_SERVICE:
                if (isHidden()) return;
                // isAiService turns on even when the list is missing or empty, but the tip card
                // and the bar's service mode appear only with at least one loaded profile.
                isAiService = true;
                if (allHealthList != null && allHealthList.getData().size() > 0) {
                    mCustomChatBottomView.inAskService();
                    AiChartMessageBean userBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "您已进入AI诊室", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(userBean);
                    isAutoScroll = true;
                    autoScrolle();
                }
                break;
            case EventBusCode.OUT_ASK_SERVICE:
                if (isHidden()) return;
                if (!isCanSend) {
                    ToastUtils.showShort("医小宝正在说话，请稍等");
                    return;
                }
                isAiService = false;
                // Earlier tip cards are marked stopped before the exit tip is added.
                for (int i = 0; i < mRecyclerviewChatAdapter.getChatMessageList().size(); i++) {
                    if (mRecyclerviewChatAdapter.getChatMessageList().get(i).getFunctionType() == AiChartConstant.HMO_ASK_SERVICE_TIPS) {
                        mRecyclerviewChatAdapter.getChatMessageList().get(i).setStop(true);
                    }
                }
                AiChartMessageBean userBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "您已退出AI诊室", mAiChatManager.getIsNew(), null);
                mRecyclerviewChatAdapter.addChatMessageList(userBean);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                mCustomChatBottomView.outAskService();
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.YXB_GO_BOTTOM:
                isAutoScroll = true;
                autoScrolle();
                break;
            // Enters with the first loaded profile selected, or opens the add-profile popup when
            // none is loaded.
            case EventBusCode.IN_ASK_SERVICE_PRE:
                if (isHidden()) return;
                if (allHealthList != null && allHealthList.getData().size() > 0) {
                    itemUser = allHealthList.getData().get(0);
                    proId = "" + itemUser.getId();
                    mCustomChatBottomView.setProId(proId);
                    chatMessageList.get(0).setIsNew(0);
                    chatMessageList.get(0).setStop(true);
                    mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                    mRecyclerviewChatAdapter.notifyDataSetChanged();
                } else {
                    addHealthShow();
                }
                break;
            case EventBusCode.HMO_FIND_DOCTOR_HOSPITAL: //编辑问AI
                if (isHidden()) return;
                // The event carries the text to analyse as message and the text to show as object.
                // A "1" in object1 requests a doctor search; any other value requests a hospital
                // search.
                String wordBut = bean.getMessage().toString();
                String question = bean.getObject().toString();
                String isSend = bean.getObject1().toString();
                // Avatar choice: the stored header, else wxHeader; a selected profile's head
                // overrides both.
                String userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(userHead)) {
                    userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }
                if (itemUser != null) {
                    userHead = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }
                AiChartMessageBean promptBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), userHead, question, mAiChatManager.getIsNew(), null);
                promptBean.setProId(proId);
                promptBean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(promptBean);
                isAutoScroll = true;
                autoScrolle();

                //获取问题理解
                if (isSend.equals("1")) {
                    getInputUnderstand(wordBut, 1);
                } else {
                    getInputUnderstand(wordBut, 2);
                }
                break;

            // The same reset as openNew but without its busy, self-test and speech checks and
            // without a toast.
            case EventBusCode.HMO_CLEAR_LIST:
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean sendMessageData = new AiChartMessageBean();
                sendMessageData.setFunctionId(-1);
                mSseClient.sendMessageYxb(sendMessageData);
                itemUser = null;
                proId = "";
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                mCustomChatBottomView.setOutAskService();
                mCustomChatBottomView.setChooseType(0);
                mCustomChatBottomView.setProId(null);
                int id = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                mSseClient.setSessionId("sessionId" + id + System.currentTimeMillis());
                speak = true;
                imgGoDown.setVisibility(View.INVISIBLE);
                getUserList();
                break;
            case EventBusCode.OUT_LOGIN: //断开
                // Logout: sends the stop message and stops speech. Emptying sessionId makes the
                // next send or user-info load build a new one, and the list shrinks to the intro
                // card.
                AiChartMessageBean stopBean = new AiChartMessageBean();
                stopBean.setFunctionId(-1);
                mSseClient.sendMessageYxb(stopBean);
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
            case EventBusCode.STOP_YXB_MUSIC:
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                break;
            case EventBusCode.HOME_PAUSE_MUSIC:  //应答
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
                    return;
                }
                // Message "close" pauses speech. Any other message refreshes user info when the
                // fragment is visible. It also resumes speech and restarts an open call popup, but
                // only when a session exists and the fragment is visible.
                if (bean.getMessage().equals("close")) {
                    ttsManager.pauseSpeak();
                } else {
                    if (!isHidden()) {
                        getUserInfo();
                    }
                    if (!StringUtils.isEmpty(sessionId) && (!isHidden())) {
                        ttsManager.resumeSpeak();
                        if (aiCallPhonePopupWindow != null) {
                            aiCallPhonePopupWindow.onRestart();
                        }
                    }
                }
                break;
            case EventBusCode.YXB_MESSAGE: //服务返回(根据返回的字段判断)
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
                    return;
                }
                // While answer holds a list, incoming chunks are dropped; sendAiMessage and the
                // call path set it to null before each send.
                if (answer != null) return;
                // The first chunk of a reply clears the attachment, so it is not sent again with
                // the next message.
                if (!attachmentsMap.isEmpty()) {
                    attachmentsMap.clear();
                }
                AiChartMessageBean messageBean = (AiChartMessageBean) bean.getObject();
                // Quick replies and the understanding JSON are copied onto a chunk only once the
                // understanding request has produced both.
                if (answerRecommend != null && !answerRecommend.isEmpty() && aiUnderstand != null) {
                    messageBean.setAnswerRecommendContent(answerRecommend);
                    messageBean.setLastContent(new Gson().toJson(aiUnderstand));
                }
                // notifyLastItem writes the chunk into the last bubble, which is the empty reply
                // bubble added by processingMessages.
                mRecyclerviewChatAdapter.notifyLastItem(messageBean);
                String content = "";
                if (messageBean.getContent() instanceof String) {
                    content = (String) messageBean.getContent();
                }
                // The "[stop]" chunk ends the reply and unlocks sending. Unless the user
                // interrupted it (isBreak), pending cards are then appended in this order: the
                // stored doctor list in doctor-service mode, then the aiRecommendBean card, then
                // the hospital card. Each source is cleared after use.
                if (content.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;
                    if (mCustomChatBottomView.isOpenDoctorService()) {
                        if (!mCustomChatBottomView.isBreak()) {
                            // This first card takes the doctor list that searchAiRecommend or
                            // searchDoctor stored while the reply was still streaming.
                            if (answerRecommendDoctor != null) {
                                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
                                aiChartMessageBean.setStop(true);
                                aiChartMessageBean.setLastContent(new Gson().toJson(aiUnderstand));
                                aiChartMessageBean.setAnswerRecommendDoctor(answerRecommendDoctor);
                                aiChartMessageBean.setReasoningContent("预约挂号");
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                                answerRecommendDoctor = null;
                            }
                        }
                    }
                    if (!mCustomChatBottomView.isBreak()) {
                        //推荐医生
                        if (aiRecommendBean != null) {
                            // Skipped when the last message already is a doctor answer card, such
                            // as the one just added in doctor-service mode, so the same doctors
                            // are not shown twice.
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()), mAiChatManager.getIsNew(), null);
                                aiChartMessageBean.setStop(true);
                                aiChartMessageBean.setLastContent(new Gson().toJson(aiUnderstand));
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                                mCustomChatBottomView.setEnd();
                                isAutoScroll = true;
                                autoScrolle();
                            }
                            aiRecommendBean = null;
                        }
                        //推荐医院
                        if (answerRecommendHospital != null) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                // This Gson writes NaN or Infinity doubles instead of throwing on
                                // them, and the card is skipped when the last message already is a
                                // hospital card.
                                Gson gson = new GsonBuilder()
                                        .setLenient()
                                        .serializeSpecialFloatingPointValues()
                                        .create();
                                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), gson.toJson(answerRecommendHospital), mAiChatManager.getIsNew(), null);
                                aiChartMessageBean.setLastContent(gson.toJson(aiUnderstand));
                                aiChartMessageBean.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                            }
                            mCustomChatBottomView.setEnd();
                            isAutoScroll = true;
                            autoScrolle();
                            answerRecommendHospital = null;
                        }
                    }
                } else {
                    // Ordinary chunks are buffered for speech.
                    speakContent += content;
                }
                // Speech is queued only while the top activity's class name contains
                // "NavigationActivity"; otherwise the method returns before flushing the buffer or
                // scrolling.
                if (!AppManager.create().topActivity().getLocalClassName().contains("NavigationActivity")) {
                    return;
                }
                // A sentence mark anywhere in the buffer, or "stop" in the chunk, flushes the
                // whole buffer. Chunks "ab" then "c。de" give "abc。de", all queued as one entry. An
                // entry that makes the queue size 1 starts speaking at once; later entries wait
                // for onSpeakDone.
                if (speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?") || speakContent.contains("！") || speakContent.contains("!") || content.contains("stop")) {
                    if (!StringUtils.isEmpty(speakContent)) {
                        if (basePopupView == null || !basePopupView.isShow()) {
                            speakContentList.add(Utils.removeMarkdown(speakContent));
                            if (speakContentList.size() == 1) {
                                ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                            }
                        }

                    }
                    // The buffer is emptied even when the call popup blocked queuing, so that text
                    // is never spoken.
                    speakContent = "";
                }
                autoScrolle();
                break;
        }
    }

    /**
     * Shows the add-profile popup unless one is already showing; its confirm callback does nothing
     * here.
     */
    private void addHealthShow() {
        if (addHealthUserPopupWindow != null && addHealthUserPopupWindow.isShow()) return;
        addHealthUserPopupWindow = new AddHealthUserPopupWindow(getActivity(), new AddHealthUserPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {

            }
        });
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(addHealthUserPopupWindow)
                .show();
    }

    private void findHospital(String keywords) {
        Map<String, Object> map = new HashMap<>();
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", keywords);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        if (aiUnderstand != null) {
            String filter = "";
            if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {
                // Titles joined by "、" give one clause each. Titles "A、B", level "L", province "P"
                // without city and department "D" give
                // "@@AND$$title$$A@@AND$$title$$B@@AND$$grade$$L@@AND$$area$$P-全部@@AND$$keshi$$D".
                if (aiUnderstand.getDoctorTitle().contains("、")) {
                    String[] ss = aiUnderstand.getDoctorTitle().split("、");
                    for (int i = 0; i < ss.length; i++) {
                        filter += "@@AND$$title$$" + ss[i];
                    }
                } else {
                    filter += "@@AND$$title$$" + aiUnderstand.getDoctorTitle();
                }

            }
            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                filter += "@@AND$$grade$$" + aiUnderstand.getInstitutionLevel();
            }
            // A province without a city is written as "P-全部", and "全部" is also sent as city.
            if (!StringUtils.isEmpty(aiUnderstand.getProvince())) {
                filter += "@@AND$$area$$" + aiUnderstand.getProvince();
                NetMapUtils.addToMapIfNotEmpty(map, "province", aiUnderstand.getProvince());
                if (!StringUtils.isEmpty(aiUnderstand.getCity())) {
                    filter += "-" + aiUnderstand.getCity();
                    NetMapUtils.addToMapIfNotEmpty(map, "city", aiUnderstand.getCity());
                } else {
                    filter += "-全部";
                    NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
                }
            }
            if (!StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                filter += "@@AND$$keshi$$" + aiUnderstand.getDepartment();
            }
            // Filter and understood keyword are added through addToMapIfNotEmpty after the raw
            // keywords.
            NetMapUtils.addToMapIfNotEmpty(map, "filter", filter);
            NetMapUtils.addToMapIfNotEmpty(map, "keywords", aiUnderstand.getKeyWord());

        }
        HttpClient.getInstance().searchHospital2(map)
                .subscribe(new BaseObserver<HospitalListBean>() {
                    @Override
                    public void onAccept(HospitalListBean alterBean, String msg) {
                        if (alterBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (alterBean.getData() != null) {
                            if (alterBean.getCode() == 0) {
                                answerRecommendHospital = alterBean.getData().getList();
                                // The card is appended now only if the reply has already stopped
                                // and was not interrupted. Otherwise answerRecommendHospital waits
                                // for the "[stop]" chunk, which adds the card then.
                                if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                                    if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                        Gson gson = new GsonBuilder()
                                                .setLenient()
                                                .serializeSpecialFloatingPointValues()
                                                .create();
                                        AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), gson.toJson(alterBean.getData().getList()), mAiChatManager.getIsNew(), null);
                                        aiChartMessageBean.setLastContent(gson.toJson(aiUnderstand));
                                        aiChartMessageBean.setStop(true);
                                        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                                    }
                                    mCustomChatBottomView.setEnd();
                                }
                                // The view scrolls even when the card was deferred.
                                isAutoScroll = true;
                                autoScrolle();
                            }
                        }
                    }
                });
    }


    /**
     * Starts at 1 because entry 0 of the queue is spoken directly by YXB_MESSAGE.
     */
    int readIndex = 1; // 用于跟踪当前读到的语句位置
    List<String> speakContentList = new ArrayList<>(); // 存储所有语句


    /**
     * Plays the queued sentences in order. With "A" spoken and "B" and "C" queued, readIndex 1
     * plays B and 2 plays C. At 3 the adapter's speaking state ends, and the queue resets to empty
     * with readIndex 1.
     */
    @Override
    public void onSpeakDone() {
        if (readIndex < speakContentList.size()) {
            ttsManager.speakTxt(Utils.removeMarkdown(speakContentList.get(readIndex++)), true);
        } else {
            mRecyclerviewChatAdapter.setSpeakDone();
            readIndex = 1;
            speakContentList.clear();
        }
    }

    @Override
    public void onSpeakStart() {

    }

    @Override
    public void onStartPracticingClick() {

    }

    @Override
    public void onPracticeSiteClick() {

    }

    @Override
    public void onSwitchMusic() {

    }

    @Override
    public void onItemQuestionClick(String question) {

    }

    @Override
    public void onLikeQuestionClick(int position, String question) {
    }

    /**
     * Lets the user edit a previous question in a popup and resend it. Unlike
     * onSendContentListener, this goes straight to processingMessages, with no keyword logging and
     * no understanding request.
     */
    @Override
    public void onMyAskClick(String question) {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .moveUpToKeyboard(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new EditMyAskPopupWindow(getActivity(), question, new EditMyAskPopupWindow.OnEditAskClick() {
                    @Override
                    public void send(String question) {
                        // Switches the bar into its cancellable state before processingMessages
                        // locks sending.
                        mCustomChatBottomView.setCanCancel();
                        processingMessages(question);
                    }
                }))
                .show();
    }

    @Override
    public void onLikeQuestionRefreshClick() {

    }

    @Override
    public void onUserHeadClick() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍等");
            return;
        }
        // Opens profile switching with the current proId as the id query parameter.
        NavigationUtil.navigateTo(getActivity(), "/my/health/switchRecords" + "?id=" + proId);
    }

    /**
     * Toggles read-aloud of one message. The adapter flips the item's state first. A stopped state
     * then halts speech and clears the queue, and a playing state speaks the markdown-stripped
     * text.
     */
    @Override
    public void onAiSpeakClick(int position, String question) {
        mRecyclerviewChatAdapter.setAiAsk(position);
        if (!mRecyclerviewChatAdapter.getAiAskStatus(position)) { //停止
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else { //播放
            ttsManager.speakTxt(Utils.removeMarkdown(question), false);
        }
    }

    @Override
    public void onItemPPTClick(String lastContent, String sendContent) {

    }

    @Override
    public List<AiChartMessageBean> getChartMessage() {
        return chatMessageList;
    }

    /**
     * Selected health profile; null means messages use the account avatar. CHOOSE_HMO_USER and
     * IN_ASK_SERVICE_PRE set it, and the resets clear it.
     */
    private HealthUserListBean.DataDTO itemUser;

    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("医小宝正在说话，请稍后");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "意见反馈");
        bundle.putInt(FeedBackActivity.questionType, 5);
        IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
    }

    /**
     * Id of the selected profile as text: null before any selection, "" after openNew,
     * HMO_CLEAR_LIST and the like. It is stamped on each sent bubble and message.
     */
    private String proId;


    /**
     * Entry point for the bottom bar's send, which logs the keyword first. Choose type 1 or 2
     * without an attachment only adds the question bubble, resets the type to 0 and runs a doctor
     * (1) or hospital (2) search through getInputUnderstand; no reply is streamed. Otherwise an
     * understanding request runs for text without attachment, speech stops, and processingMessages
     * sends.
     */
    @Override
    public void onSendContentListener(String content) {
        addAiWord(content);
        if (mCustomChatBottomView.getChooseType() == 1) { //找医生
            AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(userHead)) {
                    userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }

                if (itemUser != null) {
                    userHead = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }
                aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), userHead, content, mAiChatManager.getIsNew(), null);
                aiChartMessageBean1.setProId(proId);
                aiChartMessageBean1.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);

                // The choice applies to one question only; the bar falls back to type 0.
                mCustomChatBottomView.setChooseType(0);
                getInputUnderstand(content, 1);
                return;
            }
        }
        if (mCustomChatBottomView.getChooseType() == 2) {
            AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(userHead)) {
                    userHead = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }

                if (itemUser != null) {
                    userHead = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }
                aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), userHead, content, mAiChatManager.getIsNew(), null);
                aiChartMessageBean1.setProId(proId);
                aiChartMessageBean1.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);
                mCustomChatBottomView.setChooseType(0);
                getInputUnderstand(content, 2);
                return;
            }

        }
        // With an attachment no understanding request runs, so no recommendation cards follow that
        // message.
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {
            getInputUnderstand(content, 0);
        }

        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }

        mCustomChatBottomView.setCanCancel();
        // Only the chip is removed; attachmentsMap still holds the data that processingMessages
        // sends.
        mCustomChatBottomView.removeAttachments();
        isAutoScroll = true;
        autoScrolle();
        processingMessages(content);
    }

    /**
     * Reports the sent text as a keyword with channel 1 and type 1; the response is ignored.
     */
    private void addAiWord(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", content);
        map.put("channel", 1);
        map.put("type", 1);
        HttpClient.getInstance().addAiWord(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean enterpriseAlterBean, String msg) {

                    }
                });
    }

    @Override
    public void onBottomFunctionListener(int position) {

    }

    /**
     * While non-null, YXB_MESSAGE ignores chunks; each send sets it to null first.
     */
    List<String> answer;

    /**
     * All recommendation state is reset before the request, so cards from the previous question
     * are not attached. answerRecommend is replaced with a new list, so lists already attached to
     * earlier answers keep their quick replies.
     */
    private void getInputUnderstand(String wordBut, int function) {
        aiUnderstand = null;
        if (answerRecommend == null) {
            answerRecommend = new LinkedList<>();
        } else {
            answerRecommend = new LinkedList<>();
        }
        aiRecommendBean = null;
        answerRecommendDoctor = null;
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("content", wordBut);
        HttpClient.getInstance().understandUserInput(map)
                .subscribe(new BaseObserver<AiUnderstandBean>() {
                    @Override
                    public void onAccept(AiUnderstandBean userInfoAlterBean, String msg) {
                        if (userInfoAlterBean == null) return;
                        if (userInfoAlterBean.getCode() == 0) {
                            aiUnderstand = userInfoAlterBean.getData();
                            // Any non-empty extracted field adds the quick replies "找医生" and "找医院"
                            // to the last AI bubble. That bubble is repainted now only if it has
                            // stopped; a still-streaming bubble gets them from the next chunk in
                            // YXB_MESSAGE.
                            if (!StringUtils.isEmpty(userInfoAlterBean.getData().getProvince())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getCity())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getDistrict())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getKeyWord())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getDepartment())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getDoctorTitle())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getNature())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getInstitutionLevel())
                                    || !StringUtils.isEmpty(userInfoAlterBean.getData().getProperty())) {
                                answerRecommend.add("找医生");
                                answerRecommend.add("找医院");
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() == AiChartConstant.FROM_USER_MSG) {
                                    mRecyclerviewChatAdapter.getLastMessageBean().setAnswerRecommendContent(answerRecommend);
                                    if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()) {
                                        mRecyclerviewChatAdapter.notifyItemChanged(mRecyclerviewChatAdapter.getItemCount() - 1);
                                    }
                                }
                            }
                            if (isAiService) return;
                            // Function 0 follows the detected intention. Doctor-service mode or
                            // "找医生" searches doctors, "找医院" searches hospitals, and an empty or
                            // other intention searches nothing. Functions 1 and 2 force the doctor
                            // or hospital search.
                            switch (function) {
                                case 0:
                                    if (!StringUtils.isEmpty(aiUnderstand.getIntention())) {
                                        if (mCustomChatBottomView.isOpenDoctorService()) {
                                            searchAiRecommend(aiUnderstand);
                                        } else if (!StringUtils.isEmpty(userInfoAlterBean.getData().getIntention()) && "找医生".equals(userInfoAlterBean.getData().getIntention())) {
                                            searchAiRecommend(aiUnderstand);
                                        } else if (!StringUtils.isEmpty(userInfoAlterBean.getData().getIntention()) && "找医院".equals(userInfoAlterBean.getData().getIntention())) {
                                            findHospital(wordBut);
                                        }
                                    }
                                    break;
                                case 1:
                                    searchAiRecommend(aiUnderstand);
                                    break;
                                case 2:
                                    findHospital(wordBut);
                                    break;
                            }
                        } else {
                            // A non-zero code ends here without any search.
                            disMissDialog("");
                        }
                    }
                });
    }

    /**
     * Sends one user message, or returns without notice while busy. It makes sure a session id
     * exists, stops speech, hides the keyboard and clears the break flag. It then adds the user
     * bubble plus an empty AI bubble for incoming chunks, locks sending and schedules the
     * attachment to be dropped a second later.
     */
    private void processingMessages(String question) {
        if (!isCanSend) {
            return;
        }
        // An empty id after logout is rebuilt here and handed to the client before the message
        // goes out.
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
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
        mCustomChatBottomView.setBreak(false);
        KeyboardUtils.hideSoftInput(getActivity());
        String header;
        // Avatar: the selected profile's head, else header, else wxHeader.
        if (itemUser == null) {
            header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
            if (StringUtils.isEmpty(header)) {
                header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
            }
        } else {
            header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
        }
        AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();

        // With an attachment, the map goes to the attachment overload of getSendMessageData.
        if (attachmentsMap != null && !attachmentsMap.isEmpty()) {
            aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, header, question, mAiChatManager.getIsNew(), attachmentsMap, null);
        } else {
            aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, header, question, mAiChatManager.getIsNew(), null);
        }
        aiChartMessageBean1.setProId(proId);
        aiChartMessageBean1.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);

        // Empty reply bubble with the AI avatar; notifyLastItem fills it as chunks arrive.
        AiChartMessageBean aiChartMessageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        aiChartMessageBean2.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean2);

        // Locks sending before the request, so a second tap cannot start another reply.
        isCanSend = false;
        mCustomChatBottomView.setSendColor();
        autoScrolle();
        // The map is cleared a second later rather than at once; YXB_MESSAGE also clears it on the
        // first chunk.
        handler.postDelayed(() -> attachmentsMap.clear(), 1000);
        if (isPause) return;
        // During a voice call the message goes out as type 1 with the AI-model flag off and
        // without sendAiMessage's function id; otherwise it is type 0 via sendAiMessage.
        if (aiCallPhonePopupWindow != null && aiCallPhonePopupWindow.isShow()) {
            answer = null;
            aiChartMessageBean1.setAiModel(false);
            aiChartMessageBean1.setMessageType(1);
            mSseClient.sendMessageYxb(aiChartMessageBean1);
        } else {
            aiChartMessageBean1.setMessageType(0);
            sendAiMessage(aiChartMessageBean1);
        }
    }

    /**
     * Doctor recommendation response waiting for the "[stop]" chunk; cleared after its card is
     * added or when a new question starts.
     */
    private AiRecommendBean aiRecommendBean;

    /**
     * Requests up to 3 recommended doctors. Province and city start from the stored location, and
     * understood values are added on top. isWhite is 1 in doctor-service mode, and fuzzyMatch is
     * always true here.
     */
    private void searchAiRecommend(AiUnderstandBean.DataDTO data) {
        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", "");
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        map.put("doctorName", data.getDoctorName());
        map.put("hospitalName", data.getHospitalName());
        NetMapUtils.addToMapIfNotEmpty(map, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(map, "city", mLocationCity);

        if (!StringUtils.isEmpty(data.getProvince())) {
            NetMapUtils.addToMapIfNotEmpty(map, "province", data.getProvince());
        }
        if (!StringUtils.isEmpty(data.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(map, "city", data.getCity());
        }
        // A province without a city sends city "全部".
        if (!StringUtils.isEmpty(data.getProvince()) && StringUtils.isEmpty(data.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(map, "province", data.getProvince());
            NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
        }
        String province = map.getOrDefault("province", "").toString();
        String city = map.getOrDefault("city", "").toString();
        if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
            // Equal province and city, e.g. both "P", also turn city into "全部".
            if (province.equals(city)) {
                map.put("city", "全部");
            }
        }
        map.put("departmentId", data.getDepartmentId());
        map.put("doctorTitles", data.getDoctorTitle());
        map.put("institutionLevel", data.getInstitutionLevel());
        map.put("isWhite", mCustomChatBottomView.isOpenDoctorService() ? 1 : 0);
        map.put("type", 0);
        map.put("fuzzyMatch", true);
        HttpClient.getInstance().recommendationCard(map)
                .subscribe(new BaseObserver<AiRecommendBean>() {
                    @Override
                    public void onAccept(AiRecommendBean userInfoAlterBean1, String msg) {
                        if (userInfoAlterBean1 == null) return;
                        disMissDialog("");
                        if (userInfoAlterBean1.getData() != null) {
                            aiUnderstand = data;

                            aiRecommendBean = userInfoAlterBean1;
                            answerRecommendDoctor = userInfoAlterBean1.getData();
                            // The card appears now only if the reply has stopped and was not
                            // interrupted; otherwise aiRecommendBean waits for the "[stop]" chunk.
                            if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                    List<String> ids = new ArrayList<>();
                                    // The recommended ids are written back into the understanding
                                    // data before it is serialized into the card.
                                    for (int i = 0; i < aiRecommendBean.getData().size(); i++) {
                                        ids.add(aiRecommendBean.getData().get(i).getId() + "");
                                    }
                                    data.setRecommendedIds(ids);
                                    aiUnderstand = data;
                                    AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()), mAiChatManager.getIsNew(), null);
                                    aiChartMessageBean.setReasoningContent(mCustomChatBottomView.isOpenDoctorService() ? "预约挂号" : "");
                                    aiChartMessageBean.setLastContent(new Gson().toJson(data));
                                    aiChartMessageBean.setAnswerRecommendDoctor(answerRecommendDoctor);
                                    aiChartMessageBean.setStop(true);
                                    mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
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
     * Stamps the model flag, function id and profile id, then sends; clearing answer lets the
     * reply's chunks through.
     */
    private void sendAiMessage(AiChartMessageBean aiChartMessageBean) {
        answer = null;
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        aiChartMessageBean.setFunctionId(mCustomChatBottomView.getFunctionId());
        aiChartMessageBean.setProId(proId);
        mSseClient.sendMessageYxb(aiChartMessageBean);
    }

    /**
     * Replaces answerRecommend with the server's list for the question; messageBean is not read.
     */
    private void searchRecommend(String question, AiChartMessageBean messageBean) {
        map.clear();
        map.put("keywords", question);
        HttpClient.getInstance().intelligentRecommendation(map)
                .subscribe(new BaseObserver<YXBRecommend>() {
                    @Override
                    public void onAccept(YXBRecommend yxbRecommend, String msg) {
                        if (yxbRecommend == null) return;
                        if (yxbRecommend.getData() != null) {
                            answerRecommend = yxbRecommend.getData().getIntelligentList();
                        }
                    }
                });
    }

    /**
     * Quick replies for the current question: the two search labels from getInputUnderstand or the
     * server list from searchRecommend. YXB_MESSAGE copies it onto reply chunks.
     */
    private List<String> answerRecommend;

    /**
     * Doctor list for the doctor-service card added at "[stop]"; set by searchAiRecommend and
     * searchDoctor.
     */
    private List<DoctorListBean.DataBean> answerRecommendDoctor;
    /**
     * Hospital list that findHospital stores when its result arrives before the reply ends.
     */
    private List<HospitalBean.DataBean> answerRecommendHospital;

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
        String[] mimeTypes = {
                "image/*",
                "application/msword", // .doc, .dot
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
                "application/vnd.ms-powerpoint", // .ppt
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf",
        };
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        mFileResultLauncher.launch(intent);
    }

    /**
     * Picks from images only; the result takes the same path as a document, so it is uploaded by
     * extension.
     */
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
     * Creates an empty JPEG entry named photo_ plus the current millis in MediaStore, then
     * launches the camera to write into it; the Uri is kept for handleCameraResult.
     */
    @Override
    public void onSelectPicture() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        String fileName = "photo_" + TimeUtils.getNowMills();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
        mCameraResultLauncher.launch(mImageUri);
    }

    /**
     * Starts a voice call. Speech stops even if the call is then refused because a reply is
     * running. The popup opens only when RECORD_AUDIO is fully granted.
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
        XXPermissions.with(getActivity()).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // all is false when only part of the request was granted, and then nothing opens.
                if (!all) {
                    return;
                }
                showDialog();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Permanent denial offers a dialog leading to the app's permission settings; an
                // ordinary denial does nothing.
                if (never) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(getActivity(), "需要开启录音权限", "为了给您提供Ai打电话功能，请开启允许录音功能。", "暂不设置", "去设置");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnLeftListener() {
                            ToastUtils.showShort("此功能必须使用该权限，请在设置后点击进入。");
                        }

                        @Override
                        public void OnRightListener() {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        }
                    });
                    serviceAlertDialog.show();
                }
            }
        });

    }

    /**
     * Opens the call popup and keeps it in basePopupView, whose isShow state blocks speech queuing
     * in YXB_MESSAGE. When the call ends, its duration shows on the card for 3 seconds.
     */
    private void showDialog() {
        aiCallPhonePopupWindow = new AICallPhonePopupWindow(getActivity(), "医小宝", this);
        aiCallPhonePopupWindow.setAiCallNotice(new AICallPhonePopupWindow.AiCallNotice() {
            @Override
            public void onDismiss(int seconds) {
                tvCallTime.setText(Utils.convertSToMs(seconds));
                cardView.setVisibility(View.VISIBLE);
                // onTick has nothing to do; onFinish hides the duration card after 3 seconds.
                new CountDownTimer(3000, 3000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        cardView.setVisibility(View.GONE);
                    }
                }.start();
                // Ending the call also empties the speech queue, so no call-time sentence is
                // spoken afterwards.
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        });
        basePopupView = new XPopup.Builder(getActivity())
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(aiCallPhonePopupWindow);
        basePopupView.show();
    }

    /**
     * The user removed the chip, so the next send goes without an attachment.
     */
    @Override
    public void onDeleteAttachmentsListener() {
        if (attachmentsMap != null) {
            attachmentsMap.clear();
        }
    }

    /**
     * Model switch: stops speech and hides go-down; switching to the model the bar reports through
     * isR1 also drops any pending attachment.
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
            if (attachmentsMap != null) {
                attachmentsMap.clear();
            }
        }

    }

    /**
     * Stop button: marks the client stopped, then sends the functionId -1 message.
     */
    @Override
    public void onStopAiAnswer() {
        mSseClient.setYxbStop();
        AiChartMessageBean sendMessageData = new AiChartMessageBean();
        sendMessageData.setFunctionId(-1);
        mSseClient.sendMessageYxb(sendMessageData);
    }

    /**
     * Reveals the list in place of the hello card; called from onClick and through the listener.
     */
    @Override
    public void onClickPre() {
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            llHello.setVisibility(View.GONE);
        }
    }

    /**
     * Appends a doctor-search prompt card directly to the shared list and hands the list back to
     * the adapter.
     */
    @Override
    public void onFindDoctor() {
        AiChartMessageBean userBean = new AiChartMessageBean();
        userBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        userBean.setStop(true);
        chatMessageList.add(userBean);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * Same as onFindDoctor, with the hospital-search prompt card.
     */
    @Override
    public void onFindHospital() {
        AiChartMessageBean userBean = new AiChartMessageBean();
        userBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        userBean.setStop(true);
        chatMessageList.add(userBean);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * isNew 3 marks the self-test as finished, which is the value checkInSelf tests for.
     */
    @Override
    public void setFinishTest() {
        chatMessageList.get(chatMessageList.size() - 1).setIsNew(3);
        mRecyclerviewChatAdapter.notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * Scrolls to the end after the next layout pass, so just-added bubbles are measured first. The
     * listener removes itself, so each call scrolls once. It does nothing while the user has
     * scrolled away.
     */
    private void autoScrolle() {
        if (!isAutoScroll) return;
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * At bottom when the visible bottom reaches the content height: height 1000, content 3000 and
     * scrollY 2000 give 3000 >= 3000, so true.
     */
    private boolean isAtBottom(NestedScrollView scrollView) {
        int scrollViewHeight = scrollView.getHeight();
        int contentHeight = scrollView.getChildAt(0).getHeight();
        int scrollY = scrollView.getScrollY();
        return (scrollY + scrollViewHeight >= contentHeight);
    }

    /**
     * Resolves a picked Uri to a file path, or null with no activity or Uri. Document Uris are
     * split into type and id: "image:31" queries the image table for _id 31, and "primary" or
     * "document" query the files table. Plain content Uris are queried directly, and file Uris
     * give their path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getActivity() == null || contentUri == null) return null;

        String path = null;
        if (DocumentsContract.isDocumentUri(getActivity(), contentUri)) {
            String documentId = DocumentsContract.getDocumentId(contentUri);
            // Limit -1 keeps trailing empty parts; without a second part no query is made.
            String[] split = documentId.split(":", -1);
            String type = split[0];
            Uri externalUri = null;

            if ("image".equals(type)) {
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                externalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                externalUri = MediaStore.Files.getContentUri("external");
            }

            if (externalUri != null && split.length > 1) {
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                path = getDataColumn(getActivity(), externalUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            path = getDataColumn(getActivity(), contentUri, null, null);
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            path = contentUri.getPath();
        }

        // If path resolution fails, try to copy file stream to cache
        if (path == null) {
            // Any unresolved case falls back to a copy in the cache directory; null comes back
            // only when that fails too.
            path = copyFileStreamToCache(getActivity(), contentUri);
        }

        return path;
    }

    /**
     * Returns the DATA column of the first row. When the provider has no such column but does have
     * a display name, the content is copied to the cache instead. Any exception yields null.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                } else {
                    // Without a DATA column, copy the content to the cache when a display name is present
                    int displayNameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (displayNameIndex != -1) {
                        String displayName = cursor.getString(displayNameIndex);
                        return copyFileStreamToCache(context, uri);
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Copies the Uri's content into the cache directory and returns the copy's path, or null on
     * failure. A file with the same name from an earlier pick is overwritten.
     */
    private String copyFileStreamToCache(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) return null;
            String fileName = getFileNameFromUri(context, uri);
            if (fileName != null) fileName = new File(fileName).getName();
            // The name is cut to its last component, so "a/../../x.pdf" becomes "x.pdf"; an empty,
            // "." or ".." name becomes "temp_file".
            if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_file";
            }
            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, fileName);
            File cacheParent = cacheFile.getCanonicalFile().getParentFile();
            // The canonical parent must be the cache directory itself, so the copy cannot land
            // outside it.
            if (cacheParent == null || !cacheParent.equals(cacheDir.getCanonicalFile())) return null;
            try (OutputStream outputStream = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the bytes actually read.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
            return cacheFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the provider's display name for content Uris, otherwise the last path segment.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        result = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * Uploads a non-image file as multipart form data with purpose "file-extract", through a
     * separate client instance. Size and name go into attachmentsMap at once. The response id is
     * stored as url, and sending unlocks.
     */
    private void uploadALiFile(String path) {
        File file = new File(path);
        long length = FileUtils.getFileLength(path);
        String s = ConvertUtils.byte2FitMemorySize(length, 2);
        attachmentsMap.put("fileSize", s);
        attachmentsMap.put("fileName", file.getName());
        // 创建RequestBody实例，用来存放非文件类型的key-value对
        RequestBody purposeBody = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        // 创建RequestBody实例，用来存放文件
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 使用自定义的ProgressRequestBody来包装requestBody以监听进度
        ProgressRequestBody progressBody = new ProgressRequestBody(fileBody, (progress, total) -> {
            // Bytes sent as a percentage, e.g. 512 of 2048 gives 25.0, divided by 100 again for
            // the bar's 0 to 1 progress.
            double progressPercentage = progress * 100.0 / total;
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(progressPercentage);
                    // Input and sending are unlocked only when the upload response arrives.
                    mCustomChatBottomView.setAnimationViewProgress(progressPercentage / 100);
                }
            });
        });
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), progressBody);
        String token = "Bearer YOUR_API_KEY";
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com").uploadAliFile(body, purposeBody, token).subscribe(new BaseObserver<UpLoadAliBean>() {
            @Override
            public void onAccept(UpLoadAliBean doctorReleaseBean, String msg) {
                // A null response clears the attachment and its chip, unlocks sending and shows
                // the message.
                if (doctorReleaseBean == null) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.setParsingState();
                    isCanSend = true;
                    mCustomChatBottomView.clearColorFilter();
                    mCustomChatBottomView.removeAttachments();
                    ToastUtils.showShort(msg);
                    return;
                }
                if (doctorReleaseBean != null) {
                    attachmentsMap.put("url", doctorReleaseBean.getId());
                    mCustomChatBottomView.setParsingState();
                    isCanSend = true;
                    mCustomChatBottomView.clearColorFilter();
                }
            }
        });
    }

    /**
     * Refreshes the account profile into SharedPreferences when a token exists; without a token it
     * returns before any request.
     */
    private void getUserInfo() {
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            return;
        }
        HttpClient.getInstance().getUserInfo()
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onAccept(UserBean alterBean, String msg) {
                        if (alterBean != null && alterBean.getData() != null) {
                            UserBean.DataBean dataBean = alterBean.getData();
                            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "userId", dataBean.getId());
                            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "sex", dataBean.getSex());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "name", dataBean.getName());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "phone", dataBean.getPhone());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "header", dataBean.getHeader());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "signature", dataBean.getSignature());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "unionId", dataBean.getUnionId());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxHeader", dataBean.getWxHeader());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxNickname", dataBean.getWxNickname());
                            SharedPreferencesUtil.saveString(getActivity(), "userInfo", "trueName", dataBean.getTrueName());
                            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "role", dataBean.getCharacterStatus());
                            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleID", dataBean.getDoctorId());
                            SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", dataBean.getCharacterStatus());
                            // Creates the session id only when none exists, so a conversation in
                            // progress keeps its id.
                            if (StringUtils.isEmpty(sessionId)) {
                                sessionId = "sessionId" + dataBean.getId() + System.currentTimeMillis();
                                LogUtils.e("获取" + sessionId);
                                mSseClient.setSessionId(sessionId);
                            }
                            // An account without a unionId is sent to the personal information
                            // screen with bindWx true.
                            if (StringUtils.isEmpty(dataBean.getUnionId())) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("bindWx", true);
                                IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                            }
                        } else if (!StringUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                        }
                    }
                });
    }
}
