/*
 * Shows a title over a scrolling list of nickname lines. loadUsers sends the kept UserListP to the
 * live API as the request object. On a successful answer it replaces that object with the answer,
 * rebuilds the list from the answer's users and puts the answer's total in the title. A failed
 * answer changes nothing.
 */
package k.i.w.i.m.live.liveonlineuser;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

/**
 * The viewers in a live room now, as the server lists them: one line each, with their number in
 * the title.
 */
public class LiveOnlineUserDialogKiwi extends Dialog {
    public TextView titleText;
    public LinearLayout userList;
    public UserListP userListP;

    public LiveOnlineUserDialogKiwi(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(activity);
        content.addView(titleText);
        ScrollView scroll = new ScrollView(activity);
        userList = new LinearLayout(activity);
        userList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(userList);
        content.addView(scroll);
        setContentView(content);
    }

    /**
     * Loads the room's viewers; refresh starts again from the first page.
     */
    public void loadUsers(String roomId, boolean refresh) {
        // Without refresh, the last answer is sent again as the request object; the first call
        // always starts from a new UserListP.
        if (refresh || userListP == null) {
            userListP = new UserListP();
        }
        ServiceLocator.liveApi().requestRoomOnlineUsers(roomId, userListP, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // A null or failed answer keeps both the shown lines and userListP.
                if (obj == null || !obj.isSuccess()) {
                    return;
                }
                userListP = obj;
                // The list is rebuilt rather than appended to, so only the latest answer's users
                // are shown.
                userList.removeAllViews();
                if (obj.getUsers() != null) {
                    for (User user : obj.getUsers()) {
                        TextView line = new TextView(getContext());
                        line.setText(user.getNickname());
                        userList.addView(line);
                    }
                }
                // The count comes from total_entries, not from the lines drawn. For example, 20
                // lines with a total of 153 show 153 in the title.
                titleText.setText("在线观众(" + obj.getTotal_entries() + ")");
            }
        });
    }
}
