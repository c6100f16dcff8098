package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.SubwayTagBean;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil2 {

    /**
     * Separator between a job's distance and its address, as JobCardRenderer writes it.
     */
    private static final String LOCATION_SEPARATOR = " │ ";

    /**
     * Number of start years offered by getYearStrings, counting back from this year.
     */
    private static final int YEAR_COUNT = 10;

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNull(String str) {
        return isEmpty(str);
    }

    public static boolean isNotNull(String str) {
        return !isEmpty(str);
    }

    /**
     * Null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getNoNullString(String str) {
        return str == null ? "" : str;
    }

    public static String getNonNUllString(String str) {
        return getNoNullString(str);
    }

    /**
     * "1" and "true" (any case) are true, everything else false.
     */
    public static boolean isStringTrue(String str) {
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    /**
     * The first occurrence of keyword is drawn at size dp; the text is returned unchanged when the
     * keyword is not in it.
     */
    public static SpannableString changeKeywordSize(String text, String keyword, int size) {
        SpannableString span = new SpannableString(getNoNullString(text));
        int start = isEmpty(keyword) ? -1 : span.toString().indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size, true), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The first occurrence of keyword is drawn in color.
     */
    public static SpannableString changeKeywordColor(int color, String text, String keyword) {
        SpannableString span = new SpannableString(getNoNullString(text));
        int start = isEmpty(keyword) ? -1 : span.toString().indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * As above, and a click on the keyword goes to the listener (the TextView needs
     * LinkMovementMethod). The keyword is not underlined.
     */
    public static SpannableString changeKeywordColor(final int color, String text, String keyword, final View.OnClickListener listener) {
        SpannableString span = new SpannableString(getNoNullString(text));
        int start = isEmpty(keyword) ? -1 : span.toString().indexOf(keyword);
        if (start >= 0) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String stringToMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(getNoNullString(str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops trailing zeros after the decimal point and then a bare point: "1.50" gives "1.5" and
     * "2.0" gives "2".
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    public static boolean isDownLoadJumpKey(String jumpKey) {
        return "USER_DOWNLOAD_APP".equals(jumpKey);
    }

    /**
     * Distance and address joined by the separator; either one alone when the other is empty.
     */
    public static String spliceJobLocation(String distance, String address) {
        return spliceJobLocation(true, distance, address);
    }

    /**
     * With showDistance false only the address is given.
     */
    public static String spliceJobLocation(boolean showDistance, String distance, String address) {
        if (!showDistance || isEmpty(distance)) {
            return getNoNullString(address);
        }
        if (isEmpty(address)) {
            return distance;
        }
        return distance + LOCATION_SEPARATOR + address;
    }

    /**
     * As spliceJobLocation, but the address comes first.
     */
    public static String spliceJobLocation2(String distance, String address) {
        if (isEmpty(address)) {
            return getNoNullString(distance);
        }
        if (isEmpty(distance)) {
            return address;
        }
        return address + LOCATION_SEPARATOR + distance;
    }

    /**
     * The way from a subway exit, e.g. "人民广场站出口300米".
     */
    public static String getSubwayString(SubwayTagBean subway) {
        return subway.station_name + "站出口" + subway.distance + "米";
    }

    /**
     * Eleven digits starting with 1.
     */
    public static boolean checkLoginPhone(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    /**
     * Eleven digits starting with 13 to 19.
     */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Stricter than checkMobileNumber: the second and third digits must form a mobile network
     * prefix in use.
     */
    public static boolean checkMobileNumberPower(String phone) {
        return phone != null && phone.matches("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");
    }

    /**
     * A 15-digit ID number, or an 18-character one whose last character is the ISO 7064 check
     * digit of the other 17.
     */
    public static boolean checkIdentityCard(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    public static boolean checkEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * The number with thousands separators: "1234567" gives "1,234,567". Text that is not a
     * number comes back as it was.
     */
    public static String num2thousand(String num) {
        try {
            return new DecimalFormat(",###.##").format(new BigDecimal(num));
        } catch (RuntimeException e) {
            return num;
        }
    }

    /**
     * A duration in milliseconds as HH:mm:ss; hours go past 24.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Removes emoji: characters outside the basic plane and the dingbat/symbol blocks.
     */
    public static String emojiStr2Str(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[^\\u0000-\\uffff]|[\\u2600-\\u27bf]", "");
    }

    /**
     * Start years for the education pickers, this year first.
     */
    public static String[] getYearStrings() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEAR_COUNT];
        for (int i = 0; i < YEAR_COUNT; i++) {
            years[i] = String.valueOf(year - i);
        }
        return years;
    }

    /**
     * A salary such as "150元/天": the leading amount keeps the view's size, the unit after it is
     * drawn at unitSize dp.
     */
    public static CharSequence getMoneyUnitText(String text, int unitSize) {
        if (isEmpty(text)) {
            return "";
        }
        Matcher matcher = Pattern.compile("^[\\d.]+").matcher(text);
        int unitStart = matcher.find() ? matcher.end() : 0;
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(unitSize, true), unitStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setMoneyUnitText(TextView textView, String text, int unitSize) {
        textView.setText(getMoneyUnitText(text, unitSize));
    }
}
