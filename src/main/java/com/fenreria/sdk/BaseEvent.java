/*
 * Base for SDK events: subclasses supply module and event names, and toPayload wraps their own
 * fields, serialized by the shared underscore-naming Gson, into an envelope with those names and
 * the creation time.
 */
package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class BaseEvent {

    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    /**
     * 事件时间戳
     */
    public final transient long eventTimeMs = System.currentTimeMillis();

    public abstract String getModule();

    public abstract String getEvent();

    public JsonElement toPayload() {
        JsonObject object = new JsonObject();
        object.addProperty("module", getModule());
        object.addProperty("event", getEvent());
        object.addProperty("eventMs", eventTimeMs);
        // data holds the subclass fields as a JSON string rather than a nested object, and
        // transient eventTimeMs is left out of it.
        object.addProperty("data", GSON.toJsonTree(this).toString());

        return object;
    }
}
