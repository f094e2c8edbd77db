/*
 * Shows one auto-play switch, set from the current user's "auto_play" setting. Only the string "1"
 * means on; any other value or a missing key means off. Toggling the switch goes to
 * SettingPresenter.updateState, and getPresenter creates that presenter on first use.
 */
package c.y.t.m.mysetting.general;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.api.ServiceLocator;
import app.setting.SettingPresenter;
import app.setting.SettingView;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

/**
 * General settings: whether videos play by themselves, kept on the server.
 */
public class GeneralSettingWidget extends BaseWidget implements SettingView {
    private SettingPresenter presenter;
    private CompoundButton autoPlay;

    public GeneralSettingWidget(Context context) {
        super(context);
    }

    public GeneralSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_general_setting_cyt);
        autoPlay = findViewById(R.id.sb_auto_play);
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                // When the fetch fails no listener is attached, so toggling the switch afterwards
                // sends nothing.
                if (obj == null || !obj.isErrorNone()) {
                    return;
                }
                // The state is set before the listener is attached, so loading the server's value
                // is not sent back as a user change.
                autoPlay.setChecked("1".equals(obj.getSettings().get("auto_play")));
                autoPlay.setOnCheckedChangeListener((b, checked) -> presenter.updateState(checked));
            }
        });
    }
}
