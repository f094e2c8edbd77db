package nearbyuser;

import dynamic.MineDynamicView;

/**
 * The nearby tab of the 1v1 video list; as the other tabs.
 */
public interface NearbyView extends MineDynamicView {
}
