/*
 * Declares the live-room requests: searching and listing rooms, entering, opening and leaving
 * them, user lists and profiles, gifts and gift ranks, wishes, barrage messages, forbidden status
 * and live fights. Every method returns void and hands its result to the RequestDataCallback
 * passed as cb, which is typed with the class it delivers. The interface keeps no state and sets
 * no order of calls.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.WishChildP;
import com.app.model.protocol.WishP;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.LiveUserListP;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.Wish;

public interface LiveApi {

    /**
     * Sends a LiveRoomP body and gets a LiveRoomP back. requestLiveRoomSave has the same shape
     * without the token.
     */
    void searchLiveRooms(String token, LiveRoomP body, RequestDataCallback<LiveRoomP> cb);

    void requestWishList(String token, String action, RequestDataCallback<WishP> cb);

    void requestRoomsOnAir(RequestDataCallback<LiveRoomP> cb);

    /**
     * Users and rooms are keyed by an int here and in enterHostRoom, requestBaseById and
     * requestBaseByIds, but by a String id in most other methods.
     */
    void requestLiveUser(int id, RequestDataCallback<LiveUser> cb);

    void requestUserListPage(String id, String keyword, UserListP body, RequestDataCallback<UserListP> cb);

    /**
     * Takes a single Wish but is answered with a WishP, not a Wish.
     */
    void requestWishUpdate(Wish param, RequestDataCallback<WishP> cb);

    void requestLiveRoomSave(LiveRoomP body, RequestDataCallback<LiveRoomP> cb);

    void requestRoomInfo(String id, RequestDataCallback<Room> cb);

    void requestForbiddenStatus(String id, String keyword, RequestDataCallback<Forbidden> cb);

    void requestUserListSearch(String keyword, UserListP body, RequestDataCallback<UserListP> cb);

    void requestLiveUserList(LiveUserListP body, RequestDataCallback<LiveUserListP> cb);

    void sendRoomAction(String id, String action, RequestDataCallback<GeneralResultP> cb);

    void requestWishChildren(RequestDataCallback<WishChildP> cb);

    void requestRoomChatList(String id, RequestDataCallback<RoomChatListP> cb);

    void requestRoomOnlineUsers(String id, UserListP body, RequestDataCallback<UserListP> cb);

    /**
     * Takes four Strings in a row: id, keyword, token and action. A swap still compiles, so keep
     * the declared order at each call site.
     */
    void requestBarrageSend(String id, String keyword, String token, String action, RequestDataCallback<BarrageMessage> cb);

    void requestGiftList(GiftListP body, RequestDataCallback<GiftListP> cb);

    void requestBaseByName(String token, int tag, RequestDataCallback<BaseProtocol> cb);

    void requestUserListAll(RequestDataCallback<UserListP> cb);

    void requestRoomList(RequestDataCallback<Room> cb);

    /**
     * replyLiveFight takes two ints, while inviteLiveFight takes a String id plus an int. Both are
     * answered with a LiveFight.
     */
    void replyLiveFight(int param, int tag, RequestDataCallback<LiveFight> cb);

    void inviteLiveFight(String id, int param, String keyword, RequestDataCallback<LiveFight> cb);

    void requestBaseWithText(int param, int tag, String text, RequestDataCallback<BaseProtocol> cb);

    /**
     * enterRoom, openLiveRoom, enterHostRoom and requestLiveSummary all answer with a Room and
     * differ only in the keys they send.
     */
    void enterRoom(String token, RequestDataCallback<Room> cb);

    void requestLiveSummary(String id, RequestDataCallback<Room> cb);

    void enterHostRoom(int id, String extra, RequestDataCallback<Room> cb);

    void requestBaseById(int id, RequestDataCallback<BaseProtocol> cb);

    void openLiveRoom(String token, String id, RequestDataCallback<Room> cb);

    void requestUserProfile(String id, int param, RequestDataCallback<User> cb);

    void requestForbiddenByUser(String id, int param, RequestDataCallback<Forbidden> cb);

    void requestMyRoomViewers(String id, String keyword, RequestDataCallback<UserListP> cb);

    void requestBaseByIds(int id, int param, RequestDataCallback<BaseProtocol> cb);

    void requestGiftRank(String id, UserListP body, RequestDataCallback<UserListP> cb);

    void requestBaseDefault(RequestDataCallback<BaseProtocol> cb);

    void requestRecommendHot(String id, int param, RequestDataCallback<RecommendHot> cb);

    void requestGeneralByTag(String token, RequestDataCallback<GeneralResultP> cb);

    void requestGeneralWithThree(String token, String keyword, String action, RequestDataCallback<GeneralResultP> cb);

    void requestGeneralSubmit(String token, String keyword, RequestDataCallback<GeneralResultP> cb);

    /**
     * Leaving a room is answered with a GeneralResultP, while the calls that enter a room are
     * answered with a Room.
     */
    void leaveRoom(String token, String keyword, RequestDataCallback<GeneralResultP> cb);

    void requestBaseWithTriple(String token, String keyword, String action, RequestDataCallback<BaseProtocol> cb);

    void requestGeneralLookup(String token, RequestDataCallback<GeneralResultP> cb);

    void requestBaseByPage(int param, int tag, RequestDataCallback<BaseProtocol> cb);

    /**
     * Takes only an int index and is answered with a BaseProtocol.
     */
    void requestBaseByIndex(int index, RequestDataCallback<BaseProtocol> cb);
}
