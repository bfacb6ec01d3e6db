package com.kwai.middleware.skywalker.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Lenient reads from a JsonObject: a missing or mistyped member gives the fallback. */
public final class JsonUtils {

    public static final JsonParser JSON_PARSER = new JsonParser();

    private JsonUtils() {
    }

    /** The member, or JsonNull when it is missing. */
    public static JsonElement optElement(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null ? JsonNull.INSTANCE : element;
    }

    public static String optString(JsonObject object, String key, String fallback) {
        JsonElement element = optElement(object, key);
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return fallback;
    }

    /** A primitive member as its string; an object or array member as its JSON text. */
    public static String optStringEvenIfNotPrimitive(JsonObject object, String key, String fallback) {
        JsonElement element = optElement(object, key);
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        if (element.isJsonNull()) {
            return fallback;
        }
        return element.toString();
    }

    public static boolean optBoolean(JsonObject object, String key, boolean fallback) {
        JsonElement element = optElement(object, key);
        if (element.isJsonPrimitive()) {
            try {
                return element.getAsJsonPrimitive().isBoolean()
                        ? element.getAsBoolean()
                        : Boolean.parseBoolean(element.getAsString());
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    public static long optLong(JsonObject object, String key, long fallback) {
        JsonElement element = optElement(object, key);
        if (element.isJsonPrimitive()) {
            try {
                return element.getAsLong();
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }
}
