package c.y.t.m.mysetting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import app.api.ServiceLocator;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

/**
 * A settings screen of on/off switches: each shows what the server holds for its key and saves a
 * change there; a change the server refuses is turned back.
 */
public abstract class SwitchSettingWidget extends BaseWidget {

    public SwitchSettingWidget(Context context) {
        super(context);
    }

    public SwitchSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getLayoutId();

    /**
     * The switches' view ids, and in the same order the settings' keys.
     */
    public abstract int[] getSwitchIds();

    public abstract String[] getKeys();

    /**
     * Whether the user may change the setting; else this says why.
     */
    public boolean canChange(String key) {
        return true;
    }

    @Override
    public void onCreateContent() {
        loadLayout(getLayoutId());
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                RuntimeData.getInstance().getUser().settings = obj.getSettings();
                showSettings(obj);
            }
        });
    }

    // set while a switch is set from the server's state, which is no change of the user's
    private boolean showing;

    private void showSettings(User user) {
        int[] ids = getSwitchIds();
        String[] keys = getKeys();
        for (int i = 0; i < ids.length; i++) {
            CompoundButton button = findViewById(ids[i]);
            String key = keys[i];
            turn(button, "1".equals(user.getSettings().get(key)));
            button.setOnCheckedChangeListener((b, checked) -> {
                if (showing) {
                    return;
                }
                if (!canChange(key)) {
                    turn(b, !checked);
                    return;
                }
                ServiceLocator.roomApi().setUserSetting(key, checked ? 1 : 0, new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol obj) {
                        if (obj == null || !obj.isErrorNone()) {
                            showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                            turn(b, !checked);
                        } else {
                            RuntimeData.getInstance().getUser().getSettings().put(key, checked ? "1" : "0");
                        }
                    }
                });
            });
        }
    }

    private void turn(CompoundButton button, boolean checked) {
        showing = true;
        button.setChecked(checked);
        showing = false;
    }
}
