package com.velbera.jieyi;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.velbera.jieyi.databinding.ActivityOpenClickBinding;
import com.velbera.lib_base.util.NavigationUtil;

import org.json.JSONObject;

/**
 * Where a tapped push notification lands: the notification's data (JSON in the intent's data or
 * in the "JMessageExtra" extra) carries the page to open in "jumpUrl" among its extras, which
 * opens like any other link of the app.
 */
public class OpenClickActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityOpenClickBinding.inflate(getLayoutInflater()).getRoot());
        String data = getIntent().getData() != null ? getIntent().getData().toString() : null;
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        String jumpUrl = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject extras = new JSONObject(data).optJSONObject("n_extras");
                jumpUrl = extras != null ? extras.optString("jumpUrl", null) : null;
            }
        } catch (Exception e) {
            // not a notification's data: nothing to open
        }
        NavigationUtil.navigateTo(this, TextUtils.isEmpty(jumpUrl) ? "/app/navigation" : jumpUrl);
        finish();
    }
}
