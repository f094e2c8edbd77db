/*
 * Runs a chat screen for the user id passed in as the widget parameter: it shows the message list,
 * an input bar, pull-down loading of older messages, voice recording, image and camera picking,
 * and game messages, and hands every send or load to a ChatPresenter. onCreateContent finds the
 * views and installs the scroll-lockable layout manager, addViewAction wires the recording
 * listeners and input callbacks, and onAfterCreate parses the id, attaches the adapter and starts
 * loading. The presenter then reports back through the ChatView methods, most of which end in
 * refreshAndScroll. playingPosition, lastSendTime and destroyed are state shared between these
 * callbacks. onAfterCreate and the callbacks use presenter without a null check, so getPresenter
 * must have run first.
 */
package com.draviria.chat;

import systemchat.ChatAdapter;
import chat.ChatPresenter;
import chat.ChatView;
import chat.ChatViewHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.MainThreadHelper;

import inputevents.ChatInputEvents;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import executor.ExecutorHolder;

import permission.PermissionChecker;
import permission.PermissionManager;

import voicerecord.VoiceRecordListenerAdapter;
import voicerecord.VoiceRecordManager;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.sendvoice.VoiceRecordError;
import k.i.w.i.m.sendvoice.VoiceSendType;

import voice.AudioRecordListener;
import k.i.w.i.m.sendvoice.AudioRecorderProxy;

import mvp.MineDynamicContract;

import inputadapter.EmoticonMenuAdapter;

import audio.AudioManager;

import limiter.ChatLimiter;

/**
 * 聊天类
 */
public class SystemChatWidget extends BaseWidget implements ChatView, View.OnClickListener {

    public ChatInput2 chatInput;
    public RecyclerView recyclerView;
    public ScrollLayoutManager layoutManager;
    public ChatPresenter presenter;
    public ChatAdapter messageAdapter;

    public long lastSendTime;

    private boolean destroyed;


    public AudioRecorderProxy attachmentSender;




    /**
     * Reacts only to a change in height, such as the keyboard opening; a width change is ignored.
     * Example: a height going from 1200 to 700 schedules postRelayout, which after 100 ms
     * refreshes the list and may scroll it to the newest message.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int newViewHeight = bottom - top;
            int oldViewHeight = oldBottom - oldTop;
            if (newViewHeight != oldViewHeight) {
                postRelayout();
            }
        }
    };

    /**
     * Maps the more-panel item type to an action, and an unknown type does nothing. The two game
     * items go through sendGuessingGame and sendDice, so the ChatLimiter check applies to them.
     */
    public EmoticonMenuAdapter.OnItemClickListener pluginListener = new EmoticonMenuAdapter.OnItemClickListener() {
        @Override
        public void onClick(String type) {
            // The last argument, 15, is the same value onActivityResult checks to handle the
            // picked images.
            if (TextUtils.equals(type, "image")) {
                // 图片
                PictureSelectUtil.selectImage(1, false, false, true, 15);
            } else if (TextUtils.equals(type, "camera")) {
                // 相机
                openCamera();
            } else if (TextUtils.equals(type, "video_call")) {
                // 视频通话
                presenter.startVideoCall();
            } else if (TextUtils.equals("guessing_game", type)) {
                // 猜拳
                sendGuessingGame();
            } else if (TextUtils.equals("dice", type)) {
                // 骰子
                sendDice();
            }
        }
    };

    /**
     * Inside this callback "this" is the callback object, not the widget, so that is what
     * ChatInputEvents receives in the forwarding methods.
     */
    public ChatInput2.ChatInputCallback inputListener = new ChatInput2.ChatInputCallback() {

        @Override
        public void onCommonWordsClicked() {
            ChatInputEvents.onCommonWordsClicked(this);
        }

        @Override
        public void onWatchClicked() {
            ChatInputEvents.onWatchClicked(this);
        }

        @Override
        public void onTopicsClicked() {
            ChatInputEvents.onTopicsClicked(this);
        }

        @Override
        public void onSvgaTopicClicked() {
            ChatInputEvents.onSvgaTopicClicked(this);
        }

        @Override
        public void onLikeClicked() {
            ChatInputEvents.onLikeClicked(this);
        }

        @Override
        public void onSendMessage(int type, String content, String url) {
            // When the limiter is active the text is dropped without notice. Only content is sent;
            // type and url are ignored.
            if (ChatLimiter.isLimited()) return;
            presenter.sendText(content);
        }


        // Scrolling stays locked while the keyboard or a panel is open and comes back only through
        // onPanelClosed.
        @Override
        public void onKeyboardShown() {
            presenter.notifyInputStart("text");

            if (layoutManager != null) {
                layoutManager.setScrollEnabled(false);
            }

            onBottomToggled();
        }

        @Override
        public void onPanelShown(View panelView) {
            // Only the emoticon panel counts as the start of typing; any other panel just locks
            // scrolling.
            if (panelView.getId() == R.id.el_emoticon_panel) {
                presenter.notifyInputStart("text");
            }

            if (layoutManager != null) {
                layoutManager.setScrollEnabled(false);
            }

            onBottomToggled();
        }


        @Override
        public void onTextChanged2(CharSequence s) {
            // Times are whole seconds. lastSendTime starts at 0, so the first change always
            // notifies. Example: a notice sent at 100, then a change at 103 gives a gap of 3 and
            // is skipped; a change at 105 gives 5, notifies, and sets lastSendTime to 105.
            long currentTime = System.currentTimeMillis() / 1000;
            long timeDiff = currentTime - lastSendTime;

            // 每5秒通知一次正在输入
            if (timeDiff >= 5) {
                lastSendTime = System.currentTimeMillis() / 1000;
                presenter.notifyInputStart("text");
            }

        }

        @Override
        public void onPanelClosed() {
            // Scrolling is re-enabled 200 ms after a panel closes, not at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(true);
                    }
                }
            }, 200);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            ChatInputEvents.onEmoticonClicked(this, image);
        }

        @Override
        public void onReplyViewClicked(View view) {
            ChatInputEvents.onItemViewClicked(this, view);
        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            ChatInputEvents.onQuickReplyClicked(this, reply);
        }

        public void onInputReset() {
        }

        @Override
        public void onBottomToggled() {
            ChatInputEvents.onBottomToggled(this);
        }

        public void onGiftClicked() {
            ChatInputEvents.onGiftClicked(this);
        }

        public void onMoreClicked() {
            ChatInputEvents.onMoreClicked(this);
        }
    };

    public SystemChatWidget(Context context) {
        super(context);
    }

    public SystemChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 检查是否滚动到底部
     */
    public boolean isAtBottom() {
        // Direction 1 means downwards, so this is true when the list cannot move further toward
        // newer items. An empty or short list cannot scroll and counts as at the bottom, as does a
        // missing recyclerView.
        return recyclerView == null || !recyclerView.canScrollVertically(1);
    }

    @Override
    public void onCreateContent() {
        // Pull-to-refresh is the only paging gesture, handled by onRefresh; load-more is off.
        // ScrollLayoutManager is used so the input callbacks can lock list scrolling.
        loadLayout(R.layout.system_chat_widget);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new ScrollLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public MineDynamicContract getPresenter() {
        // Creates the presenter once on first call; every later call returns the same instance.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void removeMessageAt(int adapterPosition) {
    }

    @Override
    public void clearInput() {
        // Despite its name, this only refreshes the list through the posted path of
        // setLoadMoreState, with userScroll false.
        setLoadMoreState(false, false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        ChatViewHelper.setLoading(this, refreshing);
    }

    /**
     * Refreshes the whole adapter, then scrolls only when asked to, when already at the bottom, or
     * when the last visible row is one of the last two. Example: with 50 messages the threshold is
     * 47, so a last visible row of 48 scrolls and 47 does not, unless already at the bottom. A
     * reader looking at older messages is not pulled down.
     */
    public final void refreshAndScroll(boolean immediately) {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }

        // Returns early while no layout manager is set; the cast relies on the ScrollLayoutManager
        // installed in onCreateContent.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        if (immediately || isAtBottom() || manager.findLastVisibleItemPosition() > presenter.getMessages().size() - 3) {
            scrollToLatest();
        }
    }

    @Override
    public void updateProgress(int positionStart, int itemCount) {
        if (messageAdapter != null) {
            messageAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void showUser(User user) {
    }

    @Override
    public void setInputEnabled(boolean enable) {
        ChatViewHelper.setSending(this, enable);
    }

    @Override
    public void scrollToBottom() {

    }

    @Override
    public void showUserProfile(User user) {
        setText(R.id.txt_top_center, user.getNickname());
    }

    @Override
    public void showFollowState(User user) {

    }

    @Override
    public void showLoveTree(LoveTree loveTree) {
        ChatViewHelper.renderLoveTree(this, loveTree);
    }

    @Override
    public void showBanners(List<Banner> banners) {

    }

    @Override
    public void showRedPacket(RedPacket redPacket, int position) {

    }

    @Override
    public void showInteraction(InterAction interAction) {

    }

    /**
     * Opens the preview over every image message, not just the tapped one, with any input panel
     * closed first.
     */
    public final void previewImage(int position) {
        if (chatInput != null) {
            chatInput.hideAllPanels(false);
        }

        // 获取所有图片消息和当前消息在图片列表中的位置
        List<ChatMsgDM> imageList = presenter.getImageMessages();
        MLog.i("chatdev", "图片数量:" + imageList.size());

        List<LocalMedia> lixt = new ArrayList<>();
        int startPosition = 0;

        // The start index is the entry whose id equals the tapped message's id; if none matches it
        // stays 0, and if several match the last one wins. Each entry uses the big URL as its path
        // and is typed as image/jpeg.
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getId() == presenter.getMessage(position).getId()) {
                startPosition = i;
            }

            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType("image/jpeg");
            if (!TextUtils.isEmpty(imageList.get(i).getImage().getBig_url())) {
                localMedia.setPath(imageList.get(i).getImage().getBig_url());
            } else {
                localMedia.setPath(imageList.get(i).getImage().getBig_url());
            }
            MLog.i("chatdev", "url:" + imageList.get(i).getImage().getBig_url());
            lixt.add(localMedia);
        }
        PictureSelectUtil.preview(startPosition, lixt);
    }

    /**
     * -1 means no audio is queued; playNextAudio and setUnreadCount read it, and playNextAudio
     * resets it to -1 when nothing follows.
     */
    public int playingPosition = -1;

    @Override
    public void showPopupMenu(View touchView, int position) {
        // Audio messages play unless the AudioManager is busy, image messages open the preview,
        // and all other types do nothing.
        ChatMsgDM message = presenter.getMessage(position);
        if (message.isAudio()) {
            if (AudioManager.getInstance().isBusy()) {
                return;
            }
            playAudio(position, touchView);
        } else if (message.isImage()) {
            // 图片预览
            previewImage(position);
        }
    }

    public final void playAudio(int position, View touchView) {
    }

    /**
     * Looks after playingPosition for the first message that is audio, has status 2 and was not
     * sent by this side, and plays it. The row view may be null when that row is off screen.
     */
    public final void playNextAudio() {
        if (playingPosition == -1) {
            return;
        }

        // Example: with 10 messages and playingPosition 9, 9 >= 9, so the queue ends. With
        // playingPosition 3, a self-sent audio at 4 and a received one with status 2 at 5,
        // position 5 plays.
        if (playingPosition >= presenter.getMessages().size() - 1) {
            playingPosition = -1;
            return;
        }

        boolean needPlay = false;
        for (int i = playingPosition + 1; i < presenter.getMessages().size(); i++) {
            if (presenter.getMessage(i).isAudio() && presenter.getMessage(i).getStatus() == 2 && !presenter.getMessage(i).isSelfSend()) {
                needPlay = true;
                MLog.i("audiodev", "position:" + i +
                        "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                playAudio(i, layoutManager.findViewByPosition(i));
                break;
            }
        }

        if (!needPlay) {
            playingPosition = -1;
        }
    }

    @Override
    public void insertMessage(final ChatMsgDM message) {
        ChatViewHelper.renderChatMsg(this, message);
    }

    @Override
    public void appendMessage(ChatMsgDM message) {
        ChatViewHelper.renderMessage(this, message);
    }

    @Override
    public void showChat(Chat chat) {

    }

    @Override
    public void setUnreadCount(int count) {
        // Treats count as an adapter position: it hides that row's progress_status view if the row
        // is on screen, and plays the row again when it is the queued audio position.
        View view = layoutManager.findViewByPosition(count);
        if (view != null) {
            if (view.findViewById(R.id.progress_status) != null) {
                view.findViewById(R.id.progress_status).setVisibility(View.GONE);
            }
        }
        if (playingPosition == count) {
            playAudio(count, view);
        }
    }

    @Override
    public void showUnreadBadge(int total) {
        // Refreshes only the single item at index total.
        messageAdapter.notifyItemChanged(total);
    }

    @Override
    public void scrollToPosition(int position) {
        // Treats position as a row that failed: it shows a load-failure toast, hides that row's
        // progress view, and moves the audio queue on to the next message.
        showToast("加载失败，请重试！");
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            if (view.findViewById(R.id.progress_status) != null) {
                view.findViewById(R.id.progress_status).setVisibility(View.GONE);
            }
        }
        playNextAudio();
    }

    @Override
    public void setLoadMoreState(final boolean userScroll, final boolean enable) {
        // The destroyed flag is what ends the retry chain once onDestroy has run.
        if (recyclerView == null || destroyed) {
            return;
        }

        // While the list is detached, this reposts itself every 200 ms, with no retry limit, until
        // it attaches. Only a null recyclerView or a destroyed widget ends it.
        if (!recyclerView.isAttachedToWindow()) {
            ExecutorHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadMoreState(userScroll, enable);
                }
            }, 200);
        } else {
            // userScroll becomes the immediately flag of refreshAndScroll. With enable true the
            // refresh runs now; otherwise it is posted through MainThreadHelper on the
            // recyclerView.
            if (enable) {
                refreshAndScroll(userScroll);
            } else {
                MainThreadHelper.post(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        refreshAndScroll(userScroll);
                    }
                });
            }
        }
    }


    @Override
    public void showToast3(String notice) {
        ChatViewHelper.showNotice(this, notice);
    }

    @Override
    public void addViewAction() {
        // Recorded audio reaches presenter.sendAudio by two routes: this manager listener's
        // onSaved and voiceRecordListener.onRecordFinished. Both end the audio typing notice
        // first.
        super.addViewAction();

        chatInput.setAudioFromType(VoiceSendType.SERVICE);


        // The listener is keyed by VoiceSendType.SERVICE. onDestroy removes it by the same key, so the
        // two keys must stay in step.
        VoiceRecordManager.Companion.getInstance().addListener(VoiceSendType.SERVICE.getKey(), new VoiceRecordListenerAdapter() {
            @Override
            public void onSaved(@NonNull String audioPath, long durationMs) {
                MLog.i("chatdev", "录音完成");
                presenter.notifyInputEnd("audio");
                presenter.sendAudio(audioPath, durationMs);
            }

            @Override
            public void onError(@NonNull String audioPath, @NonNull VoiceRecordError error) {
                MLog.i("chatdev", "录音失败 ：VoiceRecordError = " + error.name());
                // Only TOO_SHORT is shown to the user, with audioPath as the toast text; every
                // other error is only logged.
                if (error == VoiceRecordError.TOO_SHORT) {
                    showToast(audioPath);
                }
            }

            @Override
            public void onStart(@NonNull String audioPath) {
                presenter.notifyInputStart("audio");
                AudioRecorderProxy recorder = attachmentSender;
            }

            @Override
            public void onCancel() {
                presenter.notifyInputEnd("audio");
            }
        });

        this.chatInput.setVoiceListener(voiceRecordListener);
        this.chatInput.setCallback(inputListener);
    }

    /**
     * Brackets each recording with "audio" input start and end notices to the presenter; a record
     * error also ends the notice and shows the record_error toast.
     */
    public AudioRecordListener voiceRecordListener = new AudioRecordListener() {
        @Override
        public void onRecordStop() {
            presenter.notifyInputEnd("audio");
        }

        @Override
        public void onRecordStart() {
            presenter.notifyInputStart("audio");
            AudioRecorderProxy recorder = attachmentSender;
        }

        @Override
        public void onRecordError(String message) {
            MLog.i("chatdev", "录音出错啦!");
            showToast(R.string.record_error);
            presenter.notifyInputEnd("audio");
        }

        @Override
        public void onToast(String message) {
            showToast(message);
        }

        @Override
        public void onTooShort() {
            MLog.i("chatdev", "录音时间太短了。。。");
        }

        @Override
        public boolean onBeforeRecord() {
            // Returns false when RECORD_AUDIO is already granted, and true after starting a
            // permission request.
            if (PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            } else {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
        }

        @Override
        public boolean onCanRecord() {
            // Refuses to record while the AudioManager is busy, the same check that blocks
            // playback and the camera.
            if (AudioManager.getInstance().isBusy()) {
                return false;
            }
            return true;
        }


        @Override
        public void onRecordFinished(String audioPath, long mTime) {
            MLog.i("chatdev", "录音完成");
            presenter.notifyInputEnd("audio");
            presenter.sendAudio(audioPath, mTime);
        }

        @Override
        public void onRecordPause() {
        }

        @Override
        public void onRecordResume() {
        }

        @Override
        public void onRecordCancel() {
        }

    };

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // The input bar sees every touch on the widget before the children do, and the normal
        // dispatch result is still returned.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Code 15 sends every picked image, and 909
        // sends only the first camera item.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 15) {
            // 图片选择结果回调
            final List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                presenter.sendImages(selectList);
            }
        } else if (requestCode == 909) {
            // 相机结果回调
            final List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                // Dimensions are joined as width, "X", height, for example 1080X1920.
                String render = localMedia.getWidth() + "X" + localMedia.getHeight();
                presenter.sendCameraImage(localMedia.JP14(), render);
            }
        }
    }

    @Override
    public void getQuickRepliesSuccess() {
        // On quick-reply success this clears the chat view through ChatViewHelper and does not
        // show the replies.
        ChatViewHelper.clearChatView(this);
    }

    @Override
    public void showQuickReplies() {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void showAbilities(AbilitiesP p, boolean start) {

    }

    @Override
    public void dismissDialog() {
        if (chatInput != null) {
            chatInput.setContent("");
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Pulling down asks the presenter for older messages; requestDataFinish stops the refresh
        // animation when the load ends.
        presenter.loadMoreMessages();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        String userId = getParamStr();
        // An empty parameter closes the screen. A value that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // The user id and adapter are set before loadMessages, so results coming back find an
        // adapter to render into.
        int id = Integer.parseInt(userId);
        presenter.setUserId(id);

        messageAdapter = new ChatAdapter(getContext(), presenter);

        recyclerView.setAdapter(messageAdapter);

        chatInput.onActivityEvent(getActivity(), FileUtil.getCachePath());

        chatInput.setMorePanelItems(presenter.getMorePanelItems(), pluginListener);

        // The input bar stays visible only when the id string is exactly "2"; "12" or "02" hides
        // it.
        if (!TextUtils.equals(String.valueOf(2), userId)) {
            setVisibility(chatInput, View.GONE);
        }

        presenter.loadData();
        presenter.loadMessages(true);

        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        setViewOnClick(R.id.view_top_left, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_top_left) {
            finish();
        }
    }

    public void postRelayout() {
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the UI thread that fires layout callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearInput();
            }
        }, 100);
    }





    public final void releaseInput() {
        // Drops the callback and the reference, so later null checks on chatInput skip it.
        if (chatInput != null) {
            chatInput.releaseResources();
            chatInput.setCallback(null);
            chatInput = null;
            chatInput = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the listener is removed, so a setLoadMoreState retry that is still pending
        // returns at its first check.
        destroyed = true;

        // 清理语音录制监听器
        VoiceRecordManager.Companion.getInstance().removeListener(VoiceSendType.SERVICE.getKey());
        releaseInput();
    }

    public void sendGuessingGame() {
        // Both game sends pass their code to sendGameMessage and are dropped while the limiter is
        // active.
        if (ChatLimiter.isLimited()) return;
        presenter.sendGameMessage(15);
    }

    public final void sendDice() {
        if (ChatLimiter.isLimited()) return;
        presenter.sendGameMessage(16);
    }

    public void scrollToLatest() {
        // Example: with 20 messages it jumps to 18 and then smooth-scrolls to 19. With 2 messages,
        // previousPosition 0 is not above 0, so only the smooth scroll to 1 runs. With none,
        // lastPosition is -1 and nothing moves.
        int lastPosition = presenter.getMessages().size() - 1;
        int previousPosition = lastPosition - 1;
        // 先跳到倒数第二条，再平滑滚动到最后一条
        if (previousPosition > 0) {
            recyclerView.scrollToPosition(previousPosition);
        }
        if (lastPosition >= 0) {
            recyclerView.smoothScrollToPosition(lastPosition);
        }
    }

    public void openCamera() {
        // The camera is not opened while audio is busy; otherwise an "image" input notice goes out
        // first.
        if (AudioManager.getInstance().isBusy()) {
            return;
        }
        presenter.notifyInputStart("image");
        PictureSelectUtil.openCamera();
    }
}
