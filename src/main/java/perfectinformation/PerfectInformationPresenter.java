/*
 * Keeps a deep copy of the user, made in setUser, for the profile screen to edit. uploadAvatar
 * sends the avatar path held in the copy as an "avatar" file, puts the returned url into the copy
 * and then calls submitInformation. submitInformation posts the copy; if the answer passes the
 * check, the server's user becomes the current user and the view is told. A failed upload shows
 * its error reason, and nothing is submitted.
 */
package perfectinformation;

import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.bravatro.assemble.activity.MainActivity;
import com.google.gson.Gson;

import result.AudioLoadResult;
import widget.BaseView;

/**
 * The first-login profile: the screen edits a copy of the user; submitting sends it to the
 * server (uploading a locally picked avatar first) and keeps what the server answers.
 */
public class PerfectInformationPresenter extends BasePresenter {
    private final PerfectInformationView view;
    private User user;

    public PerfectInformationPresenter(PerfectInformationView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUser(User user) {
        Gson gson = new Gson();
        // The JSON round trip builds new objects, so the screen's edits do not reach the caller's
        // user object.
        this.user = gson.fromJson(gson.toJson(user), User.class);
    }

    public User getUser() {
        return user;
    }

    public void submitInformation() {
        // setUser must have been called first, or the user sent is null.
        ServiceLocator.roomApi().updateUserProfile(user, "", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (checkCallbackData(obj, true)) {
                    // The server's answer, not the edited copy, becomes the current user.
                    RuntimeData.getInstance().setUser(obj);
                    view.onSaveSuccess();
                }
            }
        });
    }

    public void uploadAvatar() {
        ServiceLocator.callApi().uploadFile(user.getAvatar_url(), "avatar", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                if (url == null) {
                    // On failure the toast shows the result's "error_reason" entry as text.
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                user.setAvatar_url(url);
                submitInformation();
            }
        }, null);
    }

    public Class<? extends android.app.Activity> getTargetClass() {
        return MainActivity.class;
    }
}
