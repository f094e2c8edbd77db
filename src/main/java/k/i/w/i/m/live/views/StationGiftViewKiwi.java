/*
 * Queue of gift announcements that slide across the screen one at a time as a banner with the
 * sender's avatar, noble icon, fortune level, nickname and text. addGift appends to the queue and,
 * when canAutoShow is set, calls startShow. startShow takes the head of the queue, binds it, sizes
 * the banner to its text and starts a ten-second slide from the right screen edge until the banner
 * is fully past the left. The view's own visibility is the busy flag: VISIBLE while a banner
 * moves, GONE once onAnimationEnd runs, which then starts the next queued gift. Taps on the banner
 * hand the last shown gift to the listener.
 */
package k.i.w.i.m.live.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import listener.BaseClickListener;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.LevelView;
import k.i.w.i.m.live.R;

import java.util.LinkedList;

public class StationGiftViewKiwi extends RelativeLayout implements Animation.AnimationListener {


    private ImageView nobleIconView;
    private LevelView fortuneLevelView;
    private TextView nicknameText;
    private TextView descText;
    private TextView clickText;

    private ImageView nobleBgView;
    private ImageView bgView;
    private AnsenImageView avatarView;

    private Gift gift;

    private LinkedList<Gift> giftQueue = new LinkedList<>();

    /**
     * Read at each startShow, so a change applies from the next banner on.
     */
    public boolean clickVisible = false;

    /**
     * True: a gift added plays at once; false: it waits for startShow.
     */
    public boolean canAutoShow = true;
    public boolean isLiveRoom;

    private ImageLoader presenter = null;
    private StationGiftListener callback = null;

    public StationGiftViewKiwi(Context context) {
        this(context, null);
    }

    public StationGiftViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_station_gift, this, true);
        this.presenter = new ImageLoader(-1);
        this.avatarView = view.findViewById(R.id.iv_avatar);
        this.nicknameText = view.findViewById(R.id.tv_nickname);
        this.fortuneLevelView = view.findViewById(R.id.lv_level);
        this.nobleIconView = view.findViewById(R.id.iv_noble);
        this.descText = view.findViewById(R.id.tv_desc);
        this.clickText = view.findViewById(R.id.tv_click);

        View rootView = view.findViewById(R.id.root_view);
        this.nobleBgView = rootView.findViewById(R.id.iv_noble_bg);
        this.bgView = rootView.findViewById(R.id.iv_bg);

        clickText.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Visible means a banner is still moving. The gift waits in the queue, and onAnimationEnd
     * picks it up. Unless canAutoShow, addGift never starts a banner, so callers call startShow after adding.
     */
    public synchronized void startShow() {
        if (getVisibility() == VISIBLE) {
            return;
        }

        Gift item = this.pollGift();  // 从队列头部取出一个元素，返回null表示队列为空
        // A gift without a sender has already been removed. Nothing is shown, and the rest of the
        // queue waits for the next startShow call.
        if (item == null || item.getSender() == null) {
            return;
        }
        this.gift = item;
        User user = this.gift.getSender();
        this.presenter.displayImage(user.getAvatar_url(), avatarView);
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            this.nobleIconView.setVisibility(VISIBLE);
            this.presenter.displayImage(user.getNoble_icon_url(), nobleIconView);
        } else {
            this.nobleIconView.setVisibility(GONE);
        }
        this.fortuneLevelView.setLevel(user.getFortune_level_info());
        this.nicknameText.setText(user.getNickname());
        this.descText.setText(this.gift.getContent());

        // INVISIBLE rather than GONE keeps room for the click label in the layout. This matches
        // the width below, which always includes the label's text.
        if (this.clickVisible) {
            this.clickText.setVisibility(VISIBLE);
        }
        else {
            this.clickText.setVisibility(INVISIBLE);
        }

        // 是否为推荐热门
        if (this.gift.isRecommendHot()) {
            this.bgView.setImageResource(R.mipmap.bg_station_recommend_hot);
            this.nobleBgView.setVisibility(VISIBLE);
            // Only recommend-hot banners load the sender's noble frame behind the avatar; other
            // banners hide that view.
            this.presenter.displayImage(user.getNoble_frame_url(), this.nobleBgView);
            this.avatarView.setStrokeColor(0xFFFFF18D);
        } else {
            this.bgView.setImageResource(R.mipmap.bg_station_gift);
            this.nobleBgView.setVisibility(GONE);
            this.avatarView.setStrokeColor(0xFFCF2DE6);
        }
        this.avatarView.invalidate();

        int descWidth = (int) this.descText.getPaint().measureText(this.descText.getText().toString());
        int clickWidth = (int) this.clickText.getPaint().measureText(this.clickText.getText().toString());
        MLog.i("ansen", "descWidth:" + descWidth + " clickWidth:" + clickWidth);
        // Banner width is the two text widths plus 140 dp for the rest of the banner. For example,
        // 300 px of text, a 60 px label and 140 dp at density 3 (420 px) give 780 px.
        int width = descWidth + clickWidth + DisplayHelper.dp2px(140);
        // This needs the view to already have layout parameters, such as those it gets when placed
        // in a parent layout; without them getLayoutParams returns null here.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = width;
        this.setLayoutParams(layoutParams);

        // Marking the view VISIBLE before the animation starts makes a startShow called while this
        // banner runs return at once, leaving the new gift queued.
        this.setVisibility(VISIBLE);
        int screenWidth = DisplayHelper.getWidthPixels();
        // With screenWidth 1080 and width 780, the banner moves from an x offset of 1080, just
        // past the right edge, to -780, fully past the left edge, over 10000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, -width, 0f, 0f);
        translateAnimation.setDuration(10000);
        translateAnimation.setAnimationListener(this);
        this.startAnimation(translateAnimation);
    }


    public void setCallBack(StationGiftListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE lets the visibility check in startShow pass, so the next queued gift can start.
        this.setVisibility(GONE);
        // With no queued gifts the view stays GONE, and the next addGift with canAutoShow, or an
        // explicit startShow, restarts the cycle.
        if (this.giftQueue.size() > 0) {
            this.startShow();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public synchronized void addGift(Gift model) {
        // A null gift is queued too; pollGift then returns null for it and startShow stops without
        // showing anything.
        this.giftQueue.add(model);
        if (canAutoShow) {
            startShow();
        }
    }

    public synchronized Gift pollGift() {
        if (this.giftQueue.size() > 0) {
            // remove(0) takes the head, so gifts come out in the order they were added.
            Gift model = this.giftQueue.remove(0);
            if (model != null) {
                return model;
            }
        }
        return null;
    }


    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_click || v.getId() == R.id.root_view) {
                if (callback != null) {
                    // gift is the last banner started. It stays set after that banner ends and is
                    // null if no banner has shown yet.
                    callback.onGiftClick(StationGiftViewKiwi.this.gift);
                }
            }
        }
    };


    public interface StationGiftListener {
        void onGiftClick(Gift model);
    }
}
