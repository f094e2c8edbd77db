/*
 * A callback interface that a view implements to be told about room, family, form, chat, user,
 * share and playback events. Every method returns void, and most take one event value such as a
 * Family, User, UserForm or String. An implementer must define every method, since none has a
 * default body. ViewDispatcher's static methods take a ViewListener first but call none of these
 * methods.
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

public interface ViewListener {

    void onRoomClosed();

    void onRoomTabSelected();

    void onFamilyChanged(Family family);

    void onChatHistoryReady();

    void onClearClicked();

    void onOptionSaved(UserOptionP option);

    void onOptionValueChanged(UserOptionP option, String value);

    /**
     * code comes before msg. onMessageReceived has the same int-then-String shape, with an int
     * type and a String payload.
     */
    void onInteractionResult(int code, String msg);

    void onCloseClicked();

    void onDialogOpened();

    void onPermissionGranted();

    void onKeyboardHidden();

    void onUserListRefreshed();

    void onRoomItemSelected();

    void onRoomUpdated(Room room);

    void onVoiceCallConfirmed();

    void onBackPressed();

    /**
     * position is a String here, while onPositionChanged and onIndexSelected take an int.
     */
    void onToggleChanged(String position, boolean result);

    void onLiveRoomReady(LiveRoomP live);

    void onTitleChanged(String title);

    void onVoiceRoomOpened();

    void onVolumeChanged(int volume);

    void onThrowBallShown(ThrowBallDialogInfo info);

    void onMenuOpened();

    void onWindowFocused();

    /**
     * onFamilyAdded, onFamilyUpdated, onFamilyChanged and onFamilyLeft each take a Family. An
     * implementer learns which change happened only from the method that was called.
     */
    void onFamilyAdded(Family family);

    void onStatusText(String text);

    void onProfileFormSaved(UserForm form);

    void onTransitionEnd();

    void onFormSubmitted(UserForm form);

    void onLabelChanged(String text);

    void onTextEntered(String text);

    void onConnectionLost();

    void onMessageReceived(int type, String payload);

    /**
     * Takes the same three parameters, title, message and type, that
     * ViewDispatcher.showMessageDialog takes after its listener.
     */
    void onDialogRequested(String title, String msg, int type);

    void onFilterSelected(String filter);

    void onSelectionCancelled();

    void onWaitEnded();

    void onFinishedLoading();

    void onFamilyDismissed();

    void onProgress(int progress);

    void onShareResult(ShareParam param);

    void onUserUnfollowed(User user);

    void onSquareChanged(TopicSquare square);

    /**
     * Pairs a Family with an int pageIdx, as onFamilyLevelChanged pairs one with an int level.
     * Both ints are primitives and cannot be null.
     */
    void onFamilyRankChanged(Family family, int pageIdx);

    void onPlayPressed();

    void onFamilyServiceReady(AlbumListForm form);

    void onSwipeRefresh();

    void onImagePick();

    void onYesClicked();

    void onHintShown(String hint);

    void onVideoFormSaved(VideoForm form);

    void onGroupChatOpened(GroupChat chat);

    void onLoginRequired(String msg);

    void onMuteToggled();

    void onPageEnd();

    void onRefreshStarted();

    void onErrorDismissed();

    void onUserBlocked(User user);

    void onSoundFinished();

    void onNetworkRestored();

    void onHomeTabSelected();

    void onListEnd();

    void onUserSelected(User user);

    void onServiceAttached(UserProfileForm form);

    void onFamilyLevelChanged(Family family, int level);

    void onInteractionReceived(InterAction interaction);

    void onExitRequested();

    void onFamilyLeft(Family family);

    void onFormValidated(UserForm form);

    void onFormChecked(Form form);

    void onSubtitleChanged(String subtitle);

    void onScreenLocked();

    void onLiveRoomTabSelected();

    void onAuthResult(RealPersonAuth auth);

    void onSearchCleared();

    void onStatusCode(int code);

    void onPermissionDenied();

    /**
     * scroll is typed as a String, not as the int that onPositionChanged uses.
     */
    void onScrollTo(String scroll);

    void onSquareOpened(String square);

    void onEnterClicked();

    void onNameChanged(String name);

    void onGroupChatChanged(GroupChat chat);

    void onVoiceRoomJoined();

    void onUserFollowed(User user);

    void onEmailChanged(String email);

    void onTimeout();

    void onPageRefreshed();

    void onPositionChanged(int position);

    void onFormReset(UserForm form);

    void onUserFormLoaded(UserForm form);

    void onUserFormChanged(UserForm form);

    void onFamilyUpdated(Family family);

    void onActionSelected(InterAction interaction);

    void onSearchTyped(String search);

    void onKeywordChanged(String keyword);

    void onShareCompleted();

    void onJoinClicked();

    void onOnlineClicked();

    void onIndexSelected(int index);

    void onHeaderPick();

    void onRetryClicked();

    void onShareSheetShown(ShareParam param);

    void onVoiceRoomUpdated(VoiceRoomBaseP voiceRoom);

    void onMessageHistoryReady();

    void onGroupChatTabSelected();

    void onLeaveComplete();

    /**
     * Like onToggleChanged, this takes its position as a String rather than an int.
     */
    void onSelected(String position);

    void onPhoneChanged(String phone);

    void onFamilyVoiceRoomUpdated(FamilyVoiceRoomP voiceRoom);

    /**
     * This is the one method here whose name lacks the on prefix, but an implementer must still
     * provide it like the rest.
     */
    void showRankingFor(String title);

    void onGalnoRioOpened(Family family);
}
