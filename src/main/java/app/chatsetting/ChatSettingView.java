/*
 * Callbacks the chat-settings presenter uses to refresh rows, show follow and top states, and show
 * user options.
 */
package app.chatsetting;

import ui.BaseView;

import com.app.model.protocol.UserOptionP;

/**
 * 聊天设置页面回调
 */

public interface ChatSettingView extends BaseView{
    void refreshItems();
    void setFollowState(boolean following);
    void setTopState(int position ,boolean top);
    void showUserOption(UserOptionP userOption);
}
