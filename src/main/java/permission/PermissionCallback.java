/*
 * Hears a permission request's outcome; each answer carries the request code.
 */
package permission;

import java.util.List;

public interface PermissionCallback {
    void onForceDenied(int requestCode);

    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode, List<DeniedPermission> denied);
}
