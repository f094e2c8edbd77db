package familylist;

import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;

import java.util.List;

import widget.BaseView;

/**
 * The family list page: its banners, its tabs of family lists and the my-family button.
 */
public interface ListPageView extends BaseView {
    void reloadFamilyList();

    void showBanners(List<Banner> banners, String action);

    void setupTabs(FamilyListP bean);

    void refreshFamilyButton();

    void onFamilyChanged(Family family);
}
