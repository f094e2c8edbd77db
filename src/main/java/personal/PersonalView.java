/*
 * View contract for the personal screen, adding delivery of the loaded user.
 */
package personal;

import widget.BaseView;

import com.app.model.protocol.bean.User;

public interface PersonalView extends BaseView {
    void showUser(User user);
}
