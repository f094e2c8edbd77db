/*
 * Screen contract driven by the nearby presenter: toggling the empty state and opening a chosen
 * user's detail.
 */
package app.nearby;

import widget.BaseView;

import com.app.model.protocol.bean.User;

public interface NearbyView extends BaseView {
    public void showEmptyState(boolean isShow);

    public void openUserDetail(User user);
}
