package com.fenreria.sdk.core.webview.jsbridge;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page methods of one target object, found by their @JsMethod2 names, with the permission
 * each needs; parser turns the page's call into a request.
 */
public class JsBridgeRegistry {
    public final Object target;
    public final JsParser parser;
    public final Map<String, Method> methods = new HashMap<>();
    public final Map<String, Long> permissions = new HashMap<>();

    public JsBridgeRegistry(Object target, JsParser parser) {
        this.target = target;
        this.parser = parser;
        // Under a name, a subclass method wins over a superclass one.
        Class<?> klass = target.getClass();
        while (klass != null && klass != Object.class) {
            for (Method m : klass.getMethods()) {
                JsMethod2 jsMethod = m.getAnnotation(JsMethod2.class);
                Method existing = jsMethod != null ? methods.get(jsMethod.name()) : null;
                if (jsMethod != null && !TextUtils.isEmpty(jsMethod.name()) && (existing == null
                        || (existing.getDeclaringClass() != m.getDeclaringClass()
                        && existing.getDeclaringClass().isAssignableFrom(m.getDeclaringClass())))) {
                    methods.put(jsMethod.name(), m);
                    permissions.put(jsMethod.name(), jsMethod.permission());
                }
            }
            klass = klass.getSuperclass();
        }
    }
}
