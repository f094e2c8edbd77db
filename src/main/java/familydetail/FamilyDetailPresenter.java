/*
 * Drives the family home for the family id given to init, which every request uses, so init must
 * come first. refreshFamily fetches the family, keeps it and copies its members into the list that
 * FamilyMembersAdapter reads. Joining, the daily bonus and the cover change each call the family
 * API and report through the view; the bonus and the cover change then reload the family without a
 * progress. A cover change first uploads the picture, then saves its url as the family's avatar.
 */
package familydetail;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;

import result.AudioLoadResult;

import widget.BaseView;

/**
 * The family home: loads the family (with its first members), applies to join it, claims the
 * daily bonus, changes the cover.
 */
public class FamilyDetailPresenter extends MineDynamicContract {
    public FamilyDetailView view;
    public FamilyApi api = ServiceLocator.familyApi();
    public String familyId;
    public Family family;
    /**
     * Live list shared with FamilyMembersAdapter and refilled from each loaded family.
     */
    public List<User> members = new ArrayList<>();

    public FamilyDetailPresenter(FamilyDetailView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** params: the family's id. */
    public void init(String params) {
        // No check is made here; a null id is sent as is.
        familyId = params;
    }

    public String getFamilyId() {
        return familyId;
    }

    public Family getFamily() {
        return family;
    }

    public List<User> getMembers() {
        return members;
    }

    /** Tourists (visitors who are no members) see the family in tourist mode, if it has it on. */
    public boolean isTouristEnabled() {
        // False until the family has loaded.
        return family != null && family.isOpenTourist();
    }

    /** firstLoad: the first time, with a progress. */
    public void refreshFamily(boolean firstLoad) {
        if (firstLoad) {
            view.showProgress();
        }
        api.requestFamilyById(familyId, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                // Called before the check, so the progress and the pull-to-refresh end on failure
                // too.
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    family = obj;
                    // Cleared even when the new family has no members, so no stale members stay
                    // shown.
                    members.clear();
                    if (obj.getMembers() != null) {
                        members.addAll(obj.getMembers());
                    }
                    view.onFamilyDataLoaded(obj);
                    view.showFamilyInfo(obj);
                }
            }
        });
    }

    public void applyToJoin() {
        api.applyToFamily(familyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    view.markApplied();
                    // The server's reason text is shown as the toast on success.
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }

    public void receiveDailyBonus() {
        api.signInFamily(familyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    view.showToast(obj.getError_reason());
                    // Reloads without a progress so the home shows the state after the bonus.
                    refreshFamily(false);
                }
            }
        });
    }

    /** Uploads the picked picture and makes it the family's avatar. */
    public void updateCover(String path) {
        ServiceLocator.callApi().uploadFile(path, "family", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A null url means the upload failed: the reason is read from the result and the
                // family is left unchanged.
                if (url == null) {
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                // Only the url and the "avatar" field are given; the other two arguments are
                // empty.
                api.updateFamily(familyId, url, "", "", "avatar", new RequestDataCallback<Family>() {
                    @Override
                    public void dataCallback(Family obj) {
                        if (checkCallbackData(obj, true)) {
                            // Reloads without a progress so the home shows the new cover.
                            refreshFamily(false);
                        }
                    }
                });
            }
        }, null);
    }

    public void openGuideUrl(String url) {
        // Hands the url to the router without any check.
        getRouter().openUrl(url);
    }
}
