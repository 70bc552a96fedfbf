/*
 * Reads the "filter" intent extra as a JSON array of objects and parses it with Gson into a list
 * of string-keyed maps. The anonymous TypeToken subclass is what carries the generic element type
 * to Gson. initData does nothing.
 */
package com.velbera.jieyi.module_popular.ui.activity.search;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class PopularSearchResultActivity extends BaseActivity {

    @Override
    protected int intiLayout() {
        return R.layout.activity_popular_search_result;
    }

    @Override
    protected void initView() {
        String filter = getIntent().getStringExtra("filter");
        Type type = new TypeToken<List<Map<String, Object>>>() {
        }.getType();
        List<Map<String, Object>> filterList = new Gson().fromJson(filter, type);
    }

    @Override
    protected void initData() {

    }
}
