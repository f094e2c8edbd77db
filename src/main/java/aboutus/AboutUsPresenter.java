package aboutus;

import com.app.controller.AppController;

import core.MineDynamicContract;
import widget.BaseView;

/**
 * The review-mode About: the agreement links hand on through the app controller's router.
 */
public class AboutUsPresenter extends MineDynamicContract {
    private final AboutUsView view;

    public AboutUsPresenter(AboutUsView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }
}
