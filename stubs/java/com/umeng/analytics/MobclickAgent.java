// Stand-in for the Umeng analytics SDK (an analytics service, not had here): an error report is
// written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", error);
    }
}
