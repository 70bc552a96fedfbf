/*
 * Wraps a response made of a code, a message and a data object whose only field is a list of
 * strings.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class YXBRecommend {

    private Integer code;
    private String msg;
    private DataDTO data;

    @NoArgsConstructor
    @Data
    public static class DataDTO {
        private List<String> intelligentList;
    }
}
