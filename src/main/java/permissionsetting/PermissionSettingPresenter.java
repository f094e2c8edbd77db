/*
 * Gives the permission guide's tips to its view when loadTips is called, read from the string
 * array resource permission_tips.
 */
package permissionsetting;

import c.y.t.m.permissionset.R;

import core.MineDynamicContract;
import widget.BaseView;

/**
 * The permission guide: the tips on what to allow.
 */
public class PermissionSettingPresenter extends MineDynamicContract {
    private final PermissionSettingView view;

    public PermissionSettingPresenter(PermissionSettingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadTips() {
        view.showTips(getContext().getResources().getStringArray(R.array.permission_tips));
    }
}
