package inputcallback;

import com.braletia.chatinput.ChatInput2;

/** What a chat input's toolbar clicks do beyond the input's own panels: nothing more. */
public class ChatInputCallbacks {
    public static void onVoiceClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onMoreClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onEmoticonClick(ChatInput2.ChatInputCallback callback) {
    }

    public static void onInputFocused(ChatInput2.ChatInputCallback callback) {
    }
}
