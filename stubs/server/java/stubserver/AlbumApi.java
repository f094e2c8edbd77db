// Stand-in server, part "album": my album's photos, the cover video and the medals (a catalogue
// whose medals each user lights by what the server holds about them).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;

class AlbumApi {
    static final int ALBUM_MAX = 8;

    record Medal(int id, int category, String name, String description, BiPredicate<StubServer, StubServer.User> lit) {}

    static final Map<Integer, String> CATEGORIES = new LinkedHashMap<>();
    static final List<Medal> MEDALS = new ArrayList<>();

    static {
        CATEGORIES.put(1, "资料勋章");
        CATEGORIES.put(2, "社交勋章");
        MEDALS.add(new Medal(101, 1, "头像达人", "上传头像", (s, u) -> !u.avatarUrl.isEmpty()));
        MEDALS.add(new Medal(102, 1, "相册达人", "相册里有2张以上照片", (s, u) -> u.album.size() >= 2));
        MEDALS.add(new Medal(103, 1, "视频达人", "上传封面视频", (s, u) -> !u.coverVideo.isEmpty()));
        MEDALS.add(new Medal(201, 2, "交友达人", "关注1位用户", (s, u) -> !s.follows.getOrDefault(u.id, Set.of()).isEmpty()));
        MEDALS.add(new Medal(202, 2, "人气之星", "被1位用户关注", (s, u) -> s.follows.entrySet().stream()
                .anyMatch(e -> e.getKey() != u.id && e.getValue().contains(u.id))));
    }

    static void register(StubServer s) {
        s.routes.put("/api/albums/list", new StubServer.Route(r -> albums(target(s, r)), true, false));
        s.routes.put("/api/albums/add", new StubServer.Route(r -> add(r), true, false));
        s.routes.put("/api/albums/delete", new StubServer.Route(r -> delete(r), true, false));
        s.routes.put("/api/users/cover_video", new StubServer.Route(r -> coverVideo(r), true, false));
        s.routes.put("/api/medals/user", new StubServer.Route(r -> wall(s, target(s, r)), true, false));
        s.routes.put("/api/medals/list", new StubServer.Route(r -> category(s, target(s, r), r.p("category")), true, false));
        s.routes.put("/api/medals/detail", new StubServer.Route(r -> detail(s, target(s, r), r.p("medal_id")), true, false));
    }

    /** The user a request names by user_id; the caller when none is named. */
    static StubServer.User target(StubServer s, StubServer.Req r) {
        String id = r.p("user_id");
        if (id.isEmpty() || id.equals("0")) {
            return r.user;
        }
        StubServer.User u = id.matches("\\d{1,9}") ? s.users.get(Integer.parseInt(id)) : null;
        if (u == null) {
            throw new StubServer.Refused(-1, "用户不存在");
        }
        return u;
    }

    static Map<String, Object> albums(StubServer.User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String url : u.album) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("file_url", url);
            a.put("preview_url", url);
            a.put("status", 1);
            list.add(a);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("albums", list);
        return m;
    }

    static Map<String, Object> add(StubServer.Req r) {
        String url = r.p("url");
        if (url.isEmpty()) {
            throw new StubServer.Refused(-1, "请先上传照片");
        }
        if (r.user.album.size() >= ALBUM_MAX) {
            throw new StubServer.Refused(-1, "相册已满");
        }
        r.user.album.add(url);
        return albums(r.user);
    }

    static Map<String, Object> delete(StubServer.Req r) {
        if (!r.user.album.remove(r.p("url"))) {
            throw new StubServer.Refused(-1, "照片不存在");
        }
        return albums(r.user);
    }

    static Map<String, Object> coverVideo(StubServer.Req r) {
        String url = r.p("url");
        if (url.isEmpty()) {
            throw new StubServer.Refused(-1, "请先上传视频");
        }
        r.user.coverVideo = url;
        return StubServer.userJson(r.user, r.sid);
    }

    static Map<String, Object> medal(StubServer s, StubServer.User u, Medal medal) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", medal.id());
        m.put("name", medal.name());
        m.put("description", medal.description());
        m.put("status", medal.lit().test(s, u) ? 1 : 0);
        return m;
    }

    /** The user's wall: who, how many medals are lit, one tab per category with its list's path. */
    static Map<String, Object> wall(StubServer s, StubServer.User u) {
        Map<String, Object> m = StubServer.ok();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("nickname", u.nickname);
        info.put("avatar_url", u.avatarUrl);
        info.put("medal_num", MEDALS.stream().filter(x -> x.lit().test(s, u)).count());
        m.put("user_info", info);
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (Map.Entry<Integer, String> c : CATEGORIES.entrySet()) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("title", c.getValue());
            tab.put("url", "/api/medals/list?user_id=" + u.id + "&category=" + c.getKey());
            tabs.add(tab);
        }
        m.put("tabs", tabs);
        m.put("current_page", 1);
        m.put("total_page", 1);
        return m;
    }

    static Map<String, Object> category(StubServer s, StubServer.User u, String category) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Medal medal : MEDALS) {
            if (String.valueOf(medal.category()).equals(category)) {
                list.add(medal(s, u, medal));
            }
        }
        if (list.isEmpty()) {
            throw new StubServer.Refused(-1, "没有这类勋章");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("medals", list);
        m.put("current_page", 1);
        m.put("total_page", 1);
        return m;
    }

    static Map<String, Object> detail(StubServer s, StubServer.User u, String id) {
        for (Medal medal : MEDALS) {
            if (String.valueOf(medal.id()).equals(id)) {
                Map<String, Object> m = StubServer.ok();
                m.putAll(medal(s, u, medal));
                return m;
            }
        }
        throw new StubServer.Refused(-1, "勋章不存在");
    }
}
