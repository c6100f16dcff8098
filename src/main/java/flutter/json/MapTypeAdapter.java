/*
 * Parses JSON into plain Java values by recursing over tokens. Arrays become ArrayLists and
 * objects LinkedTreeMaps in document order. Strings, booleans and nulls pass through, and numbers
 * become Long when whole, else Double. Writing goes to a fresh Gson's Object adapter.
 */
package flutter.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into maps and lists as Gson does, but keeps whole numbers whole: 3 comes back as a
 * Long, 3.5 as a Double.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // Taking the number as text keeps it exact, so a long beyond double precision,
                // such as 9007199254740993, is not rounded.
                String number = in.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    // Not written as a plain whole number; read it as a double below.
                }
                // Text like 3.0 or 1e3 fails Long.parseLong but is whole, so it comes back as 3 or
                // 1000 as a Long, while 3.5 stays a Double.
                double value = Double.parseDouble(number);
                // The bound keeps the cast from saturating: magnitudes at or beyond 2^63, and
                // infinities, stay Double.
                if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
                    return (long) value;
                }
                return value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached only for tokens that never start a value, such as END_ARRAY or NAME.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        new Gson().getAdapter(Object.class).write(out, value);
    }
}
