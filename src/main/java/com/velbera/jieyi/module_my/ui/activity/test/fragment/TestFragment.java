/*
 * Fragment that gives BaseFragment its layout resource, while its view-setup and data-loading
 * hooks have empty bodies.
 */
package com.velbera.jieyi.module_my.ui.activity.test.fragment;

import android.view.View;

import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.fragment.BaseFragment;

public class TestFragment extends BaseFragment {

    @Override
    public int getLayout() {
        return R.layout.test_layout;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void loadData() {

    }
}
