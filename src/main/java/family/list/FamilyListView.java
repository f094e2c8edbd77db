/*
 * View contract for the family list, adding an empty-state switch that the presenter sets after
 * each page.
 */
package family.list;

import widget.BaseView;

public interface FamilyListView extends BaseView {

    void setEmptyState(boolean isEmpty);
}
