/*
 * Converts between objects and JSON with Gson. GsonString and GsonToBean share one Gson created in
 * the static block. Gson2Map round-trips an object through JSON into a Map, using a new Gson with
 * MapTypeAdapter registered. Gson2MutiMap parses text with a plain Gson.
 */
package flutter.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {
    public static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static Map Gson2Map(Object object) {
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(), new MapTypeAdapter())
                .create()
                .fromJson(GsonString(object), new TypeToken<Map<String, Object>>() {}.getType());
    }

    /**
     * Malformed JSON is caught and yields null; numbers parse as Double, so {"a":1} gives a=1.0.
     */
    public static Map Gson2MutiMap(String gsonString) {
        Map map = null;

        try {
            Gson gson = new Gson();
            map = gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return map;
    }
}
