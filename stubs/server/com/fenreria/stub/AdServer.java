// Stand-in for the fenreria ad server (cannot be had here): config, stats log, trackers and cacheable pages on 127.0.0.1.
package com.fenreria.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Serves what the SDK asks of its ad server: GET /sdk/config ({"code":0,"data":AdConfig}), the
 * signed gzip stats POST on /log, tracker GETs under /t/ (an ad's carry its id), GET /advert/get?wid= (the ad held for the
 * wid), ads by wid on /sdk/ad, /advert/preload, VAST answers on /vast/, and pages / media with ETag / max-age answering 304 to
 * conditional GETs. Run the SDK against it with -Dfenreria.host=http://127.0.0.1:PORT.
 */
public class AdServer {
    public static final String LOG_KEY = "stand-in-key";
    public static final String LOG_SECRET = "stand-in-secret";

    public final HttpServer server;
    /** Stats records received, each {"module","event","eventMs","data"} with the envelope's uid. */
    public final List<JsonObject> stats = new CopyOnWriteArrayList<>();
    /** Tracker paths with query, in the order they arrived. */
    public final List<String> trackerHits = new CopyOnWriteArrayList<>();
    /** Pages by path: body and content type; the ETag is the body's MD5. */
    public final Map<String, String[]> pages = new ConcurrentHashMap<>();
    /** Binary media (images, videos) by path, with their content type. */
    public final Map<String, byte[]> media = new ConcurrentHashMap<>();
    public final Map<String, String> mediaTypes = new ConcurrentHashMap<>();
    public final List<String> pageRequests = new CopyOnWriteArrayList<>();
    /** Ads by wid (AdvertData JSON: type, styleid, admnative assets and link, trackers). */
    public final Map<String, JsonObject> ads = new ConcurrentHashMap<>();
    /** While true, trackers (or the stats log) answer 503: that host is down. */
    public volatile boolean trackersDown;
    public volatile boolean statsDown;

    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sdk/config", this::config);
        server.createContext("/log", this::log);
        server.createContext("/advert/preload", ex -> send(ex, 200, "{\"code\":0}", "application/json"));
        server.createContext("/advert/get", this::advert);
        server.createContext("/sdk/ad", this::ad);
        server.createContext("/t/", ex -> {
            trackerHits.add(ex.getRequestURI().toString());
            send(ex, trackersDown ? 503 : 200, "", "text/plain");
        });
        server.createContext("/media/", ex -> send(ex, 200, "media " + ex.getRequestURI().getPath(), "application/octet-stream"));
        server.createContext("/vast/", this::vast);
        server.createContext("/", this::page);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void config(HttpExchange ex) throws IOException {
        JsonObject wids = new JsonObject();
        wids.add("popupBannerWids", array("2027"));
        wids.add("splashWids", array("YOUR_AD_UNIT_ID"));
        wids.add("nativeWids", array("homeFeed"));
        wids.add("rewardedVideoWids", array("rewarded"));
        wids.add("interstitialWids", array("interstitial"));
        JsonObject log = new JsonObject();
        log.addProperty("scheme", "http");
        log.addProperty("host", "127.0.0.1:" + server.getAddress().getPort());
        log.addProperty("path", "/log");
        log.addProperty("key", LOG_KEY);
        log.addProperty("secret", LOG_SECRET);
        JsonObject data = new JsonObject();
        data.addProperty("publisherName", "stand-in");
        data.addProperty("uid", query(ex, "uid"));
        data.addProperty("apiHost", base());
        data.addProperty("ad_expire_time", 3600);
        data.add("styleWids", wids);
        data.add("easyLogInfo", log);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        send(ex, 200, answer.toString(), "application/json");
    }

    /** Wids of the ad requests on /sdk/ad, in the order they arrived. */
    public final List<String> adRequests = new CopyOnWriteArrayList<>();
    /** Ad units the stand-in fills: wid -> styleid; any other wid gets "no fill" (code 204). */
    public final Map<String, String> adStyles = new ConcurrentHashMap<>(Map.of("homeFeed", "23", "rewarded", "8", "YOUR_AD_UNIT_ID", "23", "YOUR_ARTICLE_BOTTOM_UNIT_ID", "23", "2027", "23", "interstitial", "7"));

    private void ad(HttpExchange ex) throws IOException {
        String wid = query(ex, "wid");
        adRequests.add(String.valueOf(wid));
        String style = wid == null ? null : adStyles.get(wid);
        if (style == null) {
            send(ex, 200, "{\"code\":204,\"msg\":\"no fill\"}", "application/json");
            return;
        }
        String id = Long.toString(System.nanoTime(), 36);
        JsonArray assets = new JsonArray();
        assets.add(asset(1, "{\"text\":\"Ad " + wid + "\"}"));
        assets.add(asset(3, "{\"text\":\"Open\"}"));
        assets.add(asset(4, "{\"images\":[{\"url\":\"" + base() + "/media/" + id + ".jpg\",\"w\":1080,\"h\":" + ("19".equals(style) ? 1920 : 600) + "}]}"));
        assets.add(asset(6, "{\"duration\":15,\"url\":\"" + base() + "/media/" + id + ".mp4\",\"cover\":\"" + base() + "/media/" + id + ".jpg\",\"w\":1280,\"h\":720,\"need_download\":true}"));
        assets.add(asset(8, "{\"text\":\"stand-in ad\"}"));
        assets.add(asset(23, "{\"text\":\"stand-in\"}"));
        if ("29".equals(style)) {
            assets.add(asset(19, "{\"duration\":15,\"vasttag\":\"" + base() + "/vast/" + id + ".xml\"}"));
        }
        JsonObject admnative = new JsonObject();
        admnative.add("assets", assets);
        admnative.add("link", JsonParser.parseString("{\"url\":\"" + base() + "/landing.html\",\"open_type\":0}"));
        JsonObject data = JsonParser.parseString("{\"type\":\"ssp\",\"source\":\"ssp\",\"config\":{\"show_time\":5},"
                + "\"imptrackers\":[{\"imp_min_rate\":0,\"imp_min_time\":0,\"imp_dup_time\":0,\"urls\":[\"" + base() + "/t/imp?ad=" + id + "&e=XB_ENTRY_ID\"]}],"
                + "\"clicktrackers\":[\"" + base() + "/t/click?ad=" + id + "\"],\"entry_stat\":{\"entry_play\":\"" + base() + "/t/entry?ad=" + id + "\"}}").getAsJsonObject();
        data.addProperty("styleid", style);
        data.addProperty("impid", id);
        data.addProperty("sid", id);
        data.add("admnative", admnative);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        send(ex, 200, answer.toString(), "application/json");
    }

    /** VAST answers (styles 29): /vast/ID.xml names /media/ID.mp4; its events are trackers /t/vast/EVENT. */
    private void vast(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().replaceAll("^/vast/|\\.xml$", "");
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "closeLinear"}) {
            tracking.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(base()).append("/t/vast/").append(event).append("]]></Tracking>");
        }
        String xml = "<VAST version=\"3.0\"><Ad id=\"" + id + "\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Ad " + id + "</AdTitle>"
                + "<Impression><![CDATA[" + base() + "/t/vast/impression]]></Impression><Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough><![CDATA[" + base() + "/landing.html]]></ClickThrough><ClickTracking><![CDATA[" + base() + "/t/vast/click]]></ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\"><![CDATA[" + base() + "/media/" + id + ".mp4]]></MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        send(ex, 200, xml, "application/xml");
    }

    private static JsonObject asset(int id, String data) {
        JsonObject asset = new JsonObject();
        asset.addProperty("id", id);
        asset.add("data", JsonParser.parseString(data));
        return asset;
    }

    private void log(HttpExchange ex) throws IOException {
        if (statsDown) {
            send(ex, 503, "", "text/plain");
            return;
        }
        byte[] raw = read(ex.getRequestBody());
        String body = new String("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                ? read(new GZIPInputStream(new java.io.ByteArrayInputStream(raw))) : raw, StandardCharsets.UTF_8);
        if (!md5(body + LOG_SECRET).equals(query(ex, "sign"))) {
            send(ex, 403, "{\"code\":403,\"msg\":\"bad sign\"}", "application/json");
            return;
        }
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        JsonObject items = envelope.getAsJsonObject("productItemsMap");
        for (String module : items.keySet()) {
            for (com.google.gson.JsonElement item : items.getAsJsonArray(module)) {
                JsonObject record = item.getAsJsonObject().deepCopy();
                record.addProperty("module", module);
                record.add("uid", envelope.get("uid"));
                stats.add(record);
            }
        }
        send(ex, 200, "{\"code\":0}", "application/json");
    }

    /** The ad held for the request's wid, with XB_ENTRY_ID left for the SDK to fill; code 1 when none. */
    private void advert(HttpExchange ex) throws IOException {
        String wid = query(ex, "wid");
        JsonObject ad = wid == null ? null : ads.get(wid);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ad == null ? 1 : 0);
        if (ad == null) {
            answer.addProperty("msg", "no ad for wid " + wid);
        } else {
            answer.add("data", ad);
        }
        send(ex, 200, answer.toString(), "application/json");
    }

    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        pageRequests.add(path);
        String[] page = pages.get(path);
        byte[] body = page != null ? page[0].getBytes(StandardCharsets.UTF_8) : media.get(path);
        if (body == null) {
            send(ex, 404, "", "text/plain");
            return;
        }
        String etag = "\"" + md5(new String(body, StandardCharsets.ISO_8859_1)) + "\"";
        ex.getResponseHeaders().add("ETag", etag);
        ex.getResponseHeaders().add("Cache-Control", "max-age=600");
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            ex.close();
            return;
        }
        send(ex, 200, body, page != null ? page[1] : mediaTypes.get(path));
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String body, String type) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        s.pages.put("/landing.html", new String[]{"<html><body><h1>Offer</h1></body></html>", "text/html"});
        System.out.println("fenreria ad server stand-in on " + s.base());
    }
}
