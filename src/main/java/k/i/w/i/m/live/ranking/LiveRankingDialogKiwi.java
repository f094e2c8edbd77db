/*
 * Shows numbered nickname lines loaded through the gift-rank request. The last successful answer
 * is kept and sent as the request object for the next load, unless refresh asks for a new one.
 */
package k.i.w.i.m.live.ranking;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;

/**
 * The room's givers of gifts, the most given first, as the server counts them.
 */
public class LiveRankingDialogKiwi extends Dialog {
    public LinearLayout userList;
    public UserListP userListP;

    public LiveRankingDialogKiwi(Context context) {
        super(context);
        userList = new LinearLayout(context);
        userList.setOrientation(LinearLayout.VERTICAL);
        setContentView(userList);
    }

    public void loadRanking(String roomId, boolean refresh) {
        if (refresh || userListP == null) {
            userListP = new UserListP();
        }
        ServiceLocator.liveApi().requestGiftRank(roomId, userListP, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // An answer without a user list is dropped completely; the earlier lines and
                // userListP stay.
                if (obj == null || !obj.isSuccess() || obj.getUsers() == null) {
                    return;
                }
                userListP = obj;
                userList.removeAllViews();
                // Numbering restarts at 1 on each rebuild and follows the answer's order. For
                // example, the third user becomes "3. " followed by the nickname.
                int no = 1;
                for (User user : obj.getUsers()) {
                    TextView line = new TextView(getContext());
                    line.setText(no++ + ". " + user.getNickname());
                    userList.addView(line);
                }
            }
        });
    }
}
