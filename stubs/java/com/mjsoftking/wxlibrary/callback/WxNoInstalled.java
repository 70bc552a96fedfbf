// Replaces com.mjsoftking.wxlibrary.callback.WxNoInstalled of the mjsoftking WeChat library: told that the
// WeChat client is not there.
package com.mjsoftking.wxlibrary.callback;

public interface WxNoInstalled {
    void noInstalled();
}
