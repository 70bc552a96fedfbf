// Replaces com.mjsoftking.wxlibrary.callback.WxLoginSucceed of the mjsoftking WeChat library: receives the
// authorisation code of a WeChat sign-in.
package com.mjsoftking.wxlibrary.callback;

public interface WxLoginSucceed {
    void succeed(String code);
}
