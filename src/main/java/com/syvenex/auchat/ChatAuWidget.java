/*
 * Shows a one-to-one chat screen. It builds the layout and wires a message list, an input bar and
 * a pull-to-refresh container, then forwards user actions to a ChatPresenter, which holds the
 * messages and does the work. The presenter reports back through the ChatView methods to update
 * the title, hints, dialogs and list, and refresh decides whether to keep the list pinned to the
 * newest message. The lifecycle runs in order: getPresenter creates the presenter, onCreateContent
 * finds the views, addViewAction attaches listeners, onAfterCreate reads the UserForm and builds
 * the adapter, and onDestroy releases everything. Each scroll step also resizes gift bubbles by
 * their distance from the list centre.
 */
package com.syvenex.auchat;

import action.ActionListener;

import conversation.ChatAdapter;
import conversation.ChatPresenter;
import conversation.ChatView;
import conversation.MentionHelper;

import app.ui.dialogs.ChatDialogs;
import app.ui.dialogs.RedPacketCallbacks;
import app.ui.dialogs.RedPacketDialog;
import app.ui.dialogs.TopicSelectDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinputau.ChatInput;
import com.app.activity.BaseWidget;
import com.app.dialog.KickOutDialog;
import com.app.dialog.TipDialog;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.Util;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

import org.greenrobot.eventbus.EventBus;

import core.MineDynamicContract;

import click.FastClickUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import menu.SelectCategoryItem;

import recording.RecordCallback;

import permission.PermissionChecker;
import permission.PermissionManager;

import audio.AudioManager;

import input.InputHelper;

import session.ChatSession;

import statusbar.StatusBarHelper;

import app.chat.MainThreadHelper;

public class ChatAuWidget extends BaseWidget implements ChatView, FastReplyListView.FastReplyCallback {
    public View titleLayout;
    public RecyclerView recyclerView;
    public ChatInput chatInput;

    /**
     * Stays true until the first onResume has passed it to presenter.enterChat, so the presenter
     * can tell the first entry from later returns.
     */
    public boolean firstResume = true;

    public ChatPresenter presenter;
    public ChatAdapter adapter;

    /**
     * Message code for scroll requests on scrollHandler; scheduleScrollToBottom checks hasMessages
     * with this code so that pending requests merge into one.
     */
    public int scrollMessageWhat = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the widget, so
     * scrollToBottom runs on that thread.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == scrollMessageWhat) {
                scrollToBottom();
            }
        }
    };
    public boolean keyboardVisible = false;
    /**
     * The red packet dialog's open callback reads this field rather than its own argument, so it
     * always uses the position from the latest openRedPacket call.
     */
    public int redPacketPosition;
    /**
     * Set once a single scroll step has |dx - dy| above 50 pixels, and cleared when scrolling
     * becomes idle.
     */
    public boolean isScrolledAway;
    /**
     * Launch parameter read in onAfterCreate and onNewIntent; its userid picks the chat partner
     * and keys the saved draft.
     */
    public UserForm userForm;
    /**
     * Handed to presenter.setChatTop when the "setting_top" menu option is chosen.
     */
    public ChatListDM chatList;

    /**
     * Built the first time "add_remark" is chosen; onNewIntent dismisses it and sets it to null
     * when the partner changes, so the next remark request builds a dialog for the new user.
     */
    public ChatDialogs addRemarkDialog;

    public ChatAuWidget(Context context)
    {
        super(context);
    }

    public ChatAuWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChatAuWidget(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onUserNameChanged(User user)
    {
        // The title changes only while Util.isActivityUseable accepts the activity and a user is
        // given, so a late callback does not write to a closed screen.
        if (Util.isActivityUseable(getActivity()) && user != null) {
            setText(R.id.txt_top_center, user.getShowName());
        }
    }

    @Override
    public void onUserInfoLoaded(final User user)
    {
        // Unlike the other user callbacks, this one checks neither the activity nor null, so the
        // user must be non-null here.
        setText(R.id.txt_top_center, user.getShowName());
        ChatListDM.updateUserInfo(user);
        if (addRemarkDialog != null) {
            addRemarkDialog.dismiss();
        }
    }

    @Override
    public void onUserDetailLoaded(User user) {
        if (Util.isActivityUseable(getActivity()) && user != null) {
            setText(R.id.txt_top_center, user.getShowName());
            UserDynamic newestFeed = user.getNewest_feed();
            // The newest feed reaches the presenter only when the user has one.
            if (newestFeed != null) {
                presenter.showNewestFeed(newestFeed);
            }
            if (chatInput != null) {
                // onChatUpdated can later replace this hint, but only with non-empty text.
                chatInput.setHint(user.getChat_placeholder());
            }
            // A sealed account gets a tip whose confirm button uses exitDialogListener, which
            // finishes the widget, so confirming leaves the chat.
            if (user.isSealAccount()) {
                TipDialog tipDialog = new TipDialog(getContext(), user.getStatus_text());
                tipDialog.setConfirmText(getString(R.string.got_it));
                tipDialog.setListener(exitDialogListener);
                tipDialog.show();
            }
            // The anti-fraud tip is parsed as HTML and replaces the default tip set in
            // onCreateContent, but only when the server sends non-empty text.
            if (!TextUtils.isEmpty(user.getAnti_fraud_tip())) {
                setText(R.id.tv_p2p_chat_tip, Html.fromHtml(user.getAnti_fraud_tip()));
            }
        }
    }


    @Override
    public void onChatUpdated(Chat chat) {
        if (chat != null) {
            // An empty placeholder keeps whatever hint is already shown.
            if (chatInput != null && !TextUtils.isEmpty(chat.getChat_placeholder())) {
                chatInput.setHint(chat.getChat_placeholder());
            }
        }
    }

    @Override
    public void onNewMessage(ChatMsgDM msg) {

    }

    @Override
    public void onActionMenu(List list) {
        MentionHelper.showActionMenu(this, list);
    }

    @Override
    public void onAvatarClick(int position) {
        // Opens the profile of whoever sent the message at this position, whether that is the
        // partner or the local user.
        ChatMsgDM msg = presenter.getMessage(position);
        presenter.getNavigator().openUserDetailById(msg.getSender_id());
    }

    @Override
    public void onMessageClick(View view, int position) {
        final ChatMsgDM msg = presenter.getMessage(position);
        // Message types other than these four do nothing on tap.
        if (msg.isImage()) {
            // 查询所有的图片
            previewImage(position);
        } else if (msg.isDialogVideo()) {
            // Tapping a video or audio call record starts a new call of the same kind, with the
            // guards in sendDialogAction.
            sendDialogAction("video");
        } else if (msg.isDialogAudio()) {
            sendDialogAction("audio");
        } else if (msg.isRedPacket()) {
            onRedPacketClicked(position);
        }
    }

    /**
     * Collects the big image URL of every image message, each tagged image/jpeg, and finds the
     * tapped message by id so the preview opens on it and can swipe through the rest. Example:
     * image ids A, B, C with B tapped gives p = 1; if the tapped id is not found, p stays 0 and
     * the preview starts at the first image.
     */
    public final void previewImage(int position) {
        List<ChatMsgDM> lists = presenter.getImageMessages();
        List<LocalMedia> medias = new ArrayList<>();
        int p = 0;
        for (int i = 0; i < lists.size(); i++) {
            if (TextUtils.equals(presenter.getMessage(position).getId(), lists.get(i).getId())) {
                p = i;
            }
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(lists.get(i).getImage().getBig_url());
            medias.add(media);
        }
        PictureSelectUtil.preview(p, medias);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to chatInput.handleTouch first, while normal dispatch still runs and
        // decides the return value.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A "gift" action on the form is cleared here, so it is seen for at most one resume.
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
        }
        // Sync comes before enterChat, and the flag is cleared afterwards, so only the first
        // resume passes true.
        presenter.syncOnResume();
        presenter.enterChat(firstResume);
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    /**
     * Detaches the input bar and adapter so they stop calling back into this widget; a second call
     * finds both fields null and does nothing more.
     */
    public final void releaseResources() {
        if (chatInput != null) {
            chatInput.release();
            // The callback is removed before the field is cleared, so chatInput no longer holds
            // inputCallback.
            chatInput.setCallback(null);
            chatInput = null;
            inputCallback = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;
    }

    @Override
    public void onDestroy() {
        // The navigator is released first because it is reached through presenter; the view
        // resources, the chat session and the base teardown follow in that order.
        presenter.getNavigator().release();
        releaseResources();
        ChatSession.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down phase of Back saves the draft and posts the close event; super still
        // handles the key, so normal back navigation goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeChat();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearContent() {
        // Needs chatInput to be set, that is after onCreateContent and before releaseResources.
        chatInput.setContent("");
    }

    public void closeChat() {
        if (chatInput != null) {
            // The draft is saved before the close event is posted, so text that has been typed but
            // not sent is kept.
            chatInput.saveDraft();
        }
        EventBus.getDefault().post(24);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Created on the first call and reused; the rest of the class uses the presenter field
        // directly, so this must run before onCreateContent.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAbilities(AbilitiesP auth_p, boolean multi) {
        // Nothing happens when the abilities or their list of dialog buttons is missing or empty.
        if (auth_p == null) {
            return;
        }

        if (auth_p.getDialog() == null || auth_p.getDialog().size() < 1) {
            return;
        }
        // With several options the full menu is shown. Otherwise video starts at once, unless the
        // video button has a tip popup; in that case the button is given error code -2 and passed
        // to updateButton instead of performing the action.
        if (multi) {
            showActionMenu(auth_p.getDialog());
        } else {
            DialogButton button = presenter.findDialogButton("video");
            if (button != null && button.getTip_popup() != null) {
                button.setError_code(-2);
                presenter.updateButton(button, false);
            } else {
                presenter.performAction("video");
            }
        }
    }

    /**
     * Makes one black item per button, adding a lock icon when the button is locked and its price
     * text in parentheses, for example "20" becomes "(20)". The type is copied only when it is
     * non-empty. A grey "取消" (Cancel) item with no type goes last, so choosing it matches no
     * branch in dialogItemListener.
     */
    public void showActionMenu(List<DialogButton> menuItems) {
        List<SelectCategoryItem> items = new ArrayList<>();
        SelectCategoryItem item = null;
        for (DialogButton button : menuItems) {
            item = new SelectCategoryItem(button.getTitle(), R.color.black_color);
            if (button.isIs_lock()) {
                item.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(button.getPrice_text())) {
                item.setSuffix("(" + button.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(button.getType())) {
                item.setType(button.getType());
            }
            items.add(item);
        }
        item = new SelectCategoryItem("取消", R.color.other_color);
        items.add(item);
        KickOutDialog dialog = new KickOutDialog(getContext(), items);
        dialog.setOptionListener(dialogItemListener);
        dialog.show();
    }


    /**
     * Routes the chosen menu item by type. Video and audio follow the same tip-popup rule as
     * onAbilities. Report and add_remark need a loaded chat user and quietly return without one.
     * Items with no type or an unknown type, such as the cancel entry, do nothing.
     */
    public KickOutDialog.OptionListener dialogItemListener = new KickOutDialog.OptionListener() {
        @Override
        public void onOptionSelected(int position, SelectCategoryItem category) {
            // Calling equals on the constant string also copes with a null item type.
            if ("video".equals(category.getType())) {
                DialogButton button = presenter.findDialogButton("video");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.updateButton(button, false);
                } else {
                    presenter.performAction("video");
                }

            } else if ("audio".equals(category.getType())) {
                DialogButton button = presenter.findDialogButton("audio");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    presenter.updateButton(button, false);
                } else {
                    presenter.performAction("audio");
                }
            } else if (TextUtils.equals(category.getType(), "report")) {
                if (presenter.getChatUser() == null) {
                    return;
                }
                presenter.getNavigator().openReportUser(presenter.getChatUser().getId());
            } else if (TextUtils.equals(category.getType(), "change_black")) {
                presenter.changeBlacklist();
            } else if (TextUtils.equals(category.getType(), "look_person_info")) {
                presenter.getNavigator().openUserDetailById(presenter.getUserId());
            } else if (TextUtils.equals(category.getType(), "setting_top")) {
                presenter.setChatTop(chatList);
            }  else if (TextUtils.equals("add_remark", category.getType())) {
                if (presenter.getChatUser() == null) {
                    return;
                }
                // The dialog is created once per chat user and reused, keeping the chat user it was built with;
                // onUserInfoLoaded dismisses it.
                if (addRemarkDialog == null) {
                    addRemarkDialog = new ChatDialogs(getActivity(), presenter.getChatUser());
                }
                addRemarkDialog.setRemarkCallback(remarkListener);
                addRemarkDialog.show();
            }
        }
    };

    /**
     * A submitted remark goes straight to the presenter; cancelling does nothing.
     */
    public ChatDialogs.RemarkCallback remarkListener = new ChatDialogs.RemarkCallback() {
        @Override
        public void onRemarkSubmitted(String remark) {
            presenter.updateRemark(remark);
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * The chosen topic is sent as an ordinary text message.
     */
    private TopicSelectDialog.SelectListener topicSelectListener = new TopicSelectDialog.SelectListener() {
        @Override
        public void onTopicSelected(String topic) {
            presenter.sendText(topic);
        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    public void refreshAll() {
        // Passing isSend = true makes refreshMessages always scroll to the newest message.
        refresh(true, false);
    }

    /**
     * The action is ignored while audio plays or when taps come too fast, so a call cannot start
     * over playback or twice from a double tap.
     */
    public void sendDialogAction(String action) {
        if (AudioManager.getInstance().isPlaying()) {
            return;
        }

        if (FastClickUtil.isFastClick()) {
            return;
        }

        this.presenter.performAction(action);
    }


    public final void onRedPacketClicked(int position) {
        ChatMsgDM msg = presenter.getMessage(position);
        // A packet with status 0 is grabbed through the presenter; any other status opens the
        // packet's client URL instead.
        if (msg.getRedPacket().getStatus() == 0) {
            presenter.grabRedPacket(position);
        } else {
            presenter.openUrl(msg.getRedPacket().getClient_url());
        }
    }

    /**
     * If a scroll request is already pending, no new one is added; otherwise one runs 100 ms
     * later. A burst of layout changes therefore causes a single scroll.
     */
    public void scheduleScrollToBottom() {
        if (scrollHandler.hasMessages(scrollMessageWhat)) {
            return;
        }
        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, 100);
    }

    public ActionListener adapterClickListener = new ActionListener() {
        @Override
        public void onActionSelected(String actionId) {
            // Only the "image" and "camera" ids do anything; other action ids are ignored.
            if (TextUtils.equals(actionId, "image")) {
                PictureSelectUtil.selectImage(1, false, false, true, 15);
            } else if (TextUtils.equals(actionId, "camera")) {
                openCamera();
            }
        }
    };

    public void openCamera() {
        // The camera does not open while audio is playing.
        if (AudioManager.getInstance().isPlaying()) {
            return;
        }
        PictureSelectUtil.openCamera();
    }

    public boolean isAtBottom() {
        // A missing list counts as being at the bottom; otherwise the list is at the bottom when
        // it cannot scroll further down (direction 1).
        if (null == recyclerView) {
            return true;
        }

        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Jumps straight to the second-to-last item, then smooth-scrolls to the last, so the animation
     * stays short. Example: 10 messages give lastPos 9, a jump to 8 and a smooth scroll to 9. With
     * 2 messages the jump is skipped because 0 is not above 0; with none, lastPos is -1 and
     * nothing scrolls.
     */
    public void scrollToBottom() {
        int lastPos = presenter.getMessages().size() - 1;
        if (lastPos - 1 > 0) {
            recyclerView.scrollToPosition(lastPos - 1);
        }
        if (lastPos >= 0) {
            recyclerView.smoothScrollToPosition(lastPos);
        }
    }

    @Override
    public void refresh(final boolean isSend, boolean isReadMore) {
        if (recyclerView == null) {
            return;
        }

        // Read-more refreshes run at once on the calling thread; all others are posted through
        // MainThreadHelper on the list view.
        if (isReadMore) {
            refreshMessages(isSend);
            return;
        }

        MainThreadHelper.post(recyclerView, new Runnable() {
            @Override
            public void run() {
                refreshMessages(isSend);
            }
        });
    }

    /**
     * Redraws all rows, then scrolls to the end if this refresh is for a sent message, if the list
     * is already at the bottom, or if the last visible row is one of the last two. Example: with
     * 20 messages the limit is 17, so a last visible row of 18 or 19 scrolls and 17 does not.
     */
    public final void refreshMessages(boolean isSend) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The cast relies on the layout manager set in onCreateContent being a
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }

        if (isSend || isAtBottom() || linearLayoutManager.findLastVisibleItemPosition() > (presenter.getMessages().size() - 3)) {
            scrollToBottom();
        }
    }

    @Override
    public void onMessagesInserted(int start, int number) {
        if (adapter != null) {
            // Inserted messages are only announced to the adapter; nothing scrolls here.
            adapter.notifyItemRangeInserted(start, number);
        }
    }

    @Override
    public void onInteraction(InterAction interaction) {
        // Only typing-status interactions are handled: status 1 shows the typing indicator and any
        // other status hides it.
        if (interaction.isInputtStatus()) {
            if (interaction.getStatus() == 1) {
                presenter.showInputting();
            } else {
                presenter.hideInputting();
            }
        }

    }


    @Override
    public void onItemChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change in height schedules a scroll to the bottom; changes in width or
            // position alone are ignored.
            if ((bottom - top) != (oldBottom - oldTop)) {
                scheduleScrollToBottom();
            }
        }
    };


    @Override
    public void openRedPacket(RedPacket redPacket, int position) {
        this.redPacketPosition = position;
        // Packets already handled (status not 0) and packets the local user sent open the client
        // URL; only unopened packets from the partner show the opening dialog.
        if (redPacket.getStatus() != 0 || presenter.getMessage(position).isSelfSend()) {
            presenter.openUrl(redPacket.getClient_url());
        } else {
            RedPacketDialog dialog = new RedPacketDialog(getContext(), redPacket)
                    .setListener(new RedPacketDialog.RedPacketCallback() {
                        @Override
                        public void onRedPacketOpened(RedPacket packet) {
                            presenter.openRedPacket(packet, redPacketPosition);
                        }

                        @Override
                        public void onRedPacketFailed(int code, String error, String tip) {
                            // Errors go to RedPacketCallbacks.handleError together with this
                            // callback itself.
                            RedPacketCallbacks.handleError(this, code, error, tip);
                        }
                    });
            dialog.show();

        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Needs chatInput and recyclerView to be set by onCreateContent before this runs.
        chatInput.setCallback(inputCallback);
        chatInput.setAdapterOnClick(adapterClickListener);
        setViewOnClick(R.id.view_top_left, viewClickListener);
        setViewOnClick(R.id.view_top_right, viewClickListener);

        setViewOnClick(R.id.iv_close_tip, viewClickListener);
        setViewOnClick(R.id.iv_gift, viewClickListener);

        setViewOnClick(R.id.iv_call, viewClickListener);
        setViewOnClick(R.id.tv_follow, viewClickListener);

        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolledAway) {
                isScrolledAway = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The test uses |dx - dy|; for example dy = -80 with dx = 0 gives 80, which sets the
            // flag. Gift bubbles are resized on every scroll step, whatever the flag.
            if (Math.abs(dx - dy) > 50 && !isScrolledAway) {
                isScrolledAway = true; // 设置为true，表示用户已经滑走
            }
            updateGiftViews();
        }
    };

    /**
     * Maps each attached row to its adapter position and resizes only rows whose message is a
     * gift, passing whether the local user sent it.
     */
    public final void updateGiftViews() {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.getChildAt(i);
            int adapterPosition = recyclerView.getChildAdapterPosition(view);
            ChatMsgDM msg = presenter.getMessage(adapterPosition);
            if (msg != null && msg.isGift()) {
                animateGiftView(view, msg.isSelfSend());
            }
        }
    }

    public BaseClickListener viewClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {

        }

        @Override
        public void onClick(View v) {
            // The top-left button saves the draft and posts the close event through closeChat,
            // then finishes the widget.
            if (v.getId() == R.id.view_top_left) {
                closeChat();
                finish();
            } else if (v.getId() == R.id.view_top_right) {
                openUserDetail();
            } else if (v.getId() == R.id.iv_close_tip) {
            } else if (v.getId() == R.id.iv_call) {
                presenter.startCall(false);
            } else if (v.getId() == R.id.iv_left_avatar) {
                presenter.getNavigator().openUserDetailById(presenter.getUserId());
            } else if (v.getId() == R.id.iv_right_avatar) {
                // The right avatar opens the local user's own profile, and the left avatar opens
                // the partner's.
                presenter.getNavigator().openUserDetailById(presenter.getSelfUser().getId());
            }
        }
    };

    public RealNameDialogListener exitDialogListener = new RealNameDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Confirming the sealed-account tip finishes the widget.
            finish();
        }
    };

    /**
     * Despite its name, this opens the chat settings for the partner, and only once the chat user
     * has loaded.
     */
    public final void openUserDetail() {
        if (presenter.getChatUser() == null) {
            return;
        }
        presenter.getNavigator().openChatSetting(presenter.getChatUser());
    }


    /**
     * 录音状态监听
     */
    private RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onRecordStart() {
            // Reports audio input to the presenter and stops adapter playback, so recording and
            // playback do not overlap.
            presenter.startInput("audio");
            adapter.stopPlayback();
        }

        @Override
        public void onRecordEnd() {

        }

        @Override
        public void onRecordCancel() {

        }

        @Override
        public void onRecordError(String error) {
            // Logs the error, reports the local user's id and the error text to analytics (a fixed
            // Chinese message when the text is empty), shows a toast and ends the audio input
            // state.
            MLog.i("ansen", "录音出错啦! " + error);
            StringBuffer tip = new StringBuffer();
            tip.append("uid:").append(presenter.getSelfUser().getId()).append("\n\r");
            tip.append(TextUtils.isEmpty(error) ? "录音出错了" : error);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), tip.toString());
            showToast(R.string.record_error);
            presenter.stopInput("audio");
        }

        @Override
        public void onRecordTip(String tip) {
            showToast(tip);
        }

        @Override
        public void onRecordReset() {

        }

        @Override
        public boolean requestPermissionIfNeeded() {
            // Returns false when recording is already allowed; otherwise asks for the permission
            // and returns true to report that a request was made.
            if (PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                return false;
            } else {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
        }

        @Override
        public boolean canRecord() {
            // Recording is allowed only while no audio is playing.
            return !AudioManager.getInstance().isPlaying();
        }
    };

    public ChatInput.InputCallback inputCallback = new ChatInput.InputCallback() {
        @Override
        public void onSendText(int sendTime, String content) {
            // Fast repeat sends are dropped; after a send, the text box is cleared only if the
            // input bar still exists.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            presenter.sendText(content);
            if (chatInput != null) {
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onTextChanged3(CharSequence s) {
            // The typing state follows the content: empty text stops it and any other text starts
            // it.
            if (TextUtils.isEmpty(s)) {
                presenter.stopInput("text");
            } else {
                presenter.startInput("text");
            }
        }

        @Override
        public void onKeyboardShown() {
            presenter.startInput("text");
        }

        @Override
        public void onPanelHidden() {
            // Hiding the panel ends the text typing state and resets keyboardVisible.
            presenter.stopInput("text");
            if (keyboardVisible) {
                keyboardVisible = false;
            }
        }

        @Override
        public void onReady() {
            InputHelper.attach(this);
        }
    };


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh asks the presenter to reload; requestDataFinish closes the spinner once
        // the data arrives.
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A missing or wrong-typed parameter leaves userForm null, and the widget then finishes
        // without loading anything.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        MLog.d("ansen", "ChatWidget onAfterCreate userForm " + userForm);
        if (userForm == null) {
            finish();
            return;
        }
        // The user is loaded before the adapter is built on the presenter. The draft is keyed by
        // both the partner id and the local user id, and the call button is hidden when the
        // presenter disables calls.
        presenter.loadUser(userForm);
        this.adapter = new ChatAdapter(getContext(), presenter);
        this.recyclerView.setAdapter(adapter);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        chatInput.loadDraft(userForm.userid, presenter.getSelfUser().getId());
        if (presenter.isCallDisabled()) {
            chatInput.setViewVisibilityById(R.id.fl_call, View.GONE);
        } else {
            chatInput.setViewVisibilityById(R.id.fl_call, View.VISIBLE);
        }
        // History loads, the chat is marked read, and the integer 30 is posted on the default
        // EventBus.
        presenter.loadHistory();
        presenter.markRead();
        EventBus.getDefault().post(30);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        if (userForm != null) {
            // Reopening the same partner changes nothing; a different partner resets the chat,
            // drops the remark dialog built for the old user, then reloads the user and the
            // history.
            if (userForm.userid == this.presenter.getUserId()) {

                return;
            }
            this.presenter.resetChat(false);
            if (addRemarkDialog != null) {
                addRemarkDialog.dismiss();
                addRemarkDialog = null;
            }
            this.presenter.loadUser(userForm);
            this.presenter.loadHistory();
            EventBus.getDefault().post(30);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and unknown request codes are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 15 sends every selected image as a batch.
        if (requestCode == 15) {
            List<LocalMedia> datas = PictureSelectUtil.getSelectResult(data);
            if (datas != null && datas.size() > 0) {
                this.presenter.sendImages(datas);
            }
        } else if (requestCode == 909) {
            List<LocalMedia> datas = PictureSelectUtil.getSelectResult(data);
            if (datas == null || datas.size() <= 0) {
                return;
            }
            LocalMedia media = datas.get(0);
            // Only the first selected item is sent, with its size written as width "X" height; for
            // example 1080 by 1920 becomes "1080X1920".
            String imgSize = media.getWidth() + "X" + media.getHeight();
            this.presenter.sendImage(media.JP14(), imgSize);
        } else if (requestCode == 28) {
            // Code 28 sends the "str" extra as a text message when it is non-empty.
            String name = data.getStringExtra("str");
            if (!TextUtils.isEmpty(name)) {
                this.presenter.sendText(name);
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.chat_widget_au_au);

        this.chatInput = ((ChatInput) this.findViewById(R.id.chat_input));
        this.recyclerView = ((RecyclerView) this.findViewById(R.id.recyclerview));
        // ChatScrollLayoutManager must be a LinearLayoutManager, since refreshMessages casts to
        // it.
        this.recyclerView.setLayoutManager(new ChatScrollLayoutManager(getContext()));
        smartRefreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled; load-more is turned off.
        smartRefreshLayout.setEnableLoadMore(false);

        presenter.getNavigator().setTitleListener(null);
        titleLayout = findViewById(R.id.layout_title);
        // The woman's tip is the default, and male local users get the other tip instead.
        int resId = R.string.p2p_chat_woman_tip;
        if (presenter.getSelfUser().isMan()) {
            resId = R.string.p2p_chat_tip;
        }
        setText(R.id.tv_p2p_chat_tip, Html.fromHtml(getString(resId)));
        StatusBarHelper.getInstance().apply(getActivity(), titleLayout);
    }

    /**
     * Resizes a gift row by how far its vertical centre is from half the refresh layout's height,
     * capped at 200 dp, to give a fraction from 0 to 1. The background goes from 95x90 dp at the
     * centre down to 54x51 dp at 200 dp or more. Example: 100 dp away gives a fraction of 0.5,
     * roughly 74.5x70.5 dp, and a text scale of 0.75. Text scale runs from 1.0 to 0.5.
     */
    public final void animateGiftView(View view, boolean isMine) {
        View layoutGiftImg = view.findViewById(R.id.iv_gift_bg);
        if (layoutGiftImg == null) {
            return;
        }
        View centerView = smartRefreshLayout;

        int distanceFromCenter
                = Math.abs((view.getBottom() + view.getTop()) / 2 - centerView.getHeight() / 2);

        float maxDistance = DisplayHelper.dp2px(200);

        float clampedDistance = Math.min(distanceFromCenter, maxDistance);

        float scaleFactor = clampedDistance / maxDistance;

        ViewGroup.LayoutParams layoutParams = layoutGiftImg.getLayoutParams();
        layoutParams.height = DisplayHelper.dp2px(90) - (int) (DisplayHelper.dp2px(39) * scaleFactor);
        layoutParams.width = DisplayHelper.dp2px(95) - (int) (DisplayHelper.dp2px(41) * scaleFactor);
        layoutGiftImg.setLayoutParams(layoutParams);

        TextView tvGiftTitle = view.findViewById(R.id.tv_title);
        TextView tvGiftFrom = view.findViewById(R.id.tv_content);
        LinearLayout layoutTitle = view.findViewById(R.id.ll_text_container);
        if (tvGiftTitle == null || tvGiftFrom == null || layoutTitle == null) {
            return;
        }
        // The local user's gifts scale from the left edge and the partner's from the container's
        // right edge. The title scales from its bottom and the sender line from its top, so both
        // shrink toward the gap between them.
        tvGiftTitle.setPivotX(isMine ? 0 : layoutTitle.getWidth());
        tvGiftTitle.setPivotY(tvGiftTitle.getHeight());
        float scale = 1.0f - scaleFactor * 0.5f;
        tvGiftTitle.setScaleX(scale);
        tvGiftTitle.setScaleY(scale);

        tvGiftFrom.setPivotX(isMine ? 0 : layoutTitle.getWidth());
        tvGiftFrom.setPivotY(0);
        tvGiftFrom.setScaleX(scale);
        tvGiftFrom.setScaleY(scale);
    }
}
