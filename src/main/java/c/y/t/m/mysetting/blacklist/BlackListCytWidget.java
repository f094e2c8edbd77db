/*
 * Shows the signed-in user's blacklist as a vertical list and lets them take people off it.
 * onCreateContent builds the list and hands askRemove to the adapter as its per-user callback, and
 * onAfterCreate then calls load, which fetches the list and swaps it into the adapter. A confirmed
 * removal goes through remove, which on success calls load again, so the list is refetched from
 * the server rather than edited in place.
 */
package c.y.t.m.mysetting.blacklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;
import c.y.t.m.fans.RelationUserAdapter;

import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

/**
 * The users I blocked; a tap on one asks, then takes the user off the list.
 */
public class BlackListCytWidget extends BaseWidget {
    private RelationUserAdapter adapter;

    public BlackListCytWidget(Context context) {
        super(context);
    }

    public BlackListCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackListCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_blacklist_cyt);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls askRemove with the tapped user, so nothing is removed until the
        // confirm dialog is accepted.
        adapter = new RelationUserAdapter(this::askRemove);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        load();
    }

    private void load() {
        ServiceLocator.roomApi().fetchBlacklist(new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // On a null or error reply the adapter keeps whatever it showed before, and only a
                // toast tells the user.
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                adapter.setUsers(obj.getUsers());
                // The empty hint shows for both a null and an empty user list, and is hidden
                // otherwise.
                setVisibility(R.id.tv_empty, obj.getUsers() == null || obj.getUsers().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void askRemove(User user) {
        // "remove_black" is passed as the dialog's source; cancelling does nothing at all.
        new ConfirmDialog(getContext(), getString(R.string.confirm_remove_black, user.getNickname()), "remove_black",
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String source, String pager) {
                        remove(user);
                    }

                    @Override
                    public void onCancel(String source) {
                    }
                }).show();
    }

    private void remove(User user) {
        // The server takes the user id as a string.
        ServiceLocator.roomApi().removeFromBlacklist(String.valueOf(user.getId()), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                // On success the toast shows the server's own message from the same field used for
                // errors, then the whole list is reloaded so the removed user drops out.
                showToast(obj.getError_reason());
                load();
            }
        });
    }
}
