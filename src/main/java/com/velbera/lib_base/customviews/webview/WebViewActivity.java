/*
 * Displays a web page in a WebView set up from launch extras, and lets that page and the rest of
 * the app talk to this native screen. initData builds the final URL by adding a caring-mode flag,
 * a dark-mode flag or a PPT-preview wrapper, then stores its host in mTrustedHost. That host later
 * decides in-view navigation, token handover and camera access. Calls from page script arrive on
 * the JavaScript-bridge methods, which hand them to mHandler, and its message codes become
 * javascript: calls on the WebView. EventBus events drive the follow icon, a phone-number picker
 * and drug reminder or medicine-box flows, which use the date picker and network requests;
 * initData relies on the views that initView looks up.
 */
package com.velbera.lib_base.customviews.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.mjsoftking.wxlibrary.enumeration.ShareType;
import com.mjsoftking.wxlibrary.util.WxShareUtil;
import com.qiniu.android.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.drug.JsDrugBean;
import com.velbera.jieyi.module_data.web.JsCallPhoneBean;
import com.velbera.jieyi.module_data.web.JsSendBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.DateUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.manager.JsCallAppManager;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import dev.utils.app.AppUtils;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * Same extra key as URL. initData reads the page address through this constant and initView
     * through the literal, so url and mUrl both come from one extra.
     */
    public static final String WEB_URL = "url";
    private final String TAG = this.getClass().getSimpleName();

    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_SHOW_TITLE_BAR = "isShowTitleBar";
    /**
     * The address as passed in, plus the optional caring-mode parameter. It is the base for the
     * dark-mode variant and for the URL checks in initData.
     */
    private String url;
    /**
     * File-chooser callback from onShowFileChooser, held until the gallery picker returns. It is
     * set back to null after a successful delivery.
     */
    public ValueCallback uploadMessageAboveL;
    private WebSettings webSettings;
    private WebView mWebView;
    private RelativeLayout mTitleBar;
    private ImageView mTitleRightIco;
    private TextView mTvTitle;
    private ProgressBar mProgressBar;
    /**
     * Launch extra under IS_SHOW_TITLE_BAR: 1 shows the custom title bar and lets it take page
     * titles, 2 hides it, and any other value leaves its layout visibility unchanged.
     */
    private int isShowTitleBar; //是否显示title bar
    private String title; //标题
    public static final String SHOW_TITLE_BAR = "isShowTitleBar";
    public static final String TITLE_RIGHT_TYPE = "shapeCreation";
    public static final String TITLEBAR_TTBTN = "rtTitleText";
    public static final String TITLEBAR_RTPATH = "rtPath";
    public static final String TITLE_RIGHT_ICON_TYPE = "titleRightIconType";
    public static final String RIMAGE = "riImage";
    public static final String AI_CHAT_BLANK_POINT_MINING_KEY = "ai_chat_blank_point_mining_key";
    private String mTitleRightIconType; //右侧图标类型
    /**
     * Built in initData. jsCallApp forwards page JSON to it together with the WebView.
     */
    private JsCallAppManager mJsCallAppManager;
    private TitleBar mBaseTitlebar;
    private String mUrl;
    /**
     * Host of the URL loaded in initData. isTrustedPage compares other URLs against it, and while
     * it is null every page counts as untrusted.
     */
    private String mTrustedHost;
    /**
     * Optional extra. When non-empty it is pushed to the page as message 8 after every finished
     * load.
     */
    private String getAiChatBlankPointMiningKey;
    /**
     * Name of a page function, set through getFinishListener and called on back press.
     */
    private String mVoidName;
    private String drugName = "";//添加提醒 药品名称
    private String drugPic = "";
    private String drugSpecs = "";
    private String drugId = "";


    private TimePickerView pvCustomTime;
    /**
     * Picker action: "save" stores the medicine-box entry directly, and empty opens the add-drug
     * page instead.
     */
    private String clickType = "";//点击类型用于添加药品有效期
    private String mVoice = "";
    /**
     * Set once the page registers a back listener. Nothing in this class clears it.
     */
    private boolean isFinishListener = false;//是否finish监听
    /**
     * Upper limit passed to the gallery picker, so each chooser request takes one image.
     */
    private int mMultipleChooseNub = 1;//图片选择
    /**
     * Medicine-box status from the last ADD_MY_DRUG_BOX event, forwarded in the add-drug route.
     */
    private int status;
    /**
     * Together with mVoice, the two arguments of the $voiceMsg call made for message 3.
     */
    private String resultBuffer;
    private ImageView imgShare;//分享图标
    private String mFileName;


    /**
     * 解析查询参数
     */
    private static Map<String, String> parseQueryParams(String query) {
        // Splits a raw query string on & and then on =, and URL-decodes each value as UTF-8.
        // Example: "a=1&b=x%20y&c" gives a to "1", b to "x y" and c to null, because a pair
        // without = has no value part. Only the text between the first and second = is used, a
        // repeated key keeps its last value, and a null query gives an empty map.
        Map<String, String> queryParams = new HashMap<>();
        if (query != null) {
            String[] params = query.split("&");
            for (String param : params) {
                String[] keyValuePair = param.split("=");
                queryParams.put(keyValuePair[0], keyValuePair.length > 1 ? URLDecoder.decode(keyValuePair[1], StandardCharsets.UTF_8) : null);
            }
        }
        return queryParams;
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_web_view;
    }

    /**
     * Looks up the views, reads the title-bar extras and configures the WebView before anything is
     * loaded. initData expects these fields to be set.
     */
    @Override
    protected void initView() {
        mBaseTitlebar = findViewById(R.id.base_titlebar);
        mProgressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webview);
        imgShare = findViewById(R.id.img_share);

        mBaseTitlebar.setVisibility(View.VISIBLE);

        // The raw address, without the caring or dark-mode additions. It decides whether the
        // bridge is registered, and it is the URL that the PPT preview wraps.
        mUrl = getIntent().getStringExtra("url");
        getAiChatBlankPointMiningKey = getIntent().getStringExtra("ai_chat_blank_point_mining_key");
        // Defaults to 1, so the custom title bar is shown unless the caller passes 2.
        isShowTitleBar = getIntent().getIntExtra(IS_SHOW_TITLE_BAR, 1);
        mTitleRightIconType = getIntent().getStringExtra(TITLE_RIGHT_ICON_TYPE);
        title = getIntent().getStringExtra(TITLE);

        mTitleBar = findViewById(R.id.title_bar);
        mTitleRightIco = findViewById(R.id.title_rightIco);
        // Tapping the right icon sends message 9, which asks the page to run $getShareInfo; the
        // page decides what to share.
        mTitleRightIco.setOnClickListener(v -> mHandler.sendEmptyMessage(9));
        mTvTitle = findViewById(R.id.tv_title);
        mProgressBar = findViewById(R.id.progressBar);

        if (isShowTitleBar == 1) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else if (isShowTitleBar == 2) {
            mTitleBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        // Script, DOM storage and database are enabled and the cache is bypassed, so every load
        // fetches fresh content. Script may open windows on its own, and media may play without a
        // user gesture.
        webSettings = mWebView.getSettings();
        //隐藏滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //启用js功能
        webSettings.setJavaScriptEnabled(true);
        //注册js接口：只给应用自己的页面（PPT预览也是应用自己的页面）
        if (WebUrl.isOwnPage(mUrl) || "PPT预览".equals(title)) {
            // The bridge object is the activity itself under the name "hyt", so every
            // @JavascriptInterface method below becomes callable from the page. Only pages
            // accepted by WebUrl.isOwnPage, or opened with the PPT preview title, get it; other
            // pages get no bridge.
            mWebView.addJavascriptInterface(this, "hyt");
        }
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //页面自适应手机屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //打开db缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Both clients are fields declared further down. They are attached here so they apply to
        // the first load in initData.
        mWebView.setWebChromeClient(client);
        //监听事件
        mWebView.setWebViewClient(webViewClient);
        // Returns false so the long press is not consumed and the WebView's default handling still
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Registers for EventBus, composes the final URL, wires the title-bar buttons from the extras
     * and loads the page.
     */
    @Override
    protected void initData() {
        // Subscribes update to app events for the life of the activity. onDestroy removes the
        // subscription.
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra(WEB_URL);
        if (SharedPreferencesUtil.getBoolean(this, "fontSize", "big_txt", false)) {
            // Caring mode, read from a stored preference, adds pageModel=caringModel with ? or &
            // depending on whether a query already exists. For example, "page.html" becomes
            // "page.html?pageModel=caringModel" and "page.html?a=1" becomes
            // "page.html?a=1&pageModel=caringModel".
            if (url.contains("?")) {
                url += "&pageModel=caringModel";
            } else {
                url += "?pageModel=caringModel";
            }
        }
        LogUtils.d(TAG, "-----------WEB_URL：-----------" + url);
        String stringExtra = getIntent().getStringExtra(TITLEBAR_TTBTN);
        String titleRtBtnPath = getIntent().getStringExtra(TITLEBAR_RTPATH);

        // Uses the same key as IS_SHOW_TITLE_BAR, but read as a string extra for the base title
        // bar. An absent or empty value means shown, and otherwise only the text "true", in any
        // letter case, keeps it shown.
        boolean isShowTitleBar = Boolean.parseBoolean(StringUtils.isEmpty(getIntent().getStringExtra(SHOW_TITLE_BAR)) ? "true" : getIntent().getStringExtra(SHOW_TITLE_BAR));
        // RIMAGE holds a drawable resource id as text, and an absent value becomes 0. Any positive
        // id is drawn on the right of the title bar and turns the right button into a share
        // button.
        int rImageBoolean = Integer.parseInt(StringUtils.isEmpty(getIntent().getStringExtra(RIMAGE)) ? "0" : getIntent().getStringExtra(RIMAGE)); //大于0代表分享


        if (rImageBoolean > 0) {
            setTitleBarTitleRTDrawable(ContextCompat.getDrawable(this, rImageBoolean));
        }

        if (isShowTitleBar) {
            mBaseTitlebar.setVisibility(View.VISIBLE);

        } else {
            mBaseTitlebar.setVisibility(View.GONE);
        }
        // One specific button text shows the separate share image instead, which calls showShare.
        // Any other text becomes the right button's label.
        if (!StringUtils.isEmpty(stringExtra)) {
            if (stringExtra.equals("疾病谱")) {
                imgShare.setVisibility(View.VISIBLE);
                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShare();
                    }
                });
            } else {
                mBaseTitlebar.setRTBtnText(stringExtra);
            }

        }
        // Drug detail pages get a follow button. follow only sends a request once a DISEASE_FOLLOW
        // event has supplied the item id.
        if (url.contains("drugDetails")) {
            mBaseTitlebar.showFollowBtn();
            mBaseTitlebar.setOnFollowListener(new TitleBar.onFollowListener() {
                @Override
                public void OnFollowClickListener() {
                    follow();
                }
            });
        }
        // Signed-in users, detected by a stored token, see an account-removal button on the fixed
        // agreement page. The listener below routes that button to the logout screen.
        if (url.contains("https://apph5.example/agreement/user.html")) {
            if (!StringUtils.isEmpty(SharedPreferencesUtil.getString(this, "userInfo", "token", null))) {
                mBaseTitlebar.setRTBtnText("注销账户");
            }
        }
        // Each tap first steps back in WebView history if it can, then acts. When a right image is
        // set it shares and returns early; otherwise the configured route and the logout route
        // run, and both can fire.
        mBaseTitlebar.setListener(new TitleBar.onRTBtnTextListener() {
            @Override
            public void OnRTBtnTextListener() {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }

                if (rImageBoolean > 0) {
                    showShare();
                    return;
                }

                if (!StringUtils.isEmpty(titleRtBtnPath)) {
                    NavigationUtil.navigateTo(WebViewActivity.this, titleRtBtnPath);
                }

                if (url.contains("https://apph5.example/agreement/user.html")) {
                    NavigationUtil.navigateTo(WebViewActivity.this, "/my/logout?token=true");
                }
            }
        });

        mJsCallAppManager = new JsCallAppManager();

        mWebView.loadUrl(url);

        // Built once here, and shown only for the ADD_MY_DRUG_BOX event.
        initCustomTimePicker();

        // Both "share" and the TITLE_RIGHT_TYPE value show the share icon. Other values still make
        // the icon view visible with its layout image.
        if (!StringUtils.isEmpty(mTitleRightIconType)) {
            mTitleRightIco.setVisibility(View.VISIBLE);
            switch (mTitleRightIconType) {
                case "share":
                case "shapeCreation":
                    mTitleRightIco.setImageResource(R.mipmap.icon_share);
                    break;
                default:
                    break;
            }
        }


        // 创建一个新变量存储处理后的 mUrl
        String loadUrl;

        // 判断 title 是否存在且等于 "PPT预览"
        if (!TextUtils.isEmpty(title) && "PPT预览".equals(title)) {
            // 如果条件满足，构造新的 URL
            loadUrl = "https://pages.example/app-vue-h5pages/#/pptView?isShowTitleBar=2&url=" + mUrl;
        } else {
            // 深色模式下追加 type=dark，否则使用 url
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && !url.contains("type=dark")) {
                // In night mode type=dark is added once, and skipped if the URL already carries
                // it. The PPT branch above gets no dark flag.
                loadUrl = url + (url.contains("?") ? "&type=dark" : "?type=dark");
            } else {
                loadUrl = url;
            }
        }


        // 加载网页
        mTrustedHost = Uri.parse(loadUrl).getHost();
        // mTrustedHost is taken from this exact URL, so in the PPT case it is the preview page's
        // host rather than the wrapped document's.
        mWebView.loadUrl(loadUrl);
        LogUtils.d(TAG, "----------加载URL：" + mUrl);


        mJsCallAppManager = new JsCallAppManager();
    }

    /**
     * Builds a share payload with function id 1003 and shows it in SharePopupWindow. The title
     * falls back to the app name when the page has none. The link is the current URL with the user
     * id appended: a URL without a query and stored id 42 becomes URL?userId=42, and 0 is used
     * when no id is stored.
     */
    private void showShare() {
        WebCallBean webCallBean = new WebCallBean();
        webCallBean.setFunctionId(1003);
        ShareWebBean shareWebBean = new ShareWebBean();
        shareWebBean.setTitle(StringUtils.isEmpty(mWebView.getTitle()) ? AppUtils.getAppName() : mWebView.getTitle());
        shareWebBean.setSubTitle("了解疾病最新科普及专家推荐，快来看看吧~");
        shareWebBean.setIcon("https://img.example/ic_launcher.png");
        shareWebBean.setPath(mWebView.getUrl() + (mWebView.getUrl().contains("?") ? "&userId=" : "?userId=") + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        webCallBean.setData(shareWebBean);

        XPopup.Builder popupBuilder = new XPopup.Builder(this).isViewMode(true);

        popupBuilder.asCustom(new SharePopupWindow(WebViewActivity.this, webCallBean)).show();
    }


    /**
     * Created on the activity's thread during construction, so handleMessage runs on the main
     * thread. Bridge methods are called by the WebView on another thread, so they post codes here,
     * because WebView calls must be made on the main thread. Codes: 1 refresh, 2 token, 3 voice
     * text, 4 export done, 5 version, 6 back listener, 7 clear cache, 8 push info, 9 share info.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive with no WebView are dropped.
            if (mWebView != null) {
                switch (msg.what) {
                    case 1: //刷新状态
                        mWebView.loadUrl("javascript:$refreshStatus()");
                        break;
                    case 2: //获取TOKEN
                        // The token is sent only while the current page shares mTrustedHost. It is
                        // placed between single quotes, and a missing token is written as the text
                        // null.
                        if (!isTrustedPage(mWebView.getUrl())) break;
                        String token = SharedPreferencesUtil.getString(WebViewActivity.this, "userInfo", "token", null);
                        mWebView.loadUrl("javascript:setToken('" + token + "')");
                        break;
                    case 3:  //语音转文字回调
                        mWebView.loadUrl("javascript:$voiceMsg('" + resultBuffer + "','" + mVoice + "')");
                        break;
                    case 4: //导出成功
                        mWebView.loadUrl("javascript:$exportSuccess()");
                        break;
                    case 5: //获取当前版本号
                        mWebView.loadUrl("javascript:$getVersionName('" + SystemUtil.getVersionName(WebViewActivity.this) + "')");
                        break;
                    case 6: //返回键监听
                        // Calls the function named through getFinishListener, with no arguments;
                        // the page then decides whether to close.
                        mWebView.loadUrl("javascript:" + mVoidName + "()");
                        break;
                    case 7:
                        mWebView.clearCache(true);
                        break;
                    case 8:
                        // Base64-encodes the string's bytes in the default charset, so quotes or
                        // line breaks in it cannot end the single-quoted script literal. The page
                        // has to decode it.
                        String encodedString = Base64.getEncoder().encodeToString(msg.obj.toString().getBytes());
                        mWebView.loadUrl("javascript:$pushInfo('" + encodedString + "')");
                        break;
                    case 9:
                        mWebView.loadUrl("javascript:$getShareInfo()");
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    });

    /**
     * Handles the file chooser, alerts, titles, progress and camera-permission requests for the
     * WebView.
     */
    WebChromeClient client = new WebChromeClient() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true makes the WebView wait for this callback. showPhoto answers it with
            // the chosen file URIs, or with null on cancel.
            uploadMessageAboveL = filePathCallback;
            showPhoto();
            return true;
        }

        // Confirms each alert at once without showing a dialog, so page script continues as if the
        // user pressed OK.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
                // Both branches read the activity's int field taken from initView's extra. When
                // the custom bar is shown, the base title bar also receives the title.
                if (WebViewActivity.this.isShowTitleBar == 1) {
                    mTitleBar.setVisibility(View.VISIBLE);
                    mTvTitle.setText(title);
                    setTitleBarTitle(title);
                } else if (isShowTitleBar == 2) {
                    mTitleBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar is hidden at 100 percent and is not shown again by this client.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Runs on the UI thread because the request may be resolved here, after the permission
            // dialog, or in onRequestPermissionsResult.
            runOnUiThread(() -> {
                String[] granted = cameraResources(request);
                // Denied when the page asks for no video capture, or when its origin host differs
                // from mTrustedHost. Microphone or other resources in the same request are never
                // granted.
                if (granted.length == 0 || !isTrustedPage(request.getOrigin().toString())) {
                    request.deny();
                    return;
                }
                // 1. 检查是否已经有摄像头权限
                if (PermissionUtil.hasPermissions(WebViewActivity.this, Manifest.permission.CAMERA)) {
                    // With the camera permission already held, only the video capture resource is
                    // granted.
                    request.grant(granted); // 允许 WebView 使用摄像头
                } else {
                    // 2. 申请权限
                    ActivityCompat.requestPermissions(WebViewActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            1001);
                    // Only one pending request is kept. onRequestPermissionsResult resolves it for
                    // code 1001.
                    pendingWebRequest = request;
                }
            });
        }
    };


    /**
     * Completes a camera request left pending by onPermissionRequest.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001 && pendingWebRequest != null) {
            boolean granted = true;
            boolean shouldShowRequestPermissionRationale = false;
            // Any result other than granted denies the request. A denied permission whose
            // rationale the system will not show is treated as permanently refused, and the
            // settings dialog is then offered.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        shouldShowRequestPermissionRationale = true;
                    }
                }
            }
            if (granted) {
                pendingWebRequest.grant(cameraResources(pendingWebRequest));
            } else {
                pendingWebRequest.deny();
                if (shouldShowRequestPermissionRationale) {
                    // 用户永久拒绝，引导到设置页
                    showPermissionSettingsDialog();
                }
            }
            // Cleared so a later result for the same code does not touch a request that was
            // already granted or denied.
            pendingWebRequest = null;
        }
    }

    /**
     * Offers a shortcut to this app's system details page, where the camera permission can be
     * turned on by hand.
     */
    private void showPermissionSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限已被禁用")
                .setMessage("请前往设置页面，手动开启相机权限，以正常使用功能。")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Held between the camera permission request and its result.
     */
    private PermissionRequest pendingWebRequest;

    /**
     * Trusted means the same host as the loaded page; scheme, port and path are not compared. A
     * null URL or a null stored host gives false.
     */
    private boolean isTrustedPage(String url) {
        if (url == null || mTrustedHost == null) return false;
        return mTrustedHost.equals(Uri.parse(url).getHost());
    }

    /**
     * Picks the video capture resource out of the request as a one-element array, or returns an
     * empty array if the page did not ask for it.
     */
    private String[] cameraResources(PermissionRequest request) {
        for (String r : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(r)) return new String[]{r};
        }
        return new String[0];
    }


    /**
     * Keeps navigation to pages on the trusted host inside the WebView and sends everything else
     * to other apps.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Other hosts, and links without a host such as tel:, open through ACTION_VIEW. If no
            // app handles them, the exception is only printed.
            if (isTrustedPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Always returns true, so the WebView never loads a URL on its own; same-host pages
            // are loaded explicitly above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sent after every finished load, including reloads and in-view navigations.
            if (!StringUtils.isEmpty(getAiChatBlankPointMiningKey)) {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = getAiChatBlankPointMiningKey;
                mHandler.sendMessage(msg);
            }
        }
    };


    /**
     * Bridge method, called off the main thread. The token is injected through message 2.
     */
    @JavascriptInterface
    public void getToKen() {
        mHandler.sendEmptyMessage(2);
    }

    /**
     * The version comes back to the page as $getVersionName, through message 5.
     */
    @JavascriptInterface
    public void getVersionName() {
        mHandler.sendEmptyMessage(5);
    }

    /**
     * Clears the WebView cache, disk files included, through message 7.
     */
    @JavascriptInterface
    public void clearCache() {
        mHandler.sendEmptyMessage(7);
    }

    /**
     * Parses JSON with path, userName and miniProgramType, and asks the WeChat SDK to open that
     * mini program. A missing or mistyped key throws JSONException, which is printed, and nothing
     * is sent.
     */
    @JavascriptInterface
    public void getLaunchMiniProgram(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String path = jsonObject.getString("path");
            String userName = jsonObject.getString("userName");
            int miniProgramType = jsonObject.getInt("miniProgramType");

            String APP_ID = "YOUR_WECHAT_APP_ID";//appId
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, APP_ID); // 初始化 api
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;  //拉起小程序页面
            req.miniprogramType = miniProgramType;// 可选打开 开发版，体验版和正式版
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image-only gallery picker with a custom style and answers uploadMessageAboveL. A
     * non-empty result becomes file URIs built from each item's real path, and cancelling reports
     * null. An empty result calls nothing.
     */
    public void showPhoto() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectText("完成");
        mainStyle.setSelectTextColor(getColor(R.color.white));
        mainStyle.setMainListBackgroundColor(getColor(R.color.color_393A3E));
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewSelectTextColor(getColor(R.color.white));
        bottomNavBarStyle.setBottomSelectNumTextColor(getColor(R.color.color_393A3E));
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.shape_bottom_select_num);
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in);
        windowAnimationStyle.setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out);
        selectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(mainStyle);
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(mMultipleChooseNub)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        if (result != null && result.size() != 0) {
                            Uri[] uris = new Uri[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                uris[i] = Uri.fromFile(new File(((LocalMedia) result.get(i)).getRealPath()));
                            }
                            // The callback may be answered only once, so it is cleared after
                            // delivery.
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(uris);
                                uploadMessageAboveL = null;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                        }
                    }
                });
    }

    /**
     * Closes the screen at the page's request.
     */
    @JavascriptInterface
    public void getFinish() {
        finish();
    }

    /**
     * Once this is called, back presses run the named page function instead of closing the
     * activity.
     */
    @JavascriptInterface
    public void getFinishListener(String voidName) {
        LogUtil.d("getFinishListener", voidName);
        mVoidName = voidName;
        isFinishListener = true;
    }

    /**
     * Here 1 hides and 2 shows the custom title bar, the reverse of the launch extra's meaning.
     * Other values do nothing.
     */
    @JavascriptInterface
    public void setShowTitleBar(int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        mTitleBar.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTitleBar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * skip and mJump both hand the page's route to NavigationUtil.
     */
    @JavascriptInterface
    public void skip(String path) {
        NavigationUtil.navigateTo(this, path);
    }

    @JavascriptInterface
    public void mJump(String path) {
        NavigationUtil.navigateTo(this, path);
    }

    /**
     * Only shows the received picture URL in a toast.
     */
    @JavascriptInterface
    public void mScreenshotShare(String picUrl) {
        ToastUtils.showShort("截图:" + picUrl);
    }


    /**
     * Posts the keywords as an AI_SEARCH event for another screen, then closes this one.
     */
    @JavascriptInterface
    public void getAISearchKeywords(String keywordString) {
        // 创建Bundle对象并设置数据
        Bundle bundle = new Bundle();
        bundle.putString("content", keywordString);
        EventMessageBean eventMessageBean = new EventMessageBean(keywordString, EventBusCode.AI_SEARCH);
        EventBus.getDefault().post(eventMessageBean);
        finish();
    }

    /**
     * Any other page request comes as a JSON message and is handled by JsCallAppManager with this
     * activity and the WebView.
     */
    @JavascriptInterface
    public void jsCallApp(String json) {
        LogUtils.d(TAG, "------------" + json);
        mJsCallAppManager.handleMessage(this, json, mWebView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice, and both
        // initData and onStart register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * With a page back listener, the key press is passed to the page through message 6; otherwise
     * the default back behavior applies.
     */
    @Override
    public void onBackPressed() {
        if (isFinishListener) {
            mHandler.sendEmptyMessage(6);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Last followable item from a DISEASE_FOLLOW event. follow sends its id.
     */
    private JsSendBean jsSendBean;

    /**
     * Runs on the main thread and branches on the event id; only the listed ids have any effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        if (messageEvent.getId() == EventBusCode.DISEASE_FOLLOW) {
            // The event message is JSON text, and its follow flag picks the filled or the outline
            // follow icon.
            jsSendBean = new Gson().fromJson(String.valueOf(messageEvent.getMessage()), JsSendBean.class);
            if (jsSendBean.getFollow()) {
                getTitleBar().showFollowBtn(R.mipmap.icon_follow_true_yellow_blod);
            } else {
                getTitleBar().showFollowBtn(R.mipmap.icon_favorite_black);
            }
        } else if (messageEvent.getId() == EventBusCode.JS_CALL_PHONE) {
            JsCallPhoneBean jsCallPhoneBean = new Gson().fromJson(String.valueOf(messageEvent.getMessage()), JsCallPhoneBean.class);

            XPopup.Builder popupBuilder = new XPopup.Builder(this)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .isDestroyOnDismiss(false)
                    .borderRadius(XPopupUtils.dp2px(this, 20F)); // 设置圆角大小
            // Numbers arrive joined by "$". Each part becomes a list row, and the chosen position
            // is split again to dial the matching number, so for "a$b" the second row dials b.
            // ACTION_DIAL only opens the dialer with the number filled in.
            popupBuilder.asBottomList(null, jsCallPhoneBean.getPhoneNumber().split("\\$"), null, -1, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jsCallPhoneBean.getPhoneNumber().split("\\$")[position]));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }, R.layout.layout_bottom_list
                    , R.layout.layout_bottom_list_item_blue)
                    .show();
        } else if (messageEvent.getId() == EventBusCode.DISEASE_BACK) {
            finishActivity();
        } else if (messageEvent.getId() == EventBusCode.SET_DRUG_REMIND) {
            // The drug fields are kept on the activity because later callbacks read them. Status 1
            // opens the add-reminder page with the id and the encoded name; any other value opens
            // the reminder list.
            JsDrugBean jsDrugBean = (JsDrugBean) messageEvent.getObject();
            drugName = jsDrugBean.getData().getDrugName();
            drugPic = jsDrugBean.getData().getDrugPic();
            drugId = jsDrugBean.getData().getDrugId() + "";
            drugSpecs = jsDrugBean.getData().getForm();
            if (jsDrugBean.getData().getMedicationRemindStatus() == 1) {
                NavigationUtil.navigateTo(this, "/my/drug/addRemind?drugId=" + drugId + "&drugName=" + WebUrl.queryValue(drugName));
            } else {
                NavigationUtil.navigateTo(this, "/my/drug/remind");
            }
        } else if (messageEvent.getId() == EventBusCode.ADD_MY_DRUG_BOX) {
            JsDrugBean jsDrugBean = (JsDrugBean) messageEvent.getObject();
            drugName = jsDrugBean.getData().getDrugName();
            drugPic = jsDrugBean.getData().getDrugPic();
            drugId = jsDrugBean.getData().getDrugId() + "";
            drugSpecs = jsDrugBean.getData().getForm();
            status = jsDrugBean.getData().getMedicineBoxStatus();
            // Status 1 opens the expiry date picker, whose callback uses the stored drug fields;
            // otherwise the medicine box page opens.
            if (status == 1) {
                pvCustomTime.show();
            } else {
                NavigationUtil.navigateTo(this, "/my/drug/box");
            }
        } else if (messageEvent.getId() == EventBusCode.UPDATE_DRUG_BOX) {
            // Asks the page to reload its state through its NativeBridge object.
            mWebView.loadUrl("javascript:NativeBridge.updatePageStatus()");
        }
    }


    /**
     * Builds the expiry date picker once, with year, month and day columns. Its range runs from
     * today to a fixed far end date, and it starts one year ahead.
     */
    private void initCustomTimePicker() {
        Calendar endDate = Calendar.getInstance();
        try {
            // If parsing throws the caught exception, endDate stays at the current time.
            endDate.setTime(DateUtils.parseServerTime("2200-12-31", "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, 1); // 默认选中一年后

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // Formats the date as yyyy-MM-dd. clickType, set by the tapped button, picks a direct
            // save or the add-drug page. That page gets the name and specs URL-encoded, along with
            // the picture, id, status and date.
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                if (StringUtils.isEmpty(clickType)) {
                    //跳转添加药品
                    NavigationUtil.navigateTo(WebViewActivity.this, "/my/drug/addDrug?name=" + WebUrl.queryValue(drugName) + "&pic=" + drugPic + "&specs=" + WebUrl.queryValue(drugSpecs) + "&drugId=" + drugId + "&status=" + status + "&endTime=" + dateStr);
                } else {
                    saveDrugBox(dateStr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(1.8f)
                .setLayoutRes(R.layout.layout_set_drug_out_time_popupwindow, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        RoundTextView tvSave = (RoundTextView) v.findViewById(R.id.tv_save);

                        // returnData hands the wheel date to onTimeSelect, which reads clickType,
                        // so clickType is set first.
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickType = "save";
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        TextView tvAddInfo = (TextView) v.findViewById(R.id.tv_add_info);
                        tvAddInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Empty clickType routes to the add-drug page instead of saving.
                                clickType = "";
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setBgColor(getColor(R.color.color_F3F7FF)).setDate(selectedDate).setContentTextSize(20).setRangDate(startDate, endDate)
                .build();
    }


    /**
     * Posts a medicine-box entry for the current drug with the given expiry date. The user id
     * comes from preferences, or 0 if absent, and the other fields are fixed. On success the page
     * is told to refresh, and a null result shows the error text.
     */
    private void saveDrugBox(String time) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
        map.put("medicineId", drugId);//药品ID
        map.put("userOfMedicine", 0);
        map.put("expirationDate", time);//有效期yyyy-MM-dd
        map.put("medicationType", 0);
        map.put("drugType", 0);
        map.put("remark", "");

        HttpClient.getInstance().saveDrugBox(map).subscribe(new BaseObserver<NetObjectBean>() {

            @Override
            public void onAccept(NetObjectBean doctorInfoBean, String errorMsg) {
                if (doctorInfoBean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                mWebView.loadUrl("javascript:NativeBridge.updatePageStatus()");
            }
        });
    }

    /**
     * Sends a follow request of type 3 for the item from the last DISEASE_FOLLOW event; without
     * such an event nothing is sent. The response data is read as a boolean string, and "true"
     * selects the filled icon.
     */
    private void follow() {
        Map<String, Object> map = new HashMap<>();
        if (jsSendBean == null) {
            return;
        }
        map.put("type", 3);
        map.put("id", jsSendBean.getId());
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {

            @Override
            public void onAccept(NetObjectBean doctorInfoBean, String errorMsg) {
                if (doctorInfoBean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                if (Boolean.parseBoolean(String.valueOf(doctorInfoBean.getData()))) {
                    getTitleBar().showFollowBtn(R.mipmap.icon_follow_true_yellow_blod);
                } else {
                    getTitleBar().showFollowBtn(R.mipmap.icon_favorite_black);
                }
            }
        });
    }


    /**
     * Expects a data URI of the form prefix,payload. The text after the first comma is
     * Base64-decoded and shared as an image to a chat session, with results reported by toasts.
     * Empty or null input does nothing.
     */
    @JavascriptInterface
    public void shareMarketingImage(String base64) {
        byte[] imageBytes;

        if (!StringUtils.isEmpty(base64)) {
            // 移除前缀，例如 "data:image/png;base64,"
            String base64Content = base64.split(",")[1];
            // 将清理后的Base64字符串解码为字节数组
            imageBytes = android.util.Base64.decode(base64Content, android.util.Base64.DEFAULT);
            WxShareUtil
                    .newInstance()
                    .setSucceed(() -> ToastUtils.showShort("分享成功"))
                    .setNoInstalled(() -> ToastUtils.showShort("微信客户端未安装"))
                    .setUserCancel(() -> ToastUtils.showShort("分享取消"))
                    .setFail((errCode, errorInfo) -> ToastUtils.showShort("分享失败：" + errCode))
                    .shareImageMessage(imageBytes, "1", "1", null, ShareType.WXSceneSession);
        }
    }

    /**
     * Unregisters from EventBus and destroys the WebView after the base class cleanup, then sets
     * the handler and client fields to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != webSettings) {
            webSettings = null;
        }
        if (null != mWebView) {
            mWebView.destroy();
        }
        if (null != client) {
            client = null;
        }
        if (null != mHandler) {
            mHandler = null;
        }
    }
}
