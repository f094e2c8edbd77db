// Stand-in for the Shumei anti-fraud SDK (a device-fingerprint service that cannot be had here):
// create keeps the options, and the device id is derived from the device's ANDROID_ID.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

public class SmAntiFraud {
    private static String deviceId = "";

    public static class SmOption {
        public String organization = "", appId = "", publicKey = "";

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    public static void create(Context context, SmOption option) {
        deviceId = "sm-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
