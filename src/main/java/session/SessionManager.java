package session;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

/** The user's session: whether someone is logged in. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        User user = RuntimeData.getInstance().getUser();
        return user != null && !TextUtils.isEmpty(user.sid);
    }
}
