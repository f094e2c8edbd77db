package input;

import com.braletia.chatinputau.ChatInput;

/**
 * The chat input that is ready for typing (the one that reported onReady last).
 */
public class InputHelper {
    private static ChatInput.InputCallback current;

    public static void attach(ChatInput.InputCallback callback) {
        current = callback;
    }

    public static ChatInput.InputCallback getCurrent() {
        return current;
    }
}
