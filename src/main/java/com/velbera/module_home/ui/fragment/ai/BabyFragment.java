/*
 * Runs a chat screen where the user talks to a streamed AI answer about a chosen baby profile,
 * with file or photo attachments, spoken replies and doctor or hospital recommendation cards. A
 * send goes from onSendContentListener through an intent-understanding request and
 * processingMessages to the SSE client. Answer chunks come back as BABY_MESSAGE events on
 * EventBus; they fill the last list item, feed a sentence queue for TTSManager and, on "[stop]",
 * unlock sending and append any pending recommendation cards. The fields isCanSend,
 * attachmentsMap, itemUser/proId and sessionId gate and shape every send, and several entry points
 * reset them together to start a new session. Attachments are picked through activity-result
 * launchers, resolved to a local path and uploaded before sending is unlocked again.
 */
package com.velbera.module_home.ui.fragment.ai;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.velbera.jieyi.module_data.ai.YxbHistoryDetail;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.health.SelfTestCommitResultBean;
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
import com.velbera.lib_base.popupwindow.ai.AICallPhonePopupWindow;
import com.velbera.lib_base.popupwindow.ai.AiOperatePopupWindow;
import com.velbera.lib_base.popupwindow.ai.EditMyAskPopupWindow;
import com.velbera.lib_base.popupwindow.ai.HistoryTalkPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchModelPopupWindow;
import com.velbera.lib_base.popupwindow.ai.SwitchMusicPopupWindow;
import com.velbera.lib_base.popupwindow.health.records.AddBabyPopupWindow;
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
import com.velbera.lib_base.weight.search.CustomChatBottomBabyView;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;
import com.velbera.module_home.ui.adapter.ai.RecyclerviewBabyChatAdapter;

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
 * Serves as listener for its own clicks, TTS completion, chat-item taps and both bottom-bar
 * listener interfaces, so the bottom view and the adapter call straight back into this fragment's
 * methods.
 */
public class BabyFragment extends BaseFragment implements View.OnClickListener, TTSManager.TTSListener, OnAiItemClickListener, CustomChatBottomBabyView.onChatBottomListener, CustomChatBottomView.onChatBottomListener {
    private RelativeLayout mTitleBar;
    private TextView tvFeedBack;
    private TextView tvTitle;
    private ImageView imgGoDown;
    private ImageView imgNewChart;
    private ImageView imgOperateMore;
    private ImageView imgBg;
    private ImageView imgHistory;
    private ImageView imgHealthSwitch;
    private ImageView imgMusicSwitch;
    private RecyclerView mRecyclerviewChat;
    private CustomChatBottomBabyView mCustomChatBottomView;
    /**
     * Set to false as soon as a message is sent or an upload starts, and back to true on a
     * "[stop]" chunk or an upload outcome; most user actions check it and show a "please wait"
     * toast instead of acting.
     */
    private boolean isCanSend = true;
    private RecyclerviewBabyChatAdapter mRecyclerviewChatAdapter;
    /**
     * Describes the single pending attachment with the keys url, path, fileName, fileSize and
     * filetype; an empty map means the next send is plain text, and each new pick clears it before
     * filling it again.
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    /**
     * Resets cut this list back to subList(0, 1), keeping only the intro or hint card at index 0,
     * so code that reads get(0) relies on the list holding at least one item.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    /**
     * Built as "sessionId" + user id + current millis, e.g. user 42 at 123456 ms gives
     * "sessionId42123456". It is set to "" on logout, which stops HOME_PAUSE_MUSIC from resuming
     * speech and makes processingMessages build a fresh one.
     */
    private String sessionId;
    private String mLocationProvince;

    private String mLocationCity;
    private AIChatManager mAiChatManager;
    private NestedScrollView mNestedScrollView;
    private UploadFileHelper mUploadFileHelper;
    /**
     * Cleared as soon as the user touches the list and set again when they reach the bottom or a
     * new message or card is added; autoScrolle does nothing while it is false.
     */
    private boolean isAutoScroll = true;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Auto-play flag toggled by switchPlayer and passed to the more-options popup, ttsManager and
     * the adapter.
     */
    private boolean speak = true;
    private boolean isPause = false;
    /**
     * True after IN_ASK_SERVICE and false after OUT_ASK_SERVICE; while true, getInputUnderstand
     * stops after attaching chips and runs no doctor or hospital search.
     */
    private boolean isAiService = false;
    /**
     * Latest intent parsed from user input; it is serialized as JSON into the lastContent of
     * answer and recommendation cards.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;
    /**
     * Holds the call popup from showDialog; while it is showing, streamed sentences are not queued
     * for speech.
     */
    private BasePopupView basePopupView;
    private AddBabyPopupWindow addHealthUserPopupWindow;
    /**
     * Profile chosen for this session; when set, its head image replaces the account avatar on
     * user bubbles and its id becomes proId.
     */
    private BabyProfileListBea.DataDTO itemUser;
    /**
     * Quick-reply chips ("找医生" and "找医院") attached to the AI answer when the understanding result
     * carries any location or filter field; recreated empty by each getInputUnderstand call.
     */
    private List<String> answerRecommend;
    /**
     * Pending recommendation results; when they arrive before the answer stream stops, the
     * "[stop]" branch of BABY_MESSAGE turns them into cards and nulls them.
     */
    private AiRecommendBean aiRecommendBean;
    private List<DoctorListBean.DataBean> answerRecommendDoctor;
    private List<HospitalBean.DataBean> answerRecommendHospital;
    private TTSManager ttsManager;
    private ChatSSEClient mSseClient;
    /**
     * Id of itemUser as a string, sent with each message; null before any profile is chosen and ""
     * after a reset.
     */
    private String proId;
    /**
     * Last successful profile response from getUserList; ADD_HEALTH_PRO reads its size directly,
     * so that event relies on getUserList having succeeded first.
     */
    private BabyProfileListBea allHealthList;

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created; the Boolean result says whether the camera wrote
     * an image into mImageUri.
     */
    private final ActivityResultLauncher<Uri> mCameraResultLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            this::handleCameraResult
    );

    @Override
    public int getLayout() {
        return R.layout.activity_baby_fragment;
    }

    /**
     * Binds views and listeners, registers with EventBus (undone in onDestroyView) and seeds
     * chatMessageList from AIChatManager; the adapter is only attached to the RecyclerView later,
     * in getUserList, once profiles arrive.
     */
    @Override
    public void initViews(View rootView) {
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(), true, true);
        // Location is read again in searchAiRecommend, so a change in preferences after this point
        // is still picked up at search time.
        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", "");
        imgBg = rootView.findViewById(R.id.imageBg);
        mTitleBar = rootView.findViewById(R.id.title_bar);
        tvFeedBack = rootView.findViewById(R.id.tv_feed_back);
        imgNewChart = rootView.findViewById(R.id.img_new_chart);
        mCustomChatBottomView = rootView.findViewById(R.id.customAiEditTextView);
        mNestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        mRecyclerviewChat = rootView.findViewById(R.id.recyclerviewChat);
        imgNewChart.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        mCustomChatBottomView.showAttachmentsBottom();
        mCustomChatBottomView.setSendContentListener(this);
        imgGoDown = rootView.findViewById(R.id.img_go_down);
        imgGoDown.setOnClickListener(this);
        imgOperateMore = rootView.findViewById(R.id.img_operate_more);
        imgOperateMore.setOnClickListener(this);
        imgHistory = rootView.findViewById(R.id.img_history);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        imgMusicSwitch = rootView.findViewById(R.id.img_music_switch);
        imgMusicSwitch.setOnClickListener(this);
        imgHealthSwitch = rootView.findViewById(R.id.img_health_switch);
        imgHealthSwitch.setOnClickListener(this);
        imgHistory.setOnClickListener(this);
        mAiChatManager = new AIChatManager(getActivity());
        // The adapter is built over this same list object; later resets replace the field with a
        // subList and push it to the adapter with setChatMessageList.
        chatMessageList = mAiChatManager.getHandleConversationType();
        mRecyclerviewChatAdapter = new RecyclerviewBabyChatAdapter(getActivity(), chatMessageList, this);
        // With no item animator, the frequent notifyLastItem updates during streaming redraw in
        // place with no change animation.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_00FFFFFF), PixelUtil.dip2px(getActivity(), 10)));
        View rootView1 = getActivity().findViewById(android.R.id.content);
        // Watches every layout pass of the window content to detect the soft keyboard by comparing
        // the visible frame with the app screen height.
        rootView1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView1.getWindowVisibleDisplayFrame(r);

                        // Example: app screen height 2000 and visible frame bottom 1300 give a
                        // keyboard height of 700, which takes the open-keyboard branch because it
                        // exceeds 100.
                        int keyboardHeight = ScreenUtils.getAppScreenHeight() - r.bottom;

                        if (keyboardHeight > 100) {
                            int[] editTextPos = new int[2];
                            mCustomChatBottomView.getLocationOnScreen(editTextPos);
                            int height = mCustomChatBottomView.getHeight();
                            int bottom = editTextPos[1] + height;
                            // The input bar is shifted only when its bottom edge falls below the
                            // visible frame; e.g. top 1700 plus height 200 gives 1900, so with a
                            // visible bottom of 1300 it moves by -600.
                            if (bottom > r.bottom) {
                                mCustomChatBottomView.setTranslationY(r.bottom - bottom);
                            }
                            // Bottom padding equal to the keyboard height lets the last messages
                            // scroll above the keyboard before jumping to the end of the content.
                            mNestedScrollView.setPadding(0, 0, 0, keyboardHeight);
                            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                        } else {
                            // When the gap is 100 or less the keyboard counts as closed, so the
                            // shift and padding from the other branch are undone.
                            mCustomChatBottomView.setTranslationY(0);
                            mNestedScrollView.setPadding(0, 0, 0, 0);
                        }
                    }
                });
        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);
        // Any press or drag on the scroll view hides the attachment panel, stops auto-scrolling
        // and drops focus and keyboard; returning false keeps the NestedScrollView scrolling
        // normally.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        //软键盘取消
                        mCustomChatBottomView.getEditText().clearFocus();
                        KeyboardUtils.hideSoftInput(getActivity());
                        break;
                    // On lift, auto-scroll is switched back on and the jump-down button hidden
                    // only when the user has scrolled to the bottom; otherwise the button appears.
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
        // Taps on the list hide the keyboard only when they land outside the focused EditText's
        // on-screen rectangle, so a tap inside the field keeps it open.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View currentFocus = getActivity().getCurrentFocus();
                    if (currentFocus instanceof EditText) {
                        Rect outRect = new Rect();
                        currentFocus.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mCustomChatBottomView.getEditText().clearFocus();
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                }
                // Same auto-scroll and jump-down bookkeeping as the scroll view's listener, since
                // touches on the RecyclerView may not reach that listener.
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
                return false;
            }
        });

    }

    /**
     * 处理拍照结果
     */
    private void handleCameraResult(Boolean isSuccess) {
        // Runs only when the camera reported success and onSelectPicture created mImageUri; the
        // path may come from a cache copy made by getRealPathFromURI.
        if (isSuccess && mImageUri != null) {
            // Sending stays locked until UploadFileHelper reports parsing success or failure.
            isCanSend = false;
            String path = getRealPathFromURI(mImageUri);
            mCustomChatBottomView.setAttachments(path);
            mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                @Override
                public void uploadSuccess(String url) {
                    // The map is rebuilt from scratch on upload success; the type is the
                    // upper-cased text after the last dot, e.g. "/x/photo_17.jpg" gives "JPG", and
                    // a path with no dot yields the whole path upper-cased.
                    attachmentsMap.clear();
                    attachmentsMap.put("url", url);
                    attachmentsMap.put("path", path);
                    File file = new File(path);
                    long fileSize = FileUtils.getFileLength(path);
                    attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
                    attachmentsMap.put("fileName", file.getName());
                    attachmentsMap.put("filetype", (path.substring(path.lastIndexOf(".") + 1).toUpperCase()));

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
                public void uploadProgress(double percent) {
                    // The helper's percent value is passed through unchanged to the bar's progress
                    // animation.
                    mCustomChatBottomView.setAnimationViewProgress(percent);
                }

                @Override
                public void uploadFailed(String error, int index) {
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
                    ToastUtils.showShort(error);
                }
            });
        }
    }

    /**
     * Set by onSelectPicture just before launching the camera and read back in handleCameraResult.
     */
    private Uri mImageUri;
    /**
     * Shared by onSelectFile and onSelectPhotos; both results are handled by
     * handleFileSelectionResult.
     */
    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleFileSelectionResult
    );

    /**
     * 处理文件选择结果
     */
    private void handleFileSelectionResult(ActivityResult result) {
        // Cancelled picks, missing data and missing URIs are ignored, leaving any earlier
        // attachment state untouched.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // 这里可以获取文件的真实路径
                    String filePath = getRealPathFromURI(uri);
                    // A null path returns before isCanSend is cleared, so a file that cannot be
                    // resolved or copied never locks sending.
                    if (filePath == null) return;
                    mCustomChatBottomView.setAttachments(filePath);
                    attachmentsMap.clear();
                    attachmentsMap.put("path", filePath);
                    // The type tag is the upper-cased extension, e.g. "report.Pdf" gives "PDF",
                    // which is what the image check below compares against.
                    attachmentsMap.put("filetype", (filePath.substring(filePath.lastIndexOf(".") + 1).toUpperCase()));
                    // Sending is locked before either upload starts and is released by the
                    // matching success or failure callback.
                    isCanSend = false;
                    File file = new File(filePath);
                    long fileSize = FileUtils.getFileLength(filePath);
                    attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
                    attachmentsMap.put("fileName", file.getName());
                    // Only JPG, PNG and JPEG go through UploadFileHelper; any other type, e.g.
                    // "PDF" or "DOCX", goes to uploadALiFile. Because the tag was upper-cased,
                    // "x.Png" still counts as an image.
                    if (attachmentsMap.get("filetype").equals("JPG") || attachmentsMap.get("filetype").equals("PNG") || attachmentsMap.get("filetype").equals("JPEG")) {

                        mUploadFileHelper.uploadFile(filePath, new UploadFileHelper.UploadFileListener() {
                            @Override
                            public void uploadSuccess(String url) {
                                // For picked images, url is the only key added on success; path,
                                // type, size and name were filled before the upload started.
                                attachmentsMap.put("url", url);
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
                            public void uploadProgress(double percent) {
                                mCustomChatBottomView.setAnimationViewProgress(percent);
                            }

                            @Override
                            public void uploadFailed(String error, int index) {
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
                                ToastUtils.showShort(error);
                            }
                        });
                    }else {
                        //阿里集群
                        uploadALiFile(filePath);
                    }

                }
            }
        }
    }

    /**
     * Creates the SSE client and upload helper that later handlers use, so those handlers rely on
     * this having run; it also starts a fresh session id and loads the profile list.
     */
    @Override
    public void loadData() {
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        mSseClient = new ChatSSEClient();
        mUploadFileHelper = new UploadFileHelper(getActivity());
        GlideUtils.getInstance().loadImage(getActivity(), "https://img.app.example/bg_aibb.png", imgBg);
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getActivity().getColor(R.color.color_00FFFFFF)));
        // Same session id format as elsewhere, e.g. stored user id 42 and millis 123456 give
        // "sessionId42123456"; a missing user id reads as 0.
        sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
        mSseClient.setSessionId(sessionId);
        getUserList();

    }

    /**
     * Loads the user's baby profiles; on code 0 it stores them, toggles the prenatal reading
     * entry, writes the whole response as JSON into the first card and attaches the adapter.
     */
    private void getUserList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0));
        HttpClient.getInstance().getBabyProfileList(map).subscribe(new BaseObserver<BabyProfileListBea>() {
            @Override
            public void onAccept(BabyProfileListBea data, String errorMsg) {
                // A null response shows the error text only when there is one, and leaves the list
                // and adapter as they were.
                if (data == null) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg);
                    }
                    return;
                }

                if (data.getCode() == 0) {
                    allHealthList = data;
                    //判断是否有一人口为准备怀孕
                    boolean isPrenatal = false;
                    // Any profile with stage 1 turns on the prenatal read entry in the bottom bar;
                    // if none has stage 1, the entry is turned off.
                    for (int i = 0; i < allHealthList.getData().size(); i++) {
                        if (allHealthList.getData().get(i).getStage() == 1) {
                            isPrenatal = true;
                        }
                    }
                    mCustomChatBottomView.showPrenatalRead(isPrenatal);
                    // The first card reads the profile list from its lastContent JSON, so this
                    // requires chatMessageList to hold at least one item.
                    chatMessageList.get(0).setLastContent(new Gson().toJson(data));
                    chatMessageList.get(0).setIsNew(1);
                    chatMessageList.get(0).setStop(true);
                    // The adapter is set here rather than in initViews, so the list first shows up
                    // only after a successful profile load.
                    mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                    mRecyclerviewChatAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Steps run in a fixed order: hide the keyboard, require a login token, ignore clicks during
     * voice input, handle jump-down, stop speech, reveal a hidden list (which uses up the click),
     * then dispatch by view id.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(getActivity());
        // An empty token sends the user to the login route and no other click handling runs.
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        // While the bottom bar is in voice-input mode every click here is ignored.
        if (mCustomChatBottomView.isSpeak()) return;
        if (v.getId() == R.id.img_go_down) {
            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom() + 10);
            imgGoDown.setVisibility(View.INVISIBLE);
            isAutoScroll = true;
            return;
        }
        // Stopping speech also resets the sentence queue; readIndex goes back to 1 to match how
        // onSpeakDone walks speakContentList.
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
            mRecyclerviewChatAdapter.setSpeakDone();
        }
        // When the list is hidden, the first click only shows it again and is not dispatched
        // further.
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            return;
        }
        // The more-options popup receives the current auto-play flag and routes its items to
        // switchMusic, switchUser and switchPlayer.
        if (v.getId() == R.id.img_operate_more) {
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能有优化
                    .atView(imgOperateMore)
                    .isLightStatusBar(true)
                    .shadowBgColor(0x00FFFFFF)
                    .asCustom(new AiOperatePopupWindow(getContext(), 1, speak, new AiOperatePopupWindow.OnItemClick() {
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
            // Feedback from the title bar uses questionType -1, while onFeedBack from a chat item
            // uses 5.
            bundle.putString(FeedBackActivity.titleName, "意见反馈");
            bundle.putInt(FeedBackActivity.questionType, -1);
            IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
        } else if (v.getId() == R.id.img_new_chart) {
            openNewMessage();
        } else if (v.getId() == R.id.img_down_bottom) {
            isAutoScroll = false;
            autoScrolle();
        } else if (v.getId() == R.id.img_history) {
            // History is blocked while an answer is streaming, because it replaces the whole list
            // and the session.
            if (!isCanSend) {
                ToastUtils.showShort("育健智能体正在说话，请稍后");
                return;
            }
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .isLightStatusBar(true)
                    .asCustom(new HistoryTalkPopupWindow(getContext(), new HistoryTalkPopupWindow.HistoryTalkListener() {
                        @Override
                        public void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> records, boolean isExpert) {
                            chatMessageList.clear();
                            AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                            aiChartMessageBean.setFunctionType(AiChartConstant.FROM_USER_HINT);
                            aiChartMessageBean.setStop(true);
                            aiChartMessageBean.setIsNew(1);
                            aiChartMessageBean.setLastContent(new Gson().toJson(allHealthList));
                            chatMessageList.add(aiChartMessageBean);
                            int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                            // A restored conversation gets a new session id, so follow-up
                            // questions are not sent under the previous session.
                            sessionId = "sessionId" + userId + System.currentTimeMillis();
                            mSseClient.setSessionId(sessionId);
                            itemUser = null;
                            proId = "";
                            mCustomChatBottomView.setProId(null);

                            for (int i = 0; i < records.size(); i++) {
                                AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
                                if (records.get(i).getRole().equals("user")) {
                                    aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), "", records.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                    aiChartMessageBean1.setProId(proId);
                                    // Non-text user records get an attachment map whose path is
                                    // the literal "history", since there is no local file to point
                                    // to.
                                    if (!records.get(i).getContentType().equals("text")) {
                                        Map<String, String> fileMap = new LinkedHashMap<>();
                                        fileMap.put("url", records.get(i).getFileUrl());
                                        fileMap.put("path", "history");
                                        fileMap.put("filetype", records.get(i).getFileType());
                                        fileMap.put("fileName", records.get(i).getFileName());
                                        fileMap.put("fileSize", records.get(i).getFileSize());
                                        aiChartMessageBean1.setAttachment(fileMap);
                                    }
                                } else {
                                    aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), records.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                    // Assistant records with modelType 1 carry reasoning text and
                                    // are marked as model answers, so the adapter can show them
                                    // like live ones.
                                    if (records.get(i).getModelType() == 1) {
                                        aiChartMessageBean1.setReasoningContent(records.get(i).getReasoningContent());
                                        aiChartMessageBean1.setAiModel(true);
                                    }

                                }
                                // Every restored item is marked stopped, so none of them is
                                // treated as a message still streaming.
                                aiChartMessageBean1.setStop(true);
                                chatMessageList.add(aiChartMessageBean1);
                            }
                            mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                            autoScrolle();
                            if (isExpert) onCallPhone();
                        }
                    }))
                    .show();
        } else if (v.getId() == R.id.tv_title) {
            // The title opens the model-switch popup, but only when no answer is streaming.
            if (!isCanSend) {
                ToastUtils.showShort("育健智能体正在说话，请稍后");
                return;
            }
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能有优化
                    .atView(tvTitle)
                    .isLightStatusBar(true)
                    .shadowBgColor(0x00FFFFFF)
                    .asCustom(new SwitchModelPopupWindow(getContext(), 2))
                    .show();
        } else if (v.getId() == R.id.img_music_switch) {
            switchMusic();
        } else if (v.getId() == R.id.img_health_switch) {
            switchUser();
        }

    }

    /**
     * addTips is reset before the isCanSend check, so even a refused call lets the next message
     * attach the profile prompt again.
     */
    private void openNewMessage() {
        addTips = false;
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启新会话");
            return;
        }
        // Speech, the pending attachment and the bottom-bar mode and profile are all reset before
        // the list is cut back.
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        if (attachmentsMap != null) {
            if (attachmentsMap.keySet().size() > 0) {
                attachmentsMap.clear();
                mCustomChatBottomView.removeAttachments();
            }
        }
        mCustomChatBottomView.setOutAskService();
        mCustomChatBottomView.setChooseType(0);
        mCustomChatBottomView.setProId(null);
        aiRecommendBean = null;
        // Keeps only the first card; subList(0, 1) requires the list to be non-empty.
        chatMessageList = chatMessageList.subList(0, 1);
        chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
        chatMessageList.get(0).setAnswerRecommendDoctor(null);
        chatMessageList.get(0).setStop(true);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setFunctionId(-1);
        // A message whose functionId is -1 goes through the SSE client here, as in onStopAiAnswer,
        // BABY_CLEAR_LIST and logout.
        mSseClient.sendMessageBaby(aiChartMessageBean);
        itemUser = null;
        proId = "";
        int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
        // The SSE client gets a new session id built from the stored user id and current millis.
        mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
        ToastUtils.showShort("开启新会话");
        speak = true;
        imgGoDown.setVisibility(View.INVISIBLE);
        // Reloading the profiles rewrites the first card's content and attaches the adapter again.
        getUserList();
    }

    /**
     * Opens the music picker only when no answer is streaming, and stops any current speech first.
     */
    private void switchMusic() {
        if (!isCanSend) {
            ToastUtils.showShort("育健智能体正在说话，请稍后");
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
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能有优化
                .asCustom(new SwitchMusicPopupWindow(getActivity(), 1))
                .show();
    }

    /**
     * Opens the profile switch route through onUserHeadClick, which checks isCanSend again itself.
     */
    private void switchUser() {
        if (!isCanSend) {
            ToastUtils.showShort("育健智能体正在说话，请稍后");
            return;
        }
        onUserHeadClick();
    }

    /**
     * Toggles auto-play; turning it back on also clears the sentence queue so old sentences are
     * not read. The adapter is told speech is done either way.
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
     * Handles event id 1: when visible it refreshes the account, cuts the list back to the first
     * card and clears the bar's profile; when hidden it only reloads the baby profiles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1) {
            if (!isHidden()) {
                getUserInfo();
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setIsNew(1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mCustomChatBottomView.setProId(null);
                return;
            }
            //获取宝宝列表
            getUserList();
        }
    }

    /**
     * Pauses speech when the fragment is hidden and resumes it when shown, also refreshing account
     * data on show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
            if (ttsManager != null)
                ttsManager.resumeSpeak();
        } else {
            if (ttsManager != null)
                ttsManager.pauseSpeak();
        }
    }

    /**
     * Unregisters from EventBus, balancing the registration in initViews.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Single EventBus entry for all chat events on the main thread; several cases return early
     * while the fragment is hidden, so only the visible chat reacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        switch (eventMessageBean.getId()) {
            //开启新会话
            case EventBusCode.OUT_LOGIN:
                // Logout ends the stream, empties the session id, stops speech, cuts the list back
                // to the first card and drops any pending attachment.
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                aiChartMessageBean.setFunctionId(-1);
                mSseClient.sendMessageBaby(aiChartMessageBean);
                sessionId = "";
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setIsNew(0);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mCustomChatBottomView.setProId(null);
                if (attachmentsMap != null) {
                    if (attachmentsMap.keySet().size() > 0) {
                        attachmentsMap.clear();
                        mCustomChatBottomView.removeAttachments();
                    }
                }
                imgGoDown.setVisibility(View.INVISIBLE);
                break;
            // A "close" message pauses speech; any other message refreshes the account when
            // visible and resumes speech only when a session exists and the fragment is shown.
            case EventBusCode.HOME_PAUSE_MUSIC:
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null)))
                    return;
                if (eventMessageBean.getMessage().equals("close")) {
                    ttsManager.pauseSpeak();
                } else {
                    if (!isHidden())
                        getUserInfo();
                    if (!StringUtils.isEmpty(sessionId) && !isHidden()) {
                        ttsManager.resumeSpeak();
                    }
                }
                break;
            // Stops speech and empties the sentence queue without touching the list.
            case EventBusCode.STOP_YXB_MUSIC:
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                break;

            // message holds the text to understand, object the text shown in the user bubble and
            // object1 the mode; all three must be non-null for toString.
            case EventBusCode.HMO_FIND_DOCTOR_HOSPITAL:
                if (isHidden()) return;
                String understandContent = eventMessageBean.getMessage().toString();
                String chatContent = eventMessageBean.getObject().toString();
                String understandType = eventMessageBean.getObject1().toString();
                // Avatar choice: the account header, then the WeChat header when that is empty,
                // and the selected profile's head image overrides both.
                String headUrl = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(headUrl)) {
                    headUrl = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }
                if (itemUser != null) {
                    headUrl = itemUser.getHeadUrl();
                }
                AiChartMessageBean aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), headUrl, chatContent, mAiChatManager.getIsNew(), null);
                aiChartMessageBean1.setProId(proId);
                aiChartMessageBean1.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);
                isAutoScroll = true;
                autoScrolle();
                showAlterDialog();
                // Mode "1" runs the doctor search; any other value runs the hospital search.
                if (understandType.equals("1")) {
                    getInputUnderstand(understandContent, 1);
                } else {
                    getInputUnderstand(understandContent, 2);
                }
                break;
            // Each streamed answer chunk arrives here; it updates the last list item, handles the
            // "[stop]" end marker and feeds sentence-level speech.
            case EventBusCode.BABY_MESSAGE:
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null)))
                    return;
                // A non-null answer list drops the chunk; sendAiMessage resets it to null before
                // each send.
                if (answer != null)
                    return;
                if (!attachmentsMap.isEmpty()) {
                    attachmentsMap.clear();
                }
                aiChartMessageBean = (AiChartMessageBean) eventMessageBean.getObject();
                // Chips and the intent JSON are attached to the chunk only when getInputUnderstand
                // has already produced both.
                if (answerRecommend != null) {
                    if (!answerRecommend.isEmpty()) {
                        if (aiUnderstand != null) {
                            aiChartMessageBean.setAnswerRecommendContent(answerRecommend);
                            //写进去
                            aiChartMessageBean.setLastContent(new Gson().toJson(aiUnderstand));
                        }
                    }
                }
                mRecyclerviewChatAdapter.notifyLastItem(aiChartMessageBean);
                String content;
                // Non-string content is treated as "", so it adds nothing to speakContent.
                if (aiChartMessageBean.getContent() instanceof String) {
                    content = (String) aiChartMessageBean.getContent();
                } else {
                    content = "";
                }
                // "[stop]" ends the answer: sending is unlocked, then pending doctor or hospital
                // cards are appended unless the user broke off the answer.
                if (content.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;

                    // With the doctor service on, a waiting doctor list becomes a card labelled
                    // "预约挂号", and the list is cleared so it is added only once.
                    if (mCustomChatBottomView.isOpenDoctorService() && !mCustomChatBottomView.isBreak()) {
                        if (answerRecommendDoctor != null) {
                            AiChartMessageBean aiChartMessageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
                            aiChartMessageBean2.setStop(true);
                            aiChartMessageBean2.setLastContent(new Gson().toJson(aiUnderstand));
                            aiChartMessageBean2.setAnswerRecommendDoctor(answerRecommendDoctor);
                            aiChartMessageBean2.setReasoningContent("预约挂号");
                            mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean2);
                            answerRecommendDoctor = null;
                        }
                    }
                    if (!mCustomChatBottomView.isBreak()) {
                        if (aiRecommendBean != null) {
                            // searchAiRecommend adds its card itself when the answer had already
                            // stopped; this check skips a second card when the last item already
                            // is a doctor answer.
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                AiChartMessageBean aiChartMessageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()), mAiChatManager.getIsNew(), null);
                                aiChartMessageBean2.setStop(true);
                                aiChartMessageBean2.setLastContent(new Gson().toJson(aiUnderstand));
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean2);
                                mCustomChatBottomView.setEnd();
                                isAutoScroll = true;
                                autoScrolle();
                            }
                            aiRecommendBean = null;
                        }
                        // The hospital card follows the same rule against duplicates; the bar
                        // still ends and scrolls even when the card is skipped.
                        if (answerRecommendHospital != null) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                // serializeSpecialFloatingPointValues lets NaN or infinite numbers
                                // in the hospital data be written instead of making Gson throw.
                                Gson mGson = new GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create();
                                AiChartMessageBean aiChartMessageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), mGson.toJson(answerRecommendHospital), mAiChatManager.getIsNew(), null);
                                aiChartMessageBean2.setLastContent(mGson.toJson(aiUnderstand));
                                aiChartMessageBean2.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean2);
                            }
                            mCustomChatBottomView.setEnd();
                            isAutoScroll = true;
                            autoScrolle();
                            answerRecommendHospital = null;

                        }
                    }
                } else {
                    // Ordinary chunks build up in speakContent until a sentence end is seen.
                    speakContent += content;
                }
                // Speech is queued only when the top activity's class name contains
                // "NavigationActivity"; otherwise the chunk is shown but not read.
                if (!AppManager.create().topActivity().getLocalClassName().contains("NavigationActivity")) {
                    return;
                }
                // Example: chunks "你好" then "。今天" make "你好。今天", which contains "。", so the whole
                // buffer is queued and speakContent restarts empty.
                if (speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?") || speakContent.contains("！") || speakContent.contains("!") || content.contains("stop")) {
                    if (!StringUtils.isEmpty(speakContent)) {
                        // While the call popup is showing, finished sentences are discarded
                        // instead of queued.
                        if (basePopupView == null || !basePopupView.isShow()) {
                            speakContentList.add(Utils.removeMarkdown(speakContent));
                            // Only the first queued sentence starts speaking here; the rest are
                            // read one by one from onSpeakDone.
                            if (speakContentList.size() == 1) {
                                ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                            }
                        }
                    }
                    speakContent = "";
                }
                autoScrolle();
                break;
            // Clears the chat for the visible fragment: cut back to the first card, end the
            // stream, drop profile and attachment, new session id and reload profiles.
            case EventBusCode.BABY_CLEAR_LIST:
                if (isHidden())
                    return;
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean aiChartMessageBean2 = new AiChartMessageBean();
                aiChartMessageBean2.setFunctionId(-1);
                mSseClient.sendMessageBaby(aiChartMessageBean2);
                itemUser = null;
                proId = "";
                if (attachmentsMap != null) {
                    if (attachmentsMap.keySet().size() > 0) {
                        attachmentsMap.clear();
                        mCustomChatBottomView.removeAttachments();
                    }
                }
                mCustomChatBottomView.setOutAskService();
                mCustomChatBottomView.setChooseType(0);
                mCustomChatBottomView.setProId(null);
                int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                speak = true;
                imgGoDown.setVisibility(View.INVISIBLE);
                getUserList();
                break;
            //添加宝宝
            case EventBusCode.ADD_HEALTH_PRO:
                if (isHidden())
                    return;

                if (allHealthList.getData().size() >= 6) {
                    ToastUtils.showShort("宝宝人数已达到上线");
                    return;
                }
                addHealthShow();
                break;

            // Picks the first profile automatically when any exist; with no profiles it opens the
            // add-baby dialog instead.
            case EventBusCode.IN_ASK_SERVICE_PRE:
                if (isHidden())
                    return;
                if (allHealthList != null && allHealthList.getData().size() > 0) {
                    itemUser = allHealthList.getData().get(0);
                    proId = itemUser.getId() + "";
                    mCustomChatBottomView.setProId(proId);
                    chatMessageList.get(0).setIsNew(0);
                    chatMessageList.get(0).setStop(true);
                    mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                    mRecyclerviewChatAdapter.notifyDataSetChanged();

                } else {
                    addHealthShow();
                }
                break;
            // Ignored during voice input; otherwise selects the profile from the event, starts a
            // new session and adds a clickable bubble describing the profile.
            case EventBusCode.CHOOSE_HMO_USER:
                if (isHidden())
                    return;
                if (mCustomChatBottomView.isSpeak())
                    return;
                chatMessageList.get(0).setIsNew(0);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                itemUser = (BabyProfileListBea.DataDTO) eventMessageBean.getObject();
                proId = itemUser.getId() + "";
                mCustomChatBottomView.setProId(proId);
                sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
                mSseClient.setSessionId(sessionId);
                // Profiles with stage 2 show their nickname and time; any other stage shows "怀孕中 "
                // followed by the time.
                String babyInfo = "怀孕中 " + itemUser.getTime();
                if (itemUser.getStage() == 2) {
                    babyInfo = itemUser.getBabyNickname() + " " + itemUser.getTime();
                }
                AiChartMessageBean aiChartMessageBean3 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), itemUser.getHeadUrl(), babyInfo, mAiChatManager.getIsNew(), null);
                aiChartMessageBean3.setClickable(true);
                aiChartMessageBean3.setProId(proId);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean3);
                SPUtils.getInstance().getBoolean("HMO_USER_" + itemUser.getId());
                isAutoScroll = true;
                autoScrolle();
                break;

            case EventBusCode.YXB_GO_BOTTOM:
                isAutoScroll = true;
                autoScrolle();
                break;

            // object and object1 must be Integer values, because they are cast to int for the
            // score and question id.
            case EventBusCode.YXB_SELF_TEST_COMMIT:
              int commitScore = (int) eventMessageBean.getObject();
              int commitId = (int) eventMessageBean.getObject1();
              commitSelfTest(commitScore, commitId);

              break;
            case EventBusCode.BABY_GET_NEW_LIST:
                openNewMessage();
                break;
            // isAiService is set even when there are no profiles, but the tip bubble and bar
            // change happen only when profiles exist.
            case EventBusCode.IN_ASK_SERVICE:
                if (isHidden())
                    return;
                isAiService = true;
                if (allHealthList != null && allHealthList.getData().size() > 0) {
                    mCustomChatBottomView.inAskService();
                    AiChartMessageBean enterService = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "您已进入AI诊室", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(enterService);
                    isAutoScroll = true;
                    autoScrolle();
                }
                break;

            case EventBusCode.OUT_ASK_SERVICE:
                if (isHidden())
                    return;
                if (!isCanSend) {
                    ToastUtils.showShort("育健智能体正在说话，请稍等");
                    return;
                }
                isAiService = false;
                // Earlier service tip bubbles are marked stopped before the exit tip is added.
                for (int i = 0; i < mRecyclerviewChatAdapter.getChatMessageList().size(); i++) {
                    if (mRecyclerviewChatAdapter.getChatMessageList().get(i).getFunctionType() == AiChartConstant.HMO_ASK_SERVICE_TIPS) {
                        mRecyclerviewChatAdapter.getChatMessageList().get(i).setStop(true);
                    }
                }
                AiChartMessageBean exitService = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "您已退出AI诊室", mAiChatManager.getIsNew(), null);
                mRecyclerviewChatAdapter.addChatMessageList(exitService);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                mCustomChatBottomView.outAskService();
                isAutoScroll = true;
                autoScrolle();
                break;

        }
    }

    /**
     * 添加宝宝
     */
    private void addHealthShow() {
        // Only one add-baby dialog is shown at a time; the confirm callback does nothing here.
        if (addHealthUserPopupWindow != null) {
            if (addHealthUserPopupWindow.isShow()) {
                return;
            }
        }
        addHealthUserPopupWindow = new AddBabyPopupWindow(getActivity(), new AddBabyPopupWindow.ChooseConfirm() {
            @Override
            public void onConfirm() {

            }
        });
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .autoFocusEditText(false)
                .autoOpenSoftInput(false)
                .moveUpToKeyboard(false)
                .asCustom(addHealthUserPopupWindow)
                .show();
    }


    /**
     * Posts the self-test score for the current profile and question; on code 0 the result becomes
     * a chat card, otherwise the server message is shown.
     */
    private void commitSelfTest(int commitScore, int commitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("fraction", commitScore);
        map.put("profileId", proId);
        map.put("questionId", commitId);
        HttpClient.getInstance().commitSelfAnswer(map).subscribe(new BaseObserver<SelfTestCommitResultBean>() {
            @Override
            public void onAccept(SelfTestCommitResultBean data, String errorMsg) {
                if (data == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }

                if (data.getCode() == 0) {
                    AiChartMessageBean selfTestResult = mAiChatManager.getSendMessageData(AiChartConstant.HMO_SELF_TEST_RESULT, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(data.getData()), mAiChatManager.getIsNew(), null);

                    mRecyclerviewChatAdapter.addChatMessageList(selfTestResult);

                    isAutoScroll = true;
                    autoScrolle();

                }else {
                    ToastUtils.showShort(data.getMsg());
                }

            }
        });

    }

    /**
     * Clears the earlier intent and recommendation results before the request, so stale data
     * cannot reach the "[stop]" handler in BABY_MESSAGE.
     */
    private void getInputUnderstand(String msg, int isService) {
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
        map.put("content", msg);
        HttpClient.getInstance().understandUserInput(map).subscribe(new BaseObserver<AiUnderstandBean>() {
            @Override
            public void onAccept(AiUnderstandBean data, String errorMsg) {
                // A null response only dismisses the waiting dialog.
                if (data == null) {
                    disMissDialog("");
                    return;
                }
                if (data.getCode() == 0) {
                    aiUnderstand = data.getData();
                    // Chips appear when any of nine fields is non-empty: province, city, district,
                    // keyword, department, doctor title, nature, institution level or property.
                    if (!StringUtils.isEmpty(data.getData().getProvince()) || !StringUtils.isEmpty(data.getData().getCity()) ||
                            !StringUtils.isEmpty(data.getData().getDistrict())
                            || !StringUtils.isEmpty(data.getData().getKeyWord())
                            || !StringUtils.isEmpty(data.getData().getDepartment())
                            || !StringUtils.isEmpty(data.getData().getDoctorTitle())
                            || !StringUtils.isEmpty(data.getData().getNature())
                            || !StringUtils.isEmpty(data.getData().getInstitutionLevel())
                            || !StringUtils.isEmpty(data.getData().getProperty())) {
                        answerRecommend.add("找医生");
                        answerRecommend.add("找医院");
                        // Chips are attached only when the last item is an AI answer; it is
                        // redrawn here only once it has stopped, since a streaming item is
                        // refreshed by the chunks themselves.
                        if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() == AiChartConstant.FROM_USER_MSG) {
                            mRecyclerviewChatAdapter.getLastMessageBean().setAnswerRecommendContent(answerRecommend);
                            mRecyclerviewChatAdapter.getLastMessageBean().setLastContent(new Gson().toJson(aiUnderstand));
                            if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()) {
                                mRecyclerviewChatAdapter.notifyItemChanged(mRecyclerviewChatAdapter.getItemCount() - 1);
                            }
                        }
                    }

                    // In consultation mode the intent only adds chips; no search runs.
                    if (isAiService) {
                        disMissDialog("");
                        return;
                    }
                    // Mode 0 is a normal send and follows the parsed intention; 1 always searches
                    // doctors and 2 always searches hospitals.
                    switch (isService) {
                        case 0:
                            // In mode 0 nothing is searched when the intention is empty; with the
                            // doctor service on, any intention leads to a doctor search.
                            if (!StringUtils.isEmpty(aiUnderstand.getIntention())) {
                                //开启预约挂号
                                if (mCustomChatBottomView.isOpenDoctorService()) {
                                    searchAiRecommend(aiUnderstand);
                                } else {
                                    //没开启
                                    if (!StringUtils.isEmpty(data.getData().getIntention()) && "找医生".equals(data.getData().getIntention())) {
                                        searchAiRecommend(aiUnderstand);
                                    } else if (!StringUtils.isEmpty(data.getData().getIntention()) && "找医院".equals(data.getData().getIntention())) {
                                        findHospital(msg);
                                    }
                                }
                            }
                            break;
                        case 1:
                            searchAiRecommend(aiUnderstand);
                            break;
                        case 2:
                            findHospital(msg);
                            break;
                    }
                } else {
                    disMissDialog("");
                }


            }

        });
    }

    /**
     * Reset to null by sendAiMessage; while non-null, BABY_MESSAGE ignores incoming chunks.
     */
    List<String> answer;

    /**
     * Adds the user bubble and an empty AI bubble that streamed chunks fill, locks sending and
     * sends through the SSE client; it returns at once if sending is locked.
     */
    private void processingMessages(String msg) {
        if (!isCanSend) {
            return;
        }
        // A missing session id, e.g. after logout, is created here before the first send.
        if (StringUtils.isEmpty(sessionId)) {
            sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis();
            LogUtils.e("赋值" + sessionId);
            mSseClient.setSessionId(sessionId);
        }
        // Any speech from the previous answer is stopped so it does not overlap the new one.
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        mCustomChatBottomView.getEditText().clearFocus();
        mCustomChatBottomView.setBreak(false);
        KeyboardUtils.hideSoftInput(getActivity());
        // Same avatar order as elsewhere, except the profile image is used only when a profile is
        // selected.
        String headUrl = null;
        if (itemUser == null) {
            headUrl = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
            if (StringUtils.isEmpty(headUrl)) {
                headUrl = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
            }
        } else {
            headUrl = itemUser.getHeadUrl();
        }
        AiChartMessageBean aiChartMessageBean;
        // Uses the overload without attachment data for a plain text send.
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {
            //用户发送消息
            aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, headUrl, msg, mAiChatManager.getIsNew(), null);
        } else {
            aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, headUrl, msg, mAiChatManager.getIsNew(), attachmentsMap, null);
        }
        aiChartMessageBean.setStop(true);
        aiChartMessageBean.setProId(proId);
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
        //ai返回消息
        AiChartMessageBean aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        aiChartMessageBean1.setAiModel(mCustomChatBottomView.isR1());
        // The profile prompt is attached to the first answer after a profile is chosen; addTips
        // stays true until openNewMessage resets it.
        if (!addTips) {
            if (itemUser != null) {
                addTips = true;
                aiChartMessageBean1.setPrompt(itemUser.getPrompt());
            }
        }
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean1);
        isCanSend = false;
        mCustomChatBottomView.setSendColor();
        autoScrolle();
        // The attachment map is cleared a second later on the main thread, not at once.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            attachmentsMap.clear();
        }, 1000);
        if (isPause) return;
        // The message type is set to 0 and the bean is sent through sendAiMessage.
        aiChartMessageBean.setMessageType(0);
        sendAiMessage(aiChartMessageBean);

    }

    /**
     * Sets the model flag, function id and profile id from the current bar state right before
     * sending.
     */
    private void sendAiMessage(AiChartMessageBean aiChartMessageBean) {
        answer = null;
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        aiChartMessageBean.setFunctionId(mCustomChatBottomView.getFunctionId());
        aiChartMessageBean.setProId(proId);
        mSseClient.sendMessageBaby(aiChartMessageBean);
    }

    /**
     * 查询推荐项
     */
    private void searchAiRecommend(AiUnderstandBean.DataDTO understand) {
        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", "");
        final Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 3);
        hashMap.put("doctorName", understand.getDoctorName());
        hashMap.put("hospitalName", understand.getHospitalName());

        // Stored province and city are applied first, then replaced by the intent's values when
        // present.
        NetMapUtils.addToMapIfNotEmpty(hashMap, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(hashMap, "city", mLocationCity);
        if (!StringUtils.isEmpty(understand.getProvince())) {
            NetMapUtils.addToMapIfNotEmpty(hashMap, "province", understand.getProvince());
        }
        if (!StringUtils.isEmpty(understand.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(hashMap, "city", understand.getCity());
        }

        // Example: the intent has province "北京" but no city, so city becomes "全部" even when a
        // stored city was set.
        if (!StringUtils.isEmpty(understand.getProvince()) && StringUtils.isEmpty(understand.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(hashMap, "province", understand.getProvince());
            NetMapUtils.addToMapIfNotEmpty(hashMap, "city", "全部");
        }
        String provice = hashMap.getOrDefault("province", "").toString();
        String city = hashMap.getOrDefault("city", "").toString();
        // Example: province "上海" and city "上海" are equal, so city is rewritten to "全部".
        if (!StringUtils.isEmpty(provice) && !StringUtils.isEmpty(city)) {
            if (provice.equals(city)) {
                hashMap.put("city", "全部");
            }
        }
        hashMap.put("departmentId", understand.getDepartmentId());
        hashMap.put("doctorTitles", understand.getDoctorTitle());
        hashMap.put("institutionLevel", understand.getInstitutionLevel());
        // isWhite is 1 only when the bottom bar has the doctor service open.
        hashMap.put("isWhite", mCustomChatBottomView.isOpenDoctorService() ? 1 : 0);
        hashMap.put("type", 0);
        hashMap.put("fuzzyMatch", true);

        HttpClient.getInstance().recommendationCard(hashMap).subscribe(new BaseObserver<AiRecommendBean>() {
            @Override
            public void onAccept(AiRecommendBean data, String errorMsg) {
                if (data == null) {
                    return;
                }
                disMissDialog("");
                if (data.getData() != null) {
                    //查询成功返回结果
                    aiUnderstand = understand;
                    aiRecommendBean = data;
                    answerRecommendDoctor = data.getData();

                    // The card is added here only when the answer has already stopped and was not
                    // broken off; otherwise the "[stop]" handler adds it later.
                    if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                        if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                            // The returned doctor ids are stored on the intent, which is written
                            // into the card's lastContent.
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < aiRecommendBean.getData().size(); i++) {
                                ids.add(aiRecommendBean.getData().get(i).getId()+"");
                            }
                            understand.setRecommendedIds(ids);
                            aiUnderstand = understand;
                            AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()), mAiChatManager.getIsNew(), null);
                            aiChartMessageBean.setReasoningContent(mCustomChatBottomView.isOpenDoctorService() ? "预约挂号" : "");
                            aiChartMessageBean.setLastContent(new Gson().toJson(understand));
                            aiChartMessageBean.setAnswerRecommendDoctor(answerRecommendDoctor);
                            aiChartMessageBean.setStop(true);
                            mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);

                        }
                        // The bar ends its busy state here because the answer has already
                        // finished.
                        mCustomChatBottomView.setEnd();
                    }
                    isAutoScroll = true;
                    autoScrolle();

                }
            }
        });
    }

    /**
     * 查询医院
     */
    private void findHospital(final String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.clear();
        NetMapUtils.addToMapIfNotEmpty(hashMap, "keywords", msg);
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 3);
        if (aiUnderstand != null) {
            String filter = "";
            if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {
                // Example: title "主任医师、副主任医师", level "三甲", province "浙江" with no city and
                // department "儿科" give
                // "@@AND$$title$$主任医师@@AND$$title$$副主任医师@@AND$$grade$$三甲@@AND$$area$$浙江-全部@@AND$$keshi$$儿科".
                if (aiUnderstand.getDoctorTitle().contains("、")) {
                    String[] dateFilter = aiUnderstand.getDoctorTitle().split("、");
                    for (int i = 0; i < dateFilter.length; i++) {
                        filter += "@@AND$$title$$" + dateFilter[i];
                    }
                } else {
                    filter += "@@AND$$title$$" + aiUnderstand.getDoctorTitle();
                }
            }
            if (!StringUtils.isEmpty(aiUnderstand.getInstitutionLevel())) {
                filter += "@@AND$$grade$$" + aiUnderstand.getInstitutionLevel();
            }

            if (!StringUtils.isEmpty(aiUnderstand.getProvince())) {
                filter += "@@AND$$area$$" + aiUnderstand.getProvince();
                NetMapUtils.addToMapIfNotEmpty(hashMap, "province", aiUnderstand.getProvince());
                if (!StringUtils.isEmpty(aiUnderstand.getCity())) {
                    filter += "-" + aiUnderstand.getCity();
                    NetMapUtils.addToMapIfNotEmpty(hashMap, "city", aiUnderstand.getCity());
                } else {
                    filter += "-全部";
                    NetMapUtils.addToMapIfNotEmpty(hashMap, "city", "全部");
                }
            }
            if (!StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                filter += "@@AND$$keshi$$" + aiUnderstand.getDepartment();
            }
            NetMapUtils.addToMapIfNotEmpty(hashMap, "filter", filter);
            // A non-empty intent keyword replaces the raw message as the search keywords.
            NetMapUtils.addToMapIfNotEmpty(hashMap, "keywords", aiUnderstand.getKeyWord());
        }
        HttpClient.getInstance().searchHospital2(hashMap).subscribe(new BaseObserver<HospitalListBean>() {
            @Override
            public void onAccept(HospitalListBean data, String errorMsg) {
                disMissDialog("");
                if (data == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                // The dialog is already dismissed, so an empty or failed response just returns.
                if (data.getData() == null || data.getCode() != 0) {
                    return;
                }
                // The list is kept so the "[stop]" handler can still add the card if the answer is
                // streaming.
                answerRecommendHospital = data.getData().getList();
                if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                    if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                        Gson mGson = new GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create();
                        AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), mGson.toJson(data.getData().getList()), mAiChatManager.getIsNew(), null);
                        aiChartMessageBean.setLastContent(mGson.toJson(aiUnderstand));
                        aiChartMessageBean.setStop(true);
                        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                    }
                    mCustomChatBottomView.setEnd();
                }
                isAutoScroll = true;
                autoScrolle();

            }
        });
    }

    /**
     * readIndex starts at 1 because the sentence at index 0 is spoken as soon as it is queued.
     */
    int readIndex = 1;
    String speakContent = "";
    List<String> speakContentList = new ArrayList<>();
    /**
     * Set once the profile prompt has been attached to an answer; reset by openNewMessage.
     */
    boolean addTips = false;

    @Override
    public void onSpeakStart() {

    }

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
    public void onItemPPTClick(String bookId, String roadId) {
    }

    /**
     * Speech is stopped first, even when the call is then refused because an answer is still
     * streaming.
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
                // The call dialog opens only when every requested permission was granted.
                if (!all) {
                    return;
                }
                showDialog();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only a permanent denial shows the dialog offering the system settings page; a
                // normal denial does nothing.
                if (never) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(getActivity(), "需要开启录音权限", "为了给您提供Ai打电话功能，请开启允许录音功能。", "暂不设置", "去设置");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnLeftListener() {
                            ToastUtils.showShort("此功能必须使用该权限，请在设置后点击进入。");
                        }

                        @Override
                        public void OnRightListener() {
                            XXPermissions.startPermissionActivity(getActivity());
                        }
                    });
                    serviceAlertDialog.show();
                }
            }
        });
    }

    /**
     * Keeps the popup in basePopupView so streamed sentences are not queued while it shows; the
     * popup's notice callback stops current speech.
     */
    private void showDialog() {
        AICallPhonePopupWindow aiCallPhonePopupWindow = new AICallPhonePopupWindow(getActivity(), "育健智能体", this);
        aiCallPhonePopupWindow.setAiCallNotice(seconds -> {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        });
        basePopupView = new XPopup.Builder(getActivity())
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(aiCallPhonePopupWindow);
        basePopupView.show();
    }

    @Override
    public void onStartPracticingClick() {
    }

    @Override
    public void onPracticeSiteClick() {
    }

    @Override
    public void onLikeQuestionRefreshClick() {
    }

    @Override
    public void onItemQuestionClick(String questionContent) {
    }

    @Override
    public void onLikeQuestionClick(int type, String questionContent) {
    }

    @Override
    public void onBottomFunctionListener(int type) {
    }

    /**
     * An edited question is resent through onSendContentListener, so it goes through the same
     * understanding and send path as typed text.
     */
    @Override
    public void onMyAskClick(String oldContent) {
        if (!isCanSend) {
            ToastUtils.showShort("育健智能体正在说话，请稍后");
            return;
        }
        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .moveUpToKeyboard(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能有优化
                .autoOpenSoftInput(true)
                .asCustom(new EditMyAskPopupWindow(getActivity(), oldContent, new EditMyAskPopupWindow.OnEditAskClick() {
                    @Override
                    public void send(String askContent) {
                        mCustomChatBottomView.setCanCancel();
                        onSendContentListener(askContent);
                    }
                }))
                .show();
    }

    /**
     * Opens the profile switch route with the current proId; before any choice proId is null, so
     * the query reads "id=null".
     */
    @Override
    public void onUserHeadClick() {
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启新会话");
            return;
        }
        NavigationUtil.navigateTo(getActivity(), "/my/baby/switchRecords?id=" + proId);
    }

    /**
     * Toggles the read-aloud state of the item first, then either stops current speech or reads
     * the item's text without markdown.
     */
    @Override
    public void onAiSpeakClick(int position, String aiContent) {
        mRecyclerviewChatAdapter.setAiAsk(position);
        if (!mRecyclerviewChatAdapter.getAiAskStatus(position)) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else {
            ttsManager.speakTxt(Utils.removeMarkdown(aiContent), false);
        }
    }

    /**
     * Opens feedback with questionType 5, but only when no answer is streaming.
     */
    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("育健智能体正在说话，请稍后");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "意见反馈");
        bundle.putInt(FeedBackActivity.questionType, 5);
        IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
    }


    /**
     * Logs the text as a keyword, then picks a path: doctor or hospital mode with no attachment
     * runs only a local search, otherwise the text is understood in mode 0 and sent to the AI.
     */
    @Override
    public void onSendContentListener(String content) {
        addAiWord(content);
        // Mode 1 adds a user bubble, resets the bar to mode 0 and runs the doctor search without
        // contacting the SSE stream.
        if (mCustomChatBottomView.getChooseType() == 1) {
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(name)) {
                    name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }
                if (itemUser != null) {
                    name = itemUser.getHeadUrl();
                }
                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), name, content, mAiChatManager.getIsNew(), null);
                aiChartMessageBean.setProId(proId);
                aiChartMessageBean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                mCustomChatBottomView.setChooseType(0);
                showAlterDialog();
                getInputUnderstand(content, 1);
                return;
            }
        }
        // Mode 2 does the same for hospitals.
        if (mCustomChatBottomView.getChooseType() == 2) {
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(name)) {
                    name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }
                if (itemUser != null) {
                    name = itemUser.getHeadUrl();
                }
                AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), name, content, mAiChatManager.getIsNew(), null);
                aiChartMessageBean.setProId(proId);
                aiChartMessageBean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
                mCustomChatBottomView.setChooseType(0);
                showAlterDialog();
                getInputUnderstand(content, 2);
                return;
            }
        }
        // Intent parsing runs only for text sends; a message with an attachment skips it.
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
        mCustomChatBottomView.removeAttachments();
        isAutoScroll = true;
        autoScrolle();
        // processingMessages reads attachmentsMap, so the map must still be filled at this point
        // even though the bar's chip was already removed.
        processingMessages(content);
    }


    /**
     * Records the sent text as a keyword with channel 1 and type 3; the response is ignored.
     */
    private void addAiWord(String msg) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("keywords", msg);
        hashMap.put("channel", 1);
        hashMap.put("type", 3);
        HttpClient.getInstance().addAiWord(hashMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean data, String errorMsg) {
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
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 设置类型为所有文件类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 设置Intent的MIME类型，针对不同的文件类型
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "image/*", // 图片
                "application/msword", // .doc 文件
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx 文件
                "application/vnd.ms-powerpoint", // .ppt 文件
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx 文件
                "application/pdf" // .pdf 文件
        });


        // 启动 Activity 进行结果处理
        mFileResultLauncher.launch(intent);

    }


    /**
     * Same launcher as onSelectFile, limited to images.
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
        intent.setType("image/*"); // 设置类型为图片类型
        // 启动 Activity 进行结果处理
        mFileResultLauncher.launch(intent);
    }

    /**
     * Creates an empty MediaStore image entry named "photo_" plus current millis, and the camera
     * writes straight into it.
     */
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

        // The URI is kept in mImageUri so handleCameraResult can upload the same image.
        mImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        mCameraResultLauncher.launch(mImageUri);

    }

    /**
     * Drops the attachment data when the user removes the chip in the bar.
     */
    @Override
    public void onDeleteAttachmentsListener() {
        attachmentsMap.clear();

    }

    /**
     * Gives the bottom bar the live message list, which is replaced on each reset.
     */
    @Override
    public List<AiChartMessageBean> getChartMessage() {
        return chatMessageList;
    }

    /**
     * Switching model stops speech and hides the jump-down button; if the bar is now in R1 mode,
     * any pending attachment data is dropped.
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
     * Tells the SSE client to stop, then sends the functionId -1 message.
     */
    @Override
    public void onStopAiAnswer() {
        mSseClient.setBabyStop();
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setFunctionId(-1);
        mSseClient.sendMessageBaby(aiChartMessageBean);
    }

    @Override
    public void onSwitchMusic() {

    }

    /**
     * Shows the list again if it was hidden.
     */
    @Override
    public void onClickPre() {
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a user bubble "找医生" and a doctor-search card to the list; setBreak(false) lets later
     * results be added as cards.
     */
    @Override
    public void onFindDoctor() {
        String name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
        if (StringUtils.isEmpty(name)) {
            name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
        }
        if (itemUser != null) {
            name = itemUser.getHeadUrl();
        }
        AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), name, "找医生", mAiChatManager.getIsNew(), null);
        aiChartMessageBean.setProId(proId);
        aiChartMessageBean.setStop(true);
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
        mCustomChatBottomView.setBreak(false);
        AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
        aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        aiChartMessageBean1.setStop(true);
        chatMessageList.add(aiChartMessageBean1);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * Same as onFindDoctor with a hospital-search card.
     */
    @Override
    public void onFindHospital() {
        String name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
        if (StringUtils.isEmpty(name)) {
            name = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
        }
        if (itemUser != null) {
            name = itemUser.getHeadUrl();
        }
        AiChartMessageBean aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), name, "找医院", mAiChatManager.getIsNew(), null);
        aiChartMessageBean.setProId(proId);
        aiChartMessageBean.setStop(true);
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
        mCustomChatBottomView.setBreak(false);
        AiChartMessageBean aiChartMessageBean1 = new AiChartMessageBean();
        aiChartMessageBean1 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        aiChartMessageBean1.setStop(true);
        chatMessageList.add(aiChartMessageBean1);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * Sets isNew to 3 on the last item and redraws it; the list must not be empty.
     */
    @Override
    public void setFinishTest() {
        chatMessageList.get(chatMessageList.size() - 1).setIsNew(3);
        mRecyclerviewChatAdapter.notifyItemChanged(chatMessageList.size() - 1);
    }

    /**
     * 自动滚动
     */
    private void autoScrolle() {
        if (!isAutoScroll) {
            return;
        }
        // 使用 OnGlobalLayoutListener 监听布局完成
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后执行滚动
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                // 移除监听器，防止重复调用
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Example: scrollY 1500 plus view height 800 reaches a 2300 px child, so it counts as at the
     * bottom.
     */
    private boolean isAtBottom(NestedScrollView nestedScrollView) {
        int scrollViewHeight = nestedScrollView.getHeight();
        int childHeight = nestedScrollView.getChildAt(0).getHeight();
        int scrollY = nestedScrollView.getScrollY();

        return scrollY + scrollViewHeight >= childHeight;
    }

    /**
     * 获取文件的真实路径
     */
    public String getRealPathFromURI(Uri uri) {
        if (getActivity() == null || uri == null) return null;

        String result = null;

        if (DocumentsContract.isDocumentUri(getActivity(), uri)) {
            String id = DocumentsContract.getDocumentId(uri);
            // The document id has the form type:rest, e.g. "image:1234" gives a MediaStore images
            // query with _id = "1234"; the -1 limit keeps an empty part after a trailing colon.
            String[] split = id.split(":", -1);
            Uri contentUri = null;

            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(split[0]) || "document".equals(split[0])) {
                contentUri = MediaStore.Files.getContentUri("external");
            }

            // Unknown types, or ids without a colon, skip the query and fall through to the cache
            // copy.
            if (contentUri != null && split.length > 1) {
                String selection = "_id=?";
                String[] selectionArgs = {split[1]};

                result = getDataColumn(getActivity(), contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            result = getDataColumn(getActivity(), uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            result = uri.getPath();
        }

        // If result is null, copy file to cache directory
        if (result == null) {
            result = copyFileStreamToCache(getActivity(), uri);
        }

        return result;
    }

    /**
     * Returns the DATA column when the provider has one; otherwise, if it reports a display name,
     * it copies the content to the cache. Errors are swallowed and give null.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // 尝试获取 MediaStore.Images.Media.DATA 列
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                }

                // 尝试获取 OpenableColumns.DISPLAY_NAME 列
                columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex != -1) {
                    // The display name read here is not used; copyFileStreamToCache looks up the
                    // name again itself.
                    cursor.getString(columnIndex);
                    // 复制文件到缓存目录
                    return copyFileStreamToCache(context, uri);
                }
            }
        } catch (Exception e) {
            // 捕获异常以防崩溃
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 复制文件到缓存目录
     */
    private String copyFileStreamToCache(Context context, Uri uri) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        String filePath = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            inputStream = contentResolver.openInputStream(uri);
            if (inputStream == null) {
                return null; // 如果输入流为空，返回null
            }

            // 获取文件名
            String fileName = getFileNameFromUri(context, uri);
            if (fileName != null) {
                // Only the last path part is kept, e.g. "../docs/a.pdf" becomes "a.pdf", so the
                // copy stays inside the cache directory.
                fileName = new File(fileName).getName();
            }
            if (fileName == null || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                fileName = "temp_file"; // 如果文件名无效，使用默认文件名
            }
            // A later file with the same name replaces the earlier copy, since FileOutputStream
            // truncates an existing file.
            File file = new File(context.getCacheDir(), fileName);
            outputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            filePath = file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failed close clears the result, so a copy that may be incomplete is not returned.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                filePath = null;
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                filePath = null;
            }
        }
        return filePath;
    }

    /**
     * 获取文件名
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex != -1) {
                        fileName = cursor.getString(nameIndex);
                    }
                }
            } catch (Exception e) {
                // 捕获异常以防崩溃
            }
        }
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }
        return fileName;
    }

    /**
     * 上传到阿里集群
     */
    private void uploadALiFile(String filePath) {
        File file = new File(filePath);
        long fileSize = FileUtils.getFileLength(filePath);
        attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(fileSize, 2));
        attachmentsMap.put("fileName", file.getName());
        RequestBody requestBodyPurpose = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 创建 ProgressRequestBody 以在上传过程中显示进度
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, (uploaded, total) -> {
            // Example: 512 of 2048 bytes gives 25.0, and 0.25 is passed to the bar's progress
            // animation.
            double progress = uploaded * 100.0 / total;
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(progress);
                    // Input and sending stay locked until the upload response brings the file id.
                    mCustomChatBottomView.setAnimationViewProgress(progress / 100);
                }
            });
        });

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
        // The request goes to the remote file service with a bearer Authorization header.
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com").uploadAliFile(body, requestBodyPurpose, "Bearer YOUR_DASHSCOPE_API_KEY"
        ).subscribe(new BaseObserver<UpLoadAliBean>() {
            @Override
            public void onAccept(UpLoadAliBean data, String errorMsg) {
                // On a null reply sending is unlocked, the attachment is dropped and the error
                // text is shown.
                if (data == null) {
                    isCanSend = true;
                    attachmentsMap.clear();
                    mCustomChatBottomView.setParsingState();
                    mCustomChatBottomView.clearColorFilter();
                    mCustomChatBottomView.removeAttachments();
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                if (data != null) {
                    // The file id is stored where image uploads keep their URL, so the send path
                    // treats both the same way.
                    attachmentsMap.put("url", data.getId());
                    mCustomChatBottomView.setParsingState();
                    isCanSend = true;
                    mCustomChatBottomView.clearColorFilter();
                }
            }
        });
    }

    /**
     * Refreshes the account profile and caches it in preferences; if no WeChat union id is set, it
     * opens the personal information page with bindWx set.
     */
    private void getUserInfo() {
        if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
            return;
        }
        HttpClient.getInstance().getUserInfo().subscribe(new BaseObserver<UserBean>() {
            @Override
            public void onAccept(UserBean data, String errorMsg) {
                if (data == null || data.getData() == null) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        ToastUtils.showShort(errorMsg);
                    }
                    return;
                }

                UserBean.DataBean item = data.getData();
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "userId", item.getId());
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "sex", item.getSex());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "name", item.getName());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "phone", item.getPhone());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "header", item.getHeader());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "signature", item.getSignature());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "unionId", item.getUnionId());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxHeader", item.getWxHeader());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxNickname", item.getWxNickname());
                SharedPreferencesUtil.saveString(getActivity(), "userInfo", "trueName", item.getTrueName());
                // Both "role" and "roleStatus" are stored from getCharacterStatus.
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "role", item.getCharacterStatus());
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleID", item.getDoctorId());
                SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", item.getCharacterStatus());
                // A session id is created from the fetched user id only when none exists yet.
                if (StringUtils.isEmpty(sessionId)) {
                    sessionId = "sessionId" + item.getId() + System.currentTimeMillis();
                    LogUtils.e("获取" + sessionId);
                    mSseClient.setSessionId(sessionId);
                }
                if (StringUtils.isEmpty(item.getUnionId())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bindWx", true);
                    IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                }


            }
        });
    }
}
