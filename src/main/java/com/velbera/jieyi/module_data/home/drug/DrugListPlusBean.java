/*
 * Pairs one group letter with the HotMapListBean entries filed under it, one instance per group.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.util.List;

/**
 * 功能：按字母分组的药品列表
 */

public class DrugListPlusBean {

    /** 分组字母 */
    private String zm;
    private List<DrugMenuPlusBean.DataBean.HotMapListBean> list;

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public DrugListPlusBean(String zm, List<DrugMenuPlusBean.DataBean.HotMapListBean> list) {
        this.zm = zm;
        this.list = list;
    }

    public List<DrugMenuPlusBean.DataBean.HotMapListBean> getList() {
        return list;
    }

    public String getZm() {
        return zm;
    }

    public void setList(List<DrugMenuPlusBean.DataBean.HotMapListBean> list) {
        this.list = list;
    }

    public void setZm(String zm) {
        this.zm = zm;
    }


}
