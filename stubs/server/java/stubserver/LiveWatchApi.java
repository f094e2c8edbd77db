// Part of the stand-in server (see StubServer): watching live rooms. A viewer enters a host's room
// (or a room by its id) and leaves it; a room the host blocked the viewer from, or one that ended,
// is answered as such. The end page of a room offers the other rooms on air, a batch at a time.
// Rooms, their chat and state (LiveApi), viewers and relations are LiveApi's and StubServer's.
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

    LiveWatchApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        LiveWatchApi w = new LiveWatchApi(s);
        s.routes.put("/api/rooms/enter_host", new StubServer.Route(w::enterHost, true, false));
        s.routes.put("/api/rooms/enter", new StubServer.Route(w::enterRoom, true, false));
        s.routes.put("/api/rooms/leave", new StubServer.Route(w::leave, true, false));
        s.routes.put("/api/rooms/on_air", new StubServer.Route(w::onAir, true, false));
        s.watch = w;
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
        // a viewer who never paid is guided to a first top-up
        if (s.appWide.orders.stream().noneMatch(o -> o.userId == viewer.id && o.paid)) {
            m.put("guide", Map.of("file_url", s.url() + "/guides/first_recharge.png", "file_type", "image",
                    "recharge", Map.of("recharge_type", "android_diamond")));
        }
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
}
