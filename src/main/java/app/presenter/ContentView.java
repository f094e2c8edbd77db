/*
 * Marker view type that adds no methods beyond BaseView.
 */
package app.presenter;

import widget.BaseView;

public interface ContentView extends BaseView {

}
