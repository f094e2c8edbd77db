package gate;

import session.SessionManager;

/**
 * Whether the user may act in a live room now: not without a logged-in session.
 */
public class PermissionGate {
    public static boolean isBlocked() {
        return !SessionManager.getInstance().isLogin();
    }
}
