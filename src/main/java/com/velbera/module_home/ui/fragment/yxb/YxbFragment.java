/*
 * Runs a chat screen for an AI assistant inside a fragment. The user types or edits a question,
 * optionally attaches a picked file or a camera photo, and the question goes out through
 * mSseClient, while streamed answer chunks arrive as YXB_MESSAGE EventBus events that replace the
 * last list item. Finished sentences from the stream are queued in speakContentList and read out
 * by TTSManager, with onSpeakDone moving readIndex along the queue. Shared state such as
 * isCanSend, isAutoScroll, attachmentsMap and the session id links sending, uploads, scrolling and
 * the reset paths (new chat, logout, model switch, history restore). mSseClient and
 * mUploadFileHelper are only created in loadData, so any send, upload or reset needs loadData to
 * have run first.
 */
package com.velbera.module_home.ui.fragment.yxb;

import android.Manifest;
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
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.ai.UpLoadAliBean;
import com.velbera.jieyi.module_data.ai.YXBRecommend;
import com.velbera.jieyi.module_data.ai.YxbHistoryDetail;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.OpeningAlertBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_data.my.UserBean;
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
import com.velbera.lib_base.network.ProgressRequestBody;
import com.velbera.lib_base.network.qiniu.UploadFileHelper;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.popupwindow.YxbGuideWindow;
import com.velbera.lib_base.popupwindow.ai.AICallPhonePopupWindow;
import com.velbera.lib_base.popupwindow.ai.EditMyAskPopupWindow;
import com.velbera.lib_base.popupwindow.ai.HistoryTalkPopupWindow;
import com.velbera.lib_base.popupwindow.clinical.OperationalPopupWindow;
import com.velbera.lib_base.popupwindow.update.AppUpdatePopupWindow;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.StatusBarUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.ServiceAlertDialog;
import com.velbera.lib_base.weight.search.CustomChatBottomView;
import com.velbera.lib_base.weight.search.CustomChatBottomYXBView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.yxb.YXBActivity;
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
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click handler, TTS listener, chat-item listener and bottom-bar listener, so
 * the adapter, TTSManager and CustomChatBottomYXBView all call back into this one object and share
 * its fields.
 */
public class YxbFragment extends BaseFragment implements View.OnClickListener, TTSManager.TTSListener, OnAiItemClickListener, CustomChatBottomView.onChatBottomListener {
    /**
     * Created in loadData. It uploads picked or photographed images, and its listener reports
     * progress, success, parsing completion and failure.
     */
    private UploadFileHelper mUploadFileHelper;
    /**
     * The MediaStore entry that onSelectPicture inserts before the camera is launched. The camera
     * writes into it, and handleCameraResult resolves a file path from it.
     */
    private Uri mImageUri;

    private TextView tvHello, tvCallTime, tvFeedBack;
    private ImageView imgHello, imgBg, imgBall, imgNewChart, imgGoDown, imgHistory, imgBack, imgMusic;
    private RelativeLayout mTitleBar;
    private LinearLayout llHello;
    private CardView cardView;

    private CustomChatBottomYXBView mCustomChatBottomView;
    private NestedScrollView mNestedScrollView;
    private RecyclerView mRecyclerviewChat;
    private RecyclerviewYXBChatAdapter mRecyclerviewChatAdapter;

    /**
     * False while an attachment is uploading or an answer is streaming. Upload callbacks or a
     * "[stop]" chunk set it back to true. processingMessages returns silently while it is false,
     * and new chat, history, edit-ask, feedback and calling show a toast instead.
     */
    private boolean isCanSend = true;
    /**
     * Holds the pending attachment under the keys path, filetype, fileSize, fileName and url. When
     * it is non-empty, processingMessages sends the message with the attachment variant.
     */
    private Map<String, String> attachmentsMap = new HashMap<>();
    /**
     * True after a send until the first answer chunk, which then drops the sent attachment.
     */
    private boolean clearSentAttachments = false;
    /**
     * Shared with the adapter. Every reset keeps only its first element via subList(0, 1), so that
     * first item survives new chats, logout and model switches.
     */
    private List<AiChartMessageBean> chatMessageList = new ArrayList<>();
    private AIChatManager mAiChatManager;
    /**
     * True while the view should follow new content. Touching the list turns it off, and releasing
     * at the bottom or tapping the go-down button turns it back on.
     */
    private boolean isAutoScroll = true;
    private ChatSSEClient mSseClient;
    /**
     * The call popup's view, kept so the YXB_MESSAGE handler can skip queuing speech while the
     * call popup is showing.
     */
    private BasePopupView basePopupView;
    /**
     * Reused request parameters for searchRecommend. The map is cleared before each request, so
     * only the current "keywords" entry is sent.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * While non-null, the YXB_MESSAGE branch ignores every chunk. Each send path sets it back to
     * null before sending.
     */
    List<String> answer;
    /**
     * The latest recommendation list from searchRecommend. It is copied onto every streamed chunk,
     * and it keeps its previous value when the recommendation response is null.
     */
    private List<String> answerRecommend;
    private boolean isRead = false;
    /**
     * Empty until getUserInfo or the first send builds one as "sessionId" + userId + current
     * millis. The logout path empties it, while new chat and model switch only give mSseClient a
     * new id.
     */
    private String sessionId;

    /**
     * The voice-call popup. While it is showing, processingMessages sends messages directly with
     * messageType 1 and skips the recommendation lookup.
     */
    private AICallPhonePopupWindow aiCallPhonePopupWindow;
    private TTSManager ttsManager;
    /**
     * Whether answers are read aloud. It is toggled by the music button and forced back to true
     * when a new chat starts.
     */
    private boolean speak = true;
    /**
     * When true, processingMessages adds the question and placeholder bubbles but returns before
     * sending anything.
     */
    private boolean isPause = false;

    @Override
    public int getLayout() {
        return R.layout.activity_yxbactivity;
    }

    /**
     * Binds the views, registers for EventBus, builds the adapter over the conversation list from
     * AIChatManager, and installs the keyboard and touch listeners that drive isAutoScroll and the
     * go-down button.
     */
    @Override
    public void initViews(View rootView) {
        // Registration is what lets both @Subscribe update methods below receive events on the
        // main thread.
        EventBus.getDefault().register(this);
        StatusBarUtil.transparencyBar(getActivity());
        StatusBarUtil.setLightStatusBar(getActivity(), true, true);
        imgBg = (ImageView) rootView.findViewById(R.id.imageBg);
        mTitleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);
        tvFeedBack = (TextView) rootView.findViewById(R.id.tv_feed_back);
        imgNewChart = (ImageView) rootView.findViewById(R.id.img_new_chart);
        mCustomChatBottomView = (CustomChatBottomYXBView) rootView.findViewById(R.id.customAiEditTextView);
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        mRecyclerviewChat = (RecyclerView) rootView.findViewById(R.id.recyclerviewChat);
        imgBack = (ImageView) rootView.findViewById(R.id.img_back);
        imgNewChart.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvFeedBack.setOnClickListener(this);
        mCustomChatBottomView.showAttachmentsBottom();
        mCustomChatBottomView.setSendContentListener(this);
        imgGoDown = (ImageView) rootView.findViewById(R.id.img_go_down);
        cardView = (CardView) rootView.findViewById(R.id.cv_call_time);
        tvCallTime = (TextView) rootView.findViewById(R.id.tv_call_time);
        imgGoDown.setOnClickListener(this);
        imgMusic = (ImageView) rootView.findViewById(R.id.img_music);
        imgMusic.setOnClickListener(this);
        imgHistory = (ImageView) rootView.findViewById(R.id.img_history);
        imgHistory.setOnClickListener(this);


        llHello = (LinearLayout) rootView.findViewById(R.id.ll_hello);
        imgHello = (ImageView) rootView.findViewById(R.id.img_hello);
        imgBall = (ImageView) rootView.findViewById(R.id.img_ball);
        Glide.with(this).load(com.velbera.lib_base.R.mipmap.icon_yxb_ball).into(imgBall);
        GlideUtils.getInstance().loadImage(getActivity(), "https://img.assets.example/hytios/aibb_hello.png", imgHello);
        tvHello = (TextView) rootView.findViewById(R.id.tv_hello);
        // The greeting is built from YXBActivity.getGreeting() followed by a fixed text.
        tvHello.setText(YXBActivity.getGreeting() + "\u6211\u662f\u4f60\u533b\u5b66\u9886\u57df\u7684\u5168\u80fd\u52a9\u624b");
        mAiChatManager = new AIChatManager(getActivity());
        // This list becomes the adapter's data, and its first element is the one every reset
        // keeps.
        chatMessageList = mAiChatManager.getHandleConversationType();
        mRecyclerviewChatAdapter = new RecyclerviewYXBChatAdapter(getActivity(), chatMessageList, this);
        // With no item animator, the frequent notifyLastItem updates during streaming redraw the
        // last item in place instead of running a change animation each time.
        mRecyclerviewChat.setItemAnimator(null);
        mRecyclerviewChat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerviewChat.addItemDecoration(new ItemDecorationPowerful(1, ContextCompat.getColor(getActivity(), R.color.color_00FFFFFF), PixelUtil.dip2px(getActivity(), 10)));
        // Keep the input bar above the soft keyboard
        final View rootView1 = getActivity().findViewById(android.R.id.content);
        // Runs on every layout of the activity content view. It compares the visible window frame
        // with the app screen height to tell whether the soft keyboard is open.
        rootView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView1.getWindowVisibleDisplayFrame(r);
                int screenHeight = ScreenUtils.getAppScreenHeight();
                // For example, a screen height of 2000 px and a visible bottom of 1200 px give 800
                // px, which is over the 100 px threshold, so the keyboard counts as open. Gaps of
                // 100 px or less are treated as closed.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > 100) {
                    int[] location = new int[2];
                    mCustomChatBottomView.getLocationOnScreen(location);
                    int sendViewHeight = mCustomChatBottomView.getHeight();
                    int sendViewBottom = location[1] + sendViewHeight;
                    // For example, a bar at y 1800 that is 150 px tall ends at 1950. With a
                    // visible bottom of 1200 it is shifted by 1200 - 1950 = -750 so it sits right
                    // on top of the keyboard.
                    if (sendViewBottom > r.bottom) {
                        mCustomChatBottomView.setTranslationY(r.bottom - sendViewBottom);
                    }
                    // Bottom padding equal to the keyboard height gives the list room to scroll
                    // its last message above the keyboard, and the scroll to the child's bottom
                    // then reveals it.
                    mNestedScrollView.setPadding(0, 0, 0, keypadHeight);
                    mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                } else {
                    // When the keyboard is closed, the bar offset and the padding are undone so
                    // the layout returns to its resting position.
                    mCustomChatBottomView.setTranslationY(0);
                    mNestedScrollView.setPadding(0, 0, 0, 0);
                }
            }
        });

        // The manager reports back to this fragment through onSpeakDone. The same instance is
        // handed to the bottom bar, so both drive one speech queue.
        ttsManager = new TTSManager(this);
        mCustomChatBottomView.setTtsManager(ttsManager);

        // Returns false, so the scroll view still scrolls normally. DOWN and MOVE mean the user
        // has taken over: auto-scroll stops, the attachment panel collapses and the keyboard
        // hides. UP re-enables auto-scroll only if the view ended at the bottom, and otherwise
        // shows the go-down button.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                            imgGoDown.setVisibility(View.INVISIBLE);
                        } else {
                            imgGoDown.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        mCustomChatBottomView.getEditText().clearFocus();
                        KeyboardUtils.hideSoftInput(getActivity());
                        break;
                }
                return false;
            }
        });

        // Mirrors the scroll view's touch logic for touches that land on the list. Here the
        // keyboard is hidden only when a DOWN falls outside the visible bounds of the currently
        // focused EditText, so tapping inside the input keeps it open.
        mRecyclerviewChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getActivity().getCurrentFocus();
                    // Touching outside the focused input hides the keyboard
                    if (view instanceof EditText) {
                        Rect outRect = new Rect();
                        view.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mCustomChatBottomView.getEditText().clearFocus();
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isAtBottom(mNestedScrollView)) {
                            isAutoScroll = true;
                            imgGoDown.setVisibility(View.INVISIBLE);
                        } else {
                            imgGoDown.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mCustomChatBottomView.setAttachmentGONE();
                        isAutoScroll = false;
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Both launchers are registered as field initialisers, because the Activity Result API needs
     * registration before the fragment is started. The camera launcher's Boolean result goes to
     * handleCameraResult.
     */
    private final ActivityResultLauncher<Uri> mCameraResultLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::handleCameraResult);

    private final ActivityResultLauncher<Intent> mFileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFileSelectionResult);

    /**
     * Handles a file or photo picked through mFileResultLauncher. It resolves a local path,
     * rebuilds attachmentsMap with metadata, locks sending, and uploads the file. JPG, PNG and
     * JPEG files go through mUploadFileHelper, and every other type goes through uploadALiFile.
     * Sending unlocks once the upload reports completion or failure.
     */
    private void handleFileSelectionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri selectedFileUri = data.getData();
                if (selectedFileUri != null) {
                    // The uri may come from a document provider, a content provider or a file, and
                    // getRealPathFromURI copies the content into the cache when no path column is
                    // available.
                    String filePath = getRealPathFromURI(selectedFileUri);
                    mCustomChatBottomView.setAttachments(filePath);
                    // The map is cleared before it is filled, so keys from an earlier attachment
                    // cannot mix with the new one. Resetting clearSentAttachments stops the first
                    // chunk of a still-running answer from wiping this new attachment.
                    attachmentsMap.clear();
                    clearSentAttachments = false;
                    attachmentsMap.put("path", filePath);
                    // Takes the text after the last dot. For example, "/files/report.final.pdf"
                    // gives "pdf", which is stored as "PDF". A path with no dot gives lastIndexOf
                    // -1, so the whole path becomes the type.
                    String filetype = filePath.substring(filePath.lastIndexOf(".") + 1);
                    attachmentsMap.put("filetype", filetype.toUpperCase());
                    // Sending stays locked until the upload callbacks or the other upload route
                    // unlock it, so a message cannot be sent without its url.
                    isCanSend = false;
                    mCustomChatBottomView.setSendColor();

                    // File size
                    File file = new File(filePath);
                    long fileLength = FileUtils.getFileLength(filePath);
                    // Formats the byte length as a human-readable size string with two decimal
                    // places. The chat bubble shows it alongside fileName.
                    String fileSize = ConvertUtils.byte2FitMemorySize(fileLength, 2);
                    attachmentsMap.put("fileSize", fileSize);

                    // File name
                    String fileName = file.getName();
                    attachmentsMap.put("fileName", fileName);

                    // Determine file type and upload accordingly
                    if (attachmentsMap.get("filetype").equals("JPG") || attachmentsMap.get("filetype").equals("PNG") || attachmentsMap.get("filetype").equals("JPEG")) {
                        mUploadFileHelper.uploadFile(filePath, new UploadFileHelper.UploadFileListener() {
                            @Override
                            public void uploadSuccess(String fileKey) {
                                // The upload key becomes the attachment's url. Sending is not
                                // re-enabled here but in uploadParsingSuccess.
                                attachmentsMap.put("url", fileKey);
                            }

                            @Override
                            public void uploadParsingSuccess(String fileKey) {
                                isCanSend = true;
                                // View changes are posted to the main thread, since this callback
                                // is not assumed to run on it.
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
                                // Progress is passed to the view as received. uploadALiFile, by
                                // contrast, divides its percentage by 100 first.
                                mCustomChatBottomView.setAnimationViewProgress(progress);
                            }

                            @Override
                            public void uploadFailed(String errorMessage, int errorCode) {
                                // A failed upload still unlocks sending and resets the bar, so the
                                // user is not left stuck. The attachment entries stay in
                                // attachmentsMap without a url.
                                isCanSend = true;
                                ViewUtils.runOnUiThread(new Runnable() {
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
                        // Using Ali Cloud upload
                        uploadALiFile(filePath);
                    }
                }
            }
        }
    }

    /**
     * Handles the camera result for mImageUri. Unlike the file picker, the attachment metadata is
     * written only inside uploadSuccess, after the map is cleared there. A failed upload therefore
     * leaves attachmentsMap as it was and only restores the send button colour.
     */
    private void handleCameraResult(Boolean isSuccess) {
        if (isSuccess && mImageUri != null) {
            isCanSend = false;
            String path = getRealPathFromURI(mImageUri);
            mCustomChatBottomView.setAttachments(path);
            mCustomChatBottomView.setSendColor();
            mUploadFileHelper.uploadFile(path, new UploadFileHelper.UploadFileListener() {
                @Override
                public void uploadSuccess(String fileKey) {
                    // Clearing at this point, rather than before the upload, means the map changes
                    // only once the photo has a key.
                    attachmentsMap.clear();
                    clearSentAttachments = false;
                    attachmentsMap.put("url", fileKey);
                    attachmentsMap.put("path", path);
                    File file = new File(path);
                    long fileLength = FileUtils.getFileLength(path);
                    String fileSize = ConvertUtils.byte2FitMemorySize(fileLength, 2);
                    attachmentsMap.put("fileSize", fileSize);
                    String fileName = file.getName();
                    attachmentsMap.put("fileName", fileName);
                    String filetype = path.substring(path.lastIndexOf(".") + 1);
                    attachmentsMap.put("filetype", filetype.toUpperCase());
                }

                @Override
                public void uploadParsingSuccess(String fileKey) {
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
                public void uploadFailed(String error, int type) {
                    isCanSend = true;
                    ViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCustomChatBottomView.clearColorFilter();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadData() {
        BarUtils.addMarginTopEqualStatusBarHeight(mTitleBar);
        mSseClient = new ChatSSEClient();
        mUploadFileHelper = new UploadFileHelper(getActivity());
        GlideUtils.getInstance().loadImage(getActivity(), "https://img.assets.example/hytios/bg_aibb.png", imgBg);
        // Gives the title bar a round-rect background in a colour resource that, judging by its
        // name, is fully transparent.
        mTitleBar.setBackground(ShapeUtils.createRoundRect(getActivity().getColor(R.color.color_00FFFFFF)));
        updateDialog();
        mRecyclerviewChat.setAdapter(mRecyclerviewChatAdapter);
        mRecyclerviewChatAdapter.notifyDataSetChanged();
    }

    /**
     * Every click first hides the keyboard, and without a stored token the user is routed to the
     * login page and nothing else happens. The go-down button is handled before the speech check,
     * so it leaves speech running. Any other logged-in click stops current speech and clears the
     * speech queue.
     */
    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) {
            ARouter.getInstance().build("/my/lgoin").navigation();
            return;
        } else {
            if (view.getId() == R.id.img_go_down) {
                // The extra 10 px is clamped by the scroll view, so this simply guarantees
                // reaching the very end.
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom() + 10);
                imgGoDown.setVisibility(View.INVISIBLE);
                isAutoScroll = true;
                return;
            }
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                mRecyclerviewChatAdapter.setSpeakDone();
            }

            // Toggles whether answers are read aloud. Switching it back on also drops any queued
            // sentences, so stale text from the muted period is not spoken.
            if (view.getId() == R.id.img_music) {
                if (speak) {
                    speak = false;
                    imgMusic.setImageResource(com.velbera.lib_base.R.mipmap.icon_yxb_music_false);
                } else {
                    speak = true;
                    imgMusic.setImageResource(com.velbera.lib_base.R.mipmap.icon_yxb_music_true);
                    speakContent = "";
                    readIndex = 1;
                    speakContentList.clear();
                }
                ttsManager.setCanSpeak(speak);
                mRecyclerviewChatAdapter.setCanSpeak(speak);
                mRecyclerviewChatAdapter.setSpeakDone();
            } else {
                // Any click other than the music toggle reveals the chat list and hides the
                // greeting block the first time.
                if (mRecyclerviewChat.getVisibility() == View.GONE) {
                    mRecyclerviewChat.setVisibility(View.VISIBLE);
                    llHello.setVisibility(View.GONE);
                }
            }

            if (view.getId() == R.id.tv_feed_back) {
                Bundle bundle = new Bundle();
                // Title-bar feedback uses questionType -1, while feedback from a chat item
                // (onFeedBack) uses 5.
                bundle.putString(FeedBackActivity.titleName, "AI\u533b\u751f\u95ee\u9898\u53cd\u9988");
                bundle.putInt(FeedBackActivity.questionType, -1);
                IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
            } else if (view.getId() == R.id.img_new_chart) {
                // A new chat cannot start while an answer is streaming or an upload is running.
                if (!isCanSend) {
                    ToastUtils.showShort("\u8bf7\u7b49\u5f85\u56de\u7b54\u7ed3\u675f\u540e\u5f00\u542f\u65b0\u4f1a\u8bdd");
                    return;
                }
                if (ttsManager.isSpeaking()) {
                    speakContent = "";
                    readIndex = 1;
                    speakContentList.clear();
                    ttsManager.setStopSpeak();
                }
                // Keeps only the first entry, so the view returns to its opening state.
                chatMessageList = chatMessageList.subList(0, 1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                // Sends the same functionId 2 message that onStopAiAnswer and the logout path
                // send.
                aiChartMessageBean.setFunctionId(2);
                mSseClient.sendMessageYxb(aiChartMessageBean);
                mSseClient.setYxbStop();
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                // Start a new session
                int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
                mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
                ToastUtils.showShort("\u5f00\u542f\u65b0\u4f1a\u8bdd");
                // Speech is switched back on for the new chat. The music button stays hidden until
                // sendAiMessage shows it on the next text send.
                speak = true;
                imgMusic.setImageResource(com.velbera.lib_base.R.mipmap.icon_yxb_music_true);
                imgMusic.setVisibility(View.INVISIBLE);
                imgGoDown.setVisibility(View.INVISIBLE);
            } else if (view.getId() == R.id.img_down_bottom) {
                isAutoScroll = false;
                autoScrolle();
            } else if (view.getId() == R.id.img_history) {
                // History cannot be restored while an answer is streaming or an upload is running.
                if (!isCanSend) {
                    ToastUtils.showShort("\u533b\u5c0f\u5b9d\u6b63\u5728\u8bf4\u8bdd\uff0c\u8bf7\u7a0d\u540e");
                    return;
                }
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true).isLightStatusBar(true).asCustom(new HistoryTalkPopupWindow(getContext(), new HistoryTalkPopupWindow.HistoryTalkListener() {
                            @Override
                            public void onHistoryTalkListener(List<YxbHistoryDetail.DataDTO> list, boolean open) {
                                chatMessageList.clear();
                                AiChartMessageBean firstMessageData = new AiChartMessageBean();
                                firstMessageData.setFunctionType(AiChartConstant.FROM_USER_HINT);
                                chatMessageList.add(firstMessageData);
                                mSseClient.setSessionId(list.get(0).getSessionId());
                                for (int i = 0; i < list.size(); i++) {
                                    AiChartMessageBean ai = new AiChartMessageBean();
                                    if (list.get(i).getRole().equals("user")) {
                                        ai = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), list.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                        // Any user record whose content type is not "text" is
                                        // treated as a file message. The stored url, type, name
                                        // and size are attached, with path set to "history" in
                                        // place of a local file path.
                                        if (!list.get(i).getContentType().equals("text")) {
                                            // This local LinkedHashMap shadows the field, so
                                            // restoring history leaves the user's pending
                                            // attachment untouched.
                                            LinkedHashMap<String, String> attachmentsMap = new LinkedHashMap<>();
                                            attachmentsMap.put("url", list.get(i).getFileUrl());
                                            attachmentsMap.put("path", "history");
                                            attachmentsMap.put("filetype", list.get(i).getFileType());
                                            attachmentsMap.put("fileName", list.get(i).getFileName());
                                            attachmentsMap.put("fileSize", list.get(i).getFileSize());
                                            ai.setAttachment(attachmentsMap);
                                        }
                                    } else {
                                        ai = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), list.get(i).getContent(), mAiChatManager.getIsNew(), null);
                                        // Reasoning text is restored only for records with
                                        // modelType 1.
                                        if (list.get(i).getModelType() == 1) {
                                            ai.setReasoningContent(list.get(i).getReasoningContent());
                                        }
                                    }

                                    ai.setStop(true);
                                    chatMessageList.add(ai);
                                }
                                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                                autoScrolle();
                                if (open) {
                                    onCallPhone();
                                }
                            }
                        }))
                        .show();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {
        if (event.getId() == 1) {
            if (!isHidden()) {
                getUserInfo();
            }

        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean event) {
        switch (event.getId()) {
            // Streamed answer chunk
            case EventBusCode.YXB_MESSAGE:
                String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
                if (StringUtils.isEmpty(token))
                    break;
                if (answer != null) {
                    break;
                }
                // clearSentAttachments is reset on every chunk. So only the first chunk after a
                // send clears the map, and later chunks leave a newly picked attachment alone.
                if (clearSentAttachments && !attachmentsMap.isEmpty()) {
                    attachmentsMap.clear();
                }
                clearSentAttachments = false;
                AiChartMessageBean answerMessageData = (AiChartMessageBean) event.getObject();
                // Each chunk carries the current recommendation list, and notifyLastItem puts it
                // in place of the empty placeholder answer that processingMessages added last.
                answerMessageData.setAnswerRecommendContent(answerRecommend);
                mRecyclerviewChatAdapter.notifyLastItem(answerMessageData);
                String content = "";
                // Content that is not a String is treated as empty, so it adds nothing to the
                // speech buffer.
                if (answerMessageData.getContent() instanceof String)
                    content = (String) answerMessageData.getContent();
                // "[stop]" marks the end of the stream. It restores the bar and unlocks sending,
                // and it is not added to speakContent, although its "stop" text still flushes any
                // partial sentence below.
                if (content.equals("[stop]")) {
                    mCustomChatBottomView.setEnd();
                    isCanSend = true;
                } else {
                    speakContent = speakContent + content;
                }
                // Only speak while the navigation activity is on top
                if (!AppManager.create().topActivity().getLocalClassName().contains("NavigationActivity"))
                    break;
                // Queue each finished sentence for speech
                if (speakContent.contains("\u3002") || speakContent.contains("\uff1f") || speakContent.contains("?") || speakContent.contains("\uff01") || speakContent.contains("!") || content.contains("stop")) {
                    if (!StringUtils.isEmpty(speakContent)) {
                        // While the call popup is showing, sentences are not queued, but the
                        // buffer is still emptied, so that text is never spoken.
                        if (basePopupView == null || !basePopupView.isShow()) {
                            speakContentList.add(Utils.removeMarkdown(speakContent));
                            // Only the first entry of a fresh queue is spoken here. Later entries
                            // are played in turn by onSpeakDone.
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
            // Pause or resume speech
            case EventBusCode.HOME_PAUSE_MUSIC:
                // Ignored when logged out. The message "close" pauses speech. Any other message
                // refreshes user info, and it resumes speech and restarts the call popup only when
                // a session exists and the fragment is visible.
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null)))
                    break;
                if (event.getMessage().equals("close")) {
                    ttsManager.pauseSpeak();
                } else {
                    if (!isHidden()) {
                        getUserInfo();
                    }
                    if (!StringUtils.isEmpty(sessionId)) {
                        if (!isHidden()) {
                            ttsManager.resumeSpeak();
                            if (aiCallPhonePopupWindow != null) aiCallPhonePopupWindow.onRestart();
                        }
                    }
                }
                break;
            // Reset the conversation
            case EventBusCode.OUT_LOGIN:
                // Logout resets everything tied to the user. The stream is sent the functionId 2
                // message, the session id is emptied so the next send or getUserInfo builds a new
                // one, speech is stopped, the list is trimmed to its first entry, and any pending
                // attachment is dropped. This branch runs without the token check.
                AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
                aiChartMessageBean.setFunctionId(2);
                mSseClient.sendMessageYxb(aiChartMessageBean);
                sessionId = "";
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                chatMessageList = chatMessageList.subList(0, 1);
                mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
                if (attachmentsMap != null && attachmentsMap.keySet().size() > 0) {
                    attachmentsMap.clear();
                    mCustomChatBottomView.removeAttachments();
                }
                imgMusic.setVisibility(View.INVISIBLE);
                imgGoDown.setVisibility(View.INVISIBLE);
                break;
            // Stop speaking
            case EventBusCode.STOP_YXB_MUSIC:
                // Stops speech and drops the queued sentences, leaving the chat itself unchanged.
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                break;
        }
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
    public void onMyAskClick(String data) {
        if (!isCanSend) {
            ToastUtils.showShort("\u533b\u5c0f\u5b9d\u6b63\u5728\u8bf4\u8bdd\uff0c\u8bf7\u7a0d\u540e");
            return;
        }
        new XPopup.Builder(getActivity()).hasStatusBarShadow(false).moveUpToKeyboard(true).hasNavigationBar(false).isDestroyOnDismiss(true).autoOpenSoftInput(true).asCustom(new EditMyAskPopupWindow(getActivity(), data, new EditMyAskPopupWindow.OnEditAskClick() {
            @Override
            public void send(String content) {
                mCustomChatBottomView.setCanCancel();
                processingMessages(content);
            }
        })).show();
    }

    @Override
    public void onAiSpeakClick(int position, String content) {
        mRecyclerviewChatAdapter.setAiAsk(position);
        if (!mRecyclerviewChatAdapter.getAiAskStatus(position)) {
            if (ttsManager.isSpeaking()) {
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
            }
        } else {
            ttsManager.speakTxt(Utils.removeMarkdown(content), false);
        }
    }

    @Override
    public void onFeedBack() {
        if (!isCanSend) {
            ToastUtils.showShort("\u533b\u5c0f\u5b9d\u6b63\u5728\u8bf4\u8bdd\uff0c\u8bf7\u7a0d\u540e");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FeedBackActivity.titleName, "AI\u533b\u751f\u95ee\u9898\u53cd\u9988");
        bundle.putInt(FeedBackActivity.questionType, 5);
        IntentUtils.getIntents().Intent(getActivity(), FeedBackActivity.class, bundle);
    }

    @Override
    public void onSendContentListener(String content) {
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
     * Sends one question. It returns at once while sending is locked, creates a session id if none
     * exists, and adds two bubbles: the question, with or without the pending attachment, and an
     * empty answer placeholder that streamed chunks later replace. It then locks sending, and the
     * question is either sent directly in call mode or sent after a recommendation lookup.
     */
    private void processingMessages(String content) {
        if (!isCanSend) {
            return;
        }
        if (StringUtils.isEmpty(sessionId)) {
            int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
            sessionId = "sessionId" + userId + System.currentTimeMillis();
            LogUtils.e("\u8d4b\u503c" + sessionId);
            mSseClient.setSessionId(sessionId);
        }
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        mCustomChatBottomView.getEditText().clearFocus();
        KeyboardUtils.hideSoftInput(getActivity());
        AiChartMessageBean aiChartMessageBean;
        // The attachment variant uses an overload that takes the map plus one extra null argument.
        if (attachmentsMap != null && !attachmentsMap.isEmpty()) {
            aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, null, content, mAiChatManager.getIsNew(), attachmentsMap, null);
        } else {
            aiChartMessageBean = mAiChatManager.getSendMessageData(AiChartConstant.TO_USER_MSG, 0, null, null, content, mAiChatManager.getIsNew(), null);
        }
        // The model flag is read from the bar's isR1() for both bubbles. For text mode,
        // sendAiMessage reads it again just before sending.
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean);
        AiChartMessageBean aiChartMessageBean2 = mAiChatManager.getSendMessageData(AiChartConstant.FROM_USER_MSG, 0, mAiChatManager.getTitle(), AIChatManager.getHeadUrl(0), "", mAiChatManager.getIsNew(), null);
        // The placeholder keeps the question text in lastContent.
        aiChartMessageBean2.setLastContent(content);
        aiChartMessageBean2.setAiModel(mCustomChatBottomView.isR1());
        mRecyclerviewChatAdapter.addChatMessageList(aiChartMessageBean2);
        isCanSend = false;
        // Together with the delayed clear below, this flag makes sure the sent attachment does not
        // ride along with the next question.
        clearSentAttachments = true;
        mCustomChatBottomView.setSendColor();
        autoScrolle();

        // Drop the sent attachment shortly after sending
        Handler handler = new Handler(Looper.getMainLooper());
        // Clears the map one second after sending, whether or not an answer chunk has arrived.
        handler.postDelayed(() -> {
            attachmentsMap.clear();
        }, 1000);
        if (isPause)
            return;
        // In call mode the message is sent at once with messageType 1 and the model flag forced to
        // false, and the recommendation lookup and music button are skipped.
        if (aiCallPhonePopupWindow != null && aiCallPhonePopupWindow.isShow()) {
            answer = null;
            isRead = false;
            aiChartMessageBean.setAiModel(false);
            aiChartMessageBean.setMessageType(1);
            mSseClient.sendMessageYxb(aiChartMessageBean);
        } else {
            // In text mode the message is sent with messageType 0, only after the recommendation
            // request answers.
            aiChartMessageBean.setMessageType(0);
            searchRecommend(content, aiChartMessageBean);
        }
    }

    /**
     * Resets the chunk gate so the new stream's chunks are shown, and makes the music button
     * visible so the answer's speech can be muted.
     */
    private void sendAiMessage(AiChartMessageBean aiChartMessageBean) {
        answer = null;
        isRead = false;
        imgMusic.setVisibility(View.VISIBLE);
        aiChartMessageBean.setAiModel(mCustomChatBottomView.isR1());
        mSseClient.sendMessageYxb(aiChartMessageBean);
    }

    /**
     * Fetches recommendations for the question. When the response bean is null, the message is
     * still sent and the earlier answerRecommend list stays in place.
     */
    private void searchRecommend(String question, AiChartMessageBean aiChartMessageBean) {
        map.clear();
        map.put("keywords", question);
        HttpClient.getInstance().intelligentRecommendation(map).subscribe(new BaseObserver<YXBRecommend>() {

            @Override
            public void onAccept(YXBRecommend bean, String message) {
                if (bean == null) {
                    sendAiMessage(aiChartMessageBean);
                    return;
                }
                answerRecommend = bean.getData().getIntelligentList();
                sendAiMessage(aiChartMessageBean);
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
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        String[] mimeTypes = {"image/*",
                "application/msword",  // Word
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // DOCX
                "application/vnd.ms-powerpoint",  // PPT
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",  // PPTX
                "application/pdf"  // PDF
        };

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


    @Override
    public void onSelectPicture() {
        if (ttsManager.isSpeaking()) {
            speakContent = "";
            readIndex = 1;
            speakContentList.clear();
            ttsManager.setStopSpeak();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo_" + TimeUtils.getNowMills());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        mImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        mCameraResultLauncher.launch(mImageUri);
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
        if (!isCanSend) {
            ToastUtils.showShort("\u8bf7\u7b49\u5f85\u56de\u7b54\u7ed3\u675f\u540e\u5f00\u542f\u6253\u7535\u8bdd\u529f\u80fd");
            return;
        }
        XXPermissions.with(getActivity()).permission(Manifest.permission.RECORD_AUDIO).request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                showDialog();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only a permanent denial shows the explanatory dialog: its left button shows a
                // toast, and its right button opens the app's permission settings. A one-time
                // denial does nothing.
                if (never) {
                    ServiceAlertDialog dialog = new ServiceAlertDialog(getActivity(), "\u9700\u8981\u5f00\u542f\u5f55\u97f3\u6743\u9650", "\u4e3a\u4e86\u7ed9\u60a8\u63d0\u4f9bAi\u6253\u7535\u8bdd\u529f\u80fd\uff0c\u8bf7\u5f00\u542f\u5141\u8bb8\u5f55\u97f3\u529f\u80fd\u3002", "\u6682\u4e0d\u8bbe\u7f6e", "\u53bb\u8bbe\u7f6e");
                    dialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnLeftListener() {
                            ToastUtils.showShort("\u6b64\u529f\u80fd\u5fc5\u987b\u4f7f\u7528\u8be5\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e\u540e\u70b9\u51fb\u8fdb\u5165\u3002");
                        }

                        @Override
                        public void OnRightListener() {
                            XXPermissions.startPermissionActivity(getActivity());
                        }
                    });
                    dialog.show();
                }
            }
        });

    }

    /**
     * Builds the call popup with this fragment as its listener. When the call ends, the duration
     * in seconds is formatted by Utils.convertSToMs and shown in a card for 3 seconds, and speech
     * is stopped.
     */
    private void showDialog() {
        aiCallPhonePopupWindow = new AICallPhonePopupWindow(getActivity(), "\u533b\u5c0f\u5b9d", this);
        aiCallPhonePopupWindow.setAiCallNotice(new AICallPhonePopupWindow.AiCallNotice() {
            @Override
            public void onDismiss(int time) {
                tvCallTime.setText(Utils.convertSToMs(time));
                cardView.setVisibility(View.VISIBLE);
                // With both the length and the interval at 3000 ms, the timer acts as a single
                // 3-second delay that hides the card in onFinish.
                new CountDownTimer(3000, 3000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        cardView.setVisibility(View.GONE);
                    }
                }.start();
                speakContent = "";
                readIndex = 1;
                speakContentList.clear();
                ttsManager.setStopSpeak();
                imgMusic.setVisibility(View.GONE);
            }
        });
        // Storing the popup view lets the YXB_MESSAGE handler check isShow() and stop queuing
        // speech during a call.
        basePopupView = new XPopup.Builder(getActivity()).autoOpenSoftInput(false).isDestroyOnDismiss(true).enableDrag(false).asCustom(aiCallPhonePopupWindow);
        basePopupView.show();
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
        int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);
        mSseClient.setSessionId("sessionId" + userId + System.currentTimeMillis());
        chatMessageList = chatMessageList.subList(0, 1);
        mRecyclerviewChatAdapter.setChatMessageList(chatMessageList);
        imgGoDown.setVisibility(View.INVISIBLE);
        imgMusic.setVisibility(View.INVISIBLE);

        if (mCustomChatBottomView.isR1()) {
            attachmentsMap.clear();
        }

    }


    @Override
    public void onStopAiAnswer() {
        mSseClient.setYxbStop();
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setFunctionId(2);
        mSseClient.sendMessageYxb(aiChartMessageBean);
    }


    @Override
    public void onClickPre() {
        if (mRecyclerviewChat.getVisibility() == View.GONE) {
            mRecyclerviewChat.setVisibility(View.VISIBLE);
            llHello.setVisibility(View.GONE);
        }
    }


    /**
     * This and the following empty handlers have no effect on this screen.
     */
    @Override
    public void onLikeQuestionRefreshClick() {

    }


    @Override
    public void onStartPracticingClick() {

    }


    @Override
    public void onSpeakStart() {

    }

    @Override
    public void onSwitchMusic() {
    }

    @Override
    public void onBottomFunctionListener(int number) {

    }

    @Override
    public void onLikeQuestionClick(int position, String question) {

    }

    @Override
    public void onPracticeSiteClick() {

    }

    @Override
    public void onItemQuestionClick(String question) {

    }

    @Override
    public void onItemPPTClick(String title, String url) {

    }

    /**
     * Pending answer text and the queue of sentences to speak.
     */
    String speakContent = "";
    List<String> speakContentList = new ArrayList<>();
    /**
     * Starts at 1 because index 0 is spoken as soon as it is queued. Every reset sets it back to 1
     * together with clearing the list.
     */
    int readIndex = 1;

    /**
     * Scrolls the chat to the bottom after the next layout pass.
     */
    private void autoScrolle() {
        // The listener removes itself after its first call, so each call scrolls once, after the
        // layout pass that follows the adapter change. That way the scroll measures the new
        // content height. When isAutoScroll is false, nothing is scheduled.
        if (!isAutoScroll) {
            return;
        }
        mNestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNestedScrollView.smoothScrollTo(0, mNestedScrollView.getChildAt(0).getBottom());
                mNestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Whether the scroll view is scrolled to the bottom.
     */
    private boolean isAtBottom(NestedScrollView scrollView) {
        // For example, a view 1000 px tall over 3000 px of content is at the bottom when scrollY
        // is 2000, since 2000 + 1000 >= 3000. At 1990 it is not, because there is no tolerance.
        int scrollViewHeight = scrollView.getHeight();
        int scrollableContentHeight = scrollView.getChildAt(0).getHeight();
        int scrollY = scrollView.getScrollY();
        return (scrollY + scrollViewHeight) >= scrollableContentHeight;
    }

    /**
     * Shows the app update dialog when an upgrade is pending.
     */
    private void updateDialog() {
        // Reads the stored upgrade type. Values of 0 or less show nothing. Type 1 shows a dialog
        // that back and outside touches cannot dismiss. Types 2 and 3 show the same dialog, but
        // cancelling it loads the opening alert. Any other positive value builds the popup without
        // showing it.
        int upgradeType = SPUtils.getInstance().getInt("upgradeType");
        if (upgradeType > 0) {
            AppUpdatePopupWindow appUpdatePopupWindow = new AppUpdatePopupWindow(getActivity());
            if (upgradeType == 1) {
                new XPopup.Builder(getActivity()).isViewMode(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(appUpdatePopupWindow).show();
            } else if (upgradeType == 2 || upgradeType == 3) {
                appUpdatePopupWindow.setOnCancel(new AppUpdatePopupWindow.OnCancel() {
                    @Override
                    public void onCancel() {
                        getPopover();
                    }
                });
                new XPopup.Builder(getActivity()).isViewMode(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(appUpdatePopupWindow).show();
            }
        }
    }

    /**
     * Loads and shows the opening alert.
     */
    private void getPopover() {
        // This local map shadows the field, so the recommendation parameters are unaffected.
        Map<String, Object> map = new HashMap<>();
        map.put("channel", "android");
        map.put("deviceId", SystemUtil.getUUID(getActivity()));
        HttpClient.getInstance().getOpeningAlert(map).subscribe(new BaseObserver<OpeningAlertBean>() {

            @Override
            public void onAccept(OpeningAlertBean bean, String message) {
                if (bean != null && bean.getData() != null) {
                    OpeningAlertBean.DataBean.AlertBean alert = bean.getData().getAlert();
                    // The alert is shown only when it exists and isShow equals 1. A response
                    // without data shows the server message as a toast if there is one.
                    if (alert != null && alert.getIsShow() == 1) {
                        new XPopup.Builder(getActivity()).isViewMode(true).asCustom(new OperationalPopupWindow(getActivity(), alert)).show();
                    }
                } else {
                    if (!StringUtils.isEmpty(message))
                        ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * Resolves a local file path for the uri, copying its content to the cache if needed.
     */
    public String getRealPathFromURI(Uri uri) {
        // Tries each route in turn and falls back to copying the content into the cache whenever
        // no path was found. A document id such as "image:1234" is split on the colon, picks the
        // images collection and queries _id = 1234. "primary" and "document" ids query the files
        // collection. Plain content uris are queried directly, and file uris give their path. An
        // id without a colon gives a single part, so no query runs and the cache copy is used.
        FragmentActivity context = getActivity();
        if (context == null || uri == null)
            return null;

        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A limit of -1 keeps trailing empty parts, so "image:" gives two parts with an empty
            // id rather than one.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":", -1);
            String type = parts[0];
            Uri contentUri = null;

            if ("image".equals(type))
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            else if ("video".equals(type))
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            else if ("audio".equals(type))
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            else if ("primary".equals(type) || "document".equals(type))
                contentUri = MediaStore.Files.getContentUri("external");

            if (contentUri != null)
                if (parts.length > 1)
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }
        if (path == null)
            path = copyFileStreamToCache(context, uri);
        return path;
    }

    /**
     * Returns the DATA column of the first row when the provider exposes it. If only DISPLAY_NAME
     * exists, it copies the stream of contentUri into the cache. No row, a query failure or any
     * exception gives null.
     */
    private String getDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(contentUri, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex != -1)
                    return cursor.getString(columnIndex);

                columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (columnIndex != -1) {
                    cursor.getString(columnIndex);
                    return copyFileStreamToCache(context, contentUri);
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Copies the uri's content into the app cache under the provider's display name, or
     * "temp_file" when none is known. An existing file with the same name is overwritten. An
     * IOException or a null stream gives null.
     */
    private String copyFileStreamToCache(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null)
                return null;

            String fileName = getFileNameFromUri(context, uri);
            if (fileName == null)
                fileName = "temp_file";
            // Keep the copy inside the cache directory
            fileName = new File(fileName).getName();

            File cacheDir = context.getCacheDir();
            File cacheFile = new File(cacheDir, fileName);

            try (OutputStream output = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1. The loop condition > 0 also stops
                // on a read of 0 bytes.
                while ((length = input.read(buffer)) > 0)
                    output.write(buffer, 0, length);
                return cacheFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the DISPLAY_NAME column for content uris and otherwise, or when that lookup fails, the
     * uri's last path segment, which may itself be null.
     */
    private String getFileNameFromUri(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    if (columnIndex != -1)
                        result = cursor.getString(columnIndex);
                }
            } catch (Exception ignore) {
            }
        }
        if (result == null)
            result = uri.getLastPathSegment();
        return result;
    }

    /**
     * Uploads a non-image attachment as a multipart request with a "file" part, named after the
     * file, and a text part with the purpose "file-extract". The returned id is stored as the
     * attachment url. Progress and completion both reset the bar and unlock sending.
     */
    private void uploadALiFile(String filePath) {
        File file = new File(filePath);
        long fileLength = FileUtils.getFileLength(filePath);
        String fileSize = ConvertUtils.byte2FitMemorySize(fileLength, 2);
        attachmentsMap.put("fileSize", fileSize);
        String fileName = file.getName();
        attachmentsMap.put("fileName", fileName);
        RequestBody purposeBody = RequestBody.create(MediaType.parse("text/plain"), "file-extract");
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody requestFile = new ProgressRequestBody(fileBody, (total, written) -> {
            // The percentage is computed as total * 100 / written from the callback's two values.
            // Only a value of exactly 100 unlocks sending early, and the view receives the value
            // divided by 100.
            double percentage = total * 100.0 / written;
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(percentage);
                    if (percentage == 100.0000) {
                        mCustomChatBottomView.setParsingState();
                        isCanSend = true;
                        mCustomChatBottomView.clearColorFilter();
                    }
                    mCustomChatBottomView.setAnimationViewProgress(percentage / 100);

                }
            });
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String apiKey = "Bearer YOUR_DASHSCOPE_API_KEY";
        HttpClient.getAliInstance("https://dashscope.aliyuncs.com").uploadAliFile(filePart, purposeBody, apiKey).subscribe(new BaseObserver<UpLoadAliBean>() {

            @Override
            public void onAccept(UpLoadAliBean bean, String message) {
                // A null bean shows the message as a toast and leaves sending locked unless the
                // progress callback already reached 100.
                if (bean == null) {
                    ToastUtils.showShort(message);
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
     * Loads the user info and caches it locally.
     */
    private void getUserInfo() {
        // Does nothing when logged out. Otherwise it caches the profile fields under "userInfo"
        // and creates the session id if none exists yet. On a first entrance it shows the guide
        // and reports it, and when no unionId is bound it opens the personal information page with
        // bindWx set.
        String token = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);
        if (StringUtils.isEmpty(token)) {
            return;
        }
        HttpClient.getInstance().getUserInfo().subscribe(new BaseObserver<UserBean>() {

            @Override
            public void onAccept(UserBean bean, String message) {
                if (bean != null && bean.getData() != null) {
                    UserBean.DataBean data = bean.getData();
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "userId", data.getId());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "sex", data.getSex());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "name", data.getName());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "phone", data.getPhone());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "header", data.getHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "signature", data.getSignature());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "unionId", data.getUnionId());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxHeader", data.getWxHeader());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "wxNickname", data.getWxNickname());
                    SharedPreferencesUtil.saveString(getActivity(), "userInfo", "trueName", data.getTrueName());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "role", data.getCharacterStatus());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleID", data.getDoctorId());
                    SharedPreferencesUtil.saveInt(getActivity(), "userInfo", "roleStatus", data.getCharacterStatus());
                    if (StringUtils.isEmpty(sessionId)) {
                        sessionId = "sessionId" + data.getId() + System.currentTimeMillis();
                        LogUtils.e("\u83b7\u53d6" + sessionId);
                        mSseClient.setSessionId(sessionId);
                    }

                    // The guide popup cannot be dismissed by back, outside touch or drag.
                    // setGuideMarker reports it at once, without waiting for the guide to close.
                    if (data.getIsNewEntrance() == 0) {
                        // First entrance: show the guide
                        new XPopup.Builder(getActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false).enableDrag(false).asCustom(new YxbGuideWindow(getActivity(), 1)).show();
                        setGuideMarker();
                    }

                    if (StringUtils.isEmpty(data.getUnionId())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bindWx", true);
                        IntentUtils.getIntents().Intent(getActivity(), PersonalInformationActivity.class, bundle);
                    }
                } else {
                    if (!StringUtils.isEmpty(message))
                        ToastUtils.showShort(message);
                }
            }
        });

    }

    /**
     * Marks the guide as shown for this user.
     */
    private void setGuideMarker() {
        // Sends the guide-shown marker. The response is ignored.
        HttpClient.getInstance().setIsGuideUser().subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {

            }
        });
    }

}
