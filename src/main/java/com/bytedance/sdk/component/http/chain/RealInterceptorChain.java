/*
 * Walks an interceptor list. Each proceed stores the possibly rewritten request and passes this
 * same chain object to the next interceptor, so index is shared across the whole walk. It starts
 * at 0 because the caller invokes the first interceptor itself, and the pre-increment makes the
 * first proceed reach element 1.
 */
package com.bytedance.sdk.component.http.chain;

import com.bytedance.sdk.component.net.http.Interceptor;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain
    implements Interceptor.Chain {
  public List<Interceptor> interceptors;
  public int index = 0;
  public Request request;

  public RealInterceptorChain(List<Interceptor> interceptors, Request request) {
    this.interceptors = interceptors;
    this.request = request;
  }

  public Response proceed(Request request) throws IOException {
    this.request = request;
    return interceptors.get(++index).intercept(this);
  }
}
