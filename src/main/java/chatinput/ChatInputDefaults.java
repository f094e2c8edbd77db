/*
 * Gives each ChatInput2.ChatInputCallback case a static body that does nothing and takes the
 * callback as its first argument. A callback method can delegate here to keep the default of
 * ignoring that event.
 */
package chatinput;

import android.view.View;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.braletia.chatinput.ChatInput2;

/**
 * What a chat input's callback does where a screen leaves a case to the default: nothing.
 */
public class ChatInputDefaults {
    /**
     * Neither the callback nor the emoticon is touched; calling this has no effect.
     */
    public static void onEmoticonSelected(ChatInput2.ChatInputCallback callback, EmoticonImage image) {
    }

    public static void onExtraViewClick(ChatInput2.ChatInputCallback callback, View view) {
    }

    public static void onQuickReply(ChatInput2.ChatInputCallback callback, QuickReply reply) {
    }

    public static void onVoiceClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onImageClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onCameraClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onGiftClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onEmojiClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onMoreClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onKeyboardShown(ChatInput2.ChatInputCallback callback) {
    }
}
