package livedialog;

import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;

/**
 * What the live room's more-menu listener does where a screen leaves a case to the default:
 * nothing.
 */
public class MoreMenuListenerDefaults {
    public static void onClearScreen(MoreMenuDialogKiwi.MoreMenuListener listener) {
    }

    public static void onShare(MoreMenuDialogKiwi.MoreMenuListener listener) {
    }

    public static void onFeedback(MoreMenuDialogKiwi.MoreMenuListener listener) {
    }

    public static void onSwitch(MoreMenuDialogKiwi.MoreMenuListener listener, boolean checked) {
    }
}
