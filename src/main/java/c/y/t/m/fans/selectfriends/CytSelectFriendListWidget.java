/*
 * Picks one friend and returns it to the opening activity. onCreateContent builds the list on the
 * shared relation layout with a RelationUserAdapter whose tap handler sets the result, and
 * onAfterCreate fills it from roomApi's fetchFriends. A tap puts user_id and nickname into a
 * RESULT_OK intent and closes the screen; a failed load only shows a toast and leaves the list
 * empty.
 */
package c.y.t.m.fans.selectfriends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;
import c.y.t.m.fans.RelationUserAdapter;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

/**
 * Lists my friends; the one tapped goes back to the opener as the screen's result (user_id,
 * nickname).
 */
public class CytSelectFriendListWidget extends BaseWidget {
    public RecyclerView recyclerView;
    public RelationUserAdapter adapter;

    public CytSelectFriendListWidget(Context context) {
        super(context);
    }

    public CytSelectFriendListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytSelectFriendListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.fragment_relation_list);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is made here so that the reply in onAfterCreate has a list to fill.
        adapter = new RelationUserAdapter(user -> {
            mActivity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("user_id", user.getId())
                    .putExtra("nickname", user.getNickname()));
            // Finishing right after setResult delivers the pick to the opener's onActivityResult.
            finish();
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.roomApi().fetchFriends(new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                if (obj != null && obj.isErrorNone()) {
                    adapter.setUsers(obj.getUsers());
                } else {
                    // A null reply means no response arrived, so a fixed text is shown; otherwise
                    // the server's error_reason.
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                }
            }
        });
    }
}
