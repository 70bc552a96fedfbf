/*
 * Starts the given activity class from any context through one lazily made shared instance,
 * copying the bundle's extras into the intent when a bundle is given.
 */
package com.velbera.lib_base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity with an optional bundle of extras.
 */
public class IntentUtils {
    private static IntentUtils instance;

    public static IntentUtils getIntents() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        return instance;
    }

    public void Intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context, such as an
            // application or service, unless it opens in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
