package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.app.model.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the camera and microphone, which calls need; missing ones are asked of the user and
 * reported as denied for now.
 */
public class PermissionManager {
    public static final int REQUEST_CODE = 100;
    private static final String[] CALL = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final PermissionManager instance = new PermissionManager();

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermission(PermissionCallback callback) {
        request(CALL, callback);
    }

    /**
     * The camera alone; showTip: the user is told why (the system's request does it here).
     */
    public void requestCameraPermission(PermissionCallback callback, boolean showTip) {
        request(new String[]{Manifest.permission.CAMERA}, callback);
    }

    private void request(String[] permissions, PermissionCallback callback) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        List<DeniedPermission> denied = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(new DeniedPermission(p));
                missing.add(p);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(REQUEST_CODE);
            return;
        }
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        callback.onPermissionsDenied(REQUEST_CODE, denied);
    }

    /**
     * The pictures' permission: the system's picker hands the app the picked file, so none is
     * asked for.
     */
    public void requestPermissions(PermissionCallback callback, boolean force) {
        callback.onPermissionsGranted(REQUEST_CODE);
    }

    /**
     * Asks the user for the microphone; the callback, when given, hears the answer as above.
     */
    public void requestRecordPermission(PermissionCallback callback, boolean explain) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onPermissionsGranted(REQUEST_CODE);
            }
            return;
        }
        activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        if (callback != null) {
            List<DeniedPermission> denied = new ArrayList<>();
            denied.add(new DeniedPermission(Manifest.permission.RECORD_AUDIO));
            callback.onPermissionsDenied(REQUEST_CODE, denied);
        }
    }

    /**
     * The microphone, which a voice room needs.
     */
    public void requestVoiceRoomPermissions(PermissionCallback callback) {
        request(new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }
}
