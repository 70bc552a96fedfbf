/*
 * Lets the user pick one of five font scales and marks the choice with a check icon. The choice is
 * saved only after the title bar's complete button is confirmed, and then the app is restarted
 * through the "/app/navigation" route. The scale is kept as a string under "font_size" in the
 * "fontSize" preferences table. initData parses it into fontSizeScale, onClick changes only that
 * in-memory value and the icons, and OnRTBtnTextListener writes it back.
 */
package com.velbera.jieyi.module_my.ui.activity.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

/**
 * ModifyFontSizeActivity
 * 切换字号
 */
public class ModifyFontSizeActivity extends BaseActivity implements View.OnClickListener, TitleBar.onRTBtnTextListener {

    private TextView mTvSmall, mTvStandard, mTvBig, mTvMost, mTvMosts;

    /**
     * Scale chosen on this screen: 0.875, 1.0, 1.125, 1.25 or 1.375, or 0 when nothing has been
     * saved yet; changes stay unsaved until the confirm dialog.
     */
    private float fontSizeScale;

    @Override
    protected int intiLayout() {
        return R.layout.activity_modify_font_size;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.my_modify_font);
        setTitleRTBtnText(R.string.home_complete);
        getTitleBar().setListener(this);
        mTvSmall = findViewById(R.id.tv_small);
        mTvStandard = findViewById(R.id.tv_standard);
        mTvBig = findViewById(R.id.tv_big);
        mTvMost = findViewById(R.id.tv_most);
        mTvMosts = findViewById(R.id.tv_mosts);
        mTvSmall.setOnClickListener(this);
        mTvStandard.setOnClickListener(this);
        mTvBig.setOnClickListener(this);
        mTvMost.setOnClickListener(this);
        mTvMosts.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String string = SharedPreferencesUtil.getString(this, "fontSize", "font_size", "");
        // An empty value becomes 0, which is treated the same as 1.0 (standard).
        fontSizeScale = StringUtils.isEmpty(string) ? 0 : Float.parseFloat(string);
        if (fontSizeScale == 0 || fontSizeScale == 1) {
            setRightDrawable(mTvStandard);
        } else if (fontSizeScale == 1.125) {
            setRightDrawable(mTvBig);
        } else if (fontSizeScale == 1.25) {
            setRightDrawable(mTvMost);
        } else if (fontSizeScale == 1.375) {
            setRightDrawable(mTvMosts);
        } else if (fontSizeScale == 0.875) {
            setRightDrawable(mTvSmall);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_small) {
            //小
            setRightDrawable(mTvSmall);
            // Each branch marks its own option and clears the icon from the other four, so exactly
            // one option carries the check after any tap.
            fontSizeScale = 0.875f;
            mTvStandard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMosts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (v.getId() == R.id.tv_standard) {
            //标准
            setRightDrawable(mTvStandard);
            fontSizeScale = 1.0f;
            mTvSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMosts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (v.getId() == R.id.tv_big) {
            //大
            setRightDrawable(mTvBig);
            fontSizeScale = 1.125f;
            mTvSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvStandard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMosts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (v.getId() == R.id.tv_most) {
            //超大
            setRightDrawable(mTvMost);
            fontSizeScale = 1.25f;
            mTvSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvStandard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMosts.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (v.getId() == R.id.tv_mosts) {
            //超大
            setRightDrawable(mTvMosts);
            fontSizeScale = 1.375f;
            mTvSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvStandard.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvMost.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }

    private void setRightDrawable(TextView mTvText) {
        // Puts the check icon at the right of the given text view, replacing its right-hand
        // drawable; it does not clear the other options, so callers must.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_pitch);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

    }

    @Override
    public void OnRTBtnTextListener() {
        // The cancel listener is null, so cancelling only closes the dialog; the selection stays
        // in memory unsaved.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asConfirm("提示", "新的字体需要重启才能生效？",
                        "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The float is stored by string concatenation, so 1.125f becomes
                                // "1.125". Confirming on a fresh install without tapping an option
                                // saves 0 as "0.0", which initData later reads back as standard.
                                SharedPreferencesUtil.saveString(ModifyFontSizeActivity.this, "fontSize", "font_size", fontSizeScale + "");
                                //需要重启app
                                AppManager.create().finishAllActivity();
                                ARouter.getInstance().build("/app/navigation").navigation();
                            }
                        }, null, false)
                .show();
    }

}
