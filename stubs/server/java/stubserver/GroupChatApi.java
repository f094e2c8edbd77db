// Part of the stand-in server (see StubServer): group chats, their members and messages.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GroupChatApi {
    static final int PAGE = 20;

    static class Group {
        int id;
        String name = "", iconUrl = "", title = "";
        int capacity = 500;
        // members in the order they joined; the owner first
        final Set<Integer> members = new LinkedHashSet<>();
    }

    static void register(StubServer s) {
        s.routes.put("/api/groups/list", new StubServer.Route(r -> list(s, r), true, false));
        s.routes.put("/api/groups/info", new StubServer.Route(r -> {
            Group g = group(s, r.p("group_id"));
            if (!g.members.contains(r.user.id) && g.members.size() >= g.capacity) {
                throw new StubServer.Refused(-1, "群聊人数已满");
            }
            return json(s, g);
        }, true, false));
    }

    static Group group(StubServer s, String id) {
        Group g = id.matches("\\d{1,9}") ? s.groups.get(Integer.parseInt(id)) : null;
        if (g == null) {
            throw new StubServer.Refused(-1, "群聊不存在");
        }
        return g;
    }

    /** One page of all groups, the page after the one the request holds. */
    private static Map<String, Object> list(StubServer s, StubServer.Req r) {
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Group> all = new ArrayList<>(s.groups.values());
        List<Map<String, Object>> groups = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            groups.add(json(s, all.get(i)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("groups", groups);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return m;
    }

    static Map<String, Object> json(StubServer s, Group g) {
        Map<String, Object> m = StubServer.ok();
        m.put("id", g.id);
        m.put("name", g.name);
        m.put("icon_url", g.iconUrl);
        m.put("title", g.title);
        m.put("online_user_num_text", g.members.size() + "人");
        m.put("full", g.members.size() >= g.capacity);
        List<Map<String, Object>> active = new ArrayList<>();
        for (int id : g.members) {
            StubServer.User u = s.users.get(id);
            if (u != null && active.size() < 4) {
                active.add(StubServer.fields(u));
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("users", active);
        info.put("title", active.isEmpty() ? "" : "活跃成员");
        m.put("active_users_info", info);
        return m;
    }
}
