/*
 * Holds a status code and message plus a list of orders, each with number, status, amount and
 * items.
 */
package com.velbera.jieyi.module_data.my.order;

import com.velbera.jieyi.module_data.mall.ShoppingCarBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MyOrderListBean implements Serializable {

    private Integer code;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO implements Serializable {

        private List<ListDTO> list;

        @Data
        public static class ListDTO implements Serializable {

            private Integer id;
            private String orderNo;
            /**
             * This is kept as text, not a number, so any arithmetic needs parsing first.
             */
            private String totalAmount;
            private Integer orderStatus;
            /**
             * Reuses the cart's item type, so each order item also carries the cart fields,
             * including the selected flag and subtotal.
             */
            private List<ShoppingCarBean.DataDTO.ListDTO> orderItems;
        }
    }
}
