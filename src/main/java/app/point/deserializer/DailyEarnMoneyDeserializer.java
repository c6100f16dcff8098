/*
 * Turns a JSON object holding groupId and dataJson into a DailyEarnMoneyModuleEntity. groupId
 * selects a response type from TypeTokenRegistry, and dataJson, a string that itself contains
 * JSON, is parsed into a BaseResponse of that type. A missing or non-positive groupId, an empty or
 * null dataJson, or an unregistered id leaves fields unset, but an entity is still returned.
 */
package app.point.deserializer;

import android.text.TextUtils;

import app.point.registry.TypeTokenRegistry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.amodularization.entity.DailyEarnMoneyModuleEntity;

import java.lang.reflect.Type;

public class DailyEarnMoneyDeserializer implements JsonDeserializer<DailyEarnMoneyModuleEntity> {
    /**
     * dataJson arrives as a JSON string, so it is parsed again into a tree before the context
     * deserializes it with the registered type. An id without a token leaves the response unset.
     */
    private void parseResponse(int groupId, String dataJson, JsonDeserializationContext context, DailyEarnMoneyModuleEntity entity){
        if (groupId > 0 && !TextUtils.isEmpty(dataJson)){
            TypeToken<?> token = TypeTokenRegistry.INSTANCE.getMODULETYPE().get(groupId);
            if (token != null){
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(dataJson);
                entity.setResponse((BaseResponse) context.deserialize(jsonElement,token.getType()));
            }
        }
    }

    @Override
    public DailyEarnMoneyModuleEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        DailyEarnMoneyModuleEntity entity = new DailyEarnMoneyModuleEntity();
        if (jsonObject != null) {
            JsonElement groupIdJson = jsonObject.get("groupId");
            JsonElement dataJson = jsonObject.get("dataJson");
            // The group id is set even when dataJson is absent, so callers can see the group
            // without a response.
            if (groupIdJson != null && groupIdJson.getAsLong() > 0L){
                int groupId = groupIdJson.getAsInt();
                entity.setGroupId(groupId);
                // The isJsonNull check must come before getAsString, because Gson's JsonNull
                // throws on getAsString.
                if (dataJson != null && !dataJson.isJsonNull() && !TextUtils.isEmpty(dataJson.getAsString())) {
                    String dataJsonString = dataJson.getAsString();
                    parseResponse(groupId, dataJsonString, context, entity);
                }
            }
        }
        return entity;
    }
}
