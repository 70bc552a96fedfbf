/*
 * Static helpers whose only shared state is one compiled phone pattern: number formatting and
 * conversion, regex checks for phone and ID numbers, string cleanup, TextView drawable tinting,
 * EditText input filters, and Base64 conversion over UTF-8. The drawable helpers resolve colors
 * through the BaseApplication instance, so the application must already be created. Several string
 * helpers answer null or empty input with an empty string, false or the input itself, while
 * getGenderAgeEnum throws.
 */
package com.velbera.lib_base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.lib_base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Eleven digits: a leading 1, a second digit from 3 to 9, then nine more; the anchors make the
     * whole string match.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 将一个大于等于10000的数格式化为带有一位小数的“w”表示形式。
     * 例如，将12345格式化为"1.2w"。
     *
     * @param num 需要格式化的整数
     * @return 格式化后的字符串，如果输入的整数小于10000，则返回该整数的原始字符串表示。
     */
    public static String formatToWan(int num) {
        if (num >= 10000) {
            // The float cast keeps the fraction: 10000 gives "1.0w" and 99999 gives "10.0w" after
            // %.1f rounding.
            return String.format("%.1fw", (float) num / 10000);
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Numbers are truncated by intValue. Strings are parsed as double first, so "12.7" yields 12
     * and "-3.9" yields -3. Unparsable strings and other types fall back to defaultValue.
     */
    public static int safeConvertToInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue; // 如果是null，直接返回默认值
        } else if (obj instanceof Number) {
            return ((Number) obj).intValue(); // 如果是数字，直接转换
        } else if (obj instanceof String) {
            try {
                // The int cast clamps out-of-range doubles, so "1e12" yields Integer.MAX_VALUE.
                return (int) Double.parseDouble((String) obj); // 如果是字符串，尝试转换
            } catch (NumberFormatException e) {
                return defaultValue; // 转换失败返回默认值
            }
        } else {
            return defaultValue; // 其他类型返回默认值
        }
    }

    /**
     * 根据中国大陆身份证号解析性别/年龄状态
     *
     * @param identityCard 18位身份证号
     * @return 性别状态
     */
    public static int getGenderAgeEnum(String identityCard) {
        if (identityCard == null || identityCard.length() != 18) {
            throw new IllegalArgumentException("身份证号格式不正确");
        }

        // 提取第17位
        char genderChar = identityCard.charAt(16);
        // Index 16 is the 17th character; an odd digit returns 1 and an even digit returns 2, so
        // '7' gives 1 and '4' gives 2.
        int genderDigit = (genderChar - '0') % 2;

        return genderDigit == 1 ? 1 : 2;
    }


    /***
     *  移除逗号
     * words = Utils.removeLastComma(words);
     */
    public static String removeLastComma(String charter) {
        if (StringUtils.isEmpty(charter)) {
            return "";
        }

        // 判断字符串是否以逗号结尾
        if (charter.endsWith("，")) {
            // Only one trailing full-width comma is removed; an ASCII comma, or a second
            // full-width comma before it, stays.
            charter = charter.substring(0, charter.length() - 1);
        }

        return charter;
    }


    public static boolean isValid(String phone) {
        // The trim only decides emptiness. Matching runs on the untrimmed string, so surrounding
        // spaces make a number fail.
        if (phone == null || phone.trim().isEmpty()) {
            return false;
        }
        return PHONE_PATTERN.matcher(phone).matches();
    }

    public static int getAppScreenHeight(Context context) {
        // Pixels come from the display metrics of the given context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isEditTextValueInRange(EditText editText, int startNum, int endNum) {
        String value = editText.getText().toString().trim();

        if (StringUtils.isTrimEmpty(value)) {
            return false;
        }

        try {
            // Bounds are inclusive. Decimals such as "3.5" and values beyond int range fail to
            // parse and yield false.
            int intValue = Integer.parseInt(value);
            return intValue >= startNum && intValue <= endNum;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 验证身份证号是否有效
    public static boolean isValidIdCard(String idCard) {
        // The 15-character form is a nonzero digit, five digits, a two-digit year, month 01-12,
        // day 01-31 and three digits. The 18-character form uses a four-digit year starting 19 or
        // 20 and ends with a digit or X/x.
        if (idCard == null) return false; // 输入为null时直接返回false
        // 检查是否为15位的旧身份证号码
        if (idCard.matches("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$")) {
            return true;
        }
        // 检查是否为18位的新身份证号码
        else if (idCard.matches("^[1-9]\\d{5}(19\\d{2}|20\\d{2})(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$")) {
            return true;
        }
        else return false;
    }

    /**
     * 秒转分+秒
     */
    public static String convertSToMs(int seconds) {
        // 125 gives "2分5秒". Minutes are not capped, so 3700 gives "61分40秒".
        String minute = seconds / 60 + "分";
        String s = seconds % 60 + "秒";
        return minute + s;
    }

    /***
     *  将markdown文本 转化为 普通文本
     */
    public static String removeMarkdown(String markdownText) {
        // 移除标题、加粗、斜体、链接、代码等标记
        String plainText = markdownText.replaceAll("#+", ""); // 标题
        // The step above removed every #, not just heading marks. This step removes runs of one or
        // two * or _ anywhere, so snake_case becomes snakecase.
        plainText = plainText.replaceAll("[*_]{1,2}", ""); // 斜体、加粗
        // Keeps only the bracketed text of a link, so "[a](b)" becomes "a".
        plainText = plainText.replaceAll("\\[([^\\]]+)\\]\\(([^\\)]+)\\)", "$1"); // 链接
        // Fenced blocks are removed with their contents first, then any remaining backticks are
        // stripped.
        plainText = plainText.replaceAll("```[\\s\\S]*?```", ""); // 多行代码块
        plainText = plainText.replaceAll("`+", ""); // 代码块

        // 去除首尾空白字符
        return plainText.trim();
    }

    public static void setTextViewDrawable(TextView tv, Drawable d, int color) {
        if (d != null) {
            // mutate() gives this drawable its own state so the tint does not reach other
            // drawables from the same resource. color is a color resource id resolved through the
            // application.
            Drawable drawable = DrawableCompat.wrap(d.mutate());
            DrawableCompat.setTint(drawable, BaseApplication.getInstance().getColor(color));
            //设置文字颜色
            tv.setTextColor(BaseApplication.getInstance().getColor(color));
            // Places the drawable at the right at its intrinsic size; any left, top or bottom
            // drawables already set are cleared.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public static void setTextNoViewDrawable(TextView tv, Drawable d, int color) {
        // Same tinting as setTextViewDrawable, but the text color is left as it is; a null
        // drawable leaves the view untouched.
        if (d != null) {
            Drawable drawable = DrawableCompat.wrap(d.mutate());
            DrawableCompat.setTint(drawable, BaseApplication.getInstance().getColor(color));
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * 居中隐藏4位
     */
    public static String hideMiddleFourDigits(String phoneNumber) {
        // 确保电话号码不为null且为11位
        if (phoneNumber == null || phoneNumber.length() != 11) {
            // Null or any length other than 11 comes back unchanged; "13812345678" becomes
            // "138****5678".
            return phoneNumber;
        }
        // 返回前3位 + **** + 后4位
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }


    /**
     * 文本框输入长度控制
     */
    public static InputFilter getNumFilter(int num) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Insertions are cut so the field holds at most num characters. Deletions
                // still work because they already insert empty text. Null keeps input as typed.
                int lenght = dest.length();
                // keep is how many new characters still fit: num minus the length left after
                // removing the replaced range. Example: num 5, dest "abcd", inserting "xyz" at the
                // end gives keep = 5 - (4 - 0) = 1, so only "x" goes in.
                int keep = num - (lenght - (dend - dstart));
                if (keep <= 0) {
                    return "";
                }
                if (keep >= end - start) {
                    return null;
                }
                // If the cut would end on the first half of a surrogate pair, one more char is
                // dropped so no lone high surrogate enters the field.
                if (Character.isHighSurrogate(source.charAt(start + keep - 1))) {
                    keep--;
                    if (keep == 0) {
                        return "";
                    }
                }
                return source.subSequence(start, start + keep);
            }
        };
    }


    public static InputFilter getChineseFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Rejects the whole insertion, not just the offending character, when any char is
                // an "other symbol" or half of a surrogate pair. Otherwise null keeps the input as
                // typed.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                        return "";
                    }
                }
                return null;
            }
        };
        return inputFilter;
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // FLAG_DEBUGGABLE reflects the installed app's debuggable setting.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    public static String formatNumber(int num) {
        // The threshold is strictly greater than 10000, unlike formatToWan: 10000 stays "10000"
        // and 15000 becomes "1.5万".
        if (num > 10000) {
            return String.format("%.1f万", num / 10000D);
        } else {
            return Integer.toString(num);
        }
    }


    /**
     * 将普通字符串转化为Base64编码格式
     */
    public static String encodeToBase64(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        // Base64.DEFAULT wraps lines and ends the output with a newline, so the result can contain
        // line breaks.
        try {
            // 将字符串转换为字节数组
            byte[] encodedBytes = Base64.encode(input.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            // 将字节数组转换为字符串
            return new String(encodedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // 处理异常，记录错误信息
            e.printStackTrace();
            return "";
        }
    }

    public static String decodeBase64(String base64EncodedString) {
        // 检查输入的Base64编码字符串是否为null或空
        if (base64EncodedString == null || base64EncodedString.isEmpty()) {
            return "";
        }
        // Decoded bytes are read as UTF-8, so this reverses encodeToBase64. Bytes that are not
        // valid UTF-8 become replacement characters rather than an error.
        try {
            // 将Base64编码的字符串转换为字节数组
            byte[] decodedBytes = Base64.decode(base64EncodedString, Base64.DEFAULT);
            // 将字节数组转换为字符串
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // 如果输入的字符串不是有效的Base64编码，则捕获异常
            e.printStackTrace();
            return "";
        }
    }
}
