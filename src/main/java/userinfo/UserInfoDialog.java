/*
 * Shows a user's name in a dialog with a close button. bindUser then asks the live API for the
 * profile and, on success, replaces the message with the server's nickname, prefixed when the user
 * is a PK opponent.
 */
package userinfo;

import android.app.AlertDialog;
import android.content.Context;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

/**
 * A user's card in a live room: the name the server holds, marked when the user is the other
 * host of a PK.
 */
public class UserInfoDialog {
    public final AlertDialog dialog;
    public User user;
    public boolean pkOpponent;
    public String roomId;
    public boolean canChat;

    public UserInfoDialog(Context context, User user) {
        this.user = user;
        dialog = new AlertDialog.Builder(context).setMessage(user.getNickname()).setPositiveButton("关闭", null).create();
    }

    public void setPkOpponent(boolean pkOpponent) {
        this.pkOpponent = pkOpponent;
    }

    /**
     * roomId and canChat are only stored; the request sends the user id as text with 0 as its
     * second argument.
     */
    public void bindUser(int userId, String roomId, boolean canChat) {
        this.roomId = roomId;
        this.canChat = canChat;
        ServiceLocator.liveApi().requestUserProfile(String.valueOf(userId), 0, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (obj != null && obj.isSuccess()) {
                    user = obj;
                    // pkOpponent is read when the answer arrives, so setting it after bindUser but
                    // before the response still marks the name.
                    dialog.setMessage((pkOpponent ? "PK对手 " : "") + obj.getNickname());
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
