/*
 * Holds a server reply listing health profile members with gender, age, relation and display
 * fields. Two getters compute values instead of returning stored ones: the picture type is coerced
 * into an int from whatever type the server sent, and the head icon index is derived from age band
 * and gender.
 */
package com.velbera.jieyi.module_data.my.records;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HealthUserListBean implements Serializable {
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    @Data
    public static class DataDTO implements Serializable {
        private String gender;
        private String name;
        private Integer id;
        private Integer age;
        private String relation;
        private String profileId;
        private Integer bmiStatus;
        // 服务端可能返回任意类型，通过 getPictureType 转为 int
        private Object pictureType;
        private Integer userHead;

        public void setPictureType(Object pictureType) {
            this.pictureType = pictureType;
        }

        /**
         * Unreadable or missing values become 0.
         */
        public int getPictureType() {
            return safeConvertToInt(pictureType, 0);
        }

        //拓展
        public static int safeConvertToInt(Object object, int defaultValue) {
            if (object == null) {
                return defaultValue; // 对象为空时返回默认值
            }

            // 处理数字类型（截断为整数）
            if (object instanceof Number) {
                return ((Number) object).intValue();
            }
            // 处理 String 类型（尝试解析）
            else if (object instanceof String) {
                try {
                    double num = Double.parseDouble((String) object);
                    return (int) num; // 转为 int（可能丢失小数）
                } catch (NumberFormatException e) {
                    // 字符串无法解析为数字
                    return defaultValue;
                }
            }

            // 其他不支持的类型
            return defaultValue;
        }

        /**
         * Ignores the stored userHead and returns 0 to 7: the age band picks a pair, gender "男"
         * takes the even index and any other gender, null included, the odd one; for example age
         * 40 male gives 4, female gives 5.
         */
        public Integer getUserHead() {
            if (age == null) {
                return 2;
            } else if (age >= 0 && age <= 15) {//儿童
                if ("男".equals(gender)) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (age >= 16 && age <= 35) {//青年
                if ("男".equals(gender)) {
                    return 2;
                } else {
                    return 3;
                }
            } else if (age >= 36 && age <= 59) {//中年
                if ("男".equals(gender)) {
                    return 4;
                } else {
                    return 5;
                }
            } else if (age >= 60) {//老人
                if ("男".equals(gender)) {
                    return 6;
                } else {
                    return 7;
                }
            }
            // Missing and negative ages get the young-male index.
            return 2;
        }
    }
}
