// Part of the stand-in server (see StubServer): voice rooms. Each room has its owner (and the
// family it belongs to, if any), its name, mode and password, whether it is open, its seats and
// who sits on them, who is in it, its chat and the gifts sent in it; every answer is computed
// from these.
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
}
