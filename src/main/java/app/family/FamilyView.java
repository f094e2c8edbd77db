/*
 * Callback for screens whose family data changed after an edit or dissolve.
 */
package app.family;

import widget.BaseView;

public interface FamilyView extends BaseView {

    void onFamilyChanged();
}
