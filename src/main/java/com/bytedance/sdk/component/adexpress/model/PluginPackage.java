/*
 * Plugin package parsed from JSON: name, version, main entry, fallback_optimize value and a list
 * of resources, each with url, md5 and level. parse builds the object and rejects it unless name,
 * version and main are all non-empty.
 */
package com.bytedance.sdk.component.adexpress.model;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.config.DynamicConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginPackage {
    public String name;
    public String version;
    public String main;
    public String fallbackOptimize;
    public List<PluginResource> resources;

    public static class PluginResource {
        public String url;
        public String md5;
        public int level;

        @Override
        public boolean equals(Object o) {
            // Two resources are equal only when this url is non-null and matches the other's url;
            // any other object falls back to identity.
            if (o instanceof PluginResource) {
                return url != null && url.equals(((PluginResource) o).url);
            }
            return super.equals(o);
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(main) && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(name);
    }

    /**
     * Lazily creates an empty list so callers never receive null.
     */
    public List<PluginResource> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public static PluginPackage parse(JSONObject json) {
        PluginPackage pkg = new PluginPackage();
        pkg.name = json.optString("name");
        pkg.version = json.optString("version");
        pkg.main = json.optString("main");
        pkg.fallbackOptimize = json.optString("fallback_optimize");

        // Set before validation, so DynamicConfig.filePath changes even when parse returns null;
        // missing keys give empty strings.
        DynamicConfig.filePath = json.optString("fallback_optimize");


        JSONArray resourceArray = json.optJSONArray("resources");

        List<PluginResource> obs;
        obs = new ArrayList<>();

        if (resourceArray != null && resourceArray.length() > 0) {
            for (int i = 0; i < resourceArray.length(); i++) {
                JSONObject resourceObj = resourceArray.optJSONObject(i);
                PluginResource resource = new PluginResource();
                resource.url = resourceObj.optString("url");
                resource.md5 = resourceObj.optString("md5");
                // A missing level yields 0.
                resource.level = resourceObj.optInt("level");
                obs.add(resource);
            }
        }
        pkg.resources = obs;

        if (!pkg.isValid()) {
            return null;
        }

        return pkg;
    }
}
