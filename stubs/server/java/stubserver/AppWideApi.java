// Stand-in server, part "app-wide": the message socket (a websocket on a port of its own) that
// pushes to a connected app what other users did (a message, a group's message, a gift, a
// family's answer, a greeting, a red packet, a medal lit, a level reached, a login elsewhere) and
// the server's own prompts (the daily sign-in, do-not-disturb, notices); red packets to one user,
// to a group's or a family's chat, and the platform's; top-up products and orders; what is shared
// and sharing it with a friend; the popup before a greeting; restoring an account in its
// deregistration cooling-off period.
// Every answer is computed from the state.
package stubserver;

import com.google.gson.Gson;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

class AppWideApi {
    /** A red packet to one user (from another, in their chat) or from the platform. */
    static class Packet {
        int id, from, to, coins;
        boolean system, claimed;
    }

    /** A top-up order; the payment service never reports it paid here. */
    static class Order {
        int id, userId, productId;
        String channel;
        boolean paid;
    }

    /** A wish of a host: a gift, how many, since when it counts. */
    record Wish(int id, int userId, int giftId, int num, int since) {}

    static final int[][] PRODUCTS = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}};
    static final int LEVEL_COINS = 100;

    final StubServer s;
    final Push push = new Push();
    final Gson gson = new Gson();
    final Map<Integer, Packet> packets = new LinkedHashMap<>();
    // red packets sent to a family's chat, by id; how many were sent to a group or a family
    final Map<Integer, GroupChatApi.RedPacket> familyPackets = new LinkedHashMap<>();
    int sharedPackets;
    final List<Order> orders = new ArrayList<>();
    final List<Wish> wishes = new ArrayList<>();
    final Set<Integer> cancelling = new LinkedHashSet<>();

    AppWideApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        AppWideApi a = new AppWideApi(s);
        s.appWide = a;
        a.watchMedals();
        s.routes.put("/api/comet_url", new StubServer.Route(r -> {
            Map<String, Object> m = StubServer.ok();
            m.put("url", "ws://127.0.0.1:" + a.push.getPort() + "/?sid=" + r.sid);
            return m;
        }, true, false));
        s.routes.put("/api/red_packets/send", new StubServer.Route(a::sendPacket, true, false));
        s.routes.put("/api/red_packets/claim", new StubServer.Route(a::claim, true, false));
        s.routes.put("/api/payments", new StubServer.Route(a::payments, true, false));
        s.routes.put("/api/payments/order", new StubServer.Route(a::order, true, false));
        s.routes.put("/api/shares/info", new StubServer.Route(a::shareInfo, true, false));
        s.routes.put("/api/shares/link", new StubServer.Route(a::shareInfo, true, false));
        s.routes.put("/api/shares/send", new StubServer.Route(a::shareSend, true, false));
        s.routes.put("/api/wishes", new StubServer.Route(a::wishList, true, false));
        s.routes.put("/api/users/plugin_update", new StubServer.Route(a::pluginUpdate, true, false));
        s.routes.put("/api/users/disturb", new StubServer.Route(r -> {
            r.user.settings.put("disturb", "1".equals(r.p("status")) || "true".equals(r.p("status")) ? "1" : "0");
            Map<String, Object> m = StubServer.userJson(r.user, null);
            m.put("disturb_status", Integer.parseInt(r.user.settings.get("disturb")));
            return m;
        }, true, false));
        s.routes.put("/api/users/relieve", new StubServer.Route(a::relieve, false, false));
        s.routes.put("/api/users/cancel_account", new StubServer.Route(r -> {
            if (!a.cancelling.contains(ChatApi.parseInt(r.p("user_id"), 0))) {
                throw new StubServer.Refused(-1, "账号不在注销中");
            }
            s.users.remove(ChatApi.parseInt(r.p("user_id"), 0));
            return StubServer.ok();
        }, false, false));
        a.after("/api/chats/send", a::notifyMessage);
        a.after("/api/gifts/send", a::pushGift);
        a.after("/api/groups/messages/send", (r, m) -> {
            GroupChatApi.Group g = GroupChatApi.group(s, r.p("group_id"));
            GroupChatApi.Message msg = g.messages.get(g.messages.size() - 1);
            for (int member : g.members) {
                if (member != r.user.id) {
                    a.push(member, "group_chats", GroupChatApi.json(s, g, msg));
                }
            }
        });
        a.after("/api/families/review", (r, m) -> {
            if (r.p("status").equals("1")) {
                for (String id : r.p("user_ids").split(",")) {
                    a.push(ChatApi.parseInt(id, 0), "family", Map.of("action", "join", "content", "你已加入家族"));
                }
            }
        });
        a.after("/api/families/kick", (r, m) -> a.push(ChatApi.parseInt(r.p("user_id"), 0), "family",
                Map.of("action", "kick", "content", "你已被移出家族")));
        a.after("/api/rings/accost", (r, m) -> a.push(ChatApi.parseInt(r.p("user_id"), 0), "ring",
                Map.of("image_url", s.url() + "/rings/accost.png")));
        a.refused("/api/gifts/send", (r, e) -> {
            if (e.getMessage().equals("余额不足") && a.orders.stream().noneMatch(o -> o.userId == r.user.id && o.paid)) {
                a.push(r.user.id, "tip_popup", Map.of("style", "first_recharge", "title", "首充优惠",
                        "content", "余额不足，首次充值享双倍钻石", "button_text", "去充值"));
            }
        });
        a.refused("/api/families/apply", (r, e) -> {
            if (e.getMessage().equals("你已加入其他家族")) {
                a.push(r.user.id, "tip_popup", Map.of("style", "join_family_limit", "title", "无法加入",
                        "content", "每人只能加入一个家族，退出当前家族后才能申请"));
            }
        });
        for (String login : new String[]{"/api/auths/login_phone", "/api/auths/login_third"}) {
            a.after(login, a::loggedIn);
        }
    }

    // ---- the socket ----

    /** The message socket: the connections of each user; a message is {"key": .., "data": [..]}. */
    class Push extends WebSocketServer {
        final Map<WebSocket, Integer> users = new ConcurrentHashMap<>();
        final CountDownLatch started = new CountDownLatch(1);

        Push() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String d = handshake.getResourceDescriptor();
            String sid = d.contains("sid=") ? d.substring(d.indexOf("sid=") + 4) : "";
            Integer uid = s.sessionUser(sid);
            if (uid == null) {
                conn.close();
                return;
            }
            conn.setAttachment(sid);
            users.put(conn, uid);
            synchronized (s) {
                connected(s.users.get(uid));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            users.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("socket: " + ex);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        void begin() {
            start();
            try {
                started.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void end() {
            try {
                stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Sends the message to every connection of the user, but the one of the session skipped. */
    void push(int userId, String key, Object data, String skipSid) {
        String json = gson.toJson(Map.of("key", key, "data", List.of(data)));
        System.out.println("push to " + userId + ": " + json);
        push.users.forEach((conn, uid) -> {
            if (uid == userId && !String.valueOf(conn.<String>getAttachment()).equals(skipSid)) {
                conn.send(json);
            }
        });
    }

    void push(int userId, String key, Object data) {
        push(userId, key, data, null);
    }

    /**
     * What the server asks of a user who has just connected: today's sign-in (of one who has
     * signed in before), turning off do-not-disturb.
     */
    void connected(StubServer.User u) {
        if (u.signedOn != null && !LocalDate.now().equals(u.signedOn)) {
            push(u.id, "interaction", Map.of("action", "sign_in", "title", "每日签到"));
        }
        if ("1".equals(u.settings.get("disturb"))) {
            push(u.id, "interaction", Map.of("action", "disturb", "content", "你已开启免打扰，将收不到来电，是否关闭？"));
        }
    }

    /** Runs the hook after each successful request of the path. */
    void after(String path, BiConsumer<StubServer.Req, Map<String, Object>> hook) {
        StubServer.Route old = s.routes.get(path);
        s.routes.put(path, new StubServer.Route(r -> {
            Map<String, Object> m = old.api().handle(r);
            hook.accept(r, m);
            return m;
        }, old.login(), old.rawBody()));
    }

    /** Runs the hook when a request of the path is refused (the refusal still answers). */
    void refused(String path, BiConsumer<StubServer.Req, StubServer.Refused> hook) {
        StubServer.Route old = s.routes.get(path);
        s.routes.put(path, new StubServer.Route(r -> {
            try {
                return old.api().handle(r);
            } catch (StubServer.Refused e) {
                hook.accept(r, e);
                throw e;
            }
        }, old.login(), old.rawBody()));
    }

    /** Every request that lights a medal for someone tells them (the medals of AlbumApi). */
    void watchMedals() {
        for (String path : new ArrayList<>(s.routes.keySet())) {
            StubServer.Route old = s.routes.get(path);
            s.routes.put(path, new StubServer.Route(r -> {
                Map<Integer, Set<Integer>> before = litMedals();
                Map<String, Object> m = old.api().handle(r);
                Map<Integer, Set<Integer>> now = litMedals();
                for (Map.Entry<Integer, Set<Integer>> e : now.entrySet()) {
                    for (AlbumApi.Medal medal : AlbumApi.MEDALS) {
                        if (e.getValue().contains(medal.id()) && !before.getOrDefault(e.getKey(), Set.of()).contains(medal.id())) {
                            push(e.getKey(), "medal", Map.of("upgrade_info", Map.of("name", medal.name(), "content", medal.description(),
                                    "image_url", s.url() + "/medals/" + medal.id() + ".png")));
                        }
                    }
                }
                return m;
            }, old.login(), old.rawBody()));
        }
    }

    Map<Integer, Set<Integer>> litMedals() {
        Map<Integer, Set<Integer>> lit = new HashMap<>();
        for (StubServer.User u : s.users.values()) {
            for (AlbumApi.Medal medal : AlbumApi.MEDALS) {
                if (medal.lit().test(s, u)) {
                    lit.computeIfAbsent(u.id, k -> new LinkedHashSet<>()).add(medal.id());
                }
            }
        }
        return lit;
    }

    static Map<String, Object> brief(StubServer.User u) {
        return Map.of("id", u.id, "nickname", u.nickname, "avatar_url", u.avatarUrl);
    }

    /** A 1:1 message: the receiver's banner of it. */
    void notifyMessage(StubServer.Req r, Map<String, Object> reply) {
        int to = ChatApi.parseInt(r.p("receiver_id"), 0);
        String type = r.p("type");
        String content = type.isEmpty() || type.startsWith("text") ? r.p("content") : type.startsWith("image") ? "[图片]" : type.startsWith("audio") ? "[语音]" : "[表情]";
        Map<String, Object> notify = new LinkedHashMap<>();
        notify.put("sender_id", r.user.id);
        notify.put("nickname", r.user.nickname);
        notify.put("avatar_url", r.user.avatarUrl);
        notify.put("content", content);
        push(to, "notify", notify);
    }

    /** A gift given in a 1:1 chat: its animation for the receiver; levels reached by both. */
    void pushGift(StubServer.Req r, Map<String, Object> reply) {
        StubServer.Gift gift = s.gifts.get(ChatApi.parseInt(r.p("gift_id"), 0));
        StubServer.User to = s.users.get(ChatApi.parseInt(r.p("user_id"), 0));
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", gift.id());
        g.put("name", gift.name());
        g.put("num", 1);
        g.put("price", gift.price());
        g.put("image_url", s.url() + "/gifts/" + gift.id() + ".png");
        g.put("svga_url", s.url() + "/gifts/" + gift.id() + ".svga");
        g.put("type", gift.price() >= LEVEL_COINS ? "special" : "normal");
        g.put("sender", brief(r.user));
        g.put("receiver", brief(to));
        g.put("content", r.user.nickname + " 送给你 " + gift.name());
        g.put("my_receive", true);
        push(to.id, "gift", g);
        level(r.user.id, "fortune", "财富等级提升", gift.price());
        level(to.id, "charm", "魅力等级提升", gift.price());
    }

    /** The fortune (given) or charm (received) level: one for each LEVEL_COINS coins. */
    void level(int userId, String kind, String title, int price) {
        int total = 0;
        for (StubServer.GiftSent g : s.giftsSent) {
            if (kind.equals("fortune") ? g.from() == userId : g.to() == userId) {
                total += g.price();
            }
        }
        if (total / LEVEL_COINS > (total - price) / LEVEL_COINS) {
            push(userId, "interaction", Map.of("action", "upgrade", "title", title,
                    "upgrade_info", Map.of("name", kind, "level", total / LEVEL_COINS, "content", "继续加油")));
        }
    }

    /** A login: the user's other devices are told they were logged out, with their session. */
    void loggedIn(StubServer.Req r, Map<String, Object> reply) {
        int uid = ((Number) reply.get("id")).intValue();
        String sid = String.valueOf(reply.get("sid"));
        push.users.forEach((conn, id) -> {
            String old = conn.getAttachment();
            if (id == uid && !sid.equals(old)) {
                conn.send(gson.toJson(Map.of("key", "interaction", "data", List.of(Map.of("action", "logout",
                        "title", "下线通知", "content", "你的账号已在另一台设备登录", "sid", old)))));
            }
        });
        if (cancelling.contains(uid)) {
            reply.put("redirect_url", "app://relieve/cancellation");
        }
    }

    // ---- red packets ----

    /** A red packet: to the partner of a chat, or shared in num among the members of a group or a family. */
    private Map<String, Object> sendPacket(StubServer.Req r) {
        String scene = r.p("scene");
        GroupChatApi.Group g = scene.equals("group") ? GroupChatApi.group(s, r.p("scene_id")) : null;
        FamilyApi.Family f = scene.equals("family") ? FamilyChatApi.memberOf(s, r, "scene_id") : null;
        StubServer.User to = g == null && f == null ? s.users.get(ChatApi.parseInt(r.p("scene_id"), 0)) : null;
        int coins = ChatApi.parseInt(r.p("coins"), 0);
        int num = ChatApi.parseInt(r.p("num"), 0);
        if (g != null && !g.members.contains(r.user.id)) {
            throw new StubServer.Refused(-1, "你不在该群聊");
        }
        if (g == null && f == null && (to == null || to == r.user)) {
            throw new StubServer.Refused(-1, "请选择好友");
        }
        if (coins <= 0) {
            throw new StubServer.Refused(-1, "请输入红包金额");
        }
        if (to == null && num <= 0) {
            throw new StubServer.Refused(-1, "请输入红包个数");
        }
        if (r.user.coins < coins) {
            throw new StubServer.Refused(-1, "余额不足");
        }
        // in a chat the packet is also a message of the two users' conversation
        ChatApi.Msg row = to == null ? null : s.chats.send(r.user.id, to.id, "red_packet", r.user.nickname + "的红包", 0);
        r.user.coins -= coins;
        Map<String, Object> m = StubServer.ok();
        if (to != null) {
            row.packet = newPacket(r.user.id, to.id, coins, false).id;
            m.put("id", row.packet);
            m.put("description", row.content);
            return m;
        }
        GroupChatApi.RedPacket p = new GroupChatApi.RedPacket();
        p.id = 7001 + sharedPackets++;
        p.coins = coins;
        p.count = num;
        if (f != null) {
            // the family's chat shows it once the sender's app sends its message
            p.familyId = f.id;
            familyPackets.put(p.id, p);
        } else {
            GroupChatApi.Message msg = new GroupChatApi.Message();
            msg.sender = r.user.id;
            msg.contentType = "red_packet/normal";
            msg.packet = p;
            GroupChatApi.add(s, g, msg);
            for (int member : g.members) {
                push(member, "group_chats", GroupChatApi.json(s, g, msg));
            }
        }
        m.putAll(GroupChatApi.packetJson(s, p, r.user.id));
        return m;
    }

    Packet newPacket(int from, int to, int coins, boolean system) {
        Packet p = new Packet();
        p.id = 5001 + packets.size();
        p.from = from;
        p.to = to;
        p.coins = coins;
        p.system = system;
        packets.put(p.id, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("action", system ? "system" : "user");
        m.put("scene", system ? "" : "chat");
        m.put("scene_id", String.valueOf(from));
        m.put("description", system ? "平台红包" : s.users.get(from).nickname + "的红包");
        push(to, "red", m);
        return p;
    }

    private Map<String, Object> claim(StubServer.Req r) {
        Packet p = packets.get(ChatApi.parseInt(r.p("id"), 0));
        if (p == null || p.to != r.user.id) {
            throw new StubServer.Refused(-1, "红包不存在");
        }
        if (p.claimed) {
            throw new StubServer.Refused(-1, "你已经领过这个红包了");
        }
        p.claimed = true;
        r.user.coins += p.coins;
        Map<String, Object> m = StubServer.ok();
        m.put("id", p.id);
        m.put("status", 1);
        m.put("status_text", "已领取");
        m.put("amount", p.coins);
        m.put("description", "领到" + p.coins + "钻石");
        return m;
    }

    // ---- top up ----

    private Map<String, Object> payments(StubServer.Req r) {
        List<Map<String, Object>> products = new ArrayList<>();
        for (int[] p : PRODUCTS) {
            products.add(Map.of("id", p[0], "name", p[1] + "钻石", "diamond", p[1], "amount", String.valueOf(p[2])));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("diamond", r.user.coins);
        m.put("products", products);
        m.put("channels", List.of("alipay", "weixin"));
        return m;
    }

    private Map<String, Object> order(StubServer.Req r) {
        int productId = ChatApi.parseInt(r.p("product_id"), 0);
        if (productId < 1 || productId > PRODUCTS.length) {
            throw new StubServer.Refused(-1, "请选择充值金额");
        }
        Order o = new Order();
        o.id = orders.size() + 1;
        o.userId = r.user.id;
        o.productId = productId;
        o.channel = r.p("channel");
        orders.add(o);
        Map<String, Object> m = StubServer.ok();
        m.put("id", o.id);
        return m;
    }

    // ---- share ----

    /** What is shared (a family, or the app itself: "invite"): its text, link, QR code and posters. */
    Map<String, Object> shareInfo(StubServer.Req r) {
        String type = r.p("type");
        String id = r.p("id");
        String title;
        if (type.equals("family")) {
            FamilyApi.Family f = s.families.get(ChatApi.parseInt(id, 0));
            if (f == null) {
                throw new StubServer.Refused(-1, "家族不存在");
            }
            title = "快来加入家族「" + f.name + "」";
        } else if (type.equals("invite")) {
            title = r.user.nickname + "邀请你一起来玩";
        } else {
            throw new StubServer.Refused(-1, "不支持的分享");
        }
        String code = String.valueOf(r.user.id);
        String url = s.url() + "/s/" + type + (id.isEmpty() ? "" : "/" + id) + "?inviter=" + code;
        Map<String, Object> m = StubServer.ok();
        m.put("title", title);
        m.put("content", "邀请码：" + code);
        m.put("url", url);
        m.put("qr_code", QrCode.pngBase64(url));
        m.put("posters", List.of(Map.of("poster_url", s.url() + "/posters/1.png", "invite_code", code, "invite_code_position", "0.5,0.8")));
        return m;
    }

    /** Sharing with a friend: a share message in their chat. */
    private Map<String, Object> shareSend(StubServer.Req r) {
        Map<String, Object> info = shareInfo(r);
        s.chats.send(r.user.id, ChatApi.parseInt(r.p("user_id"), 0), "share", info.get("title") + " " + info.get("url"), 0);
        return StubServer.ok();
    }

    private Map<String, Object> wishList(StubServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wish w : wishes) {
            if (w.userId() != r.user.id) {
                continue;
            }
            int got = 0;
            for (int i = w.since(); i < s.giftsSent.size(); i++) {
                StubServer.GiftSent g = s.giftsSent.get(i);
                got += g.to() == w.userId() && g.giftId() == w.giftId() ? 1 : 0;
            }
            list.add(Map.of("id", w.id(), "gift_name", s.gifts.get(w.giftId()).name(), "num", w.num(), "current_num", Math.min(got, w.num())));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("wishes", list);
        return m;
    }

    // ---- account ----

    /** Before a woman greets: a popup asking for the real-person check while it has not passed. */
    private Map<String, Object> pluginUpdate(StubServer.Req r) {
        Map<String, Object> m = StubServer.ok();
        if (r.user.sex == 0 && r.user.realPersonStatus != 1) {
            m.put("tip_popup", Map.of("style", "real_person", "title", "真人认证", "content", "完成真人认证后，搭讪回复率更高",
                    "button_text", "去认证", "client_url", "app://users/real_person_auth"));
        }
        return m;
    }

    /** Restores an account in its cooling-off period, with a new session to go on logging in. */
    private Map<String, Object> relieve(StubServer.Req r) {
        int uid = ChatApi.parseInt(r.p("user_id"), 0);
        if (!cancelling.remove(uid)) {
            throw new StubServer.Refused(-1, "账号不在注销中");
        }
        StubServer.User u = s.users.get(uid);
        Map<String, Object> m = StubServer.userJson(u, s.newSession(u));
        m.put("error_reason", "账号已恢复");
        return m;
    }

    /** The link's QR code, a PNG in Base64. */
    static class QrCode {
        static String pngBase64(String text) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < matrix.getWidth(); x++) {
                    for (int y = 0; y < matrix.getHeight(); y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return Base64.getEncoder().encodeToString(out.toByteArray());
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
