/*
 * Callbacks a medal screen adds to BaseView: show one medal's detail and toggle an empty state.
 */
package medal2;

import mvp.BaseView;

import com.app.model.protocol.bean.Medals;

public interface MedalView extends BaseView {
	
	void showMedalDetail(Medals medals);

	void showEmptyState(boolean isEmpty);
}
