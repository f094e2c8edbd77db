/*
 * Shows a paged feed in a one-column RecyclerView, auto-plays at most one video row at a time, and
 * offers a per-row popup to follow, block or report the poster. onCreateContent reads the feed
 * path from the arguments and registers with EventBus. onFirstLoad creates the presenter and loads
 * either a cached tab list or the first page. The presenter reports back through the DynamicView
 * methods, which rebind rows, run like animations and finish the refresh layout. Scroll state
 * changes call findVideoToPlay, which hands a row to playVideoAt; the inherited playingPosition
 * and the playerHolder field record which row holds the shared video view. showDynamicMenu must
 * set currentDynamic before the popup's click listener reads it.
 */
package c.t.m.dynamiclist;

import adapter.BaseViewHolder;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceProvider;
import app.city.dynamic.DynamicAdapter;
import dynamic.DynamicPresenter;
import app.city.dynamic.DynamicView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.CoreActivity;
import com.app.dialog.SelectMenuDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TabMenu;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.CustomGridLayoutManager;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import outline.RoundOutlineProvider;

import animation.LikeAnimationListener;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import mvp.MineDynamicContract;

import menu.SelectCategoryItem;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * playingPosition, videoView and videoController are not declared here and come from the
 * superclass; this class only decides which row they are attached to.
 */
public class CytmDynamicFragment extends RecyclerViewVideoFragment implements DynamicView, OnRefreshLoadMoreListener {

    /**
     * Created lazily by getPresenter. onResume, the paging callbacks and the menu handlers use it
     * without a null check, so they assume getPresenter has already run.
     */
    public DynamicPresenter presenter;
    /**
     * Built in initRecyclerView; every other use checks it for null first, because callbacks can
     * arrive before the list exists.
     */
    public DynamicAdapter adapter;

    /**
     * Set either by the three-argument constructor or, failing that, from getParentFragment in
     * onCreateContent. requestDataFinish uses it to stop the parent's refresh indicator.
     */
    public BaseFragment parentFragment;

    /**
     * Replaced in onCreateContent from the "dynamic_type_key" argument. Every loadFirstPage and
     * loadNextPage call passes this path.
     */
    public String feedApiPath = "/api/feeds";
    /**
     * Row whose popup menu is open. showDynamicMenu writes it and menuClickListener reads it, so a
     * menu action always targets the last row opened.
     */
    public Dynamic currentDynamic;
    /**
     * Created on the first showPopupMenu call and reused afterwards. followText and blackListText
     * point into its content view, so their labels must be refreshed on every show.
     */
    public PopupWindow popupWindow;
    public TextView followText;
    public TextView blackListText;
    /**
     * Row holder that currently hosts the video view. playVideoAt swaps it, and the drag handler
     * restores its cover image when the row scrolls away.
     */
    public BaseViewHolder playerHolder;

    /**
     * Builds the popup lazily and anchors it beside the tapped view. The labels are then reset
     * from the user's blacklist and follow flags, because the same window serves every row.
     */
    public void showPopupMenu(View view, Dynamic dynaValue) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_dynamic_list_item, null);
            followText = contentView.findViewById(R.id.tv_follow);
            blackListText = contentView.findViewById(R.id.tv_add_black_list);
            contentView.findViewById(R.id.tv_report).setOnClickListener(menuClickListener);
            blackListText.setOnClickListener(menuClickListener);
            followText.setOnClickListener(menuClickListener);
            // The fixed size is 106 by 147 dp, and the last argument makes the window focusable
            // from creation.
            popupWindow = new PopupWindow(contentView,
                    DisplayHelper.dp2px(106), DisplayHelper.dp2px(147), true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 添加背景色
            popupWindow.setFocusable(true); // 获取焦点
            popupWindow.setOutsideTouchable(true); // 点击外部取消
        }
        // 在指定View位置显示PopupWindow
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // The x offset puts the popup's right edge 10 dp left of the anchor's right edge. At 3x
        // density, with the anchor at x=900 and 60 px wide and the popup 318 px wide, x = 900 -
        // 318 + 60 - 30 = 612. The popup then spans to 930 while the anchor ends at 960. The y
        // offset is the anchor's top minus its height plus 52 dp.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth() + view.getWidth() - DisplayHelper.dp2px(10), location[1] - view.getHeight() + DisplayHelper.dp2px(52));

        if (dynaValue.getUser().isBlacking()) {
            blackListText.setText(R.string.remove_black_list);
        } else {
            blackListText.setText(R.string.pull_black);
        }
        if (dynaValue.getUser().isFollowing()) {
            followText.setText(R.string.cancel_follow);
        } else {
            followText.setText(R.string.follow);

        }
    }

    /**
     * Every branch reads currentDynamic, so it relies on showDynamicMenu having run, and each
     * branch dismisses the popup after acting.
     */
    public BaseClickListener menuClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_follow) {
                presenter.followUser(currentDynamic.getUser());
                popupWindow.dismiss();
            } else if (view.getId() == R.id.tv_add_black_list) {
                presenter.blackUser(currentDynamic.getUser());
                popupWindow.dismiss();
            }  else if (view.getId() == R.id.tv_report) {
                // Builds the report form: scene "feed", scene_id the feed item id, and user_id the
                // poster's id as a string. The UserForm also carries the numeric user id, and the
                // router opens the report screen with it.
                HashMap<String, String> muse_reason = new HashMap<>();
                muse_reason.put("scene", "feed");
                muse_reason.put("scene_id", currentDynamic.getId());
                muse_reason.put("user_id", String.valueOf(currentDynamic.getUser().getId()));
                UserForm userForm = new UserForm();
                userForm.setUserid(currentDynamic.getUser().getId());
                userForm.setForm(muse_reason);
                presenter.getRouter().openReport(userForm);
                popupWindow.dismiss();
            }
        }
    };

    @Override
    public void showDynamicMenu(View view, Dynamic dynaValue) {
        // open the popupWindow
        currentDynamic = dynaValue;
        // The item is stored before the popup opens because the popup's listener acts on
        // currentDynamic, not on the view that was tapped.
        showPopupMenu(view, dynaValue);
    }

    public TabMenu tabMenu;

    /**
     * Creates an instance with no tab or parent; the string becomes the feed path through the
     * arguments bundle that onCreateContent reads.
     */
    public static CytmDynamicFragment newInstance(String cytm) {
        CytmDynamicFragment fragment = new CytmDynamicFragment();
        Bundle args = new Bundle();
        args.putString("dynamic_type_key", cytm);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreateContent falls back to "/api/feeds" for instances built this
     * way.
     */
    public CytmDynamicFragment(TabMenu tabMenu, BaseFragment fragment, String cytm) {
        this.tabMenu = tabMenu;
        this.parentFragment = fragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // An explicitly passed parent takes priority; otherwise the real parent is used only if it
        // is a BaseFragment.
        if (parentFragment == null && getParentFragment() instanceof BaseFragment)
            this.parentFragment = (BaseFragment) getParentFragment();
        setContentView(R.layout.fragment_dynamic_cytm);
        setShowAd(false);
        super.onCreateContent(savedInstanceState);
        // A null arguments bundle means the default feed path; otherwise the value stored by
        // newInstance is used.
        feedApiPath = getArguments() == null ? "/api/feeds" : getArguments().getString("dynamic_type_key");
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-down refresh is switched off, so new first pages come from onFirstLoad, loadTabData
        // or onFragmentVisibleChange, while load-more still reaches onLoadMore.
        refreshLayout.setEnableRefresh(false);
        // Paired with the unregister in onDestroy; while registered, posted Integer events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        new ImageLoader();

    }


    public CytmDynamicFragment() {

    }

    @Override
    public void onDestroy() {
        // Audio held by the adapter is released and the EventBus subscription is dropped when the
        // fragment is destroyed.
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAudio();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Stops row audio whenever the fragment pauses; video is handled separately by the
        // visibility callback.
        super.onPause();
        if (adapter != null) {
            adapter.stopAudio();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page one of feedApiPath; the presenter then calls requestDataFinish to
        // close the refresh state.
        presenter.loadFirstPage(feedApiPath);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks the presenter for the page after the last loaded one on the same path.
        presenter.loadNextPage(feedApiPath);
    }

    /**
     * Uses one span, so the grid behaves as a list. The LinearLayoutManager casts in the scroll
     * listener and findVideoToPlay depend on this manager type.
     */
    @Override
    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyItemChanged rebinds a row in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the presenter, so the presenter must exist when this runs.
        adapter = new DynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // Adds a 1 dp gap between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f),0,0));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the presenter on every resume, not only on the first one.
        presenter.start();
    }

    @Override
    public void addViewAction() {
        // Bound here rather than in onCreateContent so listeners are attached only after
        // refreshLayout and recyclerView exist.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * True from the first fast scroll step until the next idle state, so status 32 and then 31 are
     * each sent once per scroll.
     */
    public boolean scrolledFar;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle, one video row is chosen, then a pending fast-scroll flag is cleared.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //滑动停止表示播放可见项
                findVideoToPlay(recyclerView);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Sends 31 only if onScrolled flagged this scroll as fast; slow scrolls send
                    // nothing.
                    if (scrolledFar) {
                        scrolledFar = false;
                        sendCustomBus(31);
                    }
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //停止播放
                if (playingPosition == -1)
                    return;

                // On drag, playback stops only when the playing row has left the visible range.
                // With row 5 playing, a visible range of 7 to 10 stops it, while 3 to 6 keeps it
                // playing.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();

                if (playingPosition < first || playingPosition > last) {
                    // Clearing the position lets the next findVideoToPlay treat any video row,
                    // including this one, as new.
                    playingPosition = -1;

                    // Shows the old row's thumbnail and cover again, because playVideoAt hid the
                    // cover when it attached the video.
                    if (playerHolder != null) {
                        PrepareView prepareView = (PrepareView) playerHolder.getView(R.id.prepare_view);
                        if (prepareView != null) prepareView.getThumbView().setVisibility(View.VISIBLE);
                        playerHolder.setViewVisibility(R.id.iv_video, View.VISIBLE);
                    }
                    // The player is paused and then released, not just paused, so the next
                    // playVideoAt starts from a fresh URL.
                    videoView.pause();
                    videoView.release();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The threshold is 50 px per onScrolled call, and the absolute value counts both
            // directions; smaller steps never set the flag.
            if (Math.abs(dy) > 50) {
                if (!scrolledFar) {
                    scrolledFar = true;
                    sendCustomBus(32);
                }
            }
        }
    };
    /**
     * Adapter position i shows data item i. For each visible row, the next row wins if it is
     * completely on screen and is a video; otherwise row i plays if it is a video. Example:
     * visible 1..3, completely visible 2..3: at i=1, row 2 plays if it is a video, else row 1.
     */
    public final void findVideoToPlay(RecyclerView recyclerView){
        if (recyclerView == null)
            return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null)
            return;

        int startPos = layoutManager.findFirstVisibleItemPosition();
        int endPos = layoutManager.findLastVisibleItemPosition();
        // The completely visible bounds only limit the next-row candidate; the current row i is
        // judged on partial visibility.
        int firstCompletePos = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletePos = layoutManager.findLastCompletelyVisibleItemPosition();

        // Logs the visible and completely visible ranges on each pass.
        MLog.d("tobin","startPos " + startPos +"  ;endPos " + endPos);
        MLog.d("tobin","firstCompletePos " + firstCompletePos +"  ;lastCompletePos " + lastCompletePos);

        //播放的时候 判断重复
        for (int i=startPos;i<=endPos;i++){
            // A layout with no items reports -1 for all four positions, and this check skips that
            // case.
            if (i >= 0){
                Dynamic dynamic3 = presenter.getDynamic(i);
                Dynamic dynamic4 = null;
                // Because i+1 must also be at most endPos, the last visible row never looks past
                // the screen.
                if(i+1 >= firstCompletePos && i+1 <= endPos && i+1 <= lastCompletePos){
                    dynamic4 = presenter.getDynamic(i+1);
                }

                if (dynamic4 != null && dynamic4.isVideo()){
                    // A row that is already playing is not restarted, and break ensures at most
                    // one playVideoAt per call.
                    if (playingPosition != i+1) {
                        playVideoAt(recyclerView, dynamic4, i+1);
                    }
                    break;
                }else if (dynamic3 != null && dynamic3.isVideo()){
                    if (playingPosition != i) {
                        playVideoAt(recyclerView, dynamic3, i);
                    }
                    break;
                }
            }
        }
    }

    public void sendCustomBus(int status) {
        CustomBus event = new CustomBus(status);
        // Sends the event to the actual parent from getParentFragment, not to the parentFragment
        // field, and casts it to BaseFragment; with no parent it only logs.
        if (getParentFragment() != null) ((BaseFragment) getParentFragment()).customBus(event);
        else {
            MLog.d("rowan", "sendCustomBus getParentFragment() == null");
        }

    }

    /**
     * Looked up in onCreateContent; requestDataFinish checks it for null because it can be called
     * before the view exists.
     */
    public SmartRefreshLayout refreshLayout;

    @Override
    public void updateFollowState(boolean isFollowing, int position) {
        // Closes the refresh state using the presenter's last-page flag; isFollowing drives the
        // empty-view visibility.
        requestDataFinish(presenter.getPage().isLastPaged());
        setVisibility(R.id.rl_empty, isFollowing);
        requestDataFinish(presenter.getPage().isLastPaged());
        if (adapter == null) {
            return;
        }
        // Positions -1 and -2 rebind the whole list; any other value rebinds only that row.
        if (position != -1 && position != -2) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (position == -2) {
            if (recyclerView != null) {
                // For -2, clearing playingPosition makes the next pass restart a visible video
                // even at the same index. The 50 ms delay gives the RecyclerView time to lay out
                // the rebound rows before visible positions are read.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playingPosition = -1;
                        findVideoToPlay(recyclerView);
                    }
                }, 50);
            }
        }
    }

    @Override
    public void updateAudioState(boolean isLike, int position) {
        if (recyclerView == null) return;
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        if (item != null) {
            SVGAImageView svgaAccast = item.findViewById(R.id.svga_like);
            AnsenImageView likeView = item.findViewById(R.id.iv_like);
            AnsenTextView likeText = item.findViewById(R.id.tv_like);
            // The like count text comes from the presenter's item, so the presenter must have
            // updated it before this call.
            likeText.setText(presenter.getDynamic(position).getLike_num());
            likeView.setSelected(false);
            // The static like icon is hidden while the animation plays and comes back selected
            // when it ends.
            likeView.setVisibility(View.INVISIBLE);
            svgaAccast.setCallback(new LikeAnimationListener() {
                @Override
                public void onAnimationEnd() {
                    likeView.setVisibility(View.VISIBLE);
                    likeView.setSelected(true);
                }

                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationUpdate(int currentFrame, double percentage) {
                }


                @Override
                public void onPause() {

                }


            });
            // Plays the animation once; the onAnimationEnd callback restores the icon.
            svgaAccast.setLoops(1);
            svgaAccast.playAsset("svag_dynamic_like.svga");
        }
    }

    @Override
    public void updateLikeState(boolean isLike, int position) {
        if (recyclerView == null) return;
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        View item = recyclerView.getLayoutManager().findViewByPosition(position);
        if (item != null) {
            SVGAImageView svgaAccast = item.findViewById(R.id.svga_accost);
            AnsenTextView svgaContainer = item.findViewById(R.id.iv_svga_container);
            // Rows without this container log and return before any animation is set up.
            if (svgaContainer == null) {
                MLog.d("mira", "svgaContainer==null");
                return;
            }
            // Deselected for the duration of the one-loop animation and reselected in
            // onAnimationEnd.
            svgaContainer.setSelected(false);
            svgaAccast.setCallback(new LikeAnimationListener() {

                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    svgaContainer.setSelected(true);

                }

                @Override
                public void onAnimationUpdate(int currentFrame, double percentage) {
                }

                @Override
                public void onPause() {

                }


            });
            svgaAccast.setLoops(1);
            svgaAccast.playAsset("svag_dynamic_accost.svga");
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null)
            presenter = new DynamicPresenter(this);
        return presenter;
    }

    @Override
    public void onFirstLoad() {
        // className is set before super.onFirstLoad runs.
        className = "DynamicFragment";
        super.onFirstLoad();
        getPresenter();
        DynamicListP dynamicListP = null;
        if (tabMenu != null) {
            presenter.setTabUrl(tabMenu.getUrl());
            // Only a selected tab reads the "dynamictab" cache. An unselected tab, a missing
            // tabMenu or an empty cache falls through to a network load of feedApiPath.
            if (tabMenu.isIs_select()) {
                dynamicListP = (DynamicListP) ServiceProvider.getAppConfigService().getCache("dynamictab", true);
            }
        }

        if (dynamicListP != null) {
            presenter.loadFromCache(dynamicListP);
        } else {
            presenter.loadFirstPage(feedApiPath);
        }
    }

    @Override
    public void setTabMenus(List<TabMenu> list) {
        if (list != null) {
            list.size();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // When the fragment is hidden, video stops first; then, because the first branch needs
        // visibility, the chain can only reach the audio stop.
        if (!isVisible) {
            stopPlayback();
        }

        // When visible and the presenter allows loading, the list scrolls to the top if it has
        // data, re-applies a non-empty tab URL and reloads page one.
        if (presenter != null && presenter.canLoad() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getDataList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            if (tabMenu != null && !TextUtils.isEmpty(tabMenu.getUrl()))
                presenter.setTabUrl(tabMenu.getUrl());
            presenter.loadFirstPage(feedApiPath);

        } else if (adapter != null && !isVisible && adapter.isAudioPlaying()) {
            adapter.stopAudio();
        } else if (isVisible) {

            // Only a row that plays hides its cover.
            if (playerHolder != null && playingPosition >= 0)
                playerHolder.setViewVisibility(R.id.iv_video, View.GONE);
            else if (playerHolder != null) playerHolder.setViewVisibility(R.id.iv_video, View.VISIBLE);
            // When visible without a reload, the video row is chosen again; a row whose index
            // still equals playingPosition is not restarted.
            findVideoToPlay(recyclerView);
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(Integer signal) {
        // Only the value 18 is handled: the presenter's data is reset and the list rebound. With
        // no adapter, nothing happens.
        if (signal == 18){
            if (adapter != null) {
                presenter.reset();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void requestDataFinish(boolean result) {
        // Runs the base finish first; true, meaning the last page was reached, disables further
        // load-more, and otherwise pm19 is called.
        requestDataFinish();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            if (result) refreshLayout.finishLoadMoreWithNoMoreData();
            else refreshLayout.pm19();
        }

    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Also tells the parent fragment to finish its refresh, so both indicators stop together.
        if (parentFragment != null) parentFragment.onFinishRefresh();
    }

    /**
     * Repeats onFirstLoad's choice between cached tab data and a network first page, but assumes
     * the presenter already exists.
     */
    public void loadTabData() {
        DynamicListP dynamicListP = null;
        if (tabMenu != null) {
            presenter.setTabUrl(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                dynamicListP = (DynamicListP) ServiceProvider.getAppConfigService().getCache("dynamictab", true);
            }
        }

        if (dynamicListP != null) {
            presenter.loadFromCache(dynamicListP);
        } else {
            presenter.loadFirstPage(feedApiPath);
        }
    }

    {
        // selection handler for the menu dialog; the instance is created but not kept
        new SelectMenuDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, SelectCategoryItem selectCategoryItem) {
                if (TextUtils.equals(selectCategoryItem.getType(), "report")) {
                    // The user id is converted to a string by concatenation before it is passed to
                    // reportDynamic.
                    presenter.reportDynamic(currentDynamic.getId(), currentDynamic.getUser().getId() + "");
                } else if (TextUtils.equals(selectCategoryItem.getType(), "change_black")) {
                    presenter.blackUser(currentDynamic.getUser());
                } else if (TextUtils.equals(selectCategoryItem.getType(), "change_follow")) {
                    presenter.followUser(currentDynamic.getUser());
                } else if (TextUtils.equals(selectCategoryItem.getType(), "look_person_info")) {
                    presenter.getRouter().openUserDetailById(currentDynamic.getUser().getId());
                }
            }
        };
    }

    @Override
    public void onRegisterActivityResult(CoreActivity activity) {
        // Registers this fragment with the activity so onActivityResult below receives results.
        activity.registerActivityResult(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("kael", "onActivityResult");
        // Only request code 25 with result 200 is handled; any other result is ignored.
        if (25 == requestCode && resultCode == 200) {
            if (data.getExtras() == null) return;
            // The "ADAPTER_POSITION" extra is used as the list index; Bundle.getInt returns 0 if
            // the key is absent.
            int dynamicId = data.getExtras().getInt("ADAPTER_POSITION");
            String likeNum = data.getExtras().getString("LIKE_NUM");
            boolean is_like = data.getExtras().getBoolean("IS_LIKE");
            // The like flag and count are written into the item first, and then only that row is
            // rebound.
            if (presenter.getDynamic(dynamicId) == null) {
                return;
            }
            presenter.getDynamic(dynamicId).setIs_like(is_like);
            presenter.getDynamic(dynamicId).setLike_num(likeNum);
            if (adapter != null) {
                adapter.notifyItemChanged(dynamicId);
            }
        }
    }

    public final void playVideoAt(RecyclerView recyclerView, final Dynamic dynamic, final int position) {
        MLog.i("mira","开始播放:"+position);
        // The checks run synchronously, so a call for a row that is not a video or not on screen
        // returns without touching the player.
        if (dynamic == null || !dynamic.isVideo())
            return;

        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null)
            return;

        // Relies on the adapter storing its BaseViewHolder as the item view's tag.
        final BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (holder == null)
            return;

        // The swap is posted so it runs after the current scroll or layout callback has finished.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Clears the inherited playback state, then shows the previous holder's thumbnail
                // before playerHolder moves to the new row.
                resetPlaybackState();
                if (playerHolder != null) {
                    PrepareView prepareView = (PrepareView) playerHolder.getView(R.id.prepare_view);
                    if (prepareView != null) prepareView.getThumbView().setVisibility(View.VISIBLE);
                }
                playerHolder = holder;

                if (playerHolder != null) {
                    // The new row's cover is hidden while the prepare view's thumbnail stays
                    // visible until playback starts.
                    playerHolder.setViewVisibility(R.id.iv_video, View.GONE);
                    PrepareView prepareView = (PrepareView) playerHolder.getView(R.id.prepare_view);
                    prepareView.getThumbView().setVisibility(View.VISIBLE);
                }

                videoView.setUrl(dynamic.getVideoForm().url);
                PrepareView prepareView = (PrepareView) playerHolder.getView(R.id.prepare_view);
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                attachPlayView(videoView);
                // Inserting at index 0 draws the video view first, beneath the prepare view's
                // other children.
                prepareView.addView(videoView, 0);
                // Registers the view under the "list" tag.
                VideoViewManager.instance().add(videoView, "list");

                RelativeLayout container = (RelativeLayout) playerHolder.getView(R.id.player_container);
                // Clips the container to 5 dp rounded corners; setClipToOutline on the prepare
                // view does the same for it.
                container.setOutlineProvider(new RoundOutlineProvider(DisplayHelper.dp2px(5)));

                videoView.setPlayerContainer(container,false);
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView videoView, int type) {

                    }

                    @Override
                    public void onPlayerReleased() {
                        // Reads the playerHolder field when the callback fires, not the holder
                        // captured above, so it shows whichever row holds the player at release
                        // time.
                        final ImageView imageView = (ImageView) playerHolder.getView(R.id.iv_video);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayModeChanged(IjkVideoView videoView, int mode) {

                    }
                });

                MLog.i("mira","111 开始播放:"+position);
                videoView.start();
                // Set only after start, so findVideoToPlay compares against the row that actually
                // began playing.
                playingPosition = position;
            }
        });
    }
}
