/*
 * Runs a chat screen for system conversations: it shows a message list, an optional input bar, and
 * sends images, video, games and text through a ChatPresenter. onCreateContent finds the views,
 * and onAfterCreate then reads the chat id, attaches the adapter and starts loading history.
 * onAfterCreate, the callbacks and the menu all use the presenter field directly, so getPresenter
 * must have created it before them. Scrolling has its own path: a height change or a keyboard
 * event schedules a delayed request, which is posted to the main thread, refreshes the adapter and
 * scrolls only when the user is already near the newest message. Picker and camera results come
 * back through onActivityResult, keyed by request code.
 */
package com.syvenex.auchat;

import app.chat.MainThreadHelper;

import permission.PermissionChecker;
import permission.PermissionManager;

import menu.MenuClickListener;

import chat.ChatAdapter;
import chat.ChatPresenter;
import chat.ChatView;
import chat.MentionHelper;

import input.ChatInputUtil;

import audio.AudioManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinputau.ChatInput;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

import contract.MineDynamicContract;

import util.FastClickUtil;

import record.AudioRecorder;
import record.AudioRecorderListener;

/**
 * Shows the presenter's messages and relays list clicks, input events and picker results back to
 * the presenter through its ChatView methods.
 */
public class SystemChatAuWidget extends BaseWidget implements ChatView, View.OnClickListener {

    private ChatInput chatInput;

    private RecyclerView recyclerView;

    private ScrollLayoutManager scrollLayoutManager;
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    private AudioRecorder audioRecorder;

    /**
     * Time in epoch seconds of the last "text" typing notice, used to send at most one such notice
     * every 5 seconds.
     */
    private long lastTypingTime;

    public SystemChatAuWidget(Context context) {
        super(context);
        new Object() {};
        new AudioRecorderListener() {
            @Override
            public void onRecordStart() {
                presenter.notifyTyping("audio");
                AudioRecorder recorder = audioRecorder;
            }

            @Override
            public void onRecordLevel() {
            }

            @Override
            public void onRecordComplete() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(String s) {
                MLog.i("chatlog","录音出错啦!");
                showToast(R.string.record_error);
                presenter.notifyRecordError("audio");
            }

            @Override
            public void onRecordMessage(String s) {
                showToast(s);
            }

            @Override
            public boolean checkRecordPermission() {
                if (PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionManager.getInstance().requestPermission(null, true);
                return true;
            }

            @Override
            public boolean canRecord() {
                return !AudioManager.getInstance().isRecording();
            }
        };
    }

    public SystemChatAuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Object() {};
        new AudioRecorderListener() {
            @Override
            public void onRecordStart() {
                presenter.notifyTyping("audio");
                AudioRecorder recorder = audioRecorder;
            }

            @Override
            public void onRecordLevel() {
            }

            @Override
            public void onRecordComplete() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(String s) {
                MLog.i("chatlog","录音出错啦!");
                showToast(R.string.record_error);
                presenter.notifyRecordError("audio");
            }

            @Override
            public void onRecordMessage(String s) {
                showToast(s);
            }

            @Override
            public boolean checkRecordPermission() {
                if (PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionManager.getInstance().requestPermission(null, true);
                return true;
            }

            @Override
            public boolean canRecord() {
                return !AudioManager.getInstance().isRecording();
            }
        };
    }

    public SystemChatAuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Object() {};
        new AudioRecorderListener() {
            @Override
            public void onRecordStart() {
                presenter.notifyTyping("audio");
                AudioRecorder recorder = audioRecorder;
            }

            @Override
            public void onRecordLevel() {
            }

            @Override
            public void onRecordComplete() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onRecordError(String s) {
                MLog.i("chatlog","录音出错啦!");
                showToast(R.string.record_error);
                presenter.notifyRecordError("audio");
            }

            @Override
            public void onRecordMessage(String s) {
                showToast(s);
            }

            @Override
            public boolean checkRecordPermission() {
                if (PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionManager.getInstance().requestPermission(null, true);
                return true;
            }

            @Override
            public boolean canRecord() {
                return !AudioManager.getInstance().isRecording();
            }
        };
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.system_chat_widget_au);

        smartRefreshLayout = ((SmartRefreshLayout) findViewById(R.id.refreshLayout));
        // With both pull gestures turned off, onRefresh is not reached by the user pulling the
        // list, and requestDataFinish only closes the indicator.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        chatInput = (ChatInput) findViewById(R.id.chat_input);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        scrollLayoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(scrollLayoutManager);
        // Re-scrolls the list whenever its height changes, for example when the soft keyboard
        // opens or closes.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only heights are compared, so a width-only change does not scroll; shrinking from
            // 1800 to 1100 pixels does.
            int currentDiff = bottom - top;
            int oldDiff = oldBottom - oldTop;
            if (currentDiff != oldDiff) {
                scrollToLatestDelayed();
            }
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The parameter is the chat id as text; an empty value closes the screen, while a
        // non-empty value that is not a number makes parseInt throw.
        String chatURId = getParamStr();
        if (TextUtils.isEmpty(chatURId)) {
            finish();
            return;
        }
        presenter.setChatId(Integer.parseInt(chatURId));
        adapter = new ChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        //menu分类点击监听
        chatInput.setAdapterOnClick(menuClickListener);
        // The input bar stays visible only for chat id "2"; every other id shows a read-only
        // history.
        if (!TextUtils.equals(String.valueOf(2), chatURId)) {
            setVisibility(chatInput,View.GONE);
        }
        // History is loaded first, then the presenter is told to keep refreshing the conversation
        // automatically.
        presenter.loadHistory();
        presenter.setAutoRefresh(true);
        setImageResource(R.id.iv_top_left,R.mipmap.icon_title_back);
        setViewOnClick(R.id.view_top_left,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.view_top_left){
            finish();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int result, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (result != Activity.RESULT_OK) {
            return;
        }
        // Code 15 is the request code that the "image" menu entry passes to selectImage, so album
        // selections arrive here.
        if (requestCode == 15) {
            //拍照，照片，相册图片选择处理
            List<LocalMedia> result2 = PictureSelectUtil.getSelectResult(intent);
            if (result2 == null || result2.size() <= 0) {
                return;
            }
            presenter.sendImages(result2);
        } else if (requestCode == 909) {
            //视频选择处理
            List<LocalMedia> result2 = PictureSelectUtil.getSelectResult(intent);
            if (result2 == null || result2.size() <= 0) {
                return;
            }
            // Only the first chosen video is sent, with its size written as width "X" height, for
            // example "720X1280".
            LocalMedia media = result2.get(0);
            String s = media.getWidth() + "X" + media.getHeight();
            presenter.sendVideo(media.JP14(), s);
        }

    }

    @Override
    public void onUserLoaded(User user) {
    }

    /**
     * The Handler uses the calling thread's looper, and the 100 ms delay lets the current relayout
     * finish before the scroll is requested.
     */
    public void scrollToLatestDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onScrollRequest();
            }
        }, 100);
    }

    @Override
    public void onScrollRequest() {
        scrollToBottom(false, false);
    }

    /**
     * With forceScroll the refresh runs at once on the caller's thread; otherwise it is posted
     * through the recycler view. forcePlay skips the near-bottom check.
     */
    @Override
    public void scrollToBottom(boolean forcePlay, boolean forceScroll) {
        if (recyclerView == null) {
            return;
        }
        if (forceScroll) {
            refreshAndScrollToBottom(forcePlay);
            return;
        }
        MainThreadHelper.post(recyclerView, new Runnable() {
            @Override
            public void run() {
                refreshAndScrollToBottom(forcePlay);
            }
        });
    }

    /**
     * Rebinds every row, then scrolls only if forced, already at the bottom, or within two rows of
     * the end. With 50 messages, last visible position 48 is greater than 47 and scrolls, but 47
     * does not, so a user reading older messages stays in place.
     */
    private void refreshAndScrollToBottom(boolean forcePlay) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The cast requires the layout manager set in onCreateContent to extend
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return;
        }
        if (forcePlay || isAtBottom() ||
                linearLayoutManager.findLastVisibleItemPosition() > presenter.getMessages().size() - 3) {
            scrollToLatest();
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Jumps to the second-to-last row first so that the smooth scroll only travels one item. With
     * 10 messages it jumps to 8 and glides to 9; with 2 messages secondLast is 0, so only the
     * glide runs; with none, nothing happens.
     */
    public void scrollToLatest() {
        int count = presenter.getMessages().size();
        int start = count - 1;
        int secondLast = start - 1;
        if (secondLast > 0) {
            recyclerView.scrollToPosition(secondLast);
        }
        if (start >= 0) {
            recyclerView.smoothScrollToPosition(start);
        }
    }

    /**
     * A missing list counts as being at the bottom; canScrollVertically(1) is false once no more
     * content lies below.
     */
    public boolean isAtBottom() {
        ViewGroup viewGroup = recyclerView;
        if (viewGroup == null) {
            return true;
        }
        return !viewGroup.canScrollVertically(1);
    }

    /**
     * The input callback is attached in this step rather than when the views are first found.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setCallback(inputCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the input after the base class cleanup also clears its callback and the field,
        // so later null checks skip it.
        releaseChatInput();
    }

    @Override
    public void onRedPacketReceived(RedPacket redObj, int readState) {
    }

    @Override
    public void onInterAction(InterAction interAction) {
    }

    @Override
    public void onMention(ChatMsgDM chatMsg) {
        MentionHelper.handleMention(this,chatMsg);
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP abilities, boolean success) {
    }

    @Override
    public void onBannersLoaded(List<Banner> banners) {
    }

    @Override
    public void requestDataFinish() {
        // Closes the refresh indicator once the base class has handled the end of a data request.
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Audio taps are ignored while a recording is in progress, image taps open the gallery
     * preview, and other message types do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        final ChatMsgDM message = presenter.getMessage(position);
        if (message.isAudio()) {
            if (AudioManager.getInstance().isRecording()) {
                return;
            }
            playAudioMessage(position, view);
        } else if (message.isImage()) {
            previewImage(position);
        }
    }

    /**
     * 开始播放针对语音而言
     */
    private void playAudioMessage(int position, View view) {

    }

    @Override
    public void onItemChanged(int position) {
        // Uses the adapter without a null check, so it relies on onAfterCreate having created it.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onChatReceived(Chat chat) {
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onUserUpdated(User user) {
    }

    @Override
    public void showTitle(User user) {
        // Sets the top title to the other user's nickname.
        setText(R.id.txt_top_center, user.getNickname());
    }

    private void releaseChatInput() {
        if (chatInput != null) {
            chatInput.release();
            chatInput.setCallback(null);
            chatInput = null;
            chatInput = null;
        }
    }

    /**
     * Creates the presenter on first call and returns the same instance after that.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }


    public void sendGuessingGame() {
        // FastClickUtil drops repeated taps that arrive too quickly, so one tap sends one game.
        if (FastClickUtil.isFastClick()){
            return;
        }
        presenter.sendGame(15);
    }

    private void sendDiceMessage(){
        if (FastClickUtil.isFastClick()) return;
        // Sends game code 16, which the menu's "dice" entry reaches; the guessing game uses 15.
        presenter.sendGame(16);
    }

    /**
     * Maps menu keys from the input bar to actions; a key that matches no branch is ignored.
     */
    private MenuClickListener menuClickListener = new MenuClickListener() {

        @Override
        public void onMenuClick(String string) {
            if (TextUtils.equals(string, "image")) {
                //相册
                PictureSelectUtil.selectImage(1, false, false, true, 15);
            } else if (TextUtils.equals(string, "camera")) {
                //相机
                openCamera();
            } else if (TextUtils.equals(string, "video_call")) {
                //视频通话
                presenter.startVideoCall();
            } else if (TextUtils.equals("guessing_game",string)){
                //猜拳游戏
                sendGuessingGame();
            } else if (TextUtils.equals("dice",string)){
                sendDiceMessage();
            }
        }
    };


    public void openCamera() {
        // The camera does not open while recording, and an "image" typing notice is sent before it
        // opens.
        if (AudioManager.getInstance().isRecording()) {
            return;
        }
        presenter.notifyTyping("image");
        PictureSelectUtil.openCamera();
    }


    /**
     * Receives events from the input bar once addViewAction attaches it.
     */
    private ChatInput.InputCallback inputCallback = new ChatInput.InputCallback() {

        @Override
        public void onReady() {
            ChatInputUtil.bind(this);
        }

        @Override
        public void onSendText(int settingsTab, String content) {
            if (FastClickUtil.isFastClick()) return;
            presenter.sendText(content);
        }

        @Override
        public void onTextChanged3(CharSequence s) {
            // Integer seconds are compared: if the last notice was at 100, a change at 104 sends
            // nothing, while 105 sends one and stores 105. The field starts at 0, so the first
            // change always sends a notice.
            if (System.currentTimeMillis() / 1000 - lastTypingTime >= 5) {
                lastTypingTime = System.currentTimeMillis() / 1000;
                presenter.notifyTyping("text");
            }
        }

        @Override
        public void onKeyboardShown() {
            // Showing the keyboard sends a typing notice and locks list scrolling, then scrolls to
            // the latest message once the layout settles.
            presenter.notifyTyping("text");
            if (scrollLayoutManager != null) {
                scrollLayoutManager.setScrollEnabled(false);
            }
            scrollToLatestDelayed();
        }

        @Override
        public void onPanelHidden() {
            // Scrolling is turned back on 200 ms after the panel closes rather than immediately.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollLayoutManager != null) {
                        scrollLayoutManager.setScrollEnabled(true);
                    }
                }
            }, 200);
        }
    };


    @Override
    public void clearInput() {
        chatInput.setContent("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The input bar sees every touch first, and the normal dispatch result is still returned.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Closes or opens the input panel, then previews all image messages with the tapped one
     * selected, matched by message id; if no id matches, the preview starts at index 0.
     */
    private void previewImage(int position) {
        if (chatInput != null) {
            chatInput.togglePanel();
        }
        List<ChatMsgDM> list = presenter.getImageMessages();
        MLog.i("chatlog", "图片数量:" + list.size());
        int select = 0;
        List<LocalMedia> mediaList = new ArrayList<>();
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getId() == presenter.getMessage(position).getId()) {
                select = i;
            }
            LocalMedia media = new LocalMedia();
            // Every entry is marked as JPEG and uses the large image URL as its path.
            media.setMimeType("image/jpeg");
            if (!TextUtils.isEmpty(list.get(i).getImage().getBig_url())) {
                media.setPath(list.get(i).getImage().getBig_url());
            }else {
                media.setPath(list.get(i).getImage().getBig_url());
            }
            MLog.i("chatlog", "url:" + list.get(i).getImage().getBig_url());
            mediaList.add(media);
        }
        PictureSelectUtil.preview(select, mediaList);
    }

}
