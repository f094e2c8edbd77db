// Stand-in for the app's backend server, which cannot be had: keeps its own state in memory and computes every answer from it. Listens on 127.0.0.1 only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final long SMS_VALID_MS = 10 * 60 * 1000L;
    static final int MAX_UPLOAD = 20 * 1024 * 1024;
    static final String COMPLETE_PROFILE = "app://users/complete_profile";

    /** Something an endpoint refuses; becomes the reply's error / error_reason. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    static class User {
        int id;
        String nickname = "", avatarUrl = "", birthday = "", mobile = "", age = "", income = "", marriage = "";
        int sex = -1;
        // My album: the urls of the photos, in the order they were added.
        List<String> album = new ArrayList<>();
        String coverVideo = "";
        // the daily sign-in: the last day signed and the days signed in a row (1..7)
        LocalDate signedOn;
        int signedDays;
        int coins;
        String height = "", occupation = "", monologue = "", audioUrl = "";
        int audioDuration, audioStatus = -1;
        List<String> personalTags = new ArrayList<>();
        final List<Moment> moments = new ArrayList<>();
        // whom the user has accosted (greeted)
        final Set<Integer> accosted = new LinkedHashSet<>();
        // the family the user is in, 0: none
        int familyId;
        // discovery: the user's province
        String province = "";
        // the video goddess application's status (-1 none, 0 in review, 1 passed)
        int goddessStatus = -1;
        // batch greetings: my chat cards left, and the greetings received ("from: text")
        int chatCards = 3;
        final List<String> greetings = new ArrayList<>();
        // the user's own settings (switches "0"/"1", prices), by key
        final Map<String, String> settings = new LinkedHashMap<>();
        // the real-name check: -1 none, 0 under review, 1 passed, 2 refused; what was sent
        int idCardAuth = -1;
        // the real-person check: -1 none, 0 failed, 1 passed
        int realPersonStatus = -1;
        final Map<String, String> idCard = new LinkedHashMap<>();
    }

    record SmsCode(String code, long sentAt, boolean used) {}

    record Upload(String name, byte[] bytes) {}

    record Report(int id, int userId, String type, String data, long time) {}

    /** One request as an endpoint sees it. */
    static class Req {
        Map<String, String> params;
        byte[] body;
        User user;
        String sid;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    interface Api {
        Map<String, Object> handle(Req r);
    }

    record Route(Api api, boolean login, boolean rawBody) {}

    /** A page of the server (url://m/... in the app's web view): its HTML for the request. */
    interface Page {
        String html(Req r);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Route> routes = new LinkedHashMap<>();

    // State, guarded by `this`.
    private final Map<String, Object> config = new LinkedHashMap<>();
    final Map<String, Page> pages = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Integer> identities = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    // Relations, by user id: whom each user follows and blocks, and the remark each gives another.
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    final Map<Integer, Map<Integer, String>> remarks = new HashMap<>();
    private int nextUserId = 1000;
    // One-to-one messages (ChatApi).
    ChatApi chats;

    public StubServer(int port) {
        config.put("one_key_login", true);
        config.put("sms_interval", 60);
        config.put("keyword_max_length", 4);
        pages.put("/m/agreement", r -> page("用户协议"));
        pages.put("/m/privacy", r -> page("隐私政策"));

        routes.put("/api/client/config", new Route(this::clientConfig, false, false));
        routes.put("/api/users/current", new Route(this::current, true, false));
        routes.put("/api/auths/sms_code", new Route(this::smsCode, false, false));
        routes.put("/api/auths/login_phone", new Route(this::loginPhone, false, false));
        routes.put("/api/auths/login_third", new Route(this::loginThird, false, false));
        routes.put("/api/users/update", new Route(this::update, true, false));
        routes.put("/api/uploads/file", new Route(this::uploadFile, true, true));
        routes.put("/api/users/report", new Route(this::report, false, false));
        routes.put("/api/users/logout", new Route(this::logout, false, false));
        RelationsApi.register(this);
        AlbumApi.register(this);
        UserDetailApi.register(this);
        MeApi.register(this);
        EditInfoApi.register(this);
        GroupChatApi.register(this);
        FamilyApi.register(this);
        ChatApi.register(this);
        SettingsApi.register(this);
        DynamicApi.register(this);
        DiscoveryApi.register(this);
        LiveApi.register(this);
        VoiceRoomApi.register(this);
        FamilyChatApi.register(this);
        GroupRoomApi.register(this);
        AppWideApi.register(this);
        LiveWatchApi.register(this);
        LoveRankingApi.register(this);
        PagesApi.register(this);

        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
    }

    public void start() {
        http.start();
        appWide.push.begin();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        appWide.push.end();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ---- API for tests ----

    public synchronized String lastSmsCode(String mobile) {
        SmsCode c = smsCodes.get(mobile);
        return c == null ? null : c.code();
    }

    public synchronized Map<String, Object> user(int id) {
        User u = users.get(id);
        return u == null ? null : fields(u);
    }

    public synchronized Map<String, Object> userByMobile(String mobile) {
        User u = findByMobile(mobile);
        return u == null ? null : fields(u);
    }

    public synchronized String createSession(String mobile) {
        User u = findByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        return newSession(u);
    }

    /** The other side of a chat sends a text, as its own session would. */
    public synchronized void sendMessage(int from, int to, String text) {
        chats.send(from, to, "text", text, 0);
    }

    /** The conversation of two users as the first sees it: "sender:type:content" each, oldest first. */
    public synchronized List<String> conversation(int user, int partner) {
        List<String> list = new ArrayList<>();
        for (ChatApi.Msg m : chats.between(user, partner)) {
            list.add(m.from + ":" + m.type + ":" + m.content);
        }
        return list;
    }

    /** The user's quick phrases. */
    public synchronized List<String> fastWords(int user) {
        return new ArrayList<>(chats.fastWords.getOrDefault(user, List.of()));
    }

    /** A voice quick reply of the user (as turning a voice message into one in a chat makes it). */
    public synchronized void addQuickReply(int user, String type, String content, int duration) {
        chats.addQuickReply(user, type, content, url() + "/files/voice" + user + "_" + duration, duration);
    }

    /** Whether a noble banned the user's feed. */
    public synchronized boolean feedBanned(int user) {
        return chats.feedBanned.contains(user);
    }

    /** Whose conversations the user has pinned. */
    public synchronized Set<Integer> pinnedChats(int user) {
        return new LinkedHashSet<>(chats.pinned.getOrDefault(user, Set.of()));
    }

    public synchronized int requestCount(String path) {
        return counts.getOrDefault(path, 0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("stub server on " + s.url());
        Thread.currentThread().join();
    }

    // ---- endpoints ----

    private Map<String, Object> clientConfig(Req r) {
        Map<String, Object> m = ok();
        m.put("server_time", System.currentTimeMillis());
        m.putAll(config);
        m.put("emoticon_keywords", new ArrayList<>(new LinkedHashSet<>(chats.emoticons.values())));
        m.put("agreement_url", url() + "/m/agreement");
        m.put("privacy_url", url() + "/m/privacy");
        return m;
    }

    private Map<String, Object> current(Req r) {
        return userJson(r.user, r.sid);
    }

    private Map<String, Object> smsCode(Req r) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            throw new Refused(-1, "请输入正确的手机号");
        }
        long now = System.currentTimeMillis();
        SmsCode old = smsCodes.get(mobile);
        int interval = (Integer) config.get("sms_interval");
        if (old != null && now - old.sentAt() < interval * 1000L) {
            throw new Refused(-1, "请稍后再试");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new SmsCode(code, now, false));
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok();
    }

    private Map<String, Object> loginPhone(Req r) {
        String mobile = r.p("mobile");
        SmsCode c = smsCodes.get(mobile);
        if (c == null || c.used() || System.currentTimeMillis() - c.sentAt() > SMS_VALID_MS
                || !c.code().equals(r.p("code"))) {
            throw new Refused(-1, "验证码错误");
        }
        smsCodes.put(mobile, new SmsCode(c.code(), c.sentAt(), true));
        User u = findByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        return userJson(u, newSession(u));
    }

    private Map<String, Object> loginThird(Req r) {
        String type = r.p("type");
        String token = r.p("token");
        if (!type.equals("aliyun") && !type.equals("wechat")) {
            throw new Refused(-1, "不支持的登录方式");
        }
        if (token.isEmpty()) {
            throw new Refused(-1, "授权失败");
        }
        String mobile = "";
        if (type.equals("aliyun")) {
            mobile = token.startsWith("+86") ? token.substring(3) : token;
            if (!isMobile(mobile)) {
                throw new Refused(-1, "授权失败");
            }
            token = mobile;
        }
        String key = type + ":" + token;
        User u = identities.containsKey(key) ? users.get(identities.get(key)) : null;
        if (u == null && !mobile.isEmpty()) {
            u = findByMobile(mobile);
        }
        if (u == null) {
            u = newUser(mobile);
        }
        identities.put(key, u.id);
        return userJson(u, newSession(u));
    }

    private Map<String, Object> update(Req r) {
        User u = r.user;
        String nickname = r.p("nickname");
        String sex = r.p("sex");
        String birthday = r.p("birthday");
        String avatar = r.p("avatar_url");
        String age = r.p("age");
        if (!age.isEmpty() && !age.matches("\\d{1,3}")) {
            throw new Refused(-1, "年龄错误");
        }
        if (!nickname.isEmpty()) {
            for (User o : users.values()) {
                if (o != u && o.nickname.equals(nickname)) {
                    throw new Refused(-1, "昵称已被使用");
                }
            }
        }
        if (!birthday.isEmpty()) {
            try {
                if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}") || LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    throw new Refused(-1, "生日格式错误");
                }
            } catch (DateTimeParseException e) {
                throw new Refused(-1, "生日格式错误");
            }
        }
        if (sex.equals("-1")) {
            sex = "";
        }
        if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) {
            throw new Refused(-1, "性别错误");
        }
        if (!nickname.isEmpty()) {
            u.nickname = nickname;
        }
        if (!sex.isEmpty()) {
            u.sex = Integer.parseInt(sex);
        }
        if (!birthday.isEmpty()) {
            u.birthday = birthday;
        }
        if (!avatar.isEmpty()) {
            u.avatarUrl = avatar;
        }
        if (!age.isEmpty()) {
            u.age = age;
        }
        if (!r.p("income").isEmpty()) {
            u.income = r.p("income");
        }
        if (!r.p("marriage").isEmpty()) {
            u.marriage = r.p("marriage");
        }
        return userJson(u, r.sid);
    }

    private Map<String, Object> uploadFile(Req r) {
        if (r.body.length == 0) {
            throw new Refused(-1, "文件为空");
        }
        if (r.body.length > MAX_UPLOAD) {
            throw new Refused(-1, "文件过大");
        }
        String name = r.p("name").replaceAll("[/\\\\]", "_");
        if (name.isEmpty()) {
            name = "file";
        }
        uploads.add(new Upload(name, r.body));
        Map<String, Object> m = ok();
        m.put("url", url() + "/files/" + uploads.size() + "/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
        m.put("size", r.body.length);
        return m;
    }

    private Map<String, Object> report(Req r) {
        int id = reports.size() + 1;
        reports.add(new Report(id, r.user == null ? 0 : r.user.id, r.p("type"), r.p("data"), System.currentTimeMillis()));
        Map<String, Object> m = ok();
        m.put("id", id);
        return m;
    }

    private Map<String, Object> logout(Req r) {
        if (r.sid != null) {
            sessions.remove(r.sid);
        }
        return ok();
    }

    // ---- state helpers (callers hold the lock) ----

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private User findByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.mobile = mobile == null ? "" : mobile;
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) {
            sid.append(String.format("%02x", x));
        }
        sessions.put(sid.toString(), u.id);
        return sid.toString();
    }

    static Map<String, Object> fields(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("avatar_url", u.avatarUrl);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("mobile", u.mobile);
        m.put("age", u.age);
        m.put("income", u.income);
        m.put("marriage", u.marriage);
        m.put("cover_video_url", u.coverVideo);
        m.put("is_bind_mobile", !u.mobile.isEmpty());
        m.put("sex_text", u.sex == 1 ? "男" : u.sex == 0 ? "女" : "");
        m.put("height_text", u.height);
        m.put("occupation", u.occupation);
        m.put("monologue", u.monologue);
        m.put("audio_url", u.audioUrl);
        m.put("audio_duration", u.audioDuration);
        m.put("audio_status", u.audioStatus);
        m.put("personal_tags", Map.of("list", u.personalTags));
        if (u.familyId > 0) {
            m.put("family", Map.of("id", u.familyId));
        }
        m.put("settings", new LinkedHashMap<>(u.settings));
        m.put("real_person_status", u.realPersonStatus);
        m.put("home_province_name", u.province);
        m.put("avatar_status", u.avatarUrl.isEmpty() ? -1 : 1);
        m.put("cover_status", u.coverVideo.isEmpty() ? -1 : 1);
        m.put("album_status", u.album.isEmpty() ? -1 : 1);
        m.put("video_goddess_status", u.goddessStatus);
        m.put("video_goddess_status_text", u.goddessStatus == 0 ? "审核中" : u.goddessStatus == 1 ? "已通过" : "");
        return m;
    }

    static Map<String, Object> userJson(User u, String sid) {
        Map<String, Object> m = ok();
        m.putAll(fields(u));
        if (sid != null) {
            m.put("sid", sid);
        }
        String age = !u.age.isEmpty() ? u.age : u.birthday.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears());
        m.put("age_text", age.isEmpty() ? "" : age + "岁");
        m.put("redirect_url", u.sex < 0 ? COMPLETE_PROFILE : "");
        return m;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", 0);
        m.put("error_reason", "");
        return m;
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            Route route = routes.get(path);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (route != null && !route.rawBody()) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            System.out.println(ex.getRequestMethod() + " " + path + " " + params
                    + (route != null && route.rawBody() ? " (" + body.length + " bytes)" : ""));
            synchronized (this) {
                counts.merge(path, 1, Integer::sum);
            }
            if (route == null && path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            // the pictures it hands out (gifts, medals, guides, rings, posters)
            if (route == null && path.endsWith(".png")) {
                send(ex, 200, "image/png", giftPicture());
                return;
            }
            // a page, or one of a kind named by its last segment ("/s/family/3": id 3), for the session in the web view's cookie
            String kind = path.substring(0, path.lastIndexOf('/'));
            if (route == null && (pages.containsKey(path) || pages.containsKey(kind))) {
                if (!pages.containsKey(path)) {
                    params.put("id", path.substring(kind.length() + 1));
                }
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                parseForm(cookie == null ? null : cookie.replace("; ", "&")).forEach(params::putIfAbsent);
                String html;
                synchronized (this) {
                    Req r = new Req();
                    r.params = params;
                    Integer uid = sessions.get(r.p("sid"));
                    r.user = uid == null ? null : users.get(uid);
                    try {
                        html = pages.getOrDefault(path, pages.get(kind)).html(r);
                    } catch (Refused e) {
                        html = page(e.getMessage());
                    }
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> reply;
            try {
                if (route == null) {
                    throw new Refused(-404, "unknown api " + path);
                }
                Req r = new Req();
                r.params = params;
                r.body = body;
                synchronized (this) {
                    String sid = r.p("sid");
                    r.sid = sid.isEmpty() ? null : sid;
                    Integer uid = r.sid == null ? null : sessions.get(r.sid);
                    r.user = uid == null ? null : users.get(uid);
                    if (route.login() && r.user == null) {
                        throw new Refused(-100, "请先登录");
                    }
                    reply = route.api().handle(r);
                }
            } catch (Refused e) {
                reply = new LinkedHashMap<>();
                reply.put("error", e.code);
                reply.put("error_reason", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new LinkedHashMap<>();
                reply.put("error", -500);
                reply.put("error_reason", "服务器错误: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain HTML page: the title, then a paragraph for each line. */
    static String page(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1>");
        for (String line : lines) {
            b.append("<p>").append(escape(line)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/", 4); // "", "files", n, name
        Upload up = null;
        if (parts.length == 4 && parts[2].matches("\\d{1,9}")) {
            int n = Integer.parseInt(parts[2]);
            synchronized (this) {
                if (n >= 1 && n <= uploads.size() && uploads.get(n - 1).name().equals(parts[3])) {
                    up = uploads.get(n - 1);
                }
            }
        }
        if (up == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(up.name());
        send(ex, 200, type == null ? "application/octet-stream" : type, up.bytes());
    }

    /** A picture it hands out: a plain gold square. */
    private static byte[] giftPicture() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, 0xE0B030);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }

    // Guards, by guardian: whom each user guards, at which level.
    final Map<Integer, Map<Integer, Integer>> guards = new HashMap<>();

    // ---- API for tests: relations ----

    public synchronized int addUser(String mobile, String nickname) {
        User u = findByMobile(mobile);
        if (u == null) {
            u = newUser(mobile);
        }
        u.nickname = nickname;
        return u.id;
    }

    public synchronized void follow(int from, int to) {
        follows.computeIfAbsent(from, k -> new java.util.LinkedHashSet<>()).add(to);
    }

    public synchronized void block(int from, int to) {
        blocks.computeIfAbsent(from, k -> new LinkedHashSet<>()).add(to);
    }

    public synchronized void guard(int guardian, int guardee, int level) {
        guards.computeIfAbsent(guardian, k -> new HashMap<>()).put(guardee, level);
    }

    public synchronized List<String> album(int userId) {
        return new ArrayList<>(users.get(userId).album);
    }

    /** A moment (feed post) of a user. */
    static class Moment {
        int id;
        String content = "";
        List<String> images = new ArrayList<>();
        long time;
        int views;
        final Set<Integer> likes = new LinkedHashSet<>();
        // the author's id, the topic's id (0 for none), a voice clip with its length, a video
        int userId, topicId;
        String audioUrl = "", videoUrl = "", videoPreviewUrl = "";
        int duration;
        // when each like came, by user id; the comments in the order written
        final Map<Integer, Long> likeTimes = new HashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a moment, perhaps a reply to another one's (replyId, replyUserId). */
    static class Comment {
        int id, userId, replyId, replyUserId;
        String content = "";
        long time;
    }

    int nextMomentId = 1;

    // Group chats, by id.
    final Map<Integer, GroupChatApi.Group> groups = new LinkedHashMap<>();
    int nextGroupId = 1;

    // ---- API for tests: groups ----

    /** A group of these members (the first is its owner), with room for capacity members. */
    public synchronized int addGroup(String name, int capacity, int... members) {
        GroupChatApi.Group g = new GroupChatApi.Group();
        g.id = nextGroupId++;
        g.name = name;
        g.capacity = capacity;
        for (int m : members) {
            g.members.add(m);
        }
        groups.put(g.id, g);
        return g.id;
    }

    // The gifts one can give (by id) and the gifts given, in order.
    record Gift(int id, String name, int price) {}

    record GiftSent(int from, int to, int giftId, int price, LocalDate day) {}

    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final List<GiftSent> giftsSent = new ArrayList<>();

    public synchronized int addGift(String name, int price) {
        int id = gifts.size() + 1;
        gifts.put(id, new Gift(id, name, price));
        return id;
    }

    public synchronized void setCoins(int userId, int coins) {
        users.get(userId).coins = coins;
    }

    public synchronized int coins(int userId) {
        return users.get(userId).coins;
    }

    /** The gifts the user received, by name, in order. */
    public synchronized List<String> giftsOf(int userId) {
        List<String> names = new ArrayList<>();
        for (GiftSent g : giftsSent) {
            if (g.to() == userId) {
                names.add(gifts.get(g.giftId()).name());
            }
        }
        return names;
    }

    // Families, by id.
    final Map<Integer, FamilyApi.Family> families = new LinkedHashMap<>();

    // ---- API for tests: families ----

    /** A family of these members, the first its patriarch, with this active score. */
    public synchronized int addFamily(String name, int score, int... members) {
        FamilyApi.Family f = new FamilyApi.Family();
        f.id = families.size() + 1;
        f.name = name;
        f.score = score;
        f.created = f.id;
        f.owner = members[0];
        for (int m : members) {
            f.members.add(m);
            users.get(m).familyId = f.id;
        }
        families.put(f.id, f);
        return f.id;
    }

    public synchronized List<Integer> applicants(int familyId) {
        List<Integer> waiting = new ArrayList<>();
        families.get(familyId).applicants.forEach((user, status) -> {
            if (status == 0) {
                waiting.add(user);
            }
        });
        return waiting;
    }

    public synchronized List<Integer> members(int familyId) {
        return new ArrayList<>(families.get(familyId).members);
    }

    public synchronized int familyOwner(int familyId) {
        return families.get(familyId).owner;
    }

    /** A join request to the family, waiting for review. */
    public synchronized void apply(int familyId, int userId) {
        families.get(familyId).applicants.put(userId, 0);
    }

    /** A notice that the user left the family. */
    public synchronized void exitNotice(int familyId, int userId, String text) {
        families.get(familyId).exits.add(new Object[]{userId, text});
    }

    /** The family's name, intro and avatar, or "dissolved: reason". */
    public synchronized String familyInfo(int familyId) {
        FamilyApi.Family f = families.get(familyId);
        return f.dissolved ? "dissolved: " + f.dissolveReason : f.name + " | " + f.descriptions + " | " + f.avatarUrl;
    }

    public synchronized int familyAuthType(int familyId) {
        return families.get(familyId).authType;
    }

    public synchronized void blacklist(int familyId, int userId) {
        families.get(familyId).blacklist.add(userId);
    }

    public synchronized List<Integer> blacklisted(int familyId) {
        return new ArrayList<>(families.get(familyId).blacklist);
    }

    public synchronized String joinCondition(int familyId) {
        return families.get(familyId).joinCondition;
    }
    // ---- the settings area (SettingsApi) ----

    public synchronized boolean hasSession(String sid) {
        return sessions.containsKey(sid);
    }

    /**
     * Takes the SMS code sent to the mobile when it is the one given and still good; once only.
     */
    synchronized boolean useSmsCode(String mobile, String code) {
        SmsCode c = smsCodes.get(mobile);
        if (c == null || c.used() || System.currentTimeMillis() - c.sentAt() > SMS_VALID_MS || !c.code().equals(code)) {
            return false;
        }
        smsCodes.put(mobile, new SmsCode(c.code(), c.sentAt(), true));
        return true;
    }

    synchronized User userWithMobile(String mobile) {
        return findByMobile(mobile);
    }

    final List<Map<String, String>> feedbacks = new ArrayList<>();

    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized Map<String, String> settings(int userId) {
        return new LinkedHashMap<>(users.get(userId).settings);
    }

    public synchronized boolean blocks(int from, int to) {
        return blocks.getOrDefault(from, Set.of()).contains(to);
    }

    public synchronized String createSessionFor(int userId) {
        return newSession(users.get(userId));
    }

    // the latest release of the app (none yet), and the customer service
    String latestVersion = "";
    String serviceTime = "09:00-21:00";
    String serviceMobile = "4008001234";

    public synchronized void release(String version) {
        latestVersion = version;
    }

    final List<Map<String, String>> userReports = new ArrayList<>();

    public synchronized List<Map<String, String>> userReports() {
        return new ArrayList<>(userReports);
    }

    /** What the reports of the type hold, oldest first. */
    public synchronized List<String> reports(String type) {
        List<String> list = new ArrayList<>();
        for (Report r : reports) {
            if (r.type().equals(type)) {
                list.add(r.data());
            }
        }
        return list;
    }

    public synchronized Map<String, String> idCard(int userId) {
        return new LinkedHashMap<>(users.get(userId).idCard);
    }

    /** The reviewer's verdict on a user's real-name check. */
    public synchronized void reviewIdCard(int userId, boolean pass) {
        users.get(userId).idCardAuth = pass ? 1 : 2;
    }

    // calls, by "caller>callee": the last one's seconds and diamonds; and the ratings of hosts
    final Map<String, int[]> calls = new HashMap<>();
    final List<Map<String, String>> evaluations = new ArrayList<>();

    public synchronized void call(int from, int to, int seconds, int diamonds) {
        calls.put(from + ">" + to, new int[]{seconds, diamonds});
    }

    public synchronized List<Map<String, String>> evaluations() {
        return new ArrayList<>(evaluations);
    }

    int nextCommentId = 1;
    // the topics of moments, by id
    final Map<Integer, String> topics = new LinkedHashMap<>();
    // ---- API for tests: discovery ----

    /** Sets a user's sex (1 man, 0 woman) and province. */
    public synchronized void setSexAndProvince(int id, int sex, String province) {
        users.get(id).sex = sex;
        users.get(id).province = province;
    }

    /** Marks a user as checked a real person, with a cover video and a photo in the album. */
    public synchronized void setRealPersonWithVideoAndPhoto(int id, String coverVideo, String photo) {
        users.get(id).realPersonStatus = 1;
        users.get(id).coverVideo = coverVideo;
        users.get(id).album.add(photo);
    }

    /** The greetings a user received, as "nickname: text". */
    public synchronized List<String> greetings(int id) {
        return new ArrayList<>(users.get(id).greetings);
    }

    // speed dating: the users waiting, by type ("audio", "video"), and each matched user's match
    final Map<String, Set<Integer>> speedDatingWaiting = new HashMap<>();
    final Map<Integer, Integer> speedDatingPairs = new HashMap<>();

    /** The user starts waiting for a speed dating of the type. */
    public synchronized void joinSpeedDating(int id, String type) {
        DiscoveryApi.joinSpeedDating(this, users.get(id), type);
    }

    public synchronized boolean isWaitingForSpeedDating(int id, String type) {
        return speedDatingWaiting.getOrDefault(type, Set.of()).contains(id);
    }

    // banners added by tests, by page (position): each banner's address
    final Map<String, List<String>> banners = new HashMap<>();

    public synchronized void addBanner(String position, String redirectUrl) {
        banners.computeIfAbsent(position, k -> new ArrayList<>()).add(redirectUrl);
    }

    // the 缘分 tab's TV ticker: what users put on TV, in order (an item's id is its place, from 1)
    final List<String> televisions = new ArrayList<>();

    public synchronized void addTelevision(String content) {
        televisions.add(content);
    }

    // ---- API for tests: group chat messages ----

    /** A text message of the member in the group. */
    public synchronized int addGroupMessage(int groupId, int userId, String text) {
        GroupChatApi.Message msg = new GroupChatApi.Message();
        msg.sender = userId;
        msg.contentType = "text/normal";
        msg.content = gson.toJson(Map.of("content", text));
        GroupChatApi.add(this, groups.get(groupId), msg);
        return msg.id;
    }

    /** A red packet of the member in the group: coins shared among the first count who open it. */
    public synchronized int addGroupRedPacket(int groupId, int userId, int coins, int count) {
        GroupChatApi.Message msg = new GroupChatApi.Message();
        msg.sender = userId;
        msg.contentType = "red_packet/normal";
        msg.packet = new GroupChatApi.RedPacket();
        msg.packet.coins = coins;
        msg.packet.count = count;
        GroupChatApi.add(this, groups.get(groupId), msg);
        msg.packet.id = msg.id;
        return msg.id;
    }

    /** The group's messages as "sender: content" ("sender: recalled" for one taken back). */
    public synchronized List<String> groupMessages(int groupId) {
        List<String> list = new ArrayList<>();
        for (GroupChatApi.Message msg : groups.get(groupId).messages) {
            String content = msg.recalled ? "recalled" : msg.packet != null ? "red packet" : msg.content;
            list.add(users.get(msg.sender).nickname + ": " + content + (msg.mentionIds.isEmpty() ? "" : " @" + msg.mentionIds));
        }
        return list;
    }

    public synchronized List<Integer> groupMembers(int groupId) {
        return new ArrayList<>(groups.get(groupId).members);
    }

    public synchronized List<Integer> groupMuted(int groupId) {
        return new ArrayList<>(groups.get(groupId).muted);
    }

    // ---- live rooms (LiveApi) ----
    LiveApi live;

    /** Opens (or finds) the host's room on air and lets the viewers in; answers the room's id. */
    public synchronized int startLive(int hostId, int... viewerIds) {
        LiveApi.LiveRoom room = live.open(hostId);
        for (int id : viewerIds) {
            live.enter(room, id);
        }
        return room.id;
    }

    public synchronized void leaveLive(int roomId, int userId) {
        live.rooms.get(roomId).viewers.remove(userId);
    }

    /** A red-packet rain of that many packets sharing the diamonds; answers its id. */
    public synchronized int startRedPacketRain(int packets, int diamonds) {
        LiveApi.Rain rain = new LiveApi.Rain();
        rain.id = live.rains.size() + 1;
        rain.packets = packets;
        rain.diamondsLeft = diamonds;
        live.rains.put(rain.id, rain);
        return rain.id;
    }

    /** Who took each packet of the rain, by packet number. */
    public synchronized Map<Integer, Integer> redPacketRain(int rainId) {
        return new LinkedHashMap<>(live.rains.get(rainId).takenBy);
    }

    /** A host's room, made ready but not on air yet; answers its id. */
    public synchronized int prepareLive(int hostId) {
        LiveApi.LiveRoom room = live.open(hostId);
        room.onAir = false;
        return room.id;
    }

    public synchronized String liveChannel(int roomId) {
        return live.rooms.get(roomId).channelNo;
    }

    public synchronized boolean liveOnAir(int roomId) {
        return live.rooms.get(roomId).onAir;
    }

    public synchronized void enterLive(int roomId, int userId) {
        live.enter(live.rooms.get(roomId), userId);
    }

    /** A line a user says in a live room (barrage: it runs across the screen). */
    public synchronized void sayInLive(int roomId, int userId, boolean barrage, String content) {
        live.chat(live.rooms.get(roomId), userId, barrage ? 1 : 0, content);
    }

    /** The lines said in a live room, "name: text" each, the oldest first. */
    public synchronized List<String> liveChat(int roomId) {
        List<String> lines = new ArrayList<>();
        for (LiveApi.Chat c : live.rooms.get(roomId).chats) {
            lines.add(users.get(c.userId()).nickname + ": " + c.content() + (c.type() == 1 ? " (弹幕)" : ""));
        }
        return lines;
    }

    /** A gift a user gives to another (the host of a live room), paid in coins. */
    public synchronized void giveGift(int from, int to, int giftId) {
        Gift gift = gifts.get(giftId);
        users.get(from).coins -= gift.price();
        giftsSent.add(new GiftSent(from, to, giftId, gift.price(), LocalDate.now()));
    }

    // ---- voice rooms (VoiceRoomApi) ----
    VoiceRoomApi voiceRooms;

    /** The user's open voice room: its name, mode, password and family, or null. */
    public synchronized Map<String, String> openVoiceRoomOf(int ownerId) {
        VoiceRoomApi.VoiceRoom room = voiceRooms.openRoomOf(ownerId);
        return room == null ? null : Map.of("id", String.valueOf(room.id), "name", room.name, "mode", room.mode,
                "password", room.password, "family_id", room.familyId);
    }

    /** The user comes into the voice room. */
    public synchronized void enterVoiceRoom(int roomId, int userId) {
        voiceRooms.rooms.get(roomId).inRoom.add(userId);
    }

    /** Who is in the voice room now. */
    public synchronized Set<Integer> inVoiceRoom(int roomId) {
        return new LinkedHashSet<>(voiceRooms.rooms.get(roomId).inRoom);
    }

    /** Whether the user sits on the voice room's host seat or one of its seats. */
    public synchronized boolean seatedInVoiceRoom(int roomId, int userId) {
        return voiceRooms.rooms.get(roomId).seated(userId);
    }

    /** A gift of so many diamonds in the voice room, from one user to another. */
    public synchronized void voiceRoomGift(int roomId, int from, int to, int diamonds) {
        VoiceRoomApi.VoiceRoom room = voiceRooms.rooms.get(roomId);
        room.given.merge(from, diamonds, Integer::sum);
        room.received.merge(to, diamonds, Integer::sum);
    }

    /** A gift given in the voice room to its seated users; everyone in the room sees it. */
    public synchronized void voiceRoomGift(int roomId, int from, List<Integer> to, int giftId) {
        voiceRooms.give(voiceRooms.rooms.get(roomId), from, to, gifts.get(giftId));
    }

    /** A voice room the user opened; answers its id. */
    public synchronized int createVoiceRoom(int ownerId, String name) {
        return createVoiceRoom(ownerId, name, 4);
    }

    /** A voice room the user opened with so many seats; answers its id. */
    public synchronized int createVoiceRoom(int ownerId, String name, int seats) {
        VoiceRoomApi.VoiceRoom room = new VoiceRoomApi.VoiceRoom();
        room.seats = new int[seats];
        room.id = voiceRooms.rooms.size() + 1;
        room.ownerId = ownerId;
        room.name = name;
        voiceRooms.rooms.put(room.id, room);
        return room.id;
    }

    /** The voice room of a family, opened by its patriarch; answers its id. */
    public synchronized int createFamilyVoiceRoom(int familyId, String name) {
        int id = createVoiceRoom(families.get(familyId).owner, name, 4);
        voiceRooms.rooms.get(id).familyId = String.valueOf(familyId);
        return id;
    }

    // ---- API for tests: the family chat (FamilyChatApi) ----

    /** A member's text message in the family's chat. */
    public synchronized void postFamilyMessage(int familyId, int userId, String text) {
        GroupChatApi.Message msg = new GroupChatApi.Message();
        msg.sender = userId;
        msg.contentType = "text/normal";
        msg.content = gson.toJson(Map.of("content", text));
        FamilyChatApi.add(families.get(familyId), msg);
    }

    /** The family's chat, one line a message: "sender: text" ("[图片]" for a picture), or a notice's text. */
    public synchronized List<String> familyChat(int familyId) {
        List<String> lines = new ArrayList<>();
        for (GroupChatApi.Message msg : families.get(familyId).messages) {
            String text = String.valueOf(gson.fromJson(msg.content, Map.class).get("content"));
            if (msg.contentType.startsWith("image/")) {
                text = "[图片]";
            }
            lines.add(msg.contentType.startsWith("tip/") ? text : users.get(msg.sender).nickname + ": " + text);
        }
        return lines;
    }

    public synchronized List<Integer> mutedInFamily(int familyId) {
        return new ArrayList<>(families.get(familyId).muted);
    }

    public synchronized boolean signedInFamily(int familyId, int userId) {
        return families.get(familyId).signIns.containsKey(userId);
    }

    // ---- app-wide (AppWideApi): the message socket, red packets, top up, share ----

    AppWideApi appWide;

    synchronized Integer sessionUser(String sid) {
        return sessions.get(sid);
    }

    /** A red packet of the platform to the user, pushed to their app; answers its id. */
    public synchronized int sendSystemRedPacket(int userId, int coins) {
        return appWide.newPacket(0, userId, coins, true).id;
    }

    /** A notice of the platform to every connected user. */
    public synchronized void notice(String title, String content) {
        for (int uid : new LinkedHashSet<>(appWide.push.users.values())) {
            appWide.push(uid, "interaction", Map.of("action", "notice", "title", title, "content", content));
        }
    }

    /** The user asks to deregister: the account enters its cooling-off period. */
    public synchronized void startCancelling(int userId) {
        appWide.cancelling.add(userId);
    }

    public synchronized boolean isCancelling(int userId) {
        return appWide.cancelling.contains(userId);
    }

    /** The user's top-up orders: product id and whether paid, in order. */
    public synchronized List<String> orders(int userId) {
        List<String> list = new ArrayList<>();
        for (AppWideApi.Order o : appWide.orders) {
            if (o.userId == userId) {
                list.add(o.productId + (o.paid ? " paid" : " unpaid"));
            }
        }
        return list;
    }

    public synchronized boolean packetClaimed(int packetId) {
        return appWide.packets.get(packetId).claimed;
    }

    /** How many apps of the user are connected to the message socket. */
    public int connections(int userId) {
        return (int) appWide.push.users.values().stream().filter(id -> id == userId).count();
    }

    /** A wish of the host: that many of the gift, counted from now. */
    public synchronized void addWish(int userId, int giftId, int num) {
        appWide.wishes.add(new AppWideApi.Wish(appWide.wishes.size() + 1, userId, giftId, num, giftsSent.size()));
    }

    /** The user last signed in days ago (in a row since then: 1). */
    public synchronized void signedIn(int userId, int daysAgo) {
        users.get(userId).signedOn = LocalDate.now().minusDays(daysAgo);
        users.get(userId).signedDays = 1;
    }

    /** The user calls another ("video" or "audio"): the call reaches the other's app. */
    public synchronized void invite(int from, int to, String type) {
        appWide.push(to, "agora", Map.of("id", from + "-" + to, "status", "calling",
                "content", users.get(from).nickname + "邀请你" + ("video".equals(type) ? "视频" : "语音") + "通话"));
    }

    // ---- watching live rooms (LiveWatchApi) ----
    LiveWatchApi watch;

    /** Who watches the room now. */
    public synchronized List<Integer> liveViewers(int roomId) {
        return new ArrayList<>(live.rooms.get(roomId).viewers);
    }

    /** The host ends the broadcast. */
    public synchronized void endLive(int roomId) {
        live.rooms.get(roomId).onAir = false;
    }

    public synchronized boolean follows(int from, int to) {
        return follows.getOrDefault(from, Set.of()).contains(to);
    }
}
