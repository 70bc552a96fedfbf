/*
 * Holds a drug search reply: a numeric code, a message and a list of drug entries. Lombok @Data
 * generates the getters, setters, equals, hashCode and toString.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DrugSearchBean implements Serializable {

    private Integer code;
    private String msg;
    private List<DataBean> data;

    /**
     * Also implements Serializable, so the entries in the outer bean's data list do not stop that
     * bean from being serialized.
     */
    @Data
    public static class DataBean implements Serializable {

        private String dosage;//包装
        private String component;//成分
        private String zm;
        private String form;//剂型
        private String packPic;//图片
        private String companyName;//生产厂家
        private Integer id;
        private String medApproval;//批准文号
        private String indication;//适应症
        private String indicationHtml;
        private String originName;
    }
}
