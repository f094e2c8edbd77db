package dynamic;

import widget.BaseView;

/**
 * A page of the 1v1 video list (TmyP2pRecommendFragment, TmyP2pNearbyFragment).
 */
public interface MineDynamicView extends BaseView {

    void onItemClick(int position);

    /**
     * A page came in; isEmpty: the list has no user.
     */
    void onDataChanged(boolean isEmpty);
}
