/*
 * Converts between JSON ad entries and AdvertData subclasses for Gson. deserialize picks the
 * subclass from the entry's type member through classByType, maps the fields, and then parses the
 * admnative creative with parseAdObject. parseAdObject chooses a handler class by style id and
 * fills the handler's AdFieldId-annotated fields from the matching assets. serialize writes the
 * fields back and re-adds admnative, since adObject is transient.
 */
package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.fenreria.sdk.core.annotation.AdFieldId;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AdvertDataTypeAdapter implements JsonSerializer, JsonDeserializer {
    /**
     * Maps each JSON type value to the class Gson builds, and a type with no entry makes
     * deserialize return null. The map is public and mutable, so entries can be added after
     * construction.
     */
    public Map<String, Class<? extends AdvertData>> classByType = new HashMap<>();

    public AdvertDataTypeAdapter() {
        classByType.put("ssp", AdInfo.class);
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        Object result = null;
        if (json != null) {
            JsonObject jbaObject = json.getAsJsonObject();
            // The object must carry a type member; if it is missing, get returns null and
            // getAsString throws.
            String jbaType = jbaObject.get("type").getAsString();
            // A fresh Gson without this adapter keeps fromJson from re-entering deserialize.
            // Fields that carry @SerializedName keep their annotated names, and the naming policy
            // only renames the rest.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            Class<? extends AdvertData> jbaClass = classByType.get(jbaType);
            if (jbaClass != null) {
                result = gson.fromJson(jbaObject, jbaClass);
                String adStyleId = null;
                boolean useDefault = false;
                // For type sdk the creative is parsed only when default_ad is true, and
                // default_ad_styleid can override the style id.
                if ("sdk".equals(jbaType)) {
                    JsonElement defaultAdJson = jbaObject.get("default_ad");
                    JsonElement styleIdJson = jbaObject.get("default_ad_styleid");
                    if (defaultAdJson != null) {
                        useDefault = defaultAdJson.getAsBoolean();
                    }
                    if (styleIdJson != null) {
                        adStyleId = styleIdJson.getAsString();
                    }
                }

                // Example: type ssp skips the block above, so adStyleId falls back to the parsed
                // styleId, and admnative is parsed with that value.
                if (!"sdk".equals(jbaType) || useDefault) {
                    if (adStyleId == null) {
                        adStyleId = ((AdvertData) result).styleId;
                    }
                    ((AdvertData) result).adObject = parseAdObject(gson, jbaObject.get("admnative"), adStyleId);
                }
            }
        }
        return result;
    }

    public static AdObject parseAdObject(Gson gson, JsonElement jsonElement, String styleId) {
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        }
        // find handler class for the style id
        Class<?> handlerClass = null;
        // A style id that equals no format value leaves handlerClass null, so null is returned and
        // adObject stays unset.
        for (AdFormat value : AdFormat.values()) {
            if (value.value.equals(styleId)) {
                handlerClass = value.handlerClass;
                break;
            }
        }
        if (handlerClass == null) {
            return null;
        }

        AdObject adObject = (AdObject) gson.fromJson(jsonElement, handlerClass);
        // Keys are asset ids, and when an id repeats, the data of the last asset with that id is
        // kept.
        Map<Integer, JsonObject> dataMap = new HashMap<>();
        if (adObject.getAssets() != null) {
            for (AdAsset asset : adObject.getAssets()) {
                dataMap.put(asset.getId(), asset.getData());
            }
        }

        // parse the part of assets
        for (Field field : handlerClass.getDeclaredFields()) {
            // Only fields declared on the handler class itself are scanned. For an id with no
            // matching asset, data is null, Gson yields null, and the field is set to null.
            AdFieldId annotation = field.getAnnotation(AdFieldId.class);
            if (annotation == null) {
                continue;
            }
            JsonObject data = dataMap.get(annotation.id());
            Object fieldObj = gson.fromJson(data, field.getType());
            try {
                field.setAccessible(true);
                field.set(adObject, fieldObj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return adObject;
    }

    @Override
    public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
        AdvertData advertData = (AdvertData) src;
        // A new Gson without this adapter avoids recursing into serialize. It drops the transient
        // adObject, so admnative is added back explicitly, as JSON null when adObject is null.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        JsonObject json = gson.toJsonTree(src).getAsJsonObject();
        json.add("admnative", gson.toJsonTree(advertData.adObject));
        return json;
    }
}
