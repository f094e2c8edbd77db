package json;

import com.google.gson.Gson;

/**
 * Turns a message's typed content (text, image, audio, game, red packet, recall) into the JSON the
 * message carries, and back.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Null for empty or unreadable text.
     */
    public static <T> T parseObject(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
