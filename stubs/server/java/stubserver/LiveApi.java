// Part of the stand-in server (see StubServer): live rooms. Each room has its host, its channel,
// whether it is on air, the viewers in it now and all who came, its chat, the gifts sent in it and
// its red-packet rain; every answer is computed from these.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LiveApi {
    static class LiveRoom {
        int id;
        int hostId;
        String channelNo;
        boolean onAir = true;
        final Set<Integer> viewers = new LinkedHashSet<>();
        final Set<Integer> allViewers = new LinkedHashSet<>();
        /** A broadcast: when it began and ended, the gifts given to the host since it began. */
        long startedAt;
        long endedAt;
        int giftsFrom;
        int giftsRead;
        int likes;
        int fightStatus = 1;
        final List<Chat> chats = new ArrayList<>();
    }

    /** A line of a room's chat (type 0 chat, 1 barrage, 2 system). */
    record Chat(int id, int userId, int type, String content) {}

    int nextChatId = 1;

    /** A PK: the inviting room, the invited one, and whether it was accepted. */
    static class Fight {
        int id;
        int roomId;
        int otherRoomId;
        boolean accepted;
    }

    final Map<Integer, Fight> fights = new LinkedHashMap<>();

    /** A red-packet rain: its packets, the diamonds still in it, and who took which packet. */
    static class Rain {
        int id;
        int packets;
        int diamondsLeft;
        final Map<Integer, Integer> takenBy = new LinkedHashMap<>();
        final Map<Integer, Integer> wonBy = new LinkedHashMap<>();
    }

    final Map<Integer, Rain> rains = new LinkedHashMap<>();
    final StubServer s;
    final Map<Integer, LiveRoom> rooms = new LinkedHashMap<>();
    int nextRoomId = 1;

    LiveApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        LiveApi live = new LiveApi(s);
        s.live = live;
        s.routes.put("/api/rooms/search", new StubServer.Route(live::search, true, false));
        s.routes.put("/api/rooms/viewers", new StubServer.Route(live::viewers, true, false));
        s.routes.put("/api/red_packets/rain/grab", new StubServer.Route(live::grab, true, false));
        s.routes.put("/api/rooms/open", new StubServer.Route(live::openRoom, true, false));
        s.routes.put("/api/rooms/info", new StubServer.Route(live::info, true, false));
        s.routes.put("/api/rooms/chats", new StubServer.Route(live::chats, true, false));
        s.routes.put("/api/rooms/chat/send", new StubServer.Route(live::sendChat, true, false));
        s.routes.put("/api/rooms/action", new StubServer.Route(live::action, true, false));
        s.routes.put("/api/rooms/online_users", new StubServer.Route(live::onlineUsers, true, false));
        s.routes.put("/api/rooms/gift_rank", new StubServer.Route(live::giftRank, true, false));
        s.routes.put("/api/rooms/summary", new StubServer.Route(live::summary, true, false));
        s.routes.put("/api/live_fights/invite", new StubServer.Route(live::invite, true, false));
        s.routes.put("/api/live_fights/reply", new StubServer.Route(live::reply, true, false));
    }

    LiveRoom open(int hostId) {
        for (LiveRoom room : rooms.values()) {
            if (room.hostId == hostId && room.onAir) {
                return room;
            }
        }
        LiveRoom room = new LiveRoom();
        room.id = nextRoomId++;
        room.hostId = hostId;
        room.channelNo = "live_" + room.id;
        rooms.put(room.id, room);
        return room;
    }

    void enter(LiveRoom room, int userId) {
        if (userId != room.hostId) {
            room.viewers.add(userId);
            room.allViewers.add(userId);
        }
    }

    Map<String, Object> json(LiveRoom room) {
        StubServer.User host = s.users.get(room.hostId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", room.id);
        m.put("user_id", room.hostId);
        m.put("nickname", host.nickname);
        m.put("avatar_url", host.avatarUrl);
        m.put("channel_no", room.channelNo);
        m.put("user_num", room.viewers.size());
        m.put("status", room.onAir ? 1 : 0);
        return m;
    }

    /** The rooms on air whose host's nickname holds the keyword, or whose host has it as id. */
    private Map<String, Object> search(StubServer.Req r) {
        String keyword = r.p("keyword");
        if (keyword.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入搜索内容");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (LiveRoom room : rooms.values()) {
            StubServer.User host = s.users.get(room.hostId);
            if (room.onAir && (host.nickname.contains(keyword) || String.valueOf(host.id).equals(keyword))) {
                list.add(json(room));
            }
        }
        Map<String, Object> m = StubServer.ok();
        m.put("rooms", list);
        return m;
    }

    /** The caller's last room: its viewers now ("watching") or all who came ("watched"). */
    private Map<String, Object> viewers(StubServer.Req r) {
        LiveRoom last = null;
        for (LiveRoom room : rooms.values()) {
            if (room.hostId == r.user.id) {
                last = room;
            }
        }
        if (last == null) {
            throw new StubServer.Refused(-1, "你还没有开过直播");
        }
        String type = r.p("type");
        if (!type.equals("watching") && !type.equals("watched")) {
            throw new StubServer.Refused(-1, "观众类型错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : type.equals("watching") ? last.viewers : last.allViewers) {
            list.add(StubServer.fields(s.users.get(id)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        return m;
    }

    /** A packet of a rain: the diamonds left shared evenly over the packets left. */
    private Map<String, Object> grab(StubServer.Req r) {
        Rain rain = r.p("rain_id").matches("\\d{1,9}") ? rains.get(Integer.parseInt(r.p("rain_id"))) : null;
        if (rain == null) {
            throw new StubServer.Refused(-1, "红包雨不存在");
        }
        int no = r.p("packet_no").matches("\\d{1,9}") ? Integer.parseInt(r.p("packet_no")) : -1;
        if (no < 0 || no >= rain.packets) {
            throw new StubServer.Refused(-1, "红包不存在");
        }
        if (rain.takenBy.containsKey(no)) {
            throw new StubServer.Refused(-1, "这个红包已经被抢走了");
        }
        int amount = rain.diamondsLeft / (rain.packets - rain.takenBy.size());
        rain.diamondsLeft -= amount;
        rain.takenBy.put(no, r.user.id);
        rain.wonBy.merge(r.user.id, amount, Integer::sum);
        s.users.get(r.user.id).coins += amount;
        Map<String, Object> m = StubServer.ok();
        m.put("amount", amount);
        m.put("total_amount", rain.wonBy.get(r.user.id));
        return m;
    }

    LiveRoom room(StubServer.Req r) {
        LiveRoom room = r.p("room_id").matches("\\d{1,9}") ? rooms.get(Integer.parseInt(r.p("room_id"))) : null;
        if (room == null) {
            throw new StubServer.Refused(-1, "直播间不存在");
        }
        return room;
    }

    LiveRoom hostRoom(StubServer.Req r) {
        LiveRoom room = room(r);
        if (room.hostId != r.user.id) {
            throw new StubServer.Refused(-1, "不是你的直播间");
        }
        return room;
    }

    /** The gifts given to the host since the broadcast began, each as a chat line once. */
    void readGifts(LiveRoom room) {
        if (!room.onAir) {
            return;
        }
        for (; room.giftsRead < s.giftsSent.size(); room.giftsRead++) {
            StubServer.GiftSent g = s.giftsSent.get(room.giftsRead);
            if (g.to() == room.hostId) {
                room.chats.add(new Chat(nextChatId++, g.from(), 0, "送出 " + s.gifts.get(g.giftId()).name()));
            }
        }
    }

    /** The diamonds of the gifts given to the host during the broadcast, by giver. */
    Map<Integer, Integer> gifts(LiveRoom room) {
        Map<Integer, Integer> by = new LinkedHashMap<>();
        for (int i = room.giftsFrom; i < s.giftsSent.size(); i++) {
            StubServer.GiftSent g = s.giftsSent.get(i);
            if (g.to() == room.hostId && i < (room.onAir ? s.giftsSent.size() : room.giftsRead)) {
                by.merge(g.from(), g.price(), Integer::sum);
            }
        }
        return by;
    }

    int diamonds(LiveRoom room) {
        int sum = 0;
        for (int d : gifts(room).values()) {
            sum += d;
        }
        return sum;
    }

    Chat chat(LiveRoom room, int userId, int type, String content) {
        if (!room.onAir) {
            throw new StubServer.Refused(-1, "直播已结束");
        }
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Refused(-1, "请输入内容");
        }
        readGifts(room);
        Chat chat = new Chat(nextChatId++, userId, type, content.trim());
        room.chats.add(chat);
        return chat;
    }

    private Map<String, Object> roomJson(LiveRoom room) {
        Map<String, Object> m = json(room);
        m.put("token", "token_" + room.channelNo + "_" + room.hostId);
        m.put("fight_status", room.fightStatus);
        m.put("diamond_amount", String.valueOf(diamonds(room)));
        m.put("status", room.onAir ? 1 : 2);
        return m;
    }

    /** The host puts the room on air: a new broadcast, with no viewers yet. */
    private Map<String, Object> openRoom(StubServer.Req r) {
        LiveRoom room = hostRoom(r);
        room.onAir = true;
        room.startedAt = System.currentTimeMillis();
        room.viewers.clear();
        room.allViewers.clear();
        room.chats.clear();
        room.likes = 0;
        room.giftsFrom = room.giftsRead = s.giftsSent.size();
        Map<String, Object> m = StubServer.ok();
        m.putAll(roomJson(room));
        m.put("system_notice", Map.of("content", "欢迎来到直播间，文明聊天", "interval_time", 300));
        return m;
    }

    private Map<String, Object> info(StubServer.Req r) {
        LiveRoom room = room(r);
        readGifts(room);
        Map<String, Object> m = StubServer.ok();
        m.putAll(roomJson(room));
        return m;
    }

    /** The room's chat lines (the gifts given to the host among them), the oldest first. */
    private Map<String, Object> chats(StubServer.Req r) {
        LiveRoom room = room(r);
        readGifts(room);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Chat c : room.chats) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id());
            m.put("room_id", String.valueOf(room.id));
            m.put("type", c.type());
            m.put("content", c.content());
            m.put("sender", StubServer.fields(s.users.get(c.userId())));
            list.add(m);
        }
        Map<String, Object> m = StubServer.ok();
        m.put("chats", list);
        return m;
    }

    /** A line said in the room: type "barrage" runs across the screen, any other is chat. */
    private Map<String, Object> sendChat(StubServer.Req r) {
        Chat chat = chat(room(r), r.user.id, "barrage".equals(r.p("type")) ? 1 : 0, r.p("content"));
        Map<String, Object> m = StubServer.ok();
        m.put("id", chat.id());
        return m;
    }

    /** like; close and exit (the host ends the broadcast); the PK entry on or off. */
    private Map<String, Object> action(StubServer.Req r) {
        LiveRoom room = room(r);
        switch (r.p("action")) {
            case "like":
                room.likes++;
                break;
            case "close":
            case "exit":
                hostRoom(r);
                if (room.onAir) {
                    readGifts(room);
                    room.onAir = false;
                    room.endedAt = System.currentTimeMillis();
                    room.viewers.clear();
                } else if (r.p("action").equals("close")) {
                    throw new StubServer.Refused(-1, "直播已结束");
                }
                break;
            case "fight_cancel":
                hostRoom(r);
                fights.values().removeIf(f -> f.roomId == room.id && !f.accepted);
                break;
            case "fight_on":
            case "fight_off":
                hostRoom(r).fightStatus = r.p("action").equals("fight_on") ? 1 : 0;
                break;
            default:
                throw new StubServer.Refused(-1, "不支持的操作");
        }
        return StubServer.ok();
    }

    private Map<String, Object> userList(List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            list.add(StubServer.fields(s.users.get(id)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        m.put("total_entries", list.size());
        return m;
    }

    /** Who is in the room now, in the order they came. */
    private Map<String, Object> onlineUsers(StubServer.Req r) {
        return userList(new ArrayList<>(room(r).viewers));
    }

    /** The givers of gifts to the host in this broadcast, the most diamonds first. */
    private Map<String, Object> giftRank(StubServer.Req r) {
        LiveRoom room = room(r);
        readGifts(room);
        List<Map.Entry<Integer, Integer>> by = new ArrayList<>(gifts(room).entrySet());
        by.sort((a, b) -> b.getValue() - a.getValue());
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : by) {
            ids.add(e.getKey());
        }
        return userList(ids);
    }

    /** An ended broadcast's figures: how long it ran, how many came, the diamonds of the gifts. */
    private Map<String, Object> summary(StubServer.Req r) {
        LiveRoom room = room(r);
        if (room.onAir) {
            throw new StubServer.Refused(-1, "直播还没有结束");
        }
        long seconds = (room.endedAt - room.startedAt) / 1000;
        Map<String, Object> m = StubServer.ok();
        m.putAll(roomJson(room));
        m.put("user_num", room.allViewers.size());
        m.put("duration_text", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        return m;
    }

    private Map<String, Object> fightJson(Fight f, LiveRoom mine) {
        LiveRoom other = rooms.get(f.roomId == mine.id ? f.otherRoomId : f.roomId);
        Map<String, Object> m = StubServer.ok();
        m.put("fight_id", f.id);
        m.put("room_id", mine.id);
        m.put("other_room_id", other.id);
        m.put("other_user_id", other.hostId);
        return m;
    }

    /** The host invites another room on air with its PK entry on. */
    private Map<String, Object> invite(StubServer.Req r) {
        LiveRoom mine = hostRoom(r);
        for (LiveRoom other : rooms.values()) {
            if (other != mine && other.onAir && other.fightStatus == 1) {
                Fight f = new Fight();
                f.id = fights.size() + 1;
                f.roomId = mine.id;
                f.otherRoomId = other.id;
                fights.put(f.id, f);
                return fightJson(f, mine);
            }
        }
        throw new StubServer.Refused(-1, "暂无可以PK的主播");
    }

    /** The invited host accepts (1) or refuses (0). */
    private Map<String, Object> reply(StubServer.Req r) {
        Fight f = r.p("fight_id").matches("\\d{1,9}") ? fights.get(Integer.parseInt(r.p("fight_id"))) : null;
        if (f == null || rooms.get(f.otherRoomId).hostId != r.user.id) {
            throw new StubServer.Refused(-1, "邀请已失效");
        }
        Map<String, Object> m = fightJson(f, rooms.get(f.otherRoomId));
        if ("1".equals(r.p("accept"))) {
            f.accepted = true;
        } else {
            fights.remove(f.id);
        }
        return m;
    }
}
