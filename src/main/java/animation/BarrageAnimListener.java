package animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Listens to a barrage item's run across the view.
 */
public class BarrageAnimListener extends AnimatorListenerAdapter {
}
