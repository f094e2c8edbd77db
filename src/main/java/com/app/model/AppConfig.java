package com.app.model;

/**
 * Build and server settings of the app; the server address can be changed at run time through
 * the setting "server_url".
 */
public class AppConfig {
    public String buglyId = "";
    public String version_name = "1.0";
    public String channel = "official";
    public boolean debug;
    public String serverUrl;
    public boolean authMode;
    public boolean oneKeyLoginEnabled = true;

    public static AppConfig getInstance() {
        return RuntimeData.getInstance().getAppConfig();
    }

    public boolean getDebug() {
        return debug;
    }

    /** The RTC engine's app id for the live rooms' channels. */
    public String agoraId = "live";
}
