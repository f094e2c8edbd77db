/*
 * Callbacks a feed screen implements to receive per-position follow, audio and like state, the end
 * of a page load with a last-page flag, an item's menu anchor, and its tab menus.
 */
package app.city.dynamic;

import widget.BaseView;

import android.view.View;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public interface DynamicView extends BaseView {

    void updateFollowState(boolean state, int position);

    void updateAudioState(boolean state, int position);

    void updateLikeState(boolean state, int position);

    void requestDataFinish(boolean lastPage);

    void showDynamicMenu(View view, Dynamic dynamic);

    void setTabMenus(List<TabMenu> tabMenus);

}
