package global;

import calltip.TopTipCallback;

/**
 * What the app shares between its screens: the listener of the call tip at the top, if any.
 */
public class Globals {
    public static TopTipCallback topTipCallback;
}
