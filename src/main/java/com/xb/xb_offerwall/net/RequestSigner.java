package com.xb.xb_offerwall.net;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestSigner {


    /**
     * 对请求内容加盐做 MD5 签名，放入 SIGN 头后以字符串请求体异步发送
     */
    public static <T> com.zhy.http.okhttp.request.oOoOu15eoOoOue53u15e execute(String url, String params, RequestParams<T> requestParams, ResultCallback<T> callback) throws DigestException {
        String sign;
        String md5 = "MD5";
        String password = androidx.ads.identifier.oOooOu119oOooOu1051u119.oOoooĚoOoooюĚ(params, "YOUR_SIGN_SALT");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(md5);
            messageDigest.update(password.getBytes());
            byte[] encryption = messageDigest.digest();
            StringBuffer strBuf = new StringBuffer();
            for (byte b : encryption) {
                // &0xff 将byte值无差异转成int,避免java自动类型提升后,会保留高位的符号位
                int number = b & 0xff;
                String str = Integer.toHexString(number);
                if (str.length() < 2) {
                    strBuf.append(0);
                }
                strBuf.append(str);
            }
            //标准的MD5加密后的结果
            sign = strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new DigestException("签名错误！");
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("SIGN", sign);
        com.zhy.http.okhttp.request.oOooou11aoOooou44eu11a okRequest = new com.zhy.http.okhttp.request.oOooou11aoOooou44eu11a(url, null, null, headers, params, null, 0);
        com.zhy.http.okhttp.request.oOoOu15eoOoOue53u15e call = new com.zhy.http.okhttp.request.oOoOu15eoOoOue53u15e(okRequest);
        CallbackWrapper<T> callbackWrapper = new CallbackWrapper<>(callback);
        RequestBody requestBody = RequestBody.create(okRequest.O0OOoŨO0OOoચŨ, okRequest.O0O0oŦO0O0oࢼŦ);
        Request.Builder requestBuilder = okRequest.O00ooťO00ooӂť;
        requestBuilder.O00ooťO00ooӂť(requestBody);
        call.oOoooĚoOoooюĚ = requestBuilder.build();

        // 未设置任何超时则使用全局 client，否则未设置的超时补为 10s 后基于全局 client 新建
        long timeout = call.oOOooşoOOooವş;
        if (timeout <= 0L && call.O000oŠO000o͗Š <= 0L && call.O00ooťO00ooӂť <= 0L) {
            call.oOoOŞoOoO๓Ş = com.zhy.http.okhttp.oOooou11aoOooou44eu11a.oOooOęoOooOၑę().oOooOęoOooOၑę
                    .newCall(call.oOoooĚoOoooюĚ);
        } else {
            call.oOOooşoOOooವş = timeout <= 0L ? 10000L : timeout;
            long secondTimeout = call.O000oŠO000o͗Š;
            call.O000oŠO000o͗Š = secondTimeout <= 0L ? 10000L : secondTimeout;
            long thirdTimeout = call.O00ooťO00ooӂť;
            call.O00ooťO00ooӂť = thirdTimeout > 0L ? thirdTimeout : 10000L;
            OkHttpClient.Builder builder = com.zhy.http.okhttp.oOooou11aoOooou44eu11a.oOooOęoOooOၑę()
                    .oOooOęoOooOၑę.newBuilder();
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.oOoOŞoOoO๓Ş(call.oOOooşoOOooವş, unit);
            builder.OoO0ƊOoO0јƊ = okhttp3.internal.oOoOu15eoOoOue53u15e.oOoooĚoOoooюĚ("timeout", call.O000oŠO000o͗Š, unit);
            builder.oOoooĚoOoooюĚ(call.O00ooťO00ooӂť, unit);
            call.oOoOŞoOoO๓Ş = new OkHttpClient(builder)
                    .newCall(call.oOoooĚoOoooюĚ);
        }

        int requestId = call.oOooOęoOooOၑę.O000oŠO000o͗Š;
        com.zhy.http.okhttp.oOooou11aoOooou44eu11a httpUtils = com.zhy.http.okhttp.oOooou11aoOooou44eu11a.oOooOęoOooOၑę();
        Objects.requireNonNull(httpUtils);
        int id = call.oOooOęoOooOၑę.O000oŠO000o͗Š;
        call.oOoOŞoOoO๓Ş.enqueue(new com.zhy.http.okhttp.oOooOu119oOooOu1051u119(httpUtils, callbackWrapper, id));
        Objects.toString(call.oOoooĚoOoooюĚ.oOOooşoOOooವş);
        return call;
    }
}
