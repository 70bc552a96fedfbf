package com.velbera.jieyi.module_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velbera.jieyi.module_my.ui.activity.login.BoundPhoneActivity;
import com.velbera.jieyi.module_my.ui.activity.login.CloseAccountActivity;
import com.velbera.jieyi.module_my.ui.activity.login.ForgetPasswordActivity;
import com.velbera.jieyi.module_my.ui.activity.login.LoginActivity;
import com.velbera.jieyi.module_my.ui.activity.tabpage.MyTabPageActivity;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs M1–M6, M10: logging in, the profile card and the account screens. */
public class AccountJobsTest extends MyJobs {
    /**
     * Clicking tv_follow here opens LoginActivity, and the ticked checkbox is what lets a later
     * tv_login click send anything, as loginNeedsTheAgreementTicked shows by unticking it.
     */
    private Activity loginFromGate() {
        Activity home = my();
        home.findViewById(R.id.tv_follow).performClick();
        Activity login = next(home);
        assertEquals(LoginActivity.class, login.getClass());
        login.findViewById(R.id.textViewBottom).performClick();
        type(login, R.id.et_phone, "13800138000");
        ((CheckBox) login.findViewById(com.velbera.lib_base.R.id.checkbox)).setChecked(true);
        return login;
    }

    @Test
    public void m1_logInWithSmsCode() {
        Activity login = loginFromGate();
        // The countdown view is also the send-code button, and its request must carry the typed
        // phone before the code is entered.
        login.findViewById(R.id.countDownTimerTextView).performClick();
        assertTrue(request("/user/sendVerifyCode").body.contains("13800138000"));
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        String body = request("/user/login").body;
        assertTrue(body, body.contains("\"verifyCode\":\"123456\"") && body.contains("13800138000"));
        waitFor("login done", login::isFinishing);
        assertEquals("tok-sms", SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
        assertEquals(MyTabPageActivity.class, next(login).getClass());
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        Activity login = loginFromGate();
        ((CheckBox) login.findViewById(com.velbera.lib_base.R.id.checkbox)).setChecked(false);
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // A short idle lets the warning toast post; the phone typed in loginFromGate is still
        // there, so only the unticked box stops the /user/login request.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(toast(), toast().contains("请阅读并同意用户协议和隐私政策"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("/user/login")));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loggedOutUserEntriesOpenLogin() {
        // No signIn() call here, so both the message and feedback entries open LoginActivity;
        // next() takes each started intent in turn.
        Activity home = my();
        home.findViewById(R.id.tv_massage).performClick();
        assertEquals(LoginActivity.class, next(home).getClass());
        home.findViewById(R.id.tv_feed_back).performClick();
        assertEquals(LoginActivity.class, next(home).getClass());
    }

    @Test
    public void m2_logInWithPassword() {
        Activity login = loginFromGate();
        // After tv_login_type is clicked, the same tv_login button sends the password to
        // /user/loginByPassword.
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.etPassWord, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(request("/user/loginByPassword").body.contains("\"passWord\":\"secret1\""));
        waitFor("login done", login::isFinishing);
        assertEquals("tok-pwd", SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
    }

    @Test
    public void m3_weChatLoginBindsPhone() {
        Activity login = loginFromGate();
        login.findViewById(R.id.wxImageView).performClick();
        assertTrue("the WeChat stand-in gives no code", server.requests().stream().noneMatch(r -> r.path.startsWith("/wx/")));
        // The wxCode extra passed here comes back in the bind request as unionId, as the check on
        // /wx/uIdbindUser shows.
        ARouter.getInstance().build("/my/bindingPhone").withString("wxCode", "union-1")
                .withString("path", "/my/tabPage?token=true&pageType=1").navigation(login, 1000);
        Activity bind = next(login);
        assertEquals(BoundPhoneActivity.class, bind.getClass());
        type(bind, R.id.et_phone, "13900139000");
        bind.findViewById(R.id.countDownTimerTextView).performClick();
        assertTrue(request("/user/sendVerifyCode").body.contains("13900139000"));
        type(bind, R.id.et_code, "112233");
        bind.findViewById(R.id.tv_submit).performClick();
        String body = request("/wx/uIdbindUser").body;
        assertTrue(body, body.contains("\"unionId\":\"union-1\"") && body.contains("112233"));
        waitFor("bound", bind::isFinishing);
        assertEquals("tok-wx", SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
    }

    @Test
    public void m4_resetForgottenPassword() {
        Activity login = loginFromGate();
        login.findViewById(R.id.tv_forget_password).performClick();
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.et_phone, "13800138000");
        forget.findViewById(R.id.tv_next_step).performClick();
        // After tv_next_step the second panel shows the number masked: 13800138000 becomes
        // 138****8000, keeping the first three and last four digits.
        assertTrue(texts(forget.findViewById(R.id.lin_second)).contains("将发送验证码至您的手机号138****8000"));
        forget.findViewById(R.id.countDownTimerTextView).performClick();
        // The send-code button turns unclickable once the countdown starts, which marks the code
        // as sent before it is typed.
        waitFor("the code sent", () -> !forget.findViewById(R.id.countDownTimerTextView).isClickable());
        type(forget, R.id.et_code, "654321");
        type(forget, R.id.et_new_password, "newpass");
        type(forget, R.id.et_confirm_new_password, "newpass");
        forget.findViewById(R.id.tv_sure).performClick();
        String body = request("/user/resetPassword").body;
        assertTrue(body, body.contains("\"passWord\":\"newpass\"") && body.contains("654321"));
        waitFor("success panel", () -> forget.findViewById(R.id.lin_modified_success).isShown());
    }

    @Test
    public void m10_deleteAccountAfterSmsCode() {
        Activity home = signedIn();
        home.findViewById(R.id.tv_logout).performClick();
        Activity logout = next(home);
        assertEquals("将发送验证码至您的手机号138****8000", text(logout, R.id.tv_phone));
        logout.findViewById(R.id.tv_get_code).performClick();
        waitFor("the code sent", () -> !logout.findViewById(R.id.tv_get_code).isClickable());
        type(logout, R.id.et_code, "445566");
        // Confirming the code opens CloseAccountActivity; the code typed here is the one the later
        // delete request must carry.
        logout.findViewById(R.id.tv_sure).performClick();
        Activity close = next(logout);
        assertEquals(CloseAccountActivity.class, close.getClass());
        ((CheckBox) close.findViewById(R.id.checkbox)).setChecked(true);
        close.findViewById(R.id.tv_submit).performClick();
        // The delete request is awaited only after the lib_base negativeButton is clicked
        // following the submit.
        close.findViewById(com.velbera.lib_base.R.id.negativeButton).performClick();
        String body = request("/user/deleteAccount").body;
        assertTrue(body, body.contains("\"verifyCode\":\"445566\"") && body.contains("13800138000"));
        waitFor("account gone", close::isFinishing);
        assertEquals(null, SharedPreferencesUtil.getString(app(), "userInfo", "token", null));
    }

    @Test
    public void m5_profileCardAndUnreadCount() {
        signIn();
        Activity home = my();
        // The unread count arrives by network on the main looper, so it is waited for before the
        // other profile fields are read.
        waitFor("unread badge", () -> "3".equals(text(home, R.id.tv_message_num)));
        assertEquals("王小明", text(home, R.id.tv_name));
        assertEquals("手机号：138****8000", text(home, R.id.tv_bind_phone));
        home.findViewById(R.id.tv_call_service).performClick();
        assertTrue(screen(home).contains("拨打：400-000-0000"));
    }
}
