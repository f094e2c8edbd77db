/*
 * Drives a group chat room screen: it finds its views, wires input, voice, gift, banner and news
 * callbacks to a GroupChatPresenter, and renders what the presenter reports through the
 * GroupChatView methods. The presenter owns the chat list, a temporary buffer of unseen messages
 * and the lock around both. Incoming messages go straight into the list only when the user is near
 * the bottom; otherwise they are buffered until the user scrolls down or taps the new-message tip.
 * Views looked up in onCreateContent are used without null checks in addViewAction and
 * onAfterCreate. onDestroy releases those views and the registered recorder and EventBus
 * listeners.
 */
package yuwa.tm.groupchat.chat;

import menu.SelectCategoryItem;

import com.bravatro.kiwi.mention.MentionCallback;
import com.bravatro.kiwi.mention.MentionHelper;
import com.bravatro.kiwi.mention.MentionSpan;

import dialog.KickOutDialog;
import chatdialog.RedPacketDialogHelper;
import chatdialog.RedPacketDialog;
import dialog.UserActionDialog;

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

import voicerecord.VoiceRecordManager;
import voicerecord.VoiceRecordListenerAdapter;

import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;

import call.AudioManager;

import app.groupchat2.ChatAdapter;
import app.groupchat2.GroupChatPresenter;
import app.groupchat2.GroupChatView;

import listener.BaseClickListener;

import cn.qqtheme.framework.util.ScreenUtils;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.TVNewsView;
import com.bravatro.kiwi.view.TopMessageView;

import executor.ExecutorHolder;

import click.FastClickUtil;

import app.gift.view.GiftViewHelper;

import app.chat.MainThreadHelper;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.sendvoice.VoiceSendType;
import k.i.w.i.m.sendvoice.VoiceRecordError;

import inputadapter.EmoticonMenuAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permission.PermissionChecker;
import permission.PermissionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.ServiceLocator;

import slider.SliderItemView;

import statusbar.StatusBarHelper;

import voice.AudioRecordListener;
import voiceinput.AudioRecordListenerDefaults;

import yuwa.tm.groupchat.R;
import yuwa.tm.groupchat.ranking.CytmGroupRankingDialog;

/**
 * Anonymous listeners below reach the widget's state through the static pass-through methods, so a
 * null check on a field written there guards against callbacks that arrive after onDestroy has
 * cleared it.
 */
public class CytmGroupChatWidget extends BaseWidget implements GroupChatView, FastReplyView.ReplyCallback {
    public ChatInput2 chatInput;
    public CytmGroupRecyclerView recyclerView;
    public TVNewsView newsView;
    public View titleLayout;
    public MentionHelper mentionHelper;
    public GroupChatPresenter presenter;
    public GiftView giftView;
    public TopMessageView topMessageView;
    public MemberComingView memberComingView;
    public ImageView chatBgView, contributeAvatarView, fortuneBoxView;
    public View bannerLayout;
    public PagerIndicator bannerIndicator;
    public SliderLayout bannerSlider;
    public UserActionDialog userActionDialog;
    public FastReplyView fastReplyView;
    public TextView atOwnView;
    public ChatAdapter adapter;
    /**
     * Time of the last typing signal in whole seconds, not milliseconds; onTextChanged2 compares
     * it against the current second.
     */
    public long lastTypingTime;
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            // Each branch matches a view id registered in addViewAction; ids without a branch are
            // ignored.
            if (view.getId() == R.id.view_top_left) {
                CytmGroupChatWidget.this.finish();
            } else if (view.getId() == R.id.iv_top_right) {
                getWidgetPresenter(CytmGroupChatWidget.this).getRouter().openGroupMembers(getWidgetPresenter(CytmGroupChatWidget.this).getGroup());
            } else if (view.getId() == R.id.tv_at_own) {
                // Pending buffered messages are appended first so the mention being searched for
                // is in the list before the scroll is attempted.
                flushPendingMessagesNow(CytmGroupChatWidget.this);
                if (getRecyclerView(CytmGroupChatWidget.this) == null) return;
                // The 300 ms delay runs after the insert notification that the flush queued on the
                // same view, so the mention position exists in the adapter before scrolling to it.
                getRecyclerView(CytmGroupChatWidget.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getWidgetPresenter(CytmGroupChatWidget.this) == null) return;
                        // A negative position means no mention was found, and the list is left
                        // where it is.
                        int pos = getWidgetPresenter(CytmGroupChatWidget.this).getFirstMentionPosition();
                        if (pos >= 0)
                            getLayoutManager(CytmGroupChatWidget.this).scrollToPositionWithOffset(pos, 0);
                        // scrollToBottom here only hides the at-me tip and clears the presenter's
                        // mention map; it does not move the list.
                        CytmGroupChatWidget.this.scrollToBottom();
                    }
                }, 300L);
            } else if (view.getId() == R.id.iv_top_right_contribute_avatar) {
                if (getWidgetPresenter(CytmGroupChatWidget.this) == null) return;
                if (getWidgetPresenter(CytmGroupChatWidget.this).getGroup() == null) return;
                setRankingForUser(CytmGroupChatWidget.this, getWidgetPresenter(CytmGroupChatWidget.this).getGroup().getId());
            } else if (view.getId() == R.id.atv_new_message) {
                // Hiding the tip before flushing keeps it from staying up while the buffered
                // messages are appended and the delayed scroll brings them into view.
                hideViewById(CytmGroupChatWidget.this, R.id.atv_new_message, View.GONE);
                flushPendingMessagesNow(CytmGroupChatWidget.this);
                CytmGroupChatWidget.this.scrollToBottomDelayed();
            }
        }
    };
    public CytmGroupRankingDialog rankingDialog;
    public UserActionDialog.ActionListener userActionListener = new UserActionDialog.ActionListener() {
        @Override
        public void onItemClick(int pos, SelectCategoryItem categoryItem, User currentUser) {
            // A null user makes every action a no-op.
            if (currentUser == null) return;
            // Actions are chosen by comparing the clicked item's title with the same localized
            // strings that showUserCard uses to build the items, so the labels there and here must
            // stay identical.
            if (TextUtils.equals(categoryItem.getTitle(), textSendGift(CytmGroupChatWidget.this, R.string.send_gift))) {
                if (getGiftView(CytmGroupChatWidget.this) == null) return;
                if (getChatInput(CytmGroupChatWidget.this) != null)
                    getChatInput(CytmGroupChatWidget.this).closeInputPanels();
                // The personal option type with setAll(false) targets a single recipient, unlike
                // the batch mode set up by enterBatchGiftMode.
                getGiftView(CytmGroupChatWidget.this).setOptionType("groupchat_personal");
                getGiftView(CytmGroupChatWidget.this).setAll(false);
                getGiftView(CytmGroupChatWidget.this).setUserId(currentUser.getId());
                getGiftView(CytmGroupChatWidget.this).setNickName(currentUser.getNickname());
                getGiftView(CytmGroupChatWidget.this).refreshTarget();
                getGiftView(CytmGroupChatWidget.this).showPanel();
            } else if (TextUtils.equals(categoryItem.getTitle(), textPrivateMessage(CytmGroupChatWidget.this, R.string.private_message))) {
                UserForm form = new UserForm();
                form.setUserid(currentUser.getId());
                form.setAvatar_url(currentUser.getAvatar_url());
                ServiceLocator.serviceRegistry().openChat(form);
            } else if (TextUtils.equals(categoryItem.getTitle(), textForbidden(CytmGroupChatWidget.this, R.string.forbidden))) {
                getWidgetPresenter(CytmGroupChatWidget.this).banSpeech(currentUser.getId());
            } else if (TextUtils.equals(categoryItem.getTitle(), textCancelForbidden(CytmGroupChatWidget.this, R.string.cancel_forbidden))) {
                getWidgetPresenter(CytmGroupChatWidget.this).unbanSpeech(currentUser.getId());
            } else if (TextUtils.equals(categoryItem.getTitle(), textAt(CytmGroupChatWidget.this, R.string.at))) {
                getWidgetPresenter(CytmGroupChatWidget.this).mentionUser(currentUser);
            } else if (TextUtils.equals(categoryItem.getTitle(), textFamilyKickout(CytmGroupChatWidget.this, R.string.family_kickout))) {
                showKickOutDialog(currentUser);
            }
        }

        @Override
        public void onFormSubmit(UserForm form) {
            // Submitting the user form opens that user's detail page by id.
            getWidgetPresenter(CytmGroupChatWidget.this).getRouter().openUserDetailById(form.getUserid());
        }
    };
    public TopMessageView.MessageListener topMessageListener = new TopMessageView.MessageListener() {
        @Override
        public void onMessageClick(View view, Chat chat) {
            // Tapping a pinned top message shows the sender's profile, which showUserProfile
            // suppresses while the soft keyboard is up.
            showUserProfile(chat.getSender());
        }
    };
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only the height is compared, so width-only changes never trigger a scroll; a height
            // change such as the keyboard opening schedules scrollToBottomDelayed.
            int h = bottom - top;
            int oldH = oldBottom - oldTop;
            if (h != oldH) scrollToBottomDelayed();
        }
    };
    /**
     * redPacketPosition remembers the list position for the red packet dialog's callback;
     * maxMessageCount caps the displayed list and trimCount caps the hidden buffer before new
     * messages are added.
     */
    public int redPacketPosition, maxMessageCount = 1000, trimCount = 500;
    /**
     * giftMode defers opening the batch gift panel until an input panel has closed;
     * autoScrollEnabled lets onReachBottom flush the buffer only once until a layout pass or idle
     * scroll sets it again.
     */
    public boolean giftMode = false, autoScrollEnabled = true;
    public ChatScrollLayoutManager layoutManager;
    public ImageLoader imageLoader;
    public EmoticonMenuAdapter.OnItemClickListener plusMenuListener = new EmoticonMenuAdapter.OnItemClickListener() {
        @Override
        public void onClick(String tag) {
            // The last argument, 15, is the request code that onActivityResult handles for picked
            // images.
            if (TextUtils.equals(tag, "image")) {
                PictureSelectUtil.selectImage(1, true, false, true, 15);
            } else if (TextUtils.equals(tag, "camera")) {
                openCameraForChat();
            } else if (TextUtils.equals(tag, "guessing_game")) {
                sendGuessingGame();
            } else if (TextUtils.equals(tag, "dice")) {
                launchDiceGame(CytmGroupChatWidget.this);
            } else if (TextUtils.equals("gift", tag)) {
                if (getChatInput(CytmGroupChatWidget.this) == null) return;
                getChatInput(CytmGroupChatWidget.this).collapseKeyboard();
                if (!getChatInput(CytmGroupChatWidget.this).isPanelOpen()) {
                    enterBatchGiftMode();
                } else {
                    setGiftMode(CytmGroupChatWidget.this, true);
                    getChatInput(CytmGroupChatWidget.this).closeInputPanels();
                }
            } else if (TextUtils.equals("send_redpacket", tag)) {
                // The red packet request carries the current group id as a string with scene
                // group.
                ServiceLocator.serviceRegistry().sendRedPacket(new RedPacket("send_redpacket", "group", String.valueOf(getWidgetPresenter(CytmGroupChatWidget.this).getGroup().getId())));
            }
        }
    };
    public AudioRecordListener voiceListener = new AudioRecordListener() {
        @Override
        public void onRecordStart() {
            // Starting a recording notifies the presenter with onStopSend and stopping calls
            // onStartSend, the same pairing the recorder listener in addViewAction uses.
            getWidgetPresenter(CytmGroupChatWidget.this).onStopSend("audio");
        }

        @Override
        public void onRecordStop() {
            getWidgetPresenter(CytmGroupChatWidget.this).onStartSend("audio");
        }

        @Override
        public void onRecordError(String error) {
            MLog.i("chatdev", "录音出错啦!");
            showToast(R.string.record_error);
            // After an error the presenter gets onStartSend, matching the stop path so the audio
            // state is not left open.
            getWidgetPresenter(CytmGroupChatWidget.this).onStartSend("audio");
        }

        @Override
        public void onTooShort() {
            MLog.i("chatdev", "录音时间太短了。。。");
        }

        @Override
        public void onToast(String error) {
            showToast(error);
        }

        @Override
        public boolean onCanRecord() {
            // Recording is refused entirely while a call is in progress.
            return !AudioManager.getInstance().isInCall();
        }

        /**
         * 是否需要申请录音权限
         *
         * @return true：需要申请权限；false:表示已经申请过了有权限
         */
        @Override
        public boolean onBeforeRecord() {
            // When RECORD_AUDIO is already granted it returns false; otherwise it asks for the
            // permission and returns true.
            if (PermissionChecker.getInstance().hasPermission(Manifest.permission
                    .RECORD_AUDIO)) {
                return false;
            }
            PermissionManager.getInstance().requestRecordPermission(null, true);
            return true;
        }

        @Override
        public void onRecordFinished(String filePath, long duration) {
            MLog.i("chatdev", "录音完成");
            // onStartSend is called before sendAudio so the presenter's audio state is closed
            // before the file is sent.
            getWidgetPresenter(CytmGroupChatWidget.this).onStartSend("audio");
            getWidgetPresenter(CytmGroupChatWidget.this).sendAudio(filePath, duration);
        }

        @Override
        public void onRecordCancel() {
        }

        @Override
        public void onRecordPause() {
        }

        public void onRecordProgress(long duration) {
            // Progress updates are handed to the shared default handler rather than handled here.
            AudioRecordListenerDefaults.onRecordProgress(this, duration);
        }

        @Override
        public void onRecordResume() {
        }
    };
    public ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {

        @Override
        public void onCommonWordsClicked() {
            if (getWidgetPresenter(CytmGroupChatWidget.this) != null) {
                getWidgetPresenter(CytmGroupChatWidget.this).getRouter().openCommonWords();
            }
        }

        @Override
        public void onSendMessage(int type, String content, String keywords) {
            // Repeated taps inside the fast-click window are dropped before any send.
            if (FastClickUtil.isFastClick()) return;
            // A non-empty keywords string selects sendNormalText; otherwise sendTextWithTop is
            // used with the same content and type.
            if (!TextUtils.isEmpty(keywords))
                getWidgetPresenter(CytmGroupChatWidget.this).sendNormalText(content, type, keywords);
            else
                getWidgetPresenter(CytmGroupChatWidget.this).sendTextWithTop(content, type);
            // The input text is cleared after sending except when type is 1, in which case it is
            // left in place.
            if (getChatInput(CytmGroupChatWidget.this) != null && type != 1) {
                getChatInput(CytmGroupChatWidget.this).getEtContent().setText("");
            }
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticonImage) {
            getWidgetPresenter(CytmGroupChatWidget.this).sendEmoticon(emoticonImage);
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            // Seconds are compared so the typing signal goes out at most once every five seconds;
            // with lastTypingTime 100, a change at 104 sends nothing and one at 105 sends it and
            // stores 105. Since the field starts at 0, the first change always sends.
            long cur = System.currentTimeMillis() / 1000L;
            long distance = cur - lastTypingTime;
            if (distance >= 5L) { // 5s
                lastTypingTime = cur;
                // 发送正在输入
                getWidgetPresenter(CytmGroupChatWidget.this).onStopSend("text");
            }
        }

        @Override
        public void onInputReady() {
            if (getChatInput(CytmGroupChatWidget.this) == null) return;
            EditText contentView = getChatInput(CytmGroupChatWidget.this).getEtContent();
            // The mention helper is attached only once the EditText has a layout; before that,
            // initMentionHelper is not called.
            if (contentView == null || contentView.getLayout() == null) return;
            initMentionHelperIfReady(CytmGroupChatWidget.this);
        }

        @Override
        public void onKeyboardShown() {
            // 发送正在输入
            getWidgetPresenter(CytmGroupChatWidget.this).onStopSend("text");
            onBottomToggled();
        }

        @Override
        public void onKeyboardHidden() {
            ChatInput2.ChatInputCallback.super.onKeyboardHidden();
        }

        @Override
        public void onPanelShown(View panel) {
            // Only the emoticon panel counts as typing; other panels just toggle the bottom area.
            if (panel.getId() == R.id.el_emoticon_panel)
                getWidgetPresenter(CytmGroupChatWidget.this).onStopSend("text");
            onBottomToggled();
        }

        @Override
        public void onPanelClosed() {
            // Completes the gift flow started in plusMenuListener: with giftMode set, the flag is
            // cleared and the batch gift panel opens now that the input panel is gone.
            if (isGiftMode(CytmGroupChatWidget.this)) {
                setGiftMode(CytmGroupChatWidget.this, false);
                enterBatchGiftMode();
            }
            onBottomToggled();
        }

        @Override
        public void onQuickReplyDismissed() {
            ChatInput2.ChatInputCallback.super.onQuickReplyDismissed();
        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            ChatInput2.ChatInputCallback.super.onQuickReplySelected(reply);
        }

        @Override
        public void onReplyViewClicked(View layout) {
            ChatInput2.ChatInputCallback.super.onReplyViewClicked(layout);
        }

        @Override
        public void onSvgaTopicClicked() {
            ChatInput2.ChatInputCallback.super.onSvgaTopicClicked();
        }

        @Override
        public void onLikeClicked() {
            ChatInput2.ChatInputCallback.super.onLikeClicked();
        }

        @Override
        public void onWatchClicked() {
            ChatInput2.ChatInputCallback.super.onWatchClicked();
        }

        @Override
        public void onTopicsClicked() {
            ChatInput2.ChatInputCallback.super.onTopicsClicked();
        }

        @Override
        public void onBottomToggled() {
            ChatInput2.ChatInputCallback.super.onBottomToggled();
        }
    };
    public GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        @Override
        public void onSendGift(Gift gift) {
            GiftViewHelper.showGift(this, gift);
        }

        @Override
        public void onGiftSend(Gift gift, String isBatch) {
            // Both the gift view and presenter must still exist, so a send that arrives after
            // onDestroy is ignored.
            if (getGiftView(CytmGroupChatWidget.this) == null) return;
            if (getWidgetPresenter(CytmGroupChatWidget.this) == null) return;
            applyViewVisibility(CytmGroupChatWidget.this, getGiftView(CytmGroupChatWidget.this), View.GONE);
            // The gift is sent for the current group id in the groupchat scene to the gift's own
            // receiver id.
            MainThreadHelper.sendGift(gift, String.valueOf(getWidgetPresenter(CytmGroupChatWidget.this).getGroup().getId()), "groupchat", gift.getReceiver_id());
        }

        @Override
        public void onVoiceRoomRefresh() {
            GiftViewHelper.hide(this);
        }

        @Override
        public void onClosed() {
            GiftViewHelper.reset(this);
        }

        @Override
        public void onEmptyAction() {
        }
    };
    public TVNewsView.Callback newsCallback = new TVNewsView.Callback() {
        @Override
        public void onGroupClick(String groupChatId, String uid) {
            // Choosing the group already open shows a toast and stops; any other group id is
            // passed to switchGroupChat along with the user id.
            if (getWidgetPresenter(CytmGroupChatWidget.this).getGroup() != null && TextUtils.equals(groupChatId, String.valueOf(getWidgetPresenter(CytmGroupChatWidget.this).getGroup().getId()))) {
                showToast("您已经在当前聊天室");
                return;
            }
            getWidgetPresenter(CytmGroupChatWidget.this).switchGroupChat(groupChatId, uid);
        }

        @Override
        public void onUserClick(String groupChatId, String uid) {
            // Integer.parseInt throws NumberFormatException when the group id is not numeric.
            getWidgetPresenter(CytmGroupChatWidget.this).getRouter().openNewsUser(Integer.parseInt(groupChatId), uid);
        }
    };
    public CytmGroupRecyclerView.EventListener recyclerEventListener = new CytmGroupRecyclerView.EventListener() {
        @Override
        public void onReachBottom(boolean atEnd) {
            // Acts only when the list reports its true end and the presenter has buffered
            // messages; an empty or null buffer does nothing.
            if (atEnd && getWidgetPresenter(CytmGroupChatWidget.this) != null && getWidgetPresenter(CytmGroupChatWidget.this).getTempChats() != null && getWidgetPresenter(CytmGroupChatWidget.this).getTempChats().size() > 0) {
                getRecyclerView(CytmGroupChatWidget.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing autoScrollEnabled before flushing makes repeated reach-bottom
                        // events skip until the layout manager's completion callback or an idle
                        // scroll sets the flag again.
                        if (isAutoScroll(CytmGroupChatWidget.this)) {
                            setAutoScroll(CytmGroupChatWidget.this, false);
                            flushPendingMessagesNow(CytmGroupChatWidget.this);
                        }
                    }
                });
            }
        }
    };
    public ChatScrollLayoutManager.OnLayoutCompletedListener layoutCompleteListener = new ChatScrollLayoutManager.OnLayoutCompletedListener() {
        @Override
        public void onLayoutCompleted2(RecyclerView.State state) {
            MLog.d("layoutdev", "onLayoutCompleted " + state);
            // Each finished layout pass sets auto-scroll and pull-to-refresh again, undoing the
            // temporary disabling done in showMessageList and onReachBottom.
            setAutoScroll(CytmGroupChatWidget.this, true);
            if (getWidgetPresenter(CytmGroupChatWidget.this) != null) {
                getWidgetPresenter(CytmGroupChatWidget.this).setRefreshEnabled(true);
            }
        }
    };
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state matters: auto-scroll and refresh are turned back on, and the
            // new-message tip is hidden once the list can no longer scroll down.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                setAutoScroll(CytmGroupChatWidget.this, true);
                if (getWidgetPresenter(CytmGroupChatWidget.this) != null)
                    getWidgetPresenter(CytmGroupChatWidget.this).setRefreshEnabled(true);
                if (isAtBottom())
                    hideViewByIdAfterScroll(CytmGroupChatWidget.this, R.id.atv_new_message, View.GONE);
            }
        }
    };
    public SliderItemView.OnItemClickListener bannerClickListener = new SliderItemView
            .OnItemClickListener() {
        @Override
        public void onItemClick(SliderItemView slider) {
            String url = slider.getRedirectUrl();
            // Banners without a redirect URL are not clickable targets.
            if (!TextUtils.isEmpty(url)) {
                getWidgetPresenter(CytmGroupChatWidget.this).getRouter().openUrl(url);
            }
        }
    };

    public CytmGroupChatWidget(Context context) {
        super(context);
    }

    public CytmGroupChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmGroupChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static pass-throughs used by the anonymous listeners; each reads or writes one field or
     * forwards to one instance method, and the setters return the value they stored.
     */
    public static void changeViewVisibility(CytmGroupChatWidget cytmGroupChatWidget, View view, int visibility) {
        cytmGroupChatWidget.setVisibility(view, visibility);
    }

    public static void updateViewVisibility(CytmGroupChatWidget cytmGroupChatWidget, View view, int gone) {
        cytmGroupChatWidget.setVisibility(view, gone);
    }

    public static long setLastTypingTime(CytmGroupChatWidget cytmGroupChatWidget, long currentTimeMillis) {
        return cytmGroupChatWidget.lastTypingTime = currentTimeMillis;
    }

    public static long getLastTypingTime(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.lastTypingTime;
    }

    public static boolean setAutoScroll(CytmGroupChatWidget cytmGroupChatWidget, boolean b) {
        return cytmGroupChatWidget.autoScrollEnabled = b;
    }

    public static ChatScrollLayoutManager getLayoutManager(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.layoutManager;
    }

    public static boolean isGiftMode(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.giftMode;
    }

    public static String textFamilyKickout(CytmGroupChatWidget cytmGroupChatWidget, int familyKickout) {
        return cytmGroupChatWidget.getString(familyKickout);
    }

    public static boolean setGiftMode(CytmGroupChatWidget cytmGroupChatWidget, boolean b) {
        return cytmGroupChatWidget.giftMode = b;
    }

    public static String textAt(CytmGroupChatWidget cytmGroupChatWidget, int at) {
        return cytmGroupChatWidget.getString(at);
    }

    public static ChatInput2 getChatInput(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.chatInput;
    }

    public static void showViewById(CytmGroupChatWidget cytmGroupChatWidget, int newMessage, int visible) {
        cytmGroupChatWidget.setVisibility(newMessage, visible);
    }

    public static String textCancelForbidden(CytmGroupChatWidget cytmGroupChatWidget, int cancelForbidden) {
        return cytmGroupChatWidget.getString(cancelForbidden);
    }

    public static String textPrivateMessage(CytmGroupChatWidget cytmGroupChatWidget, int privateMessage) {
        return cytmGroupChatWidget.getString(privateMessage);
    }

    public static void launchDiceGame(CytmGroupChatWidget cytmGroupChatWidget) {
        cytmGroupChatWidget.startDiceGame();
    }

    public static void flushPendingMessagesNow(CytmGroupChatWidget cytmGroupChatWidget) {
        cytmGroupChatWidget.flushPendingMessages();
    }

    public static TVNewsView getNewsView(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.newsView;
    }

    public static GiftView getGiftView(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.giftView;
    }

    public static void setRankingForUser(CytmGroupChatWidget cytmGroupChatWidget, int id) {
        cytmGroupChatWidget.showRankingDialog(id);
    }

    public static int getRedPacketPosition(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.redPacketPosition;
    }

    public static int getMaxMessageCount(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.maxMessageCount;
    }

    public static String textForbidden(CytmGroupChatWidget cytmGroupChatWidget, int forbidden) {
        return cytmGroupChatWidget.getString(forbidden);
    }

    public static ImageView getChatBgView(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.chatBgView;
    }

    public static boolean isAutoScroll(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.autoScrollEnabled;
    }

    public static ChatAdapter getChatAdapter(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.adapter;
    }

    public static ImageLoader getImageLoader(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.imageLoader;
    }

    public static void initMentionHelperIfReady(CytmGroupChatWidget cytmGroupChatWidget) {
        cytmGroupChatWidget.initMentionHelper();
    }

    public static void hideViewByIdAfterScroll(CytmGroupChatWidget cytmGroupChatWidget, int newMessage, int gone) {
        cytmGroupChatWidget.setVisibility(newMessage, gone);
    }

    public static void applyViewVisibility(CytmGroupChatWidget cytmGroupChatWidget, View view, int gone) {
        cytmGroupChatWidget.setVisibility(view, gone);
    }

    public static CytmGroupRecyclerView getRecyclerView(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.recyclerView;
    }

    public static GroupChatPresenter getWidgetPresenter(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.presenter;
    }

    public static String textSendGift(CytmGroupChatWidget cytmGroupChatWidget, int sendGift) {
        return cytmGroupChatWidget.getString(sendGift);
    }

    public static TextView getAtOwnView(CytmGroupChatWidget cytmGroupChatWidget) {
        return cytmGroupChatWidget.atOwnView;
    }

    public static void hideViewById(CytmGroupChatWidget cytmGroupChatWidget, int newMessage, int gone) {
        cytmGroupChatWidget.setVisibility(newMessage, gone);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The chat input sees every touch first but never consumes it, since the event always
        // continues to the normal dispatch.
        if (chatInput != null) chatInput.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showMemberInfo(int userId, String nickname, String avatar) {
        if (giftView == null) return;
        // A user id of 0 opens the batch gift panel instead of targeting a single member.
        if (userId == 0) {
            enterBatchGiftMode();
        } else {
            giftView.setOptionType("groupchat_personal");
            giftView.setAll(false);
            // The User object only carries the id and nickname to the gift view; it is not stored.
            User user = new User();
            user.setId(userId);
            user.setNickname(nickname);
            user.setAvatar_url(avatar);
            giftView.setUserId(user.getId());
            giftView.setNickName(user.getNickname());
            giftView.refreshTarget();
            giftView.showPanel();
        }
    }

    /**
     * 延迟初始化
     */
    public final void initMentionHelper() {
        // Creates the mention helper once; a later call after success does nothing.
        if (chatInput == null) return;
        if (mentionHelper == null && chatInput.getEtContent() != null) {
            mentionHelper = new MentionHelper();
            mentionHelper.setCallback(new MentionCallback());
            try {
                mentionHelper.attach(chatInput.getEtContent());
            } catch (Exception e) {
                // If attaching to the EditText throws, the helper is destroyed and set to null so
                // a later call can try again, and mentionUser stays inactive meanwhile.
                mentionHelper.destroy();
                mentionHelper = null;
            }
        }
    }

    public void enterBatchGiftMode() {
        if (giftView == null) return;
        giftView.setOptionType("groupchat_batch");
        // A user id of -1 with the batch option type leaves the recipient to be chosen in the
        // panel.
        giftView.setUserId(-1);
        giftView.setAll(false);
        giftView.setLeftBottomTip("选择送礼物对象 >");
        giftView.refreshTarget();
        giftView.showPanel();
    }

    public final void handleRedPacketClick(int position) {
        if (presenter == null) return;
        Chat chat = presenter.getChat(position);
        RedPacket redPacket = chat.getRedPacket();
        if (redPacket == null)
            return;

        User sender = chat.getSender();
        // Status 2 or 3 on a packet sent by someone else is forwarded with the group scene and the
        // sender's display data; status 0 is claimed through the presenter; every other case,
        // including 2 or 3 sent by the user themself, opens the packet's client URL.
        if ((redPacket.getStatus() == 2 || redPacket.getStatus() == 3) && !chat.isSelfSend()) {
            redPacket.setAction("user");
            redPacket.setScene("group");
            redPacket.setScene_id(String.valueOf(presenter.getGroup().getId()));
            redPacket.setNickname(sender.getNickname());
            redPacket.setNoble_frame_url(sender.getNoble_frame_url());
            redPacket.setNoble_icon_url(sender.getNoble_icon_url());
            redPacket.setFortune_level_info(sender.getFortune_level_info());
            redPacket.setCharm_level_info(sender.getCharm_level_info());
            redPacket.setLive_level_info(sender.getLive_level_info());
            redPacket.setReal_person_status(sender.getReal_person_status());
            redPacket.setAvatar_url(sender.getAvatar_url());
            redPacket.setSex(sender.getSex());
            ServiceLocator.serviceRegistry().sendRedPacket(redPacket);
        } else if (redPacket.getStatus() == 0) {
            presenter.receiveRedPacket(position);
        } else {
            presenter.getRouter().openUrl(redPacket.getClient_url());
        }
    }

    @Override
    public void showGroupInfo(MemberGroup group) {
        if (presenter == null) return;
        // The branches are exclusive and checked in order: an enter event shows the arrival banner
        // unless the presenter disables entry tips, a rank update refreshes the contributor
        // avatar, and a punishment shows its text and closes the screen.
        if (group.isEnter()) {
            if (memberComingView == null) return;
            if (presenter.isEnterTipDisabled()) return;
            memberComingView.setVisibility(VISIBLE);
            memberComingView.setData(group);
        } else if (group.isUpdateRankAvatar()) {
            showContributeAvatar(group.getFile_url(), true);
        } else if (group.isPunish()) {
            showToast(group.getContent());
            // Closing is delayed 1500 ms so the punishment toast is visible before the screen
            // finishes.
            ExecutorHolder.getInstance().mainThread().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1500L);
        }
    }

    @Override
    public void updateProgress(final int positionStart, final int itemCount) {
        if (CytmGroupChatWidget.this.adapter == null || recyclerView == null) return;
        // The insert notification is posted to the list's message queue, so it runs after the
        // current call returns and on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is checked again because the posted runnable can run after teardown.
                if (adapter != null)
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
            }
        });
    }

    @Override
    public void showChatMessage(Chat chat) {
        // The input is cleared for every chat except a top message, the reverse of
        // showFailedMessage, which clears only for top messages.
        if (chat.getTop() != 1) {
            if (chatInput != null) chatInput.setContent("");
        }
        updateInputForChat(chat);
    }

    @Override
    public void showTelevision(final Televisions televisions) {
        // Runs on the main thread because this view callback may arrive from another thread.
        ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (getNewsView(CytmGroupChatWidget.this) != null) {
                    getNewsView(CytmGroupChatWidget.this).setVisibility(VISIBLE);
                    getNewsView(CytmGroupChatWidget.this).showNews(televisions);
                }
            }
        });
    }

    public final void showRankingDialog(int id) {
        // The ranking dialog is created once and reused for later group ids.
        if (rankingDialog == null)
            rankingDialog = new CytmGroupRankingDialog(getActivity());
        rankingDialog.Po416(id);
        rankingDialog.show();
    }

    public void showBanners(List<Banner> banners) {
        // Null or empty banner lists hide both the banner frame and its page indicator.
        if (banners == null || banners.size() == 0) {
            setVisibility(R.id.fl_bannner, GONE);
            setVisibility(R.id.pagerIndicator, GONE);
        } else {
            setVisibility(R.id.fl_bannner, VISIBLE);
            setVisibility(R.id.pagerIndicator, VISIBLE);
            setupBanners(banners, bannerSlider);
        }
    }

    public boolean isAtBottom() {
        // With no list the view counts as at the bottom; otherwise it is at the bottom when it
        // cannot scroll further down.
        if (recyclerView == null) return true;
        return !recyclerView.canScrollVertically(1);
    }

    public boolean isNearBottom() {
        if (recyclerView == null) return true;
        // Within four items of the end counts as near the bottom: with 50 chats, a last visible
        // position of 46 or more returns true.
        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= presenter.getChatList().size() - 4)
            return true;
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Synchronized so two flushes cannot interleave their reads of the list size and buffer.
     */
    public final synchronized void flushPendingMessages() {
        if (presenter == null || presenter.getTempChats() == null || presenter.getTempChats().isEmpty()) {
            return;
        }

        // A non-positive overflow removes nothing; removeOldMessages trims only while the adapter
        // holds more than maxMessageCount items.
        int overflow = presenter.getChatList().size() - maxMessageCount;
        removeOldMessages(overflow);

        presenter.getChatLock().lock();
        // The insert start is read under the lock and the buffer is cleared only after
        // updateProgress has read its size; with 990 chats and 20 buffered, items 990 to 1009 are
        // announced and the buffer ends empty.
        int positionStart = presenter.getChatList().size();
        presenter.getChatList().addAll(presenter.getTempChats());
        updateProgress(positionStart, presenter.getTempChats().size());
        presenter.getTempChats().clear();
        presenter.getChatLock().unlock();
    }

    public final void previewChatImage(int position) {
        if (chatInput != null) chatInput.closeInputPanels();
        List<LocalMedia> selectList = new ArrayList<>();
        int num = 0;
        // Every image chat in the list becomes a preview entry, and num is set to the entry index
        // of the tapped chat, found by reference: for chats text, image, text, image, image and
        // position 3, num is 1.
        for (int i = 0; i < presenter.getChatList().size(); i++) {
            Chat t = presenter.getChat(i);
            if (t == null) continue;
            if (t.isImage()) {
                if (t == presenter.getChat(position))
                    num = selectList.size();
                LocalMedia media = new LocalMedia();
                media.setMimeType("image/jpeg");
                media.setPath(t.getImage().getBig_url());
                selectList.add(media);
            }
        }
        // If the tapped chat is not an image, num stays 0 and the preview opens at the first
        // image.
        PictureSelectUtil.preview(num, selectList);
    }

    public void scrollToBottomDelayed() {
        // After 100 ms it does nothing when the list already cannot scroll down; otherwise it
        // calls scrollToBottom2.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getRecyclerView(CytmGroupChatWidget.this) != null
                        && !getRecyclerView(CytmGroupChatWidget.this).canScrollVertically(1))
                    return;
                scrollToBottom2();
            }
        }, 100L);
    }

    @Override
    public void onNextMessage(ChatListDM data) {
        if (data == null) return;
        int uid = data.getUserId();
        // The fast reply entry opens the private chat with that entry's user id.
        presenter.getRouter().openChatById(uid);
    }

    @Override
    public void scrollToBottom() {
        // Hides the at-me tip on the view's queue and clears the presenter's mention map; the list
        // itself is not scrolled here.
        if (atOwnView != null) {
            atOwnView.post(new Runnable() {
                @Override
                public void run() {
                    updateViewVisibility(CytmGroupChatWidget.this, getAtOwnView(CytmGroupChatWidget.this), View.GONE);
                }
            });
        }
        presenter.getMentionMap().clear();
    }

    public void bindGroupInfo(GroupChat group) {
        setText(R.id.txt_top_center, group.getName());
        showContributeAvatar(group.getContribute_avatar_url(), group.isIs_contribute());
    }

    @Override
    public void hideKeyboard() {
        ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The new-message tip is shown only when the user is not near the bottom, and this
                // is done on the main thread.
                if (!isNearBottom()) {
                    showViewById(CytmGroupChatWidget.this, R.id.atv_new_message, View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showMessageMenu(int position, View view) {
        if (presenter == null) return;
        Chat chat = presenter.getChat(position);

        // Only image and red packet chats react; other types, and a null chat, do nothing.
        if (chat != null) {
            if (chat.isImage()) {
                previewChatImage(position);
            } else if (chat.isRedPacket()) {
                handleRedPacketClick(position);
            }
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The group recorder listener is registered under the GROUP key and removed with the same
        // key in onDestroy.
        VoiceRecordManager recordManager = VoiceRecordManager.Companion.getInstance();
        VoiceSendType voiceType = VoiceSendType.GROUP;
        // 群聊语音录制结果回调
        recordManager.addListener(voiceType.getKey(), new VoiceRecordListenerAdapter() {
            @Override
            public void onSaved(String filePath, long duration) {
                MLog.i("chatdev", "录音完成");
                getWidgetPresenter(CytmGroupChatWidget.this).onStartSend("audio");
                getWidgetPresenter(CytmGroupChatWidget.this).sendAudio(filePath, duration);
            }

            @Override
            public void onError(String message, VoiceRecordError error) {
                MLog.i("chatdev", "录音失败 ：VoiceRecordError = " + error.name());
                // Only the too-short error is shown to the user; other errors are logged only.
                if (error == VoiceRecordError.TOO_SHORT) {
                    showToast(message);
                }
            }

            @Override
            public void onStart(String type) {
                getWidgetPresenter(CytmGroupChatWidget.this).onStopSend("audio");
            }

            @Override
            public void onStop() {
                getWidgetPresenter(CytmGroupChatWidget.this).onStartSend("audio");
            }
        });
        // chatInput, giftView, newsView and recyclerView are dereferenced without checks, so
        // onCreateContent must have assigned them first.
        chatInput.setAudioFromType(voiceType);
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(chatInputCallback);
        giftView.setCallback(giftCallback);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.iv_top_right, clickListener);
        setViewOnClick(atOwnView, clickListener);
        setViewOnClick(contributeAvatarView, clickListener);
        setViewOnClick(R.id.atv_new_message, clickListener);
        newsView.setCallBack(newsCallback);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setIEventListener(recyclerEventListener);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void showRedPacket(RedPacket packet, int position) {
        if (presenter == null) return;
        redPacketPosition = position;
        // Any nonzero status skips the grab dialog: status 2 or 3 from another sender is forwarded
        // with the group scene, and other statuses or self-sent packets open the client URL; with
        // status 1 the URL opens, while status 2 from someone else is forwarded.
        if (packet.getStatus() != 0) {
            Chat chat = presenter.getChat(redPacketPosition);
            if (packet.getStatus() != 2 && packet.getStatus() != 3 || chat.isSelfSend()) {
                presenter.getRouter().openUrl(packet.getClient_url());
            } else {
                packet.setScene("group");
                packet.setScene_id(String.valueOf(presenter.getGroup().getId()));
                ServiceLocator.serviceRegistry().sendRedPacket(packet);
            }
        } else {
            new RedPacketDialog(getContext(), packet).setCallback(new RedPacketDialog.Callback() {
                @Override
                public void onRedPacketGrabbed(RedPacket openedPacket) {
                    // The dialog's callback claims the packet at the position stored when the
                    // dialog was opened.
                    getWidgetPresenter(CytmGroupChatWidget.this)
                            .receiveRedPacket(getRedPacketPosition(CytmGroupChatWidget.this));
                }

                @Override
                public void onRedPacketError(int code, String message, String extra) {
                    RedPacketDialogHelper.handleError(this, code, message, extra);
                }
            }).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for RESULT_OK and while a presenter exists.
        if (resultCode == Activity.RESULT_OK && presenter != null) {
            if (requestCode == 15) {
                List<LocalMedia> list = PictureSelectUtil.getSelectResult(data); // 单张图片的逻辑
                if (list != null && list.size() > 0) {
                    presenter.sendMedia(list);
                }
            } else if (requestCode == 909) {
                List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
                // Only the first selected item is sent, with a size string built as width, an X,
                // then height.
                if (list == null || list.size() <= 0) {
                    return;
                }
                LocalMedia media = list.get(0);
                String photoSize = media.getWidth() + "X" + media.getHeight();
                presenter.sendImage(media.JP14(), photoSize);
            } else if (requestCode == 28) {
                // 收到收进来的，调用presenter去发送
                String gesture = data.getStringExtra("str");
                // A missing or empty extra is ignored; otherwise the text is sent as a non-top
                // message, type 0.
                if (TextUtils.isEmpty(gesture)) {
                    return;
                }
                presenter.sendTextWithTop(gesture, 0);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The adapter reads chats from the presenter, so the presenter must exist before it is
        // built.
        adapter = new ChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        chatInput.onActivityEvent(getActivity(), FileUtil.getCachePath());
        chatInput.setMorePanelItems(presenter.getExtensionItems(), plusMenuListener);
        chatInput.setHaveSwitchButton(true);
        if (topMessageView != null)
            topMessageView.setCallback(topMessageListener);

        // Gifts are loaded for the groupchat scene before the room itself loads.
        giftView.loadGifts(mActivity, -1, "groupchat", false);
        loadChatRoom();
        // Fast reply entries route through onNextMessage to open that user's private chat.
        fastReplyView.setCallback(this::onNextMessage);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.group_cytm_chat_widget);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = (CytmGroupRecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new ChatScrollLayoutManager(getContext());
        layoutManager.setOnLayoutCompletedListener(layoutCompleteListener);
        recyclerView.setLayoutManager(layoutManager);
        giftView = (GiftView) findViewById(R.id.giftview);
        topMessageView = (TopMessageView) findViewById(R.id.tmv_message_top_view);

        memberComingView = (MemberComingView) findViewById(R.id.mcv_coming);
        contributeAvatarView = (ImageView) findViewById(R.id.iv_top_right_contribute_avatar);
        fortuneBoxView = (ImageView) findViewById(R.id.iv_top_right_fortune_box);
        chatBgView = (ImageView) findViewById(R.id.iv_chat_bg);
        newsView = (TVNewsView) findViewById(R.id.tv_news_view);
        titleLayout = findViewById(R.id.layout_title);
        fastReplyView = (FastReplyView) findViewById(R.id.fastreplyview);
        // Users whose isMan is true never see the fast reply view, and showDbMessage does not feed
        // it for them either.
        if (presenter.getCurrentUser().isMan()) {
            fastReplyView.setVisibility(GONE);
        }
        fastReplyView.scheduleTipShow();
        atOwnView = (TextView) findViewById(R.id.tv_at_own);
        bannerLayout = findViewById(R.id.fl_bannner);
        bannerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
        bannerSlider = (SliderLayout) findViewById(R.id.slider_banner);
        // The slider uses the layout's own indicator, which showBanners hides together with the
        // banner frame.
        bannerSlider.setCustomIndicator(bannerIndicator);

        RecyclerView view = (RecyclerView) findViewById(R.id.rv_image);
        chatInput.setRvImage(view);

        // 动态更新表情面板
        ClientConfigP clientConfigP = presenter.getClientConfig();
        // Emoticon keywords and their maximum length come from client config only when it is
        // present.
        if (clientConfigP != null) {
            chatInput.setEmoticonKeywords(clientConfigP.getEmoticon_keywords());
            chatInput.setKeyword_max_length(clientConfigP.getKeyword_max_length());
        }
        StatusBarHelper.getInstance().apply(mActivity, titleLayout);
        ScreenUtils.keepBright(getActivity());
    }

    @Subscribe
    public void onEventMainThread(RedPacket redPacket) {
        // Only red packets with scene group are passed on; a null scene is ignored because the
        // comparison starts from the constant.
        if ("group".equals(redPacket.getScene())) {
            if (presenter != null)
                presenter.onRedPacketUpdate(redPacket);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old group's chats are cleared before the room is reloaded from the group stored with
        // the app controller.
        presenter.clearGroupChat();
        loadChatRoom();

        if (fastReplyView != null) {
            fastReplyView.refreshTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        if (memberComingView != null)
            memberComingView.pause();
        if (topMessageView != null) {
            topMessageView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: the presenter's chats are cleared, outside listeners removed, child
        // views released and their fields nulled, then the presenter, adapter, mention helper,
        // news view and slider are released.
        presenter.clearGroupChat();
        EventBus.getDefault().unregister(this);
        VoiceRecordManager.Companion.getInstance().removeListener(VoiceSendType.GROUP.getKey());
        if (memberComingView != null)
            memberComingView.release();
        if (topMessageView != null)
            topMessageView.release();
        ServiceLocator.serviceRegistry().release();
        if (giftView != null)
            giftView.release();
        if (fastReplyView != null)
            fastReplyView.setCallback(null);
        // Nulling these fields makes the callbacks that check them return early if they fire after
        // destroy.
        giftView = null;
        memberComingView = null;
        topMessageView = null;
        fastReplyView = null;

        if (chatInput != null) {
            chatInput.releaseResources();
        }
        chatInput = null;
        layoutCompleteListener = null;
        removeAllViews();
        if (presenter != null)
            presenter.onDestroy();
        if (adapter != null)
            adapter.release();
        if (mentionHelper != null) {
            mentionHelper.destroy();
        }
        if (newsView != null) {
            newsView.release();
        }
        if (bannerSlider != null) {
            bannerSlider.mS4();
            bannerSlider = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        presenter.loadMoreChats();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Abilities are reloaded on every resume, and mentionUser reads the mention ability from
        // them.
        presenter.loadAbilities();
        if (topMessageView != null)
            topMessageView.resume();
        if (fastReplyView != null)
            fastReplyView.refreshTip();
        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
    }

    @Override
    public void showFailedMessage(Chat chat) {
        // Non-text chats close the input panels first; the input is cleared only for a top
        // message.
        updateInputForChat(chat);
        if (chat.getTop() == 1) {
            if (chatInput != null) chatInput.setContent("");
        }
    }

    @Override
    public void setInputEnabled(boolean dataChanged, final boolean fromBottom) {
        MLog.i("chatdev", "ChatBaseWidget dataChanged");
        if (CytmGroupChatWidget.this.recyclerView == null) return;
        CytmGroupChatWidget.this.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A full data-set refresh is posted to the list, followed by a jump to the end
                // when fromBottom is true.
                if (getChatAdapter(CytmGroupChatWidget.this) != null)
                    getChatAdapter(CytmGroupChatWidget.this).notifyDataSetChanged();
                if (fromBottom) {
                    scrollToBottom2();
                }
            }
        });
    }

    public void sendGuessingGame() {
        if (FastClickUtil.isFastClick()) return;
        // The command string is sent as plain text after the fast-click guard.
        presenter.sendPlainText("game/finger");
    }

    public void removeOldMessages(int positionStart) {
        if (adapter == null) {
            return;
        }

        // 删除旧消息
        if (adapter.getItemCount() > maxMessageCount) {
            for (int i = 0; i < positionStart; i++) {
                if (presenter == null) {
                    return;
                }
                if (presenter.getChatList() == null) {
                    return;
                }
                presenter.removeChatAt(i);
                adapter.notifyItemRemoved(i);
                // Decrementing i keeps the loop removing index 0 and decrementing positionStart
                // counts down the removals, so a count of 3 removes the three oldest chats one
                // after another.
                i--;
                positionStart--;
            }
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    @Override
    public void mentionUser(User user) {
        GroupAbilitie abilitie = presenter.getGroupAbility("mention");
        // Without a mention ability nothing happens; an unavailable one opens recharge instead of
        // inserting a mention.
        if (abilitie == null) return;
        if (!abilitie.isIs_available()) {
            ServiceLocator.serviceRegistry().openRecharge(abilitie.getRecharge());
            return;
        }
        if (chatInput != null && user != null && !TextUtils.isEmpty(user.getNickname())) {
            EditText editText = chatInput.getEtContent();
            MentionSpan[] spans = editText.getText().getSpans(0, editText.length(), MentionSpan.class);
            for (MentionSpan existing : spans) {
                // A user already mentioned in the current text is not added again; the check
                // compares the span's user id with the user id as a string.
                if (TextUtils.equals(existing.getUserId(), String.valueOf(user.getId()))) {
                    return;
                }
            }
            // The keyboard is shown before the helper check, so it opens even when no mention can
            // be inserted.
            chatInput.showKeyboard();
            if (mentionHelper == null) return;
            MentionSpan span = new MentionSpan(String.valueOf(user.getId()), user.getNickname(), presenter.getGroup().getMention_color());
            Spannable spannable = mentionHelper.buildSpannable(span);
            // The mention span is appended at the end of the text followed by a space.
            chatInput.getEtContent().getText().append(spannable).append(" ");
        }
    }

    @Override
    public void hideLoading() {
        if (atOwnView != null) {
            atOwnView.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the at-me tip on the view's queue; scrollToBottom hides it again.
                    changeViewVisibility(CytmGroupChatWidget.this, getAtOwnView(CytmGroupChatWidget.this), View.VISIBLE);
                }
            });
        }
    }

    /**
     * A member's message was recalled: the list shows it as the recall tip.
     */
    @Override
    public void showLoading() {
        // Passing false leads to a full adapter refresh and, when near the bottom, a jump to the
        // last chat.
        setEmptyState(false);
    }

    public final void updateInputForChat(Chat chat) {
        if (chatInput == null || chat == null) {
            return;
        }
        // Text chats leave the input panels open; any other type closes them.
        if (!chat.isText()) {
            chatInput.closeInputPanels();
        }
    }

    public final void startDiceGame() {
        if (FastClickUtil.isFastClick()) return;
        // Sends the dice command as plain text after the fast-click guard.
        presenter.sendPlainText("game/dice");
    }

    public void scrollToBottom2() {
        if (presenter == null) return;
        if (recyclerView == null) return;
        // The list first jumps to the second-to-last item and then smooth-scrolls to the last:
        // with 10 chats it jumps to 8 and glides to 9. With 2 chats it only glides to 1, and an
        // empty list does nothing.
        int last = presenter.getChatList().size() - 1;
        int previous = last - 1;
        if (previous > 0) {
            recyclerView.scrollToPosition(previous);
        }
        if (last >= 0) {
            recyclerView.smoothScrollToPosition(last);
        }
    }

    @Override
    public void showMessageList(final List<Chat> chats) {
        if (recyclerView == null) return;
        // Away from the bottom, messages are buffered rather than shown, so the user's reading
        // position is not moved.
        if (!isNearBottom()) {
            // 不在底部时先缓存到临时列表
            presenter.getChatLock().lock();
            // The oldest buffered chats beyond trimCount are dropped from the buffer and the
            // presenter before the new ones are added: 520 buffered leaves 500, then the new batch
            // is appended.
            int overflow = presenter.getTempChats().size() - trimCount;
            for (int i = 0; i < overflow; i++) {
                presenter.removeChat(presenter.getTempChats().remove(0));
            }
            presenter.getTempChats().addAll(chats);
            presenter.clearPending();
            presenter.getChatLock().unlock();
            presenter.setRefreshEnabled(true);
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getWidgetPresenter(CytmGroupChatWidget.this) == null) return;
                // Nearness is checked again at run time because the list may have moved since
                // showMessageList checked it.
                boolean nearBottom = CytmGroupChatWidget.this.isNearBottom();
                // Refresh stays disabled while the batch is appended, and is turned back on after
                // the scroll or immediately when not near the bottom.
                getWidgetPresenter(CytmGroupChatWidget.this).setRefreshEnabled(false);
                // Buffered messages are flushed first so they appear before the new batch and chat
                // order is kept.
                flushPendingMessagesNow(CytmGroupChatWidget.this);
                int count = chats.size();
                // Trimming to maxMessageCount happens before the insert start is read, so the
                // announced range matches the list after removal.
                CytmGroupChatWidget.this.removeOldMessages(getWidgetPresenter(CytmGroupChatWidget.this).getChatList().size()
                        - getMaxMessageCount(CytmGroupChatWidget.this));
                int positionStart = getWidgetPresenter(CytmGroupChatWidget.this).getChatList().size();
                getWidgetPresenter(CytmGroupChatWidget.this).getChatLock().lock();
                getWidgetPresenter(CytmGroupChatWidget.this).getChatList().addAll(chats);
                getWidgetPresenter(CytmGroupChatWidget.this).clearPending();
                getWidgetPresenter(CytmGroupChatWidget.this).getChatLock().unlock();
                CytmGroupChatWidget.this.updateProgress(positionStart, count);
                if (nearBottom) {
                    // The scroll waits 100 ms so the posted insert notification is applied first;
                    // refresh is turned back on after 1000 ms.
                    ExecutorHolder.getInstance().mainThread().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CytmGroupChatWidget.this.scrollToBottom2();
                        }
                    }, 100L);
                    CytmGroupChatWidget.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getWidgetPresenter(CytmGroupChatWidget.this) != null) {
                                getWidgetPresenter(CytmGroupChatWidget.this).setRefreshEnabled(true);
                            }
                        }
                    }, 1000L);
                } else if (getWidgetPresenter(CytmGroupChatWidget.this) != null) {
                    getWidgetPresenter(CytmGroupChatWidget.this).setRefreshEnabled(true);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Presenter and image loader are created lazily on first request and reused afterwards.
        if (presenter == null)
            presenter = new GroupChatPresenter(this);
        if (imageLoader == null)
            imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void clearMessages() {
    }

    @Override
    public void showUserCard(User user) {
        if (presenter == null) return;
        List<SelectCategoryItem> topList = new ArrayList<>();
        // 上面的按钮：发礼物、私聊、@
        topList.add(new SelectCategoryItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        topList.add(new SelectCategoryItem(getString(R.string.private_message), -1, R.mipmap.icon_voice_room_category_chat));
        topList.add(new SelectCategoryItem(getString(R.string.at), -1, R.mipmap.icon_voice_room_category_at));

        // 下面的禁言和踢人
        List<SelectCategoryItem> bottomList = new ArrayList<>();
        if (user.isCan_forbidden())
            bottomList.add(new SelectCategoryItem(getString(user.isForbidden() ? R.string.cancel_forbidden : R.string.forbidden), -1, TextUtils.isEmpty(user.getPunish_free_num_text()) ? "" : user.getPunish_free_num_text()));
        if (user.isCan_kick()) // 可以踢人
            bottomList.add(new SelectCategoryItem(getString(R.string.family_kickout), -1, !TextUtils.isEmpty(user.getKick_surplus_num_text()) ? user.getKick_surplus_num_text() : ""));
        // An already showing dialog is kept and this request is dropped.
        if (userActionDialog != null && userActionDialog.isShowing()) return;
        userActionDialog = new UserActionDialog(getContext(), topList, bottomList, user);
        userActionDialog.setActionListener(userActionListener);
        userActionDialog.show();
    }

    @Override
    public void showDbMessage(ChatMsgDM msg) {
        // Fast reply updates are skipped when its view is gone or for users whose isMan is true.
        if (fastReplyView == null || presenter.getCurrentUser().isMan()) {
            return;
        }
        fastReplyView.onNewMessage(msg);
    }

    @Override
    public void showSendingMessage(Chat chat) {
        if (topMessageView == null) return;
        // Messages being sent are pinned to the top message view.
        topMessageView.showMessage(chat, true);
    }

    public void openCameraForChat() {
        // 在通话的时候将相机暂时关闭
        if (AudioManager.getInstance().isInCall()) {
            return;
        }
        // The presenter is told image sending has begun before the camera opens, and not at all
        // during a call.
        presenter.onStopSend("image");
        PictureSelectUtil.openCamera();
    }

    @Override
    public void showUserProfile(User user) {
        boolean isInputShow = DisplayHelper.isSoftShowing(getActivity());

        // Profile taps are ignored while the soft keyboard is showing.
        if (isInputShow)
            return;

        if (user != null && presenter != null) {
            // Tapping the user's own message opens their detail page; any other user's info is
            // loaded through the presenter.
            if (user.getId() == presenter.getCurrentUser().getId()) {
                // 个人消息不显示用户资料卡
                presenter.getRouter().openUserDetailById(user.getId());
            } else {
                presenter.loadUserInfo(user.getId());
            }
        }
    }

    public void resetChatAdapter() {
        if (adapter != null) {
            adapter.reset();
        }
    }

    public final void loadChatRoom() {
        // A missing group closes the screen before anything is bound.
        GroupChat group = (GroupChat) presenter.getAppController().getValue("groupChat", true);
        if (group == null) {
            finish();
            return;
        }
        presenter.bindGroup(group);
        bindGroupInfo(group);
        // Banners are shown only when the group has some; an empty list leaves the current banner
        // visibility unchanged.
        if (group.getBanners() != null && group.getBanners().size() > 0) {
            showBanners(group.getBanners());
        }
        if (chatBgView != null && !TextUtils.isEmpty(group.getIcon_url())) {
            // The group icon is loaded, blurred and used as the chat background; a failed load or
            // blur leaves the background as it was.
            imageLoader.loadBitmap(group.getIcon_url(), new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap obj) {
                    if (obj == null)
                        return;
                    Bitmap bitmap = getImageLoader(CytmGroupChatWidget.this).blur(CytmGroupChatWidget.this.getContext(), obj, 2);
                    if (bitmap == null) return;
                    getChatBgView(CytmGroupChatWidget.this).setImageBitmap(bitmap);
                }
            });
        }
        // The gift view is bound to this group's id before group data is requested.
        giftView.setOptionId(String.valueOf(group.getId()));
        presenter.loadGroupData();
        chatInput.setHints("", group.getTop_price_text());
    }

    public final void showContributeAvatar(String url, boolean isContribute) {
        // An empty URL leaves both images untouched.
        if (TextUtils.isEmpty(url)) return;
        imageLoader.displayImage(url, contributeAvatarView, R.mipmap.icon_group_rank_default);
        setVisibility(contributeAvatarView, View.VISIBLE);
        // The fortune box uses INVISIBLE rather than GONE, so it keeps its space in the title bar
        // when hidden.
        if (isContribute) setVisibility(fortuneBoxView, View.VISIBLE);
        else
            setVisibility(fortuneBoxView, View.INVISIBLE);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (adapter == null || recyclerView == null) return;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A full refresh is posted to the list, followed by a jump to the last chat when
                // near the bottom.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                if (isNearBottom()) scrollToBottom2();
            }
        });
    }

    @Override
    public void showUnreadCount(final int position) {
        if (adapter == null || recyclerView == null) return;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Only the item at the given position is redrawn.
                if (adapter != null)
                    adapter.notifyItemChanged(position);
            }
        });
    }

    public void setupBanners(List<Banner> data, SliderLayout sliderLayout) {
        if (sliderLayout == null) return;
        // Old sliders are removed first so repeated calls do not stack up.
        sliderLayout.removeAllSliders();
        if (data != null && data.size() > 0) {
            sliderLayout.setVisibility(VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                DiscoverySliderView textSliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                textSliderView.setImageUrl(data.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                textSliderView.setOnItemClickListener(bannerClickListener);
                // Each slider stores its index and redirect URL; bannerClickListener opens that
                // URL when it is not empty.
                textSliderView.setPosition(i);
                textSliderView.setRedirectUrl(data.get(i).getRedirect_url());
                sliderLayout.addSlider(textSliderView);
            }
        } else {
            sliderLayout.setVisibility(GONE);
        }
        // With exactly one banner, stopAutoCycle is called and the page indicator is hidden.
        if (data != null && data.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    public void showKickOutDialog(final User user) {
        if (user == null) return;
        KickOutDialog dialog = new KickOutDialog(getActivity(), "kick_out", new KickOutDialog.Callback() {
            @Override
            public void onConfirmed(String tag) {
                // Only the kick_out tag given to the dialog triggers the request, which uses the
                // user captured when the dialog was built.
                if (TextUtils.equals(tag, "kick_out")) {
                    // 发送踢人请求
                    getWidgetPresenter(CytmGroupChatWidget.this).kickUser(user.getId());
                }
            }
        });
        // The user's own kick tip is used when present, with a fixed default otherwise.
        dialog.setTip(TextUtils.isEmpty(user.getKick_tip()) ? "踢出后，此用户30分钟内不可进入广场" : user.getKick_tip());
        dialog.setTitleText("您确定将" + user.getNickname() + "踢出广场吗？");
        dialog.show();
    }
}
