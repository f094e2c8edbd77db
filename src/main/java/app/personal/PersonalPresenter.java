/*
 * Backs the personal page: it fetches banners, user detail and the sign-in list, performs sign-in,
 * and pushes each result or error text to PersonalView. The fetched user supplies the menu lists
 * that MenuAdapter reads by index. signInDays is the list DailyBonusAdapter reads by position. A
 * successful sign-in updates that list in place instead of fetching it again. Red-dot state is
 * read from SPManager under keys that end in the user id, matching the keys MenuAdapter writes on
 * click.
 */
package app.personal;

import widget.BaseView;

import app.api.AppDataApi;
import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.AppMenu;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

public class PersonalPresenter extends BasePresenter {
    public PersonalView view;
    public AppDataApi bannerApi;
    public ServerApi centerApi;
    /**
     * Null until loadUserInfo succeeds; the menu getters fall back to an empty list or null in the
     * meantime.
     */
    public User user;
    public SignInListP signInListData;
    /**
     * Created once and only cleared and refilled afterwards, so any reference taken to it stays
     * the live list.
     */
    public List<SignIn> signInDays;

    public PersonalPresenter(PersonalView personalView) {
        this.view = personalView;
        centerApi = ServiceLocator.roomApi();
        bannerApi = ServiceLocator.callApi();
        signInDays = new ArrayList<>();
        this.signInListData = new SignInListP();
    }

    public void loadBanners() {
        bannerApi.fetchBanners("profile", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP beanEntity) {
                if (!checkResponse(beanEntity, false)) {
                    return;
                }
                // Error 0 shows the banners; any other code shows the server's reason as a toast.
                if (beanEntity.getError() == 0) {
                    view.showBanners(beanEntity.getBanners());
                }else {
                    view.showToast(beanEntity.getError_reason());
                }
            }
        });
    }

    public List<AppMenu> getMenus() {
        if (user != null && user.getMenus() != null) {
            return user.getMenus();
        }
        // A fresh empty list each call, so the adapters report zero rows until a user is loaded.
        return new ArrayList<>();
    }

    public List<AppMenu> getTopMenus() {
        if (user != null && user.getTop_menus() != null) {
            return user.getTop_menus();
        }
        return new ArrayList<>();
    }

    public AppMenu getMenu(int index) {
        if (user != null && user.getMenus() != null) {
            // No bounds check here; the index must come from the adapter's count over this same
            // list.
            return user.getMenus().get(index);
        }
        return null;
    }

    public AppMenu getTopMenu(int index) {
        if (user != null && user.getTop_menus() != null) {
            return user.getTop_menus().get(index);
        }
        return null;
    }

    public User getCurrentUser() {
        if (user == null) {
            // Falls back to the user held in runtime data when no detail has been fetched yet.
            return BaseRuntimeData.getInstance().getUser();
        }
        return user;
    }

    /**
     * 更新当前用户信息
     */
    public void loadUserInfo() {
        centerApi.fetchUserDetailFrom("", "personal_center", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User roomTable) {
                if (checkResponse(roomTable, false)) {
                    if (roomTable.isSuccess()) {
                        user = roomTable;
                        view.showUser(user);
                    } else {
                        view.showToast(roomTable.getError_reason());
                    }
                }
                // Runs whatever the outcome, including a response that fails checkResponse, so the
                // loading state always ends.
                view.requestDataFinish();
            }
        });
    }


    /**
     * 获取签到列表
     */
    public void loadSignInList() {
        centerApi.fetchSignInList(new RequestDataCallback<SignInListP>(false, false, this) {
            @Override
            public void dataCallback(SignInListP daily) {
                if (checkResponse(daily, true)) {
                    if (daily.getError() == 0) {
                        // Cleared and refilled instead of replaced, which keeps the list instance
                        // that getSignInDays returns.
                        getSignInDays().clear();
                        getSignInDays().addAll(daily.getDaily_bonus());
                        signInListData = daily;
                        view.showSignInList(daily);
                    } else {
                        view.showToast(daily.getError_reason());
                    }

                }
            }
        });
    }

    /**
     * 签到
     */
    public void signIn() {
        // Paired with requestDataFinish, which is the first step in the callback, before any
        // response checks.
        view.showProgress();
        centerApi.signIn(new RequestDataCallback<SignIn>() {
            @Override
            public void dataCallback(SignIn daily) {
                view.requestDataFinish();
                if (checkResponse(daily, true)) {
                    if (daily.getError() == 0) {
                        getSignInListData().setIs_complete(true);
                        getSignInListData().setNum(daily.getNum());
                        // num is the 1-based count of signed days, so num 3 marks index 2, the
                        // third cell; getSignIn returns null for num 0 or past the list, and then
                        // nothing local changes.
                        SignIn signIn = getSignIn(daily.getNum() - 1);
                        if (signIn != null) {
                            signIn.setStatus(1);
                            signIn.setDay_text("已签到");
                            // The response gets the day's active icon so showSignInResult can show
                            // the same icon the cell now uses.
                            daily.setActive_icon(signIn.getActive_icon());
                        }
                        view.showSignInResult(daily);
                    } else {
                        view.showToast(daily.getError_reason());
                    }
                }
            }
        });

    }


    public SignInListP getSignInListData() {
        return signInListData;
    }

    public List<SignIn> getSignInDays() {
        return signInDays;
    }

    public SignIn getSignInAt(int pos) {
        // Unchecked, unlike getSignIn; positions come from the adapter's count over this list.
        return signInDays.get(pos);
    }

    public SignIn getSignIn(int pos) {
        if (signInDays == null || signInDays.size() <= pos || pos < 0) {
            return null;
        }
        return signInDays.get(pos);
    }


    public boolean isRedPacketGuideShownToday() {
        long time = SPManager.getInstance().getLong("last_show_redpacket_guide_time" + getUser().getId());
        // A stored time of 0 counts as never shown, so the tasks red dot stays visible.
        if (time == 0) {
            return false;
        }
        return Util.isToday(time);
    }


    public boolean hasClickedBills() {
        // Defaults to false, so the bills dot shows until the entry is clicked once for this user.
        return SPManager.getInstance().getBoolean("m_products_bills_hasclick" + getUser().getId(), false);
    }

    public boolean hasMountProducts() {
        return SPManager.getInstance().getBoolean("m_products_mount" + getUser().getId(), false);
    }

    /**我的贵族
     */
    public boolean hasMyNoble() {
        return SPManager.getInstance().getBoolean("m_users_my_noble" + getUser().getId(), false);
    }

    /**邀请好友
     * @return false, 显示小红点, true 不显示
     */
    public boolean hasInvitation() {
        return SPManager.getInstance().getBoolean("m_invitation" + getUser().getId(), false);
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
