package app.gift;

import android.text.TextUtils;

/**
 * Gift animation urls: the dimmed version of an animation (its alpha, 0 to 100, asked of the
 * file server).
 */
public class SvgaUtils {

    public static String dimSvga(String url, int alpha) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "alpha=" + alpha;
    }
}
