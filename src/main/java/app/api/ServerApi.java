/*
 * Declares the server requests for accounts, login, profiles, social relations, feeds and
 * comments, medals, guards, albums, air drops and reports. Each request returns nothing and passes
 * its result to a RequestDataCallback typed by the protocol or bean it yields. The exceptions are
 * getCurrentUser and getCachedAlbumList, which return a User and an AlbumListP at once without any
 * callback. Many list calls take a list protocol of the same type as their callback result, and
 * three take a Map of String pairs for free-form parameters.
 */
package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.AlbumListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.FastWordListP;
import com.app.model.protocol.FishesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.model.protocol.bean.User;

import java.util.Map;

public interface ServerApi {
    /**
     * Takes a DynamicListP plus a String and answers with a DynamicListP of the same type.
     * fetchDynamicNotices and searchDynamicList follow the same in-and-out pattern.
     */
    void fetchCommentList(DynamicListP dynamicList, String value, RequestDataCallback<DynamicListP> callback);
    void uploadIdCard(String first, String second, String third, String fourth, RequestDataCallback<UploadIdCard> callback);
    void applyForVideoGoddess(RequestDataCallback<BaseProtocol> callback);
    void submitReport(String first, String second, String third, RequestDataCallback<GeneralResultP> callback);
    /**
     * Returns the User directly with no callback, unlike fetchCurrentUser and fetchUserInfo, which
     * deliver a User through a callback.
     */
    User getCurrentUser();
    void fetchDynamicConfiguration(RequestDataCallback<DynamicConfiguration> callback);
    void deleteContact(String value, RequestDataCallback<BaseProtocol> callback);
    /**
     * Takes two ints and answers with a Dynamic. fetchDynamicBanStatus reads the same Dynamic type
     * from a single int.
     */
    void setDynamicBan(int first, int second, RequestDataCallback<Dynamic> callback);
    /**
     * blockUser and unblockUser take an int, while removeFromBlacklist takes a String, so a caller
     * holding the value in one form must convert it for the other.
     */
    void blockUser(int value, RequestDataCallback<GeneralResultP> callback);
    /**
     * Argument order by type is int, String, int, so passing the String in an int slot fails to
     * compile.
     */
    void removeGuard(int first, String second, int third, RequestDataCallback<GuardRemove> callback);
    void signIn(RequestDataCallback<SignIn> callback);
    /**
     * Seven positional inputs: an int, five Strings, then an int. Only the ints are told apart by
     * type, so the five Strings must be passed in exact order.
     */
    void publishDynamic(int first, String second, String third, String fourth, String fifth, String sixth, int seventh, RequestDataCallback<Dynamic> callback);
    void unlikeDynamic(String first, String second, RequestDataCallback<Like> callback);
    /**
     * Takes a String and an int, while sendSmsCode takes two Strings and an int; both report only
     * a BaseProtocol.
     */
    void sendCaptcha(String first, int second, RequestDataCallback<BaseProtocol> callback);
    void inviteRealNameAuth(String value, RequestDataCallback<BaseProtocol> callback);
    void setUserSetting(String first, int second, RequestDataCallback<BaseProtocol> callback);
    void postComment(String first, String second, String third, String fourth, String fifth, RequestDataCallback<DynamicComment> callback);
    void setAutoPlay(String value, RequestDataCallback<User> callback);
    void unblockUser(int value, RequestDataCallback<GeneralResultP> callback);
    /**
     * The int is fifth of seven inputs, so a shifted argument list fails to compile only if the
     * shift moves that int.
     */
    void submitFeedbackWithContact(String first, String second, String third, String fourth, int fifth, String sixth, String seventh, RequestDataCallback<GeneralResultP> callback);
    /**
     * Keys the guard list by an int, while updateGuardList keys it by a String; both take and
     * return GuardListP.
     */
    void refreshGuardList(int value, GuardListP guardList, RequestDataCallback<GuardListP> callback);
    void deleteComment(String value, RequestDataCallback<DynamicComment> callback);
    /**
     * Registration, phone login, third-party login and phone binding all answer with a User, so
     * one callback type can handle the account from any of them.
     */
    void registerAccount(String first, String second, String third, RequestDataCallback<User> callback);
    void fetchTopics(String value, RequestDataCallback<TopicSquareP> callback);
    void fetchUserOptions(String value, RequestDataCallback<UserOptionP> callback);
    void fetchApiResult(String value, RequestDataCallback<ApiResult> callback);
    void unfollowUser(int value, RequestDataCallback<BaseProtocol> callback);
    void updateGuardList(String value, GuardListP guardList, RequestDataCallback<GuardListP> callback);
    void fetchMedals(String first, String second, RequestDataCallback<Medals> callback);
    void hideDynamic(int value, RequestDataCallback<BaseProtocol> callback);
    void fetchAlbumList(String value, RequestDataCallback<AlbumListP> callback);
    void loginWithPhone(String first, String second, String third, RequestDataCallback<User> callback);
    void likeDynamic(String first, String second, RequestDataCallback<Like> callback);
    void verifyRealPerson(String first, String second, String third, String fourth, RequestDataCallback<RealPersonAuth> callback);
    void fetchAirDropList(String first, String second, String third, RequestDataCallback<AirDropListP> callback);
    /**
     * Returns the album list at once for a String key, without a callback. fetchAlbumList delivers
     * the same AlbumListP type through one.
     */
    AlbumListP getCachedAlbumList(String value);
    void deleteDynamic(String value, RequestDataCallback<GeneralResultP> callback);
    void loginWithThirdParty(String first, String second, String third, String fourth, RequestDataCallback<User> callback);
    void sendFeedback(String value, RequestDataCallback<BaseProtocol> callback);
    void bindPhone(String first, String second, String third, RequestDataCallback<User> callback);
    /**
     * Answers with a Ring, as accostUser does; this one takes an extra trailing String.
     */
    void sendGreeting(String first, int second, String third, RequestDataCallback<Ring> callback);
    void fetchCurrentUser(RequestDataCallback<User> callback);
    void fetchFollowing(int value, UserListP userList, RequestDataCallback<UserListP> callback);
    void fetchSignInList(RequestDataCallback<SignInListP> callback);
    void fetchDynamicDetail(String value, RequestDataCallback<Dynamic> callback);
    void fetchIdCardStatus(RequestDataCallback<UploadIdCard> callback);
    void fetchAirDrop(String value, RequestDataCallback<AirDrop> callback);
    void sendSmsCode(String first, String second, int third, RequestDataCallback<BaseProtocol> callback);
    void fetchDynamicNotices(DynamicListP dynamicList, RequestDataCallback<DynamicListP> callback);
    void fetchGiftList(String first, String second, RequestDataCallback<GiftListP> callback);
    /**
     * Same parameter and result types as fetchUserMedals, so a call to the wrong one compiles
     * without complaint.
     */
    void fetchMedalList(String value, MedalsListP medalsList, RequestDataCallback<MedalsListP> callback);
    void setVisibilityOption(int first, int second, RequestDataCallback<BaseProtocol> callback);
    /**
     * Takes the User to save plus a String and answers with a User.
     */
    void updateUserProfile(User user, String value, RequestDataCallback<User> callback);
    void checkNicknameAvailable(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchDynamicDetailFrom(String first, String second, RequestDataCallback<Dynamic> callback);
    void requestAccountRecovery(String value, RequestDataCallback<BaseProtocol> callback);
    void followUser(int value, RequestDataCallback<BaseProtocol> callback);
    /**
     * Takes and returns FastWordListP, as saveFastWords does, which adds a String argument.
     */
    void refreshFastWords(FastWordListP fastWordList, RequestDataCallback<FastWordListP> callback);
    void searchDynamicList(String value, DynamicListP dynamicList, RequestDataCallback<DynamicListP> callback);
    void saveFastWords(FastWordListP fastWordList, String value, RequestDataCallback<FastWordListP> callback);
    void fetchAbilities(int first, String second, RequestDataCallback<AbilitiesP> callback);
    /**
     * loadMoreUsers, fetchBlacklist, fetchNearbyUsers, fetchFriends and refreshBlockedUsers each
     * take a UserListP and answer with one. fetchFollowing also takes an int before the list.
     */
    void loadMoreUsers(UserListP userList, RequestDataCallback<UserListP> callback);
    void fetchDynamicBanStatus(int value, RequestDataCallback<Dynamic> callback);
    /**
     * Free-form parameters as a String-to-String Map. submitSettings and updateUserInfo take the
     * same Map shape but answer with GeneralResultP and User respectively.
     */
    void uploadTrackingEvents(Map<String, String> params, RequestDataCallback<BaseProtocol> callback);
    void fetchUserMedals(String value, MedalsListP medalsList, RequestDataCallback<MedalsListP> callback);
    void joinGroup(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchUserInfo(RequestDataCallback<User> callback);
    void logout(RequestDataCallback<GeneralResultP> callback);
    void submitSettings(Map<String, String> params, RequestDataCallback<GeneralResultP> callback);
    /**
     * The callback comes first and the int second, the reverse of every other method here, where
     * the callback is always last.
     */
    void fetchCometUrl(RequestDataCallback<CometUrl> callback, int value);
    void fetchBlacklist(UserListP userList, RequestDataCallback<UserListP> callback);
    /**
     * Takes a FeedsListP but answers with a TopicSquareDetailP, so unlike the other list calls the
     * input and output types differ.
     */
    void fetchTopicDetail(int value, FeedsListP feedsList, RequestDataCallback<TopicSquareDetailP> callback);
    void fetchNotice(String value, RequestDataCallback<BaseProtocol> callback);
    void cancelSubscription(String value, RequestDataCallback<GeneralResultP> callback);
    void fetchSmsToken(String first, String second, String third, RequestDataCallback<SmsToken> callback);
    void updateUserInfo(Map<String, String> params, RequestDataCallback<User> callback);
    void updatePassword(String value, RequestDataCallback<GeneralResultP> callback);
    void accostUser(String first, int second, RequestDataCallback<Ring> callback);
    void subscribeTopic(String value, RequestDataCallback<BaseProtocol> callback);
    void fetchNearbyUsers(UserListP userList, RequestDataCallback<UserListP> callback);
    void changePassword(String first, String second, String third, RequestDataCallback<BaseProtocol> callback);
    void fetchFriends(UserListP userList, RequestDataCallback<UserListP> callback);
    void checkGreetStatus(String value, RequestDataCallback<GreetCheck> callback);
    void bindThirdParty(ThirdLogin thirdLogin, RequestDataCallback<User> callback);
    void checkPluginUpdate(String value, RequestDataCallback<PluginUpdateP> callback);
    /**
     * The boolean sets the state, and the reply arrives as a User.
     */
    void setOnlineStatus(boolean online, RequestDataCallback<User> callback);
    void fetchAirDropActivities(String first, String second, RequestDataCallback<AirDropActivities> callback);
    void removeFromBlacklist(String value, RequestDataCallback<GeneralResultP> callback);
    void clearNotifications(RequestDataCallback<GeneralResultP> callback);
    void fetchUserDetailFrom(String first, String second, RequestDataCallback<User> callback);
    void fetchFishes(int first, String second, RequestDataCallback<FishesP> callback);
    void reportUser(String value, RequestDataCallback<GeneralResultP> callback);
    void refreshBlockedUsers(UserListP userList, RequestDataCallback<UserListP> callback);
    void setUserRemark(String first, String second, RequestDataCallback<BaseProtocol> callback);
    void fetchUserDetail(String value, RequestDataCallback<User> callback);
    void startOnlineMatching(RequestDataCallback<OnlineMatching> callback);
    /**
     * addAlbumPhoto and deleteAlbumPhoto both answer with an AlbumListP rather than a per-photo
     * result.
     */
    void addAlbumPhoto(String url, RequestDataCallback<AlbumListP> callback);
    void deleteAlbumPhoto(String url, RequestDataCallback<AlbumListP> callback);
    /**
     * Answers with a User rather than an album type, unlike the album photo calls just above.
     */
    void updateCoverVideo(String url, RequestDataCallback<User> callback);
    /**
     * Restores the account in its cooling-off period after deregistering, answering the user.
     */
    void restoreAccount(String userId, RequestDataCallback<User> callback);
}
