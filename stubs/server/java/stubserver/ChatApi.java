// Stand-in server, part: one-to-one messages. It keeps both sides of each conversation (who sent
// what to whom, read or not), and computes from them each user's chat list (the last message,
// unread counts, pinned conversations), the history of one conversation, and the online matching.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;
import stubserver.StubServer.Route;
import stubserver.StubServer.User;

class ChatApi {
    static class Msg {
        int id;
        int from;
        int to;
        String type = "text";
        String content = "";
        int duration;
        long time;
        boolean read;
        // a red_packet message's packet (AppWideApi.packets)
        int packet;
    }

    final StubServer s;
    final List<Msg> messages = new ArrayList<>();
    // per user: the partners whose conversation is pinned, and the last message id a deletion hid
    final Map<Integer, Set<Integer>> pinned = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> deletedUpTo = new HashMap<>();
    // per user: the settings saved by key ("close_purview_setting")
    final Map<Integer, Map<String, String>> settings = new HashMap<>();
    // per user: whom the user invited to the real-name check
    final Map<Integer, Set<Integer>> realAuthInvites = new HashMap<>();
    // the users whose feed a noble banned
    final Set<Integer> feedBanned = new LinkedHashSet<>();
    // per user: quick phrases, and voice quick replies ("id", "type", "content", "audio_url", "duration")
    final Map<Integer, List<String>> fastWords = new HashMap<>();
    final Map<Integer, List<Map<String, Object>>> quickReplies = new HashMap<>();
    static final int MAX_FAST_WORDS = 20;
    // the topics a chat can start with, by category; each request of a category's first page
    // gives the next batch ("换一批")
    static final String[] TOPIC_CATEGORIES = {"破冰", "兴趣", "生活"};
    static final String[][] TOPICS = {
            {"你是哪里人呀？", "你的名字有什么特别的含义吗？", "第一次用这个App吗？", "你平时几点睡觉？"},
            {"最近在追什么剧？", "喜欢听谁的歌？", "周末一般怎么过？", "有什么拿手菜吗？"},
            {"今天过得怎么样？", "最近有去哪里旅行吗？", "养宠物吗？"}};
    static final int TOPIC_BATCH = 3;
    final Map<String, Integer> topicBatches = new HashMap<>();

    // the emoticon images by id, each with its keyword; the client config lists the keywords
    final Map<Integer, String> emoticons = new java.util.TreeMap<>(Map.of(1, "哈哈", 2, "晚安", 3, "哈哈"));

    ChatApi(StubServer s) {
        this.s = s;
    }

    /** A gift to the partner of a 1:1 chat: the sender pays its price, the partner gets a gift message. */
    private Map<String, Object> sendGift(Req r) {
        StubServer.Gift gift = s.gifts.get(parseInt(r.p("gift_id"), 0));
        User to = s.users.get(parseInt(r.p("user_id"), 0));
        if (gift == null || to == null) {
            throw new Refused(-1, "请选择礼物");
        }
        if (r.user.coins < gift.price()) {
            throw new Refused(-1, "余额不足");
        }
        r.user.coins -= gift.price();
        s.giftsSent.add(new StubServer.GiftSent(r.user.id, to.id, gift.id(), gift.price(), java.time.LocalDate.now()));
        send(r.user.id, to.id, "gift", gift.name(), 0);
        Map<String, Object> m = StubServer.ok();
        m.put("id", gift.id());
        m.put("name", gift.name());
        m.put("price", gift.price());
        return m;
    }

    /** The emoticons of a keyword, each image a plain url on this server. */
    private Map<String, Object> emoticons(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : emoticons.entrySet()) {
            if (e.getValue().equals(r.p("keyword"))) {
                list.add(Map.of("id", e.getKey(), "emoticon_keyword", e.getValue(),
                        "image_url", s.url() + "/emoticons/" + e.getKey() + ".png", "width", 120, "height", 120));
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("emoticons", list);
        return m;
    }

    static void register(StubServer s) {
        ChatApi c = new ChatApi(s);
        s.chats = c;
        s.routes.put("/api/chats/list", new Route(c::list, true, false));
        s.routes.put("/api/emoticons", new Route(c::emoticons, true, false));
        s.routes.put("/api/gifts/send", new Route(c::sendGift, true, false));
        s.routes.put("/api/chats/menus", new Route(c::menus, true, false));
        s.routes.put("/api/chats/top", new Route(c::top, true, false));
        s.routes.put("/api/chats/delete", new Route(c::delete, true, false));
        s.routes.put("/api/chats/forward", new Route(c::forward, true, false));
        s.routes.put("/api/online_matching", new Route(c::matching, true, false));
        s.routes.put("/api/purview/notify", new Route(c::purviewNotify, true, false));
        s.routes.put("/api/users/purview_setting", new Route(c::setting, true, false));
        s.routes.put("/api/users/invite_real_auth", new Route(c::inviteRealAuth, true, false));
        s.routes.put("/api/feeds/ban_status", new Route(c::feedBanStatus, true, false));
        s.routes.put("/api/feeds/ban", new Route(c::feedBan, true, false));
        s.routes.put("/api/fast_words", new Route(c::fastWords, true, false));
        s.routes.put("/api/fast_words/create", new Route(c::addFastWord, true, false));
        s.routes.put("/api/quick_replies", new Route(c::quickReplies, true, false));
        s.routes.put("/api/chats/topics", new Route(c::topics, true, false));
        s.routes.put("/api/chats/history", new Route(c::history, true, false));
        s.routes.put("/api/chats/send", new Route(c::sendMessage, true, false));
    }

    // The system accounts: notices (1) and activities (5) only write; customer service (2) takes
    // replies. Each comes into being with its first message or conversation, so that it stays out of
    // the user lists of a server that has none.
    static final int[] SYSTEM_IDS = {1, 2, 5};
    static final String[] SYSTEM_NAMES = {"系统消息", "在线客服", "活动通知"};

    void systemAccount(int id) {
        for (int i = 0; i < SYSTEM_IDS.length; i++) {
            if (SYSTEM_IDS[i] == id && !s.users.containsKey(id)) {
                User u = new User();
                u.id = id;
                u.nickname = SYSTEM_NAMES[i];
                s.users.put(id, u);
            }
        }
    }

    Msg send(int from, int to, String type, String content, int duration) {
        if (content == null || content.trim().isEmpty()) {
            throw new Refused(-1, "消息不能为空");
        }
        systemAccount(from);
        systemAccount(to);
        if (!s.users.containsKey(to)) {
            throw new Refused(-1, "用户不存在");
        }
        if (to == 1 || to == 5) {
            throw new Refused(-1, "该账号不接收消息");
        }
        if (s.blocks.getOrDefault(to, Set.of()).contains(from)) {
            throw new Refused(-1, "对方已将你拉黑");
        }
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.from = from;
        m.to = to;
        m.type = type;
        m.content = content;
        m.duration = duration;
        m.time = System.currentTimeMillis();
        messages.add(m);
        return m;
    }

    /** The messages between the user and the partner that the user still sees, oldest first. */
    List<Msg> between(int user, int partner) {
        int hidden = deletedUpTo.getOrDefault(user, Map.of()).getOrDefault(partner, 0);
        List<Msg> list = new ArrayList<>();
        for (Msg m : messages) {
            if (m.id > hidden && (m.from == user && m.to == partner || m.from == partner && m.to == user)) {
                list.add(m);
            }
        }
        return list;
    }

    static String preview(Msg m) {
        switch (m.type) {
            case "image":
                return "[图片]";
            case "audio":
                return "[语音]";
            case "gift":
                return "[礼物]";
            case "emoticon":
                return "[表情]";
            default:
                return m.content;
        }
    }

    Map<String, Object> json(Msg m) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", String.valueOf(m.id));
        j.put("sender_id", m.from);
        j.put("receiver_id", m.to);
        j.put("type", m.type);
        j.put("content", m.content);
        j.put("created_at", m.time);
        if (m.type.equals("image")) {
            j.put("image", Map.of("big_url", m.content));
        }
        if (m.type.equals("red_packet")) {
            boolean claimed = s.appWide.packets.get(m.packet).claimed;
            j.put("red_packet", Map.of("id", m.packet, "status", claimed ? 1 : 0, "status_text", claimed ? "已领取" : "待领取",
                    "description", m.content, "client_url", "url://m/red_packets?id=" + m.packet));
        }
        return j;
    }

    /** The conversation with user_id as the caller sees it; the partner's messages are now read. */
    private Map<String, Object> history(Req r) {
        systemAccount(parseInt(r.p("user_id"), 0));
        int partner = partner(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : between(r.user.id, partner)) {
            if (m.to == r.user.id) {
                m.read = true;
            }
            list.add(json(m));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("messages", list);
        m.put("chat_placeholder", "和" + s.users.get(partner).nickname + "打个招呼吧");
        return m;
    }

    private Map<String, Object> sendMessage(Req r) {
        String type = r.p("type").isEmpty() ? "text" : r.p("type");
        if (!type.matches("text|image|audio|emoticon|game_finger|game_dice")) {
            throw new Refused(-1, "不支持的消息类型");
        }
        Msg sent = send(r.user.id, parseInt(r.p("receiver_id"), 0), type, r.p("content"), 0);
        Map<String, Object> m = StubServer.ok();
        m.put("message", json(sent));
        return m;
    }

    private Map<String, Object> list(Req r) {
        int me = r.user.id;
        Set<Integer> partners = new LinkedHashSet<>();
        for (Msg m : messages) {
            if (m.from == me) {
                partners.add(m.to);
            } else if (m.to == me) {
                partners.add(m.from);
            }
        }
        Set<Integer> pins = pinned.getOrDefault(me, Set.of());
        List<Map<String, Object>> rows = new ArrayList<>();
        int totalUnread = 0;
        for (int p : partners) {
            List<Msg> talk = between(me, p);
            User u = s.users.get(p);
            if (talk.isEmpty() || u == null) {
                continue;
            }
            Msg last = talk.get(talk.size() - 1);
            int unread = 0;
            for (Msg m : talk) {
                if (m.to == me && !m.read) {
                    unread++;
                }
            }
            totalUnread += unread;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", p);
            row.put("nickname", u.nickname);
            row.put("remark", s.remarks.getOrDefault(me, Map.of()).getOrDefault(p, ""));
            row.put("avatar_url", u.avatarUrl);
            row.put("sex", u.sex);
            row.put("content", preview(last));
            row.put("type", last.type);
            row.put("unread_count", unread);
            row.put("status", pins.contains(p) ? 1 : 0);
            row.put("updated_at", last.time);
            row.put("last_id", last.id);
            rows.add(row);
        }
        FamilyApi.Family family = s.families.get(r.user.familyId);
        if (family != null && family.members.contains(me)) {
            // the caller's family chat: group -3, its id in ext_info, its last message with who sent it
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", 3);
            row.put("group_id", -3);
            row.put("nickname", family.name);
            row.put("avatar_url", family.avatarUrl);
            Map<String, Object> ext = new LinkedHashMap<>(Map.of("family_id", family.id));
            if (!family.messages.isEmpty()) {
                GroupChatApi.Message last = family.messages.get(family.messages.size() - 1);
                String kind = last.contentType.split("/")[0];
                String text = String.valueOf(new com.google.gson.Gson().fromJson(last.content, Map.class).getOrDefault("content", ""));
                row.put("content", Map.of("image", "[图片]", "audio", "[语音]", "game", "[游戏]").getOrDefault(kind, text));
                row.put("type", kind);
                row.put("updated_at", last.createdAt);
                ext.put("send_nickname", kind.equals("tip") || !s.users.containsKey(last.sender) ? "" : s.users.get(last.sender).nickname);
            }
            row.put("ext_info", ext);
            row.put("status", 0);
            row.put("last_id", 0);
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, Object> m) -> -(Integer) m.get("status"))
                .thenComparing(m -> -(Integer) m.get("last_id")));
        int perPage = Math.max(1, parseInt(r.p("per_page"), 20));
        int page = Math.max(1, parseInt(r.p("page"), 1));
        int from = Math.min(rows.size(), (page - 1) * perPage);
        Map<String, Object> m = StubServer.ok();
        m.put("chats", rows.subList(from, Math.min(rows.size(), from + perPage)));
        m.put("total_unread", totalUnread);
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (rows.size() + perPage - 1) / perPage));
        return m;
    }

    /** The entries above the chat list: online pairing shows while someone of the other sex is there to match. */
    private Map<String, Object> menus(Req r) {
        Map<String, Object> m = StubServer.ok();
        m.put("list", new ArrayList<>());
        m.put("meet_chance_status", 0);
        m.put("online_pairing_status", matches(r.user).isEmpty() ? 0 : 1);
        return m;
    }

    /** Pins the conversation with user_id, or unpins a pinned one. */
    private Map<String, Object> top(Req r) {
        int partner = partner(r);
        Set<Integer> pins = pinned.computeIfAbsent(r.user.id, k -> new LinkedHashSet<>());
        if (!pins.remove(partner)) {
            pins.add(partner);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("status", pins.contains(partner) ? 1 : 0);
        return m;
    }

    /** Hides the conversation with user_id (-1: all of them) from the caller; the partner keeps it. */
    private Map<String, Object> delete(Req r) {
        int me = r.user.id;
        Map<Integer, Integer> hidden = deletedUpTo.computeIfAbsent(me, k -> new HashMap<>());
        boolean all = r.p("user_id").equals("-1");
        int partner = all ? 0 : partner(r);
        for (Msg m : messages) {
            int other = m.from == me ? m.to : m.to == me ? m.from : 0;
            if (other != 0 && (all || other == partner)) {
                hidden.merge(other, m.id, Math::max);
                if (m.to == me) {
                    m.read = true;
                }
            }
        }
        if (!all) {
            pinned.getOrDefault(me, new LinkedHashSet<>()).remove(partner);
        }
        return StubServer.ok();
    }

    /** Sends the content (a recorded greeting's url) to each of the users (comma-separated ids). */
    private Map<String, Object> forward(Req r) {
        int sent = 0;
        for (String id : r.p("user_ids").split(",")) {
            if (id.matches("\\d{1,9}")) {
                send(r.user.id, Integer.parseInt(id), "audio", r.p("content"), 0);
                sent++;
            }
        }
        if (sent == 0) {
            throw new Refused(-1, "发送失败");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "已发送给" + sent + "位用户");
        return m;
    }

    /** Users of the other sex (anyone else when the caller's sex is not set), not blocked either way. */
    List<User> matches(User me) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            boolean blocked = s.blocks.getOrDefault(me.id, Set.of()).contains(u.id) || s.blocks.getOrDefault(u.id, Set.of()).contains(me.id);
            if (u.id != me.id && !blocked && (me.sex < 0 || u.sex == 1 - me.sex) && list.size() < 9) {
                list.add(u);
            }
        }
        return list;
    }

    private Map<String, Object> matching(Req r) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (User u : matches(r.user)) {
            users.add(StubServer.fields(u));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", users);
        m.put("title", "为你匹配到" + users.size() + "位在线用户");
        m.put("min_duration", 3);
        m.put("max_duration", 60);
        return m;
    }

    /** A notice asking for the permissions the app lacks (notify: 0 without notifications), until it is closed. */
    private Map<String, Object> purviewNotify(Req r) {
        Map<String, Object> m = StubServer.ok();
        boolean closed = settings.getOrDefault(r.user.id, Map.of()).containsKey("close_purview_setting");
        if (!closed && r.p("notify").equals("0")) {
            m.put("title", "开启消息通知");
            m.put("sub_title", "及时收到新消息");
            m.put("button_content", "去开启");
            m.put("client_url", "app://notification_setting");
        }
        return m;
    }

    private Map<String, Object> setting(Req r) {
        settings.computeIfAbsent(r.user.id, k -> new HashMap<>()).put(r.p("key"), r.p("value"));
        return StubServer.ok();
    }

    /** Invites user_id to the real-name check, once; the invitation arrives as a message. */
    private Map<String, Object> inviteRealAuth(Req r) {
        int partner = partner(r);
        if (!realAuthInvites.computeIfAbsent(r.user.id, k -> new LinkedHashSet<>()).add(partner)) {
            throw new Refused(-1, "已邀请过TA，请耐心等待");
        }
        send(r.user.id, partner, "real_auth_invitation", "邀请你完成实名认证", 0);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "邀请已发送");
        return m;
    }

    /** What the noble may do next with the feed of user_id: ban it (1) or lift the ban (0). */
    private Map<String, Object> feedBanStatus(Req r) {
        Map<String, Object> m = StubServer.ok();
        m.put("status", feedBanned.contains(partner(r)) ? 0 : 1);
        return m;
    }

    /** Bans (status 1) the feed of user_id, or lifts the ban (0). */
    private Map<String, Object> feedBan(Req r) {
        int partner = partner(r);
        boolean ban = r.p("status").equals("1");
        if (ban ? !feedBanned.add(partner) : !feedBanned.remove(partner)) {
            throw new Refused(-1, ban ? "TA的动态已被封禁" : "TA的动态未被封禁");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("status", ban ? 1 : 0);
        m.put("error_reason", ban ? "已封禁TA的动态" : "已解封TA的动态");
        return m;
    }

    private Map<String, Object> fastWords(Req r) {
        List<String> words = fastWords.getOrDefault(r.user.id, List.of());
        int perPage = MAX_FAST_WORDS;
        int page = Math.max(1, parseInt(r.p("page"), 1));
        int from = Math.min(words.size(), (page - 1) * perPage);
        Map<String, Object> m = StubServer.ok();
        m.put("fast_words", words.subList(from, Math.min(words.size(), from + perPage)));
        m.put("current_page", page);
        m.put("total_page", Math.max(1, (words.size() + perPage - 1) / perPage));
        return m;
    }

    private Map<String, Object> addFastWord(Req r) {
        String word = r.p("content");
        List<String> words = fastWords.computeIfAbsent(r.user.id, k -> new ArrayList<>());
        if (word.isEmpty()) {
            throw new Refused(-1, "内容不能为空");
        }
        if (words.contains(word)) {
            throw new Refused(-1, "该常用语已存在");
        }
        if (words.size() >= MAX_FAST_WORDS) {
            throw new Refused(-1, "最多添加" + MAX_FAST_WORDS + "条常用语");
        }
        words.add(word);
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", "添加成功");
        return m;
    }

    private Map<String, Object> quickReplies(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : quickReplies.getOrDefault(r.user.id, List.of())) {
            if (q.get("type").equals(r.p("type"))) {
                list.add(q);
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("quick_replies", list);
        return m;
    }

    private Map<String, Object> topics(Req r) {
        partner(r);
        int category = parseInt(r.p("category_id"), 1);
        if (category < 1 || category > TOPICS.length) {
            category = 1;
        }
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (int i = 0; i < TOPIC_CATEGORIES.length; i++) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("category_id", i + 1);
            tab.put("name", TOPIC_CATEGORIES[i]);
            tab.put("is_select", i + 1 == category ? 1 : 0);
            tabs.add(tab);
        }
        String[] all = TOPICS[category - 1];
        int batch = topicBatches.merge(r.user.id + ":" + category, 1, Integer::sum) - 1;
        List<Map<String, Object>> topics = new ArrayList<>();
        for (int i = 0; i < Math.min(TOPIC_BATCH, all.length); i++) {
            int at = (batch * TOPIC_BATCH + i) % all.length;
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", category * 100 + at);
            t.put("content", all[at]);
            topics.add(t);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("tabs", tabs);
        m.put("topics", topics);
        m.put("current_page", 1);
        m.put("total_page", 1);
        return m;
    }

    void addQuickReply(int user, String type, String content, String audioUrl, int duration) {
        List<Map<String, Object>> list = quickReplies.computeIfAbsent(user, k -> new ArrayList<>());
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", list.size() + 1);
        q.put("type", type);
        q.put("content", content);
        q.put("audio_url", audioUrl);
        q.put("duration", duration);
        list.add(q);
    }

    private int partner(Req r) {
        String id = r.p("user_id");
        if (!id.matches("\\d{1,9}") || !s.users.containsKey(Integer.parseInt(id))) {
            throw new Refused(-1, "用户不存在");
        }
        return Integer.parseInt(id);
    }

    static int parseInt(String v, int def) {
        return v.matches("-?\\d{1,9}") ? Integer.parseInt(v) : def;
    }
}
