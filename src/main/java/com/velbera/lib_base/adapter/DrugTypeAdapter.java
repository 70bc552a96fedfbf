/*
 * Lists drug categories from DrugListBean through DrugNameAdapter. Each row shows the item's first
 * name.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;

import com.velbera.jieyi.module_data.home.drug.DrugListBean;

import java.util.List;

/**
 * Drug categories (first level) by name.
 */
public class DrugTypeAdapter extends DrugNameAdapter<DrugListBean.DataDTO> {

    public DrugTypeAdapter(Context context, List<DrugListBean.DataDTO> data) {
        super(context, data);
    }

    @Override
    protected String name(DrugListBean.DataDTO item) {
        // A null name shows as an empty row.
        return item.getFirstName();
    }
}
