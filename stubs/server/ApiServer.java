// Stand-in for the app's API server: answers every endpoint from the state it keeps,
// seeded from seed.json beside this file. The app reaches it as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests carry absolute URIs; it
// dispatches on the last path segment, and serves the image and voice files its state hands out.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    /** Lifetime of an issued token, in seconds. */
    private static final long TOKEN_LIFETIME = 30L * 24 * 3600;
    /** Fields of a user record that never leave the server inside user_info. */
    private static final String[] PRIVATE_FIELDS = { "password", "token", "refresh_token", "expires_time",
            "black_uids", "version_code", "longitude", "latitude" };

    private final int chatPort;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    /** The whole state: boot, tips, online_config, users, ... as loaded from seed.json. */
    public final JSONObject state;
    /** Users by uid (the same objects as state.users). */
    public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    /** Sends a notice (sender 100) to a user through the chat stand-in: (uid, notice JSON); set by whoever starts chat. */
    public java.util.function.BiConsumer<Integer, String> notices = (uid, notice) -> { };
    /** Files handed out (avatars, voices), by path relative to image_url / voice_url. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    public ApiServer(int port, int chatPort) throws IOException {
        this.chatPort = chatPort;
        try {
            state = new JSONObject(readSeed());
            JSONArray list = state.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                if (!user.has("expires_time")) {
                    user.put("expires_time", now() + TOKEN_LIFETIME);
                }
                users.put(user.getString("uid"), user);
            }
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
        addFiles(state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** For the chat stand-in: whether uid holds this refresh token (the chat login check). */
    public synchronized boolean checkLogin(int uid, String refreshToken) {
        JSONObject user = users.get(String.valueOf(uid));
        return user != null && user.optString("refresh_token").equals(refreshToken);
    }

    private static String readSeed() throws IOException {
        File file = new File("stubs/server/seed.json");
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found");
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] file = files.get(path);
            if (file != null) {
                reply(exchange, 200, path.endsWith(".png") ? "image/png" : "audio/wav", file);
                return;
            }
            Map<String, String> p = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), p);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            }
            JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
            if (answer == null) {
                reply(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The reply envelope of one endpoint, or null for an unknown endpoint. */
    private JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "goodnight_boot": {
                JSONObject data = copy(state.getJSONObject("boot"));
                data.put("chat_url", "127.0.0.1:" + chatPort);
                return ok(data);
            }
            case "app_boot":
                return "get_tips".equals(p.get("action")) ? ok(state.getJSONObject("tips")) : fail("未知操作");
            case "online_config":
                return ok(state.getJSONObject("online_config"));
            case "login":
                return login(p);
            case "register":
                return register(p);
            default:
                break;
        }
        JSONObject user = authUser(p);
        switch (endpoint) {
            case "token_login":
                if (user == null) {
                    return fail("登录已失效，请重新登录");
                }
                if (p.containsKey("new_version_code")) {
                    user.put("version_code", Integer.parseInt(p.get("new_version_code")));
                }
                user.put("expires_time", now() + TOKEN_LIFETIME);
                return ok(authData(user));
            case "get_my_user_info":
                return user == null ? fail("请先登录") : ok(new JSONObject().put("user_info", userInfo(user)));
            case "update_coordinate":
                if (user == null) {
                    return fail("请先登录");
                }
                user.put("longitude", p.get("longitude")).put("latitude", p.get("latitude"));
                return ok(new JSONObject());
            default:
                for (Area area : areas) {
                    JSONObject answer = area.answer(this, endpoint, user, p);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    /** The endpoints of one area of the app, in a class beside this one. */
    interface Area {
        /** The reply, or null when the endpoint is not this area's; user is null unless uid and token are valid. */
        JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p) throws JSONException;
    }

    private final Area[] areas = {
            new DiscoverArea(),
            new ChatArea(),
            new MineArea(),
            new PostArea(),
            new ShakeArea(),
            new TaskArea(),
            new ProfileArea(),
    };

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject user = findAccount(param(p, "account"));
        if (user == null) {
            return fail("账号不存在");
        }
        if (!user.getString("password").equals(param(p, "password"))) {
            return fail("密码错误");
        }
        issueToken(user);
        return ok(authData(user));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String account = param(p, "account").trim();
        String password = param(p, "password");
        if (account.isEmpty() || password.isEmpty()) {
            return fail("请输入账号和密码");
        }
        if (findAccount(account) != null) {
            return fail("该账号已注册");
        }
        int uid = 10000;
        for (String id : users.keySet()) {
            uid = Math.max(uid, Integer.parseInt(id));
        }
        String id = String.valueOf(uid + 1);
        JSONObject user = new JSONObject().put("uid", id).put("password", password)
                .put("mobile", account.contains("@") ? "" : account).put("email", account.contains("@") ? account : "")
                .put("nickname", p.containsKey("nickname") ? p.get("nickname") : "用户" + id)
                .put("gender", p.containsKey("gender") ? Integer.parseInt(p.get("gender")) : 3)
                .put("avatar", "avatar/" + id + ".png").put("avatar_big", "avatar/" + id + "_big.png")
                .put("avatar_hd", "avatar/" + id + "_hd.png").put("black_uids", new JSONArray());
        issueToken(user);
        users.put(id, user);
        state.getJSONArray("users").put(user);
        addFiles(user);
        return ok(authData(user));
    }

    private JSONObject findAccount(String account) {
        for (JSONObject user : users.values()) {
            if (!account.isEmpty() && (account.equals(user.optString("mobile")) || account.equals(user.optString("email")))) {
                return user;
            }
        }
        return null;
    }

    /** The user whose uid and token the request carries, if the token is still valid. */
    JSONObject authUser(Map<String, String> p) {
        JSONObject user = users.get(param(p, "uid"));
        if (user == null || !user.optString("token").equals(param(p, "token"))
                || user.optLong("expires_time") < now()) {
            return null;
        }
        return user;
    }

    private void issueToken(JSONObject user) throws JSONException {
        user.put("token", Long.toHexString(random.nextLong())).put("refresh_token", Long.toHexString(random.nextLong()))
                .put("expires_time", now() + TOKEN_LIFETIME);
    }

    /** The login reply: token, user_info and black_uids. */
    private JSONObject authData(JSONObject user) throws JSONException {
        JSONObject token = new JSONObject().put("uid", user.getString("uid")).put("token", user.getString("token"))
                .put("expires_time", user.getLong("expires_time")).put("refresh_token", user.getString("refresh_token"));
        return new JSONObject().put("token", token).put("user_info", userInfo(user))
                .put("black_uids", user.optJSONArray("black_uids") == null ? new JSONArray() : user.getJSONArray("black_uids"));
    }

    public static JSONObject userInfo(JSONObject user) throws JSONException {
        return copy(user, PRIVATE_FIELDS);
    }

    /** A deep copy of json without the given fields. */
    static JSONObject copy(JSONObject json, String... without) throws JSONException {
        JSONObject out = new JSONObject(json.toString());
        for (String field : without) {
            out.remove(field);
        }
        return out;
    }

    /** The app's reply envelope. */
    static JSONObject reply(int status, String msg, Object data) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg).put("data", data);
    }

    static JSONObject ok(Object data) throws JSONException {
        return reply(1, "", data);
    }

    static JSONObject fail(String msg) throws JSONException {
        return reply(0, msg, new JSONObject());
    }

    /** A notice from user, as the chat stand-in sends it from sender 100. */
    static JSONObject notice(JSONObject from, int type, String content) throws JSONException {
        return new JSONObject().put("type", type).put("content", content).put("time", now())
                .put("uid", from.getString("uid")).put("nickname", from.optString("nickname"))
                .put("avatar", from.optString("avatar"));
    }

    /** The array under key, put there empty when absent; changes to it change json. */
    static JSONArray array(JSONObject json, String key) throws JSONException {
        if (json.optJSONArray(key) == null) {
            json.put(key, new JSONArray());
        }
        return json.getJSONArray(key);
    }

    /** The object under key, put there empty when absent; changes to it change json. */
    static JSONObject object(JSONObject json, String key) throws JSONException {
        if (json.optJSONObject(key) == null) {
            json.put(key, new JSONObject());
        }
        return json.getJSONObject(key);
    }

    /** The position of the record with this id in list, or -1. */
    static int indexById(JSONArray list, String id) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optJSONObject(i).optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The record with this id in list, or null. */
    static JSONObject byId(JSONArray list, String id) {
        return list.optJSONObject(indexById(list, id));
    }

    /** The position of value (a uid or id, compared as text) in values, or -1. */
    static int indexOf(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (values.opt(i).toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    static boolean contains(JSONArray values, String value) {
        return indexOf(values, value) >= 0;
    }

    static String param(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Makes a file for every image or voice path found in json, JSON text included (a tiny PNG or a one-second WAV). */
    void addFiles(Object json) {
        if (json instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext();) {
                addFiles(((JSONObject) json).opt(it.next()));
            }
        } else if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                addFiles(((JSONArray) json).opt(i));
            }
        } else if (json instanceof String) {
            String path = (String) json;
            if (path.startsWith("{")) {
                try {
                    addFiles(new JSONObject(path)); // e.g. a show's media
                } catch (JSONException e) {
                    // not JSON: no path
                }
            } else if (path.endsWith(".png")) {
                files.put(path, png(48, 0xFF000000 | path.hashCode()));
            } else if (path.endsWith(".wav") || path.endsWith(".amr")) {
                files.put(path, wav(1));
            }
        }
    }

    /** A solid square PNG of the given colour. */
    static byte[] png(int size, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(deflated)) {
            raw.writeTo(deflater);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** A mono 8 kHz 16-bit WAV holding a soft 440 Hz tone. */
    static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads each part of a multipart body; a file part is kept in files under upload/N_NAME, its path is the value. */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.length() - 2);
            String name = head.replaceFirst("(?s).*; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                String path = "upload/" + files.size() + "_" + head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put(path, value.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name, path);
            } else {
                into.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println("ApiServer listening on 127.0.0.1:" + server.port());
    }
}
