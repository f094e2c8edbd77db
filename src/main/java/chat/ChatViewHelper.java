/*
 * Holds static helpers that each take a ChatView and a value. Every body is empty, so a call does
 * nothing and the view is never touched.
 */
package chat;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.LoveTree;

/**
 * ChatView 回调的默认空实现
 */
public final class ChatViewHelper {

	public static void setSending(ChatView view, boolean sending) {
	}

	public static void setLoading(ChatView view, boolean loading) {
	}

	public static void showNotice(ChatView view, String text) {
	}

	public static void renderChatMsg(ChatView view, ChatMsgDM msg) {
	}

	public static void renderLoveTree(ChatView view, LoveTree tree) {
	}

	public static void renderMessage(ChatView view, ChatMsgDM msgDM) {
	}

	public static void clearChatView(ChatView view) {
	}
}
