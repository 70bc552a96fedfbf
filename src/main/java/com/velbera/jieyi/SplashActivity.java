/*
 * Runs the launch sequence. onCreate either waits for the consent dialog or goes straight to
 * start. start initializes push, sends the device to two endpoints, calls checkVersion and runs
 * the countdown. openMain is the single exit to the main screen, reached by the skip tap or by the
 * timer's end, and the opened flag makes it run once. onDestroy and openMain both cancel the
 * shared timer.
 */
package com.velbera.jieyi;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.databinding.ActivitySplashBinding;
import com.velbera.jieyi.module_data.home.OpeningAlert;
import com.velbera.jieyi.module_data.home.UpdateInfoBean;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.sp.PreferencesKeys;
import com.velbera.lib_base.util.sp.PreferencesTable;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.dialog.UserAgreementDialog;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Launch screen: on the first run the user-agreement consent, then the opening image with a
 * countdown that "skip" cuts short, then the main screen. Registers the device and stores what
 * the home screen's update prompt reads.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int COUNTDOWN_SECONDS = 3;
    private ActivitySplashBinding binding;
    private CountDownTimer timer;
    /**
     * Set on the first openMain call, so a skip tap and the timer finishing together still open
     * the main screen only once.
     */
    private boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.linSkip.setOnClickListener(v -> openMain());
        // A missing key reads as true, so a fresh install sees the dialog. The flag is cleared
        // only on agree, so exiting shows the dialog again on the next launch.
        if (SharedPreferencesUtil.getBoolean(this, PreferencesTable.IS_FIRST_OPEN, PreferencesKeys.FIRST_OPEN, true)) {
            UserAgreementDialog dialog = new UserAgreementDialog(this);
            dialog.setListener(new UserAgreementDialog.onListener() {
                @Override
                public void OnExitListener() {
                    finish();
                }

                @Override
                public void OnAgreeListener() {
                    SharedPreferencesUtil.saveBoolean(SplashActivity.this, PreferencesTable.IS_FIRST_OPEN,
                            PreferencesKeys.FIRST_OPEN, false);
                    start();
                }
            });
            // Back presses and outside taps cannot close the dialog, which leaves exit or agree as
            // the only ways on.
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(dialog).show();
        } else {
            start();
        }
    }

    private void start() {
        // This is reached only after agreement, so on the first run push setup waits for consent.
        JPushInterface.init(this);
        // The same map goes to both requests below.
        Map<String, Object> device = new HashMap<>();
        device.put("channel", "android");
        device.put("deviceId", SystemUtil.getUUID(this));
        HttpClient.getInstance().getOpenImg(device).subscribe(new BaseObserver<OpeningAlert>() {
            @Override
            public void onAccept(OpeningAlert bean, String message) {
                // The image is skipped if the response lacks data or the activity is already
                // finishing.
                if (bean != null && bean.getData() != null && !isFinishing()) {
                    Glide.with(SplashActivity.this).load(bean.getData().getImgUrl()).into(binding.ivBg);
                }
            }
        });
        // The result is not used; the call only reports the device.
        HttpClient.getInstance().upsertDevice(device).subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onAccept(BaseBean bean, String message) {
            }
        });
        checkVersion();
        binding.tvCountdown.setText(String.valueOf(COUNTDOWN_SECONDS));
        binding.linSkip.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 2400 ms left gives (2400 + 999) / 1000 = 3, and 1999 ms gives 2.
                binding.tvCountdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                openMain();
            }
        }.start();
    }

    /** The home screen shows the update prompt from these values (upgradeType 1 forces it). */
    private void checkVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", "1");
        map.put("type", 1);
        map.put("version", "V" + AppUtils.getAppVersionName());
        HttpClient.getInstance().getLatestAppVersion(map).subscribe(new BaseObserver<UpdateInfoBean>() {
            @Override
            public void onAccept(UpdateInfoBean bean, String message) {
                if (bean == null || bean.getData() == null) {
                    return;
                }
                UpdateInfoBean.DataDTO data = bean.getData();
                // True whenever the two versions differ, not only when the server's is higher. An
                // installed 1.2.0 against server V1.2.0 gives false and stores -1. Against V1.3.0
                // it gives true and stores the server's upgradeType, or -1 if that is null.
                boolean newer = !("V" + AppUtils.getAppVersionName()).equals(data.getVersion());
                SPUtils.getInstance().put("upgradeType", newer && data.getUpgradeType() != null ? data.getUpgradeType() : -1);
                // These three values are stored whatever the comparison gives.
                SPUtils.getInstance().put("updateContext", data.getContent());
                SPUtils.getInstance().put("newVersion", data.getVersion());
                SPUtils.getInstance().put("downloadLink", data.getDownloadLink());
            }
        });
    }

    private void openMain() {
        if (opened) {
            return;
        }
        opened = true;
        // Cancelling stops a pending onFinish after a skip tap.
        if (timer != null) {
            timer.cancel();
        }
        ARouter.getInstance().build("/app/navigation").navigation(this);
        // Finishing removes the splash, so pressing back from the main screen does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // timer is null if start never ran, as when the user exits from the consent dialog.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
