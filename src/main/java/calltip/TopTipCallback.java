package calltip;

/**
 * Hears the answer given on the call tip shown at the top of a screen.
 */
public interface TopTipCallback {
    void onReject();
}
