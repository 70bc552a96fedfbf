/*
 * Holds a result with an integer code, a message text and one DataDTO payload describing a single
 * check, all as plain mutable beans. The payload carries the check's text fields, flags and a list
 * of report items. Each item can hold a list of SubListDTO entries, which can nest further lists
 * of the same type to any depth. Every level implements Serializable, so serializing the outer
 * object writes the whole tree. That holds only if each List instance stored here is itself
 * serializable, as ArrayList is.
 */
package com.velbera.jieyi.module_data.ai;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PrenatalDetailBean implements Serializable {

    /**
     * code is a boxed Integer and stays null when never set, so unboxing it or comparing it to an
     * int throws NullPointerException.
     */
    private Integer code;
    private String msg;
    /**
     * data may be null, so callers must check it before reading any payload field.
     */
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Each setter just stores its argument with no checks, so nulls and any string format pass
     * through unchanged.
     */
    @Data
    public static class DataDTO implements Serializable {

        private Integer id;
        private String checkName;
        private String checkDate;
        private String pregnancyStartDate;
        private String pregnancyWeeks;
        private String checkItemIds;
        private String checkItemNames;
        /**
         * checkStage and completeStatus are boxed like code, so they have the same null rule
         * before unboxing.
         */
        private Integer checkStage;
        private String coreFocus;
        private String preparation;
        private String tips;
        /**
         * expired is a primitive, so an unset value reads as false and cannot be told apart from
         * an explicit false. Its getter is isExpired, following the bean rule for boolean
         * properties.
         */
        private boolean expired;
        private Integer completeStatus;
        /**
         * This list can be null as well as empty, so callers should handle both before iterating.
         */
        private List<PrenatalCheckReportItemsDTO> prenatalCheckReportItems;

        public Integer getId() {
            return id;
        }

        public String getCheckName() {
            return checkName;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public String getPregnancyStartDate() {
            return pregnancyStartDate;
        }

        public String getPregnancyWeeks() {
            return pregnancyWeeks;
        }

        public String getCheckItemIds() {
            return checkItemIds;
        }

        public String getCheckItemNames() {
            return checkItemNames;
        }

        public Integer getCheckStage() {
            return checkStage;
        }

        public String getCoreFocus() {
            return coreFocus;
        }

        public String getPreparation() {
            return preparation;
        }

        public String getTips() {
            return tips;
        }

        public boolean isExpired() {
            return expired;
        }

        public Integer getCompleteStatus() {
            return completeStatus;
        }

        public List<PrenatalCheckReportItemsDTO> getPrenatalCheckReportItems() {
            return prenatalCheckReportItems;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public void setPregnancyStartDate(String pregnancyStartDate) {
            this.pregnancyStartDate = pregnancyStartDate;
        }

        public void setPregnancyWeeks(String pregnancyWeeks) {
            this.pregnancyWeeks = pregnancyWeeks;
        }

        public void setCheckItemIds(String checkItemIds) {
            this.checkItemIds = checkItemIds;
        }

        public void setCheckItemNames(String checkItemNames) {
            this.checkItemNames = checkItemNames;
        }

        public void setCheckStage(Integer checkStage) {
            this.checkStage = checkStage;
        }

        public void setCoreFocus(String coreFocus) {
            this.coreFocus = coreFocus;
        }

        public void setPreparation(String preparation) {
            this.preparation = preparation;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public void setCompleteStatus(Integer completeStatus) {
            this.completeStatus = completeStatus;
        }

        public void setPrenatalCheckReportItems(List<PrenatalCheckReportItemsDTO> prenatalCheckReportItems) {
            this.prenatalCheckReportItems = prenatalCheckReportItems;
        }

        /**
         * An item's own fields match those of a SubListDTO node, minus the choose flag, and its
         * children are all SubListDTO instances.
         */
        @Data
        public static class PrenatalCheckReportItemsDTO implements Serializable {

            private Integer id;
            private String itemName;
            private String description;
            private String indicatorData;
            private List<SubListDTO> subList;

            public Integer getId() {
                return id;
            }

            public String getItemName() {
                return itemName;
            }

            public String getDescription() {
                return description;
            }

            public String getIndicatorData() {
                return indicatorData;
            }

            public List<SubListDTO> getSubList() {
                return subList;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIndicatorData(String indicatorData) {
                this.indicatorData = indicatorData;
            }

            public void setSubList(List<SubListDTO> subList) {
                this.subList = subList;
            }

            /**
             * The subList field refers to this same class, so the structure forms a tree with no
             * fixed depth.
             */
            @Data
            public static class SubListDTO implements Serializable {

                private Integer id;
                private String itemName;
                private String description;
                private String indicatorData;
                private List<SubListDTO> subList;
                /**
                 * choose defaults to false and is the only field that items lack, so it is the
                 * per-node flag a caller can toggle.
                 */
                private boolean choose;

                public Integer getId() {
                    return id;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getDescription() {
                    return description;
                }

                public String getIndicatorData() {
                    return indicatorData;
                }

                public List<SubListDTO> getSubList() {
                    return subList;
                }

                public boolean isChoose() {
                    return choose;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setIndicatorData(String indicatorData) {
                    this.indicatorData = indicatorData;
                }

                public void setSubList(List<SubListDTO> subList) {
                    this.subList = subList;
                }

                public void setChoose(boolean choose) {
                    this.choose = choose;
                }
            }
        }
    }
}
