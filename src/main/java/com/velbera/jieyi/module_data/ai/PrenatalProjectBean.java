/*
 * Wraps a code, a message and a list that reuses PrenatalDetailBean's nested report item type.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

// 产检项目
@Data
public class PrenatalProjectBean implements Serializable {

    private Integer code;
    private String msg;
    private List<PrenatalDetailBean.DataDTO.PrenatalCheckReportItemsDTO> data;
}
