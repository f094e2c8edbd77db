package floatpermission;

/**
 * Hears whether the app may draw over other apps after asking.
 */
public interface FloatPermissionListener {
    void onSuccess();

    void onFailure();
}
