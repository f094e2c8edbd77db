package com.app.model.net;

import callback.AudioDownloadCallback;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import result.AudioLoadResult;

/**
 * Implements the app.api interfaces over HTTPCaller. Each method is a row of ROUTES: the server
 * path, then a form-field name for each argument before the callback ("*" sends the fields of a
 * bean argument, "-" leaves the argument out, "@file" uploads the file at that path and answers
 * an AudioDownloadCallback with the stored file's url, "@path" posts to the path the argument holds).
 * The reply type is the callback's type argument.
 */
public class ApiClient {
    private static final Map<String, String[]> ROUTES = new HashMap<>();

    static {
        route("fetchClientConfig", "/api/client/config");
        route("fetchCurrentUser", "/api/users/current");
        route("loginWithThirdParty", "/api/auths/login_third", "token", "code", "type", "-");
        route("sendSmsCode", "/api/auths/sms_code", "mobile", "type", "-");
        route("loginWithPhone", "/api/auths/login_phone", "mobile", "code", "-");
        route("updateUserProfile", "/api/users/update", "*", "-");
        route("uploadFile", "/api/uploads/file", "@file", "-");
        route("fetchFollowing", "/api/users/follows", "user_id", "*", "-");
        route("loadFollowers", "/api/users/fans", "*", "-");
        route("fetchFriends", "/api/users/friends", "*", "-");
        route("refreshGuardList", "/api/guards", "user_id", "*", "-");
        route("fetchAlbumList", "/api/albums/list", "user_id", "-");
        route("addAlbumPhoto", "/api/albums/add", "url", "-");
        route("deleteAlbumPhoto", "/api/albums/delete", "url", "-");
        route("updateCoverVideo", "/api/users/cover_video", "url", "-");
        route("fetchUserMedals", "/api/medals/user", "user_id", "*", "-");
        route("fetchMedalList", "", "@path", "*", "-");
        route("fetchMedals", "/api/medals/detail", "user_id", "medal_id", "-");
        route("fetchUserDetailFrom", "/api/users/detail", "user_id", "from", "-");
        route("fetchUserInfo", "/api/users/detail");
        route("fetchSignInList", "/api/sign_in/list");
        route("signIn", "/api/sign_in/create");
        route("fetchBanners", "/api/banners", "position", "-");
        route("fetchUserOptions", "/api/users/options", "type", "-");
        route("updateUserInfo", "/api/users/update_info", "*", "-");
        route("setUserRemark", "/api/users/remark", "user_id", "remark", "-");
        // another user's profile: the user with the album, the user's dynamics, follow, block, remark, accost
        route("fetchUserDetail", "/api/users/detail", "user_id", "-");
        route("searchDynamicList", "/api/feeds/user", "@path", "*", "-");
        route("fetchDynamicDetail", "/api/feeds/detail", "feed_id", "-");
        route("likeDynamic", "/api/feeds/like", "feed_id", "from", "-");
        route("followUser", "/api/follows/create", "user_id", "-");
        route("unfollowUser", "/api/follows/delete", "user_id", "-");
        route("blockUser", "/api/blacks/create", "user_id", "-");
        route("unblockUser", "/api/blacks/delete", "user_id", "-");
        route("accostUser", "/api/rings/accost", "from", "user_id", "-");
        route("fetchAbilities", "/api/users/abilities", "user_id", "from", "-");
        // group chats: the list of groups, a group's info
        route("loadGroupList", "/api/groups/list", "*", "type", "-");
        route("loadGroupInfo", "/api/groups/info", "group_id", "type", "-");
        // gifts: the gifts of a place, one gift to each of several users
        route("fetchGifts", "/api/gifts", "type", "-");
        // families: the tabs of family lists, a tab's list (its url), all families, a family by name or id
        route("requestFamilyLists", "/api/families/tabs");
        route("requestFamilyListFiltered", "", "-", "@path", "*", "-");
        route("requestFamilyListAll", "/api/families/list", "*", "-");
        route("requestFamilyByKey", "/api/families/search", "keyword", "-");
        // a family's home: the family, applying to join, the daily sign-in, editing it
        route("requestFamilyById", "/api/families/detail", "id", "-");
        route("applyToFamily", "/api/families/apply", "id", "-");
        route("signInFamily", "/api/families/sign_in", "id", "-");
        route("updateFamily", "/api/families/update", "id", "avatar_url", "name", "descriptions", "update_type", "-");
        route("dissolveFamily", "/api/families/dissolve", "id", "reason", "-");
        // a family's members (1) or tourists (2), handing the family to another member
        route("requestFamilyUserList", "/api/families/members", "type", "family_id", "*", "-");
        route("requestFamilyTransfer", "/api/families/transfer", "user_id", "-", "-");
        // a family's join requests ("auth") or exit notices ("exit_notify"); agreeing (1) or ignoring (2) requests
        route("requestFamilyNotices", "/api/families/notices", "family_id", "type", "*", "-");
        route("reviewJoinRequests", "/api/families/review", "family_id", "user_ids", "status", "-");
        // a family's settings: leaving it, tourists let in, how join requests are handled
        route("leaveFamily", "/api/families/exit", "id", "-");
        route("setTouristsAllowed", "/api/families/tourist", "open", "id", "-");
        route("setJoinAuthType", "/api/families/auth_type", "id", "auth_type", "-");
        // a family's blacklist, taking a user off it
        route("requestFamilyBlacklist", "/api/families/blacklist", "family_id", "*", "-");
        route("removeFromFamilyBlacklist", "/api/families/blacklist/delete", "family_id", "user_id", "-");
        // who may ask to join a family: the conditions offered and the one set, saving one
        route("requestJoinConditions", "/api/families/join_conditions", "id", "-", "-");
        route("saveJoinConditions", "/api/families/join_conditions/save", "id", "*", "-");
        route("createFamily", "/api/families/create", "name", "descriptions", "-");
        route("sendGiftToUsers", "/api/gifts/send_users", "gift_id", "user_ids", "-", "-");
        // discovery: the lists of users (active, recommended, nearby, same province, video chat)
        route("loadUserList", "/api/user_lists", "from", "type", "keyword", "*", "-");
        route("applyForVideoGoddess", "/api/video_goddess/apply");
        route("loadSayHelloUsers", "/api/users/say_hello", "*", "-");
        route("requestSpeedDating", "/api/speed_datings/join", "type", "-");
        route("requestSpeedDatingPair", "/api/speed_datings/pair", "type", "action", "-");
        route("requestSpeedDatingAction", "/api/speed_datings/action", "action", "-");
        route("loadHotUsers", "/api/users/hot", "*", "-");
        route("fetchNearbyUsers", "/api/users/nearby", "*", "-");
        route("searchUsers", "", "@path", "*", "-");
        route("fetchUserList", "/api/user_search/video_category");
        // messages: the chat list's entries, pin, delete, online matching and its greeting, the permission notice
        route("loadMenus", "/api/chats/menus");
        route("setChatTop", "/api/chats/top", "user_id", "-");
        route("deleteChat", "/api/chats/delete", "user_id", "-");
        route("forwardChat", "/api/chats/forward", "user_ids", "content", "-");
        route("startOnlineMatching", "/api/online_matching");
        route("fetchPermissionNotify", "/api/purview/notify", "authority", "notify", "-");
        // chat settings: invite the partner to the real-name check
        route("inviteRealNameAuth", "/api/users/invite_real_auth", "user_id", "-");
        // chat menu: whether the partner's feed is banned, and a noble's ban (status 1) or lifting it (0)
        route("fetchDynamicBanStatus", "/api/feeds/ban_status", "user_id", "-");
        route("setDynamicBan", "/api/feeds/ban", "user_id", "status", "-");
        // quick phrases (a page of them, add one) and voice quick replies of a type
        route("refreshFastWords", "/api/fast_words", "*", "-");
        route("saveFastWords", "/api/fast_words/create", "*", "content", "-");
        route("loadQuickRepliesByType", "/api/quick_replies", "type", "-");
        // the topic picker of a chat: the categories and a batch of topics of one
        route("loadTopics", "/api/chats/topics", "user_id", "category_id", "page", "-");
        // one-to-one chat: the conversation with a user (reading it marks it read), and sending a message
        route("loadChat", "/api/chats/history", "user_id", "-");
        route("sendMessage", "/api/chats/send", "*", "-");
        // settings and account: log out, the user's settings, binding a phone, the blacklist, feedback
        route("logout", "/api/users/logout", "-");
        route("setUserSetting", "/api/users/setting", "key", "value", "-");
        route("submitSettings", "/api/users/settings", "*", "-");
        route("setAutoPlay", "/api/users/auto_play", "value", "-");
        route("checkUpdate", "/api/client/update", "force", "-");
        route("fetchProductChannels", "/api/product_channels");
        route("fetchIdCardStatus", "/api/id_cards/status");
        route("uploadIdCard", "/api/id_cards/create", "name", "id_number", "hold_url", "avatar_url", "-");
        route("verifyRealPerson", "/api/real_person/verify", "image_url", "-", "-", "-", "-");
        route("requestCommentOptions", "/api/comments/options", "user_id", "-");
        route("submitEvaluation", "/api/comments/create", "-", "user_id", "type", "score", "option_ids", "content", "-");
        route("bindPhone", "/api/users/bind_mobile", "mobile", "code", "type", "-");
        route("fetchBlacklist", "/api/blacks", "*", "-");
        route("removeFromBlacklist", "/api/blacks/delete", "user_id", "-");
        route("submitFeedbackWithContact", "/api/feedbacks/create", "content", "contact", "image_urls", "type", "-", "-", "-", "-");
        // the moments: the feed's tabs, topics and love stories (a page of a feed goes through searchDynamicList)
        route("loadDynamicTabs", "/api/feeds/tabs");
        route("fetchTopics", "/api/topics", "type", "-");
        route("fetchLoveStories", "/api/love_stories", "type", "-");
        // publishing a moment: its limits, then the moment with the urls of its uploaded files
        route("fetchDynamicConfiguration", "/api/feeds/config");
        // the notices of likes and comments on my moments; commenting, opening a noticed moment, greeting its author
        route("fetchDynamicNotices", "/api/feeds/notices", "*", "-");
        route("postComment", "/api/feeds/comment", "feed_id", "-", "reply_user_id", "reply_comment_id", "content", "-");
        route("fetchDynamicDetailFrom", "/api/feeds/detail", "from", "feed_id", "-");
        route("sendGreeting", "/api/rings/accost", "from", "user_id", "feed_id", "-");
        // a topic with its moments; deleting my moment
        route("fetchTopicDetail", "/api/topics/detail", "topic_id", "*", "-");
        route("deleteDynamic", "/api/feeds/delete", "feed_id", "-");
        // a moment's comments and likes; deleting a comment
        route("fetchCommentList", "/api/feeds/comments", "*", "feed_id", "-");
        route("deleteComment", "/api/feeds/comment/delete", "comment_id", "-");
        route("publishDynamic", "/api/feeds/create", "topic_id", "content", "image_urls", "video_url", "audio_url", "from", "duration", "-");
        // the group chat room: a page of messages before one, sending one (its fields), taking one back,
        // stopping and letting a member speak, putting a member out, a member's card; opening a red packet
        route("loadGroupMessages", "/api/groups/messages", "group_id", "chat_id", "-");
        route("sendGroupMessage", "/api/groups/messages/send", "*", "-");
        route("recallGroupMessage", "/api/groups/messages/recall", "group_id", "chat_id", "-");
        route("muteGroupMember", "/api/groups/forbidden", "group_id", "user_id", "-");
        route("unmuteGroupMember", "/api/groups/forbidden/cancel", "group_id", "user_id", "-");
        route("kickGroupMember", "/api/groups/kick", "group_id", "user_id", "-");
        route("loadGroupMember", "/api/groups/member", "group_id", "user_id", "-");
        route("openRedPacket", "/api/red_packets/open", "id", "-");
        // live rooms: searching the rooms on air
        route("searchLiveRooms", "/api/rooms/search", "keyword", "-", "-");
        // the viewers of my room: watching now, or all who came
        route("requestMyRoomViewers", "/api/rooms/viewers", "type", "-", "-");
        // red-packet rain: a tapped packet of a rain is claimed
        route("receiveRedPacket", "/api/red_packets/rain/grab", "rain_id", "packet_no", "-");
        // voice rooms: what creating one offers, and creating it
        route("prepareVoiceRoom", "/api/voice_rooms/prepare", "family_id", "-");
        route("createVoiceRoom", "/api/voice_rooms/create", "*", "password", "-");
        // a voice room's fortune and charm ranks and who is in it
        route("loadRoomMemberList", "/api/voice_rooms/users", "voice_room_id", "type", "-");
        // the family voice room: coming in, asking for and leaving a mic, the requests, the mic's sound
        route("enterVoiceRoom", "/api/voice_rooms/enter", "voice_room_id", "-", "-");
        route("applyForMic", "/api/voice_rooms/mic_apply", "voice_room_id", "index", "-");
        route("releaseMicrophone", "/api/voice_rooms/mic_release", "voice_room_id", "-");
        route("loadMicApplies", "/api/voice_rooms/mic_applies", "voice_room_id", "-");
        route("approveMicApply", "/api/voice_rooms/mic_agree", "voice_room_id", "user_id", "-");
        route("openMic", "/api/voice_rooms/mic_open", "voice_room_id", "-", "-");
        route("closeMic", "/api/voice_rooms/mic_close", "voice_room_id", "-", "-");
        // leaving a voice room: out of its online list and off any seat
        route("leaveVoiceRoom", "/api/voice_rooms/leave", "voice_room_id", "-", "-");
        // the 缘分 home tab: its top menus, its banners, the TV ticker after an item, the throw-ball game
        route("fetchAppMenus", "/api/app_menus", "type", "-");
        route("fetchHomeBanners", "/api/home_banners");
        route("fetchTelevisions", "/api/televisions", "last_id", "-");
        route("requestThrowBallInfo", "/api/throw_balls/info", "token", "-");
        route("sendGift", "/api/gifts/send", "gift_id", "user_id", "room_id", "from", "num", "message", "-");
        route("loadEmoticons", "/api/emoticons", "keyword", "conversation_type", "-");
        // the family chat: a page of messages (before chat_id), sending one, a member's card, muting, kicking, elders
        route("requestFamilyMessages", "/api/families/messages", "family_id", "chat_id", "-");
        route("sendFamilyMessage", "/api/families/messages/send", "*", "-");
        route("requestFamilyMember", "/api/families/member", "family_id", "user_id", "-");
        route("muteFamilyMember", "/api/families/forbidden", "family_id", "user_id", "-");
        route("unmuteFamilyMember", "/api/families/forbidden/cancel", "family_id", "user_id", "-");
        route("kickFamilyMember", "/api/families/kick", "family_id", "user_id", "-");
        route("setFamilyElder", "/api/families/elder", "family_id", "user_id", "status", "-");
        // the group chat room: leaving it
        route("leaveGroup", "/api/groups/leave", "group_id");
        // the router: a family before its chat opens (with the red packet it was opened for)
        route("requestFamilyLookup", "/api/families/detail", "id", "red_packet_id", "-");
        // app-wide: the message socket's address, claiming a pushed red packet and sending one, top
        // up (products, an order), share (what is shared, the invite link), a host's wishes, the
        // popup before a greeting, do-not-disturb, restoring an account in its cooling-off period
        route("fetchCometUrl", "/api/comet_url", "-", "-");
        route("claimPersonalRedPacket", "/api/red_packets/claim", "id", "-");
        route("sendRedPacket", "/api/red_packets/send", "scene", "scene_id", "coins", "num", "-");
        route("fetchPayments", "/api/payments", "type", "-");
        route("submitPaymentOrder", "/api/payments/order", "product_id", "channel", "type", "-", "-");
        route("fetchInviteShare", "/api/shares/info", "type", "id", "style", "-");
        route("fetchInviteLink", "/api/shares/link", "type", "style", "-");
        route("requestWishList", "/api/wishes", "-", "action", "-");
        route("getPluginUpdate", "/api/users/plugin_update", "-", "-");
        route("updateDisturb", "/api/users/disturb", "status", "-");
        route("restoreAccount", "/api/users/relieve", "user_id", "-");
        // hosting a live broadcast: putting the room on air, reading it and its chat, saying a line
        // (chat or barrage), likes and closing, its viewers, its givers of gifts, the ended one's figures
        route("openLiveRoom", "/api/rooms/open", "room_id", "-", "-");
        route("requestRoomInfo", "/api/rooms/info", "room_id", "-");
        route("requestRoomChatList", "/api/rooms/chats", "room_id", "-");
        route("requestBarrageSend", "/api/rooms/chat/send", "room_id", "content", "type", "-", "-");
        route("sendRoomAction", "/api/rooms/action", "room_id", "action", "-");
        route("requestRoomOnlineUsers", "/api/rooms/online_users", "room_id", "*", "-");
        route("requestGiftRank", "/api/rooms/gift_rank", "room_id", "*", "-");
        route("requestLiveSummary", "/api/rooms/summary", "room_id", "-");
        route("requestUserProfile", "/api/users/detail", "user_id", "-", "-");
        // a PK between two hosts: inviting another room on air, answering an invitation
        route("inviteLiveFight", "/api/live_fights/invite", "room_id", "-", "tag", "-");
        route("replyLiveFight", "/api/live_fights/reply", "fight_id", "accept", "-");
        // watching live rooms: entering a host's room or a room by id, leaving it, the rooms on air
        // a batch at a time (the room's state and chat are the host's routes above)
        route("enterHostRoom", "/api/rooms/enter_host", "user_id", "red_packet_id", "-");
        route("enterRoom", "/api/rooms/enter", "room_id", "-");
        route("leaveRoom", "/api/rooms/leave", "room_id", "action", "-");
        route("requestRoomsOnAir", "/api/rooms/on_air");
        // the family ranking dialog's love ranking: the family's couples by the gifts between them
        route("requestLoveList", "/api/families/love_list", "family_id", "-", "-");
    }

    private static void route(String method, String path, String... fields) {
        String[] row = new String[fields.length + 1];
        row[0] = path;
        System.arraycopy(fields, 0, row, 1, fields.length);
        ROUTES.put(method, row);
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return api.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
            }
            if (method.getName().equals("getCurrentUser") && method.getParameterCount() == 0) {
                // the one call answered at once: the user the app holds
                return com.app.model.RuntimeData.getInstance().getUser();
            }
            String[] row = ROUTES.get(method.getName());
            if (row == null) {
                throw new UnsupportedOperationException(api.getSimpleName() + "." + method.getName() + " has no server route");
            }
            call(method, row, args == null ? new Object[0] : args);
            return null;
        });
    }

    private static void call(Method method, String[] row, Object[] args) throws Exception {
        if (row.length > 1 && "@file".equals(row[1])) {
            upload(row[0], (String) args[0], args);
            return;
        }
        String path = row[0];
        List<NameValuePair> params = new ArrayList<>();
        RequestDataCallback<Object> callback = null;
        Type replyType = Object.class;
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof RequestDataCallback || types[i].toString().contains(RequestDataCallback.class.getName())) {
                callback = (RequestDataCallback<Object>) args[i];
                if (types[i] instanceof ParameterizedType) {
                    replyType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                }
            } else if (i + 1 < row.length && args[i] != null && !"-".equals(row[i + 1])) {
                if ("@path".equals(row[i + 1])) {
                    path = String.valueOf(args[i]);
                } else if ("*".equals(row[i + 1])) {
                    addFields(params, args[i]);
                } else {
                    params.add(new NameValuePair(row[i + 1], String.valueOf(args[i])));
                }
            }
        }
        HTTPCaller.Instance().post(replyType, path, params, callback);
    }

    private static void upload(String path, String file, Object[] args) throws IOException {
        AudioDownloadCallback callback = null;
        for (Object a : args) {
            if (a instanceof AudioDownloadCallback) {
                callback = (AudioDownloadCallback) a;
            }
        }
        AudioDownloadCallback done = callback;
        File f = new File(file);
        byte[] data;
        try {
            data = Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            if (done != null) {
                Map<String, Object> result = new HashMap<>();
                result.put("error_reason", e.getMessage() == null ? "" : e.getMessage());
                done.onResult(null, new AudioLoadResult(result));
            }
            return;
        }
        HTTPCaller.Instance().upload(GeneralResultP.class, path, f.getName(), data, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                if (done == null) {
                    return;
                }
                Map<String, Object> result = new HashMap<>();
                result.put("error_reason", obj == null ? "" : obj.getError_reason());
                done.onResult(obj != null && obj.isErrorNone() ? obj.url : null, new AudioLoadResult(result));
            }
        });
    }

    private static void addFields(List<NameValuePair> params, Object bean) throws IllegalAccessException {
        if (bean instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) bean).entrySet()) {
                params.add(new NameValuePair(String.valueOf(e.getKey()), String.valueOf(e.getValue())));
            }
            return;
        }
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getDeclaringClass() == BaseProtocol.class || "sid".equals(f.getName())) {
                continue;
            }
            Object v = f.get(bean);
            if (v instanceof String && !((String) v).isEmpty() || v instanceof Number) {
                params.add(new NameValuePair(f.getName(), String.valueOf(v)));
            }
        }
    }
}
