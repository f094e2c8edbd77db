/*
 * Shows the current user's Dynamic items in a RecyclerView with pull-to-refresh and load-more, and
 * plays inline video automatically. The widget is both view and listener for MineDynamicPresenter:
 * refresh and load-more go to the presenter, which calls back onListUpdated and updateLikeCount.
 * When scrolling stops, the first fully visible video row is played by moving the shared videoView
 * into that row. currentHolder and playingPosition record which row owns the player. The widget
 * registers with EventBus in onCreateContent and unregisters in onDestroy.
 */
package c.t.m.minedynamic;

import mydynamic.DynamicListAdapter;
import mydynamic.MineDynamicListener;
import mydynamic.MineDynamicPresenter;

import adapter.BaseViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.CytmRecyclerViewVideoWidget;
import c.t.m.dynamiclist.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import outline.RoundOutlineProvider;

import animation.LikeAnimationListener;

import listener.BaseClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.MineDynamicContract;

public class CytmMineDynamicWidget extends CytmRecyclerViewVideoWidget implements MineDynamicListener {
    public ImageView createButton;
    public View placeholderView;
    public View errorView;
    public MineDynamicPresenter presenter;
    public DynamicListAdapter adapter;
    /**
     * Holder of the row that owns the player; its iv_video thumbnail stays hidden until another
     * row takes over or the player is released.
     */
    public BaseViewHolder currentHolder;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Video selection runs only once the list has come to rest, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playFirstVisibleVideo(recyclerView);
            }
        }

        // Scans only completely visible positions, first to last, and plays the first one whose
        // Dynamic is a video. For example, with first=2, last=4 and a video at 3, it plays 3 and
        // never checks 4. The cast relies on the LinearLayoutManager set in initExtras.
        public final void playFirstVisibleVideo(RecyclerView recyclerView) {
            if (recyclerView == null) return;
            LinearLayoutManager manager = (LinearLayoutManager)
                    recyclerView.getLayoutManager();
            int first = manager.findFirstCompletelyVisibleItemPosition();
            int last = manager.findLastCompletelyVisibleItemPosition();
            for (int index = first; index <= last; index++) {
                Dynamic dynamic = presenter.getDynamic(index);
                if (dynamic != null && dynamic.isVideo()) {
                    playVideoAt(recyclerView, dynamic, index);
                    break;
                }
            }
        }
    };

    /**
     * Shared by the create button and the empty-state text, so both open the same create flow.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if(id == R.id.iv_create_dynamic || id == R.id.tv_empty) {
                // 创建动态
                User user = presenter.getUser();
                // When auth is enabled and the user has no ID-card verification, a toast asks for
                // real-name verification and routing is skipped. A null user skips the check and
                // goes straight to create.
                if(user != null && presenter.isAuthEnabled() && !user.isAuthIdCard()) {
                    showToast("发布动态需要进行实名认证");
                    return;
                }
                presenter.getRouter().startCreateDynamic();
            }
        }
    };

    public CytmMineDynamicWidget(Context context) {
        super(context);
    }

    public CytmMineDynamicWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public CytmMineDynamicWidget(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * 添加监听
     */
    @Override
    public void addViewAction() {
        // Needs createButton, recyclerView and smartRefreshLayout to be non-null when called, or
        // these calls fail.
        super.addViewAction();
        setViewOnClick(createButton, clickListener);
        setViewOnClick(R.id.tv_empty, clickListener);
        recyclerView.addOnScrollListener(scrollListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initExtras() {
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged from onListUpdated redraws the row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the presenter field as it is now, which is set only once getPresenter
        // has run.
        adapter = new DynamicListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // The presenter is detached before the base teardown runs.
        presenter.onDetach();
        super.finish();
    }

    @Override
    public void updateLikeCount(boolean like, int position) {
        // Only updates a row that is laid out. If findViewByPosition returns null because the row
        // is off-screen, nothing visual changes here.
        if(recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        View itemView = manager.findViewByPosition(position);
        if(itemView == null) {
            return;
        }
        SVGAImageView svgImageView = (SVGAImageView) itemView.findViewById(R.id.svga_like);
        AnsenImageView ivLike = (AnsenImageView) itemView.findViewById(R.id.iv_like);
        AnsenTextView tvLike = (AnsenTextView) itemView.findViewById(R.id.tv_like);
        Dynamic dynamic = presenter.getDynamic(position);
        // The count text comes from the presenter's Dynamic, so the presenter must already hold
        // the new count.
        tvLike.setText(dynamic.getLike_num());
        ivLike.setSelected(false);
        // The static icon is hidden while the SVGA plays so they don't overlap. onAnimationEnd
        // shows it again, selected.
        ivLike.setVisibility(View.INVISIBLE);
        svgImageView.setCallback(new LikeAnimationListener() {
            @Override
            public void onAnimationEnd() {
                ivLike.setVisibility(View.VISIBLE);
                ivLike.setSelected(true);
            }

            @Override
            public void onAnimationRepeat() {
            }

            @Override
            public void onAnimationStep(int index, double frameProgress) {

            }

            @Override
            public void onPause() {

            }
        });
        // One loop, so the like animation plays once per call.
        svgImageView.setLoops(1);
        svgImageView.playAsset("svag_dynamic_like.svga");
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Lazily created once; later calls return the same instance.
        if (presenter == null) {
            presenter = new MineDynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onListUpdated(boolean isEmpty, int index) {
        // Passes the presenter's last-page flag so the refresh layout knows whether more can be
        // loaded.
        requestDataFinish(presenter.getPageInfo().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
        setVisibility(placeholderView, !isEmpty);
        setVisibility(errorView, !isEmpty);

        // An index of -1 means the whole list changed. Any other index refreshes that row alone,
        // for example 3 leads to notifyItemChanged(3).
        if (adapter == null) {
            return;
        } else if (index == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onCreateContent() {
        // The layout is loaded first so the findViewById calls below can find its views.
        loadLayout(R.layout.wiget_mine_dynamic_cytm);
        super.onCreateContent();
        Group empty = (Group) findViewById(R.id.g_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        createButton = (ImageView) findViewById(R.id.iv_create_dynamic);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placeholderView = null;
        // Lets the adapter free its resources before the widget goes away.
        if (adapter != null) {
            adapter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer status) {
        // Only status 18 reloads; any other Integer event is ignored.
        if (status == 18 && adapter != null) {
            presenter.reloadData();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more asks the presenter for the next page; the result returns through
        // onListUpdated.
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the adapter reports a video playing.
        if(adapter != null && adapter.isPlayingVideo()) {
            adapter.pauseVideo();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh uses the same loadData call as onResume.
        presenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first. A restore index of -1 means there
        // is no saved scroll position to return to.
        loadInitialData();
        if (presenter.getRestoreIndex() != -1) {
            presenter.restoreScroll();
        }
    }

    public final void loadInitialData() {
        // Creates the presenter if needed so loadData has an instance to call.
        if (presenter == null) {
            getPresenter();
        }
        presenter.loadData();
    }

    /**
     * Views supplied by the host; onListUpdated toggles them.
     */
    public void setPlaceholderViews(View placeholderView, View errorView) {
        this.placeholderView = placeholderView;
        this.errorView = errorView;
    }

    public final void playVideoAt(RecyclerView recyclerView, final Dynamic dynamic,
            final int position) {
        // Returns early if this position already plays, the row isn't laid out, or its view has no
        // holder tag.
        if (playingPosition == position) return;
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view == null) return;
        final BaseViewHolder holder = (BaseViewHolder) view.getTag();
        if (holder == null) return;
        // Posted to run on a later main-loop turn, not inside the scroll callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the old row's thumbnail again before the player leaves it.
                if (currentHolder != null) {
                    currentHolder.setVisibility(R.id.iv_video, View.VISIBLE);
                }
                // The player is released before currentHolder changes, so a release callback still
                // sees the old holder.
                releasePlayer();
                currentHolder = holder;
                if (currentHolder != null) {
                    currentHolder.setVisibility(R.id.iv_video, View.GONE);
                }
                videoView.setUrl(dynamic.getVideoForm().url);
                PrepareView prepareView = (PrepareView) currentHolder.findView(R.id.prepare_view);
                prepareView.setOutlineProvider(new RoundOutlineProvider(
                        DisplayHelper.dp2px(5)));
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                // A View can have only one parent; adding videoView while it is still attached to
                // the old row would throw IllegalStateException.
                removeFromParent(videoView);
                prepareView.addView(videoView, 0);
                // Registers the view with VideoViewManager under the tag "list".
                VideoViewManager.instance().add(videoView, "list");
                RelativeLayout thumbContainer = (RelativeLayout) currentHolder.findView(
                        R.id.player_container);
                thumbContainer.setOutlineProvider(new RoundOutlineProvider(
                        DisplayHelper.dp2px(5)));
                thumbContainer.setClipToOutline(true);
                // Both the preview and the player container are clipped to 5dp rounded corners.
                videoView.setPlayerContainer(thumbContainer, false);
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView video, int playState) {
                    }

                    @Override
                    public void onPlayerReleased() {
                        // Reads the currentHolder field at release time, not the holder captured
                        // when this callback was set.
                        ImageView view = (ImageView) currentHolder.findView(R.id.iv_video);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayModeChanged(IjkVideoView video, int playMode) {
                    }
                });
                videoView.start();
                // Set only after start, so the early-return check at the top matches only a row
                // that actually began playing.
                playingPosition = position;
            }
        });
    }
}
