/*
 * A chat text-input bar that inflates one of six layouts, chosen by the initialViewStyle
 * attribute, and wires together its parts. These are an edit box, a hold-to-record voice button,
 * an emoticon panel and a useful-expressions panel shown in a bottom area, a quick-reply strip and
 * a keyword-matched emoticon image strip. All user actions leave through the optional
 * ChatInputCallback. Two pieces of state drive the panel logic. The first is keyboardShowing
 * together with currentState, which the keyboard listener flips between stateKeyboard and
 * stateEmoticon. The second is the panels array, which the show and hide methods scan for the
 * visible panel while bottomLayout's height is animated open or closed. The constructor builds and
 * wires everything. Then setCallback, setMorePanelItems and the data setters are called,
 * restoreDraft comes before saveDraft, and releaseResources comes last, since it nulls most
 * fields.
 */
package com.braletia.chatinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.adapter.ChatQuickReplyAdapter;
import com.braletia.chatinputau.EmoticonEditText;
import com.braletia.chatinputau.keyboard.KeyboardLayout;
import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.TagAdapter;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.EmoticonListP;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.app.svga.SVGAImageView;
import com.app.ui.CoreChatInput;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.views.WLinearLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import inputadapter.EmoticonImageAdapter;
import inputadapter.EmoticonMenuAdapter;
import inputadapter.UsefulExpressionsAdapter;

import inputmenu.EmoticonMenuItem;

import k.i.w.i.m.sendvoice.RecordButton;
import k.i.w.i.m.sendvoice.VoiceSendType;

import app.api.ServiceLocator;

import animation.LikeAnimationListener;

import textinput.TextInputHelper;

import tracking.Tracker;

import voice.AudioRecordListener;

public class ChatInput2 extends CoreChatInput implements View.OnLayoutChangeListener, EmoticonMenuAdapter.OnMenuClickListener{
    /**
     * Time of the last send that isClickTooFrequent let through; a send arriving less than
     * clickIntervalMs after it is dropped, and dropped attempts do not move this time forward.
     */
    public long lastClickTime;
    /**
     * Static, so changing it changes the send throttle for every instance at once.
     */
    public static long clickIntervalMs = 800;

    /**
     * 初始化的输入框样式（initialViewStyle），默认值为-1
     * 0：默认 1：直播 2：动态 3：群聊 4：客服 5：语音房
     */
    public int viewStyle;

    /**
     * Inflating with attachToRoot set to true returns the root passed in, so this holds this view
     * itself and findViewById on either one reaches the same children.
     */
    public View rootView;
    public EmoticonLayout emoticonLayout;
    public EmoticonEditText etContent;
    public RelativeLayout bottomLayout;
    public ImageView voiceImage;
    public RecordButton voiceButton;
    public ImageView emoticonImage;
    public TextView sendText;
    public ImageView showBottomImage; //底部
    public KeyboardLayout keyboardLayout;//自定义键盘布局
    public RecyclerView moreGridPanel; // 底部更多菜单
    /**
     * Bottom-area height used when the emoticon panel is opened; converted from dp once, when the
     * field is initialised.
     */
    public int moreBottomHeight = DisplayHelper.dp2px(220);

    public EmoticonMenuAdapter emoticonMenuAdapter; //表情菜单适配器
    /**
     * Three slots filled by initPanelViews: index 0 is the emoticon panel and index 2 the
     * useful-expressions panel, while index 1 is never assigned. The loops skip null slots through
     * isVisibleView, and a panel missing from the layout also leaves a null slot.
     */
    public View[] panels; // 底部面板
    /**
     * Duration in milliseconds for the height animations that open and close the bottom area.
     */
    public int animDuration = 100;
    /**
     * Written only by the keyboard listener in registerListeners, so it mirrors what
     * KeyboardLayout last reported rather than the input method's real state.
     */
    public boolean keyboardShowing = false;//软键盘是否显示

    /**
     * Optional; every use in this class checks it for null first, so the view works with no
     * callback set.
     */
    public ChatInputCallback callback;//回调接口
    public boolean showBottom = true;//是否显示底部面板按钮
    public boolean showVoiceBtn = true;//是否显示语音按钮
    public AnsenLinearLayout contentContainer;

    //聊天相关的标记
    public int conversationType=-1;
    /**
     * With conversationType still -1, saveDraft stores nothing; restoreDraft sets both fields.
     */
    public int conversationId=-1;
    /**
     * Duplicate-send guard used only while the barrage switch is selected: shouldSendText compares
     * the new trimmed text and the current time against these two values.
     */
    public String lastSentText = "";
    public long lastSubmitTime = 0L;

    public SwitchButton barrageSwitch;//直播弹幕按钮

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    public interface ChatInputCallback {
        /**
         * 文本改变
         * @param text 文本信息
         */
        public default void onTextChanged2(CharSequence text) {
        }

        /**
         * 用户点击发送消息
         * @param barrageSwitchCheck 弹幕开关状态
         * @param trim text trimmed
         * @param raw text from the input helper
         */
        public default void onSendMessage(int barrageSwitchCheck, String trim, String raw) {
        }

        //底部布局切换按钮
        default void onBottomToggled() {
        }

        //公用话术
        default void onCommonWordsClicked() {
        }

        // 键盘显示/关闭回调
        default void onKeyboardShown() {
        }
        default void onKeyboardHidden() {
        }

        default void onInputReady() {

        }

        default void onPanelShown(View panel) {

        }
        default void onPanelClosed() {
        }

        default void onEmoticonSelected(EmoticonImage image) {

        }
        default void onQuickReplySelected(QuickReply reply) {
        }

        default void onQuickReplyDismissed() {

        }//快捷回复消失

        default void onReplyViewClicked(View replyView) {

        }


        default void onTopicsClicked() {


        }
        default void onSvgaTopicClicked() {
        }
        default void onLikeClicked() {
        }
        default void onWatchClicked() {
        }
    }

    public ChatInput2(Context context) {
        this(context, null);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes inflates the layout and registers all listeners, so every child view that the
     * chosen layout contains is bound once the constructor returns.
     */
    public ChatInput2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayHelper.dp2px(160);
        DisplayHelper.dp2px(160);
        DisplayHelper.dp2px(100);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Maps initialViewStyle to a layout, with -1 or any unknown value falling back to the default
     * layout. It then binds the child views by id; a view absent from that layout stays null,
     * which is why most setters check for null. Quick replies are set up before the panels array
     * is built and before listeners are registered, so the later steps see the final views. Last,
     * it shows each first-use tip whose user-scoped flag has not yet been stored as true.
     */
    public void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);
        viewStyle = a.getInt(R.styleable.ChatInput2_initialViewStyle, -1);
        int layoutRes;
        switch (viewStyle) {
            case 0: // 默认
                layoutRes = R.layout.layout_chat_input_default;
                break;
            case 1: // 直播
                layoutRes = R.layout.layout_chat_input_live;
                break;
            case 2: // 动态
                layoutRes = R.layout.layout_chat_input_dynamic;
                break;
            case 3: // 群聊
                layoutRes = R.layout.layout_chat_input_group;
                break;
            case 4: // 客服
                layoutRes = R.layout.layout_chat_input_service;
                break;
            case 5:// 语音房
                layoutRes = R.layout.layout_chat_input_voice_room;
                break;
            default:
                layoutRes = R.layout.layout_chat_input_default;
                break;
        }
        // Every later findViewById searches this newly attached layout.
        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, this, true);

        etContent = rootView.findViewById(R.id.et_content);//编辑文本域
        contentContainer = rootView.findViewById(R.id.all_et_content_container);//编辑文本域父布局
        voiceImage = findViewById(R.id.iv_voice);//语音按钮
        voiceButton=  findViewById(R.id.btn_voice);
        emoticonLayout = rootView.findViewById(R.id.el_emoticon_panel);//表情面板


        emoticonImage = findViewById(R.id.iv_emoticon);//表情按钮
        sendText = findViewById(R.id.tv_send);//发送按钮
        ImageView sendRedpacketImage =findViewById(R.id.iv_send_redpacket);//发送红包
        showBottomImage = findViewById(R.id.iv_show_bottom);//底部
        moreGridPanel = findViewById(R.id.gv_more_panel);//更多菜单
        barrageSwitch = findViewById(R.id.sb_barrage_switch);//弹幕开关按钮
        keyboardLayout = findViewById(R.id.keyboard_layout);//自定义键盘layout

        usefulExpressionsMore = findViewById(R.id.atv_useful_expressions_more);//常用语更多按钮
        usefulExpressionsRecycler = findViewById(R.id.rv_useful_expressions);//常用语列表
        usefulExpressionsContainer = findViewById(R.id.rl_useful_expressions_container);//常用语容器
        usefulExpressionsLayout = findViewById(R.id.uel_useful_expressions_panel);//常用语面板
        bottomLayout = findViewById(R.id.rl_bottom);//底部panel的父布局
        svgaTopic= findViewById(R.id.svga_topic);//话题svga动画

        // initPanelViews must run before any panel method is called, because those methods loop
        // over the panels array without checking it for null.
        this.initQuickReplies();
        this.initPanelViews();
        this.registerListeners();
        a.recycle();

        // Each tip stays visible until its flag is stored as true. The bottom tip is marked in
        // onMenuClick, and the topics and red-packet tips when their buttons are first tapped.
        boolean vis = SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_show_bottom_tip"));
        if (!vis) {
            setViewVisibilityById(R.id.tv_show_bottom_tip, VISIBLE);
        }

        boolean visTopic = SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_show_topics_tip"));
        if (!visTopic) {
            setViewVisibilityById(R.id.tv_topics_tip, VISIBLE);
        }

        boolean visRedpacket = SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_send_redpacket_tip"));
        if (!visRedpacket) {
            setViewVisibilityById(R.id.tv_send_redpacket_tip, VISIBLE);
        }

        Tracker.getInstance().onInputOpened();
    }

    /**
     * 以当前用户ID为前缀生成本地缓存的key
     */
    public String getUserScopedKey(String key) {
        // Prefixing with the user id keeps first-use flags separate per account: a user id of 42
        // and the key chat_input_show_topics_tip give "42_chat_input_show_topics_tip".
        return String.format("%s_%s", RuntimeData.getInstance().getUserId(), key);
    }

    // 添加常用语
    public void setHaveUsefulExpressions(List<String> usefulExpressions) {
        // The list reference is kept, not copied here; the tag-click handler in
        // initUsefulExpressions later reads items from this same list by position.
        this.usefulExpressions = usefulExpressions;
        setupUsefulExpressions();
    }

    /**
     * One shared clickListener serves every button, and it tells them apart by view id. The
     * keyboard listener registered here is the only writer of keyboardShowing and currentState.
     */
    public void registerListeners() {
        rootView.addOnLayoutChangeListener(this);
        setAccessibilityDelegate(voiceButton);//语音按钮面板特殊化操作
        setClickListener(showBottomImage, clickListener);
        setClickListener(sendText, clickListener);//发送按钮
        setClickListener(emoticonImage, clickListener);
        setClickListener(usefulExpressionsMore, clickListener);//常用语更多按钮

        setClickListener(voiceImage, clickListener);
        setClickListener(etContent, clickListener);

        setClickListenerById(R.id.iv_topics, clickListener);
        setClickListenerById(R.id.svga_topic, clickListener);
        setClickListenerById(R.id.rl_like, clickListener);
        setClickListenerById(R.id.tv_watch, clickListener);

        if (emoticonLayout != null) {
            emoticonLayout.setCallback(emoticonCallback);
        }
        if (etContent != null) {
            setAccessibilityDelegate(etContent);
            etContent.addTextChangedListener(textWatcher);
            etContent.setOnEditorActionListener(editorActionListener);
            etContent.setOnLayoutComplete(editLayoutListener);
        }
        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(barrageCheckedListener);
        }
        // Keyboard state machine. A keyboard appearing while in stateKeyboard moves to
        // stateEmoticon, and one disappearing while in stateEmoticon moves back to stateKeyboard.
        // In practice stateEmoticon means the soft keyboard is up.
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int keyboardHeight) {
                keyboardShowing = visible;

                // When the keyboard closes because a bottom panel took its place, getVisiblePanel
                // is non-null, so no panel-closed event is reported; only a fully closed input
                // reports it.
                if (currentState == stateEmoticon && !visible) {//软键盘关闭时回到键盘状态
                    if (callback != null && getVisiblePanel() == null) {
                        callback.onPanelClosed();
                    }
                    currentState = stateKeyboard;

                    refreshQuickReplies();//按需重新展示快捷回复列表

                } else if (currentState == stateKeyboard && visible) {
                    currentState = stateEmoticon;
                }
            }
        });
        //直播按钮的点击事件
        setClickListenerById(R.id.iv_camera, clickListener);
        setClickListenerById(R.id.iv_image, clickListener);
        setClickListenerById(R.id.iv_call, clickListener);
        setClickListenerById(R.id.iv_gift, clickListener);

        //私聊按钮的点击事件——如果存在
        setClickListenerById(R.id.atv_common_words, clickListener);
        setClickListenerById(R.id.iv_send_redpacket, clickListener);

        if(callback!=null){
            callback.onInputReady();
        }
    }

    /**
     * Only the emoticon and useful-expressions panels are registered; index 1 stays null.
     */
    public final void initPanelViews() {
        panels = new View[3];

        if (emoticonLayout != null) panels[0] = emoticonLayout;
        if (usefulExpressionsLayout != null) panels[2] = usefulExpressionsLayout;
    }

    public int getKeyword_max_length() {
        return keyword_max_length;
    }

    public void setKeyword_max_length(int keyword_max_length) {
        this.keyword_max_length = keyword_max_length;
    }

    /**
     * 检查触摸是否位于 ChatInput 上方，且不在指定视图内
     *
     * @param motionEvent 运动事件检查
     * @param view 指定视图
     * @return 如果触摸在 ChatInput 上方且不在指定视图内，则为 true，否则为 false。
     */
    public final boolean isTouchAboveView(MotionEvent motionEvent, View view) {
        // With a null view the rectangle stays empty, so the inside-view test below can never
        // match and only the vertical test decides.
        Rect visibleRect = new Rect();
        if (view != null) {
            view.getGlobalVisibleRect(visibleRect);
        }

        if (motionEvent != null) {
            // 获取 ChatInput 在屏幕上的位置
            int[] chatInputLocation = {0, 0};
            // Only the vertical position of this view is used. If this view's top is at screen y
            // 1500, a touch at raw y 800 outside the given view returns true and a touch at y 1600
            // returns false.
            getLocationOnScreen(chatInputLocation);
            if (getContext() == null) return false;

            int x = (int) motionEvent.getRawX();
            int y = (int) motionEvent.getRawY();

            // 如果触摸位置在指定视图内，返回 false
            if (visibleRect.contains(x, y)) {
                return false;
            }

            // 如果触摸位置在 ChatInput 控件上方，返回 true
            return motionEvent.getRawY() < chatInputLocation[1];
        }

        return false;
    }

    // 设置表情图片列表
    public void setRvImage(RecyclerView imageRV) {
        // Passing null only clears the field and attaches nothing.
        rvImage = imageRV;
        if (rvImage == null) {
            return;
        }
        imageAdapter = new EmoticonImageAdapter();
        imageRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imageAdapter.setOnImageClickListener(imageClickListener);
        imageRV.setAdapter(imageAdapter);
        // While the strip is idle, the 5-second timer posts message 1, which is
        // MSG_REFRESH_QUICK_REPLY, and refreshQuickReplies then hides the strip. Scrolling removes
        // the pending message so the strip does not vanish under the finger, and the timer
        // restarts once scrolling stops.
        imageRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止，重置 5 秒定时
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 5000);
                    }
                } else {
                    // 滚动中，暂停定时
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                }
            }
        });
        // Also registers the strip as the area where handleTouchEvent does not collapse the
        // keyboard.
        setTargetView(rvImage);
    }
    public void setTargetView(View rvImage) {
        this.targetView = rvImage;
    }

    /**
     * Gates only refreshQuickReplies; setReplyList shows the quick-reply list whether this is set
     * or not.
     */
    public boolean showReplyList = false;
    public void setShowReplyList(boolean showReplyList) {
        this.showReplyList = showReplyList;
    }

    /**
     * Returns an empty string instead of null when no hints were given through setHints.
     */
    public String getDefaultHintText() {
        return defaultHint==null?"":defaultHint;
    }

    public String getCheckedHintText() {
        return checkedHint==null?"":checkedHint;
    }

    public String defaultHint;
    public String checkedHint;

    private static final int MSG_REFRESH_QUICK_REPLY = 1;
    private static final int REFRESH_DELAY_MS = 5000;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * view. Its only message restores the quick replies once the emoticon strip has been shown for
     * REFRESH_DELAY_MS.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_QUICK_REPLY) {
                refreshQuickReplies();
            }
        }
    };

    /**
     * 搜索表情包
     * @param keyword 输入的关键词
     */
    public final void searchEmoticon(CharSequence keyword) {
        //为空时不查询表情包。
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Runs on every text change. A request is made only when the text is non-empty, an image
        // strip is set, the keyword whitelist is non-empty, the length is within
        // keyword_max_length and the whole text is a whitelist entry. An over-long text returns
        // without touching either strip, while a short text not in the whitelist restores the
        // quick replies.
        if (rvImage == null)return;
        if (emoticonKeywords == null)return;//必须有本地关键词作为白名单
        if (emoticonKeywords.size() <= 0)return;//必须有本地关键词作为白名单
        //如果超过了最大长度，也不进行后续操作。
        if (keyword.length() > keyword_max_length){
            // keyword_max_length defaults to 0, so until setKeyword_max_length is called every
            // non-empty text is too long. With a limit of 4 and a whitelist of ["hi"], typing "hi"
            // requests images, while "hi!" restores the quick replies instead.
            MLog.d("ksample","输入内容超过最大长度,不匹配表情:"+keyword_max_length);
            return;
        }

        //只有存在于本地关键词中的输入，才进行表情包匹配。
        if (emoticonKeywords.contains(keyword.toString())) {
            // Matching is exact and case-sensitive against the whole text, not a substring search.
            if (imageAdapter != null) {
                imageAdapter.highlightKeyword(keyword.toString());
            }
            // The keyword is copied into a final string so the response handler fills in the text
            // that was typed when the request was made, not whatever the box holds later.
            final String keywordText = keyword.toString();
            // 请求表情包
            ServiceLocator.wishApi().loadEmoticons(keyword.toString(), String.valueOf(conversationType), new RequestDataCallback<EmoticonListP>() {
                // A null, failed, missing or empty result changes nothing on screen, so the
                // previous strip state stays.
                @Override
                public void dataCallback(EmoticonListP emoticonsP) {
                    if (emoticonsP == null) {
                        return;
                    }
                    if (!emoticonsP.isSuccess()) {
                        return;
                    }
                    if (emoticonsP.getEmoticons() == null) {
                        return;
                    }
                    if (emoticonsP.getEmoticons().size()<=0){
                        return;
                    }

                    //没有内容的图片以关键词作为内容
                    for (EmoticonImage emoticon : emoticonsP.getEmoticons()) {

                        // Images that come back with no content get the keyword as content, so
                        // selecting one still carries text to onEmoticonSelected.
                        if (TextUtils.isEmpty(emoticon.getContent())) {
                            emoticon.setContent(keywordText);
                        }
                    }
                    // The image strip replaces the quick-reply list, and the 5-second message
                    // scheduled next swaps them back.
                    imageAdapter.setEmoticons(emoticonsP.getEmoticons());
                    setViewVisibility(rvImage, View.VISIBLE);
                    rvImage.scrollToPosition(0);
                    if (quickReplyRecyclerView!=null) {
                        quickReplyRecyclerView.setVisibility(View.GONE);
                    }
                    handler.removeMessages(MSG_REFRESH_QUICK_REPLY);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_QUICK_REPLY, REFRESH_DELAY_MS);
                }
            });
        } else {
            //没有匹配，直接展示快捷回复列表。
            refreshQuickReplies();
        }
    }

    /**
     * 展示快捷回复列表，并隐藏表情图片列表
     */
    public void refreshQuickReplies() {
        // The quick-reply list is shown again only when its adapter has items and showReplyList is
        // true, while the image strip is hidden whenever it is visible.
        if (quickReplyRecyclerView != null) {
            if (quickReplyAdapter != null && quickReplyAdapter.getItemCount() > 0 && showReplyList) {
                quickReplyRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        if (rvImage != null && rvImage.getVisibility() == View.VISIBLE) {
            setViewVisibility(rvImage, View.GONE);
        }
    }

    public final void setViewVisibility(View view, int newState) {
        if (view == null) return;
        view.setVisibility(newState);
    }

    //通话按钮播放动画
    public void setCallAnimation(String type, String playAnimation) {
        // Only the type string "call" has an effect, and it expects the iv_call view in the layout
        // to be an SVGAImageView.
        if(TextUtils.equals(type,"call")){
            // 播放 SVGA 动画
            SVGAImageView callImg = (SVGAImageView) findViewById(R.id.iv_call);
            if (callImg != null) {
                callImg.playAnimation(playAnimation);
            }
        }
    }

    public void showSvgaTopic(String iconUrl) {
        if (svgaTopic != null) {
            svgaTopic.setVisibility(View.VISIBLE);
            svgaTopic.setTopic(iconUrl);
        }
    }

    //话题
    public SVGAImageView getSvgaTopic() {
        return svgaTopic;
    }

    public final void setViewSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }
    public void setViewVisibilityById(int viewId, int newState) {
        View view = findViewById(viewId);
        setViewVisibility(view, newState);
    }


    /**
     * 弹幕开关选中时，2 秒内不能重复发送相同内容。
     * @return true: shouldSend, false: no send
     */
    public final boolean shouldSendText(String trim) {
        // There are three paths. With no switch in the layout, or with the switch not selected,
        // the box is cleared, the time recorded and true returned. With the switch selected, the
        // same trimmed text within 2000 ms is rejected, and an accepted send keeps the text in the
        // box. For example, sending "hi" at t=0 is accepted, "hi" again at t=1500 is rejected, and
        // at t=2100 it is accepted again.
        if(barrageSwitch==null){
            //没有弹幕开关的情况下直接发送
            lastSubmitTime = System.currentTimeMillis();
            lastSentText = "";
            if (etContent != null) {
                etContent.setText("");
            }
            return true;
        }

        // Uses the switch's selected state here, whereas sendMessage reports the checked state to
        // the callback.
        if (barrageSwitch.isSelected()) {
            if (TextUtils.equals(trim, lastSentText) && System.currentTimeMillis() - lastSubmitTime < 2000L) {
                return false;
            }
            lastSubmitTime = System.currentTimeMillis();
            lastSentText = trim;
            return true;
        }else{
            lastSubmitTime = System.currentTimeMillis();
            lastSentText = "";
            if (etContent != null) {
                etContent.setText("");
            }
            return true;
        }
    }

    // 发送消息
    public final void sendMessage(String trim){
        // The raw text is read first because shouldSendText may clear the box before the callback
        // runs.
        String raw = TextInputHelper.Companion.get().getText(etContent);
        //防止频繁发送
        if (isClickTooFrequent()) return;

        //检查发送是否有效，以及文本是否为重复
        if (!shouldSendText(trim)) return;

        // An empty trimmed string still passes the throttle and shouldSendText, so it can clear
        // the box and update both timers without reaching the callback.
        if (!TextUtils.isEmpty(trim)) {

            if (callback != null) {
                    // The first argument is 1 when the barrage switch exists and is checked, and 0
                    // otherwise.
                    callback.onSendMessage(barrageSwitch != null && barrageSwitch.isChecked() ? 1 : 0, trim, raw);
                }
        }
    }

    /**
     * With lastClickTime at 1000 ms, a call at 1500 returns true and leaves lastClickTime
     * unchanged, while a call at 1900 returns false and stores 1900.
     */
    public boolean isClickTooFrequent() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickIntervalMs) {
            // 连击过于频繁，直接忽略
            return true;
        }
        // 记录最后点击时间
        lastClickTime = currentTime;
        return false;
    }

    //设置最大输入长度
    public void setMaxEms(int maxEms){
        if (etContent != null) {
            // Replaces every filter on the edit box with a single length filter, so it also drops
            // any filter set earlier through setFilters.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        }
    }
    public void setInputFilterEnabled(boolean enabled) {
        inputFilterEnabled = enabled;
    }

    //移动光标的位置到末尾
    public void moveCursorToEnd(){
        // Requires etContent to be bound; the selection is left alone when the text is empty.
        if (etContent.getText() != null && etContent.getText().length() > 0) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    /**
     * Does not call the superclass, so neither this view nor its children are added to outViews by
     * this call.
     */
    @Override
    public void findViewsWithText(ArrayList<View> outViews, CharSequence text, int flags) {
        // 不参与 findViewsWithText 查找
        outViews.remove(this);
    }

    /**
     * 语音按钮选中时，重置语音面板
     */
    public void resetVoiceIfSelected(){
        // Used to leave voice mode; when the voice icon is not selected, nothing changes.
        if (voiceImage.isSelected()) {
            resetVoicePanel();
        }
    }

    /**
     * Passing false to setEditFocusable makes the edit box focusable and requests focus, which
     * showSoftInput needs in order to attach to it.
     */
    public void showKeyboard() {
        // 获取焦点
        setEditFocusable(false);
        // 显示输入法
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // onKeyboardShown is reported after the request whether or not the keyboard actually
        // appears, and is skipped only when no InputMethodManager is available.
        imm.showSoftInput(etContent, 0);

        if (callback != null) {
            callback.onKeyboardShown();
        }
    }
    /**
     * Returns to keyboard typing and always ends with showKeyboard. A visible panel is not hidden
     * at once: it is removed without animation 300 ms later through hideVoicePanelRunnable, posted
     * on that panel. With no panel but the record button showing, the text box is swapped back in
     * place of the button.
     */
    public void resetVoicePanel() {
        View visiblePanel = getVisiblePanel();

        // 回到初始状态
        setViewSelected(showBottomImage, false);
        setViewSelected(emoticonImage, false);
        setViewSelected(voiceImage, false);
        if (visiblePanel != null) {
            if (hideVoicePanelRunnable != null) {
                visiblePanel.postDelayed(hideVoicePanelRunnable, 300);
            }
            setViewSelected(emoticonImage, false);
        } else if (isVisibleView(voiceButton)) {//语音按钮可见时切回输入框
            setViewSelected(voiceImage, false);
            setViewVisibility(voiceButton, GONE);
            setContentContainerVisible(true);
        }
        showKeyboard();
    }

    /**
     * 收起键盘或可见的面板，并重置按钮选中状态
     */
    public void closeInputPanels() {
        // Only one of the two is closed: the keyboard when it is up, otherwise the visible panel
        // with animation.
        if (keyboardShowing) {
            collapseKeyboard();
        } else if (getVisiblePanel() != null) {
            hideVisiblePanel(true, animDuration);
        }
        setViewSelected(voiceImage, false);
        setViewSelected(showBottomImage, false);
        setViewSelected(emoticonImage, false);
    }

    public void cancelVoiceRecord() {
        if (voiceButton != null) {
            voiceButton.cancelRecord();
        }
    }



    /**
     * The draft key is this prefix followed by the conversation type and id with no separator;
     * type 1 and id 23 give "lastContent123".
     */
    private static final String KEY_LAST_CONTENT = "lastContent";

    /**
     * 保存当前会话的输入草稿
     */
    public void saveDraft(){
        // Unlike the tip flags, the draft key is not prefixed with the user id.
        if(conversationType!=-1){
            if (etContent.getText() != null) {
                String text = etContent.getText().toString();
                SPManager.getInstance().putString(KEY_LAST_CONTENT + conversationType + conversationId, text);
            }
        }
    }
    /**
     * Replaces the current text with the stored draft or with an empty string. Setting the text
     * fires textWatcher, so emoticon matching and send-button visibility run for the restored text
     * too.
     */
    public void restoreDraft(int chatType,int targetId){
        conversationType = chatType;
        conversationId = targetId;
        //恢复输入草稿（如果有）
        String lastContent = SPManager.getInstance().getString(KEY_LAST_CONTENT + chatType + targetId);
        if (TextUtils.isEmpty(lastContent)) {
            etContent.setText("");
        } else {
            etContent.setText(lastContent);
        }
        moveCursorToEnd();
    }

    /**
     * 是否没有输入文字
     */
    public boolean isEtContentEmpty(){
       // Also true when the edit box is not bound.
       return etContent == null || TextUtils.isEmpty(etContent.getText());
    }

    /**
     * 断开连接的监听等操作
     */
    public void releaseResources(){
        // Must be the last call on this view. It nulls etContent, panels, keyboardLayout and the
        // listener fields, so any later method that loops over panels or uses the edit box cannot
        // run.
        rootView.removeOnLayoutChangeListener(this);
        setClickListener(showBottomImage, null);
        setClickListener(sendText, null);
        setClickListener(emoticonImage, null);
        setClickListener(usefulExpressionsMore, null);
        setClickListener(voiceImage, null);
        setClickListener(etContent, null);
        setClickListener(etContent, null);
        setClickListenerById(R.id.svga_topic, null);
        if (voiceButton != null) {
            voiceButton.setOnLongClickListener(null);
            voiceButton.destroy();
            voiceButton = null;
        }
        if (barrageSwitch != null) {
            barrageSwitch.setOnCheckedChangeListener(null);

        }
        if (emoticonLayout != null) {
            emoticonLayout.setCallback(null);
            emoticonLayout.release();
        }
        emoticonLayout = null;
        if (svgaTopic!=null){
            svgaTopic.stopAnimation(true);
            svgaTopic=null;
        }

        // Pending hide runnables are removed from each panel before the array is nulled, so a
        // delayed hide cannot fire after teardown.
        if (hideVoicePanelRunnable != null) {
            for (View panel : panels) {
                if (panel != null) panel.removeCallbacks(hideVoicePanelRunnable);
            }
        }
        panels = null;
        callback = null;
        emoticonMenuAdapter = null;
        barrageCheckedListener = null;
        editorActionListener = null;
        emoticonCallback = null;

        if (etContent != null) {
            etContent.setOnEditorActionListener(null);
            etContent.setOnLayoutComplete(null);
        }
        etContent = null;
        textWatcher = null;
        clickListener = null;

        // Removes the inflated children, so the bound child views are detached from this view.
        removeAllViews();
        if (keyboardLayout != null) keyboardLayout.setKeyboardListener(null);
        keyboardLayout = null;
        hideVoicePanelRunnable = null;
        rootView = null;
        editLayoutListener = null;
    }





    //=========================================================================================================================

    /***********************************************第三块按钮*************************************************/
    public boolean haveSwitchButton = false;//是否显示弹幕开关
    /**
     * Read by setupUsefulExpressions; it must be set before setHaveUsefulExpressions for the
     * "more" button and the useful-expressions panel to be built.
     */
    public boolean canOpenUEPanelView = false;//是否可以打开常用语面板


    /**
     * The states are stateKeyboard (1) and stateEmoticon (2), and the start value is
     * stateKeyboard. Only the keyboard listener changes the value, and handleTouchEvent and
     * isPanelOpen read stateEmoticon as "soft keyboard up".
     */
    public int currentState = 1, stateKeyboard = 1, stateEmoticon = 2;

    /**
     * 无动画隐藏所有可见面板
     */
    public void hideAllPanels(boolean toChatInputPanel) {
        // Sets every visible panel to GONE at once and leaves bottomLayout's height alone;
        // showPanelForView resizes the bottom area itself right after calling this.
        for (View panel : panels) {
            if(isVisibleView(panel)){
                setViewVisibility(panel,GONE);
            }
        }
    }

    public final void hideVisiblePanel(boolean animate, long duration) {
        // The show methods keep at most one panel visible, so the loop stops at the first match.
        for (View panel : panels) {
            if (isVisibleView(panel)) {
                hidePanelView(animate, duration, panel);
                break; // 一次只能有一个可见的面板
            }
        }
    }

    /**
     * With animate false, hidePanelView acts only when bottomLayout is visible.
     */
    public final void hideVisiblePanelWithoutAnimation() {
        hideVisiblePanel(false, 0L);
    }

    /**
     * 确定此视图是否可见。
     *
     * @param view 要检查的视图
     * @return 如果可见，则为 true
     */
    public final boolean isVisibleView(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    /**
     * 显示或隐藏输入框容器。
     */
    public final void setContentContainerVisible(boolean visible) {
        if (contentContainer != null) {
            setViewVisibility(contentContainer, visible ? VISIBLE : GONE);
        }
    }

    public boolean getHaveSwitchButton() {
        return haveSwitchButton;
    }
   /**
    * The field is stored even when the layout has no switch, and the switch's visibility then
    * stays untouched.
    */
   public void setHaveSwitchButton(boolean haveSwitchButton) {
       this.haveSwitchButton = haveSwitchButton;

       if (barrageSwitch == null) return;

       setViewVisibility(barrageSwitch, haveSwitchButton ? VISIBLE : GONE);
    }
    public void setBarrageChecked(boolean haveSwitchButton) {
        if (barrageSwitch!=null) {
            // setChecked notifies barrageCheckedListener when the state actually changes, which
            // updates the hint and, if enabled, the filters.
            barrageSwitch.setChecked(haveSwitchButton);
        }
    }

    //点赞状态
    public void setLikeState(boolean likeSelected, String likeCount) {
        // Does nothing unless the layout has both the like icon and the like count.
        ImageView imageView = (AnsenImageView) findViewById(R.id.iv_like);
        TextView textView = (AnsenTextView) findViewById(R.id.tv_like);
        if (imageView == null || textView == null) return;

        imageView.setSelected(likeSelected);
        textView.setText(likeCount);
    }

    //点赞动画显示
    public void playLikeAnimation(String likeCount) {
        SVGAImageView svgAImageView = (SVGAImageView) findViewById(R.id.svga_like);
        AnsenImageView imageView = (AnsenImageView) findViewById(R.id.iv_like);
        TextView textView = (AnsenTextView) findViewById(R.id.tv_like);
        if (svgAImageView == null || imageView == null|| textView==null) return;
        // The count is shown straight away, and a null count appears as the text "null".
        textView.setText(String.valueOf(likeCount));
        imageView.setSelected(false);
        // The icon is hidden and deselected so that the animation's start callback can reveal it
        // as liked.
        imageView.setVisibility(INVISIBLE);

        svgAImageView.setCallback(new LikeAnimationListener() {
            @Override
            public void onAnimationStart() {
                imageView.setVisibility(VISIBLE);
                imageView.setSelected(true);
            }
            @Override
            public void onAnimationEnd() {
            }
            @Override
            public void onProgress(int frame, double p) {
            }

            @Override
            public void onPause() {

            }
        });
        // Plays once, and the icon stays selected when the animation ends.
        svgAImageView.setLoops(1);
        svgAImageView.playAnimation("svag_dynamic_like.svga");
    }
    //评论的数量
    public void setCommentsNum(String commentsNum) {
        TextView textView = (TextView) findViewById(R.id.tv_watch);
        if (textView == null) return;
        // String.valueOf turns a null count into the text "null".
        textView.setText(String.valueOf(commentsNum));
    }


    /**************************************第一块按钮（语音和表情，键盘）***********************************************/

    /**
     * 切换到语音输入
     */
    public void showVoiceInput(){
        // Swaps the text box for the record button.
        setViewSelected(voiceImage, true);
        setViewSelected(showBottomImage, false);
        setViewVisibility(voiceButton, VISIBLE);
        setContentContainerVisible(false);
        // Passing true makes the edit box non-focusable, so it cannot pull the keyboard back up
        // while recording is shown.
        setEditFocusable(true);
        // The keyboard and a panel are not open together, so only the one that is showing gets
        // closed.
        if (keyboardShowing) {
            collapseKeyboard();
        } else {
            setViewSelected(emoticonImage, false);
            hideVisiblePanel(true, animDuration);
        }
    }

    /**
     * 切换底部按钮的选中状态
     */
    public final void toggleShowBottomImage() {
        // Only flips the icon's selected state and deselects the other two icons; no panel is
        // opened or closed here.
        boolean currentSelectedState= showBottomImage.isSelected();
        setViewSelected(showBottomImage, !currentSelectedState);
        setViewSelected(emoticonImage, false);
        setViewSelected(voiceImage, false);
    }

    public void collapseKeyboard() {
        // Passing true also makes the edit box non-focusable.
        hideKeyboard(true);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            // Two consecutive newlines are collapsed into one and the text
            // reset. setText re-enters this watcher with the shorter text and puts the cursor
            // back at the start, hence moveCursorToEnd. The rest of this call also works on the
            // shortened text.
            if (text!=null&&text.toString().contains("\n\n")){
                text = text.toString().replace("\n\n", "\n");
                etContent.setText(text);
                moveCursorToEnd();
            }

            // An empty box shows the like and comment buttons, and any text hides them; layouts
            // without those views are unaffected.
            if(TextUtils.isEmpty(text)){
                setViewVisibilityById(R.id.rl_like,VISIBLE);
                setViewVisibilityById(R.id.tv_watch,VISIBLE);
            }else {
                setViewVisibilityById(R.id.rl_like,GONE);
                setViewVisibilityById(R.id.tv_watch,GONE);
            }
            if (callback!=null){
                callback.onTextChanged2(text);
            }
            // The matched emoticon strip follows the whole current text, so it is re-evaluated on
            // every keystroke.
            searchEmoticon(text);
        }
        @Override
        public void afterTextChanged(Editable text) {

            // Whitespace-only text counts as empty, so typing "   " keeps the send button hidden.
            if (!TextUtils.isEmpty(text) && text.toString().trim().length() > 0) {
                setViewVisibility(sendText, VISIBLE);
            } else {
                setViewVisibility(sendText, GONE);
            }
            Tracker.getInstance().onInputEdited();
        }
    };

    /**
     * Checked uses the checked hint with defaultInputFilters, and unchecked uses the default hint
     * with emoticonInputFilters. Both arrays start as the same 50-character limit, so swapping
     * them changes nothing until one is reassigned.
     */
    public CompoundButton.OnCheckedChangeListener barrageCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setHint(isChecked ? getCheckedHintText() : getDefaultHintText());
            if (inputFilterEnabled) {
                // Filters are swapped only after setInputFilterEnabled(true); otherwise the toggle
                // changes the hint alone.
                setFilters(isChecked ? defaultInputFilters : emoticonInputFilters);
            }
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Sends the trimmed text through sendMessage, so the IME send action shares the
                // throttle and the duplicate check with the send button.
                if (!(etContent.getText() == null)) {//去掉首尾空格后发送
                    String str = etContent.getText().toString().trim();
                    sendMessage(str);
                }
                return false;//键盘不消失
            }
            return false;
        }
    };
    public void setContent(String s){
        etContent.setText(s);
    }
    /**
     * Public fields that the barrage listener swaps between; assigning new arrays here changes
     * what the toggle applies.
     */
    public InputFilter[] defaultInputFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};
    public InputFilter[] emoticonInputFilters = new InputFilter[]{new InputFilter.LengthFilter(50)};

    public void setFilters(InputFilter[] inputFilters){
        if (etContent != null&&inputFilters!=null) {
            etContent.setFilters(inputFilters);
        }
    }

    /**
     * Defaults to false, so the barrage switch leaves the input filters alone until this is
     * enabled.
     */
    public boolean inputFilterEnabled = false;



    /**
     * Only dismisses the bottom tip on the first call for the current user; later calls change
     * nothing.
     */
    @Override
    public void onMenuClick(String text, int position) {
        //点击菜单时隐藏底部提示
        if (!SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_show_bottom_tip"))) {
            SPManager.getInstance().putBoolean(getUserScopedKey("chat_input_show_bottom_tip"),true);
            setViewVisibilityById(R.id.tv_show_bottom_tip,GONE);
        }

    }

    /**
     * 将工具栏的点击事件转发给菜单适配器的监听
     * @param type 点击类型
     */
    private void setGvMorePanelViewOnClickListener(String type) {
        // Forwards a type string to the listener given to setMorePanelItems; before that call it
        // only logs. A tap on iv_camera, for example, reaches that listener as "camera".
        if (emoticonMenuAdapter == null) {
            MLog.r("zsample", "键盘菜单适配器没有初始化！");
            return;
        }
        EmoticonMenuAdapter.OnItemClickListener itemClickListener = emoticonMenuAdapter.getItemClickListener();
        if (itemClickListener == null) {
            MLog.r("zsample", "type ==" + type + "; position == -1 -->" + "获取键盘菜单点击事件异常");
            return;
        }
        itemClickListener.onClick(type);
    }

    //表情图片点击
    public EmoticonImageAdapter.OnImageClickListener imageClickListener = new EmoticonImageAdapter.OnImageClickListener(){
        // After notifying the callback, the image strip is replaced by the quick replies again.
        @Override
        public void onImageClick(EmoticonImage image) {

            if(callback!=null){
                callback.onEmoticonSelected(image);
            }
            refreshQuickReplies();
        }
    };

    /**
     * 设置底部更多面板
     * @param list 菜单项
     * @param listener 菜单点击监听
     */
    public void setMorePanelItems(List<? extends EmoticonMenuItem> list,EmoticonMenuAdapter.OnItemClickListener listener) {
        // Must run before setSupportLoveTree, which uses emoticonMenuAdapter, and before the
        // toolbar icons, whose clicks are forwarded to the listener stored here.
        moreGridPanel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        emoticonMenuAdapter = new EmoticonMenuAdapter(getContext(), list);
        emoticonMenuAdapter.setItemClickListener(listener);
        moreGridPanel.setAdapter(emoticonMenuAdapter);
    }

    /**
     * Requires setMorePanelItems to have created the adapter, and refreshes the adapter only when
     * the flag is true.
     */
    public void setSupportLoveTree(boolean supportLoveTree) {
        emoticonMenuAdapter.setSupportLoveTree(supportLoveTree);
        if (supportLoveTree) {
            if (viewStyle == -1) {
                isLoveFlowerClicked();
            }
            if (emoticonMenuAdapter != null) {
                emoticonMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    //记录爱心已点击
    public void markLoveFlowerClicked() {
        // Stored under a global key, not a user-scoped one, so it is shared by every account on
        // the device.
        SPManager.getInstance().putBoolean("love_flower_click", true);
        if (emoticonMenuAdapter != null) {
            emoticonMenuAdapter.notifyDataSetChanged();
        }
    }
    public boolean isLoveFlowerClicked() {
        return SPManager.getInstance().getBoolean("love_flower_click", false);
    }
    /**
     * Inserts into or deletes from the edit box directly, so the emoticon panel relies on
     * etContent being bound.
     */
    public EmoticonLayout.Callback emoticonCallback = new EmoticonLayout.Callback() {
        @Override
        public void onEmoticonClick(Emoticon emoticon) {
            etContent.insertEmoticon(emoticon);
        }
        @Override
        public void onDeleteClick() {
            etContent.deleteEmoticon();
        }
    };
    //隐藏快捷回复列表
    public void hideMoreGrid() {
        // Hides the quick-reply list only; the emoticon image strip is left as is.
        if (quickReplyRecyclerView != null) {
            quickReplyRecyclerView.setVisibility(View.GONE);
        }
    }
    //设置发送按钮文字
    public void setBtnText(String btnText) {
        // Null or empty text keeps the current button label.
        if (!TextUtils.isEmpty(btnText)) {
            sendText.setText(btnText);
        }
    }

    /**
     * 点击事件的转发
     */
    public OnClickListener clickListener = new OnClickListener() {
        // Dispatches every registered click by view id. tv_item is the item view of the
        // useful-expressions strip, whose adapter is given this same listener.
        @Override
        public void onClick(View v) {
            // Only fully empty text is ignored here. Whitespace-only text reaches sendMessage as
            // an empty string, which may clear the box but never reaches onSendMessage.
            if (v.getId() == R.id.tv_send) {
                Editable text = etContent.getText();
                if (text==null) return;
                if (TextUtils.isEmpty(text.toString())) return;
                String str = etContent.getText().toString().trim();
                sendMessage(str);

            } else if (v.getId() == R.id.iv_voice) {
                // The voice icon toggles: when selected it returns to keyboard typing, otherwise
                // it switches to voice recording.
                if (voiceImage.isSelected()) {
                    resetVoicePanel();
                } else {

                    showVoiceInput();
                }

            } else if (v.getId() == R.id.iv_emoticon) {
                toggleEmoticonPanel();
            } else if (v.getId() == R.id.et_content) {
                // Tapping the text box always returns to keyboard mode, hiding any panel or the
                // record button.
                resetVoicePanel();
            } else if (v.getId() == R.id.iv_show_bottom) {
                toggleShowBottomImage();
            } else if (v.getId() == R.id.atv_useful_expressions_more) {//打开常用语面板
                showUsefulExpressionsPanel();

            } else if (v.getId() == R.id.tv_item) { // 常用语
                // Sends the tapped expression immediately instead of inserting it into the box.
                String str = ((TextView) v).getText().toString().trim();
                sendMessage(str);
            }

            //直播-下方图标
            else if (v.getId() == R.id.iv_camera) {
                // The live-room icons forward fixed type strings: camera, image, conversation for
                // the call icon, and gift.
                setGvMorePanelViewOnClickListener("camera");
            } else if (v.getId() == R.id.iv_image) {
                setGvMorePanelViewOnClickListener("image");
            } else if (v.getId() == R.id.iv_call) {
                setGvMorePanelViewOnClickListener("conversation");
            } else if (v.getId() == R.id.iv_gift) {
                setGvMorePanelViewOnClickListener("gift");
            }else if (v.getId() == R.id.iv_send_redpacket){
                // The red-packet tip is dismissed on the first tap, and the tap is then forwarded
                // like the other toolbar icons.
                if (!SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_send_redpacket_tip"))) {
                    SPManager.getInstance().putBoolean(getUserScopedKey("chat_input_send_redpacket_tip"),true);
                    setViewVisibilityById(R.id.tv_send_redpacket_tip, GONE);
                }
                setGvMorePanelViewOnClickListener("send_redpacket");

            }else if (v.getId() == R.id.atv_common_words) {//点击公用话术
                if (callback!=null){
                    callback.onCommonWordsClicked();
                }
            }else if (v.getId() == R.id.svga_topic) {//话题
                if (callback!=null){
                    callback.onSvgaTopicClicked();
                }
            }else if (v.getId() == R.id.tv_watch) {//评论
                if (callback!=null){
                    callback.onWatchClicked();
                }

            }else if (v.getId() == R.id.rl_like) {//点赞
                if (callback!=null){
                    callback.onLikeClicked();
                }

            }else if (v.getId() == R.id.iv_topics) {//话题选择
                // As with the red packet, the first tap also stores the user-scoped flag so the
                // topics tip stays hidden afterwards.
                if (!SPManager.getInstance().getBoolean(getUserScopedKey("chat_input_show_topics_tip"))) {
                    SPManager.getInstance().putBoolean(getUserScopedKey("chat_input_show_topics_tip"),true);
                    setViewVisibilityById(R.id.tv_topics_tip, GONE);

                }
                if (callback!=null){
                    callback.onTopicsClicked();
                }
            }

        }
    };



    public final void hidePanelView(boolean animate, long duration, final View view) {
        // Restores adjust-resize so that, once the panel is gone, a keyboard opening again resizes
        // the window.
        applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (animate) {

            //当前的高度—》0 的高度动画
            ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);

            // The bottom area shrinks from the panel's current height to 0. On this path
            // bottomLayout stays VISIBLE at height 0, and only the panel itself is set to GONE at
            // the end.
            addHeightUpdate(valueAnimator, bottomLayout);
            valueAnimator.setDuration(duration);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                private void notifyPanelClosed() {
                    // Reported only if the keyboard did not come back up during the close, which
                    // would have moved the state to stateEmoticon.
                    if (callback!=null && currentState == stateKeyboard) {
                        callback.onPanelClosed();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setViewVisibility(view, GONE);
                    // The close event is delayed 200 ms after the animation ends, and the state is
                    // checked only when it fires.
                    postDelayed(() -> notifyPanelClosed(), 200);
                }
            });
            valueAnimator.start();
        } else if (bottomLayout.getVisibility() == VISIBLE) {
            setViewVisibility(bottomLayout, GONE);
            setViewVisibility(view, GONE);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback!=null && currentState == stateKeyboard) {
                        callback.onPanelClosed();
                    }
                }
            }, 200);
        }
    }
    public void addHeightUpdate(ValueAnimator valueAnimator,final View view){

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //布局的高度随着动画值变化
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame writes the animated integer as the layout height, so an animation
                // from 0 to 660 over 100 ms grows the view in steps from 0 px to 660 px.
                layoutParams.height = (Integer) animation.getAnimatedValue();

                view.setLayoutParams(layoutParams);
            }
        });
    }

    public void toggleEmoticonPanel() {
        // When the emoticon icon is selected, a second tap goes back to the keyboard. Otherwise
        // the emoticon panel opens with clickTriggered true, which keeps the edit box focusable so
        // emoticons go in at the cursor.
        if (isViewSelected(emoticonImage)) {
            resetVoicePanel();
            setViewSelected(emoticonImage, false);
        } else {
            showPanelForView(emoticonLayout, moreBottomHeight, true);
            setViewSelected(emoticonImage, true);
        }
        setViewSelected(voiceImage, false);
        setViewSelected(showBottomImage, false);
    }
    public final boolean isViewSelected(View view) {
        return view != null && view.isSelected();
    }
    /**
     * The parameter is passed to setEditFocusable, so true leaves the edit box non-focusable and
     * false keeps it focusable and focused.
     */
    public void hideKeyboard(boolean handleFocus) {
        setEditFocusable(handleFocus);
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);

        // Reported after the hide request whether or not a keyboard was actually showing.
        if (callback != null) {
            callback.onKeyboardHidden();
        }
    }
    public void setCanOpenUEPanelView(boolean canOpenUEPanelView) {
        this.canOpenUEPanelView = canOpenUEPanelView;
    }

    public boolean getCanOpenUEPanelView() {
        return canOpenUEPanelView;
    }


    public final void showUsefulExpressionsPanel()  {
        setViewSelected(voiceImage, false);
        setViewSelected(showBottomImage, false);
        setViewSelected(emoticonImage, false);
        // Opens at a fixed 150 dp with clickTriggered false, which makes the edit box
        // non-focusable while this panel is shown.
        showPanelForView(usefulExpressionsLayout, DisplayHelper.dp2px(150), false);
    }

    /**
     * Opens targetPanel based on what currently occupies the space. A keyboard that is up is
     * swapped for the panel instantly, another visible panel is replaced with a slide-in, and the
     * record button is swapped for the text box before the panel animates open. Otherwise the
     * panel toggles. onPanelShown fires in every case except when the panel is toggled closed.
     */
    public final void showPanelForView(final View targetPanel, final int panelHeight, boolean clickTriggered) {
        if (keyboardShowing) {
            // 情况 1：键盘仍然可见，直接显示面板并收起键盘
            showBottomPanel(false, 0, targetPanel, panelHeight);
        } else if (hasOtherVisiblePanel(targetPanel)) {
            // 情况 2：存在另一个可见面板，无动画切换面板
            setEditFocusable(!clickTriggered);
            // The bottom area is reused at its current visibility and only resized, so switching
            // panels does not collapse and regrow it.
            hideAllPanels(true);

            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = panelHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(targetPanel, VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.chatinput_bottom_enter);
            targetPanel.startAnimation(animation);

        } else if (isVisibleView(voiceButton)) {
            // 情况 3：没有可见面板，但语音按钮可见
            // 隐藏语音按钮，显示输入框，面板滑动弹出。
            setViewSelected(voiceImage, false);
            setViewVisibility(voiceButton, GONE);
            setContentContainerVisible(true);
            // setEditFocusable(!clickTriggered): a click-triggered open keeps the edit box
            // focusable with focus requested, and any other open makes it non-focusable.
            setEditFocusable(!clickTriggered);
            showBottomPanel(true, animDuration, targetPanel, panelHeight);
        } else {
            // 情况 4：没有其他可见面板。
            if (isVisibleView(targetPanel)) {

                // 情况 4.1：目标面板已可见，隐藏它
                hidePanelView(true, animDuration, targetPanel);
                // Returns before onPanelShown, so toggling a panel closed reports no open event.
                return;
            } else {
                // 情况 4.2：目标面板不可见，滑动弹出
                setEditFocusable(!clickTriggered);
                showBottomPanel(true, animDuration, targetPanel, panelHeight);
            }
        }

        if (callback!=null){
            callback.onPanelShown(targetPanel);
        }

    }

    /**
     * The parameter is inverted relative to the edit box. setEditFocusable(true) makes etContent
     * non-focusable, while setEditFocusable(false) makes it focusable in touch mode and requests
     * focus.
     */
    public final void setEditFocusable(boolean focusable) {
        etContent.setFocusable(!focusable);
        etContent.setFocusableInTouchMode(!focusable);
        if (!focusable) {
            etContent.requestFocus();
        }
    }

    /**
     * 显示底部的操作面板
     */
    public final void showBottomPanel(boolean immediateVisible, final long duration, final View targetPanel, final int panelHeight) {
        // Adjust-nothing stops the window from resizing when the keyboard hides, so the panel
        // occupies the space the keyboard left.
        applySoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        if (immediateVisible) {
            //以动画方式改变高度
            showVoicePanelWithAnimation(targetPanel, panelHeight, duration);
        } else {
            // 立即显示面板并隐藏键盘
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = panelHeight;
            bottomLayout.setLayoutParams(layoutParams);
            setViewVisibility(bottomLayout, VISIBLE);
            setViewVisibility(targetPanel, VISIBLE);
            // Passing false keeps the edit box focusable and focused while the keyboard goes away.
            hideKeyboard(false);
        }
    }

    /**
     * 修改所在 Activity 的软键盘模式
     */
    public final void applySoftInputMode(int softInputMode) {
        // Requires the context to be the hosting Activity, and leaves a finishing Activity
        // untouched.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // The window attributes are written only when the mode actually changes, so repeated
            // panel toggles do not trigger needless window updates.
            if (attributes.softInputMode != softInputMode) {
                attributes.softInputMode = softInputMode;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }


    /**
     * Null slots and the target itself are skipped, so the result is true only when a different
     * panel is currently VISIBLE.
     */
    public final boolean hasOtherVisiblePanel(View targetPanel) {
        for (View panel : panels) {
            if (panel != targetPanel && isVisibleView(panel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both views are made visible when the animation starts, at height 0, so the area grows from
     * nothing instead of flashing at full size.
     */
    public final void showVoicePanelWithAnimation(final View targetPanel, int panelHeight, long duration) {
        //0 —》面板高度的高度动画
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, panelHeight);

        addHeightUpdate(valueAnimator, bottomLayout);


        valueAnimator.setDuration(duration);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setViewVisibility(bottomLayout, View.VISIBLE);
                setViewVisibility(targetPanel, View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public final boolean isPointInView(View view, int x, int y) {
        if (view == null) return false;

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges count as inside, and the size is the measured size. For a view with top 1000 and
        // measured height 200, y 1200 is inside and y 1201 is outside.
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    //处理外部的触摸事件
    public boolean handleTouch(MotionEvent event) {
        // Gives handleTouchEvent a null ignored area, so only the vertical test decides whether a
        // touch is outside.
        return handleTouchEvent(event,null);
    }

    /**
     * Set by setRvImage to the emoticon image strip; taps inside it do not collapse the keyboard.
     */
    public View targetView;


    /**
     * Handle the touch event and update the panels.
     *
     * @param event The MotionEvent to handle.
     * @param configPanel view whose area is ignored
     * @return True if the touch event is handled.
     */
    public boolean handleTouchEvent(MotionEvent event, View configPanel) {
        // Only ACTION_DOWN is considered, so a single gesture closes things at most once.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        boolean isInTargetView = isPointInView(targetView, (int) event.getRawX(), (int) event.getRawY());

        // Acts only when a panel or the keyboard is open and the touch lands above this view,
        // outside configPanel.
        if (isPanelOpen() && isTouchAboveView(event, configPanel)) {
            if (getVisiblePanel() != null) {
                setViewSelected(emoticonImage, false);
                setViewSelected(showBottomImage, false);
                hideVisiblePanel(true, animDuration);
                // Makes the edit box non-focusable after closing the panel.
                setEditFocusable(true);
                return true;
            } else if (keyboardShowing && currentState == stateEmoticon) {
                // The event is consumed even when the touch is inside the target view and the
                // keyboard stays up.
                if (!isInTargetView) { //点击目标视图时不收起键盘
                    collapseKeyboard();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * @return Whether the panel is open.
     */
    public boolean isPanelOpen() {
        // Open means either a visible bottom panel or the soft keyboard up, which currentState
        // records as stateEmoticon.
        return getVisiblePanel() != null || (keyboardShowing && currentState == stateEmoticon);
    }

    /**
     * @return Current visible panel, null if there is no visible panel.
     */
    public final View getVisiblePanel() {
        // Returns the first visible panel in array order, so the emoticon panel wins if two were
        // ever visible.
        for (View panel : panels) {
            if(isVisibleView(panel)){
                return panel;
            }
        }
        return null;
    }

    public TagAdapter<String> usefulTagAdapter;
    public List<String> usefulExpressions;
    /**
     * The tag adapter wraps the same list object that was passed to setHaveUsefulExpressions, so a
     * tag's position maps directly into usefulExpressions.
     */
    public final void initUsefulExpressions() {
        // 初始化适配器
        usefulTagAdapter = new TagAdapter<String>(usefulExpressions) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                RelativeLayout tv = (RelativeLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_useful_expressions_item, usefulExpressionsLayout, false);
                TextView tvItem = tv.findViewById(R.id.tv_item);
                tvItem.setText(s);
                return tv;
            }
        };

        // 设置适配器
        usefulExpressionsLayout.setAdapter(usefulTagAdapter);

        // 设置点击监听器
        usefulExpressionsLayout.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Sends the stored expression untrimmed, whereas the strip items send their
                // trimmed TextView text.
                sendMessage(usefulExpressions.get(position));
                return true;
            }
        });
    }

    public void setHints(String defaultHint, String checkedHint) {
        // Shows the default hint immediately, even if the barrage switch is currently checked.
        setHint(defaultHint);
        this.defaultHint=defaultHint;
        this.checkedHint=checkedHint;
    }
    public void setHint(String hint){
        if (etContent != null&&hint!=null) {
            etContent.setHint(hint);
        }
    }

    /**
     * onInputReady can fire several times: here, in setCallback, and after each layout pass of the
     * edit box.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onInputReady();
        }
    }


    /******************************************第二块按钮（键盘，发送）***********************************************/
    public ChatQuickReplyAdapter quickReplyAdapter; // 快捷回复列表适配器
    /**
     * Bound only if the chosen layout contains the quick-reply list; otherwise both this and its
     * adapter stay null and the quick-reply methods do nothing.
     */
    public RecyclerView quickReplyRecyclerView; // 快捷回复列表

    public void setAudioFromType(VoiceSendType voiceFromType) {
        if (voiceButton != null) {
            voiceButton.setFromType(voiceFromType);
        }
    }

    public EmoticonImageAdapter imageAdapter;
    public RecyclerView rvImage;
    /**
     * 初始化快捷回复列表。
     */
    public void initQuickReplies() {
        // Without the list in the layout, quickReplyAdapter is never created.
        quickReplyRecyclerView = findViewById(R.id.quick_replies_recyclerview);
        if (quickReplyRecyclerView == null){
            return;
        }
        quickReplyAdapter = new ChatQuickReplyAdapter(getContext());
        quickReplyRecyclerView.setLayoutManager(new WLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        quickReplyAdapter.setOnQuickReplyListener(quickReplyListener);

        quickReplyRecyclerView.setAdapter(quickReplyAdapter);
    }
    public void setVoiceListener(AudioRecordListener audioRecordListener) {
    }

    /**
     * Relays the adapter's three quick-reply events to the callback unchanged.
     */
    public ChatQuickReplyAdapter.OnQuickReplyListener quickReplyListener = new ChatQuickReplyAdapter.OnQuickReplyListener() {
        @Override
        public void onReplySelected(QuickReply reply) {
            if (callback!=null){
                callback.onQuickReplySelected(reply);
            }
        }

        @Override
        public void onReplyDismissed() {
            if (callback!=null){
                callback.onQuickReplyDismissed();
            }
        }
        @Override
        public void onItemViewClick(View replyView) {
            if (callback!=null){
                callback.onReplyViewClicked(replyView);
            }
        }
    };

    /**
     * Fires onInputReady after every layout pass of the edit box, not just the first.
     */
    public EmoticonEditText.LayoutListener editLayoutListener = new EmoticonEditText.LayoutListener() {
        @Override
        public void onLayoutComplete(Layout layout) {
            if (callback != null) {
                callback.onInputReady();
            }
        }
    };

    /**
     * Posted by resetVoicePanel to drop the panel 300 ms after asking for the keyboard, and
     * removed from the panels in releaseResources.
     */
    public Runnable hideVoicePanelRunnable = new Runnable() {
        @Override
        public void run() {
            hideVisiblePanelWithoutAnimation();
        }
    };

    /**
     * 设置快捷回复列表。
     * @param quickReplies 快捷回复列表
     */
    public void setReplyList(List<QuickReply> quickReplies) {
        // Shows the list even when showReplyList is false, and ignores the call if the layout has
        // no quick-reply list.
        if (quickReplyRecyclerView!=null&&quickReplyAdapter!=null) {
            quickReplyRecyclerView.setVisibility(View.VISIBLE);
            quickReplyAdapter.setQuickReplies(quickReplies);
        }
    }
    /***********************************************第三块按钮*************************************************/

    public SVGAImageView svgaTopic;

    //获取语音按钮的坐标
    public int[] getVoiceButtonLocation() {
        // Returns window coordinates, not screen coordinates, and {-1, -1} when the layout has no
        // voice icon.
        int[] location = {-1,-1};
        if (voiceImage != null) {
            voiceImage.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * Fires onInputReady at once when the edit box is bound, so a callback set after construction
     * still gets the ready event.
     */
    public void setCallback(ChatInputCallback callback) {
        this.callback = callback;
        if (etContent != null && callback != null) {
            callback.onInputReady();
        }
    }
    public void setShowVoiceBtn(boolean showVoiceBtn) {
        this.showVoiceBtn = showVoiceBtn;
        if (!showVoiceBtn) {
            setViewVisibility(voiceImage, View.GONE);
        } else {
            setViewVisibility(voiceImage, View.VISIBLE);
        }
    }

    public void setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        if (!showBottom) {
            setViewVisibility(showBottomImage, View.GONE);
        } else {
            setViewVisibility(showBottomImage, View.VISIBLE);

        }
    }

    public EmoticonEditText getEtContent() {
        return etContent;
    }

    public AnsenTextView usefulExpressionsMore;
    public RelativeLayout usefulExpressionsContainer;
    public UsefulExpressionsLayout usefulExpressionsLayout;
    public UsefulExpressionsAdapter usefulExpressionsAdapter;
    public RecyclerView usefulExpressionsRecycler;



    /**
     * 横向滚动的常用语列表。
     */
    public final void setupUsefulExpressions() {
        // Needs the strip view in the layout and a non-empty list; an empty or null list leaves
        // the container as it was.
        if (usefulExpressionsRecycler == null || usefulExpressions == null || usefulExpressions.isEmpty()) {
            return;
        }
        usefulExpressionsAdapter = new UsefulExpressionsAdapter(usefulExpressions,getContext());
        // 设置 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 横向滚动
        usefulExpressionsRecycler.setLayoutManager(layoutManager);

        // 设置 Adapter
        usefulExpressionsRecycler.setAdapter(usefulExpressionsAdapter);
        // Strip items use the shared click listener, whose tv_item branch sends the tapped text.
        usefulExpressionsAdapter.setItemClickListener(clickListener);
        setViewVisibility(usefulExpressionsContainer, View.VISIBLE);
        setViewVisibility(usefulExpressionsRecycler, View.VISIBLE);
        // The "more" button appears only when canOpenUEPanelView was already true when this ran.
        setViewVisibility(usefulExpressionsMore, getCanOpenUEPanelView() ? View.VISIBLE : GONE);

        // The panel's tag adapter is built only in that same case, so the panel is otherwise left
        // without an adapter.
        if (getCanOpenUEPanelView()) {
            initUsefulExpressions();
        }
    }





    /**
     * Defaults to 0, which makes searchEmoticon reject every non-empty text until a limit is set.
     */
    public int keyword_max_length;//表情关键词匹配的最大长度
    public List<String> emoticonKeywords;//白名单列表

    /**
     * The list is kept by reference; searchEmoticon needs it non-empty and checks each whole text
     * against it.
     */
    public void setEmoticonKeywords(List<String> emoticonKeywords) {
        this.emoticonKeywords=emoticonKeywords;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

    }

    public void onActivityEvent(Activity activity, String activityEvent) {

    }




}
