package session;

/**
 * The one-to-one chat that is open: the partner whose chat the screen shows (0 for none).
 */
public class ChatSession {
    private static final ChatSession instance = new ChatSession();
    private int userId;

    public static ChatSession getInstance() {
        return instance;
    }

    public synchronized void start(int userId) {
        this.userId = userId;
        com.app.model.dao.bean.ChatListDM.setCurrentChatUserId(userId);
    }

    public synchronized int getUserId() {
        return userId;
    }

    public synchronized void stop() {
        userId = 0;
        com.app.model.dao.bean.ChatListDM.setCurrentChatUserId(0);
    }
}
