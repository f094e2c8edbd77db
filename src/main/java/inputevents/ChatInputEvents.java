/*
 * Empty static handlers, one per chat input event. They take the callback, and the event's
 * argument where it has one, and do nothing. Code that hands an event on unchanged can call them
 * in place of the interface's defaults.
 */
package inputevents;

import android.view.View;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.braletia.chatinput.ChatInput2;

/**
 * The default bodies of ChatInput2.ChatInputCallback's events, for callbacks that hand an event on
 * unchanged: like the interface's defaults, each does nothing.
 */
public final class ChatInputEvents {

    public static void onCommonWordsClicked(ChatInput2.ChatInputCallback callback) {
    }

    public static void onWatchClicked(ChatInput2.ChatInputCallback callback) {
    }

    public static void onTopicsClicked(ChatInput2.ChatInputCallback callback) {
    }

    public static void onSvgaTopicClicked(ChatInput2.ChatInputCallback callback) {
    }

    public static void onLikeClicked(ChatInput2.ChatInputCallback callback) {
    }

    /**
     * The image argument is accepted and ignored.
     */
    public static void onEmoticonClicked(ChatInput2.ChatInputCallback callback, EmoticonImage image) {
    }

    /**
     * The clicked view is accepted and ignored.
     */
    public static void onItemViewClicked(ChatInput2.ChatInputCallback callback, View view) {
    }

    /**
     * The quick reply is accepted and ignored.
     */
    public static void onQuickReplyClicked(ChatInput2.ChatInputCallback callback, QuickReply reply) {
    }

    public static void onBottomToggled(ChatInput2.ChatInputCallback callback) {
    }

    public static void onGiftClicked(ChatInput2.ChatInputCallback callback) {
    }

    public static void onMoreClicked(ChatInput2.ChatInputCallback callback) {
    }
}
