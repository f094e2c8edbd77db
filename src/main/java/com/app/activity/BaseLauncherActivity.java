package com.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

import com.app.model.net.HTTPCaller;
import com.app.util.MLog;

import launcher.LauncherPresenter;
import launcher.LauncherView;

/**
 * The start of the app. startApp asks for the permissions (hasPermission once answered) and
 * runs appStart, which loads the config and checks the session (isAct once done); when both are
 * in, startFinish goes on to the main screen or the login.
 */
public abstract class BaseLauncherActivity extends BaseActivity implements LauncherView {
    public static final int REQUEST_PERMISSIONS = 100;
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION};

    public LauncherPresenter presenter;
    public boolean isAct;
    public boolean hasPermission;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        presenter = new LauncherPresenter(this);
        super.onCreateContent(savedInstanceState);
    }

    public void startApp() {
        checkPermissions();
    }

    public abstract void startFinish();

    /**
     * A link that opened the app is kept for the main screen.
     */
    public void processAndroidScheme() {
        Uri data = getIntent().getData();
        if (data != null) {
            ServiceProvider.getAppConfigService().put("launcher_scheme", data.toString());
        }
    }

    public void registerSDK() {
        MLog.i("launcher", "registerSDK");
    }

    public void checkPermissions() {
        requestPermissions();
        appStart();
    }

    public void requestPermissions() {
        if (hasPermissions()) {
            onPermissionsAnswered();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private boolean hasPermissions() {
        for (String p : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The app goes on whether the permissions were granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            onPermissionsAnswered();
        }
    }

    private void onPermissionsAnswered() {
        hasPermission = true;
        startFinish();
    }

    public void appStart() {
        presenter.appStart(() -> {
            isAct = true;
            startFinish();
        });
    }

    /**
     * The last known position goes with the following requests.
     */
    @SuppressWarnings("MissingPermission")
    public void getLocation() {
        if (!hasPermissions()) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            HTTPCaller.Instance().updateCommonField("lat", String.valueOf(location.getLatitude()));
            HTTPCaller.Instance().updateCommonField("lng", String.valueOf(location.getLongitude()));
        }
    }

    public void getDeviceId_2() {
        HTTPCaller.Instance().updateCommonField("device_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The main screen is opened by the router, once the app has installed one.
     */
    public void gotoMain() {
        ServiceRegistry.ServiceRegistry router = ServiceLocator.serviceRegistry();
        if (router != null) {
            router.startMainActivity(this, 0);
        } else {
            MLog.e("launcher", "no router to open the main screen");
        }
    }

    @Override
    public void goHome() {
        startApp();
    }

    public void afterPrivacyPolicyDialog() {
    }
}
