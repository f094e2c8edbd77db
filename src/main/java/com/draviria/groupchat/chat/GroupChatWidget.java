/*
 * Drives the group chat screen: it binds the layout, wires the input bar, voice recorder, gift
 * panel and menus, and renders what GroupChatPresenter loads and pushes. Incoming messages arrive
 * through onNewMessages. They join the presenter's chat list right away when the list is near the
 * bottom; otherwise they are held in the presenter's pending list and merged by
 * flushPendingMessages when the user reaches the top edge or taps the mention button. Both lists
 * are changed under the presenter's lock, and the adapter is told which range was inserted. Audio
 * playback walks forward through later unplayed voice messages, and a pinned top message is held
 * back while the page is paused and shown again on resume.
 */
package com.draviria.groupchat.chat;

import android.Manifest;
import android.app.Activity;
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
import com.braletia.chatinput.adapter.MenuAdapter;
import com.braletia.chatinput.voice.AudioPlayer;
import com.braletia.chatinput.voice.VoiceRecordListener;
import com.app.activity.BaseWidget;
import com.app.calldialog.CallDialogManager;
import com.app.controller.AppController;
import com.app.g.TaskExecutor;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.n.ActionItem;
import com.app.o.EventBus2;
import com.app.o.PermissionManager;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.q.StatusBarHelper2;
import com.app.r.ViewClickListener;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.draviria.groupchat.R;
import com.draviria.groupchat.ranking.GroupRankingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.n.f;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.c.ContentEditHelper;
import com.bravatro.kiwi.c.ContentEditMode;
import com.bravatro.kiwi.c.MentionSpan;
import com.bravatro.kiwi.d.GiftSender;
import com.bravatro.kiwi.dialog.MemberMenuDialog;
import com.bravatro.kiwi.dialog.RedPacketDialog;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.ScrollLayoutManager;
import com.bravatro.kiwi.view.TopMessageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊聊天页面
 */
public class GroupChatWidget extends BaseWidget implements GroupChatView {

    /**
     * Created lazily in getPresenter together with imageHelper; nearly every handler below reads
     * the group, chat list and router through it.
     */
    private GroupChatPresenter presenter;
    /**
     * 输入组件
     */
    private ChatInput2 chatInput;
    protected AudioPlayer audioPlayer;
    private GroupRecyclerView recyclerView;
    private GroupChatAdapter adapter;
    private ScrollLayoutManager layoutManager;
    private MemberComingView memberComingView;
    private TopMessageView topMessageView;
    private GiftComboView giftComboView;
    private ImageView contributeAvator;
    private ImageView fortuneBox, chatBackground;
    private View layoutTitle;
    private FastReplyListView fastReplyListView;
    /**
     * Cleared in onPause and set again in onResume and onActivityResult; while false, onTopMessage
     * stashes its chat in pendingTopChat instead of showing it.
     */
    private boolean isActive = true;
    // 正在播放语音的位置
    private int playingPosition = -1;
    /**
     * 礼物
     */
    private GiftView giftView;
    /**
     * Time in whole seconds (epoch millis divided by 1000) of the last "text" inputting notice,
     * used by onTextChanged to throttle those notices.
     */
    private long lastPromptTime;
    private TextView tvAtOwn;

    /**
     * The top message now shown, kept so a later recall of the same chat id can hide the top
     * message view.
     */
    private Chat topChat = null;
    /**
     * A top message that arrived while the page was inactive; onResume replays it once and then
     * clears this field.
     */
    private Chat pendingTopChat = null;

    /**
     * Handles the title back button, the group detail button, the jump-to-mention button and the
     * contributor avatar, telling them apart by view id.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_top_right) {
                presenter.getRouter().openDetail(presenter.getGroupChat().getId());
            } else if (v.getId() == R.id.tv_at_own) {
                // Pending messages are merged first so the position returned by getAtOwnPosition
                // refers to the full list that the layout manager is scrolling.
                flushPendingMessages();
                int position = presenter.getAtOwnPosition();
                if (position >= 0) {
                    layoutManager.b(position, 0);
                }
                // Hiding also clears the presenter's mention state, so each mention can be jumped
                // to only once.
                hideAtOwnButton();
            } else if (v.getId() == R.id.iv_top_right_contribute_avatar) {
                // The ranking dialog needs the group id, so nothing happens before the group has
                // been set.
                if (presenter.getGroupChat() == null) return;
                showRankingDialog(presenter.getGroupChat().getId());
            }
        }
    };
    /**
     * The first two menu entries are matched by position (0 sends a gift, 1 opens the profile),
     * which holds because showUserMenu always adds them first; every later entry is matched by its
     * title string, and "cancel" matches no branch.
     */
    private MemberMenuDialog.MemberMenuDialogListener menuListener = new MemberMenuDialog.MemberMenuDialogListener() {
        @Override
        public void onMenuClick(int position, ActionItem action) {
            // currentUser is set by showUserCard or by the gift panel's onUserSelected; without it
            // no action can target anyone.
            if (currentUser == null) return;
            if (position == 0) {
                // Switches the shared gift panel to a single target, the selected member, before
                // loading and showing it.
                giftView.setOptionType("groupchat_personal");
                giftView.setUserId(currentUser.getId());
                giftView.setNickName(currentUser.getNickname());
                giftView.loadData();
                giftView.show();
                // 如果软键盘弹出，需要隐藏
                if (chatInput != null) {
                    chatInput.hideKeyboard();
                }
            } else if (position == 1) {
                presenter.getRouter().openDetail(currentUser.getId());
            } else if (TextUtils.equals(action.getTitle(), getString(R.string.private_message))) {
                UserForm userForm = new UserForm(); // 打开私信页面
                userForm.setUserid(currentUser.getId());
                userForm.setAvatar_url(currentUser.getAvatar_url());
                AppController.getInstance().openPrivateChat(userForm);
            } else if (TextUtils.equals(action.getTitle(), getString(R.string.forbidden))) {
                presenter.forbidUser(currentUser.getId());
            } else if (TextUtils.equals(action.getTitle(), getString(R.string.cancel_forbidden))) {
                presenter.cancelForbid(currentUser.getId());
            } else if (TextUtils.equals(action.getTitle(), getString(R.string.at))) {
                presenter.mentionUser(currentUser);
            }
        }
    };
    /**
     * 当前选中用户信息
     */
    private User currentUser;
    /**
     * Tapping the pinned top message opens the card of that message's sender.
     */
    private TopMessageView.OnChatClickListener topMessageListener = new TopMessageView.OnChatClickListener() {
        @Override
        public void onChatClick(View v, Chat chat) {
            showUserCard(chat.getSender());
        }
    };
    /**
     * Created once by initEditHelper after the input field has been laid out; insertMention
     * depends on it to build mention spans.
     */
    private ContentEditHelper editHelper;
    /**
     * 列表高度变化时滚动到底部
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        // Fires on every layout pass, but only a change in the list's height (for example when the
        // keyboard or a panel resizes the screen) triggers a delayed scroll to the newest message.
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (bottom - top != oldBottom - oldTop) {
                postScrollToBottom();
            }
        }
    };
    /**
     * Made in getPresenter; used to load the blurred group background and the contributor avatar.
     */
    private ImageLoader imageHelper;
    /**
     * Saved in openRedPacket because the dialog callback runs later and needs the position the
     * dialog was opened for.
     */
    private int redPacketPosition;
    private GroupRankingDialog rankingDialog;

    public GroupChatWidget(Context context) {
        super(context);
    }

    public GroupChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        // Registered here for the RedPacket events handled by onEventMainThread, and unregistered
        // in onDestroy.
        loadLayout(R.layout.group_chat_widget);
        EventBus.getDefault().register(this);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.b(false);
        recyclerView = (GroupRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new ScrollLayoutManager(getContext());
        // The layout listener and scroll-state listener both set autoScrollEnabled and the
        // presenter's scroll-idle flag back to true, allowing the next flush.
        layoutManager.setLayoutCompletedListener(layoutListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(scrollStateListener);

        // Edge events from the list drive flushPendingMessages when the top edge is reached.
        recyclerView.setIEventListener(scrollListener);
        giftView = (GiftView) findViewById(R.id.giftview);
        topMessageView = (TopMessageView) findViewById(R.id.tmv_message_top_view);
        memberComingView = (MemberComingView) findViewById(R.id.mcv_coming);
        giftComboView = (GiftComboView) findViewById(R.id.gift_combo_view);
        contributeAvator = (ImageView) findViewById(R.id.iv_top_right_contribute_avatar);
        fortuneBox = (ImageView) findViewById(R.id.iv_top_right_fortune_box);
        chatBackground = (ImageView) findViewById(R.id.iv_chat_bg);
        layoutTitle = findViewById(R.id.layout_title);
        fastReplyListView = (FastReplyListView) findViewById(R.id.fast_reply_list_view);
        tvAtOwn = (TextView) findViewById(R.id.tv_at_own);
        StatusBarHelper2.getInstance().fitTitleBar(mActivity, layoutTitle);
        ScreenUtils.keepBright(getActivity());
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The screen cannot run without a group, so a missing "groupChat" parameter closes the
        // page before any view is bound to data.
        GroupChat groupChat = (GroupChat) presenter.getParams().get("groupChat", true);
        if (groupChat == null) {
            finish();
            return;
        }
        // The group is stored on the presenter first because the adapter, the menus and loadData
        // below all read it from there.
        presenter.setGroupChat(groupChat);
        setGroupInfo(groupChat);
        if (chatBackground != null && !TextUtils.isEmpty(groupChat.getIcon_url())) {
            // The group icon becomes the chat background after imageHelper.processBitmap is
            // applied with the argument 2; a null bitmap leaves the background unchanged.
            imageHelper.loadBitmap(groupChat.getIcon_url(), new RequestDataCallback() {
                @Override
                public void dataCallback(Object object) {
                    showIcon((Bitmap) object);
                }

                public void showIcon(Bitmap bitmap) {
                    if (bitmap != null) {
                        MLog.d("riley", "Width " + bitmap.getWidth() + "; Height " + bitmap.getHeight());
                        bitmap = imageHelper.processBitmap(getContext(), bitmap, 2);
                        chatBackground.setImageBitmap(bitmap);
                    }
                }
            });

        }
        // The gift panel is tied to this group through its option id, the group id as a string.
        giftView.init(mActivity, -1, "groupchat", false);
        giftView.setOptionId(String.valueOf(groupChat.getId()));
        // The adapter is built only now, so callbacks that use it (onDataLoaded, onItemChanged)
        // assume onAfterCreate has finished.
        adapter = new GroupChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        chatInput.init(getActivity(), FileUtil.getCachePath());
        chatInput.setMenus(presenter.getMenus(), inputMenuListener);
        chatInput.setHaveSwitchButton(true);
        chatInput.setTopTips("", groupChat.getTop_price_text());
        // Attached after the adapter so the first height change can scroll to messages that exist.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        presenter.loadData();
        // initEditHelper runs in a post on the input field so the field is attached and laid out
        // before the helper attaches to it.
        if (chatInput != null && chatInput.getEtContent() != null) {
            chatInput.getEtContent().post(new Runnable() {
                @Override
                public void run() {
                    initEditHelper();
                }
            });
        }
    }

    public void setGroupInfo(GroupChat groupChat) {
        setText(R.id.txt_top_center, groupChat.getName());
        // Shows the top-contributor avatar, and the fortune box only when the group marks a
        // contribution.
        showContributeAvatar(groupChat.getContribute_avatar_url(), groupChat.isIs_contribute());
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(chatInputCallback);//设置输入框消息回调接口
        giftView.setCallback(giftListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.iv_top_right, clickListener);
        setViewOnClick(tvAtOwn, clickListener);
        setViewOnClick(contributeAvator, clickListener);

    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.c();
        }
    }

    /**
     * Posted to the list's own queue so the refresh runs on its next UI pass; called from
     * onResume.
     */
    private void refreshFastReplyList() {
        if (fastReplyListView != null) {
            fastReplyListView.post(new Runnable() {
                @Override
                public void run() {
                    fastReplyListView.refresh();
                }
            });
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.a.f refreshLayout) {
        // Pull-to-refresh asks the presenter for older history instead of reloading the whole
        // list.
        presenter.loadHistory();
    }

    /**
     * One ranking dialog is reused across opens; only its group id is updated each time.
     */
    private void showRankingDialog(int group_id) {
        if (rankingDialog == null) {
            rankingDialog = new GroupRankingDialog(getActivity());
        }
        rankingDialog.setGroupId(group_id);
        rankingDialog.show();
    }

    @Override
    public void showUserCard(User user) {
        // Taps are ignored while the soft keyboard is up, so tapping an avatar while typing does
        // not open a card.
        if (DisplayHelper.isSoftShowing(getActivity())) return;
        currentUser = user;
        if (currentUser == null) {
            return;
        }
        // Tapping your own avatar goes straight to the detail page; any other user goes through
        // presenter.getUserInfo, which is expected to lead to showUserMenu.
        if (currentUser.getId() == presenter.getCurrentUser().getId()) {
            presenter.getRouter().openDetail(currentUser.getId());
            return;
        }
        presenter.getUserInfo(currentUser.getId());
    }

    @Override
    public void showUserMenu(User user) {
        // The order matters: menuListener treats index 0 as send gift and index 1 as view profile,
        // and matches all later entries by title.
        List<ActionItem> listMenu = new ArrayList<>();
        listMenu.add(new ActionItem(getString(R.string.send_gift)));
        listMenu.add(new ActionItem(getString(R.string.find_data)));
        // Private message and mention entries are offered only for users the presenter does not
        // mark as special.
        if (currentUser != null && !presenter.isSpecialUser(currentUser.getId())) {
            listMenu.add(new ActionItem(getString(R.string.private_message)));
        }

        // Group managers and users whose current account is "king" get a mute or unmute entry,
        // chosen by the fetched user's forbidden flag.
        if (presenter.getGroupChat().isManager() || presenter.getCurrentUser().isKing()) {
            if (user.isForbidden()) {
                listMenu.add(new ActionItem(getString(R.string.cancel_forbidden)));
            } else {
                listMenu.add(new ActionItem(getString(R.string.forbidden)));
            }
        }
        if (currentUser != null && !presenter.isSpecialUser(currentUser.getId())) {
            listMenu.add(new ActionItem(getString(R.string.at)));
        }

        // Cancel is always last and falls through every branch in menuListener.
        listMenu.add(new ActionItem(getString(R.string.cancel)));
        // The fetched profile fields are copied onto currentUser, which the dialog and later menu
        // actions use as the target.
        currentUser.setAge(user.getAge());
        currentUser.setSex(user.getSex());
        currentUser.setReal_person_status(user.getReal_person_status());
        currentUser.setNoble_icon_url(user.getNoble_icon_url());
        currentUser.setNoble(user.isNoble());
        currentUser.setNoble_frame_url(user.getNoble_frame_url());
        MemberMenuDialog dialog = new MemberMenuDialog(getContext(), listMenu, currentUser);
        dialog.setListener(menuListener);
        dialog.show();
    }

    @Override
    public void onMemberGroup(MemberGroup memberGroup) {
        // Join notices show in the member-coming view unless the presenter hides them; rank-avatar
        // updates refresh the contributor avatar and always show the fortune box.
        if (memberGroup.isEnter()) {
            if (memberComingView == null) return;
            if (presenter.isMemberComingHidden()) return;
            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(memberGroup);
        } else if (memberGroup.isUpdateRankAvatar()) {
            showContributeAvatar(memberGroup.getFile_url(), true);
        }
    }

    private void showContributeAvatar(String url, boolean isContribute) {
        // An empty url returns before anything is touched, so the avatar and fortune box keep
        // whatever visibility they had.
        if (TextUtils.isEmpty(url)) return;
        imageHelper.displayImage(url, contributeAvator, R.mipmap.icon_group_rank_default);
        setVisibility(contributeAvator, View.VISIBLE);
        if (isContribute) {
            setVisibility(fortuneBox, View.VISIBLE);
        } else {
            setVisibility(fortuneBox, View.INVISIBLE);
        }
    }

    @Override
    public void insertMention(final User user) {
        // Mentioning is a paid ability: when "mention" is not offered nothing happens, and when it
        // is offered but unavailable the recharge page opens instead.
        GroupAbilitie groupAbilitie = presenter.getAbility("mention");
        if (groupAbilitie == null) return;
        if (!groupAbilitie.isIs_available()) {
            AppController.getInstance().openRecharge(groupAbilitie.getRecharge());
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getNickname())) return;
        EditText editText = chatInput.getEtContent();
        // Each user can be mentioned once per message; an existing MentionSpan with the same user
        // id stops a second insert.
        MentionSpan[] existSpans = editText.getText().getSpans(0, editText.length(), MentionSpan.class);
        for (MentionSpan span : existSpans) {
            if (TextUtils.equals(span.getUserId(), String.valueOf(user.getId()))) {
                return;
            }
        }
        chatInput.showKeyboard();
        // 构造 @ 用户的 Span
        MentionSpan mentionSpan = new MentionSpan(String.valueOf(user.getId()), user.getNickname(),
                presenter.getGroupChat().getMention_color());
        // The span is coloured with the group's mention colour and, in the next step, appended at
        // the end of the text followed by a space.
        Spannable spannable = editHelper.createSpan(mentionSpan);
        // 追加到输入框末尾
        chatInput.getEtContent().getText().append(spannable).append(" ");
    }

    @Override
    public void showAtOwnButton() {
        // Visibility changes are posted to the button's queue so this can be called from the
        // presenter off the current frame.
        if (tvAtOwn != null) {
            tvAtOwn.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(tvAtOwn, View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void hideAtOwnButton() {
        if (tvAtOwn != null) {
            tvAtOwn.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(tvAtOwn, View.GONE);
                }
            });
        }
        // Hiding also discards the presenter's mention position and list, so stale mentions are
        // not jumped to later.
        presenter.clearAtOwn();
        presenter.getAtOwnList().clear();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.e();
        }
    }

    private void initEditHelper() {
        // Guarded so the helper is created and attached only once, even if this runs more than
        // once.
        if (editHelper == null && chatInput.getEtContent() != null) {
            editHelper = new ContentEditHelper();
            editHelper.setMode(ContentEditMode.DEFAULT);
            try {
                editHelper.attach(chatInput.getEtContent());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemRangeInserted(int startPosition, int itemCount) {
        if (adapter == null) {
            return;
        }
        adapter.c(startPosition, itemCount);
    }

    @Override
    public void onDataChanged(boolean isRefresh, boolean needScroll) {
        MLog.i("morgan", "ChatBaseWidget dataChanged");
        if (adapter != null) {
            adapter.c();
        }
        // Only scrolls when the presenter asks; a plain refresh keeps the user's current position.
        if (needScroll == true) {
            scrollToBottom();
        }
    }

    @Override
    public void onDataLoaded(boolean hasMore) {
        adapter.c();
        // Newly loaded data scrolls to the end only when the user was already near it, so reading
        // older messages is not interrupted.
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    @Override
    public void onItemChanged(int position) {
        adapter.c(position);
    }

    @Override
    public void onMessageSent(Chat chat) {
        // A normal message clears the input as soon as it is sent, while a top message (top equal
        // to 1) is cleared in onMessageAdded instead.
        if (chat.getTop() != 1) {
            chatInput.setContent("");
        }
        updateInputState(chat);
    }

    @Override
    public void onMessageAdded(Chat chat) {
        updateInputState(chat);
        if (chat.getTop() == 1) {
            chatInput.setContent("");
        }
    }

    private void updateInputState(Chat chat) {
        // Any non-text message closes the input panel; text messages leave it as it is.
        if (chatInput != null && chat != null && !chat.isText()) {
            chatInput.setPanelVisible(false);
        }
    }

    @Override
    public void onTopMessage(Chat chat, boolean needClear) {
        if (topMessageView == null) return;
        // needClear hides the top message at once and skips every other check.
        if (needClear) {
            setVisibility(topMessageView, false);
            return;
        }
        // A recall whose action_chat_id matches the shown top message hides it, then processing
        // continues with the recall chat itself.
        if (topChat != null && TextUtils.equals(chat.getAction_chat_id(), topChat.getId()) && chat.isRecall()) {
            setVisibility(topMessageView, false);
        }
        // Chats with top equal to 0 do not change the top message any further.
        if (chat.getTop() == 0) {
            return;
        }
        if (TextUtils.isEmpty(chat.getContent())) {
            setVisibility(topMessageView, false);
            return;
        }
        // While the page is paused only the latest top chat is kept; onResume replays it, passing
        // isTopPast as needClear.
        if (!isActive) {
            pendingTopChat = chat;
            return;
        }
        topChat = chat;
        // The view is visible only when top equals 1; other non-zero top values are still passed
        // to show but stay hidden.
        setVisibility(topMessageView, chat.getTop() == 1);
        topMessageView.show(chat, topMessageListener);
    }

    @Override
    public void onItemClick(int position, View view) {
        Chat chat = presenter.getChat(position);
        if (chat == null) {
            return;
        }
        if (chat.isAudio()) {
            // Voice messages do not play during a call, so the player never competes with the call
            // audio.
            if (CallDialogManager.getInstance().isCalling()) {
                return;
            }
            playAudio(position, view);
        } else if (chat.isImage()) {
            previewImages(position);
        } else if (chat.isRedPacket()) {
            handleRedPacketClick(position);
        }
    }

    private void handleRedPacketClick(int position) {
        Chat chat = presenter.getChat(position);
        RedPacket redPacket = chat.getRedPacket();
        if (redPacket == null) return;
        User user = chat.getSender();
        // Status 2 or 3 on someone else's packet opens the packet page, filled with the sender's
        // profile and this group as scene; status 0 asks the presenter to grab it; anything else,
        // including your own packets, opens the packet's client url.
        if ((redPacket.getStatus() == 2 ||
                redPacket.getStatus() == 3) && !chat.isSelfSend()) {
            redPacket.setAction("user");
            redPacket.setScene("group");
            redPacket.setScene_id(String.valueOf(presenter.getGroupChat().getId()));
            redPacket.setNickname(user.getNickname());
            redPacket.setNoble_frame_url(user.getNoble_frame_url());
            redPacket.setNoble_icon_url(user.getNoble_icon_url());
            redPacket.setFortune_level_info(user.getFortune_level_info());
            redPacket.setCharm_level_info(user.getCharm_level_info());
            redPacket.setLive_level_info(user.getLive_level_info());
            redPacket.setReal_person_status(user.getReal_person_status());
            redPacket.setAvatar_url(user.getAvatar_url());
            redPacket.setSex(user.getSex());
            AppController.getInstance().openRedPacket(redPacket);
        } else if (redPacket.getStatus() == 0) {
            presenter.grabRedPacket(position);
        } else {
            presenter.openUrl(redPacket.getClient_url());
        }
    }

    @Override
    public void onAudioLoaded(int position) {
        // The progress spinner is hidden only when the row is on screen and has one; rows scrolled
        // away are skipped.
        View view = layoutManager.c(position);
        if (view != null && view.findViewById(R.id.progress_status) != null) {
            view.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // Playback starts only if this message is still the one the user last chose; a tap on
        // another message changes playingPosition and drops this one.
        if (playingPosition == position) {
            playAudio(position, view);
        }
    }

    @Override
    public void onAudioLoadFailed(int position) {
        showToast("加载失败，请重试！");
        View view = layoutManager.c(position);
        if (view != null && view.findViewById(R.id.progress_status) != null) {
            view.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // A failed download moves on to the next unplayed voice message rather than stopping the
        // chain.
        playNextAudio();
    }

    public boolean isAtBottom() {
        if (recyclerView == null) {
            return true;
        }
        if (layoutManager != null) {
            // Counts as the bottom when layoutManager.r() is at least the chat count minus 4, e.g.
            // with 100 chats a value of 96 or more; otherwise it falls back to whether the list
            // can scroll further down.
            if ((layoutManager.r()) >= presenter.getChats().size() - 4) {
                return true;
            }
        }
        return !recyclerView.canScrollVertically(1);
    }

    protected void scrollToBottom() {
        // Targets the last chat; with 30 chats that is index 29.
        int position = presenter.getChats().size() - 1;
        recyclerView.b(position);

        View view = layoutManager.c(position);
        if (view != null) {
            // When the last row is already laid out, recyclerView.a gets the list height minus
            // that row's height, e.g. 1200 - 200 = 1000.
            recyclerView.a(position, recyclerView.getMeasuredHeight() - view.getMeasuredHeight());
        }
    }

    private void previewImages(int position) {
        if (chatInput != null) {
            chatInput.hideKeyboard();
        }
        List<LocalMedia> selectList = new ArrayList<>();
        int curIndex = 0;
        // All image messages in the list are gathered in order, and curIndex becomes the tapped
        // one's index among them, e.g. chats [text, image, text, image(tapped)] give two entries
        // and curIndex 1.
        for (int i = 0; i < presenter.getChats().size(); i++) {
            Chat item = presenter.getChat(i);
            if (item != null && item.isImage()) {
                // Matched by identity with the tapped Chat object, not by list position, because
                // the list being built holds only images.
                if (item == presenter.getChat(position)) {
                    curIndex = selectList.size();
                }
                LocalMedia media = new LocalMedia();
                media.f("image/jpeg");
                media.a(item.getImage().getBig_url());
                selectList.add(media);
            }
        }
        PictureSelectUtil.preview(curIndex, selectList);
    }

    protected void sendGuessingGame() {
        if (f.a()) {
            return;
        }
        presenter.sendGame("game/finger");
    }

    private void sendDice() {
        if (f.a()) {
            return;
        }
        presenter.sendGame("game/dice");
    }

    protected void openCamera() {
        if (CallDialogManager.getInstance().isCalling()) {
            return;
        }
        // Tells the group that this user is preparing an image before the camera opens.
        presenter.startInputting("image");
        PictureSelectUtil.openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only successful results reach this point; returning from a picker or camera marks the
        // page active again.
        isActive = true;
        // 15 is the request code that inputMenuListener passes to selectImage for the "image" menu
        // entry; all selected images are sent.
        if (requestCode == 15) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                presenter.sendImages(selectList);
            }
        } else if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList == null || selectList.size() <= 0) {
                return;
            }
            LocalMedia media = selectList.get(0);
            String wh = media.m() + "X" + media.n();
            presenter.sendMedia(media.a(), wh);
        } else if (requestCode == 28) {
            String text = data.getStringExtra("str");
            if (TextUtils.isEmpty(text)) {
                return;
            }
            presenter.sendMessage(text, 0);
        }
    }

    /**
     * Each outcome that ends a recording (finish, cancel, error) sends stopInputting("audio"),
     * pairing the startInputting sent in onRecordStart.
     */
    protected VoiceRecordListener voiceListener = new VoiceRecordListener() {
        @Override
        public void onRecordReady() {
        }

        @Override
        public void onRecordStart() {
            // Any voice message that is playing is stopped so it is not captured in the new
            // recording.
            presenter.startInputting("audio");
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }

        @Override
        public void onRecordFinished(String audioPath, long audioTime) {
            MLog.i("morgan", "录音完成");
            presenter.stopInputting("audio");
            presenter.sendAudio(audioPath, audioTime);
        }

        @Override
        public void onRecordCancel() {
            presenter.stopInputting("audio");
        }

        @Override
        public void onRecordDone() {
        }

        @Override
        public void onRecordError(String msg) {
            MLog.i("morgan", "录音出错啦!");
            showToast(R.string.record_error);
            presenter.stopInputting("audio");
        }

        @Override
        public boolean onCheckPermission() {
            // Returns false when the microphone permission is already granted; otherwise it asks
            // EventBus2 to request it and returns true.
            if (PermissionManager.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            }
            EventBus2.getInstance().requestRecordPermission(null, true);
            return true;
        }

        @Override
        public void onRecordMessage(String msg) {
            showToast(msg);
        }

        @Override
        public boolean canRecord() {
            // Recording is refused while a call is active, matching the audio playback guard in
            // onItemClick.
            return !CallDialogManager.getInstance().isCalling();
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("morgan", "录音时间太短了。。。");
        }

        @Override
        public void onRecordIdle() {
        }
    };
    /**
     * 输入回调
     */
    protected ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {

        @Override
        public void onSend(int type, String content) {
            if (f.a()) {
                return;
            }
            EditText editText = chatInput.getEtContent();
            // Mentions are read from the spans left in the field at send time, so a mention whose
            // text was deleted is not sent.
            MentionSpan[] mentionSpans = editText.getText().getSpans(0, editText.length(), MentionSpan.class);
            if (mentionSpans != null && mentionSpans.length > 0) {
                StringBuilder mentionBuilder = new StringBuilder();
                // User ids are joined with commas and no trailing comma, e.g. spans for 12 and 34
                // give "12,34".
                for (int i = 0; i < mentionSpans.length; i++) {
                    if (i == mentionSpans.length - 1) {
                        mentionBuilder.append(mentionSpans[i].getUserId());
                    } else {
                        mentionBuilder.append(mentionSpans[i].getUserId()).append(",");
                    }
                }
                presenter.sendMentionMessage(content, type, mentionBuilder.toString());
            } else {
                presenter.sendMessage(content, type);
            }
            // The field is cleared for every type except 1, which leaves the text in place.
            if (chatInput != null && type != 1) {
                chatInput.getEtContent().setText("");//清空输入框中的内容
            }
            if (recyclerView != null) {
                // After sending, the list's touch flag is reset so new messages can drive
                // scrolling again.
                recyclerView.setTouch(false);
            }
        }

        @Override
        public void onInputTouch() {
            presenter.startInputting("text");
            postScrollToBottom();
        }

        @Override
        public void onTextChanged(CharSequence s) {
            // Notices are limited to one per 5 seconds, e.g. with the last at 100, typing at 103
            // sends nothing and typing at 105 sends one.
            long curTm = System.currentTimeMillis() / 1000;
            if ((curTm - lastPromptTime) >= 5) {
                lastPromptTime = System.currentTimeMillis() / 1000;
                presenter.startInputting("text");
            }
        }

        @Override
        public void onPanelHide() {
            // Completes a gift request made while the keyboard was up: inputMenuListener set
            // pendingGift and hid the keyboard, and the gift panel opens here once it is down.
            if (pendingGift) {
                pendingGift = false;
                showBatchGift();
            }
            if (recyclerView != null) {
                recyclerView.setTouch(false);
            }
        }

        @Override
        public void onPanelClick(View panel) {
            // Only the emoji panel counts as typing; every panel click still scrolls to the newest
            // message.
            if (panel.getId() == R.id.el_emoticon_panel) {
                presenter.startInputting("text");
            }
            postScrollToBottom();
        }

        @Override
        public void onInputCancel() {
            presenter.getRouter().handleInputCancel();
        }
    };

    protected void postScrollToBottom() {
        // The 100 ms delay lets the list settle after a resize before scrolling; the Handler is
        // built on the calling thread's looper.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                },
                100);
    }

    /**
     * Ties the shared AudioPlayer to this screen: a finished clip chains to the next unplayed
     * voice message, and an error ends the chain by clearing playingPosition.
     */
    private AudioPlayer.AudioPlayerListener audioListener = new AudioPlayer.AudioPlayerListener() {
        @Override
        public void onPlayStart() {
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("riley", "开启播放动画");
        }

        @Override
        public void onPlayError(String error) {
            SoundManager.getInstance().resetLevel();
            // Setting -1 stops playNextAudio and onAudioLoaded from continuing the chain.
            playingPosition = -1;
            showToast("---" + error);
        }

        @Override
        public void onPlayEnd() {
            SoundManager.getInstance().resetLevel();
            // Resetting the sound level before moving on matches the level set in onPlayStart.
            playNextAudio();
            MLog.i("riley", "结束播放动画");
        }

        @Override
        public void onPlayProgress(int percent) {

        }

        @Override
        public void onPlayPaused() {
        }
    };

    private void playAudio(final int position, View view) {
        Chat item = presenter.getChat(position);
        if (item == null) {
            return;
        }
        // Recorded before the type checks so a later onAudioLoaded for this position knows it is
        // still the one wanted.
        playingPosition = position;
        if (!item.isAudio()) {
            return;
        }
        Audio audio = item.getAudio();
        if (audio == null) {
            return;
        }
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(audioListener);
        }
        // Marks the message with status 10, which moves it out of status 2, the status
        // playNextAudio looks for.
        if (item.getStatus() != 10) {
            item.setStatus(10);
        }
        String url = audio.getAudio_url();
        MLog.i("morgan", "文件路径:" + url);
        if (TextUtils.isEmpty(url)) {
            showToast("音频附件失效，播放失败！");
            return;
        }
        // Local paths and remote files already cached play at once, cached urls through their
        // local path; otherwise the file is downloaded first and onAudioLoaded restarts playback.
        if (!url.startsWith("http") || presenter.isAudioCached(url)) {
            ImageView imageView = null;
            if (view != null) {
                imageView = (ImageView) view.findViewById(R.id.iv_audio_sound);
            }
            if (url.startsWith("http")) {
                url = presenter.getAudioPath(url);
            }
            audioPlayer.setSpeakerphone(true);
            audioPlayer.play(getContext(), url, imageView, item.isSelfSend());
        } else {
            // 如果已经在加载音频了，就暂时不处理这次请求
            if (presenter.isAudioLoading(url)) {
                return;
            }
            if (view != null && view.findViewById(R.id.progress_status) != null) {
                view.findViewById(R.id.progress_status).setVisibility(View.VISIBLE);
            }
            // Shows the spinner and starts the download; onAudioLoaded or onAudioLoadFailed picks
            // up from here.
            presenter.downloadAudio(position);
        }
    }

    /**
     * Continues playback from the message after playingPosition, so consecutive voice messages
     * play one after another.
     */
    private void playNextAudio() {
        if (playingPosition == -1) {
            return;
        }
        // 如果播放的是最后一条音频，就不需要循环了
        if (playingPosition >= presenter.getChats().size() - 1) {
            playingPosition = -1;
            return;
        }
        boolean found = false;
        // Scans forward for the first voice message from another user that still has status 2,
        // e.g. from position 5 with matches at 7 and 9 it plays 7.
        for (int i = playingPosition + 1; i < presenter.getChats().size(); i++) {
            Chat item = presenter.getChat(i);
            // Your own messages are skipped, and so are those already played, which playAudio
            // moved to status 10.
            if (item != null && item.isAudio() && item.getStatus() == 2 && !item.isSelfSend()) {
                playAudio(i, layoutManager.c(i));
                found = true;
                break;
            }
        }
        if (!found) {
            // 这里说明已经循环到末尾，也没有找到可以播放的音频，所以就将下次需要播放的位置设置为-1
            playingPosition = -1;
        }
    }

    /**
     * 键盘收起后需要打开礼物面板
     */
    private boolean pendingGift = false;

    /**
     * Batch mode sets user id -1 and leaves the target to be chosen in the panel, which sets
     * currentUser through onUserSelected.
     */
    public void showBatchGift() {
        if (giftView != null) {
            giftView.setOptionType("groupchat_batch");
            giftView.setUserId(-1);
            giftView.setAll(false);
            giftView.setLeftBottomTip("选择送礼物对象 >");
            giftView.loadData();
            giftView.show();
        }
    }

    @Override
    public void openRedPacket(RedPacket redPacket, int position) {
        // The position is stored first because the dialog callback reads the field rather than
        // this parameter.
        this.redPacketPosition = position;
        if (redPacket.getStatus() == 0) {
            RedPacketDialog redPacketDialog = new RedPacketDialog(getContext(), redPacket).setListener(new RedPacketDialog
                    .RedPacketDialogListener() {
                @Override
                public void onRedPacketSent(RedPacket redPacket) {
                    // Receiving is handed to the presenter with the saved position so it can
                    // update that chat row.
                    presenter.receiveRedPacket(redPacket, redPacketPosition);
                }
            });
            redPacketDialog.show();
        } else {
            // Packets that are not new (status other than 0) follow the same rule as
            // handleRedPacketClick: status 2 or 3 from someone else opens the packet page,
            // anything else opens the client url.
            Chat item = presenter.getChat(this.redPacketPosition);
            if ((redPacket.getStatus() == 2 ||
                    redPacket.getStatus() == 3) && !item.isSelfSend()) {
                redPacket.setScene("group");
                redPacket.setScene_id(String.valueOf(presenter.getGroupChat().getId()));
                AppController.getInstance().openRedPacket(redPacket);
            } else {
                presenter.openUrl(redPacket.getClient_url());
            }
        }
    }

    @Override
    public void onFastReplyMessage(ChatMsgDM dm) {
        if (fastReplyListView != null) {
            fastReplyListView.addMessage(dm);
        }
    }

    /**
     * Handles the input bar's extra menu entries by title string; any title not listed does
     * nothing.
     */
    private MenuAdapter.InputMenuListener inputMenuListener = new MenuAdapter.InputMenuListener() {

        @Override
        public void onMenuSelected(String title) {
            if (TextUtils.equals(title, "image")) {
                int maxSelectNum = 1;
                // The picker is limited to one image and uses request code 15, which
                // onActivityResult matches.
                PictureSelectUtil.selectImage(maxSelectNum, true, false, true, 15);
            } else if (TextUtils.equals(title, "camera")) {
                openCamera();
            } else if (TextUtils.equals(title, "guessing_game")) {
                sendGuessingGame();
            } else if (TextUtils.equals(title, "dice")) {
                sendDice();
            } else if (TextUtils.equals("gift", title)) {
                //主动关闭键盘并且显示礼物面板
                chatInput.hideMorePanel();
                // If the keyboard is already down the gift panel opens at once; otherwise it waits
                // for onPanelHide.
                if (!chatInput.isKeyboardShowing()) {
                    showBatchGift();
                    return;
                }
                // The flag is set before the keyboard is hidden so onPanelHide sees it when the
                // keyboard closes.
                pendingGift = true;
                chatInput.hideKeyboard();
            } else if (TextUtils.equals("send_redpacket", title)) {
                // A new packet is created for the send flow with this group as its scene and the
                // group id as a string.
                RedPacket redPacket = new RedPacket("send_redpacket", "group", String
                        .valueOf(presenter.getGroupChat().getId()));
                AppController.getInstance().openRedPacket(redPacket);
            }
        }
    };

    /**
     * Sends the chosen gift to currentUser in this group with the panel's current option type,
     * single or batch; without a target the panel closes and nothing is sent.
     */
    GiftView.GiftSelectListener giftListener = new GiftView.GiftSelectListener() {
        @Override
        public void onGiftSelected(Gift gift) {
            giftView.setVisibility(View.GONE);
            if (currentUser != null) {
                GiftSender.sendGift(gift, String.valueOf(presenter.getGroupChat().getId()),
                        "groupchat",
                        currentUser.getId(), giftView.getOptionType());
            }
        }

        @Override
        public void onUserSelected(User user) {
            // In batch mode the panel reports the chosen recipient here, and the later
            // onGiftSelected uses it.
            currentUser = user;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            // Every touch reaches the input component before normal dispatch.
            chatInput.handleTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, incoming top messages are stashed rather than shown.
        isActive = false;
        presenter.onPagePause();
        if (memberComingView != null) {
            memberComingView.release();
        }
        if (topMessageView != null) {
            topMessageView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set active before replaying the stashed top chat so onTopMessage shows it instead of
        // stashing it again.
        isActive = true;
        presenter.onPageResume();
        presenter.refreshData();
        refreshFastReplyList();
        // The field is cleared before the replay so the stashed chat is handled once.
        if (pendingTopChat != null) {
            Chat stashedTopChat = pendingTopChat;
            pendingTopChat = null;
            onTopMessage(stashedTopChat, stashedTopChat.isTopPast());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, then this widget leaves the event bus so no RedPacket event
        // arrives after teardown.
        presenter.onPageDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (memberComingView != null) {
            memberComingView.release();
        }
        if (topMessageView != null) {
            topMessageView.release();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        AppController.getInstance().onGroupChatDestroy();
    }

    /**
     * Only group-scene red packet events are passed to the presenter; packets from other scenes
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(RedPacket redPacket) {
        if ("group".equals(redPacket.getScene())) {
            presenter.updateRedPacket(redPacket);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Both the presenter and imageHelper are made here, so onAfterCreate and
        // showContributeAvatar rely on this having run first.
        if (presenter == null) {
            presenter = new GroupChatPresenter(this);
        }
        if (imageHelper == null) {
            imageHelper = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onItemLoadStart(int position) {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onNewMessages(final List<Chat> messages) {
        if (recyclerView == null) {
            return;
        }
        MLog.d("taylor", "isActive:" + isActive);
        // While the user is reading older messages, new ones go to the pending list instead of the
        // visible list, so the view does not jump.
        if (!isAtBottom()) {
            presenter.getLock().lock();
            // The pending list is cut back before appending, e.g. with 600 pending and trimCount
            // 500 the 100 oldest are recycled; with fewer than 500 the count is negative and
            // nothing is removed.
            int count = presenter.getPendingChats().size() - trimCount;
            for (int i = 0; i < count; i++) {
                presenter.recycleChat((Chat) presenter.getPendingChats().remove(0));
            }
            // notifyChatsChanged runs while the lock is still held so the pending list and the
            // notice stay in step.
            presenter.getPendingChats().addAll(messages);
            presenter.notifyChatsChanged();
            presenter.getLock().unlock();
            return;
        }
        // Posted to the list's queue so the list and adapter change on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolling is marked not idle during the insert; the layout-completed and
                // scroll-idle listeners set it back.
                presenter.setScrollIdle(false);
                flushPendingMessages();
                int sizeAdded = messages.size();
                // Anything held in pending is merged first and the oldest rows are trimmed, so the
                // new messages land after them at the end.
                trimOldMessages(presenter.getChats().size() - pageSize);
                // The insert position is taken before addAll, e.g. 40 chats plus 3 new give an
                // insert at 40 with count 3.
                int insertPosition = presenter.getChats().size();
                presenter.getLock().lock();
                presenter.getChats().addAll(messages);
                presenter.notifyChatsChanged();
                presenter.getLock().unlock();
                onItemRangeInserted(insertPosition, sizeAdded);
                // If the user is still near the bottom after the insert, the list follows the new
                // messages after 100 ms; otherwise scrolling is marked idle and the view stays
                // put.
                if (isAtBottom()) {
                    TaskExecutor.getInstance().getMainExecutor().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    }, 100);
                } else {
                    presenter.setScrollIdle(true);
                }
            }
        });
    }

    /**
     * The most rows kept in the visible chat list before the oldest are trimmed.
     */
    private int pageSize = 1000;
    /**
     * The most held back in the pending list; older pending chats beyond this are recycled in
     * onNewMessages.
     */
    private int trimCount = 500;

    /**
     * Removes count rows from the head of the list; a count of zero or less removes nothing.
     */
    public void trimOldMessages(int count) {
        if (adapter == null) {
            return;
        }
        // Trimming happens only when adapter.a() returns more than pageSize.
        if (adapter.a() > pageSize) {
            for (int i = 0; i < count; i++) {
                if (presenter.getChats() != null) {
                    // Always removes index 0: i-- undoes the loop's i++ and count-- shrinks the
                    // bound, e.g. count 3 removes the head three times and then stops with i 0 and
                    // count 0.
                    presenter.removeChat(i);
                    adapter.e(i);
                    i--;
                    count--;
                }
            }
        }
    }

    /**
     * Allows one flush per top-edge event; cleared when a flush starts and set again when layout
     * completes or scrolling goes idle.
     */
    private boolean autoScrollEnabled = true;
    private GroupRecyclerView.OnEdgeListener scrollListener = new GroupRecyclerView.OnEdgeListener() {
        @Override
        public void onEdgeReached(boolean isTopEdgeReached) {
            // Only reaching the top edge with pending messages triggers a merge, and the merge is
            // posted to the list's queue.
            if (isTopEdgeReached && presenter.getPendingChats() != null && presenter.getPendingChats().size() > 0) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag stops repeated edge events from merging again before the list
                        // has laid out the last merge.
                        if (autoScrollEnabled) {
                            autoScrollEnabled = false;
                            flushPendingMessages();
                        }
                    }
                });
            }
        }
    };

    /**
     * Synchronized so the click handler, edge listener and onNewMessages cannot run two merges at
     * once; an empty or null pending list does nothing.
     */
    private synchronized void flushPendingMessages() {
        if (presenter.getPendingChats() == null || presenter.getPendingChats().isEmpty()) {
            return;
        }
        // Trimming runs before the insert so the insert position below is read from the trimmed
        // list, e.g. 1200 chats trim 200 rows down to 1000.
        trimOldMessages(presenter.getChats().size() - pageSize);
        presenter.getLock().lock();
        try {
            // Read before addAll so the range sent to the adapter covers exactly the moved
            // messages, e.g. 10 chats and 3 pending insert at 10 with count 3.
            int insertPosition = presenter.getChats().size();
            presenter.getChats().addAll(presenter.getPendingChats());
            onItemRangeInserted(insertPosition, presenter.getPendingChats().size());
            presenter.getPendingChats().clear();
        } finally {
            presenter.getLock().unlock();
        }
    }

    /**
     * After each finished layout, flushing is allowed again and the presenter is told scrolling is
     * idle.
     */
    private ScrollLayoutManager.LayoutCompletedListener layoutListener = new ScrollLayoutManager
            .LayoutCompletedListener() {
        @Override
        public void onLayoutCompleted(RecyclerView.r state) {
            MLog.d("jordan", "onLayoutCompleted " + state);
            autoScrollEnabled = true;
            if (presenter != null) {
                presenter.setScrollIdle(true);
            }
        }
    };
    /**
     * When a scroll comes to rest, flushing is allowed again and the presenter is marked
     * scroll-idle, as after a layout pass.
     */
    private RecyclerView.l scrollStateListener = new RecyclerView.l() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoScrollEnabled = true;
                if (presenter != null) {
                    presenter.setScrollIdle(true);
                }
            }
        }
    };
}
