package launcher;

import app.api.ActivityNavigator;
import app.api.ServiceLocator;
import app.api.ServiceProvider;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * The launcher's start: loads the client config, then checks the stored session with the
 * server, which answers with the current user or refuses it.
 */
public class LauncherPresenter extends BasePresenter {
    private final LauncherView view;
    private ClientConfigP clientConfig;

    public LauncherPresenter(LauncherView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public ActivityNavigator getCache() {
        return ServiceProvider.getAppConfigService();
    }

    public boolean isLogin() {
        return RuntimeData.getInstance().isLogin();
    }

    public ClientConfigP getClientConfig() {
        return clientConfig;
    }

    public void appStart(Runnable done) {
        ServiceLocator.callApi().fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP obj) {
                if (checkCallbackData(obj, false)) {
                    clientConfig = obj;
                }
                if (!isLogin()) {
                    done.run();
                    return;
                }
                ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        if (checkCallbackData(user, false)) {
                            RuntimeData.getInstance().setUser(user);
                        } else if (user != null && user.getError() == BaseProtocol.ERROR_NO_LOGIN) {
                            RuntimeData.getInstance().setUser(null);
                        }
                        done.run();
                    }
                });
            }
        });
    }
}
