/*
 * Hook that takes a Chain and returns a Response, possibly throwing IOException.
 */
package com.bytedance.sdk.component.net.http;

import java.io.IOException;

public interface Interceptor {

	Response intercept(Chain chain) throws IOException;

	interface Chain {
	}
}
