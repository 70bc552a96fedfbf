/*
 * Loads a web page from the "url" extra into a WebView, with an optional title bar whose text
 * follows the page title, and lets the user save a picture of the page. Tapping the image view
 * requests the external storage management permission. Only when every requested permission is
 * granted does it capture the WebView and the image view, overlay the second onto the first near
 * its bottom, and write the result as a JPEG. saveToSystemGallery stores that file in an app-named
 * folder under the external Pictures directory, then registers it with MediaStore and the media
 * scanner.
 */
package com.velbera.lib_base.activity;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.velbera.lib_base.R;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.util.webview.CustomWebChromeClient;
import com.velbera.lib_base.util.webview.WebViewCookieUtils;

import dev.utils.app.CapturePictureUtils;
import dev.utils.app.image.BitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/base/envelope")
public class EventDetailsShareActivity extends BaseActivity {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TitleBar mBaseTitlebar;
    private ImageView mImageView;

    @Override
    protected int intiLayout() {
        return R.layout.activity_event_details_share;
    }

    @Override
    protected void initView() {
        mBaseTitlebar = findViewById(R.id.base_titlebar);
        mProgressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webview);
        mImageView = findViewById(R.id.imageView);
        // Made visible here; initData may hide it again based on the extra.
        mBaseTitlebar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // This is null if the extra is missing, and it is passed unchanged to the WebView setup
        // helper.
        String webUrl = getIntent().getStringExtra("url");
        LogUtils.d(TAG, "\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0\uD83C\uDFC0WEB_URL：" + webUrl);
        String isShowTitleBar = getIntent().getStringExtra("isShowTitleBar");
        // the title bar is shown unless the extra says otherwise
        boolean isShow = Boolean.parseBoolean(!StringUtils.isEmpty(isShowTitleBar) ? isShowTitleBar : "true");
        // Boolean.parseBoolean is true only for "true" in any case. So a non-empty value such as
        // "no" or "1" hides the bar, while a missing or empty extra shows it.
        if (isShow) {
            mBaseTitlebar.setVisibility(View.VISIBLE);
        } else {
            mBaseTitlebar.setVisibility(View.GONE);
        }

        // The chrome client drives the progress bar and passes page titles to the title bar
        // through this callback.
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient(mProgressBar, new CustomWebChromeClient.TitleCallback() {
            @Override
            public void setTitleBarTitles(String titleBarTitles) {
                setTitleBarTitle(titleBarTitles);
            }
        });
        WebViewCookieUtils.initializeWebView(this, mWebView, customWebChromeClient, webUrl);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermissions();
            }
        });
    }

    private void getPermissions() {
        XXPermissions.with(this)
                .permission(com.hjq.permissions.Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant nothing is captured or saved, and no message is
                        // shown.
                        if (!all) {
                            return;
                        }
                        // 生成WebView截图（长图）
                        Bitmap bitmap = CapturePictureUtils.snapshotByWebView(mWebView);

                        // 生成View截图（View为ImageView时则获取当前显示的图片）
                        Bitmap viewBitmap2 = CapturePictureUtils.snapshotByView(mImageView);

                        // 合并两次截图
                        int left = (bitmap.getWidth() - viewBitmap2.getWidth()) / 2;
                        // This places the image's bottom edge 50 dp above the bottom of the page
                        // shot. The left value centers it: a 1080 px wide page shot with a 600 px
                        // image gives left = 240.
                        int top = bitmap.getHeight() - viewBitmap2.getHeight() - ConvertUtils.dp2px(50);
                        Point mPoint = new Point();
                        mPoint.x = left;
                        mPoint.y = top;
                        // Only the combined bitmap is saved; the two snapshots are not written on
                        // their own.
                        Bitmap bitmapCombine = BitmapUtils.combine(bitmap, viewBitmap2, null, null, mPoint);
                        saveToSystemGallery(bitmapCombine);
                    }
                });
    }

    /**
     * 保存图片到指定地址
     * 插入图片到相册
     */
    public final void saveToSystemGallery(Bitmap bmp) {
        // 生成路径
        String root = Environment.getExternalStorageDirectory().toString();
        // Only the last directory level is created by mkdir, so the Pictures folder under the
        // storage root must already exist.
        File dirFile = new File(root, "Pictures/" + this.getString(R.string.app_name));
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        // A millisecond timestamp as the name keeps separate saves from overwriting each other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dirFile, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest setting JPEG compression accepts.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 进行flush
            fos.flush();
            // close stream
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the file cannot be opened, the method returns before touching MediaStore and
            // shows no toast. Other IO errors are only printed, and the method goes on to register
            // the file and show the toast.
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a MediaStore row whose DATA column points at the new file, and the scan below
        // reports the same path to the media scanner.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MediaScannerConnection.scanFile(EventDetailsShareActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        ToastUtils.showShort(R.string.save_successfully);
    }
}
