// Replaces com.mjsoftking.wxlibrary.util.WxLoginUtil of the mjsoftking WeChat library. Stand-in: WeChat
// sign-in cannot be reached, so logIn() never reports a code; it reports "not installed" or a failure
// to the listeners that are set.
package com.mjsoftking.wxlibrary.util;

import com.mjsoftking.wxlibrary.callback.WxFail;
import com.mjsoftking.wxlibrary.callback.WxLoginSucceed;
import com.mjsoftking.wxlibrary.callback.WxNoInstalled;
import com.mjsoftking.wxlibrary.callback.WxUserCancel;

public class WxLoginUtil {
    private WxLoginSucceed succeed;
    private WxNoInstalled noInstalled;
    private WxUserCancel userCancel;
    private WxFail fail;

    public static WxLoginUtil newInstance() {
        return new WxLoginUtil();
    }

    public WxLoginUtil setSucceed(WxLoginSucceed succeed) {
        this.succeed = succeed;
        return this;
    }

    public WxLoginUtil setNoInstalled(WxNoInstalled noInstalled) {
        this.noInstalled = noInstalled;
        return this;
    }

    public WxLoginUtil setUserCancel(WxUserCancel userCancel) {
        this.userCancel = userCancel;
        return this;
    }

    public WxLoginUtil setFail(WxFail fail) {
        this.fail = fail;
        return this;
    }

    public void logIn() {
        WxStandIn.reportUnavailable(noInstalled, fail);
    }
}
