/*
 * Screen contract for the recommend presenter: empty state, tab menus, user detail and recommend
 * results.
 */
package app.recommend;

import widget.BaseView;

import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

public interface RecommendView extends BaseView {

    /**
     * position is the list index that was tapped, as passed to recommendUser; it is reported only
     * on success.
     */
    void showRecommendResult(boolean success, int position);

    void showEmptyState(boolean show);

    void showTabs(List<TabMenu> tabMenus);

    void openUserDetail(User user);
}
