/*
 * Converts a JsonElement into an instance of T using one shared Gson. That Gson maps fields to
 * lower-case underscore names and uses AdvertDataTypeAdapter for AdvertData and its subclasses.
 * Optional keys step down through nested objects before conversion.
 */
package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class GsonParser<T> implements Parser<T> {
    public static Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeHierarchyAdapter(AdvertData.class, new AdvertDataTypeAdapter())//注册自定义解析
            .create();

    public final Class<T> type;
    public final String[] keys;

    /**
     * 解析对应类型bean
     * 
     * @param type 目标实体Bean类
     * @param keys :如果需要解析的json在第2层及以上，将所有key提供到keys中
     */
    public GsonParser(Class<T> type, String... keys) {
        this.type = type;
        this.keys = keys;
    }

    public GsonParser(Class<T> type) {
        this(type, new String[] {});
    }

    @Override
    public T parse(JsonElement element) {
        JsonElement _element = element;
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                // Each key descends one object level, so keys ("data","config") convert
                // element.data.config. A missing key or a non-object level throws here, outside
                // the try, so that exception propagates unchanged.
                _element = _element.getAsJsonObject().get(key);
            }
        }
        try {
            Object obj = GSON.fromJson(_element, type);
            // A null result, such as from a JSON null, raises JsonParseException. The catch below
            // rewraps that and every other failure in a new JsonParseException that carries only
            // the message.
            if (obj != null) {
                return (T) obj;
            } else {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                throw new JsonParseException("json parse error: \n" + gson.toJson(element));
            }
        } catch (Exception e) {
            throw new JsonParseException(e.getMessage());
        }
    }

}
