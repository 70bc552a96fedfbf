/*
 * Shows a share page in a WebView and lets the user either send a snapshot of it to a chat session
 * through the share library or save it as a JPEG in the public Pictures folder. The page URL is a
 * base address with the stored user token appended. Both actions render the WebView's current area
 * into a bitmap through getBitmapFromView, which also stores it in the bitmap field. The save path
 * reads that field after storage permission is granted. Activity results are passed to UMShareAPI,
 * and its resources are released on destroy.
 */
package com.velbera.jieyi.module_my.ui.activity.market;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.mjsoftking.wxlibrary.enumeration.ShareType;
import com.mjsoftking.wxlibrary.util.WxShareUtil;
import com.umeng.socialize.UMShareAPI;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.BitMapUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.util.webview.CustomWebChromeClient;
import com.velbera.lib_base.util.webview.WebViewCookieUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/*
 * @description 分享
 */
@Route(path = "/my/market/share")
public class MarketShareActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    /**
     * Latest snapshot from getBitmapFromView, shared with the save callback, which reads this
     * field instead of the return value. If a capture throws, the previous value (or null) stays.
     */
    private Bitmap bitmap;

    @Override
    protected int intiLayout() {
        return R.layout.activity_market_share;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.invite_friends);
        mWebView = findViewById(R.id.webView);


        ImageView img_save = findViewById(R.id.imageView);
        ImageView img_share = findViewById(R.id.imageView1);


        img_save.setOnClickListener(this);
        img_share.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        CustomWebChromeClient.TitleCallback titleCallback = new CustomWebChromeClient.TitleCallback() {
            @Override
            public void setTitleBarTitles(String title) {
                // Null titles are ignored, so the title set in initView stays until the page
                // reports a real one.
                if (title != null)
                    setTitleBarTitle(title);
            }
        };

        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(null, titleCallback);
        // The token is read from the "userInfo" preferences under "token" and concatenated
        // directly onto WebUrl.SharePage. The given default is used when nothing is stored.
        WebViewCookieUtils.initializeWebView(this, mWebView, customWebChromeClient, WebUrl.SharePage + SharedPreferencesUtil.getString(this, "userInfo", "token", ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView1) {
            // The snapshot is taken at click time, so it shows whatever the WebView currently
            // displays. It is compressed through BitMapUtil, then turned into bytes for the image
            // message.
            Bitmap bitmap_compress = BitMapUtil.ImageCompress(getBitmapFromView());
            WxShareUtil.newInstance()
                    .setSucceed(() -> ToastUtils.showShort("分享成功"))
                    .setNoInstalled(() -> ToastUtils.showShort("微信客户端未安装"))
                    .setUserCancel(() -> ToastUtils.showShort("分享取消"))
                    .setFail((result, message) -> ToastUtils.showShort("分享失败：" + result))
                    .shareImageMessage(ImageUtils.bitmap2Bytes(bitmap_compress), "1", "1", null, ShareType.WXSceneSession);

        } else if (v.getId() == R.id.imageView) {
            getPermissions();
        }
    }

    //获取权限
    private void getPermissions() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With a partial grant, nothing is saved and no message is shown.
                        if (!all) {
                            return;
                        }
                        // This must run first, because the next line passes the field this call
                        // fills, not a returned value.
                        getBitmapFromView();
                        saveToSystemGallery(bitmap);
                    }

                });
    }

    // 创建一个Bitmap，大小和WebView一样
    public Bitmap getBitmapFromView() {
        try {
            mWebView.buildDrawingCache();
            // The bitmap matches the WebView's on-screen width and height, so only the visible
            // viewport is captured, not the whole scrollable page. A zero size, such as before
            // layout, makes createBitmap throw. That is caught here and leaves the field
            // unchanged.
            bitmap = Bitmap.createBitmap(mWebView.getWidth(), mWebView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mWebView.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存图片到手机系统相册
     *
     * @param bmp 需要保存的图
     */
    public void saveToSystemGallery(Bitmap bmp) {
        // 生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // If this folder cannot be created, opening the stream below throws FileNotFoundException
        // and the method returns without a toast.
        File appDir = new File(root, "Pictures");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // 文件名为时间戳
        String fileName = System.currentTimeMillis() + ".jpg";

        // 获取文件
        File file = new File(appDir, fileName);
        // 打开输出流
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // 将bitmap压缩后写入输出流(参数依次为图片格式、图片质量和输出流)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 刷新输出流
            fos.flush();
            // 关闭输出流
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only logged, and the user gets no message.
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // 通知系统相册刷新
        Uri uri = Uri.fromFile(file);
        // The scan broadcast makes the new file show in the gallery. Neither the broadcast nor the
        // toast is reached when writing threw.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtils.showShort("保存成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放友盟分享资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
    }

}
