/*
 * Shows one web page in a WebView under an optional title bar and links that page to native code.
 * initView reads the intent extras and sets up the WebView. It exposes this activity to scripts as
 * "info" only when the starting URL passes WebUrl.isOwnPage or the title is the preview title.
 * initData picks the URL actually loaded and stores its host in mTrustedHost, which isTrustedPage
 * uses to gate the token reply, in-app navigation and camera grants. Script calls arrive on a
 * bridge thread, so they post numbered messages to mHandler, which answers on the main thread
 * through loadUrl("javascript:...").
 */
package com.velbera.lib_base.network.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.qiniu.android.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.img.GlideEngine;
import com.velbera.lib_base.util.manager.JsCallAppManager;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ 描述：WebView的统一开发模板
 */
public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the starting address, read into mUrl by initView.
     */
    public static final String WEB_URL = "url";
    /**
     * 是否需要标题栏
     */
    public static final String SHOW_TITLE_BAR = "isShowTitleBar";
    /**
     * 标题 type
     */
    public static final String TITLE_RIGHT_ICON_TYPE = "titleRightIconType";
    /**
     * 标题 type title
     */
    public static final String TITLE = "title";
    /**
     * ai聊天 获取答案key
     */
    public static final String AI_CHAT_BLANK_POINT_MINING_KEY = "ai_chat_blank_point_mining_key";
    /**
     * Right-icon type that initData treats like "share", showing the share icon.
     */
    public static final String TITLE_RIGHT_TYPE = "shapeCreation";


    private WebView mWebView;
    private TextView mTvTitle;
    private ImageView mTitleLeftIco, mTitleRightIco;
    private WebSettings webSettings;
    private ProgressBar mProgressBar;
    private RelativeLayout mTitleBar;
    private String resultBuffer;
    private String mVoice = "";

    /**
     * Created at the end of initData; jsCallApp hands every raw script message to it along with
     * the WebView.
     */
    private JsCallAppManager mJsCallAppManager;

    //H5标识为结束Activity监听
    private boolean isFinishListener = false;
    //H5返回按钮回调的函数名称
    private String mVoidName;
    /**
     * 最多选择几张的照片
     */
    private int mMultipleChooseNub = 1;

    /**
     * 标题栏右侧图标类型
     */
    private String mTitleRightIconType;
    private String mFileName;
    private String title;
    //网页链接
    private String mUrl;
    /**
     * Key sent to the page as message 8 after each page finishes loading; empty or null means
     * nothing is sent.
     */
    private String getAiChatBlankPointMiningKey;
    /**
     * Host of the URL initData really loads, after any rewriting; while it is null, isTrustedPage
     * returns false for every URL.
     */
    private String mTrustedHost;
    private int isShowTitleBar;
    /**
     * Camera request held while the runtime permission dialog is open; set in onPermissionRequest
     * and answered and cleared in onRequestPermissionsResult. Only one is held, so a newer request
     * replaces the stored one.
     */
    private PermissionRequest pendingWebRequest;


    /**
     * Js交互
     * 利用handle传递字符串
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (mWebView != null) {
                // Each message code maps to one call into the page's script; the WebView receives
                // nothing for unknown codes.
                switch (msg.what) {
                    case 1://分享回调
                        // msg.obj is inlined between single quotes, so its text becomes a script
                        // string literal as is.
                        mWebView.loadUrl("javascript:$shareCallBack('" + msg.obj.toString() + "')");
                        break;
                    case 2:
                        // The token is only returned while the current page's host equals
                        // mTrustedHost; otherwise the request is dropped without a reply.
                        if (!isTrustedPage(mWebView.getUrl())) break;
                        String token = (String) SharedPreferencesUtil.getString(BaseWebViewActivity.this, "userInfo", "token", null);
                        // A missing token is null, and string concatenation turns it into the text
                        // null inside the quotes.
                        mWebView.loadUrl("javascript:setToken('" + token + "')");
                        break;
                    case 3:
                        mWebView.loadUrl("javascript:$voiceMsg('" + resultBuffer + "'" + "," + "'" + mVoice + "'" + ")");
                        break;
                    case 4:
                        mWebView.loadUrl("javascript:$exportSuccess()");
                        break;
                    case 5:
                        String str = "javascript:$getVersionName('" + SystemUtil.getVersionName(BaseWebViewActivity.this) + "')";
                        mWebView.loadUrl(str);
                        break;
                    case 6:
                        // mVoidName is the function name the page registered through
                        // getFinishListener; it is called with no arguments.
                        String voidStr = "javascript:" + mVoidName + "()";
                        mWebView.loadUrl(voidStr);
                        break;
                    case 7:
                        // Passing true also clears the disk cache, not only the in-memory one.
                        mWebView.clearCache(true);
                        break;
                    case 8:
                        // The key is Base64-encoded with the platform default charset, so the
                        // result holds only letters, digits, +, / and =. Quotes or line breaks in
                        // the key therefore cannot end the quoted literal.
                        mWebView.loadUrl("javascript:$pushInfo('" + Base64.getEncoder().encodeToString(msg.obj.toString().getBytes()) + "')");
                        break;
                    case 9:
                        mWebView.loadUrl("javascript:$getShareInfo()");
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    public int intiLayout() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra(WEB_URL);
        getAiChatBlankPointMiningKey = getIntent().getStringExtra(AI_CHAT_BLANK_POINT_MINING_KEY);
        // Defaults to 1, so the title bar is shown when the extra is absent.
        isShowTitleBar = getIntent().getIntExtra(SHOW_TITLE_BAR, 1);
        mTitleRightIconType = getIntent().getStringExtra(TITLE_RIGHT_ICON_TYPE);
        title = getIntent().getStringExtra(TITLE);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleLeftIco = findViewById(R.id.title_leftIco);
        mTitleRightIco = findViewById(R.id.title_rightIco);
        mTitleRightIco.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.wb_id);
        mProgressBar = findViewById(R.id.progressBar);
        if (isShowTitleBar == 1) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else if (isShowTitleBar == 2) {
            mTitleBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        webSettings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        webSettings.setJavaScriptEnabled(true);
        // This check runs once, on the starting URL before initData rewrites it, and the "info"
        // object then stays attached for every page this WebView loads.
        if (WebUrl.isOwnPage(mUrl) || "PPT预览".equals(title)) { //js接口只给应用自己的页面
            mWebView.addJavascriptInterface(this, "info");
        }
        // LOAD_NO_CACHE makes every load fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);//开启dom
        webSettings.setDatabaseEnabled(true);//开启数据库
        webSettings.setMediaPlaybackRequiresUserGesture(false); //是否需要用户手势来进行媒体播放
        mTitleLeftIco.setOnClickListener(this);
        // client and webViewClient are field initializers, so they already exist when initView
        // runs.
        mWebView.setWebChromeClient(client);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses to the WebView's default handling.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        if (!StringUtils.isEmpty(mTitleRightIconType)) {
            mTitleRightIco.setVisibility(View.VISIBLE);
            // Any other non-empty type still makes the icon visible, but with the layout's default
            // image.
            switch (mTitleRightIconType) {
                case "share":
                case TITLE_RIGHT_TYPE:
                    mTitleRightIco.setImageResource(R.mipmap.icon_share);
                    break;
            }
        }
        String url = mUrl;
        // For the preview title, a fixed preview page is loaded with isShowTitleBar=2, and mUrl is
        // appended as is as its url parameter.
        if (!TextUtils.isEmpty(title) && "PPT预览".equals(title)) {
            url = "https://h5-preview.example/app-vue-h5pages/#/pptView?isShowTitleBar=2&url=" + mUrl;
        } else {
            // In night mode, type=dark is appended unless already present, using & when a query
            // exists. For example, page?id=3 becomes page?id=3&type=dark and page becomes
            // page?type=dark.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // 当前是深色模式
                if (!mUrl.contains("type=dark")) {
                    url = mUrl + (mUrl.contains("?") ? "&type=dark" : "?type=dark");
                }
            }
        }
        // Taken from the final URL, so in the preview case the trusted host is the preview page's
        // host, not mUrl's.
        mTrustedHost = Uri.parse(url).getHost();
        mWebView.loadUrl(url);
        // Logs mUrl, not the rewritten url actually loaded.
        LogUtils.d(TAG, "----------加载URL：" + mUrl);
        mJsCallAppManager = new JsCallAppManager();

    }

    /**
     * True only when the URL's host equals mTrustedHost exactly under String.equals. Scheme, port
     * and path are ignored, and a null URL, a null host or a URL without a host gives false.
     */
    private boolean isTrustedPage(String url) {
        if (url == null || mTrustedHost == null) return false;
        return mTrustedHost.equals(Uri.parse(url).getHost());
    }

    /**
     * Returns an array with one entry when video capture is asked for and an empty one otherwise.
     * Audio and other resources are never granted, and an empty result leads the caller to deny.
     */
    private String[] cameraResources(PermissionRequest request) {
        for (String r : request.getResources()) {
            if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(r)) return new String[]{r};
        }
        return new String[0];
    }

    /**
     * 传递Token
     */
    @JavascriptInterface
    public void getToKen() {
        // Bridge methods run on a background thread, so they only post a message code and let
        // mHandler reply on the main thread.
        mHandler.sendEmptyMessage(2);
    }


    @JavascriptInterface
    public void getVersionName() {
        mHandler.sendEmptyMessage(5);
    }

    @JavascriptInterface
    public void clearCache() {
        mHandler.sendEmptyMessage(7);
    }


    @JavascriptInterface
    public void getLaunchMiniProgram(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String path = jsonObject.getString("path");
            String userName = jsonObject.getString("userName");
            int miniProgramType = jsonObject.getInt("miniProgramType");
            // A new WeChat API object is created on every call from this activity and the given
            // app id string.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniProgramType;// 可选打开 开发版[WXMiniProgramType_Test]，体验版 [WXMiniProgramType_Preview]，正式版[WXMiniProgramType_Release]
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an images-only gallery picker allowing up to mMultipleChooseNub picks, which starts at
     * 1. The result goes back to the WebView through uploadMessageAboveL, which onShowFileChooser
     * set.
     */
    public void showPhoto() {

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectText("完成");
        selectMainStyle.setSelectTextColor(getColor(R.color.white));
        selectMainStyle.setMainListBackgroundColor(getColor(R.color.color_393A3E));
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewSelectTextColor(getColor(R.color.white));
        bottomNavBarStyle.setBottomSelectNumTextColor(getColor(R.color.color_393A3E));
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.shape_bottom_select_num);
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in);
        windowAnimationStyle.setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out);
        PictureSelectorStyle pictureSelectorStyle = new PictureSelectorStyle();
        pictureSelectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        pictureSelectorStyle.setBottomBarStyle(bottomNavBarStyle);
        pictureSelectorStyle.setSelectMainStyle(selectMainStyle);

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                //相册主题
                .setSelectorUIStyle(pictureSelectorStyle)
                //是否显示原图
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(mMultipleChooseNub)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        if (result != null && result.size() != 0) {
                            Uri[] resultUri = new Uri[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                resultUri[i] = Uri.fromFile(new File(((LocalMedia) result.get(i)).getRealPath()));
                            }
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(resultUri);
                                // Cleared after answering, since the WebView expects each chooser
                                // callback to be called once.
                                uploadMessageAboveL = null;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (uploadMessageAboveL != null) {
                            // A null value tells the WebView the file chooser was cancelled.
                            uploadMessageAboveL.onReceiveValue(null);
                        }
                    }
                });
    }

    /**
     * Pending WebView file-chooser callback; raw type, holding the ValueCallback<Uri[]> passed to
     * onShowFileChooser.
     */
    public ValueCallback uploadMessageAboveL;

    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            showPhoto();
            // Returning true tells the WebView the app shows the chooser and will call
            // filePathCallback itself.
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are confirmed at once without being shown, so the page script continues
            // without waiting.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the title from the intent.
            if (title != null) {
                mTvTitle.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // At 100 the bar is hidden, and nothing here shows it again for later loads.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // All checks and the grant, deny or permission prompt run on the UI thread.
            runOnUiThread(() -> {
                String[] granted = cameraResources(request);
                // Denied when no video capture was asked for or when the origin's host differs
                // from mTrustedHost.
                if (granted.length == 0 || !isTrustedPage(request.getOrigin().toString())) {
                    request.deny();
                    return;
                }
                if (PermissionUtil.hasPermissions(BaseWebViewActivity.this, Manifest.permission.CAMERA)) {
                    request.grant(granted);
                } else {
                    // Request code 1001 is matched in onRequestPermissionsResult. The dialog
                    // result comes back later, so the request is stored here and answered there.
                    ActivityCompat.requestPermissions(BaseWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, 1001);
                    pendingWebRequest = request;
                }
            });
        }
    };


    /**
     * 权限结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes, or a result with no stored request, only reach the superclass.
        if (requestCode == 1001 && pendingWebRequest != null) {
            boolean allGranted = true;
            boolean anyDenied = false;
            // A permission that is denied and has no rationale to show sets anyDenied, as happens
            // after "don't ask again". For example, a CAMERA result of DENIED with rationale false
            // gives allGranted false and anyDenied true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        anyDenied = true; // "不再询问" 被勾选
                    }
                }
            }

            if (allGranted) {
                // The granted resources are worked out again from the stored request, so only
                // video capture is granted.
                pendingWebRequest.grant(cameraResources(pendingWebRequest));
            } else {
                pendingWebRequest.deny();
                if (anyDenied) {
                    showPermissionSettingsDialog(); // 引导用户手动开启权限
                }
            }
            // Cleared so a later 1001 result cannot answer the same request twice.
            pendingWebRequest = null;

        }
    }

    /**
     * Offers to open this app's system details screen, where the camera permission can be turned
     * on by hand.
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

    private HashMap<String, Object> map = new HashMap<>();

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Trusted-host URLs load in this WebView. Everything else, including non-http schemes,
            // goes to the system ACTION_VIEW handler and is dropped with a printed trace if no app
            // can open it. Returning true always stops the WebView from loading the URL on its
            // own.
            if (isTrustedPage(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //ai聊天发送数据
            if (!StringUtils.isEmpty(getAiChatBlankPointMiningKey)) {
                Message message = new Message();
                message.what = 8;
                message.obj = getAiChatBlankPointMiningKey;
                mHandler.sendMessage(message);
            }
        }
    };

    @JavascriptInterface
    public void getFinish() {
        // Closes the activity directly from the page, with no check of the back history.
        finish();
    }

    @JavascriptInterface
    public void getFinishListener(String voidName) {
        LogUtil.d("getFinishListener", voidName);
        mVoidName = voidName;
        isFinishListener = true;
    }

    @JavascriptInterface
    public void setShowTitleBar(int index) {
        runOnUiThread(() -> {
            // The mapping is opposite to the SHOW_TITLE_BAR extra: here 1 hides the bar and 2
            // shows it. The change is posted to the UI thread because this runs on a bridge
            // thread.
            switch (index) {
                case 1:
                    mTitleBar.setVisibility(View.GONE);
                    break;
                case 2:
                    mTitleBar.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }


    @JavascriptInterface
    public void skip(String path) {
        // skip and mJump both pass the path unchanged to NavigationUtil.navigateTo.
        NavigationUtil.navigateTo(this, path);
    }

    @JavascriptInterface
    public void mJump(String path) {
        NavigationUtil.navigateTo(this, path);
    }

    @JavascriptInterface
    public void mScreenshotShare(String picUrl) {
        ToastUtils.showShort("截图:" + picUrl);
    }

    @JavascriptInterface
    public void getAISearchKeywords(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        // Posts the content with the AI_SEARCH code on the default EventBus, then closes this page
        // so a subscriber can take over.
        EventMessageBean mMessageEvent =
                new EventMessageBean(content, EventBusCode.AI_SEARCH);
        EventBus.getDefault().post(mMessageEvent);
        finish();
    }

    @JavascriptInterface
    public void jsCallApp(String content) {
        LogUtils.d(TAG, "------------" + content);
        // Passes the raw message, this activity and the WebView on so the manager can act and
        // reply to the page.
        mJsCallAppManager.handleMessage(BaseWebViewActivity.this, content, mWebView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to view, and EventBus throws if the same
        // subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_leftIco) {
            // The back icon walks the WebView history first and only closes the activity once
            // there is none left.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.title_rightIco) {
            // The share icon asks the page for its share data through message 9.
            mHandler.sendEmptyMessage(9);
        }
    }

    /**
     * Sticky delivery hands this subscriber the last posted EventMessageBean as soon as it
     * registers, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean messageEvent) {
        messageEvent.getId();
    }

    /**
     * 控制WebView点击返回按钮事件
     */
    @Override
    public void onBackPressed() {
        // Once the page has registered a listener, back presses are left entirely to the page, and
        // the activity does not finish by itself.
        if (isFinishListener) {
            //调用H5的方法
            mHandler.sendEmptyMessage(6);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (webSettings != null) webSettings = null;
        // destroy releases the WebView's resources; it is called after unregistering from
        // EventBus.
        if (mWebView != null) mWebView.destroy();
        if (client != null) client = null;
        if (mHandler != null) mHandler = null;
    }
}
