// Stand-in for the stats backend (POST /api/stat): gunzips the body, checks the "sign" header, keeps each package it accepts.
package com.torsaria.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class StatServer {
    /** The salt the app adds before signing (report/net/EncryptInterceptor.kt). */
    static final String SALT = "SIGN_SALT_PLACEHOLDER";

    public final HttpServer http;
    /** The gunzipped body of every POST to /api/stat, accepted or not. */
    private final List<String> posts = new ArrayList<>();
    /** Packages accepted (sign right), in arrival order. */
    private final List<JsonObject> received = new ArrayList<>();
    /** While true, every POST gets HTTP 500 (a failing server). */
    public volatile boolean failing;

    private StatServer(HttpServer http) {
        this.http = http;
        http.createContext("/api/stat", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and points the app's stats setting at it. */
    public static StatServer start(int port) throws IOException {
        StatServer server = new StatServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        System.setProperty("torsaria.stat.url", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized List<String> posts() {
        return new ArrayList<>(posts);
    }

    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    public synchronized void reset() {
        posts.clear();
        received.clear();
        failing = false;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("torsaria.stat.url");
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 0;
        String message = "ok";
        try {
            String json = new String(gunzip(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                posts.add(json);
            }
            if (failing) {
                answer(ex, 500, "{\"code\":1001,\"message\":\"internal error\"}");
                return;
            }
            if (!md5(json + SALT).equals(ex.getRequestHeaders().getFirst("sign"))) {
                code = 1101;
                message = "bad sign";
            } else {
                JsonObject pkg = JsonParser.parseString(json).getAsJsonObject();
                synchronized (this) {
                    received.add(pkg);
                }
                System.out.println("stat: " + json);
            }
        } catch (Exception e) {
            code = 1002;
            message = "params is error";
        }
        answer(ex, 200, "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":{\"code\":" + code
                + ",\"msg\":\"" + message + "\"}}");
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] gunzip(InputStream in) throws IOException {
        try (GZIPInputStream gz = new GZIPInputStream(in)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            gz.transferTo(out);
            return out.toByteArray();
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static void main(String[] args) throws IOException {
        StatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("stat stand-in on " + server.url() + " (set -Dtorsaria.stat.url=" + server.url() + ")");
    }
}
