package com.velbera.lib_base.network.models;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The backend's common answer: code (0 = success), msg and data.
 */
@Data
public class BaseBean<T> {

    private Integer code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;
    private T data;

    public String getMessage() {
        return msg;
    }
}
