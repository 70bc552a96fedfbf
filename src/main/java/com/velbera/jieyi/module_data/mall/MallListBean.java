/*
 * Models a mall goods-list response as nested types: a code and message wrapping counts and a list
 * of goods entries, with Lombok generating accessors, equals, hashCode and toString at each level.
 */
package com.velbera.jieyi.module_data.mall;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class MallListBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    @NoArgsConstructor
    @Data
    public static class DataDTO {

        private Integer count;
        private Integer sumQuantity;
        private List<ListDTO> list;

        @NoArgsConstructor
        @Data
        public static class ListDTO {

            private Integer id;
            private String goodsName;
            private String specification;
            private String coverImageUrl;
            /**
             * Boxed Double, so a missing price stays null rather than zero.
             */
            private Double referencePrice;
            private String manufacturer;
            private Integer categoryId;
            /**
             * Timestamps are kept as plain strings; nothing here parses them.
             */
            private String createdAt;
            private String updatedAt;
            private Integer cartQuantity;
        }
    }
}
