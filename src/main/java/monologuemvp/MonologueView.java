package monologuemvp;

import widget.BaseView;

/**
 * The self-introduction screen as its presenter sees it.
 */
public interface MonologueView extends BaseView {
}
