// Stand-in for the Umeng analytics SDK (an analytics service that cannot be had): errors it is
// given are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void reportError(Context context, String error) {
        Log.w("MobclickAgent", error);
    }
}
