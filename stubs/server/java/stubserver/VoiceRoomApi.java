// Part of the stand-in server (see StubServer): voice rooms. Each room has its owner (and the
// family it belongs to, if any), its name, mode and password, whether it is open, its seats and
// who sits on them, who is in it, its chat and the gifts sent in it; every answer is computed
// from these. A change of its seats is pushed to those in it (key "voice_room").
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class VoiceRoomApi {
    static final List<String> MODES = List.of("聊天", "K歌", "交友");

    static class VoiceRoom {
        int id;
        int ownerId;
        String familyId = "";
        String name = "";
        String mode = "";
        String password = "";
        boolean open = true;
        final Set<Integer> inRoom = new LinkedHashSet<>();
        // diamonds given, by giver; received, by receiver
        final Map<Integer, Integer> given = new LinkedHashMap<>();
        final Map<Integer, Integer> received = new LinkedHashMap<>();
        // the host seat and the seats (0: empty; a family's room has four, another eight), who
        // asked for a mic, whose mic is closed
        int host;
        int[] seats = new int[4];
        final Set<Integer> applies = new LinkedHashSet<>();
        final Set<Integer> closedMics = new LinkedHashSet<>();

        boolean seated(int userId) {
            for (int id : seats) {
                if (id == userId) {
                    return true;
                }
            }
            return host == userId;
        }

        /** Puts the user on seat n if it is empty, else on the first empty seat; false when all are taken. */
        boolean sit(int userId, int n) {
            if (n >= 1 && n <= seats.length && seats[n - 1] == 0) {
                seats[n - 1] = userId;
                applies.remove(userId);
                return true;
            }
            for (int i = 0; i < seats.length; i++) {
                if (seats[i] == 0) {
                    seats[i] = userId;
                    applies.remove(userId);
                    return true;
                }
            }
            return false;
        }
    }

    final StubServer s;
    final Map<Integer, VoiceRoom> rooms = new LinkedHashMap<>();

    VoiceRoomApi(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        VoiceRoomApi api = new VoiceRoomApi(s);
        s.voiceRooms = api;
        s.routes.put("/api/voice_rooms/prepare", new StubServer.Route(api::prepare, true, false));
        s.routes.put("/api/voice_rooms/create", new StubServer.Route(api::create, true, false));
        s.routes.put("/api/voice_rooms/users", new StubServer.Route(api::users, true, false));
        s.routes.put("/api/voice_rooms/enter", new StubServer.Route(api::enter, true, false));
        s.routes.put("/api/voice_rooms/mic_apply", new StubServer.Route(api::micApply, true, false));
        s.routes.put("/api/voice_rooms/mic_release", new StubServer.Route(api::micRelease, true, false));
        s.routes.put("/api/voice_rooms/mic_applies", new StubServer.Route(api::micApplies, true, false));
        s.routes.put("/api/voice_rooms/mic_agree", new StubServer.Route(api::micAgree, true, false));
        s.routes.put("/api/voice_rooms/mic_open", new StubServer.Route(r -> api.micStatus(r, true), true, false));
        s.routes.put("/api/voice_rooms/mic_close", new StubServer.Route(r -> api.micStatus(r, false), true, false));
        s.routes.put("/api/voice_rooms/leave", new StubServer.Route(api::leave, true, false));
    }

    VoiceRoom openRoomOf(int ownerId) {
        for (VoiceRoom room : rooms.values()) {
            if (room.ownerId == ownerId && room.open) {
                return room;
            }
        }
        return null;
    }

    /** What creating a room offers the caller: a name from the nickname and the modes. */
    private Map<String, Object> prepare(StubServer.Req r) {
        if (openRoomOf(r.user.id) != null) {
            throw new StubServer.Refused(-1, "你已经开了一个语音房");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("name", r.user.nickname + "的语音房");
        m.put("modes", MODES);
        return m;
    }

    private Map<String, Object> create(StubServer.Req r) {
        if (openRoomOf(r.user.id) != null) {
            throw new StubServer.Refused(-1, "你已经开了一个语音房");
        }
        String name = r.p("name");
        if (name.isEmpty()) {
            throw new StubServer.Refused(-1, "请输入房间名称");
        }
        String password = r.p("password");
        if (!password.isEmpty() && !password.matches("\\d{4}")) {
            throw new StubServer.Refused(-1, "密码为4位数字");
        }
        if (!MODES.contains(r.p("mode"))) {
            throw new StubServer.Refused(-1, "请选择房间模式");
        }
        VoiceRoom room = new VoiceRoom();
        room.id = rooms.size() + 1;
        room.ownerId = r.user.id;
        room.familyId = r.p("family_id");
        room.seats = new int[room.familyId.isEmpty() ? 8 : 4];
        room.name = name;
        room.mode = r.p("mode");
        room.password = password;
        rooms.put(room.id, room);
        Map<String, Object> m = StubServer.ok();
        m.put("voice_room_id", room.id);
        return m;
    }

    /** The room's fortune or charm rank, the most diamonds first, or who is in it now. */
    private Map<String, Object> users(StubServer.Req r) {
        VoiceRoom room = r.p("voice_room_id").matches("\\d{1,9}") ? rooms.get(Integer.parseInt(r.p("voice_room_id"))) : null;
        if (room == null) {
            throw new StubServer.Refused(-1, "语音房不存在");
        }
        String type = r.p("type");
        List<Map<String, Object>> list = new ArrayList<>();
        if (type.equals("online")) {
            for (int id : room.inRoom) {
                list.add(StubServer.fields(s.users.get(id)));
            }
        } else if (type.equals("fortune") || type.equals("charm")) {
            Map<Integer, Integer> values = type.equals("fortune") ? room.given : room.received;
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(values.entrySet());
            ranked.sort((a, b) -> b.getValue() - a.getValue());
            for (Map.Entry<Integer, Integer> e : ranked) {
                Map<String, Object> u = StubServer.fields(s.users.get(e.getKey()));
                u.put("rank_value", e.getValue());
                list.add(u);
            }
        } else {
            throw new StubServer.Refused(-1, "榜单类型错误");
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        return m;
    }

    private VoiceRoom roomOf(StubServer.Req r) {
        VoiceRoom room = r.p("voice_room_id").matches("\\d{1,9}") ? rooms.get(Integer.parseInt(r.p("voice_room_id"))) : null;
        if (room == null || !room.open) {
            throw new StubServer.Refused(-1, "语音房不存在");
        }
        return room;
    }

    private Map<String, Object> seatUser(VoiceRoom room, int userId, int number) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", number);
        if (userId != 0) {
            StubServer.User u = s.users.get(userId);
            m.put("user_id", userId);
            m.put("nickname", u.nickname);
            m.put("avatar_url", u.avatarUrl);
            m.put("sex", u.sex);
            m.put("mic_status", room.closedMics.contains(userId) ? 0 : 1);
        }
        return m;
    }

    /** The user comes in: the room with its seats, as this user sees it. */
    private Map<String, Object> enter(StubServer.Req r) {
        VoiceRoom room = roomOf(r);
        room.inRoom.add(r.user.id);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", room.id);
        v.put("theme", room.name);
        v.put("is_manager", room.ownerId == r.user.id);
        v.put("owner_id", room.ownerId);
        v.put("auth_num", room.ownerId == r.user.id ? room.applies.size() : 0);
        v.put("seat_status", room.seated(r.user.id) ? 2 : room.applies.contains(r.user.id) ? 1 : 0);
        v.put("host", room.host == 0 ? null : seatUser(room, room.host, -1));
        List<Map<String, Object>> mics = new ArrayList<>();
        for (int i = 0; i < room.seats.length; i++) {
            mics.add(seatUser(room, room.seats[i], i + 1));
        }
        v.put("mics", mics);
        Map<String, Object> m = StubServer.ok();
        m.put("voice_room", v);
        return m;
    }

    /** Seat -1 is the host's, for the room's owner only; otherwise the owner sits, the others ask. */
    private Map<String, Object> micApply(StubServer.Req r) {
        VoiceRoom room = roomOf(r);
        boolean manager = room.ownerId == r.user.id;
        if (room.seated(r.user.id)) {
            throw new StubServer.Refused(-1, "你已在麦上");
        }
        Map<String, Object> m = StubServer.ok();
        if (r.p("index").equals("-1")) {
            if (!manager) {
                throw new StubServer.Refused(-1, "只有族长和长老才能入座主持位");
            }
            if (room.host != 0) {
                throw new StubServer.Refused(-1, "主持位已有人");
            }
            room.host = r.user.id;
            seatChanged(room, r, "taken");
        } else if (manager) {
            if (!room.sit(r.user.id, r.p("index").matches("\\d{1,2}") ? Integer.parseInt(r.p("index")) : 0)) {
                throw new StubServer.Refused(-1, "麦位已满");
            }
            seatChanged(room, r, "taken");
        } else {
            room.applies.add(r.user.id);
            m.put("error_reason", "已申请上麦，请等待族长同意");
        }
        return m;
    }

    /** The user leaves the mic (or takes back the request). */
    private Map<String, Object> micRelease(StubServer.Req r) {
        VoiceRoom room = roomOf(r);
        if (room.host == r.user.id) {
            room.host = 0;
        }
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] == r.user.id) {
                room.seats[i] = 0;
            }
        }
        room.applies.remove(r.user.id);
        room.closedMics.remove(r.user.id);
        seatChanged(room, r, "released");
        return StubServer.ok();
    }

    /** The user leaves the room: out of who is in it, and off any seat. */
    private Map<String, Object> leave(StubServer.Req r) {
        roomOf(r).inRoom.remove(r.user.id);
        return micRelease(r);
    }

    /** Tells the others in the room that its seats changed (the action), so that they read them again. */
    private void seatChanged(VoiceRoom room, StubServer.Req r, String action) {
        for (int uid : room.inRoom) {
            s.appWide.push(uid, "voice_room", Map.of("id", room.id, "action", action), r.sid);
        }
    }

    private VoiceRoom managedRoom(StubServer.Req r) {
        VoiceRoom room = roomOf(r);
        if (room.ownerId != r.user.id) {
            throw new StubServer.Refused(-1, "只有族长和长老可以操作");
        }
        return room;
    }

    /** Who asks for a mic, for the owner. */
    private Map<String, Object> micApplies(StubServer.Req r) {
        VoiceRoom room = managedRoom(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : room.applies) {
            list.add(StubServer.fields(s.users.get(id)));
        }
        Map<String, Object> m = StubServer.ok();
        m.put("users", list);
        return m;
    }

    /** The owner lets one who asked onto the first empty seat. */
    private Map<String, Object> micAgree(StubServer.Req r) {
        VoiceRoom room = managedRoom(r);
        int userId = r.p("user_id").matches("\\d{1,9}") ? Integer.parseInt(r.p("user_id")) : 0;
        if (!room.applies.contains(userId)) {
            throw new StubServer.Refused(-1, "该用户没有申请上麦");
        }
        if (!room.sit(userId, 0)) {
            throw new StubServer.Refused(-1, "麦位已满");
        }
        seatChanged(room, r, "granted");
        return StubServer.ok();
    }

    /** The seated user opens or closes the mic. */
    private Map<String, Object> micStatus(StubServer.Req r, boolean open) {
        VoiceRoom room = roomOf(r);
        if (!room.seated(r.user.id)) {
            throw new StubServer.Refused(-1, "你不在麦上");
        }
        if (open) {
            room.closedMics.remove(r.user.id);
        } else {
            room.closedMics.add(r.user.id);
        }
        seatChanged(room, r, open ? "opened" : "closed");
        Map<String, Object> m = StubServer.ok();
        m.put("error_reason", open ? "已开麦" : "已闭麦");
        return m;
    }

    /**
     * A gift given in the room to the users (its seated): counted in the ranks, and shown to
     * everyone in the room (a room's gift, with its receivers).
     */
    void give(VoiceRoom room, int from, List<Integer> to, StubServer.Gift gift) {
        List<String> ids = new ArrayList<>();
        for (int id : to) {
            room.given.merge(from, gift.price(), Integer::sum);
            room.received.merge(id, gift.price(), Integer::sum);
            ids.add(String.valueOf(id));
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", gift.id());
        g.put("name", gift.name());
        g.put("num", 1);
        g.put("image_url", s.url() + "/gifts/" + gift.id() + ".png");
        g.put("sender", AppWideApi.brief(s.users.get(from)));
        g.put("from", "room");
        g.put("room_id", String.valueOf(room.id));
        g.put("user_ids", ids);
        for (int uid : room.inRoom) {
            s.appWide.push(uid, "gift", g);
        }
    }
}
