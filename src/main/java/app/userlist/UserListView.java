/*
 * Callbacks the presenter uses to end a refresh and toggle the empty state.
 */
package app.userlist;

import widget.BaseView;

public interface UserListView extends BaseView {
    void onFinishRefresh();

    void setEmpty(boolean empty);
}
