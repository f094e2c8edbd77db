/*
 * Drops fast repeat clicks using the elapsed-realtime clock. Only clicks that pass reach
 * onNormalClick and move the stamp, so dropped clicks never extend the window.
 */
package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that, unless told otherwise, drops a second click within 500 ms.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private final boolean filterFastClick;
    /**
     * Half of Long.MIN_VALUE lets the first click pass without now minus it overflowing.
     */
    private long lastClickTime = Long.MIN_VALUE / 2;

    public BaseClickListener() {
        this(true);
    }

    public BaseClickListener(boolean filterFastClick) {
        this.filterFastClick = filterFastClick;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (filterFastClick && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onNormalClick(v);
    }

    public abstract void onNormalClick(View v);
}
