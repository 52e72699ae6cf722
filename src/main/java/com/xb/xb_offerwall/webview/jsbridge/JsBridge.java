/*
 * Indexes a target object's @JsMethod-annotated public methods by their annotation name, so that a
 * page-supplied name can be resolved to a reflected Method and its permission value.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    public Object target;
    public JsParser parser;
    public Map<String, Method> methods = new HashMap<>();
    /**
     * Filled in step with methods, so each name has an entry in both maps or in neither.
     */
    public Map<String, Long> permissions = new HashMap<>();

    public JsBridge(Object api, JsParser parser) {
        this.target = api;
        this.parser = parser;

        // Collect @JsMethod-annotated methods by name; the first one found wins
        Class klass = api.getClass();
        while (klass != null && klass != Object.class) {
            Method[] mthds = klass.getMethods();
            for (Method m : mthds) {
                JsMethod jsMethod = m.getAnnotation(JsMethod.class);
                if (jsMethod != null) {
                    String name = jsMethod.name();
                    long permission = jsMethod.permission();
                    // Empty names are skipped. getMethods already includes inherited public
                    // methods, so the walk up superclasses meets them again. containsKey keeps the
                    // first entry, which also means two methods sharing a name resolve to
                    // whichever getMethods lists first.
                    if (!TextUtils.isEmpty(name) && !methods.containsKey(name)) {
                        methods.put(name, m);
                        permissions.put(name, permission);
                    }
                }
            }
            klass = klass.getSuperclass();
        }
    }
}
