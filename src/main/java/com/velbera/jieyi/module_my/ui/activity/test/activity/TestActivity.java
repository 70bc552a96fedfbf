/*
 * A screen of buttons, each of which triggers one feature when tapped. The features are launching
 * a WeChat mini program, opening popups, and navigating to web pages or app routes. onCreate
 * inflates the layout, looks up every button and the three input fields, and registers this
 * activity as each button's click listener. onClick then decides what to do from the id of the
 * tapped view. The three EditText fields feed only the mini-program launch and the custom H5 URL
 * button, and they are read at click time, not at creation.
 */
package com.velbera.jieyi.module_my.ui.activity.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.login.BoundPhoneActivity;
import com.velbera.lib_base.network.urls.Urls;
import com.velbera.lib_base.popupwindow.my.PerfectInformationPopupWindow;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

public class TestActivity extends AppCompatActivity implements View.OnClickListener {

    private Button button;

    private EditText editWxId;
    private EditText editWxPath;
    private EditText editH5Url;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_test);
        button = findViewById(R.id.button);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);

        // All eight buttons share this one listener, so onClick must check the view id to tell
        // them apart.
        button.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);

        editWxId = findViewById(R.id.edit_wx_id);
        editWxPath = findViewById(R.id.edit_wx_path);
        editH5Url = findViewById(R.id.edit_h5_url);

        ImageView img = findViewById(R.id.img);
        // A remote GIF is loaded into the image view once, when the screen is created.
        GlideUtils.getInstance().loadImage(this, "https://img.sample-host.example/testA.gif", img);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            // The mini-program id is required and an empty one stops with a toast, while an empty
            // path is still sent as is.
            if (StringUtils.isEmpty(editWxId.getText().toString())) {
                ToastUtils.showShort("请输入小程序id");
                return;
            }
            // A new API instance is created on every tap, and the request is built from the field
            // values as they are at that moment.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = editWxId.getText().toString();
            req.path = editWxPath.getText().toString();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版:0；测试版:1；体验版:2

            api.sendReq(req);
        } else if (view.getId() == R.id.button1) {
            // A fixed function id and an image URL are packed into a WebCallBean, which the share
            // popup receives as its input.
            WebCallBean webCallBean = new WebCallBean();
            webCallBean.setFunctionId(1004);
            webCallBean.setData("https://img.sample-host.example/945c8a3906826610da442711d480feea.png");
            new XPopup.Builder(this)
                    .isViewMode(true)
                    .asCustom(new SharePopupWindow(this, webCallBean))
                    .show();
        } else if (view.getId() == R.id.button2) {
            NavigationUtil.navigateTo(this, "https://content-static.cctvnews.cctv.com/snow-book/index.html?item_id=1506781951411024055&toc_style_id=feeds_default&share_to=copy_url&track_id=6eca8f45-8f23-42f8-9aab-36920fb25b24");
        } else if (view.getId() == R.id.button3) {
            // BoundPhoneActivity is started, with null passed as the third argument.
            IntentUtils.getIntents().Intent(this, BoundPhoneActivity.class, null);
        } else if (view.getId() == R.id.button4) {
            // The page path is appended to the shared base web URL, so it follows whatever host
            // Urls.BASE_WEB_URL points to.
            NavigationUtil.navigateTo(this, Urls.BASE_WEB_URL + "testJsCallAppPage");
        } else if (view.getId() == R.id.button5) {

            // Back press, dragging and touching outside are all disabled, so none of them can
            // close this popup.
            new XPopup.Builder(this)
                    .isViewMode(true)
                    .dismissOnBackPressed(false)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PerfectInformationPopupWindow(this))
                    .show();

        } else if (view.getId() == R.id.button6) {
            // An empty URL is silently ignored here, with no toast, unlike the mini-program
            // button.
            if (!StringUtils.isEmpty(editH5Url.getText().toString())) {
                NavigationUtil.navigateTo(this, editH5Url.getText().toString());
            }
        } else if (view.getId() == R.id.button7) {
            // A custom-scheme route is passed to navigateTo instead of an http URL.
            NavigationUtil.navigateTo(this, "JieYi:///community/doctors");
        }
    }
}
