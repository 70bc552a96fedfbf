/*
 * Shows an update dialog whose HTML release notes and upgrade type are read from
 * SharedPreferences. The notes render in a transparent WebView whose height is capped at 300dp
 * once the page has loaded. An upgradeType of 1 hides the cancel button; cancel dismisses the
 * popup and then calls the registered OnCancel. Tapping update swaps the button row for a progress
 * row and starts an UpdateManager download whose progress callbacks fill the bar and the
 * percentage label. At the end of onCreate the stored upgradeType is reset, so it affects only
 * this showing.
 */
package com.velbera.lib_base.popupwindow.update;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.UpdateManager;
import com.velbera.lib_base.util.ShapeUtils;

public class AppUpdatePopupWindow extends CenterPopupView {

    private Context mcontext;
    /**
     * Listener invoked after the cancel button dismisses the popup; while it is null, tapping
     * cancel neither dismisses nor calls back.
     */
    private OnCancel onCancel;

    public AppUpdatePopupWindow(Context context) {
        super(context);
        this.mcontext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_app_update_popup_window;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout linear_main = findViewById(R.id.main);
        WebView tv_update_content = findViewById(R.id.tv_update_content);
        TextView tv_cancel_update = findViewById(R.id.tv_cancel_update);
        TextView tv_update = findViewById(R.id.tv_update);
        LinearLayout lin_btn = findViewById(R.id.lin_btn);
        LinearLayout lin_pro = findViewById(R.id.lin_pro);
        ProgressBar progress = findViewById(R.id.progress);
        TextView tv_number = findViewById(R.id.tv_number);

        // Both values must be stored before the popup is created, because they are read once here;
        // upgradeType is overwritten again at the end of onCreate.
        int upgradeType = SPUtils.getInstance().getInt("upgradeType");
        String updateContext = SPUtils.getInstance().getString("updateContext");


        // Rounded backgrounds are built in code from dp values converted to pixels: 22dp for the
        // container and 25dp for both buttons.
        linear_main.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), ContextCompat.getColor(getContext(), R.color.white)));
        tv_cancel_update.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ContextCompat.getColor(getContext(), R.color.color_F3F3F3), ContextCompat.getColor(getContext(), R.color.color_F3F3F3), 0));
        tv_update.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ConvertUtils.dp2px(25), ContextCompat.getColor(getContext(), R.color.color_1154BF), ContextCompat.getColor(getContext(), R.color.color_1154BF), 0));

        // 设置背景透明
        tv_update_content.setBackgroundColor(Color.TRANSPARENT);
        // 启用JavaScript
        WebSettings webSettings = tv_update_content.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 设置 WebViewClient 来监听 WebView 的加载事件
        tv_update_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // WebView 加载完成后，根据其内容高度调整高度
                int webViewContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tv_update_content.getContentHeight(), getResources().getDisplayMetrics());
                // 设置 WebView 的 LayoutParams 时，高度不能超过最大高度
                int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
                // getContentHeight is treated as dp and converted to pixels. For example, content
                // of 450 on a density-2 screen gives 900px against a 600px cap, so the view is
                // fixed at 600px. Shorter content leaves the layout params untouched, so the view
                // keeps its layout height.
                if (webViewContentHeight > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = tv_update_content.getLayoutParams();
                    layoutParams.height = maxHeight;
                    tv_update_content.setLayoutParams(layoutParams);
                }
            }
        });
        // 加载HTML文本
        tv_update_content.loadDataWithBaseURL(null, updateContext, "text/html", "UTF-8", null);

        // With upgradeType 1 the cancel button is removed, leaving only the update button.
        if (upgradeType == 1) {
            tv_cancel_update.setVisibility(GONE);
        }
        tv_cancel_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the callback runs, and neither happens while no
                // listener is set.
                if (onCancel != null) {
                    dismiss();
                    onCancel.onCancel();
                }

            }
        });
        tv_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button row is hidden before the download starts, so update cannot be tapped
                // again from this popup.
                lin_btn.setVisibility(GONE);
                lin_pro.setVisibility(VISIBLE);
                // Each progress value goes to both the bar and the label; for example, 42 shows as
                // "42%".
                UpdateManager updateManager = new UpdateManager(getActivity(), new UpdateManager.OnDownloadListener() {
                    @Override
                    public void onProgress(int progress1) {
                        progress.setProgress(progress1);
                        tv_number.setText(String.valueOf(progress1) + "%");
                    }
                });
                updateManager.downloadApk();

            }
        });

        // Writing -1 after the read means a later popup keeps its cancel button unless 1 is stored
        // again.
        SPUtils.getInstance().put("upgradeType", -1);

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public void setOnCancel(OnCancel onCancel) {
        this.onCancel = onCancel;
    }

    /**
     * Callback fired from the cancel button after the popup has been dismissed.
     */
    public interface OnCancel {
        void onCancel();
    }


}
