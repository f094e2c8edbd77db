/*
 * Screen shown after watching a live ends: it shows the host of the room that closed and any
 * violation notice, and lists other rooms in a two-column grid the user can page through or open.
 * getPresenter creates the FinishSeeLivePresenter once. onCreateContent then loads the layout,
 * wires the views and hands the param string to the presenter before asking it to load the room
 * and a first batch. The presenter answers through the FinishSeeLiveView methods here, and taps go
 * back to it through one shared click listener.
 */
package k.i.w.i.m.live.seelive.finish;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.Room;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.views.LevelView;
import k.i.w.i.m.live.R;

public class FinishSeeLiveWidgetKiwi extends BaseWidget implements FinishSeeLiveView {

    protected FinishSeeLivePresenter presenter;
    protected ImageLoader imageLoader;

    private ImageView avatarView;

    private ImageView nobleIconView;
    private LevelView fortuneLevelView;
    private LevelView liveLevelView;
    private TextView nicknameText;
    private AnsenTextView followButton;

    private TextView changeBatchText;
    private TextView backHomeText;
    private TextView emptyText;

    private TextView violationsText;
    private View errorTipLayout;

    private RecyclerView recyclerView;
    private FinishSeeLiveAdapter adapter;


    private String paramStr;


    public FinishSeeLiveWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FinishSeeLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishSeeLiveWidgetKiwi(Context context) {
        super(context);
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.widget_finish_live);
        this.initViews();
        paramStr = getParamStr();
        // An empty or missing param string closes the widget at once, before the presenter is
        // given anything to load.
        if (TextUtils.isEmpty(paramStr)) {
            finish();
            return;
        }
        this.presenter.setParam(paramStr);
        this.presenter.loadRoom();
        this.presenter.changeBatch();
    }

    protected void initViews() {
        this.errorTipLayout = this.findViewById(R.id.ll_error_tip);
        this.violationsText = (TextView) this.findViewById(R.id.tv_violations_description);
        this.nobleIconView = (ImageView) this.findViewById(R.id.iv_noble);
        this.avatarView = (ImageView) this.findViewById(R.id.iv_avatar);
        this.followButton = (AnsenTextView) this.findViewById(R.id.tv_follow);
        this.nicknameText = (TextView) this.findViewById(R.id.tv_nickname);
        this.fortuneLevelView = (LevelView) this.findViewById(R.id.fortune_level);
        this.liveLevelView = (LevelView) this.findViewById(R.id.live_level);
        this.changeBatchText = (TextView) this.findViewById(R.id.tv_change_batch);
        this.emptyText = (TextView) this.findViewById(R.id.tv_empty);
        this.backHomeText = (TextView) this.findViewById(R.id.tv_backhome);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // The adapter is built with the presenter, so this.presenter must already exist here; it
        // is set in getPresenter, which therefore has to run before initViews.
        this.adapter = new FinishSeeLiveAdapter(this.presenter);
        this.recyclerView.setAdapter(this.adapter);

        // All four clickable views share one listener that dispatches on view id.
        this.followButton.setOnClickListener(this.clickListener);
        this.changeBatchText.setOnClickListener(this.clickListener);
        this.backHomeText.setOnClickListener(this.clickListener);
        this.avatarView.setOnClickListener(this.clickListener);
    }

    @Override
    public void updateRoom(Room room) {
        // A null room leaves the header as it was.
        if (room == null) {
            return;
        }
        this.imageLoader.displayImage(room.getAvatar_url(), this.avatarView, R.mipmap.icon_default_avatar);
        this.nicknameText.setText(room.getNickname());
        this.followButton.setSelected(room.isFollowing());
        this.followButton.a();
        this.fortuneLevelView.setLevel(room.getFortune_level_info());
        this.liveLevelView.setLevel(room.getLive_level_info());
        if (!TextUtils.isEmpty(room.getNoble_icon_url())) {
            nobleIconView.setVisibility(VISIBLE);
            imageLoader.displayImage(room.getNoble_icon_url(), this.nobleIconView);
        } else {
            nobleIconView.setVisibility(GONE);
        }
        // The error tip block appears only when the room carries a non-empty violation text and is
        // hidden otherwise, so a reused header does not keep an old notice.
        if (!TextUtils.isEmpty(room.getViolations_description())) {
            errorTipLayout.setVisibility(View.VISIBLE);
            violationsText.setText(room.getViolations_description());
        } else {
            errorTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFollowState(boolean isFollowing) {
        this.followButton.setSelected(isFollowing);
        this.followButton.a();
    }

    @Override
    public void showEmpty(boolean isShow) {
        this.setVisibility(this.emptyText, isShow ? VISIBLE : GONE);
        // The adapter is refreshed in both cases, not only when there are items to show.
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    @Override
    public void selectItem(int position) {
        // A position with no item in the presenter is ignored. Otherwise the whole room list is
        // opened with this index marked as selected.
        if (this.presenter.getItem(position) == null) {
            return;
        }
        this.presenter.getRoomList().setSelectIndex(position);
        this.presenter.getRouter().openSeeLive(this.presenter.getRoomList());
    }

    @Override
    public void addViewAction() {
        // Sets the same listener that initViews already attached to the follow button.
        setViewOnClick(followButton, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once, but a fresh ImageLoader is made on every call; updateRoom
        // uses whichever was made last.
        if (presenter == null) {
            presenter = new FinishSeeLivePresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }


    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_follow) {
                FinishSeeLiveWidgetKiwi.this.presenter.follow();
            } else if (v.getId() == R.id.tv_change_batch) {
                FinishSeeLiveWidgetKiwi.this.presenter.changeBatch();
            } else if (v.getId() == R.id.tv_backhome) {
                FinishSeeLiveWidgetKiwi.this.finish();
            } else if (v.getId() == R.id.iv_avatar && FinishSeeLiveWidgetKiwi.this.presenter.getRoom() != null) {
                FinishSeeLiveWidgetKiwi.this.presenter.getRouter().openUserDetailById(FinishSeeLiveWidgetKiwi.this.presenter.getRoom().getUser_id());
            }
        }
    };
}
