/*
 * Runs a family group chat screen. It loads the Family passed in as the screen parameter and hands
 * user actions to GalnoRioPresenter: text, mentions, voice, images, games, gifts, red packets and
 * member moderation. The presenter reports back through the ChatView methods, which update the
 * message list, the pinned top message, the at-me badge and the family header. New messages go
 * straight into the presenter's chat list when the list is near the bottom. Otherwise they wait in
 * its pending list and are merged later under the presenter's lock. Both lists are trimmed against
 * a limit of 1000. EventBus delivers red packet and Integer events between onCreateContent and
 * onDestroy.
 */
package com.draviria.family.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.braletia.chatinput.ChatInput2;
import inputadapter.EmoticonMenuAdapter;
import audio.AudioPlayer;
import voice.AudioRecordListener;
import com.app.activity.BaseWidget;
import audio.AudioManager;
import com.app.controller.AppController;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.KickOutDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import menu.SelectCategoryItem;
import permission.PermissionChecker;
import permission.PermissionManager;
import executor.ExecutorHolder;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import statusbar.StatusBarHelper;
import listener.BaseClickListener;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.bravatro.giftview.GiftView;
import com.draviria.family.R;
import com.draviria.family.ranking.FamilyRankingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.n.f;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravatro.kiwi.mention.MentionCallback;
import com.bravatro.kiwi.mention.MentionHelper;
import com.bravatro.kiwi.mention.MentionSpan;
import app.chat.MainThreadHelper;
import chatdialog.RedPacketDialog;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.ScrollLayoutManager;
import com.bravatro.kiwi.view.TopMessageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GalnoRioWidget extends BaseWidget implements ChatView {

    /**
     * Created on first call to getPresenter and reused. It owns the chat list, the pending list,
     * their lock and the loaded family; this widget keeps only view state.
     */
    private GalnoRioPresenter chatPresenter;
    /**
     * Its layout-completed callback (layoutManagerListener) sets autoScrollEnabled and the
     * presenter's auto load back to true after each layout pass.
     */
    private ScrollLayoutManager layoutManager; // 布局管理器
    private FamilyRecyclerView chatRecyclerView;
    private GalnoRioAdapter chatAdapter;
    FastReplyListView fastReplyList; // 快速回复列表
    /**
     * Created lazily by the first playAudio call. It is stopped when a recording starts and when
     * the screen is destroyed.
     */
    protected AudioPlayer audioPlayer; // 录音播放
    /* 聊天Input组件 */
    private ChatInput2 chatInput;
    /**
     * -1 means no voice message is queued. playAudio sets it before any download starts, so
     * onAudioDownloaded plays only if no other voice was tapped in the meantime. playNextAudio
     * advances it.
     */
    private int playingPosition = -1; // 当前正在播放的语音的位置
    /**
     * Held in whole seconds (currentTimeMillis / 1000) and advanced at most once every 5 seconds
     * by onTextChanged2.
     */
    private long lastInputTime; // 上次输入的时间

    private ImageLoader imageLoader;
    private ImageView chatBackground;
    private ImageView contributeAvatar;
    /**
     * Serves two modes: "galnorio_personal" for one chosen member and "galnorio_batch" with user
     * id -1 for a batch. The mode is set just before each prepare/show.
     */
    private GiftView giftView;
    private TextView atOwnView;
    /**
     * Paused in onPause and released in onDestroy. Its visibility is driven only by onTopMessage.
     */
    private TopMessageView topMessageView;
    private MemberComingView memberComingView;

    /**
     * The Family read from the screen parameter in loadFamily. updateFamilyInfo compares its
     * avatar with the server copy. Roles and auth data are read from chatPresenter.getFamily()
     * instead.
     */
    private Family family;
    /**
     * The top message last shown. onTopMessage uses its id to hide the banner when a recall for
     * that chat arrives.
     */
    private Chat topChat = null;
    /**
     * Holds the latest top message that arrived while paused; a newer one overwrites it. onResume
     * replays it once and clears it.
     */
    private Chat pendingTopChat = null;
    /**
     * False only between onPause and onResume, or until an OK activity result sets it true. It
     * gates the at-me badge and the showing of top messages.
     */
    private boolean isResumed = true;  // Track Actual Resume/Pause State
    /**
     * Set by onUserClick and by the gift view's user picker. The member menu actions and personal
     * gift sends all act on this user, read at the moment the action runs.
     */
    private User selectedUser; // 选中的用户
    /**
     * Stays null until initMentionWatcher's delayed task runs. insertMention then uses it to build
     * mention spans.
     */
    private MentionHelper mentionSpanFactory;
    private FamilyRankingDialog rankingDialog;
    private View titleLayout;

    /**
     * Handles every top-bar and badge click registered in addViewAction, choosing the action by
     * view id.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                // The presenter is told to leave the chat first, then the screen closes.
                chatPresenter.leave();
                finish();
            } else if (view.getId() == R.id.tv_top_right) { // info
                chatPresenter.getRouter().openFamilyDetail(String.valueOf(chatPresenter.getFamilyId()));
            } else if (view.getId() == R.id.iv_top_right_contribute_avatar) { // 贡献榜
                // The family id is kept as a String (set as "" + id in loadFamily), so it is
                // parsed back here. A non-numeric id would throw NumberFormatException.
                showRankingDialog(Integer.parseInt(chatPresenter.getFamilyId()));
            } else if (view.getId() == R.id.tv_sign) {// 签到
                chatPresenter.signIn();
            } else if (view.getId() == R.id.tv_at_own) { //  有人艾特我
                // Pending messages are merged first so that the recorded at position exists in the
                // chat list. The list then scrolls that row to the top with offset 0, and the
                // badge is cleared.
                loadPendingMessages();
                int position = chatPresenter.getAtPosition();
                // A negative position means no mention was recorded, so the list stays where it
                // is.
                if (position >= 0) layoutManager.scrollToPositionWithOffset(position, 0);
                clearAtStatus();
            } else if (view.getId() == R.id.fl_examine_count) { //审核数量点击
                // The presenter's family can still be null before its info has loaded; the click
                // is then ignored.
                if (chatPresenter.getFamily() == null) return;
                chatPresenter.getRouter().openUrl(chatPresenter.getFamily().getAuth_click_url());
            }
        }
    };

    /**
     * The dialog is built on the first call and reused afterwards. Only its family id is refreshed
     * before each show.
     */
    private void showRankingDialog(int id) {
        if (rankingDialog == null) {
            rankingDialog = new FamilyRankingDialog(getActivity());
        }
        rankingDialog.setFamilyId(id);
        rankingDialog.show();
    }

    GiftView.Callback giftCallback = new GiftView.Callback() {
        @Override
        public void onSendGift(Gift gift) {
            giftView.setVisibility(View.GONE);
            if (selectedUser != null)
                MainThreadHelper.sendGift(gift,
                        chatPresenter.getFamilyId(),
                        giftView.getOptionType(),
                        selectedUser.getId());
        }

        // The gift view reports the receiver picked inside it. This overwrites selectedUser, so
        // later menu actions use this user.
        public void onUserSelected(User user) {
            selectedUser = user;
        }
    };

    /**
     * Ignored while the soft keyboard is up. Otherwise the clicked user becomes selectedUser, even
     * when null, and then either the own profile opens or the presenter fetches the other user's
     * info.
     */
    @Override
    public void onUserClick(User user) {
        if (DisplayHelper.isSoftShowing(getActivity())) return;  // 如有软键盘显示不执行
        selectedUser = user;

        if (user == null) return;
        if (user.getId() == chatPresenter.getSelf().getId()) {
            chatPresenter.getRouter().openUserDetailById(user.getId());
        } else {
            chatPresenter.requestUserInfo(user.getId());
        }
    }

    /**
     * Builds the menu in display order. Its titles are later matched back by text in
     * userActionListener. Example: a patriarch tapping a non-elder non-member gets add manager,
     * send gift, find data, private message, forbid, kick out, at, cancel.
     */
    @Override
    public void showMemberMenu(User user) {
        List<SelectCategoryItem> actionItems = new ArrayList<>();
        if (chatPresenter.getFamily() == null) return;
        // The manager toggle shows only to the patriarch. Existing elders get permit_manger,
        // mapped to setManager(id, 0); others get add_manger, mapped to setManager(id, 1).
        if (chatPresenter.getFamily().isPatriarch()) {  // 只有族长显示
            if (user.isElder()) {
                actionItems.add(new SelectCategoryItem(getString(R.string.permit_manger), 0)); // 区分设置管理员和取消管理员
            } else {
                actionItems.add(new SelectCategoryItem(getString(R.string.add_manger), 0));
            }
        }
        actionItems.add(new SelectCategoryItem(getString(R.string.send_gift), 0));
        actionItems.add(new SelectCategoryItem(getString(R.string.find_data), 0));
        // Private message and @ are offered only when the presenter does not count selectedUser as
        // a member. Note the check uses selectedUser, not the user argument.
        if (selectedUser != null && !chatPresenter.isMember(selectedUser.getId())) {
            actionItems.add(new SelectCategoryItem(getString(R.string.private_message), 0));
        }
        MLog.d("snn", " 权限为：" + chatPresenter.getFamily().getRole());
        // Forbid/unforbid and kick are shown to the patriarch for anyone, and to an elder only for
        // targets who are not the patriarch.
        if (chatPresenter.getFamily().isPatriarch() ||
                (chatPresenter.getFamily().isElder() && !user.isPatriarch())) {
            if (user.isForbidden()) { //判断禁言状态
                actionItems.add(new SelectCategoryItem(getString(R.string.cancel_forbidden), 0));
            } else {
                actionItems.add(new SelectCategoryItem(getString(R.string.forbidden), 0));
            }
            actionItems.add(new SelectCategoryItem(getString(R.string.family_kickout), 0));
        }
        if (selectedUser != null && !chatPresenter.isMember(selectedUser.getId())) {
            actionItems.add(new SelectCategoryItem(getString(R.string.at), 0));
        }
        actionItems.add(new SelectCategoryItem(getString(R.string.cancel), 0));
        // Copies profile fields from the fetched user onto selectedUser, so later menu actions see
        // the fuller data.
        selectedUser.setAge(user.getAge());
        selectedUser.setSex(user.getSex());
        selectedUser.setReal_person_status(user.getReal_person_status());
        selectedUser.setNoble_icon_url(user.getNoble_icon_url());
        selectedUser.setNoble(user.isNoble());
        selectedUser.setNoble_frame_url(user.getNoble_frame_url());

        KickOutDialog menuDialog = new KickOutDialog(getContext(), actionItems);
        menuDialog.setOnItemClickListener(userActionListener);
        menuDialog.show();
    }

    /**
     * Checks the event flags in order and handles only the first match. An enter event shows the
     * arrival banner; the others update cached family data, exit, or show the disband dialog.
     */
    @Override
    public void onMemberGroupEvent(MemberGroup member) {
        if (member.isEnter()) {
            // The arrival banner is skipped while the presenter reports busy.
            if (memberComingView == null || chatPresenter.isBusy()) return;
            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(member);
        } else if (member.isAuthRemind()) { //审核提醒
            Family f = chatPresenter.getFamily();
            if (f == null) return;
            // The cached presenter family is updated first, so updateExamineCount redraws from the
            // new text and click URL.
            f.setAuth_num_text(member.getContent());
            f.setAuth_click_url(member.getClick_url());
            updateExamineCount(f);
        } else if (member.isKick()) { //被踢
            exitWithToast(member.getContent());
        } else if (member.isDisband()) {//解散
            showDisbandDialog(member.getContent());
        } else if (member.isUpdateName()) {//更新家族名称
            setText(R.id.txt_top_center, member.getContent());
        } else if (member.isUpdateRankAvatar()) {//更新贡献榜头像
            imageLoader.displayImage(member.getFile_url(), contributeAvatar, R.mipmap.icon_fortune_default_content);
        } else if (member.isSetElder()) {
            Family family = chatPresenter.getFamily();
            if (family == null) return;
            // Sets the cached family's role value to 2 here and to 3 on cancel-elder. The role
            // checks in showMemberMenu read this cached family.
            family.setRole(2);
        } else if (member.isCancelElder()) {
            Family family = chatPresenter.getFamily();
            if (family == null) return;
            family.setRole(3);
        }
    }

    /**
     * Matches the tapped item by its title string against the same resources showMemberMenu used.
     * Cancel matches no branch, so it does nothing.
     */
    private KickOutDialog.OnItemClickListener userActionListener = new KickOutDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, SelectCategoryItem actionItem) {
            if (selectedUser == null) return;
            if (TextUtils.equals(actionItem.getTitle(), getString(R.string.send_gift))) {
                // The gift view is set up for a single receiver (id, nickname, personal option
                // type) before prepare and show.
                giftView.setOptionType("galnorio_personal");
                giftView.setAll(false);
                giftView.setUserId(selectedUser.getId());
                if (giftView != null) {
                    giftView.setNickName(selectedUser.getNickname());
                }
                giftView.prepare();
                giftView.show();
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.find_data))) {
                chatPresenter.getRouter().openUserDetailById(selectedUser.getId());
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.private_message))) {

                UserForm userForm = new UserForm();
                userForm.setUserid(selectedUser.getId());
                userForm.setAvatar_url(selectedUser.getAvatar_url());
                chatPresenter.getRouter().openChat(userForm);
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.forbidden))) {
                chatPresenter.forbidUser(selectedUser.getId());
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.cancel_forbidden))) {
                chatPresenter.unforbidUser(selectedUser.getId());
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.at))) {
                chatPresenter.mentionUser(selectedUser);
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.add_manger))) {
                chatPresenter.setManager(selectedUser.getId(), 1);
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.permit_manger))) {
                chatPresenter.setManager(selectedUser.getId(), 0);
            } else if (TextUtils.equals(actionItem.getTitle(), getString(R.string.family_kickout))) {
                // Kicking asks for confirmation first. onConfirm reads selectedUser when it fires,
                // so it kicks whoever is selected at that moment.
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), "您确定将" + selectedUser.getNickname() + "踢出家族吗？", "kick", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String tag) {
                        chatPresenter.kickUser(selectedUser.getId());
                    }

                    @Override
                    public void onCancel(String tag) {
                    }
                });
                dialog.show();

            }
        }
    };


    /**
     * Confirming the disband notice opens the router page for an empty key.
     */
    private ConfirmDialog.ConfirmDialogListener disbandDialogListener = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String msg, String errors) {
            chatPresenter.getRouter().openPage("");
        }

        @Override
        public void onCancel(String msg) {
        }
    };

    /**
     * When the list hits the bottom with pending messages, a merge is posted. autoScrollEnabled
     * allows one merge at a time; it becomes true again after a layout completes or scrolling goes
     * idle.
     */
    private FamilyRecyclerView.IEventListener scrollStateListener = new FamilyRecyclerView.IEventListener() {
        @Override
        public void onEdgeReached(boolean isBottom) {
            if (isBottom && chatPresenter.getPendingChats() != null && chatPresenter.getPendingChats().size() > 0) {
                chatRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (autoScrollEnabled) {
                            autoScrollEnabled = false;
                            loadPendingMessages();
                        }
                    }
                });
            }
        }
    };

    private TopMessageView.MessageListener topMessageListener = new TopMessageView.MessageListener() {
        @Override
        public void onMessageClick(View v, Chat chat) {
            onUserClick(chat.getSender());
        }
    };

    /**
     * Only height changes trigger the delayed scroll to bottom, for example 1800 to 1100 px when
     * the keyboard opens. Width-only changes are ignored.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            if (bottom - top != oldBottom - oldTop) {  // Layout height changed
                delayScrollToBottom();
            }
        }
    };

    public GalnoRioWidget(Context context) {
        super(context);
    }

    public GalnoRioWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalnoRioWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the layout, registers for EventBus and finds the views. It wires the recycler with
     * the scroll layout manager, the edge listener and the scroll listener. Load-more is disabled
     * on the refresh layout.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.family_chat_widget);
        // Registration lets the @Subscribe methods below receive events. onDestroy unregisters.
        EventBus.getDefault().register(this);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);


        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);

        chatRecyclerView = (FamilyRecyclerView) findViewById(R.id.recyclerview);
        contributeAvatar = (ImageView) findViewById(R.id.iv_top_right_contribute_avatar);
        chatRecyclerView.setIEventListener(scrollStateListener);
        layoutManager = new ScrollLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOnLayoutCompletedListener(layoutManagerListener);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.addOnScrollListener(scrollListener);
        giftView = (GiftView) findViewById(R.id.giftview);

        topMessageView = (TopMessageView) findViewById(R.id.tmv_message_top_view);
        memberComingView = (MemberComingView) findViewById(R.id.mcv_coming);
        imageLoader = new ImageLoader();
        fastReplyList = (FastReplyListView) findViewById(R.id.fast_reply_list_view);
        chatBackground = (ImageView) findViewById(R.id.iv_chat_bg);
        atOwnView = (TextView) findViewById(R.id.tv_at_own);
        titleLayout = findViewById(R.id.layout_title);
        // Applies the status bar helper to the title bar and keeps the screen on while this chat
        // is open.
        StatusBarHelper.getInstance().apply(mActivity, titleLayout);
        ScreenUtils.keepBright(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFamily();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        loadFamily();
    }

    /**
     * Steps run in this order: read the param, blur-load the background, set the presenter's
     * family id, build the adapter, configure the input, load messages, then start the mention
     * watcher. A null family closes the screen. A failed cast is printed and leaves the field at
     * its previous value.
     */
    public void loadFamily() {
        try {
            family = (Family) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (family == null) {
            finish();
            return;
        }

        if (chatBackground != null && !TextUtils.isEmpty(family.getAvatar_url()))
            imageLoader.loadBitmap(family.getAvatar_url(), new RequestDataCallback() {
                @Override
                public void dataCallback(Object object) {
                    applyBitmap((Bitmap) object);
                }

                public void applyBitmap(Bitmap srcBitmap) {
                    if (srcBitmap != null) {
                        // The loaded avatar is blurred with argument 2 and used as the chat
                        // background.
                        Bitmap bitmap = imageLoader.blur(getContext(), srcBitmap, 2);
                        chatBackground.setImageBitmap(bitmap);
                    }
                }
            });

        // Set before the adapter is built and before loadMessages, since the id is what every
        // later getFamilyId call in this widget parses.
        chatPresenter.setFamilyId("" + family.getId());
        // Loads the gift list with -1 and the "galnorio" key.
        giftView.loadGifts(mActivity, -1, "galnorio", false);

        chatAdapter = new GalnoRioAdapter(getContext(), chatPresenter);
        chatRecyclerView.setAdapter(chatAdapter);
        chatInput.onActivityEvent(getActivity(), FileUtil.getCachePath());
        chatInput.setMorePanelItems(chatPresenter.getInputMenuItems(), inputActionListener);
        chatInput.setHaveSwitchButton(true);
        // Removing first keeps repeated loadFamily calls from onNewIntent from stacking duplicate
        // layout listeners.
        chatRecyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        chatRecyclerView.addOnLayoutChangeListener(layoutChangeListener);
        chatPresenter.loadMessages();

        if (chatInput != null && chatInput.getEtContent() != null) {
            // Posted to the EditText's queue so setup runs after the view is attached.
            // initMentionWatcher adds a further 200 ms delay on top.
            chatInput.getEtContent().post(new Runnable() {
                @Override
                public void run() {
                    initMentionWatcher();
                }
            });
        }
    }

    /**
     * Red packets posted on EventBus are sent only for the "family" scene; other scenes are
     * ignored here.
     */
    @Subscribe
    public void onEventMainThread(RedPacket redPacket) {
        if ("family".equals(redPacket.getScene())) { // 家族场景
            chatPresenter.sendRedPacket(redPacket);
        }
    }

    /**
     * An Integer event of 19 hides the sign-in button. Other values have no effect here.
     */
    @Subscribe
    public void onEventMainThread(Integer v) {
        if (v == 19) {//签到
            setVisibility(R.id.tv_sign, View.GONE);
        }
        v.intValue();
    }

    /**
     * The refresh is posted onto the list's own queue, so it runs after pending layout work.
     */
    private void refreshFastReply() {
        if (fastReplyList != null)
            fastReplyList.post(new Runnable() {
                @Override
                public void run() {
                    fastReplyList.refresh();
                }
            });
    }

    /* 添加相关监听 */
    @Override
    public void addViewAction() {
        super.addViewAction();
        // Listeners are attached here, after onCreateContent has found the views they refer to.
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(chatInputCallback);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.tv_top_right, clickListener);
        setViewOnClick(R.id.iv_top_right_contribute_avatar, clickListener);
        setViewOnClick(atOwnView, clickListener);
        setViewOnClick(R.id.tv_sign, clickListener);
        setViewOnClick(R.id.fl_examine_count, clickListener);
        giftView.setCallback(giftCallback);
    }

    /**
     * Applies server family data. The background is reloaded only when the parameter family had no
     * avatar and the server copy has one.
     */
    @Override
    public void updateFamilyInfo(Family family) {
        if (TextUtils.isEmpty(this.family.getAvatar_url()) && !TextUtils.isEmpty(family.getAvatar_url())) {
            imageLoader.loadBitmap(family.getAvatar_url(), new RequestDataCallback() {
                @Override
                public void dataCallback(Object object) {
                    applyBitmap((Bitmap) object);
                }

                public void applyBitmap(Bitmap srcBitmap) {
                    if (srcBitmap != null) {
                        MLog.d("shizhe", "Width " + srcBitmap.getWidth() + "; Height " + srcBitmap.getHeight());
                        Bitmap bitmap = imageLoader.blur(getContext(), srcBitmap, 2);
                        chatBackground.setImageBitmap(bitmap);
                    }
                }
            });
        }

        // The sign-in button stays visible until the family reports the user has signed in.
        setVisibility(R.id.tv_sign, !family.isSign_in());

        setText(R.id.txt_top_center, family.getName());
        if (!TextUtils.isEmpty(family.getContribute_avatar_url())) {
            imageLoader.displayImage(family.getContribute_avatar_url(), contributeAvatar, R.mipmap.icon_fortune_default_content);
        }
        giftView.setOptionId(String.valueOf(family.getId()));
        chatInput.setHints("", family.getTop_price_text());
        updateExamineCount(family);

        // For any of these five states, local chat list entries are removed and the screen exits
        // with the status text. A dissolved family clears too, but shows the disband dialog
        // instead.
        if (family.isKickOut() || family.isAlreadyJoinFamily() || family.isExit() || family.isAuth() || family.isAlreadyIgnore()) {
            clearFamilyChats();
            exitWithToast(family.getStatus_text());
        } else if (family.isFamilyDissolution()) {
            clearFamilyChats();
            showDisbandDialog(family.getStatus_text());
        }
    }

    /**
     * The dialog has a "got it" button and an empty second label; confirming goes through
     * disbandDialogListener.
     */
    private void showDisbandDialog(String string) {
        ConfirmDialog dialog = new ConfirmDialog(getContext(), disbandDialogListener, string, getString(R.string.got_it), "");
        dialog.show();
    }

    /**
     * The toast is posted 300 ms later, while leave and finish run right away.
     */
    private void exitWithToast(final String string) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(string);
            }
        }, 300);
        chatPresenter.leave();
        finish();
    }

    /**
     * Deletes the chat list entries stored under the family id and under id 3, then posts Integer
     * 24 on EventBus.
     */
    private void clearFamilyChats() {
        int familyId = Integer.parseInt(chatPresenter.getFamilyId());
        ChatListDM.deleteByUserId(familyId);
        ChatListDM.deleteByUserId(3);
        EventBus.getDefault().post(24); // 抛出事件
    }

    /**
     * The examine-count block shows only when the auth text is non-empty, and hides otherwise.
     */
    private void updateExamineCount(Family family) {
        if (!TextUtils.isEmpty(family.getAuth_num_text())) {
            setVisibility(R.id.fl_examine_count, View.VISIBLE);
            setText(R.id.tv_examine_count, family.getAuth_num_text());
        } else {
            setVisibility(R.id.fl_examine_count, View.GONE);
        }
    }

    @Override
    public void showAtOwnView() {  // 显示艾特我
        // No badge while paused. Mentions that arrive then show only through later calls.
        if (!isResumed) return;    // Don't show if not active
        if (atOwnView != null) {
            atOwnView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so the visibility change runs on the view's queue even if this is
                    // called off it.
                    setVisibility(atOwnView, View.VISIBLE);	// 显示艾特我
                }
            });
        }
    }

    /**
     * Returns early when the badge is already GONE, so presenter state and the stored count are
     * reset only once per shown badge. With a null badge view it continues to the reset.
     */
    @Override
    public void clearAtStatus() {
        if (atOwnView != null) {
            if (atOwnView.getVisibility() == View.GONE) return;
            setVisibility(atOwnView, View.GONE);
        }
        chatPresenter.clearAtState();
        chatPresenter.getAtUsers().clear();
        ChatListDM chatListDM = ChatListDM.getGalnoRioList();
        if (chatListDM == null) return;
        if (chatListDM.getExtInfo().getAtCount() > 0) {
            chatListDM.resetAtCount(0);
            // The family id is written into the ext info before it is serialized to JSON and
            // saved, so the stored entry keeps that id.
            chatListDM.getExtInfo().setFamily_id(Integer.parseInt(chatPresenter.getFamilyId()));
            chatListDM.extInfoToJsonString();
            chatListDM.update();
        }
    }

    /**
     * Needs the "mention" ability. If it is missing, nothing happens; if it is unavailable, the
     * recharge page opens. A user already mentioned in the input, matched by span user id, is not
     * added twice.
     */
    @Override
    public void insertMention(User user) {
        GroupAbilitie ability = chatPresenter.getAbility("mention");
        if (ability == null) return;
        if (!ability.isIs_available()) {
            chatPresenter.getRouter().openRecharge(ability.getRecharge());
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getNickname())) return;
        EditText editText = chatInput.getEtContent();
        MentionSpan[] spans = editText.getText().getSpans(0, editText.length(), MentionSpan.class);
        // Check if user already mentioned
        for (MentionSpan span : spans) {
            if (TextUtils.equals(span.getUserId(), String.valueOf(user.getId()))) {
                return;
            }
        }
        chatInput.showKeyboard();
        // The default colour applies only before the presenter has loaded the family; after that
        // the family's mention colour is used.
        String colorStr = "#1AD7FF";
        if (chatPresenter.getFamily() != null) {
            colorStr = chatPresenter.getFamily().getMention_color();
        }
        MentionSpan mentionSpan = new MentionSpan(String.valueOf(user.getId()),
                user.getNickname(),
                colorStr);
        // Relies on initMentionWatcher having created the helper, which happens about 200 ms after
        // loadFamily posts it.
        Spannable spannable = mentionSpanFactory
                .buildSpannable(mentionSpan);
        // A space is appended after the span so that text typed next does not merge into the
        // mention.
        chatInput.getEtContent().getText().append(spannable).append(" ");
    }

    @Override
    public void hideSignButton(Family family) {
        setVisibility(R.id.tv_sign, View.GONE);
    }

    /**
     * The 200 ms delay lets the input finish setting up. The helper is created once, and any
     * exception from attach is caught and dropped.
     */
    private void initMentionWatcher() {
        // Check if already initialized
        chatInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mentionSpanFactory == null) {
                    if (chatInput.getEtContent() == null) return;
                    mentionSpanFactory = new MentionHelper();
                    mentionSpanFactory.setCallback(new MentionCallback());
                    try {
                        mentionSpanFactory.attach(chatInput.getEtContent());
                    }
                    catch (Exception e) {
                    }
                }
            }
        }, 200);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        chatPresenter.refresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (chatAdapter == null) return;
        chatAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * A full redraw. Only a reload jumps to the bottom, so loading older pages keeps the scroll
     * position.
     */
    @Override
    public void onDataChanged(boolean hasMore, boolean reload) {
        MLog.i("ansen", "ChatBaseWidget dataChanged");
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        if (reload) {
            MLog.i("ansen", "ChatBaseWidget dataChanged 滚动到底部");
            scrollToBottom();
        }
    }

    /**
     * Scrolls after the redraw only when the user was already near the bottom, so reading older
     * messages is not interrupted.
     */
    @Override
    public void onDataChangedAutoScroll(boolean reload) {
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();
        if (isAtBottom()) {
            MLog.i("ansen", "ChatBaseWidget dataChanged 滚动到底部 2");
            scrollToBottom();
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (chatAdapter != null) chatAdapter.notifyItemChanged(position);
    }

    @Override
    public void onChatSent(Chat mChat) {
        // Pinned messages (top 1) leave the input as is here. onChatUpdated clears it once the
        // pinned message is confirmed.
        if (mChat.getTop() != 1) chatInput.setContent(""); // 发送后清空输入框
        updateInputForChat(mChat);
    }

    @Override
    public void onChatUpdated(Chat mChat) {
        updateInputForChat(mChat);
        if (mChat.getTop() == 1)   // 置顶清输入框
            chatInput.setContent("");
    }
    /**
     * Text chats leave the input panel open so the user can keep typing.
     */
    private void updateInputForChat(Chat mChat) {     // 更新输入框状态
        // Any non-text chat closes the input's panel (the picture, game or gift is sent).
        if (chatInput != null && mChat != null && !mChat.isText()) {
            chatInput.closeInputPanels();
        }
    }

    /**
     * Checks run in order. A delete hides the banner. A recall of the shown top chat hides it and
     * checks continue. A top value of 0 stops. Empty content hides. While paused the chat is kept
     * for onResume; otherwise it becomes topChat and is shown.
     */
    @Override
    public void onTopMessage(Chat mChat, boolean isDelete) {
        if (topMessageView == null) {
            return;
        }
        if (isDelete) {
            setVisibility(topMessageView, false);
            return;
        }
        if (topChat != null && TextUtils.equals(mChat.getAction_chat_id(),
                topChat.getId()) && mChat.isRecall()) {
            setVisibility(topMessageView, false);
        }
        if (mChat.getTop() == 0) {
            return;
        }
        if (TextUtils.isEmpty(mChat.getContent())) {
            setVisibility(topMessageView, false);
            return;
        }

        if (!isResumed) {
            pendingTopChat = mChat;
            return;
        }
        this.topChat = mChat;
        // The banner is visible only for top value 1, and the same flag is passed to showMessage.
        setVisibility(topMessageView, mChat.getTop() == 1);
        topMessageView.setCallback(topMessageListener);
        topMessageView.showMessage(mChat, mChat.getTop() == 1);
    }

    /**
     * Dispatches by chat type. Voice playback is refused during a call; other chat types do
     * nothing here.
     */
    @Override
    public void onChatClick(int position, View view) {
        Chat chat = chatPresenter.getChat(position);
        if (chat == null) return;

        if (chat.isAudio()) {
            if (AudioManager.getInstance().isInCall()) return;
            playAudio(position, view);
        } else if (chat.isImage()) {
            previewImage(position);
        } else if (chat.isRedPacket()) {
            handleRedPacketClick(position);
        }
    }

    /**
     * For status 2 or 3 sent by someone else, the sender's profile is copied onto the packet and
     * the router opens it with action "user". Status 0 is grabbed through the presenter. Any other
     * case opens the packet's client URL.
     */
    private void handleRedPacketClick(int position) {
        Chat chat = chatPresenter.getChat(position);
        RedPacket packet = chat.getRedPacket();
        if (packet == null) return;
        User user = chat.getSender();
        if ((packet.getStatus() == 2 || packet.getStatus() == 3) && !chat.isSelfSend()) {
            packet.setAction("user");
            packet.setScene("family");
            packet.setScene_id(chatPresenter.getFamilyId());
            packet.setNickname(user.getNickname());
            packet.setNoble_frame_url(user.getNoble_frame_url());
            packet.setNoble_icon_url(user.getNoble_icon_url());
            packet.setFortune_level_info(user.getFortune_level_info());
            packet.setCharm_level_info(user.getCharm_level_info());
            packet.setLive_level_info(user.getLive_level_info());
            packet.setReal_person_status(user.getReal_person_status());
            packet.setAvatar_url(user.getAvatar_url());
            packet.setSex(user.getSex());
            chatPresenter.getRouter().sendRedPacket(packet);
        } else if (packet.getStatus() == 0) {
            chatPresenter.grabRedPacket(position);
        } else {
            chatPresenter.openRedPacketUrl(packet.getClient_url());
        }
    }

    /**
     * Hides the spinner for row i if it is on screen. Playback starts only if i is still the
     * queued position.
     */
    @Override
    public void onAudioDownloaded(int i) {
        View v = layoutManager.findViewByPosition(i);
        if (v != null && v.findViewById(R.id.progress_status) != null)
            v.findViewById(R.id.progress_status).setVisibility(View.GONE);
        if (playingPosition == i) playAudio(i, v);
    }

    /**
     * On failure the failed item is skipped and the next unheard voice is tried.
     */
    @Override
    public void onAudioDownloadFailed(int i) {
        showToast("加载失败，请重试！");
        View v = layoutManager.findViewByPosition(i);
        if (v != null && v.findViewById(R.id.progress_status) != null)
            v.findViewById(R.id.progress_status).setVisibility(View.GONE);
        playNextAudio();
    }

    /**
     * Example: with 50 chats and last visible position 46, 46 >= 50 - 4, so this returns true.
     * Otherwise it returns true only if the list cannot scroll further down. A missing recycler
     * also counts as the bottom.
     */
    public boolean isAtBottom() {
        if (chatRecyclerView == null) return true;

        // Check last visible item position instead of just scrollability
        if (layoutManager != null) {
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = chatPresenter.getChatList().size();

            // Consider at bottom if last visible item is within 3 items of the end
            if (lastVisiblePosition >= totalItemCount - 4) {
                return true;
            }
        }

        return !chatRecyclerView.canScrollVertically(1);
    }

    @Override
    public void scrollToBottom() {
        // The first scroll brings the last row into the layout. If its view is already laid out,
        // the second call offsets it so its bottom meets the list's bottom: a 1600 px list and a
        // 200 px row give offset 1400.
        int bottom = chatPresenter.getChatList().size() - 1;
        chatRecyclerView.scrollToPosition(bottom);
        View lastViewLayout = layoutManager.findViewByPosition(bottom);
        if (lastViewLayout != null) {
            chatRecyclerView.scrollToPositionWithOffset(bottom,
                    chatRecyclerView.getMeasuredHeight() - lastViewLayout.getMeasuredHeight());
        }
    }
    @Override
    public void onLoadStart() {}
    @Override
    public void onProgress(int progress) {}
    @Override
    public void onLoadFinish() {
        // Only load finish is forwarded to the adapter; the other loader callbacks are empty.
        if (chatAdapter != null) chatAdapter.onLoadFinished();
    }
    @Override
    public void onClear() {}
    @Override
    public void onDismiss() {}

    /**
     * Collects the big URL of every image chat as an image/jpeg media item. index is the tapped
     * chat's place among images, matched by reference: images at 2, 5 and 9 with 5 tapped give
     * index 1.
     */
    private void previewImage(int position) {
        if (chatInput != null) chatInput.closeInputPanels();
        List<LocalMedia> list = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < chatPresenter.getChatList().size(); i++) {
            Chat chat = chatPresenter.getChat(i);
            if (chat == null || !chat.isImage()) continue;
            if (chat == chatPresenter.getChat(position)) index = list.size();
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(chat.getImage().getBig_url());
            list.add(media);
        }
        PictureSelectUtil.preview(index, list);
    }

    /* 猜拳消息发送 */
    protected void sendGuessingGame() {
        // When f.a() returns true the game message is not sent. The same check guards the dice and
        // text sends.
        if (f.a()) {
            return;// 快速点击判断
        }
        chatPresenter.sendGame("game/finger");
    }

    /* 骰子消息发送 */
    private void sendDice() {
        if (f.a()) {
            return;// 快速点击判断
        }
        chatPresenter.sendGame("game/dice");
    }

    /* 打开相机 */
    protected void openCamera() {
        // The camera is not opened during a call.
        if (AudioManager.getInstance().isInCall()) {
            return;
        }
        PictureSelectUtil.openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Any OK result also marks the screen resumed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            isResumed = true;
            // Code 15 is the request code passed to selectImage in inputActionListener. Every
            // picked image is sent through sendImages.
            if (requestCode == 15) { // 图片
                List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
                if (selectList != null && selectList.size() > 0) {
                    chatPresenter.sendImages(selectList);
                }
            } else if (requestCode == 909) { // 拍照
                List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
                if (selectList == null || selectList.size() <= 0) {
                    return;
                }
                LocalMedia media = selectList.get(0);
                // Only the first captured item is sent. Its size is passed as "widthXheight", for
                // example "1080X1920", together with the path from JP14().
                String size = media.getWidth() + "X" + media.getHeight();
                chatPresenter.sendImage(media.JP14(), size);
            } else if (requestCode == 28) {
                // Code 28 returns a user id under the "str" extra, which is sent with
                // sendMessage(userId, 0). An empty id sends nothing.
                String userId = data.getStringExtra("str");
                if (TextUtils.isEmpty(userId)) return;
                chatPresenter.sendMessage(userId, 0);
            }
        }
    }

    /**
     * Sets playingPosition before the checks and marks the chat's status as 10. A remote file not
     * yet cached shows the spinner and starts one download, which onAudioDownloaded continues. A
     * cached remote file plays from its local path; other paths play as given.
     */
    private void playAudio(int position, View v) {
        Chat chat = chatPresenter.getChat(position);
        if (chat == null) return;
        playingPosition = position;
        if (!chat.isAudio()) return;
        Audio audio = chat.getAudio();
        if (audio == null) return;
        if (audioPlayer == null) audioPlayer = new AudioPlayer(audioPlayerListener);
        if (chat.getStatus() != 10) { // 未读
            chat.setStatus(10);
        }
        String fileUrl = audio.getAudio_url();
        MLog.i("ansen", "文件路径:" + fileUrl);
        if (TextUtils.isEmpty(fileUrl)) {
            showToast("音频附件失效，播放失败！");
            return;
        }
        // If the same URL is already downloading, nothing else happens; the finished download
        // resumes playback through onAudioDownloaded.
        if (fileUrl.startsWith("http") && !chatPresenter.isAudioCached(fileUrl)) {
            if (chatPresenter.isDownloading(fileUrl)) {
                return;
            }
            if (v != null && v.findViewById(R.id.progress_status) != null)
                v.findViewById(R.id.progress_status).setVisibility(View.VISIBLE);
            chatPresenter.downloadAudio(position);
            return;
        }
        ImageView ivAnimation = (v == null) ? null : (ImageView) v.findViewById(R.id.iv_audio_sound);
        if (fileUrl.startsWith("http")) {
            fileUrl = chatPresenter.getAudioPath(fileUrl);
        }
        audioPlayer.play(getContext(), fileUrl, ivAnimation, false, true, false);
    }

    /**
     * The 100 ms delay lets the keyboard, panel or new rows finish their layout before scrolling.
     */
    protected void delayScrollToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MLog.i("ansen", "ChatBaseWidget delayScroll 滚动到底部");
                scrollToBottom();
            }
        }, 100);
    }

    /**
     * Searches forward from playingPosition for the next voice chat with status 2 not sent by the
     * user. Example: at position 7 of 8 chats, none remain, so it resets to -1. If nothing is
     * found it also resets.
     */
    private void playNextAudio() {
        if (playingPosition == -1) return;
        if (playingPosition >= chatPresenter.getChatList().size() - 1) {
            playingPosition = -1;
            return;
        }
        boolean hasFoundNext = false;
        for (int i = playingPosition + 1; i < chatPresenter.getChatList().size(); i++) {
            Chat mChat = chatPresenter.getChat(i);  // 取出消息类
            if (mChat == null) continue;
            if (mChat.isAudio() && mChat.getStatus() == 2 && !mChat.isSelfSend()) {
                MLog.i("songjun", "position:" + i + "layoutManager.findViewByPosition(position):"
                        + layoutManager.findViewByPosition(i));
                playAudio(i, layoutManager.findViewByPosition(i));
                hasFoundNext = true;
                break;
            }
        }
        if (!hasFoundNext) playingPosition = -1;
    }

    /**
     * Sets the sound level to 2 while playing. On completion or error it resets the level;
     * completion moves to the next voice, while an error stops the chain.
     */
    private AudioPlayer.PlayListener audioPlayerListener = new AudioPlayer.PlayListener() {
        @Override
        public void onPlay() {
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("shizhe", "开启播放动画");
        }
        @Override
        public void onPause() {}
        @Override
        public void onProgress(int millis) {}
        @Override
        public void onComplete() {
            SoundManager.getInstance().resetLevel();
            playNextAudio();
            MLog.i("shizhe", "结束播放动画");
        }
        @Override
        public void onError(String msg) {
            SoundManager.getInstance().resetLevel();
            playingPosition = -1;
            showToast("---" + msg);
        }
    };

    /* Input组件的回调 */
    protected ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onSendMessage(int count, String text, String mentionIds) {
            // Repeated quick sends are dropped when f.a() returns true.
            if (f.a()) {
                return;// 快速点击判断
            }

            // The input was cleared before this call; the ids of the users its text @mentioned come
            // as mentionIds, comma-separated ("12,34"). Without any, a plain message is sent.
            if (!TextUtils.isEmpty(mentionIds)) {
                // Chooses the send call by whether mentionIds is empty. The count from the input
                // is passed through unchanged.
                chatPresenter.sendMentionMessage(text, count, mentionIds);
            } else {
                chatPresenter.sendMessage(text, count);
            }

            if (chatRecyclerView != null) {
                // setTouch(false) is applied after each send and when panels close.
                chatRecyclerView.setTouch(false);
            }
        }

        @Override
        public void onKeyboardShown() {
            MLog.i("ansen", "GalnoRioWidget showSoftInput");
            // Showing the keyboard or a panel shrinks the list. The delayed scroll runs after that
            // layout settles.
            delayScrollToBottom();
        }

        @Override
        public void onPanelShown(View panelView) {
            MLog.i("ansen", "GalnoRioWidget showPanelView");
            delayScrollToBottom();
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            // 设置更新频率,5秒一次
            if ((System.currentTimeMillis() / 1000 - lastInputTime) >= 5) {
                // Example: last at 100 s, now 104 s, no change; at 105 s it becomes 105.
                lastInputTime = System.currentTimeMillis() / 1000;
            }
        }

        @Override
        public void onPanelClosed() {
            // A gift request made while a panel was open is shown only now, after the panel has
            // closed.
            if (giftPending) {
                giftPending = false;
                showGiftBatchMode();
            }
            if (chatRecyclerView != null) {
                chatRecyclerView.setTouch(false);
            }
        }

        public void onInputAction() {
            chatInput.closeInputPanels();
        }
    };

    /* Input组件语音的回调 */
    protected AudioRecordListener voiceListener = new AudioRecordListener() {
        public void onRecordWillStart() {
        }
        @Override
        public void onRecordStart() {
            // Any voice playback stops when recording starts, so the two do not overlap.
            if (audioPlayer != null) audioPlayer.stop();
        }
        @Override
        public void onRecordError(String filePath) {
            MLog.i("ansen", "录音出错啦!");
            showToast(R.string.record_error);
        }
        public void onRecordMoved() {
        }
        @Override
        public void onToast(String message) {
            showToast(message);
        }
        @Override
        public void onTooShort() {
            MLog.i("ansen", "录音时间太短了。。。");
        }
        @Override
        public void onRecordStop() {
        }
        @Override
        public void onRecordPause() {
        }
        @Override
        public void onRecordResume() {
        }
        @Override
        public boolean onBeforeRecord() {
            // Returns false when RECORD_AUDIO is already granted. Otherwise it requests the
            // permission and returns true.
            if (PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                return false;
            } else {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
        }
        @Override
        public void onRecordCancel() {
        }
        @Override
        public boolean onCanRecord() {
            // Recording is allowed only when no call is active.
            return !AudioManager.getInstance().isInCall();
        }
        @Override
        public void onRecordFinished(String audioPath, long audioTime) {
            MLog.i("ansen", "录音完成");
            // The recorded file path and its duration go to the presenter to send.
            chatPresenter.sendVoice(audioPath, audioTime);
        }
    };

    /* 快捷菜单的回调 */
    private EmoticonMenuAdapter.OnItemClickListener inputActionListener = new EmoticonMenuAdapter.OnItemClickListener() {
        // Maps each panel key to an action. Unknown keys do nothing.
        @Override
        public void onClick(String key) {
            if (TextUtils.equals(key, "image")) {
                // Picks one image with request code 15, which comes back in onActivityResult.
                PictureSelectUtil.selectImage(1,
                        true, false, true, 15);
            } else if (TextUtils.equals(key, "camera")) {
                openCamera();
            } else if (TextUtils.equals("guessing_game", key)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", key)) {
                sendDice();
            } else if (TextUtils.equals("send_redpacket", key)) { //  发红包
                chatPresenter.getRouter().sendRedPacket(new RedPacket("send_redpacket",
                        "family", chatPresenter.getFamilyId()));
            } else if (TextUtils.equals("gift", key)) {  // 礼物弹框
                // The keyboard is hidden first. If a panel is open, the gift view waits for
                // onPanelClosed through giftPending, so the two do not overlap.
                chatInput.hideKeyboard(false);

                if (!chatInput.isPanelOpen()) {
                    showGiftBatchMode();
                } else {
                    // Set pending flag for gift, shown once the panel is hidden
                    giftPending = true;
                    chatInput.closeInputPanels();
                }
            }
        }

    };

    /**
     * Opens the gift view in batch mode with user id -1 and a tip for choosing recipients.
     */
    public void showGiftBatchMode() {
        if (giftView != null) {
            giftView.setOptionType("galnorio_batch");
            giftView.setUserId(-1);
            giftView.setLeftBottomTip("选择送礼物对象 >");
            giftView.prepare();
            giftView.show();
        }
    }
    /**
     * Set when a gift is requested while a panel is open, and cleared by onPanelClosed when it
     * shows the gift view.
     */
    private boolean giftPending = false;

    /**
     * Stores the position in a field because the dialog reports back later. Status 0 opens the
     * grab dialog. Status 2 or 3 from another sender is routed with the family scene; anything
     * else opens the client URL.
     */
    @Override
    public void openRedPacket(RedPacket redPacket, int p) {
        this.redPacketPosition = p;
        if (redPacket.getStatus() == 0) { // 未开封
            RedPacketDialog dialog = new RedPacketDialog(getContext(), redPacket);
            dialog.setCallback(new RedPacketDialog.Callback() {
                @Override
                public void onRedPacketGrabbed(RedPacket redPacket) {
                    // Uses redPacketPosition as it is when the grab completes.
                    chatPresenter.confirmRedPacket(redPacket, redPacketPosition);  //开红包
                }

                @Override
                public void onRedPacketError(int status, String title, String desc) {
                }
            });
            dialog.show();
        } else {
            Chat redPacketChat = chatPresenter.getChat(redPacketPosition);
            boolean isChatExpired = redPacket.getStatus() == 2 || redPacket.getStatus() == 3;
            if (isChatExpired && !redPacketChat.isSelfSend()) {
                redPacket.setScene("family");
                redPacket.setScene_id(chatPresenter.getFamilyId());
                chatPresenter.getRouter().sendRedPacket(redPacket);
            } else {
                chatPresenter.openRedPacketUrl(redPacket.getClient_url());
            }
        }
    }
    /**
     * Overwritten by each openRedPacket call, so an open dialog's callback confirms against the
     * most recent position.
     */
    private int redPacketPosition;

    @Override
    public void onFastReplyUpdate(ChatMsgDM chatMsgDM) {
        if (fastReplyList != null) {
            fastReplyList.update(chatMsgDM);
        }
    }

    @Override
    public void onFamilyError(Family mFamily) {
        // The error reason is shown first, and the screen closes 400 ms later.
        showToast(mFamily.getError_reason());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }


    /**
     * 点击外部键盘隐藏的必须要加这个
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the input before normal dispatch, and super's result is returned so
        // child views still receive it.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused first, then isResumed turns false, so top messages and the at
        // badge are held back until resume.
        chatPresenter.pause();
        isResumed = false;
        if (memberComingView != null) {
            memberComingView.pause();
        }
        if (topMessageView != null) {
            topMessageView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResumed turns true before replay so the replayed top message is shown, not stored
        // again.
        isResumed = true;
        chatPresenter.resume();
        chatPresenter.onShow();
        refreshFastReply();
        if (pendingTopChat != null) {  // If we have a pending message to show
            // The field is cleared before replay, and isTopPast is passed as the delete flag.
            Chat pending = pendingTopChat;
            pendingTopChat = null;
            onTopMessage(pending, pending.isTopPast());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, releases both animated views and stops playback before
        // releasing the router.
        EventBus.getDefault().unregister(this);
        if (memberComingView != null) {
            memberComingView.release();
        }
        if (topMessageView != null) {
            topMessageView.release();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        chatPresenter.getRouter().release();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused, so every caller shares one presenter.
        if (chatPresenter == null) {
            chatPresenter = new GalnoRioPresenter(this);
        }
        return chatPresenter;
    }



    // chat list
    private boolean autoScrollEnabled = true;
    /**
     * Limit for the visible chat list, enforced by trimOldMessages before each merge.
     */
    private int maxMessageCount = 1000; // 定义最大消息数量
    /**
     * Limit applied to the pending list in onMessagesLoaded before new chats are added to it.
     */
    private int trimThreshold = 1000;    // 设置清理的阈值

    /**
     * If the list is not near the bottom, new chats go into the pending list under the lock. If it
     * is, merging is posted to the list's queue: pending messages merge, the list is trimmed, the
     * new chats are added and the inserted range is notified.
     */
    @Override
    public void onMessagesLoaded(List<Chat> chats) {
        if (chatRecyclerView == null) {
            return;
        }
        if (!isAtBottom()) {
            chatPresenter.getLock().lock();
            // 清理旧消息
            int startIndex =chatPresenter.getPendingChats().size() - trimThreshold;
            for (int i = 0; i < startIndex; i++) {
                chatPresenter.recycleChat(chatPresenter.getPendingChats().remove(0));
            }

            chatPresenter.getPendingChats().addAll(chats);
            chatPresenter.notifyChatListChanged();
            chatPresenter.getLock().unlock();
            return;
        }

        //等等下再执行添加消息的操作
        chatRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Auto load is turned off during the merge. The layout callback, an idle scroll or
                // the else branch below turns it back on.
                chatPresenter.setAutoLoad(false);
                // 加载挂起聊天
                loadPendingMessages();

                // 清理旧消息
                trimOldMessages(chatPresenter.getChatList().size() - maxMessageCount);
                // 添加新消息
                int startIndex = chatPresenter.getChatList().size();
                chatPresenter.getLock().lock();
                chatPresenter.getChatList().addAll(chats);
                chatPresenter.notifyChatListChanged();
                chatPresenter.getLock().unlock();
                onItemRangeInserted(startIndex, chats.size());
                // 如果之前已经在底部，加载完数据后继续底部
                if (isAtBottom()) {
                    ExecutorHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 100);
                }else {
                    chatPresenter.setAutoLoad(true);
                }
            }
        });
    }

    // 清理旧消息
    public void trimOldMessages(int trimCount) {
        if (chatAdapter == null) {
            return;
        }
        if (chatAdapter.getItemCount() > maxMessageCount) {
            // 从头部删除多余的消息
            for (int i = 0; i < trimCount; i++) {
                if (chatPresenter.getChatList() != null){
                    chatPresenter.removeChatAt(i);
                    chatAdapter.notifyItemRemoved(i);
                    i--;
                    trimCount--;
                }
            }
        }
    }

    /**
     * Does nothing when there are no pending messages. Otherwise it trims, appends every pending
     * chat under the lock, notifies the inserted range and clears the list. Auto load stays off
     * until a layout completes or scrolling goes idle.
     */
    private synchronized void loadPendingMessages() {
        if (chatPresenter.getPendingChats() == null || chatPresenter.getPendingChats().isEmpty()) return;
        chatPresenter.setAutoLoad(false);
        // 清理旧消息
        trimOldMessages(chatPresenter.getChatList().size() - maxMessageCount);
        // 添加新消息
        int startIndex = chatPresenter.getChatList().size();
        chatPresenter.getLock().lock();
        try {
            chatPresenter.getChatList().addAll(chatPresenter.getPendingChats());
            onItemRangeInserted(startIndex, chatPresenter.getPendingChats().size());
            chatPresenter.getPendingChats().clear();
        } finally {
            chatPresenter.getLock().unlock();
        }
    }

    /**
     * Runs after each layout pass and turns automatic merging and loading back on.
     */
    private ScrollLayoutManager.OnLayoutCompletedListener layoutManagerListener = new ScrollLayoutManager.OnLayoutCompletedListener() {

        @Override
        public void onLayoutCompleted2(RecyclerView.State state) {
            autoScrollEnabled = true;
            if (chatPresenter != null) {
                chatPresenter.setAutoLoad(true);
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state re-enables them, so a drag or fling in progress keeps merging
            // paused.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动完毕，重新加载消息
                autoScrollEnabled = true;
                if (chatPresenter != null) {
                    chatPresenter.setAutoLoad(true);
                }
            }
        }
    };
}
