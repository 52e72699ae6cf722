/*
 * Marks a method with a name; RUNTIME retention keeps the name readable through reflection.
 */
package com.syvenia.widget.webview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsMethod {
	String name();
}
