package onekey;

import android.util.ArrayMap;

/**
 * A layout the carrier's login page shows under its own views; clicks on the listed view ids
 * come back to onCustomViewClick with their tags.
 */
public class CustomViewModel {
    public final int layoutId;
    public final ArrayMap<Integer, String> viewTags;

    public CustomViewModel(int layoutId, ArrayMap<Integer, String> viewTags) {
        this.layoutId = layoutId;
        this.viewTags = viewTags;
    }
}
