package mvp;

import com.app.presenter.BasePresenter;

/**
 * The presenter a widget hands out from getPresenter().
 */
public abstract class MineDynamicContract extends BasePresenter {
}
