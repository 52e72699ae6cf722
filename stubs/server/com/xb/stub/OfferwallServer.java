// Stand-in for the offerwall server (init, useroffer_info, list, the offerwall page and its script) on 127.0.0.1.
package com.xb.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Holds the offers and each user's progress. A user starts an offer by opening its link
 * (/offer/{id}?user=publisher:userId) and completes it through the advertiser's postback
 * (/postback?user=publisher:userId&offer={id}). Requests are checked against the SIGN header
 * (MD5 of body + salt) and the session handed out by init.
 */
public class OfferwallServer {
    static final String SALT = "YOUR_SIGN_SALT";

    public static class Offer {
        final int id; final String title, pkg; final long coin;
        Offer(int id, String title, String pkg, long coin) { this.id = id; this.title = title; this.pkg = pkg; this.coin = coin; }
    }

    static class User {
        String session;
        final Map<Integer, Boolean> offers = new ConcurrentHashMap<>(); // offer id -> completed
    }

    public final Map<Integer, Offer> offers = new LinkedHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final HttpServer server;

    private OfferwallServer(int port) throws IOException {
        offers.put(1, new Offer(1, "Play Block Puzzle", "com.example.blockpuzzle", 500));
        offers.put(2, new Offer(2, "Try Quick Loans", "com.example.quickloans", 1200));
        offers.put(3, new Offer(3, "Install Star Chat", "com.example.starchat", 300));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static OfferwallServer start(int port) throws IOException {
        OfferwallServer s = new OfferwallServer(port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OfferwallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        System.out.println("offerwall server: -Dofferwall.server=" + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/api/ggw_offer/v1/")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!md5(body + SALT).equals(ex.getRequestHeaders().getFirst("SIGN"))) {
                    send(ex, 403, "text/plain", "bad sign");
                    return;
                }
                JsonObject req = JsonParser.parseString(body).getAsJsonObject();
                String op = path.substring("/api/ggw_offer/v1/".length());
                if (op.equals("init")) {
                    send(ex, 200, "application/json", init(req).toString());
                    return;
                }
                User user = users.get(key(req));
                JsonElement inner = req.get("innerContext");
                if (user == null || inner == null || !inner.isJsonObject()
                        || !user.session.equals(inner.getAsJsonObject().get("session").getAsString())) {
                    send(ex, 401, "text/plain", "no session");
                } else if (op.equals("useroffer_info")) {
                    send(ex, 200, "application/json", userInfo(user).toString());
                } else if (op.equals("list")) {
                    send(ex, 200, "application/json", list(key(req), user).toString());
                } else {
                    send(ex, 404, "text/plain", "unknown");
                }
            } else if (path.equals("/offerwall")) {
                send(ex, 200, "text/html", page());
            } else if (path.startsWith("/offer/") && users.containsKey(query.getOrDefault("user", ""))) {
                Offer offer = offers.get(Integer.parseInt(path.substring("/offer/".length())));
                users.get(query.get("user")).offers.putIfAbsent(offer.id, false);
                send(ex, 200, "text/html", "<html><body><h3>" + offer.title + "</h3><a href=\"market://details?id="
                        + offer.pkg + "\">Install and earn " + offer.coin + " coins</a></body></html>");
            } else if (path.equals("/postback") && users.containsKey(query.getOrDefault("user", ""))) {
                users.get(query.get("user")).offers.replace(Integer.parseInt(query.get("offer")), true);
                send(ex, 200, "text/plain", "ok");
            } else if (path.startsWith("/logo/")) {
                // a plain square in a colour of its own for each offer
                int id = Integer.parseInt(path.replaceAll("\\D", ""));
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor(id * 0.27f, 0.7f, 0.8f));
                g.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                try (OutputStream os = ex.getResponseBody()) {
                    png.writeTo(os);
                }
            } else if (path.equals("/static/js/pubInject.js")) {
                send(ex, 200, "application/javascript", "window.offerWallInjected = true;");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject init(JsonObject req) {
        JsonObject reply = new JsonObject();
        if (str(req, "publisher").isEmpty() || str(req, "userId").isEmpty()) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "publisher and userId are required");
            return reply;
        }
        User user = users.computeIfAbsent(key(req), k -> new User());
        user.session = UUID.randomUUID().toString();
        JsonObject inner = new JsonObject();
        inner.addProperty("session", user.session);
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.addProperty("link", baseUrl() + "/offerwall");
        reply.addProperty("domain", ".sample-host.example");
        reply.add("inner_context", inner);
        return reply;
    }

    private JsonObject userInfo(User user) {
        int progress = 0, complete = 0;
        for (boolean done : user.offers.values()) {
            if (done) complete++; else progress++;
        }
        JsonObject infos = new JsonObject();
        infos.addProperty("progress_num", progress);
        infos.addProperty("complete_num", complete);
        infos.addProperty("progress_link", baseUrl() + "/offerwall?tab=progress");
        infos.addProperty("complete_link", baseUrl() + "/offerwall?tab=complete");
        JsonObject reply = new JsonObject();
        reply.add("infos", infos);
        return reply;
    }

    /** The offers the user has not completed yet. */
    private JsonObject list(String userKey, User user) {
        JsonArray array = new JsonArray();
        for (Offer offer : offers.values()) {
            if (Boolean.TRUE.equals(user.offers.get(offer.id))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("link", baseUrl() + "/offer/" + offer.id + "?user=" + userKey);
            o.addProperty("logo_image_url", baseUrl() + "/logo/" + offer.id + ".png");
            o.addProperty("title", offer.title);
            o.addProperty("coin", offer.coin);
            array.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("offers", array);
        return reply;
    }

    private String page() {
        StringBuilder apps = new StringBuilder();
        for (Offer offer : offers.values()) {
            apps.append(apps.length() == 0 ? "" : ",").append("{\"pkg_name\":\"").append(offer.pkg).append("\",\"dplink\":\"\"}");
        }
        return "<html><body><div id=\"offers\"></div><script>\n"
                + "function call(method, params, cb) { window.XbOffWallJsBridge.jsbridge(JSON.stringify({method: method, params: params, callback: cb})); }\n"
                + "function onApps(res) { var r = JSON.parse(res); document.getElementById('offers').textContent ="
                + " r.params.apps.map(function (a) { return a.pkg_name + (a.installed ? ' (installed)' : ''); }).join(', '); }\n"
                + "call('getAppsInstalled', {apps: [" + apps + "]}, 'onApps');\n"
                + "</script></body></html>";
    }

    private static String key(JsonObject req) {
        return str(req, "publisher") + ":" + str(req, "userId");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
