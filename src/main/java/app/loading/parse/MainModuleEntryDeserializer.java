/*
 * Gson deserializer that builds a MainModuleEntry from an object with a numeric groupId and a
 * dataJson field that holds JSON as a string. An entry is always returned, possibly empty. The
 * group id is set only when positive. The nested string is parsed into a BaseResponse<ImageAdResp>
 * only when the group id is positive and the string is present and non-empty.
 */
package app.loading.parse;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qt.customer.amodularization.entity.MainModuleEntry;
import com.qt.entity.ImageAdResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class MainModuleEntryDeserializer implements JsonDeserializer<MainModuleEntry> {
    public static final int MODULE_GROUP_ID = 1062;

    @Override
    public MainModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject asJsonObject = json.getAsJsonObject();
        MainModuleEntry moduleEntry = new MainModuleEntry();
        if (asJsonObject != null) {
            JsonElement groupIdElement = asJsonObject.get("groupId");
            JsonElement dataJsonElement = asJsonObject.get("dataJson");
            if (groupIdElement != null && groupIdElement.getAsLong() > 0) {
                int groupId = groupIdElement.getAsInt();
                moduleEntry.setGroupId(groupId);
                // dataJson is an encoded string such as "{\"code\":200}", so getAsString yields
                // text that has to be parsed a second time.
                if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                    parseResponse(groupId, dataJsonElement.getAsString(), context, moduleEntry);
                }
            }
        }
        return moduleEntry;
    }

    private void parseResponse(int groupId, String dataJson, JsonDeserializationContext context, MainModuleEntry moduleEntry) {
        if (groupId > 0 && !TextUtils.isEmpty(dataJson)) {
            TypeToken<BaseResponse<ImageAdResp>> tabType = new TypeToken<BaseResponse<ImageAdResp>>() {
            };
            // JsonParser.parseString builds a tree from the text, and context.deserialize maps it
            // using the TypeToken's generic type, so the data keeps ImageAdResp as its type.
            // Malformed text throws a JsonParseException out of deserialize.
            BaseResponse<ImageAdResp> tabBaseResp = context.deserialize(JsonParser.parseString(dataJson), tabType.getType());
            moduleEntry.setResponse(tabBaseResp);
        }
    }
}
