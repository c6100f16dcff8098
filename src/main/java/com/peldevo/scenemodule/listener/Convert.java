/*
 * Routes JSON conversion through one shared Gson: each static method calls create(), which returns
 * GsonHolder.gson, and passes its arguments straight to the matching Gson method. Because every
 * method reads that field on each call, all of them use the default Gson settings unless the field
 * is reassigned.
 */
package com.peldevo.scenemodule.listener;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    public static Gson create() {
        return Convert.GsonHolder.gson;
    }

    public static <T> T fromJson(final String json, final Type type)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    public static String toJson(final Object object) {
        return create().toJson(object);
    }

    public static <T> T fromJson(final JsonReader reader, final Type type)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static String toJson(final Object object, final Type type) {
        return create().toJson(object, type);
    }

    /**
     * Holder class: gson is created when this class is first initialized, normally on the first
     * create() call, not when Convert itself loads.
     */
    public static class GsonHolder {
        public static Gson gson = new Gson();
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }
}
