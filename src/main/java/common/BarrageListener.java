package common;

import android.view.View;

/**
 * The barrage's view as its adapter sees it: a cached view of a type, a new item to run, and
 * the pause between items and how often each runs.
 */
public interface BarrageListener {
    View obtainView(int viewType);

    void addBarrage(View item);

    long getInterval();

    int getRepeat();
}
