package dating;

import android.os.Handler;
import android.os.Looper;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SpeedDating;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * Speed dating of a type ("audio" or "video"): joins the waiting users, asks every few seconds
 * whether someone was matched, and calls the one matched.
 */
public class SpeedDatingPresenter extends BasePresenter {
    public static final long PAIR_INTERVAL_MS = 3000;

    public SpeedDatingView view;
    public String speedType;
    public boolean stopped;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SpeedDatingPresenter(SpeedDatingView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }

    public void requestSpeedDating() {
        ServiceLocator.dialogApi().requestSpeedDating(speedType, new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating obj) {
                if (checkCallbackData(obj, true)) {
                    handleSpeedDating(obj);
                } else {
                    view.closePage();
                }
            }
        });
    }

    /**
     * Shows the waiting users; a match calls the one matched, otherwise the match is asked for
     * again later.
     */
    public void handleSpeedDating(SpeedDating speedDating) {
        if (stopped) {
            return;
        }
        if (speedDating.getPair_user_id() > 0) {
            stopped = true;
            getRouter().startCall(speedDating.getPair_user_id(), speedType);
            view.closePage();
            return;
        }
        view.showSpeedDating(speedDating);
        handler.postDelayed(this::requestPair, PAIR_INTERVAL_MS);
    }

    public void requestPair() {
        if (stopped) {
            return;
        }
        ServiceLocator.dialogApi().requestSpeedDatingPair(speedType, "", new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating obj) {
                if (checkCallbackData(obj, false)) {
                    handleSpeedDating(obj);
                } else if (!stopped) {
                    handler.postDelayed(SpeedDatingPresenter.this::requestPair, PAIR_INTERVAL_MS);
                }
            }
        });
    }

    /**
     * "close": leaves the waiting users; "wait": keeps waiting in the background. Either way this
     * screen asks no more.
     */
    public void reportAction(String action) {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        ServiceLocator.dialogApi().requestSpeedDatingAction(action, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
            }
        });
    }
}
