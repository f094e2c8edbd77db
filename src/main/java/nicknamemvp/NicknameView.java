package nicknamemvp;

import widget.BaseView;

/**
 * The nickname screen as its presenter sees it.
 */
public interface NicknameView extends BaseView {

    void onNicknameUpdated();
}
