package permissionsetting;

import widget.BaseView;

/**
 * The permission guide as its presenter sees it.
 */
public interface PermissionSettingView extends BaseView {
    void showTips(String[] data);
}
