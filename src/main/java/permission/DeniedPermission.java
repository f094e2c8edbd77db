package permission;

/**
 * A permission the user refused.
 */
public class DeniedPermission {
    public final String name;

    public DeniedPermission(String name) {
        this.name = name;
    }
}
