/*
 * Provides a full-screen barcode scanning view built on the HMS Scan Kit RemoteView, with a back
 * button and a button that decodes a gallery image instead. The RemoteView is created first with a
 * centred bounding box and is then placed into the inflated layout. Live camera results and
 * gallery decodes both pass through setScanResult. It takes the first code with a non-empty value,
 * vibrates, pauses continuous scanning and reports the display text to the listener.
 * setStartScanning resumes scanning afterwards.
 */
package com.velbera.lib_base.weight.scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

//华为相机扫描View
public class ScanView extends LinearLayout implements OnResultCallback, OnLightVisibleCallBack {
    /**
     * Created once in initHuaWeiScan and kept for the view's lifetime. Its scanning is paused
     * after each accepted result until setStartScanning is called.
     */
    private RemoteView mRemoteView;

    private final String TAG = "ScanView：";

    //相机扫描框大小；
    final int SCAN_FRAME_SIZE = 240;
    /**
     * Screen size in pixels, read once at construction. The scan box is centred on these values,
     * not on this view's own size.
     */
    int mScreenWidth;
    int mScreenHeight;

    private onListener mListener;

    public ScanView(Context context) {
        super(context);
        // The RemoteView must exist before initView runs, because initView adds it to the scan
        // frame; in the other order it would still be null there.
        initHuaWeiScan();
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_scan, this, true);

        int statusBarHeight = BarUtils.getStatusBarHeight();

        RelativeLayout header = findViewById(R.id.header);
        FrameLayout scanFrameLayout = findViewById(R.id.scanFrameLayout);
        ImageView iv_back = findViewById(R.id.back_img);
        ImageView iv_btn = findViewById(R.id.img_btn);

        scanFrameLayout.addView(mRemoteView);

        // 设置标题布局的外边距
        ViewGroup.LayoutParams originalParams = header.getLayoutParams();
        if (originalParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) originalParams;
            // Pushes the header below the status bar plus 20dp. If the header's params are not
            // margin params, the header keeps its inflated position.
            params.setMargins(0, statusBarHeight + ConvertUtils.dp2px(20), 0, 0); // 设置外边距
            header.setLayoutParams(params); // 应用外边距设置
        }

        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.OnBackListener();
            }
        });
        iv_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto();
            }
        });

    }

    private void initHuaWeiScan() {
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        //设置中央扫描框的大小
        Rect rect = new Rect();
        // The box side is SCAN_FRAME_SIZE dp converted to pixels and truncated before halving.
        // Example: density 3 on a 1080x2400 screen gives a 720px box with left 180, right 900, top
        // 840 and bottom 1560.
        rect.left = mScreenWidth / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.right = mScreenWidth / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.top = mScreenHeight / 2 - (int) (density * SCAN_FRAME_SIZE) / 2;
        rect.bottom = mScreenHeight / 2 + (int) (density * SCAN_FRAME_SIZE) / 2;


        // The cast requires the view to be constructed with an Activity context; any other Context
        // throws ClassCastException here.
        mRemoteView = new RemoteView.Builder().setContext((Activity) getContext())
                .setBoundingBox(rect)
                .setFormat(0).build();

        //扫描成功后的回调
        mRemoteView.setOnResultCallback(this);
        // 设置闪指灯状态回调
        mRemoteView.setOnLightVisibleCallback(this);
    }

    /**
     * 恢复连续扫描
     */
    public void setStartScanning() {
        // Resumes scanning after setScanResult paused it on an accepted result.
        mRemoteView.resumeContinuouslyScan();
    }

    /**
     * 扫描成功后的回调
     */
    @Override
    public void onResult(HmsScan[] result) {
        setScanResult(result);
    }

    /**
     * 访问相册选择照片扫描
     */
    public void showPhoto() {
        PictureSelector.create(getContext())
                .openGallery(SelectMimeType.ofImage())
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener() {
                    @Override
                    public void onResult(ArrayList result) {
                        // Only the first selected image is used, and setMaxSelectNum(1) limits the
                        // pick to one.
                        if (result.size() > 0) {
                            try {
                                Uri mUri = Uri.fromFile(new File(((LocalMedia) result.get(0)).getRealPath()));
                                // Loads the full image and decodes it in photo mode, then sends
                                // the result down the same path as live camera scans. A read
                                // failure is only logged, so the listener hears nothing.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), mUri);
                                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(getContext(), bitmap, new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create());
                                setScanResult(hmsScans);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 扫描结果
     */
    private void setScanResult(HmsScan[] result) {
        // Null or empty results, or a first entry with a blank original value, are ignored without
        // pausing, so live scanning keeps running. Only result[0] is ever examined.
        if (result != null && result.length > 0) {
            HmsScan hmsScan = result[0];
            if (hmsScan == null || TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                return;
            }
            // The listener receives showResult, while the empty check above was made on the
            // original value.
            String showResult = result[0].showResult;

            // A 50 ms vibration signals the hit, and continuous scanning then stays paused until
            // setStartScanning is called.
            VibrateUtils.vibrate(50);
            mRemoteView.pauseContinuouslyScan();
            if (mListener != null) mListener.OnResultListener(showResult);
        }
    }

    public RemoteView getRemoteView() {
        return mRemoteView;
    }

    //闪光灯可见状态回调
    @Override
    public void onVisibleChanged(boolean b) {

    }

    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks to the host: OnResultListener gets the display text from a camera or gallery scan,
     * and OnBackListener fires when the back image is tapped.
     */
    public interface onListener {
        void OnResultListener(String showResult);

        void OnBackListener();
    }
}
