/*
 * Gson deserializer that builds a LabelStyle from a JSON object whose labelStyle member is itself
 * JSON text. deserialize copies labelName directly and hands the inner text to parseData, which
 * reads four style fields with org.json; absent or null members leave fields unset instead of
 * failing.
 */
package com.obdatix.common.entity;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 数据适配
 */

public class TagDataAdapter implements JsonDeserializer<LabelStyle> {

    @Override
    public LabelStyle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws if the element is not a JSON object, e.g. a bare string, before the null check
        // below is reached.
        JsonObject jsonObject = json.getAsJsonObject();
        String labelName;
        String labelStyle;
        LabelStyle data = new LabelStyle();
        if (jsonObject != null) {
            JsonElement jsonName = jsonObject.get("labelName");
            JsonElement jsonStyle = jsonObject.get("labelStyle");

            // Skips both an absent key and an explicit JSON null.
            if (jsonName != null && !jsonName.isJsonNull()) {
                labelName = jsonName.getAsString();
                data.labelName = labelName;
            }
            if (jsonStyle != null && !jsonStyle.isJsonNull()) {
                labelStyle = jsonStyle.getAsString();
                parseData(labelStyle, data);
            }
        }
        return data;
    }

    /**
     * Empty content leaves the style fields unset. A missing key leaves only its own field unset,
     * e.g. with no borderColor, icon, background and color are set; malformed content sets none.
     */
    private void parseData(String content, LabelStyle data) {
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);

                // optString also turns a non-string value into text, so a number 5 becomes "5".
                data.icon = jsonObject.optString("icon", null);
                data.background = jsonObject.optString("background", null);
                data.borderColor = jsonObject.optString("borderColor", null);
                data.color = jsonObject.optString("color", null);
            }
        } catch (Exception ignore) {

        }
    }
}
