/*
 * Abstract HTTP client whose timeouts, their units and its interceptor list are taken from a
 * Builder. Subclasses supply newCall to turn a Request into a Call. The Builder defaults each
 * timeout to 10000 ms. Builder(HttpClient) starts a new builder from an existing client's
 * timeouts.
 */
package com.bytedance.sdk.component.net.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class HttpClient implements Cloneable {

	public long connectTimeout;

	public long readTimeout;

	public long writeTimeout;

	public List<Interceptor> interceptors;

	public TimeUnit connectTimeUnit;

	public TimeUnit readTimeUnit;

	public TimeUnit writeTimeUnit;

	public HttpClient(Builder builder) {
		this.connectTimeout = builder.connectTimeout;
		this.readTimeout = builder.readTimeout;
		this.writeTimeout = builder.writeTimeout;
		// The builder's list is assigned, not copied, so later additions through that builder also
		// appear in this client.
		this.interceptors = builder.interceptors;
		this.connectTimeUnit = builder.connectTimeUnit;
		this.readTimeUnit = builder.readTimeUnit;
		this.writeTimeUnit = builder.writeTimeUnit;
		this.interceptors = builder.interceptors;
	}

	public abstract Call newCall(Request request);

	public static final class Builder {
		public long connectTimeout = 10000;

		public TimeUnit connectTimeUnit = TimeUnit.MILLISECONDS;

		public long readTimeout = 10000;

		public TimeUnit readTimeUnit = TimeUnit.MILLISECONDS;

		public long writeTimeout = 10000;

		public TimeUnit writeTimeUnit = TimeUnit.MILLISECONDS;

		/**
		 * The field is final, so interceptors are added to this list in place; the list itself
		 * cannot be replaced.
		 */
		public final List<Interceptor> interceptors = new ArrayList<>();

		public Builder() {
		}

		// Copies the timeouts only; interceptors start empty
		public Builder(HttpClient httpClient) {
			connectTimeout = httpClient.connectTimeout;
			connectTimeUnit = httpClient.connectTimeUnit;
			readTimeout = httpClient.readTimeout;
			readTimeUnit = httpClient.readTimeUnit;
			writeTimeout = httpClient.writeTimeout;
			writeTimeUnit = httpClient.writeTimeUnit;
		}
	}
}
