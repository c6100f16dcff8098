/*
 * Price helpers. They add and subtract doubles through BigDecimal, build a text that combines a
 * bean count with a money amount, and shrink the trailing part of a price label.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class PriceUtils {

    /**
     * 两个Double数相加
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double addDouble(double v1, double v2) {
        // BigDecimal.valueOf uses each double's shortest decimal string, so 0.1 + 0.2 returns 0.3
        // instead of 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 金额数据格式处理，末尾的价格文字缩小显示
     */
    public static SpannableString getPrice(@NonNull String days, @NonNull String price) {
        String content = StringUtil2.getNonNUllString(days) + price;
        SpannableString spanString = new SpannableString(content);
        // The span covers the last price.length() characters; for example "30" plus "元" gives a
        // span from 2 to 3. The span is inclusive at its start, so text inserted there also takes
        // the smaller size.
        int length = price.length();
        RelativeSizeSpan span = new RelativeSizeSpan((float) 0.6);//0.6f表示默认字体大小的60%
        spanString.setSpan(span, spanString.length() - length, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static String getAllPrice(int beanCount, Number price) {
        StringBuffer buffer = new StringBuffer();
        if (beanCount != 0) {
            buffer.append(beanCount + "青豆");
        }
        if (price != null && price.doubleValue() > 0) {
            // Whole amounts print without a decimal part via intValue, so (10, 5.0) gives "10青豆
            // +5元" and (0, 2.5) gives "2.5元". The " +" separator appears only after a bean count.
            if (price.doubleValue() == price.intValue()) {
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(" +" + price.intValue() + "元");
                } else {
                    buffer.append(price.intValue() + "元");
                }
            } else {
                if (!TextUtils.isEmpty(buffer.toString())) {
                    buffer.append(" +" + price.doubleValue() + "元");
                } else {
                    buffer.append(price.doubleValue() + "元");
                }
            }
        }
        // Only a non-null amount of zero or less with no beans yields "0元"; a null price with no
        // beans returns the empty string.
        if (beanCount == 0 && price != null && price.doubleValue() <= 0) {
            return "0元";
        }
        return buffer.toString();
    }

    /**
     * 两个Double数相减
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public static double reduceDouble(double v1, double v2) {
        // Same BigDecimal approach as addDouble, so 0.3 - 0.1 returns 0.2 rather than
        // 0.19999999999999998.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }
}
