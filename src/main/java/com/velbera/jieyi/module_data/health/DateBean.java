/*
 * Models a three-level calendar tree of year, month and day labels held as strings. Each
 * constructor creates its child list, so getters never return null, and because they return the
 * live list, callers build the tree by adding children to it directly.
 */
package com.velbera.jieyi.module_data.health;

import java.util.ArrayList;
import java.util.List;

public class DateBean {

    /**
     * Has no setter; the list created in the constructor is the only one an instance ever holds.
     */
    private List<YearBean> yearBean;

    //初始化集合
    public DateBean() {
        yearBean = new ArrayList<>();
    }

    public List<YearBean> getYearBean() {
        return yearBean;
    }

    /**
     * 年月日数据
     */
    public static class YearBean {
        //年
        private String year;

        private List<MonthBean> monthBean;

        public YearBean(String year) {
            this.year = year;
            monthBean = new ArrayList<>();
        }

        public List<MonthBean> getMonthBean() {
            return monthBean;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * 月数据
     */
    public static class MonthBean {
        //月
        private String month;
        private List<DayBean> dayBean;

        public MonthBean(String month) {
            this.month = month;
            dayBean = new ArrayList<>();
        }

        public List<DayBean> getDayBean() {
            return dayBean;
        }

        public String getMonth() {
            return month;
        }
    }

    /**
     * 日数据
     */
    public static class DayBean {
        private String day;

        /**
         * Leaf node of the tree: it holds only its label and has no children.
         */
        public DayBean(String day) {
            this.day = day;
        }

        public String getDay() {
            return day;
        }

    }

}
