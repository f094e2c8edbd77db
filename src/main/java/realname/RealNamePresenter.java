/*
 * Backs the real-name check screen. loadIdCardInfo fetches the state of my check for the view.
 * submitIdCard uploads the holding photo and then the avatar photo, each as an "id_card" file, and
 * only after both urls come back does it send the name, ID number and both urls, then shows the
 * new state. A failed upload calls the view's requestDataFinish, shows the error reason and stops
 * the chain.
 */
package realname;

import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.controller.AppController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.util.MLog;

import core.MineDynamicContract;
import result.AudioLoadResult;
import widget.BaseView;

/**
 * The real-name check: the state of my check, and sending my name, ID number and the two photos
 * (uploaded first).
 */
public class RealNamePresenter extends MineDynamicContract {
    private final RealNameView view;

    public RealNamePresenter(RealNameView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /**
     * Whether I am a live host, whom the check lets stream.
     */
    public boolean isLive() {
        // Gives false when there is no user.
        return getUser() != null && getUser().isLiving();
    }

    /**
     * Which way of checking this screen is (its photos), kept in the run report.
     */
    public void loadModel(String model) {
        // The model is written to the run report as "realname " plus its name.
        MLog.r("realname " + model);
    }

    public void loadIdCardInfo() {
        ServiceLocator.roomApi().fetchIdCardStatus(new RequestDataCallback<UploadIdCard>() {
            @Override
            public void dataCallback(UploadIdCard obj) {
                // A failed answer leaves the view as it is.
                if (checkCallbackData(obj, true)) {
                    view.showIdCardStatus(obj);
                }
            }
        });
    }

    public void submitIdCard(String name, String idNumber, String holdPath, String avatarPath) {
        view.showProgress();
        // The calls are nested, so the avatar upload starts only once the holding photo's url has
        // arrived, and the submit runs only once both have.
        upload(holdPath, holdUrl -> upload(avatarPath, avatarUrl ->
                ServiceLocator.roomApi().uploadIdCard(name, idNumber, holdUrl, avatarUrl, new RequestDataCallback<UploadIdCard>() {
                    @Override
                    public void dataCallback(UploadIdCard obj) {
                        // Called before the check, so the view's requestDataFinish runs even when
                        // the answer fails.
                        view.requestDataFinish();
                        if (checkCallbackData(obj, true)) {
                            view.showIdCardStatus(obj);
                        }
                    }
                })));
    }

    /**
     * then runs only with a non-null url; on failure the chain ends here.
     */
    private void upload(String path, java.util.function.Consumer<String> then) {
        ServiceLocator.callApi().uploadFile(path, "id_card", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                if (url == null) {
                    view.requestDataFinish();
                    view.showToast(String.valueOf(result.get("error_reason")));
                } else {
                    then.accept(url);
                }
            }
        }, null);
    }
}
