// Replaces com.mjsoftking.wxlibrary.callback.WxUserCancel of the mjsoftking WeChat library: told that the
// user cancelled.
package com.mjsoftking.wxlibrary.callback;

public interface WxUserCancel {
    void userCancel();
}
