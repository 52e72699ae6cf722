// Stand-in for the app's backend (config, push, rec, api-task, user and stat hosts), on 127.0.0.1; not the real service.
package com.torsaria.stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Speaks the app's protocol: request bodies are hex of AES/CBC (SignInterceptor) signed with
 * Sign = md5(body + salt); answers are {code, message, user_msg, data}, AES/hex again. Stats come
 * gzipped with sign = md5(json + salt) and are answered in plain JSON. Keeps devices, users, login
 * tokens, OTP codes, coins, claimed rewards and feed cursors in memory; articles, videos and the
 * config come from backend-data.json beside this file, the media they link to from clip.mp4 and
 * cover.png. Every host is routed here by the app's setting -Dtorsaria.backend=http://127.0.0.1:<port>.
 */
class BackendServer private constructor(private val http: HttpServer, dataText: String) {
    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private val data = JsonParser.parseString(dataText.replace("{base}", "http://127.0.0.1:${http.address.port}")).asJsonObject
    private val devices = HashMap<String, String>()        // android_id -> uid
    private val users = HashMap<String, JsonObject>()      // uid -> UserBean
    private val accounts = HashMap<String, String>()       // platform:account id -> uid
    private val tokens = HashMap<String, String>()         // login token -> uid
    private val otps = HashMap<String, Int>()              // phone -> code sent
    private val claimed = HashSet<String>()                // uid:content_id
    private val cursors = HashMap<String, Int>()           // caller:feed:cid -> next offset
    private val pushed = HashMap<String, MutableSet<Long>>() // caller -> content ids pushed
    val fcmTokens = HashMap<String, String>()              // uid -> fcm token
    val stats = ArrayList<JsonObject>()
    val received = ArrayList<Pair<String, JsonObject>>()   // path -> request body, in arrival order

    /** A request the backend refuses: code and the text shown to the user. */
    private class Refused(val code: Int, msg: String) : Exception(msg)

    @Synchronized
    fun otpOf(phone: String): Int? = otps[phone]

    @Synchronized
    fun coinsOf(uid: String): Long = users[uid]?.getAsJsonObject("coin")?.get("balance")?.asLong ?: 0

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val raw = ex.requestBody.readBytes()
        if (path == "api/stat") return stat(ex, raw)
        if (path.startsWith("video/") || path.startsWith("img/")) return media(ex, path)
        if (path.startsWith("article/")) return article(ex, path.removePrefix("article/").toLongOrNull())
        val text = String(raw, Charsets.UTF_8)
        val answer = JsonObject()
        try {
            if (ex.requestHeaders.getFirst("Sign") != md5(text + SALT)) throw Refused(1101, "access denied")
            val plain = try { String(aes(Cipher.DECRYPT_MODE, hex(text)), Charsets.UTF_8) } catch (e: Exception) { text }
            val req = JsonParser.parseString(plain).asJsonObject
            synchronized(this) { received.add(path to req) }
            val result = synchronized(this) { route(path, req) }
            answer.addProperty("code", 0)
            answer.addProperty("message", "ok")
            answer.add("data", result)
        } catch (e: Refused) {
            answer.addProperty("code", e.code)
            answer.addProperty("message", e.message)
            answer.addProperty("user_msg", e.message)
        } catch (e: Exception) {
            answer.addProperty("code", 1002)
            answer.addProperty("message", "params is error")
        }
        send(ex, aes(Cipher.ENCRYPT_MODE, answer.toString().toByteArray()).joinToString("") { "%02x".format(it) })
    }

    private fun route(path: String, req: JsonObject): JsonElement = when (path) {
        "v1/config/init" -> data["config"]
        "v1/config/get_main_entry" -> data["main_entry"]
        "v1/config/get_user_entry" -> data["user_entry"]
        "v1/config/get_pinned_entry" -> JsonObject().apply {
            add("slides", data.getAsJsonObject("pinned")[str(req, "cid")] ?: JsonArray())
            addProperty("aspect_ratio", 2.0)
        }
        "v1/notifications" -> notifications(req, 2, false)
        "v1/pin_refresh" -> notifications(req, 1, true)
        "api/post_main/home_feed" -> page(req, "articles", str(req, "cid"), str(req, "d") == "1")
        "api/post_video/home_feed" -> page(req, "videos", str(req, "cid"), str(req, "d") == "1")
        "api/post_short_video/home_feed" -> page(req, "short_videos", null, true, wrap = true)
        "api/post_short_video/relate_feed" -> items("short_videos", null).filter { it["content_id"].asLong != req["content_id"]?.asLong }.toJsonArray()
        "api/post_content/content_recommend" -> items(feedOf(req["content_id"]?.asLong), str(req, "cid")).filter { it["content_id"].asLong != req["content_id"]?.asLong }.toJsonArray()
        "v1/tasks/reading/reward" -> readingReward(req)
        "v1/ad/reward_callback" -> JsonObject().apply {
            val coins = data["ad_reward_coins"].asLong
            addCoins(knownUid(req), coins)
            addProperty("rewarded_type", "coin"); addProperty("rewarded_name", "coin")
            addProperty("rewarded_value", coins.toString()); addProperty("rewarded_text", "+$coins")
        }
        "v1/users/register" -> register(req)
        "v1/otp/send" -> JsonObject().apply {
            val phone = str(req, "mobile_phone") ?: throw Refused(1002, "params is error")
            otps[phone] = 100000 + (Math.random() * 900000).toInt()
            addProperty("mobile_phone", phone)
        }
        "v1/otp/verify" -> JsonObject().apply { checkOtp(req); addProperty("verified", true) }
        "v1/accounts/login" -> login(req)
        "v1/accounts/bind" -> bind(req)
        "v1/accounts/logout" -> users.getValue(tokenUid(req)).apply {
            tokens.remove(str(req, "login_token")); addProperty("logined", false); remove("secret")
        }.deepCopy()
        "v1/users/get_info" -> user(tokenUid(req))
        "v1/users/report_data" -> JsonObject().apply {
            val token = req.getAsJsonObject("data").getAsJsonObject("device_info")["fcm_token"].asString
            fcmTokens[knownUid(req)] = token
            addProperty("fcm_token", token)
        }
        "v1/users/report_deeplink" -> JsonObject().apply { add("source", req["source"]); add("attribution", req["data"]) }
        else -> throw Refused(1004, "method not found")
    }

    private fun register(req: JsonObject) = JsonObject().apply {
        val androidId = str(req, "android_id") ?: throw Refused(1002, "params is error")
        val isNew = androidId !in devices
        val uid = devices.getOrPut(androidId) { newUser() }
        str(req, "fcm_token")?.takeIf { it.isNotEmpty() }?.let { fcmTokens[uid] = it }
        addProperty("uid", uid)
        addProperty("is_new_uid", if (isNew) 1 else 0)
        add("app_settings", data["app_settings"])
        addProperty("country_code", str(req, "debug_country") ?: "global")
        addProperty("product", "news")
        addProperty("language", str(req, "manual_language") ?: "en")
    }

    private fun login(req: JsonObject): JsonObject {
        val platform = str(req, "platform") ?: throw Refused(1002, "params is error")
        val body = req.getAsJsonObject("data") ?: throw Refused(1002, "params is error")
        val accountId = when (platform) {
            "mobile_phone" -> { checkOtp(body); str(body, "mobile_phone")!! }
            "google" -> str(body, "google_user_id")
            else -> body.getAsJsonObject("graph_object")?.let { str(it, "id") ?: str(it, "userID") } ?: str(body, "input_token")
        } ?: throw Refused(1002, "params is error")
        val known = accounts["$platform:$accountId"]
        val uid = known ?: str(req, "uid")?.takeIf { it in users } ?: newUser()
        accounts["$platform:$accountId"] = uid
        val user = users.getValue(uid)
        linkAccount(user, platform, accountId)
        // profile: a new account takes its nickname from the provider's profile, a phone account its number
        val profile = body.getAsJsonObject("graph_object") ?: body.getAsJsonObject("profileObj")
        user.getAsJsonObject("account").run { if (!has("nickname")) addProperty("nickname", profile?.let { str(it, "name") } ?: accountId) }
        val token = UUID.randomUUID().toString()
        tokens[token] = uid
        user.addProperty("logined", true)
        user.addProperty("is_first_login", if (known == null) 1 else 0)
        user.add("secret", JsonObject().apply {
            addProperty("uid", uid); addProperty("access_token", token)
            addProperty("expired_ts", System.currentTimeMillis() / 1000 + 30 * 86400)
        })
        return user.deepCopy()
    }

    private fun bind(req: JsonObject): JsonObject {
        val uid = tokenUid(req)
        val platform = str(req, "platform") ?: throw Refused(1002, "params is error")
        val body = req.getAsJsonObject("data") ?: throw Refused(1002, "params is error")
        val accountId = if (platform == "mobile_phone") { checkOtp(body); str(body, "mobile_phone")!! }
        else str(body, "google_user_id") ?: str(body, "input_token") ?: throw Refused(1002, "params is error")
        val owner = accounts["$platform:$accountId"]
        if (owner != null && owner != uid) throw Refused(1004, "account bound to another user")
        accounts["$platform:$accountId"] = uid
        linkAccount(users.getValue(uid), platform, accountId)
        return user(uid)
    }

    private fun readingReward(req: JsonObject) = JsonObject().apply {
        val uid = knownUid(req)
        val contentId = req["content_id"]?.asLong ?: throw Refused(1002, "params is error")
        // Content 0 (the app's call at Home start) asks for the lap time and the next bonus only: nothing is paid.
        if (contentId == 0L) {
            add("next_bonus", bonus(0, data["reward_coins"].asInt))
            add("config", JsonObject().apply { addProperty("lap_time", 30); add("next_bonus", bonus(0, data["reward_coins"].asInt)) })
            return@apply
        }
        if (listOf("articles", "videos", "short_videos").none { f -> items(f, null).any { it["content_id"].asLong == contentId } })
            throw Refused(1004, "content not found")
        if (!claimed.add("$uid:$contentId")) throw Refused(1002, "already rewarded")
        // The bonus announced with the previous reward is the one paid now.
        val value = req.getAsJsonObject("next_bonus")?.get("display_value")?.asInt ?: data["reward_coins"].asInt
        addCoins(uid, value.toLong())
        addProperty("item_type", "coin")
        add("bonus", bonus(contentId, value).apply { addProperty("url", rewardPopup(value)) })
        add("next_bonus", bonus(contentId, data["reward_coins"].asInt))
        add("config", JsonObject().apply { addProperty("lap_time", 30); add("next_bonus", bonus(contentId, data["reward_coins"].asInt)) })
    }

    /** The pop-up a paid reading reward opens; its "watch a video" button pays the ad reward through the callback. */
    private fun rewardPopup(coins: Int): String {
        fun enc(v: String) = java.net.URLEncoder.encode(v, "UTF-8")
        fun b64(v: String) = java.util.Base64.getEncoder().encodeToString(v.toByteArray())
        val link = "$baseUrl/page/reward?callback_url=${enc("$baseUrl/v1/ad/reward_callback")}" +
            "&callback_info=${enc(b64("{\"reward_from\":\"reading\"}"))}&from=reading&source=reading&placement=rewardDialog"
        return "xblocal://reward_pupop_window_v2?reward_text=$coins&from=reading&continue_icon=video" +
            "&continue_text=${enc("Watch a video: +" + data["ad_reward_coins"].asInt)}&continue_link=${enc(b64(link))}"
    }

    private fun bonus(contentId: Long, value: Int) = JsonObject().apply {
        addProperty("display_value", value)
        add("params", JsonObject().apply { addProperty("id", contentId.toString()); addProperty("type", 1); addProperty("value", value) })
    }

    /** One page of a feed for this caller; d=0 starts over, d=1 goes on where the last page ended. */
    private fun page(req: JsonObject, feed: String, cid: String?, more: Boolean, wrap: Boolean = false): JsonArray {
        val all = items(feed, cid)
        val key = "${caller(req)}:$feed:$cid"
        var from = if (more) cursors[key] ?: 0 else 0
        if (wrap && from >= all.size) from = 0
        val size = data["page_size"].asInt
        val list = all.drop(from).take(size)
        cursors[key] = from + list.size
        val session = UUID.randomUUID().toString()
        return list.map { item ->
            item.apply { addProperty("session_id", session); req["read_src"]?.let { add("read_src", it) } }
        }.toJsonArray()
    }

    private fun notifications(req: JsonObject, max: Int, ongoing: Boolean): JsonArray {
        val seen = pushed.getOrPut(caller(req)) { HashSet() }
        return items("articles", null).filter { it["content_id"].asLong !in seen }.take(max).map { a ->
            val id = a["content_id"].asLong
            seen += id
            JsonObject().apply {
                addProperty("content_id", id); addProperty("msg_id", "m$id")
                add("title", a["title"]); add("text", a["fdesc"]); addProperty("link", "$baseUrl/article/$id")
                add("news", JsonObject().apply { addProperty("content_id", id); add("item_type", a["item_type"]) })
                addProperty("group", a["cid"].asString); addProperty("ongoing", if (ongoing) 1 else 0)
            }
        }.toJsonArray()
    }

    private fun items(feed: String, cid: String?): List<JsonObject> =
        data.getAsJsonArray(feed).map { it.asJsonObject.deepCopy() }.filter { cid == null || str(it, "cid") == cid }

    private fun newUser(): String {
        val uid = "u" + (users.size + 1)
        users[uid] = JsonObject().apply {
            addProperty("uid", uid); addProperty("logined", false)
            add("coin", JsonObject().apply { addProperty("balance", 0) })
        }
        return uid
    }

    private fun linkAccount(user: JsonObject, platform: String, accountId: String) {
        val account = user.getAsJsonObject("account") ?: JsonObject().also { user.add("account", it) }
        when (platform) {
            "mobile_phone" -> account.addProperty("mobile_phone", accountId)
            "google" -> account.addProperty("google_logined", 1)
            "facebook" -> account.addProperty("facebook_logined", 1)
            "line" -> account.addProperty("line_logined", 1)
        }
    }

    private fun addCoins(uid: String, coins: Long) {
        val coin = users.getValue(uid).getAsJsonObject("coin")
        coin.addProperty("balance", coin["balance"].asLong + coins)
    }

    private fun checkOtp(body: JsonObject) {
        val phone = str(body, "mobile_phone")
        if (phone == null || otps[phone] == null || otps[phone] != body["otp_code"]?.asInt) throw Refused(1002, "wrong code")
    }

    private fun user(uid: String) = users.getValue(uid).deepCopy()

    private fun tokenUid(req: JsonObject) = tokens[str(req, "login_token")] ?: throw Refused(1102, "token is expired")

    private fun knownUid(req: JsonObject) = str(req, "uid")?.takeIf { it in users } ?: throw Refused(1101, "access denied")

    private fun caller(req: JsonObject) = str(req, "uid")?.takeIf { it.isNotEmpty() } ?: str(req, "android_id") ?: ""

    private fun str(o: JsonObject, key: String): String? = o[key]?.takeIf { it !is JsonNull }?.asString

    private fun List<JsonElement>.toJsonArray() = JsonArray().also { a -> forEach { a.add(it) } }

    /** The feed that holds this content: videos are related to videos, articles to articles. */
    private fun feedOf(contentId: Long?) =
        listOf("videos", "short_videos").firstOrNull { f -> items(f, null).any { it["content_id"].asLong == contentId } } ?: "articles"

    /**
     * The media the data links to: every video plays the one small clip this stand-in holds (clip.mp4,
     * H.264, 1 s), every image is cover.png. Answers a Range request with 206 and those bytes.
     */
    private fun media(ex: HttpExchange, path: String) {
        val bytes = File(DATA).resolveSibling(if (path.startsWith("video/")) "clip.mp4" else "cover.png").readBytes()
        ex.responseHeaders.add("Content-Type", if (path.startsWith("video/")) "video/mp4" else "image/png")
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d*)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range") ?: "")
        var from = 0
        var to = bytes.size - 1
        if (range != null) {
            val (a, b) = range.destructured
            if (a.isEmpty()) from = bytes.size - b.toInt().coerceAtMost(bytes.size)
            else { from = a.toInt(); if (b.isNotEmpty()) to = minOf(b.toInt(), to) }
            if (from > to) {
                ex.responseHeaders.add("Content-Range", "bytes */${bytes.size}")
                return ex.sendResponseHeaders(416, -1)
            }
            ex.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
        }
        val body = bytes.copyOfRange(from, to + 1)
        ex.sendResponseHeaders(if (range != null) 206 else 200, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    /** The page an article's link opens: its title and summary; 404 for an id the data does not hold. */
    private fun article(ex: HttpExchange, id: Long?) {
        val a = items("articles", null).firstOrNull { it["content_id"].asLong == id }
            ?: return ex.sendResponseHeaders(404, -1).also { ex.close() }
        val bytes = "<html><body><h1>${a["title"].asString}</h1><p>${a["fdesc"].asString}</p></body></html>".toByteArray()
        ex.responseHeaders.add("Content-Type", "text/html;charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun stat(ex: HttpExchange, raw: ByteArray) {
        // The client sends the plain JSON when it cannot gzip it.
        val gzipped = raw.size > 1 && raw[0] == 0x1f.toByte() && raw[1] == 0x8b.toByte()
        val json = String(if (gzipped) GZIPInputStream(raw.inputStream()).readBytes() else raw, Charsets.UTF_8)
        val ok = ex.requestHeaders.getFirst("sign") == md5(json + SALT)
        if (ok) synchronized(this) { stats += JsonParser.parseString(json).asJsonObject }
        send(ex, Gson().toJson(mapOf("code" to if (ok) 0 else 1101, "message" to if (ok) "ok" else "access denied")))
    }

    private fun send(ex: HttpExchange, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "text/plain;charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private const val KEY = "YOUR_16_BYTE_KEY"
        private const val SALT = "SIGN_SALT_PLACEHOLDER"
        private val DATA = "stubs/server/com/torsaria/stub/backend-data.json"

        private fun aes(mode: Int, input: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(mode, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(KEY.toByteArray()))
            doFinal(input)
        }

        private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

        private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Listens on 127.0.0.1:port (0 picks a free port). */
        @JvmStatic
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val server = BackendServer(http, File(DATA).readText())
            http.createContext("/") { ex -> try { server.handle(ex) } finally { ex.close() } }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("backend stand-in on ${server.baseUrl}: run the app with -Dtorsaria.backend=${server.baseUrl}")
        }
    }
}
