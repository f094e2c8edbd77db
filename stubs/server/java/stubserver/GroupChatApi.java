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
        // the group's messages, oldest first; the members who may not speak
        final List<Message> messages = new ArrayList<>();
        final Set<Integer> muted = new LinkedHashSet<>();
    }

    /** A message in a group: its typed content as the app sends it (JSON), or a red packet. */
    static class Message {
        int id, sender;
        long createdAt;
        String contentType = "", content = "", mentionIds = "";
        boolean recalled;
        RedPacket packet;
    }

    /** A red packet: coins shared among the first count members who open it. */
    static class RedPacket {
        // familyId: the family whose chat it was sent to, 0 for a group's
        int id, coins, count, familyId;
        final List<Integer> openedBy = new ArrayList<>();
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
        s.routes.put("/api/groups/messages", new StubServer.Route(r -> messages(s, r), true, false));
        s.routes.put("/api/groups/messages/send", new StubServer.Route(r -> send(s, r), true, false));
        s.routes.put("/api/groups/messages/recall", new StubServer.Route(r -> recall(s, r), true, false));
        s.routes.put("/api/groups/forbidden", new StubServer.Route(r -> mute(s, r, true), true, false));
        s.routes.put("/api/groups/forbidden/cancel", new StubServer.Route(r -> mute(s, r, false), true, false));
        s.routes.put("/api/groups/kick", new StubServer.Route(r -> kick(s, r), true, false));
        s.routes.put("/api/groups/member", new StubServer.Route(r -> member(s, r), true, false));
        s.routes.put("/api/red_packets/open", new StubServer.Route(r -> openPacket(s, r), true, false));
    }

    /** The page of messages before the one named (all the latest when none is), at most PAGE. */
    private static Map<String, Object> messages(StubServer s, StubServer.Req r) {
        Group g = memberOf(s, r);
        int end = g.messages.size();
        if (!r.p("chat_id").isEmpty()) {
            end = 0;
            while (end < g.messages.size() && !String.valueOf(g.messages.get(end).id).equals(r.p("chat_id"))) {
                end++;
            }
        }
        List<Map<String, Object>> chats = new ArrayList<>();
        for (int i = Math.max(0, end - PAGE); i < end; i++) {
            chats.add(json(s, g, g.messages.get(i)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("group_chats", chats);
        return m;
    }

    private static Map<String, Object> send(StubServer s, StubServer.Req r) {
        Group g = memberOf(s, r);
        if (g.muted.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你已被禁言");
        }
        Message msg = new Message();
        msg.sender = r.user.id;
        msg.contentType = r.p("content_type");
        msg.mentionIds = r.p("mention_ids");
        Map<String, Object> content = new LinkedHashMap<>();
        try {
            content.putAll(new com.google.gson.Gson().fromJson(r.p("content"), Map.class));
        } catch (RuntimeException e) {
            throw new StubServer.Refused(-1, "消息内容错误");
        }
        if (msg.contentType.startsWith("text/") && String.valueOf(content.get("content")).trim().isEmpty()) {
            throw new StubServer.Refused(-1, "不能发送空消息");
        }
        if (msg.contentType.startsWith("image/") || msg.contentType.startsWith("audio/")) {
            String url = String.valueOf(content.getOrDefault("file_oss_url", ""));
            if (url.isEmpty()) {
                throw new StubServer.Refused(-1, "文件未上传");
            }
            content.put(msg.contentType.startsWith("image/") ? "big_url" : "audio_url", url);
            content.put("preview_url", url);
        } else if (msg.contentType.startsWith("game/")) {
            content.put("result", String.valueOf(1 + new java.util.Random().nextInt(msg.contentType.equals("game/dice") ? 6 : 3)));
        }
        msg.content = new com.google.gson.Gson().toJson(content);
        add(s, g, msg);
        Map<String, Object> m = json(s, g, msg);
        m.putAll(StubServer.ok());
        return m;
    }

    static void add(StubServer s, Group g, Message msg) {
        int id = 0;
        for (Group each : s.groups.values()) {
            for (Message old : each.messages) {
                id = Math.max(id, old.id);
            }
        }
        msg.id = id + 1;
        msg.createdAt = System.currentTimeMillis();
        g.messages.add(msg);
    }

    /** The sender (or the group's owner) takes a message back; it then shows as a notice. */
    private static Map<String, Object> recall(StubServer s, StubServer.Req r) {
        Group g = memberOf(s, r);
        Message msg = null;
        for (Message each : g.messages) {
            if (String.valueOf(each.id).equals(r.p("chat_id"))) {
                msg = each;
            }
        }
        if (msg == null || msg.recalled) {
            throw new StubServer.Refused(-1, "消息不存在");
        }
        if (msg.sender != r.user.id && owner(g) != r.user.id) {
            throw new StubServer.Refused(-1, "只能撤回自己的消息");
        }
        msg.recalled = true;
        Map<String, Object> m = StubServer.ok();
        m.put("action", "recall");
        m.put("action_chat_id", String.valueOf(msg.id));
        m.put("content", new com.google.gson.Gson().toJson(Map.of("content", recallText(s, msg, r.user.id))));
        return m;
    }

    private static String recallText(StubServer s, Message msg, int viewer) {
        return msg.sender == viewer ? "你撤回了一条消息" : s.users.get(msg.sender).nickname + "撤回了一条消息";
    }

    /** The owner stops (or lets again) a member speaking. */
    private static Map<String, Object> mute(StubServer s, StubServer.Req r, boolean mute) {
        Group g = memberOf(s, r);
        int target = target(g, r);
        if (owner(g) != r.user.id) {
            throw new StubServer.Refused(-1, "只有群主可以禁言");
        }
        if (mute) {
            g.muted.add(target);
        } else {
            g.muted.remove(target);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", mute ? "已禁言" : "已解除禁言");
        m.put("diamond", r.user.coins);
        return m;
    }

    private static Map<String, Object> kick(StubServer s, StubServer.Req r) {
        Group g = memberOf(s, r);
        int target = target(g, r);
        if (owner(g) != r.user.id) {
            throw new StubServer.Refused(-1, "只有群主可以踢人");
        }
        if (target == r.user.id) {
            throw new StubServer.Refused(-1, "不能踢出自己");
        }
        g.members.remove(target);
        g.muted.remove(target);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "已踢出");
        return m;
    }

    /** A member's card: what the asking user may do to the member. */
    private static Map<String, Object> member(StubServer s, StubServer.Req r) {
        Group g = memberOf(s, r);
        int target = target(g, r);
        Map<String, Object> m = StubServer.ok();
        m.putAll(StubServer.fields(s.users.get(target)));
        boolean owner = owner(g) == r.user.id && target != r.user.id;
        m.put("can_forbidden", owner);
        m.put("can_kick", owner);
        m.put("forbidden", g.muted.contains(target));
        return m;
    }

    /** Opening a group's or a family's red packet: an equal share of its coins, once per member, while any is left. */
    private static Map<String, Object> openPacket(StubServer s, StubServer.Req r) {
        RedPacket p = s.appWide.familyPackets.get(ChatApi.parseInt(r.p("id"), 0));
        Set<Integer> members = p == null ? Set.of() : s.families.get(p.familyId).members;
        for (Group g : s.groups.values()) {
            for (Message msg : g.messages) {
                if (p == null && msg.packet != null && String.valueOf(msg.packet.id).equals(r.p("id"))) {
                    p = msg.packet;
                    members = g.members;
                }
            }
        }
        if (p == null) {
            throw new StubServer.Refused(-1, "红包不存在");
        }
        if (!members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, p.familyId > 0 ? "你不是该家族成员" : "你不在该群聊");
        }
        if (p.openedBy.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你已经领过这个红包了");
        }
        if (p.openedBy.size() >= p.count) {
            throw new StubServer.Refused(-1, "红包已被抢完");
        }
        p.openedBy.add(r.user.id);
        r.user.coins += p.coins / p.count;
        Map<String, Object> m = packetJson(s, p, r.user.id);
        m.putAll(StubServer.ok());
        return m;
    }

    static Map<String, Object> packetJson(StubServer s, RedPacket p, int viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean opened = p.openedBy.contains(viewer);
        m.put("id", p.id);
        m.put("status", opened ? 1 : p.openedBy.size() >= p.count ? 2 : 0);
        m.put("status_text", opened ? "已领取" : p.openedBy.size() >= p.count ? "已抢完" : "领取红包");
        m.put("description", opened ? "领到" + p.coins / p.count + "金币" : "恭喜发财");
        m.put("scene", p.familyId > 0 ? "family" : "group");
        return m;
    }

    private static Group memberOf(StubServer s, StubServer.Req r) {
        Group g = group(s, r.p("group_id"));
        if (!g.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你不在该群聊");
        }
        return g;
    }

    private static int owner(Group g) {
        return g.members.isEmpty() ? 0 : g.members.iterator().next();
    }

    private static int target(Group g, StubServer.Req r) {
        String id = r.p("user_id");
        if (!id.matches("\\d{1,9}") || !g.members.contains(Integer.parseInt(id))) {
            throw new StubServer.Refused(-1, "该用户不在群聊");
        }
        return Integer.parseInt(id);
    }

    /** A message as a member sees it: a recalled one as the notice it left. */
    static Map<String, Object> json(StubServer s, Group g, Message msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(msg.id));
        m.put("group_id", g.id);
        m.put("created_at", msg.createdAt);
        m.put("sender", StubServer.fields(s.users.get(msg.sender)));
        m.put("mention_ids", msg.mentionIds);
        m.put("action", msg.mentionIds.isEmpty() ? "" : "mention");
        m.put("content_type", msg.recalled ? "tip/normal" : msg.contentType);
        m.put("content", msg.recalled ? new com.google.gson.Gson().toJson(Map.of("content", s.users.get(msg.sender).nickname + "撤回了一条消息"))
                : msg.packet != null ? new com.google.gson.Gson().toJson(packetJson(s, msg.packet, 0)) : msg.content);
        return m;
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
