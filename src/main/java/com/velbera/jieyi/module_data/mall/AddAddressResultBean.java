/*
 * Wraps an add-address response whose data is a single address entry of the listing type.
 */
package com.velbera.jieyi.module_data.mall;

import lombok.Data;

@Data
public class AddAddressResultBean {

    private Integer code;
    private String msg;
    private AddressListBean.DataDTO data;

}
