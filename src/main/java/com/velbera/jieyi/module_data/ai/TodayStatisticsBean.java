/*
 * Holds today's answer counts inside a data wrapper. Every count is an Integer, so a missing value
 * stays null instead of 0.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;

import lombok.Data;

@Data
public class TodayStatisticsBean implements Serializable {

    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private Integer totalCount;
        private Integer correctCount;
        private Integer incorrectCount;
        private Integer totalCollectCount;
        private Integer totalErrorCount;
    }
}
