/*
 * Tells whether the app holds a given permission, checked with the app context from RuntimeData,
 * through one shared instance.
 */
package permission;

import android.content.pm.PackageManager;

import com.app.model.RuntimeData;

/**
 * Whether the app holds a permission.
 */
public class PermissionChecker {
    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public boolean hasPermission(String permission) {
        // Only PERMISSION_GRANTED gives true.
        return RuntimeData.getInstance().getContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
