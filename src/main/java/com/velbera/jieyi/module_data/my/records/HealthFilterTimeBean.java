/*
 * Holds a response that lists years, each with its month strings and the chosen "year-month" keys,
 * and rebuilds a chosen flag for each month from those lists whenever asked.
 */
package com.velbera.jieyi.module_data.my.records;

import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class HealthFilterTimeBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO {

        private List<String> month;
        private Integer year;
        private boolean choose;
        private List<String> chooseTime;

        /**
         * Builds one entry per month, marked as chosen when "year-month" is in chooseTime.
         */
        public List<MonthDTO> getLocationMoth() {
            List<MonthDTO> monthDTOS = new LinkedList<>();
            for (int i = 0; i < month.size(); i++) {
                MonthDTO monthDTO = new MonthDTO();
                // The key is plain string concatenation, so a month must match its chooseTime text
                // exactly; month and chooseTime must both be non-null or this throws.
                if (chooseTime.contains(year + "-" + month.get(i)))
                    monthDTO.setChoose(true);
                else monthDTO.setChoose(false);
                monthDTO.setMonth(month.get(i));
                monthDTOS.add(monthDTO);
            }
            return monthDTOS;
        }


        /**
         * Lombok skips the getter here because getLocationMoth exists, so reads return freshly
         * built entries and never this field.
         */
        private List<MonthDTO> locationMoth;

        @Data
        @ToString
        public class MonthDTO {
            private String month;
            private boolean choose;
        }
    }
}
