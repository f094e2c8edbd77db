// Part of the stand-in server (see StubServer): group chats, their members and messages; the gifts
// one can give and gifts to several users at once.
package stubserver;

import java.time.LocalDate;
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
        s.routes.put("/api/gifts", new StubServer.Route(r -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (StubServer.Gift g : s.gifts.values()) {
                gifts.add(Map.of("id", g.id(), "name", g.name(), "price", g.price()));
            }
            Map<String, Object> m = StubServer.ok();
            m.put("gifts", gifts);
            return m;
        }, true, false));
        s.routes.put("/api/gifts/send_users", new StubServer.Route(r -> sendToUsers(s, r), true, false));
    }

    /** A page of a group's members (type "members"), with what each gave today. */
    /** A group's members, a page of them (/api/user_lists without "from": the group in its type). */
    static Map<String, Object> members(StubServer s, StubServer.Req r, String groupId, String type) {
        Group g = group(s, groupId);
        if (!type.equals("members")) {
            throw new StubServer.Refused(-1, "成员类型错误");
        }
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Integer> all = new ArrayList<>(g.members);
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            StubServer.User u = s.users.get(all.get(i));
            Map<String, Object> m = StubServer.fields(u);
            int cost = 0;
            for (StubServer.GiftSent sent : s.giftsSent) {
                if (sent.from() == u.id && sent.day().equals(LocalDate.now())) {
                    cost += sent.price();
                }
            }
            m.put("cost", cost);
            users.add(m);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", users);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        m.put("total_entries", all.size());
        return m;
    }

    /** One gift to each of the users, paid with the sender's coins. */
    private static Map<String, Object> sendToUsers(StubServer s, StubServer.Req r) {
        StubServer.Gift gift = r.p("gift_id").matches("\\d{1,9}") ? s.gifts.get(Integer.parseInt(r.p("gift_id"))) : null;
        if (gift == null) {
            throw new StubServer.Refused(-1, "请选择礼物");
        }
        List<Integer> to = new ArrayList<>();
        for (String id : r.p("user_ids").split(",")) {
            if (id.matches("\\d{1,9}") && s.users.containsKey(Integer.parseInt(id))) {
                to.add(Integer.parseInt(id));
            }
        }
        if (to.isEmpty()) {
            throw new StubServer.Refused(-1, "请选择成员");
        }
        if (r.user.coins < gift.price() * to.size()) {
            throw new StubServer.Refused(-1, "余额不足");
        }
        r.user.coins -= gift.price() * to.size();
        for (int id : to) {
            s.giftsSent.add(new StubServer.GiftSent(r.user.id, id, gift.id(), gift.price(), LocalDate.now()));
        }
        return StubServer.ok();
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
