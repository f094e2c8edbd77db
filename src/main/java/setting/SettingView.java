package setting;

import widget.BaseView;

/**
 * The review-mode settings screen as its presenter sees it.
 */
public interface SettingView extends BaseView {
}
