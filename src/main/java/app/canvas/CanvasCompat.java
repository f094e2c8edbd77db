/*
 * Saves a canvas layer with alpha, choosing the saveLayerAlpha overload by API level.
 */
package app.canvas;

import android.graphics.Canvas;
import android.os.Build;

/**
 * Compatibility helper for {@link android.graphics.Canvas#saveLayerAlpha}.
 */
public class CanvasCompat {
    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom,
                                            int alpha) {
        // Above Lollipop the overload without save flags is used; on Lollipop and older,
        // ALL_SAVE_FLAG is passed explicitly.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ?
                canvas.saveLayerAlpha(left, top, right, bottom, alpha) :
                canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
}
