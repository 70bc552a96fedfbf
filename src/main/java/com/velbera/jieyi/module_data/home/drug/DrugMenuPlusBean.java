/*
 * Serializable response holder with a code, a message and one data object that carries two lists:
 * first-name entries of id, name and type, and hot-map entries with full drug fields. Accessors
 * are written out by hand, and each getter or setter only reads or writes its own field, with no
 * copying or null checks. The nested classes also implement Serializable, so an instance can be
 * serialized as a whole as long as the lists it holds are serializable.
 */
package com.velbera.jieyi.module_data.home.drug;

import java.io.Serializable;
import java.util.List;

public class DrugMenuPlusBean implements Serializable {

    /**
     * Primitive fields here, including id in both nested classes, read as 0 when never set, so a 0
     * cannot be told apart from a missing value.
     */
    private int code;
    private String msg;
    /**
     * A single object rather than a list, unlike DrugMenuBean; it stays null until setData is
     * called, so callers must check it before reading its lists.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {
        /**
         * Both lists are held by reference and start as null, not empty.
         */
        private List<FirstNameListBean> firstNameList;
        private List<HotMapListBean> hotMapList;

        public List<FirstNameListBean> getFirstNameList() {
            return firstNameList;
        }

        public List<HotMapListBean> getHotMapList() {
            return hotMapList;
        }

        public void setFirstNameList(List<FirstNameListBean> firstNameList) {
            this.firstNameList = firstNameList;
        }

        public void setHotMapList(List<HotMapListBean> hotMapList) {
            this.hotMapList = hotMapList;
        }

        /**
         * Same id, firstName and type fields as DrugListBean.DataDTO, without img and with a
         * primitive id.
         */
        public static class FirstNameListBean implements Serializable {

            private int id;
            private String firstName;
            private String type;

            public String getFirstName() {
                return firstName;
            }

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Drug entry of the kind DrugListPlusBean lists under a group letter; it has the fields of
         * DrugDetailBean.DataDTO plus component, dosage, approval, an HTML indication and its own
         * zm letter.
         */
        public static class HotMapListBean implements Serializable {

            private int id;
            private String packPic;
            private String originName;
            private String indication;
            private String form;
            /** 分组字母 */
            private String zm;
            private String component;
            private String companyName;
            private String dosage;
            private String medApproval;
            /**
             * Held as a separate string beside indication; neither value is derived from the other
             * here.
             */
            private String indicationHtml;

            public String getCompanyName() {
                return companyName;
            }

            public String getComponent() {
                return component;
            }

            public String getDosage() {
                return dosage;
            }

            public String getForm() {
                return form;
            }

            public int getId() {
                return id;
            }

            public String getIndication() {
                return indication;
            }

            public String getIndicationHtml() {
                return indicationHtml;
            }

            public String getMedApproval() {
                return medApproval;
            }

            public String getOriginName() {
                return originName;
            }

            public String getPackPic() {
                return packPic;
            }

            public String getZm() {
                return zm;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public void setDosage(String dosage) {
                this.dosage = dosage;
            }

            public void setForm(String form) {
                this.form = form;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIndication(String indication) {
                this.indication = indication;
            }

            public void setIndicationHtml(String indicationHtml) {
                this.indicationHtml = indicationHtml;
            }

            public void setMedApproval(String medApproval) {
                this.medApproval = medApproval;
            }

            public void setOriginName(String originName) {
                this.originName = originName;
            }

            public void setPackPic(String packPic) {
                this.packPic = packPic;
            }

            public void setZm(String zm) {
                this.zm = zm;
            }
        }
    }
}
