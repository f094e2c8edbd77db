package result;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Result fields handed to an AudioDownloadCallback, kept as JSON.
 */
public class AudioLoadResult {
    public final JsonObject data;

    public AudioLoadResult(JsonObject data) {
        this.data = data;
    }

    public <T> T getObject(String key, Class<T> type) {
        return new Gson().fromJson(data.get(key), type);
    }

    public String get(String key) {
        return data.has(key) ? data.get(key).getAsString() : null;
    }

    public int getInteger(String key) {
        return data.has(key) ? data.get(key).getAsInt() : 0;
    }
}
