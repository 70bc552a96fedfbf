/*
 * Response listing days. Each day has fullDate, date, weekday, categroy, weekStatus and a list of
 * timeSlots, each pairing a period with a timeStatus.
 */
package com.velbera.jieyi.module_data.home.doctor;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DoctorWorkTimeBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {

        private List<TimeSlotsDTO> timeSlots;
        private String fullDate;
        private String weekday;
        private String categroy;
        /**
         * Both statuses are nullable Integers, so check them for null before comparing.
         */
        private Integer weekStatus;
        private String date;

        @Data
        public static class TimeSlotsDTO implements Serializable {

            private String period;
            private Integer timeStatus;
        }
    }
}
