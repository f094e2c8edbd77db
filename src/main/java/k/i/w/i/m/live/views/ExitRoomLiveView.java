/*
 * Shows a host's avatar, nickname, two level badges, noble icon and nameplate, with a tip icon and
 * text, in an inflated overlay that the viewer leaves through a back-home button. Both
 * constructors inflate the layout and look up the child views. They also attach one shared click
 * listener. setRoom then fills every view from a Room, and show and hide switch the overlay's
 * visibility and record it in visible. A tap on back-home reaches the ExitCallback registered
 * through setCallBack.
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

public class ExitRoomLiveView extends RelativeLayout {

    public ImageView avatarView;
    public ImageView nobleIcon;
    public TextView nicknameText;
    public LevelView fortuneLevelView;
    public LevelView liveLevelView;
    public ImageLoader imageLoader;

    public TextView backHomeButton;

    public ImageView tipIcon;
    public TextView tipText;
    public SVGAImageView nameplateView;

    public boolean visible;

    /**
     * Stays null until setCallBack is called; a back-home tap is then silently ignored.
     */
    public ExitCallback callback = null;

    public ExitRoomLiveView(Context context) {
        this(context, null);
    }

    public ExitRoomLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so initView runs exactly once for both
        // constructors.
        initView(context);
    }

    public void initView(Context context) {
        // With attachToRoot true the inflated children are added to this layout and the returned
        // view is this layout itself, so later lookups search those children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_exit_room_kiwi, this, true);
        imageLoader = new ImageLoader(-1);
        avatarView = (ImageView) contentView.findViewById(R.id.iv_avatar);
        nobleIcon = (ImageView) contentView.findViewById(R.id.iv_noble);
        nicknameText = (TextView) contentView.findViewById(R.id.tv_nickname);

        fortuneLevelView = (LevelView) contentView.findViewById(R.id.fortune_level);
        liveLevelView = (LevelView) contentView.findViewById(R.id.live_level);

        tipIcon = (ImageView) contentView.findViewById(R.id.iv_tip);
        tipText = (TextView) contentView.findViewById(R.id.textView);
        nameplateView = (SVGAImageView) contentView.findViewById(R.id.svga_nameplate_tag);

        backHomeButton = (TextView) contentView.findViewById(R.id.tv_backhome);
        backHomeButton.setOnClickListener(clickListener);

        View root = contentView.findViewById(R.id.rl_root);
        // Giving the root a listener makes it clickable, so taps on empty overlay space are
        // consumed here instead of reaching views underneath.
        root.setOnClickListener(clickListener);
    }

    /**
     * Instance field initializers run right after super() returns and before the constructor body.
     * The listener therefore already exists when initView attaches it.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_backhome) {
                if (callback != null) {
                    callback.finish();
                }
            } else if (view.getId() == R.id.rl_root) {
                // 不做任何操作
            }
        }
    };

    /**
     * Any running animation is stopped first, so a rebind never leaves the old nameplate playing.
     * A null or empty url hides the view. For example, "tag.svga" is played through playAsset,
     * while "tag.png" is loaded as a still image.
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

    /**
     * Reflects only show and hide calls; it starts false and is not updated by other setVisibility
     * calls.
     */
    public boolean isShowing() {
        return visible;
    }

    public void show() {
        setVisibility(VISIBLE);
        visible = true;
    }

    public void hide() {
        setVisibility(GONE);
        visible = false;
    }

    public void setCallBack(ExitCallback callback) {
        this.callback = callback;
    }

    /**
     * The room must not be null, because its getters are called with no check.
     */
    public void setRoom(Room room) {
        nicknameText.setText(room.getNickname());
        fortuneLevelView.setLevel(room.getFortune_level_info());
        liveLevelView.setLevel(room.getLive_level_info());

        if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
            nobleIcon.setVisibility(VISIBLE);
            imageLoader.loadImage(room.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(GONE);
        }
        // If the avatar cannot be loaded, the default home icon is shown.
        imageLoader.loadImageWithDefault(room.getAvatar_url(), avatarView, R.mipmap.icon_home_default);
        loadNameplate(nameplateView, room.getNameplate_url());

        // Status 1 shows the blocked tip and 2 the kicked-out tip. Any other value leaves the tip
        // icon and text as the layout or a previous bind left them.
        if (room.getWatch_status() == 1) {
            tipIcon.setImageResource(R.mipmap.icon_see_live_black_tip);
            tipText.setText("您已被对方拉黑");
        } else if (room.getWatch_status() == 2) {
            tipText.setText("您已被踢出直播间");
            tipIcon.setImageResource(R.mipmap.icon_see_live_kick_out_tip);
        }
    }

    public interface ExitCallback {
        void finish();
    }
}
