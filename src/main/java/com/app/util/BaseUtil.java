package com.app.util;

import android.util.Size;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App helpers.
 */
public class BaseUtil {
    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");

    /**
     * The size an image url names ("..._9x12.png"), or null.
     */
    public static Size getImageSizeByUrl(String url) {
        Matcher m = url == null ? null : SIZE.matcher(url);
        if (m == null || !m.find()) {
            return null;
        }
        return new Size(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }
}
