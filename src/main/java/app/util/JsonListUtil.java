package app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON array text to a typed list.
 */
public class JsonListUtil {

    /**
     * null when the text is empty or not a JSON array of that type.
     */
    public static <T> List<T> parseString2List(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
