package com.app.util;

import android.content.Context;

import com.app.model.protocol.bean.Emoticon;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's emoticons by code. No emoticon pictures ship with this build, so texts show their codes.
 */
public class EmoticonUtil {

    public static Map<String, Emoticon> getEmoticonMap(Context context) {
        return new LinkedHashMap<>();
    }
}
