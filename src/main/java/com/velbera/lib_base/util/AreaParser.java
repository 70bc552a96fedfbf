package com.velbera.lib_base.util;

/**
 * Reads province and city from an area filter such as "@@AND$$area$$广东省-深圳市".
 */
public class AreaParser {

    /**
     * @return {province, city}; the city is "" when the filter says "全部" (the whole province) or names none,
     * and both are "" when the text holds no area.
     */
    public static String[] parseArea(String filter) {
        String[] result = {"", ""};
        if (filter == null) {
            return result;
        }
        String marker = "area$$";
        int start = filter.indexOf(marker);
        if (start < 0) {
            return result;
        }
        String area = filter.substring(start + marker.length());
        int next = area.indexOf("@@");
        if (next >= 0) {
            area = area.substring(0, next);
        }
        int dash = area.indexOf('-');
        if (dash < 0) {
            result[0] = area;
            return result;
        }
        result[0] = area.substring(0, dash);
        String city = area.substring(dash + 1);
        result[1] = "全部".equals(city) ? "" : city;
        return result;
    }
}
