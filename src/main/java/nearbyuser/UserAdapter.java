package nearbyuser;

import dynamic.MineDynamicAdapter;

/**
 * The nearby tab's cells, as the other tabs'.
 */
public class UserAdapter extends MineDynamicAdapter {

    public UserAdapter(NearbyPresenter presenter) {
        super(presenter);
    }
}
