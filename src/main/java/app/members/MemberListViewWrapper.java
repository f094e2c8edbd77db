package app.members;

import app.base.BaseView;
import app.core.BasePresenter;

/**
 * Presenter whose getView returns the wrapped MemberListSimpleView.
 */
public class MemberListViewWrapper extends BasePresenter {
    public MemberListSimpleView view;

    public MemberListViewWrapper(MemberListSimpleView v) {
        view = v;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
