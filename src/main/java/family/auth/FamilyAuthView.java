/*
 * Callbacks the family review presenter uses for empty state and changes.
 */
package family.auth;

import widget.BaseView;

public interface FamilyAuthView extends BaseView {
    void showEmptyState(boolean isEmpty);

    void onDataChanged();
}
