/*
 * Shared Gson that maps camelCase fields to lower_case_with_underscores keys; the constructor
 * keeps no state, and its class argument only fixes T.
 */
package com.xb.xb_offerwall.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ResponseParser<T> implements RequestParams<T>{
    public ResponseParser (Class<T> clazz) {
    }

    public static final Gson GSON =
        new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
}
