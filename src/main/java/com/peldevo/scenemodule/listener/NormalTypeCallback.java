/*
 * Turns an OkHttp response into the callback's result type T: convertResponse picks a parser from
 * the Class or Type given at construction, then parseClass or parseType reads the body once and
 * either builds a String, JSONObject or JSONArray directly or hands the data to Convert's shared
 * Gson. A null target type or a missing body yields null.
 */
package com.peldevo.scenemodule.listener;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NormalTypeCallback<T> extends EncryptCallback<T> {
    public Type type;
    public Class<T> clazz;

    public NormalTypeCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public NormalTypeCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {

        //注意: type可能为类类型(String,JSONObject,JSONArray,以及任意自定义类型)，也可能是参数化类型(List<T>,Map<K,V>...)
        if (type == null) {
            return parseClass(response, clazz);
        } else{
            // A plain Class such as String.class or Foo.class goes to parseClass; anything else,
            // for example the ParameterizedType from a TypeToken for List<Foo>, streams through
            // parseType.
            if (type instanceof Class){
                return parseClass(response, (Class<?>) type);
            }else{
                return parseType(response, type);
            }
        }
    }

    /**
     * 按真实类型解析返回数据: String、JSONObject、JSONArray 直接构造, 其他类型交给Gson
     * @param response  结果类
     * @param rawType   真实类型(一定不是参数化类型)
     */
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // string() reads the whole body into memory and closes it, so the body cannot be read a
        // second time below.
        String bodyString = body.string();

        if (rawType == String.class) {
            return (T) bodyString;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(bodyString);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(bodyString);
        } else {
            T t = Convert.fromJson(bodyString, rawType);
            response.close();
            return t;
        }
    }

    /**
     * 按参数化类型解析返回数据, 直接从字符流交给Gson
     */
    private T parseType(Response response, Type type) throws Exception {

        if (type == null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        // Streams characters straight into Gson instead of building the whole body string first;
        // the finally block closes the response even when parsing throws.
        JsonReader jsonReader = new JsonReader(body.charStream());

        try {
            return Convert.fromJson(jsonReader, type);
        } finally {
            response.close();
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }
}
