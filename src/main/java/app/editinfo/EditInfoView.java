/*
 * Callbacks the edit-info presenter sends to its screen.
 */
package app.editinfo;

import widget.BaseView;

public interface EditInfoView extends BaseView {

    void selectItem(int position);

    void onSaveSuccess();
}
