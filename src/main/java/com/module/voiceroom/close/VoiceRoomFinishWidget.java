/*
 * Shows a closed voice room's owner, fetched by the user id passed as the widget's string param,
 * with a follow button and a back button that finishes the page. The fetched user is kept in
 * owner. follow reads owner and does nothing until the fetch has succeeded, or once the owner is
 * already followed. A successful follow updates both owner and the button. The follow button is
 * hidden when the owner's id equals the signed-in user's id.
 */
package com.module.voiceroom.close;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;

import listener.BaseClickListener;
import widget.BaseView;

/**
 * The page a voice room's audience sees when the room is closed: its owner, to follow (unless
 * already followed, or it is the user), and the way back.
 */
public class VoiceRoomFinishWidget extends BaseWidget {
    /**
     * Stays null until the detail fetch succeeds.
     */
    public User owner;

    /**
     * A minimal presenter whose view is this widget; it supplies checkCallbackData to both
     * requests.
     */
    public final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            return VoiceRoomFinishWidget.this;
        }
    };

    public VoiceRoomFinishWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_voice_room_finish);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_backhome, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        setViewOnClick(R.id.tv_follow, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                follow();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String userId = getParamStr();
        // With no id nothing is fetched, owner stays null, and a tap on follow has no effect.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ServiceLocator.roomApi().fetchUserDetail(userId, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!presenter.checkCallbackData(user, true)) {
                    return;
                }
                owner = user;
                setText(R.id.tv_nickname, user.getNickname());
                imagePresenter.displayImage(user.getAvatar_url(), (ImageView) findViewById(R.id.iv_avatar));
                // Compares ids, so the signed-in user gets no button to follow themselves.
                boolean self = user.getId() == RuntimeData.getInstance().getUser().getId();
                setVisibility(R.id.tv_follow, !self);
                // Starts the button from the server's follow state.
                showFollowing(user.isFollowing());
            }
        });
    }

    public void showFollowing(boolean following) {
        // A followed owner shows the followed text and a disabled button, so a second tap cannot
        // send another request.
        setText(R.id.tv_follow, getString(following ? R.string.followed : R.string.follow));
        findViewById(R.id.tv_follow).setEnabled(!following);
    }

    public void follow() {
        if (owner == null || owner.isFollowing()) {
            return;
        }
        ServiceLocator.roomApi().followUser(owner.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (presenter.checkCallbackData(p, true)) {
                    // Marking owner as followed makes any later follow call return early.
                    owner.setFollowing(true);
                    showFollowing(true);
                    // The toast shows the message text from the server's reply.
                    showToast(p.getError_reason());
                }
            }
        });
    }
}
