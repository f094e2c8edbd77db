package app.user.list;

import widget.BaseView;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * A page of user cards: the tabs that come with a page, the empty state after each page, a tapped
 * card and the result of an accost.
 */
public interface UserListView extends BaseView {
    void showTabs(List<TabMenu> tabs);

    void showItemDetail(int position);

    void onRecommendResult(boolean isSuccess, int position);

    void setEmptyState(boolean is_show);
}
