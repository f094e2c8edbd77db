// Part of the stand-in server (see StubServer): the group chat room's own calls beside GroupChatApi's
// messages; leaving the room (the screen closes) is answered for a group that exists.
package stubserver;

class GroupRoomApi {
    static void register(StubServer s) {
        s.routes.put("/api/groups/leave", new StubServer.Route(r -> {
            GroupChatApi.group(s, r.p("group_id"));
            return StubServer.ok();
        }, true, false));
    }
}
