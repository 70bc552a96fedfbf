/*
 * Holds a message's content text and an isAnswer flag; Lombok generates accessors, equality and
 * both constructors.
 */
package com.velbera.jieyi.module_data.ai;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * AI 会话消息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AiCallPhoneBean {

    private String content;//会话内容
    private boolean isAnswer;

}
