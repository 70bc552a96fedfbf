/*
 * Pairs a group label with a list of history records; the all-args constructor takes groupName
 * first, then groupChild.
 */
package com.velbera.jieyi.module_data.home.yxb;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HistoryAiTalkListBean {
    private String groupName;
    private List<HistoryAiTalkBean.DataDTO.GetDayHistoryDTO> groupChild;
}
