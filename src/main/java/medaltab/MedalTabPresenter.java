/*
 * Loads one user's medal wall: loadTabs shows progress, asks the server for the medals of userId,
 * ends the progress, and passes an accepted reply to the view.
 */
package medaltab;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;

import mvp.MineDynamicContract;

import widget.BaseView;

/**
 * The medal hall of one user: loads the user's wall (who, how many medals, the tabs).
 */
public class MedalTabPresenter extends MineDynamicContract {
    public MedalTabView view;
    /**
     * Defaults to 0, so setUserId must be called before loadTabs or the request is sent for "0".
     */
    public int userId;

    public MedalTabPresenter(MedalTabView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void loadTabs() {
        view.showProgress();
        // The user id travels as a string, and a fresh MedalsListP is passed along with the
        // request.
        ServiceLocator.roomApi().fetchUserMedals(String.valueOf(userId), new MedalsListP(), new RequestDataCallback<MedalsListP>(false, true, this) {
            @Override
            public void dataCallback(MedalsListP result) {
                // Progress ends before the reply is checked, so it also stops when the request
                // fails.
                view.requestDataFinish();
                if (checkCallbackData(result, true)) {
                    view.showTabs(result);
                }
            }
        });
    }
}
