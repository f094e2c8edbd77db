// Part of the stand-in server (see StubServer): the server's pages that its menus, banners and
// replies hand out (url://m/... in the app's WebActivity) and its share links, plain HTML made
// from the state for the session in the web view's cookie.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PagesApi {
    static void register(StubServer s) {
        s.pages.put("/m/products/diamond", r -> diamond(me(r)));
        s.pages.put("/m/invitation", r -> invitation(s, me(r)));
        s.pages.put("/m/products/bills", r -> bills(s, me(r)));
        s.pages.put("/m/tasks", r -> tasks(me(r)));
        s.pages.put("/m/group_chats", r -> groupChats(s, me(r)));
        s.pages.put("/m/calls", r -> call(s, r));
        s.pages.put("/m/red_packets", r -> redPacket(s, r));
        s.pages.put("/s/invite", r -> share(s, r, "invite"));
        s.pages.put("/s/family", r -> share(s, r, "family"));
    }

    private static StubServer.User me(StubServer.Req r) {
        if (r.user == null) {
            throw new StubServer.Refused(-100, "请先登录");
        }
        return r.user;
    }

    /** The user's diamonds and the products with their prices. */
    private static String diamond(StubServer.User u) {
        List<String> lines = new ArrayList<>(List.of("我的钻石：" + u.coins));
        for (int[] p : AppWideApi.PRODUCTS) {
            lines.add(p[1] + "钻石 ¥" + p[2]);
        }
        return StubServer.page("充值", lines.toArray(new String[0]));
    }

    /** The user's invite code and the link to share, as sharing the app gives them. */
    private static String invitation(StubServer s, StubServer.User u) {
        Map<String, Object> info = s.appWide.shareInfo(req(u, "invite", ""));
        return StubServer.page("邀请好友", String.valueOf(info.get("content")), "邀请链接：" + info.get("url"));
    }

    /** The diamonds the user spent on gifts, the gifts received, the top-up orders. */
    private static String bills(StubServer s, StubServer.User u) {
        List<String> lines = new ArrayList<>();
        for (StubServer.GiftSent g : s.giftsSent) {
            if (g.from() == u.id) {
                lines.add(g.day() + " 送礼物给" + s.users.get(g.to()).nickname + " -" + g.price() + "钻石");
            } else if (g.to() == u.id) {
                lines.add(g.day() + " 收到" + s.users.get(g.from()).nickname + "的礼物（" + g.price() + "钻石）");
            }
        }
        for (AppWideApi.Order o : s.appWide.orders) {
            if (o.userId == u.id) {
                int[] p = AppWideApi.PRODUCTS[o.productId - 1];
                lines.add("充值" + p[1] + "钻石 ¥" + p[2] + (o.paid ? "" : " 未支付"));
            }
        }
        return StubServer.page("我的账单", lines.isEmpty() ? new String[]{"暂无账单"} : lines.toArray(new String[0]));
    }

    /** The daily task: the 7-day sign-in, as the Me tab shows it. */
    @SuppressWarnings("unchecked")
    private static String tasks(StubServer.User u) {
        Map<String, Object> list = MeApi.signInList(u);
        List<String> lines = new ArrayList<>(List.of("已连续签到" + list.get("num") + "天", (Boolean) list.get("is_complete") ? "今日已签到" : "今日未签到"));
        for (Map<String, Object> day : (List<Map<String, Object>>) list.get("daily_bonus")) {
            lines.add(day.get("day_text") + " " + day.get("name"));
        }
        return StubServer.page("每日任务", lines.toArray(new String[0]));
    }

    /** The group chats with how many are in each, those of the user marked. */
    private static String groupChats(StubServer s, StubServer.User u) {
        List<String> lines = new ArrayList<>();
        for (GroupChatApi.Group g : s.groups.values()) {
            lines.add(g.name + " " + g.members.size() + "人" + (g.members.contains(u.id) ? " 已加入" : ""));
        }
        return StubServer.page("群聊派对", lines.isEmpty() ? new String[]{"暂无群聊"} : lines.toArray(new String[0]));
    }

    /** A call to user_id of the type: whom, the price a minute they set, the caller's diamonds. */
    private static String call(StubServer s, StubServer.Req r) {
        StubServer.User u = UserDetailApi.other(s, r);
        String type = r.p("type");
        if (!type.equals("video") && !type.equals("audio")) {
            throw new StubServer.Refused(-1, "不支持的通话");
        }
        return StubServer.page("和" + u.nickname + (type.equals("video") ? "视频" : "语音") + "通话",
                "每分钟" + u.settings.getOrDefault(type + "_price", "0") + "钻石", "我的钻石：" + me(r).coins);
    }

    /** A red packet of a chat (id): who sent it, the amount, and whether it was claimed. */
    private static String redPacket(StubServer s, StubServer.Req r) {
        me(r);
        AppWideApi.Packet p = s.appWide.packets.get(ChatApi.parseInt(r.p("id"), 0));
        if (p == null || p.system) {
            throw new StubServer.Refused(-1, "红包不存在");
        }
        return StubServer.page(s.users.get(p.from).nickname + "的红包", p.coins + "钻石", p.claimed ? "已领取" : "未领取");
    }

    /** A share link's page: what was shared, and by whom (inviter). */
    private static String share(StubServer s, StubServer.Req r, String type) {
        StubServer.User inviter = s.users.get(ChatApi.parseInt(r.p("inviter"), 0));
        if (inviter == null) {
            throw new StubServer.Refused(-1, "邀请已失效");
        }
        Map<String, Object> info = s.appWide.shareInfo(req(inviter, type, r.p("id")));
        return StubServer.page(String.valueOf(info.get("title")), String.valueOf(info.get("content")));
    }

    private static StubServer.Req req(StubServer.User u, String type, String id) {
        StubServer.Req r = new StubServer.Req();
        r.user = u;
        r.params = new HashMap<>(Map.of("type", type, "id", id));
        return r;
    }
}
