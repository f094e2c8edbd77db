/*
 * Screen contract adding an empty-state toggle to the base view.
 */
package app.activeusers;

import widget.BaseView;

public interface ActiveUsersView extends BaseView {
    void setEmptyState(boolean is);
}
