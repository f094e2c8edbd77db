/*
 * View contract for the group chat list, adding an empty-state toggle.
 */
package app.groupchat;

import widget.BaseView;

public interface GroupChatListView extends BaseView {

    void showEmptyState(boolean isEmpty);
}
