package com.xb.xb_offerwall.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

public class JsonRequest<T> implements RequestParams<T>{
    public JsonRequest (Class<T> clazz) {
    }

    static {
        new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }
}
