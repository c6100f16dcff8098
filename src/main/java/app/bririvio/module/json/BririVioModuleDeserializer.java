/*
 * Gson deserializer for module entries whose payload arrives as a JSON string inside the object.
 * It reads groupId and dataJson and records a positive groupId on the entry. It then parses
 * dataJson a second time and deserializes it with the type token that ModuleTypeRegistry holds for
 * that id. An entry is returned even when groupId is missing or not positive, dataJson is empty,
 * or the id is unregistered; in those cases the response stays unset.
 */
package app.bririvio.module.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.greenbeanmall.weldelin.amodularization.entity.BririVioModuleEntry;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.Type;

import app.bririvio.module.ModuleTypeRegistry;

public class BririVioModuleDeserializer implements JsonDeserializer<BririVioModuleEntry> {

  private void deserializeModule(int groupId, String dataJson, JsonDeserializationContext context, BririVioModuleEntry root) {
    if (groupId <= 0 || TextUtils.isEmpty(dataJson)) return;
    TypeToken<?> type = ModuleTypeRegistry.INSTANCE.getMODULETYPE().get(groupId);
    // Group ids with no registered token are skipped without failing the whole parse.
    if (type == null) return;
    JsonElement e = JsonParser.parseString(dataJson);
    BaseResponse data = context.deserialize(e, type.getType());
    root.setResponse(data);
  }

  @Override
  public BririVioModuleEntry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    JsonObject jsonObject = json.getAsJsonObject();
    BririVioModuleEntry root = new BririVioModuleEntry();

    if (jsonObject != null) {
      JsonElement groupIdElement = jsonObject.get("groupId");
      JsonElement dataJsonElement = jsonObject.get("dataJson");

      if (groupIdElement != null && groupIdElement.getAsLong() > 0) {

        // For example, {"groupId":1050,"dataJson":"{...}"} selects the
        // BaseResponse<TaskBubbleResp> token.
        int groupId = groupIdElement.getAsInt();
        root.setGroupId(groupId);

        if (dataJsonElement != null && !dataJsonElement.isJsonNull() && !TextUtils.isEmpty(dataJsonElement.getAsString())) {
          String dataJson = dataJsonElement.getAsString();

          deserializeModule(groupId, dataJson, context, root);
        }
      }
    }
    return root;
  }

}
