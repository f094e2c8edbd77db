package familylist;

import android.text.TextUtils;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;

import widget.BaseView;

/**
 * The family list page: the tabs of family lists, the banners, the user's own family, a search
 * by name or id, creating a family.
 */
public class ListPagePresenter extends MineDynamicContract {
    public ListPageView view;

    public ListPagePresenter(ListPageView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The tabs of family lists. */
    public void getFamilyList() {
        ServiceLocator.familyApi().requestFamilyLists(new RequestDataCallback<FamilyListP>() {
            @Override
            public void dataCallback(FamilyListP obj) {
                if (checkCallbackData(obj, true)) {
                    view.setupTabs(obj);
                }
            }
        });
    }

    public void loadBanner(String position) {
        ServiceLocator.callApi().fetchBanners(position, new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP obj) {
                if (checkCallbackData(obj, false)) {
                    view.showBanners(obj.getBanners(), position);
                }
            }
        });
    }

    /** Review mode offers no creating or searching of families to a user without one. */
    public boolean shouldHideFamilyEntry() {
        return RuntimeData.getInstance().getAppConfig().authMode;
    }

    /** The user again (whether the user has a family now). */
    public void refreshUserInfo() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (checkCallbackData(obj, false)) {
                    User me = getUser();
                    if (me != null) {
                        me.family = obj.getFamily();
                    }
                    view.onFamilyChanged(obj.getFamily());
                }
            }
        });
    }

    /** Opens the family with this name or id. */
    public void searchFamily(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ServiceLocator.familyApi().requestFamilyByKey(keyword.trim(), new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                if (checkCallbackData(obj, true)) {
                    getRouter().openFamilyDetail(String.valueOf(obj.getId()));
                }
            }
        });
    }

    public void createFamily() {
        getRouter().openCreateFamily();
    }

    /** The user's family as the header card shows it, null while the user has none. */
    public Family family;

    /** The user's family, asked for again: the card shows it, or hides when the user has none. */
    public void loadFamily() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (!checkCallbackData(obj, false)) {
                    return;
                }
                if (obj.getFamily() == null) {
                    family = null;
                    view.hideFamilyRoot();
                    return;
                }
                ServiceLocator.familyApi().requestFamilyById(String.valueOf(obj.getFamily().getId()), new RequestDataCallback<Family>() {
                    @Override
                    public void dataCallback(Family obj) {
                        if (checkCallbackData(obj, false)) {
                            family = obj;
                            view.showFamily(obj);
                        }
                    }
                });
            }
        });
    }

    public String getFamilyId() {
        return family == null ? null : String.valueOf(family.getId());
    }

    /** The members of the user's family, for the card's row of avatars. */
    public List<User> getMembers() {
        return family == null || family.getMembers() == null ? new ArrayList<>() : family.getMembers();
    }

    /** The page again: its tabs (built once) and the user's family. */
    public void refresh() {
        getFamilyList();
        loadFamily();
    }
}
