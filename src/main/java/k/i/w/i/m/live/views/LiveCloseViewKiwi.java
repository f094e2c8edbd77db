/*
 * Shows a host's avatar, nickname, level badges, noble icon and nameplate, with a follow toggle
 * and a back-home button. The constructors inflate the layout and attach one shared listener to
 * the avatar, back-home and root views. setRoom stores the Room and binds every view, and it
 * installs the follow button's own listener. setFollowing keeps the stored Room and the button's
 * selected state in step, so the next tap sends the correct follow or unfollow call. Every
 * CloseCallback method that carries a uid receives room.getUser_id().
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Room;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;

import k.i.w.i.m.live.R;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

public class LiveCloseViewKiwi extends RelativeLayout {

    public ImageView avatarView;
    public ImageView nobleIcon;

    public TextView nicknameText;

    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    /**
     * Null until setRoom receives a non-null Room. It is read by the avatar and follow handlers
     * and changed by setFollowing.
     */
    public Room room;

    public ImageLoader imageLoader = null;

    public TextView followButton;

    public TextView backHomeButton;
    public SVGAImageView nameplateView;

    public boolean visible;

    /**
     * While this is null, every tap handler does nothing.
     */
    public CloseCallback callback = null;

    public LiveCloseViewKiwi(Context context) {
        this(context, null);
    }

    public LiveCloseViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_live_close_kiwi, this, true);

        imageLoader = new ImageLoader(-1);

        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
        followButton = (TextView) contentView.findViewById(R.id.tv_follow);
        nicknameText = (TextView) contentView.findViewById(R.id.tv_nickname);

        backHomeButton = (TextView) contentView.findViewById(R.id.tv_backhome);

        liveLevelView = (LevelView) contentView.findViewById(R.id.live_level);
        fortuneLevelView = (LevelView) contentView.findViewById(R.id.fortune_level);
        nobleIcon = (ImageView) contentView.findViewById(R.id.iv_noble);
        // This looks the view up on the layout itself rather than on contentView. Because
        // attachToRoot is true, both search the same children.
        nameplateView = (SVGAImageView) findViewById(R.id.svga_nameplate_tag);
        // The avatar handler reads room, so setRoom must run before the avatar can be tapped while
        // a callback is set.
        avatarView.setOnClickListener(clickListener);

        backHomeButton.setOnClickListener(clickListener);

        View root = contentView.findViewById(R.id.rl_root);
        root.setOnClickListener(clickListener);
    }

    /**
     * The follow button is not handled here; it gets its own listener in setRoom.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_backhome) {
                if (callback != null) {
                    callback.finish();
                }
            } else if (view.getId() == R.id.iv_avatar) {
                if (callback != null) {
                    callback.onAvatarClick(room.getUser_id());
                }
            } else if (view.getId() == R.id.rl_root) {
                // 什么都不处理
            }
        }
    };

    /**
     * Stops any running animation first. A null or empty url hides the view, a url containing
     * ".svga" is played as an animation, and any other url is loaded as a still image.
     */
    public final void loadNameplate(SVGAImageView nameplateView, String url) {
        if (nameplateView == null) {
            return;
        }
        nameplateView.stopAnimation(true);
        if (TextUtils.isEmpty(url)) {
            nameplateView.setVisibility(GONE);
        } else {
            nameplateView.setVisibility(VISIBLE);
            if (url.contains(".svga")) {
                nameplateView.playAsset(url);
            } else {
                imageLoader.loadImage(url, nameplateView);
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        visible = true;
    }

    public void hide() {
        setVisibility(GONE);
        visible = false;
    }

    public boolean isShowing() {
        return visible;
    }

    public void setCallBack(CloseCallback callback) {
        this.callback = callback;
    }

    /**
     * A null room is ignored, so the previous binding and stored room stay unchanged.
     */
    public void setRoom(Room room) {
        if (room == null) {
            return;
        }
        this.room = room;

        // The default avatar icon stands in when the url cannot be loaded.
        imageLoader.loadImageWithDefault(room.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        nicknameText.setText(this.room.getNickname());
        // A selected state marks the button as showing "following".
        followButton.setSelected(this.room.isFollowing());
        // The listener is replaced on every bind. It reads isFollowing() at tap time, not at bind
        // time. For example, with following true a tap sends onUnfollow; after
        // setFollowing(false), the next tap sends onFollow.
        followButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View view) {
                if (callback != null) {
                    if (room.isFollowing()) {
                        callback.onUnfollow(room.getUser_id());
                    } else {
                        callback.onFollow(room.getUser_id());
                    }
                }
            }
        });

        liveLevelView.setLevel(room.getLive_level_info());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        // An empty noble url hides the icon, so a previous host's icon does not remain visible.
        if (!TextUtils.isEmpty(this.room.getNoble_icon_url())) {
            nobleIcon.setVisibility(VISIBLE);
            imageLoader.loadImage(this.room.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(GONE);
        }
        loadNameplate(nameplateView, this.room.getNameplate_url());
    }

    /**
     * Update this after a follow request succeeds. The stored flag decides which callback the next
     * tap sends. With no room bound, only the button's look changes.
     */
    public void setFollowing(boolean follow) {
        if (room != null) {
            room.setFollowing(follow);
        }
        followButton.setSelected(follow);
    }


    /**
     * Each uid argument is the bound room's user id.
     */
    public interface CloseCallback {

        void onUnfollow(int uid);

        void finish();

        void onAvatarClick(int uid);

        void onFollow(int uid);

    }
}
