package com.velbera.lib_base.xf;

public interface EvaluateListener {
    void onResult(String bean);
    void onError(int errorcode);
}
