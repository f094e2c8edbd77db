/*
 * Drives a detail screen for one dynamic post, with the post shown in a one-column RecyclerView
 * above a ViewPager that holds a comment list fragment, a ChatInput2 bar for writing comments, and
 * a GiftView. The post id is read from the UserForm screen parameter and handed to the
 * MentionHelper presenter, which loads data and calls back into the DynamicView methods here to
 * refresh views, play SVGA animations and update counts. Comment events from the fragment arrive
 * through CommentListener and decide the reply target that the send path uses. After a comment is
 * added or removed, the integer event 18 is posted on EventBus and received back here to refresh
 * the comment count.
 */
package c.t.m.dynamicdetail;

import menu.SelectCategoryItem;

import app.chat.MainThreadHelper;

import app.chat.ChatBubbleUtil;

import app.dynamic.DynamicAdapter;

import app.dynamic.DynamicView;

import detail.MentionHelper;

import adapter.FragmentTabAdapter;

import popup.PopupMenu;

import popup.PopupMenuItem;

import animation.LikeAnimationListener;

import click.FastClickUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.t.m.dynamiclist.R;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.KickOutDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Gift;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.views.CustomGridLayoutManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CytmDynamicDetailWidget
        extends BaseWidget
        implements DynamicView, CytmDynamicDetailListFragment.CommentListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    public RecyclerView recyclerView;
    public MentionHelper presenter;
    public List<PopupMenuItem> menuItems;
    /**
     * Id of the post shown, taken from the screen parameter in initData and passed both to the
     * presenter and to the list fragment.
     */
    public String dynamicId;
    public DynamicAdapter listAdapter;
    public GiftView giftView;
    public ChatInput2 chatInput;
    /**
     * Comment being replied to; null means a new top-level comment. onSendMessage reads it to pick
     * the send arguments, and it is cleared after a send or a removal.
     */
    public DynamicComment replyComment;
    public SlidingTabLayout tabLayout;
    public CytmDynamicDetailListFragment listFragment;
    public AppBarLayout appBarLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;


    public CytmDynamicDetailWidget(Context context) {
        super(context);
    }

    public CytmDynamicDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmDynamicDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // presenter is used below without a null check, so getPresenter must already have created
        // it before this runs.
        loadLayout(R.layout.widget_dynamic_detail_cytm);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        chatInput =  findViewById(R.id.chat_input);
        appBarLayout = findViewById(R.id.app_bar);

        smartRefreshLayout =  findViewById(R.id.refreshLayout);
        // Pull-to-refresh triggers onRefresh, and load-more stays off because comment paging is
        // left to the fragment.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        giftView =  findViewById(R.id.giftview);
        // Registered here and unregistered in onDestroy; the pair must stay balanced or the
        // subscriber stays attached after the screen is gone.
        EventBus.getDefault().register(this);
        initData();

        boolean isShow = presenter.isShowCommentTip();
        setVisibility(R.id.rl_dynamic_comment_tip, isShow);
    }

    public void initData() {
        UserForm userForm;
        // Any failure to read or cast the parameter, and a null form, closes the screen before any
        // view or adapter is set up, so later code that touches recyclerView or listFragment must
        // tolerate them being unset.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        } catch (Throwable e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        this.dynamicId = userForm.dynamicid;
        showInputOnStart = userForm.isNeedStartShowSofterInput;
        presenter.setDynamicId(dynamicId);
        presenter.loadDynamic();
        recyclerView =  findViewById(R.id.recyclerview);
        // A null item animator makes notifyItemChanged redraw in place without a cross-fade, which
        // would otherwise overlap the SVGA animations played on the same rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
        listAdapter = new DynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(listAdapter);
        // The fragment is created only once, so a second call reuses it with its existing setup;
        // the 1 passed to setup is the same type value that showCommentCount maps to tab 0.
        if(listFragment==null){
            listFragment = new CytmDynamicDetailListFragment();
            listFragment.setup(1, dynamicId, this);
        }
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(listFragment, "");
        viewPager.setAdapter(pagerAdapter);
        // With only one page added, a limit of 2 keeps every page alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

   
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            try {
                if (chatInput.handleTouch(ev)) {
                    return true;
                }
            } catch (Exception e) {}
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in order: unregister events, free the gift view, detach and release the
        // chat input, then stop adapter audio before the base class destroys the screen.
        EventBus.getDefault().unregister(this);
        if(giftView!=null){
            giftView.release();
            giftView = null;
        }
        if(chatInput != null){
            chatInput.releaseResources();
            chatInput.setCallback(null);
            chatInputCallback = null;
            chatInput = null;
        }
        if (listAdapter != null) {
            listAdapter.releaseAudio();
        }
        super.onDestroy();
    }

    public ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onSendMessage(int type, String message, String obj) {
            if (FastClickUtil.isFastClick()) return;
            if(replyComment!=null){
                presenter.sendComment(String.valueOf(replyComment.getUser_id()),String.valueOf(replyComment.getId()),message);
            }else{
                presenter.sendComment("", "", message);
            }
            chatInput.closeInputPanels();
        }

        @Override
        public void onPanelClosed() {
            chatInput.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427\uff5e");
            if (chatInput.isEtContentEmpty()){
                replyComment = null;
            }
        }

        @Override
        public void onLikeClicked() {
            presenter.likeDynamic(0);
        }

        @Override
        public void onWatchClicked() {
            chatInput.showKeyboard();
        }
    };

    /**
     * Switches to the first page, syncs the tab indicator by hand, and collapses the app bar so
     * the comment list is brought into view.
     */
    private void scrollToTopAndCollapse() {
        if (appBarLayout != null) {
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
            appBarLayout.setExpanded(false);  
        }
    }


    @Override
    public void onCommentAdded(DynamicComment result) {
        if (chatInput != null) {
            chatInput.setContent("");
            chatInput.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427\uff5e");
            chatInput.closeInputPanels();
        }
        collapseAppBarDelayed();
        replyComment = null;
        if(listFragment!=null){
            listFragment.onCommentAdded(result);
        }
        EventBus.getDefault().post(18);
    }

    @Override
    public void onCommentRemoved(int position) {
        if(listFragment!=null){
            listFragment.onCommentRemoved(position);
        }
        replyComment = null;
        // Resets the long-press position so a later delete cannot reuse the row that was just
        // removed.
        commentPosition = -1; 
        if(chatInput!=null){
            chatInput.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427\uff5e");
        }
        EventBus.getDefault().post(18);
    }

    @Override
    public void updateLikeState(boolean isLike, int position) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaView = view.findViewById(R.id.svga_accost);
                AnsenTextView svgaContainer = view.findViewById(R.id.iv_svga_container);
                svgaContainer.setSelected(false);
                svgaView.setCallback(new LikeAnimationListener() {
                    @Override
                    public void onFinished() {
                        svgaContainer.setSelected(true);
                    }

                    @Override
                    public void onStep(int percentage, double currentFrame) {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                svgaView.setLoops(1);
                svgaView.playAsset("svag_dynamic_accost.svga");
            }
        }
    }

    @Override
    public void updateFollowState(boolean isFollow, int position) {
        // The like count goes to the input bar's animation and to the row's text. The row's static
        // icon is hidden while the one-loop like animation plays, then shown again as selected.
        if (chatInput != null) {
            chatInput.playLikeAnimation(presenter.getListItem(position).getLike_num());
        }
        if (recyclerView != null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaView = view.findViewById(R.id.svga_like);
                AnsenImageView likeIcon = view.findViewById(R.id.iv_like);
                AnsenTextView likeNum = view.findViewById(R.id.tv_like);
                likeNum.setText(presenter.getListItem(position).getLike_num());
                likeIcon.setSelected(false);
                likeIcon.setVisibility(INVISIBLE);
                svgaView.setCallback(new LikeAnimationListener() {
                    @Override
                    public void onFinished() {
                        likeIcon.setVisibility(VISIBLE);
                        likeIcon.setSelected(true);
                    }

                    @Override
                    public void onStep(int percentage, double currentFrame) {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onPause() {
                    }
                });
                svgaView.setLoops(1);
                svgaView.playAsset("svag_dynamic_like.svga");
            }
        }
    }

    @Override
    public void showCommentCount(int count, int type) {
        TextView tab;
        String title = "";
        if (type == 1) {
            tab = tabLayout.getTitleView(0);
            
            title = "";
        } else {
            title = "";
            tab = tabLayout.getTitleView(1);
        }
        SpannableString commentText = new SpannableString(title + "(" + count + ")");
        commentText.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12)), title.length(), commentText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab.setText(commentText);
    }

    /**
     * Adapter position of the comment last long-pressed, or -1 when none; the delete option passes
     * it to presenter.deleteComment.
     */
    public int commentPosition = -1;

    @Override
    public void onCommentLongClick(final DynamicComment comment, int position) {
        this.commentPosition = position;
        showCommentMenu(comment);
    }

    @Override
    public void onCommentClick(final DynamicComment comment, int position) {
        if (comment.getUser_id() == presenter.getSelfUser().getId()) {
            setReplyTarget(null);
            return;
        }
        setReplyTarget(comment);
    }

    public void setReplyTarget(DynamicComment comment) {
        // When a panel is already open, the tap only closes it and leaves the target unchanged, so
        // a second tap is needed to choose a new target.
        if (chatInput != null && chatInput.isPanelOpen()) {
            
            chatInput.closeInputPanels();
            return;
        }
        replyComment = comment;
        if (chatInput != null) {
            chatInput.setContent("");
        }
        // Showing the keyboard is delayed 300 ms, giving the panel close and content reset time to
        // settle first.
        postDelayed(() -> refocusChatInput(), 300);
        if(comment!=null){
            chatInput.setHint("" + comment.getNickname());
        }else{
            chatInput.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427\uff5e");
        }
    }

    private void refocusChatInput() {
        chatInput.showKeyboard();
    }

    @Override
    public void onItemRemoved(int position) {
        setReplyTarget(null);
    }


    public View.OnClickListener clickListener = view -> onViewClick(view);

    /**
     * Top-right opens the post popup anchored to its icon, top-left closes the screen, and the tip
     * icon hides the comment tip and tells the presenter to keep it hidden.
     */
    private void onViewClick(View view) {
        if(view.getId() == R.id.view_top_right){
            View viewAnchor = findViewById(R.id.iv_top_right);
            showDynamicPopup(viewAnchor);
        }else if(view.getId() == R.id.view_top_left){
            
            finish();

        }else if(view.getId() == R.id.iv_dynamic_comment_tip){
          
            setVisibility(R.id.rl_dynamic_comment_tip, GONE);
            presenter.hideCommentTip();
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        giftView.setCallback(giftCallback);
        smartRefreshLayout.setOnRefreshListener(this);
        chatInput.setCallback(chatInputCallback);
        chatInput.setHint("\u5199\u4e0b\u4f60\u7684\u60f3\u6cd5\u5427\uff5e");
        chatInput.setShowBottom(false); 
        chatInput.setShowVoiceBtn(false);
        chatInput.setBtnText("");
        setViewOnClick(R.id.iv_dynamic_comment_tip, clickListener);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        
        // Forces the first page and tab state once the screen exists, and opens the keyboard after
        // 500 ms only when the caller asked for it through the UserForm flag.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);

        if (chatInput != null && showInputOnStart) {
            postDelayed(() -> focusChatInput(), 500);
        }
    }

    /**
     * Copied from UserForm.isNeedStartShowSofterInput in initData, and read once in onAfterCreate.
     */
    public boolean showInputOnStart = false;

    private void focusChatInput() {
        chatInput.showKeyboard();
    }

    public GiftView.Callback giftCallback = new GiftView.Callback() {
        @Override
        public void onSendGift(Gift gift) {
            // Hides the gift panel first, then sends the gift to the author of the shown post.
            setVisibility(giftView, GONE);
            MainThreadHelper.sendGift(gift,null,null, presenter.getDynamic().getUser().getId());
        }

        @Override
        public void onClose() {
            
        }

    };

    @Override
    public void onLoadingFinished() {
        getActivity().finish();
    }

    @Override
    public void onDynamicLoaded(Dynamic dynamic) {
        if(listFragment!=null){
            listFragment.onDynamicLoaded(dynamic);
        }
    }

    @Override
    public void updateAudioState(boolean isPlaying, int position) {
        if (listAdapter == null) return;
        if (giftView != null) {
            giftView.loadGifts(mActivity, presenter.getDynamic().getUser().getId(), null, false);
        }
        if (chatInput != null) {
            chatInput.setCommentsNum(presenter.getDynamic().getComment_num());
            chatInput.setLikeState(presenter.getDynamic().isIs_like(), presenter.getDynamic().getLike_num());
        }
        if (position == -1 || position == -2){
            listAdapter.notifyDataSetChanged();
        }else{
            listAdapter.notifyItemChanged(position);
        }

        if(presenter.getDynamic().getComment_length()>0){
            if(chatInput!=null){
                chatInput.setMaxEms(presenter.getDynamic().getComment_length());
            }
        }

        if(presenter.getSelfUser().getId() != presenter.getDynamic().getUser().getId()){
            setVisibility(R.id.view_top_right, VISIBLE);
            setVisibility(R.id.iv_top_right, VISIBLE);
        }
    }

    @Override
    public void showDynamicMenu(String content) {
        // Copy is always offered, report only when the viewer is not the author, and cancel is
        // always last; each selection is routed through menuCallback by type.
        List<SelectCategoryItem> items = new ArrayList<>();
        items.add(new SelectCategoryItem(getString(R.string.copy),"dynamic_copy",-1));
        if(presenter.getDynamic().getUser().getId() != presenter.getSelfUser().getId()){
            items.add(new SelectCategoryItem(getString(R.string.report),"dynamic_report",-1));
        }
        items.add(new SelectCategoryItem(getString(R.string.cancel),"cancle",-1));
        KickOutDialog albumEditInfoDialog =
                new KickOutDialog(getActivity(), items);
        albumEditInfoDialog.setOptionListener(menuCallback);
        albumEditInfoDialog.show();
    }

    public void showDynamicPopup(View likeView) {
        Dynamic dynamic = presenter.getDynamic();
        if(dynamic==null){
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getContext(),likeView);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.PopupMenuListener() {
            @Override
            public void onItemClick(View parent, int position) {
                // Popup positions index menuItems, which buildPopupMenuItems rebuilds in the same
                // order, so an index past the end is ignored.
                if(position>= menuItems.size())return;
                presenter.onMenuClick(menuItems.get(position)==null?"": menuItems.get(position).getKey());
            }
        });
        popupMenu.setBackgroundLayout(R.layout.bg_dynamic_popu);
        popupMenu.setItemLayout(R.layout.item_dynamic_popu);
        popupMenu.setItems(buildPopupMenuItems(dynamic));

        int location[] = new int[2];

        // Anchors the popup at the view's left edge, just below it, in screen coordinates; for a
        // view at (600, 80) with height 40, the popup opens at (600, 120).
        likeView.getLocationOnScreen(location);
        tempPoint.x = location[0];
        tempPoint.y = location[1] + likeView.getHeight();
        popupMenu.showAt(tempPoint);
    }

    /**
     * Reused for each popup so no new Point is allocated on every open.
     */
    public Point tempPoint = new Point();

    public List<PopupMenuItem> buildPopupMenuItems(Dynamic user) {
        // Reuses and clears one list so that popup positions and menuItems stay in step. The first
        // entry reads unfollow or follow depending on the author's current state; the keys are
        // what the presenter receives.
        if (menuItems == null) {
            menuItems = new ArrayList<PopupMenuItem>();
        } else {
            menuItems.clear();
        }
        menuItems.add(new PopupMenuItem(getString(presenter.getDynamic().getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow"));
        menuItems.add(new PopupMenuItem("", "report"));
        menuItems.add(new PopupMenuItem("", "gift"));
        return menuItems;
    }

    public KickOutDialog.OptionListener menuCallback = new KickOutDialog.OptionListener() {

        @Override
        public void onOptionSelected(int position, SelectCategoryItem data) {
            if (TextUtils.equals(data.getType(), "report")) {
                presenter.getRouter().openReportUser(presenter.getDynamic().getUser().getId());
            } else if (TextUtils.equals(data.getType(), "change_black")) {
                presenter.changeBlack(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(data.getType(), "change_follow")) { 
                presenter.changeFollow(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(data.getType(), "look_person_info")) {
                
                presenter.getRouter().openUserDetailById(presenter.getDynamic().getUser().getId());
            }else if (TextUtils.equals(data.getType(), "dynamic_reply")) {
                DynamicComment comment = (DynamicComment) data.getData();
                setReplyTarget(comment);
            }else if (TextUtils.equals(data.getType(), "dynamic_delete")) {
                DynamicComment comment = (DynamicComment) data.getData();
                presenter.deleteComment(comment.getId(), commentPosition);
            }else if (TextUtils.equals(data.getType(), "dynamic_comment_report")) {
                DynamicComment comment = (DynamicComment) data.getData();
                presenter.reportComment(comment);
            } else if (TextUtils.equals(data.getType(), "dynamic_report")) {
                presenter.reportDynamic();
            }else if (TextUtils.equals(data.getType(), "dynamic_copy")) {
                showToast("");
                ChatBubbleUtil.copyToClipboard(presenter.getDynamic().getContent());
            }
        }
    };

    public void showCommentMenu(DynamicComment comment){
        List<SelectCategoryItem> items = new ArrayList<>();
        // Three cases: the viewer owns the post and someone else wrote the comment, giving reply
        // and delete; the viewer wrote the comment, giving delete only, which also covers the post
        // owner's own comment; otherwise reply and report. Only the first test checks for a null
        // dynamic.
        if( presenter.getDynamic()!=null && presenter.getDynamic().getUser().getId()== presenter.getSelfUser().getId() && presenter.getSelfUser().getId() != comment.getUser_id()){
            items.add(new SelectCategoryItem(getString(R.string.dynamic_reply),"dynamic_reply",-1, comment));
            items.add(new SelectCategoryItem(getString(R.string.delete),"dynamic_delete",-1, comment));
        }else if(comment.getUser_id()== presenter.getSelfUser().getId()){
            items.add(new SelectCategoryItem(getString(R.string.delete),"dynamic_delete",-1, comment));
        }else{
            items.add(new SelectCategoryItem(getString(R.string.dynamic_reply),"dynamic_reply",-1, comment));
            items.add(new SelectCategoryItem(getString(R.string.report),"dynamic_comment_report",-1, comment));
        }
        items.add(new SelectCategoryItem(getString(R.string.cancel),"cancle",-1, comment));
        KickOutDialog albumEditInfoDialog = new KickOutDialog(getActivity(), items);
        albumEditInfoDialog.setOptionListener(menuCallback);
        albumEditInfoDialog.show();
    }

    public void collapseAppBarDelayed() {
        // The 300 ms delay lets the input panel finish closing before the header collapses.
        postDelayed(() -> scrollToTopAndCollapse(), 300);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if(smartRefreshLayout!=null)smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tells the presenter the post may have changed after returning from another screen, for
        // example the report screen.
        presenter.notifyDynamicChanged();
    }

    @Override
    public void finish() {
        
        // Runs before super.finish so the change notice goes out while the presenter still holds
        // the post.
        presenter.notifyDynamicChanged();
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio is stopped only when the adapter reports it is playing, so the voice clip cannot
        // keep playing in the background.
        if (listAdapter != null && listAdapter.isAudioPlaying()) {
            listAdapter.stopAudio();
        }
    }

    @Override
    public void copyContent() {
        if (giftView != null) {
            giftView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadDynamic();
        if(listFragment!=null)listFragment.refreshData();
    }

    // 18 is posted after a comment was added or removed
    @Subscribe
    public void onEventMainThread(Integer eventValue) {
        // EventBus delivers this to every registered subscriber, this screen included, so its own
        // post after adding or removing a comment lands here too. The count is refreshed only when
        // the adapter exists.
        if (eventValue == 18) {
            if(listAdapter!=null){
                presenter.refreshCommentNum();
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public MentionHelper getPresenter() {
        // Created lazily, once, and bound to this widget as its view; later calls return the same
        // instance.
        if (presenter == null) {
            presenter = new MentionHelper(this);
        }
        return presenter;
    }


}
