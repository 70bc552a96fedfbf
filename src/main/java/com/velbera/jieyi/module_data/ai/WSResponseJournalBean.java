/*
 * Holds one journal record as plain fields. Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString, so the class has no logic of its own.
 */
package com.velbera.jieyi.module_data.ai;

import lombok.Data;

@Data
public class WSResponseJournalBean {
    private int id;
    private int menuId;
    private String shortName;
    private String fullName;
    private String fullCname;
    private String issn;
    private String eissn;
    private float importFactor;
    private String tags;
    private String cover;
    private String yearsCount;
    /**
     * For a primitive boolean named isClick, Lombok generates isClick() and setClick(), not
     * getIsClick(); isHead follows the same pattern.
     */
    private boolean isClick;
    private String jcrArea;
    private String hitRate;
    private String auditCycle;
    private String chinesePublishVol;
    private String firstSubject;
    private String secondSubject;
    private String indexTrend;
    private boolean isHead;
    private String updateCount;
}
