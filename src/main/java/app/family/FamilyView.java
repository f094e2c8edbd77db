package app.family;

import ui.BaseView;

public interface FamilyView extends BaseView {

    /**
     * Called only after an edit or leave request reports success.
     */
    void onFamilyChanged();
}
