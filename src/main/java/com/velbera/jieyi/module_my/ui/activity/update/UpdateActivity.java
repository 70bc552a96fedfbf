/*
 * Shows the app's icon, name and installed version, and says whether a newer version is available.
 * The newer version and its release notes are read from the preference keys "newVersion" and
 * "updateContext", which this class only reads. When an update exists, the notes are shown as HTML
 * in a WebView whose height is capped at 300dp, next to an update button. Tapping that button
 * swaps it for a progress row and starts an UpdateManager download that reports percent progress.
 * initData uses the views found in initView, so initView must run before it.
 */
package com.velbera.jieyi.module_my.ui.activity.update;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.UpdateManager;
import com.velbera.lib_base.util.ShapeUtils;

public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvUpdate;

    private ImageView imgIcon;
    private TextView tvName, tvVersion;
    private TextView tvVersionNew;

    private View redDoc;

    private WebView webView;
    private LinearLayout linWebPar;

    private LinearLayout linPro;

    private TextView tvProNum;

    private ProgressBar pro;

    @Override
    protected int intiLayout() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("版本更新");
        tvUpdate = findViewById(R.id.tv_update);

        imgIcon = findViewById(R.id.img_icon);
        tvName = findViewById(R.id.tv_name);
        tvVersion = findViewById(R.id.tv_current_version);
        tvVersionNew = findViewById(R.id.tv_new_version);

        redDoc = findViewById(R.id.red_doc);

        webView = findViewById(R.id.tv_update_content);
        linWebPar = findViewById(R.id.lin_web_par);

        linPro = findViewById(R.id.lin_pro);
        tvProNum = findViewById(R.id.tv_number);
        pro = findViewById(R.id.progress);
    }

    @Override
    protected void initData() {

        imgIcon.setImageResource(R.mipmap.app_icon);
        // The red dot and the update button get rounded backgrounds drawn in code, each with a
        // 40dp corner radius.
        redDoc.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(40f), ContextCompat.getColor(this, R.color.color_FF3C3C)));

        tvUpdate.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(40f), ContextCompat.getColor(this, R.color.color_1154BF)));
        tvUpdate.setOnClickListener(this);
        tvName.setText(AppUtils.getAppName());
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        String strNewVersion = SPUtils.getInstance().getString("newVersion");
        // The stored value must include the "V" prefix to match. For example, stored "V1.2.0"
        // against installed 1.1.0 is compared with "V1.1.0", differs, and shows the update. An
        // empty value, or one equal to the installed version, hides the red dot, the notes and the
        // button.
        if (!StringUtils.isEmpty(strNewVersion) && !strNewVersion.equals("V" + AppUtils.getAppVersionName())) {
            tvVersionNew.setText("发现新版本" + strNewVersion);
        } else {
            tvVersionNew.setText("当前已是最新版本");
            redDoc.setVisibility(View.GONE);
            linWebPar.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.GONE);
        }

        // The notes are still read and loaded even when their container was hidden above.
        String updateContent = SPUtils.getInstance().getString("updateContext");

        linWebPar.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(15), ContextCompat.getColor(this, R.color.white)));


        WebSettings setDefaultSettings = null;
        setDefaultSettings = webView.getSettings();
        setDefaultSettings.setJavaScriptEnabled(true);
        setDefaultSettings.setDomStorageEnabled(true);//DOM Storage
        setDefaultSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mixed content is allowed so that http resources inside the HTML can load under https.
        setDefaultSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 适配5.0不允许http和https混合使用情况
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getContentHeight is in density-independent units, so it is converted to pixels
                // before comparing. For example, at density 3, a content height of 400 becomes
                // 1200px, which exceeds the 900px cap, so the height is set to 900px.
                int webContentHeight = webView.getContentHeight();
                int heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webContentHeight, getResources().getDisplayMetrics());

                // 在这里可以获取WebView内容的高度
                // contentHeight即为网页内容的高度
                int maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());

                // Content shorter than the cap keeps the height from the layout unchanged.
                if (heightPx > maxHeightPx) {
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    layoutParams.height = maxHeightPx; // 设置最大高度
                    webView.setLayoutParams(layoutParams);
                }

            }
        });
        // The HTML comes straight from preferences with a null base URL, so an empty string just
        // renders a blank page.
        webView.loadDataWithBaseURL(null, updateContent, "text/html", "UTF-8", null);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update) {
            // The button is made INVISIBLE rather than GONE, so it keeps its space but can no
            // longer be tapped to start a second download.
            linPro.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.INVISIBLE);
            // The callback value is treated as a percentage. For example, 42 sets the progress bar
            // to 42 and shows "42%".
            new UpdateManager(this, totalBytes -> {
                pro.setProgress(totalBytes);
                tvProNum.setText(totalBytes + "%");
            }).downloadApk();
        }
    }
}
