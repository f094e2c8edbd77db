/*
 * Declares group chat operations: listing groups and love lists, loading group info, messages,
 * users and members, sending and recalling messages, adding, kicking, muting and unmuting members,
 * and leaving a group. Results arrive through the trailing RequestDataCallback, typed by the
 * protocol class returned.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

/**
 * Request interface for group chat module.
 */
public interface GroupChatRequests {

    void recallGroupMessage(String groupId, String message, RequestDataCallback<Chat> callback);

    void loadGroupList(GroupChatListP params, String source, RequestDataCallback<GroupChatListP> callback);

    /**
     * groupId is an int here, while the other methods of this interface that take a groupId take
     * it as a String.
     */
    void addGroupMembers(int groupId, String type, UserListP users, RequestDataCallback<UserListP> callback);

    void unmuteGroupMember(String groupId, String type, RequestDataCallback<Forbidden> callback);

    void loadLoveList(int page, LoveListP params, RequestDataCallback<LoveListP> callback);

    void loadGroupMessages(String groupId, String userId, RequestDataCallback<GroupChatMessageListP> callback);

    void sendGroupMessage(Chat chat, RequestDataCallback<Chat> callback);

    /**
     * The only method in this interface without a callback, so callers get no outcome from it
     * through this interface.
     */
    void leaveGroup(String chatId);

    void muteGroupMember(String groupId, String userId, RequestDataCallback<Forbidden> callback);

    void loadUserList(String groupId, String type, String action, UserListP users,
                      RequestDataCallback<UserListP> callback);

    void loadGroupInfo(String groupId, String type, RequestDataCallback<GroupChat> callback);

    void kickGroupMember(String groupName, String groupType, RequestDataCallback<BaseProtocol> callback);

    void loadGroupMember(String groupId, String memberLimit, RequestDataCallback<User> callback);
}
