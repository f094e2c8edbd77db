/*
 * Holds the callbacks the speed-dating presenter drives: show the waiting state, or close the
 * page.
 */
package dating;

import com.app.model.protocol.bean.SpeedDating;

import widget.BaseView;

/**
 * The speed-dating waiting screen (SpeedDatingWidgetCT).
 */
public interface SpeedDatingView extends BaseView {

    void showSpeedDating(SpeedDating speedDating);

    void closePage();
}
