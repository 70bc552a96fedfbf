/*
 * Inflates the prenatal log layout and nothing more: newInstance attaches an empty argument
 * bundle, and initViews and loadData do nothing.
 */
package com.velbera.module_home.ui.fragment.ai.prenatal;

import android.os.Bundle;
import android.view.View;

import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;

public class PrenatalLogFragment extends BaseFragment {

    /**
     * With the empty bundle attached, getArguments() returns a non-null bundle that holds no keys.
     */
    public static PrenatalLogFragment newInstance() {
        Bundle bundle = new Bundle();
        PrenatalLogFragment fragment = new PrenatalLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_prenatal_log;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void loadData() {
    }
}
