package valrivik.t.mguard.userguard;

import valrivik.t.mguard.guard.TmGuardFragment;

/**
 * A guard list of another user, given by id.
 */
public class TmUserGuardFragment extends TmGuardFragment {

    public void setUserId(int userId) {
        arguments().putInt("user_id", userId);
    }
}
