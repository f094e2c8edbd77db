package core;

import com.app.controller.AppController;
import com.app.presenter.BasePresenter;

/**
 * The base presenter as the Cyt screens name it: with the app controller as the holder of the
 * data passed between screens and of the stored settings.
 */
public abstract class MineDynamicContract extends BasePresenter {

    public AppController getDataHolder() {
        return AppController.getInstance();
    }

    public AppController getStorage() {
        return AppController.getInstance();
    }

    /** The router, as the family screens name it. */
    public ServiceRegistry.ServiceRegistry getFamilyRouter() {
        return getRouter();
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /** Whether the screen of this presenter still shows. */
    public boolean isViewAttached() {
        return getView() != null;
    }

    /** A list page reloads each time it shows again. */
    public boolean isNeedRefresh() {
        return true;
    }
}
