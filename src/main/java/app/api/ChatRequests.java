/*
 * Declares the chat operations a caller can ask for: loading menus, chats, topics, quick replies
 * and emoticons; sending, forwarding and deleting messages and gifts; and reporting, pinning or
 * muting a chat. Each method returns void and hands its outcome to the RequestDataCallback passed
 * last, typed by the protocol class the result comes back as, so callers act on the result inside
 * the callback rather than on return.
 */
package app.api;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InputReport;

/**
 * Request interface for messaging and chat module.
 */
public interface ChatRequests {

    void loadMenus(RequestDataCallback<MenuListP> callback);

    void reportChat(String chatId, String reason, RequestDataCallback<BaseProtocol> callback);

    void sendCustomMessage(String chatId, String action, String content,
                          String extra, RequestDataCallback<BaseProtocol> callback);

    void loadChat(String userId, RequestDataCallback<Chat> callback);

    void loadQuickReplies(String type, RequestDataCallback<QuickReplyListP> callback);

    void loadEmoticons(String packageId, String userId,
                      RequestDataCallback<EmoticonListP> callback);

    /**
     * Unlike sendCustomMessage, which takes its parts as separate strings and answers with a
     * BaseProtocol, this takes a whole ChatMsgDM and answers with a Chat.
     */
    void sendMessage(ChatMsgDM msg, RequestDataCallback<Chat> callback);

    void forwardChat(String targetUserId, String content,
                    RequestDataCallback<Chat> callback);

    void loadTopics(String userId, String type, int page,
                   RequestDataCallback<TopicListP> callback);

    /**
     * Takes no type, unlike loadQuickReplies and loadQuickRepliesByType; all three answer with a
     * QuickReplyListP.
     */
    void loadDefaultQuickReplies(RequestDataCallback<QuickReplyListP> callback);

    void sendGift(String toUserId, String giftId, RequestDataCallback<BaseProtocol> callback);

    void deleteChat(String userId, RequestDataCallback<BaseProtocol> callback);

    void submitInputReport(int type, String inputContent, String content,
                          RequestDataCallback<InputReport> callback);

    void setChatTop(String chatId, RequestDataCallback<GeneralResultP> callback);

    void loadQuickRepliesByType(String quickType, RequestDataCallback<QuickReplyListP> callback);

    void setChatMuted(String chatId, boolean muted, RequestDataCallback<GeneralResultP> callback);
}
