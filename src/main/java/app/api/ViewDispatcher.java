/*
 * A final class of static methods. Each takes a ViewListener first and then, for most, a value
 * such as a Family, User, Room, form, number or text. Every method body is empty, so a call
 * returns at once: the listener is not read, no ViewListener callback fires and the extra
 * arguments are dropped. Many methods match ViewListener callbacks in their parameter types, such
 * as showMessageDialog and onDialogRequested, but nothing here links them. The class keeps no
 * state, so its methods may be called in any order, and null arguments have no effect.
 */
package app.api;

import app.form.AlbumListForm;
import app.form.UserProfileForm;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;

public final class ViewDispatcher {

    /**
     * showLoading and hideLoadingIndicator form a pair by name, but neither keeps state. Calling
     * one without the other leaves nothing unbalanced.
     */
    public static void showLoading(ViewListener listener) {
    }

    public static void hideLoadingIndicator(ViewListener listener) {
    }

    /**
     * Takes the same title, message and type parameters as ViewListener.onDialogRequested, and
     * passes none of them on.
     */
    public static void showMessageDialog(ViewListener listener, String title, String msg, int type) {
    }

    public static void closeDialog(ViewListener listener) {
    }

    /**
     * Its option and value arguments match ViewListener.onOptionValueChanged; both are ignored.
     */
    public static void updateOptionValue(ViewListener listener, UserOptionP option, String value) {
    }

    public static void showAlertText(ViewListener listener, String text) {
    }

    public static void loadFamilyList(ViewListener listener) {
    }

    /**
     * The family and level match onFamilyLevelChanged. The int is not range-checked, so any value,
     * negative ones included, is accepted and dropped.
     */
    public static void updateFamilyLevel(ViewListener listener, Family family, int level) {
    }

    public static void showErrorToast(ViewListener listener, String msg) {
    }

    public static void showPermissionDenied(ViewListener listener) {
    }

    public static void sendInteraction(ViewListener listener, InterAction interaction) {
    }

    public static void reviewUserForm(ViewListener listener, UserForm userForm) {
    }

    public static void showEmptyState(ViewListener listener) {
    }

    public static void saveUserForm(ViewListener listener, UserForm userForm) {
    }

    public static void loadUserList(ViewListener listener, String userId) {
    }

    /**
     * duration is not checked, so zero or a negative value returns just as any other value does.
     */
    public static void showCountdown(ViewListener listener, int duration) {
    }

    /**
     * Opens no connection and keeps no retry count, so repeated calls change nothing.
     */
    public static void reconnectSocket(ViewListener listener) {
    }

    /**
     * Keeps no page index, so there is no stored value for it to clear.
     */
    public static void resetPagination(ViewListener listener) {
    }

    public static void startPolling(ViewListener listener) {
    }

    public static void loadSocialData(ViewListener listener) {
    }

    public static void loadPrivacy(ViewListener listener) {
    }

    public static void playSound(ViewListener listener, String url) {
    }

    public static void stopPlayback(ViewListener listener) {
    }

    public static void hideKeyboard(ViewListener listener) {
    }

    public static void onRoomEntered(ViewListener listener) {
    }

    public static void openRoom(ViewListener listener, Room room) {
    }

    public static void showNetworkError(ViewListener listener) {
    }

    public static void refreshHome(ViewListener listener) {
    }

    /**
     * Its String-then-boolean parameters follow the same order as ViewListener.onToggleChanged.
     */
    public static void applyFilter(ViewListener listener, String key, boolean isSelect) {
    }

    public static void selectTab(ViewListener listener, int position) {
    }

    public static void scrollToTop(ViewListener listener) {
    }

    public static void refreshUserInfo(ViewListener listener) {
    }

    /**
     * Takes a TopicSquare, the same type ViewListener.onSquareChanged receives.
     */
    public static void openPritaDex(ViewListener listener, TopicSquare square) {
    }

    public static void submitUserForm(ViewListener listener, UserForm userForm) {
    }

    public static void loadChatHistory(ViewListener listener) {
    }

    public static void joinFamily(ViewListener listener, Family family) {
    }

    public static void loadRoomChatList(ViewListener listener, String roomId) {
    }

    public static void showNotice(ViewListener listener, String msg) {
    }

    public static void loadRoomRank(ViewListener listener) {
    }

    public static void loadMessages(ViewListener listener) {
    }

    /**
     * percent is not checked or clamped, so any int is accepted and ignored.
     */
    public static void setVolume(ViewListener listener, int percent) {
    }

    public static void unfollowUser(ViewListener listener, User user) {
    }

    public static void showReportDialog(ViewListener listener, String reason) {
    }

    public static void openLiveRoom(ViewListener listener, String url) {
    }

    public static void muteAll(ViewListener listener) {
    }

    public static void dismissDialog(ViewListener listener) {
    }

    public static void loadRoomInfo(ViewListener listener) {
    }

    public static void loadRoomFollow(ViewListener listener) {
    }

    /**
     * Takes a Family, as onGalnoRioOpened does on the listener side.
     */
    public static void openGalnoRio(ViewListener listener, Family family) {
    }

    public static void loadUserProfile(ViewListener listener) {
    }

    public static void loadGiftList(ViewListener listener) {
    }

    public static void shareToPlatform(ViewListener listener, ShareParam shareParam) {
    }

    /**
     * handleCodeMessage, handleCodeResult and handleErrorCode all take an int code and have empty
     * bodies. No code value, known or not, changes anything.
     */
    public static void handleCodeMessage(ViewListener listener, int code, String msg) {
    }

    public static void enterLiveRoom(ViewListener listener, LiveRoomP liveRoomP) {
    }

    public static void showThrowBallDialog(ViewListener listener, ThrowBallDialogInfo info) {
    }

    public static void toggleMic(ViewListener listener) {
    }

    public static void openFamilyVoiceRoom(ViewListener listener, FamilyVoiceRoomP familyVoiceRoomP) {
    }

    public static void closeRoomPanel(ViewListener listener) {
    }

    public static void showFamilyDetail(ViewListener listener, Family family) {
    }

    public static void openUrl(ViewListener listener, String url) {
    }

    public static void showHint(ViewListener listener, String hint) {
    }

    public static void requestLogin(ViewListener listener) {
    }

    public static void loadWishList(ViewListener listener) {
    }

    /**
     * Takes an AlbumListForm, the same type ViewListener.onFamilyServiceReady receives.
     */
    public static void handleFamilyService(ViewListener listener, AlbumListForm albumListForm) {
    }

    public static void loadRecommendList(ViewListener listener) {
    }

    public static void loadLiveUser(ViewListener listener) {
    }

    public static void sendBarrageMessage(ViewListener listener, String message) {
    }

    public static void validateForm(ViewListener listener, Form form) {
    }

    public static void saveUserOption(ViewListener listener, UserOptionP userOption) {
    }

    public static void updateFamilyStatus(ViewListener listener, Family family, int position) {
    }

    public static void leaveFamily(ViewListener listener) {
    }

    public static void followUser(ViewListener listener, User user) {
    }

    public static void loadRoomList(ViewListener listener) {
    }

    public static void refreshRankingList(ViewListener listener) {
    }

    /**
     * The RealPersonAuth is accepted and dropped. onAuthResult is the listener method that takes
     * the same type.
     */
    public static void handleRealPersonAuth(ViewListener listener, RealPersonAuth realPersonAuth) {
    }

    public static void showWelcomeView(ViewListener listener) {
    }

    public static void resumeSession(ViewListener listener) {
    }

    public static void loadUserListPage(ViewListener listener, String pageKey) {
    }

    public static void submitForm(ViewListener listener, UserForm userForm) {
    }

    /**
     * keyWord may be empty or null, because nothing reads it.
     */
    public static void searchRoom(ViewListener listener, String keyWord) {
    }

    public static void dismissFamily(ViewListener listener, Family family) {
    }

    public static void showDeeplink(ViewListener listener, String url) {
    }

    public static void loadFamilyMembers(ViewListener listener, Family family) {
    }

    public static void blockUser(ViewListener listener, User user) {
    }

    public static void loadLiveFight(ViewListener listener) {
    }

    public static void submitVideoForm(ViewListener listener, VideoForm videoForm) {
    }

    public static void showWarning(ViewListener listener, String warning) {
    }

    public static void confirmUserForm(ViewListener listener, UserForm userForm) {
    }

    public static void resetUserForm(ViewListener listener, UserForm userForm) {
    }

    /**
     * Any int position is accepted, including a negative one or one past the end of a list,
     * because nothing indexes with it.
     */
    public static void scrollToPosition(ViewListener listener, int position) {
    }

    public static void shareContent(ViewListener listener, ShareParam shareParam) {
    }

    public static void handleCodeResult(ViewListener listener, int code) {
    }

    /**
     * Takes a UserProfileForm, the same type ViewListener.onServiceAttached receives.
     */
    public static void handleServiceSwitch(ViewListener listener, UserProfileForm userProfileForm) {
    }

    public static void loadLiveRoomList(ViewListener listener) {
    }

    public static void sendGroupChat(ViewListener listener, GroupChat groupChat) {
    }

    public static void joinVoiceRoom(ViewListener listener, VoiceRoomBaseP voiceRoomBaseP) {
    }

    public static void handleInteraction(ViewListener listener, InterAction interAction) {
    }

    public static void handleErrorCode(ViewListener listener, int errCode, String msg) {
    }

    public static void loadFamilyInfo(ViewListener listener) {
    }

    public static void clearCache(ViewListener listener) {
    }

    public static void openGroupChat(ViewListener listener, GroupChat groupChat) {
    }

    /**
     * startPlayback and stopPlayback, like the other pairs here, share no flag, so the order in
     * which they are called does not matter.
     */
    public static void startPlayback(ViewListener listener) {
    }
}
