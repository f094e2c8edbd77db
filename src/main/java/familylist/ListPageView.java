package familylist;

import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;

import java.util.List;

import widget.BaseView;

/**
 * The family list page: its banners, its tabs of family lists and the my-family button.
 */
public interface ListPageView extends BaseView, com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    default void reloadFamilyList() {
    }

    void showBanners(List<Banner> banners, String action);

    /** The widget copy of the page builds its tabs in showTabs. */
    default void setupTabs(FamilyListP bean) {
        showTabs(bean);
    }

    default void refreshFamilyButton() {
    }

    default void onFamilyChanged(Family family) {
    }

    // The widget copy of the page (CytmFamilyListPageWidget): the user's family in a header card.
    default void showTabs(FamilyListP familyListP) {
    }

    default void showFamily(Family family) {
    }

    default void hideFamilyRoot() {
    }

    default void onMention() {
    }
}
