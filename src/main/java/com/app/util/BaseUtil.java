package com.app.util;

import android.net.Uri;
import android.util.Size;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtil {
    private static final Pattern SIZE = Pattern.compile("(\\d+)[xX](\\d+)");

    /**
     * The picture's size in dp as its url's file name gives it ("name_60x20.png"), else null.
     */
    public static Size getImageSizeByUrl(String url) {
        if (url == null) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        Matcher m = SIZE.matcher(name == null ? "" : name);
        return m.find() ? new Size(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : null;
    }
}
