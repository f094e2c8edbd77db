/*
 * Top bar of a live room: host avatar and name, this session's diamond income, a follow button,
 * the room level with its rank text, a rising-rank label, a live duration, an online count and a
 * horizontal list of online users. setRoom binds the host and stores the Room as a tag, keyed by
 * each view's own id, on the host block, the level block and the follow button. The shared click
 * listener reads that tag back and passes the Room or its user id to TopCallback. updateRoom
 * refreshes income, level and rising rank, and setRoomRank fills the online list and count. reset
 * hides the count, level block and follow button and clears the income and list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;
import com.app.util.BaseUtil;
import com.app.views.LevelView;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.liveonlineuser.LiveOnlineUserAdapter;

import listener.BaseClickListener;
import com.makeramen.roundedimageview.RoundedImageView;

public class LiveTopViewKiwi extends RelativeLayout {
    private ImageLoader presenter;

    private AnsenRelativeLayout anchorInfoLayout;
    private RoundedImageView anchorAvatar; //主播头像
    private TextView nickNameText;
    private TextView followText;
    private TextView diamondNumText;
    private TextView onlineNumText;

    private TextView profitText; //主播本场收益

    private RecyclerView onlineRecyclerView; //梯队列表
    private LiveOnlineUserAdapter onlineAdapter;
    private TopCallback callback;

    private AnsenTextView hotRankText; //飙升排行

    private ImageView closeButton;

    private AnsenTextView durationText;

    private AnsenLinearLayout topInfoLayout;
    private LevelView liveLevelView;


    public LiveTopViewKiwi(Context context) {
        this(context, null);
    }

    public LiveTopViewKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_live_top_info, this, true);
        this.presenter = new ImageLoader(-1);
        this.anchorInfoLayout = view.findViewById(R.id.rl_anchor_info);
        this.anchorAvatar = view.findViewById(R.id.iv_anchor_avatar);
        this.nickNameText = view.findViewById(R.id.tv_nick_name);
        this.followText = view.findViewById(R.id.tv_follow);
        this.profitText = view.findViewById(R.id.tv_profit);
        this.hotRankText = view.findViewById(R.id.tv_hot_rank);
        this.onlineNumText = view.findViewById(R.id.tv_onine_num);
        this.diamondNumText = view.findViewById(R.id.tv_diamond_num);
        this.topInfoLayout = view.findViewById(R.id.ll_top_info);
        this.liveLevelView = view.findViewById(R.id.level_live);
        this.closeButton = view.findViewById(R.id.iv_close);
        this.onlineRecyclerView = view.findViewById(R.id.recyclerView_online_list);
        this.durationText = findViewById(R.id.tv_duration);
        // The adapter starts with no data; setRoomRank supplies it and reset clears it again.
        this.onlineAdapter = new LiveOnlineUserAdapter(null, context);
        this.onlineRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.onlineRecyclerView.setAdapter(this.onlineAdapter);

        this.anchorInfoLayout.setOnClickListener(this.clickListener);
        this.onlineNumText.setOnClickListener(this.clickListener);
        this.topInfoLayout.setOnClickListener(this.clickListener);
        this.followText.setOnClickListener(this.clickListener);
        this.hotRankText.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
    }

    /**
     * 重置顶部信息
     */
    public void reset() {
        this.onlineNumText.setVisibility(GONE);
        this.topInfoLayout.setVisibility(GONE);
        this.followText.setVisibility(GONE);
        // reset leaves the income text blank rather than showing zero until the next setRoom or
        // updateRoom.
        this.profitText.setText("");
        this.onlineAdapter.setData(null, false);
    }

    /**
     * 设置本场钻石收益
     * @param diamondAmount 本场收益
     */
    private void setProfit(String diamondAmount){
        // The text must be a decimal integer, because a non-numeric value makes Integer.parseInt
        // throw NumberFormatException. Null, empty and zero all show "本场: 0". Any other number is
        // shown as given, so "1250" gives "本场: 1250", and "007", parsed as 7, still shows "本场:
        // 007".
        if (TextUtils.isEmpty(diamondAmount) || Integer.parseInt(diamondAmount) == 0) {
            this.profitText.setText("本场: 0");
        } else {
            this.profitText.setText(String.format("本场: %s", diamondAmount));
        }
    }

    /**
     * 设置主播信息
     *
     * @param room  主播信息
     * @param isAnchor 用户是否为主播本人
     */
    public void setRoom(Room room, boolean isAnchor) {
        if (room == null) {
            return;
        }
        // The placeholder image is chosen from the host's sex.
        this.presenter.displayImage(room.getAvatar_url(), anchorAvatar, BaseUtil.getDefaultAvatar(room.getSex()));
        this.nickNameText.setText(room.getShowName());

        // 设置钻石数
        setProfit(room.getDiamond_amount());

        // 如果是主播自己，则不显示关注按钮
        if (isAnchor){
            this.followText.setVisibility(GONE);
        }
        else {
            // For viewers the button shows only when not yet following. The Room tag that the
            // follow tap needs is stored only in this branch.
            this.followText.setVisibility(room.isFollowing() ? GONE : VISIBLE);
            this.followText.setTag(this.followText.getId(), room);
        }
        // These tags are what the click handler passes to onRoomClick and onRankClick; before
        // setRoom they are null and those taps are ignored.
        this.anchorInfoLayout.setTag(this.anchorInfoLayout.getId(), room);
        this.topInfoLayout.setTag(this.topInfoLayout.getId(), room);

    }

    /**
     * 更新钻石数、房间等级及飙升榜
     */
    public void updateRoom(Room room) {
        if (room == null) {
            return;
        }
        // 设置钻石值
        setProfit(room.getDiamond_amount());

        // 房间等级
        if (room.getLive_level_info() != null) {
            // A null level info leaves the level block as it was. An empty descriptions text hides
            // it, and a non-empty one sets the badge and text and shows the block.
            String rank = room.getLive_level_info().getDescriptions();
            if (!TextUtils.isEmpty(rank)) {
                this.liveLevelView.setLevel(room.getLive_level_info());
                this.diamondNumText.setText(rank);
                this.topInfoLayout.setVisibility(VISIBLE);
            } else {
                this.topInfoLayout.setVisibility(GONE);
            }
        }

        // 设置飙升榜
        if (!TextUtils.isEmpty(room.getHot_rank_text())) {
            this.hotRankText.setTag(this.hotRankText.getId(), "");
            this.hotRankText.setText(room.getHot_rank_text());
            this.hotRankText.setVisibility(VISIBLE);
        } else {
            this.hotRankText.setVisibility(GONE);
        }
    }

    /**
     * 设置用户梯队和在线人数
     */
    public void setRoomRank(RoomRank roomRank, boolean isAnchor) {
        this.onlineAdapter.setData(roomRank, isAnchor);
        // An empty count leaves the count view as it was, so after reset it stays hidden until a
        // non-empty count arrives.
        if (!TextUtils.isEmpty(roomRank.getOnline_user_num())) {
            this.onlineNumText.setText(roomRank.getOnline_user_num());
            this.onlineNumText.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏关注按钮
     */
    public void hideFollow() {
        this.followText.setVisibility(GONE);
    }

    /**
     * 设置callback
     */
    public void setCallBack(TopCallback callback) {
        this.callback = callback;
        // The same callback goes to the online-user adapter; none of this view's own click
        // branches calls onUserClick.
        this.onlineAdapter.setCallBack(callback);
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The tag is looked up under the tapped view's own id, the same key setRoom used, so
            // views without a stored Room yield null.
            Object object = v.getTag(v.getId());
            if (callback == null)
                return;

            if (v.getId() == R.id.rl_anchor_info) { //跳转主播个人主页
                if (object != null) {
                    callback.onRoomClick((Room) object);
                }
            } else if (v.getId() == R.id.ll_top_info) { //本场贡献梯队
                if (object != null) {
                    callback.onRankClick((Room) object);
                }
            } else if (v.getId() == R.id.tv_onine_num) {
                //在线人员控制层
                callback.onOnlineUserClick();
            } else if (v.getId() == R.id.tv_follow) { //关注
                if (object != null) {
                    // Only the user id is passed on; this handler does not hide the button, which
                    // hideFollow does separately.
                    callback.onStateChange(((Room) object).getUser_id());
                }
            } else if (v.getId() == R.id.iv_close) {
                callback.onCloseClick();
            }
        }
    };

    /*
     * 显示直播时长
     */
    public void setLiveDuration(String liveTime) {
        // The duration view is made visible on the first call and is not hidden again by this
        // class, not even by reset.
        durationText.setVisibility(VISIBLE);
        durationText.setText(liveTime);
    }


    public interface TopCallback {
        void onOnlineUserClick();//在线人员控制层

        void onRankClick(Room room);//本场贡献榜

        void onRoomClick(Room room);//主播个人主页

        void onStateChange(int userId); //关注

        void onCloseClick();

        void onUserClick(User user, String roomId, boolean isAnchor);
    }

}
