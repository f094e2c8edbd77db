/*
 * Declares the family operations: listing, lookup, creation, joining and leaving, muting, kicking,
 * blacklists, join conditions, messages, sign-in, transfer and dissolving. Each method takes its
 * arguments plus a RequestDataCallback typed with what it delivers, such as Family, FamilyListP,
 * UserListP, User or BaseProtocol, and returns void. Several list calls take the same type they
 * are answered with, such as FamilyListP in and FamilyListP out. The interface keeps no state and
 * sets no order of calls.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

public interface FamilyApi {

    /**
     * Takes a Chat as input and is answered with a Chat, the same type requestChat delivers.
     */
    void sendFamilyMessage(Chat param, RequestDataCallback<Chat> callback);

    void requestBaseByAction(String info, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyList(FamilyListP param, RequestDataCallback<FamilyListP> callback);

    void requestFamilyById(String id, RequestDataCallback<Family> callback);

    void requestFamilyByRank(String name, String param, RequestDataCallback<Family> callback);

    /**
     * Both flags are ints here, so callers pass numbers rather than strings. The interface sets no
     * range for either value.
     */
    void setTouristsAllowed(int info, int id, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyDefault(RequestDataCallback<Family> callback);

    void setFamilyElder(int info, int id, int type, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyByExtra(String type, int id, String name, String nick, RequestDataCallback<Family> callback);

    void requestFamilyByKey(String id, RequestDataCallback<Family> callback);

    void createFamily(String name, String param, RequestDataCallback<Family> callback);

    void requestFamilyMessages(String name, String param, RequestDataCallback<GroupChatMessageListP> callback);

    void setJoinAuthType(String info, String id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Mixes two string keys with a whole Family object, and is answered with a Family.
     */
    void requestFamilyNotices(String token, String id, Family param, RequestDataCallback<Family> callback);

    void requestBaseByLimit(String token, int offset, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyLookup(String id, String name, RequestDataCallback<Family> callback);

    void requestJoinConditions(String token, String id, RequestDataCallback<Family> callback);

    void requestFamilyMember(String info, String id, RequestDataCallback<User> callback);

    void muteFamilyMember(int info, int id, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes two primitive ints named offSet and limit, so neither can be null. The compiler cannot
     * catch the two being passed in swapped order.
     */
    void kickFamilyMember(int offSet, int limit, RequestDataCallback<BaseProtocol> callback);

    /**
     * token is an int here and in requestLoveList, saveJoinConditions and requestFamilyTransfer,
     * but a String elsewhere in this interface.
     */
    void requestFamilyUserList(int token, String id, UserListP param, RequestDataCallback<UserListP> callback);

    void reviewJoinRequests(String info, String id, String type, RequestDataCallback<Family> callback);

    /**
     * Uses the same input and result type as requestFamilyList, FamilyListP, with the id and name
     * strings placed ahead of it.
     */
    void requestFamilyListFiltered(String id, String name, FamilyListP param, RequestDataCallback<FamilyListP> callback);

    void requestFamilyListAll(FamilyListP param, RequestDataCallback<FamilyListP> callback);

    void dissolveFamily(String info, String id, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyBlacklist(String token, UserListP param, RequestDataCallback<UserListP> callback);

    /**
     * Has the same shape as muteFamilyMember: two int parameters and a BaseProtocol answer.
     */
    void unmuteFamilyMember(int info, int id, RequestDataCallback<BaseProtocol> callback);

    void requestBaseByNum(String id, int param, RequestDataCallback<BaseProtocol> callback);

    void requestBaseByLevel(String name, int param, RequestDataCallback<BaseProtocol> callback);

    void requestFamilyLists(RequestDataCallback<FamilyListP> callback);

    void applyToFamily(String id, RequestDataCallback<BaseProtocol> callback);

    void requestLoveList(int token, LoveListP param, RequestDataCallback<LoveListP> callback);

    void saveJoinConditions(int token, Family param, RequestDataCallback<Family> callback);

    void signInFamily(String token, RequestDataCallback<BaseProtocol> callback);

    void requestChat(String token, String id, RequestDataCallback<Chat> callback);

    /**
     * Removal from the blacklist takes two ints, while requestFamilyBlacklist reads the list with
     * a String token and a UserListP.
     */
    void removeFromFamilyBlacklist(int count, int id, RequestDataCallback<BaseProtocol> callback);

    void leaveFamily(String type, RequestDataCallback<BaseProtocol> callback);

    /**
     * Takes five String arguments in a row. A swap between them still compiles, so each call site
     * must match the declared order of token, id, type, info and name.
     */
    void updateFamily(String token, String id, String type, String info, String name, RequestDataCallback<Family> callback);

    void requestFamilyTransfer(int token, Family param, RequestDataCallback<Family> callback);
}
