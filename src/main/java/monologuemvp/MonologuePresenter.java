package monologuemvp;

import core.MineDynamicContract;

import widget.BaseView;

/**
 * The self-introduction screen's presenter: the screen hands the text back to its opener, so
 * there is nothing to request.
 */
public class MonologuePresenter extends MineDynamicContract {
    private final MonologueView view;

    public MonologuePresenter(MonologueView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
