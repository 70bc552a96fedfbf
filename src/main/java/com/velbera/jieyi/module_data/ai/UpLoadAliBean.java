/*
 * Holds uploaded file metadata: id, byte size, filename, purpose and status.
 */
package com.velbera.jieyi.module_data.ai;

import lombok.Data;

@Data
    public class UpLoadAliBean {

        private String id;
        private String object;
        private Integer bytes;
        /**
         * Lombok names its accessors getCreated_at and setCreated_at.
         */
        private Integer created_at;
        private String filename;
        private String purpose;
        private String status;

}
