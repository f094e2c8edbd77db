package dynamic;

import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import widget.BaseView;

/**
 * The moments tab: its feed tabs, topic strip and love-story strip.
 */
public interface DynamicTabView extends BaseView {

    void onDynamicListLoaded(DynamicListP dynamicListP);

    void reInitFragments(List<TabMenu> items);

    int getCurrentFragmentIndex();

    void updateLoveStory();

    void setTopicsHidden(boolean hide);
}
