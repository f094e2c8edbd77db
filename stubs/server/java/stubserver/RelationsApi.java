// Part of the stand-in server (see StubServer): the follow, fan and friend lists from the shared
// `follows` state, and the guards (who guards whom, at which level) with their lists.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class RelationsApi {
    static final String MY_GUARD = "my_guard";
    static final String GUARD_ME = "guard_me";

    static void register(StubServer s) {
        s.routes.put("/api/users/follows", new StubServer.Route(r -> users(s, s.follows.getOrDefault(whose(s, r).id, Set.of())), true, false));
        s.routes.put("/api/users/fans", new StubServer.Route(r -> users(s, fans(s, r.user.id)), true, false));
        s.routes.put("/api/users/friends", new StubServer.Route(r -> {
            Set<Integer> friends = fans(s, r.user.id);
            friends.retainAll(s.follows.getOrDefault(r.user.id, Set.of()));
            return users(s, friends);
        }, true, false));
        s.routes.put("/api/guards", new StubServer.Route(r -> guards(s, r), true, false));
    }

    /** The user a list is asked for: user_id, or the caller for 0 or none. */
    private static StubServer.User whose(StubServer s, StubServer.Req r) {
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

    private static Set<Integer> fans(StubServer s, int id) {
        Set<Integer> fans = new TreeSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : s.follows.entrySet()) {
            if (e.getValue().contains(id)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** The users of the ids, by id. */
    private static Map<String, Object> users(StubServer s, Set<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : new TreeSet<>(ids)) {
            StubServer.User u = s.users.get(id);
            if (u != null) {
                list.add(StubServer.fields(u));
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        return m;
    }

    private static Map<String, Object> guards(StubServer s, StubServer.Req r) {
        StubServer.User u = whose(s, r);
        String type = r.p("type");
        if (!type.equals(MY_GUARD) && !type.equals(GUARD_ME)) {
            throw new StubServer.Refused(-1, "守护类型错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        boolean mine = type.equals(MY_GUARD);
        for (Map.Entry<Integer, Map<Integer, Integer>> e : new TreeMap<>(s.guards).entrySet()) {
            for (Map.Entry<Integer, Integer> g : new TreeMap<>(e.getValue()).entrySet()) {
                int guardian = e.getKey();
                int guardee = g.getKey();
                StubServer.User o = s.users.get(mine ? guardee : guardian);
                if ((mine ? guardian : guardee) == u.id && o != null) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("user_id", o.id);
                    m.put("nickname", o.nickname);
                    m.put("avatar_url", o.avatarUrl);
                    m.put("level", g.getValue());
                    list.add(m);
                }
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("guards", list);
        return m;
    }
}
