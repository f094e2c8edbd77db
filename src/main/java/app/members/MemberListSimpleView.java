/*
 * View callbacks for a redraw and for leaving select mode.
 */
package app.members;

import widget.BaseView;

public interface MemberListSimpleView extends BaseView {
    void notifyDataChanged();

    void exitSelectMode();
}
