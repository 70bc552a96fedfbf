package com.velbera.jieyi.module_data;

public final class R {
    private R() {
    }
}
