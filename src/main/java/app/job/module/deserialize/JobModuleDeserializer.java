/*
 * Builds a JobModuleEntry from a JSON object carrying a numeric "groupId" and a "dataJson" string
 * that itself holds encoded JSON. A positive group id is stored on the entry. The id then selects
 * a TypeToken from JOBModuleConstant's MODULETYPE map, and the inner string is parsed again and
 * deserialized into that type as the entry's response. Without a usable group id, inner data or
 * registered type, the entry is returned with no response.
 */
package app.job.module.deserialize;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.JOBModuleConstant;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

public class JobModuleDeserializer implements JsonDeserializer<JobModuleEntry> {


    /**
     * Groups with no TypeToken registered in MODULETYPE leave the response unset. Malformed inner
     * JSON makes JsonParser.parseString throw, and that exception is not caught here.
     */
    private void parseResponse(int groupId, String json, JsonDeserializationContext context, JobModuleEntry moduleEntry) {
        if (groupId > 0 && !TextUtils.isEmpty(json)) {
            TypeToken typeToken = JOBModuleConstant.Companion.getMODULETYPE().get(groupId);
            if (typeToken != null) {
                BaseResponse response = context.deserialize(JsonParser.parseString(json), typeToken.getType());
                moduleEntry.setResponse(response);
            }
        }
    }

    @Override
    public JobModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        JobModuleEntry entry = new JobModuleEntry();
        if (jsonObject != null) {
            JsonElement groupIdElement = jsonObject.get("groupId");
            JsonElement dataJsonElement = jsonObject.get("dataJson");
            if (groupIdElement != null) {
                // The sign is checked as a long before narrowing, so zero and negative ids leave
                // the group id unset and skip parsing.
                if (groupIdElement.getAsLong() > 0) {
                    int groupId = groupIdElement.getAsInt();
                    entry.setGroupId(groupId);
                    // dataJson must be a JSON string primitive; a JSON null is skipped here, while
                    // an empty string is rejected by TextUtils.isEmpty.
                    if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
                        parseResponse(groupId, dataJsonElement.getAsString(), context, entry);
                    }
                }
            }
        }
        return entry;
    }
}
