package family.list;

import mvp.BaseView;

public interface FamilyListView extends BaseView {

    /**
     * Called after each successful page with whether the accumulated list is empty.
     */
    void setEmptyState(boolean isEmpty);
}
