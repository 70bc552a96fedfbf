/*
 * Resets a password across three panels shown in turn: phone entry, then code and new password,
 * then a success panel. The next button validates the phone, swaps the first panel for the second
 * and shows the number masked. Asking for a code runs a Geetest captcha. On success it sends the
 * captcha fields with the phone to sendVerifyCode and starts the countdown. The sure button checks
 * that both password fields are filled and equal, then posts phone, passWord and verifyCode to
 * resetPassword. On code 0 it shows the success panel.
 */
package com.velbera.jieyi.module_my.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velbera.jieyi.module_data.my.LoginBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.login.textview.CountDownTimerTextView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parameter map shared by the verify-code request and the reset request.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Only one of these panels is visible at a time. onClick moves from the first to the second,
     * and a successful reset moves from the second to the success panel.
     */
    private LinearLayout mLinFirst, mLinSecond, mLinModifiedSuccess;
    private EditText mEtPhone, mEtCode, mEtNewPassword, mEtConfirmNewPassword;
    private TextView mTvNextStep, mTvPhone, mTvSure;
    private RelativeLayout mRlCode;
    private CountDownTimerTextView mCountDownTimerTextView;

    //极验验证
    private GTCaptcha4Client gtCaptcha4Client;

    @Override
    protected int intiLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        setTitleBarTitle(com.velbera.lib_base.R.string.login_forget_password);
        //极验验证
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(false)
                .build();
        // One client per screen, reused by every sendCode call and destroyed in onDestroy.
        gtCaptcha4Client = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", config);


        mLinFirst = findViewById(R.id.lin_first);
        mLinSecond = findViewById(R.id.lin_second);
        mLinModifiedSuccess = findViewById(R.id.lin_modified_success);
        mEtPhone = findViewById(R.id.et_phone);
        mTvNextStep = findViewById(R.id.tv_next_step);
        mTvPhone = findViewById(R.id.tv_phone);
        mRlCode = findViewById(R.id.rlCode);
        mEtCode = findViewById(R.id.et_code);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mEtConfirmNewPassword = findViewById(R.id.et_confirm_new_password);
        mTvSure = findViewById(R.id.tv_sure);
        mCountDownTimerTextView = findViewById(R.id.countDownTimerTextView);
        mTvNextStep.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All inputs share a light 22dp rounded background and both buttons a blue one. The
        // buttons stay blue because nothing here changes their enabled state.
        mEtPhone.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_F5F7FB)));
        mRlCode.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_F5F7FB)));
        mEtNewPassword.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_F5F7FB)));
        mEtConfirmNewPassword.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_F5F7FB)));
        mTvNextStep.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_2855C3)));
        mTvSure.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(22), getColor(R.color.color_2855C3)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next_step) {
            String phone = mEtPhone.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
                return;
            }
            // The phone must pass isMobileExact before the second panel opens. The input is then
            // hidden, so later steps read the same checked number.
            if (!RegexUtils.isMobileExact(phone)) {
                ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
                return;
            }
            mLinFirst.setVisibility(View.GONE);
            mLinSecond.setVisibility(View.VISIBLE);
            // Masks the middle four digits, for example 13812345678 becomes 138****5678. The
            // length check keeps substring(7) in range, and any other length shows an empty line.
            mTvPhone.setText(phone != null && phone.length() == 11 ? "将发送验证码至您的手机号" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) : "");
        } else if (v.getId() == R.id.tv_sure) {
            String phone = mEtPhone.getText().toString();
            String newPassword = mEtNewPassword.getText().toString();
            String confirmPassword = mEtConfirmNewPassword.getText().toString();
            String code = mEtCode.getText().toString();
            // Only the password fields are checked here. The code is sent as typed, even when
            // empty.
            if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
                ToastUtils.showShort("请输入完整");
                return;
            }
            // The two passwords are compared exactly, so a trailing space in one field counts as a
            // mismatch.
            if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showShort("两次密码输入不一致");
                return;
            }
            map.put("phone", phone);
            map.put("passWord", newPassword);
            map.put("verifyCode", code);
            HttpClient.getInstance().resetPassword(map).subscribe(new BaseObserver<LoginBean>() {
                @Override
                public void onAccept(LoginBean loginBean, String msg) {
                    if (loginBean == null) {
                        ToastUtils.showShort(msg);
                        return;
                    }
                    // Only code 0 changes the screen, switching to the success panel with a toast.
                    // Other codes leave the second panel showing without a message.
                    if (loginBean.getCode() == 0) {
                        mLinSecond.setVisibility(View.GONE);
                        mLinModifiedSuccess.setVisibility(View.VISIBLE);
                        ToastUtils.showShort("修改成功");
                    }
                }
            });
        }
    }

    /*发送验证码按钮*/
    public void startCountDown(View view) {
        // Runs the same phone checks as the next button, so a code can only be requested for a
        // well-formed number.
        String mPhone = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(mPhone)) {
            ToastUtils.showShort(R.string.please_fill_in_your_phone_number);
            return;
        }
        if (RegexUtils.isMobileExact(mPhone)) {
            sendCode(mPhone);
        } else {
            ToastUtils.showShort(R.string.please_fill_in_the_correct_mobile_phone_number);
        }
    }

    /*发送验证码*/
    private void sendCode(String mPhone) {
        // The request is sent from inside the captcha success callback, so a failed captcha sends
        // nothing.
        gtCaptcha4Client
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean result, String msg) {
                        if (result) {
                            try {
                                map.clear();
                                // The captcha fields are copied from the result JSON into the
                                // camelCase keys the server call takes. A missing field throws
                                // JSONException, which is caught, so the request is skipped.
                                JSONObject jsonObj = new JSONObject(msg);
                                map.put("captchaId", jsonObj.getString("captcha_id"));
                                map.put("captchaOutput", jsonObj.getString("captcha_output"));
                                map.put("genTime", jsonObj.getString("gen_time"));
                                map.put("lotNumber", jsonObj.getString("lot_number"));
                                map.put("passToken", jsonObj.getString("pass_token"));
                                map.put("phone", mPhone);
                                HttpClient.getInstance().sendVerifyCode(map).subscribe(new BaseObserver<BaseBean>() {
                                    @Override
                                    public void onAccept(BaseBean baseBean, String msg) {
                                        if (baseBean == null) {
                                            ToastUtils.showShort(msg);
                                            return;
                                        }
                                        // The countdown starts only on code 0, while the server
                                        // message is shown in both cases.
                                        if (baseBean.getCode() == 0) {
                                            mCountDownTimerTextView.startCountDown();
                                        }
                                        ToastUtils.showShort(baseBean.getMessage());
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                }).verifyWithCaptcha();
    }

    @Override
    protected void onDestroy() {
        // Releases the captcha client before the activity's own teardown runs.
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
        super.onDestroy();
    }
}
