/*
 * Receives the medal wall MedalTabPresenter loaded.
 */
package medaltab;

import com.app.model.protocol.MedalsListP;

import widget.BaseView;

public interface MedalTabView extends BaseView {

    void showTabs(MedalsListP medals);
}
