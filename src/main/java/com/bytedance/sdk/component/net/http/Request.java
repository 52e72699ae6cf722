/*
 * Abstract request whose Builder gathers the URL, method, multi-valued headers, tag, body and
 * client builder. Builder(Request) reads these back from a BuiltRequest, and its cast fails for
 * any other Request class.
 */
package com.bytedance.sdk.component.net.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

	public HttpClient client;

	public static class Builder {
		public RequestUrl url;

		public String method;

		public Map<String, List<String>> headers = new HashMap<>();

		public Object tag;

		public RequestBody body;

		public ClientBuilder clientBuilder;

		public Builder() {
		}

		public Builder(Request request) {
			Builder builder = ((BuiltRequest)request).builder;
			url = builder.url;
			method = builder.method;
			// The headers are copied, so addHeader here leaves the source builder's map as it is.
			for (Map.Entry<String, List<String>> header : builder.headers.entrySet()) {
				headers.put(header.getKey(), new ArrayList<>(header.getValue()));
			}
			tag = builder.tag;
			body = builder.body;
			clientBuilder = builder.clientBuilder;
		}

		public Request.Builder addHeader(String name, String value) {
			// A repeated name keeps every value in order instead of replacing the earlier one.
			if (!headers.containsKey(name)) {
				headers.put(name, new ArrayList<String>());
			}
			headers.get(name).add(value);
			return this;
		}

		public Request.Builder get() {
			method = "GET";
			// Choosing GET clears any body set earlier.
			body = null;
			return this;
		}

		public Request.Builder url(String url) {
			this.url = RequestUrl.parse(url);
			return this;
		}
	}
}
