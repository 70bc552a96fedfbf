/*
 * Marks search matches in text. modifyTextWithColor rewrites span markup into coloured font tags
 * for HTML rendering. The two getHighLight methods colour each case-insensitive keyword occurrence
 * with a ForegroundColorSpan, one on a new string and one in place.
 */
package com.velbera.lib_base.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHighlightUtils {

    /**
     * 将 span 标签替换为带颜色的 font 标签
     */
    public static String modifyTextWithColor(String originalText) {
        // 正则表达式匹配 <span> 和 </span> 之间的文本
        String regex = "<span>(.*?)</span>";
        // 替换为指定颜色，例如红色
        String replacement = "<font color='#FC493A'>$1</font>";
        // 使用 replaceAll 方法替换匹配到的文本
        return originalText.replaceAll(regex, replacement);
    }

    /**
     * 关键字高亮
     * @param keyWdStr 需要高亮的原字符串
     * @param keyWordSearch 搜索的关键字
     */
    public static SpannableString getHighLightSs(String keyWdStr, String keyWordSearch) {
        // A null or empty keyword returns the new string unstyled.
        SpannableString ss = new SpannableString(keyWdStr);
        if (keyWordSearch == null || keyWordSearch.isEmpty()) {
            return ss;
        }
        // Pattern.quote makes characters such as '.' match literally; with CASE_INSENSITIVE, "app"
        // in "Apple apple" colours 0–3 and 6–9.
        Pattern highlightPattern = Pattern.compile(Pattern.quote(keyWordSearch), Pattern.CASE_INSENSITIVE);
        Matcher matcher = highlightPattern.matcher(ss);
        // find resumes after each match, so matches never overlap: "aa" in "aaaa" gives 0–2 and
        // 2–4.
        while (matcher.find()) {
            ss.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#2954C4")),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return ss;
    }

    /**
     * 关键字高亮
     * @param ss 需要高亮的原字符串
     * @param keyWordSearch 搜索的关键字
     */
    public static SpannableString getHighLightS(SpannableString ss, String keyWordSearch) {
        // Spans are added to the caller's string and the same object is returned, so existing
        // spans stay and a second call stacks more spans.
        if (keyWordSearch == null || keyWordSearch.isEmpty()) {
            return ss;
        }
        Pattern highlightPattern = Pattern.compile(Pattern.quote(keyWordSearch), Pattern.CASE_INSENSITIVE);
        Matcher matcher = highlightPattern.matcher(ss);
        while (matcher.find()) {
            ss.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#2954C4")),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return ss;
    }
}
