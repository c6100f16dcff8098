/*
 * Static helpers for a mix of jobs: keyboard hiding, pixel conversion, permission and network
 * checks, clipboard copy, URL query parsing, launching the web screen, and number and time
 * formatting. Most methods are independent and stateless. Only isTimeEnabled shares state, through
 * the static lastTimeMillis. The add, sub and div helpers go through decimal strings so results
 * match what was written rather than the binary form of the doubles.
 */
package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.peldevo.scenemodule.activity.WebActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;

public class Utils {

    /**
     * Time of the last accepted click, shared by every caller of isTimeEnabled; it starts at 0, so
     * the first call always passes.
     */
    public static long lastTimeMillis = 0;


    /**
     * Hides the keyboard only when some view in the activity has focus; with no focused view
     * nothing happens.
     */
    public static void hideSoftKeyboard(Activity activity) {
        final View view = activity.getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Masks characters at indexes 3 to 6, so "13812345678" becomes "138****5678"; a five-character
     * input "12345" gives "123**", and null gives "".
     */
    public static String secretePhone(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        } else {
            StringBuilder number = new StringBuilder();
            int i = 0;

            for(int length = phoneNumber.length(); i < length; ++i) {
                char c = phoneNumber.charAt(i);
                if (i >= 3 && i <= 6) {
                    number.append("*");
                } else {
                    number.append(c);
                }
            }
            return number.toString();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * fontScale + 0.5F);
    }

    /**
     * A null context gives false instead of throwing; otherwise the check is against this app's
     * own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        } else {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Shortens a count for display: below 10000 it is shown as is, below 100000000 it is divided
     * by 10000 with the 万 suffix, otherwise by 100000000 with 亿. One decimal digit is kept by
     * cutting, not rounding, and dropped when it is 0. Examples: 12345 gives "1.2万", 19999 gives
     * "1.9万", and 10500 gives "1万". Text that is not a number makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public static StringBuffer formatNum(String num, boolean isUnlogin) {
        StringBuffer result = new StringBuffer();
        BigDecimal hundred = new BigDecimal("100");
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal hundredMillion = new BigDecimal("100000000");
        BigDecimal number = new BigDecimal(num);
        String value = "";
        String unit = "";
        // In the not-logged-in mode, anything 100 or more becomes "99+", and smaller values come
        // back exactly as the caller passed them, with no unit scaling.
        if (isUnlogin) {
            if (number.compareTo(hundred) != 0 && number.compareTo(hundred) != 1) {
                return result.append(num);
            } else {
                return result.append("99+");
            }
        }
        if (number.compareTo(tenThousand) == -1) {
            value = number.toString();
        } else if (number.compareTo(tenThousand) == 0 && number.compareTo(tenThousand) == 1
                || number.compareTo(hundredMillion) == -1) {
            unit = "万";
            value = number.divide(tenThousand).toString();
        } else if (number.compareTo(hundredMillion) == 0 || number.compareTo(hundredMillion) == 1) {
            unit = "亿";
            value = number.divide(hundredMillion).toString();
        }
        if (!"".equals(value)) {
            int sub = value.indexOf(".");
            if (sub == -1) {
                result.append(value);
                result.append(unit);
            } else {
                // Looks only at the first digit after the point: "1.2345" keeps "1.2", while
                // "3.05" is cut to "3".
                if (!value.substring(sub + 1, sub + 2).equals("0")) {
                    result.append(value.substring(0, sub + 2));
                    result.append(unit);
                } else {
                    result.append(value.substring(0, sub));
                    result.append(unit);
                }
            }

        }
        if (result.length() == 0) {
            result.append("0");
        }
        return result;
    }

    /**
     * Same rules and truncation as formatNum, but the ten-thousand suffix is "w"; 12345 gives
     * "1.2w".
     */
    public static StringBuffer dyformatNum(String num, boolean isUnlogin) {
        StringBuffer result = new StringBuffer();
        BigDecimal hundred = new BigDecimal("100");
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal hundredMillion = new BigDecimal("100000000");
        BigDecimal number = new BigDecimal(num);
        String value = "";
        String unit = "";
        if (isUnlogin) {
            if (number.compareTo(hundred) != 0 && number.compareTo(hundred) != 1) {
                return result.append(num);
            } else {
                return result.append("99+");
            }
        }
        if (number.compareTo(tenThousand) == -1) {
            value = number.toString();
        } else if (number.compareTo(tenThousand) == 0 && number.compareTo(tenThousand) == 1
                || number.compareTo(hundredMillion) == -1) {
            unit = "w";
            value = number.divide(tenThousand).toString();
        } else if (number.compareTo(hundredMillion) == 0 || number.compareTo(hundredMillion) == 1) {
            unit = "亿";
            value = number.divide(hundredMillion).toString();
        }
        if (!"".equals(value)) {
            int sub = value.indexOf(".");
            if (sub == -1) {
                result.append(value);
                result.append(unit);
            } else {
                if (!value.substring(sub + 1, sub + 2).equals("0")) {
                    result.append(value.substring(0, sub + 2));
                    result.append(unit);
                } else {
                    result.append(value.substring(0, sub));
                    result.append(unit);
                }
            }

        }
        if (result.length() == 0) {
            result.append("0");
        }
        return result;
    }


    /**
     * Drops a ".0" that Java adds to whole doubles, so 3.0 gives "3" and 3.5 stays "3.5".
     */
    public static String getExactNumber(double count) {
        String originCount = "" + count;
        String[] temp = originCount.split("\\.");
        if (temp.length == 0) {
            return "";
        }

        // Only a fraction of exactly "0" is removed; 1.0E10 splits into "1" and "0E10", so it is
        // returned unchanged.
        if ("0".equals(temp[temp.length - 1])) {
            return temp[0];
        } else {
            return originCount;
        }
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Uses the same string-based BigDecimal conversion as add, so 0.3 - 0.1 gives 0.2.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale: div(2, 3, 2) gives 0.67 and div(1, 3, 2) gives 0.33.
        // A divisor of 0 makes BigDecimal throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Keeps at most two fraction digits and uses the default locale's format; current 1 and total
     * 3 give "33.33". Because the division is in float, a total of 0 gives an infinite or NaN
     * value instead of an exception.
     */
    public static String getPercentage(int current, int total) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format((float) current / (float) total * 100);
    }

    public static HashMap<String, String> getUrlParams(String url) {

        // With no '?', indexOf returns -1, so the whole string is parsed as the query.
        String params = url.substring(url.indexOf("?") + 1);
        String[] array = params.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String param : array) {
            // A pair without '=' gets an empty value. Any text after a second
            // '=' is dropped, a repeated key keeps its last value, and values are not URL-decoded.
            String[] p = param.split("=");
            map.put(p[0], p.length > 1 ? p[1] : "");
        }
        return map;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only an active network that is both available and connected counts; having no active
        // network gives false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    public static void copyText(Activity activity, String content) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard text and always shows the same fixed toast.
        cmb.setText(content);
        Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
    }

    public static void copyText(Activity activity, String content, String message) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        // Concatenating with "" means a null message is shown as the text "null" instead of
        // throwing.
        Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the system's answer on whether the keyboard was hidden; if there is no input method
     * service, it returns false.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Formats a millisecond duration as HH:MM:SS, zero-padding each part to two digits. Hours are
     * not wrapped at 24, and values of 100 or more print in full; 3725000 ms gives "01:02:05".
     */
    public static String homeRedFormatTime(long time) {
        long second = time / 1000L;
        int hh = (int) (second / 3600L);
        int mm = (int) (second / 60L % 60L);
        int ss = (int) (second % 60L);
        StringBuilder builder = new StringBuilder();
        if (hh < 10) {
            if (mm < 10) {
                if (ss < 10) {
                    builder.append("0").append(hh).append(":0").append(mm).append(":0").append(ss);
                } else {
                    builder.append("0").append(hh).append(":0").append(mm).append(":").append(ss);
                }

            } else {
                if (ss < 10) {
                    builder.append("0").append(hh).append(":").append(mm).append(":0").append(ss);
                } else {
                    builder.append("0").append(hh).append(":").append(mm).append(":").append(ss);
                }
            }
        } else {
            if (mm < 10) {
                if (ss < 10) {
                    builder.append(hh).append(":0").append(mm).append(":0").append(ss);
                } else {
                    builder.append(hh).append(":0").append(mm).append(":").append(ss);
                }
            } else {
                if (ss < 10) {
                    builder.append(hh).append(":").append(mm).append(":0").append(ss);
                } else {
                    builder.append(hh).append(":").append(mm).append(":").append(ss);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Shows only minutes within the hour and seconds as MM:SS, so whole hours are not shown;
     * 3725000 ms gives "02:05".
     */
    public static String redFormatTime(long time) {
        long second = time / 1000L;
        long hh = second / 3600;
        int mm = (int) (second / 60L % 60L);
        int ss = (int) (second % 60L);
        StringBuilder builder = new StringBuilder();
        if (mm < 10) {
            if (ss < 10) {
                builder.append("0").append(mm).append(":0").append(ss);
            } else {
                builder.append("0").append(mm).append(":").append(ss);
            }

        } else {
            if (ss < 10) {
                builder.append(mm).append(":0").append(ss);
            } else {
                builder.append(mm).append(":").append(ss);
            }
        }
        return builder.toString();

    }

    /**
     * Opens WebActivity, passing the URL under "url" and the header flag under "showHeader". Any
     * failure while starting it is printed and swallowed, so the caller gets no signal.
     */
    public static void gotoNoHeaderWebActivity(Activity activity, String url, boolean header) {
        try {
            Intent intent = new Intent(activity, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            LogUtil.e("url=" + url);
            bundle.putBoolean("showHeader",header);
            // FLAG_ACTIVITY_NEW_TASK starts the screen as a new task rather than stacking it on
            // the caller's task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounces clicks across the whole app: a call more than 500 ms after the last accepted one
     * returns true and records its time.
     */
    public static boolean isTimeEnabled() {
        long clickTimeMillis = System.currentTimeMillis();
        // Rejected calls do not update the timestamp. With an accepted call at 0 ms, one at 300 ms
        // is refused and one at 600 ms is accepted.
        if (clickTimeMillis - lastTimeMillis > 500) {
            lastTimeMillis = clickTimeMillis;
            return true;
        }
        return false;
    }
}
