/*
 * Request payload for one message: type is 5 unless setType changes it, and createdTime is stamped
 * with epoch milliseconds at construction.
 */
package com.velbera.jieyi.module_data.ai;

/**
 * AI 会话消息
 */

public class AiChartRequestMessageBean {

    private int type=5;
    private String message;//发送内容
    private long createdTime;

    public AiChartRequestMessageBean(String message) {
        this.message = message;
        this.createdTime=System.currentTimeMillis();
    }

    public void setType(int type) {
        this.type = type;
    }
}
