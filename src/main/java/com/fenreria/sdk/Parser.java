package com.fenreria.sdk;

import com.google.gson.JsonElement;

/** Turns a response document into its model. */
public interface Parser<T> {
    T parse(JsonElement element);
}
