/*
 * Sends a new nickname to the server with progress shown. On an accepted reply, it copies the
 * returned nickname onto the logged-in user, stores that user app-wide, then tells the view.
 */
package nicknamemvp;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import core.MineDynamicContract;

import java.util.HashMap;
import java.util.Map;

import widget.BaseView;

/**
 * Saves the logged-in user's nickname.
 */
public class NicknamePresenter extends MineDynamicContract {
    private final NicknameView view;

    public NicknamePresenter(NicknameView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void updateNickname(String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        view.showProgress();
        ServiceLocator.roomApi().updateUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // Progress ends before the check, so a failed save also stops it.
                view.requestDataFinish();
                if (checkCallbackData(user, true)) {
                    User self = getSelfUser();
                    // Only the nickname is copied from the reply, so the held user's other fields
                    // stay as they were.
                    self.setNickname(user.getNickname());
                    RuntimeData.getInstance().setUser(self);
                    view.onNicknameUpdated();
                }
            }
        });
    }
}
