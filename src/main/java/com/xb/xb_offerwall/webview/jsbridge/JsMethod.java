/*
 * Marks a public method as callable from a page under the given name; runtime retention lets
 * JsBridge find it by reflection.
 */
package com.xb.xb_offerwall.webview.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String name();

    long permission() default 0x00000000000000FF;
}
