package rtc;

import app.rtc.EngineCallback;
import app.rtc.ResultHolder;

/**
 * What an engine callback does with a status that carries a result, where a screen leaves it to
 * the default: nothing.
 */
public class EngineCallbackDefaults {
    public static void agoraStatus(EngineCallback callback, int status, int uid, String reason, ResultHolder info) {
    }
}
