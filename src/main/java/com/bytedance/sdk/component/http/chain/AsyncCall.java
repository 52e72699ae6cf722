/*
 * Runs a NetworkInterceptor's execute on whichever thread calls run, then reports through the
 * Callback. A non-null response goes to onResponse; a null result or a thrown IOException goes to
 * onFailure.
 */
package com.bytedance.sdk.component.http.chain;

import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.Response;

import java.io.IOException;

public class AsyncCall implements Runnable {
  public final NetworkInterceptor call;
  public final Callback callback;

  public AsyncCall(NetworkInterceptor call, Callback callback) {
    this.call = call;
    this.callback = callback;
  }

  @Override public void run() {
    try {
      Response response = call.execute();
      if (response == null) {
        // A null response comes from a rejected or canceled call, so both reach the callback as
        // failures.
        callback.onFailure(call, new IOException("response is null"));
      } else {
        callback.onResponse(call, response);
      }
    } catch (IOException e) {
      e.printStackTrace();
      callback.onFailure(call, e);
    }
  }
}
