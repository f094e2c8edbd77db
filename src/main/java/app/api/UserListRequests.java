/*
 * Declares social list operations: users to greet, recommended, hot and online users, search
 * results, followers and the blacklist, live rooms, dynamic pages and tabs, and single user info.
 * Each hands its result to the trailing RequestDataCallback; several take a params object of the
 * same type they answer with.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * Request interface for user lists and social module.
 */
public interface UserListRequests {

    void loadSayHelloUsers(UserListP filters, RequestDataCallback<UserListP> callback);

    /**
     * Takes only a callback, while enterLiveRoom also takes a room id and LiveRoomP params.
     */
    void loadLiveRooms(RequestDataCallback<LiveRoomP> callback);

    /**
     * Answers with a single User rather than a UserListP.
     */
    void loadUserInfo(String userId, RequestDataCallback<User> callback);

    void searchUsers(String keyword, UserListP params, RequestDataCallback<UserListP> callback);

    void loadDynamicPage(String userId, DynamicListP params, RequestDataCallback<DynamicListP> callback);

    void loadRecommendUsers(RequestDataCallback<UserListP> callback);

    void loadHotUsers(UserListP params, RequestDataCallback<UserListP> callback);

    void loadOnlineUsers(RequestDataCallback<UserListP> callback);

    void loadDynamicTabs(RequestDataCallback<DynamicListP> callback);

    void enterLiveRoom(String roomId, LiveRoomP params, RequestDataCallback<LiveRoomP> callback);

    void loadFollowers(UserListP params, RequestDataCallback<UserListP> callback);

    void loadBlacklist(UserListP params, RequestDataCallback<UserListP> callback);

    /**
     * The 1v1 video list: its tabs, with the first page of the tab shown first.
     */
    void fetchUserList(RequestDataCallback<UserListP> callback);
}
