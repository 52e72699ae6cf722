/*
 * Sends one HTTP request over HttpURLConnection, optionally routing it through the client's
 * interceptors first. execute moves the call from the dispatcher's components into its registrars
 * and rejects it when their combined size exceeds getVersion() or canceled is set. Otherwise it
 * builds a RealInterceptorChain ending in fetchResponse, or calls fetchResponse directly. Every
 * path removes the call from registrars again, so that collection only counts calls in flight.
 */
package com.bytedance.sdk.component.http.chain;

import android.text.TextUtils;

import com.fenreria.sdk.core.DomainTable;
import com.bytedance.sdk.component.net.http.BuiltRequest;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Dispatcher;
import com.bytedance.sdk.component.net.http.Interceptor;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkInterceptor implements Call {

  public Request originalRequest;

  public Dispatcher dispatcher;
  /**
   * Static, so setting it affects every instance: new executions return null, and connected
   * requests are dropped before a response is built.
   */
  public static AtomicBoolean canceled =new AtomicBoolean(false);

  public NetworkInterceptor(Request request, Dispatcher dispatcher) {
    this.originalRequest = request;
    this.dispatcher = dispatcher;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return new NetworkInterceptor(originalRequest, dispatcher);
  }

  /**
   * Always reads the original request's headers, even when fetchResponse receives a request
   * rewritten by an interceptor.
   */
  public final boolean hasContentType() {
    if (((BuiltRequest) originalRequest).builder.headers == null) {
      return false;
    }
    return ((BuiltRequest) originalRequest).builder.headers.containsKey(
        "Content-Type");
  }

  public Response execute() throws IOException {
    dispatcher.getComponents().remove(this);
    dispatcher.getRegistrars().add(this);
    // With getVersion() at 4 and four calls already counted, adding this one makes 5 > 4, so it is
    // removed and null returned.
    if (dispatcher.getComponents().size() + dispatcher.getRegistrars().size()
      > dispatcher.getVersion() || canceled.get()) {
      dispatcher.getRegistrars().remove(this);
      return null;
    }

    if (originalRequest.client != null) {
      List<Interceptor> interceptors = originalRequest.client.interceptors;
      if (interceptors != null && interceptors.size() > 0) {
        // Copied so appending the terminal interceptor leaves the client's own list unchanged.
        List<Interceptor> interceptors1 = new ArrayList<>(originalRequest.client.interceptors);
        // Last interceptor in the chain performs the actual network request.
        interceptors1.add(new Interceptor() {
          @Override public Response intercept(Chain chain) throws IOException {
            RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
            return fetchResponse(realInterceptorChain.request);
          }
        });
        try {
          // The first interceptor is invoked here; each proceed advances the chain until the
          // appended one calls fetchResponse with the current request.
          return interceptors1.get(0)
              .intercept(new RealInterceptorChain(interceptors1, originalRequest));
        } finally {
          // Needed here because an interceptor may return without ever reaching fetchResponse.
          dispatcher.getRegistrars().remove(this);
        }
      }
    }

    // With no client or an empty list, the request goes straight to the network, and
    // fetchResponse's finally clears the registration.
    return fetchResponse(originalRequest);
  }

  public Response fetchResponse(Request request) throws IOException {
    HttpURLConnection connection = null;
    try {
      URL url = new URL(
          ((BuiltRequest) request).builder.url.toUrl().toString());

      connection = (HttpURLConnection) url.openConnection();

      if (request.client != null) {
        if (request.client.connectUnit != null) {
          // The client's TimeUnit converts the timeout to milliseconds, which is then cast to int.
          connection.setConnectTimeout((int) request.client.connectUnit.toMillis(request.client.connectTimeout));
        }

        if (request.client.connectUnit != null) {
          connection.setReadTimeout((int) request.client.readUnit.toMillis(request.client.readTimeout));
        }
      }

      if (((BuiltRequest) request).builder.headers != null && ((BuiltRequest) request).builder.headers.size() > 0) {
        Set<Map.Entry<String, List<String>>> entries =
            ((BuiltRequest) request).builder.headers.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
          for (String s : entry.getValue()) {
            // addRequestProperty keeps every value of a multi-valued header instead of replacing
            // earlier ones.
            connection.addRequestProperty(entry.getKey(), s);
          }
        }
      }

      // Without a body the method is always GET, whatever builder.method holds.
      if (((BuiltRequest) request).builder.body == null) {
        connection.setRequestMethod("GET");
      } else {
        if (!hasContentType()) {
          if (((DomainTable) ((BuiltRequest) request).builder.body.mediaType) != null && !TextUtils.isEmpty(
              ((DomainTable) ((BuiltRequest) request).builder.body.mediaType).contentType())) {
            connection.addRequestProperty("Content-Type",
                ((DomainTable) ((BuiltRequest) request).builder.body.mediaType).contentType());
          }
        }
        connection.setRequestMethod(((BuiltRequest) request).builder.method);
        // Only POST writes the body, as the content cast to String in the platform default
        // charset.
        if ("POST".equalsIgnoreCase(((BuiltRequest) request).builder.method)) {
          OutputStream outputStream = connection.getOutputStream();
          try {
            outputStream.write(((String) ((BuiltRequest) request).builder.body.content).getBytes());
            outputStream.flush();
          } finally {
            outputStream.close();
          }
        }
      }

      connection.connect();
      // Checked after connect so that a cancel raised during setup still discards the connection.
      if (canceled.get()) {
        connection.disconnect();
        return null;
      }
      return new HttpResponse(connection, request);
    } catch (Exception e) {
      e.printStackTrace();
      if (connection != null) {
        connection.disconnect();
      }
    } finally {
      dispatcher.getRegistrars().remove(this);
    }

    return null;
  }

}
