/*
 * The profile screen as its presenter sees it: told when saving succeeded.
 */
package perfectinformation;

import widget.BaseView;

public interface PerfectInformationView extends BaseView {

    void onSaveSuccess();
}
