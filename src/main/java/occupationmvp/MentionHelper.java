package occupationmvp;

import widget.BaseView;

/**
 * The occupation picker as its presenter sees it.
 */
public interface MentionHelper extends BaseView {

    void onJobSelected(int mainIndex);

    void notifyMainJobChanged(int position);

    void notifySubJobChanged();
}
