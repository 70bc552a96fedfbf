/*
 * Wraps a single PopularListBean.DataDTO record and reuses that nested type rather than declaring
 * its own.
 */
package com.velbera.jieyi.module_data.popular;

import lombok.Data;

@Data
public class PopularDetailBean {

    private Integer code;
    private String msg;
    private PopularListBean.DataDTO data;

}
