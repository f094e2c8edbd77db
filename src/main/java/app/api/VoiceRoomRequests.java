/*
 * Declares voice-room operations: creating, entering, leaving and closing rooms; loading room
 * info, modes, members, ranks, chat history and emoticons; managing microphone seats and
 * applications, admins, mutes and bans, locks, notices, themes, backgrounds and volume; and
 * sending barrages. Every method returns void and hands its result to a trailing
 * RequestDataCallback. Most identify the room by an int roomId; prepareVoiceRoom takes it as a
 * String, and loadChatHistory, loadRoomDetail, loadRoomEmoticons, createVoiceRoom, createRoom and
 * sendBarrage take no room id.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.VoiceRoomForbiddenUserP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomDetail;
import com.app.model.protocol.bean.VoiceRoomModeP;
import com.app.model.protocol.bean.VoiceRoomPrepare;

/**
 * API interface for voice room operations.
 */
public interface VoiceRoomRequests {

    void loadRoomMembers(int roomId, int memberGroup, RequestDataCallback<User> callback);

    /**
     * Identifies the user by an int, as muteRoomMember and unbanRoomUser do, whereas sendBarrage
     * takes its user id as a String.
     */
    void leaveVoiceRoom(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void loadRoomInfo(int roomId, RequestDataCallback<Room> callback);

    void loadMicApplies(int roomId, RequestDataCallback<VoiceAuthListP> callback);

    void updateRoomUsers(int roomId, UserListP users, String action, RequestDataCallback<UserListP> callback);

    void loadRoomEmoticons(int page, RequestDataCallback<EmoticonListP> callback);

    /**
     * Answers with the VoiceRoomModeP type it is given as modeParam, as saveRoomMode does;
     * loadRoomMode and loadRoomModeInfo return one from only a room id.
     */
    void createVoiceRoom(VoiceRoomModeP modeParam, String pwd, RequestDataCallback<VoiceRoomModeP> callback);

    void muteRoomMember(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * One of five methods, with loadRoomBaseByType, loadRoomByClass, loadRoomByClassType and
     * createRoom, that take a raw Class and a RequestDataCallback<? extends VoiceRoomBaseP>; the
     * wildcard lets callers pass a callback for any VoiceRoomBaseP subtype, while loadRoomBase
     * fixes the type to VoiceRoomBaseP itself.
     */
    void loadRoomByType(int roomId, String roomType, Class dialogType, RequestDataCallback<? extends VoiceRoomBaseP> callback);

    /**
     * The only method in this interface that takes the room id as a String.
     */
    void prepareVoiceRoom(String roomId, RequestDataCallback<VoiceRoomPrepare> callback);

    void enterVoiceRoom(int roomId, String joinBy, RequestDataCallback<VoiceRoom> callback);

    void loadChatHistory(String date, RequestDataCallback<RoomChatListP> callback);

    void loadRoomBaseByType(int roomId, Class dialogType, RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void updateForbiddenUser(int roomId, VoiceRoomForbiddenUserP forbiddenUser, RequestDataCallback<VoiceRoomForbiddenUserP> callback);

    void setRoomAdmin(int roomId, int subType, RequestDataCallback<BaseProtocol> callback);

    /**
     * Same types as createVoiceRoom plus an explicit room id, but the arguments are in a different
     * order.
     */
    void saveRoomMode(int roomId, String pwd, VoiceRoomModeP modeParam, RequestDataCallback<VoiceRoomModeP> callback);

    void setRoomLock(int roomId, String status, RequestDataCallback<BaseProtocol> callback);

    /**
     * takeMicrophone and releaseMicrophone take only the room id, while openMic, closeMic and
     * applyForMic also take a seat index.
     */
    void takeMicrophone(int roomId, RequestDataCallback<BaseProtocol> callback);

    void releaseMicrophone(int roomId, RequestDataCallback<BaseProtocol> callback);

    void setMicrophoneMode(int roomId, int refresh, RequestDataCallback<BaseProtocol> callback);

    void sendBarrage(String userId, String emoticonId, String price, RequestDataCallback<BarrageMessage> callback);

    void loadRoomMemberList(int roomId, String ranking, RequestDataCallback<UserListP> callback);

    void loadRoomBase(int roomId, String recordId, RequestDataCallback<VoiceRoomBaseP> callback);

    void closeRoom(int roomId, RequestDataCallback<BaseProtocol> callback);

    void openMic(int roomId, int index, RequestDataCallback<BaseProtocol> callback);

    void loadRoomByClass(int roomId, Class dialogType, RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void setRoomVolume(int roomId, int volume, int mode, RequestDataCallback<BaseProtocol> callback);

    void loadRoomRank(int roomId, String controlId, String code, RequestDataCallback<UserListP> callback);

    void setRoomTheme(int roomId, int streamId, RequestDataCallback<BaseProtocol> callback);

    /**
     * Every parameter but the Class and callback is a String, so the type system cannot catch two
     * swapped arguments; callers must keep this exact order.
     */
    void createRoom(String subType, String userList, String title, String action,
                    String content, String joinBy, Class dialogType, RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void loadRoomMode(int roomId, RequestDataCallback<VoiceRoomModeP> callback);

    void applyForMic(int roomId, int index, RequestDataCallback<BaseProtocol> callback);

    void loadRoomDetail(String title, RequestDataCallback<VoiceRoomDetail> callback);

    /**
     * Like sendBarrage, answers with a BarrageMessage, but identifies the room by int id and a
     * barrage type instead of a user, emoticon and price.
     */
    void sendRoomBarrage(int roomId, String barrageType, RequestDataCallback<BarrageMessage> callback);

    void addRoomAdmin(int roomId, RequestDataCallback<BaseProtocol> callback);

    void loadRoomModeInfo(int roomId, RequestDataCallback<VoiceRoomModeP> callback);

    void approveMicApply(int roomId, int sortOrder, RequestDataCallback<BaseProtocol> callback);

    void kickMic(int roomId, int status, RequestDataCallback<BaseProtocol> callback);

    void lockRoomSeat(int roomId, int sortOrder, RequestDataCallback<BaseProtocol> callback);

    void setRoomNotice(int roomId, int pageData, String index, RequestDataCallback<BaseProtocol> callback);

    void loadRoomByClassType(int roomId, String recordId, String content, Class dialogType, RequestDataCallback<? extends VoiceRoomBaseP> callback);

    void unbanRoomUser(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void closeMic(int roomId, int index, RequestDataCallback<BaseProtocol> callback);

    void setRoomBackground(int roomId, int backgroundId, RequestDataCallback<BaseProtocol> callback);

    void reportRoom(int roomId, int reportType, RequestDataCallback<BaseProtocol> callback);

    /**
     * Answers with the VoiceRoomForbiddenUserP type that updateForbiddenUser takes and answers
     * with.
     */
    void loadForbiddenUsers(int roomId, RequestDataCallback<VoiceRoomForbiddenUserP> callback);
}
