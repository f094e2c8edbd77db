/*
 * Keeps one family's settings and changes them according to the user's role. Local switches
 * (pinned chat, do not disturb) are stored as the strings "true" and "false" in app settings,
 * under keys that carry the family id. Server-backed changes (tourists, join review, avatar,
 * leaving) call the family API, and only after a successful reply do they change the shared Family
 * object. Because nearly every method reads that object, init must run before anything else except
 * getView.
 */
package familymanage;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import callback.AudioDownloadCallback;

import com.app.controller.AppController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;

import core.MineDynamicContract;

import result.AudioLoadResult;

import widget.BaseView;

/**
 * A family's settings by the user's role: the family chat pinned or muted (kept on the device),
 * tourists let in, how join requests are handled, the avatar, leaving the family.
 */
public class ManagementFamilyPresenter extends MineDynamicContract {
    /**
     * The screen that receives toasts and the exit notices. Callbacks also reach it after a
     * request returns.
     */
    public ManagementFamilyView view;
    public FamilyApi api = ServiceLocator.familyApi();
    /**
     * Set by init and changed in place by the callbacks, so every holder of the same Family sees
     * the new values.
     */
    public Family family;

    public ManagementFamilyPresenter(ManagementFamilyView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void init(Family family) {
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    /**
     * The family's numeric id as text, e.g. 25 becomes "25", for the API calls that take it as a
     * string.
     */
    public String getFamilyId() {
        return String.valueOf(family.getId());
    }

    /** Only the patriarch decides about tourists. */
    public boolean canShowTourist() {
        return family.isPatriarch();
    }

    /**
     * Scopes a setting to the family, e.g. name "top" and id 25 give "family_top_25".
     */
    private String key(String name) {
        return "family_" + name + "_" + family.getId();
    }

    public boolean isMessageTop() {
        // Only the exact string "true" counts as on, so a missing or any other stored value reads
        // as false.
        return "true".equals(AppController.getInstance().getStringSetting(key("top"), true));
    }

    public boolean isNoDisturb() {
        return "true".equals(AppController.getInstance().getStringSetting(key("no_disturb"), true));
    }

    public void enableMessageTop() {
        AppController.getInstance().putString(key("top"), "true");
    }

    public void disableMessageTop() {
        AppController.getInstance().putString(key("top"), "false");
    }

    /**
     * Stores String.valueOf(noDisturb), i.e. "true" or "false", which matches what isNoDisturb
     * compares against.
     */
    public void setNoDisturb(boolean noDisturb) {
        AppController.getInstance().putString(key("no_disturb"), String.valueOf(noDisturb));
    }

    /** 1: tourists may come in, 0: members only. */
    public void setTouristMode(int open) {
        api.setTouristsAllowed(open, family.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    // Only the value 1 marks tourists as allowed; any other value, e.g. 0 or 2,
                    // stores false.
                    family.open_tourist = open == 1;
                }
            }
        });
    }

    /** "1": the patriarch and elders review join requests, "0": they are agreed at once. */
    public void setAuthType(String authType) {
        api.setJoinAuthType(getFamilyId(), authType, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (checkCallbackData(obj, true)) {
                    // authType must be a decimal number string, because it is parsed here only
                    // after the server accepted it.
                    family.auth_type = Integer.parseInt(authType);
                }
            }
        });
    }

    public void updateAvatar(String path) {
        // Uploads the picture first; the family is updated only with the URL the upload returns.
        ServiceLocator.callApi().uploadFile(path, "family", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A null URL means the upload failed, and the toast shows the result's
                // error_reason instead.
                if (url == null) {
                    view.showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                api.updateFamily(getFamilyId(), url, "", "", "avatar", new RequestDataCallback<Family>() {
                    @Override
                    public void dataCallback(Family obj) {
                        if (checkCallbackData(obj, true)) {
                            // The local avatar is taken from the server's reply, not from the
                            // uploaded URL.
                            family.avatar_url = obj.getAvatar_url();
                            view.showToast(obj.getError_reason());
                        }
                    }
                });
            }
        }, null);
    }

    public void exitFamily() {
        api.leaveFamily(getFamilyId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                // The toast and the exit notice go out before closePage, while the page is still
                // open; on failure the page stays as it is.
                if (checkCallbackData(obj, true)) {
                    view.showToast(obj.getError_reason());
                    view.onFamilyExited();
                    view.closePage();
                }
            }
        });
    }
}
