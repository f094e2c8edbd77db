// Part of the stand-in server (see StubServer): watching live rooms. A viewer enters a host's room
// (or a room by its id), reads its state again while watching, chats in it, and leaves it; a room
// the host blocked the viewer from, or one that ended, is answered as such. The end page of a room
// offers the other rooms on air, a batch at a time. Rooms, viewers and relations are LiveApi's and
// StubServer's state; the rooms' chats are kept here.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LiveWatchApi {
    static final int BATCH = 4;

    final StubServer s;
    // the next batch of rooms on air each user is offered on an end page
    final Map<Integer, Integer> batchStart = new HashMap<>();
    // each room's chat, oldest first
    final Map<Integer, List<Map<String, Object>>> chats = new HashMap<>();
    int nextChatId = 1;
    static final int BARRAGE_PRICE = 10;
    // the likes each room got
    final Map<Integer, Integer> likes = new HashMap<>();

    LiveWatchApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        LiveWatchApi w = new LiveWatchApi(s);
        s.routes.put("/api/rooms/enter_host", new StubServer.Route(w::enterHost, true, false));
        s.routes.put("/api/rooms/enter", new StubServer.Route(w::enterRoom, true, false));
        s.routes.put("/api/rooms/info", new StubServer.Route(w::info, true, false));
        s.routes.put("/api/rooms/leave", new StubServer.Route(w::leave, true, false));
        s.routes.put("/api/rooms/on_air", new StubServer.Route(w::onAir, true, false));
        s.routes.put("/api/rooms/chats", new StubServer.Route(w::chats, true, false));
        s.routes.put("/api/rooms/chats/send", new StubServer.Route(w::sendChat, true, false));
        s.routes.put("/api/rooms/like", new StubServer.Route(w::like, true, false));
        s.watch = w;
        // a gift sent in a live room (room_id) also shows in the room's chat
        StubServer.Api sendGift = s.routes.get("/api/gifts/send").api();
        s.routes.put("/api/gifts/send", new StubServer.Route(r -> {
            Map<String, Object> m = sendGift.handle(r);
            if (!r.p("room_id").isEmpty()) {
                w.chat(w.room(r.p("room_id")), r.user, "gift", "送出了" + m.get("name"));
            }
            return m;
        }, true, false));
    }

    LiveApi.LiveRoom room(String id) {
        LiveApi.LiveRoom room = id.matches("\\d{1,9}") ? s.live.rooms.get(Integer.parseInt(id)) : null;
        if (room == null) {
            throw new StubServer.Refused(-1, "直播间不存在");
        }
        return room;
    }

    /** The room as its viewer sees it: on air (1) or ended (2), and whether they follow the host. */
    Map<String, Object> json(LiveApi.LiveRoom room, StubServer.User viewer) {
        Map<String, Object> m = StubServer.ok();
        m.putAll(s.live.json(room));
        m.put("status", room.onAir ? 1 : 2);
        m.put("following", s.follows.getOrDefault(viewer.id, java.util.Set.of()).contains(room.hostId));
        return m;
    }

    /** Lets the viewer in, unless the host blocked them (watch_status 1) or the room ended. */
    Map<String, Object> enter(LiveApi.LiveRoom room, StubServer.User viewer) {
        Map<String, Object> m = json(room, viewer);
        if (s.blocks(room.hostId, viewer.id)) {
            m.put("watch_status", 1);
            return m;
        }
        if (room.onAir) {
            s.live.enter(room, viewer.id);
            m.put("user_num", room.viewers.size());
            m.put("token", "token_" + room.channelNo + "_" + viewer.id);
        }
        return m;
    }

    /** The host's room: the one on air, else the last one they had. */
    private Map<String, Object> enterHost(StubServer.Req r) {
        LiveApi.LiveRoom last = null;
        for (LiveApi.LiveRoom room : s.live.rooms.values()) {
            if (String.valueOf(room.hostId).equals(r.p("user_id")) && (last == null || !last.onAir)) {
                last = room;
            }
        }
        if (last == null) {
            throw new StubServer.Refused(-1, "主播还没有开过直播");
        }
        return enter(last, r.user);
    }

    private Map<String, Object> enterRoom(StubServer.Req r) {
        return enter(room(r.p("room_id")), r.user);
    }

    private Map<String, Object> info(StubServer.Req r) {
        return json(room(r.p("room_id")), r.user);
    }

    private Map<String, Object> leave(StubServer.Req r) {
        room(r.p("room_id")).viewers.remove(r.user.id);
        return StubServer.ok();
    }

    /** The next BATCH rooms on air, from where the user's last batch ended (round again at the end). */
    private Map<String, Object> onAir(StubServer.Req r) {
        List<LiveApi.LiveRoom> onAir = new ArrayList<>();
        for (LiveApi.LiveRoom room : s.live.rooms.values()) {
            if (room.onAir) {
                onAir.add(room);
            }
        }
        int start = onAir.isEmpty() ? 0 : batchStart.getOrDefault(r.user.id, 0) % onAir.size();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < Math.min(BATCH, onAir.size()); i++) {
            list.add(s.live.json(onAir.get((start + i) % onAir.size())));
        }
        batchStart.put(r.user.id, start + list.size());
        Map<String, Object> m = StubServer.ok();
        m.put("rooms", list);
        return m;
    }

    /** A message in the room's chat from one who is in it (type "text", or "barrage" for coins). */
    Map<String, Object> chat(LiveApi.LiveRoom room, StubServer.User from, String type, String content) {
        if (content.isEmpty()) {
            throw new StubServer.Refused(-1, "消息不能为空");
        }
        if (from.id != room.hostId && !room.viewers.contains(from.id)) {
            throw new StubServer.Refused(-1, "你不在这个直播间");
        }
        if (type.equals("barrage")) {
            if (from.coins < BARRAGE_PRICE) {
                throw new StubServer.Refused(-1, "余额不足");
            }
            from.coins -= BARRAGE_PRICE;
        }
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("id", nextChatId++);
        m.put("room_id", String.valueOf(room.id));
        m.put("type", type.equals("barrage") ? 2 : type.equals("gift") ? 3 : 1);
        m.put("content", content);
        m.put("sender", Map.of("id", from.id, "nickname", from.nickname, "avatar_url", from.avatarUrl));
        chats.computeIfAbsent(room.id, k -> new ArrayList<>()).add(m);
        return m;
    }

    /** The room's chat, the last 50 messages. */
    private Map<String, Object> chats(StubServer.Req r) {
        List<Map<String, Object>> all = chats.getOrDefault(room(r.p("room_id")).id, List.of());
        Map<String, Object> m = StubServer.ok();
        m.put("chats", new ArrayList<>(all.subList(Math.max(0, all.size() - 50), all.size())));
        return m;
    }

    private Map<String, Object> sendChat(StubServer.Req r) {
        String type = r.p("type").equals("barrage") ? "barrage" : "text";
        Map<String, Object> m = StubServer.ok();
        m.putAll(chat(room(r.p("room_id")), r.user, type, r.p("content")));
        m.put("diamond_amount", type.equals("barrage") ? r.user.coins : -1);
        return m;
    }

    /** Likes the room (count at once); answers the room's likes. */
    private Map<String, Object> like(StubServer.Req r) {
        LiveApi.LiveRoom room = room(r.p("room_id"));
        int count = r.p("count").matches("\\d{1,3}") ? Integer.parseInt(r.p("count")) : 0;
        Map<String, Object> m = StubServer.ok();
        m.put("like_num", likes.merge(room.id, count, Integer::sum));
        return m;
    }
}
