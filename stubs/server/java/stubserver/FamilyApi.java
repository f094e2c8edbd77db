// Part of the stand-in server (see StubServer): families, their members and roles, join requests,
// exits, the blacklist, the daily bonus and the family lists.
package stubserver;

import java.time.LocalDate;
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
        // the elders, who may review join requests
        final Set<Integer> elders = new LinkedHashSet<>();
        // join requests in the order they came, and notices of members who left (user, text)
        // (user, state: 0 waiting, 1 agreed, 2 ignored)
        final Map<Integer, Integer> applicants = new LinkedHashMap<>();
        final List<Object[]> exits = new ArrayList<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
        // who signed in on which day
        final Map<Integer, LocalDate> signIns = new LinkedHashMap<>();
        // visitors let in while the family is open to tourists
        final Set<Integer> tourists = new LinkedHashSet<>();
        boolean openTourist;
        // 1: join requests are reviewed, 0: agreed at once
        int authType = 1;
        // who may ask to join: a key of JOIN_CONDITIONS
        String joinCondition = "all";
        boolean dissolved;
        String dissolveReason = "";
        // the family's chat (FamilyChatApi): its messages, who may not speak, who was put out
        final List<GroupChatApi.Message> messages = new ArrayList<>();
        final Set<Integer> muted = new LinkedHashSet<>();
        final Set<Integer> kicked = new LinkedHashSet<>();
    }

    static final int SIGN_IN_COINS = 10;
    static final Map<String, String> JOIN_CONDITIONS = new LinkedHashMap<>();

    static {
        JOIN_CONDITIONS.put("all", "所有人可申请");
        JOIN_CONDITIONS.put("bound_mobile", "绑定手机号的用户");
        JOIN_CONDITIONS.put("none", "暂停招募");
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
        s.routes.put("/api/families/detail", new StubServer.Route(r -> detail(s, r), true, false));
        s.routes.put("/api/families/apply", new StubServer.Route(r -> apply(s, r), true, false));
        s.routes.put("/api/families/sign_in", new StubServer.Route(r -> signIn(s, r), true, false));
        s.routes.put("/api/families/members", new StubServer.Route(r -> members(s, r), true, false));
        s.routes.put("/api/families/transfer", new StubServer.Route(r -> transfer(s, r), true, false));
        s.routes.put("/api/families/notices", new StubServer.Route(r -> notices(s, r), true, false));
        s.routes.put("/api/families/review", new StubServer.Route(r -> review(s, r), true, false));
        s.routes.put("/api/families/update", new StubServer.Route(r -> update(s, r), true, false));
        s.routes.put("/api/families/dissolve", new StubServer.Route(r -> dissolve(s, r), true, false));
        s.routes.put("/api/families/exit", new StubServer.Route(r -> exit(s, r), true, false));
        s.routes.put("/api/families/tourist", new StubServer.Route(r -> {
            patriarchs(s, r).openTourist = r.p("open").equals("1");
            return StubServer.ok();
        }, true, false));
        s.routes.put("/api/families/auth_type", new StubServer.Route(r -> {
            Family f = patriarchs(s, r);
            if (!r.p("auth_type").equals("0") && !r.p("auth_type").equals("1")) {
                throw new StubServer.Refused(-1, "申请设置错误");
            }
            f.authType = Integer.parseInt(r.p("auth_type"));
            return StubServer.ok();
        }, true, false));
        s.routes.put("/api/families/blacklist", new StubServer.Route(r -> blacklist(s, r), true, false));
        s.routes.put("/api/families/blacklist/delete", new StubServer.Route(r -> {
            Family f = reviewed(s, r);
            if (!r.p("user_id").matches("\\d{1,9}") || !f.blacklist.remove(Integer.parseInt(r.p("user_id")))) {
                throw new StubServer.Refused(-1, "该用户不在黑名单中");
            }
            return StubServer.ok();
        }, true, false));
        s.routes.put("/api/families/join_conditions", new StubServer.Route(r -> {
            Family f = family(s, r.p("id"));
            List<Map<String, Object>> conditions = new ArrayList<>();
            JOIN_CONDITIONS.forEach((key, title) -> conditions.add(Map.of("title", title, "url", key)));
            Map<String, Object> m = StubServer.ok();
            m.put("join_condition", f.joinCondition);
            m.put("join_conditions", conditions);
            return m;
        }, true, false));
        s.routes.put("/api/families/join_conditions/save", new StubServer.Route(r -> {
            Family f = patriarchs(s, r);
            if (!JOIN_CONDITIONS.containsKey(r.p("join_condition"))) {
                throw new StubServer.Refused(-1, "请选择加入条件");
            }
            f.joinCondition = r.p("join_condition");
            Map<String, Object> m = StubServer.ok();
            m.put("error_reason", "保存成功");
            return m;
        }, true, false));
        s.routes.put("/api/families/create", new StubServer.Route(r -> create(s, r), true, false));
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

    /** 1 patriarch, 2 elder, 3 member, 0 none. */
    static int role(Family f, int userId) {
        return f.owner == userId ? 1 : f.elders.contains(userId) ? 2 : f.members.contains(userId) ? 3 : 0;
    }

    private static Map<String, Object> detail(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        Map<String, Object> m = json(s, f, r.user);
        List<Map<String, Object>> members = new ArrayList<>();
        for (int id : f.members) {
            members.add(StubServer.fields(s.users.get(id)));
        }
        m.put("members", members);
        m.put("role", role(f, r.user.id));
        m.put("open_tourist", f.openTourist);
        m.put("auth_type", f.authType);
        m.put("sign_in", LocalDate.now().equals(f.signIns.get(r.user.id)));
        m.put("notice", f.notice);
        m.put("status", f.dissolved ? 1 : 0);
        m.put("status_text", f.dissolved ? "该家族已解散" : "");
        // why a user who is not a member is not in the family (the family chat sends them out)
        if (!f.dissolved && !f.members.contains(r.user.id)) {
            int applied = f.applicants.getOrDefault(r.user.id, -1);
            boolean exited = f.exits.stream().anyMatch(e -> e[0].equals(r.user.id));
            int status = f.kicked.contains(r.user.id) ? 2 : exited ? 3 : applied == 0 ? 4 : applied == 2 ? 5 : 0;
            m.put("status", status);
            m.put("status_text", new String[]{"", "", "你已被移出该家族", "你已退出该家族", "申请等待审核中", "申请已被忽略"}[status]);
        }
        int rank = rank(s, f);
        for (VoiceRoomApi.VoiceRoom room : s.voiceRooms.rooms.values()) {
            if (room.open && room.familyId.equals(String.valueOf(f.id))) {
                m.put("voice_room", Map.of("id", room.id, "theme", room.name, "description", room.mode,
                        "avatar_url", f.avatarUrl, "is_open", room.password.isEmpty(),
                        "redirect_url", "app://voice_rooms/detail?id=" + room.id));
            }
        }
        // the patriarch of a family with no open voice room is guided to open one
        if (!m.containsKey("voice_room") && f.owner == r.user.id) {
            m.put("guide_info", Map.of("image_url", s.url() + "/families/voice_room_guide.png",
                    "redirect_url", "app://voice_rooms/create?family_id=" + f.id));
        }
        m.put("rank", String.valueOf(rank));
        m.put("week_rank", rank);
        m.put("level_info", Map.of("level", 1 + f.score / 100, "level_icon_url", "", "molecule", f.score % 100, "fraction", 100,
                "descriptions", f.score % 100 + "/100"));
        return m;
    }

    private static Map<String, Object> apply(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (f.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你已是该家族成员");
        }
        if (r.user.familyId > 0) {
            throw new StubServer.Refused(-1, "你已加入其他家族");
        }
        if (f.blacklist.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你已被该家族拉黑");
        }
        if (f.joinCondition.equals("none") || f.joinCondition.equals("bound_mobile") && r.user.mobile.isEmpty()) {
            throw new StubServer.Refused(-1, "不满足家族加入条件：" + JOIN_CONDITIONS.get(f.joinCondition));
        }
        if (f.applicants.getOrDefault(r.user.id, -1) == 0) {
            throw new StubServer.Refused(-1, "申请已发出，等待族长审核");
        }
        if (f.authType == 0) {
            f.members.add(r.user.id);
            r.user.familyId = f.id;
            Map<String, Object> m = StubServer.ok();
            m.put("error_reason", "已加入家族");
            return m;
        }
        f.applicants.put(r.user.id, 0);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "申请已发出，等待族长审核");
        return m;
    }

    private static Map<String, Object> signIn(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (!f.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你不是该家族成员");
        }
        if (LocalDate.now().equals(f.signIns.get(r.user.id))) {
            throw new StubServer.Refused(-1, "今日已签到");
        }
        f.signIns.put(r.user.id, LocalDate.now());
        f.score += SIGN_IN_COINS;
        r.user.coins += SIGN_IN_COINS;
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "签到成功，获得" + SIGN_IN_COINS + "金币");
        return m;
    }

    /** A page of a family's members (type 1), patriarch and elders first, or of its tourists (2). */
    private static Map<String, Object> members(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("family_id"));
        List<Integer> all = new ArrayList<>();
        if (r.p("type").equals("1")) {
            all.addAll(f.members);
            all.sort(Comparator.comparingInt(id -> role(f, id)));
        } else if (r.p("type").equals("2")) {
            all.addAll(f.tourists);
        } else {
            throw new StubServer.Refused(-1, "成员类型错误");
        }
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            Map<String, Object> u = StubServer.fields(s.users.get(all.get(i)));
            u.put("family_role_text", new String[]{"游客", "族长", "长老", "成员"}[role(f, all.get(i))]);
            users.add(u);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", users);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        m.put("total_entries", all.size());
        return m;
    }

    /** The patriarch hands the family to another member. */
    private static Map<String, Object> transfer(StubServer s, StubServer.Req r) {
        Family f = family(s, String.valueOf(r.user.familyId));
        if (f.owner != r.user.id) {
            throw new StubServer.Refused(-1, "只有族长可以转让家族");
        }
        int to = r.p("user_id").matches("\\d{1,9}") ? Integer.parseInt(r.p("user_id")) : 0;
        if (to == r.user.id || !f.members.contains(to)) {
            throw new StubServer.Refused(-1, "请选择其他家族成员");
        }
        f.owner = to;
        f.elders.remove(to);
        return json(s, f, r.user);
    }

    static final String[] AUTH_STATUS = {"待审核", "已同意", "已忽略"};

    /** A family the caller may review: its patriarch or an elder. */
    static Family reviewed(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("family_id"));
        if (role(f, r.user.id) != 1 && role(f, r.user.id) != 2) {
            throw new StubServer.Refused(-1, "你没有审核权限");
        }
        return f;
    }

    /** A page of join requests ("auth"), newest first, or of notices of members who left ("exit_notify"). */
    private static Map<String, Object> notices(StubServer s, StubServer.Req r) {
        Family f = reviewed(s, r);
        List<Map<String, Object>> all = new ArrayList<>();
        if (r.p("type").equals("auth")) {
            for (Map.Entry<Integer, Integer> e : f.applicants.entrySet()) {
                Map<String, Object> u = StubServer.fields(s.users.get(e.getKey()));
                u.put("auth_status", e.getValue());
                u.put("auth_status_text", AUTH_STATUS[e.getValue()]);
                all.add(0, u);
            }
        } else if (r.p("type").equals("exit_notify")) {
            for (Object[] exit : f.exits) {
                Map<String, Object> u = StubServer.fields(s.users.get((Integer) exit[0]));
                u.put("auth_status_text", exit[1]);
                all.add(0, u);
            }
        } else {
            throw new StubServer.Refused(-1, "通知类型错误");
        }
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        Map<String, Object> m = StubServer.ok();
        m.put("members", all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return m;
    }

    /** Agrees to (status 1) or ignores (2) waiting join requests of these users. */
    private static Map<String, Object> review(StubServer s, StubServer.Req r) {
        Family f = reviewed(s, r);
        int status = r.p("status").equals("1") ? 1 : r.p("status").equals("2") ? 2 : -1;
        if (status < 0) {
            throw new StubServer.Refused(-1, "审核状态错误");
        }
        List<Map<String, Object>> members = new ArrayList<>();
        for (String id : r.p("user_ids").split(",")) {
            Integer userId = id.matches("\\d{1,9}") ? Integer.parseInt(id) : null;
            if (userId == null || f.applicants.getOrDefault(userId, -1) != 0) {
                continue;
            }
            StubServer.User u = s.users.get(userId);
            if (status == 1 && u.familyId > 0) {
                status = 2;
            }
            f.applicants.put(userId, status);
            if (status == 1) {
                f.members.add(userId);
                u.familyId = f.id;
            }
            Map<String, Object> m = StubServer.fields(u);
            m.put("auth_status", status);
            m.put("auth_status_text", AUTH_STATUS[status]);
            members.add(m);
        }
        if (members.isEmpty()) {
            throw new StubServer.Refused(-1, "请选择待审核的用户");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("members", members);
        m.put("error_reason", "操作成功");
        return m;
    }

    /** The patriarch edits the family's avatar, name or intro (update_type descriptions: also an empty one). */
    private static Map<String, Object> update(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (f.owner != r.user.id) {
            throw new StubServer.Refused(-1, "只有族长可以编辑家族");
        }
        String name = r.p("name");
        if (name.length() > 10) {
            throw new StubServer.Refused(-1, "家族名称最多10个字");
        }
        for (Family o : s.families.values()) {
            if (o != f && !name.isEmpty() && o.name.equals(name)) {
                throw new StubServer.Refused(-1, "家族名称已存在");
            }
        }
        if (!name.isEmpty()) {
            f.name = name;
        }
        if (!r.p("descriptions").isEmpty() || r.p("update_type").equals("descriptions")) {
            f.descriptions = r.p("descriptions");
        }
        if (!r.p("avatar_url").isEmpty()) {
            f.avatarUrl = r.p("avatar_url");
        }
        Map<String, Object> m = json(s, f, r.user);
        m.put("error_reason", "修改成功");
        return m;
    }

    /** The patriarch dissolves the family, with a reason; its members leave it. */
    private static Map<String, Object> dissolve(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (f.owner != r.user.id) {
            throw new StubServer.Refused(-1, "只有族长可以解散家族");
        }
        if (r.p("reason").isEmpty()) {
            throw new StubServer.Refused(-1, "请填写解散原因");
        }
        f.dissolved = true;
        f.dissolveReason = r.p("reason");
        for (int id : f.members) {
            s.users.get(id).familyId = 0;
        }
        f.members.clear();
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "家族已解散");
        return m;
    }

    /** A member leaves; the patriarch must hand the family on or dissolve it first. */
    private static Map<String, Object> exit(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (!f.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你不是该家族成员");
        }
        if (f.owner == r.user.id) {
            throw new StubServer.Refused(-1, "族长不能退出家族，请先转让或解散家族");
        }
        f.members.remove(r.user.id);
        f.elders.remove(r.user.id);
        r.user.familyId = 0;
        f.exits.add(new Object[]{r.user.id, "退出了家族"});
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "已退出家族");
        return m;
    }

    /** The patriarch's settings: tourists let in (open), how join requests are handled (auth_type). */
    private static Family patriarchs(StubServer s, StubServer.Req r) {
        Family f = family(s, r.p("id"));
        if (f.owner != r.user.id) {
            throw new StubServer.Refused(-1, "只有族长可以设置");
        }
        return f;
    }

    /** A page of the family's blacklist, for its patriarch and elders. */
    private static Map<String, Object> blacklist(StubServer s, StubServer.Req r) {
        Family f = reviewed(s, r);
        List<Integer> all = new ArrayList<>(f.blacklist);
        int page = r.p("current_page").matches("\\d{1,9}") ? Integer.parseInt(r.p("current_page")) + 1 : 1;
        List<Map<String, Object>> users = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            users.add(StubServer.fields(s.users.get(all.get(i))));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("members", users);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        return m;
    }

    /** The caller creates a family and becomes its patriarch. */
    private static Map<String, Object> create(StubServer s, StubServer.Req r) {
        String name = r.p("name");
        if (name.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入家族名称");
        }
        if (name.length() > 10) {
            throw new StubServer.Refused(-1, "家族名称最多10个字");
        }
        if (r.user.familyId > 0) {
            throw new StubServer.Refused(-1, "你已加入家族，不能再创建");
        }
        for (Family o : s.families.values()) {
            if (o.name.equals(name)) {
                throw new StubServer.Refused(-1, "家族名称已存在");
            }
        }
        Family f = new Family();
        f.id = s.families.size() + 1;
        f.name = name;
        f.descriptions = r.p("descriptions");
        f.owner = r.user.id;
        f.created = f.id;
        f.members.add(r.user.id);
        r.user.familyId = f.id;
        s.families.put(f.id, f);
        return json(s, f, r.user);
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

    /** The family's place among all by active score. */
    static int rank(StubServer s, Family f) {
        int rank = 1;
        for (Family o : s.families.values()) {
            if (o.score > f.score) {
                rank++;
            }
        }
        return rank;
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
