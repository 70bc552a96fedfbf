/*
 * Inflates the western medicine layout and gives its RecyclerView a vertical, non-reversed
 * LinearLayoutManager; no adapter is set here, and loadData loads nothing.
 */
package com.velbera.module_home.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.module_home.R;

public class WesternMedicineFragment extends BaseFragment {
    @Override
    public int getLayout() {
        return R.layout.fragment_western_medicine_layout;
    }

    @Override
    public void initViews(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void loadData() {

    }
}
