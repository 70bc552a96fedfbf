/*
 * Value object for one stream notification: a type, an optional event name and the data text.
 * SSEClient creates OPEN, SENT_SUCCESS, MESSAGE and CLOSED instances, and leaves event and data
 * null when they are not set.
 */
package com.velbera.lib_base.network.sse;

public class SSEEvent {
    public enum EventType {
        SENT_SUCCESS,
        LINKID,
        OPEN,
        MESSAGE,
        END_MESSAGE,
        CLOSED,
        ERROR
    }
    private EventType type;
    private String event;
    private String data;
    /**
     * Event and data stay null, so their getters return null.
     */
    public SSEEvent(EventType type) {
        this.type = type;
    }
    public SSEEvent(EventType type,String event, String data) {
        this.type = type;
        this.event = event;
        this.data = data;
    }

    @Override
    public String toString() {
        return "SSEEvent{" +
                "type=" + type +
                ", event='" + event + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public String getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public EventType getType() {
        return type;
    }
}
