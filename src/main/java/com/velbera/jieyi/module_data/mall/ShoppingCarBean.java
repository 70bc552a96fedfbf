/*
 * Holds a cart with code and message and derives a total, selection state, a filtered copy and an
 * id string from it. Groups store no selection of their own: DataDTO works it out from its items
 * and pushes changes down into them, so every method reads the item flags. calculateSelectedTotal
 * and copySelectedOnly see only selected items, while getCartItemIdsAsString takes every item.
 * Null lists are skipped rather than thrown on.
 */
package com.velbera.jieyi.module_data.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The shopping cart: items grouped by manufacturer. A group counts as selected when every item in
 * it is selected, and selecting a group selects all its items.
 */
@Data
public class ShoppingCarBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

    /**
     * Sum of referencePrice × quantity over the selected items.
     */
    public double calculateSelectedTotal() {
        // Uses each item's amount() rather than its stored subtotal, so the total is right even if
        // setSubtotal() was never called. For example, selected items 12.5 × 2 and 3.0 × 1 give
        // 28.0, and unselected items add nothing.
        double total = 0;
        if (data != null) {
            for (DataDTO group : data) {
                if (group.getList() == null) continue;
                for (DataDTO.ListDTO item : group.getList()) {
                    if (item.isSelected()) total += item.amount();
                }
            }
        }
        return total;
    }

    public boolean isAllManufacturersSelected() {
        // A null or empty cart counts as not all selected, and so does any group with no items,
        // since DataDTO.isSelected is false for those.
        if (data == null || data.isEmpty()) return false;
        for (DataDTO group : data) {
            if (!group.isSelected()) return false;
        }
        return true;
    }

    /**
     * A copy holding only the selected items; groups without any are left out.
     */
    public ShoppingCarBean copySelectedOnly() {
        ShoppingCarBean copy = new ShoppingCarBean();
        copy.setCode(code);
        copy.setMsg(msg);
        List<DataDTO> groups = new ArrayList<>();
        if (data != null) {
            for (DataDTO group : data) {
                List<DataDTO.ListDTO> items = new ArrayList<>();
                if (group.getList() != null) {
                    for (DataDTO.ListDTO item : group.getList()) {
                        // The copy's groups get new lists but hold the same item objects, so
                        // changing an item through the copy also changes it in this cart.
                        if (item.isSelected()) items.add(item);
                    }
                }
                if (!items.isEmpty()) {
                    DataDTO g = new DataDTO();
                    g.setManufacturer(group.getManufacturer());
                    g.setList(items);
                    groups.add(g);
                }
            }
        }
        copy.setData(groups);
        return copy;
    }

    /**
     * The ids of all items, comma separated.
     */
    public String getCartItemIdsAsString() {
        StringBuilder ids = new StringBuilder();
        if (data != null) {
            for (DataDTO group : data) {
                if (group.getList() == null) continue;
                for (DataDTO.ListDTO item : group.getList()) {
                    // Items without an id are skipped, and a comma goes only between written ids.
                    // For example, ids 3, null and 7 give "3,7", and an empty cart gives an empty
                    // string.
                    if (item.getId() == null) continue;
                    if (ids.length() > 0) ids.append(',');
                    ids.append(item.getId());
                }
            }
        }
        return ids.toString();
    }

    @Data
    public static class DataDTO implements Serializable {

        private String manufacturer;
        private List<ListDTO> list;

        public boolean isSelected() {
            if (list == null || list.isEmpty()) return false;
            for (ListDTO item : list) {
                if (!item.isSelected()) return false;
            }
            return true;
        }

        /**
         * A null list makes this do nothing. The group keeps no flag of its own, so the next
         * isSelected call reflects whatever the items now hold.
         */
        public void setSelected(boolean selected) {
            if (list != null) {
                for (ListDTO item : list) item.setSelected(selected);
            }
        }

        @Data
        public static class ListDTO implements Serializable {

            private Integer id;
            private String goodsName;
            private String specification;
            private String coverImageUrl;
            private Double referencePrice;
            private Integer quantity;
            private Double subtotal;
            private boolean selected;

            /**
             * A null price or quantity counts as zero, so price 9.9 with a null quantity gives
             * 0.0.
             */
            double amount() {
                return (referencePrice == null ? 0 : referencePrice) * (quantity == null ? 0 : quantity);
            }

            /**
             * Sets subtotal to referencePrice × quantity.
             */
            public void setSubtotal() {
                this.subtotal = amount();
            }
        }
    }
}
