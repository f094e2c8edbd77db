/*
 * Holds process-wide app state in one lazily created instance: the application context, the
 * config, the logged-in user and the activity on top. init must run before the rest. It points
 * HTTPCaller at the configured server and sends the stored user's sid as a common request field.
 * The user is cached in memory and also kept as JSON under "current_user". getUser reloads it from
 * there on demand, and setUser keeps memory, storage and the HTTP session field in step. The
 * tracked activity feeds isBack and the typed activity getters.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.google.gson.Gson;

import java.io.File;

/**
 * What the running app knows: its context and config, the logged-in user and the activity on top.
 */
public class RuntimeData extends BaseRuntimeData {
    private static RuntimeData instance;

    /**
     * The server the app talks to.
     */
    public static class UrlManager {
        public String currentUrl = "";
    }

    public final UrlManager urlManager = new UrlManager();

    private Context context;
    private AppConfig appConfig;
    private User user;
    private Activity currentActivity;

    /**
     * Synchronized so that two threads calling this first still share one instance.
     */
    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    public void init(Context context, AppConfig appConfig) {
        // Keeps the application context, so an activity passed in here is not held for the
        // process's life.
        this.context = context.getApplicationContext();
        this.appConfig = appConfig;
        // Drops any cached user so the getUser call below reads what storage holds.
        user = null;
        HTTPCaller.Instance().setBaseUrl(appConfig.serverUrl);
        User stored = getUser();
        // With no stored user the sid field is set to null.
        HTTPCaller.Instance().updateCommonField("sid", stored == null ? null : stored.getSid());
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public User getUser() {
        if (user == null) {
            // Missing or empty JSON leaves user null, and while it stays null every call reads
            // storage again.
            String json = SPManager.getInstance().getString("current_user", null);
            if (!TextUtils.isEmpty(json)) {
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    /**
     * Keeps the user and its session for later starts; null logs out.
     */
    public void setUser(User user) {
        this.user = user;
        if (user == null) {
            SPManager.getInstance().remove("current_user");
            HTTPCaller.Instance().updateCommonField("sid", null);
        } else {
            SPManager.getInstance().putString("current_user", new Gson().toJson(user));
            HTTPCaller.Instance().updateCommonField("sid", user.getSid());
        }
    }

    public boolean isLogin() {
        User u = getUser();
        // A stored user with an empty sid still counts as logged out.
        return u != null && !TextUtils.isEmpty(u.getSid());
    }

    public boolean hasShownPrivacyPolicyDialog() {
        return SPManager.getInstance().getBoolean("privacy_policy_shown", false);
    }

    public void setShownPrivacyPolicyDialog(boolean shown) {
        SPManager.getInstance().putBoolean("privacy_policy_shown", shown);
    }

    /**
     * Work deferred from the application's start to the launcher.
     */
    public void initLazy() {
        MLog.i("RuntimeData", "initLazy user:" + (getUser() == null ? "none" : getUser().getId()));
    }

    public void afterHadWritePermission() {
        // Needs init to have run, since context is set there.
        File dir = new File(context.getFilesDir(), "cache");
        // mkdirs runs only when the directory is absent, and failing to create it is logged, not
        // thrown.
        if (!dir.exists() && !dir.mkdirs()) {
            MLog.e("RuntimeData", "cannot create " + dir);
        }
    }

    public androidx.appcompat.app.AppCompatActivity getCurrentActivity() {
        // Null when no activity is tracked or the top one is not an AppCompatActivity.
        return currentActivity instanceof androidx.appcompat.app.AppCompatActivity ? (androidx.appcompat.app.AppCompatActivity) currentActivity : null;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public String getUserId() {
        User u = getUser();
        // An empty string when there is no user, otherwise the numeric id as text.
        return u == null ? "" : String.valueOf(u.getId());
    }

    /**
     * An analytics event; the analytics service is a stand-in (stubs/java/sdk), so it is logged.
     */
    public void addStatisticalEvent(String name, java.util.Map<String, Object> params) {
        com.app.util.MLog.i("statistics", name + " " + params);
    }

    /** The server's settings for the app, fetched at the start. */
    public com.app.model.protocol.ClientConfigP clientConfig;

    public com.app.activity.CoreActivity getCurrentCoreActivity() {
        return currentActivity instanceof com.app.activity.CoreActivity ? (com.app.activity.CoreActivity) currentActivity : null;
    }

    /**
     * Whether the app is in the background (none of its screens is resumed).
     */
    public boolean isBack() {
        // A null activity counts as background, as does one not yet resumed or already paused.
        return currentActivity == null || !isResumed(currentActivity);
    }

    private static boolean isResumed(Activity activity) {
        // Any activity that is not a LifecycleOwner is treated as not resumed.
        return activity instanceof androidx.lifecycle.LifecycleOwner
                && ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    public void addStatisticalEvent(String name, String value) {
        com.app.util.MLog.i("statistics", name + " " + value);
    }
}
