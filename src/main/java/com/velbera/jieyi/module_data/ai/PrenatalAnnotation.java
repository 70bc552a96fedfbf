/*
 * Holds a list of annotations, each a name, a range and an info text, with Lombok generating the
 * accessors.
 */
package com.velbera.jieyi.module_data.ai;

import java.util.List;

import lombok.Data;

@Data
public class PrenatalAnnotation {

    private List<DataDTO> data;

    @Data
    public static class DataDTO {
        /**
         * Because this is written out, Lombok does not generate its own toString.
         */
        @Override
        public String toString() {
            return "PrenatalAnnotation.DataDTO(name=" + getName() +
                    ", range=" + getRange() +
                    ", info=" + getInfo() + ")";
        }

        private String name;
        private String range;
        private String info;

    }
}
