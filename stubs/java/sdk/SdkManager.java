// Stand-in for the third-party SDKs the launcher registers (push, analytics, anti-fraud), which are
// services that cannot be had here: init only records that they were started.
package sdk;

import android.content.Context;

public class SdkManager {
    private static final SdkManager instance = new SdkManager();
    private boolean initialised;

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        initialised = true;
    }
}
