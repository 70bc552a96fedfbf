package com.velbera.jieyi.module_data.my;

import lombok.Data;

/**
 * EventBus message of the account screens: id (Constants.LOGIN_SUCCESS, …) and an optional path
 * to go on to.
 */
@Data
public class MessageEvent {

    private int id;
    private String message;

    public MessageEvent(int id) {
        this.id = id;
    }

    public MessageEvent(int id, String message) {
        this.id = id;
        this.message = message;
    }
}
