// Replaces com.mjsoftking.wxlibrary.callback.WxFail of the mjsoftking WeChat library: told that a WeChat
// request failed, with an error code and message.
package com.mjsoftking.wxlibrary.callback;

public interface WxFail {
    void fail(int errCode, String message);
}
