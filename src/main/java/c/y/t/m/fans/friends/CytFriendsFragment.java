/*
 * Fills the friends list of RelationListFragment: loadUsers asks roomApi's fetchFriends with a
 * fresh UserListP and passes the given callback straight through, and onCountChanged forwards each
 * count.
 */
package c.y.t.m.fans.friends;

import app.api.ServiceLocator;

import c.y.t.m.fans.RelationListFragment;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * My friends: the users who follow me and whom I follow.
 */
public class CytFriendsFragment extends RelationListFragment {
    public interface FriendsListener {
        void onFriendsCountChanged(int count);
    }

    public FriendsListener listener;

    public void setListener(FriendsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadUsers(RequestDataCallback<UserListP> callback) {
        ServiceLocator.roomApi().fetchFriends(new UserListP(), callback);
    }

    @Override
    protected void onCountChanged(int count) {
        // Until setListener is called, or after it is given null, counts go nowhere.
        if (listener != null) {
            listener.onFriendsCountChanged(count);
        }
    }
}
