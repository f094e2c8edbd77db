/*
 * Drives a profile screen: it loads the current user, submits a goddess audit request and changes
 * the avatar in two steps. uploadAvatar shows progress and uploads the file through callApi(). A
 * non-empty returned URL is passed to updateAvatar, which sends it through roomApi's
 * updateUserInfo, and that reply ends the progress and notifies the view. The other requests also
 * use the roomApi service.
 */
package profile;

import result.AudioLoadResult;

import widget.BaseView;

import android.text.TextUtils;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import cy.tm.p2p.R;

import java.util.Hashtable;

import com.app.presenter.BasePresenter;

import callback.AudioDownloadCallback;

/**
 * 用户资料页 Presenter：管理头像上传、信息加载
 */
public class ProfilePresenter extends BasePresenter {

    public ProfileView view;

    public ServerApi service;

    public ProfilePresenter(ProfileView profileView) {
        view = profileView;
        service = ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 申请女神认证，成功后将本地状态置为审核中
     */
    public void submitGoddessAudit() {
        service.applyForVideoGoddess(new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol response) {
                if (checkResponse(response, true)) {
                    if (response.isSuccess()) {
                        // On success the user object returned by getUser is set to status 0 with
                        // the text 审核中, without reloading from the server.
                        getUser().setVideo_goddess_status(0);
                        getUser().setVideo_goddess_status_text("审核中");
                        view.onGoddessAuditSubmitted(response);
                    } else {
                        // Failures show the server's error reason and leave the user object
                        // unchanged.
                        view.showToast(response.getError_reason());
                    }
                }
            }

        });

    }

    /**
     * 更新头像 URL
     */
    public void updateAvatar(String url) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("avatar_oss_url", url);
        // The new avatar is sent under the avatar_oss_url key through updateUserInfo, and the
        // reply is a User.
        service.updateUserInfo(params, new RequestDataCallback<User>() {

            @Override
            public void dataCallback(User response) {
                // This ends the progress shown in uploadAvatar, whatever the reply says.
                view.requestDataFinish();
                if (checkResponse(response, false)) {
                    if (response.isSuccess()) {
                        view.onAvatarUpdated();
                    } else {
                        view.showToast(response.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 上传头像文件到 OSS 后，更新头像 URL
     */
    public void uploadAvatar(String path) {
        view.showProgress(R.string.loading, false, true);
        // The file goes up under the "user" category; only the returned URL is checked, and the
        // status argument is ignored.
        ServiceLocator.callApi().uploadFile(path, "user", new AudioDownloadCallback() {

            @Override
            public void onResult(String downLoadUrl, AudioLoadResult downLoadStatus) {
                // An empty URL counts as a failed upload; it is logged, the progress is ended and
                // updateAvatar is not called.
                if (!TextUtils.isEmpty(downLoadUrl)) {
                    updateAvatar(downLoadUrl);
                } else {
                    MLog.i("dev", "阿里云上传失败");
                    view.requestDataFinish();
                }

            }
        }, null);
    }

    /**
     * 加载用户资料
     */
    public void loadUser() {
        // No progress is shown here, and failed replies reach neither the view nor a toast; only a
        // successful user is delivered.
        service.fetchUserInfo(new RequestDataCallback<User>() {

            @Override
            public void dataCallback(User user) {
                if (checkResponse(user, true)) {
                    if (user.isSuccess()) {
                        view.onUserLoaded(user);
                    }
                }
            }
        });
    }
}
