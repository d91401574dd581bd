/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) serving the paths the app calls from stubs/server/data.json, with its state (users, sessions, tasks and points,
 * comments, favorites, history, feedback, rooms) kept in memory. It speaks the app's protocol: JSON
 * envelopes {code, msg, data}; protobuf ApiResult bodies for the /api/proto/ paths, whose SecureRequest
 * query is AES-encrypted with the key the app's NetSecurityParamsHelper holds; and the api/ex/v3/security/
 * paths' answers as plain JSON, which the app also reads (their two AES layers take keys the app derives
 * from a key it hides).
 */
package server;

import com.base.model.proto.ApiResultProto;
import com.base.model.proto.ChatRoomProto;
import com.base.model.proto.DramaCoverImageProto;
import com.base.model.proto.DramaDetailProto;
import com.base.model.proto.DramaVideoProto;
import com.base.model.proto.FavoriteProto;
import com.base.model.proto.ParsePlayUrlProto;
import com.base.model.proto.DramaProto;
import com.base.model.proto.SecureRequestProto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import crypto.AesCipher;

public final class ApiServer {
    public static final String DATA_FILE = "stubs/server/data.json";

    private final HttpServer http;
    /** The points service, a host of its own (the pointService plugin's serviceUrl): the POINTS_PATHS answer there only. */
    private final HttpServer points;
    private static final Set<String> POINTS_PATHS = Set.of("api/user/uinfo", "api/task/report", "api/sku/list",
            "api/point/exchange", "api/point/list", "api/point/smexchange", "api/point/confirm_exchange");
    /** The codes a TV's scan page shows (issueScanCode); each is taken by one scan. */
    private final Set<String> scanCodes = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Exchanges asked by a scan (smexchange), by their confirmation code: user and goods. */
    private final Map<String, JsonObject[]> pendingExchanges = new java.util.concurrent.ConcurrentHashMap<>();
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** The sign-in code last sent to each phone; one use. */
    private final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<JsonObject> favorites = new ArrayList<>();
    private final List<JsonObject> history = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> danmu = new ArrayList<>();
    private final List<ChatRoomProto.ChatRoomVO> rooms = new ArrayList<>();
    private final roomserver.CimRelayServer cim;
    private final roomserver.LiveChatServer liveChat;
    private volatile boolean bootstrapEnabled = true;
    /** The AES key of the SecureRequest query: NetSecurityParamsHelper's safe code, which the app passes empty. */
    private final String protoKey = "";
    private volatile byte[] updateApk;

    private ApiServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        points = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        points.createContext("/", this::handle);
        points.setExecutor(Executors.newCachedThreadPool());
        points.start();
        cim = new roomserver.CimRelayServer(0);
        cim.setRoomListener(this::roomChanged);
        try {
            liveChat = roomserver.LiveChatServer.startOn(0);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // the live rooms' chat socket (config.live.chat, read by ActivityLive): this machine's chat endpoint
        JsonObject chat = JsonParser.parseString(configEntry("config.live.chat").getAsJsonObject().get("keyValue").getAsString()).getAsJsonObject();
        chat.addProperty("host", liveChat.getHostAndPort());
        configEntry("config.live.chat").getAsJsonObject().addProperty("keyValue", gson.toJson(chat));
        // the watch-together rooms of the data file; a room's password goes to the CIM relay, which checks the binds
        for (JsonElement e : data.getAsJsonArray("chatRooms")) {
            JsonObject r = e.getAsJsonObject();
            rooms.add(ChatRoomProto.ChatRoomVO.newBuilder().setId(r.get("id").getAsLong()).setRoomName(str(r, "roomName"))
                    .setCreatorId(r.get("creatorId").getAsLong()).setUserName(str(r, "userName"))
                    .setVideoId(r.get("videoId").getAsLong()).setVideoName(str(r, "videoName"))
                    .setHavePwd(!str(r, "password").isEmpty()).setVideoNum(firstEpisode(r.get("videoId").getAsLong(), "")).build());
            if (!str(r, "password").isEmpty()) {
                cim.lockRoom(str(r, "id"), str(r, "password"), str(r, "creatorId"));
            }
        }
        // an episode's shown name (titleOld, which the episode cards read) is its title unless the data gives one
        for (JsonObject d : dramas()) {
            for (JsonElement v : d.has("videos") ? d.getAsJsonArray("videos") : new JsonArray()) {
                if (!v.getAsJsonObject().has("titleOld")) {
                    v.getAsJsonObject().add("titleOld", v.getAsJsonObject().get("title"));
                }
            }
        }
    }

    /** Starts a server on 127.0.0.1 and a free port with the data of stubs/server/data.json. */
    public static ApiServer start() throws IOException {
        return new ApiServer(System.getProperty("server.data", DATA_FILE));
    }

    public void stop() {
        http.stop(0);
        points.stop(0);
        try {
            cim.stop();
            liveChat.stop();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The points service's address (the pointService plugin's serviceUrl). */
    public String pointsUrl() {
        return "http://127.0.0.1:" + points.getAddress().getPort();
    }

    /** A TV's scan page asks for a code to show (in its login or points-exchange QR); one use. */
    public String issueScanCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        scanCodes.add(code);
        return code;
    }

    /** host:port of the live rooms' chat WebSocket (roomserver.LiveChatServer), for the chat configuration. */
    public String liveChatHost() {
        return liveChat.getHostAndPort();
    }

    /** The OSS bootstrap document's address: {enabled, domain, domain2}. */
    public String bootstrapUrl() {
        return baseUrl() + "/oss/bootstrap.json";
    }

    /** With false the bootstrap document says enabled=false, as when the service is switched off. */
    public void setBootstrapEnabled(boolean enabled) {
        bootstrapEnabled = enabled;
    }

    /**
     * Releases a new app version: the version check then offers it (enabled, with the APK's MD5),
     * and the APK is served at files/update.apk.
     */
    public void publishVersion(int verCode, String verName, byte[] apk) throws GeneralSecurityException {
        JsonObject v = data.getAsJsonObject("version");
        v.addProperty("verCode", verCode);
        v.addProperty("verName", verName);
        v.addProperty("enable", true);
        v.addProperty("downloadUrl", baseUrl() + "/files/update.apk");
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        v.addProperty("md5", md5.toString());
        updateApk = apk;
    }

    /** Takes the released version back: the check offers nothing. */
    public void withdrawVersion() {
        data.getAsJsonObject("version").addProperty("enable", false);
        updateApk = null;
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    private static final class Call {
        String path;
        String method;
        final Map<String, String> params = new LinkedHashMap<>();
        byte[] body = new byte[0];
        String token;
        JsonObject json;
        String ip;
        boolean pointsHost;
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = read(ex);
            call.pointsHost = ex.getHttpContext().getServer() == points;
            reply = route(call);
        } catch (Exception e) {
            reply = json(envelope(500, String.valueOf(e.getMessage()), null));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // a byte range (what a download's threads ask for) answers 206 with that part
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (reply.status == 200 && range.matches() && Long.parseLong(range.group(1)) < reply.body.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? reply.body.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), reply.body.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + reply.body.length);
            reply = new Reply(206, reply.type, java.util.Arrays.copyOfRange(reply.body, from, to + 1));
        }
        // a HEAD answer names the length of what a GET would send, and sends nothing
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        }
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.method = ex.getRequestMethod();
        call.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        if (call.path.startsWith("/")) {
            call.path = call.path.substring(1);
        }
        parseQuery(ex.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            call.body = buf.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.contains("x-www-form-urlencoded")) {
            parseQuery(new String(call.body, StandardCharsets.UTF_8), call.params);
        } else if (type.contains("json") && call.body.length > 0) {
            JsonElement el = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                call.json = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : call.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        call.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        }
        call.token = ex.getRequestHeaders().getFirst("token");
        call.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        return call;
    }

    private Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private Reply ok(JsonElement data) {
        return json(envelope(200, "ok", data));
    }

    private Reply fail(int code, String msg) {
        return json(envelope(code, msg, null));
    }

    private Reply proto(int code, String msg, byte[] data) {
        ApiResultProto.ApiResult result = ApiResultProto.ApiResult.newBuilder()
                .setCode(code).setMsg(msg).setData(ByteString.copyFrom(data)).build();
        return new Reply(200, "application/x-protobuf", result.toByteArray());
    }

    // ---- routing --------------------------------------------------------------------------------

    private Reply route(Call c) throws Exception {
        if (POINTS_PATHS.contains(c.path) != c.pointsHost) {
            return new Reply(404, "text/plain", ("no such path on this host: " + c.path).getBytes(StandardCharsets.UTF_8));
        }
        switch (c.path) {
            case "oss/bootstrap.json": {
                JsonObject o = new JsonObject();
                o.addProperty("enabled", bootstrapEnabled);
                o.addProperty("domain", baseUrl());
                o.addProperty("domain2", baseUrl());
                return json(o);
            }
            case "api/plugin/getPlugin.do":
                return plugin(c.params.get("key"));
            case "api/v2/config/getConfigList.do":
                return ok(withAdConfig(data.getAsJsonArray("config")));
            case "api/config/clearCacheConfig":
                return ok(configEntry("config.system.clearCache"));
            case "api/v1/version/check":
                return ok(data.getAsJsonObject("version"));
            case "files/update.apk":
                return updateApk == null ? new Reply(404, "text/plain", new byte[0])
                        : new Reply(200, "application/vnd.android.package-archive", updateApk);
            case "api/v3/drama/list":
            case "api/ex/v3/drama/list": {
                List<JsonObject> page = page(filter(c.params), c.params);
                JsonObject d = new JsonObject();
                d.add("list", gson.toJsonTree(page));
                d.addProperty("total", filter(c.params).size());
                return ok(d);
            }
            case "api/ex/v3/drama/typeExtend":
                return ok(typeExtend(num(c.params, "cate", 0)));
            case "api/v3/rank/tabs":
                return ok(data.getAsJsonArray("rankTabs"));
            case "api/v3/drama/getDetail":
                return detail(c.params.get("id"), sessions.get(c.token));
            case "api/v3/drama/getCategory":
            case "api/ex/v3/security/tag/list":
                return secure(c, data.getAsJsonArray("categories"));
            case "api/ex/v3/security/drama/list":
            case "api/ex/v3/security/drama/recommend":
            case "api/ex/v3/security/rank/dramaList":
                return secure(c, gson.toJsonTree(page(rank(c.path, c.params, filter(c.params)), c.params)));
            case "api/proto/v5/drama/category":
            case "api/proto/v5/drama/search":
            case "api/proto/v5/drama/recommend":
            case "api/proto/v5/rank/dramaList": {
                Map<String, String> q = secureQuery(c.body);
                return proto(200, "ok", dramaPage(page(rank(c.path, q, filter(q)), q)).toByteArray());
            }
            case "api/proto/v5/drama/detail": {
                JsonObject d = find(secureQuery(c.body).get("id"));
                return d == null ? proto(404, "no such drama", new byte[0]) : proto(200, "ok", dramaDetail(d, sessions.get(c.token)).toByteArray());
            }
            case "api/proto/v5/drama/popular": {
                Map<String, String> q = secureQuery(c.body);
                List<JsonObject> found = new ArrayList<>();
                for (String id : q.getOrDefault("vodIds", "").split(",")) {
                    JsonObject d = find(id.trim());
                    if (d != null) {
                        found.add(d);
                    }
                }
                return proto(200, "ok", dramaPage(page(found, q)).toByteArray());
            }
            case "api/proto/v5/video/usableUrl": {
                String url = java.net.URLDecoder.decode(secureQuery(c.body).getOrDefault("playUrl", ""), "UTF-8");
                // a path of this server's media answers as its full address
                url = url.startsWith("/") ? baseUrl() + url : url;
                return url.isEmpty() ? proto(404, "no playUrl", new byte[0])
                        : proto(200, "ok", ParsePlayUrlProto.ParsePlayUrlBean.newBuilder().setPlayUrl(url).build().toByteArray());
            }
            case "api/danmu/list": {
                JsonArray out = new JsonArray();
                int from = num(c.params, "danmuStart", 0), to = num(c.params, "danmuEnd", Integer.MAX_VALUE);
                synchronized (danmu) {
                    for (JsonObject d : danmu) {
                        int t = d.get("danmuTime").getAsInt();
                        if (String.valueOf(c.params.get("movieId")).equals(d.get("movieId").getAsString())
                                && String.valueOf(c.params.get("movieKey")).equals(d.get("movieKey").getAsString()) && t >= from && t < to) {
                            JsonObject e = new JsonObject();
                            e.addProperty("id", d.get("id").getAsLong());
                            e.addProperty("danmuContent", d.get("danmuContent").getAsString());
                            e.addProperty("danmuAttrs", d.get("danmuAttrs").getAsString());
                            e.addProperty("danmuTime", t);
                            out.add(e);
                        }
                    }
                }
                return ok(out);
            }
            case "api/danmu/send": {
                // the app posts the danmaku's JSON without a json content type
                JsonObject in = c.json != null ? c.json : c.body.length == 0 ? new JsonObject()
                        : JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("id", ids.incrementAndGet());
                d.addProperty("movieId", in.has("movieId") ? in.get("movieId").getAsString() : "");
                d.addProperty("movieKey", in.has("movieKey") ? in.get("movieKey").getAsString() : "");
                d.addProperty("danmuContent", str(in, "danmuContent"));
                d.addProperty("danmuAttrs", !in.has("danmuAttrs") ? "" : in.get("danmuAttrs").isJsonPrimitive() ? in.get("danmuAttrs").getAsString() : in.get("danmuAttrs").toString());
                d.addProperty("danmuTime", in.has("danmuTime") && in.get("danmuTime").getAsJsonPrimitive().isNumber() ? in.get("danmuTime").getAsInt() : 0);
                synchronized (danmu) {
                    danmu.add(d);
                }
                return ok(new com.google.gson.JsonPrimitive("ok"));
            }
            case "api/comment/getMovieCommentList.do":
                return comments(c.params);
            case "api/comment/addMovieComment.do":
                return addComment(c);
            case "api/comment/optMovieComment.do":
                return likeComment(c.params);
            case "api/comment/getMovieCommentInfo.do":
                return commentCount(c.params);
            case "api/v3/drama/statistics":
                return countView(c.params.get("id"));
            case "api/ex/v3/user/register":
                return invited(c, register(c.params));
            case "api/v2/user/sendsms":
                return sendSms(c.params.get("phone"));
            case "api/v2/user/signin":
                return signIn(c.params.get("phone"), c.params.get("code"));
            case "api/ex/v3/user/login":
                return login(c.params);
            case "api/v2/user/getUserInfo": {
                JsonObject user = sessions.get(c.token);
                return user == null ? fail(401, "not signed in") : ok(userModel(user, c.token));
            }
            case "api/user/editUser.do":
                return editUser(c);
            case "api/user/uinfo": {
                JsonObject user = sessions.get(c.token);
                return user == null ? fail(401, "not signed in") : ok(pointsInfo(user, c.token));
            }
            case "api/task/getMyDailyTaskList.do":
                return ok(taskList(sessions.get(c.token)));
            case "api/task/report":
                return reportTask(c);
            case "api/ex/v3/theme/list":
                return ok(themes());
            case "api/sku/list":
                return ok(data.getAsJsonArray("pointGoods"));
            case "api/point/exchange":
                return exchangeGoods(c);
            case "api/point/list":
                return pointRecords(c);
            case "api/point/smexchange":
                return askExchange(c);
            case "api/point/confirm_exchange":
                return confirmExchange(c);
            case "api/ex/v3/user/authorize":
                return authorize(c);
            case "api/v3/favorites/addFavorite":
                return addFavorite(c);
            case "api/v3/favorites/deleteFavorite":
                return deleteFavorite(c);
            case "api/v3/favorites/getFavorites":
                return listFavorites(c);
            case "api/v3/history/save":
                return saveHistory(c);
            case "api/v3/history/list":
                return ok(gson.toJsonTree(byUser(history, c.params.get("username"))));
            case "api/v3/history/remove":
                return removeHistory(c.params);
            case "api/v1/feedback/post": {
                JsonObject f = c.json == null ? new JsonObject() : c.json.deepCopy();
                f.addProperty("id", ids.incrementAndGet());
                JsonObject from = sessions.get(c.token);
                if (from != null) {
                    f.add("userId", from.get("id"));
                }
                feedback.add(f);
                return ok(new com.google.gson.JsonPrimitive("ok"));
            }
            case "api/v1/feedback/getAllList":
                return json(envelope(200, "ok", gson.toJsonTree(feedback)));
            case "api/ex/v3/message/unRead":
                return unread(c);
            case "api/ex/v3/message/comment/replyList":
                return commentReplies(c);
            case "api/ex/v3/message/getReplyList":
                return feedbackReplies(c);
            case "api/ex/v3/message/allRead":
            case "api/ex/v3/message/read":
                return markRead(c);
            case "api/v2/member/getProducts":
                return ok(data.getAsJsonArray("products"));
            case "api/v2/member/createOrder":
                return createOrder(c);
            case "api/power/userpowerlist":
                return powerList(c);
            case "api/v2/account/getUserAccount": {
                JsonObject user = sessions.get(c.token);
                if (user == null) {
                    return fail(401, "not signed in");
                }
                JsonObject a = new JsonObject();
                a.addProperty("balance", user.has("balance") ? user.get("balance").getAsDouble() : 0);
                return ok(a);
            }
            case "api/live/getList.do":
                return liveList(c.params);
            case "api/live/get.do":
                return liveRoom(c.params.get("id"));
            case "api/live/join.do":
                return liveJoin(c.params.get("id"));
            case "api/room/report":
                return renameRoom(c.params);
            case "api/proto/v5/room/create":
                return createRoom(c);
            case "api/proto/v5/room/get":
            case "api/proto/v5/room/list":
                return roomList(c);
            // drama ratings and the translation service's stand-in
            case "api/v3/drama/ratingMovie.do":
                return rateDrama(c);
            case "translate_a/single":
                return translate(c.params);
            // the short-video pager's list (FragmentPagePlayer)
            case "api/v3/drama/getShortVideo":
                return shortVideos(c.params);
            // ---- withdrawal, invitations, avatars and uploads (state below) ----
            case "api/withdraw/address/getMyList":
                return addressList(c);
            case "api/withdraw/address/add":
                return addAddress(c);
            case "api/withdraw/address/delete":
                return deleteAddress(c);
            case "api/withdraw/apply":
                return applyWithdraw(c);
            case "api/withdraw/getMyList":
                return withdrawList(c);
            case "api/v2/invite/getStatistic":
                return inviteStatistic(c);
            case "api/v2/invite/getList":
                return inviteList(c);
            case "api/ex/v3/user/avatarList":
                return avatarList();
            case "api/upload/doUpload.do":
                return upload(c);
            // ---- end of the withdrawal, invitation, avatar and upload routes ----
            default:
                if (c.path.startsWith("files/uploads/")) {
                    byte[] file = uploads.get(c.path.substring("files/uploads/".length()));
                    return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", file);
                }
                if (c.path.startsWith("skin/") && c.path.endsWith(".zip")) {
                    return skinPackage(c.path);
                }
                if (c.path.startsWith("static/")) {
                    return policyPage(c);
                }
                if (c.path.startsWith("media/")) {
                    return media(c.path);
                }
                return new Reply(404, "text/plain", ("no such path: " + c.path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- config and plugins -----------------------------------------------------------------------

    private JsonElement configEntry(String key) {
        for (JsonElement e : data.getAsJsonArray("config")) {
            if (key.equals(e.getAsJsonObject().get("keyName").getAsString())) {
                return e;
            }
        }
        return null;
    }

    private Reply plugin(String key) {
        JsonObject plugins = data.getAsJsonObject("plugins");
        if (key == null || !plugins.has(key)) {
            return fail(404, "no plugin " + key);
        }
        JsonObject value = plugins.getAsJsonObject(key).deepCopy();
        if ("watchTogether".equals(key)) {
            value.addProperty("watchSearchHttpUrl", baseUrl());
            // the watch-together rooms' CIM server (roomserver.CimRelayServer), host and port only
            value.addProperty("watchSearchSocketUrl", cim.getUrl());
        } else if ("pointService".equals(key)) {
            value.addProperty("serviceUrl", pointsUrl());
        }
        JsonObject d = new JsonObject();
        d.addProperty("kKey", key);
        d.addProperty("kValue", gson.toJson(value));
        return ok(d);
    }

    /**
     * A policy page that config.policy.agreement names (its pages: path → {title, text}), as HTML: the
     * text's lines as paragraphs, {name} replaced by the app name the link gives (name).
     */
    private Reply policyPage(Call c) {
        JsonElement entry = configEntry("config.policy.agreement");
        JsonObject pages = entry == null ? new JsonObject()
                : JsonParser.parseString(entry.getAsJsonObject().get("keyValue").getAsString()).getAsJsonObject().getAsJsonObject("pages");
        JsonObject page = pages == null ? null : pages.getAsJsonObject("/" + c.path);
        if (page == null) {
            return new Reply(404, "text/plain", ("no such page: " + c.path).getBytes(StandardCharsets.UTF_8));
        }
        String name = c.params.getOrDefault("name", "");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(str(page, "title"))).append("</title></head><body><h1>").append(html(str(page, "title"))).append("</h1>");
        for (String line : str(page, "text").split("\n")) {
            html.append("<p>").append(html(line.replace("{name}", name))).append("</p>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- ads ---------------------------------------------------------------------------------------

    /**
     * The ad key pair: the ad ids of config.ad.setting go out RSA-encrypted with its public half, the
     * form the app's AdInfoEncryptor reads; the private half stands for the app's own ad key, which its
     * sources hide (the app passes "" for it), see adKey().
     */
    private java.security.KeyPair adKeys;

    /** The private key (PKCS#8, Base64) that decrypts the served ad ids, for AdInfoEncryptor.setKey. */
    public synchronized String adKey() throws GeneralSecurityException {
        if (adKeys == null) {
            adKeys = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair();
        }
        return java.util.Base64.getEncoder().encodeToString(adKeys.getPrivate().getEncoded());
    }

    /** Sets one value of the served ad setting (data.json ads.setting); section null: a top-level value. */
    public synchronized void setAdSetting(String section, String name, String value) {
        JsonObject setting = data.getAsJsonObject("ads").getAsJsonObject("setting");
        if (section != null) {
            if (!setting.has(section)) {
                setting.add(section, new JsonObject());
            }
            setting = setting.getAsJsonObject(section);
        }
        setting.addProperty(name, value);
    }

    /** The config list with the ad entries: config.ad.setting (ids encrypted) and the own ad slots. */
    private synchronized JsonArray withAdConfig(JsonArray config) throws GeneralSecurityException {
        JsonArray out = config.deepCopy();
        JsonObject ads = data.getAsJsonObject("ads");
        if (ads == null) {
            return out;
        }
        adKey();
        out.add(configItem("config.ad.setting", gson.toJson(encryptAdIds(ads.getAsJsonObject("setting")))));
        for (Map.Entry<String, JsonElement> slot : ads.getAsJsonObject("slots").entrySet()) {
            out.add(configItem(slot.getKey(), gson.toJson(slot.getValue())));
        }
        return out;
    }

    private static JsonObject configItem(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("keyName", key);
        item.addProperty("keyValue", value);
        item.addProperty("ext", "1");
        return item;
    }

    /** A copy with every id encrypted; the intervals ("..._interval", seconds) stay plain. */
    private JsonObject encryptAdIds(JsonObject setting) throws GeneralSecurityException {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : setting.entrySet()) {
            if (e.getValue().isJsonObject()) {
                out.add(e.getKey(), encryptAdIds(e.getValue().getAsJsonObject()));
            } else if (e.getKey().endsWith("_interval")) {
                out.add(e.getKey(), e.getValue());
            } else {
                javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, adKeys.getPublic());
                out.addProperty(e.getKey(), java.util.Base64.getEncoder().encodeToString(
                        rsa.doFinal(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8))));
            }
        }
        return out;
    }

    // ---- dramas --------------------------------------------------------------------------------

    private List<JsonObject> dramas() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("dramas")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The filter menus of a category (0: all): its dramas' areas, years and actors, comma-separated. */
    private JsonObject typeExtend(int cate) {
        Set<String> areas = new TreeSet<>();
        Set<String> years = new TreeSet<>(Comparator.reverseOrder());
        Set<String> actors = new TreeSet<>();
        for (JsonObject d : dramas()) {
            if (cate > 0 && d.get("cateType2").getAsInt() != cate) {
                continue;
            }
            areas.add(str(d, "area"));
            years.add(str(d, "year"));
            for (String a : str(d, "actor").split(",")) {
                actors.add(a.trim());
            }
        }
        areas.remove("");
        actors.remove("");
        JsonObject o = new JsonObject();
        o.addProperty("area", String.join(",", areas));
        o.addProperty("year", String.join(",", years));
        o.addProperty("star", String.join(",", actors));
        return o;
    }

    /**
     * Category (typeId / typeId1 / cateType2), area, year, actor and keyword (keyword / wd /
     * searchKeys) filters, also under the filter menus' keys vodArea, vodYear, vodActor; newest
     * first unless ordered otherwise.
     */
    private List<JsonObject> filter(Map<String, String> p) {
        int type = num(p, "typeId", num(p, "typeId1", num(p, "cateType2", num(p, "type", 0))));
        String area = p.containsKey("area") ? p.get("area") : p.get("vodArea");
        int year = num(p, "year", num(p, "vodYear", 0));
        String actor = p.get("vodActor");
        String keyword = p.containsKey("keyword") ? p.get("keyword") : p.containsKey("wd") ? p.get("wd") : p.get("searchKeys");
        // the dramas named by vodIds (the finds' recommended list, config.find.recommend)
        List<String> ids = p.containsKey("vodIds") ? List.of(p.get("vodIds").split(",")) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : dramas()) {
            if (ids != null && !ids.contains(d.get("id").getAsString())) {
                continue;
            }
            if (type > 0 && d.get("cateType2").getAsInt() != type) {
                continue;
            }
            if (area != null && !area.isEmpty() && !area.equals(str(d, "area"))) {
                continue;
            }
            if (year > 0 && d.get("year").getAsInt() != year) {
                continue;
            }
            if (actor != null && !actor.isEmpty() && !str(d, "actor").contains(actor)) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty()) {
                String k = keyword.toLowerCase(Locale.ROOT);
                if (!(str(d, "name") + " " + str(d, "actor") + " " + str(d, "director")).toLowerCase(Locale.ROOT).contains(k)) {
                    continue;
                }
            }
            out.add(d);
        }
        String order = String.valueOf(p.get("orderBy"));
        Comparator<JsonObject> cmp;
        if (order.contains("score") || order.contains("stars")) {
            cmp = Comparator.comparingDouble(d -> -d.get("stars").getAsDouble());
        } else if (order.contains("vod_id") || order.contains("type_id")) {
            cmp = Comparator.comparingInt(d -> d.get("id").getAsInt());
        } else {
            cmp = Comparator.comparingLong(d -> -d.get("updateTime").getAsLong());
        }
        out.sort(cmp);
        if ("true".equals(p.get("randomEnable"))) {
            Collections.shuffle(out, random);
        }
        return out;
    }

    /**
     * A rank list in the order its tab (rankTabs, by id) asks for: hotType 1 the most viewed first (the
     * detail pages' statistics), else the highest stars first.
     */
    private List<JsonObject> rank(String path, Map<String, String> p, List<JsonObject> list) {
        if (path.contains("rank")) {
            int hotType = 0;
            for (JsonElement e : data.getAsJsonArray("rankTabs")) {
                if (str(e.getAsJsonObject(), "id").equals(p.get("id"))) {
                    hotType = e.getAsJsonObject().get("hotType").getAsInt();
                }
            }
            list.sort(hotType == 1 ? Comparator.comparingLong(d -> -(d.has("views") ? d.get("views").getAsLong() : 0))
                    : Comparator.comparingDouble(d -> -d.get("stars").getAsDouble()));
        }
        return list;
    }

    /** 1-based page of pagesize (or pageSize) items, 20 by default. */
    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> p) {
        int page = Math.max(1, num(p, "page", num(p, "pageNum", 1)));
        int size = Math.max(1, num(p, "pagesize", num(p, "pageSize", 20)));
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private JsonObject find(String id) {
        for (JsonObject d : dramas()) {
            if (d.get("id").getAsString().equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A drama with the signed-in user's favorite of it (favorite: none or one row). */
    private Reply detail(String id, JsonObject user) {
        JsonObject d = find(id);
        if (d == null) {
            return fail(404, "no drama " + id);
        }
        JsonObject out = d.deepCopy();
        out.add("favorite", gson.toJsonTree(favoritesOf(user, d.get("id").getAsInt())));
        return ok(out);
    }

    /** The user's favorite rows of the drama vodId (none when signed out). */
    private List<JsonObject> favoritesOf(JsonObject user, int vodId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : favorites) {
            if (user != null && str(f, "userId").equals(str(user, "id")) && f.get("vodId").getAsInt() == vodId) {
                out.add(f);
            }
        }
        return out;
    }

    private DramaDetailProto.DramaDetailBean dramaDetail(JsonObject d, JsonObject user) {
        int id = d.get("id").getAsInt();
        DramaDetailProto.DramaDetailBean.Builder b = DramaDetailProto.DramaDetailBean.newBuilder()
                .setId(id).setName(str(d, "name")).setBrief(str(d, "brief")).setArea(str(d, "area"))
                .setStars(d.get("stars").getAsFloat()).setDirector(str(d, "director")).setActor(str(d, "actor"))
                .setType(d.get("cateType1").getAsInt()).setCateType1(d.get("cateType1").getAsInt())
                .setCateType2(d.get("cateType2").getAsInt()).setUpdateTime(d.get("updateTime").getAsLong())
                .setRemark(str(d, "remark")).setYear(d.get("year").getAsInt()).setTag(str(d, "tag")).setIntro(str(d, "intro"))
                .setIsEnd(d.has("isEnd") && d.get("isEnd").getAsBoolean())
                .setStarsCount(d.has("starsCount") ? d.get("starsCount").getAsInt() : 0)
                .setCoverImage(DramaCoverImageProto.DramaCoverImageBean.newBuilder()
                        .setPath("/cover/" + id + ".jpg").setThumbnailPath("/cover/" + id + "_s.jpg"));
        if (d.has("videos")) {
            for (JsonElement e : d.getAsJsonArray("videos")) {
                JsonObject v = e.getAsJsonObject();
                b.addVideos(DramaVideoProto.DramaVideoBean.newBuilder().setId(v.get("id").getAsInt()).setDramaId(id)
                        .setEpisode(v.get("episode").getAsInt()).setTitle(str(v, "title")).setTitleOld(str(v, "titleOld")).setSource(str(v, "source"))
                        .setSourceCn(str(v, "sourceCn")).setPath(str(v, "path")));
            }
        }
        for (JsonObject f : favoritesOf(user, id)) {
            b.addFavorite(FavoriteProto.FavoriteBean.newBuilder().setId(f.get("id").getAsInt()).setVodId(id)
                    .setUserId(f.get("userId").getAsLong()).setCreateTime(f.get("createTime").getAsLong()));
        }
        return b.build();
    }

    private DramaProto.DramaBeanPage dramaPage(List<JsonObject> list) {
        DramaProto.DramaBeanPage.Builder page = DramaProto.DramaBeanPage.newBuilder().setPage(1).setTotal(list.size());
        for (JsonObject d : list) {
            page.addDramaBean(DramaProto.DramaBean.newBuilder()
                    .setId(d.get("id").getAsInt()).setName(str(d, "name")).setBrief(str(d, "brief"))
                    .setArea(str(d, "area")).setStars(d.get("stars").getAsFloat()).setDirector(str(d, "director"))
                    .setActor(str(d, "actor")).setType(d.get("cateType1").getAsInt())
                    .setCateType2(d.get("cateType2").getAsInt()).setUpdateTime(d.get("updateTime").getAsLong())
                    .setRemark(str(d, "remark")).setYear(d.get("year").getAsInt())
                    .setCoverImage(DramaCoverImageProto.DramaCoverImageBean.newBuilder()
                            .setPath("/cover/" + d.get("id").getAsInt() + ".jpg")
                            .setThumbnailPath("/cover/" + d.get("id").getAsInt() + "_s.jpg")));
        }
        return page.build();
    }

    // ---- the two security layers --------------------------------------------------------------

    /** SecureRequest: random_str + AES(key, query + timestamp), split in two; gives the query's parameters. */
    private Map<String, String> secureQuery(byte[] body) throws IOException, GeneralSecurityException {
        SecureRequestProto.SecureRequest req = SecureRequestProto.SecureRequest.parseFrom(body);
        String joined = req.getAesEncrypt1() + req.getAesEncrypt2();
        String cipher = joined.substring(req.getRandomStr().length());
        String plain = AesCipher.decrypt(protoKey, cipher);
        String stamp = String.valueOf(req.getTimestamp());
        if (!plain.endsWith(stamp)) {
            throw new GeneralSecurityException("timestamp does not match");
        }
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : plain.substring(0, plain.length() - stamp.length()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return q;
    }

    /**
     * An answer of a security path: data is the JSON text. Its two AES layers take keys the app derives
     * from a key it hides, so it goes out plain, which the app also reads.
     */
    private Reply secure(Call c, JsonElement payload) throws GeneralSecurityException {
        return ok(new com.google.gson.JsonPrimitive(gson.toJson(payload)));
    }

    // ---- comments ------------------------------------------------------------------------------

    private Reply comments(Map<String, String> p) {
        String movieId = p.get("movieId");
        String parent = p.get("commentId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            boolean sameMovie = movieId == null || movieId.equals(str(o, "movieId"));
            boolean sameParent = parent == null ? !o.has("parentId") : parent.equals(str(o, "parentId"));
            if (sameMovie && sameParent) {
                out.add(commentWithReplies(o));
            }
        }
        if (!"true".equals(p.get("desc"))) {
            Collections.reverse(out);
        }
        return ok(gson.toJsonTree(page(out, p)));
    }

    /** The number of comments on one episode (movieId, movieKey), replies included. */
    private Reply commentCount(Map<String, String> p) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "movieId").equals(p.get("movieId"))
                    && (p.get("movieKey") == null || p.get("movieKey").equals(str(o, "movieKey")))) {
                n++;
            }
        }
        return ok(new com.google.gson.JsonPrimitive(String.valueOf(n)));
    }

    /** A drama's detail page was opened: its view count goes up. */
    private Reply countView(String id) {
        JsonObject d = find(id);
        if (d == null) {
            return fail(404, "no drama " + id);
        }
        synchronized (d) {
            d.addProperty("views", (d.has("views") ? d.get("views").getAsLong() : 0) + 1);
        }
        return ok(new com.google.gson.JsonPrimitive(d.get("views").getAsString()));
    }

    /**
     * A member order is paid from the user's balance, which is in coins: the price in yuan at the coin
     * rate of the account setting. No payment service stands behind it.
     */
    private Reply createOrder(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        String productId = c.json != null && c.json.has("productId") ? c.json.get("productId").getAsString() : c.params.get("productId");
        JsonObject product = null;
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "id").equals(productId)) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return fail(404, "no product " + productId);
        }
        double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
        double price = product.get("actualPrice").getAsDouble() * coinRate();
        if (coinRate() <= 0 || balance < price) {
            return fail(402, "not paid");
        }
        user.addProperty("balance", balance - price);
        grant(user, product);
        return ok(new JsonObject());
    }

    /**
     * A product or goods with a power (a right; 1 the membership without ads, as the mine page and the ad
     * rules read it) gives it to the user for its days, added to the time the user still holds it.
     */
    private static void grant(JsonObject user, JsonObject item) {
        if (!item.has("power")) {
            return;
        }
        synchronized (user) {
            if (!user.has("powers")) {
                user.add("powers", new JsonObject());
            }
            JsonObject powers = user.getAsJsonObject("powers");
            String id = item.get("power").getAsString();
            long from = Math.max(System.currentTimeMillis(), powers.has(id) ? powers.get(id).getAsLong() : 0);
            powers.addProperty(id, from + item.get("days").getAsLong() * 24 * 3600 * 1000);
        }
    }

    /** The powers the signed-in user holds now: {list: ids, list_detail: [{id, endTime}]}. */
    private Reply powerList(Call c) {
        JsonObject user = sessions.get(c.token);
        JsonArray ids = new JsonArray();
        JsonArray detail = new JsonArray();
        if (user != null && user.has("powers")) {
            synchronized (user) {
                for (Map.Entry<String, JsonElement> p : user.getAsJsonObject("powers").entrySet()) {
                    if (p.getValue().getAsLong() > System.currentTimeMillis()) {
                        ids.add(Integer.parseInt(p.getKey()));
                        JsonObject d = new JsonObject();
                        d.addProperty("id", Integer.parseInt(p.getKey()));
                        d.add("endTime", p.getValue());
                        detail.add(d);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", ids);
        o.add("list_detail", detail);
        return ok(o);
    }

    /** Replies other users wrote to the signed-in user's comments: {originComment, replyComment}. */
    private Reply commentReplies(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] r : repliesTo(user).get(0)) {
            JsonObject pair = new JsonObject();
            pair.add("originComment", commentView(r[0]));
            pair.add("replyComment", commentView(r[1]));
            out.add(pair);
        }
        Collections.reverse(out);
        return ok(gson.toJsonTree(page(out, c.params)));
    }

    /**
     * Replies to the user's comments and feedback: [comment replies, feedback replies], each reply as
     * {what it answers, the reply}, the stored objects.
     */
    private List<List<JsonObject[]>> repliesTo(JsonObject user) {
        Map<String, JsonObject> mine = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "id"))) {
                mine.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        List<JsonObject[]> comments = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject origin = o.has("parentId") ? mine.get(str(o, "parentId")) : null;
            if (origin != null && !str(o, "userId").equals(str(user, "id"))) {
                comments.add(new JsonObject[] {origin, o});
            }
        }
        List<JsonObject[]> staff = new ArrayList<>();
        synchronized (feedback) {
            for (JsonObject f : feedback) {
                if (str(f, "userId").equals(str(user, "id")) && f.has("reply")) {
                    f.getAsJsonArray("reply").forEach(r -> staff.add(new JsonObject[] {f, r.getAsJsonObject()}));
                }
            }
        }
        return List.of(comments, staff);
    }

    /** The counts of the signed-in user's replies not yet read (isRead 1 is read). */
    private Reply unread(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        int[] n = new int[2];
        List<List<JsonObject[]>> replies = repliesTo(user);
        for (int i = 0; i < 2; i++) {
            for (JsonObject[] r : replies.get(i)) {
                n[i] += "1".equals(str(r[1], "isRead")) ? 0 : 1;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", n[0] + n[1]);
        o.addProperty("commentUnreadCount", n[0]);
        o.addProperty("feedbackUnreadCount", n[1]);
        return ok(o);
    }

    /** Marks the user's replies read: all of them (allRead), or those whose ids are given (read). Answers whether any changed. */
    private Reply markRead(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<String> ids = c.path.endsWith("allRead") ? null : List.of(c.params.getOrDefault("ids", "").split(","));
        boolean changed = false;
        for (List<JsonObject[]> replies : repliesTo(user)) {
            for (JsonObject[] r : replies) {
                if ((ids == null || ids.contains(str(r[1], "id"))) && !"1".equals(str(r[1], "isRead"))) {
                    r[1].addProperty("isRead", 1);
                    changed = true;
                }
            }
        }
        return ok(new com.google.gson.JsonPrimitive(changed));
    }

    /** The signed-in user's feedback that has a reply: {originalFeedback, replyFeedback}. */
    private Reply feedbackReplies(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] r : repliesTo(user).get(1)) {
            JsonObject pair = new JsonObject();
            pair.add("originalFeedback", r[0]);
            pair.add("replyFeedback", r[1]);
            out.add(pair);
        }
        return ok(gson.toJsonTree(page(out, c.params)));
    }

    private Reply addComment(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        String text = c.params.get("commentContent");
        if (text == null || text.trim().isEmpty()) {
            return fail(400, "empty comment");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", ids.incrementAndGet());
        o.addProperty("movieId", num(c.params, "movieId", 0));
        o.addProperty("movieKey", c.params.get("movieKey"));
        o.addProperty("userId", user.get("id").getAsLong());
        o.addProperty("commentContent", text);
        o.addProperty("commentUp", 0);
        // the app sends commentId 0 with a comment of its own, the replied comment's id with a reply
        if (c.params.containsKey("commentId") && !"0".equals(c.params.get("commentId"))) {
            o.addProperty("parentId", c.params.get("commentId"));
        }
        o.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
        data.getAsJsonArray("comments").add(o);
        return ok(new com.google.gson.JsonPrimitive(o.get("id").getAsString()));
    }

    private Reply likeComment(Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(p.get("commentId"))) {
                String field = "1".equals(p.get("type")) ? "commentDown" : "commentUp";
                int n = o.has(field) ? o.get(field).getAsInt() : 0;
                o.addProperty(field, Math.max(0, n + ("false".equals(p.get("isUp")) ? -1 : 1)));
                return ok(new com.google.gson.JsonPrimitive(String.valueOf(o.get(field).getAsInt())));
            }
        }
        return fail(404, "no comment");
    }

    // ---- users -----------------------------------------------------------------------------------

    private JsonObject userByName(String name) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "username").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply register(Map<String, String> p) {
        String name = p.get("username");
        String password = p.get("password");
        if (name == null || name.isEmpty() || password == null || password.length() < 6) {
            return fail(400, "username and a password of 6 or more characters are needed");
        }
        if (userByName(name) != null) {
            return fail(409, "username taken");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", ids.incrementAndGet());
        u.addProperty("username", name);
        u.addProperty("password", password);
        u.addProperty("nickname", name);
        u.addProperty("avatar", "");
        u.addProperty("inviteCode", Long.toString(u.get("id").getAsLong(), 36).toUpperCase(Locale.ROOT));
        u.addProperty("point", 0);
        u.addProperty("level", 1);
        data.getAsJsonArray("users").add(u);
        return ok(null);
    }

    /** There is no phone here: the code is printed on the server's output instead of sent. */
    private Reply sendSms(String phone) {
        if (phone == null || !phone.matches("\\+?[0-9]{5,15}")) {
            return fail(400, "a phone number is needed");
        }
        String code = String.format(Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("sign-in code for " + phone + ": " + code);
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    /** Signs in with the code sent to the phone; a phone signing in for the first time becomes a user. */
    private Reply signIn(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return fail(403, "wrong code");
        }
        smsCodes.remove(phone);
        JsonObject u = userByName(phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", ids.incrementAndGet());
            u.addProperty("username", phone);
            u.addProperty("password", "");
            u.addProperty("nickname", phone);
            u.addProperty("avatar", "");
            u.addProperty("inviteCode", Long.toString(u.get("id").getAsLong(), 36).toUpperCase(Locale.ROOT));
            u.addProperty("point", 0);
            u.addProperty("level", 1);
            data.getAsJsonArray("users").add(u);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        return ok(userModel(u, token));
    }

    private Reply login(Map<String, String> p) {
        JsonObject u = userByName(p.get("username"));
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(p.get("password"))) {
            return fail(403, "wrong username or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u);
        return ok(userModel(u, token));
    }

    /** Changes the signed-in user's nickname, password, email or avatar (the fields given). */
    private Reply editUser(Call c) {
        JsonObject u = sessions.get(c.token);
        if (u == null) {
            return fail(401, "not signed in");
        }
        for (String field : new String[] {"nickname", "password", "email", "avatar"}) {
            String v = c.params.get(field);
            if (v != null) {
                u.addProperty(field, v);
            }
        }
        return ok(userModel(u, c.token));
    }

    /** {user:{id, username, nickname, token}, userDetail:{avatar, inviteCode}, pointResult:{point, level}} */
    private static JsonObject userModel(JsonObject u, String token) {
        JsonObject user = new JsonObject();
        user.add("id", u.get("id"));
        user.add("username", u.get("username"));
        user.add("nickname", u.get("nickname"));
        user.addProperty("token", token);
        JsonObject detail = new JsonObject();
        detail.add("avatar", u.get("avatar"));
        detail.add("inviteCode", u.get("inviteCode"));
        JsonObject points = new JsonObject();
        points.add("point", u.get("point"));
        points.add("level", u.get("level"));
        JsonObject m = new JsonObject();
        m.add("user", user);
        m.add("userDetail", detail);
        m.add("pointResult", points);
        return m;
    }

    // ---- tasks and points ---------------------------------------------------------------------------

    /** A daily task (type 0) counts again each day; the others count once. */
    private static boolean taskDone(JsonObject user, JsonObject task) {
        if (user == null || !user.has("tasksDone")) {
            return false;
        }
        JsonObject done = user.getAsJsonObject("tasksDone");
        String id = task.get("id").getAsString();
        return done.has(id) && (task.get("type").getAsInt() != 0
                || java.time.LocalDate.now().toString().equals(done.get(id).getAsString()));
    }

    /** The task catalogue, each task with status 1 when the signed-in user has done it. */
    private JsonArray taskList(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            synchronized (sessions) {
                t.addProperty("status", taskDone(user, e.getAsJsonObject()) ? 1 : 0);
            }
            out.add(t);
        }
        return out;
    }

    /**
     * A task done (taskId; an ad reward gives its task as type): the first report that counts marks
     * it done and adds its reward to the user's points. Answers the points.
     */
    private Reply reportTask(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        String id = c.params.containsKey("taskId") ? c.params.get("taskId") : c.params.get("type");
        JsonObject task = null;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                task = e.getAsJsonObject();
            }
        }
        if (task == null) {
            return fail(404, "no task " + id);
        }
        synchronized (sessions) {
            if (!taskDone(user, task)) {
                if (!user.has("tasksDone")) {
                    user.add("tasksDone", new JsonObject());
                }
                user.getAsJsonObject("tasksDone").addProperty(task.get("id").getAsString(), java.time.LocalDate.now().toString());
                user.addProperty("point", user.get("point").getAsInt() + task.get("reward").getAsInt());
                addPointRecord(user, task.get("reward").getAsInt(), 1, task.get("name").getAsString());
            }
            return ok(user.get("point"));
        }
    }

    /** The theme catalogue; a theme with a skin links to its package, made from the skin here. */
    private JsonArray themes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            if (t.has("skin")) {
                t.addProperty("link", baseUrl() + "/skin/" + t.get("sign").getAsString() + ".zip");
                t.remove("skin");
            }
            out.add(t);
        }
        return out;
    }

    /** A theme's skin package: a zip holding its skin.json. */
    private Reply skinPackage(String path) throws IOException {
        String sign = path.substring("skin/".length(), path.length() - ".zip".length());
        for (JsonElement e : data.getAsJsonArray("themes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("skin") && sign.equals(t.get("sign").getAsString())) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(buf)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("skin.json"));
                    zip.write(gson.toJson(t.get("skin")).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return new Reply(200, "application/zip", buf.toByteArray());
            }
        }
        return new Reply(404, "text/plain", ("no skin " + sign).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A video that the data names (media/NAME): 64 KB of MP4, a file type box and a media data box
     * of bytes drawn from its path.
     */
    private Reply media(String path) {
        if (!gson.toJson(data).contains("\"/" + path + "\"")) {
            return new Reply(404, "text/plain", ("no video " + path).getBytes(StandardCharsets.UTF_8));
        }
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(64 * 1024);
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200);
        mp4.putInt(mp4.remaining()).put("mdat".getBytes(StandardCharsets.US_ASCII));
        byte[] samples = new byte[mp4.remaining()];
        new Random(path.hashCode()).nextBytes(samples);
        return new Reply(200, "video/mp4", mp4.put(samples).array());
    }

    /** Redeems goods (goodsId) for the signed-in user's points; too few points are refused. Answers the points left. */
    private Reply exchangeGoods(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject goods = goods(c.params.get("goodsId"));
        return goods == null ? fail(404, "no goods " + c.params.get("goodsId")) : redeem(user, goods);
    }

    /** The points goods of the id (pointGoods' goods_id), or null. */
    private JsonObject goods(String id) {
        for (JsonElement e : data.getAsJsonArray("pointGoods")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's points pay for the goods, which give their power; too few points are refused. Answers the points left. */
    private Reply redeem(JsonObject user, JsonObject goods) {
        synchronized (sessions) {
            int cost = goods.get("point").getAsInt();
            if (user.get("point").getAsInt() < cost) {
                return fail(400, "not enough points");
            }
            user.addProperty("point", user.get("point").getAsInt() - cost);
            addPointRecord(user, cost, 2, goods.get("goods_name").getAsString());
            grant(user, goods);
            return ok(user.get("point"));
        }
    }

    /** A change of the user's points (the amount, unsigned): type 1 earned by a task, 2 spent on goods. Callers hold the sessions lock. */
    private static void addPointRecord(JsonObject user, int point, int type, String mark) {
        if (!user.has("pointRecords")) {
            user.add("pointRecords", new JsonArray());
        }
        JsonObject r = new JsonObject();
        r.addProperty("create_time", (int) (System.currentTimeMillis() / 1000));
        r.addProperty("mark", mark);
        r.addProperty("point", point);
        r.addProperty("type", type);
        user.getAsJsonArray("pointRecords").add(r);
    }

    /** The signed-in user's point changes, newest first. */
    private Reply pointRecords(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonArray out = new JsonArray();
        synchronized (sessions) {
            if (user.has("pointRecords")) {
                for (JsonElement e : user.getAsJsonArray("pointRecords")) {
                    out.add(e.deepCopy());
                }
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newest.add(out.get(i));
        }
        return ok(newest);
    }

    /** A scanned login QR (authorizeKey: a TV's scan code): the signed-in user lets the TV log in. */
    private Reply authorize(Call c) {
        if (sessions.get(c.token) == null) {
            return fail(401, "not signed in");
        }
        // the app sends {authorizeKey} as JSON in a body typed "text"
        String key = str(JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject(), "authorizeKey");
        return scanCodes.remove(key) ? ok(null) : fail(404, "二维码已失效");
    }

    /**
     * A scanned points-exchange QR (code: a TV's scan code, goodsId): the exchange waits for the user's
     * confirmation; answers its confirmation code. Too few points are refused.
     */
    private Reply askExchange(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        if (c.params.get("code") == null || !scanCodes.contains(c.params.get("code"))) {
            return fail(404, "二维码已失效");
        }
        JsonObject goods = goods(c.params.get("goodsId"));
        if (goods == null) {
            return fail(404, "no goods " + c.params.get("goodsId"));
        }
        synchronized (sessions) {
            if (user.get("point").getAsInt() < goods.get("point").getAsInt()) {
                return fail(400, "not enough points");
            }
        }
        String confirm = UUID.randomUUID().toString().replace("-", "");
        scanCodes.remove(c.params.get("code"));
        pendingExchanges.put(confirm, new JsonObject[] {user, goods});
        return ok(gson.toJsonTree(confirm));
    }

    /** The user confirms a scanned exchange (code: its confirmation code): the goods are redeemed. Answers the points left. */
    private Reply confirmExchange(Call c) {
        JsonObject[] asked = c.params.get("code") == null ? null : pendingExchanges.get(c.params.get("code"));
        if (asked == null || asked[0] != sessions.get(c.token)) {
            return fail(404, "no exchange " + c.params.get("code"));
        }
        pendingExchanges.remove(c.params.get("code"));
        return redeem(asked[0], asked[1]);
    }

    /** The user model with the points page's fields: avatar, nickname, point and the ad reward tasks. */
    private JsonObject pointsInfo(JsonObject u, String token) {
        JsonObject m = userModel(u, token);
        m.add("avatar", u.get("avatar"));
        m.add("nickname", u.get("nickname"));
        JsonArray tasks = new JsonArray();
        synchronized (sessions) {
            m.add("point", u.get("point"));
        }
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if ("ad_task_reward".equals(str(t, "tkey"))) {
                JsonObject item = new JsonObject();
                item.add("id", t.get("id"));
                item.add("name", t.get("name"));
                item.add("describe", t.get("des"));
                tasks.add(item);
            }
        }
        m.add("task_list", tasks);
        return m;
    }

    // ---- favorites and history ---------------------------------------------------------------------

    private Reply addFavorite(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        String vodId = c.params.get("vodId");
        if (find(vodId) == null) {
            return fail(404, "no drama " + vodId);
        }
        for (JsonObject f : favorites) {
            if (str(f, "userId").equals(str(user, "id")) && str(f, "vodId").equals(vodId)) {
                return ok(new com.google.gson.JsonPrimitive(str(f, "id")));
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", ids.incrementAndGet());
        f.add("userId", user.get("id"));
        f.addProperty("vodId", Integer.parseInt(vodId));
        f.addProperty("createTime", System.currentTimeMillis());
        favorites.add(f);
        return ok(new com.google.gson.JsonPrimitive(str(f, "id")));
    }

    private Reply deleteFavorite(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<String> doomed = List.of(String.valueOf(c.params.get("favoriteIds")).split(","));
        favorites.removeIf(f -> str(f, "userId").equals(str(user, "id")) && doomed.contains(str(f, "id")));
        return ok(new com.google.gson.JsonPrimitive("ok"));
    }

    private Reply listFavorites(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : favorites) {
            if (str(f, "userId").equals(str(user, "id"))) {
                // a favorite row: its own id and time, the drama's fields under the names the list reads
                JsonObject v = find(str(f, "vodId"));
                JsonObject d = new JsonObject();
                d.add("id", f.get("id"));
                d.add("createTime", f.get("createTime"));
                d.add("vodId", v.get("id"));
                d.add("vodName", v.get("name"));
                for (String k : new String[] {"actor", "area", "cateType2", "stars", "starsCount", "year", "coverUrl"}) {
                    if (v.has(k)) {
                        d.add(k, v.get(k));
                    }
                }
                d.add("type", v.get("cateType1"));
                out.add(d);
            }
        }
        Collections.reverse(out);
        return ok(gson.toJsonTree(page(out, c.params)));
    }

    private static List<JsonObject> byUser(List<JsonObject> rows, String username) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (str(r, "username").equals(String.valueOf(username))) {
                out.add(r);
            }
        }
        return out;
    }

    private Reply saveHistory(Call c) {
        JsonObject row = c.json == null ? null : c.json.deepCopy();
        if (row == null || str(row, "username").isEmpty()) {
            return fail(400, "username missing");
        }
        history.removeIf(r -> str(r, "username").equals(str(row, "username"))
                && str(r, "videoDramaId").equals(str(row, "videoDramaId")));
        history.add(row);
        return ok(null);
    }

    private Reply removeHistory(Map<String, String> p) {
        List<String> ids = List.of(String.valueOf(p.get("videoDramaIds")).split(","));
        history.removeIf(r -> str(r, "username").equals(String.valueOf(p.get("username")))
                && ids.contains(str(r, "videoDramaId")));
        return ok(null);
    }

    // ---- live rooms and watch-together rooms ---------------------------------------------------

    private Reply liveList(Map<String, String> p) {
        String cid = p.get("cid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("liveRooms")) {
            JsonObject r = e.getAsJsonObject();
            if (cid == null || cid.isEmpty() || "null".equals(cid) || cid.equals(str(r, "cid"))) {
                out.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        // RespRoomWrapper reads the rooms under "data"
        o.add("data", gson.toJsonTree(page(out, p)));
        return json(o);
    }

    private Reply liveRoom(String id) {
        for (JsonElement e : data.getAsJsonArray("liveRooms")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return ok(e);
            }
        }
        return fail(404, "no room " + id);
    }

    /** A viewer joins a live room: one more on its count. */
    private Reply liveJoin(String id) {
        for (JsonElement e : data.getAsJsonArray("liveRooms")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(id)) {
                synchronized (r) {
                    r.addProperty("userCount", r.get("userCount").getAsInt() + 1);
                }
                return ok(r);
            }
        }
        return fail(404, "no room " + id);
    }

    /** The room's new name (RoomNameDialog → VideoRecordManager.reportRecord sends it as videoId). */
    private Reply renameRoom(Map<String, String> p) {
        String name = p.get("videoId");
        synchronized (rooms) {
            for (int i = 0; i < rooms.size(); i++) {
                if (String.valueOf(rooms.get(i).getId()).equals(p.get("roomId")) && name != null) {
                    rooms.set(i, rooms.get(i).toBuilder().setRoomName(name).build());
                    return ok(gson.toJsonTree(name));
                }
            }
        }
        return fail(404, "no room " + p.get("roomId"));
    }

    private Reply createRoom(Call c) throws IOException {
        JsonObject user = sessions.get(c.token);
        ChatRoomProto.ChatRoomVO asked = ChatRoomProto.ChatRoomVO.parseFrom(c.body);
        if (asked.getRoomName().trim().isEmpty()) {
            return proto(400, "room name missing", new byte[0]);
        }
        // the room starts at its drama's first episode; a password locks it at the CIM relay and isn't kept here
        ChatRoomProto.ChatRoomVO.Builder room = asked.toBuilder().setId(ids.incrementAndGet()).setOnlineNumber(1)
                .setVideoNum(firstEpisode(asked.getVideoId(), asked.getPlaySource()))
                .setHavePwd(!asked.getRoomPwd().isEmpty()).clearRoomPwd();
        if (user != null) {
            room.setCreatorId(user.get("id").getAsLong()).setUserName(str(user, "nickname"));
        }
        ChatRoomProto.ChatRoomVO built = room.build();
        if (built.getHavePwd()) {
            cim.lockRoom(String.valueOf(built.getId()), asked.getRoomPwd(), String.valueOf(built.getCreatorId()));
        }
        synchronized (rooms) {
            rooms.add(built);
        }
        return proto(200, "ok", built.toByteArray());
    }

    private Reply roomList(Call c) throws IOException {
        ChatRoomProto.ChatRoomReq req = ChatRoomProto.ChatRoomReq.parseFrom(c.body);
        List<ChatRoomProto.ChatRoomVO> out = new ArrayList<>();
        synchronized (rooms) {
            for (int i = rooms.size() - 1; i >= 0; i--) {
                ChatRoomProto.ChatRoomVO r = rooms.get(i);
                if ((req.getVideoId() == 0 || r.getVideoId() == req.getVideoId())
                        && (req.getCreatorId() == 0 || r.getCreatorId() == req.getCreatorId())) {
                    out.add(r);
                }
            }
        }
        if (c.path.endsWith("/get")) {
            // the app asks for one room by its id (RoomDetailFragment → VideoRecordManager.fetchChatRoom),
            // carried in the request's one id field
            out.clear();
            synchronized (rooms) {
                for (ChatRoomProto.ChatRoomVO r : rooms) {
                    if (r.getId() == req.getVideoId()) {
                        out.add(r);
                    }
                }
            }
            return out.isEmpty() ? proto(404, "no room", new byte[0]) : proto(200, "ok", out.get(0).toByteArray());
        }
        int size = req.getPageSize() > 0 ? req.getPageSize() : 10;
        int pageNum = Math.max(1, req.getPageNum());
        int from = Math.min(out.size(), (pageNum - 1) * size);
        ChatRoomProto.ChatRoomPage page = ChatRoomProto.ChatRoomPage.newBuilder()
                .addAllChatRoom(out.subList(from, Math.min(out.size(), from + size)))
                .setPage(pageNum).setTotal(out.size()).build();
        return proto(200, "ok", page.toByteArray());
    }

    /** The episode of the drama's first video (of the play source, when one is given); 0 without one. */
    private int firstEpisode(long dramaId, String source) {
        JsonObject drama = find(String.valueOf(dramaId));
        for (JsonElement v : drama == null ? new JsonArray() : drama.getAsJsonArray("videos")) {
            if (source.isEmpty() || source.equals(str(v.getAsJsonObject(), "source"))) {
                return v.getAsJsonObject().get("episode").getAsInt();
            }
        }
        return 0;
    }

    /**
     * From the CIM relay: the room's creator dissolved it (it leaves the list), or played another
     * episode (video_control's videoNum and playSource).
     */
    private void roomChanged(String key, Map<String, String> d) {
        synchronized (rooms) {
            for (int i = 0; i < rooms.size(); i++) {
                ChatRoomProto.ChatRoomVO r = rooms.get(i);
                if (!String.valueOf(r.getId()).equals(d.get("roomId")) || !String.valueOf(r.getCreatorId()).equals(d.get("uid"))) {
                    continue;
                }
                if ("dissolve".equals(key)) {
                    rooms.remove(i);
                } else if (d.containsKey("videoNum")) {
                    rooms.set(i, r.toBuilder().setVideoNum(Integer.parseInt(d.get("videoNum")))
                            .setPlaySource(d.getOrDefault("playSource", r.getPlaySource())).build());
                }
                return;
            }
        }
    }

    // ---- short videos ---------------------------------------------------------------------------

    /** data.json's short videos of the category typeId (all when none is given), in id order, paged. */
    private Reply shortVideos(Map<String, String> p) {
        int type = num(p, "typeId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("shortVideos")) {
            JsonObject d = e.getAsJsonObject();
            if (type == 0 || d.get("cateType2").getAsInt() == type) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingInt(d -> d.get("id").getAsInt()));
        JsonObject d = new JsonObject();
        d.add("list", gson.toJsonTree(page(list, p)));
        d.addProperty("total", list.size());
        return ok(d);
    }

    // ---- withdrawal, invitations, avatars and uploads ------------------------------------------

    /** Payout accounts (with userId), withdrawals (with userId), invitations (with inviterId). */
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    private List<JsonObject> mine(List<JsonObject> list, String field, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (list) {
            for (JsonObject o : list) {
                if (str(o, field).equals(str(user, "id"))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private Reply addressList(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : mine(addresses, "userId", user)) {
            JsonObject o = a.deepCopy();
            o.remove("userId");
            out.add(o);
        }
        return ok(out);
    }

    /** {type, name, number, mark}: the account's kind, its holder, its number and the bank (mark). */
    private Reply addAddress(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", ids.incrementAndGet());
        a.add("userId", user.get("id"));
        for (String field : new String[] {"type", "name", "number", "mark"}) {
            a.addProperty(field, c.params.getOrDefault(field, ""));
        }
        synchronized (addresses) {
            addresses.add(a);
        }
        return ok(new com.google.gson.JsonPrimitive(a.get("id").getAsString()));
    }

    private Reply deleteAddress(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        synchronized (addresses) {
            boolean gone = addresses.removeIf(a -> str(a, "id").equals(c.params.get("id")) && str(a, "userId").equals(str(user, "id")));
            return gone ? ok(new JsonObject()) : fail(404, "no such account");
        }
    }

    /** Coins per yuan, from the account setting the app reads too (config.account.setting). */
    private double coinRate() {
        JsonElement e = configEntry("config.account.setting");
        return e == null ? 0 : JsonParser.parseString(e.getAsJsonObject().get("keyValue").getAsString()).getAsJsonObject().get("rate").getAsDouble();
    }

    /** Takes coin from the balance to the account addrId; the record waits (status 0, applied). */
    private Reply applyWithdraw(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject address = null;
        for (JsonObject a : mine(addresses, "userId", user)) {
            if (str(a, "id").equals(c.params.get("addrId"))) {
                address = a;
            }
        }
        if (address == null) {
            return fail(404, "no such account");
        }
        double coin;
        try {
            coin = Double.parseDouble(c.params.get("coin"));
        } catch (RuntimeException e) {
            return fail(400, "no amount");
        }
        synchronized (sessions) {
            double balance = user.has("balance") ? user.get("balance").getAsDouble() : 0;
            if (coin <= 0 || coinRate() <= 0) {
                return fail(400, "no amount");
            }
            if (coin > balance) {
                return fail(402, "balance too low");
            }
            user.addProperty("balance", balance - coin);
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", ids.incrementAndGet());
        w.add("userId", user.get("id"));
        w.addProperty("addTime", System.currentTimeMillis());
        w.add("addrType", address.get("type"));
        w.add("addrName", address.get("name"));
        w.add("addrNumber", address.get("number"));
        w.add("addrMark", address.get("mark"));
        w.addProperty("cash", coin / coinRate());
        w.addProperty("status", 0);
        w.addProperty("retStatus", 0);
        w.addProperty("reason", "");
        synchronized (withdrawals) {
            withdrawals.add(w);
        }
        return ok(new com.google.gson.JsonPrimitive("ok"));
    }

    /** The user's withdrawals, newest first. */
    private Reply withdrawList(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<JsonObject> out = mine(withdrawals, "userId", user);
        Collections.reverse(out);
        return ok(gson.toJsonTree(out));
    }

    /**
     * A sign-up with an invite code (as the invite link's page sends it) is an invitation of the
     * code's owner, who gets data.json's inviteReward in coins on the balance.
     */
    private Reply invited(Call c, Reply registered) {
        String code = c.params.get("inviteCode");
        JsonObject invitee = userByName(c.params.get("username"));
        if (code == null || invitee == null || !invitee.has("inviteCode") || !registered.type.startsWith("application/json")
                || JsonParser.parseString(new String(registered.body, StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt() != 200) {
            return registered;
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject inviter = e.getAsJsonObject();
            if (code.equalsIgnoreCase(str(inviter, "inviteCode")) && inviter != invitee) {
                int reward = data.get("inviteReward").getAsInt();
                JsonObject i = new JsonObject();
                i.add("inviterId", inviter.get("id"));
                i.addProperty("status", 3);
                i.addProperty("bounty", reward);
                i.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                i.addProperty("ip", c.ip);
                synchronized (invitations) {
                    invitations.add(i);
                }
                synchronized (sessions) {
                    inviter.addProperty("balance", (inviter.has("balance") ? inviter.get("balance").getAsDouble() : 0) + reward);
                }
            }
        }
        return registered;
    }

    /** Counts of the user's invitations by status (0 on the way, 3 done, 4 failed) and the rewards earned. */
    private Reply inviteStatistic(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        int[] count = new int[5];
        float reward = 0;
        for (JsonObject i : mine(invitations, "inviterId", user)) {
            count[i.get("status").getAsInt()]++;
            reward += i.get("status").getAsInt() == 3 ? i.get("bounty").getAsFloat() : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("processingCount", count[0]);
        o.addProperty("successCount", count[3]);
        o.addProperty("failedCount", count[4]);
        o.addProperty("totalReward", reward);
        return ok(o);
    }

    private Reply inviteList(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : mine(invitations, "inviterId", user)) {
            if (str(i, "status").equals(c.params.get("status"))) {
                out.add(i);
            }
        }
        Collections.reverse(out);
        return ok(gson.toJsonTree(page(out, c.params)));
    }

    /** data.json's avatars: {enableAvatar, avatarList:[{state, avatar}]}, an avatar path under this server. */
    private Reply avatarList() {
        JsonObject o = data.getAsJsonObject("avatars").deepCopy();
        for (JsonElement e : o.getAsJsonArray("avatarList")) {
            e.getAsJsonObject().addProperty("avatar", baseUrl() + str(e.getAsJsonObject(), "avatar"));
        }
        return ok(o);
    }

    /** A multipart upload: each file is kept and served at files/uploads/NAME; answers their paths. */
    private Reply upload(Call c) {
        String body = new String(c.body, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return fail(400, "not a multipart body");
        }
        String boundary = body.substring(0, eol);
        JsonArray paths = new JsonArray();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"/\\\\]+)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = UUID.randomUUID() + "-" + m.group(1);
            uploads.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            JsonObject path = new JsonObject();
            path.addProperty("path", baseUrl() + "/files/uploads/" + name);
            paths.add(path);
        }
        return paths.size() == 0 ? fail(400, "no file") : ok(paths);
    }

    /**
     * The service's staff answer a feedback (its id): the reply is listed under the feedback and in
     * its sender's replies.
     */
    public void replyToFeedback(long feedbackId, String tag, String content) {
        synchronized (feedback) {
            for (JsonObject f : feedback) {
                if (f.get("id").getAsLong() == feedbackId) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", ids.incrementAndGet());
                    r.addProperty("feedbackId", feedbackId);
                    r.addProperty("tag", tag);
                    r.addProperty("content", content);
                    r.addProperty("type", 1);
                    r.addProperty("isRead", 0);
                    r.addProperty("updateTime", System.currentTimeMillis());
                    if (!f.has("reply")) {
                        f.add("reply", new JsonArray());
                    }
                    f.getAsJsonArray("reply").add(r);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no feedback " + feedbackId);
    }

    /** The ids of the feedback a user (by name) sent, oldest first. */
    public List<Long> feedbackOf(String username) {
        JsonObject u = userByName(username);
        List<Long> out = new ArrayList<>();
        synchronized (feedback) {
            for (JsonObject f : feedback) {
                if (u != null && str(f, "userId").equals(str(u, "id"))) {
                    out.add(f.get("id").getAsLong());
                }
            }
        }
        return out;
    }

    /** A stored comment as the app reads it: with its writer (user) and its time in epoch milliseconds. */
    private JsonObject commentView(JsonObject stored) {
        JsonObject o = stored.deepCopy();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "id").equals(str(stored, "userId"))) {
                JsonObject user = new JsonObject();
                user.add("username", u.get("username"));
                user.add("nickname", u.get("nickname"));
                user.add("level", u.get("level"));
                JsonObject detail = new JsonObject();
                detail.add("avatar", u.get("avatar"));
                user.add("userDetail", detail);
                o.add("user", user);
            }
        }
        try {
            o.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(str(stored, "updateTime")).getTime());
        } catch (java.text.ParseException millisAlready) {
            // kept as it is
        }
        return o;
    }

    // ---- end of withdrawal, invitations, avatars and uploads ------------------------------------

    // ---- comments with their replies, ratings, the translation stand-in ------------------------

    /**
     * A comment of the list as the app reads it (commentView), with its replies (the comments whose
     * parentId is its id) under commentReplyList and their count.
     */
    private JsonObject commentWithReplies(JsonObject o) {
        JsonObject v = commentView(o);
        JsonArray replies = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("comments")) {
            if (str(o, "id").equals(str(e.getAsJsonObject(), "parentId"))) {
                replies.add(commentView(e.getAsJsonObject()));
            }
        }
        v.add("commentReplyList", replies);
        v.addProperty("commentReply", replies.size());
        return v;
    }

    /** Each user's score of a drama, by "userId/dramaId". */
    private final Map<String, Float> ratings = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * A signed-in user rates a drama: a first score joins the drama's average and count, a later one
     * replaces the user's earlier score. The answer is the drama's new average.
     */
    private Reply rateDrama(Call c) {
        JsonObject user = sessions.get(c.token);
        if (user == null) {
            return fail(401, "not signed in");
        }
        JsonObject d = find(c.params.get("id"));
        if (d == null) {
            return fail(404, "no drama " + c.params.get("id"));
        }
        float score = Float.parseFloat(c.params.get("score"));
        synchronized (d) {
            long count = d.has("starsCount") ? d.get("starsCount").getAsLong() : 0;
            double sum = (d.has("stars") ? d.get("stars").getAsDouble() : 0) * count;
            Float old = ratings.put(str(user, "id") + "/" + str(d, "id"), score);
            if (old == null) {
                count++;
            }
            sum += score - (old == null ? 0 : old);
            d.addProperty("stars", Math.round(sum / count * 10) / 10f);
            d.addProperty("starsCount", count);
            return ok(d.get("stars"));
        }
    }

    /**
     * The translation service's stand-in, in its answer's shape ([[[translation, text]], null,
     * source]): each word of q looked up in data.json's glossary for the target language (tl, its
     * language part), words it lacks kept as they are.
     */
    private Reply translate(Map<String, String> p) {
        String text = p.getOrDefault("q", "");
        String to = p.getOrDefault("tl", "").split("[-_]")[0].toLowerCase(Locale.ROOT);
        JsonObject glossary = data.has("glossary") && data.getAsJsonObject("glossary").has(to)
                ? data.getAsJsonObject("glossary").getAsJsonObject(to) : new JsonObject();
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\p{L}+|\\P{L}+").matcher(text);
        while (m.find()) {
            JsonElement word = glossary.get(m.group().toLowerCase(Locale.ROOT));
            out.append(word == null ? m.group() : word.getAsString());
        }
        JsonArray segment = new JsonArray();
        segment.add(out.toString());
        segment.add(text);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonArray answer = new JsonArray();
        answer.add(segments);
        answer.add(com.google.gson.JsonNull.INSTANCE);
        answer.add(p.getOrDefault("sl", "auto"));
        return json(answer);
    }

    /** Runs the server on its own: java server.ApiServer (prints its address, stops on Ctrl-C). */
    public static void main(String[] args) throws IOException {
        ApiServer s = start();
        System.out.println("api " + s.baseUrl() + "  bootstrap " + s.bootstrapUrl());
    }
}
