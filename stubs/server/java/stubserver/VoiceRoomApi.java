// Part of the stand-in server (see StubServer): voice rooms. Each room has its owner (and the
// family it belongs to, if any), its name, mode and password, whether it is open, its seats and
// who sits on them, who is in it, its chat and the gifts sent in it; every answer is computed
// from these.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
}
