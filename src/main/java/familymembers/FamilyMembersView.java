package familymembers;

import widget.BaseView;

/**
 * The family members screen; its parameter is the family.
 */
public interface FamilyMembersView extends BaseView {
    Object getParam();
}
