/*
 * Generic response envelope whose data field holds one payload of type T.
 */
package com.velbera.jieyi.module_data.home;

import lombok.Data;

@Data
public class NetObjectBean<T> {

    private Integer code;
    private String msg;
    private T data;

}
