/*
 * Screen contract for VideoCategoryPresenter, which delivers the fetched user list and the banner
 * list.
 */
package app.video;

import widget.BaseView;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;

import java.util.List;

public interface VideoCategoryView extends BaseView {

    void showUserList(UserListP data);

    void showBanners(List<Banner> banners);

}
