/*
 * Shows one user's profile page. Any user can be shown, including the logged-in user, and the
 * layout changes for that case. onCreateContent binds the views, and onAfterCreate reads the
 * UserForm parameter and fixes userId and isSelf. Every onResume or pull-to-refresh calls
 * presenter.loadUser, and the presenter answers through the UserDetailView callbacks: showUserInfo
 * draws the header and then calls the section setters one after another. All clicks go through one
 * ViewClickListener that branches on view id and hands the action to the presenter or to its view.
 * presenter and imageLoader are created in getPresenter and are used everywhere, so getPresenter
 * must have run before onAfterCreate.
 */
package com.module.userdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.audio.AudioPlayer;
import com.app.calldialog.CallDialogManager;
import com.app.dialog.ActionSheetDialog;
import com.app.dialog.ConfirmDialog;
import com.app.download.DownloadCallback;
import com.app.listener.DialogConfirmListener;
import com.app.listener.ViewClickListener;
import com.app.menu.ActionItem;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.Mount;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.app.permission.EventBus2;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionItem;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.preview.AlbumPreviewParam;
import com.app.statusbar.StatusBarHelper2;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecoration;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.GiftView;
import com.app.views.HtmlTextView;
import com.app.views.LevelView;
import com.app.views.WGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.gift.GiftAdapter;
import com.scwang.smart.refresh.layout.c.g;
import com.bravatro.kiwi.dialog.RemarkDialog;
import com.bravatro.kiwi.dialog.RemarkEditDialog;
import com.bravatro.kiwi.util.ClipboardHelper;
import com.bravatro.kiwi.util.DurationFormatter;
import com.bravatro.kiwi.util.GiftSender;
import com.bravatro.kiwi.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's UserDetailView and as the GiftView callback, so presenter results and
 * gift events both arrive here and change the same bound views.
 */
public class UserDetailWidget extends BaseWidget implements GiftView.Callback, UserDetailView {

    /**
     * Shows the edit icon on your own profile and the more icon on anyone else's; the click branch
     * checks isSelf again to choose what the tap does.
     */
    private ImageView moreIcon;
    private RelativeLayout titleLayout;
    /**
     * Its scroll position drives the fade-in of titleLayout through scrollChangeListener.
     */
    private NestedScrollView scrollView;
    /**
     * Album pager shown only for other users who have albums; setVpBanner switches between it and
     * userBgImage.
     */
    private ViewPager bannerPager;
    private ImageView nobleIcon, userBgImage;
    /**
     * bottomGiftText is also the follow button; its selected state mirrors isFollowing in both
     * showUserInfo and updateFollowState.
     */
    private AnsenTextView ageText, followTitleText, voiceLikeNumText, voiceLengthText, authenticationText, bottomGiftText;
    private HtmlTextView authTipText;
    private GiftView giftView;
    private ImageLoader imageLoader;
    /**
     * voiceStatusSvga is shared by the voice click branch, playVoice, the player's end callback
     * and onPause, which all put it back to the stop icon.
     */
    private SVGAImageView tagSvga, uidTagSvga, accostSvga, accostGuideSvga, voiceStatusSvga, authSvga, mountSvga;
    private ImageView redPacketIcon;
    /**
     * Created on first use and then reused, so later calls only update it with the current user
     * and remark.
     */
    private RemarkDialog remarkDialog;
    private View titleTopView;
    private RecyclerView infoTagsRecycler, giftRecycler, albumRecycler;
    private InfoTagAdapter infoTagAdapter;
    /**
     * The same list object is held by infoTagAdapter, so setInfoTags must refill it in place and
     * not replace it.
     */
    private List<TagInfo> infoTags;
    /**
     * Scroll distance over which the title bar fades from transparent to opaque. The bar stays
     * hidden for the first half of this distance.
     */
    private int maxScrollOffset = DisplayHelper.dp2px(240);
    private RecyclerView dynamicRecycler;

    /**
     * Built with the presenter; showDynamics never hands it a list and only calls
     * notifyDataSetChanged on it.
     */
    private DynamicAdapter dynamicAdapter;
    /**
     * 是否是自己
     */
    private boolean isSelf;

    private TagGroup hobbiesTagGroup;
    private GiftAdapter giftAdapter;
    private ImageView voiceLikeIcon;
    private LevelView familyLevelView;
    private SVGAImageView familyTagSvga;

    /**
     * Taken from the form's from field, or from the cache key "open" when that field is empty.
     */
    private String fromSource;

    public UserDetailWidget(Context context) {
        super(context);
    }

    public UserDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs before the parameters are read, so it only binds views and sets up lists that do not
     * depend on which user is shown.
     */
    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_detail_widget);
        StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
        titleLayout = findViewById(R.id.rl_title);
        scrollView = findViewById(R.id.scrollview);
        moreIcon = findViewById(R.id.iv_more);
        redPacketIcon = findViewById(R.id.iv_redpacket);
        bannerPager = findViewById(R.id.vp_banner);
        nobleIcon = findViewById(R.id.iv_noble);
        ageText = findViewById(R.id.tv_age);
        userBgImage = findViewById(R.id.iv_user_bg);
        followTitleText = findViewById(R.id.tv_follow_title);
        giftView = findViewById(R.id.giftview);
        giftView.setCallback(this);
        tagSvga = findViewById(R.id.svga_tag);
        voiceLengthText = findViewById(R.id.tv_voice_lenth_time);
        voiceLikeNumText = findViewById(R.id.tv_voice_likenum);

        voiceLikeIcon = findViewById(R.id.iv_voice_like);
        voiceStatusSvga = findViewById(R.id.svga_voice_status);
        accostSvga = findViewById(R.id.svga_accost);
        accostGuideSvga = findViewById(R.id.svga_accost_guide);
        authenticationText = findViewById(R.id.tv_authentication);
        mountSvga = findViewById(R.id.iv_mount_svga);
        uidTagSvga = findViewById(R.id.svga_uid_tag);
        titleTopView = findViewById(R.id.rl_title_top);

        // smartRefreshLayout is inherited; addViewAction registers this widget as its handler, and
        // onRefresh reloads the user.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.c(true);
        smartRefreshLayout.b(false);

        // 个人信息
        infoTagsRecycler = findViewById(R.id.recyclerview_info_tags);
        // Created empty here and filled later by setInfoTags once a user has loaded.
        infoTags = new ArrayList<>();
        // With no item animator, the full notifyDataSetChanged in setInfoTags redraws the rows
        // without change animations.
        infoTagsRecycler.setItemAnimator(null);
        // Three tags per row.
        infoTagsRecycler.setLayoutManager(new WGridLayoutManager(getActivity(), 3));
        infoTagsRecycler.a(new SpaceItemDecoration(Util.dip2px(10), 0, true, 1));
        // The adapter receives infoTags itself, so clearing and refilling that list in setInfoTags
        // is enough before notifying.
        infoTagsRecycler.setAdapter(infoTagAdapter = new InfoTagAdapter(getContext(), infoTags));

        // 家族
        familyLevelView = findViewById(R.id.iv_family_level);
        familyTagSvga = findViewById(R.id.iv_family_tag);

        // 个人标签
        hobbiesTagGroup = findViewById(R.id.tag_hobbies);

        // 礼物列表
        giftRecycler = findViewById(R.id.gift_recyclerview);

        // 真人认证
        authSvga = findViewById(R.id.svga_auth);

        bottomGiftText = findViewById(R.id.tv_bottom_gift);

        // 相册
        albumRecycler = findViewById(R.id.recyclerview_album);

        // 动态展示
        dynamicRecycler = findViewById(R.id.recyclerview_dynamic);

        authTipText = findViewById(R.id.tv_authentication_tip);
        StatusBarHelper2.getInstance().apply(getActivity(),titleTopView);
    }

    /**
     * Reads the launch parameters and makes the decisions that depend on whose profile this is. It
     * must run before any loadUser call, because loadUser uses userId.
     */
    @Override
    protected void onAfterCreate() {
        //传入获取参数
        try {
            // A parameter of the wrong type throws here. The catch treats that the same as a
            // missing form and closes the screen.
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            // finish() calls presenter.release(), so the presenter must already exist even on this
            // early exit.
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        userId = userForm.userid;
        // Plain int comparison of ids; true only when the shown profile is the logged-in account.
        isSelf = (userId == presenter.getLoginUser().getId());
        fromSource = userForm.from;
        // Fallback source read from the shared cache under "open".
        if (TextUtils.isEmpty(fromSource)){
            fromSource = (String) presenter.getCache().get("open",true);
        }
        // On your own profile the bottom bar becomes INVISIBLE, not GONE, so it keeps its layout
        // space. The title bar's more button is removed.
        if (isSelf) {
            setImageResource(moreIcon, R.mipmap.icon_edit_profile);
            setVisibility(R.id.ll_bottom, View.INVISIBLE);
            setVisibility(R.id.iv_title_more, View.GONE);
        } else {
            setImageResource(moreIcon, R.mipmap.icon_more);
            setVisibility(R.id.ll_bottom, View.VISIBLE);
        }
        // Sets the gift panel to send to this profile's user id.
        giftView.init(mActivity, userId, null, false);

        if (accostSvga != null) {
            accostSvga.b("svga_userdetail_accost_heart.svga");
        }
        // The section title reads "my dynamics" on your own profile and "latest dynamics"
        // otherwise.
        setText(R.id.tv_dynamic_title, isSelf ? "我的动态" : "最新动态");

        // 动态布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.b(RecyclerView.HORIZONTAL);
        // Must be a LinearLayoutManager, because loadMoreListener casts the manager to that type
        // on every scroll state change.
        dynamicRecycler.setLayoutManager(linearLayoutManager);
        // isSelf goes into the adapter so it can show the create-dynamic entry that
        // dynamicListener handles at index 0.
        dynamicAdapter = new DynamicAdapter(presenter, isSelf);
        dynamicAdapter.setListener(dynamicListener);
        dynamicRecycler.setAdapter(dynamicAdapter);
        dynamicRecycler.a(loadMoreListener);
    }

    /**
     * Reloads on every resume, so a profile edited in another screen is shown fresh when the user
     * returns. The progress indicator is shown first so the load is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        presenter.loadUser(userId);
        // bannerAdapter exists only after addViewAction, so this check covers a resume that comes
        // before it.
        if (bannerAdapter != null) {
            bannerAdapter.refresh();
        }
    }

    /**
     * Starts the voice animation the moment playback is requested, even though the audio file may
     * still be downloading.
     */
    private void playVoiceAnimation() {
        if (voiceStatusSvga != null) {
            voiceStatusSvga.b("svga_user_detail_voice_play.svga");
        }
    }

    /**
     * Asks the presenter for more dynamics when horizontal scrolling stops near the end of the
     * list.
     */
    private RecyclerView.OnScrollListener loadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = layoutManager.s();
            // === 1 表示还剩下最后一个item
            int hasNextItemCount = presenter.getDynamics().size() - lastItemPosition;
            // Only an idle scroll state counts, so a fling triggers at most one request, when it
            // settles. Every idle stop near the end asks again.
            if (hasNextItemCount <= 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.loadMoreDynamics();
            }
        }

    };

    /**
     * Wires listeners after the views are bound. Every clickable id goes to the same
     * clickListener, which tells the views apart by id.
     */
    @Override
    protected void addViewAction() {
        scrollView.setOnScrollChangeListener(scrollChangeListener);
        setViewOnClick(R.id.iv_redpacket, clickListener);
        setViewOnClick(R.id.iv_title_back, clickListener);
        setViewOnClick(R.id.iv_more, clickListener);
        setViewOnClick(R.id.iv_back, clickListener);
        setViewOnClick(R.id.iv_title_more, clickListener);
        setViewOnClick(R.id.tv_private_message, clickListener);
        setViewOnClick(R.id.rl_accost, clickListener);
        setViewOnClick(R.id.iv_guard, clickListener);
        setViewOnClick(R.id.rl_voice, clickListener);
        setViewOnClick(R.id.tv_voice_likenum, clickListener);
        setViewOnClick(R.id.iv_create_dynamic, clickListener);
        setViewOnClick(R.id.tv_bottom_gift, clickListener);
        setViewOnClick(R.id.tv_bottom_call, clickListener);
        setViewOnClick(R.id.svga_voice_status, clickListener);
        setViewOnClick(R.id.rl_auth, clickListener);
        setViewOnClick(R.id.rl_authentication, clickListener);
        setViewOnClick(R.id.tv_follow_title, clickListener);
        setViewOnClick(R.id.ll_charm, clickListener);
        setViewOnClick(R.id.ll_fortune, clickListener);
        setViewOnClick(R.id.iv_mount_svga, clickListener);
        setViewOnClick(R.id.rl_free_chat_num, clickListener);
        setViewOnClick(R.id.tv_copy_uid, clickListener);
        setViewOnClick(R.id.rl_noble, clickListener);
        setViewOnClick(R.id.rl_family, clickListener);
        setViewOnClick(R.id.rl_hobbies, clickListener);
        setViewOnClick(R.id.tv_edit, clickListener);
        setViewOnClick(R.id.rl_dynamic, clickListener);
        setViewOnClick(R.id.rl_info_tags, clickListener);
        setViewOnClick(R.id.rl_album, clickListener);
        setViewOnClick(R.id.tv_authentication, clickListener);

        smartRefreshLayout.a((g) this);
        bannerPager.a(pageChangeListener);
        // Created with no data; setVpBanner fills it only while it is empty, so later reloads keep
        // the pages already shown.
        bannerAdapter = new BannerAdapter(mActivity, null);
        bannerAdapter.setListener(bannerListener);
        // Keeps three pages on each side of the current one alive, so nearby album images are not
        // rebuilt while swiping.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(bannerAdapter);
    }

    /**
     * 动态列表点击事件
     */
    private DynamicAdapter.Listener dynamicListener = new DynamicAdapter.Listener() {
        @Override
        public void onTabSelected(int index) {
            if (isSelf) {
                if (index == 0) {
                    presenter.getView().openCreateDynamic();
                } else {
                    presenter.getView().openMyDynamics();
                }
            } else {
                UserForm userForm = new UserForm();
                userForm.setUserid(userId);
                presenter.getView().openDynamics(userForm);
            }
        }
    };

    /**
     * Many branches check presenter.getUser() for null first, because the user loads
     * asynchronously and a tap can arrive before the first response.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // All back-style ids set the activity result before closing, so the calling screen
            // gets a result on every back path.
            if (view.getId() == R.id.iv_back || view.getId() == R.id.view_top_left || view.getId() == R.id.iv_title_back) {
                if (getActivity() != null){
                    getActivity().setResult();
                }
                finish();
            } else if (view.getId() == R.id.tv_private_message) { // 私信
                // The private message form carries the loaded user's id and avatar; before a user
                // loads, the tap does nothing.
                if (presenter.getUser() != null) {
                    UserForm userForm = new UserForm();
                    userForm.setUserid(presenter.getUser().getId());
                    userForm.setAvatar_url(presenter.getUser().getAvatar_url());
                    presenter.getView().openPrivateMessage(userForm);
                }
            } else if (view.getId() == R.id.tv_bottom_call) { // 通话
                // A call is refused when the page was opened from a live room; a toast says the
                // user is watching a live stream.
                if (userForm != null && TextUtils.equals(userForm.from, "fromlive")) {
                    showToast("您当前正在观看直播");
                    return;
                }
                presenter.callUser();

            } else if (view.getId() == R.id.tv_bottom_gift) {
                // The gift button doubles as follow. If the user is already followed, it only
                // resets and clears the gift panel. If the user is blocked, it shows a toast.
                // Otherwise it toggles follow.
                if (presenter.getUser() == null) {
                    return;
                }
                if (presenter.getUser().isFollowing()) {
                    giftView.reset();
                    giftView.clear();
                    return;
                }
                if (presenter.getUser() != null && presenter.getUser().isBlacking()){
                    showToast("你已经拉黑了TA");
                    return ;
                }
                presenter.toggleFollow();
            } else if (view.getId() == R.id.iv_guard) { // 守护者
                User user = presenter.getUser();
                if (user != null && user.getGuard_info() != null && !TextUtils.isEmpty(user.getGuard_info().getClick_url())) {
                    presenter.openUrl(user.getGuard_info().getClick_url());
                }
            } else if (view.getId() == R.id.rl_accost) { // 搭讪
                presenter.accostUser();
            } else if (view.getId() == R.id.tv_follow_title) { // 关注
                // A user you have blocked cannot be followed from the title bar; a toast explains
                // this, and the follow request is never sent.
                if (presenter.getUser() != null && presenter.getUser().isBlacking()){
                    showToast("你已经拉黑了TA");
                    return ;
                }
                presenter.toggleFollow();
            } else if (view.getId() == R.id.iv_more || view.getId() == R.id.tv_edit) { // 个人信息编辑
                // Editing your own profile waits for userLoaded, which showUserInfo sets. On
                // another user's profile the more menu needs the loaded user, because its labels
                // read the follow and block state.
                if (isSelf) {
                    if (!userLoaded){
                        return ;
                    }
                    presenter.getView().openEditProfile();
                } else {
                    if (presenter.getUser() == null) {
                        return;
                    }
                    showMoreMenu();
                }
            } else if (view.getId() == R.id.iv_title_more) { // 用户举报
                if (presenter.getUser() == null) {
                    return;
                }
                showMoreMenu();
            } else if (view.getId() == R.id.svga_voice_status) {
                // Audio status -1 or 2 on your own profile opens the recorder and does not play
                // anything.
                if (isSelf && presenter.getUser() != null &&
                        (presenter.getUser().getAudio_status() == -1 || presenter.getUser().getAudio_status() == 2)) {
                    presenter.getView().openVoiceRecord(); // 没有录制 或者 审核失败
                } else {
                    // When voiceStatusSvga.d() is true, the tap stops playback and drops the
                    // player. On another user's profile it also saves auto-play as false, so
                    // autoPlayVoice skips on later visits. The other branch plays the voice and
                    // saves auto-play as true.
                    if (voiceStatusSvga != null && voiceStatusSvga.d()) {
                        voiceStatusSvga.g(); // 正在播放语音
                        voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop);
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                        audioPlayer = null;
                        if (!isSelf){
                            SPManager.getInstance().putBoolean("user_voice_auto_play",false);
                        }
                    } else {
                        playVoice(true);
                        if (!isSelf){
                            SPManager.getInstance().putBoolean("user_voice_auto_play",true);
                        }
                    }
                }
            } else if (view.getId() == R.id.rl_voice || view.getId() == R.id.tv_voice_likenum || view.getId() == R.id.tv_voice_lenth_time) {
                if (isSelf && presenter.getUser() != null &&
                        (presenter.getUser().getAudio_status() == -1 || presenter.getUser().getAudio_status() == 2)) {
                    // 没有录制 或者 审核失败
                    presenter.getView().openVoiceRecord();
                } else { // 其他点击事件
                    // Audio status 0 ignores the tap; showUserInfo shows that status only as text.
                    if (presenter.getUser() != null && presenter.getUser().getAudio_status() == 0) {
                        return;
                    }
                    presenter.onAudioTextClick(); // 音频点击事件
                }
            } else if (view.getId() == R.id.iv_create_dynamic) { // 创建动态
                presenter.getView().openCreateDynamic();
            } else if (view.getId() == R.id.rl_authentication || view.getId() == R.id.rl_auth) { // 开启真实人像
                // Only your own profile reacts. Status -1 or 2 opens real-person verification, and
                // any other status shows the server's status text as a toast.
                if (isSelf) {
                    if (presenter.getUser().getReal_person_status() == -1 || presenter.getUser().getReal_person_status() == 2) {
                        presenter.getView().openRealPersonAuth();
                    } else {
                        showToast(presenter.getUser().getReal_person_status_text());
                    }
                }
            } else if (view.getId() == R.id.ll_fortune) {// 财富等级
                // Level pages open only on your own profile, using the click URL from the level
                // info; other users' taps do nothing.
                if (isSelf) {
                    presenter.getView().openUrl(presenter.getUser().getFortune_level_info().getClick_url());
                }
            } else if (view.getId() == R.id.ll_charm) { // 魅力等级
                if (isSelf) {
                    presenter.getView().openUrl(presenter.getUser().getCharm_level_info().getClick_url());
                }
            } else if (view.getId() == R.id.iv_mount_svga) { // 坐骑
                // The mount link opens only if mount info exists and has a click URL; showUserInfo
                // shows the mount icon only when it has an image.
                Mount mount = presenter.getUser().getMount_info();
                if (mount != null && !TextUtils.isEmpty(mount.getClick_url())) {
                    presenter.getView().openUrl(presenter.getUser().getMount_info().getClick_url());
                }
            } else if (view.getId() == R.id.rl_free_chat_num) { // 免费聊天
                startFreeChat();
            } else if (view.getId() == R.id.iv_redpacket) {// 红包图标
                // The task guide URL takes priority; without it, only your own profile falls back
                // to the edit screen.
                TaskGuide taskGuide = presenter.getUser().getTask_guide();
                if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getProfile_client_url())) {
                    presenter.getView().openUrl(taskGuide.getProfile_client_url());
                } else if (isSelf) {
                    presenter.getView().openEditProfile();
                }
            } else if (view.getId() == R.id.tv_copy_uid) { // 复制id
                if (presenter.getUser() != null) {
                    // Prefixing "" turns the numeric id into the text copied to the clipboard.
                    ClipboardHelper.copy("" + presenter.getUser().getId());
                    showToast(R.string.copy_success);
                }
            } else if (view.getId() == R.id.rl_noble) { // 贵族
                presenter.getView().openUrl("url://m/users/my_noble");
            } else if (view.getId() == R.id.rl_family) { // 家族
                // A user with a family opens that family's detail by id; otherwise the family list
                // opens with an empty argument.
                if (presenter.getUser() != null && presenter.getUser().getFamily() != null) {
                    presenter.getView().openFamilyDetail(String.valueOf(presenter.getUser().getFamily().getId()));
                }else {
                    presenter.getView().openFamilyList("");
                }
            } else if (view.getId() == R.id.rl_hobbies) { // 标签列表
                if (isSelf){
                    presenter.getView().openEditProfile();
                }else {
                    // Only this path sets the "AutoScroolPosition" cache flag before opening the
                    // tag screen; the info-tags row opens the same screen without it.
                    presenter.getCache().put("AutoScroolPosition",true);
                    presenter.getView().openUserTags(presenter.getUser());
                }
            } else if (view.getId() == R.id.rl_dynamic){
                if (isSelf) {
                    presenter.getView().openMyDynamics();
                } else {
                    UserForm userForm = new UserForm();
                    userForm.setUserid(userId);
                    presenter.getView().openDynamics(userForm);

                }
            } else if (view.getId() == R.id.rl_info_tags) { // 标签列表
                if (isSelf){
                    presenter.getView().openEditProfile();
                }else {
                    presenter.getView().openUserTags(presenter.getUser());
                }
            } else if (view.getId() == R.id.rl_album) { // 相册
                presenter.getView().openAlbum();
            }
        }
    };


    /**
     * Thin wrapper; the free-chat request is the presenter's job.
     */
    private void startFreeChat() {
        presenter.startFreeChat();
    }

    @Override
    public void onShowRemark(String remark) {
        showRemarkDialog(remark);
    }

    /**
     * 显示动态
     * @param dynamics
     */
    @Override
    public void showDynamics(List<Dynamic> dynamics,int dynamicCount) {
        if (dynamics == null || dynamics.size() == 0) {
            if (isSelf) {
                dynamics = new ArrayList<>();
            } else {
                return;
            }
        }
        setVisibility(R.id.rl_dynamic, View.VISIBLE);
        setText(R.id.tv_dynamic_num,String.valueOf(dynamicCount));
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * Closing the remark dialog opens the chat card screen. A change in the free chat count
     * updates the cached user and hides the free chat row.
     */
    private RemarkDialog.Listener remarkDialogListener = new RemarkDialog.Listener() {
        @Override
        public void onCancel() {
            presenter.getView().openFreeChatCard(); //跳转开通聊天卡界面
        }

        @Override
        public void onFreeChatNumChanged(User user, int freeChatNum) {
            presenter.getUser().setFree_chat_num(freeChatNum);
            setVisibility(R.id.rl_free_chat_num, View.GONE);
        }
    };

    /**
     * Always reads the presenter's current user, so the reused dialog never shows data from an
     * earlier load.
     */
    private void showRemarkDialog(String remark) {
        if (remarkDialog == null) {
            remarkDialog = new RemarkDialog(getContext(), presenter.getUser(), remark, remarkDialogListener);
        } else {
            remarkDialog.update(presenter.getUser(), remark);
        }
        remarkDialog.show();
    }

    /**
     * One-shot flag. showUserInfo runs on every resume and refresh, and this keeps auto-play to at
     * most one attempt for the life of the widget.
     */
    private boolean autoPlayPending = true;
    private void autoPlayVoice(){
        if (autoPlayPending){
            autoPlayPending = false;
            // The saved preference defaults to true, so a first visit plays automatically until
            // the user stops playback by hand.
            if (SPManager.getInstance().getBoolean("user_voice_auto_play",true)){
                playVoice(false);
            }
        }
    }

    /**
     * Created lazily in playVoice and set to null when stopped or paused; the download callback
     * checks it, so a pause during the download prevents the late play.
     */
    private AudioPlayer audioPlayer;
    private void playVoice(boolean isUserClick) {
        // errorResId stays 0 unless the page came from a live room; then the string that says
        // audio is in use is passed to the call manager.
        int errorResId = 0;
        if (userForm != null && TextUtils.equals(userForm.from,"fromlive")){
            errorResId = R.string.video_audio_using;
        }
        // When the call manager's intercept returns true, nothing downloads or plays and the
        // animation does not start.
        if (CallDialogManager.getInstance().intercept(isUserClick,errorResId)){
            return ;
        }
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(audioPlayerListener);
        }
        // The audio URL is downloaded first, and only the local file path is handed to the player.
        DownloadUtil.load(presenter.getUser().getAudio_url(), new DownloadCallback() {
            @Override
            public void weexCallback(String filePath, com.alibaba.a.e data) {
                if (!TextUtils.isEmpty(filePath) && audioPlayer != null && voiceStatusSvga != null) {
                    // Posting through the view runs playback on the UI thread. The player is
                    // checked again inside, because onPause may have dropped it after the download
                    // finished.
                    voiceStatusSvga.post(new Runnable() {
                        @Override
                        public void run() {
                            if (audioPlayer != null){
                                audioPlayer.play(getContext(), "file://" + filePath, null, false);
                            }
                        }
                    });
                }
            }
        });
        playVoiceAnimation();
    }

    /**
     * Only the end of playback changes the UI, putting back the static stop icon; the other events
     * are ignored.
     */
    AudioPlayer.AudioPlayerListener audioPlayerListener = new AudioPlayer.AudioPlayerListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onProgress(int msec) {

        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onPlayEnd() {
            voiceStatusSvga.setClearsAfterStop(true);
            voiceStatusSvga.g();
            voiceStatusSvga.setAnimation(null);
            voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop);
        }

        @Override
        public void onStopped() {

        }
    };

    /**
     * Registers a one-off permission callback; the call of the given type ("video" or "audio")
     * starts only when a grant arrives. Denials do nothing.
     */
    private void callAfterPermission(final String type) {
        EventBus2.getInstance().register(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.startCall(type);
            }

            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniePermissionList) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through finish, which also releases the presenter, and the key is
        // still passed to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving the screen stops the animation and playback. Resuming does not auto-play again,
     * because autoPlayPending is already false.
     */
    @Override
    public void onPause() {
        super.onPause();
        voiceStatusSvga.g();
        voiceStatusSvga.setAnimation(null);
        voiceStatusSvga.setBackgroundResource(R.mipmap.icon_userdetail_voice_stop);
        if (audioPlayer != null){
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Turns the server's dialog buttons into action sheet rows. A locked button gets a lock icon,
     * a price becomes a subtitle in parentheses (price text "20" shows as "(20)"), and a cancel
     * row is always added last.
     */
    public void showDialogButtons(List<DialogButton> dialogButtons) {
        List<ActionItem> items = new ArrayList<>();
        for (DialogButton dialogButton : dialogButtons) {
            ActionItem actionItem = new ActionItem(dialogButton.getTitle(), R.color.black_color);
            if (dialogButton.isIs_lock()) {
                actionItem.setIcon(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(dialogButton.getPrice_text())) {
                actionItem.setSubtitle("(" + dialogButton.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(dialogButton.getType())) {
                actionItem.setType(dialogButton.getType());
            }
            items.add(actionItem);
        }
        items.add(new ActionItem("取消", R.color.other_color));
        ActionSheetDialog dialog = new ActionSheetDialog(getContext(), items);
        dialog.setItemClickListener(menuItemListener);
        dialog.show();
    }

    /**
     * Builds the five-row menu for another user. The block and follow labels are chosen from the
     * current state, so getUser() must be non-null, which both callers check.
     */
    private void showMoreMenu() {
        List<ActionItem> actionItems = new ArrayList<>();

        actionItems.add(new ActionItem(getString(R.string.add_remark),"add_remark",-1));
        actionItems.add(new ActionItem(getString(R.string.report), "report", -1));
        actionItems.add(new ActionItem(getString(
                presenter.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black
                ), "change_black", -1));
        actionItems.add(new ActionItem(getString(
                presenter.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow
                ), "change_follow", -1));
        // The "cancle" key matches no branch in menuItemListener, so this row only dismisses the
        // sheet.
        actionItems.add(new ActionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity, actionItems);
        actionSheetDialog.setItemClickListener(menuItemListener);
        actionSheetDialog.show();
    }

    /**
     * Dispatches on each item's key. The same listener serves showMoreMenu and showDialogButtons,
     * so it handles the keys from both.
     */
    private ActionSheetDialog.ActionItemClickListener menuItemListener = new ActionSheetDialog.ActionItemClickListener() {
        @Override
        public void itemClick(int position, ActionItem actionItem) {
            if (TextUtils.equals(actionItem.getKey(), "report")) {
                presenter.getView().openReport(presenter.getUser().getId());
            } else if (TextUtils.equals(actionItem.getKey(), "change_black")) {
                presenter.toggleBlack();
            } else if (TextUtils.equals(actionItem.getKey(), "change_follow")) {
                presenter.toggleFollow();
            } else if ("video".equals(actionItem.getKey())) { // 视频
                // If the presenter has a video button with a tip popup, that button goes back to
                // handleDialogButton with error code -2 set; otherwise the call waits for the
                // permission grant.
                DialogButton dialogButton = presenter.findDialogButton("video");
                if (dialogButton != null && dialogButton.getTip_popup() != null) {
                    dialogButton.setError_code(-2);
                    presenter.handleDialogButton(dialogButton, false);
                } else {
                    callAfterPermission("video");
                }
            } else if ("audio".equals(actionItem.getKey())) { // 语音
                DialogButton dialogButton = presenter.findDialogButton("audio");
                if (dialogButton != null && dialogButton.getTip_popup() != null) {
                    dialogButton.setError_code(-2);
                    presenter.handleDialogButton(dialogButton, false);
                } else {
                    callAfterPermission("audio");
                }
            } else if (TextUtils.equals("add_remark",actionItem.getKey())){
                if (presenter.getUser() == null) {
                    return;
                }
                // A new edit dialog each time; onRemarkSaved dismisses it and clears the field.
                remarkEditDialog = new RemarkEditDialog(getActivity(),presenter.getUser());
                remarkEditDialog.setListener(remarkListener);
                remarkEditDialog.show();
            }
        }
    };

    /**
     * Draws everything that comes from the loaded user and then calls the section setters. It runs
     * on each load, so each branch sets views both visible and hidden wherever the data can change
     * between loads.
     */
    @Override
    public void showUserInfo(User user) {
        // The load can finish after the activity is closing; this check skips drawing in that
        // case.
        if (!Util.isActivityUseable(mActivity)) {
            return;
        }
        if (redPacketIcon != null && user.getTask_guide() != null && !TextUtils.isEmpty(user.getTask_guide().getProfile_icon_url())) {
            imageLoader.load(user.getTask_guide().getProfile_icon_url(), redPacketIcon);
            redPacketIcon.setVisibility(View.VISIBLE);
        } else {
            redPacketIcon.setVisibility(View.GONE);
        }

        setVisibility(R.id.rl_user_info, View.VISIBLE);
        setVisibility(R.id.rl_authentication, View.VISIBLE);
        // The name goes to both title labels and the header label; onRemarkSaved updates the same
        // three.
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        ageText.setText(user.getAge());
        ageText.a(user.isMan(), true);
        ageText.setVisibility(View.VISIBLE);

        // 尊贵图标
        if (!TextUtils.isEmpty(user.getSub_noble_icon_url())) {
            imageLoader.load(user.getSub_noble_icon_url(), nobleIcon);
            setVisibility(nobleIcon, View.VISIBLE);
        } else {
            setVisibility(nobleIcon, View.GONE);
        }

        // 是否显示关注选择器
        if (user.isFollowing()) {
            bottomGiftText.setSelected(true);
            setVisibility(R.id.tv_follow_title, View.GONE);
        } else {
            bottomGiftText.setSelected(false);
            followTitleText.a(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, View.VISIBLE);
        }

        // City and location text are joined with a middle dot: "A" and "2km" give "A·2km".
        // Location text alone gives an empty label, which stays visible because it is hidden only
        // when both are empty.
        String loacationText = TextUtils.isEmpty(user.getCity_name()) ? "" :
                user.getCity_name() + (TextUtils.isEmpty(user.getLocation_text()) ? "" : "·" + user.getLocation_text());
        setText(R.id.tv_location, loacationText);
        if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getLocation_text())){
            setVisibility(R.id.tv_location,View.GONE);
        } else {
            setVisibility(R.id.tv_location,View.VISIBLE);
        }

        if (user.getFortune_level_info() != null) {
            // Level numbers are shown with the prefix "lv.".
            setText(R.id.tv_fortune_value, "lv." + user.getFortune_level_info().getLevel());
            setVisibility(R.id.ll_fortune, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_fortune, View.GONE);
        }

        if (user.getCharm_level_info() != null) {
            setText(R.id.tv_charm_vlaue, "lv." + user.getCharm_level_info().getLevel());
            setVisibility(R.id.ll_charm, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_charm, View.GONE);
        }

        if (!TextUtils.isEmpty(user.getPraise_num())) { // 点赞数
            setText(R.id.tv_like_num, user.getPraise_num());
            setVisibility(R.id.ll_like_num, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_like_num, View.GONE);
        }

        setTagImage(user.getTag());
        setText(R.id.tv_uid, "UID: " + user.getId());

        // 语音
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            setText(R.id.tv_voice_lenth_time, DurationFormatter.format(user.getAudio_duration()));
            voiceLikeIcon.setSelected(user.isIs_like_audio());
            voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_stop);
            setVisibility(R.id.tv_voice_likenum, View.VISIBLE);
            setVisibility(R.id.rl_voice_like, View.VISIBLE);
            setVisibility(R.id.rl_voice, View.VISIBLE);
            setVisibility(R.id.view_voice_line, View.VISIBLE);
            voiceLikeNumText.setText(String.valueOf(user.getAudio_like_num()));
            if (!isSelf){
                autoPlayVoice();
            }
        }

        // Runs after the audio URL block, so on your own profile any status other than 1 overrides
        // it. Status 0 shows the status text; -1 or 2 shows the record icon and record label. Like
        // controls are hidden in both cases.
        if (isSelf && user.getAudio_status() != 1) {
            setVisibility(R.id.rl_voice, View.VISIBLE);
            if (user.getAudio_status() == 0) {
                setText(voiceLengthText, user.getAudio_status_text());
            } else if (user.getAudio_status() == -1 || user.getAudio_status() == 2) {
                voiceStatusSvga.setImageResource(R.mipmap.icon_userdetail_voice_record);
                setText(voiceLengthText, "录制");
            }
            setVisibility(voiceLengthText, View.VISIBLE);
            setVisibility(R.id.tv_voice_likenum, View.GONE);
            setVisibility(R.id.view_voice_line, View.GONE);
            setVisibility(R.id.rl_voice_like, View.GONE);
        }

        // The guide animation plays once, three seconds after the load, and only on other users'
        // profiles.
        if (accostGuideSvga != null && user.isGuide_ring() && !isSelf) {
            accostGuideSvga.setLoops(1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    accostGuideSvga.b("svga_userdetail_accost_heart_guide.svga");
                }
            }, 3000);
        }

        //守护信息.
        GuardInfo mGuardInfo = user.getGuard_info();
        // Guard info is shown unless the user hides it, but the owner always sees their own.
        // Hiding uses INVISIBLE, so the row keeps its space.
        if (mGuardInfo != null && (!user.isHiddenMyGuard() || user.getId() == presenter.getLoginUser().getId())) {
            setVisibility(R.id.rl_guard, View.VISIBLE);
            ImageView mGuardImageBg;
            mGuardImageBg = (ImageView) findViewById(R.id.iv_guard);
            TextView mLevelTextView = (TextView) findViewById(R.id.tv_guard_level);
            // With a guard avatar, the text reads "LV.<level> <describes>" when a description
            // exists; without an avatar, a placeholder image appears and the avatar slot becomes
            // invisible.
            if (!TextUtils.isEmpty(mGuardInfo.getAvatar_url())) {
                ImageView mGuardAvatarImage;
                mGuardAvatarImage = (ImageView) findViewById(R.id.iv_guard_avatar);
                imageLoader.loadCircle(mGuardInfo.getAvatar_url(), mGuardAvatarImage);
                mGuardImageBg.setImageResource(R.mipmap.icon_detail_guard_bg);
                setVisibility(R.id.iv_guard_avatar, View.VISIBLE);
                mLevelTextView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mGuardInfo.getDescribes())) { // 守护级别说明描述
                    mLevelTextView.setVisibility(View.VISIBLE);
                    mLevelTextView.setText("LV." + mGuardInfo.getLevel() + " " + mGuardInfo.getDescribes());
                } else {
                    mLevelTextView.setVisibility(View.GONE);
                }
            } else {
                mGuardImageBg.setImageResource(R.mipmap.icon_guard_ta);
                setVisibility(R.id.iv_guard_avatar, View.INVISIBLE);
            }

            // Anonymous status 1 shows the eye icon, and any other value hides it.
            if (mGuardInfo.getAnonymous_status() == 1) {
                setVisibility(R.id.iv_anonymous_eye, View.VISIBLE);
            } else {
                setVisibility(R.id.iv_anonymous_eye, View.INVISIBLE);
            }
        } else {
            setVisibility(R.id.rl_guard, View.INVISIBLE);
        }

        if (user.getMount_info() != null && !TextUtils.isEmpty(user.getMount_info().getImage_url())) {
            imageLoader.load(user.getMount_info().getImage_url(), mountSvga);
            mountSvga.setVisibility(View.VISIBLE);
        }
        // Set here, so editing your own profile stays blocked until one load has been drawn.
        userLoaded = true;
        // A sealed account shows the server's status text; confirming closes the page through
        // sealDialogListener.
        if (user.isSealAccount()) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), user.getStatus_text());
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setConfirmListener(sealDialogListener);
            dialog.show();
        }

        // Section setters run in this order after the header; each one reads only the user passed
        // in, except where it reads the presenter's users.
        setVpBanner(user);

        setRealPersonAuth(user);

        setAuthStatus(user);

        setInfoTags(user);

        setMonologue(user.getMonologue());

        setFamily(user.getFamily());

        setNoble(user);

        setPersonalTags(user);

        setGiftList(user.getUser_gifts());

        setAlbum(user.getAlbums());

        // The row is visible only for a count above zero. The label reads the presenter's cached
        // user: a count of 3 shows as "聊天卡X3".
        setVisibility(R.id.rl_free_chat_num, user.getFree_chat_num() > 0);
        setText(R.id.tv_free_chat_num, "聊天卡X" + presenter.getUser().getFree_chat_num());

        firstLoad = false;
    }

    /**
     * A null tag returns early and leaves the view as it was. SVGA and plain tag images go into
     * the same view.
     */
    private void setTagImage(TagInfo tagInfo) {
        if (tagInfo == null || tagSvga == null){
            return ;
        }
        if (tagInfo.isSvga()) {
            setVisibility(tagSvga, View.VISIBLE);
            tagSvga.b(tagInfo.getTag_url());
        } else {
            setVisibility(tagSvga, View.VISIBLE);
            imageLoader.load(tagInfo.getTag_url(), tagSvga);
        }
    }

    /**
     * 用户关注操作
     *
     * @param user
     */
    @Override
    public void updateFollowState(User user) {
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow_title, View.GONE);
            bottomGiftText.setSelected(true);
        } else {
            followTitleText.a(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, View.VISIBLE);
            bottomGiftText.setSelected(false);
        }
    }

    /**
     * 网络请求结束, 上拉和下拉控件状态初始化
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.c();
        }
    }

    /**
     * Pull-to-refresh reloads only the user, the same request onResume makes.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.a.f refreshLayout) {
        presenter.loadUser(userId);
    }

    @Override
    public void showLikeAnimation(String num) {
        // Looked up on each call; if the layout lacks this view, the count and icon stay
        // unchanged.
        final SVGAImageView svgaImageView = findViewById(R.id.svga_like);
        if (svgaImageView == null) {
            return;
        }
        // The new count is written at once, and the static like icon is hidden while the animation
        // plays.
        voiceLikeNumText.setText(num + "");
        voiceLikeIcon.setVisibility(View.INVISIBLE);
        svgaImageView.setCallback(new com.opensource.svgaplayer.a_2() {
            @Override
            public void a(int i, double v) {

            }

            @Override
            public void a() {

            }

            // The callback's b() brings the static icon back in the selected state.
            @Override
            public void b() {
                voiceLikeIcon.setVisibility(View.VISIBLE);
                voiceLikeIcon.setSelected(true);
            }

            @Override
            public void c() {
            }
        });
        // Plays one loop only.
        svgaImageView.setLoops(1);
        svgaImageView.b("svag_dynamic_like.svga");
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP abilitiesP) {
        // A null result or an empty dialog list shows nothing.
        if (abilitiesP == null || abilitiesP.getDialog() == null || abilitiesP.getDialog().size() < 1) {
            return;
        }
        showDialogButtons(abilitiesP.getDialog());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Code 26 redraws from the logged-in user with no network
        // call, code 16 reloads, and code 28 passes the "str" extra to an existing remark dialog.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 26) {
            showUserInfo(presenter.getLoginUser());
        } else if (requestCode == 16) {
            presenter.loadUser(userId);
        } else if (requestCode == 28){
            String remark = data.getStringExtra("str");
            // An empty remark, or no remark dialog yet, leaves things unchanged.
            if (!TextUtils.isEmpty(remark)){
                if (remarkDialog != null) {
                    remarkDialog.setRemark(remark);
                }
            }
        }
    }

    /**
     * Kept after onAfterCreate so the call and voice paths can check its from field for
     * "fromlive".
     */
    private UserForm userForm;


    /**
     * 用户信息
     */
    private boolean userLoaded;

    private boolean firstLoad = true;

    /**
     * Fixed from the launch form; every loadUser and gift send uses it.
     */
    private int userId;

    private UserDetailPresenter presenter;

    /**
     * Creates the presenter and image loader on first use. imageLoader is built only here, so the
     * drawing methods need this to have run.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserDetailPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    /**
     * Clears the gift panel's selection and contents; the gift/follow click branch does the same
     * when the user is already followed.
     */
    @Override
    public void onGiftReset() {
        if (giftView != null) {
            giftView.reset();
            giftView.clear();
        }
    }

    private RemarkEditDialog remarkEditDialog;
    /**
     * Confirming sends the remark; the presenter answers with onRemarkSaved. Cancel does nothing.
     */
    private RemarkEditDialog.Listener remarkListener = new RemarkEditDialog.Listener() {
        @Override
        public void onConfirm(String remark) {
            presenter.sendRemark(remark);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Shows the name the server returns after saving, in the same three labels showUserInfo fills,
     * then closes and clears the edit dialog.
     */
    @Override
    public void onRemarkSaved(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        if (remarkEditDialog != null){
            remarkEditDialog.dismiss();
            remarkEditDialog = null;
        }
    }

    /**
     * 礼物返回
     *
     * @param gift
     */
    @Override
    public void onGiftSent(Gift gift) {
        // Hides the gift panel, sends the gift to this profile's user, then reloads so the gift
        // wall and counts update.
        giftView.setVisibility(View.GONE);
        GiftSender.send(gift, null, null, userId);
        presenter.loadUser(userId);
    }

    /**
     * Fades the title bar in as the page scrolls. With maxScrollOffset of 720px, scrollY 300 keeps
     * it hidden (at most 360), and scrollY 540 shows it at alpha 540/720 = 0.75.
     */
    private NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            //滑动的高度判断
            int absY = Math.abs(scrollY);
            if (absY <= maxScrollOffset / 2) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (absY <= maxScrollOffset) {
                float alpha = (float) absY / (float) maxScrollOffset;
                titleLayout.setAlpha(alpha);
            } else {
                titleLayout.setAlpha(1);
            }
        }
    };

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Releases the presenter before closing, so it stops delivering results to this widget.
        presenter.release();
        super.finish();
    }

    /**
     * 设置个人信息
     *
     * @param user
     */
    public void setInfoTags(User user) {
        // Gender and age always appear; each other field is added only when it has text, in a
        // fixed order. Age "24" shows as "24岁".
        infoTags.clear();
        infoTags.add(new TagInfo("性别", user.getSex_text()));
        infoTags.add(new TagInfo("年龄", user.getAge() + "岁"));
        if (!TextUtils.isEmpty(user.getCity_name())) {
            infoTags.add(new TagInfo("所在地", user.getCity_name()));
        }
        if (!TextUtils.isEmpty(user.getOccupation())) {
            infoTags.add(new TagInfo("职业", user.getOccupation()));
        }
        if (!TextUtils.isEmpty(user.getHeight_text())) {
            infoTags.add(new TagInfo("身高", user.getHeight_text()));
        }
        if (!TextUtils.isEmpty(user.getWeight_text())) {
            infoTags.add(new TagInfo("体重", user.getWeight_text()));
        }
        if (!TextUtils.isEmpty(user.getPhysique())) {
            infoTags.add(new TagInfo("体型", user.getPhysique()));
        }
        if (!TextUtils.isEmpty(user.getAttractive_part())) {
            infoTags.add(new TagInfo("魅力部位", user.getAttractive_part()));
        }
        if (!TextUtils.isEmpty(user.getIncome())) {
            infoTags.add(new TagInfo("年收入", user.getIncome()));
        }
        if (!TextUtils.isEmpty(user.getEducation())) {
            infoTags.add(new TagInfo("学历", user.getEducation()));
        }
        if (!TextUtils.isEmpty(user.getMarriage())) {
            infoTags.add(new TagInfo("情感状态", user.getMarriage()));
        }
        // The adapter already holds infoTags, so this passes the same refilled list and redraws
        // it.
        if (infoTagAdapter != null) {
            infoTagAdapter.setData(infoTags);
            infoTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 独白
     */
    private void setMonologue(String monologue) {
        // Shown only when there is text; an empty monologue leaves the row as the layout or an
        // earlier load left it.
        if (!TextUtils.isEmpty(monologue)) {
            setVisibility(R.id.rl_monologue, View.VISIBLE);
            setText(R.id.tv_monologue, monologue);
        }
    }

    /**
     * 家族信息
     *
     * @param family
     */
    private void setFamily(Family family) {
        // Hidden when there is no family or when the presenter says families are hidden. Member
        // count and rank get two-color labels.
        if (family != null && !presenter.isFamilyHidden()) {
            setVisibility(R.id.rl_family, View.VISIBLE);
            setText(R.id.tv_family_name, family.getName());
            setText(R.id.tv_family_num, buildColoredText("人数 ", String.valueOf(family.getUser_num()), "#656581", "#C2C2D3", 12));
            setText(R.id.tv_family_ranking, buildColoredText("总排名 ", family.getRank(), "#656581", "#C2C2D3", 12));
            // The family's level and icon are copied into a Level, because LevelView takes that
            // type.
            Level level = new Level();
            level.setLevel(family.getLevel());
            level.setLevel_icon_url(family.getLevel_icon_url());
            familyLevelView.setLevel(level);

            ImageView avatarImg = findViewById(R.id.iv_family_avatar);
            imageLoader.load(family.getAvatar_url(), avatarImg, -1);
            // Returns early when there is no family tag. The avatar is already loaded by then, and
            // the tag view keeps its previous content.
            if (family.getTag() == null) {
                return;
            }
            if (family.getTag().isSvga()) {
                familyTagSvga.a(family.getTag().getTag_url());
            } else {
                imageLoader.load(family.getTag().getTag_url(), familyTagSvga, -1);
            }
        } else {
            setVisibility(R.id.rl_family, View.GONE);
        }
    }


    /**
     * Builds a two-part label with a color and size span on each part. For "人数 " and "12", the
     * first 3 chars get colorLeft at 11dp and the next 2 get colorRight at ts dp; the true flag
     * makes both sizes dp.
     */
    private SpannableStringBuilder buildColoredText(String textLeft, String textRight, String colorLeft, String colorRight, int ts) {
        int leftLen = textLeft.length();
        int rightLen = TextUtils.isEmpty(textRight) ? 0 : textRight.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(textLeft + textRight);
        ForegroundColorSpan fcsLeft = new ForegroundColorSpan(Color.parseColor(colorLeft));
        ForegroundColorSpan fcsRight = new ForegroundColorSpan(Color.parseColor(colorRight));
        ssb.setSpan(fcsLeft, 0, leftLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcsRight, leftLen, leftLen + rightLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(11, true), 0, leftLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(ts, true), leftLen, leftLen + rightLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 设置尊贵
     */
    public void setNoble(User user) {
        // The row is shown first, then hidden again only for another user without noble status.
        // The right arrow appears only on your own profile.
        setVisibility(R.id.rl_noble, View.VISIBLE);
        if (isSelf) {
            setVisibility(R.id.iv_right_noble, View.VISIBLE);
        }
        // Noble users get their icon, with a default level icon as the placeholder. Your own
        // profile without noble status shows the content text instead.
        if (user.isNoble()) {
            setVisibility(R.id.tv_noble_content,View.GONE);
            setVisibility(R.id.iv_user_noble, View.VISIBLE);
            ImageView ivNoble = findViewById(R.id.iv_user_noble);
            imageLoader.load(user.getNoble_icon_url(), ivNoble, R.mipmap.icon_noble_level);
        } else if (isSelf){
            setVisibility(R.id.tv_noble_content,View.VISIBLE);
            setVisibility(R.id.iv_user_noble, View.GONE);
        } else {
            setVisibility(R.id.rl_noble, View.GONE);
        }
    }

    /**
     * 设置个人标签
     *
     * @param user
     */
    public void setPersonalTags(User user) {
        // Collects up to two entries from each of the seven tag groups, so at most 14 tags. The
        // row is shown only when at least one exists.
        List<TagGroup.Item> tags = new ArrayList<>();
        List<String> list = new ArrayList<>();
        addPersonalTags(list, tags, user.getPersonal_tags());
        addPersonalTags(list, tags, user.getSports());
        addPersonalTags(list, tags, user.getMusics());
        addPersonalTags(list, tags, user.getFoots());
        addPersonalTags(list, tags, user.getMovies());
        addPersonalTags(list, tags, user.getBooks());
        addPersonalTags(list, tags, user.getTours());
        hobbiesTagGroup.setData(list, tags);
        if (!list.isEmpty()) {
            setVisibility(R.id.rl_hobbies, View.VISIBLE);
        }
    }

    /**
     * Returns from the whole method when i passes 1, so each group adds at most two entries. Every
     * tag uses the default color resources.
     */
    public void addPersonalTags(List<String> list, List<TagGroup.Item> bgColorList, UserTag mUserTag) {
        if (mUserTag.getList() != null && mUserTag.getList().size() > 0) {
            for (int i = 0; i < mUserTag.getList().size(); i++) {
                if (i > 1) {
                    return;
                }
                list.add(mUserTag.getList().get(i));
                bgColorList.add(new TagGroup.Item(getString(R.string.default_tag_back_color),
                                getString(R.string.default_tag_text_color),
                                getString(R.string.default_tag_back_color),
                                getString(R.string.default_tag_back_color)
                        )
                );
            }
        }
    }

    /**
     * 礼物墙
     *
     * @param gifts
     */
    public void setGiftList(List<Gift> gifts) {
        // No gifts leaves the gift row unchanged. Otherwise a new four-column adapter is built
        // each time.
        if (gifts == null || gifts.size() <= 0){
            return ;
        }
        giftRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        giftRecycler.setAdapter(giftAdapter = new GiftAdapter(getActivity(), gifts));
        giftAdapter.notifyDataSetChanged();
        setVisibility(R.id.rl_gift,View.VISIBLE);

    }

    /**
     * 设置真人认证状态
     *
     * @param user
     */
    public void setAuthStatus(User user) {
        // Status 1 selects the label and shows the verified wording; any other status unselects
        // it. Self and other users get different wording.
        authenticationText.setVisibility(View.VISIBLE);
        if (user.getReal_person_status() == 1) {
            authenticationText.setSelected(true);
            if (isSelf){
                authenticationText.setText("已完成真实头像认证，加速推荐中");
            } else {
                authenticationText.setText("TA已完成真实头像认证，加速推荐中");
            }
        } else {
            authenticationText.setSelected(false);
            if (isSelf){
                authenticationText.setText("未完成真人认证，认证后吸引力飙升");
            } else {
                authenticationText.setText("TA未完成真人头像认证");
            }
        }
    }

    /**
     * 设置真人认证
     */
    private void setRealPersonAuth(User user) {
        // On your own profile, status 2 or -1 shows the verify icon and the HTML tip in one color,
        // and status 0 shows the tip in another color. Any other status hides the tip and both
        // icons.
        if (isSelf) {
            if (user.getReal_person_status() == 2 || user.getReal_person_status() == -1) {
                setVisibility(authSvga,View.GONE);
                setVisibility(R.id.iv_auth, View.VISIBLE);
                if (TextUtils.isEmpty(user.getReal_person_auth_text())){
                    setVisibility(R.id.tv_authentication_tip,View.GONE);
                } else {
                    setVisibility(R.id.tv_authentication_tip,View.VISIBLE);

                    setTextColor(R.id.tv_authentication_tip,Color.parseColor("#ff4db0ff"));
                    authTipText.setHtmlText(user.getReal_person_auth_text());
                }
            } else if (user.getReal_person_status() == 0) {
                if (TextUtils.isEmpty(user.getReal_person_auth_text())){
                    setVisibility(R.id.tv_authentication_tip,View.GONE);
                } else {
                    setVisibility(R.id.tv_authentication_tip,View.VISIBLE);
                    setTextColor(R.id.tv_authentication_tip,Color.parseColor("#FFFF922A"));
                    authTipText.setHtmlText(user.getReal_person_auth_text());
                }
            } else {
                setVisibility(R.id.tv_authentication_tip, View.GONE);
                setVisibility(authSvga,View.GONE);
                setVisibility(R.id.iv_auth, View.GONE);
            }
        } else {
            // For other users, authSvga is always hidden and iv_auth is shown only for users who
            // are not verified.
            if (user.isRealAuthPerson()){
                setVisibility(authSvga,View.GONE);
                setVisibility(R.id.iv_auth, View.GONE);
            } else {
                setVisibility(authSvga,View.GONE);
                setVisibility(R.id.iv_auth, View.VISIBLE);
            }
        }
    }

    private BannerAdapter bannerAdapter;

    /**
     * 设置相册
     *
     * @param albums
     */
    public void setAlbum(List<Album> albums) {
        // Only your own profile shows the album row; albums must be non-null here because its size
        // is read.
        if (!isSelf) {
            return;
        }
        setVisibility(R.id.rl_album, View.VISIBLE);
        setText(R.id.tv_album_num, "" + albums.size());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.b(RecyclerView.HORIZONTAL);
        albumRecycler.setLayoutManager(layoutManager);
        AlbumAdapter adapter = new AlbumAdapter(albums);
        // Any album tap opens the album screen; the position is not used.
        adapter.setListener(new AlbumAdapter.Listener() {
            @Override
            public void onAlbumClick(int position) {
                presenter.getView().openAlbum();
            }
        });
        albumRecycler.setAdapter(adapter);
        // The HTML subtitle comes from the logged-in user. Its image size is taken from the URL
        // when possible, otherwise 9 by 12.
        if (!TextUtils.isEmpty(presenter.getLoginUser().getSub_album_title())) {
            HtmlTextView tvTaskDes = findViewById(R.id.tv_task_des);
            Size size = BaseUtil.getImageSizeByUrl(presenter.getLoginUser().getSub_album_title());
            if (size != null) {
                tvTaskDes.setSize(size.getWidth(),size.getHeight());
            } else {
                tvTaskDes.setSize(9,12);
            }
            tvTaskDes.setHtmlText(presenter.getLoginUser().getSub_album_title());
            tvTaskDes.setVisibility(View.VISIBLE);
        } else {
            setVisibility(R.id.tv_task_des,View.GONE);
        }
    }

    /**
     * Your own profile always shows the avatar as the background. Other users get the pager only
     * when they have albums, or the default background otherwise.
     */
    private void setVpBanner(User user) {
        List<Album> albums = user.getAlbums();
        if (isSelf) {
            userBgImage.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.INVISIBLE);
            imageLoader.load(user.getAvatar_url(), userBgImage, R.mipmap.bg_user_detail);
        } else {
            if (albums == null || albums.size() <= 0) {
                bannerPager.setVisibility(View.INVISIBLE);
                userBgImage.setVisibility(View.VISIBLE);
            } else {
                bannerPager.setVisibility(View.VISIBLE);
                userBgImage.setVisibility(View.INVISIBLE);
                // Pages are set only while the adapter is empty, from a copy of the album list, so
                // reloads keep the current pages.
                if (bannerAdapter != null && bannerAdapter.getDataCount() <= 0) {
                    ArrayList<Album> photos = new ArrayList<>(albums);
                    bannerAdapter.setData(photos);
                }
                // The page label starts at "1/N", with N the album count.
                setText(R.id.tv_page, "1/" + presenter.getUser().getAlbums().size());
            }
        }
    }


    /**
     * Opens the album preview with the user id, the source "from_album", the tapped position and
     * the user's album list.
     */
    private BannerAdapter.Listener bannerListener = new BannerAdapter.Listener() {
        @Override
        public void onItemClick(int position) {
            List<Album> photoList = presenter.getUser().getAlbums();
            List<LocalMedia> images = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.f("image/jpeg");
                media.a(photoList.get(i).getFile_url());
                images.add(media);
            }
            AlbumPreviewParam param = new AlbumPreviewParam(presenter.getUser().getId(),"from_album",position,photoList);
            presenter.getView().openAlbumPreview(param);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
        }

        // a writes the 1-based page label: position 2 of 5 albums shows "3/5".
        @Override
        public void a(int position) {
            setText(R.id.tv_page, (position + 1) + "/" + presenter.getUser().getAlbums().size());
        }

        @Override
        public void b(int state) {
        }
    };

    /**
     * Closes the profile once the sealed-account notice is acknowledged.
     */
    private DialogConfirmListener sealDialogListener = new DialogConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };
}
