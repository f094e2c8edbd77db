/*
 * Receives profile results from a presenter: a loaded user, a finished avatar update, and a
 * successful goddess audit submission.
 */
package profile;

import widget.BaseView;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

/**
 * 用户资料页视图接口
 */
public interface ProfileView extends BaseView {

    void onAvatarUpdated();

    void onUserLoaded(User mUser);

    /** 女神认证申请提交成功 */
    void onGoddessAuditSubmitted(BaseProtocol response);

}
