/*
 * onCreateContent builds the list and starts one load. Each subclass chooses the request by
 * implementing loadUsers and receives the row count through onCountChanged.
 */
package c.y.t.m.fans;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.activity.BaseFragment;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * A tab of the relationship screen: loads its user list from the server, shows it and reports how
 * many there are.
 */
public abstract class RelationListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public RelationUserAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relation_list);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With a null listener the rows do not respond to taps.
        adapter = new RelationUserAdapter(null);
        recyclerView.setAdapter(adapter);
        loadUsers(new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                if (obj != null && obj.isErrorNone()) {
                    adapter.setUsers(obj.getUsers());
                    // The count is read after setUsers, so a null user list reports 0.
                    onCountChanged(adapter.getItemCount());
                } else {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                }
            }
        });
    }

    protected abstract void loadUsers(RequestDataCallback<UserListP> callback);

    protected abstract void onCountChanged(int count);
}
