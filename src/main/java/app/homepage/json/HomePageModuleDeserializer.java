/*
 * Turns a homepage module JSON object into a HomePageModleEntry. It reads a positive groupId. When
 * a non-empty dataJson string is present, it parses that string as JSON a second time and
 * deserializes it into the response type that HPModuleConstant returns for the group. A missing or
 * non-positive id, missing data, or a group with no type leaves the entry without a response.
 */
package app.homepage.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class HomePageModuleDeserializer implements JsonDeserializer<HomePageModleEntry> {
    /**
     * The guard repeats the caller's checks, so a zero or negative group or empty text sets
     * nothing.
     */
    private void parseResponse(int groupId, String subData, JsonDeserializationContext context, HomePageModleEntry homePageModleEntry) {
        if (groupId > 0 && !TextUtils.isEmpty(subData)) {
            TypeToken typeToken = HPModuleConstant.Companion.getTypeToken(groupId);
            if (typeToken != null) {
                // subData is JSON held inside a string, so it is parsed into a tree first and then
                // bound through the context, which applies Gson's registered adapters.
                BaseResponse response = context.deserialize(JsonParser.parseString(subData), typeToken.getType());
                homePageModleEntry.setResponse(response);
            }
        }
    }

    @Override
    public HomePageModleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Gson throws IllegalStateException here if the element is not an object, for example an
        // array or a primitive.
        JsonObject topJsonObject = json.getAsJsonObject();
        HomePageModleEntry baseResponse = new HomePageModleEntry();
        if (topJsonObject != null) {
            JsonElement groupIdJsonElement = topJsonObject.get("groupId");
            JsonElement dataJsonElement = topJsonObject.get("dataJson");
            // An absent, zero or negative groupId returns an empty entry.
            if (groupIdJsonElement != null && groupIdJsonElement.getAsLong() > 0) {
                int groupId = groupIdJsonElement.getAsInt();
                baseResponse.setGroupId(groupId);
                if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                    String data = dataJsonElement.getAsString();
                    parseResponse(groupId, data, context, baseResponse);
                }
            }
        }
        // Returns a non-null entry even when nothing was set on it.
        return baseResponse;
    }
}
