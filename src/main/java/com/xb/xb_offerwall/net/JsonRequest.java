package com.xb.xb_offerwall.net;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST to url whose body is the JSON object of params.
 */
public class JsonRequest {
    public final String url;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public JsonRequest(String url) {
        this.url = url;
    }

    public String toJson() {
        return new Gson().toJson(params);
    }
}
