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
    }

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
}
