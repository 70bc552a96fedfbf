/*
 * Runs a chat screen with an AI agent inside a fragment, built around one message list shown by
 * RecyclerviewHMOChatAdapter. Typed text goes through onSendContentListener to processingMessages,
 * which adds a user row and an empty answer row and sends the message through ChatSSEClient.
 * Streamed chunks come back as HMO_MESSAGE EventBus events: each chunk fills the last row and adds
 * to a sentence buffer that feeds TTSManager, and "[stop]" unlocks input and appends any pending
 * doctor or hospital cards. In parallel, getInputUnderstand classifies the same text and may start
 * searchAiRecommend or findHospital, whose results wait in fields until the stream stops.
 * Attachments from files, the gallery or the camera are uploaded first, and isCanSend stays false
 * until the upload settles.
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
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
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.health.SelfAllAQBean;
import com.velbera.jieyi.module_data.my.health.SelfTestCommitResultBean;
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
import com.velbera.lib_base.weight.search.CustomChatBottomHMOView;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.NavigationActivity;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;
import com.velbera.module_home.ui.adapter.ai.RecyclerviewHMOChatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Acts as the listener for the adapter's row callbacks, the TTS engine and the bottom input bar,
 * so most user actions arrive here as interface calls and not as view clicks. Shared state such as
 * isCanSend, attachmentsMap, sessionId, proId and the speech queue is read and reset by nearly
 * every handler, so a new handler must keep the same reset steps as its neighbours.
 */
public class HMOFragment extends BaseFragment implements View.OnClickListener,
        TTSManager.TTSListener, OnAiItemClickListener, CustomChatBottomHMOView.onChatBottomListener,
        CustomChatBottomView.onChatBottomListener {

    private ImageView imgBg;
    /**
     * 输入框
     */
    private CustomChatBottomHMOView mCustomChatBottomView;
    /**
     * 回答结束
     */
    private boolean isCanSend = true;
    /**
     * <p>
     * 显示类型是自定义的消息
     * 消息的文件集合
     * data：
     * path：文件的本地路径【不发送】
     * url：文件的网络地址【发送】
     * filetype:类型
     * </p>
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    /**
     *
     * 聊天消息容器
     *
     */
    private RecyclerviewHMOChatAdapter mRecyclerviewChatAdapter;
    /**
     * Replaced in initViews by the manager's starting conversation and later by subList(0, 1)
     * views each time the chat is reset. Row 0 is kept as the hint row that carries the
     * profile-list JSON, and every reset cuts the list back to that row. subList needs at least
     * one element, or it throws IndexOutOfBoundsException.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private RecyclerView mRecyclerviewChat;
    private NestedScrollView mNestedScrollView;
    private ImageView imgGoDown;
    /**
     * Cleared when the user touches or drags the chat, and set again when a touch ends at the
     * bottom or new content is added on purpose. autoScrolle returns at once while this is false,
     * so streamed chunks do not pull the view down while the user is reading older rows.
     */
    private boolean isAutoScroll = true;
    private HashMap<String, Object> map = new HashMap<>();
    private TextView tvCallTime;
    /**
     * 是否自动播放
     */
    private boolean speak = true;

    /**
     *
     * 网络连接相关
     *
     */
    private ChatSSEClient mSseClient;
    /**
     * Builds every row bean through getSendMessageData and supplies the title, the isNew value and
     * the starting conversation. Created once in initViews before the adapter, because the adapter
     * is built on the list it returns.
     */
    private AIChatManager mAiChatManager;
    /**
     * Only read in processingMessages. When it is true, the user and answer rows are still added
     * and input is locked, but the message is not handed to the SSE client.
     */
    private boolean isPause = false;
    /**
     * Set true by IN_ASK_SERVICE and false by OUT_ASK_SERVICE. While it is true,
     * getInputUnderstand still attaches the find-doctor and find-hospital chips but returns before
     * starting any doctor or hospital search.
     */
    private boolean isAiService = false;
    /**
     * Created in loadData and used only for image files and camera shots. Other file types go
     * through uploadALiFile instead.
     */
    private UploadFileHelper mUploadFileHelper;
    private String mLocationProvince;
    private String mLocationCity;
    private ImageView imgNewChart;
    /**
     * Has the form "sessionId" + userId + current millis; for example, user 42 at 1234567 ms gives
     * "sessionId421234567". Logout sets it to "", which makes processingMessages and getUserInfo
     * build a new one and makes HOME_PAUSE_MUSIC skip resuming speech.
     */
    private String sessionId;
    /**
     * Id of the selected health profile as a string, or "" when none is chosen. It is stamped on
     * every user row and outgoing message, committed with self-test answers and passed to the
     * profile switch screen.
     */
    private String proId;
    /**
     * The selected health profile. When it is set, its avatar from AIChatManager.getHealthHead is
     * used on user rows in place of the account avatar stored under "header" or "wxHeader".
     */
    private HealthUserListBean.DataDTO itemUser;
    /**
     * Greeting panel shown in place of the chat list. The first click on it, or any click while
     * the list is hidden, reveals the list through onClickPre or the same check in onClick.
     */
    private LinearLayout llHello;
    private RelativeLayout mTitleBar;
    private ImageView imgOperateMore;
    private TextView tvFeedBack;
    private ImageView imgHistory;
    private TextView tvTitle;
    private ImageView imgMusicSwitch;
    private ImageView imgHealthSwitch;
    private ImageView imgHello;
    private TextView tvHello;

    @Override
    public int getLayout() {
        return R.layout.activity_hmo_fragment;
    }

    /**
     * Binds views and wires listeners in a set order. EventBus registration, the keyboard layout
     * listener and the TTSManager are all set up here, so the SSE client and upload helper created
     * later in loadData must exist before any send or upload callback runs.
     */
    @Override
    public void initViews(View view) {
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so a second pass through initViews without a matching destroy would
        // fail here.
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(), true, true);

        // Cached location used as the default search area. searchAiRecommend reads both values
        // again before every request, so changes saved elsewhere still take effect.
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
        //显示附件
        mCustomChatBottomView.showAttachmentsBottom();
        // Routes send, attachment, model, stop and shortcut callbacks from the bottom bar to this
        // fragment, which implements that bar's listener interface.
        mCustomChatBottomView.setSendContentListener(this);
        imgGoDown = view.findViewById(R.id.img_go_down);
        tvCallTime = view.findViewById(R.id.tv_call_time);
        imgGoDown.setOnClickListener(this);
        imgOperateMore = view.findViewById(R.id.img_operate_more);
        imgOperateMore.setOnClickListener(this);
        imgHistory = view.findViewById(R.id.img_history);
        imgHistory.setOnClickListener(this);
        llHello = view.findViewById(R.id.ll_hello);
        llHello.setOnClickListener(this);

        imgHello = view.findViewById(R.id.img_hello);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        imgMusicSwitch = view.findViewById(R.id.img_music_switch);
        imgMusicSwitch.setOnClickListener(this);
        imgHealthSwitch = view.findViewById(R.id.img_health_switch);
        imgHealthSwitch.setOnClickListener(this);

        GlideUtils.getInstance().loadImage(getActivity(), "https://cdn.example/assets/aibb_hello.png", imgHello);

        tvHello = view.findViewById(R.id.tv_hello);

        mAiChatManager = new AIChatManager(getActivity());
        // The list object returned here is the one the adapter is built on, so later in-place
        // edits such as add or clear show up in the adapter until a reset swaps in a subList view
        // and passes it back with setChatMessageList.
        chatMessageList = mAiChatManager.getHandleConversationType();

        // The adapter is created here but is only attached to the RecyclerView when getUserList or
        // IN_ASK_SERVICE_PRE succeeds, so until the profile list has loaded the chat shows no
        // rows.
        mRecyclerviewChatAdapter = new RecyclerviewHMOChatAdapter(getActivity(), chatMessageList, this);
        // Removes the default item animator. Without it, each streamed chunk that updates the last
        // row would run a change animation, and rapid updates would make that row flash.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(1,
                ContextCompat.getColor(getActivity(), R.color.color_00FFFFFF),
                PixelUtil.dip2px(getActivity(), 10)));

        final View rootView = getActivity().findViewById(android.R.id.content); // 获取 ContentView
        // Detects the soft keyboard from the visible window frame on every global layout pass; the
        // listener is never removed. keyboardHeight is screen height minus the visible bottom: a
        // 2340 px screen with rect.bottom 1500 gives 840, which is above the 100 px threshold and
        // counts as an open keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前的可见区域
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = ScreenUtils.getAppScreenHeight();
                // 计算键盘的高度
                int keyboardHeight = screenHeight - rect.bottom;
                // 如果键盘可见，keyboardHeight > 100，我们可以根据需求进行处理
                if (keyboardHeight > 100) {
                    int[] location = new int[2];
                    // The input bar's bottom on screen is its top position plus its height; for
                    // example, top 1500 and height 120 give a bottom of 1620.
                    mCustomChatBottomView.getLocationOnScreen(location);
                    int childHeight = mCustomChatBottomView.getHeight();
                    int childBottom = location[1] + childHeight;

                    // 如果子 View 部分被键盘遮挡，调整位置
                    if (childBottom > rect.bottom) {
                        // The offset is negative and moves the bar up by the covered part: a
                        // visible bottom of 1500 and a bar bottom of 1620 give -120 px.
                        int translationY = rect.bottom - childBottom;
                        mCustomChatBottomView.setTranslationY(translationY);
                    }

                    // 计算底部padding来确保内容显示在键盘之上
                    mNestedScrollView.setPadding(0, 0, 0, keyboardHeight);
                    // After the padding grows by the keyboard height, the view scrolls to the end
                    // of its content so the newest message stays above the keyboard.
                    mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                } else {
                    // 键盘收起，恢复过渡和padding
                    mCustomChatBottomView.setTranslationY(0);
                    // The keyboard is closed, so the offset and padding both go back to zero.
                    // Otherwise the bar would float and an empty gap would remain at the bottom.
                    mNestedScrollView.setPadding(0, 0, 0, 0);
                }
            }
        });
        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);

        // Any press or drag on the scroll area hides the attachment panel, stops auto-scroll and
        // closes the keyboard. On release, auto-scroll is turned back on only if the view is at
        // the bottom; otherwise the go-down button appears so the user can jump back.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        mCustomChatBottomView.getEditText().clearFocus();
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
                // Returning false leaves the event unconsumed, so the NestedScrollView still
                // scrolls with the finger.
                return false;
            }
        });
        // Same auto-scroll rules as the scroll view's touch listener, but the keyboard is closed
        // only when the press lands outside the focused EditText. A tap inside the input therefore
        // keeps typing possible.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 在用户第一次点击屏幕的时候处理逻辑
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 检查当前焦点是否在 EditText 上
                    View currentFocusView = getActivity().getCurrentFocus();
                    // Compared in screen coordinates: the raw touch point is tested against the
                    // EditText's global visible rectangle.
                    if (currentFocusView instanceof EditText) {
                        // 获取 EditText 的边界矩形，判断点击的位置是否在 EditText 上
                        Rect outRect = new Rect();
                        currentFocusView.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // 点击发生在 EditText 外部，取消焦点并隐藏键盘
                            mCustomChatBottomView.getEditText().clearFocus();
                            KeyboardUtils.hideSoftInput(getActivity());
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

                // 返回 false 表示还需要接收后续事件（比如滑动）
                return false;
            }
        });
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is started. Gallery picks and document picks both share this launcher and its
     * handler.
     */
    private final ActivityResultLauncher<Intent> mFileResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFileSelectionResult);

    /**
     * Turns a picked file into a pending attachment. It resolves a local path, records path, type,
     * size and name in attachmentsMap, and locks sending with isCanSend false. Images are then
     * uploaded through mUploadFileHelper and everything else through uploadALiFile. Either way,
     * "url" is added when the upload answers, and sending unlocks only after parsing succeeds or
     * fails.
     */
    private void handleFileSelectionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    // 获取文件的真实路径或进行其他处理
                    String path = getRealPathFromURI(fileUri);
                    // When no path can be resolved, the pick is ignored: no attachment chip is
                    // shown and sending stays unlocked.
                    if (path == null) {
                        return;
                    }
                    mCustomChatBottomView.setAttachments(path);
                    attachmentsMap.clear();
                    attachmentsMap.put("path", path);
                    // The file type is the text after the last dot, in upper case:
                    // "/cache/report.pdf" gives "PDF". A name with no dot makes lastIndexOf return
                    // -1, so the whole path in upper case becomes the type.
                    attachmentsMap.put("filetype", path.substring(path.lastIndexOf(".") + 1).toUpperCase());
                    isCanSend = false;
                    File file = new File(path);
                    long length = FileUtils.getFileLength(path);
                    attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(length, 2));
                    attachmentsMap.put("fileName", file.getName());
                    // Only JPG, PNG and JPEG take the image upload route. For example, a picked
                    // "scan.heic" has type "HEIC" and goes to uploadALiFile.
                    if (attachmentsMap.get("filetype").equals("JPG")
                            || attachmentsMap.get("filetype").equals("PNG")
                            || attachmentsMap.get("filetype").equals("JPEG")) {
                        mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                            @Override
                            public void uploadSuccess(String url) {
                                // The remote address is stored, but sending stays locked until
                                // uploadParsingSuccess. A message sent in between could not
                                // include a parsed file.
                                attachmentsMap.put("url", url);
                            }

                            @Override
                            public void uploadParsingSuccess(String url) {
                                // The flag is set on the callback's thread, while the bar's state
                                // is switched on the UI thread, because views may only be touched
                                // there.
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
                            public void uploadFailed(String error, int progress) {
                                // A failed upload clears every attachment entry and removes the
                                // chip, so the next message does not carry a half-filled map with
                                // a path but no url.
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
                    } else {
                        uploadALiFile(path);
                    }
                }
            }
        }
    }

    /**
     * Handles the photo saved by TakePicture into mImageUri, which onSelectPicture created. Unlike
     * a file pick, attachmentsMap is filled only in uploadSuccess, so until then the map keeps
     * whatever it held before.
     */
    private void handleCameraResult(Boolean isSuccess) {
        if (isSuccess) {
            if (mImageUri != null) {
                // 图片选择成功，处理图片 mImageUri
                isCanSend = false;
                String path = getRealPathFromURI(mImageUri);
                mCustomChatBottomView.setAttachments(path);
                mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                    @Override
                    public void uploadSuccess(String url) {
                        // Clearing first drops entries left by an earlier attachment, so only this
                        // photo's path, url, size, name and type are sent.
                        attachmentsMap.clear();
                        attachmentsMap.put("url", url);
                        attachmentsMap.put("path", path);

                        File file = new File(path);
                        long length = FileUtils.getFileLength(path);
                        attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(length, 2));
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
                    public void uploadProgress(double percent) {
                        mCustomChatBottomView.setAnimationViewProgress(percent);
                    }

                    @Override
                    public void uploadFailed(String error, int progress) {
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
    }

    /**
     * Creates the SSE client and upload helper, starts a session id for the logged-in user and
     * asks for the profile list. The list reply fills row 0 and attaches the adapter.
     */
    @Override
    public void loadData() {
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        mSseClient = new ChatSSEClient();
        mUploadFileHelper = new UploadFileHelper(getActivity());
        GlideUtils.getInstance().loadImage(getActivity(), "https://cdn.example/assets/bg_aibb.png", imgBg);
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getActivity().getColor(R.color.color_00FFFFFF)));

        //创建对话的表示
        sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) +
                System.currentTimeMillis();

        // The client needs the id before the first message. With user id 42 read from preferences,
        // the id starts "sessionId42" followed by the current millis.
        mSseClient.setSessionId(sessionId);
        getUserList();
    }

    /**
     *
     * 获取用户列表
     *
     */
    private HealthUserListBean allHealthList;

    /**
     * Fetches the user's health profiles. When the code is 0, the whole response is stored for
     * later size checks and serialized into row 0's lastContent, so the hint row can list the
     * profiles. Row 0 is then marked new and stopped, and the adapter is attached and refreshed. A
     * null response only shows the message; a non-zero code changes nothing.
     */
    private void getUserList() {
        HttpClient.getInstance().getProfileList()
                .subscribe(new BaseObserver<HealthUserListBean>() {
                    @Override
                    public void onAccept(HealthUserListBean t, String message) {
                        if (t == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        if (t.getCode() == 0) {
                            allHealthList = t;
                            chatMessageList.get(0).setLastContent(new Gson().toJson(allHealthList));
                            chatMessageList.get(0).setIsNew(1);
                            chatMessageList.get(0).setStop(true);
                            // setAdapter runs on every successful load, so the adapter is
                            // reattached and all rows are bound again, not just row 0.
                            mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
                            mRecyclerviewChatAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Gates run in order: hide the keyboard, send logged-out users to the login route, reveal the
     * chat for the greeting panel, ignore all other clicks while the input bar is in voice mode,
     * then handle the go-down button. Any other click first stops speech. If the list is still
     * hidden, that click only reveals it and the button's own action does not run.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtils.hideSoftInput(getActivity());
        String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        }
        if (v.getId() == R.id.ll_hello){
            mCustomChatBottomView.setFirstClick(false);
            onClickPre();
        }
        // ll_hello is handled above this check, so the greeting panel still opens the chat while
        // voice input is active; every other button is ignored.
        if (mCustomChatBottomView.isSpeak()){
            return;
        }
        if (v.getId() == R.id.img_go_down) {
            // Scrolls 10 px past the content bottom; smoothScrollTo clamps to the real maximum, so
            // this only makes sure the last row is fully shown.
            mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom() + 10);
            imgGoDown.setVisibility(View.INVISIBLE);
            isAutoScroll = true;
        } else {
            // Stopping speech always resets the three pieces of queue state together: the partial
            // sentence buffer, readIndex back to 1 and the sentence list. Leaving one of them set
            // would let an old sentence play after the next answer starts.
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                mRecyclerviewChatAdapter.setSpeakDone();
            }
            // While the greeting panel is showing, the click only swaps it for the chat list; the
            // clicked button's action is not carried out.
            if (mRecyclerviewChat.getVisibility() == View.GONE){
                mRecyclerviewChat.setVisibility(View.VISIBLE);
                llHello.setVisibility(View.GONE);
            } else {
                if (v.getId() == R.id.img_operate_more){
                    // If a self test is still open, a confirm popup is shown instead and this
                    // action is dropped; after confirming, the user has to tap again.
                    if (checkInSelf()){
                        return;
                    }
                    // The popup receives the current auto-play flag, so it can show the right
                    // state. Its three callbacks lead to the same methods as the music switch, the
                    // profile switch and the auto-play toggle.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .atView(imgOperateMore)
                            .isLightStatusBar(true)
                            .shadowBgColor(0x00FFFFFF)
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
                } else if (v.getId() == R.id.tv_feed_back) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FeedBackActivity.titleName, "意见反馈");
                    bundle.putInt(FeedBackActivity.questionType, -1);
                    IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
                } else if (v.getId() == R.id.img_new_chart){
                    openNew();
                } else if (v.getId() == R.id.img_down_bottom) {
                    isAutoScroll = false;
                    autoScrolle();
                } else if (v.getId() == R.id.img_history){
                    // History replaces the whole conversation, so it is refused while an answer is
                    // still streaming.
                    if (!isCanSend){
                        ToastUtils.showShort("HMO智能体正在说话，请稍后");
                        return;
                    }
                    if (checkInSelf()){
                        return;
                    }
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .isLightStatusBar(true)
                            .asCustom(new HistoryTalkPopupWindow(getContext(), new HistoryTalkPopupWindow.HistoryTalkListener() {
                                @Override
                                public void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> list, boolean isTel) {
                                    chatMessageList.clear();
                                    AiChartMessageBean messageBean = new AiChartMessageBean();
                                    messageBean.setFunctionType(AiChartConstant.FROM_USER_HINT);
                                    messageBean.setStop(true);
                                    messageBean.setIsNew(1);
                                    messageBean.setLastContent(new Gson().toJson(allHealthList));
                                    chatMessageList.add(messageBean);
                                    int id = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                                    sessionId = "sessionId" + id + System.currentTimeMillis();
                                    mSseClient.setSessionId(sessionId);
                                    itemUser = null;
                                    mCustomChatBottomView.setProId(null);
                                    for (int i = 0; i < list.size(); i++){
                                        AiChartMessageBean bean = new AiChartMessageBean();
                                        if (list.get(i).getRole().equals("user")){
                                            bean = mAiChatManager.getSendMessageData(
                                                    AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(),
                                                    "", list.get(i).getContent(),
                                                    mAiChatManager.getIsNew(), null);
                                            // Tagged with the proId field as it stands; only
                                            // itemUser and the bar's profile were cleared above,
                                            // not this field.
                                            bean.setProId(proId);

                                            if (!list.get(i).getContentType().equals("text")){
                                                // A fresh map per row, separate from the field of
                                                // the same name, so each restored message keeps its
                                                // own attachment details.
                                                Map<String, String> attachmentsMap = new LinkedHashMap<>();
                                                attachmentsMap.put("url", list.get(i).getFileUrl());
                                                // A restored file has no local copy, so path holds
                                                // the literal "history" and url holds the stored
                                                // file address.
                                                attachmentsMap.put("path", "history");
                                                attachmentsMap.put("filetype", list.get(i).getFileType());
                                                attachmentsMap.put("fileName", list.get(i).getFileName());
                                                attachmentsMap.put("fileSize", list.get(i).getFileSize());
                                                bean.setAttachment(attachmentsMap);
                                            }

                                        } else {
                                            bean = mAiChatManager.getSendMessageData(
                                                    AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(),
                                                    AIChatManager.getHeadUrl(0), list.get(i).getContent(),
                                                    mAiChatManager.getIsNew(), null);

                                            // Only answers saved with modelType 1 get their
                                            // reasoning text and the aiModel flag back; other
                                            // answers are restored as plain content.
                                            if (list.get(i).getModelType() == 1){
                                                bean.setReasoningContent(list.get(i).getReasoningContent());
                                                bean.setAiModel(true);
                                            }

                                        }
                                        bean.setStop(true);
                                        chatMessageList.add(bean);
                                    }
                                    mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                    autoScrolle();

                                    if (isTel){
                                        onCallPhone();
                                    }
                                }
                            }))
                            .show();

                } else if (v.getId() == R.id.tv_title){
                    // The model switch is blocked during an open self test and while an answer is
                    // still streaming.
                    if (checkInSelf()){
                        return;
                    }
                    if (!isCanSend){
                        ToastUtils.showShort("HMO智能体正在说话，请稍后");
                        return;
                    }
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .atView(tvTitle)
                            .isLightStatusBar(true)
                            .shadowBgColor(0x00FFFFFF)
                            .asCustom(new SwitchModelPopupWindow(getContext(), 0))
                            .show();
                } else if (v.getId() == R.id.img_music_switch){
                    switchMusic();
                } else if (v.getId() == R.id.img_health_switch){
                    switchUser();
                }
            }
        }
    }

    /**
     * Starts a fresh conversation while keeping row 0. It refuses while an answer is streaming or
     * a self test is open. It then stops speech, drops any attachment, resets the bar's mode and
     * profile, clears the pending doctor result and tells the server the old session ended.
     * Finally it sets a new session id, re-enables auto-play and reloads profiles.
     */
    private void openNew(){
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启新会话");
            return;
        }
        if (checkInSelf()){
            return;
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
            attachmentsMap.clear();
            mCustomChatBottomView.removeAttachments();
        }
        mCustomChatBottomView.setOutAskService();
        mCustomChatBottomView.setChooseType(0);
        mCustomChatBottomView.setProId(null);
        aiRecommendBean = null;
        // subList returns a view that keeps only the hint row. Row 0's function type is reset to
        // the hint type and its doctor card data is cleared, so leftovers from the old chat do not
        // show.
        chatMessageList = chatMessageList.subList(0, 1);
        chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
        chatMessageList.get(0).setAnswerRecommendDoctor(null);
        chatMessageList.get(0).setStop(true);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        AiChartMessageBean bean = new AiChartMessageBean();
        bean.setFunctionId(-1);
        // A bean whose function id is -1 is what this class sends whenever a conversation is
        // ended: new chat, logout, clear list and stop answer.
        mSseClient.sendMessageHMO(bean);
        itemUser = null;
        proId = "";
        int id = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
        // Only the client gets the new id; the sessionId field keeps its previous value, so it
        // stays non-empty and the checks that rebuild an empty id do not fire.
        mSseClient.setSessionId("sessionId" + id + System.currentTimeMillis());
        ToastUtils.showShort("开启新会话");
        //恢复自动播放
        speak = true;
        imgGoDown.setVisibility(View.INVISIBLE);

        // Reloads the profiles so row 0 gets fresh JSON and the adapter is bound again after the
        // trim.
        getUserList();
    }

    /**
     * Opens the background music picker. It is blocked while an answer streams or a self test is
     * open, and it stops speech first so the two sounds do not overlap.
     */
    private void switchMusic(){
        if (!isCanSend) {
            ToastUtils.showShort("HMO智能体正在说话，请稍后");
            return;
        }
        if (checkInSelf()){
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
     * Same guards as the music switch, then opens the profile switch screen through
     * onUserHeadClick, which checks isCanSend a second time.
     */
    private void switchUser(){
        if (!isCanSend) {
            ToastUtils.showShort("HMO智能体正在说话，请稍后");
            return;
        }
        if (checkInSelf()){
            return;
        }
        onUserHeadClick();
    }

    /**
     * Toggles automatic reading of answers. Turning it on also empties the sentence queue, so old
     * text is not read. The new flag goes to both TTSManager and the adapter, and every row's
     * speaking state is reset.
     */
    private void switchPlayer(){
        if (speak){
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
     * Returns true when the last row is a self test not yet marked finished (isNew 3), after
     * showing a confirm popup that cannot be closed by dragging, tapping outside or Back.
     * Confirming calls setFinishTest. Callers return on true, so the blocked action is never
     * replayed.
     */
    private boolean checkInSelf(){
        if (chatMessageList.get(chatMessageList.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST
                && chatMessageList.get(chatMessageList.size() - 1).getIsNew() != 3){
            ConfirmPopupWindow confirmPopupWindow = new ConfirmPopupWindow(getContext(), "提示", "确定要结束健康评估？",
                    "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    setFinishTest();
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(confirmPopupWindow).show();
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1) {
            if (isHidden()){
                getUserList();
            } else {
                getUserInfo();
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setIsNew(1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                mCustomChatBottomView.setProId(null);
            }
        }
    }

    /**
     * fragment显示或隐藏时恢复或暂停播放
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible refreshes account data and resumes paused speech; being hidden pauses
        // it. The null checks cover calls that arrive before initViews has created the TTS engine.
        if (!hidden) {
            getUserInfo();
            if (ttsManager != null) {
                ttsManager.resumeSpeak();//如果有，让他显示出来的时候，继续播放
            }
        } else {
            if (ttsManager != null) {
                ttsManager.pauseSpeak();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, so no event handler runs against views that no
        // longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean msg) {
        switch (msg.getId()) {
            // Logout: tells the server the session ended, sets sessionId to "" so the next send or
            // account refresh builds a new one, stops speech, cuts the chat to row 0 marked isNew
            // 0 and drops any attachment.
            case EventBusCode.OUT_LOGIN:
                AiChartMessageBean bean = new AiChartMessageBean();
                bean.setFunctionId(-1);
                mSseClient.sendMessageHMO(bean);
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
            // The message "close" pauses speech. Any other message resumes it only when a user is
            // logged in, the fragment is visible and a session exists; in that case an open call
            // popup is restarted as well.
            case EventBusCode.HOME_PAUSE_MUSIC:
                String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
                if (StringUtils.isEmpty(token)) {
                    return;
                }
                if (msg.getMessage().equals("close")) {
                    ttsManager.pauseSpeak();
                } else {
                    if (!isHidden()) {
                        getUserInfo();
                    }
                    if (StringUtils.isEmpty(sessionId) || isHidden()) {
                        return;
                    }
                    ttsManager.resumeSpeak();
                    if (aiCallPhonePopupWindow != null) {
                        aiCallPhonePopupWindow.onRestart();
                    }
                }
                break;
            case EventBusCode.STOP_YXB_MUSIC:
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                break;
            // Switches to the profile carried in the event and starts a new session. A user row
            // shows the profile's name, age and gender: name, 30 and gender become "<name> 30岁
            // <gender>". Ignored while hidden or while voice input is active.
            case EventBusCode.CHOOSE_HMO_USER:
                if (isHidden()) {
                    return;
                }
                if (mCustomChatBottomView.isSpeak()) {
                    return;
                }
                chatMessageList.get(0).setIsNew(0);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.notifyDataSetChanged();

                itemUser = (HealthUserListBean.DataDTO) msg.getObject();
                proId = itemUser.getId() + "";
                mCustomChatBottomView.setProId(proId);

                sessionId = "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0)
                        + System.currentTimeMillis();
                mSseClient.setSessionId(sessionId);

                AiChartMessageBean messageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(),
                        AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead()),
                        itemUser.getName() + " " + itemUser.getAge() + "岁 " + itemUser.getGender(),
                        mAiChatManager.getIsNew(), null);

                messageBean.setClickable(true);
                messageBean.setProId(proId);
                mRecyclerviewChatAdapter.addChatMessageList(messageBean);
                // The drug reminder row is added only the first time a profile is chosen. For
                // profile 7, the key "HMO_USER_7" is saved as true, so later choices of that
                // profile skip the reminder.
                if (!SPUtils.getInstance().getBoolean("HMO_USER_" + itemUser.getId())){
                    AiChartMessageBean chartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_DRUG_REMIND,
                            0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                            "", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(chartMessageBean);
                    SPUtils.getInstance().put("HMO_USER_" + itemUser.getId(), true);
                }
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.HMO_GET_NEW_LIST:
                openNew();
                break;
            // Leaves the AI consult room. It is refused while an answer streams. Every earlier
            // room-tips row is marked stopped before the exit tips row is appended, then the bar
            // is switched out of room mode.
            case EventBusCode.OUT_ASK_SERVICE:
                if (isHidden()) {
                    return;
                }
                if (!isCanSend) {
                    ToastUtils.showShort("HMO智能体正在说话，请稍等");
                    return;
                }
                isAiService = false;
                for (int i = 0; i < mRecyclerviewChatAdapter.getChatMessageList().size(); i++){
                    if (mRecyclerviewChatAdapter.getChatMessageList().get(i).getFunctionType() == AiChartConstant.HMO_ASK_SERVICE_TIPS){
                        mRecyclerviewChatAdapter.getChatMessageList().get(i).setStop(true);
                    }
                }

                AiChartMessageBean messageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0,
                        mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                        "您已退出AI诊室", mAiChatManager.getIsNew(), null);
                mRecyclerviewChatAdapter.addChatMessageList(messageBean2);
                mRecyclerviewChatAdapter.notifyDataSetChanged();
                mCustomChatBottomView.outAskService();
                isAutoScroll = true;
                autoScrolle();
                break;
            case EventBusCode.IN_ASK_SERVICE:
                if (isHidden()) {
                    return;
                }
                // isAiService becomes true before the profile check, so searches stay suppressed
                // even when the room is not entered because no profiles are loaded.
                isAiService = true;
                // A profile list that getUserList has not loaded counts as none. With no profiles
                // the room is not entered.
                if (allHealthList != null && allHealthList.getData().size() > 0) {
                    mCustomChatBottomView.inAskService();
                    AiChartMessageBean messageBean3 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_ASK_SERVICE_TIPS, 0,
                            mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                            "您已进入AI诊室", mAiChatManager.getIsNew(), null);
                    mRecyclerviewChatAdapter.addChatMessageList(messageBean3);
                    isAutoScroll = true;
                    autoScrolle();
                }

                break;
            // Receives one streamed answer chunk. It updates the last row, adds the chunk to the
            // speech buffer and, on "[stop]", finishes the turn. Ignored when logged out or while
            // answer is non-null.
            case EventBusCode.HMO_MESSAGE:
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null))) {
                    return;
                }
                if (answer != null) {
                    return;
                }
                // Any pending attachment entries are dropped as soon as answer text arrives, so
                // the next message starts without them.
                if (!attachmentsMap.isEmpty()) {
                    attachmentsMap.clear();
                }
                AiChartMessageBean messageBean1 = (AiChartMessageBean) msg.getObject();
                // The find-doctor and find-hospital chips and the understanding JSON are copied
                // onto the chunk bean only when an understanding result exists, so the chips
                // survive notifyLastItem replacing the row.
                if (answerRecommend != null && !answerRecommend.isEmpty()) {
                    if (aiUnderstand != null) {
                        messageBean1.setAnswerRecommendContent(answerRecommend);
                        messageBean1.setLastContent(new Gson().toJson(aiUnderstand));
                    }
                }

                mRecyclerviewChatAdapter.notifyLastItem(messageBean1);
                String str;
                // Non-text content counts as an empty chunk, so it adds nothing to speech but
                // still triggers the end-of-sentence check below.
                if (messageBean1.getContent() instanceof String) {
                    str = (String) messageBean1.getContent();
                } else {
                    str = "";
                }

                // "[stop]" ends the turn: sending is unlocked and pending cards are appended in
                // order. The doctor service card comes first, when doctor service is on, the
                // answer was not broken off and doctor results are waiting. Then the doctor
                // recommendation card, then the hospital card.
                if (str.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;

                    if (mCustomChatBottomView.isOpenDoctorService()) {
                        if (!mCustomChatBottomView.isBreak()) {
                            if (answerRecommendDoctor != null) {
                                AiChartMessageBean bean1 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0,
                                        mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                                        "", mAiChatManager.getIsNew(), null);
                                bean1.setStop(true);
                                bean1.setLastContent(new Gson().toJson(aiUnderstand));
                                bean1.setAnswerRecommendDoctor(answerRecommendDoctor);
                                bean1.setReasoningContent("预约挂号");
                                mRecyclerviewChatAdapter.addChatMessageList(bean1);
                                answerRecommendDoctor = null;
                            }
                        }
                    }
                    if (!mCustomChatBottomView.isBreak()) {
                        if (aiRecommendBean != null) {
                            // searchAiRecommend appends the same card itself when its reply
                            // arrives after the stream has stopped. This check on the last row's
                            // type keeps the card from being added twice when both paths fire.
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                AiChartMessageBean bean1 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0, mAiChatManager.getTitle(),
                                        AIChatManager.getHeadUrl(0), new Gson().toJson(aiRecommendBean.getData()),
                                        mAiChatManager.getIsNew(), null);
                                bean1.setStop(true);
                                bean1.setLastContent(new Gson().toJson(aiUnderstand));
                                mRecyclerviewChatAdapter.addChatMessageList(bean1);
                                //根据对话结束处理问题
                                mCustomChatBottomView.setEnd();
                                isAutoScroll = true;
                                autoScrolle();
                            }
                            aiRecommendBean = null;
                        }

                        if (answerRecommendHospital != null) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                // Lenient Gson with special float values writes NaN or Infinity
                                // coordinates as literals; the default Gson throws
                                // IllegalArgumentException on them.
                                Gson gson = new GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create();
                                AiChartMessageBean Bean3 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(),
                                        AIChatManager.getHeadUrl(0), gson.toJson(answerRecommendHospital),
                                        mAiChatManager.getIsNew(), null);
                                Bean3.setLastContent(gson.toJson(aiUnderstand));
                                Bean3.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(Bean3);
                            }
                            //根据对话结束处理问题
                            mCustomChatBottomView.setEnd();
                            isAutoScroll = true;
                            autoScrolle();
                            answerRecommendHospital = null;
                        }
                    }
                } else {
                    // Chunk text builds up until a sentence mark appears, so TTS is given whole
                    // sentences and not fragments.
                    speakContent = speakContent + str;
                }

                // Speech runs only while the top activity's class name contains
                // "NavigationActivity"; otherwise the text stays in the buffer and is spoken
                // together with a later chunk.
                if (!AppManager.create().topActivity().getLocalClassName().contains("NavigationActivity")){
                    return;
                }

                // The whole buffer is queued once it contains 。？?！ or ! anywhere, or the chunk
                // contains "stop". It is not cut at the mark: chunks "Hi" and " there! How" queue
                // "Hi there! How" as one entry.
                if (speakContent.contains("。") || speakContent.contains("？") || speakContent.contains("?")
                        || speakContent.contains("！") || speakContent.contains("!") || str.contains("stop")) {

                    if (!StringUtils.isEmpty(speakContent)) {
                        speakContentList.add(Utils.removeMarkdown(speakContent));
                        // A size of 1 means the queue was idle, so the entry is spoken now. Later
                        // entries wait for onSpeakDone, which starts at readIndex 1 because entry
                        // 0 has already played.
                        if (speakContentList.size() == 1) {
                            ttsManager.speakTxt(Utils.removeMarkdown(speakContent), true);
                        }
                    }
                    speakContent = "";
                }
                autoScrolle();
                break;
            // A shortcut question from a card. The event message is the text sent for
            // understanding, the object is the text shown in the user row, and object1 is the
            // mode: "1" searches doctors (type 1) and anything else searches hospitals (type 2). A
            // loading dialog stays up until a search reply dismisses it.
            case EventBusCode.HMO_FIND_DOCTOR_HOSPITAL:
                if (isHidden()) {
                    return;
                }
                String sendText = msg.getMessage().toString();
                String showText = msg.getObject().toString();
                String modelType = msg.getObject1().toString();
                String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(header)) {
                    header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }

                if (itemUser != null) {
                    header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }
                AiChartMessageBean messageBean4 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                        mAiChatManager.getTitle(), header, showText,
                        mAiChatManager.getIsNew(), null);
                messageBean4.setProId(proId);
                messageBean4.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(messageBean4);
                isAutoScroll = true;
                autoScrolle();
                showAlterDialog();
                if (modelType.equals("1")){
                    getInputUnderstand(sendText, 1);
                } else {
                    getInputUnderstand(sendText, 2);
                }
                break;
            // Clears the chat like openNew, but without the streaming and self-test guards or the
            // toast, and it leaves aiRecommendBean as it was.
            case EventBusCode.HMO_CLEAR_LIST:
                if (isHidden()) {
                    return;
                }
                //结束上次对话
                chatMessageList = chatMessageList.subList(0, 1);
                chatMessageList.get(0).setStop(true);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean bean1 = new AiChartMessageBean();
                bean1.setFunctionId(-1);
                mSseClient.sendMessageHMO(bean1);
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
                //恢复自动播放
                speak = true;
                imgGoDown.setVisibility(View.INVISIBLE);
                getUserList();
                break;
            // Before entering the room, the first loaded profile becomes the current one and the
            // adapter is reattached. With no loaded profiles, the add-profile popup opens instead.
            case EventBusCode.IN_ASK_SERVICE_PRE:
                if (isHidden()) {
                    return;
                }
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
            // Closes every activity except NavigationActivity, shows the chat, then loads question
            // set id (object) for the profile in object1.
            case EventBusCode.TEST_GO_YXB:
                AppManager.create().finishOthersActivity(NavigationActivity.class);
                onClickPre();
                getAllSelfTest((int) msg.getObject(), (HealthUserListBean.DataDTO) msg.getObject1());
                break;
            case EventBusCode.YXB_GO_BOTTOM:
                isAutoScroll = true;
                autoScrolle();
                break;
            // Sends the test score (object) and question id (object1) for the current proId.
            case EventBusCode.YXB_SELF_TEST_COMMIT:
                commitSelfTest((int) msg.getObject(), (int) msg.getObject1());
                break;
            case EventBusCode.ADD_HEALTH_PRO:
                if (isHidden()) {
                    return;
                }
                // Ten profiles is the cap: with 10 saved a toast is shown, and with 9 the add
                // popup opens.
                if (allHealthList.getData().size() >= 10) {
                    ToastUtils.showShort("健康档案人数已达上限");
                } else {
                    addHealthShow();
                }
                break;
        }
    }

    private AddHealthUserPopupWindow addHealthUserPopupWindow;

    /**
     * Returns when the popup is already showing, so repeated events do not stack copies. The
     * confirm callback does nothing here.
     */
    private void addHealthShow() {
        if (null != addHealthUserPopupWindow && addHealthUserPopupWindow.isShow()) {
            return;
        }
        addHealthUserPopupWindow = new AddHealthUserPopupWindow(getActivity(),
                new AddHealthUserPopupWindow.ChooseConfirm() {
                    @Override
                    public void onConfirm() {
                    }

                });
        new XPopup.Builder(getActivity())
                .enableDrag(false)
                .asCustom(addHealthUserPopupWindow)
                .show();
    }

    /**
     * Posts the score, the current profile id and the question id. On code 0 the result data is
     * serialized into a new self-test result row; a null reply or another code shows the server
     * message.
     */
    private void commitSelfTest(int score, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("fraction", score);
        map.put("profileId", proId);
        map.put("questionId", id);
        HttpClient.getInstance().commitSelfAnswer(map)
                .subscribe(new BaseObserver<SelfTestCommitResultBean>() {
                    @Override
                    public void onAccept(SelfTestCommitResultBean t, String message) {
                        if (t == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        if (t.getCode() == 0) {
                            AiChartMessageBean chartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_SELF_TEST_RESULT,
                                    0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                                    new Gson().toJson(t.getData()), mAiChatManager.getIsNew(), null);
                            mRecyclerviewChatAdapter.addChatMessageList(chartMessageBean);
                            isAutoScroll = true;
                            autoScrolle();
                        } else {
                            ToastUtils.showShort(t.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads a question set and places it in the chat according to the current profile. With no
     * profile, or with a different one, the conversation is reset to row 0 for the given profile
     * and the test row is added. With the same profile, what happens depends on whether the last
     * row is already a test.
     */
    private void getAllSelfTest(int qid, HealthUserListBean.DataDTO dataDTO) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", qid);
        HttpClient.getInstance().getAQList(map)
                .subscribe(new BaseObserver<SelfAllAQBean>() {
                    @Override
                    public void onAccept(SelfAllAQBean t, String message) {
                        if (t == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        if (t.getCode() == 0) {
                            AiChartMessageBean bean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_SELF_TEST, 0,
                                    mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                                    new Gson().toJson(t.getData()), mAiChatManager.getIsNew(), null);

                            chatMessageList.get(0).setIsNew(0);
                            chatMessageList.get(0).setStop(true);
                            // No profile yet: the test's profile is adopted and the chat is fully
                            // reset as in openNew, with speech stopped, attachment dropped, bar
                            // modes cleared and a new session id, before the test row is appended.
                            if (itemUser == null) {
                                itemUser = dataDTO;
                                proId = itemUser.getId() + "";
                                mCustomChatBottomView.setProId(proId);

                                speakContent = "";
                                readIndex = 1;
                                speakContentList.clear();
                                ttsManager.setStopSpeak();

                                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                                    attachmentsMap.clear();
                                    mCustomChatBottomView.removeAttachments();
                                }
                                mCustomChatBottomView.setOutAskService();
                                mCustomChatBottomView.setChooseType(0);
                                mCustomChatBottomView.setEnd();
                                chatMessageList = chatMessageList.subList(0, 1);
                                chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
                                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                                mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                                mRecyclerviewChatAdapter.addChatMessageList(bean);
                            } else {
                                if (itemUser.getId().equals(dataDTO.getId())){
                                    // Same profile with a test already last. An empty content or a
                                    // finished test (isNew 3) gets a new test row. An unfinished
                                    // test is replaced only when the new set id differs, so
                                    // reopening the same set adds nothing.
                                    if (chatMessageList.get(chatMessageList.size() - 1).getFunctionType() == AiChartConstant.HMO_SELF_TEST){
                                        String star = (String) chatMessageList.get(chatMessageList.size() - 1).getContent();
                                        if (!StringUtils.isEmpty(star)){
                                            SelfAllAQBean.DataDTO dataDTO1 = new Gson().fromJson(star, SelfAllAQBean.DataDTO.class);
                                            if (chatMessageList.get(chatMessageList.size() - 1).getIsNew() == 3){
                                                bean.setIsNew(1);
                                                mRecyclerviewChatAdapter.addChatMessageList(bean);
                                            } else {
                                                if (!t.getData().getId().equals(dataDTO1.getId())){
                                                    //同一个用户，但题目不一样
                                                    bean.setIsNew(1);
                                                    mRecyclerviewChatAdapter.notifyLastItemN(bean);
                                                }
                                            }
                                        } else {
                                            bean.setIsNew(1);
                                            mRecyclerviewChatAdapter.addChatMessageList(bean);
                                        }
                                    } else {
                                        //同一个用户
                                        mRecyclerviewChatAdapter.addChatMessageList(bean);
                                    }
                                } else {
                                    //不是同一个用户
                                    itemUser = dataDTO;
                                    // A different profile gets the same full reset as the
                                    // no-profile case, so the new test is not shown under the old
                                    // profile's conversation.
                                    proId = itemUser.getId() + "";
                                    mCustomChatBottomView.setProId(proId);

                                    speakContent = "";
                                    readIndex = 1;
                                    speakContentList.clear();
                                    ttsManager.setStopSpeak();

                                    if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                                        attachmentsMap.clear();
                                        mCustomChatBottomView.removeAttachments();
                                    }
                                    mCustomChatBottomView.setOutAskService();
                                    mCustomChatBottomView.setChooseType(0);
                                    mCustomChatBottomView.setEnd();
                                    chatMessageList = chatMessageList.subList(0, 1);
                                    chatMessageList.get(0).setFunctionType(AiChartConstant.FROM_USER_HINT);
                                    mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                    int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                                    mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                                    mRecyclerviewChatAdapter.addChatMessageList(bean);
                                }
                            }
                            isAutoScroll = true;
                            autoScrolle();
                        } else {
                            ToastUtils.showShort(t.getMsg());
                        }
                    }
                });
    }

    /**
     * Holds the latest doctor recommendation reply until "[stop]" turns it into a card; cleared by
     * getInputUnderstand and openNew.
     */
    private AiRecommendBean aiRecommendBean;
    // 以下是智能推荐部分以及网络
    private List<String> answerRecommend;
    /**
     * Doctor list waiting for the doctor service card at "[stop]". Set by searchAiRecommend and
     * cleared once used or when a new input is understood.
     */
    private List<DoctorListBean.DataBean> answerRecommendDoctor;
    /**
     * Hospital list from findHospital, used at "[stop]" when the stream was still running as the
     * reply arrived, then set to null.
     */
    private List<HospitalBean.DataBean> answerRecommendHospital;
    /**
     * Result of getInputUnderstand for the latest input, serialized into the lastContent of cards
     * and chips. It is reset to null before every new understanding request.
     */
    private AiUnderstandBean.DataDTO aiUnderstand;

    private void findHospital(String sendText) {
        Map<String, Object> map = new HashMap<>();
        map.clear();
        NetMapUtils.addToMapIfNotEmpty(map, "keywords", sendText);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        String filter = "";
        if (aiUnderstand != null) {
            if (!StringUtils.isEmpty(aiUnderstand.getDoctorTitle())) {
                // Several doctor titles joined by "、" become one title segment each.
                if (aiUnderstand.getDoctorTitle().contains("、")) {
                    String[] Suggestion = aiUnderstand.getDoctorTitle().split("、");
                    for (int z = 0; z < Suggestion.length; z++) {
                        filter += "@@AND$$title$$" + Suggestion[z];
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
                NetMapUtils.addToMapIfNotEmpty(map, "province", aiUnderstand.getProvince());

                if (!StringUtils.isEmpty(aiUnderstand.getCity())) {
                    filter += "-" + aiUnderstand.getCity();
                    NetMapUtils.addToMapIfNotEmpty(map, "city", aiUnderstand.getCity());

                } else {
                    // A province with no city is sent as "P-全部" in the filter and as city "全部" in
                    // the parameters.
                    filter += "-全部";
                    NetMapUtils.addToMapIfNotEmpty(map, "city", "全部");
                }
            }

            if (!StringUtils.isEmpty(aiUnderstand.getDepartment())) {
                filter += "@@AND$$keshi$$" + aiUnderstand.getDepartment();
            }

            NetMapUtils.addToMapIfNotEmpty(map, "filter", filter);
            NetMapUtils.addToMapIfNotEmpty(map, "keywords", aiUnderstand.getKeyWord());
        }

        HttpClient.getInstance().searchHospital2(map)
                .subscribe(new BaseObserver<HospitalListBean>() {
                    @Override
                    public void onAccept(HospitalListBean t, String message) {
                        // The loading dialog is closed before the reply is checked, so it also
                        // closes on a null or failed reply.
                        disMissDialog("");
                        if (t == null) {
                            ToastUtils.showShort(message);
                            return;
                        }

                        if (t.getData() == null || t.getCode() != 0) {
                            return;
                        }
                        // Stored even when not shown now, so the "[stop]" handling in HMO_MESSAGE
                        // can append the card once the stream ends.
                        answerRecommendHospital = t.getData().getList();
                        //如果对话结束并且没有终止
                        if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                            if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_HOSPITAL_ANSWER) {
                                Gson gson = new GsonBuilder().setLenient().serializeSpecialFloatingPointValues().create();
                                AiChartMessageBean AiChartMessageBean = mAiChatManager.getSendMessageData(
                                        AiChartConstant.HMO_FIND_HOSPITAL_ANSWER, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                                        gson.toJson(t.getData().getList()),
                                        mAiChatManager.getIsNew(), null);
                                AiChartMessageBean.setLastContent(gson.toJson(aiUnderstand));
                                AiChartMessageBean.setStop(true);
                                mRecyclerviewChatAdapter.addChatMessageList(AiChartMessageBean);
                            }
                            mCustomChatBottomView.setEnd();
                        }

                        isAutoScroll = true;
                        autoScrolle();
                    }
                });
    }

    /**
     * Index of the next queued sentence to play. It starts at 1 because entry 0 is spoken directly
     * when it is queued.
     */
    int readIndex = 1;
    private TTSManager ttsManager;
    /**
     * Streamed text since the last queued sentence.
     */
    String speakContent = "";
    /**
     * Sentences waiting to be spoken in order; emptied on every stop and whenever playback
     * finishes.
     */
    List<String> speakContentList = new ArrayList<>();

    /**
     * Chains queued sentences. With three entries, entry 0 plays when queued; then done gives [1]
     * and readIndex 2, done gives [2] and readIndex 3, and the next done, with 3 not below 3,
     * resets row speaking states, readIndex and the queue.
     */
    @Override
    public void onSpeakDone() {
        if (readIndex < speakContentList.size()) {
            ttsManager.speakTxt(Utils.removeMarkdown(speakContentList.get(readIndex++)), true);  // 当播放完毕时，播放下一段
        } else {
            mRecyclerviewChatAdapter.setSpeakDone();
            readIndex = 1;
            speakContentList.clear();
        }
    }

    @Override
    public void onSpeakStart() {

    }

    /**
     * Lets the user edit an earlier question in a popup. The edited text is then sent through
     * onSendContentListener like fresh input, so it gets the same understanding, speech reset and
     * send steps.
     */
    @Override
    public void onMyAskClick(String message) {
        if (!isCanSend) {
            ToastUtils.showShort("HMO智能体正在说话，请稍后");
            return;
        }

        new XPopup.Builder(getActivity())
                .hasStatusBarShadow(false)
                .moveUpToKeyboard(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asCustom(new EditMyAskPopupWindow(getActivity(), message, new EditMyAskPopupWindow.OnEditAskClick(){
                    @Override
                    public void send(String message) {
                        mCustomChatBottomView.setCanCancel();
                        onSendContentListener(message);
                    }
                }))
                .show();
    }

    /**
     * Opens the profile switch screen with the current proId as the query; for example proId "7"
     * gives "?id=7", and an empty proId gives "?id=".
     */
    @Override
    public void onUserHeadClick() {
        if (!isCanSend) {
            ToastUtils.showShort("请等待回答结束后开启新会话");
            return;
        }
        NavigationUtil.navigateTo(getActivity(), "/my/health/switchRecords?id=" + proId);
    }

    /**
     * Toggles the speaking state of one row in the adapter. If the row is now off, any playback
     * stops and the queue resets; if on, the row's text is spoken with markdown removed and false
     * as the second argument, unlike the true used for streamed sentences.
     */
    @Override
    public void onAiSpeakClick(int position, String text) {
        mRecyclerviewChatAdapter.setAiAsk(position);
        if (!mRecyclerviewChatAdapter.getAiAskStatus(position)) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else {
            ttsManager.speakTxt(Utils.removeMarkdown(text), false);
        }
    }

    /**
     * Row-level feedback uses question type 5, while the title bar's feedback button sends -1.
     */
    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("HMO智能体正在说话，请稍后");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "意见反馈");
        bundle.putInt(FeedBackActivity.questionType, 5);
        IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
    }

    private AICallPhonePopupWindow aiCallPhonePopupWindow;

    /**
     * Speech is stopped before the isCanSend check, so even a refused call silences playback. The
     * call popup opens only when every requested permission is granted. A permanently denied
     * permission shows a dialog that can open the app's settings page.
     */
    @Override
    public void onCallPhone(){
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
                if (!all) {
                    return;
                }
                showDialog();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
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
     * On dismiss the call length shows in tv_call_time for 3 seconds.
     */
    private void showDialog() {
        // A new popup is built for each call and kept in the field, so processingMessages can
        // route messages as call messages and HOME_PAUSE_MUSIC can restart it.
        aiCallPhonePopupWindow = new AICallPhonePopupWindow(getActivity(), "HMO智能体", this);
        aiCallPhonePopupWindow.setAiCallNotice(new AICallPhonePopupWindow.AiCallNotice() {
            @Override
            public void onDismiss(int seconds) {
                tvCallTime.setText(Utils.convertSToMs(seconds));
                tvCallTime.setVisibility(View.VISIBLE);
                // One-shot 3 s timer: the tick interval equals the total, so it only hides the
                // call-length label when it finishes.
                new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        tvCallTime.setVisibility(View.GONE);
                    }
                }.start();
                // After a call the speech queue is emptied and playback stops, so text queued
                // during the call is not read afterwards.
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        });
        new XPopup.Builder(getActivity())
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(aiCallPhonePopupWindow)
                .show();
    }

    @Override
    public void onBottomFunctionListener(int type) {

    }

    @Override
    public void onSwitchMusic() {

    }

    @Override
    public void onItemQuestionClick(String content) {

    }

    @Override
    public void onLikeQuestionClick(int id, String content) {

    }

    @Override
    public void onPracticeSiteClick() {

    }

    @Override
    public void onStartPracticingClick() {

    }

    @Override
    public void onItemPPTClick(String url, String imgUrl) {

    }

    @Override
    public void onLikeQuestionRefreshClick() {

    }

    //点击图片添加
    private final ActivityResultLauncher<Uri> mCameraResultLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(),
                    this::handleCameraResult);

    /**
     * Handles text from the bar. The keyword is always logged first. In doctor (1) or hospital (2)
     * mode with no attachment, only a user row and the matching search are produced, with no AI
     * message, and the mode resets to 0. Otherwise understanding runs (type 0) when there is no
     * attachment and no call, speech stops, and processingMessages sends the message.
     */
    @Override
    public void onSendContentListener(String message) {
        addAiWord(message);
        if (mCustomChatBottomView.getChooseType() == 1) {
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(header)) {
                    header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }

                if (itemUser != null) {
                    header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }

                AiChartMessageBean messageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                        mAiChatManager.getTitle(), header, message,
                        mAiChatManager.getIsNew(), null);
                messageBean.setProId(proId);
                messageBean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(messageBean);
                mCustomChatBottomView.setChooseType(0);
                showAlterDialog();
                getInputUnderstand(message, 1);
                return;
            }
        }

        if (mCustomChatBottomView.getChooseType() == 2) {
            if (attachmentsMap == null || attachmentsMap.isEmpty()) {
                String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
                if (StringUtils.isEmpty(header)) {
                    header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
                }

                if (itemUser != null) {
                    header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
                }

                AiChartMessageBean messageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                        mAiChatManager.getTitle(), header, message,
                        mAiChatManager.getIsNew(), null);
                messageBean.setProId(proId);
                messageBean.setStop(true);
                mRecyclerviewChatAdapter.addChatMessageList(messageBean);
                mCustomChatBottomView.setChooseType(0);
                showAlterDialog();
                getInputUnderstand(message, 2);
                return;
            }
        }

        // Text sent with an attachment, or during a call, skips understanding, so no chips or
        // recommendation cards follow it.
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {
            if (aiCallPhonePopupWindow == null || !aiCallPhonePopupWindow.isShow()) {
                getInputUnderstand(message, 0);
            }
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }

        mCustomChatBottomView.setCanCancel();
        // Only the bar's attachment chip is removed here; attachmentsMap still holds the file so
        // processingMessages can attach it to the outgoing row.
        mCustomChatBottomView.removeAttachments();
        isAutoScroll = true;
        autoScrolle();
        processingMessages(message);
    }

    /**
     * Logs the input text as a keyword with channel 1 and type 2. The reply is ignored, so a
     * failure here does not affect sending.
     */
    private void addAiWord(String message) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("keywords", message);
        stringObjectMap.put("channel", 1);
        stringObjectMap.put("type", 2);
        HttpClient.getInstance().addAiWord(stringObjectMap)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean t, String message) {
                    }
                });
    }

    /**
     * Classifies input and may start a search. Earlier understanding, chips and doctor results are
     * cleared before the request, so a late reply cannot mix with older ones. type 0 is free text,
     * 1 forces a doctor search and 2 a hospital search.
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
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("content", content);
        HttpClient.getInstance().understandUserInput(map)
                .subscribe(new BaseObserver<AiUnderstandBean>() {
                    @Override
                    public void onAccept(AiUnderstandBean t, String message) {
                        if (t == null) {
                            return;
                        }
                        if (t.getCode() == 0) {
                            aiUnderstand = t.getData();
                            // If any of the nine understood fields is filled, the two chips "找医生"
                            // and "找医院" are added. They are attached to the last row only if it is
                            // an answer row. That row is redrawn here only when already stopped;
                            // while it is still streaming, HMO_MESSAGE copies the chips onto each
                            // chunk.
                            if (!StringUtils.isEmpty(t.getData().getProvince())
                                    || !StringUtils.isEmpty(t.getData().getCity())
                                    || !StringUtils.isEmpty(t.getData().getDistrict())
                                    || !StringUtils.isEmpty(t.getData().getKeyWord())
                                    || !StringUtils.isEmpty(t.getData().getDepartment())
                                    || !StringUtils.isEmpty(t.getData().getDoctorTitle())
                                    || !StringUtils.isEmpty(t.getData().getNature())
                                    || !StringUtils.isEmpty(t.getData().getInstitutionLevel())
                                    || !StringUtils.isEmpty(t.getData().getProperty())) {
                                answerRecommend.add("找医生");
                                answerRecommend.add("找医院");
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() == AiChartConstant.FROM_USER_MSG) {
                                    mRecyclerviewChatAdapter.getLastMessageBean().setAnswerRecommendContent(answerRecommend);
                                    mRecyclerviewChatAdapter.getLastMessageBean().setLastContent(new Gson().toJson(aiUnderstand));
                                    if (mRecyclerviewChatAdapter.getLastMessageBean().isStop()) {
                                        mRecyclerviewChatAdapter.notifyItemChanged(mRecyclerviewChatAdapter.getItemCount() - 1);
                                    }
                                }
                            }
                            // Inside the AI consult room only the chips are offered; no search is
                            // started.
                            if (isAiService) {
                                return;
                            }

                            // For free text, a non-empty intention is required. With doctor
                            // service on, any intention leads to a doctor search; otherwise "找医生"
                            // searches doctors, "找医院" searches hospitals, and any other intention
                            // starts nothing.
                            if (type == 0) {
                                //如果当前是文字输入
                                //判断当前选中是否是开启机构服务
                                if (!StringUtils.isEmpty(aiUnderstand.getIntention())) {
                                    if (mCustomChatBottomView.isOpenDoctorService()) {
                                        searchAiRecommend(aiUnderstand);
                                    } else {
                                        if (!StringUtils.isEmpty(t.getData().getIntention()) && "找医生".equals(t.getData().getIntention())) {
                                            searchAiRecommend(aiUnderstand);
                                        } else if (!StringUtils.isEmpty(t.getData().getIntention()) && "找医院".equals(t.getData().getIntention())) {
                                            findHospital(content);
                                        }
                                    }
                                }
                            } else if (type == 1) {
                                searchAiRecommend(aiUnderstand);
                            } else if (type == 2) {
                                findHospital(content);
                            }
                        } else {
                            // A non-zero code closes the loading dialog; a null reply returns
                            // above and leaves it open.
                            disMissDialog("");
                        }
                    }
                });
    }

    /**
     * Sends one user message and opens its answer row. It returns at once while an answer is
     * streaming, after the caller has already done its own steps. It rebuilds an empty session id,
     * stops speech, adds the user row (with attachments if any) and an empty answer row for
     * chunks, then locks input until "[stop]".
     */
    private void processingMessages(String message) {
        if (!isCanSend) {
            return;
        }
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
        // A selected profile's avatar wins; otherwise the account avatar is used, falling back to
        // the WeChat one when "header" is empty.
        if (itemUser == null) {
            header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
            if (StringUtils.isEmpty(header)) {
                header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
            }

        } else {
            header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
        }
        AiChartMessageBean messageBean;
        if (attachmentsMap == null || attachmentsMap.isEmpty()) {
            messageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null,
                    header, message, mAiChatManager.getIsNew(), null);
        } else {
            messageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null,
                    header, message, mAiChatManager.getIsNew(), attachmentsMap, null);
        }

        messageBean.setStop(true);
        messageBean.setProId(proId);
        messageBean.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(messageBean);
        // Empty answer row that HMO_MESSAGE fills through notifyLastItem; it uses the same model
        // flag as the user row.
        AiChartMessageBean chartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0,
                mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "",
                mAiChatManager.getIsNew(), null);
        chartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(chartMessageBean);
        isCanSend = false;
        mCustomChatBottomView.setSendColor();
        autoScrolle();

        // 清空attachments
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The attachment map is emptied one second later rather than at once; the first
            // streamed chunk also clears it.
            attachmentsMap.clear();
        }, 1000);
        if (isPause) {
            return;
        }
        // During a call the message goes straight to the client as message type 1 with the model
        // flag off and no function id or profile added. Otherwise it is type 0 and sendAiMessage
        // fills those fields.
        if (aiCallPhonePopupWindow != null && aiCallPhonePopupWindow.isShow()) {
            answer = null;
            messageBean.setAiModel(false);
            messageBean.setMessageType(1);
            mSseClient.sendMessageHMO(messageBean);
        } else {
            messageBean.setMessageType(0);
            sendAiMessage(messageBean);//发送消息
        }
    }

    List<String> answer;

    /**
     * Copies the bar's current model choice, function id and the current proId onto the bean just
     * before sending, so the request reflects the state at send time.
     */
    private void sendAiMessage(AiChartMessageBean mBean) {
        answer = null;
        mBean.setAiModel(mCustomChatBottomView.isR1());
        mBean.setFunctionId(mCustomChatBottomView.getFunctionId());
        mBean.setProId(proId);
        mSseClient.sendMessageHMO(mBean);//发送真实消息
    }

    /**
     * Requests up to 3 doctor cards. The area starts from the stored location and is replaced by
     * the understood province and city. A province with no city becomes city "全部", and a province
     * equal to its city, such as "X"/"X", also becomes city "全部". isWhite is 1 when doctor service
     * is on.
     */
    private void searchAiRecommend(AiUnderstandBean.DataDTO data) {
        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", "");
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", "");

        Map<String, Object> bcjsonRequest = new HashMap<>();
        bcjsonRequest.put("pageNum", 1);
        bcjsonRequest.put("pageSize", 3);
        bcjsonRequest.put("doctorName", data.getDoctorName());
        bcjsonRequest.put("hospitalName", data.getHospitalName());

        NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "province", mLocationProvince);
        NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "city", mLocationCity);

        if (!StringUtils.isEmpty(data.getProvince())) {
            NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "province", data.getProvince());
        }

        if (!StringUtils.isEmpty(data.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "city", data.getCity());
        }

        if (!StringUtils.isEmpty(data.getProvince()) && StringUtils.isEmpty(data.getCity())) {
            NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "province", data.getProvince());
            NetMapUtils.addToMapIfNotEmpty(bcjsonRequest, "city", "全部");
        }

        // Both values are read back from the map after all overrides, so the equality check uses
        // the final area that will be sent.
        String mProvince = bcjsonRequest.getOrDefault("province", "").toString();
        String mCity = bcjsonRequest.getOrDefault("city", "").toString();
        if (!StringUtils.isEmpty(mProvince) && !StringUtils.isEmpty(mCity)) {
            if (mProvince.equals(mCity)) {
                bcjsonRequest.put("city", "全部");
            }
        }

        bcjsonRequest.put("departmentId", data.getDepartmentId());
        bcjsonRequest.put("doctorTitles", data.getDoctorTitle());
        bcjsonRequest.put("institutionLevel", data.getInstitutionLevel());
        bcjsonRequest.put("isWhite", mCustomChatBottomView.isOpenDoctorService() ? 1 : 0);
        bcjsonRequest.put("type", 0);
        bcjsonRequest.put("fuzzyMatch", true);
        HttpClient.getInstance().recommendationCard(bcjsonRequest)
                .subscribe(new BaseObserver<AiRecommendBean>() {
                    @Override
                    public void onAccept(AiRecommendBean t, String message) {
                        // A null reply returns before closing the loading dialog.
                        if (t == null) {
                            return;
                        }
                        disMissDialog("");
                        // Results are kept even when not shown now, so the "[stop]" branch of
                        // HMO_MESSAGE can build the card once the stream ends.
                        if (t.getData() != null) {
                            aiUnderstand = data;
                            aiRecommendBean = t;
                            answerRecommendDoctor = t.getData();

                            //如果对话结束并且没有终止
                            if (mRecyclerviewChatAdapter.getLastMessageBean().isStop() && !mCustomChatBottomView.isBreak()) {
                                if (mRecyclerviewChatAdapter.getLastMessageBean().getFunctionType() != AiChartConstant.HMO_FIND_DOCTOR_ANSWER) {
                                    // The ids of the shown doctors go into the understanding data
                                    // and so into the card's lastContent JSON.
                                    List<String> recommendedIds = new ArrayList<>();
                                    for (int i = 0; i < aiRecommendBean.getData().size(); i++) {
                                        recommendedIds.add(aiRecommendBean.getData().get(i).getId() + "");
                                    }
                                    data.setRecommendedIds(recommendedIds);
                                    aiUnderstand = data;
                                    AiChartMessageBean AiBean = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR_ANSWER, 0,
                                            mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0),
                                            new Gson().toJson(aiRecommendBean.getData()),
                                            mAiChatManager.getIsNew(), null);
                                    AiBean.setReasoningContent(mCustomChatBottomView.isOpenDoctorService() ? "预约挂号" : "");
                                    AiBean.setLastContent(new Gson().toJson(data));
                                    AiBean.setAnswerRecommendDoctor(answerRecommendDoctor);
                                    AiBean.setStop(true);
                                    mRecyclerviewChatAdapter.addChatMessageList(AiBean);
                                }
                                //根据对话结束处理问题
                                mCustomChatBottomView.setEnd();
                            }
                            isAutoScroll = true;
                            autoScrolle();
                        }
                    }
                });
    }

    // 相机拍照保存的图片地址
    private Uri mImageUri;

    /**
     * Opens a document picker for any openable content, narrowed by EXTRA_MIME_TYPES to images,
     * Word, PowerPoint and PDF. The result goes to handleFileSelectionResult; speech is stopped
     * first.
     */
    @Override
    public void onSelectFile() {
        //文档
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // 添加需要限制的 MIME 类型
        String[] mimeTypes = {
                "image/*",  // 图片
                "application/msword",  // Word 文档
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // Word 文档
                "application/vnd.ms-powerpoint",  // PowerPoint 演示文稿
                "application/vnd.openxmlformats-officedocument.presentationml.presentation", // PowerPoint 演示文稿
                "application/pdf"  // PDF 文档
        };

        // 将 MIME 类型添加到 Intent 中
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        mFileResultLauncher.launch(intent);
    }

    /**
     * Gallery pick through the same launcher, so the chosen image follows the same upload path as
     * a picked document.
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
        intent.setType("image/*");  // 设置MIME类型为图片
        mFileResultLauncher.launch(intent);
    }

    /**
     * Creates an empty MediaStore image row first, because TakePicture needs a target URI to write
     * into; the URI is kept in mImageUri for handleCameraResult. The display name is "photo_" plus
     * the current millis.
     */
    @Override
    public void onSelectPicture() {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
            // 创建一个包含相机拍摄结果的URI
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + TimeUtils.getNowMills());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            mImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            mCameraResultLauncher.launch(mImageUri);
    }


    /**
     * Keeps the map in step with the bar when the user removes the attachment chip.
     */
    @Override
    public void onDeleteAttachmentsListener() {
        attachmentsMap.clear();
    }

    /**
     * Switching model stops speech and hides the go-down button.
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
            //如果选择深度思考，清除附件
            attachmentsMap.clear();
        }
    }

    /**
     * Tells the client to stop the current answer and then sends the function id -1 bean used
     * elsewhere to end a conversation.
     */
    @Override
    public void onStopAiAnswer() {
        mSseClient.setHmpStop();
        AiChartMessageBean bean = new AiChartMessageBean();
        bean.setFunctionId(-1);
        mSseClient.sendMessageHMO(bean);//发送真实消息
    }

    /**
     * Swaps the greeting panel for the chat list only while the list is hidden; later calls do
     * nothing.
     */
    @Override
    public void onClickPre() {
        if (mRecyclerviewChat.getVisibility() == View.GONE){
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            llHello.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a "找医生" user row and a doctor-finder row without any network request. The second row is
     * added to chatMessageList directly and the list is then passed back to the adapter, unlike
     * the first, which goes through addChatMessageList.
     */
    @Override
    public void onFindDoctor() {
        String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
        if (StringUtils.isEmpty(header)) {
            header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
        }

        if (itemUser != null) {
            header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
        }

        AiChartMessageBean Bean1 = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                mAiChatManager.getTitle(), header, "找医生",
                mAiChatManager.getIsNew(), null);
        Bean1.setProId(proId);
        Bean1.setStop(true);

        mRecyclerviewChatAdapter.addChatMessageList(Bean1);

        mCustomChatBottomView.setBreak(false);
        AiChartMessageBean Bean3 = new AiChartMessageBean();
        Bean3 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_DOCTOR, 0, mAiChatManager.getTitle(),
                AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);

        Bean3.setStop(true);
        chatMessageList.add(Bean3);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }

    /**
     * Returns the live list, so callers see and share the same rows the adapter shows.
     */
    @Override
    public List<AiChartMessageBean> getChartMessage() {
        return chatMessageList;
    }

    /**
     * Mirrors onFindDoctor with a "找医院" user row and a hospital-finder row.
     */
    @Override
    public void onFindHospital() {
        String header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "header", null);
        if (StringUtils.isEmpty(header)) {
            header = SharedPreferencesUtil.getString(getActivity(), "userInfo", "wxHeader", null);
        }

        if (itemUser != null) {
            header = AIChatManager.getHealthHead(itemUser.getPictureType(), itemUser.getUserHead());
        }

        AiChartMessageBean Bean2= mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0,
                mAiChatManager.getTitle(), header, "找医院",
                mAiChatManager.getIsNew(), null);
        Bean2.setProId(proId);
        Bean2.setStop(true);

        mRecyclerviewChatAdapter.addChatMessageList(Bean2);
        mCustomChatBottomView.setBreak(false);
        AiChartMessageBean Bean3 = new AiChartMessageBean();
        Bean3 = mAiChatManager.getSendMessageData(AiChartConstant.HMO_FIND_HOSPITAL, 0, mAiChatManager.getTitle(),
                AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);

        Bean3.setStop(true);
        chatMessageList.add(Bean3);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        isAutoScroll = true;
        autoScrolle();
    }


    /**
     * isNew 3 marks the last row's self test as finished; checkInSelf and getAllSelfTest both test
     * for this value.
     */
    @Override
    public void setFinishTest() {
        chatMessageList.get(chatMessageList.size() - 1).setIsNew(3);
        mRecyclerviewChatAdapter.notifyItemChanged(chatMessageList.size() - 1);
    }

    /*************************************************************************************************/
    private void autoScrolle() {
        // Scrolling waits for the next layout pass through a one-shot listener, so the content
        // bottom already includes rows just added; scrolling at once would stop at the old height.
        if (!isAutoScroll) {
            return;
        }

        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                // 只需要执行一次，因此执行完后就移除监听器
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * At the bottom when scroll offset plus viewport reaches the content height: viewport 1000,
     * content 3000 and scrollY 2000 give 3000 >= 3000, which is true.
     */
    private boolean isAtBottom(NestedScrollView nestedScrollView) {
        int height = nestedScrollView.getHeight();
        int scrollHeight = nestedScrollView.getChildAt(0).getHeight();
        return nestedScrollView.getScrollY() + height >= scrollHeight;
    }

    /**
     * Resolves a local file path. Document URIs are split into "type:id" and looked up by _id in
     * the images, video, audio or files table. Other content URIs are queried directly and file
     * URIs give their path. When no path is found, the content is copied into the cache. For
     * example, "image:42" looks up _id 42 in the images table.
     */
    public String getRealPathFromURI(Uri uri) {
        String result = null;
        FragmentActivity activity = getActivity();
        if (activity == null || uri == null) {
            return null;
        }

        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // The limit -1 keeps trailing empty parts, so "image:" splits into two parts and
            // passes the length check with an empty id.
            String[] split = docId.split(":", -1);
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("primary".equals(type) || "document".equals(type)) {
                // Files URI for documents
                contentUri = MediaStore.Files.getContentUri("external");
            }
            if (contentUri != null && split.length > 1) {
                result = getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            result = getDataColumn(activity, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            result = uri.getPath();
        }

        // 如果 result 为 null，则尝试从输入流中读取文件名并保存为临时文件
        if (result == null) {
            result = copyFileStreamToCache(activity, uri);
        }
        return result;
    }

    /**
     * Returns the _data column when the provider has one. If not, but it offers a display name,
     * the content is copied to the cache instead. Any exception, including a failed query, ends in
     * null, which sends getRealPathFromURI to its own cache copy.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, null,
                selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // 尝试获取 _data 列的索引
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex != -1) {
                    return cursor.getString(columnIndex);
                } else {
                    // 如果 _data 列不存在，则复制到缓存目录
                    int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (displayNameIndex != -1) {
                        cursor.getString(displayNameIndex);
                        return copyFileStreamToCache(context, uri);
                    }
                }
            }
        } catch (Exception e) {
            // 处理异常情况
        }
        return null;
    }

    /**
     * Copies the content into the app cache and returns the copy's absolute path, or null if the
     * stream cannot be opened or written. Without a provider name the file is called "temp_file".
     */
    private String copyFileStreamToCache(Context context, Uri uri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            String fileNameFromUri = getFileNameFromUri(context, uri);
            // 只保留文件名，防止写到缓存目录之外
            String fileName = fileNameFromUri == null ? "temp_file" : new File(fileNameFromUri).getName();
            // A later copy with the same name overwrites the earlier one in the cache.
            File file = new File(context.getCacheDir(), fileName);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the bytes actually read.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the provider's display name for content URIs and falls back to the last path segment
     * when the query fails, gives no name, or the scheme is not content.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (columnIndex != -1) {
                        String name = cursor.getString(columnIndex);
                        if (name != null) {
                            return name;
                        }
                    }
                }
            } catch (Exception e) {
                // 处理异常
            }
        }
        // 取不到文件名时使用 URI 的最后一段
        return uri.getLastPathSegment();
    }

    /**
     * Uploads a non-image file as multipart form data with purpose "file-extract". The id in the
     * reply is stored under "url" and sending unlocks. A null reply clears the attachment and
     * unlocks as well. Size and name are written into attachmentsMap again here.
     */
    private void uploadALiFile(String path) {
        File file = new File(path);
        long length = FileUtils.getFileLength(path);
        attachmentsMap.put("fileSize", ConvertUtils.byte2FitMemorySize(length, 2));
        attachmentsMap.put("fileName", file.getName());

        RequestBody purpose = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(fileBody, (bytesWritten, contentLength) -> {
            // Percent of bytes written: 512 of 2048 gives 25.0, which reaches the bar as 0.25. A
            // content length of 0 gives NaN or Infinity in double arithmetic rather than an
            // exception.
            final double progress = bytesWritten * 100.0 / contentLength;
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
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com")
                .uploadAliFile(body, purpose, "Bearer YOUR_API_KEY")
                .subscribe(new BaseObserver<UpLoadAliBean>() {
                    @Override
                    public void onAccept(UpLoadAliBean t, String message) {
                        if (t == null) {
                            ToastUtils.showShort(message);
                            isCanSend = true;
                            attachmentsMap.clear();
                            mCustomChatBottomView.setParsingState();
                            mCustomChatBottomView.clearColorFilter();
                            mCustomChatBottomView.removeAttachments();
                            return;
                        }
                        if (t != null) {
                            // This local variable shares its name with the answer field, which
                            // stays unchanged here.
                            String answer = t.getId();
                            //拼接文件
                            attachmentsMap.put("url", answer);
                            mCustomChatBottomView.setParsingState();
                            isCanSend = true;
                            mCustomChatBottomView.clearColorFilter();
                        }
                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // A logged-out user gets no request at all.
        String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) {
            return;
        }
        HttpClient.getInstance().getUserInfo()
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    public void onAccept(UserBean t, String message) {
                        if (t == null || t.getData() == null) {
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                            return;
                        }
                        UserBean.DataBean dataBean = t.getData();
                        // Copies the account into preferences, which supply user id, avatar
                        // fallbacks and session ids across the fragment.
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
                        //如果用户没有自己的sessionId 则自己创建
                        if (StringUtils.isEmpty(sessionId)) {
                            sessionId = "sessionId" + dataBean.getId() + System.currentTimeMillis();
                            LogUtils.e("获取" + sessionId);
                            mSseClient.setSessionId(sessionId);
                        }

                        // An empty unionId opens the personal information screen with bindWx set,
                        // and this repeats on every account refresh until it is filled.
                        if (StringUtils.isEmpty(dataBean.getUnionId())) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("bindWx", true);
                            IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                        }
                    }
                });
    }
}
