/*
 * Builds the settings screen: links to web pages, showing and clearing the cache size, an update
 * check, a customer-service call and logout. Login state comes from the "userInfo" preferences
 * table, where a userId of 0 means logged out. refreshPersonal applies that state at start and
 * again after logout clears the table. On start the screen also shows the cache size and version,
 * then asks the server for the latest version and shows a red dot when it differs from the
 * installed one.
 */
package com.velbera.jieyi.module_my.ui.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.UpdateInfoBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.activity.update.UpdateActivity;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.callPhone.CallPhonePopupWindow;
import com.velbera.lib_base.util.CleanMessageUtil;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.ToastImageUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * SettingActivity
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSignOut, mTvAboutUs, mTvUserAgreement, mTvPrivacyPolicy,
            mTvClearCache, mTvPersonalInformationStatement, mTvMedicationExemption, tvCallService;
    /**
     * rinUpdate opens the update screen; rlBindPhone shows the masked bound phone number and is
     * hidden while logged out.
     */
    private RelativeLayout rinUpdate, rlBindPhone;
    private TextView tvVersion, tvBindPhone;
    /**
     * Red dot by the update row, made visible only when the server reports a different version.
     */
    private View redDoc;

    @Override
    protected int intiLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.my_setting);
        tvBindPhone = findViewById(R.id.tv_bind_phone);
        mTvSignOut = findViewById(R.id.tv_sign_out);
        mTvAboutUs = findViewById(R.id.tv_about_us);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mTvClearCache = findViewById(R.id.tv_clear_cache);
        mTvPersonalInformationStatement = findViewById(R.id.tv_personal_information_statement);
        mTvMedicationExemption = findViewById(R.id.tv_medication_exemption);
        rinUpdate = findViewById(R.id.rl_update);
        tvVersion = findViewById(R.id.tv_app_version);
        redDoc = findViewById(R.id.tv_red_doc);
        tvCallService = findViewById(R.id.tv_call_service);
        rlBindPhone = findViewById(R.id.rl_bind_phone);

        mTvAboutUs.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvClearCache.setOnClickListener(this);
        mTvPersonalInformationStatement.setOnClickListener(this);
        mTvMedicationExemption.setOnClickListener(this);
        rinUpdate.setOnClickListener(this);
        tvCallService.setOnClickListener(this);
        mTvSignOut.setOnClickListener(this);

        // Gives the dot a rounded background with a 22dp corner radius, converted to pixels for
        // the device.
        redDoc.setBackground(
                ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_FF3C3C))
        );
    }

    @Override
    protected void initData() {
        refreshPersonal();

        // The size lookup declares a checked exception; wrapping it in RuntimeException lets it
        // propagate out of initData instead of being swallowed.
        try {
            mTvClearCache.setText(CleanMessageUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The "V" prefix matches the format sent to and compared against the server in
        // getUpdateVersion.
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        //检查版本更新
        getUpdateVersion();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_about_us) {
            // The installed version name is appended directly to the about-us URL.
            NavigationUtil.navigateTo(this, WebUrl.URL_ABOUT_US + AppUtils.getAppVersionName());//关于我们
        } else if (v.getId() == R.id.tv_user_agreement) {
            NavigationUtil.navigateTo(this, WebUrl.URL_USER_AGREEMENT);//用户协议
        } else if (v.getId() == R.id.tv_privacy_policy) {
            NavigationUtil.navigateTo(this, WebUrl.URL_PRIVACY_POLICY);//隐私政策
        } else if (v.getId() == R.id.tv_personal_information_statement) {
            NavigationUtil.navigateTo(this, WebUrl.URL_USER_MEDICINE);//个人信息政策说明
        } else if (v.getId() == R.id.tv_medication_exemption) {
            NavigationUtil.navigateTo(this, WebUrl.URL_USER_MEDICATION_INFO);//用药免责声明
        } else if (v.getId() == R.id.tv_clear_cache) {//清空缓存
            try {
                // An empty size string means there is nothing to report, so clearing and the toast
                // are both skipped.
                if (StringUtils.isEmpty(CleanMessageUtil.getTotalCacheSize(this))) return;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            CleanMessageUtil.clearAllCache(this);
            // The label is set to "0.0MB" directly rather than recomputing the size.
            mTvClearCache.setText("0.0MB");
            ToastImageUtils.showImageToas(this, getDrawable(R.mipmap.icon_ok),
                    getString(R.string.clear_successfully)
            );
        } else if (v.getId() == R.id.rl_update) {
            IntentUtils.getIntents().Intent(this, UpdateActivity.class, null);
        } else if (v.getId() == R.id.tv_call_service) {
            //联系客服
            new XPopup.Builder(this).asCustom(
                    new CallPhonePopupWindow(this, "400-000-0000")).show();
        } else if (v.getId() == R.id.tv_sign_out) {
            new XPopup.Builder(this).asCustom(new ConfirmPopupWindow(this,
                    "提示", "您确定退要退出登录吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Deletes the push alias before the local user data is cleared.
                    JPushInterface.deleteAlias(SettingActivity.this, -1);
                    SharedPreferencesUtil.clearTable(SettingActivity.this, "userInfo");
                    // Once the table is cleared, userId reads as the default 0, so refreshPersonal
                    // hides the logout and bound-phone rows. Other screens learn of the logout
                    // from the OUT_LOGIN event.
                    refreshPersonal();
                    EventBus.getDefault().post(new EventMessageBean(EventBusCode.OUT_LOGIN));
                }

                @Override
                public void onCancel() {

                }
            })).show();
        }

    }

    private void refreshPersonal() {
        // A userId of 0, which is also the default when no user is stored, means nobody is logged
        // in.
        int userId = SharedPreferencesUtil.getInt(SettingActivity.this, "userInfo", "userId", 0);

        mTvSignOut.setVisibility(userId == 0 ? View.GONE : View.VISIBLE);
        rlBindPhone.setVisibility(userId == 0 ? View.GONE : View.VISIBLE);
        tvBindPhone.setText(Utils.hideMiddleFourDigits(SharedPreferencesUtil.getString(this, "userInfo", "phone", null)));
    }

    private void getUpdateVersion() {
        // LinkedHashMap keeps the parameters in insertion order. "channel" is sent as the string
        // "1", while "type" is the integer 1.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", SystemUtil.getUUID(this));
        map.put("channel", "1");
        map.put("type", 1);
        map.put("version", "V" + AppUtils.getAppVersionName());
        HttpClient.getInstance().getLatestAppVersion(map).subscribe(new BaseObserver<UpdateInfoBean>() {
            @Override
            public void onAccept(UpdateInfoBean bean, String msg) {
                // A null bean only shows the message. A bean with null data changes nothing, so
                // the dot keeps its layout state.
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getData() != null) {
                    // Keeps the release notes, version and download link in the default SPUtils
                    // store, so they remain after this screen closes.
                    SPUtils.getInstance().put("updateContext", bean.getData().getContent());
                    SPUtils.getInstance().put("newVersion", bean.getData().getVersion());
                    SPUtils.getInstance().put("downloadLink", bean.getData().getDownloadLink());
                    // This is an exact string match: server "V2.1.0" against local "V2.1.0" hides
                    // the dot, and any difference, even an older server version, shows it.
                    if (bean.getData().getVersion().equals("V" + AppUtils.getAppVersionName())) {
                        redDoc.setVisibility(View.INVISIBLE);
                    } else {
                        redDoc.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

}
