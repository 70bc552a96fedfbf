/*
 * Lets the user turn a care mode on or off and, once it is on, toggle its large-text and listening
 * options, both stored as booleans in the "fontSize" preferences table. initData chooses which of
 * two panels to show from the stored flags. onClick either writes a flag at once or goes through
 * reStartConfirm, whose dialog does most of the writes and then restarts the app through the
 * "/app/navigation" route. Care mode counts as on whenever either flag is true.
 */
package com.velbera.jieyi.module_my.ui.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * 关怀模式
 */
public class CareModeActivity extends BaseActivity implements View.OnClickListener {

    private RoundTextView rvStartCare, rvCloseCare;
    private Switch swBigTxt, swListenTxt;
    private LinearLayout llOpenCare, llCareSet;
    private ConfirmPopupWindow confirmPopupWindow;


    @Override
    protected int intiLayout() {
        return R.layout.activity_care_mode;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.care_model);
        rvStartCare = findViewById(R.id.tv_start_care);
        rvStartCare.setOnClickListener(this);
        rvCloseCare = findViewById(R.id.tv_close_care);
        rvCloseCare.setOnClickListener(this);
        llOpenCare = findViewById(R.id.ll_open_care);
        llCareSet = findViewById(R.id.ll_care_set);
        swBigTxt = findViewById(R.id.sw_big_txt);
        swBigTxt.setOnClickListener(this);
        swListenTxt = findViewById(R.id.sw_listen_txt);
        swListenTxt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //听书模式
        boolean listenTxt = SharedPreferencesUtil.getBoolean(this, "fontSize", "listen_txt", false);
        //大字模式
        boolean bigTxt = SharedPreferencesUtil.getBoolean(this, "fontSize", "big_txt", false);
        // Both flags false means care mode is off, so only the opening panel is shown; the
        // switches are synced from preferences only in the other branch.
        if (!bigTxt && !listenTxt) {
            llOpenCare.setVisibility(View.VISIBLE);
            llCareSet.setVisibility(View.GONE);
        } else {
            llOpenCare.setVisibility(View.GONE);
            llCareSet.setVisibility(View.VISIBLE);
            swBigTxt.setChecked(bigTxt);
            swListenTxt.setChecked(listenTxt);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_care) {
            // A null switch marks a button tap, so there is no switch state to revert on cancel.
            reStartConfirm(null,true);
        } else if (v.getId() == R.id.tv_close_care) {
            reStartConfirm(null,false);
        } else if (v.getId() == R.id.sw_big_txt) {
            // 大字模式
            reStartConfirm(swBigTxt,swBigTxt.isChecked());
        } else if (v.getId() == R.id.sw_listen_txt) {
            // 听书模式
            SharedPreferencesUtil.saveBoolean(this, "fontSize", "listen_txt", swListenTxt.isChecked());
            // A Switch has already flipped when its click listener runs, so isChecked is the new
            // value. The listening flag is saved with no restart, unless this leaves both options
            // off; then the dialog opens with isEnable false, and confirming clears both flags,
            // which closes care mode.
            if(!swBigTxt.isChecked() && !swListenTxt.isChecked()){
                reStartConfirm(swListenTxt,swBigTxt.isChecked());
            }
        }
    }

    private void reStartConfirm(Switch clickView, boolean isEnable) {
        confirmPopupWindow = new ConfirmPopupWindow(this, "提示", "关怀模式相关设置需要重启才能生效", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onCancel() {
                //还原点击的开关状态
                if (clickView != null) {
                    // Undo the tap's flip. setChecked does not fire the click listener, so the
                    // dialog does not reopen. onClick already saved the listening flag, so it is
                    // saved again with the restored value.
                    clickView.setChecked(!clickView.isChecked());
                    if (clickView == swListenTxt) {
                        SharedPreferencesUtil.saveBoolean(CareModeActivity.this, "fontSize", "listen_txt", swListenTxt.isChecked());
                    }
                }
                confirmPopupWindow.dismiss();
            }

            @Override
            public void onConfirm() {
                //开启关怀模式
                if (clickView != null || isEnable) {
                    SharedPreferencesUtil.saveBoolean(CareModeActivity.this, "fontSize", "listen_txt", swListenTxt.isChecked());
                } else {
                    // 关闭关怀模式
                    SharedPreferencesUtil.saveBoolean(CareModeActivity.this, "fontSize", "listen_txt", false);
                }

                SharedPreferencesUtil.saveBoolean(CareModeActivity.this, "fontSize", "big_txt", isEnable);
                //需要重启app
                AppManager.create().finishAllActivity();
                ARouter.getInstance().build("/app/navigation").navigation();
            }
        });
        // Drag, outside taps and back are disabled, so the dialog can only end through its
        // buttons, and a tapped switch is always either reverted or committed.
        new XPopup.Builder(this)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(confirmPopupWindow).show();
    }

}
