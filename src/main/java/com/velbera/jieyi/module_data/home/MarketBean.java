/*
 * Response envelope carrying a list of dictionary rows, with Lombok accessors on both levels.
 */
package com.velbera.jieyi.module_data.home;

import java.util.List;

import lombok.Data;

@Data
public class MarketBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        private Integer id;
        private String parentCode;
        private String remark;
        private String dictCode;
        private String dictLabel;
        private String dictValue;
        private Integer sort;
        private Integer status;
        private String createdBy;
        private String createdAt;
        private String updatedAt;
    }
}
