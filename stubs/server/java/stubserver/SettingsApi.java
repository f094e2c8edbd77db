// Part of the stand-in server (see StubServer): the user's own settings (switches and prices),
// binding a phone with the SMS codes the server sends, my blacklist from the shared `blocks`
// state, and feedback.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class SettingsApi {
    /** The on/off settings a user may change. */
    static final Set<String> SWITCHES = Set.of("hide_location", "hide_online", "hide_distance", "forbid_stranger_chat",
            "notify_message", "notify_sound", "notify_vibrate", "notify_call", "noble_invisible", "noble_hide_rank", "auto_play");
    /** The prices (diamonds per minute or per message) and their ranges. */
    static final Map<String, int[]> PRICES = Map.of("video_price", new int[]{0, 500}, "audio_price", new int[]{0, 300},
            "message_price", new int[]{0, 100});

    static void register(StubServer s) {
        s.routes.put("/api/users/setting", new StubServer.Route(SettingsApi::setting, true, false));
        s.routes.put("/api/users/auto_play", new StubServer.Route(r -> {
            r.params.put("key", "auto_play");
            return setting(r);
        }, true, false));
        s.routes.put("/api/users/settings", new StubServer.Route(SettingsApi::prices, true, false));
        s.routes.put("/api/users/bind_mobile", new StubServer.Route(r -> bind(s, r), true, false));
        s.routes.put("/api/blacks", new StubServer.Route(r -> blacklist(s, r), true, false));
        s.routes.put("/api/client/update", new StubServer.Route(r -> update(s, r), false, false));
        s.routes.put("/api/product_channels", new StubServer.Route(r -> {
            Map<String, Object> m = StubServer.ok();
            m.put("service_time", s.serviceTime);
            m.put("service_mobile", s.serviceMobile);
            return m;
        }, false, false));
        s.routes.put("/api/reports/create", new StubServer.Route(r -> reportUser(s, r), true, false));
        s.routes.put("/api/id_cards/status", new StubServer.Route(r -> idCardStatus(r.user), true, false));
        s.routes.put("/api/id_cards/create", new StubServer.Route(SettingsApi::idCard, true, false));
        s.routes.put("/api/real_person/verify", new StubServer.Route(SettingsApi::realPerson, true, false));
        s.routes.put("/api/comments/options", new StubServer.Route(r -> commentOptions(s, r), true, false));
        s.routes.put("/api/comments/create", new StubServer.Route(r -> comment(s, r), true, false));
        s.routes.put("/api/feedbacks/create", new StubServer.Route(r -> feedback(s, r), true, false));
    }

    private static Map<String, Object> setting(StubServer.Req r) {
        String key = r.p("key");
        String value = r.p("value");
        if (!SWITCHES.contains(key)) {
            throw new StubServer.Refused(-1, "未知的设置");
        }
        if (!value.equals("0") && !value.equals("1")) {
            throw new StubServer.Refused(-1, "设置值错误");
        }
        r.user.settings.put(key, value);
        Map<String, Object> m = StubServer.ok();
        m.put("settings", r.user.settings);
        return m;
    }

    private static Map<String, Object> prices(StubServer.Req r) {
        Map<String, String> changed = new LinkedHashMap<>();
        for (Map.Entry<String, int[]> e : PRICES.entrySet()) {
            String v = r.p(e.getKey());
            if (v.isEmpty()) {
                continue;
            }
            int[] range = e.getValue();
            if (!v.matches("\\d{1,6}") || Integer.parseInt(v) < range[0] || Integer.parseInt(v) > range[1]) {
                throw new StubServer.Refused(-1, "价格需在" + range[0] + "到" + range[1] + "之间");
            }
            changed.put(e.getKey(), String.valueOf(Integer.parseInt(v)));
        }
        if (changed.isEmpty()) {
            throw new StubServer.Refused(-1, "没有要保存的设置");
        }
        r.user.settings.putAll(changed);
        return StubServer.ok();
    }

    private static Map<String, Object> bind(StubServer s, StubServer.Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Refused(-1, "请输入正确的手机号");
        }
        StubServer.User other = s.userWithMobile(mobile);
        if (other != null && other != r.user) {
            throw new StubServer.Refused(-1, "该手机号已绑定其他账号");
        }
        if (!s.useSmsCode(mobile, r.p("code"))) {
            throw new StubServer.Refused(-1, "验证码错误");
        }
        r.user.mobile = mobile;
        return StubServer.userJson(r.user, r.sid);
    }

    private static Map<String, Object> blacklist(StubServer s, StubServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : new TreeSet<>(s.blocks.getOrDefault(r.user.id, Set.of()))) {
            StubServer.User u = s.users.get(id);
            if (u != null) {
                list.add(StubServer.fields(u));
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        return m;
    }

    private static Map<String, Object> feedback(StubServer s, StubServer.Req r) {
        String content = r.p("content");
        if (content.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入反馈内容");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("user_id", String.valueOf(r.user.id));
        f.put("content", content);
        f.put("contact", r.p("contact"));
        f.put("image_urls", r.p("image_urls"));
        s.feedbacks.add(f);
        Map<String, Object> m = StubServer.ok();
        m.put("id", s.feedbacks.size());
        return m;
    }

    /** The latest release when it is newer than the client's version_name, else nothing to download. */
    private static Map<String, Object> update(StubServer s, StubServer.Req r) {
        Map<String, Object> m = StubServer.ok();
        boolean newer = !s.latestVersion.isEmpty() && compare(s.latestVersion, r.p("version_name")) > 0;
        m.put("version_name", newer ? s.latestVersion : "");
        m.put("file_url", newer ? s.url() + "/files/app-" + s.latestVersion + ".apk" : "");
        return m;
    }

    /** Compares dotted versions ("1.2.10" > "1.2.9"); what is no number counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d{1,9}") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d{1,9}") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** A report of a user: its reason (1..5), what happened, pictures; "black" 1 blocks the user too. */
    private static Map<String, Object> reportUser(StubServer s, StubServer.Req r) {
        String id = r.p("user_id");
        StubServer.User u = id.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(id)) : null;
        if (u == null) {
            throw new StubServer.Refused(-1, "用户不存在");
        }
        if (u == r.user) {
            throw new StubServer.Refused(-1, "不能举报自己");
        }
        if (!r.p("type").matches("[1-5]")) {
            throw new StubServer.Refused(-1, "请选择举报理由");
        }
        if (r.p("image_urls").isEmpty()) {
            throw new StubServer.Refused(-1, "请上传举报图片");
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "from", "type", "content", "mobile", "image_urls", "black"}) {
            report.put(k, r.p(k));
        }
        report.put("reporter_id", String.valueOf(r.user.id));
        s.userReports.add(report);
        if (r.p("black").equals("1")) {
            s.blocks.computeIfAbsent(r.user.id, k -> new java.util.LinkedHashSet<>()).add(u.id);
        }
        return StubServer.ok();
    }

    static final String[] ID_CARD_TEXT = {"请填写实名信息", "实名信息已提交，请等待审核", "您已通过实名认证", "实名认证未通过，请重新提交"};

    private static Map<String, Object> idCardStatus(StubServer.User u) {
        Map<String, Object> m = StubServer.ok();
        m.put("auth", u.idCardAuth);
        m.put("description", ID_CARD_TEXT[u.idCardAuth + 1]);
        return m;
    }

    private static Map<String, Object> idCard(StubServer.Req r) {
        if (r.user.idCardAuth == 0 || r.user.idCardAuth == 1) {
            throw new StubServer.Refused(-1, ID_CARD_TEXT[r.user.idCardAuth + 1]);
        }
        if (r.p("name").isEmpty()) {
            throw new StubServer.Refused(-1, "请输入真实姓名");
        }
        if (!r.p("id_number").matches("\\d{17}[\\dXx]")) {
            throw new StubServer.Refused(-1, "身份证号格式错误");
        }
        if (r.p("hold_url").isEmpty() || r.p("avatar_url").isEmpty()) {
            throw new StubServer.Refused(-1, "请上传照片");
        }
        for (String k : new String[]{"name", "id_number", "hold_url", "avatar_url"}) {
            r.user.idCard.put(k, r.p(k));
        }
        r.user.idCardAuth = 0;
        return idCardStatus(r.user);
    }

    /**
     * The real-person check. Comparing faces is the face service's job, which is not had: the
     * stand-in passes a photo when the user has an avatar to compare it with.
     */
    private static Map<String, Object> realPerson(StubServer.Req r) {
        if (r.p("image_url").isEmpty()) {
            throw new StubServer.Refused(-1, "请拍摄正脸照片");
        }
        boolean passed = !r.user.avatarUrl.isEmpty();
        r.user.realPersonStatus = passed ? 1 : 0;
        Map<String, Object> m = StubServer.ok();
        m.put("status", r.user.realPersonStatus);
        m.put("description", passed ? "照片与头像为同一人" : "请先上传本人头像");
        return m;
    }

    /** The tags one may give a host, by id. */
    static final String[] COMMENT_OPTIONS = {"声音好听", "有趣", "耐心", "颜值高", "聊得来"};

    private static StubServer.User host(StubServer s, StubServer.Req r) {
        String id = r.p("user_id");
        StubServer.User u = id.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(id)) : null;
        if (u == null || u == r.user) {
            throw new StubServer.Refused(-1, "用户不存在");
        }
        return u;
    }

    /** The host as I see them, my last call with them (diamonds, seconds) and the tags. */
    private static Map<String, Object> commentOptions(StubServer s, StubServer.Req r) {
        StubServer.User u = host(s, r);
        Map<String, Object> user = StubServer.fields(u);
        user.put("following", s.follows.getOrDefault(r.user.id, Set.of()).contains(u.id));
        int[] call = s.calls.getOrDefault(r.user.id + ">" + u.id, new int[2]);
        List<Map<String, Object>> options = new ArrayList<>();
        for (int i = 0; i < COMMENT_OPTIONS.length; i++) {
            options.add(Map.of("id", i + 1, "content", COMMENT_OPTIONS[i]));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("user", user);
        m.put("duration", call[0]);
        m.put("amount_diamond", call[1]);
        m.put("options", options);
        return m;
    }

    private static Map<String, Object> comment(StubServer s, StubServer.Req r) {
        StubServer.User u = host(s, r);
        if (!r.p("score").matches("[1-5]")) {
            throw new StubServer.Refused(-1, "请选择评分");
        }
        List<String> tags = new ArrayList<>();
        for (String id : r.p("option_ids").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (!id.matches("\\d{1,2}") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > COMMENT_OPTIONS.length) {
                throw new StubServer.Refused(-1, "标签不存在");
            }
            tags.add(COMMENT_OPTIONS[Integer.parseInt(id) - 1]);
        }
        Map<String, String> e = new LinkedHashMap<>();
        e.put("from", String.valueOf(r.user.id));
        e.put("to", String.valueOf(u.id));
        e.put("score", r.p("score"));
        e.put("tags", String.join(",", tags));
        e.put("content", r.p("content"));
        s.evaluations.add(e);
        return StubServer.ok();
    }
}
