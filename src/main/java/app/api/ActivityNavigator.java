package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.controller.AppController;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;

/**
 * Activity navigation and lifecycle interface.
 */
public interface ActivityNavigator {

    void startIntent(Intent intent, Form form);

    /**
     * code is the request code that identifies the result when it comes back.
     */
    void startActivityForResult(Class<? extends Activity> activityClass, Form form, int code);

    void startActivityFrom(Activity fromActivity, Class<? extends Activity> activityClass, Form form, boolean animate, int code);

    void startActivityWithFlags(Class<? extends Activity> activityClass, Form form, boolean newTask, int code);

    void startActivityWithExtra(Class<? extends Activity> activityClass, String extraData, int code);

    void startActivityByName(Class<? extends Activity> activityClass, java.lang.String className);

    /**
     * Starts the activity with only a request code and no form.
     */
    void startActivityCode(Class<? extends Activity> activityClass, int code);

    void finishActivity(Activity activity);

    void finishAll();

    void clearActivities();

    Context getContext();

    AppCompatActivity getCurrentActivity();

    /**
     * Both arguments are booleans, so swapping them still compiles.
     */
    void setFlags(boolean key, boolean value);

    <T> T getExtra(Intent intent);

    String getIntentAction(Intent intent);

    <T> T getSetting(String key, boolean persistent);

    String getStringSetting(String key, boolean allowNull);

    /**
     * Accepts any value type. getSetting returns a generic T, so the caller's type must match what
     * was stored.
     */
    void putSetting(String key, java.lang.Object value);

    void dismissToast(String message);

    void showMessageDialog(Context context, int title, String message);

    HostView getHostView();

    String encryptText(String input);

    String translate(String hash);

    /**
     * Takes the context, config and runtime data together in one call.
     */
    void initAppState(Context context, AppConfig config, RuntimeData data);

    AppConfig getAppConfig();

    void setLoginRequired(boolean required);

    void loadProtocolUrlList(RequestDataCallback<ProtocolUrlListP> callback);

    void logoutRequest(RequestDataCallback<GeneralResultP> callback);

    void bindDevice(String deviceId, RequestDataCallback<GeneralResultP> callback);

    void reportLocation(RequestDataCallback<Location> callback);

    /**
     * Deprecated. method is a plain int, so the compiler does not check its range.
     */
    @Deprecated
    void requestLegacy(String path, int method, RequestDataCallback<GeneralResultP> callback);

    /**
     * accessLevel is a plain int, so its range is not checked by the signature.
     */
    void uploadFile(String filePath, String mimeType, String param, int accessLevel,
                    RequestDataCallback<GeneralResultP> callback);

    /**
     * Temporary data handed from one screen to the next; getValue with remove takes it out.
     */
    void put(String key, Object value);

    Object getValue(String key, boolean remove);

    void putString(String key, String value);

    /**
     * The router, as ServiceLocator.serviceRegistry() returns it.
     */
    Object getRegistry();

    /**
     * The router, typed as its callers use it.
     */
    ServiceRegistry.ServiceRegistry getRouter();
    AppController getAppController();

    /**
     * Saves one of the user's settings on the server (key and value, for the given item id).
     */
    void updateSetting(String userId, String key, String value, int itemId, RequestDataCallback<GeneralResultP> callback);

    /**
     * Counts a user event for the statistics.
     */
    void reportEvent(String event, int value, String extra);
    default void putValue(String key, Object value) {
        put(key, value);
    }

    default Object getCache(String key, boolean remove) {
        return getValue(key, remove);
    }

    default Object getTempData(String key, boolean remove) {
        return getValue(key, remove);
    }

    /** Analytics (not rebuilt): an event is not recorded. */
    default void trackEvent(String userId, String event, String label, int value, Object extra) {
    }

    /**
     * The popup the server shows before a greeting, if any.
     */
    void getPluginUpdate(String from, RequestDataCallback<com.app.model.protocol.PluginUpdateP> callback);

    /**
     * Turns do-not-disturb on or off, answering the user.
     */
    void updateDisturb(boolean status, RequestDataCallback<com.app.model.protocol.bean.User> callback);
}
