package com.app.util;

import android.content.Context;

import com.app.model.protocol.bean.Emoticon;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's emoticons: one image each in the assets' "emoticons" folder, named by the text that
 * stands for it ("微笑.png" is "[微笑]").
 */
public class EmoticonUtil {
    private static Map<String, Emoticon> emoticons;

    public static synchronized Map<String, Emoticon> getEmoticonMap(Context context) {
        if (emoticons == null) {
            emoticons = new LinkedHashMap<>();
            try {
                String[] files = context.getAssets().list("emoticons");
                for (String f : files == null ? new String[0] : files) {
                    Emoticon e = new Emoticon();
                    e.content = "[" + f.replaceAll("\\.\\w+$", "") + "]";
                    e.image_url = "file:///android_asset/emoticons/" + f;
                    emoticons.put(e.content, e);
                }
            } catch (IOException e) {
                MLog.e("EmoticonUtil", "no emoticons: " + e);
            }
        }
        return emoticons;
    }
}
