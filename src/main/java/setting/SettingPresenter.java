package setting;

import com.app.controller.AppController;

import core.MineDynamicContract;
import widget.BaseView;

/**
 * The review-mode settings: the rows hand on through the router; a tap on the version shows it.
 */
public class SettingPresenter extends MineDynamicContract {
    private final SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public void onVersionClick() {
        try {
            String version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            view.showToast("当前版本 " + version);
        } catch (Exception e) {
            view.showToast("当前版本未知");
        }
    }
}
