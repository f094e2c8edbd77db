/*
 * Wraps a result map with typed reads; the map reference is kept, not copied.
 */
package result;

import java.util.Map;

/**
 * Result fields handed to an AudioDownloadCallback.
 */
public class AudioLoadResult {
    public final Map<String, Object> data;

    public AudioLoadResult(Map<String, Object> data) {
        this.data = data;
    }

    public <T> T getObject(String key, Class<T> type) {
        return type.cast(data.get(key));
    }

    public Object get(String key) {
        return data.get(key);
    }

    /**
     * Missing or non-numeric values give 0; numbers are narrowed, so 2.9 reads as 2.
     */
    public int getInteger(String key) {
        Object v = data.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }
}
