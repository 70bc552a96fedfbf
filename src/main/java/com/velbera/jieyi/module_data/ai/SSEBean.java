/*
 * One Serializable streamed message record: session and user ids, text chunk, timestamp, end flag
 * and Markdown report; Lombok generates accessors.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;

import lombok.Data;

@Data
public class SSEBean implements Serializable {

    private String sessionId;
    private Integer userId;
    private String message; //当前返回的文字
    private Long createdTime;
    private Integer isEnd;
    private String content; //报告Markdown
    private String unionId;
}
