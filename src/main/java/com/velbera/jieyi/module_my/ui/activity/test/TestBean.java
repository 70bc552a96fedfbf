/*
 * Serializable holder for a list of search-result clinical entries, plus a nested serializable
 * type with an int id and an int title.
 */
package com.velbera.jieyi.module_my.ui.activity.test;

import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;

import java.io.Serializable;
import java.util.List;

public class TestBean implements Serializable {

    private List<HomeSearchResultsBean.DataBean.ClinicalListBean> clinicalListBeans;

    public static class ClinicalListBean implements Serializable{
        private int id;

        private int title;
    }
}
