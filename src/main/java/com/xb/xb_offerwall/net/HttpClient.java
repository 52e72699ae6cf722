/*
 * Sends signed text POSTs through one shared OkHttp client with 10 second connect, read and write
 * timeouts. An interceptor on that client can reroute each request to another server. Results
 * arrive asynchronously through the given callback, wrapped in CookieStringCallback.
 */
package com.xb.xb_offerwall.net;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    /**
     * The system property offerwall.server (e.g. http://127.0.0.1:8080) sets the scheme, host and port
     * that every request goes to.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10000L, TimeUnit.MILLISECONDS)
            .readTimeout(10000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10000L, TimeUnit.MILLISECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                // When the property holds no parsable URL, parse returns null and the request
                // keeps its own address.
                HttpUrl server = HttpUrl.parse(System.getProperty("offerwall.server", ""));
                if (server != null) {
                    // Only scheme, host and port change; path and query stay as built.
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build();
                }
                return chain.proceed(request);
            })
            .build();

    /**
     * 对请求内容加盐做 MD5 签名，放入 SIGN 头后以字符串请求体异步发送
     */
    public static <T> Call post(String url, String params, RequestParams<T> requestParams, ResultCallback<T> callback) throws DigestException {
        String sign;
        String md5 = "MD5";
        // The digest covers the body joined with the salt, so any change to the body changes SIGN.
        String password = androidx.ads.identifier.AdPathHelper.concatStrings(params, "YOUR_SIGN_SALT");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(md5);
            messageDigest.update(password.getBytes());
            byte[] encryption = messageDigest.digest();
            StringBuffer strBuf = new StringBuffer();
            for (byte b : encryption) {
                // &0xff 将byte值无差异转成int,避免java自动类型提升后,会保留高位的符号位
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                // Pads to two digits, e.g. byte 10 gives "a" then "0a", while byte -1 gives "ff";
                // 16 bytes make 32 hex characters.
                if (str.length() < 2) {
                    strBuf.append(0);
                }
                strBuf.append(str);
            }
            //标准的MD5加密后的结果
            sign = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing MD5 provider surfaces as the checked DigestException that callers must
            // handle.
            throw new DigestException("签名错误！");
        }
        Request request = new Request.Builder()
                .url(url)
                .header("SIGN", sign)
                .post(RequestBody.create(params, MediaType.get("text/plain;charset=utf-8")))
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads; the returned Call lets the caller
        // cancel it.
        call.enqueue(new CookieStringCallback<>(callback));
        return call;
    }
}
