/*
 * Turns one module JSON object into a MineModuleEntry. A positive groupId is stored on the entry.
 * When that id has a registered type and dataJson holds a non-empty string, the string is parsed
 * again as JSON and deserialized through the Gson context into the matching BaseResponse type. In
 * any other case the entry has no response, and a missing or non-positive groupId leaves the group
 * id unset as well.
 */
package app.me.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.me.entity.AccountAmountResp;
import com.obdatix.customer.me.entity.MineModuleEntry;
import com.obdatix.customer.me.entity.RedBagDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

/**
 * Gson deserializer of the mine page's modules: "groupId" picks the response type of the nested
 * "dataJson" payload (1069 red bag detail, 1119 account amount, as MineEarnPresenter reads them).
 */
public class MineModuleDeserializer implements JsonDeserializer<MineModuleEntry> {

    /**
     * Maps group ids to full generic types. The TypeToken subclasses keep the BaseResponse type
     * argument, which a plain Class object would lose.
     */
    private static final SparseArray<TypeToken<?>> MODULE_TYPES = new SparseArray<>();

    static {
        MODULE_TYPES.put(1069, new TypeToken<BaseResponse<RedBagDetailResp>>() {
        });
        MODULE_TYPES.put(1119, new TypeToken<BaseResponse<AccountAmountResp>>() {
        });
    }

    @Override
    public MineModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        MineModuleEntry entry = new MineModuleEntry();
        JsonElement groupIdElement = jsonObject.get("groupId");
        JsonElement dataJsonElement = jsonObject.get("dataJson");
        if (groupIdElement != null && groupIdElement.getAsInt() > 0) {
            int groupId = groupIdElement.getAsInt();
            entry.setGroupId(groupId);
            TypeToken<?> typeToken = MODULE_TYPES.get(groupId);
            // A group with no registered type keeps no response.
            if (typeToken != null && dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                // dataJson holds JSON as a string, so it is first parsed into a tree and then
                // bound to the registered type.
                BaseResponse response = context.deserialize(JsonParser.parseString(dataJsonElement.getAsString()), typeToken.getType());
                entry.setResponse(response);
            }
        }
        return entry;
    }
}
