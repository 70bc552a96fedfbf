/*
 * Holds an address-list response with a code, a message and entries that each carry a local choose
 * flag. areAllChosen and getSelectedIds read those flags to report whether every entry is chosen
 * and which ids are.
 */
package com.velbera.jieyi.module_data.mall;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AddressListBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;


    /**
     * A null or empty list returns false, so having no entries never counts as all chosen.
     */
    public boolean areAllChosen(){
        if(data==null||data.isEmpty()){
            return false;
        }

        for (DataDTO datum : data) {
            if(!datum.isChoose()){
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps list order and returns an empty list, never null, when data is null. A chosen entry
     * with a null id adds null.
     */
    public List<Integer> getSelectedIds(){
        List<Integer> selectedIds = new ArrayList<>();
        if(data!=null){
            for (DataDTO datum : data) {
                if(datum.isChoose()){
                    selectedIds.add(datum.getId());
                }
            }
        }
        return selectedIds;

    }


    @Data
    public static class DataDTO {

        private Integer id;
        private Integer userId;
        private String consignee;
        private String mobile;
        private String province;
        private String city;
        private String district;
        private String detailAddress;
        private Boolean isDefault;
        private String createdAt;
        private String updatedAt;
        /**
         * Primitive, so entries start unchosen; Lombok names its getter isChoose().
         */
        private boolean choose;
    }
}
