package mydynamic;

import widget.BaseView;

/**
 * A list of one user's moments as its presenter updates it.
 */
public interface MineDynamicListener extends BaseView {

    /** index -1: the whole list changed; isEmpty shows the empty view. */
    void onListUpdated(boolean isEmpty, int index);

    void updateLikeCount(boolean like, int position);

    void requestDataFinish(boolean lastPage);
}
