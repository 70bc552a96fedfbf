/*
 * Shows a news item passed as a serializable "data" extra in a WebView. It strips empty paragraph
 * tags from the article HTML and fills a header template with the escaped title, date, source and
 * view count. It then loads the header followed by the cleaned body as one HTML string.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.TimeUtils;
import com.velbera.jieyi.module_data.popular.ConsultingBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：哈佛新闻的详情界面
 */
public class HarvardNewsDetailsActivity extends BaseActivity {
    private WebView webView;

    private static final String REGEX_SCRIPT = "<p>[<br/>\\s/p]*</p >";


    /**
     * This format template has four %s slots, filled in order with the title, publication date,
     * author span and view count. The CSS percentages are written as %% so String.format turns
     * them into single percent signs.
     */
    private String string = "<!DOCTYPE html>" +
            "<html lang=\"zh-CN\">" +
            "<head>" +
            "<meta charset=\"UTF-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
            "<title>newsdetail</title>" +
            "<style>" +
            "body{background-color:#fff;margin-left:15px;margin-right:15px}" +
            "img{border: 1px solid #ccc;width:100%%;height:100%%!important;}" +
            "p img{margin-left:-2em}p{word-break:break-all;text-indent:2em;font-size:15px;margin-top:5px;margin-bottom:0;}.meta-info{color:#999;font-size:12px}" +
            ".publication-date,.author{margin-right:15px}" +
            ".title{color:#000;font-size:17px;font-weight:700;text-align:center;margin-top:30px;margin-bottom:30px}" +
            "</style>" +
            "</head>" +
            "<body>" +
            "<div class=\"title\">%s</div>" +
            "<div class=\"meta-info\"><span class=\"publication-date\">发表时间：%s</span><span class=\"author\">%s</span><span class=\"viewcount\">阅读量：%s</span></div>";


    @Override
    protected int intiLayout() {
        return R.layout.activity_harvard_news_details_activity;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("详情");


        ConsultingBean.DataBean dataBean = (ConsultingBean.DataBean) getIntent().getSerializableExtra("data");
        webView = findViewById(R.id.wb_id);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        String contentHtml = dataBean.getContentHtml();//过滤掉空白标签
        // Matches a <p> element that holds only <br/> pieces, whitespace, slashes or the letter p,
        // ignoring case. For example, "<p><br/></p>" and "<p> </p >" both match and are removed.
        String regEx = "<p>[<br/>\\s/p]*</p\\s*>";
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(contentHtml);
        contentHtml = m.replaceAll("");

        // Only the four header values go through escapeHtml. The article body is appended as
        // markup so its tags render.
        String result = String.format(string,
                escapeHtml(dataBean.getTitle()),
                escapeHtml(TimeUtils.millis2String(dataBean.getPublishDate(), "yyyy-MM-dd")),
                escapeHtml(dataBean.getSource()),
                escapeHtml(dataBean.getViewcount())
        );

        // The header and body are joined into one document and decoded as UTF-8 HTML, with no base
        // URL or history URL.
        webView.loadDataWithBaseURL(null, result + contentHtml, "text/html", "UTF-8", null);


    }

    @Override
    protected void initData() {

    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. It also turns
     * non-string values into their text form.
     */
    private static String escapeHtml(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }
}
