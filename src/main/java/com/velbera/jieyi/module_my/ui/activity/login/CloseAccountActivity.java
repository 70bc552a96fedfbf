/*
 * Deletes the signed-in account after the user ticks the agreement box and confirms a popup. The
 * request sends three values: the phone stored in the userInfo preferences, the code extra from
 * the launching intent and the device model. On code 0 the whole userInfo table is cleared, an
 * OUT_SUCCESS event is posted and the screen closes. Any other response only shows a toast.
 */
package com.velbera.jieyi.module_my.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.user.DeleteAccountBean;
import com.velbera.jieyi.module_data.my.MessageEvent;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.Constants;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.SystemUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The verification code is read from the launching intent's code extra only when the delete
 * request is built, so without that extra verifyCode is sent as null.
 */
public class CloseAccountActivity extends BaseActivity {

    /**
     * Holds the delete request parameters. It is cleared on each confirm so a repeated attempt
     * starts from an empty map.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_close_account;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(R.string.my_logout);
        TextView tvSubmit = findViewById(R.id.tv_submit);
        CheckBox mCbuCheckBox = findViewById(R.id.checkbox);
        TextView tvLogoutAgreements = findViewById(R.id.tv_logout_agreements);
        LinearLayout linAgreement = findViewById(R.id.lin_agreement);

        // The agreement text opens the account-closing web page through NavigationUtil.
        tvLogoutAgreements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.navigateTo(CloseAccountActivity.this, WebUrl.MY_CLOSE_ACCOUNT);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox gates the popup. If it is unticked, the read-agreement toast is
                // shown and nothing is sent.
                if (mCbuCheckBox.isChecked()) {
                    new XPopup.Builder(CloseAccountActivity.this).
                            asCustom(new ConfirmPopupWindow(CloseAccountActivity.this, "提示", "注销账号后将不可恢复，确认要注销账号吗？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                                @Override
                                public void onConfirm() {
                                    map.clear();
                                    // The phone comes from preferences with null as the default,
                                    // so a missing entry is sent as null.
                                    map.put("phone", SharedPreferencesUtil.getString(CloseAccountActivity.this, "userInfo", "phone", null));
                                    map.put("verifyCode", getIntent().getStringExtra("code"));
                                    map.put("model", SystemUtil.getSystemModel());
                                    HttpClient.getInstance().deleteAccount(map).subscribe(new BaseObserver<DeleteAccountBean>() {
                                        @Override
                                        public void onAccept(DeleteAccountBean deleteAccountBean, String msg) {
                                            if (deleteAccountBean == null) {
                                                ToastUtils.showShort(msg);
                                                return;
                                            }
                                            // The preferences are cleared through the application
                                            // context before OUT_SUCCESS is posted, so listeners
                                            // of that event find no stored token or userId.
                                            if (deleteAccountBean.getCode() == 0) {
                                                //清除sharePreferences信息
                                                SharedPreferencesUtil.clearTable(BaseApplication.getContextObject(), "userInfo");
                                                EventBus.getDefault().post(new MessageEvent(Constants.OUT_SUCCESS));
                                                finish();
                                            } else {
                                                ToastUtils.showShort(deleteAccountBean.getMsg());
                                            }
                                        }
                                    });
                                }

                                // Cancelling only dismisses the popup, and no request is made.
                                @Override
                                public void onCancel() {

                                }
                            }))
                            .show();
                } else {
                    ToastUtils.showShort(com.velbera.lib_base.R.string.please_read_agreement);
                }
            }
        });
    }


    /**
     * All setup happens in initView, and nothing is loaded up front.
     */
    @Override
    protected void initData() {

    }
}
