package p2ptab;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import widget.BaseView;

/**
 * The 1v1 video home tab (TmyP2pTabFragment): its tabs and banners.
 */
public interface TabView extends BaseView {

    /**
     * The tab list with the selected tab's first page; null when it could not be had.
     */
    void showUserList(UserListP data);

    void showBanners(List<Banner> banners);

    int getCurrentFragmentIndex();

    void reInitFragments(List<TabMenu> menus);
}
