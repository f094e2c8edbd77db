/*
 * Fills the followed-users list of RelationListFragment: loadUsers asks roomApi's fetchFollowing,
 * with 0 as its first argument and a fresh UserListP, and passes the given callback straight
 * through.
 */
package c.y.t.m.fans.myfollow;

import app.api.ServiceLocator;

import c.y.t.m.fans.RelationListFragment;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * The users I follow (user 0 is the logged-in user).
 */
public class CytMyFollowFragment extends RelationListFragment {
    public interface MyFollowListener {
        void onMyFollowCountChanged(int count);
    }

    public MyFollowListener listener;

    public void setListener(MyFollowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadUsers(RequestDataCallback<UserListP> callback) {
        ServiceLocator.roomApi().fetchFollowing(0, new UserListP(), callback);
    }

    @Override
    protected void onCountChanged(int count) {
        // Counts reach the listener only while one is set; otherwise they are dropped.
        if (listener != null) {
            listener.onMyFollowCountChanged(count);
        }
    }
}
