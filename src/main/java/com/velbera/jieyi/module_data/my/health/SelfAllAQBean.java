/*
 * Holds a status code and message plus a questionnaire: title, description, reference text and a
 * list of questions, each with its own titled choices.
 */
package com.velbera.jieyi.module_data.my.health;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SelfAllAQBean implements Serializable {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO implements Serializable {

        private String title;
        private String description;
        /**
         * This arrives as its own value; nothing here ties it to the size of surveyjsObject or of
         * any choices list.
         */
        private Integer optionCount;
        private String estimateTime;
        private String reference;
        private List<DataDTO.SurveyjsObjectDTO> surveyjsObject;
        private Integer id;

        @Data
        public static class SurveyjsObjectDTO implements Serializable {

            private List<DataDTO.SurveyjsObjectDTO.ChoicesDTO> choices;
            private String title;

            @Data
            public static class ChoicesDTO implements Serializable {

                /**
                 * This primitive flag is false until set, and Lombok gives it the accessors
                 * isChoose() and setChoose().
                 */
                private boolean choose;
                private String text;
                private Integer value;
            }
        }
    }
}
