/*
 * Nearby list screen contract: refresh one item's state, show tab menus, toggle empty state.
 */
package nearby.list;

import widget.BaseView;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public interface NearbyListView extends BaseView{

    void updateItemState(boolean b, int clickPosition);

    void showTabs(List<TabMenu> tabsList);

    void showEmptyState(boolean isEmpty);
}
