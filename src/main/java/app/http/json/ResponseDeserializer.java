/*
 * Builds a BaseResponse from a JSON object one field at a time with Gson. It copies msg, code,
 * success, errMsg and errCode when each is present and not JSON null. It then deserializes data
 * into the first type argument of the requested response type. Any failure while reading is turned
 * into a JsonParseException.
 */
package app.http.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ResponseDeserializer implements JsonDeserializer<BaseResponse<?>> {

    @Override
    public BaseResponse<Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        BaseResponse<Object> baseResponse = new BaseResponse<>();
        // This sits outside the try. A top-level array or JSON null throws IllegalStateException
        // here, not JsonParseException.
        JsonObject jsonObject = json.getAsJsonObject();
        try {
            JsonElement msgElement = jsonObject.get("msg");
            if (msgElement != null && !(msgElement instanceof JsonNull)) {
                baseResponse.setMsg(msgElement.getAsString());
            }

            JsonElement codeElement = jsonObject.get("code");
            if (codeElement != null && !(codeElement instanceof JsonNull)) {
                // A non-numeric code throws here. The catch below then rethrows it as a
                // JsonParseException.
                baseResponse.setCode(codeElement.getAsInt());
            }

            JsonElement successElement = jsonObject.get("success");
            if (successElement != null && !(successElement instanceof JsonNull)) {
                baseResponse.setSuccess(successElement.getAsBoolean());
            }

            JsonElement errMsgElement = jsonObject.get("errMsg");
            if (errMsgElement != null && !(errMsgElement instanceof JsonNull)) {
                baseResponse.setErrMsg(errMsgElement.getAsString());
            }

            JsonElement errCodeElement = jsonObject.get("errCode");
            if (errCodeElement != null && !(errCodeElement instanceof JsonNull)) {
                baseResponse.setErrCode(errCodeElement.getAsInt());
            }

            // For BaseResponse<List<String>> this becomes List<String>. A raw BaseResponse type
            // leaves it null, and data is then never read.
            Type contextType = null;
            if (typeOfT instanceof ParameterizedType) {
                final ParameterizedType type = (ParameterizedType) typeOfT;
                Type[] actualTypeArguments = type.getActualTypeArguments();
                if (actualTypeArguments != null && actualTypeArguments.length > 0) {
                    contextType = actualTypeArguments[0];
                }
            }

            JsonElement dataElement = jsonObject.get("data");
            // Unlike the fields above, a data value of JSON null is not skipped and is still
            // handed to the context.
            if (dataElement != null && contextType != null) {
                // 期望 List 时，空对象按空数组解析
                if (dataElement.isJsonObject() &&
                        dataElement.getAsJsonObject().size() == 0 && contextType instanceof ParameterizedType) {
                    final ParameterizedType parameterType = (ParameterizedType) contextType;
                    Type rawType = parameterType.getRawType();
                    // Only a raw type of exactly List matches. An expected ArrayList or Collection
                    // keeps the empty object as it is.
                    if (rawType.equals(List.class)) {
                        dataElement = new JsonArray();
                    }
                }
                baseResponse.setData(context.deserialize(dataElement, contextType));
            }
        } catch (Exception e) {
            // Any exception ends parsing and is rethrown, so no partly filled response is returned.
            final String log = e.toString() + "/n" + e.getMessage();
            throw new JsonParseException(log, e);
        }

        return baseResponse;
    }
}
