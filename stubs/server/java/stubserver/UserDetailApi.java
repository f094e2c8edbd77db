// Stand-in server, part: another user's profile (the user with the album and relations, the
// user's moments), following, blocking and accosting; remarks are saved by EditInfoApi.
package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Moment;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;
import stubserver.StubServer.User;

public class UserDetailApi {
    static final int PER_PAGE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm");

    static void register(StubServer s) {
        s.routes.put("/api/users/detail", new Route(r -> detail(s, r), true, false));
        s.routes.put("/api/feeds/user", new Route(r -> moments(s, r), true, false));
        s.routes.put("/api/feeds/detail", new Route(r -> moment(s, r), true, false));
        s.routes.put("/api/feeds/like", new Route(r -> like(s, r), true, false));
        s.routes.put("/api/follows/create", new Route(r -> relation(s, r, s.follows, true, "关注成功"), true, false));
        s.routes.put("/api/follows/delete", new Route(r -> relation(s, r, s.follows, false, "已取消关注"), true, false));
        s.routes.put("/api/blacks/create", new Route(r -> relation(s, r, s.blocks, true, "已拉黑"), true, false));
        s.routes.put("/api/blacks/delete", new Route(r -> relation(s, r, s.blocks, false, "已移出黑名单"), true, false));
        s.routes.put("/api/rings/accost", new Route(r -> accost(s, r), true, false));
        s.routes.put("/api/users/abilities", new Route(r -> abilities(s, r), true, false));
    }

    /** The user asked for (the caller when no id is given) as the caller sees them. */
    private static Map<String, Object> detail(StubServer s, Req r) {
        User u = r.p("user_id").isEmpty() ? r.user : other(s, r);
        Map<String, Object> m = StubServer.ok();
        m.putAll(StubServer.fields(u));
        m.put("age", age(u));
        // the family row: what the family home shows of it
        FamilyApi.Family f = s.families.get(u.familyId);
        if (f != null) {
            m.put("family", Map.of("id", f.id, "name", f.name, "avatar_url", f.avatarUrl, "user_num", f.members.size(),
                    "rank", String.valueOf(FamilyApi.rank(s, f)), "level", 1 + f.score / 100, "level_icon_url", ""));
        }
        m.put("following", s.follows.getOrDefault(r.user.id, Set.of()).contains(u.id));
        m.put("blacking", s.blocks.getOrDefault(r.user.id, Set.of()).contains(u.id));
        m.put("remark", s.remarks.getOrDefault(r.user.id, Map.of()).getOrDefault(u.id, ""));
        // The chat shows the viewer's voice quick replies when the viewer keeps any.
        m.put("show_quick_reply", s.chats.quickReplies.getOrDefault(r.user.id, List.of()).stream().anyMatch(q -> "voice".equals(q.get("type"))));
        List<Map<String, Object>> albums = new ArrayList<>();
        for (String url : u.album) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("file_url", url);
            a.put("preview_url", url);
            albums.add(a);
        }
        m.put("albums", albums);
        // a host on air, the medals the user lit, and the user's top guard with the way to the guard lists
        m.put("is_living", s.live.rooms.values().stream().anyMatch(x -> x.hostId == u.id && x.onAir));
        List<Map<String, Object>> medals = new ArrayList<>();
        for (AlbumApi.Medal medal : AlbumApi.MEDALS) {
            if (medal.lit().test(s, u)) {
                medals.add(AlbumApi.medal(s, u, medal));
            }
        }
        m.put("medals", medals);
        m.put("medal_num", medals.size());
        Map<String, Object> guard = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> e : new java.util.TreeMap<>(s.guards).entrySet()) {
            Integer level = e.getValue().get(u.id);
            User g = s.users.get(e.getKey());
            if (level != null && g != null && level > (Integer) guard.getOrDefault("level", 0)) {
                guard.putAll(Map.of("user_id", g.id, "nickname", g.nickname, "avatar_url", g.avatarUrl, "level", level));
            }
        }
        guard.put("click_url", "app://users/guards?user_id=" + u.id);
        m.put("guard_info", guard);
        for (String tags : new String[]{"personal_tags", "sports", "musics", "foots", "movies", "books", "tours"}) {
            m.putIfAbsent(tags, Map.of("list", List.of()));
        }
        return m;
    }

    /** A page of a user's moments, newest first: the page after the one the client holds. */
    private static Map<String, Object> moments(StubServer s, Req r) {
        User u = other(s, r);
        int page = r.p("current_page").matches("\\d{1,6}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Moment> all = new ArrayList<>(u.moments);
        java.util.Collections.reverse(all);
        List<Map<String, Object>> feeds = new ArrayList<>();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            feeds.add(DynamicApi.feedJson(s, all.get(i), r.user));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("user_id", u.id);
        m.put("current_page", page);
        m.put("total_pages", (all.size() + PER_PAGE - 1) / PER_PAGE);
        m.put("total_entries", all.size());
        m.put("feeds", feeds);
        return m;
    }

    /** One moment with its author; looking at it counts as a view after this reply. */
    private static Map<String, Object> moment(StubServer s, Req r) {
        Moment f = find(s, r.p("feed_id"));
        Map<String, Object> m = StubServer.ok();
        m.putAll(DynamicApi.feedJson(s, f, r.user));
        f.views++;
        return m;
    }

    private static Map<String, Object> like(StubServer s, Req r) {
        Moment f = find(s, r.p("feed_id"));
        if (!f.likes.add(r.user.id)) {
            throw new Refused(-1, "已经赞过了");
        }
        f.likeTimes.put(r.user.id, System.currentTimeMillis());
        Map<String, Object> m = StubServer.ok();
        m.put("like_num", f.likes.size());
        return m;
    }

    private static Map<String, Object> relation(StubServer s, Req r, Map<Integer, Set<Integer>> relation, boolean add, String done) {
        User u = other(s, r);
        if (u == r.user) {
            throw new Refused(-1, "不能对自己操作");
        }
        Set<Integer> ids = relation.computeIfAbsent(r.user.id, k -> new HashSet<>());
        if (add) {
            ids.add(u.id);
        } else {
            ids.remove(u.id);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", done);
        return m;
    }

    private static Map<String, Object> accost(StubServer s, Req r) {
        User u = other(s, r);
        if (u == r.user) {
            throw new Refused(-1, "不能和自己搭讪");
        }
        r.user.accosted.add(u.id);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "搭讪成功");
        return m;
    }

    /** How the caller can call the user: the call types, unless either blocks the other. */
    private static Map<String, Object> abilities(StubServer s, Req r) {
        if ("group".equals(r.p("from"))) {
            return GroupRoomApi.abilities(s, r);
        }
        User u = other(s, r);
        if (u == r.user) {
            throw new Refused(-1, "不能和自己通话");
        }
        if (s.blocks.getOrDefault(r.user.id, Set.of()).contains(u.id)) {
            throw new Refused(-1, "你已经拉黑了TA");
        }
        if (s.blocks.getOrDefault(u.id, Set.of()).contains(r.user.id)) {
            throw new Refused(-1, "对方已将你拉黑");
        }
        List<Map<String, Object>> dialog = new ArrayList<>();
        for (String[] call : new String[][]{{"视频通话", "video"}, {"语音通话", "audio"}}) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("title", call[0]);
            b.put("type", call[1]);
            dialog.add(b);
        }
        // Opened from the chat, the list also holds the chat's own menu: remark and block.
        if ("chat".equals(r.p("from"))) {
            for (String[] item : new String[][]{{"备注", "add_remark"}, {"拉黑", "change_black"}}) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("title", item[0]);
                b.put("type", item[1]);
                dialog.add(b);
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("dialog", dialog);
        return m;
    }

    static User other(StubServer s, Req r) {
        String id = r.p("user_id");
        User u = id.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(id)) : null;
        if (u == null) {
            throw new Refused(-1, "用户不存在");
        }
        return u;
    }

    static Moment find(StubServer s, String id) {
        for (User u : s.users.values()) {
            for (Moment f : u.moments) {
                if (String.valueOf(f.id).equals(id)) {
                    return f;
                }
            }
        }
        throw new Refused(-1, "动态不存在");
    }

    static Map<String, Object> momentJson(Moment f, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(f.id));
        m.put("content", f.content);
        m.put("preview_urls", f.images);
        m.put("file_urls", f.images);
        m.put("show_at_text", java.time.Instant.ofEpochMilli(f.time).atZone(java.time.ZoneId.systemDefault()).format(TIME));
        m.put("like_num", f.likes.size());
        m.put("is_like", f.likes.contains(viewer.id));
        m.put("comment_num", f.comments.size());
        m.put("see_num", f.views);
        return m;
    }

    private static String age(User u) {
        if (!u.age.isEmpty() || u.birthday.isEmpty()) {
            return u.age;
        }
        return String.valueOf(Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears());
    }

    // ---- API for tests: what the album and moment screens would have put there ----

    public static void addPhoto(StubServer s, int userId, String url) {
        synchronized (s) {
            s.users.get(userId).album.add(url);
        }
    }

    public static void addMoment(StubServer s, int userId, String content, String... images) {
        synchronized (s) {
            Moment f = new Moment();
            f.id = s.nextMomentId++;
            f.content = content;
            f.images = new ArrayList<>(List.of(images));
            f.time = System.currentTimeMillis();
            f.userId = userId;
            s.users.get(userId).moments.add(f);
        }
    }

    /** The relations of one user to another as the server keeps them. */
    public static Map<String, Object> relations(StubServer s, int userId, int otherId) {
        synchronized (s) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("following", s.follows.getOrDefault(userId, Set.of()).contains(otherId));
            m.put("blocking", s.blocks.getOrDefault(userId, Set.of()).contains(otherId));
            m.put("remark", s.remarks.getOrDefault(userId, Map.of()).getOrDefault(otherId, ""));
            m.put("accosted", s.users.get(userId).accosted.contains(otherId));
            return m;
        }
    }
}
