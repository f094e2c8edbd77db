/*
 * Callbacks the chat settings presenter drives: list refresh, top and follow state updates, and
 * showing loaded user options.
 */
package app.chat.setting;

import widget.BaseView;

import com.app.model.protocol.UserOptionP;

/**
 * 聊天设置
 */
public abstract interface SettingView extends BaseView

{
    void refreshList();

    void updateTopState(int position,boolean isTop);

    void updateFollowState(boolean isFollow);

    void showUserOption(UserOptionP userOptionP);

}
