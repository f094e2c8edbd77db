/*
 * Static methods that take a DynamicView and event arguments but have empty bodies, so calling any
 * of them changes nothing and never touches the view.
 */
package app.dynamic;

/**
 * Empty default handlers for DynamicView callbacks.
 */
public final class DynamicViewNotifier {

    public static void notifyLoaded(DynamicView view) {
    }

    public static void notifyRefresh(DynamicView view) {
    }

    public static void notifyFollowChanged(DynamicView view, boolean isFollow, int position) {
    }

    public static void notifyAudioChanged(DynamicView view, boolean isPlay, int position) {
    }

    public static void notifyPageChanged(DynamicView view, int position) {
    }

}
