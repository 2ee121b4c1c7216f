// Stand-in for the JMessage IM cloud (JPush/JIGUANG) that the app's IM SDK talks to, and for its
// REST user-status call (MainActivity.checkImOnLine, Constants.ImStatusUrl). It is the other end
// of the SDK stand-in in stubs/cn/jpush/im/: IM users (each with a random password that the backend hands
// to its user with the card and at a phone binding; nickname and avatar as the backend holds them),
// one-to-one messages with read flags (the unread counts), the files of image / voice messages.
// In memory; BackendServer mounts it under /im/. Answers are JSON with "code" (0 = success, else
// the SDK's error code) and "message".
//
//   POST /im/login?username&password      -> {token, user}; 801003 unknown user, 801004 wrong password
//   POST /im/logout?token
//   GET  /im/users?username | ?uid        -> {user: {username, uid, nickname, avatar}}
//   POST /im/profile?username&nickname    body (optional) = new avatar picture
//   POST /im/files?token                  body = the file -> {key, fsize}
//   GET  /im/files/<key>                  the file's bytes
//   POST /im/messages?token&to&type&content   the logged-in user sends (content = JSON) -> {msg}
//   GET  /im/messages?token&since=<id>    messages to the user with a higher id -> {messages, unread}
//   GET  /im/messages?token&all=1         every message from or to the user (at login)
//   POST /im/read?token&id | &peer        marks one / all received messages (from peer) read
//   POST /im/send?from&to&type&text|content   ANOTHER user sends a message (no login needed);
//                                         type text (default) / custom (content = JSON), or
//                                         image / voice with the file as body (&duration seconds)
//   GET  /im/v1/users/<username>/userstat -> {"login": bool, "online": bool}
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ImCloud {
    static final int USER_NOT_REGISTERED = 801003;
    static final int WRONG_PASSWORD = 801004;
    static final int USER_NOT_EXIST = 899002;
    static final int NOT_LOGGED_IN = 871300;
    static final int INVALID_PARAMETER = 871301;
    /** a user is online while polling within this time (ms) */
    static final long ONLINE_WINDOW = 10_000;

    static class User {
        final String name;
        final long uid;
        final String password = UUID.randomUUID().toString();
        String nickname = "";
        String avatar = "";
        long lastPoll;

        User(String name, long uid) {
            this.name = name;
            this.uid = uid;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("username", name);
            o.addProperty("uid", uid);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar);
            return o;
        }
    }

    static class Msg {
        long id;
        String from, to, type;
        /** the sender and the receiver, whose profiles travel with the message */
        User fromUser, toUser;
        JsonObject content;
        long createTime;
        boolean read;

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("from", from);
            o.addProperty("to", to);
            o.add("fromUser", fromUser.json());
            o.add("toUser", toUser.json());
            o.addProperty("type", type);
            o.add("content", content);
            o.addProperty("createTime", createTime);
            o.addProperty("read", read);
            return o;
        }
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final BackendServer backend;
    private final Map<String, User> users = new LinkedHashMap<>();
    /** token -> user name */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private long nextUid;
    private long nextMsgId;

    public ImCloud(BackendServer backend) {
        this.backend = backend;
        reset();
    }

    /** Back to the backend's users, with the nicknames and head images it holds, and no sessions, messages or other files. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        messages.clear();
        files.clear();
        nextUid = 10001;
        nextMsgId = 1;
        State state = backend.state();
        for (Map.Entry<String, String[]> e : BackendServer.imUsers(state).entrySet()) {
            addUser(e.getKey());
            User u = users.get(e.getKey());
            if (e.getValue()[0] != null) u.nickname = e.getValue()[0];
            State.StoredFile head = e.getValue()[1] == null ? null : state.files.get(e.getValue()[1]);
            if (head != null) {
                files.put(head.key, head.bytes);
                u.avatar = head.key;
            }
        }
    }

    /** The IM password of a user, or null. */
    public synchronized String password(String userName) {
        User u = users.get(userName);
        return u == null ? null : u.password;
    }

    /** Registers an IM user with a random password; nothing when it exists. */
    public synchronized void addUser(String userName) {
        if (!users.containsKey(userName)) users.put(userName, new User(userName, nextUid++));
    }

    public void mount(HttpServer server) {
        server.createContext("/im/", this::handle);
    }

    // ------------------------------------------------------------------ state, also for tests

    /** A text message from one user to another, as if the sender's app sent it; returns its id. */
    public long sendText(String from, String to, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        try {
            return send(from, to, "text", content).id;
        } catch (Failure f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    synchronized Msg send(String from, String to, String type, JsonObject content) throws Failure {
        Msg m = new Msg();
        m.fromUser = user(from);
        m.toUser = user(to);
        m.id = nextMsgId++;
        m.from = from;
        m.to = to;
        m.type = type;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** The user is logged in (has a session). */
    public synchronized boolean isLoggedIn(String userName) {
        return sessions.containsValue(userName);
    }

    /** Messages the user received from peer and has not read. */
    public synchronized int unreadCount(String userName, String peer) {
        int n = 0;
        for (Msg m : messages) if (m.to.equals(userName) && m.from.equals(peer) && !m.read) n++;
        return n;
    }

    /** The messages between two users, oldest first, as the cloud's JSON. */
    public synchronized List<JsonObject> messagesBetween(String a, String b) {
        List<JsonObject> list = new ArrayList<>();
        for (Msg m : messages) {
            if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) list.add(m.json());
        }
        return list;
    }

    /** A stored file (image / voice / avatar) by key, null when there is none. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    private User user(String name) throws Failure {
        User u = name == null ? null : users.get(name);
        if (u == null) throw new Failure(USER_NOT_EXIST, "user not exist: " + name);
        return u;
    }

    private User session(Map<String, String> p) throws Failure {
        String name = sessions.get(String.valueOf(p.get("token")));
        if (name == null) throw new Failure(NOT_LOGGED_IN, "not logged in");
        return users.get(name);
    }

    private static String required(Map<String, String> p, String key) throws Failure {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Failure(INVALID_PARAMETER, "missing " + key);
        return v;
    }

    private String storeFile(byte[] body) throws Failure {
        if (body.length == 0) throw new Failure(INVALID_PARAMETER, "empty file");
        String key = "im-" + UUID.randomUUID();
        files.put(key, body);
        return key;
    }

    private static JsonObject parseJson(String text) throws Failure {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(INVALID_PARAMETER, "content is not a JSON object");
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").substring("/im/".length());
            String method = ex.getRequestMethod();
            byte[] body = BackendServer.readAll(ex.getRequestBody());
            Map<String, String> p = BackendServer.parseQuery(ex.getRequestURI().getRawQuery());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(BackendServer.parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("files/") && "GET".equals(method)) {
                byte[] bytes = file(URLDecoder.decode(path.substring("files/".length()), "UTF-8"));
                if (bytes == null) {
                    BackendServer.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    BackendServer.send(ex, 200, "application/octet-stream", bytes);
                }
                return;
            }
            JsonObject answer;
            try {
                synchronized (this) {
                    answer = route(method, path, p, body);
                }
                if (answer == null) {
                    BackendServer.send(ex, 404, "text/plain", ("no IM route " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.addProperty("code", 0);
                if (!answer.has("message")) answer.addProperty("message", "Success");
            } catch (Failure f) {
                answer = new JsonObject();
                answer.addProperty("code", f.code);
                answer.addProperty("message", f.getMessage());
            }
            BackendServer.send(ex, 200, "application/json;charset=UTF-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            BackendServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String method, String path, Map<String, String> p, byte[] body) throws Failure {
        JsonObject o = new JsonObject();
        boolean post = "POST".equals(method);
        if (post && path.equals("login")) {
            String name = p.get("username");
            User u = name == null ? null : users.get(name);
            if (u == null) throw new Failure(USER_NOT_REGISTERED, "user not registered: " + name);
            if (!u.password.equals(p.get("password"))) throw new Failure(WRONG_PASSWORD, "wrong password");
            String token = UUID.randomUUID().toString();
            sessions.put(token, name);
            o.addProperty("token", token);
            o.add("user", u.json());
        } else if (post && path.equals("logout")) {
            sessions.remove(String.valueOf(p.get("token")));
        } else if (!post && path.equals("users")) {
            User found = null;
            if (p.containsKey("uid")) {
                for (User u : users.values()) if (String.valueOf(u.uid).equals(p.get("uid"))) found = u;
                if (found == null) throw new Failure(USER_NOT_EXIST, "user not exist: uid " + p.get("uid"));
            } else {
                found = user(p.get("username"));
            }
            o.add("user", found.json());
        } else if (post && path.equals("profile")) {
            User u = user(p.get("username"));
            if (p.containsKey("nickname")) u.nickname = p.get("nickname");
            if (body.length > 0) u.avatar = storeFile(body);
            o.add("user", u.json());
        } else if (post && path.equals("files")) {
            session(p);
            o.addProperty("key", storeFile(body));
            o.addProperty("fsize", body.length);
        } else if (post && path.equals("messages")) {
            User me = session(p);
            Msg m = send(me.name, required(p, "to"), required(p, "type"), parseJson(required(p, "content")));
            o.add("msg", m.json());
        } else if (!post && path.equals("messages")) {
            User me = session(p);
            me.lastPoll = System.currentTimeMillis();
            boolean all = "1".equals(p.get("all"));
            long since = p.containsKey("since") ? Long.parseLong(p.get("since")) : 0;
            JsonArray list = new JsonArray();
            int unread = 0;
            for (Msg m : messages) {
                boolean toMe = m.to.equals(me.name);
                if (toMe && !m.read) unread++;
                if (all ? toMe || m.from.equals(me.name) : toMe && m.id > since && !m.from.equals(me.name)) {
                    list.add(m.json());
                }
            }
            o.add("messages", list);
            o.addProperty("unread", unread);
        } else if (post && path.equals("read")) {
            User me = session(p);
            for (Msg m : messages) {
                if (m.to.equals(me.name) && (String.valueOf(m.id).equals(p.get("id")) || m.from.equals(p.get("peer")))) {
                    m.read = true;
                }
            }
        } else if (post && path.equals("send")) {
            String type = p.containsKey("type") ? p.get("type") : "text";
            JsonObject content;
            switch (type) {
                case "text":
                    content = new JsonObject();
                    content.addProperty("text", required(p, "text"));
                    break;
                case "image":
                case "voice":
                    content = new JsonObject();
                    String key = storeFile(body);
                    content.addProperty("media_id", key);
                    content.addProperty("fsize", body.length);
                    if (type.equals("image")) content.addProperty("thumb_id", key);
                    else content.addProperty("duration", Integer.parseInt(p.containsKey("duration") ? p.get("duration") : "1"));
                    break;
                default:
                    content = parseJson(required(p, "content"));
            }
            o.add("msg", send(required(p, "from"), required(p, "to"), type, content).json());
        } else if (!post && path.startsWith("v1/users/") && path.endsWith("/userstat")) {
            String name = URLDecoder.decode(path.substring("v1/users/".length(), path.length() - "/userstat".length()),
                    StandardCharsets.UTF_8);
            User u = user(name);
            o.addProperty("login", sessions.containsValue(name));
            o.addProperty("online", System.currentTimeMillis() - u.lastPoll < ONLINE_WINDOW);
        } else {
            return null;
        }
        return o;
    }
}
