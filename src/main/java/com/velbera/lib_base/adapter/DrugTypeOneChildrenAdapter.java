/*
 * Lists the children of a first-level drug group through DrugNameAdapter. Each row shows the
 * child's second name rather than a first name.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;

import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;

import java.util.List;

/**
 * Second-level drug groups by name.
 */
public class DrugTypeOneChildrenAdapter extends DrugNameAdapter<DrugListPlus2Bean.DataBean.ChildrenBean> {

    public DrugTypeOneChildrenAdapter(Context context, List<DrugListPlus2Bean.DataBean.ChildrenBean> data) {
        super(context, data);
    }

    @Override
    protected String name(DrugListPlus2Bean.DataBean.ChildrenBean item) {
        return item.getSecondName();
    }
}
