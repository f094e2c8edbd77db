package galnorio;

import com.app.model.protocol.bean.Chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The family chat's messages: the ones the list shows (oldest first), the ones held back while the
 * user reads older messages, and the lock both are changed under.
 */
public class ChatList {
    /**
     * The family whose chat is open (0: none); opening it again skips reloading the family.
     */
    public static int currentFamilyId;

    private final List<Chat> chats = new ArrayList<>();
    private final List<Chat> pendingChats = new ArrayList<>();
    private final ReentrantLock lock = new ReentrantLock();

    /** The message at the list's position, null outside the list. */
    public Chat getChat(int position) {
        if (position < 0 || position >= chats.size()) {
            return null;
        }
        return chats.get(position);
    }

    public List<Chat> getChats() {
        return chats;
    }

    public List<Chat> getPendingChats() {
        return pendingChats;
    }

    public ReentrantLock getLock() {
        return lock;
    }
}
