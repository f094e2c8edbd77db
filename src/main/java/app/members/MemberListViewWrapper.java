/*
 * Presenter that only holds a MemberListSimpleView and returns it from getView, adding nothing
 * else.
 */
package app.members;

import widget.BaseView;
import com.app.presenter.BasePresenter;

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
