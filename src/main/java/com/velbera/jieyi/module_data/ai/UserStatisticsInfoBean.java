/*
 * Carries the exercise totals and the right rate as strings, so callers display them or parse them
 * themselves.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserStatisticsInfoBean implements Serializable {

    private DataBean data;

    @Data
    public static class DataBean implements Serializable {

        private String totalExerciseCount;
        private String todayExerciseCount;
        private String rightRate;
    }
}
