/*
 * Scans a barcode with a Huawei HMS ScanKit view, looks up the matching drug on the server and
 * opens its detail page. initView builds a ScanView, registers this activity as its listener and
 * embeds it, and each lifecycle callback is passed on to the ScanView's RemoteView. When a code is
 * read, OnResultListener sends it as "barcode". A drug found with code 0 opens the detail URL,
 * while an empty response or a nonzero code shows a message and restarts scanning two seconds
 * later through a handler on the main looper.
 */
package com.velbera.module_home.ui.activity.drug;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.hms.hmsscankit.RemoteView;
import com.velbera.jieyi.module_data.home.drug.DrugByBarcodeBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.weight.scan.ScanView;
import com.velbera.module_home.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 条码页面
 */

@Route(path = "/home/scan")
public class DrugScanActivity extends BaseActivity implements ScanView.onListener {

    /**
     * Request parameters reused by every lookup; cleared before each call so only the current
     * barcode is sent.
     */
    private Map<String, Object> map = new HashMap<>();
    private Handler handler;

    private ScanView scanView;
    private RemoteView remoteView;

    @Override
    protected int intiLayout() {
        return R.layout.activity_drug_three;
    }

    @Override
    protected void initView() {
        FrameLayout frameLayout = findViewById(R.id.frameLayout);
        scanView = new ScanView(DrugScanActivity.this);
        scanView.setListener(this);
        remoteView = scanView.getRemoteView();
        // RemoteView gets onCreate with the saved state here, before the lifecycle methods below
        // drive it through start, resume, pause, stop and destroy.
        remoteView.onCreate(getSavedInstanceState());
        frameLayout.addView(scanView);
    }


    @Override
    public void OnResultListener(String result) {
        map.clear();
        map.put("barcode", result);
        HttpClient.getInstance().getDrugInfoByBarcode(map).subscribe(new BaseObserver<DrugByBarcodeBean>() {
            @Override
            public void onAccept(DrugByBarcodeBean drugByBarcodeBean, String errorMsg) {
                // A null bean carries the failure text in errorMsg; the delay gives the toast time
                // to be read before scanning resumes.
                if (drugByBarcodeBean == null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scanView.setStartScanning();
                        }
                    }, 2000);
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                if (drugByBarcodeBean.getCode() == 0) {
                    // The query string holds the drug id, the origin name passed through
                    // WebUrl.queryValue, a token flag and the share icon's resource id as a
                    // number.
                    NavigationUtil.navigateTo(DrugScanActivity.this, WebUrl.DRUG_DETAILS_URL + drugByBarcodeBean.getData().getId() + "&levelTopDName=" + WebUrl.queryValue(drugByBarcodeBean.getData().getOriginName()) + "&token=true"
                            + "&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scanView.setStartScanning();
                        }
                    }, 2000);
                    ToastUtils.showShort(drugByBarcodeBean.getMsg());
                }

            }
        });
    }

    @Override
    public void OnBackListener() {
        finish();
    }

    @Override
    protected void initData() {
        // Rescan callbacks are posted to this handler, so it must exist before the first scan
        // result arrives.
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the detail page restarts scanning, since a successful lookup does not
        // restart it by itself.
        scanView.setStartScanning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending rescan runnables are dropped first so none of them fires on scanView after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        remoteView.onDestroy();
    }

}
