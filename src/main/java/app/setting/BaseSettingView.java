/*
 * View type for setting screens, adding nothing to BaseView.
 */
package app.setting;

import widget.BaseView;

public interface BaseSettingView extends BaseView {
}
