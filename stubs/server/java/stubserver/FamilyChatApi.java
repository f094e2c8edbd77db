// Part of the stand-in server (see StubServer): a family's group chat: its messages, who may not
// speak, and what the patriarch and the elders may do to a member (mute, kick, make an elder).
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FamilyChatApi {
    static final int PAGE = 20;

    static void register(StubServer s) {
        s.routes.put("/api/families/messages", new StubServer.Route(r -> messages(s, r), true, false));
        s.routes.put("/api/families/messages/send", new StubServer.Route(r -> send(s, r), true, false));
        s.routes.put("/api/families/member", new StubServer.Route(r -> member(s, r), true, false));
        s.routes.put("/api/families/forbidden", new StubServer.Route(r -> mute(s, r, true), true, false));
        s.routes.put("/api/families/forbidden/cancel", new StubServer.Route(r -> mute(s, r, false), true, false));
        s.routes.put("/api/families/kick", new StubServer.Route(r -> kick(s, r), true, false));
        s.routes.put("/api/families/elder", new StubServer.Route(r -> elder(s, r), true, false));
        // what a member may do in the family's chat; other places' abilities as before
        StubServer.Route others = s.routes.get("/api/users/abilities");
        s.routes.put("/api/users/abilities", new StubServer.Route(r -> {
            if (!"family".equals(r.p("from"))) {
                return others.api().handle(r);
            }
            FamilyApi.Family f = memberOf(s, r, "user_id");
            Map<String, Object> m = StubServer.ok();
            // with the top-up offered when the ability is not open to the user
            m.put("groups", List.of(Map.of("type", "mention", "is_available", !f.muted.contains(r.user.id),
                    "recharge", Map.of("recharge_type", "android_diamond"))));
            return m;
        }, true, false));
    }

    /** The page of messages before the one named (the latest when none is). */
    private static Map<String, Object> messages(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = memberOf(s, r, "family_id");
        int end = f.messages.size();
        if (!r.p("chat_id").isEmpty()) {
            end = 0;
            while (end < f.messages.size() && !String.valueOf(f.messages.get(end).id).equals(r.p("chat_id"))) {
                end++;
            }
        }
        List<Map<String, Object>> chats = new ArrayList<>();
        for (int i = Math.max(0, end - PAGE); i < end; i++) {
            chats.add(json(s, f, f.messages.get(i)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("group_chats", chats);
        return m;
    }

    private static Map<String, Object> send(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = memberOf(s, r, "group_id");
        if (f.muted.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你已被禁言");
        }
        GroupChatApi.Message msg = new GroupChatApi.Message();
        msg.sender = r.user.id;
        msg.contentType = r.p("content_type");
        msg.mentionIds = r.p("mention_ids");
        Map<String, Object> content = new LinkedHashMap<>();
        try {
            content.putAll(new Gson().fromJson(r.p("content"), Map.class));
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
        } else if (msg.contentType.startsWith("red_packet/")) {
            // the packet the sender sent to the family, shown as the server holds it
            msg.packet = s.appWide.familyPackets.get(content.get("id") instanceof Number n ? n.intValue() : 0);
        } else if (msg.contentType.startsWith("game/")) {
            content.put("result", String.valueOf(1 + new java.util.Random().nextInt(msg.contentType.equals("game/dice") ? 6 : 3)));
        }
        msg.content = new Gson().toJson(content);
        Map<String, Object> m = json(s, f, add(f, msg));
        m.putAll(StubServer.ok());
        return m;
    }

    static GroupChatApi.Message add(FamilyApi.Family f, GroupChatApi.Message msg) {
        msg.id = f.messages.isEmpty() ? 1 : f.messages.get(f.messages.size() - 1).id + 1;
        msg.createdAt = System.currentTimeMillis();
        f.messages.add(msg);
        return msg;
    }

    /** A notice in the chat, from the user who caused it. */
    static void tip(FamilyApi.Family f, int from, String text) {
        GroupChatApi.Message msg = new GroupChatApi.Message();
        msg.sender = from;
        msg.contentType = "tip/normal";
        msg.content = new Gson().toJson(Map.of("content", text));
        add(f, msg);
    }

    /** A member's card: the member with the role and whether the member may speak. */
    private static Map<String, Object> member(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = memberOf(s, r, "family_id");
        int target = target(f, r);
        Map<String, Object> m = StubServer.ok();
        m.putAll(user(s, f, target));
        return m;
    }

    /** The patriarch may act on anyone else, an elder on members who are not the patriarch. */
    private static int managed(FamilyApi.Family f, StubServer.Req r, String what) {
        int target = target(f, r);
        int role = FamilyApi.role(f, r.user.id);
        if (target == r.user.id) {
            throw new StubServer.Refused(-1, "不能" + what + "自己");
        }
        if (role != 1 && (role != 2 || FamilyApi.role(f, target) == 1)) {
            throw new StubServer.Refused(-1, "你没有权限" + what + "该成员");
        }
        return target;
    }

    private static Map<String, Object> mute(StubServer s, StubServer.Req r, boolean mute) {
        FamilyApi.Family f = memberOf(s, r, "family_id");
        int target = managed(f, r, "禁言");
        String name = s.users.get(target).nickname;
        if (mute ? !f.muted.add(target) : !f.muted.remove(target)) {
            throw new StubServer.Refused(-1, mute ? name + "已被禁言" : name + "未被禁言");
        }
        tip(f, r.user.id, mute ? name + "被禁言" : name + "被解除禁言");
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", mute ? "已禁言" : "已解除禁言");
        return m;
    }

    private static Map<String, Object> kick(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = memberOf(s, r, "family_id");
        int target = managed(f, r, "踢出");
        f.members.remove(target);
        f.elders.remove(target);
        f.muted.remove(target);
        f.kicked.add(target);
        s.users.get(target).familyId = 0;
        tip(f, r.user.id, s.users.get(target).nickname + "被踢出家族");
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "已踢出家族");
        return m;
    }

    /** The patriarch makes a member an elder (status 1) or no longer one (0). */
    private static Map<String, Object> elder(StubServer s, StubServer.Req r) {
        FamilyApi.Family f = memberOf(s, r, "family_id");
        int target = target(f, r);
        if (f.owner != r.user.id || target == r.user.id) {
            throw new StubServer.Refused(-1, "只有族长可以设置管理员");
        }
        if (r.p("status").equals("1")) {
            f.elders.add(target);
        } else {
            f.elders.remove(target);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", r.p("status").equals("1") ? "已设为管理员" : "已取消管理员");
        return m;
    }

    static FamilyApi.Family memberOf(StubServer s, StubServer.Req r, String param) {
        FamilyApi.Family f = FamilyApi.family(s, r.p(param));
        if (!f.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你不是该家族成员");
        }
        return f;
    }

    private static int target(FamilyApi.Family f, StubServer.Req r) {
        String id = r.p("user_id");
        if (!id.matches("\\d{1,9}") || !f.members.contains(Integer.parseInt(id))) {
            throw new StubServer.Refused(-1, "该用户不是家族成员");
        }
        return Integer.parseInt(id);
    }

    static Map<String, Object> user(StubServer s, FamilyApi.Family f, int id) {
        Map<String, Object> m = StubServer.fields(s.users.get(id));
        m.put("role", FamilyApi.role(f, id));
        m.put("forbidden", f.muted.contains(id));
        return m;
    }

    static Map<String, Object> json(StubServer s, FamilyApi.Family f, GroupChatApi.Message msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(msg.id));
        m.put("group_id", f.id);
        m.put("created_at", msg.createdAt);
        m.put("sender", user(s, f, msg.sender));
        m.put("mention_ids", msg.mentionIds);
        m.put("action", msg.mentionIds.isEmpty() ? "" : "mention");
        m.put("content_type", msg.contentType);
        m.put("content", msg.packet != null ? new Gson().toJson(GroupChatApi.packetJson(s, msg.packet, 0)) : msg.content);
        return m;
    }
}
