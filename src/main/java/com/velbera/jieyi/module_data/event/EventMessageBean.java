package com.velbera.jieyi.module_data.event;

import lombok.Data;

/**
 * The EventBus message of the app: id says what happened (see EventBusCode), message and the
 * objects carry its data.
 */
@Data
public class EventMessageBean<T> {

    private int id;
    private String message;
    private T object;
    private Object object1;
    private Object object2;
    private Object object3;

    public EventMessageBean(int id) {
        this.id = id;
    }

    public EventMessageBean(String message, int id) {
        this.message = message;
        this.id = id;
    }
}
