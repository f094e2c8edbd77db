/*
 * Callbacks through which the presenter pushes fetched data, socket-triggered prompts and
 * speed-dating results to the screen; shared calls such as showToast come from BaseView.
 */
package app.yuanfen;

import widget.BaseView;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public interface YuanfenView extends BaseView {
    void showUserList(UserListP userList);

    void showBanners(List<Banner> banners);

    void showNewbieGuide();

    void showBottomBanners(List<Banner> banners, String position);

    void onSpeedDatingClosed(String targetId);

    void showTopMenus(List<TabMenu> tabMenus);

    void showBirthday();

    void openMenu(TabMenu data);

    /**
     * The first argument is the dialog tag the presenter chooses, "close_throw_ball",
     * "close_video_speed" or "close_voice_speed", whatever the parameter name says.
     */
    void showCloseDialog(String close_video_speed, String errorReason);

    void onTelevisionsLoaded();
}
