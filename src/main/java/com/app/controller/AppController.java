/*
 * Implements the navigator interface as a single shared instance. Screens start from the current
 * activity when there is one, else from the app context in a new task. A Form does not travel in
 * the Intent; it goes into an in-memory map under the target class name plus "_form", for the
 * started screen to read back. The same map holds other data passed between screens, such as user
 * lists, while persistent settings go to SPManager as strings. The list of open screens is filled
 * by the application's lifecycle callbacks and used by finishAll and clearActivities.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.api.ActivityNavigator;
import app.api.HostView;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app controller: starts and finishes screens, keeps the temporary data passed between them
 * and the settings, and holds the router.
 */
public class AppController implements ActivityNavigator {
    /**
     * The Intent extra that carries a screen's string parameter; getExtra reads it back.
     */
    public static final String EXTRA_PARAM = "param";

    /**
     * Made lazily in the synchronized getInstance.
     */
    private static AppController instance;

    /**
     * Held in memory only, so it is gone when the process ends; reached through the synchronized
     * put and getValue.
     */
    private final Map<String, Object> tempData = new HashMap<>();
    /**
     * Kept in creation order: added when a screen is created and removed when it is destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * getRouter casts this, so the value set here must be a ServiceRegistry.ServiceRegistry.
     */
    private Object registry;

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public void setRegistry(Object registry) {
        this.registry = registry;
    }

    @Override
    public Object getRegistry() {
        return registry;
    }

    public void onActivityCreated(Activity activity) {
        activities.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * A code above zero with a current screen starts for a result. Otherwise the current screen
     * starts it plainly, or with no current screen the app context starts it and the code is
     * dropped. For example, code 5 with no current screen still makes a plain start.
     */
    private void start(Class<? extends Activity> cls, Form form, String extra, int flags, int code) {
        Activity from = getCurrentActivity();
        Intent intent = new Intent(from == null ? getContext() : from, cls);
        if (form != null) {
            // For FooActivity the key is its full class name plus "_form"; the next start of the
            // same class overwrites it.
            put(cls.getName() + "_form", form);
        }
        if (extra != null) {
            intent.putExtra(EXTRA_PARAM, extra);
        }
        // NEW_TASK is added only when starting from the app context, which Android requires
        // outside an activity.
        intent.addFlags(flags | (from == null ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
        if (from != null && code > 0) {
            from.startActivityForResult(intent, code);
        } else if (from != null) {
            from.startActivity(intent);
        } else {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void startIntent(Intent intent, Form form) {
        Activity from = getCurrentActivity();
        if (form != null) {
            // An intent with no component (an implicit one) files its form under the plain key
            // "form".
            put(intent.getComponent() == null ? "form" : intent.getComponent().getClassName() + "_form", form);
        }
        if (from != null) {
            from.startActivity(intent);
        } else {
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> activityClass, Form form, int code) {
        start(activityClass, form, null, 0, code);
    }

    @Override
    public void startActivityFrom(Activity fromActivity, Class<? extends Activity> activityClass, Form form, boolean animate, int code) {
        if (form != null) {
            put(activityClass.getName() + "_form", form);
        }
        // Android treats a negative code as a plain start with no result.
        fromActivity.startActivityForResult(new Intent(fromActivity, activityClass), code);
        if (!animate) {
            // Called right after the start, this removes the opening animation.
            fromActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityWithFlags(Class<? extends Activity> activityClass, Form form, boolean newTask, int code) {
        // With newTask the old task is cleared, so the started screen becomes the root of a fresh
        // task.
        start(activityClass, form, null, newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK : 0, code);
    }

    @Override
    public void startActivityWithExtra(Class<? extends Activity> activityClass, String extraData, int code) {
        start(activityClass, null, extraData, 0, code);
    }

    @Override
    public void startActivityByName(Class<? extends Activity> activityClass, String className) {
        // The class name travels as the string parameter under EXTRA_PARAM.
        start(activityClass, null, className, 0, 0);
    }

    @Override
    public void startActivityCode(Class<? extends Activity> activityClass, int code) {
        start(activityClass, null, null, 0, code);
    }

    @Override
    public void finishActivity(Activity activity) {
        activity.finish();
    }

    @Override
    public void finishAll() {
        // Iterates over a copy, so removals made by onActivityDestroyed can't disturb the loop.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
    }

    @Override
    public void clearActivities() {
        // Compared by identity; when no AppCompatActivity is current, top is null and every screen
        // is finished.
        Activity top = getCurrentActivity();
        for (Activity a : new ArrayList<>(activities)) {
            if (a != top) {
                a.finish();
            }
        }
    }

    @Override
    public Context getContext() {
        return RuntimeData.getInstance().getContext();
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        Activity a = RuntimeData.getInstance().getCurrentActivity();
        // A current screen that is not an AppCompatActivity counts as none, so starts fall back to
        // the app context.
        return a instanceof AppCompatActivity ? (AppCompatActivity) a : null;
    }

    @Override
    public void setFlags(boolean key, boolean value) {
        throw new UnsupportedOperationException("setFlags");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExtra(Intent intent) {
        // The cast is unchecked: only a String target works, and any other type fails where the
        // caller assigns it.
        return (T) intent.getStringExtra(EXTRA_PARAM);
    }

    @Override
    public String getIntentAction(Intent intent) {
        return intent.getAction();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getSetting(String key, boolean persistent) {
        // Persistent reads come from SPManager, so they return Strings; for example
        // putSetting("k", 5) later reads back as "5".
        return persistent ? (T) SPManager.getInstance().getString(key, null) : (T) tempData.get(key);
    }

    @Override
    public String getStringSetting(String key, boolean allowNull) {
        String v = SPManager.getInstance().getString(key, null);
        // A missing key returns "" unless allowNull, in which case it returns null.
        return v == null && !allowNull ? "" : v;
    }

    @Override
    public void putSetting(String key, Object value) {
        SPManager.getInstance().putString(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public void putString(String key, String value) {
        SPManager.getInstance().putString(key, value);
    }

    @Override
    public synchronized void put(String key, Object value) {
        tempData.put(key, value);
    }

    @Override
    public synchronized Object getValue(String key, boolean remove) {
        // With remove the value can be read only once; a second read returns null.
        return remove ? tempData.remove(key) : tempData.get(key);
    }

    @Override
    public void dismissToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessageDialog(Context context, int title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public HostView getHostView() {
        throw new UnsupportedOperationException("no host view in this app");
    }

    @Override
    public String encryptText(String input) {
        throw new UnsupportedOperationException("encryptText");
    }

    @Override
    public String translate(String hash) {
        throw new UnsupportedOperationException("translate");
    }

    @Override
    public void initAppState(Context context, AppConfig config, RuntimeData data) {
        // The config and context go into the runtime data, from which getContext and getAppConfig
        // later read.
        data.init(context, config);
    }

    @Override
    public AppConfig getAppConfig() {
        return RuntimeData.getInstance().getAppConfig();
    }

    @Override
    public void setLoginRequired(boolean required) {
        throw new UnsupportedOperationException("setLoginRequired");
    }

    @Override
    public void loadProtocolUrlList(RequestDataCallback<ProtocolUrlListP> callback) {
        throw new UnsupportedOperationException("loadProtocolUrlList");
    }

    @Override
    public void logoutRequest(RequestDataCallback<GeneralResultP> callback) {
        throw new UnsupportedOperationException("logoutRequest");
    }

    @Override
    public void bindDevice(String deviceId, RequestDataCallback<GeneralResultP> callback) {
        throw new UnsupportedOperationException("bindDevice");
    }

    @Override
    public void reportLocation(RequestDataCallback<Location> callback) {
        throw new UnsupportedOperationException("reportLocation");
    }

    @Override
    public void requestLegacy(String path, int method, RequestDataCallback<GeneralResultP> callback) {
        throw new UnsupportedOperationException("requestLegacy");
    }

    @Override
    public void uploadFile(String filePath, String mimeType, String param, int accessLevel, RequestDataCallback<GeneralResultP> callback) {
        throw new UnsupportedOperationException("uploadFile");
    }

    @Override
    public ServiceRegistry.ServiceRegistry getRouter() {
        return (ServiceRegistry.ServiceRegistry) registry;
    }

    /**
     * Data one screen leaves for another; remove takes it out as it is read.
     */
    public Object getTempData(String key, boolean remove) {
        return getValue(key, remove);
    }

    public AppController getAppController() {
        return this;
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateSetting(String userId, String key, String value, int itemId, RequestDataCallback<GeneralResultP> callback) {
        // The four values go as form pairs to the purview setting endpoint; the callback gets the
        // general result.
        List<com.app.model.net.NameValuePair> params = new java.util.ArrayList<>();
        params.add(new com.app.model.net.NameValuePair("user_id", String.valueOf(userId)));
        params.add(new com.app.model.net.NameValuePair("key", key));
        params.add(new com.app.model.net.NameValuePair("value", value));
        params.add(new com.app.model.net.NameValuePair("id", String.valueOf(itemId)));
        com.app.model.net.HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/purview_setting", params, callback);
    }

    @Override
    public void reportEvent(String event, int value, String extra) {
        // Only logs the event with its value and extra; nothing is sent.
        com.app.util.MLog.i("event", event + " " + value + " " + extra);
    }

    /**
     * Offers what secretly looking at a chat costs, as the popup the server describes.
     */
    public void showSecretlySee(com.app.model.protocol.bean.TipPopup offer) {
        getRouter().handleTipPopup(offer);
    }

    /**
     * A list of users kept for the screen named while a user of it is open.
     */
    public void saveUserList(String name, com.app.model.protocol.UserListP list) {
        // Stored under "user_list_" plus the name, e.g. "user_list_nearby"; hasUserList and
        // getUserList read it without removing, and removeUserList takes it out.
        put("user_list_" + name, list);
    }

    public boolean hasUserList(String name) {
        return getValue("user_list_" + name, false) != null;
    }

    public com.app.model.protocol.UserListP getUserList(String name) {
        return (com.app.model.protocol.UserListP) getValue("user_list_" + name, false);
    }

    public void removeUserList(String name) {
        getValue("user_list_" + name, true);
    }

    /**
     * Asks the server whether a newer version than this one is out (sent as "version_name").
     */
    public void checkUpdate(boolean force, RequestDataCallback<com.app.model.protocol.UpdateP> callback) {
        // Set as a common field, so this request and all later ones carry the installed version
        // name.
        com.app.model.net.HTTPCaller.Instance().updateCommonField("version_name", com.app.util.Util.getVersionName(getContext()));
        com.app.model.net.ApiClient.create(HostView.class).checkUpdate(force, callback);
    }

    /**
     * The user asked: a newer version is offered for download, else the user hears there is none.
     */
    public void checkUpdate(boolean force) {
        checkUpdate(force, new RequestDataCallback<com.app.model.protocol.UpdateP>() {
            @Override
            public void dataCallback(com.app.model.protocol.UpdateP obj) {
                // The cases go in order: no result gives a fixed network-failure toast, an error
                // gives the server's reason, an empty file_url gives an up-to-date toast, and
                // otherwise the new version is offered.
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                } else if (android.text.TextUtils.isEmpty(obj.file_url)) {
                    showToast("已是最新版本");
                } else {
                    Activity top = RuntimeData.getInstance().getCurrentActivity();
                    // With no screen to hold a dialog, the new version is only announced in a
                    // toast.
                    if (top == null) {
                        showToast("发现新版本 " + obj.version_name);
                        return;
                    }
                    // The positive button opens file_url through the router; the negative one only
                    // closes the dialog.
                    new android.app.AlertDialog.Builder(top)
                            .setMessage("发现新版本 " + obj.version_name)
                            .setPositiveButton("立即更新", (d, w) -> getRouter().openUrl(obj.file_url))
                            .setNegativeButton("以后再说", null)
                            .show();
                }
            }
        });
    }

    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + phone));
        getCurrentActivity().startActivity(intent);
    }

    /**
     * The run report's last lines, for the one who looks into a fault.
     */
    public void showLogPage() {
        new android.app.AlertDialog.Builder(getCurrentActivity())
                .setTitle("日志")
                .setMessage(com.app.util.MLog.getReportLog())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The key under which the current user's teen-mode password is kept on the device.
     */
    public String getTeenagersPasswordKey() {
        // Kept per user: for user id 42 the key is "42teenages_pwd_key".
        return RuntimeData.getInstance().getUserId() + "teenages_pwd_key";
    }

    /**
     * Leaves teen mode: the stored password goes.
     */
    public void exitTeenagersMode() {
        // Removes only the current user's stored password.
        SPManager.getInstance().remove(getTeenagersPasswordKey());
    }

    public void openCustomerService(int type) {
        getRouter().openCustomerService(type);
    }

    public void putTempData(String key, Object value) {
        put(key, value);
    }

    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    /**
     * The app's open screens, the oldest first.
     */
    public List<Activity> getActivities() {
        // Returns a copy, so callers can't change the tracked list.
        return new ArrayList<>(activities);
    }

    @Override
    public void getPluginUpdate(String from, RequestDataCallback<com.app.model.protocol.PluginUpdateP> callback) {
        // ApiClient builds the request from the navigator interface and gives its answer to the
        // callback.
        com.app.model.net.ApiClient.create(ActivityNavigator.class).getPluginUpdate(from, callback);
    }

    @Override
    public void updateDisturb(boolean status, RequestDataCallback<com.app.model.protocol.bean.User> callback) {
        com.app.model.net.ApiClient.create(ActivityNavigator.class).updateDisturb(status, callback);
    }
}
