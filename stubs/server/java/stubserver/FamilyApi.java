// Part of the stand-in server (see StubServer): families, their members and roles, join requests,
// exits, the blacklist, the daily bonus and the family lists.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FamilyApi {
    static final int PAGE = 20;

    static class Family {
        int id;
        String name = "", avatarUrl = "", descriptions = "", notice = "";
        int owner;
        // members in the order they joined, the owner first
        final Set<Integer> members = new LinkedHashSet<>();
        // the active score: what the members gave and signed in for
        int score;
        long created;
    }

    static void register(StubServer s) {
        s.routes.put("/api/families/tabs", new StubServer.Route(r -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            tabs.add(Map.of("title", "推荐", "url", "/api/families/list?type=recommend"));
            tabs.add(Map.of("title", "排行", "url", "/api/families/list?type=rank"));
            tabs.add(Map.of("title", "新家族", "url", "/api/families/list?type=new"));
            Map<String, Object> m = StubServer.ok();
            m.put("tabs", tabs);
            return m;
        }, true, false));
        s.routes.put("/api/families/list", new StubServer.Route(r -> list(s, r), true, false));
        s.routes.put("/api/families/search", new StubServer.Route(r -> {
            String key = r.p("keyword");
            for (Family f : s.families.values()) {
                if (f.name.equals(key) || String.valueOf(f.id).equals(key)) {
                    return json(s, f, r.user);
                }
            }
            throw new StubServer.Refused(-1, "家族不存在");
        }, true, false));
    }

    static Family family(StubServer s, String id) {
        Family f = id.matches("\\d{1,9}") ? s.families.get(Integer.parseInt(id)) : null;
        if (f == null) {
            throw new StubServer.Refused(-1, "家族不存在");
        }
        return f;
    }

    /** A page of families: recommended (most members first), by rank (score) or newest first. */
    private static Map<String, Object> list(StubServer s, StubServer.Req r) {
        String type = r.p("type").isEmpty() ? "recommend" : r.p("type");
        List<Family> all = new ArrayList<>(s.families.values());
        switch (type) {
            case "recommend" -> all.sort(Comparator.comparingInt((Family f) -> -f.members.size()));
            case "rank" -> all.sort(Comparator.comparingInt((Family f) -> -f.score));
            case "new" -> all.sort(Comparator.comparingLong((Family f) -> -f.created).thenComparingInt(f -> -f.id));
            default -> throw new StubServer.Refused(-1, "列表类型错误");
        }
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> families = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            families.add(json(s, all.get(i), r.user));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("families", families);
        m.put("is_show_rank", type.equals("rank"));
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return m;
    }

    static Map<String, Object> json(StubServer s, Family f, StubServer.User me) {
        Map<String, Object> m = StubServer.ok();
        m.put("id", f.id);
        m.put("name", f.name);
        m.put("avatar_url", f.avatarUrl);
        m.put("descriptions", f.descriptions);
        m.put("user_num", f.members.size());
        m.put("active_score_text", String.valueOf(f.score));
        m.put("rank_text", "活跃");
        m.put("level_info", Map.of("level", 1 + f.score / 100, "level_icon_url", ""));
        boolean in = me != null && f.members.contains(me.id);
        m.put("is_join", in);
        m.put("button_info", Map.of("content", in ? "进入" : "申请", "color", "",
                "client_url", (in ? "app://families/chat?id=" : "app://families/detail?id=") + f.id));
        return m;
    }
}
