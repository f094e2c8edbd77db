/*
 * Holds one static helper whose result does not depend on the HostView it is given.
 */
package app.api;

public final class ViewHelper {

    public static String getEmptyText(HostView view) {
        return "";
    }

}
