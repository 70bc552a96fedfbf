// Replaces com.mjsoftking.wxlibrary.util.WxShareUtil of the mjsoftking WeChat library. Stand-in: WeChat
// cannot be reached, so a share never succeeds; it reports "not installed" or a failure to the listeners set.
package com.mjsoftking.wxlibrary.util;

import com.mjsoftking.wxlibrary.callback.WxFail;
import com.mjsoftking.wxlibrary.callback.WxNoInstalled;
import com.mjsoftking.wxlibrary.callback.WxShareSucceed;
import com.mjsoftking.wxlibrary.callback.WxUserCancel;
import com.mjsoftking.wxlibrary.enumeration.ShareType;

public class WxShareUtil {
    private WxShareSucceed succeed;
    private WxNoInstalled noInstalled;
    private WxUserCancel userCancel;
    private WxFail fail;

    public static WxShareUtil newInstance() {
        return new WxShareUtil();
    }

    public WxShareUtil setSucceed(WxShareSucceed succeed) {
        this.succeed = succeed;
        return this;
    }

    public WxShareUtil setNoInstalled(WxNoInstalled noInstalled) {
        this.noInstalled = noInstalled;
        return this;
    }

    public WxShareUtil setUserCancel(WxUserCancel userCancel) {
        this.userCancel = userCancel;
        return this;
    }

    public WxShareUtil setFail(WxFail fail) {
        this.fail = fail;
        return this;
    }

    /**
     * Both share methods here ignore every argument, unlike the library, which sends them to
     * WeChat; the outcome is posted later to the main thread.
     */
    public void shareImageMessage(byte[] imageData, String title, String description, byte[] thumbData, ShareType type) {
        WxStandIn.reportUnavailable(noInstalled, fail);
    }

    public void shareWebMessage(String url, String title, String description, byte[] thumbData, ShareType type) {
        WxStandIn.reportUnavailable(noInstalled, fail);
    }
}
