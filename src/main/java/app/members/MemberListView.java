/*
 * View callbacks the model drives: redraw, empty state, leaving select mode.
 */
package app.members;

import widget.BaseView;

public interface MemberListView extends BaseView {

    void notifyDataChanged();

    void setEmpty(boolean empty);

    void exitSelectMode();
}
