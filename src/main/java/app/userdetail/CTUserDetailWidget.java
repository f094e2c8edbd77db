/*
 * Shows a user's profile screen and handles every action on it, for both the viewer's own profile
 * and other users' profiles. onCreateContent inflates the layout and looks up the views.
 * addViewAction then attaches listeners to those fields, so it needs onCreateContent to have run
 * first. onAfterCreate reads the UserForm, asks the UserDetailPresenter to load the user and sets
 * isSelf; the presenter answers through the UserDetailView callbacks, mainly bindUser, which fills
 * each section through the set* helpers. A single clickListener dispatches taps by view id, and
 * shared state such as userId, isSelf, voicePlayer and popupWindow links the click paths, the
 * voice playback and the lifecycle methods.
 */
package app.userdetail;

import dialogs.FreeChatDialog;
import dialogs.RefreshStateHolder;
import app.ui.dialogs.ChatDialogs;

import app.form.AlbumListForm;
import app.form.UserProfileForm;

import app.gift.view.GiftViewHelper;

import app.chat.MainThreadHelper;
import app.chat.ChatBubbleUtil;
import app.chat.TimeFormatUtil;

import audio.AudioPlayer;
import voice.AudioManager;
import permission.PermissionManager;
import permission.PermissionCallback;
import permission.DeniedPermission;
import listener.BaseClickListener;
import listener.RealNameDialogListener;
import menu.SelectCategoryItem;
import gift.GiftAdapter;
import result.AudioLoadResult;
import download.AudioDownloadCallback;
import insets.WindowInsetsHelper;

import detail.MedalAdapter;
import detail.UserDetailPresenter;
import detail.UserDetailView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.TagAdapter;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.TipDialog;
import com.app.dialog.KickOutDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.Mount;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.HtmlTextView;
import com.app.views.LevelView;
import com.app.views.WLinearLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.LevelViewTwo;
import com.bravatro.kiwi.view.TagGroup;
import com.bravatro.kiwi.view.UidTagView;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.ImageLoader;
import com.app.presenter.BasePresenter;

public class CTUserDetailWidget extends BaseWidget implements UserDetailView, GiftView.GiftCallback {
    /**
     * Image loader used by bindUser, setFamily, setVpBanner and updateLiveState. It is created
     * only inside getPresenter, so those paths rely on getPresenter having run before them.
     */
    public ImageLoader detailPresenter;
    /**
     * anchorView holds the view the overflow menu was last opened from; showForbidPopup reuses it,
     * and showPopupMenu returns without showing anything while it is null. popupWindow is built on
     * the first showPopupMenu call and reused afterwards, so the popup item branches in
     * clickListener that call popupWindow.dismiss() depend on that first call.
     */
    public RelativeLayout titleLayout; public View titleTopView;public View anchorView;public PopupWindow popupWindow;
    public View popupView;public TextView forbiddenView;public TextView followView;
    public TextView blackListView;
    /**
     * Puts the new like count in place at once and hides the static like icon while the SVGA like
     * animation plays a single loop; onFinished shows the icon again in its selected state. If the
     * layout has no svga_like view, the method returns before the count is updated.
     */
    @Override
    public void playLikeAnimation(String likeNum) {
    SVGAImageView animView = findViewById(R.id.svga_like);
        if (animView == null)
        {
            return;
        }
        voiceLikeCountView.setText("" + likeNum);
        voiceLikeIcon.setVisibility(View.INVISIBLE);
        animView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
            @Override public void onFinished() {
                voiceLikeIcon.setVisibility(View.VISIBLE);
                voiceLikeIcon.setSelected(true);
            }

            @Override public void onRepeat() {

            }

            @Override public void onStep(int arg0, double arg1) {

            }

            @Override public void onPause() {

            }
        });
        animView.setLoops(1);
        animView.playAsset("svag_dynamic_like.svga");
    }

    /**
     * Launch parameter read in onAfterCreate. When its from field equals "fromlive", call attempts
     * are refused with a toast and playVoice passes a specific toast resource to the audio
     * manager.
     */
    public UserForm userForm;

    // Listener created but never registered
    {
        new RefreshStateHolder.OnStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }
        };
    }

    /**
     * Callbacks from FreeChatDialog: recharge opens the recharge page through the router, and an
     * update writes the new count onto the cached user and hides the free chat entry, whatever the
     * count is.
     */
    public FreeChatDialog.FreeChatCallback freeChatListener = new FreeChatDialog.FreeChatCallback() {
        @Override
        public void onRechargeClick() {
            presenter.getRouter().openRecharge();
        }

        @Override
        public void onFreeChatUpdated(User user, int count) {
            // 更新免费次数显示
            presenter.getUser().setFree_chat_num(count);
            setVisibility(R.id.rl_free_chat_num,View.GONE );
        }
    };
    public FreeChatDialog freeChatDialog;

    /**
     * Keeps a single FreeChatDialog per widget. The first call builds it with the current user and
     * title, and later calls update its user and title before showing it again, so text that
     * onActivityResult (request code 28) puts into the dialog reaches the same instance.
     */
    public final void showFreeChatDialog(String titleText) {
        if (freeChatDialog == null) {
            freeChatDialog = new FreeChatDialog(getContext(), presenter.getUser(),titleText,freeChatListener);
        } else {
            freeChatDialog.update(presenter.getUser(), titleText);
        }
        freeChatDialog.show();
    }

    /**
     * Asks for the next page of dynamics once scrolling stops at the end of the strip. Example:
     * with 10 dynamics loaded and a last fully visible position of 9, 10 - 9 = 1 and more are
     * loaded; at position 8 the difference is 2 and nothing happens. The cast needs
     * dynamicRecycler to use a LinearLayoutManager, which onAfterCreate sets up.
     */
    public RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            //根据参数获取得到当前的最后布局条目
            if (presenter.getDynamics().size() - lastPosition <= 1) {
                // Only the idle state triggers the load, so a fling that runs past the end asks
                // for one page when it settles, not on every scroll callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.loadMoreDynamics();
                }
            }
        }
    };
    /**
     * Any tap on the dynamics strip opens the full list and ignores the tapped position: the
     * viewer's own dynamics page for self, otherwise the user's dynamics page built from userId.
     */
    public DynamicAdapter.OnDynamicClickListener dynamicClickListener = new DynamicAdapter.OnDynamicClickListener() {
        @Override
        public void onItemClick(int position) {
            if (isSelf) {
                presenter.getRouter().openMineDynamic();
            } else {
                UserProfileForm form = new UserProfileForm();
                form.setUserid(userId);
                presenter.getRouter().openUserDynamic(form);
            }
        }
    };
    /**
     * Shared handler for the profile views and for the popup menu items, dispatched on the view
     * id. presenter.getUser() is null until the presenter has loaded the profile, so most branches
     * that read user fields check it first and return without acting.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back || id == R.id.view_top_left || id == R.id.iv_title_back)
            {
                // setResult is called on the host activity before the widget finishes, so the
                // caller receives a result whichever of the three back buttons was tapped.
                if (getActivity() != null) getActivity().setResult();
                CTUserDetailWidget.this.finish();

            } else if (id == R.id.tv_private_message)
            {
                if (presenter.getUser() != null)
                {
                    // Chat is opened with only the user's id and avatar copied into a fresh
                    // UserForm.
                    UserForm f = new UserForm();
                    f.setUserid(presenter.getUser().getId());
                    f.setAvatar_url(presenter.getUser().getAvatar_url());
                    presenter.getRouter().openChat(f);
                }

            }
            else if(id==R.id.tv_bottom_call){
                // When the profile was opened from a live room, the call is refused with a toast
                // and presenter.startCall is not reached.
                if(userForm!=null && TextUtils.equals(userForm.from,"fromlive")){
                    showToast("您当前正在观看直播");
                    return;
                }
                presenter.startCall();

            }else if(id==R.id.fortune_level){
                // Level badges link to their detail URLs only on the viewer's own profile; on
                // other profiles the tap does nothing.
                if(isSelf){
                    presenter.getRouter().openUrl(presenter.getUser().getFortune_level_info().getClick_url());
                }
            }else if(id==R.id.charm_level){
                if(isSelf){
                    presenter.getRouter().openUrl(presenter.getUser().getCharm_level_info().getClick_url());
                }
            }else if(id==R.id.tv_bottom_gift){
                // tv_bottom_gift is the view stored in followButton, so this branch acts as the
                // follow button. When already following, it only clears and closes the gift panel.
                // Otherwise it follows through toggleFollow, unless the user is on the viewer's
                // blacklist, in which case a toast is shown instead.
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (presenter.getUser().isFollowing()) {
                    if (giftView != null)
                    {
                        giftView.clearSelection();
                        giftView.dismissPanel();
                    }

                } else {
                    if (presenter.getUser() != null && presenter.getUser().isBlacking()) {
                        showToast("你已经拉黑了TA");
                    } else {
                        presenter.toggleFollow();
                    }
                }
            }else if(id==R.id.iv_guard){
                User u = presenter.getUser();
                // The guard entry acts only when the user, its guard info and a non-empty click
                // URL are all present.
                if (u == null || u.getGuard_info() == null
                        || TextUtils.isEmpty(u.getGuard_info().getClick_url()))
                {
                    return;
                }
                presenter.openGuard(u.getGuard_info().getClick_url());
            }

            else if(id==R.id.rl_accost){
                presenter.startAccost();
            }
            else if(id==R.id.tv_follow_title){
                if (presenter.getUser()!=null && presenter.getUser().isBlacking()) {
                    showToast("你已经拉黑了TA");
                } else {
                    presenter.toggleFollow();

                }
            }else if (id == R.id.iv_more || id == R.id.tv_edit) {
                // On the viewer's own profile this opens the edit page, but only after bindUser
                // has set isDataLoaded; on other profiles it opens the overflow menu anchored to
                // the tapped view.
                if (isSelf) {
                    if (!isDataLoaded)
                    {
                        return;

                    }
                    presenter.getRouter().openMyEditInfo();
                } else {
                    if (presenter.getUser() == null)
                    {
                        return;
                    }
                    //弹出popWindow
                    showMenuAt(v);
                }
            } else if (id == R.id.iv_title_more) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                showMenuAt(v);
            }  else if (id == R.id.svga_voice_status) {

                // On the viewer's own profile, audio status -1 or 2 sends the tap to the audio
                // recording page. Otherwise the icon toggles playback: if the animation is
                // running, it stops it, restores the stop icon and releases the player; if not, it
                // starts playVoice(true). On other users' profiles the choice is also saved as the
                // auto-play preference that playVoiceOnce reads.
                if (isSelf && presenter.getUser() != null && (presenter.getUser().getAudio_status() == -1
                        || presenter.getUser().getAudio_status() == 2)) {
                    presenter.getRouter().openAudioTag();
                    return;
                }

                if(voiceStatusView!=null && voiceStatusView.isAnimating()){
                    voiceStatusView.stopAnimation();
                    voiceStatusView.setImageResource(R.mipmap.icon_userdetail_voice_stop);
                    if(voicePlayer!=null){
                        voicePlayer.release();
                    }
                    voicePlayer = null;

                    if (!isSelf) {

                        SPManager.getInstance().putBoolean("user_voice_auto_play",false);
                    }


                }else{

                    playVoice(true);
                    if (!isSelf) {

                        SPManager.getInstance().putBoolean("user_voice_auto_play",true);
                    }
                }

            } else if (id == R.id.rl_voice
                    || id == R.id.tv_voice_likenum
                    || id == R.id.tv_voice_lenth_time) {

                // The voice row uses the same own-profile redirect for status -1 or 2 and ignores
                // taps while the status is 0; any other case goes to presenter.onVoiceClick.
                if (isSelf && presenter.getUser() != null && (presenter.getUser().getAudio_status() == -1
                        || presenter.getUser().getAudio_status() == 2)) {
                    presenter.getRouter().openAudioTag();
                    return;
                }
                if (presenter.getUser() != null && presenter.getUser().getAudio_status() == 0)
                {
                    return;
                }
                presenter.onVoiceClick();

            } else if (id == R.id.iv_create_dynamic) {

                presenter.getRouter().startCreateDynamic();

            } else if (id == R.id.ll_true_man) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (isSelf)
                {
                    presenter.getRouter().openRealPersonAuth();
                }
            } else if (id == R.id.ll_true_name) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (isSelf)
                {
                    presenter.getRouter().openRealNameAuth("normal_verify");
                }

            } else if (id == R.id.ll_true_phone) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (isSelf)
                {
                    presenter.getRouter().openPhoneAuth();
                }

            } else if (id == R.id.rl_authentication) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (isSelf)
                {
                    // A real-person status other than -1 or 2 shows the status text as a toast
                    // instead of reopening the verification page; for example, status 1 shows the
                    // text and status -1 opens the page.
                    if (presenter.getUser().getReal_person_status() != -1
                            && presenter.getUser().getReal_person_status() != 2) {
                        showToast(presenter.getUser().getReal_person_status_text());
                    } else {
                        presenter.getRouter().openRealPersonAuth();
                    }
                }
            }   else if(id==R.id.iv_mount_svga){
                if(presenter.getUser()==null){
                    return;
                }
                Mount m=presenter.getUser().getMount_info();
                // The mount opens its click URL only when the mount info exists and has a
                // non-empty URL.
                if(m!=null && !TextUtils.isEmpty(m.getClick_url())){
                    presenter.getRouter().openUrl(presenter.getUser().getMount_info().getClick_url());
                }
            }  else if (id == R.id.tv_follow) {
                // Popup menu items: each one runs its action and then closes the popup built in
                // showPopupMenu.
                presenter.toggleFollow();
                popupWindow.dismiss();
            } else if (id == R.id.tv_add_black_list) {
                presenter.toggleBlack();
                popupWindow.dismiss();
            } else if (id == R.id.tv_report) {
                presenter.getRouter().openReportUser(presenter.getUser().getId());
                popupWindow.dismiss();
            } else if (id == R.id.tv_forbidden) {
                // The view tag holds the isNoFeed value passed to showPopupMenu, and the request
                // sends the opposite value: a tag of 1 sends 0, and any other integer sends 1. If
                // the tag is missing or is not an Integer, no request is sent but the popup still
                // closes.
                if (v.getTag(R.id.tv_forbidden)instanceof Integer) {
                    int tag = (Integer) v.getTag(R.id.tv_forbidden);
                    int is_no_feed = tag == 1 ? 0 : 1;
                    presenter.setForbidden(is_no_feed);
                }
                popupWindow.dismiss();
            }else if (id == R.id.rl_free_chat_num) {

                requestFreeChat();


            }else if (id == R.id.iv_redpacket) {

                if (presenter.getUser() == null)
                {
                    return;
                }
                    // The task guide URL takes priority; without one, the viewer's own profile
                    // falls back to the edit page and other profiles do nothing.
                    TaskGuide taskGuide = presenter.getUser().getTask_guide();

                    if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getProfile_client_url())) {
                        presenter.getRouter().openUrl(taskGuide.getProfile_client_url());
                    } else
                    if (isSelf)
                    {
                        presenter.getRouter().openMyEditInfo();
                    }
            } else if(id==R.id.tv_copy_uid){
                if(presenter.getUser()!=null){
                    // The super number is copied when it is non-empty, otherwise the numeric id is
                    // copied, both as strings; the toast appears only when a user is loaded.
                    if(!TextUtils.isEmpty(presenter.getUser().getSuper_number())){
                        ChatBubbleUtil.copyToClipboard(""+presenter.getUser().getSuper_number());
                    }else{
                        ChatBubbleUtil.copyToClipboard(""+presenter.getUser().getId());
                    }
                    CTUserDetailWidget.this.showToast(R.string.copy_success);
                }
            } else if (id == R.id.rl_noble) {

                presenter.getRouter().openUrl("url://m/users/my_noble");

            }  else if (id == R.id.rl_family) {
                // With no loaded user or no family, the family list opens with an empty argument;
                // otherwise the family detail opens with the family id as a string.
                if (presenter.getUser() == null || presenter.getUser().getFamily() == null) {
                    presenter.getRouter().openFamilyListPage("");
                } else {
                    presenter.getRouter().openFamilyDetail(String.valueOf(presenter.getUser().getFamily().getId()));
                }
            } else if (id == R.id.rl_hobbies) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                if (isSelf)
                {
                    presenter.getRouter().openMyEditInfo();
                } else {
                    // For other users, the "AutoScroolPosition" flag is stored in the presenter's
                    // data store before the edit info page opens, so it is already present when
                    // that page starts.
                    presenter.getDataStore().put("AutoScroolPosition", true);
                    presenter.getRouter().openEditInfo(presenter.getUser());
                }
            } else if (id == R.id.rl_dynamic) {
                if (isSelf)
                {
                    presenter.getRouter().openMineDynamic();
                } else {
                    UserProfileForm form = new UserProfileForm();
                    form.setUserid(userId);
                    presenter.getRouter().openUserDynamic(form);
                }
            } else if (id == R.id.rl_info_tags) {
                if (isSelf)
                {
                    presenter.getRouter().openMyEditInfo();
                } else {
                    presenter.getRouter().openEditInfo(presenter.getUser());
                }

            }   else if (id == R.id.rl_album) {
                presenter.getRouter().openMyAlbum();
            } else if (id == R.id.tv_remark) {
                if (presenter.getUser() == null)
                {
                    return;
                }
                // A new ChatDialogs is built on each tap; onRemarkSaved dismisses it and clears
                // the field once the presenter has saved the remark.
                remarkDialog = new ChatDialogs(getActivity(), presenter.getUser());
                remarkDialog.setRemarkCallback(remarkListener);
                remarkDialog.show();
                popupWindow.dismiss();
            } else if (id == R.id.view_medal_top_click
                    || id == R.id.rl_medal_container
                    || id == R.id.rv_medal) {
                // All three medal areas lead to the medal wall through submitUserForm.
                CTUserDetailWidget.this.submitUserForm();
            } else if (id == R.id.iv_add_dynamic) {
                presenter.getRouter().startCreateDynamic();
            } else if (id == R.id.cl_live_enter) {
                // 点击头像进入直播间
                User livingUser = presenter.getUser();
                if (livingUser == null) return;
                // The live entry opens the viewer with a single-room LiveRoomP built from the
                // user's own room.
                List<Room> rooms = new ArrayList<>();
                rooms.add(livingUser.toRoom());
                LiveRoomP p = new LiveRoomP();
                p.setRooms(rooms);
                presenter.getRouter().openSeeLive(p);
            }
        }
    };
    /**
     * Created on first use in getPresenter. It is the source of the loaded user, the login user,
     * the router and the data store for the whole widget.
     */
    public UserDetailPresenter presenter;

    /**
     * Set to null in onDestroy after release, which is why the gift paths check it for null.
     */
    public GiftView giftView;

    public NestedScrollView scrollView;

    public ImageView nobleIconView;

    public ImageView moreView;

    public ImageView redPacketView;

    public UsefulExpressionsLayout infoTagsLayout;

    public RecyclerView medalRecycler;

    public ViewPager bannerPager;

    public AlbumPagerAdapter bannerAdapter;

    public LevelViewTwo fortuneLevelView;

    public LevelViewTwo charmLevelView;

    public ImageView addDynamicButton;

    public ImageView addAlbumView;

    public ImageView userBackgroundView;

    public RecyclerView dynamicRecycler;

    public DynamicAdapter dynamicAdapter;

    public RecyclerView albumRecycler;

    public RecyclerView giftRecycler;

    public AnsenImageView trueManIcon;

    public AnsenImageView trueNameIcon;

    public AnsenImageView truePhoneIcon;

    public ConstraintLayout liveEnterLayout;
    public ImageView liveAvatarView;
    public SVGAImageView liveBorderView;

    /**
     * Holds the tv_bottom_gift view; its selected state mirrors whether the viewer follows the
     * user, as set in bindUser and updateFollowState.
     */
    public AnsenTextView followButton;

    public AnsenTextView followTitleView;

    public AnsenTextView ageView;

    public AnsenTextView trueManText;

    public AnsenTextView trueNameText;

    public AnsenTextView truePhoneText;

    /**
     * Reused list of profile facts that setInfoTags clears and refills on each bind; it is created
     * in onCreateContent.
     */
    public List<TagInfo> infoTags;

    public AnsenTextView voiceLikeCountView;

    public AnsenTextView voiceLengthText;

    public ImageView voiceLikeIcon;
    public LevelView familyLevelView;
    public SVGAImageView voiceStatusView;
    public SVGAImageView voiceRoomStatusView;

    public SVGAImageView accostView;

    public SVGAImageView accostGuideView;

    public SVGAImageView familyTagView;

    public TagGroup hobbiesTagGroup;

    public TextView familyNameView;

    /**
     * Created on demand by playVoice, and released and set to null by the stop tap, onPause and
     * onDestroy; a null value means no playback can start or continue.
     */
    public AudioPlayer voicePlayer;

    /**
     * Handles options chosen in the dialog built by showAbilityDialogs, matched on the item type.
     * For "video" and "audio", a matching DialogButton with a tip popup is routed to
     * onDialogButtonClick with error code -2 instead of asking for permission; otherwise the call
     * starts only once the permission is granted. The trailing blank item has no type, so it
     * matches none of the branches.
     */
    public KickOutDialog.OptionListener menuListener = new KickOutDialog.OptionListener() {
        @Override
        public void onOptionSelected(int position, SelectCategoryItem item) {
            if (TextUtils.equals(item.getType(), "report")) {
                presenter.getRouter().openReportUser(presenter.getUser().getId());
            } else if (TextUtils.equals(item.getType(), "change_black")) {
                presenter.toggleBlack();
            } else if (TextUtils.equals(item.getType(), "change_follow")) {
                presenter.toggleFollow();
            } else if ("video".equals(item.getType())) {
                DialogButton button = presenter.findDialogButton("video");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.onDialogButtonClick(button, false);
                    return;
                }
                requestCallPermission("video");
            } else if ("audio".equals(item.getType())) {
                DialogButton button = presenter.findDialogButton("audio");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.onDialogButtonClick(button, false);
                    return;
                }
                requestCallPermission("audio");
            } else if (TextUtils.equals("add_remark", item.getType())) {
                if (presenter.getUser() == null) {
                    return;
                }
                remarkDialog = new ChatDialogs(getActivity(), presenter.getUser());
                remarkDialog.setRemarkCallback(remarkListener);
                remarkDialog.show();
            }
        }
    };


    /**
     * Confirm passes the remark text to the presenter, which answers through onRemarkSaved; cancel
     * leaves the dialog to close itself.
     */
    public ChatDialogs.RemarkCallback remarkListener = new ChatDialogs.RemarkCallback() {
        @Override
        public void onConfirm(String remark) {
            presenter.saveRemark(remark);
        }

        @Override
        public void cancel() {
        }
    };

    public ChatDialogs remarkDialog;

    public SVGAImageView nameplateView;

    public SVGAImageView mountView;

    /**
     * Confirming the banned-account notice from bindUser closes the whole profile screen.
     */
    public RealNameDialogListener confirmDialogListener = new RealNameDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            CTUserDetailWidget.this.finish();
        }
    };

    /**
     * On completion, the animation is stopped and cleared along with its last frame, so the static
     * stop icon becomes visible again.
     */
    public AudioPlayer.PlayListener voicePlayerListener = new AudioPlayer.PlayListener() {
        @Override
        public void onComplete() {
            voiceStatusView.setClearsAfterStop(true);
            voiceStatusView.stopAnimation();
            voiceStatusView.setAnimation(null);
            voiceStatusView.setImageResource(R.mipmap.icon_userdetail_voice_stop);
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPlay() {
        }
    };

    /**
     * Id of the profile being shown, taken from the UserForm; isSelf compares it with the login
     * user's id.
     */
    public int userId;

    /**
     * Becomes true at the end of the first bindUser and stays true; the self edit tap waits for
     * it.
     */
    public boolean isDataLoaded = false;

    /**
     * Set once in onAfterCreate and used across the widget to choose between own-profile behaviour
     * and other-profile behaviour.
     */
    public boolean isSelf;

    public GiftAdapter giftAdapter;

    public CTUserDetailWidget(Context context) {
        super(context);
    }

    public CTUserDetailWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTUserDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the presenter's DialogButtons into menu items in the same order. A locked button gets
     * the lock icon, a price text such as "20" becomes the suffix "(20)", and a non-empty type is
     * copied so that menuListener can match it. One blank item in other_color is always appended
     * at the end.
     */
    public void showAbilityDialogs(List<DialogButton> list) {
        List<SelectCategoryItem> items = new ArrayList<>();
        for (DialogButton item : list) {
            SelectCategoryItem categoryItem = new SelectCategoryItem(item.getTitle(), getResources().getColor(R.color.black_color));
            if (item.isIs_lock()) {
                categoryItem.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(item.getPrice_text())) {
                categoryItem.setSuffix("(" + item.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(item.getType())) {
                categoryItem.setType(item.getType());
            }
            items.add(categoryItem);
        }
        items.add(new SelectCategoryItem("", getResources().getColor(R.color.other_color)));
        KickOutDialog dialog = new KickOutDialog(getContext(), items);
        dialog.setOptionListener(menuListener);
        dialog.show();
    }

    /**
     * Opens the same popup as showMenuAt but with a forbid state. It reuses the anchor that
     * showMenuAt saved, so the popup only appears if a menu was opened before.
     */
    @Override
    public void showForbidPopup(int isNoFeed) {
        showPopupMenu(anchorView, isNoFeed);
    }

    /**
     * Uses the view fields assigned in onCreateContent, which must have run first. The
     * verification rows are not attached here; the set*Auth helpers attach them. The banner
     * adapter starts with no albums, and setVpBanner fills it. The offscreen limit keeps up to
     * three pages built on each side of the current one.
     */
    @Override
    public void addViewAction() {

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
        setViewOnClick(R.id.rl_authentication, clickListener);
        setViewOnClick(R.id.tv_follow_title, clickListener);
        setViewOnClick(R.id.fortune_level, clickListener);
        setViewOnClick(R.id.charm_level, clickListener);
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
        setViewOnClick(R.id.view_medal_top_click, clickListener);
        setViewOnClick(R.id.rl_medal_container, clickListener);
        setViewOnClick(R.id.rv_medal, clickListener);
        setViewOnClick(R.id.iv_add_dynamic, clickListener);
        setViewOnClick(R.id.cl_live_enter, clickListener);

        smartRefreshLayout.setOnRefreshListener(this);
        bannerPager.addOnPageChangeListener(pageChangeListener);
        bannerAdapter = new AlbumPagerAdapter(mActivity, null);
        bannerAdapter.setListener(albumListener);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(bannerAdapter);

    }

    /**
     * Opens the picture preview over all of the user's albums, starting at the tapped page; the
     * form carries the user id, the "from_album" source, the album count and the list.
     */
    public AlbumPagerAdapter.OnPageClickListener albumListener = new AlbumPagerAdapter.OnPageClickListener() {
        @Override
        public void onItemClick(int position) {
            List<Album> list = presenter.getUser().getAlbums();
            List<LocalMedia> medias = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia portraitMedia = new LocalMedia();
                portraitMedia.setMimeType("image/jpeg");
                portraitMedia.setPath(list.get(i).getFile_url());
                medias.add(portraitMedia);
            }
            AlbumListForm form = new AlbumListForm(presenter.getUser().getId(), "from_album", list.size(), list);
            form.index = position;
            presenter.getRouter().openPicturePreview(form);
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Page indicator: position 0 of five albums shows "1/5".
        @Override
        public void onPageSelected(int arg0) {
            setText(R.id.tv_page, (arg0 + 1) + "/" + presenter.getUser().getAlbums().size());
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Ensures auto-play can run at most once per widget instance, however many times bindUser
     * runs.
     */
    public boolean isFirstLoad = true;

    /**
     * Auto-plays the voice intro on the first bind only, and only when the stored preference
     * allows it; the preference defaults to true when it has never been saved, and the voice tap
     * sets it to false when the user stops playback.
     */
    public final void playVoiceOnce() {
        if (isFirstLoad) {
            isFirstLoad = false;
            if (SPManager.getInstance().getBoolean("user_voice_auto_play",true)) {
                playVoice(false);
            }
        }
    }

    /**
     * Applies the same follow display as bindUser: following selects the bottom button and hides
     * the title follow button; not following unselects it and shows the title button styled as
     * unfollowed.
     */
    @Override

    public void updateFollowState(User user) {
        if (user==null) {
            return;
        }
        if (user.isFollowing()) {
            setVisibility(R.id.tv_follow_title, View.GONE);
            followButton.setSelected(true);
        } else {
            followTitleView.setSelectedStyle(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, View.VISIBLE);
            followButton.setSelected(false);
        }
    }

    @Override
    public void onGiftSent(Gift gift) {
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
        MainThreadHelper.sendGift(gift, null, null, userId);
        presenter.refresh(userId);
    }

    @Override
    public void resetGiftView() {
        // 关闭礼物面板
        if (giftView != null) {
            giftView.clearSelection();
            giftView.dismissPanel();
        }
    }

    /**
     * Saves the anchor, then chooses the menu by the login user's noble level. With no login user
     * or a level below 8, the popup opens with -1, which hides the forbid row. At level 8 and
     * above, presenter.openNobleDetail runs instead, and showForbidPopup later reuses the anchor
     * saved here.
     */
    public void showMenuAt(View v) {
        anchorView = v;
        if (presenter.getLoginUser() == null || presenter.getLoginUser().getNoble_level() < 8) {
            showPopupMenu(anchorView, -1);
        } else {
            presenter.openNobleDetail();
        }

    }

    @Override
    public void bindUser(User user) {
        if (!Util.isActivityUseable(mActivity))
        {
            return;
        }
        updateLiveState(user);
        // The red packet icon is shown only when the task guide provides an icon URL.
        if(redPacketView!=null && user.getTask_guide()!=null
                && !TextUtils.isEmpty(user.getTask_guide().getProfile_icon_url())){
            detailPresenter.displayImage(user.getTask_guide().getProfile_icon_url(),redPacketView);
            redPacketView.setVisibility(View.VISIBLE);
        }else{
            redPacketView.setVisibility(View.GONE);
        }
        setVisibility(R.id.rl_user_info, View.VISIBLE);
        setVisibility(R.id.rl_authentication, View.VISIBLE);
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        ageView.setText(user.getAge());
        ageView.setSelectedStyle(user.isMan(), true);
        ageView.setVisibility(View.VISIBLE);
        // The noble badge is shown only when the sub noble icon URL is present; it displays the
        // SVGA URL when there is one, otherwise the static icon URL.
        if (!TextUtils.isEmpty(user.getSub_noble_icon_url())) {
            detailPresenter.displayImage(TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url(), nobleIconView);
            setVisibility(nobleIconView, View.VISIBLE);
        } else {
            setVisibility(nobleIconView, View.GONE);
        }

        if (user.isFollowing()) {
            followButton.setSelected(true);
            setVisibility(R.id.tv_follow_title, View.GONE);
        } else {
            followButton.setSelected(false);
            followTitleView.setSelectedStyle(!user.isFollowing(), true);
            setVisibility(R.id.tv_follow_title, View.VISIBLE);
        }

        int locationId = R.id.tv_location;
        // The location text is built only when a city is present, with the location text appended
        // directly; for example, a city of "A" and a location of "B" give "AB".
        String text = TextUtils.isEmpty(user.getCity_name()) ? "" : user.getCity_name() + (TextUtils.isEmpty(user.getLocation_text()) ? "" : "" + user.getLocation_text());
        setText(locationId, text);

        if (!TextUtils.isEmpty(user.getPraise_num())) {
            setText(R.id.tv_like_num, "" + user.getPraise_num());
            setVisibility(R.id.tv_like_num, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_like_num, View.GONE);
        }
        if (TextUtils.isEmpty(user.getCity_name()) && TextUtils.isEmpty(user.getLocation_text())) {
            setVisibility(locationId, View.GONE);
        } else {
            setVisibility(locationId, View.VISIBLE);
        }
        // The uid tag view is set to show only the super number for this user.
        UidTagView uidTagView = findViewById(R.id.uid_tag_view);
        uidTagView.setSuperNumberOnly(true);
        uidTagView.setUser(user);

        // When the user has a voice intro, the voice row, the duration, the like count and the
        // like state are shown, and other users' intros may auto-play through playVoiceOnce.
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            setText(R.id.tv_voice_lenth_time, TimeFormatUtil.formatVoiceDuration(user.getAudio_duration()));
            voiceLikeIcon.setSelected(user.isIs_like_audio());
            voiceStatusView.setImageResource(R.mipmap.icon_userdetail_voice_stop);

            setVisibility(R.id.tv_voice_likenum, View.VISIBLE);
            setVisibility(R.id.rl_voice_like, View.VISIBLE);
            setVisibility(R.id.rl_voice, View.VISIBLE);
            setVisibility(R.id.view_voice_line, View.VISIBLE);
            voiceLikeCountView.setText(String.valueOf(user.getAudio_like_num()));
            if (!isSelf) {

                playVoiceOnce();
            }

        }
        // On the viewer's own profile, an audio status other than 1 overrides the voice row:
        // status 0 shows the status text, status -1 or 2 shows the record icon with empty text,
        // and the like parts are hidden in all these cases.
        if (isSelf && user.getAudio_status() != 1) {
            setVisibility(R.id.rl_voice, View.VISIBLE);
            if (user.getAudio_status() == 0) {

                setText(voiceLengthText, user.getAudio_status_text());
            }else if (user.getAudio_status() == -1 || user.getAudio_status() == 2) {
                voiceStatusView.setImageResource(R.mipmap.icon_userdetail_voice_record);
                setText(voiceLengthText, "");
            }
            setVisibility(voiceLengthText, View.VISIBLE);
            setVisibility(R.id.tv_voice_likenum, View.GONE);
            setVisibility(R.id.view_voice_line, View.GONE);
            setVisibility(R.id.rl_voice_like, View.GONE);
        }


        // For other users with guide_ring set, the accost guide animation plays once, three
        // seconds after binding.
        if (accostGuideView != null && user.isGuide_ring() && !isSelf) {
            accostGuideView.setLoops(1);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    accostGuideView.playAsset("svga_userdetail_accost_heart_guide.svga");
                }
            }, 3000);
        }

        ChatBubbleUtil.bindMediaView(nameplateView, user.getNameplate_url());
        GuardInfo guard = user.getGuard_info();
        // With guard info present, the guard row shows. If the guard has an avatar, the avatar and
        // the framed background are shown, with level text such as "3 " plus the description, or
        // the level text is hidden when there is no description. Without an avatar, a different
        // icon appears and the avatar slot stays invisible. Anonymous status 1 shows the eye icon.
        if (guard != null) {
            setVisibility(R.id.rl_guard, View.VISIBLE);
            ImageView ivGuard = findViewById(R.id.iv_guard);

            TextView tvLevel = findViewById(R.id.tv_guard_level);
            if (!TextUtils.isEmpty(guard.getAvatar_url())) {
                ImageView ivGuardAvatar = findViewById(R.id.iv_guard_avatar);
                detailPresenter.displayThumb(guard.getAvatar_url(), ivGuardAvatar);
                ivGuard.setImageResource(R.mipmap.icon_detail_guard_bg);
                setVisibility(R.id.iv_guard_avatar, View.VISIBLE);
                tvLevel.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guard.getDescribes())) {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("" + guard.getLevel() + " " + guard.getDescribes());
                } else {
                    tvLevel.setVisibility(View.GONE);
                }
            } else {
                ivGuard.setImageResource(R.mipmap.icon_guard_ta);
                setVisibility(R.id.iv_guard_avatar, View.INVISIBLE);
            }
            if (guard.getAnonymous_status() == 1) {
                setVisibility(R.id.iv_anonymous_eye, View.VISIBLE);
            } else {
                setVisibility(R.id.iv_anonymous_eye, View.INVISIBLE);
            }

        } else {
            setVisibility(R.id.rl_guard, View.INVISIBLE);
        }
        // The mount image is shown only when there is an image URL; when there is none, this code
        // leaves its visibility unchanged.
        if(user.getMount_info()!=null && !TextUtils.isEmpty(user.getMount_info().getImage_url())){
            detailPresenter.displayImage(user.getMount_info().getImage_url(),mountView);
            mountView.setVisibility(View.VISIBLE);
        }
        isDataLoaded = true;

        //封号
        if (user.isSealAccount()) {
            TipDialog dialog = new TipDialog(getContext(), user.getStatus_text());
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setListener(confirmDialogListener);
            dialog.show();
        }
        setName(user);
        setVpBanner(user);
        setRealPersonAuth(user);
        setRealNameAuth(user);
        setIsBindMobileAuth(user);
        setInfoTags(user);
        setMonologue(user.getMonologue());
        setFamily(user.getFamily());


        setNoble(user);


        setPersonalTags(user);
        setGiftList(user.getUser_gifts());
        setAlbum(user.getAlbums());

        // The free chat entry shows only when the count is above zero; the number shown is read
        // from presenter.getUser(), not from the user passed in.
        setVisibility(R.id.rl_free_chat_num, user.getFree_chat_num() > 0);
        setText(R.id.tv_free_chat_num, "" + presenter.getUser().getFree_chat_num());

        //等级
        setText(R.id.tv_level, isSelf ? "" : "");
        if(user.getFortune_level_info()!=null){
            setVisibility(R.id.fortune_level,View.VISIBLE);
            fortuneLevelView.setLevelInfo(user.getFortune_level_info(), "");
        }else{
            setVisibility(R.id.fortune_level,View.GONE);
        }
        if(user.getCharm_level_info()!=null){
            setVisibility(R.id.charm_level,View.VISIBLE);
            charmLevelView.setLevelInfo(user.getCharm_level_info(), "");
        }else{
            setVisibility(R.id.charm_level,View.GONE);
        }
        // The level row shows when either the fortune level or the charm level is present.
        if (user.getFortune_level_info() != null || user.getCharm_level_info() != null) {
            setVisibility(R.id.rl_level, View.VISIBLE);

        } else {
            setVisibility(R.id.rl_level, View.GONE);
        }
        //勋章
        setVisibility(R.id.rl_medal, View.VISIBLE);
        setText(R.id.tv_medal_num, "" + user.getMedal_num() + "");
        setText(R.id.tv_medal_title, isSelf ? "" : "");
        List<Medals> medals = user.getMedals();
        // Medals are laid out horizontally in reverse from the end, with a fresh adapter on each
        // bind; an empty or missing list hides the medal row.
        if (medals != null && medals.size() > 0) {
            MedalAdapter medalAdapter = new MedalAdapter(medals, presenter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            layoutManager.setStackFromEnd(true);
            medalRecycler.setLayoutManager(layoutManager);
            medalRecycler.setAdapter(medalAdapter);
        } else {
            setVisibility(R.id.rl_medal, View.GONE);
        }

    }

    /**
     * An id card status of 1 marks real-name verification as passed (selected look); any other
     * value shows it unverified and attaches the tap listener, which then stays attached on later
     * binds.
     */
    private void setRealNameAuth(User user) {
        if (user.getId_card_status() != 1) {
            trueNameIcon.setSelected(false);
            trueNameText.setSelected(false);
            setViewOnClick(R.id.ll_true_name, clickListener);
        } else {
            trueNameIcon.setSelected(true);
            trueNameText.setSelected(true);
        }
    }

    /**
     * A real-person status of 1 marks the check as passed; any other value shows it unverified and
     * makes the row tappable for the self-only branch in clickListener.
     */
    private void setRealPersonAuth(User user) {
        if (user.getReal_person_status() != 1) {
            trueManIcon.setSelected(false);
            trueManText.setSelected(false);
            setViewOnClick(R.id.ll_true_man, clickListener);
        } else {
            trueManIcon.setSelected(true);
            trueManText.setSelected(true);
        }
    }

    /**
     * autoStop is true for an explicit tap and false for auto-play. It is passed to
     * AudioManager.shouldBlockPlay together with a toast resource, which is 0 unless the profile
     * was opened from live, and that call decides whether to refuse playback. The audio is
     * downloaded first and played from the local file, while the playing animation starts right
     * away, before the download ends.
     */
    public final void playVoice(boolean autoStop) {
        int toastRes=0;
        if(userForm!=null && TextUtils.equals(userForm.from,"fromlive")){
            toastRes= R.string.video_audio_using;
        }
        if(AudioManager.getInstance().shouldBlockPlay(autoStop,toastRes)){

            return;
        }
        if (voicePlayer == null) {
            voicePlayer = new AudioPlayer(voicePlayerListener);
        }
        DownloadUtil.load(presenter.getUser().getAudio_url(), new AudioDownloadCallback() {

            @Override
            public void onDownloaded(final String path, AudioLoadResult result) {
                // The player is checked again in the download callback and once more inside the
                // posted runnable, because onPause or a stop tap can release it and set it to null
                // before either one runs.
                if (!TextUtils.isEmpty(path) && voicePlayer !=null
                        &&voiceStatusView!=null) {
                voiceStatusView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (voicePlayer !=null)
                                {
                                    voicePlayer.play(CTUserDetailWidget.this.getContext(),"file://" + path, null, false, false,false);
                                }
                            }
                        });
                }

            }
        });
        playVoiceAnimation();


    }

    /**
     * Opens the medal wall with the loaded user's id, sex, nickname and avatar; it requires
     * presenter.getUser() to be non-null.
     */
    public final void submitUserForm() {
        UserForm f = new UserForm();
        f.setUserid(presenter.getUser().getId());
        f.setSex(presenter.getUser().getSex());
        f.setNickName(presenter.getUser().getNickname());
        f.setAvatar_url(presenter.getUser().getAvatar_url());
        presenter.getRouter().openUserMedalWall(f);
    }

    public final void requestFreeChat() {
        presenter.requestFreeChatNum();
    }


    /**
     * Builds prefix + rankNum with separate colours and sizes. Example: "No." and "12" with
     * rankNumSp 12 give "No.12", where characters 0 to 3 are 11dp and characters 3 to 5 are 12dp.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
     * setFamily passes an empty prefix and empty colours, so only the size span on the rank
     * applies.
     */
    public final SpannableStringBuilder buildRankSpan(String prefix, String rankNum, String prefixColor, String rankNumColor, int rankNumSp) {
        int strLength = prefix.length();

        int rankNumLength = TextUtils.isEmpty(rankNum) ? 0 : rankNum.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix + rankNum);
        // a colour left empty gets no span: that text keeps the view's colour
        if (!TextUtils.isEmpty(prefixColor)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(prefixColor));
            builder.setSpan(colorSpan, 0, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(rankNumColor)) {
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(rankNumColor));
            builder.setSpan(colorSpan2, strLength, strLength + rankNumLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new AbsoluteSizeSpan(11, true), 0, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(rankNumSp, true), strLength, strLength + rankNumLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
    /**
     * Shows the received gifts in a four-column grid and reveals the gift row only when the list
     * is non-empty; an empty list does not hide a row shown earlier.
     */
    public void setGiftList(List<Gift>list) {
        if (list != null && list.size() > 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            giftRecycler.setLayoutManager(layoutManager);

            giftAdapter = new GiftAdapter(getActivity(), list);
            giftRecycler.setAdapter(giftAdapter);
            giftAdapter.notifyDataSetChanged();

            setVisibility(R.id.rl_gift, View.VISIBLE);
        }
    }

    /**
     * Sex and age are always added, even when empty; the other facts follow in a fixed order and
     * only when non-empty. Each tag shows its title followed by its value, and since the titles
     * are empty only the value appears. A tap on any tag opens the edit page, the own one for
     * self.
     */
    public void setInfoTags(User user) {
        infoTags.clear();
        infoTags.add(new TagInfo("", user.getSex_text()));
        infoTags.add(new TagInfo("", user.getAge()+""));
        if (!TextUtils.isEmpty(user.getCity_name())) {
            infoTags.add(new TagInfo("",user.getCity_name()));
        }
        if (!TextUtils.isEmpty(user.getHome_city_name())) {
           infoTags.add(new TagInfo("",user.getHome_city_name()));
        }
        if (!TextUtils.isEmpty(user.getOccupation())) {
            infoTags.add(new TagInfo("",user.getOccupation()));
        }
        if (!TextUtils.isEmpty(user.getHeight_text())) {
            infoTags.add(new TagInfo("",user.getHeight_text()));
        }
        if (!TextUtils.isEmpty(user.getWeight_text())) {
            infoTags.add(new TagInfo("",user.getWeight_text()));
        }

        if (!TextUtils.isEmpty(user.getPhysique())) {
            infoTags.add(new TagInfo("",user.getPhysique()));
        }
        if (!TextUtils.isEmpty(user.getAttractive_part())) {
            infoTags.add(new TagInfo("",user.getAttractive_part()));
        }
        if (!TextUtils.isEmpty(user.getIncome())) {
            infoTags.add(new TagInfo("",user.getIncome()));
        }
        if (!TextUtils.isEmpty(user.getEducation())) {
            infoTags.add(new TagInfo("",user.getEducation()));
        }
        if (!TextUtils.isEmpty(user.getMarriage())) {
            infoTags.add(new TagInfo("", user.getMarriage()));
        }

        TagAdapter<TagInfo> adapter =
                new TagAdapter<TagInfo>(infoTags) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfo item) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(CTUserDetailWidget.this.getContext()).inflate(R.layout.ct_item_user_detail_info_tags,
                                infoTagsLayout, false);
                        TextView textView = layout.findViewById(R.id.tv_value);
                        textView.setText(item.getTagtitle() + item.getTagvalue());
                        return layout;
                    }

                };
        infoTagsLayout.setAdapter(adapter);

        infoTagsLayout.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int pos, FlowLayout parent) {
                if (isSelf) {
                    presenter.getRouter().openMyEditInfo();
                } else {
                    presenter.getRouter().openEditInfo(presenter.getUser());
                }
                return true;
            }
        });

    }

    @Override
    public void onRemarkSaved(User user) {
        setName(user);
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog = null;
        }
    }

    /**
     * The noble row is shown first. A noble user gets the badge icon; a non-noble viewer on their
     * own profile sees the content text instead; on another non-noble user's profile the row is
     * hidden again.
     */
    public void setNoble(User user) {
        setVisibility(R.id.rl_noble, View.VISIBLE);
        if (isSelf) {
            setVisibility(R.id.iv_right_noble,View.VISIBLE);
        }
        if (user.isNoble()) {
            setVisibility(R.id.tv_noble_content, View.GONE);
            setVisibility(R.id.iv_user_noble, View.VISIBLE);
            displayImageWithCacheable(R.id.iv_user_noble, TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url(), -1);
        } else {
            if (isSelf) {
                setVisibility(R.id.tv_noble_content, View.VISIBLE);
                setVisibility(R.id.iv_user_noble, View.GONE);
            } else {
                setVisibility(R.id.rl_noble, View.GONE);
            }
        }
    }

    /**
     * The family row shows only when a family exists and presenter.isBlocked() is false. The level
     * view gets a Level built from the family's level and icon.
     */
    private void setFamily(Family family) {
        if (family != null && !presenter.isBlocked()) {
            setVisibility(R.id.rl_family, View.VISIBLE);
            setText(R.id.tv_family, isSelf ? "" : "");
            setText(R.id.tv_family_name, family.getName());
            setText(R.id.tv_family_num, family.getUser_num() + "");
            SpannableStringBuilder builder = buildRankSpan("", family.getRank(), "", "", 12);

            setText(R.id.tv_family_ranking, builder);
            Level level = new Level();
            level.setLevel(family.getLevel());
            level.setLevel_icon_url(family.getLevel_icon_url());
            familyLevelView.setLevel(level);
            ImageView ivFamilyAvatar = findViewById(R.id.iv_family_avatar);
            detailPresenter.displayWithPlaceholder(family.getAvatar_url(), ivFamilyAvatar, -1);
            TagInfo tag = family.getTag();
            // The tag view is reset to invisible first, so a family without a tag does not keep
            // the previous tag on screen.
            setVisibility(R.id.iv_family_tag, View.INVISIBLE);
            if (tag != null) {
                setVisibility(R.id.iv_family_tag, View.VISIBLE);
                if (tag.isSvga()) {
                    familyTagView.playFromUrl(tag.getTag_url());
                } else {
                    // A static tag is sized from the dimensions read from its URL and converted
                    // from dp to px, for example 40 by 16 becomes dp2px(40) by dp2px(16); when no
                    // size can be read, the current layout size is kept.
                    Size size = BaseUtil.getImageSizeByUrl(tag.getTag_url());
                    if (size != null) {
                        LinearLayout.LayoutParams familyTagParams = (LinearLayout.LayoutParams) familyTagView.getLayoutParams();
                        familyTagParams.width = DisplayHelper.dp2px(size.getWidth());
                        familyTagParams.height = DisplayHelper.dp2px(size.getHeight());
                        familyTagView.setLayoutParams(familyTagParams);
                    }
                    displayImageWithCacheable(R.id.iv_family_tag, tag.getTag_url(), -1);
                }
            }
            if (family.getVoice_room_status() == 1) {
                voiceRoomStatusView.playAsset("voice_room_status.svga");
                setVisibility(voiceRoomStatusView, View.VISIBLE);
            } else {
                setVisibility(voiceRoomStatusView, View.GONE);
            }
            // The family name gets less width when more badges share the row: 3 ems with both the
            // tag and the voice room badge, 5 with only the tag, and 7 with neither.
            if (tag != null && family.getVoice_room_status() == 1) {
                familyNameView.setMaxEms(3);
            } else if (tag != null) {
                familyNameView.setMaxEms(5);
            } else {
                familyNameView.setMaxEms(7);
            }
        } else {
            setVisibility(R.id.rl_family, View.GONE);
        }
    }

    /**
     * Writes the display name into all three name views. When a remark is set, the account
     * nickname is also shown beneath as the sub nickname; otherwise the sub nickname is hidden.
     */
    public void setName(User user) {
        setText(R.id.tv_title_nickname_one, user.getShowName());
        setText(R.id.tv_title_nickname, user.getShowName());
        setText(R.id.tv_nickname, user.getShowName());
        if (TextUtils.isEmpty(user.getRemark())) {
            setVisibility(R.id.tv_sub_nickname, View.GONE);
        } else {
            setVisibility(R.id.tv_sub_nickname, View.VISIBLE);
            setText(R.id.tv_sub_nickname, "" + user.getNickname());
        }
    }



    /**
     * The viewer's own profile always shows the avatar as the header background. Other profiles
     * show the album banner when albums exist, otherwise the plain background, and the page
     * counter restarts at "1/n".
     */
    private void setVpBanner(User user) {
        List<Album> imageList = user.getAlbums();
        if (isSelf) {
            userBackgroundView.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.INVISIBLE);
            detailPresenter.displayWithPlaceholder(user.getAvatar_url(), userBackgroundView, R.mipmap.bg_user_detail);
        } else {
            if (imageList != null && imageList.size() > 0) {
                bannerPager.setVisibility(View.VISIBLE);
                userBackgroundView.setVisibility(View.INVISIBLE);
                // Albums are loaded into the banner only while the adapter is empty, so later
                // refreshes keep the first set of pages; a copy is passed so the adapter does not
                // hold the user's own list.
                if (bannerAdapter != null && bannerAdapter.getCount() <= 0) {
                    List<Album> albums = new ArrayList<>(imageList);
                    bannerAdapter.setAlbums(albums);
                }
                setText(R.id.tv_page, "1/" + presenter.getUser().getAlbums().size());


            } else {
                bannerPager.setVisibility(View.INVISIBLE);

                userBackgroundView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies at most the first two entries of one category: the loop returns when j reaches 2.
     * Each entry gets the default tag style from the string resources. A null list adds nothing,
     * but userTag itself must not be null.
     */
    public void addTagsFrom(List<String> tags, List<  TagGroup.TagStyle> styles,UserTag userTag) {
        if(userTag.getList()!=null){
            for (int j = 0; j < userTag.getList().size(); j++) {
                if (j > 1) {
                    return;
                }
                tags.add(userTag.getList().get(j));
                styles.add(new   TagGroup.TagStyle(getString(R.string.default_tag_back_color), getString(R.string.default_tag_text_color), getString(R.string.default_tag_back_color), getString(R.string.default_tag_back_color)));
            }
        }
    }

    /**
     * Gathers up to two tags from each of the seven categories, so at most 14, into the hobbies
     * group. The row is revealed when any tag exists and is not hidden when none do.
     */
    public void setPersonalTags(User user) {
        ArrayList<  TagGroup.TagStyle> tagStyles = new ArrayList<>();
        List<String> hobbyTags = new ArrayList<>();
        addTagsFrom(hobbyTags, tagStyles, user.getPersonal_tags());
        addTagsFrom(hobbyTags, tagStyles, user.getSports());
        addTagsFrom(hobbyTags, tagStyles, user.getMusics());
        addTagsFrom(hobbyTags, tagStyles, user.getFoots());
        addTagsFrom(hobbyTags, tagStyles, user.getMovies());
        addTagsFrom(hobbyTags, tagStyles, user.getBooks());
        addTagsFrom(hobbyTags, tagStyles, user.getTours());
        hobbiesTagGroup.setTags(hobbyTags, tagStyles);
        if (!hobbyTags.isEmpty()) {
            setVisibility(R.id.rl_hobbies, View.VISIBLE);
        }
    }

    /**
     * Runs only on the viewer's own profile. Nine or more photos hide the add tile. Otherwise the
     * tile is sized like the dynamic tiles: with a screen 1080px wide and dp2px(100) = 300, (1080
     * - 300) / 5 = 156px square. Any album tap opens the album page.
     */
    public void setAlbum(List<Album> list) {
        if (!isSelf) {
            return;
        }
        setVisibility(R.id.rl_album, View.VISIBLE);
        setText(R.id.tv_album_title, "" + list.size() + ")");
        if (list.size() >= 9) {
            setVisibility(R.id.iv_add_album, View.GONE);
        } else {
            ViewGroup.LayoutParams params = addAlbumView.getLayoutParams();
            params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
            params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
            addAlbumView.setLayoutParams(params);
            setVisibility(R.id.iv_add_album, View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new WLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRecycler.setLayoutManager(layoutManager);
        AlbumAdapter adapter = new AlbumAdapter(list);
        adapter.setClickListener(new AlbumAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position) {
                presenter.getRouter().openMyAlbum();
            }
        });
        albumRecycler.setAdapter(adapter);


        if (!TextUtils.isEmpty(presenter.getLoginUser().getSub_album_title())) {
            HtmlTextView view = findViewById(R.id.tv_task_des);
            // The inline image size is taken from the login user's sub_album_title URL when one
            // can be read; otherwise it falls back to 9 by 12.
            Size size =BaseUtil.getImageSizeByUrl(presenter.getLoginUser().getSub_album_title()) ;
            if(size!=null){
                view.setImageSize(size.getWidth(), size.getHeight());
            }else{
                view.setImageSize( 9, 12);
            }
            view.setHtmlText(presenter.getLoginUser().getSub_album_title());
            view.setVisibility(View.VISIBLE);
        } else {
            setVisibility(R.id.tv_task_des, View.GONE);
        }
    }

    /**
     * Only reveals the monologue row when there is text; an empty monologue leaves the row's
     * visibility as it was.
     */
    private void setMonologue(String monologue) {
        if (!TextUtils.isEmpty(monologue)) {
            setVisibility(R.id.rl_monologue, View.VISIBLE);
            setText(R.id.tv_monologue, monologue);
        }
    }

    /**
     * Mobile binding works like the other checks: when bound, the look is selected; when not
     * bound, it is unselected and the row gets the tap listener.
     */
    private void setIsBindMobileAuth(User user) {
        if (!user.isIs_bind_mobile()) {
            truePhoneIcon.setSelected(false);
            truePhoneText.setSelected(false);
            setViewOnClick(R.id.ll_true_phone, clickListener);
        } else {
            truePhoneIcon.setSelected(true);
            truePhoneText.setSelected(true);
        }
    }

    /**
     * A living user gets the live entry with their avatar and the border animation. Otherwise the
     * entry becomes invisible, not gone, so it keeps its space in the layout.
     */
    public final void updateLiveState(User user) {
        if(user ==null){
            return;
        }
        if(user.isLiving()){
            liveEnterLayout.setVisibility(View.VISIBLE);
            if(liveBorderView!=null){
                liveBorderView.playAsset("");
            }
            //加载头像
            if (!TextUtils.isEmpty(user.getAvatar_url()))
            {
                detailPresenter.displayImage(user.getAvatar_url(), liveAvatarView);
            }
        } else {
            liveEnterLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null)
        {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showFreeChatPrompt(String message) {
        showFreeChatDialog(message);
    }

    /**
     * Shows the overflow popup near the right screen edge just below the anchor. isNoFeed -1 hides
     * the forbid row and its divider, 1 labels it with the forbidden text and 0 with the
     * unforbidden text. The popup is shown first, then its labels are set, then its view is
     * measured with unspecified bounds and the window is resized to the measured size, since it
     * was created without a size.
     */
    public void showPopupMenu(View anchor, int isNoFeed) {
        if (presenter.getUser() == null)
        {
            return;
        }
        if (anchorView == null)
        {
            return;
        }
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_user_details_item, null);
            followView = popupView.findViewById(R.id.tv_follow);
            blackListView = popupView.findViewById(R.id.tv_add_black_list);
            forbiddenView = popupView.findViewById(R.id.tv_forbidden);
            blackListView.setOnClickListener(clickListener);
            followView.setOnClickListener(clickListener);
            forbiddenView.setOnClickListener(clickListener);
            popupView.findViewById(R.id.tv_remark).setOnClickListener(clickListener);
            popupView.findViewById(R.id.tv_report).setOnClickListener(clickListener);
            popupWindow = new PopupWindow(popupView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setAnimationStyle(R.style.Animation_top_right);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        setVisibility(popupView.findViewById(R.id.v_line), isNoFeed != -1);
        setVisibility(forbiddenView, isNoFeed != -1);
        forbiddenView.setTag(R.id.tv_forbidden, isNoFeed);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = DisplayHelper.getWidthPixels();
        int margin = DisplayHelper.dp2px(30);
        int popWidth = DisplayHelper.dp2px(92);

        // With a screen 1080px wide and dp2px giving 90 and 276, the left edge is 1080 - 90 - 276
        // = 714px; y is the anchor's top on screen plus its height.
        int xOff = screenWidth - margin - popWidth;
        int y = location[1] + anchor.getHeight();
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, y);
        if (presenter.getUser().isBlacking()) {
            blackListView.setText(R.string.remove_black_list);
        } else {
            blackListView.setText(R.string.pull_black);
        }
        if (isNoFeed == 1) {
            //禁止发布动态
            setText(forbiddenView, getString(R.string.feed_forbidden));
        } else if (isNoFeed == 0) {
            setText(forbiddenView, getString(R.string.feed_unforbidden));
        }
        if (presenter.getUser().isFollowing()) {
            followView.setText(R.string.cancel_follow);
        } else {
            followView.setText(R.string.follow);
        }
        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(specWidth, specHeight);
        int realWidth = popupView.getMeasuredWidth();
        int realPopHeight = popupView.getMeasuredHeight();
        popupWindow.update(realWidth, realPopHeight);

    }

    public String fromSource;

    /**
     * Request code whose result reloads this profile; codes 26 and 28 are handled as literal
     * values below.
     */
    public static final int REQUEST_CODE_EDIT_PROFILE = 16;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 26) {
            bindUser(presenter.getLoginUser());

        } else if (requestCode == REQUEST_CODE_EDIT_PROFILE) {
            presenter.refresh(userId);
        }   else if (requestCode == 28) {
            String result = intent.getStringExtra("str");
            if (!TextUtils.isEmpty(result)) {
                if (freeChatDialog != null) {
                    freeChatDialog.setInputText(result);
                }
            }
        }
    }

    @Override
    public void onAfterCreate() {
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        userId = userForm.userid;
                presenter.loadUser(userId);
                // getLoginUser() must return a user here, since its id is compared directly.
                isSelf = userId == presenter.getLoginUser().getId();

        fromSource = userForm.from;
        if (TextUtils.isEmpty(fromSource)) {
            // When the form has no source, the value stored under "open" in the presenter's data
            // store is used instead.
            fromSource = (String) presenter.getDataStore().getValue("open", true);
        }

        if (isSelf) {
            setImageResource(moreView, R.mipmap.icon_edit_profile);
            setVisibility(R.id.ll_bottom, View.INVISIBLE);
            setVisibility(R.id.iv_title_more, View.GONE);
        } else {

            setImageResource(moreView, R.mipmap.icon_more);
            setVisibility(R.id.tv_edit, View.GONE);
            setVisibility(R.id.ll_bottom, View.VISIBLE);
        }

        if (giftView != null) {
            giftView.loadGifts(mActivity, userId,null,false);
        }
        if(accostView!=null){
            accostView.playAsset("svga_userdetail_accost_heart.svga");
        }
        setText(R.id.tv_dynamic_title, isSelf ? "" : "");
        LinearLayoutManager layoutManager = new WLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dynamicRecycler.setLayoutManager(layoutManager);
        dynamicAdapter = new DynamicAdapter(presenter);
        dynamicAdapter.setClickListener(dynamicClickListener);
        dynamicRecycler.setAdapter(dynamicAdapter);
        dynamicRecycler.addOnScrollListener(recyclerScrollListener);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cta_user_detail_widget);
        StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
        voiceRoomStatusView = findViewById(R.id.iv_voice_room_status);
        familyNameView = findViewById(R.id.tv_family_name);
        titleLayout = findViewById(R.id.rl_title);
        scrollView = findViewById(R.id.scrollview);
        moreView = findViewById(R.id.iv_more);
        redPacketView=findViewById(R.id.iv_redpacket);
        addDynamicButton = findViewById(R.id.iv_add_dynamic);
        addAlbumView = findViewById(R.id.iv_add_album);
        trueManIcon = findViewById(R.id.iv_true_man);
        trueNameIcon = findViewById(R.id.iv_true_name);
        truePhoneIcon = findViewById(R.id.iv_true_phone);
        nameplateView = findViewById(R.id.svga_nameplate_tag);
        infoTagsLayout = findViewById(R.id.tf_info_tags);
        trueManText = findViewById(R.id.tv_true_man);
        trueNameText = findViewById(R.id.tv_true_name);
        truePhoneText = findViewById(R.id.tv_true_phone);
        fortuneLevelView = findViewById(R.id.fortune_level);
        charmLevelView = findViewById(R.id.charm_level);
        bannerPager = findViewById(R.id.vp_banner);
        nobleIconView = findViewById(R.id.iv_noble);
        ageView = findViewById(R.id.tv_age);
        userBackgroundView = findViewById(R.id.iv_user_bg);
        followTitleView = findViewById(R.id.tv_follow_title);
        giftView = findViewById(R.id.giftview);
        giftView.setCallback(this);
        liveEnterLayout = findViewById(R.id.cl_live_enter);
        liveAvatarView = findViewById(R.id.iv_live_avatar);
        liveBorderView = findViewById(R.id.svga_live_border);
        liveBorderView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
        liveBorderView.setClearsAfterStop(false);
        voiceLengthText = findViewById(R.id.tv_voice_lenth_time);
        voiceLikeCountView = findViewById(R.id.tv_voice_likenum);
        voiceLikeIcon = findViewById(R.id.iv_voice_like);
        voiceStatusView = findViewById(R.id.svga_voice_status);
        accostView = findViewById(R.id.svga_accost);
        accostGuideView = findViewById(R.id.svga_accost_guide);
        mountView=findViewById(R.id.iv_mount_svga);
        titleTopView = findViewById(R.id.rl_title_top);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        infoTags = new ArrayList<>();
        familyLevelView = findViewById(R.id.iv_family_level);
        familyTagView = findViewById(R.id.iv_family_tag);
        hobbiesTagGroup = findViewById(R.id.tag_hobbies);
        giftRecycler = findViewById(R.id.gift_recyclerview);
        followButton = findViewById(R.id.tv_bottom_gift);
        albumRecycler = findViewById(R.id.recyclerview_album);
        dynamicRecycler = findViewById(R.id.recyclerview_dynamic);
        medalRecycler = findViewById(R.id.rv_medal);
        WindowInsetsHelper.getInstance().applyTo(getActivity(), titleTopView);
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        if (giftView != null)
        {
            giftView.release();
        }
        giftView = null;
        if (voicePlayer != null)
        {
            voicePlayer.release();
        }
        voicePlayer = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {
        super.onPause();
        voiceStatusView.stopAnimation();
        voiceStatusView.setAnimation(null);
        voiceStatusView.setBackgroundResource(R.mipmap.icon_userdetail_voice_stop);
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {

        presenter.refresh(userId);
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgress();
        presenter.refresh(userId);
        if (bannerAdapter != null) {
            bannerAdapter.refresh();
        }
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP p) {
        if (p != null && p.getDialog() != null && p.getDialog().size() >= 1) {
            showAbilityDialogs(p.getDialog());
        }
    }

    @Override
    public void onDynamicsLoaded(List<Dynamic> list, int total) {
        if (dynamicAdapter != null) {
            dynamicAdapter.notifyDataSetChanged();
        }
        if (list == null || list.size() == 0) {
            if (!isSelf) {
                return;
            }
            new ArrayList<>();
        }
        if (isSelf) {
            ViewGroup.LayoutParams params = addDynamicButton.getLayoutParams();
            params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
            params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
            addDynamicButton.setLayoutParams(params);
            setVisibility(R.id.iv_add_dynamic, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_add_dynamic, View.GONE);
        }
        setVisibility(R.id.rl_dynamic, View.VISIBLE);
        if (isSelf) {
            setText(R.id.tv_dynamic_title, "" + total + ")");
        } else {
            setText(R.id.tv_dynamic_title, "" + total + ")");
        }
    }

    @Override
    public void finish() {
        presenter.release();
        super.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserDetailPresenter(this);
        }
        if(detailPresenter ==null){
            detailPresenter = new ImageLoader(-1);
        }
        return presenter;
    }

    /**
     * Starts the call of the given type only when the permission is granted; a denial or a forced
     * denial ends the attempt silently, and the request code is not checked.
     */
    public final void requestCallPermission(final String type) {

        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.callByType(type);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> dps) {

            }


        });

    }

    /**
     * Starts the looping playing animation on the voice icon; stopping it is left to the stop tap,
     * the player's onComplete and onPause.
     */
    public final void playVoiceAnimation() {

        if (voiceStatusView != null ) {
            voiceStatusView.playAsset("svga_user_detail_voice_play.svga");
        }
    }


    /**
     * Scroll distance over which the title bar fades in. It stays hidden up to half the threshold
     * and then shows with alpha y / threshold, reaching full alpha at the threshold. Example with
     * a threshold of 720px: y = 300 is hidden, y = 540 shows at 0.75 and y = 900 shows at 1.
     */
    public int scrollThreshold = DisplayHelper.dp2px(240);
    public NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            int y = Math.abs(scrollY);
            if (y <= scrollThreshold / 2) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (y <= scrollThreshold) {
                float alpha = (float) y / scrollThreshold;
                titleLayout.setAlpha(alpha);

            } else {

                titleLayout.setAlpha(1f);
            }
        }
    };


    @Override
    public void onVoiceRoomRefresh() {
        GiftViewHelper.hide(this);
    }

    @Override
    public void onGiftSend(Gift gift, String giftInfo) {
        GiftViewHelper.showGiftWithMessage(this, gift, giftInfo);
    }

    @Override
    public void onClosed() {
        GiftViewHelper.reset(this);
    }

    @Override
    public void onEmptyAction() {
    }
}
