/*
 * Hand-written bean for one response message with function and message types, a timestamp, untyped
 * content and attachment, and reasoning text; each getter and setter reads or writes its field
 * directly, with no checks.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;

public class WSResponseBean implements Serializable{

    /**
     * Primitive fields default to 0, so an unset value looks the same as a real 0.
     */
    private int functionId;
    private int messageType;
    private long ts;
    /**
     * Typed as Object, so callers must check or cast the runtime type before use.
     */
    private Object content;
    private Object attachment;
    private String reasoningContent;

    public Object getAttachment() {
        return attachment;
    }

    public Object getContent() {
        return content;
    }

    public int getFunctionId() {
        return functionId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getReasoningContent() {
        return reasoningContent;
    }

    public long getTs() {
        return ts;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setReasoningContent(String reasoningContent) {
        this.reasoningContent = reasoningContent;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
