/*
 * Closed-live overlay that shows a room's host avatar, nickname, follow state, two level badges
 * and an optional noble icon, and turns taps into LiveCloseCallback calls. setRoom stores the Room
 * and binds it. The avatar and follow handlers read that stored room when tapped, so setRoom has
 * to run before those taps. setFollowing keeps the stored follow flag and the button in step. The
 * callback is read at tap time, so setCallBack may come before or after setRoom, and show and hide
 * change visibility together with the flag that isShowing reports.
 */
package com.live.kiwi.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.Room;
import com.app.presenter.ImageLoader;
import com.app.views.LevelView;
import com.live.kiwi.R;

public class LiveCloseView extends RelativeLayout {
    private ImageLoader presenter = null;
    private Room room;

    private ImageView avatarView;
    private ImageView nobleIconView;
    private AnsenTextView followButton;
    private TextView nicknameText;
    private TextView backHomeText;
    private LevelView liveLevelView;
    private LevelView fortuneLevelView;
    private LiveCloseCallback callback = null;

    /**
     * Changed only by show and hide; calling setVisibility directly leaves isShowing out of step
     * with what is on screen.
     */
    private boolean shown;

    public LiveCloseView(Context context) {
        this(context, null);
    }

    public LiveCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // With attachToRoot true, the layout's children are added to this view and the returned
        // view is this view itself, so later lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_close, this, true);
        this.presenter = new ImageLoader(-1);
        this.avatarView = view.findViewById(R.id.iv_avatar);
        this.followButton = view.findViewById(R.id.tv_follow);
        nicknameText = view.findViewById(R.id.tv_nickname);
        backHomeText = view.findViewById(R.id.tv_backhome);
        this.liveLevelView = view.findViewById(R.id.live_level);
        this.fortuneLevelView = view.findViewById(R.id.fortune_level);
        this.nobleIconView = view.findViewById(R.id.iv_noble);

        avatarView.setOnClickListener(clickListener);
        backHomeText.setOnClickListener(clickListener);
        // The root's branch in the handler is empty, but the listener still makes the root
        // clickable, so taps on the overlay are consumed instead of reaching views behind it.
        view.findViewById(R.id.rl_root).setOnClickListener(clickListener);
    }

    public void setRoom(Room room) {
        // A null room is ignored, and the previously stored room and its bindings stay.
        if (room == null) {
            return;
        }
        this.room = room;

        this.presenter.displayImage(this.room.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        this.nicknameText.setText(this.room.getNickname());
        this.followButton.setSelected(this.room.isFollowing());
        this.followButton.a();
        // Each setRoom replaces the previous listener. It checks isFollowing on the stored room at
        // tap time, so after setFollowing(true) the next tap calls onUnfollow, and after
        // setFollowing(false) it calls onFollow.
        this.followButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (LiveCloseView.this.callback != null) {
                    if (LiveCloseView.this.room.isFollowing()) {
                        LiveCloseView.this.callback.onUnfollow(LiveCloseView.this.room.getUser_id());
                    } else {
                        LiveCloseView.this.callback.onFollow(LiveCloseView.this.room.getUser_id());
                    }
                }
            }
        });
        this.liveLevelView.setLevel(room.getLive_level_info());
        this.fortuneLevelView.setLevel(room.getFortune_level_info());
        // A null or empty noble URL hides the icon, so a room without one does not keep the icon
        // from an earlier room.
        if (!TextUtils.isEmpty(this.room.getNoble_icon_url())) {
            this.nobleIconView.setVisibility(VISIBLE);
            this.presenter.displayImage(this.room.getNoble_icon_url(), this.nobleIconView);
        } else {
            this.nobleIconView.setVisibility(GONE);
        }
    }

    /***
     * 隐藏直播间close页
     */
    public void hide() {
        this.setVisibility(GONE);
        this.shown = false;
    }


    public void show() {
        this.setVisibility(VISIBLE);
        this.shown = true;
    }


    public boolean isShowing() {
        return shown;
    }


    public void setFollowing(boolean isFollowing) {
        // Without a stored room only the button changes; the next setRoom then overwrites it with
        // that room's own flag.
        if (this.room != null) {
            this.room.setFollowing(isFollowing);
        }
        this.followButton.setSelected(isFollowing);
        this.followButton.a();
    }


    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_backhome) {
                if (LiveCloseView.this.callback != null) {
                    LiveCloseView.this.callback.onBackHome();
                }
            } else if (v.getId() == R.id.iv_avatar) {
                if (LiveCloseView.this.callback != null) {
                    // The user id is read from the room stored by setRoom at the moment of the
                    // tap.
                    LiveCloseView.this.callback.onAvatarClick(room.getUser_id());
                }
            } else if (v.getId() == R.id.rl_root) {

            }
        }
    };

    public void setCallBack(LiveCloseCallback callback) {
        this.callback = callback;
    }

    public interface LiveCloseCallback {
        void onBackHome();

        void onFollow(int userId);

        void onUnfollow(int userId);

        void onAvatarClick(int userId);
    }
}
