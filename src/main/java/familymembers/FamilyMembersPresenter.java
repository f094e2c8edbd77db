package familymembers;

import com.app.model.protocol.bean.Family;

import core.MineDynamicContract;

import widget.BaseView;

/**
 * The family members screen: whether it shows the family's tourists (guests) beside its members.
 */
public class FamilyMembersPresenter extends MineDynamicContract {
    public FamilyMembersView view;

    public FamilyMembersPresenter(FamilyMembersView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The guest tab shows when the family lets tourists in. */
    public boolean isGuestEnabled() {
        Object param = view.getParam();
        return param instanceof Family && ((Family) param).isOpenTourist();
    }
}
