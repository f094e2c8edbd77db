/*
 * Reads and writes typed settings in the private "app_settings" SharedPreferences of the runtime
 * context, through one lazily created shared instance. Each write is applied asynchronously with
 * apply(), and the key-only getters default to "", false or 0.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * The app's persistent settings, in one SharedPreferences file.
 */
public class SPManager {
    private static SPManager instance;

    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    /**
     * The preferences are fetched on each call rather than held, so RuntimeData must already have
     * a context whenever any getter or setter runs.
     */
    private SharedPreferences sp() {
        return RuntimeData.getInstance().getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** A flag kept apart for each signed-in user. */
    public boolean getUserIdBoolean(String key, boolean def) {
        // The key gets the current user id as a prefix, so user 42 reading "guide" reads
        // "42_guide"; the user id must be set before these calls.
        return getBoolean(com.app.model.RuntimeData.getInstance().getUserId() + "_" + key, def);
    }

    public void putUserIdBoolean(String key, boolean value) {
        putBoolean(com.app.model.RuntimeData.getInstance().getUserId() + "_" + key, value);
    }
}
