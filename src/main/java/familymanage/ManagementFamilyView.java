package familymanage;

import widget.BaseView;

/**
 * A family's settings: told when the user left the family, and to close.
 */
public interface ManagementFamilyView extends BaseView {
    void onFamilyExited();

    void closePage();
}
