/*
 * Static helpers for shop screens. They copy text to the clipboard, add and subtract doubles
 * through BigDecimal, format dates and prices, and flatten a JSON spec description into a
 * space-separated string. A spec that fails to parse is reported to the log uploader. They also
 * map order-type filter codes to labels. Price formatting reuses one lazily created DecimalFormat
 * stored in a static field.
 */
package app.util3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import e.g0.h.common.log.LogUploader;

public class ShopUtils {

    public static void CopyToClipboard(Context context, String text) {
        // A null or empty text copies nothing and returns without error.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //剪贴板管理
        // The first argument is only the clip's label; text is the copied content.
        ClipData clip = ClipData.newPlainText("Acme", text); //创建一个新的文本剪辑对象
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 两个Double数相加
     *
     * @return Double
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString keeps the short decimal form, so add(0.1, 0.2) returns 0.3
        // and not 0.30000000000000004. sub below works the same way.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 获取格式化日期
     */
    public static String getDate(long time) {
        SimpleDateFormat sdf;
        Date date = new Date(time);
        // A new formatter is built on each call and uses the default locale and time zone. Month
        // and day are zero-padded to two digits.
        sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);

    }

    public static DecimalFormat decimalFormat;

    public static String getFormatPrice(double price) {
        if (decimalFormat == null) {
            // "###.##" keeps at most two decimals and drops trailing zeros. For example, 12.0
            // becomes "12" and 3.456 becomes "3.46".
            decimalFormat = new DecimalFormat("###.##");
        }
        return decimalFormat.format(price);
    }

    /**
     * Returns "" when the text is empty, contains no "[", or fails to parse. Otherwise it appends
     * every non-null value of every object, each followed by a space. For example,
     * [{"color":"红","size":"L"}] gives "红 L ", with a trailing space.
     */
    public static String getSpecDes(String description, int goodsId, long orderId) {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        StringBuilder newDesStr = new StringBuilder();
        Gson gson = new Gson();
        // Only text that looks like a JSON array is parsed; anything else is treated as having no
        // spec.
        if (!description.contains("[")) {
            return "";
        }
        Type type = new TypeToken<List<JsonObject>>() {
        }.getType();
        List<JsonObject> details = null;
        try {
            // On a syntax error, the raw text, the platform, the goods id and the order id are
            // uploaded as one log entry. details stays null, so the method returns "".
            details = gson.fromJson(description, type);
        } catch (JsonSyntaxException e) {

            //上报数据格式异常
            LogGroup logEntry = new LogGroup("topic", "network");
            Log content = new Log();
            content.PutContent("errorJson", description);
            content.PutContent("platform", "android");
            content.PutContent("goodId", String.valueOf(goodsId));
            content.PutContent("orderId", String.valueOf(orderId));

            logEntry.PutLog(content);
            LogUploader.updateLog(logEntry);

        }


        if (details != null && details.size() > 0) {
            for (JsonObject jo : details) {
                if (jo != null && jo.entrySet() != null && jo.entrySet().size() > 0) {
                    for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
                        if (entry.getValue() != null && !entry.getValue().isJsonNull()) {
                            // Values are read with getAsString, so a nested object or array value
                            // makes Gson throw instead of being skipped.
                            newDesStr.append(entry.getValue().getAsString() + " ");
                        }
                    }
                }
            }
        }
        return newDesStr.toString();
    }

    /**
     * 两个Double数相减
     *
     * @return Double
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Maps an order-list filter code to its tab label. Codes 0, 10, 80 and 100 have their own
     * labels, and every other code maps to the "other" label.
     */
    public static String getOrderTypesName(int type){
        switch (type){
            case 0:{
                return "全部";
            }
            case 10:{
                return "待付款";
            }
             case 80:{
                 return "待发货";
             }
             case 100:{
                 return "已完成";
             }
             default:{
                 return "其它";
             }
        }
    }

}
