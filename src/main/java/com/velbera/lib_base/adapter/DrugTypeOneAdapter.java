/*
 * Lists first-level drug groups from DrugListPlus2Bean through DrugNameAdapter. Each row shows the
 * group's first name.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;

import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;

import java.util.List;

/**
 * First-level drug groups by name.
 */
public class DrugTypeOneAdapter extends DrugNameAdapter<DrugListPlus2Bean.DataBean> {

    public DrugTypeOneAdapter(Context context, List<DrugListPlus2Bean.DataBean> data) {
        super(context, data);
    }

    @Override
    protected String name(DrugListPlus2Bean.DataBean item) {
        return item.getFirstName();
    }
}
