/*
 * Holds an option's text plus two click flags; the Lombok constructor takes them in declaration
 * order.
 */
package com.velbera.jieyi.module_data.ai;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AiChatSmartBottomFunctionBean {

    private String content;

    private  boolean  isClick;
    private  boolean  isClickReverseElection;//是否点击了反选
}
