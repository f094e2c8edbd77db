package plugin;

import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;

/**
 * The video plug-in live rooms play with. The channel engine ships with the app here, so the
 * plug-in is always ready and no download is waited for.
 */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the plug-in is ready; otherwise it is fetched and the callback hears it once it is.
     */
    public boolean checkPlugin(RequestDataCallback<PluginB> callback) {
        return true;
    }
}
