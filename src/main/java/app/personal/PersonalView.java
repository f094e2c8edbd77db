/*
 * Callbacks through which PersonalPresenter pushes banners, user detail, the sign-in list and the
 * sign-in result to the screen, alongside toast and progress methods inherited from BaseView.
 */
package app.personal;

import widget.BaseView;

import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.User;

import java.util.List;

public interface PersonalView extends BaseView {
    void showBanners(List<Banner> bannerEntityList);

    void showSignInResult(SignIn daily);

    void showSignInList(SignInListP daily);

    void showUser(User user);
}
