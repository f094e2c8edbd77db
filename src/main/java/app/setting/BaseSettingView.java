package app.setting;

import mvp.BaseView;

/**
 * Marker interface that adds no methods to BaseView.
 */
public interface BaseSettingView extends BaseView {
}
