/*
 * Shows one video's details. It reads the video id from the intent, fetches the detail, and fills
 * a player, title, subtitle, clickable origin link and poster. The course introduction appears as
 * an image when a picture URL is present; otherwise it is shown in a web page. Once that page
 * finishes loading, the title, filtered introduction and catalog are passed to its script as
 * string literals escaped by jsString. Leaving the foreground releases all players, and back is
 * offered to the player first.
 */
package com.velbera.jieyi.module_popular.ui.activity.video;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.video.VideoDetailBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.clickablespan.ShuoMClickableSpan;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the video id.
     */
    public static String videoId = "videoId";
    private JzvdStd jzVideoPlayerStandard;
    private final String TAG = getClass().getSimpleName();
    private String mVideoId;
    private WebView webView;
    private ImageView iv_id;
    private TextView tv_title, tv_subtitle, tv_link;
    private Map<String, Object> map = new HashMap<>();
    private WebSettings webSettings = null;
    /**
     * Chrome client that hands alerts to the default handling; initView installs it on the web
     * view.
     */
    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    @Override
    protected int intiLayout() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initView() {
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        iv_id = findViewById(R.id.iv_id);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_link = findViewById(R.id.tv_link);
        webView = findViewById(R.id.wb_id);

        webSettings = webView.getSettings();
        // Script must run because the detail page is filled by calling vm.getInfo; DOM storage
        // stays off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes this activity to the page's script under the name info.
        webView.addJavascriptInterface(this, "info");
        webView.setWebChromeClient(client);
    }

    @Override
    public void initData() {
        setTitleBarTitle("视频详情");
        // Reads the id passed under the videoId key; getById sends it unchanged.
        mVideoId = getIntent().getStringExtra(videoId);
        getById();
    }

    private void getById() {
        map.clear();
        map.put("videoId", mVideoId);

        HttpClient.getInstance().getById(map).subscribe(new BaseObserver<VideoDetailBean>() {
            @Override
            public void onAccept(VideoDetailBean videoDetailBean, String message) {
                // A null bean means the request failed. Only the message is shown and the views
                // keep their layout state.
                if (videoDetailBean == null) {
                    ToastUtils.showShort(message);
                } else {
                    VideoDetailBean.DataBean detail = videoDetailBean.getData();
                    jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                    // The player gets an empty title; the page title goes to tv_title instead.
                    jzVideoPlayerStandard.setUp(detail.getVideoUrl()
                            , "");
                    tv_title.setText(detail.getTitle());
                    tv_subtitle.setText(detail.getSubTitle());
                    SpannableString spannableString = new SpannableString(detail.getOriginLink());
                    // The clickable span covers the whole link text, from 0 to its length.
                    spannableString.setSpan(new ShuoMClickableSpan(VideoDetailActivity.this,
                                    1, detail.getOriginLink()), 0, detail.getOriginLink().length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // append keeps earlier text, so the prefix and the link follow whatever
                    // tv_link already holds.
                    tv_link.append("视频转子互联网");
                    tv_link.append(spannableString);
                    // A null introduction becomes empty; otherwise : ? and ' are removed before it
                    // reaches the page.
                    String courceIntroduction = detail.getCourceIntroduction() == null
                            ? "" : stringFilter(detail.getCourceIntroduction());


                    jzVideoPlayerStandard.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    GlideUtils.getInstance().loadImage(VideoDetailActivity.this
                            , detail.getVideoPic(), jzVideoPlayerStandard.posterImageView);

                    // Either the introduction picture or the web page is made visible, never both.
                    if (detail.getCourseIntroductionPic() != null && !detail.getCourseIntroductionPic().isEmpty()) {
                        GlideUtils.getInstance().loadImage(VideoDetailActivity.this
                                , detail.getCourseIntroductionPic(), iv_id);
                        iv_id.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);

                        webView.loadUrl("https://h5.app.example/videoEtails-h5/index.html");
                        webView.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);

                                // Runs after each page load and calls vm.getInfo with three
                                // single-quoted literals. jsString escapes every character that is
                                // not a letter, digit or space, so no text can close the quotes.
                                webView.loadUrl("javascript:vm.getInfo(" + jsString(detail.getTitle()) +
                                        "," + jsString(courceIntroduction) + "," + jsString(detail.getCatalog()) + ")");
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                                //开始加载网页时要做的工作
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                handler.cancel();// 证书错误时中止加载

                            }
                        });

                    }


                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handles back itself, such as leaving fullscreen;
        // the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 返回后台并暂停音视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * 过滤传给网页的文本中的 : ? ' 字符
     */
    public static String stringFilter(String number) throws PatternSyntaxException {
        // Example: "a:b?c'd" becomes "abcd"; all other characters pass through.
        String regEx = "[:?']";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(number);
        return m.replaceAll("");
    }

    /**
     * 将文本转为 JavaScript 单引号字符串字面量
     */
    private static String jsString(String value) {
        // For null, String.valueOf gives the text null, so a null value becomes 'null' in the
        // script rather than failing.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}
