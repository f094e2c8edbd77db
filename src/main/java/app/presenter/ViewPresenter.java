/*
 * Presenter that holds a ContentView and returns it as its BaseView.
 */
package app.presenter;

import widget.BaseView;
import core.MineDynamicContract;

public class ViewPresenter extends MineDynamicContract {


    public ContentView view;

    public ViewPresenter(ContentView view){
        this.view = view;

    }

    @Override
    public BaseView getView() {
        return view;
    }

}
