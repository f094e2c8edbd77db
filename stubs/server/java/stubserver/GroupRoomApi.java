// Part of the stand-in server (see StubServer): the group chat room's own calls beside GroupChatApi's
// messages; leaving the room (the screen closes) is answered for a group that exists, and what the
// user may do in the room.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GroupRoomApi {
    static void register(StubServer s) {
        s.routes.put("/api/groups/leave", new StubServer.Route(r -> {
            GroupChatApi.group(s, r.p("group_id"));
            return StubServer.ok();
        }, true, false));
    }

    /** What the user may do in a group's room (user_id: the group): a member may @mention. */
    static Map<String, Object> abilities(StubServer s, StubServer.Req r) {
        GroupChatApi.Group g = GroupChatApi.group(s, r.p("user_id"));
        Map<String, Object> mention = new LinkedHashMap<>();
        mention.put("type", "mention");
        mention.put("is_available", g.members.contains(r.user.id));
        Map<String, Object> m = StubServer.ok();
        m.put("groups", List.of(mention));
        return m;
    }
}
