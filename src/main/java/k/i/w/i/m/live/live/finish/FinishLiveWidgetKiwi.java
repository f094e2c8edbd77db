/*
 * Loads the finish layout and requests the summary for the id given by getParamStr. It then writes
 * the returned room's duration text, user count and diamond amount into three text views. The
 * answer passes the presenter's checkCallbackData before any view is touched. The back view closes
 * the screen.
 */
package k.i.w.i.m.live.live.finish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Room;
import com.app.presenter.BasePresenter;
import com.app.activity.BaseWidget;

import app.api.ServiceLocator;
import k.i.w.i.m.live.R;
import widget.BaseView;

/**
 * The ended broadcast's figures as the server computed them: how long it ran, how many came to
 * watch and the diamonds the gifts brought.
 */
public class FinishLiveWidgetKiwi extends BaseWidget {
    public BasePresenter presenter;

    public FinishLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request and then reused; its view is this widget.
        if (presenter == null) {
            presenter = new BasePresenter() {
                @Override
                public BaseView getView() {
                    return FinishLiveWidgetKiwi.this;
                }
            };
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_kiwi_finish_live);
        ServiceLocator.liveApi().requestLiveSummary(getParamStr(), new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room room) {
                // An answer the check rejects leaves the three text views as the layout defines
                // them.
                if (!presenter.checkCallbackData(room, true)) {
                    return;
                }
                setText(R.id.tv_duration, room.getDuration_text());
                // user_num goes through String.valueOf, so for example 125 is shown as "125".
                setText(R.id.tv_watch_num, String.valueOf(room.getUser_num()));
                setText(R.id.tv_diamond_num, room.getDiamond_amount());
            }
        });
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the hosting screen.
                finish();
            }
        });
    }
}
