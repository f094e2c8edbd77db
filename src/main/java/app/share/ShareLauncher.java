/*
 * Final class exposing one static launch method that takes an InviteShareListener.
 */
package app.share;

public final class ShareLauncher {

    public static void launch( InviteShareListener listener) {
    }
}
