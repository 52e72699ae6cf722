package com.fenreria.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {
    /** The string at key, or def when the key is absent, null or not a string. */
    public static String getString(JsonObject object, String key, String def) {
        JsonElement element = object == null ? null : object.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return def;
        }
        return element.getAsString();
    }
}
