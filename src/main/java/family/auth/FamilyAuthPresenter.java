/*
 * Holds the family join-request list, its paging state and the current selection, and calls
 * FamilyApi on behalf of FamilyAuthView. The family object doubles as the paging cursor: it is
 * passed into every requestFamilyNotices call and replaced by each accepted response, so
 * refreshMembers and loadMore both continue from it. Selection lives in two places that callers
 * keep in step: each User's isSelect flag and the selectedUsers list, which submitAuthStatus turns
 * into the id string it sends. setParams supplies the familyId and token that every request reads.
 */
package family.auth;

import widget.BaseView;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import android.os.Handler;
import android.text.TextUtils;

import c.tm.family.R;

import core.MineDynamicContract;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class FamilyAuthPresenter extends MineDynamicContract {

    public FamilyAuthView view;
    public FamilyApi api;
    public Family family;
    public List<User> users;
    public boolean allSelected = false;
    public List<User> selectedUsers = new ArrayList<>();
    public String familyId;
    public String token;

    public void setParams(String token, String famid) {
        this.token = token;
        this.familyId = famid;
    }

    public FamilyAuthPresenter(FamilyAuthView view) {
        this.view = view;
        this.api = ServiceLocator.familyApi();
        this.family = new Family();
        this.users = new ArrayList<>();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return users.get(position);
    }

    public Family getFamily() {
        return family;
    }

    public void loadMore() {
        // When the last loaded page was final, no request is sent; the loading indicator is still
        // closed, 200 ms later, through finishLoadingDelayed.
        if (family.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            api.requestFamilyNotices(familyId, token, family, familyCallback);
        }
    }

    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public RequestDataCallback familyCallback = new RequestDataCallback<Family>() {
        @Override
        public void dataCallback(Family family) {
            view.requestDataFinish();
            if (checkResponse(family, true)) {
                if (family.getError() == 0) {
                    // The parameter shadows the field, so the stored page is reached through
                    // FamilyAuthPresenter.this. Null members on the stored page mean a fresh load
                    // (the initial empty Family or after refreshMembers), so old rows are dropped
                    // first.
                    if (FamilyAuthPresenter.this.family.getMembers() == null) {
                        users.clear();
                        view.onDataChanged();
                    }
                    // A response for the page already held is ignored, so the same members are not
                    // appended twice; for example, with page 2 stored, a returned page 2 stops
                    // here.
                    if (FamilyAuthPresenter.this.family.getMembers() != null && family.getCurrent_page() == FamilyAuthPresenter.this.family.getCurrent_page()) {
                        return;
                    }

                    // The response becomes the new cursor before its members are appended.
                    FamilyAuthPresenter.this.family = family;
                    if (family.getMembers() != null) {
                        users.addAll(family.getMembers());
                    }

                    view.showEmptyState(users.isEmpty());
                } else {
                    view.showToast(family.getError_reason());
                }
            }
        }
    };


    public void refreshMembers() {
        family.setMembers(null);
        api.requestFamilyNotices(familyId, token, family, familyCallback);
    }

    public void toggleSelectAll() {
        // Applies the flipped flag only to status-0 users, and touches only those whose flag
        // differs, so each one is added to or removed from selectedUsers once.
        allSelected = !allSelected;
        for (User u : users) {
            if (u.getAuth_status() == 0) {
                if (allSelected) { //选择
                    if (!u.isSelect()) {
                        u.setSelect(true);
                        updateSelection(u, true);
                    }
                } else { //反选
                    if (u.isSelect()) {
                        u.setSelect(false);
                        updateSelection(u, false);
                    }
                }
            }
        }
        view.showEmptyState(users.isEmpty());
    }

    /**
     * 没有任何可认证项目被选中时通知界面
     */
    public void checkAllSelected() {
        for (User u : users) {
            if (u.getAuth_status() == 0 && u.isSelect()) {
                return;
            }
        }
        view.onDataChanged();
    }

    /**
     * Selecting adds an entry even if one is already there; deselecting removes the first element
     * equal to the user.
     */
    public void updateSelection(User user, boolean isSelected) {
        if (isSelected) {
            selectedUsers.add(user);
        } else {
            try {
                selectedUsers.remove(user);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets only the list and the flag; each User's isSelect stays as it was.
     */
    public void clearSelection() {
        selectedUsers.clear();
        allSelected = false;
    }

    public void submitAuthStatus(String status) {
        // Builds a comma-terminated id list: selected ids 12 and 34 give "12,34,". An empty
        // selection gives an empty string, which is reported with a toast and sends nothing.
        StringBuilder userIds = new StringBuilder();
        for (User user : selectedUsers) {
            userIds.append(user.getId()).append(",");
        }
        if (TextUtils.isEmpty(userIds.toString())) {
            view.showToast(R.string.please_select_user);
            return;
        }
        MLog.i("shizhe", "status: " + status);
        MLog.i("shizhe", "user_ids: "+userIds);
        api.reviewJoinRequests(familyId, userIds.toString(), status, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family family) {
                if (checkResponse(family, true)) {
                    if (family.isSuccess()) {
                        view.onDataChanged();
                        // On success, each held user whose id matches a returned member is
                        // replaced in place by that member, so the order and size of users stay
                        // the same.
                        if (family.getMembers() != null) {
                            for (int i = 0; i <= users.size() - 1; i++) {
                                User user = users.get(i);
                                for (User newUserInfo : family.getMembers()) {
                                    if (user.getId() == newUserInfo.getId()) {
                                        users.set(i, newUserInfo);
                                        break;
                                    }
                                }
                            }
                            view.showEmptyState(users.isEmpty());
                        }
                    }
                    // Shown for both success and failure once the response passes checkResponse.
                    view.showToast(family.getError_reason());
                }
            }
        });
    }

}
