/*
 * Fills the followers list of RelationListFragment: loadUsers asks recommendApi's loadFollowers
 * with a fresh UserListP and passes the given callback straight through, and onCountChanged
 * reports each count onward.
 */
package c.y.t.m.fans.fans;

import app.api.ServiceLocator;

import c.y.t.m.fans.RelationListFragment;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * My fans: the users who follow me.
 */
public class CytFansFragment extends RelationListFragment {
    public interface FansListener {
        void onFansCountChanged(int count);
    }

    public FansListener listener;

    public void setListener(FansListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadUsers(RequestDataCallback<UserListP> callback) {
        ServiceLocator.recommendApi().loadFollowers(new UserListP(), callback);
    }

    @Override
    protected void onCountChanged(int count) {
        // With no listener set, the count is simply dropped.
        if (listener != null) {
            listener.onFansCountChanged(count);
        }
    }
}
