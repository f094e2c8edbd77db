package plugin;

import com.app.model.net.RequestDataCallback;
import com.app.plugin.PluginB;

/**
 * The live room's plug-ins (beauty, video). They are part of this build, so they are always
 * ready; the callback would hear of a plug-in loaded later.
 */
public class ServiceHub {
    private static final ServiceHub instance = new ServiceHub();

    public static ServiceHub getInstance() {
        return instance;
    }

    public boolean isPluginReady(RequestDataCallback<PluginB> callback) {
        return true;
    }
}
