// Replaces com.mjsoftking.wxlibrary.callback.WxShareSucceed of the mjsoftking WeChat library: told that a
// share went through.
package com.mjsoftking.wxlibrary.callback;

public interface WxShareSucceed {
    void succeed();
}
