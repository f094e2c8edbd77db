package cm.tm.realnameauth;

import c.y.t.assemble.activityb.CytRealNameAuthenticationActivity;

/**
 * The real-name check in review mode: the same page and widget as the normal mode's.
 */
public class ARealNameAuthenticationBaseActivityCT extends CytRealNameAuthenticationActivity {
}
