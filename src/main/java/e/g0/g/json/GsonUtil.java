/*
 * Static JSON helpers that share one Gson instance created when the class loads; both return null
 * whenever that instance is absent.
 */
package e.g0.g.json;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }
    /**
     * Serialises any object, such as a ResponseMessage, into JSON text.
     */
    public static String GsonString(final Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T GsonToBean(final String gsonString, final Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }
}
