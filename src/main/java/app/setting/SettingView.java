/*
 * Setting-screen view type adding nothing to BaseSettingView.
 */
package app.setting;

public interface SettingView extends BaseSettingView {
}
