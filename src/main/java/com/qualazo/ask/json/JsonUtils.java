package com.qualazo.ask.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.Reference;

/**
 * Gson wrapper used by the parsers and screens to turn JSON text into beans and back.
 */
public class JsonUtils {

    /**
     * Fields held through a soft or weak reference (such as Question's big picture) are memory
     * caches, not data, so they are neither written nor read.
     */
    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return Reference.class.isAssignableFrom(field.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private JsonUtils() {
    }

    /**
     * Parses json into the type the token carries. Null or empty text gives null; text that does
     * not match the type throws Gson's JsonParseException.
     */
    public static <T> T fromJson(TypeToken<T> token, String json) {
        return GSON.fromJson(json, token.getType());
    }

    /**
     * Writes the object as JSON; null fields are left out, and null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
