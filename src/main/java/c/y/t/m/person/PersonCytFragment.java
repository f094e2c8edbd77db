/*
 * Shows the signed-in user's profile screen: avatar, nickname, counters, two menu lists, a daily
 * sign-in row and a banner carousel, and acts as the view for PersonalPresenter. The fragment base
 * calls onCreateContent first, which binds the views. It then calls onAfterCreate, which attaches
 * adapters built on the presenter. onFirstLoad, visibility changes and onResume ask the presenter
 * to load data, and the presenter calls back showUser, showSignInList, showSignInResult and
 * showBanners. The presenter owns the user, menu and sign-in data, and the adapters and helper
 * methods here read that data from it. The sign-in list is requested only for users where isMan()
 * and isGuest() are both false.
 */
package c.y.t.m.person;

import app.personal.DailyBonusAdapter;
import app.personal.MenuAdapter;
import app.personal.PersonalPresenter;
import app.personal.PersonalView;
import app.ui.dialogs.SignInSucceedDialog;

import banners.AppBannerAdapter;

import app.api.ServiceProvider;
import app.chat.ChatBubbleUtil;

import helper.ContentLayoutHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;
import com.bravatro.kiwi.view.UidTagView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import listener.BaseClickListener;

import org.greenrobot.eventbus.EventBus;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

public class PersonCytFragment extends BaseFragment implements PersonalView {

    public FrameAvatarView avatarView;
    public RecyclerView menuList;
    public RecyclerView topMenuList;
    public ImageView nobleIcon;
    public AnsenTextView nicknameView;
    public SVGAImageView tagView;
    public ImageView redPacketIcon;
    /**
     * Created lazily in getPresenter with the default circle avatar as placeholder, so it exists
     * only once getPresenter has run.
     */
    public ImageLoader imageLoader;
    public ImageView backgroundView;
    public RecyclerView dailyBonusList;
    public TextView dailyBonusDaysView;
    public MenuAdapter menuAdapter;
    public MenuAdapter topMenuAdapter;
    public DailyBonusAdapter dailyBonusAdapter;
    public AnsenTextView dailyBonusButton;
    public PersonalPresenter presenter;
    public TextView signTomorrowTag;
    public AnsenRelativeLayout contentLayout;
    public ImageView avatarReviewBadge;
    public SVGAImageView nameGuideView;
    /**
     * Stays null until showBanners first receives a non-empty list; later lists are handed to this
     * same instance.
     */
    public AppBannerAdapter bannerAdapter;
    public Banner banner;

    @Override
    public BasePresenter getPresenter() {
        // Lazily builds both the presenter and the image loader, so any path that reaches showUser
        // or onAfterCreate first needs this call to have happened.
        if (this.presenter == null) {
            this.presenter = new PersonalPresenter(this);
        }
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Reads this.presenter directly, so the presenter must already exist here; both menu
        // adapters share it, the vertical list built with false and the top grid with true.
        this.menuAdapter = new MenuAdapter(this.presenter, false);
        this.menuList.setItemAnimator(null);
        this.menuList.setHasFixedSize(true);
        this.menuList.setLayoutManager(new WLinearLayoutManager(getContext()));
        this.menuList.setAdapter(menuAdapter);

        this.topMenuAdapter = new MenuAdapter(this.presenter, true);
        // The top menus are laid out as a vertical grid of 4 columns.
        this.topMenuList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        this.topMenuList.setItemAnimator(null);
        this.topMenuList.setHasFixedSize(true);
        this.topMenuList.setAdapter(topMenuAdapter);

        this.dailyBonusAdapter = new DailyBonusAdapter(this.presenter);
        // Sign-in days scroll in one horizontal row; the adapter's selected position is set later
        // from findTodaySignIndex.
        this.dailyBonusList.setLayoutManager(new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.dailyBonusList.setItemAnimator(null);
        dailyBonusList.setHasFixedSize(true);
        this.dailyBonusList.setAdapter(dailyBonusAdapter);
    }

    @Override
    public void addViewAction() {
        // Every target shares clickListener, which dispatches on the view id; the avatar is passed
        // as a view, the rest by resource id.
        setViewClickListener(avatarView, clickListener);
        setViewClickListener(R.id.iv_redpacket, clickListener);
        setViewClickListener(R.id.tv_profile, clickListener);
        setViewClickListener(R.id.tv_follow, clickListener);
        setViewClickListener(R.id.tv_fans, clickListener);
        setViewClickListener(R.id.tv_friends, clickListener);
        setViewClickListener(R.id.tv_likes, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
        setViewClickListener(R.id.tv_daily_bonus, clickListener);
        setViewClickListener(R.id.svga_name_guide, clickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super and before any findViewById, so every lookup below
        // resolves against this layout.
        setContentView(R.layout.fragment_kiwi_person_cyt);
        super.onCreateContent(savedInstanceState);
        this.avatarView = (FrameAvatarView) findViewById(R.id.iv_avatar);
        this.menuList = (RecyclerView) findViewById(R.id.rv_menus);
        this.topMenuList = (RecyclerView) findViewById(R.id.rv_top_menus);
        this.nobleIcon = (ImageView) findViewById(R.id.iv_noble);
        this.nicknameView = (AnsenTextView) findViewById(R.id.tv_nickname);
        this.tagView = (SVGAImageView) findViewById(R.id.svga_tag);
        this.redPacketIcon = (ImageView) findViewById(R.id.iv_redpacket);
        this.backgroundView = (ImageView) findViewById(R.id.iv_persaon_bg);
        this.dailyBonusList = (RecyclerView) findViewById(R.id.rv_daily_bonus);
        this.dailyBonusDaysView = (TextView) findViewById(R.id.tv_dialy_bonus_days);
        this.dailyBonusButton = (AnsenTextView) findViewById(R.id.tv_daily_bonus);
        this.signTomorrowTag = (TextView) findViewById(R.id.tv_sign_tomorrow_tag);
        this.contentLayout = (AnsenRelativeLayout) findViewById(R.id.rl_layout);
        this.avatarReviewBadge = (ImageView) findViewById(R.id.iv_avatar_in_review);
        this.nameGuideView = (SVGAImageView) findViewById(R.id.svga_name_guide);
        this.avatarReviewBadge = (ImageView) findViewById(R.id.iv_avatar_in_review);
        this.banner = (Banner) findViewById(R.id.banner);
        // Hands the root layout to the shared helper after all views are bound.
        ContentLayoutHelper.getInstance().setupLayout(getActivity(), this.contentLayout);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // Ensures the presenter and image loader exist before the first banner request.
        getPresenter();
        showProgress();
        this.presenter.loadBanners();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible reloads user info and banners, guarded by a presenter null check.
        if (isVisible) {
            if (this.presenter != null) {
                this.presenter.loadUserInfo();
                this.presenter.loadBanners();
            }
        }
        // Unlike the block above, this runs on every visibility change, whether the fragment
        // became visible or hidden.
        if (!this.presenter.getUser().isMan() && !this.presenter.isGuest()) {
            this.presenter.loadSignInList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user on each resume; the sign-in list is refreshed only for users where
        // isMan() and isGuest() are both false.
        this.presenter.loadUserInfo();
        if (!this.presenter.getUser().isMan() && !this.presenter.isGuest()) {
            this.presenter.loadSignInList();
        }
    }

    /**
     * Scans the presenter's sign-in days and returns the first index whose status is 2, or the
     * first index after 0 whose status is 0 while the previous one is 1; otherwise -1, also for a
     * null or empty list. For example, statuses [1,1,0] return 2 with the second tag text, and
     * [1,2,0] return 1 with the first. The i != 0 check keeps get(i - 1) in range.
     */
    public int findTodaySignIndex() {
        List<SignIn> signIns = this.presenter.getSignInDays();
        if (null != signIns && signIns.size() > 0) {
            for (int i = 0; i < signIns.size(); i++) {
                if (signIns.get(i).getStatus() == 2) {
                    this.signTomorrowTag.setText("今日可领");
                    return i;
                } else if (i != 0 && signIns.get(i).getStatus() == 0 && signIns.get(i - 1).getStatus() == 1) {
                    this.signTomorrowTag.setText("明日可领");
                    return i;
                }
            }
        }
        return -1;
    }


    @Override
    public void showSignInList(SignInListP signInListP) {
        // Assumes getSignInDays() is non-null here; an empty list hides the whole sign-in row.
        if (this.presenter.getSignInDays().size() > 0) {
            this.setVisibility(R.id.rl_daily_bonus, View.VISIBLE);
            int todaySignPosition = findTodaySignIndex();
            // May pass -1 when no day matched, and updateSignTomorrowTag then hides the tag.
            this.dailyBonusAdapter.setSelectedPosition(todaySignPosition);
            this.dailyBonusAdapter.notifyDataSetChanged();
            // The day count is wrapped in HTML by buildSignDaysText, so it must go through
            // Html.fromHtml to render its colour.
            this.dailyBonusDaysView.setText(Html.fromHtml(buildSignDaysText(signInListP.getNum())));
            // A selected button marks today's sign-in as already done.
            this.dailyBonusButton.setSelected(signInListP.isIs_complete());
            this.updateSignTomorrowTag(signInListP, todaySignPosition);
        } else {
            this.setVisibility(R.id.rl_daily_bonus, View.GONE);
        }
    }

    @Override
    public void customBus(Object event) {
        // Only CustomBus events are forwarded, and only while attached; the host activity is cast
        // to BaseActivity.
        if (event instanceof CustomBus) {
            CustomBus customBus = (CustomBus) event;
            if (null != getActivity()) {
                ((BaseActivity) getActivity()).customBus(customBus);
            }
        }
    }

    /**
     * Posts the integer 37 when show is true and 38 otherwise on the default EventBus, so only
     * subscribers for Integer events receive it.
     */
    public final void postNewFollowEvent(boolean show) {
        if (show) {
            EventBus.getDefault().post(37);
        } else {
            EventBus.getDefault().post(38);
        }
    }

    @Override
    public void showUser(User user) {
        // A null user leaves every view unchanged.
        if (user == null) return;
        // With a task icon, the icon replaces the profile entry; without one the icon becomes
        // INVISIBLE, keeping its layout space, and the profile entry returns.
        if (null != redPacketIcon && user.getTask_guide() != null && !TextUtils.isEmpty(user.getTask_guide().getMine_icon_url())) {
            imageLoader.load(user.getTask_guide().getMine_icon_url(), redPacketIcon);
            setVisibility(redPacketIcon, View.VISIBLE);
            setVisibility(R.id.tv_profile, View.GONE);
        } else {
            setVisibility(redPacketIcon, View.INVISIBLE);
            setVisibility(R.id.tv_profile, View.VISIBLE);
        }
        setVisibility(R.id.iv_auth, user.isRealAuthPerson());
        // The review badge shows only when avatar status is 0; the same check repeats at the end
        // of this method.
        avatarReviewBadge.setVisibility(user.getAvatar_status() == 0 ? View.VISIBLE : View.GONE);
        avatarView.setAvatar(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), user.getAvatar_frame_info(), false);
        // A non-empty nickname guide replaces the nickname, always uses the title colour and shows
        // the guide animation.
        if (!TextUtils.isEmpty(user.getNickname_guide())) {
            setText(nicknameView, user.getNickname_guide());
            nicknameView.setTextColor(getContext().getResources().getColor(R.color.title_color));
            nameGuideView.setVisibility(View.VISIBLE);
        } else {
            setText(nicknameView, user.getNickname());
            nameGuideView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(user.getNickname_color())) {
                // The colour string must be one Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                nicknameView.setTextColor(Color.parseColor(user.getNickname_color()));
            } else {
                nicknameView.setTextColor(getContext().getResources().getColor(R.color.title_color));
            }
        }

        ChatBubbleUtil.bindMediaView(tagView, user.getNameplate_url());
        // All four counters share the same label colours and the size pair 12 and 15; only the
        // label and number differ.
        setText(R.id.tv_likes, ChatBubbleUtil.buildStyledText("聊友  ", user.getIntimacy_num(), "#666666", "#666666", 12, 15));
        setText(R.id.tv_follow, ChatBubbleUtil.buildStyledText("关注  ", user.getMy_follow_num(), "#666666", "#666666", 12, 15));
        setText(R.id.tv_fans, ChatBubbleUtil.buildStyledText("粉丝  ", user.getFollow_me_num(), "#666666", "#666666", 12, 15));
        setText(R.id.tv_friends, ChatBubbleUtil.buildStyledText("好友  ", user.getFriend_num(), "#666666", "#666666", 12, 15));
        // Any new follower count above zero posts 37, zero or less posts 38.
        postNewFollowEvent(user.getNew_follow_me_num() > 0);
        // Event 39 goes through customBus above, so it reaches the host activity only while
        // attached.
        CustomBus customBus = new CustomBus(39);
        customBus(customBus);
        // Both menu adapters read from the presenter, so they are refreshed after each user
        // update.
        if (null != this.menuAdapter) {
            this.menuAdapter.notifyDataSetChanged();
        }
        if (null != this.topMenuAdapter) {
            this.topMenuAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            this.nobleIcon.setVisibility(View.VISIBLE);
            this.imageLoader.load(user.getNoble_icon_url(), nobleIcon);
        } else {
            this.nobleIcon.setVisibility(View.GONE);
        }
        // The top menu block is only ever made visible here, never hidden, once the presenter has
        // at least one top menu.
        if (this.presenter.getTopMenus() != null && this.presenter.getTopMenus().size() > 0) {
            this.setVisibility(R.id.rl_top_menus, View.VISIBLE);
        }
        // The background comes from getCurrentUser, not the user passed in, and an empty URL keeps
        // whatever image was shown before.
        if (null != presenter.getCurrentUser() && !TextUtils.isEmpty(presenter.getCurrentUser().getSelf_bg_url())) {
            this.imageLoader.load(presenter.getCurrentUser().getSelf_bg_url(), backgroundView);
        }
        // Looked up and configured on every call instead of being kept in a field.
        UidTagView uidTagView = (UidTagView) findViewById(R.id.uid_tag_view);
        uidTagView.setSuperNumberOnly(true);
        uidTagView.setCopyVisible(true);
        uidTagView.setUser(user);
        setVisibility(R.id.rl_menus, View.VISIBLE);
        avatarReviewBadge.setVisibility(user.getAvatar_status() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSignInResult(SignIn signIn) {
        // Marks the button done before the list is refreshed, so a second tap takes the
        // already-signed branch in clickListener.
        this.dailyBonusButton.setSelected(true);
        dailyBonusAdapter.notifyDataSetChanged();
        dailyBonusDaysView.setText(Html.fromHtml(buildSignDaysText(signIn.getNum())));
        int todaySignPosition = findTodaySignIndex();
        dailyBonusAdapter.setSelectedPosition(todaySignPosition);
        dailyBonusAdapter.notifyDataSetChanged();
        // The tag uses the presenter's stored list data, not the signIn argument.
        updateSignTomorrowTag(this.presenter.getSignInListData(), todaySignPosition);
        // The dialog is attached to the app's current activity from ServiceProvider rather than
        // getActivity(), and is skipped when none is available.
        AppCompatActivity activity = ServiceProvider.getAppConfigService().getCurrentActivity();
        if (null != activity) {
            SignInSucceedDialog signInSucceedDialog = new SignInSucceedDialog(activity, signIn);
            signInSucceedDialog.show();
        }
    }

    /**
     * For num 5 this yields the fixed prefix followed by "5天" inside a white font tag, which
     * callers render with Html.fromHtml.
     */
    public String buildSignDaysText(int num) {
        return  "已连续签到 <font color = '#FFFFFF'>" + num + "天</font>";
    }

    public final void updateSignTomorrowTag(SignInListP signInListP, int todaySignPosition) {
        // -1 means findTodaySignIndex found no matching day, so no cell can anchor the tag.
        if (todaySignPosition == -1) {
            this.signTomorrowTag.setVisibility(View.GONE);
        } else {
            // This overwrites the text findTodaySignIndex set, choosing it from the list's
            // completion flag.
            if (signInListP.isIs_complete()) {
                this.signTomorrowTag.setText("明日可领");
            } else {
                this.signTomorrowTag.setText("今日可领");
            }
            this.signTomorrowTag.setVisibility(View.VISIBLE);
            // Aligns the tag with the day's cell; the row holds 7 days
            int width = ((DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(40)) / 7) * todaySignPosition + DisplayHelper.dp2px(10);
            // Example: width 1080 px at density 3 gives (1080 - 120) / 7 = 137 px per cell with
            // integer division; index 2 yields 274 + 30 = 304 px left margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.signTomorrowTag.getLayoutParams();
            layoutParams.leftMargin = width;
            this.signTomorrowTag.setLayoutParams(layoutParams);
        }
    }

    /**
     * One listener for all clickable views set in addViewAction; ids not matched below do nothing.
     */
    public BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_profile
                    || v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
                // Profile entry, avatar and nickname all open the detail page of the presenter's
                // current user.
                presenter.getRouter().openUserDetailById(presenter.getCurrentUser().getId());
            } else if (v.getId() == R.id.tv_follow) {
                presenter.getRouter().openRelationship("follow_fragment");
            } else if (v.getId() == R.id.tv_fans) {
                presenter.getRouter().openRelationship("fans_fragment");
            } else if (v.getId() == R.id.tv_friends) {
                presenter.getRouter().openRelationship("friends_fragment");
            } else if (v.getId() == R.id.tv_likes) {
                presenter.getRouter().openRelationship("dear_friend_fragment");
            } else if (v.getId() == R.id.iv_redpacket) {
                // Opens the task guide's client URL when set; otherwise it falls back to the
                // user's detail page, read through getUser() instead of getCurrentUser().
                TaskGuide taskGuide = presenter.getUser().getTask_guide();
                if (null != taskGuide && !TextUtils.isEmpty(taskGuide.getMine_client_url())) {
                    presenter.getRouter().openUrl(taskGuide.getMine_client_url());
                } else {
                    presenter.getRouter().openUserDetailById(presenter.getUser().getId());
                }
            } else if (v.getId() == R.id.tv_daily_bonus) {
                // An already-completed sign-in only shows a toast; otherwise the presenter
                // performs the sign-in.
                if (presenter.getSignInListData().isIs_complete()) {
                    showToast("已签到");
                } else {
                    presenter.signIn();
                }
            } else if (v.getId() == R.id.svga_name_guide) {
                presenter.getRouter().showNameGuide();
            }
        }
    };


    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> data) {
        // Returns early if the banner view was not bound.
        if (banner == null) return;

        // A null or empty list hides the carousel and keeps any existing adapter for later calls.
        if (data == null || data.size() < 1) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);

        // The lifecycle observer, indicator and click listener are attached only when the adapter
        // is first created; later calls just swap the data.
        if (bannerAdapter != null) {
            bannerAdapter.setBanners(data);
        } else {
            bannerAdapter = new AppBannerAdapter(data, "person");
            banner.setAdapter(bannerAdapter);
            banner.addBannerLifecycleObserver(getActivity())
                    .setIndicator(new CircleIndicator(getActivity()));
            bannerAdapter.setOnBannerListener(this::onBannerClick);
        }
    }

    private void onBannerClick(com.app.model.protocol.bean.Banner data, int position) {

        // Clicks on banners without a redirect URL are ignored.
        if (banner != null && data != null && !TextUtils.isEmpty(data.getRedirect_url())) {
            presenter.getRouter().openUrl(data.getRedirect_url());
        }
    }
}
