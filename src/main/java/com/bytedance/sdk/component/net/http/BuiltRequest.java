/*
 * Concrete Request that keeps its Builder, so Request.Builder(Request) can copy from it.
 */
package com.bytedance.sdk.component.net.http;

public class BuiltRequest extends Request {

	public final Request.Builder builder;
	public BuiltRequest(Request.Builder builder) {
		this.builder = builder;
	}

	@Override
	public String toString() {
		return "";
	}
}
