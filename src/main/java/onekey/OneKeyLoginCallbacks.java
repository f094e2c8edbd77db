package onekey;

public class OneKeyLoginCallbacks {

    /**
     * The login page was closed by the user: the login ends.
     */
    public static void dismiss(MentionHelper helper) {
        OneKeyLoginManager.getInstance().quit();
        helper.onFinish();
    }
}
