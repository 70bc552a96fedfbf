/*
 * Shows the detail of one message. initView reads the message id from the launching intent and
 * sets up the WebView, so it must run before initData. initData then requests the message by that
 * id. On a reply it fills the title and subtitle views, renders a generated HTML page of the
 * message in the WebView, and posts an EventBus event. The back image closes the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.massage;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.message.MessageDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvMessageTitle;
    private TextView tvMessageSubTitle;
    private WebView mWebView;
    private int messageId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        // If the intent has no "messageId" extra, this falls back to 0, and the request is then
        // sent with id 0.
        messageId = getIntent().getIntExtra("messageId", 0);
        imgBack = findViewById(R.id.img_back);
        tvMessageTitle = findViewById(R.id.tv_message_title);
        tvMessageSubTitle = findViewById(R.id.tv_message_sub_title);
        imgBack.setOnClickListener(this);

        mWebView = findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置默认的文字编码
        mWebView.setWebViewClient(new WebViewClient());// 让网页在WebView中打开

    }

    @Override
    protected void initData() {
        getMessageDetail();
    }

    private void getMessageDetail() {
        // LinkedHashMap keeps the request parameters in the order they are put.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", messageId);
        HttpClient.getInstance().getMessageById(map).subscribe(new BaseObserver<MessageDetailBean>() {
            @Override
            public void onAccept(MessageDetailBean bean, String msg) {
                // Only a non-null bean counts as success; the event is posted after the content is
                // loaded.
                if (bean != null) {
                    tvMessageTitle.setText(bean.getData().getMainTitle());
                    tvMessageSubTitle.setText(bean.getData().getSubTitle());
                    loadHtmlContent(bean);
                    // The UPDATE_MESSAGE_NUM code goes to the default EventBus each time a detail
                    // loads successfully.
                    EventMessageBean eventBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                    EventBus.getDefault().post(eventBean);
                } else {
                    // With a null bean and an empty or null msg, nothing is shown to the user.
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        });
    }

    // 加载HTML内容
    private void loadHtmlContent(MessageDetailBean bean) {
        StringBuilder htmlBuilder = new StringBuilder();
        htmlBuilder.append("<!DOCTYPE html>");
        htmlBuilder.append("<html lang=\"zh-CN\">");
        htmlBuilder.append("<head>");
        htmlBuilder.append("<meta charset=\"UTF-8\">");
        htmlBuilder.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">");
        htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
        htmlBuilder.append("<title>消息详情</title>");
        // This style centres images and keeps their width between 50% and 90% of the viewport. The
        // body gets 20px of padding on every side.
        htmlBuilder.append("<style>* {margin:0; padding:0; box-sizing:border-box;}h2 {font-size:16px; font-weight:700; text-align:center; margin-bottom:20px;}img {display:block; min-width:50vw; max-width:90vw; margin:0 auto;}body {width:100vw; padding:20px;}p {font-size:14px; color:#000000; margin-bottom:10px;}</style>");
        htmlBuilder.append("</head>");
        htmlBuilder.append("<body>");
        // The title and subtitle are escaped with htmlEncode, so "a<b" is written as "a&lt;b" and
        // shows as text; a null value becomes an empty string.
        htmlBuilder.append("<h2>").append(bean.getData().getMainTitle() != null ? TextUtils.htmlEncode(bean.getData().getMainTitle()) : "").append("</h2>");
        htmlBuilder.append("<p style=\"color:#666666; margin-bottom:20px;\">").append(bean.getData().getSubTitle() != null ? TextUtils.htmlEncode(bean.getData().getSubTitle()) : "").append("</p>");
        htmlBuilder.append("<div>");
        // The body text is added without escaping, so any markup it contains is rendered as HTML
        // inside the div.
        htmlBuilder.append(bean.getData().getContext() != null ? bean.getData().getContext() : "").append("</div>");
        htmlBuilder.append("</body>");
        htmlBuilder.append("</html>");

        // The page is loaded with a null base URL, using the same UTF-8 encoding as its meta
        // charset.
        mWebView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this activity as its click listener, so other ids are ignored.
        if (v.getId() == R.id.img_back) {
            finishActivity();
        }
    }
}
