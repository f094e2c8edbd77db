/*
 * Builds the app's config at start. The debug flag comes from the debuggable bit, and the server
 * address comes from the saved "server_url" setting, with the bundled string resource as the
 * fallback. The config and the runtime data go to the controller, which also gets the router.
 * Lifecycle callbacks then keep the controller's list of open screens, a count of started screens
 * and the current screen up to date.
 */
package com.app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.app.util.SPManager;

/**
 * The app's Application: sets up the config (with the server address setting), the runtime
 * data and the HTTP client, and tracks the activity on top.
 */
public class CoreApplication extends Application {
    /**
     * Set in onCreate; null before it runs.
     */
    private static CoreApplication application;

    public static CoreApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppConfig config = new AppConfig();
        config.debug = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // A value saved under "server_url" in "app_settings" wins over the resource default at the
        // next start.
        config.serverUrl = getSharedPreferences("app_settings", MODE_PRIVATE).getString("server_url", getString(R.string.server_url));
        AppController.getInstance().initAppState(this, config, RuntimeData.getInstance());
        AppController.getInstance().setRegistry(new app.navigation.AppRouter());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppController.getInstance().onActivityCreated(activity);
                // Set on creation as well as on resume, so a new screen is current before its
                // first resume.
                RuntimeData.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Paired with the decrement in onActivityStopped, so the count is the number of
                // screens between start and stop; zero means none is visible.
                RuntimeData.getInstance().startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                RuntimeData.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                RuntimeData.getInstance().startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppController.getInstance().onActivityDestroyed(activity);
                // Cleared only when the destroyed screen is still the current one, so a newer
                // current screen is not wiped.
                if (RuntimeData.getInstance().getCurrentActivity() == activity) {
                    RuntimeData.getInstance().setCurrentActivity(null);
                }
            }
        });
    }

    /**
     * Called once the launcher has started the app normally: the first activation is kept.
     */
    public void becomeActive() {
        // Written only while empty, so later calls keep the first time, in milliseconds since the
        // epoch.
        if (TextUtils.isEmpty(SPManager.getInstance().getString("first_active_time", null))) {
            SPManager.getInstance().putString("first_active_time", String.valueOf(System.currentTimeMillis()));
        }
        MLog.i("CoreApplication", "active");
    }
}
