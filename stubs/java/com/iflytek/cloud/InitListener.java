// Replaces com.iflytek.cloud.InitListener of the iFlytek speech SDK: told the result of engine set-up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
