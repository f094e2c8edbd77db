/*
 * The profile data tab as its presenter sees it; it adds nothing to BaseView.
 */
package profile;

import widget.BaseView;

public interface UserDataView extends BaseView {
}
