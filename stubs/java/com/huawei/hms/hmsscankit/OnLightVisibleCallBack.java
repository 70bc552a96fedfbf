// Replaces com.huawei.hms.hmsscankit.OnLightVisibleCallBack of Huawei HMS Scan Kit: told whether the
// torch button should show.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
