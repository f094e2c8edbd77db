package app.presenter;

import widget.BaseView;
import com.app.presenter.BasePresenter;

/**
 * Only holds the ContentView given at construction and returns it from getView.
 */
public class ViewPresenter extends BasePresenter {


    public ContentView view;

    public ViewPresenter(ContentView view){
        this.view = view;

    }

    @Override
    public BaseView getView() {
        return view;
    }

}
