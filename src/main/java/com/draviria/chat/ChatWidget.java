/*
 * Runs the one-to-one chat screen as a view layer over ChatPresenter: user input, list taps and
 * dialog choices are passed to presenter methods, and the presenter calls back through the
 * ChatView methods here to update the list, title, banners, intimacy bar and guides. Setup runs in
 * a fixed order. onCreateContent binds the views, onAfterCreate reads the UserForm parameter and
 * starts the presenter, and onNewIntent re-runs that setup when the chat partner changes. State
 * shared across callbacks lives in plain fields: scrolled for hiding the top bars, giftPending for
 * opening the gift panel once the input panel closes, firstResume for the first onResume, and the
 * cached remark, message and guide dialogs. onDestroy undoes the EventBus registration and the
 * voice-record listener that addViewAction and onAfterCreate set up, then releases the views.
 */
package com.draviria.chat;

import menu.SelectCategoryItem;

import permission.PermissionChecker;
import permission.PermissionManager;

import chatpage.ChatListAdapter;
import chat.ChatPresenter;
import chat.ChatView;

import audio.AudioManager;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

import app.chat.ChatBubbleUtil;
import app.chat.MainThreadHelper;

import app.gift.view.GiftViewHelper;

import app.ui.dialogs.ChatDialogs;
import chatdialog.LoveTreeDialog;
import chatdialog.RedPacketDialog;
import chatdialog.RedPacketDialogHelper;
import chatdialog.RewardGuideDialog;
import app.ui.dialogs.TopicSelectDialog;

import inputcallback.ChatInputCallbacks;

import chattip.ChatTipManager;

import conversation.MentionHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.KickOutDialog;
import com.app.dialog.TipDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.ChatAssistantMenu;
import com.app.model.protocol.bean.ChatRewardGuide;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.LoveTreeTag;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.GuideShape;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.MessageInputDialog;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyView;
import com.bravatro.kiwi.view.WsTipView;

import slideview.BannerSlide;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import voicerecord.VoiceRecordListenerAdapter;
import voicerecord.VoiceRecordManager;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.sendvoice.VoiceRecordError;
import k.i.w.i.m.sendvoice.VoiceSendType;

import voice.AudioRecordListener;
import voiceinput.AudioRecordListenerDefaults;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.app.presenter.ImageLoader;
import mvp.MineDynamicContract;

import inputadapter.EmoticonMenuAdapter;

import click.FastClickUtil;

import guide.GuideComponent;

/**
 * Also serves as the FastReplyView callback, so onNextMessage below switches the screen to another
 * conversation when a fast reply item asks for it.
 */
public class ChatWidget extends BaseWidget implements ChatView,
        FastReplyView.ReplyCallback {

    public ChatPresenter presenter;
    public TextView p2pChatTip;
    public ChatInput2 chatInput;
    public LinearLayout topTagLayout;
    public View followGuideLayout;

    public SliderLayout bannerSlider;
    public PagerIndicator pagerIndicator;
    public LinearLayout rewardGuideLayout;
    public ProgressBar rewardGuideProgress;
    public SVGAImageView intimacyView, liveBorderView;
    public FastReplyView fastReplyView;

    public GiftView giftView;
    public ImageView chatBackground;
    public UserForm userForm;
    public ImageView liveAvatar;

    public ChatListAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * True from the first large scroll delta of a gesture until the list goes idle, so the
     * slide-out and slide-in animations run once per gesture rather than on every scroll event.
     */
    public boolean scrolled = false;
    public View bannerLayout;
    public ConstraintLayout liveEnterLayout;
    public MessageInputDialog messageDialog;
    public AnsenTextView newMessageView;
    public TextView unreadCountView;
    public ChatDialogs remarkDialog;
    public ChatListDM chatList;
    /**
     * Index of the message whose red packet dialog was opened last; the grab callback in
     * showRedPacket reads this field rather than a captured index.
     */
    public int redPacketPosition;
    public GuideBuilder addQuickVoiceGuide, voiceReplyGuide;
    /**
     * Passed to presenter.onViewResumed on each resume; it is true only for the first resume after
     * creation or after onNextMessage switches chats, and onResume sets it back to false.
     */
    public boolean firstResume = true;
    /**
     * Set once the follow guide has been shown, so checkFollowGuide shows it at most once for the
     * life of this widget even if later interactions ask again.
     */
    public boolean followGuideShown;

    public ChatWidget(Context context) {
        super(context);
    }

    public ChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showUser(User user) {
        // Puts the partner's display name in the title, writes the user into the chat-list
        // records, and closes the cached remark dialog if one exists.
        setText(R.id.txt_top_center, user.getShowName());
        ChatListDM.updateUserInfo(user);
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        // Registers the normal-chat voice recorder listener under the NORMAL_CHAT key; onDestroy
        // removes it under the same key. Each terminal callback (cancel, error, saved) resets the
        // input mode to "audio", while onStart switches into audio input and stops any playing
        // message audio.
        VoiceRecordManager.Companion.getInstance().addListener(VoiceSendType.NORMAL_CHAT.getKey(), new VoiceRecordListenerAdapter() {
            @Override
            public void onStart(String s) {
                MLog.d("robin", "onStartRecord");
                presenter.startInputMode("audio");
                if (adapter != null) {
                    adapter.stopAudioPlayback();
                }
            }

            @Override
            public void onCancel() {
                MLog.d("robin", "onCancelRecord");
                presenter.setInputMode("audio");
            }

            @Override
            public void onError(String s, VoiceRecordError voiceRecordError) {
                MLog.d("robin", "onErrorRecord : message =" + s + "---errorCode = " + voiceRecordError.name());
                // Only OTHER errors are reported to MobclickAgent, with the self user id and
                // message joined by "\n\r", and they show both the generic record_error toast and
                // the raw message. TOO_SHORT shows the message alone; any other error type shows
                // nothing.
                if (voiceRecordError == VoiceRecordError.OTHER) {
                    showToast(R.string.record_error);

                    StringBuffer buffer = new StringBuffer().append("uid:").append(presenter.getSelfUser().getId()).append("\n\r")
                            .append(TextUtils.isEmpty(s) ? "" : s);
                    MobclickAgent.reportError(RuntimeData.getInstance().getContext(), buffer.toString());
                    showToast(TextUtils.isEmpty(s) ? "" : s);
                } else if (voiceRecordError == VoiceRecordError.TOO_SHORT) {
                    showToast(s);
                }
                presenter.setInputMode("audio");
            }

            @Override
            public void onSaved(String s, long duration) {
                MLog.d("robin", "onFinishRecord : path =" + s + "---duration" + " = " + duration);
                presenter.setInputMode("audio");
                // The input mode is reset before sending, so a send that fails still leaves the
                // input in audio mode.
                presenter.sendVoice(s, duration);

            }
        });

        // The input control has two voice paths: this AudioRecordListener for its own recorder,
        // and the VoiceRecordManager listener above for recordings tagged NORMAL_CHAT.
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(chatInputCallback);
        chatInput.setAudioFromType(VoiceSendType.NORMAL_CHAT);
        giftView.setCallback(giftCallback);

        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.iv_close_tip, clickListener);
        setViewOnClick(R.id.iv_call, clickListener);
        setViewOnClick(R.id.svg_intimacy, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
        setViewOnClick(R.id.iv_close_follow, clickListener);
        setViewOnClick(R.id.ll_reward_guide, clickListener);
        setViewOnClick(R.id.atv_new_message, clickListener);
        setViewOnClick(R.id.iv_love_tree_tag, clickListener);
        setViewOnClick(R.id.cl_live_enter, clickListener);
        // The tip text view is bound directly rather than through setViewOnClick, because
        // onCreateContent has already stored it in p2pChatTip.
        p2pChatTip.setOnClickListener(clickListener);

        recyclerView.addOnScrollListener(scrollListener);
        // The method reference makes onNextMessage the handler for fast reply selections;
        // releaseViews clears it again.
        fastReplyView.setCallback(this::onNextMessage);
    }

    public final void showCallEntry() {
        // Plays the call-button animation in the input bar; showUserProfile calls this only when
        // the user does not hide the dialog icon.
        if (chatInput != null)
            chatInput.setCallAnimation("call", "chat_video_audio.svga");
    }

    public View titleLayout;

    /**
     * Shows the live-room entry only while the user is living. INVISIBLE rather than GONE keeps
     * its space in the layout, and the scroll listener only animates it when the user is living.
     */
    public final void updateLiveAvatar(User user) {
        if (user == null) {
            return;
        }
        if (user.isLiving()) {
            liveEnterLayout.setVisibility(View.VISIBLE);
            if (liveBorderView != null) {
                // Playing an asset restarts the border animation each time a living user's profile
                // arrives.
                liveBorderView.playAsset("");
            }
            if (!TextUtils.isEmpty(user.getAvatar_url())) {
                imagePresenter.displayImage(user.getAvatar_url(), liveAvatar);
            }
        } else {
            liveEnterLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the banner, reward guide and (for living users) live entry while the list is scrolled,
     * and slides them back once scrolling stops. The presenter user is checked before touching the
     * live entry because the profile may not have loaded yet.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrolled) {
                    scrolled = false;
                    ChatBubbleUtil.slideIn(bannerLayout, true);
                    ChatBubbleUtil.slideIn(rewardGuideLayout, true);
                    // With no user loaded this returns before the bottom check below, so the
                    // new-message badge keeps its current visibility.
                    if (presenter.getUser() == null) {
                        return;
                    }
                    if (presenter.getUser().isLiving()) {
                        ChatBubbleUtil.slideIn(liveEnterLayout, true);
                    }
                }
                // Hides the new-message badge once the user has scrolled to the last message;
                // setInputEnabled shows it when a message arrives while the list is away from the
                // bottom.
                if (isScrolledToBottom()) {
                    setVisibility(R.id.atv_new_message, View.GONE);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The trigger is the absolute difference of the deltas: a vertical scroll with dx 0
            // and dy 80 gives 80, which is over 50 and hides the bars, while a small nudge of dy
            // 20 gives 20 and is ignored.
            if (Math.abs(dx - dy) > 50 && !scrolled) {
                scrolled = true;
                ChatBubbleUtil.slideInWithFlag(bannerLayout, false, false);
                ChatBubbleUtil.slideIn(rewardGuideLayout, false);
                if (presenter.getUser() == null) {
                    return;
                }
                if (presenter.getUser().isLiving()) {
                    ChatBubbleUtil.slideIn(liveEnterLayout, false);
                }
            }
        }

    };

    /**
     * Runs delayed list scrolls on the main thread; scheduleScrollToBottom posts whatScroll here
     * so that bursts of layout changes collapse into one scrollToLatest.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // whatNone messages are accepted and dropped; only whatScroll does work.
            if (msg.what == whatNone) {
            } else if (msg.what == whatScroll) {
                scrollToLatest();
            }
        }
    };

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
        }

        // Dispatches by view id for every click bound with setViewOnClick, including the two
        // intimacy avatars that showIntimacyInfo binds later.
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                // The draft is saved and EventBus notified through exitChat before the screen is
                // finished, so leaving with the top-left button matches leaving with the back key.
                exitChat();
                finish();
            } else if (view.getId() == R.id.view_top_right) {
                openUserDetail();
            } else if (view.getId() == R.id.iv_close_tip) {
                // 关闭提示按钮在此不做处理
            } else if (view.getId() == R.id.iv_call) {
                presenter.openConversationMode(false);
            } else if (view.getId() == R.id.svg_intimacy) {
                // The intimacy animation only opens a URL when the loaded user carries intimacy
                // info; otherwise the click does nothing.
                if (presenter.getUser() == null
                        || presenter.getUser().getIntimacy_info() == null) {
                    return;
                }
                presenter.openClickUrl(presenter.getUser()
                        .getIntimacy_info().getClick_url());
            } else if (view.getId() == R.id.iv_left_avatar) {
                presenter.getNavigator().openUserDetailById(presenter.getUserId());
            } else if (view.getId() == R.id.iv_right_avatar) {
                presenter.getNavigator().openUserDetailById(presenter
                        .getSelfUser().getId());
            } else if (view.getId() == R.id.tv_follow) {
                presenter.toggleFollow();
            } else if (view.getId() == R.id.iv_close_follow) {
                dismissFollowGuide();
                // Closing the follow guide also sends a tracking event keyed by the partner's user
                // id, with the same string passed as both event name and label.
                ServiceProvider.getAppConfigService().trackEvent(
                        String.valueOf(presenter.getUserId()),
                        "guide_follow", "guide_follow", 0, null);
            } else if (view.getId() == R.id.ll_reward_guide) {
                if (presenter.getUser() == null
                        || presenter.getUser().getChat_reward_guide() == null) {
                    return;
                }
                ChatRewardGuide rewardGuide = presenter.getUser()
                        .getChat_reward_guide();
                // A new RewardGuideDialog is built per click from the current user's reward guide,
                // so it always shows the latest progress data.
                RewardGuideDialog rewardGuideDialog = new RewardGuideDialog(
                        getContext(), rewardGuide);
                rewardGuideDialog.show();
            } else if (view.getId() == R.id.atv_new_message) {
                // Hides the badge first so it does not flash back while the smooth scroll is still
                // running.
                setVisibility(R.id.atv_new_message, View.GONE);
                scrollToLatest();
            } else if (view.getId() == R.id.tv_p2p_chat_tip) {
                User user = presenter.getUser();
                if (user == null) {
                    return;
                }
                presenter.getNavigator().openUrl(user.getComplain_url());
            } else if (view.getId() == R.id.iv_love_tree_tag) {
                User user = presenter.getUser();
                if (user == null) {
                    return;
                }
                LoveTreeTag loveTreeTag = user.getLove_tree_tag();
                if (loveTreeTag == null) {
                    return;
                }
                presenter.getNavigator().openUrl(loveTreeTag.getClient_url());
            } else if (view.getId() == R.id.cl_live_enter) {
                User user = presenter.getUser();
                if (user == null) {
                    return;
                }
                // Wraps the single user as a one-room LiveRoomP so the live viewer can be opened
                // with the same model it takes for room lists.
                List<Room> roomList = new ArrayList<>();
                roomList.add(user.toRoom());
                LiveRoomP p = new LiveRoomP();
                p.setRooms(roomList);
                presenter.getNavigator().openSeeLive(p);
            }
        }
    };

    /**
     * Send listener for the quick-reply remark dialog that insertMessage opens; on confirm it
     * submits the selected audio message's id, duration and URL together with the typed remark.
     */
    public MessageInputDialog.OnSendListener remarkListener = new MessageInputDialog.OnSendListener() {

        @Override
        public void onReplyConfirmed(String content, ChatMsgDM message,
                                     QuickReply selectedReply) {
            // The message passed to the dialog must be an audio message here, because getAudio()
            // is dereferenced without a null check.
            presenter.sendVoiceReply(message.getId(), message.getAudio()
                    .getDuration(), message.getAudio().getAudio_url(), content);
        }

    };

    /**
     * Shared by the assistant menu, topics button and more-panel "topics" entry; a chosen topic is
     * sent as a plain text message.
     */
    public TopicSelectDialog.TopicSelectListener topicsCallback = new TopicSelectDialog.TopicSelectListener() {
        @Override
        public void onTopicChosen(String s) {
            presenter.sendText(s);
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * Handles the action sheet built by showDialogButtons. The item type chooses the action; for
     * video and audio, a button that carries a tip popup is sent back to the presenter with error
     * code -2 and update flag false instead of starting the call.
     */
    public KickOutDialog.OnItemClickListener callDialogListener = new KickOutDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, SelectCategoryItem item) {
            if ("video".equals(item.getType())) {
                DialogButton button = presenter.getDialogButton("video");
                // The same tip-popup check is repeated in showAbilities, so a direct video call
                // and a video choice from this menu take the same path.
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.updateDialogButton(button, false);
                } else {
                    presenter.startDialog("video");
                }
            } else if ("audio".equals(item.getType())) {
                DialogButton button = presenter
                        .getDialogButton("audio");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.updateDialogButton(button, false);
                } else {
                    presenter.startDialog("audio");
                }
            } else if (TextUtils.equals(item.getType(), "report")) {
                // 举报
                if (presenter.getUser() == null) {
                    return;
                }
                presenter.getNavigator().openReportUser(presenter.getUser().getId());
            } else if (TextUtils.equals(item.getType(), "change_black")) {
                // 拉黑
                presenter.toggleBlack();
            } else if (TextUtils.equals(item.getType(), "change_follow")) {
                // 关注
                presenter.toggleFollow();
            } else if (TextUtils.equals(item.getType(), "look_person_info")) {
                // 查看个人资料
                presenter.getNavigator().openUserDetailById(presenter.getUserId());
            } else if (TextUtils.equals(item.getType(), "setting_top")) {
                // 置顶
                presenter.pinChat(chatList);
            } else if (TextUtils.equals("add_remark", item.getType())) {
                if (presenter.getUser() == null) {
                    return;
                }
                // The remark dialog is built once with the user current at that moment and then
                // reused; onNewIntent discards it when the chat partner changes.
                if (remarkDialog == null) {
                    remarkDialog = new ChatDialogs(getActivity(),
                            presenter.getUser());
                }
                remarkDialog.setRemarkCallback(remarkDialogCallback);
                remarkDialog.show();
            }
        }

    };

    public ChatDialogs.RemarkCallback remarkDialogCallback = new ChatDialogs.RemarkCallback() {

        @Override
        public void cancel() {

        }

        @Override
        public void onConfirm(String content) {
            presenter.setRemark(content);
        }

    };

    /**
     * Opens a banner's URL through the app navigator; banners without a URL ignore taps.
     */
    public BannerSlide.OnSliderClickListener bannerClickListener = new BannerSlide.OnSliderClickListener() {

        @Override
        public void onSliderClick(BannerSlide slider) {
            String url = slider.getUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.getAppContext().getNavigator().openUrl(url);
            }
        }

    };

    /**
     * Confirm handler for the sealed-account notice in showUserProfile; confirming ends the chat
     * screen.
     */
    public RealNameDialogListener dialogConfirmListener = new RealNameDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };


    /**
     * Listener for the input bar's own recorder. onCanRecord and onBeforeRecord are asked before
     * recording starts, and the finish, error and too-short callbacks each reset the input mode to
     * "audio".
     */
    public AudioRecordListener voiceListener = new AudioRecordListener() {
        @Override
        public boolean onCanRecord() {
            // Recording is refused while AudioManager is playing, so a voice message being played
            // back is never recorded over.
            return !AudioManager.getInstance().isPlaying();
        }

        @Override
        public boolean onBeforeRecord() {
            // Returns true after asking for RECORD_AUDIO when the permission is missing, and false
            // when it is already granted.
            if (!PermissionChecker.getInstance().hasPermission(
                    "android.permission.RECORD_AUDIO")) {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
            return false;
        }

        @Override
        public void onRecordStart() {
            presenter.startInputMode("audio");
            // Unlike the VoiceRecordManager path, adapter is not null-checked here.
            adapter.stopAudioPlayback();
        }

        @Override
        public void onRecordError(String msg) {
            MLog.i("dana", msg + "");
            // Error reports use the same "uid:" plus message format as the VoiceRecordManager
            // error path, so both recorders report in one shape.
            StringBuffer buffer = new StringBuffer().append("uid:").append(presenter.getSelfUser().getId()).append("\n\r")
                    .append(TextUtils.isEmpty(msg) ? "" : msg);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), buffer.toString());
            showToast(R.string.record_error);
            presenter.setInputMode("audio");
        }

        @Override
        public void onToast(String tip) {
            showToast(tip);
        }

        @Override
        public void onTooShort() {
            presenter.setInputMode("audio");
        }

        @Override
        public void onRecordFinished(String filePath, long duration) {
            presenter.setInputMode("audio");
            presenter.sendVoice(filePath, duration);
        }

        @Override
        public void onRecordCancel() {
        }

        @Override
        public void onRecordPause() {
        }

        // Delegates to the shared default progress handler rather than doing any work of its own.
        public void onRecordProgress(long duration) {
            AudioRecordListenerDefaults.onRecordProgress(this, duration);
        }

        @Override
        public void onRecordResume() {
        }

        @Override
        public void onRecordStop() {
        }

    };

    /**
     * Callbacks from the input bar: typing and sending go to the presenter, panel changes schedule
     * a scroll to the bottom, and closing the panel may open the gift view that was waiting on
     * giftPending.
     */
    public ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onReplyViewClicked(View view) {
            showAddQuickVoiceGuide(view);

        }

        @Override
        public void onQuickReplyDismissed() {
            // Stores a flag keyed by the self user's id, so the add-audio tip is recorded per
            // account before the dialog page is opened.
            SPManager.getInstance().putBoolean("quick_reply_show_add_audio_tip_" + presenter.getSelfUser().getId(), true);
            presenter.getNavigator().openPage("open_dialog");
        }

        @Override
        public void onCommonWordsClicked() {
            presenter.getNavigator().openCommonWords();
        }

        @Override
        public void onTextChanged2(CharSequence s) {
            // An emptied text box drops the typing state by setting text mode; any non-empty
            // change reports typing to the presenter.
            if (TextUtils.isEmpty(s)) {
                presenter.setInputMode("text");
            } else {
                presenter.onTyping();
            }
        }

        @Override
        public void onSendMessage(int type, String content, String data) {
            // Rapid repeated taps are dropped, so one tap sends one message; the text box is
            // cleared only after sendText has been called.
            if (FastClickUtil.isFastClick()) return;
            presenter.sendText(content);
            if (chatInput != null) {
                chatInput.getEtContent().setText("");
            }
            // Resetting the last send time to 0 after every send matches what onPanelClosed does.
            presenter.setLastSendTime(0L);
        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            presenter.sendQuickReply(reply);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticon) {
            presenter.sendEmoticon(emoticon);
        }

        @Override
        public void onSvgaTopicClicked() {
            if (presenter.getUser() == null) {
                return;
            }
            // The robot topic dialog needs the assistant menu on the user; without it the tap is
            // logged and ignored.
            if (presenter.getUser().getChat_assistant_menu() == null) {
                MLog.d("不让点击机器人");
                return;
            }
            TopicSelectDialog d = new TopicSelectDialog(getActivity(), String.valueOf(presenter.getUser().getId()));
            d.setTopicListener(topicsCallback);
            d.show();
        }

        @Override
        public void onBottomToggled() {
            // Goes through the debounced scheduler, so a panel opening and the resulting layout
            // change produce a single scroll.
            scheduleScrollToBottom();
        }

        @Override
        public void onKeyboardShown() {
            presenter.onTyping();
        }

        @Override
        public void onPanelShown(View panelView) {
            // Opening the emoticon panel counts as text input, so the presenter enters text mode
            // before the list is scrolled.
            if (panelView.getId() == R.id.el_emoticon_panel) {
                presenter.startInputMode("text");
            }
            onBottomToggled();
        }

        @Override
        public void onPanelClosed() {
            presenter.setLastSendTime(0L);
            presenter.setInputMode("text");
            // giftPending is set by the more-panel "gift" item while a panel is open; the gift
            // view is opened only here, after the panel has closed, and the flag is cleared first
            // so it fires once.
            if (giftPending) {
                giftPending = false;
                showQuickReplies();
            }
        }

        @Override
        public void onTopicsClicked() {
            if (presenter.getUser() == null) {
                return;
            }
            TopicSelectDialog d = new TopicSelectDialog(getActivity(), String.valueOf(presenter.getUser().getId()));
            d.setTopicListener(topicsCallback);
            d.show();
        }

        public void onVoiceClick() {
            // These four callbacks delegate to the shared ChatInputCallbacks helpers rather than
            // carrying screen-specific logic.
            ChatInputCallbacks.onVoiceClick(this);
        }

        public void onMoreClick() {
            ChatInputCallbacks.onMoreClick(this);
        }

        public void onEmoticonClick() {
            ChatInputCallbacks.onEmoticonClick(this);
        }

        public void onInputFocused() {
            ChatInputCallbacks.onInputFocused(this);
        }
    };

    /**
     * Gift panel callbacks; sending hides the panel and sends the gift to the current chat partner
     * through MainThreadHelper.
     */
    public GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        @Override
        public void onEmptyAction() {
        }

        @Override
        public void onVoiceRoomRefresh() {
        }

        @Override
        public void onClosed() {
            // Closing the panel hands this callback to GiftViewHelper.reset rather than handling
            // it here.
            GiftViewHelper.reset(this);
        }

        @Override
        public void onSendGift(Gift gift) {
            // The panel is hidden before the send call, so a slow send never leaves the panel open
            // on screen.
            setVisibility(giftView, View.GONE);
            MainThreadHelper.sendGift(gift, null, null, presenter.getUserId());
        }

        @Override
        public void onGiftSend(Gift gift, String message) {
            GiftViewHelper.showGiftWithMessage(this, gift, message);
        }
    };

    /**
     * Plays the exit animation on the follow guide and only makes it INVISIBLE when the animation
     * ends, so the guide animates out instead of vanishing.
     */
    public void dismissFollowGuide() {
        Animation animationt = AnimationUtils.loadAnimation(getContext(), R.anim.top_dialog_exit);
        animationt.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(followGuideLayout, View.INVISIBLE);
            }
        });
        // Any running animation is cleared first so that an earlier enter or exit animation cannot
        // override the new one.
        followGuideLayout.clearAnimation();
        followGuideLayout.setAnimation(animationt);
    }

    @Override
    public void dismissDialog() {
        // Clears the input text; nothing else is dismissed here.
        if (chatInput != null)
            chatInput.setContent("");
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void scrollToBottom() {
        // Scrolling to the bottom hides the follow guide only when it is currently shown, so a
        // hidden guide is not animated out again.
        if (followGuideLayout != null && followGuideLayout.isShown()) {
            dismissFollowGuide(); // 隐藏引导关注
        }
    }

    @Override
    public void getQuickRepliesSuccess() {
        // When the user allows quick replies the list is handed to the input bar; otherwise the
        // voice reply guide is offered instead.
        if (presenter != null && presenter.getUser() != null) {
            if (chatInput != null && presenter.getUser() != null
                    && presenter.getUser().isShow_quick_reply()) {
                chatInput.setReplyList(presenter.getQuickReplies());
            } else {
                showVoiceReplyGuide();
            }
        }
    }

    @Override
    public void updateProgress(int curProgress, int totalLength) {
        // Arguments go to RecyclerView as start position and item count, e.g. (20, 5) tells the
        // adapter five items were inserted starting at position 20.
        if (adapter != null)
            adapter.notifyItemRangeInserted(curProgress, totalLength);
    }

    @Override
    public void showUnreadBadge(int position) {
        // Only the one row is rebound, so other rows keep their state.
        if (adapter != null)
            adapter.notifyItemChanged(position);
    }

    @Override
    public void appendMessage(ChatMsgDM message) {
        // Fast reply suggestions are fed only for non-male self users, matching onCreateContent,
        // which hides the fast reply view for male users.
        if (fastReplyView != null && !presenter.getSelfUser().isMan()) {
            fastReplyView.onNewMessage(message);
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Registers for EventBus before reading parameters; onDestroy unregisters, and
        // onEventMainThread receives the unread-count events.
        EventBus.getDefault().register(this);
        try {
            // Any failure casting the parameter is treated like a missing form, and the screen
            // then finishes.
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        MLog.d("dana", "ChatWidget onAfterCreate userForm " + userForm);
        // Without a form there is no partner to chat with, so setup stops before the presenter or
        // adapter are touched.
        if (userForm == null) {
            finish();
            return;
        }
        if (chatBackground != null
                && !TextUtils.isEmpty(userForm.getAvatar_url())) {
            // The blurred avatar becomes the chat background; showUserProfile does the same with
            // the profile avatar only when the form had no avatar URL, so one of the two paths
            // supplies it.
            ImageLoader loader = new ImageLoader(-1);
            loader.loadBitmap(userForm.getAvatar_url(),
                    new RequestDataCallback<Bitmap>() {
                        @Override
                        public void dataCallback(Bitmap result) {
                            if (result == null) {
                                return;
                            }
                            MLog.d("casey", "Width " + result.getWidth()
                                    + "; Height " + result.getHeight());
                            // The loaded bitmap is blurred with a level of 2 before being shown,
                            // and a null result leaves the background unchanged.
                            Bitmap bm = loader.blur(getContext(), result, 2);
                            chatBackground.setImageBitmap(bm);
                        }
                    });
        }
        updateUnreadCount();
        // initChat must run before the adapter is built and before loadInitialData, since both of
        // those read the presenter's chat state and partner id.
        presenter.initChat(userForm);// 开启聊天 加载相关配置
        giftView.loadGifts(mActivity, presenter.getUserId(), null, false);
        // The adapter is created here rather than in onCreateContent, because it takes the
        // presenter once the chat has been initialised.
        adapter = new ChatListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        chatInput.onActivityEvent(getActivity(), FileUtil.getCachePath());
        // The draft is keyed by both partner id and self id, so each conversation restores its own
        // unsent text.
        chatInput.restoreDraft(userForm.userid, presenter.getSelfUser().getId());
        chatInput.setMorePanelItems(presenter.getMorePanelItems(), inputCallback);
        // Loads data first, then starts the presenter; the view callbacks above fill the screen as
        // results arrive.
        presenter.loadInitialData();
        presenter.start();
        // An integer event is posted on EventBus; onNewIntent posts the same value after switching
        // chats.
        EventBus.getDefault().post(30);

    }

    @Override
    public void onCreateContent() {
        // Binds views from chat_widget and configures them. The presenter is already in use here
        // (chat switching flag, client config, self user), so it must exist before this runs.
        loadLayout(R.layout.chat_widget);
        WsTipView wsTipView = (WsTipView) findViewById(R.id.view_ws_tip);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        RecyclerView rvImage = (RecyclerView) findViewById(R.id.rv_image);
        chatInput.setRvImage(rvImage);
        // Clears the switching flag on creation; onNextMessage and onNewIntent clear it again
        // whenever the chat changes.
        presenter.setChatSwitching(false);
        // Emoticon keyword matching is configured only when client config is available; otherwise
        // the input bar keeps its own defaults.
        ClientConfigP clientConfigP = presenter.getClientConfig();
        if(clientConfigP != null){
            chatInput.setEmoticonKeywords(clientConfigP.getEmoticon_keywords());
            chatInput.setKeyword_max_length(clientConfigP.getKeyword_max_length());
        }
        followGuideLayout = findViewById(R.id.arl_follow);
        unreadCountView = (TextView) findViewById(R.id.tv_unread_count);
        topTagLayout = (LinearLayout) findViewById(R.id.ll_top_tag);

        pagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
        bannerSlider = (SliderLayout) findViewById(R.id.slider_banner);
        bannerSlider.setCustomIndicator(pagerIndicator);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // ChatScrollLayoutManager is what refreshListIfAtBottom later casts to LinearLayoutManager
        // to read the last visible position.
        recyclerView.setLayoutManager(new ChatScrollLayoutManager(getContext()));

        giftView = (GiftView) findViewById(R.id.giftview);

        bannerLayout = findViewById(R.id.fl_bannner);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, and onRefresh loads older messages, so load-more at the
        // bottom is switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        intimacyView = (SVGAImageView) findViewById(R.id.svg_intimacy);
        newMessageView = (AnsenTextView) findViewById(R.id.atv_new_message);
        chatBackground = (ImageView) findViewById(R.id.iv_chat_bg);
        rewardGuideProgress = (ProgressBar) findViewById(R.id.pb_reward_guide);
        presenter.getNavigator().setTitleListener(null);
        titleLayout = findViewById(R.id.layout_title);
        p2pChatTip = (TextView) findViewById(R.id.tv_p2p_chat_tip);
        // The tip text depends on the self user's gender and is parsed as HTML; showUserProfile
        // may replace it with the user's anti-fraud tip.
        String p2pTipHtml = getString(presenter.getSelfUser().isMan() ? R.string.p2p_chat_tip :
                R.string.p2p_chat_woman_tip);
        p2pChatTip.setText(Html.fromHtml(p2pTipHtml));
        liveEnterLayout = (ConstraintLayout) findViewById(R.id.cl_live_enter);
        liveAvatar = (ImageView) findViewById(R.id.iv_live_avatar);
        liveBorderView = (SVGAImageView) findViewById(R.id.svga_live_border);
        // Backward fill mode with clearsAfterStop false keeps the live border's last frame visible
        // after the animation stops.
        liveBorderView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
        liveBorderView.setClearsAfterStop(false);

        fastReplyView = (FastReplyView) findViewById(R.id.fastreplyview);
        // Male users never see the fast reply view; its tip is still scheduled below either way.
        if (presenter.getSelfUser().isMan()) {
            fastReplyView.setVisibility(View.GONE);
        }
        fastReplyView.scheduleTipShow();

        // 显示聊天Tip
        ChatTipManager.getInstance().showTip(getActivity(), titleLayout);
    }

    /**
     * Rebuilds the slider from scratch on each call. A null or empty list hides the slider;
     * exactly one banner stops auto-cycling and hides the indicator, since there is nothing to
     * page to.
     */
    public void setupBanners(List<Banner> banners, SliderLayout sliderLayout) {
        if (sliderLayout == null) {
            return;
        }
        // Old slides are removed first, so calling this again with a new list does not append to
        // the previous banners.
        sliderLayout.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                DiscoverySliderView textSliderView = new DiscoverySliderView(
                        BaseRuntimeData.getInstance().getContext());
                textSliderView
                        .setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                textSliderView.setOnSliderClickListener(bannerClickListener);
                textSliderView.setPosition(i);
                textSliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                sliderLayout.addSlider(textSliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // For two or more banners the slider keeps its existing cycling and indicator settings.
        if (banners != null && banners.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout
                    .setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * Drops the input bar, slider, gift view and adapter after releasing their resources; fields
     * are nulled so later callbacks that check for null skip work on released views.
     */
    public final void releaseViews() {
        if (chatInput != null) {
            chatInput.releaseResources();
            chatInput.setCallback(null);
            chatInputCallback = null;
            chatInput = null;
        }

        if (bannerSlider != null) {
            bannerSlider.JP14();
            bannerSlider = null;
        }
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        if (fastReplyView != null) {
            fastReplyView.setCallback(null);
        }
        // adapter is nulled outside the if so the field is cleared whether or not it was set.
        adapter = null;
    }

    /**
     * A call is not started while audio is playing or on a repeated fast tap.
     */
    public void startDialogCall(String dialogKey) {
        if (AudioManager.getInstance().isPlaying()) return;
        if (FastClickUtil.isFastClick()) return;
        presenter.startDialog(dialogKey);
    }


    /**
     * Opens the image viewer over every image message in the chat, starting at the tapped one.
     * With image message ids A, B, C and a tap on B, the loop sets position to 1; if the tapped id
     * is not found, position stays 0.
     */
    public final void previewImages(int index) {
        List<ChatMsgDM> messages = presenter.getImageMessages();
        List<LocalMedia> localMedias = new ArrayList<>();
        int position = 0;
        // Each image is given the image/jpeg MIME type and its big URL, whatever its actual
        // format.
        for (int i = 0; i < messages.size(); i++) {
            // The tapped message is looked up by its id, so the adapter index and the index in the
            // image-only list can differ.
            if (TextUtils.equals(presenter.getMessage(index)
                    .getId(), messages.get(i).getId())) {
                position = i;
            }
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(messages.get(i).getImage().getBig_url());
            localMedias.add(media);
        }
        PictureSelectUtil.preview(position, localMedias);
    }

    public void sendGuessingGame() {
        if (FastClickUtil.isFastClick()) return;
        presenter.sendSpecialMessage(15);
    }

    public final void sendDice() {
        if (FastClickUtil.isFastClick()) return;
        presenter.sendSpecialMessage(16);
    }

    /**
     * Computes the unread badge after subtracting chats that should not count here, posted onto
     * the badge view so it runs on the UI thread.
     */
    public final void updateUnreadCount() {
        unreadCountView.post(new Runnable() {

            @Override
            public void run() {
                // Starts from the global unread total and subtracts the unread counts of the chats
                // with user ids 1 and 2 and the self user's family chat. Example: total 120, minus
                // 5, 10 and 3 leaves 102, which shows as "99+".
                int count = ChatListDM.totalUnReadCount;
                ChatListDM chat = ChatListDM.findByUserId(1);
                ChatListDM sysMsg = ChatListDM.findByUserId(2);
                if (chat != null) {
                    count = count - chat.getUnReadCount();
                }
                if (sysMsg != null) {
                    count = count - sysMsg.getUnReadCount();
                }
                Family family = presenter.getSelfUser().getFamily();
                if (family != null && family.getId() > 0) {
                    ChatListDM familyCircleChat = ChatListDM.findByUserId(family.getId());
                    if (familyCircleChat != null) {
                        count = count - familyCircleChat.getUnReadCount();
                    }
                }
                if (MLog.debug) {
                    MLog.d("chatlist", "update " + count);
                }
                // A total of zero or less hides the badge; anything above 99 is capped at "99+".
                if (count > 0 && unreadCountView != null) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        unreadCountView.setText("99+");
                    } else {
                        unreadCountView.setText(count + "");
                    }
                } else {
                    if (unreadCountView != null)
                        unreadCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Status 0 means the packet can still be grabbed through the presenter; any other status opens
     * its client URL.
     */
    public final void handleRedPacket(int index) {
        ChatMsgDM message = presenter.getMessage(index);
        if (message.getRedPacket().getStatus() == 0) {
            presenter.grabRedPacket(index);
        } else {
            presenter.openRedPacket(message.getRedPacket().getClient_url());
        }
    }

    /**
     * Shown once per the stored "voice_reply_guide" flag and never to male users. The builder is
     * created once and reused, and a guide already on screen is not stacked again.
     */
    public synchronized void showVoiceReplyGuide() {
        if (SPManager.getInstance().getUserIdBoolean("voice_reply_guide", false) || presenter.getSelfUser().isMan()) {
            return;
        }
        if (chatInput == null) {
            return;
        }
        final ImageView voiceIcon = (ImageView) chatInput.findViewById(R.id.iv_voice);
        // Created on first use; later calls reuse the same builder and return while it is still
        // showing.
        if (null == voiceReplyGuide) {
            voiceReplyGuide = new GuideBuilder(getActivity());
        } else if (voiceReplyGuide.isShowing()) {
            return;
        }
        if (null == voiceIcon || null == voiceReplyGuide) return;
        // Posted on the voice icon so the guide is built only after the icon has been laid out and
        // can serve as the anchor.
        MainThreadHelper.post(voiceIcon, new Runnable() {

            @Override
            public void run() {
                voiceReplyGuide.addComponent(voiceIcon, new GuideComponent(R.layout.guide_voice_reply, R.id.iv_point))
                        .setHighlightShape(GuideShape.NOLIGHT)
                        .setGravity(0).setOnDismissListener(new GuideView.DismissListener() {
                            @Override
                            public void dismiss() {
                                MLog.d("", " showVoiceQuickReplyGuide dismiss ");
                                // The flag is stored only on dismiss, so a guide that was never
                                // closed will be offered again.
                                SPManager.getInstance().putUserIdBoolean("voice_reply_guide", true);
                            }
                        }).build();
                voiceReplyGuide.show();
            }
        });
    }

    /**
     * Two-step guide: first the add-quick-voice hint on the anchor, then, on dismiss, the voice
     * reply guide. Once the first step's flag is stored, calls go straight to the second step.
     */
    public final synchronized void showAddQuickVoiceGuide(final View anchor) {
        if (SPManager.getInstance().getUserIdBoolean("add_quick_voice_view", false)) {
            showVoiceReplyGuide();
            return;
        }
        // A null anchor stops the guide, because the first step has nothing to point at.
        if (anchor == null) {
            MLog.i("chatwiget", "");
            return;
        }

        if (null == addQuickVoiceGuide) {
            addQuickVoiceGuide = new GuideBuilder(getActivity());
        } else if (addQuickVoiceGuide.isShowing()) {
            return;
        }

        MainThreadHelper.post(anchor, new Runnable() {
            @Override
            public void run() {
                addQuickVoiceGuide.addComponent(anchor, new GuideComponent(R.layout.guide_voice_quick_reply, R.id.iv_point))
                        .setHighlightShape(GuideShape.NOLIGHT)
                        .setGravity(0).setOnDismissListener(new GuideView.DismissListener() {
                            @Override
                            public void dismiss() {
                                MLog.d("", " showVoiceQuickReplyGuide dismiss ");
                                // Marks the first step done before chaining, so the chained voice
                                // reply guide cannot loop back into it.
                                SPManager.getInstance().putUserIdBoolean("add_quick_voice_view", true);

                                //展示引导录制语音回复
                                showVoiceReplyGuide();
                            }
                        }).build();
                addQuickVoiceGuide.show();
            }
        });
    }

    /**
     * Handles the more-panel items by type string; unknown types do nothing.
     */
    public EmoticonMenuAdapter.OnItemClickListener inputCallback = new EmoticonMenuAdapter.OnItemClickListener() {
        @Override
        public void onClick(String type) {
            if (TextUtils.equals(type, "image")) {
                // The last argument, 15, is the request code that onActivityResult matches for
                // picked images.
                PictureSelectUtil.selectImage(1, true, false, true, 15);
            } else if (TextUtils.equals(type, "camera")) {
                openCamera();
            } else if (TextUtils.equals(type, "conversation")) {
                presenter.openConversationMode(true);
            } else if (TextUtils.equals("guessing_game", type)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", type)) {
                sendDice();
            } else if (TextUtils.equals("send_redpacket", type)) {
                presenter.getNavigator().sendRedPacket
                        (new RedPacket("send_redpacket", "chat",
                                String.valueOf(presenter.getUserId())));
            } else if (TextUtils.equals("topics", type)) {
                // The topics tip is hidden and remembered the first time topics is opened.
                if (!SPManager.getInstance().getBoolean(buildPrefKey("chat_input_show_topics_tip"))) {
                    SPManager.getInstance().putBoolean(buildPrefKey("chat_input_show_topics_tip"), true);
                    setVisibility(com.braletia.chatinput.R.id.tv_topics_tip, View.GONE);
                }
                if (presenter.getUser() == null) {
                    return;
                }
                TopicSelectDialog d = new TopicSelectDialog(getActivity(), String.valueOf(presenter.getUser().getId()));
                d.setTopicListener(topicsCallback);
                d.show();
            } else if (TextUtils.equals("gift", type)) { // 送礼物
                // With the panel closed the gift view opens at once; with a panel open,
                // giftPending is set and the panel reset, and onPanelClosed opens the gift view
                // after the panel closes.
                if (chatInput == null) return;
                chatInput.collapseKeyboard();
                if (!chatInput.isPanelOpen()) {
                    showQuickReplies();
                } else {
                    giftPending = true;
                    chatInput.resetVoicePanel();
                }
            } else if (TextUtils.equals("love_flower", type)) { // love tree icon
                if(chatInput != null) {
                    chatInput.markLoveFlowerClicked();
                }
                presenter.openLoveTree();
            }
        }
    };

    public boolean giftPending = false;

    /**
     * Builds the call action sheet from the dialog buttons, marking locked buttons with a lock
     * icon and adding the price text as a suffix in parentheses, e.g. price text 10 becomes
     * "(10)".
     */
    @SuppressLint("ResourceAsColor")
    public void showDialogButtons(List<DialogButton> dialogs) {
        List<SelectCategoryItem> selectCategoryItemList = new ArrayList<SelectCategoryItem>();
        for (DialogButton dialogButton : dialogs) {
            SelectCategoryItem item = new SelectCategoryItem(
                    dialogButton.getTitle(), getContext().getResources()
                    .getColor(R.color.black_color));
            // Type is copied only when present; callDialogListener dispatches on that type, so an
            // item without one does nothing when chosen.
            if (dialogButton.isIs_lock()) {
                item.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(dialogButton.getPrice_text())) {
                item.setSuffix("(" + dialogButton.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(dialogButton.getType())) {
                item.setType(dialogButton.getType());
            }
            selectCategoryItemList.add(item);
        }
        // A trailing item with an empty title in other_color is always appended after the buttons.
        SelectCategoryItem itemCancle = new SelectCategoryItem("", getContext()
                .getResources().getColor(R.color.other_color));
        selectCategoryItemList.add(itemCancle);
        KickOutDialog callDialog = new KickOutDialog(getContext(), selectCategoryItemList);
        callDialog.setOnItemClickListener(callDialogListener);
        callDialog.show();
    }

    /**
     * Reports the bottom when the list cannot scroll further down; with no list it counts as being
     * at the bottom.
     */
    public boolean isAtBottom() {
        if (recyclerView == null) {
            return true;
        }
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Any change in this view's height, such as the keyboard or a panel opening, schedules a
     * scroll so the latest message stays visible.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only height changes count; a layout that moves without resizing does not scroll.
            if ((bottom - top) != (oldBottom - oldTop)) {
                scheduleScrollToBottom();
            }
        }
    };

    /**
     * The input bar sees every touch first, and the normal dispatch still runs afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (chatInput != null) {
            chatInput.handleTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Acts only when refreshing ends: the reply list is hidden and the more grid closed.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (chatInput != null && !refreshing) {
            chatInput.setShowReplyList(refreshing);
            if (!refreshing)
                chatInput.hideMoreGrid();
        }
    }

    @Override
    public void clearInput() {
        // Runs a posted refresh with isLast true, which forces a scroll to the newest message.
        setLoadMoreState(true, false);
    }

    /**
     * Rebinds the whole list, then scrolls to the newest message if forced, already at the bottom,
     * or close to it. With 20 messages the threshold is 17, so a last visible position of 18 or 19
     * still scrolls.
     */
    public final void refreshListIfAtBottom(boolean forceScroll) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        if (forceScroll || isAtBottom() || lm.findLastVisibleItemPosition() > presenter.getMessageList().size() - 3) {
            scrollToLatest();
        }
    }

    /**
     * Jumps to the second-to-last item first and then smooth scrolls to the last one, so the
     * smooth scroll covers one item whatever the distance was. With 10 messages it jumps to 8 and
     * smooth scrolls to 9.
     */
    public void scrollToLatest() {
        int last = presenter.getMessageList().size() - 1;
        int previous = last - 1;
        // The jump is skipped when previous is 0 or less, i.e. for two or fewer messages; an empty
        // list does nothing at all.
        if (previous > 0)
            recyclerView.scrollToPosition(previous);
        if (last >= 0)
            recyclerView.smoothScrollToPosition(last);
    }


    /**
     * A grabbable packet sent by the partner opens the grab dialog; a packet sent by the self
     * user, or one not in status 0, opens its client URL instead.
     */
    @Override
    public void showRedPacket(RedPacket redPacket, final int index) {
        this.redPacketPosition = index;
        if (redPacket.getStatus() == 0
                && !presenter.getMessage(index).isSelfSend()) {
            RedPacketDialog dialog = new RedPacketDialog(getContext(),
                    redPacket);
            dialog.setCallback(new RedPacketDialog.Callback() {

                @Override
                public void onRedPacketGrabbed(RedPacket redPacket) {
                    // Submits with redPacketPosition, the index stored just before the dialog
                    // opened.
                    presenter.submitRedPacket(redPacket,
                            redPacketPosition);
                }

                @Override
                public void onRedPacketError(int status, String title, String desc) {
                    RedPacketDialogHelper.handleError(this, status, title, desc);
                }
            });
            dialog.show();
        } else {
            presenter.openRedPacket(redPacket.getClient_url());
        }
    }

    @Override
    public void removeMessageAt(int position) {
        // Opens the profile of the sender of the message at this position; the message itself is
        // left in place.
        presenter.getNavigator().openUserDetailById(presenter.getMessage(position).getSender_id());
    }

    /**
     * Routes a message tap by kind: images open the viewer, call records start a call of the same
     * kind, red packets go to handleRedPacket, and other kinds do nothing.
     */
    @Override
    public void showPopupMenu(View view, int position) {
        ChatMsgDM message = presenter.getMessage(position);
        if (message.isImage()) {
            previewImages(position);
        } else if (message.isDialogVideo()) {
            startDialogCall("video");
        } else if (message.isDialogAudio()) {
            startDialogCall("audio");
        } else if (message.isRedPacket()) {
            handleRedPacket(position);
        }
    }

    /**
     * Refreshes presenter data and closes the remark dialog before showing the message.
     */
    @Override
    public void showToast3(String msg) {
        presenter.refreshData();
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        showToast(msg);
    }

    /**
     * Opens the quick-reply remark dialog for a message. Without quick-reply config nothing
     * happens, and a non-empty create tip is shown instead of the dialog.
     */
    @Override
    public void insertMessage(ChatMsgDM message) {
        if (presenter.getQuickReplyConfig() == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getQuickReplyConfig().getCreate_tip())) {
            showToast(presenter.getQuickReplyConfig().getCreate_tip());
            return;
        }
        if (message.isAudio()) {
            Audio audio = message.getAudio();
            // A max or min of 0 means no bound. Example: max 10 and a clip of 12 is rejected with
            // a toast; max 0 lets any length through.
            if (presenter.getQuickReplyConfig().getMax_duration() > 0L
                    && audio.getDuration() > presenter.getQuickReplyConfig().getMax_duration()) {
                showToast("\u5feb\u6377\u8bed\u97f3\u4e0d\u80fd\u8d85\u8fc7" + presenter.getQuickReplyConfig().getMax_duration()
                        + "");
                return;
            }
            if (presenter.getQuickReplyConfig().getMin_duration() > 0L
                    && audio.getDuration() < presenter.getQuickReplyConfig().getMin_duration()) {
                showToast("\u5feb\u6377\u8bed\u97f3\u4e0d\u80fd\u5c11\u4e8e" + presenter.getQuickReplyConfig().getMin_duration()
                        + "");
                return;
            }
        }
        // The dialog is built once and reused; limits and the message are set again on every call,
        // so each use gets the current config.
        if (messageDialog == null) {
            messageDialog = new MessageInputDialog(getActivity(), remarkListener);
            messageDialog.setTitle("");
        }
        messageDialog.setInputLimits(presenter.getQuickReplyConfig().getRemark_tip(),
                presenter.getQuickReplyConfig().getMax_length(), presenter.getQuickReplyConfig().getMin_length());
        messageDialog.setMessage(message);
        messageDialog.show();
    }

    /**
     * Restores the current draft, clears the switching flag, marks the next resume as first and
     * asks the navigator to open the other chat; a null chat is ignored.
     */
    @Override
    public void onNextMessage(ChatListDM chatList) {
        if (chatList == null) {
            return;
        }
        // Uses the current userForm id, so the draft restored is the one for the conversation
        // still shown.
        if (chatInput != null)
            chatInput.restoreDraft(userForm.userid, presenter.getSelfUser().getId());//恢复草稿
        presenter.setChatSwitching(false);
        firstResume = true;
        presenter.getNavigator().openChatById(chatList.getUserId());
    }

    /**
     * Creates the presenter lazily on first request, so the presenter field is filled by this
     * call.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null)
            presenter = new ChatPresenter(this);
        return presenter;
    }

    @Override
    public void showLoveTree(LoveTree loveTree) {
        LoveTreeDialog dialog = new LoveTreeDialog(getContext(), loveTree.getTip_popup());
        dialog.show();
    }

    /**
     * Back saves the draft through exitChat; returning the result of super keeps the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitChat();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the top-left button and the back key: saves the draft if the input bar still
     * exists and posts an integer event on EventBus.
     */
    public void exitChat() {
        if (chatInput != null)
            chatInput.saveDraft();
        EventBus.getDefault().post(24);
    }

    /**
     * Same test as isAtBottom: the list is at the bottom when it cannot scroll down, and a missing
     * list counts as the bottom.
     */
    public boolean isScrolledToBottom() {
        if (recyclerView == null) {
            return true;
        }
        boolean canScrollVertically = recyclerView.canScrollVertically(1);
        return !canScrollVertically;
    }

    /**
     * The camera is not opened while audio is playing.
     */
    public void openCamera() {
        if (AudioManager.getInstance().isPlaying()) return;
        PictureSelectUtil.openCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored for every request
        // code.
        if (resultCode != -1) {
            return;
        }
        // 15 is the request code passed to selectImage in inputCallback; all selected pictures are
        // sent in one call.
        if (requestCode == 15) {// 选择照片结果返回
            List<LocalMedia> pictures = PictureSelectUtil.getSelectResult(data);
            if (pictures != null && pictures.size() > 0) {
                presenter.sendImages(pictures);
            }
        } else if (requestCode == 909) {// 拍照图片结果返回
            List<LocalMedia> images = PictureSelectUtil.getSelectResult(data);
            if (images != null && images.size() > 0) {
                LocalMedia media = images.get(0);
                // Width and height are joined as text with no separator, so 1080 by 1920 gives
                // "10801920".
                String fullName = media.getWidth() + "" + media.getHeight();
                presenter.sendImage(media.JP14(), fullName);
            }
        } else if (requestCode == 28) {// 常用语结果返回
            String word = data.getStringExtra("str");
            if (!TextUtils.isEmpty(word)) {
                presenter.sendTextWithSource(word, "fast_word");
            }
        } else if (requestCode == 31) {
            presenter.refreshData();
        }
    }

    /**
     * Tears down in reverse of setup: EventBus and the voice listener are removed first so no
     * callback reaches views that releaseViews is about to null.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        VoiceRecordManager.Companion.getInstance().removeListener(VoiceSendType.NORMAL_CHAT.getKey());

        presenter.getNavigator().release();
        if (fastReplyView != null) {
            fastReplyView.onHide();
        }
        // Views are released before the mention helper is cleared and before the base class
        // destroy runs.
        releaseViews();
        MentionHelper.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMoreMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * A pending action in the form ("gift" or "love_tree") runs once and is then cleared, so a
     * later resume does not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
            showQuickReplies();
        } else if (userForm != null && TextUtils.equals(userForm.action,
                "love_tree")) {
            userForm.action = "";
            presenter.openLoveTree();
        }

        // Syncs presenter state, then tells it whether this is the first resume before the flag is
        // cleared.
        presenter.syncAfterResume();
        presenter.onViewResumed(firstResume);
        firstResume = false;
        if (chatInput != null) {
            // Any voice recording left from before the pause is cancelled on resume.
            chatInput.cancelVoiceRecord();
        }

        if (fastReplyView != null) {
            fastReplyView.refreshTip();
        }
    }

    /**
     * Opens the gift panel: it is first reset with dismissPanel and then shown, and nothing
     * happens when the gift view has been released.
     */
    @Override
    public void showQuickReplies() {
        if (giftView != null) {
            giftView.dismissPanel();
            giftView.show();
        }
    }

    public final void openUserDetail() {
        if (presenter.getUser() == null) {
            return;
        }
        presenter.getNavigator().openChatMenu(presenter.getUser());
    }

    /**
     * Re-reads the form on each new intent; the chat is reinitialised only for a different partner
     * id, and the fast reply view is told to show in either case.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        if (userForm != null && userForm.userid != presenter.getUserId()) {
            presenter.setChatSwitching(false);
            // The cached remark dialog holds the old user, so it is dismissed and dropped to be
            // rebuilt for the new partner.
            if (remarkDialog != null) {
                remarkDialog.dismiss();
                remarkDialog = null;
            }
            presenter.initChat(userForm);
            giftView.setUserId(userForm.userid);
            presenter.loadInitialData();
            EventBus.getDefault().post(30);
        }
        if (fastReplyView != null) {
            fastReplyView.onShow();
        }
    }

    /**
     * Only integer event 10 is handled here; it recomputes the unread badge.
     */
    @Subscribe
    public void onEventMainThread(Integer msg) {
        if (msg.intValue() == 10) {
            updateUnreadCount();// 更新未读数
        }
    }

    /**
     * isRefresh runs the refresh at once; otherwise it is posted to the list so it runs after
     * pending layout. isLast is passed on as the force-scroll flag.
     */
    @Override
    public void setLoadMoreState(final boolean isLast, boolean isRefresh) {
        if (recyclerView == null) {
            return;
        }
        if (isRefresh) {
            refreshListIfAtBottom(isLast);
            return;
        }
        MainThreadHelper.post(recyclerView, new Runnable() {
            @Override
            public void run() {
                refreshListIfAtBottom(isLast);
            }
        });
    }

    @Override
    public void setUnreadCount(int count) {

    }

    @Override
    public void scrollToPosition(int position) {

    }

    /**
     * Needs at least one dialog button. isOpenDialog true shows the action sheet; false goes
     * straight to a video call, unless the video button carries a tip popup, which is sent back to
     * the presenter with error code -2.
     */
    @Override
    public void showAbilities(AbilitiesP p, boolean isOpenDialog) {
        if (p != null && p.getDialog() != null && p.getDialog().size() >= 1) {
            if (isOpenDialog) {
                showDialogButtons(p.getDialog());
            } else {
                DialogButton button = presenter.getDialogButton("video");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.updateDialogButton(button, false);
                    return;
                }
                presenter.startDialog("video");
            }
        }
    }

    /**
     * When input is enabled and the badge is hidden, a posted check shows the new-message badge if
     * the list is not at the bottom; the scroll listener and the badge click hide it again.
     */
    @Override
    public void setInputEnabled(boolean enabled) {
        if (enabled && !newMessageView.isShown()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isAtBottom()) {// 展示新消息提示
                        setVisibility(R.id.atv_new_message, View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void showFollowState(User user) {
        if (!Util.isActivityUseable(getActivity()) || user == null) {
            return;
        }
        setText(R.id.txt_top_center, user.getShowName());
    }

    /**
     * Shows the follow guide only if the partner is loaded, not followed, the server asks for it,
     * and it has not been shown yet.
     */
    public void checkFollowGuide(boolean guideFollow) {
        if (presenter.getUser() != null && !presenter.getUser().isFollowing()
                && guideFollow && !followGuideShown) {
            // Posted with no delay so the check runs after the current layout pass; the follow
            // state is checked again at that point, since it can change before the post runs.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (presenter.getUser() != null
                            && !presenter.getUser().isFollowing()) {
                        followGuideShown = true;
                        setVisibility(followGuideLayout, View.VISIBLE);
                    }
                }
            }, 0L);
        }
    }

    /**
     * Typing interactions start or stop the partner's typing indicator (status 1 starts it).
     * Intimacy interactions update the stored info and the bar, hiding the bar when the text is
     * empty. Every interaction then rechecks the follow guide.
     */
    @Override
    public void showInteraction(InterAction interaction) {
        if (interaction.isInputtStatus()) {
            if (interaction.getStatus() == 1) {
                presenter.startTyping();
            } else {
                presenter.stopTyping();
            }
        } else if (interaction.isIntimacy()) {
            // An intimacy interaction without info is ignored and returns before the follow guide
            // check.
            IntimacyInfo info = interaction.getIntimacy_info();
            if (info == null) {
                return;
            }
            if (!TextUtils.isEmpty(info.getIntimacy_text())) {
                if (presenter.getUser() != null) {
                    presenter.getUser().setIntimacy_info(info);
                }
                showIntimacyInfo(presenter.getUser(), info);
            } else {
                setVisibility(R.id.cl_intimacy, View.GONE);
            }
        }
        checkFollowGuide(interaction.isGuide_follow());
    }

    /**
     * Only null hides the banner frame; an empty list keeps the frame visible while setupBanners
     * hides the slider inside it.
     */
    @Override
    public void showBanners(List<Banner> banners) {
        if (null == banners) {
            setVisibility(R.id.fl_bannner, View.GONE);
        } else {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setupBanners(banners, bannerSlider);
        }
    }

    /**
     * Swaps the centre title block for the intimacy bar, binds both avatars (which open the
     * partner's or self profile through clickListener) and fills the animation, level, value and
     * location from the info.
     */
    public final void showIntimacyInfo(User user, IntimacyInfo info) {
        if (user == null) {
            return;
        }
        setVisibility(R.id.ll_center, View.GONE);
        setVisibility(R.id.cl_intimacy, View.VISIBLE);
        displayImageWithCacheable(R.id.iv_left_avatar, user.getAvatar_url(), R.mipmap.icon_default_avatar);
        displayImageWithCacheable(R.id.iv_right_avatar, presenter.getSelfUser().getAvatar_url(), R.mipmap.icon_default_avatar);
        setViewOnClick(R.id.iv_left_avatar, clickListener);
        setViewOnClick(R.id.iv_right_avatar, clickListener);
        intimacyView.loadSvgaUrl(info.getSvga_url());
        setText(R.id.tv_left_level, info.getDescribe());
        setText(R.id.tv_intimacy_value, info.getIntimacy_text());
        setText(R.id.tv_right_distance, user.getLocation_text());
    }

    /**
     * Applies a loaded profile to every part of the screen. It returns early when the activity is
     * unusable or the user is null, and each section only shows when its data is present.
     */
    @Override
    public void showUserProfile(User user) {
        if (!Util.isActivityUseable(getActivity()) || user == null) {
            return;
        }
        updateLiveAvatar(user);
        presenter.refreshData();
        setText(R.id.txt_top_center, user.getShowName());

        // Tag icons are rebuilt only when the list has entries; an empty or null list leaves the
        // previous icons in place.
        List<String> tags = user.getChat_top_tags();
        if (tags != null && tags.size() > 0) {
            topTagLayout.removeAllViews();
            for (int i = 0; i < tags.size(); i++) {
                String url = tags.get(i);
                ImageView icon = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, DisplayHelper.dp2px(16));
                // Every icon is 16dp tall, and all but the first get a 5dp left margin, so the
                // first icon sits flush with the layout edge.
                if (0 != i) {
                    params.leftMargin = DisplayHelper.dp2px(5);
                }
                icon.setLayoutParams(params);
                imagePresenter.displayImage(url, icon);
                topTagLayout.addView(icon);
            }
        }
        // rewardGuideLayout is set only while a reward guide exists and is null otherwise; the
        // scroll listener animates whatever this field holds.
        if (user.getChat_reward_guide() != null) {
            rewardGuideLayout = (LinearLayout) findViewById(R.id.ll_reward_guide);
            setVisibility(R.id.ll_reward_guide, View.VISIBLE);
            ChatRewardGuide rewardGuide = user.getChat_reward_guide();
            displayImageWithCacheable(R.id.iv_reward_guide, rewardGuide.getImage_url(), -1);
            // The progress bar shows molecule over denominator, e.g. 3 of 10 fills it to 30
            // percent.
            int max = rewardGuide.getDenominator();
            int molecule = rewardGuide.getMolecule();
            rewardGuideProgress.setMax(max);
            rewardGuideProgress.setProgress(molecule);
        } else {
            rewardGuideLayout = null;
        }

        // 亲密度信息
        IntimacyInfo info = user.getIntimacy_info();
        if (info != null && !TextUtils.isEmpty(info.getIntimacy_text())) {
            showIntimacyInfo(user, info);
        } else {
            setVisibility(R.id.cl_intimacy, View.GONE);
        }

        // The call entry animation is shown unless the user hides the dialog icon.
        if (!user.isHidden_dialog_icon()) {
            showCallEntry();
        }
        UserDynamic dynamic = user.getNewest_feed();
        if (dynamic != null) {
            presenter.setNewestFeed(dynamic);
        }
        checkFollowGuide(user.isGuide_follow());

        if (!TextUtils.isEmpty(user.getLocation_text())) {
            setText(R.id.tv_distance, user.getLocation_text());
            setVisibility(R.id.tv_distance, View.VISIBLE);
        }

        presenter.setSupportLoveTree(user.isIs_support_love_tree());
        if (chatInput != null) {
            chatInput.setHint(user.getChat_placeholder());
            chatInput.setSupportLoveTree(user.isIs_support_love_tree());
        }

        if (user.getChat_assistant_menu() != null) {
            ChatAssistantMenu chatAssistantMenu = user.getChat_assistant_menu();
            if (chatInput != null) {
                chatInput.showSvgaTopic(chatAssistantMenu.getSvga_url());
            }
        }
        // 封号
        if (user.isSealAccount()) {
            // A sealed account shows a notice whose confirm handler, dialogConfirmListener, ends
            // the screen.
            TipDialog tipDialog = new TipDialog(getContext(), user.getStatus_text());
            tipDialog.setConfirmText(getString(R.string.got_it));
            tipDialog.setConfirmListener(dialogConfirmListener);
            tipDialog.show();
        }
        // 加载背景
        if (userForm != null && TextUtils.isEmpty(userForm.getAvatar_url())
                && !TextUtils.isEmpty(user.getAvatar_url())) {
            // Runs only when the form carried no avatar, so it complements the background loaded
            // in onAfterCreate instead of replacing it.
            ImageLoader loader = new ImageLoader(-1);
            loader.loadBitmap(user.getAvatar_url(),
                    new RequestDataCallback<Bitmap>() {
                        @Override
                        public void dataCallback(Bitmap bitmap) {
                            if (bitmap != null) {
                                MLog.d("casey", "Width " + bitmap.getWidth()
                                        + "; Height " + bitmap.getHeight());
                                Bitmap bm = loader.blur(getContext(), bitmap, 2);
                                chatBackground.setImageBitmap(bm);
                            }
                        }
                    });
        }
        // A non-empty anti-fraud tip replaces the tip text set in onCreateContent and is parsed as
        // HTML.
        if (!TextUtils.isEmpty(user.getAnti_fraud_tip())) {
            setText(R.id.tv_p2p_chat_tip, Html.fromHtml(user.getAnti_fraud_tip()));
        }
        // The love tree tag is INVISIBLE rather than GONE when absent, so the title row keeps its
        // layout.
        LoveTreeTag loveTreeTag = user.getLove_tree_tag();
        if (loveTreeTag != null) {
            setVisibility(R.id.iv_love_tree_tag, View.VISIBLE);
            displayImageWithCacheable(R.id.iv_love_tree_tag, loveTreeTag.getTag_url(), -1);
        } else {
            setVisibility(R.id.iv_love_tree_tag, View.INVISIBLE);
        }
    }

    /**
     * Only the input placeholder comes from the chat object, and it is set only when non-empty.
     */
    @Override
    public void showChat(Chat chat) {
        if (chat != null) {
            if (chatInput != null && !TextUtils.isEmpty(chat.getChat_placeholder())) {
                chatInput.setHint(chat.getChat_placeholder());
            }
        }
    }

    public String buildPrefKey(String key) {
        return String.format("", RuntimeData.getInstance().getUserId(), key);
    }

    /**
     * Ends the pull-to-refresh spinner after any request finishes, including older-message loads
     * started by onRefresh.
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    /**
     * If a scroll message is already waiting, nothing more is queued. Several triggers within 100
     * ms therefore give one scroll to the newest message.
     */
    public void scheduleScrollToBottom() {
        if (messageHandler.hasMessages(whatScroll)) {
            return;
        }
        messageHandler.sendEmptyMessageDelayed(whatScroll, 100L);
    }

    /**
     * Message codes for messageHandler: whatScroll runs scrollToLatest and whatNone is ignored.
     */
    public int whatNone = 1;
    public int whatScroll = 2;

}
