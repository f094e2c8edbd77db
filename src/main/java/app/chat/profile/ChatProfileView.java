/*
 * Callbacks the presenter uses to refresh rows, report follow and selection changes, and show user
 * options.
 */
package app.chat.profile;

import widget.BaseView;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

public interface ChatProfileView extends BaseView {
    void notifyItemChanged(int position);

    void onFollowChanged(User user);

    void onSelectionChanged(int selectedPosition);

    void showUserOption(UserOptionP option);
}
