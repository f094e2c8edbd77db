package exitnotice;

import widget.BaseView;

/**
 * The notices of members who left a family.
 */
public interface ExitView extends BaseView {
    /** A page came; isEmpty: there are no notices. */
    void onDataUpdated(boolean isEmpty);
}
