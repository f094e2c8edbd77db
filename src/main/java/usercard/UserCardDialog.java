package usercard;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

/**
 * A user's card in a live room: the user's name and, where the room offers it, a button to follow
 * the user (the listener hears the result).
 */
public class UserCardDialog {

    public interface Listener {
        void onFollow(boolean followSuccess);
    }

    private final Context context;
    private final AlertDialog dialog;
    private Listener listener;
    private boolean pkOpponent;
    private User user;

    public UserCardDialog(Context context, User user) {
        this.context = context;
        this.user = user;
        dialog = new AlertDialog.Builder(context)
                .setTitle(user.getNickname())
                .setMessage("ID " + user.getId())
                .create();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The user is the other host of the PK battle the room is in. */
    public void setPkOpponent(boolean pkOpponent) {
        this.pkOpponent = pkOpponent;
    }

    /**
     * Loads the user's card (roomId: the room it is shown in); the follow button, shown when a
     * listener is set, goes when the viewer follows the user already.
     */
    public void loadUser(int userId, String roomId, boolean isAnchor, boolean showShield) {
        ServiceLocator.roomApi().fetchUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User p) {
                if (p == null || !p.isSuccess()) {
                    return;
                }
                user = p;
                dialog.setTitle(pkOpponent ? p.getNickname() + "（对方主播）" : p.getNickname());
                if (p.isFollowing() && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    public void show() {
        if (listener != null) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "关注", (d, which) -> follow());
        }
        dialog.show();
    }

    private void follow() {
        ServiceLocator.roomApi().followUser(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (p != null && p.isSuccess()) {
                    listener.onFollow(true);
                } else if (p != null) {
                    Toast.makeText(context, p.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
