package com.draviria.family.chat;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;

import java.util.List;

import widget.BaseView;

/**
 * The family chat screen as its presenter (GalnoRioPresenter) and its message list see it.
 */
public interface ChatView extends BaseView {

    void onUserClick(User user);

    /** A member's card came: the actions the user may take on the member. */
    void showMemberMenu(User user);

    void onMemberGroupEvent(MemberGroup member);

    void updateFamilyInfo(Family family);

    void showAtOwnView();

    void clearAtStatus();

    void insertMention(User user);

    void hideSignButton(Family family);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onDataChanged(boolean hasMore, boolean reload);

    void onDataChangedAutoScroll(boolean reload);

    void onItemChanged(int position);

    void onChatSent(Chat chat);

    void onChatUpdated(Chat chat);

    void onTopMessage(Chat chat, boolean isDelete);

    void onChatClick(int position, View view);

    void onAudioDownloaded(int position);

    void onAudioDownloadFailed(int position);

    void scrollToBottom();

    void onLoadStart();

    void onProgress(int progress);

    void onLoadFinish();

    void onClear();

    void onDismiss();

    void openRedPacket(RedPacket redPacket, int position);

    void onFastReplyUpdate(ChatMsgDM chatMsgDM);

    void onFamilyError(Family family);

    /** New messages: shown at once at the bottom, or held back while older ones are read. */
    void onMessagesLoaded(List<Chat> chats);
}
