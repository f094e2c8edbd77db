package aboutus;

import widget.BaseView;

/**
 * The review-mode About screen as its presenter sees it.
 */
public interface AboutUsView extends BaseView {
}
