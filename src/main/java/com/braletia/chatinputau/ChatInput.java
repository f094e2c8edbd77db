/*
 * Bottom chat input bar. It inflates one of several layouts chosen by a style attribute, wires the
 * text field, send button and extra buttons to one shared click listener, and reports readiness,
 * text changes, sends and panel closing through InputCallback. Soft-keyboard state comes from
 * KeyboardLayout's listener and is kept in keyboardShowing and currentMode. togglePanel,
 * dispatchTouch and the panel-hiding code read that state to choose between closing the keyboard
 * and collapsing a panel. Hiding a panel can animate bottomLayout's height down to zero first.
 * Drafts are saved and restored per channel and message type through SPManager.
 */
package com.braletia.chatinputau;

import panel.PanelAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.chatinputau.keyboard.KeyboardLayout;
import com.braletia.shape.AnsenLinearLayout;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Emoticon;
import com.app.util.MLog;
import com.app.util.SPManager;

/**
 * 类似微信聊天界面底部发送栏
 */
public class ChatInput extends FrameLayout implements View.OnLayoutChangeListener {
    // 点击间隔
    public static long minClickInterval = 800;

    // 动画时长（毫秒）
    public int animDuration = 100;

    public KeyboardLayout keyboardLayout;
    public RelativeLayout bottomLayout;
    /**
     * Text field found by id in the inflated layout; most methods dereference it, so they expect
     * initView to have run and release not yet to have run.
     */
    public EmoticonEditText etContent;
    public ImageView sendButton;

    public InputCallback callback;
    /**
     * Holds up to three panel views. initPanels leaves every slot null and isVisible treats null
     * as hidden, so getVisiblePanel returns null until slots are filled. Only the first visible
     * slot is ever reported or hidden.
     */
    public View[] panelViews;
    public View rootView;
    /**
     * View used by dispatchTouch: a down touch inside its on-screen bounds does not close the
     * keyboard in emoticonMode. Null counts as never touched.
     */
    public View targetView;

    public PanelAdapter adapter;// 面板监听器

    /**
     * Written only by KeyboardLayout's listener from its shown flag; togglePanel, dispatchTouch
     * and isPanelOpen read it.
     */
    public boolean keyboardShowing = false;

    /**
     * Draft key parts set by loadDraft; -1 means no draft channel is loaded, and saveDraft then
     * writes nothing.
     */
    public int currentKey = -1;
    public int currentSubKey = -1;

    // 输入模式
    public int keyboardMode = 1; // 键盘模式
    public int emoticonMode = 2; // 表情模式
    /**
     * Flipped by the keyboard listener. A keyboard appearing in keyboardMode moves to
     * emoticonMode, and the keyboard disappearing in emoticonMode moves back. So emoticonMode
     * holds while the keyboard is up, and the delayed panel-hidden reports fire only in
     * keyboardMode.
     */
    public int currentMode = keyboardMode; // 当前模式，默认为键盘模式

    // 抽象公共输入回调接口
    public interface InputCallback {
        /**
         * 加载输入框
         */
        void onReady();

        /**
         * 文本改变回调
         * @param text 改变后的文本
         */
        void onTextChanged3(CharSequence text);

        /**
         * 键盘弹出回调
         */
        void onKeyboardShown();

        /**
         * 文本发送回调
         * @param type 发送类型
         * @param text 发送文本
         */
        void onSendText(int type, String text);

        /**
         * 面板收起回调
         */
        void onPanelHidden();

    }

    // 编辑区域点击统一处理
    public void onEditTextClick() {
        // If a panel is up, it is collapsed without animation 300 ms later through
        // showPanelRunnable, while the keyboard is requested at once below, so the keyboard can
        // rise before the panel disappears.
        View dearPanel = getVisiblePanel();
        if (dearPanel != null) {
            if (showPanelRunnable != null) {
                dearPanel.postDelayed(showPanelRunnable, 300);
            }
        }
        showKeyboardInternal();
    }

    public long lastClickTime;

    // 判断是否为快速点击
    public boolean isFastClick() {
        // Example with the 800 ms interval: a call at 1000 is accepted and stored; one at 1500 is
        // rejected (500 < 800) without updating the stamp; one at 1900 is accepted (900 ≥ 800).
        // The gap is measured from the last accepted click, and the first call is accepted because
        // lastClickTime starts at 0.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < minClickInterval) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 读取保存的草稿
     */
    public void loadDraft(int channelId, int msgType) {
        currentKey = channelId;
        currentSubKey = msgType;
        // The key is plain concatenation of the prefix, channel id and type, e.g. channel 12 and
        // type 3 give lastContent123; saveDraft builds the same key from currentKey and
        // currentSubKey.
        String content = SPManager.getInstance().getString("lastContent" + channelId + msgType);
        // A missing or empty draft clears the field, so text from the previously loaded channel
        // does not remain.
        if (TextUtils.isEmpty(content)) {
            etContent.setText("");
        } else {
            etContent.setText(content);
        }
        moveCursorToEnd();
    }

    /**
     * 使光标回到内容末尾
     */
    public void moveCursorToEnd() {
        // Empty text is skipped; otherwise the cursor is placed at index equal to the length,
        // after the last character.
        if (etContent.getText() != null && etContent.getText().length() > 0) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onReady can arrive several times: on attach, from setCallback, at the end of
        // bindListeners and after every layout of the text field. Implementations need to tolerate
        // repeats.
        if (callback != null) {
            callback.onReady();
        }
    }

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 按钮的选中及未选中事件
        new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setHint(isChecked ? getCheckedHintText() : getDefaultHintText());
                if (filtersEnabled) {
                    setFilters(isChecked ? checkedFilters : defaultFilters);
                }
            }
        };
        // 表情监听
        new EmoticonLayout.OnEmoticonListener() {
            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                etContent.insertEmoticon(emoticon);
            }

            @Override
            public void onDeleteClick() {
                etContent.deleteEmoticon();
            }
        };
        // Layout inflation, panel array creation and listener wiring all happen inside initView
        // during construction.
        initView(context, attrs, defStyleAttr);
    }

    // 判单是否能打开ue面板
    public boolean canOpenUEPanelView = false;

    /**
     * 是否可以打开ue面板界面
     *
     * @return true 可以打开，false 不可以打开
     */
    public boolean getCanOpenUEPanelView() {
        return canOpenUEPanelView;
    }

    /**
     * 设置是否可以打开ue面板界面
     */
    public void setCanOpenUEPanelView(boolean value) {
        canOpenUEPanelView = value;
    }

    // 初始化输入框及相关布局
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes may be null when the view is built from code; the style lookup then yields
        // its -1 default and the default layout is used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatInput2);

        // 获取初始化样式
        int style = ta.getInt(R.styleable.ChatInput2_initialViewStyle, -1);
        int layoutId;
        // Each value 1 to 4 picks its own layout resource; 0, the -1 default and any unknown value
        // fall back to the default layout.
        switch (style) {
            case 1:
                layoutId = R.layout.layout_chat_input_live_au;
                break;
            case 2:
                layoutId = R.layout.layout_chat_input_dynamic_au;
                break;
            case 4:
                layoutId = R.layout.layout_chat_input_service_auth_au;
                break;
            case 3:
                layoutId = R.layout.layout_chat_input_group_au;
                break;
            case 0:
            default:
                layoutId = R.layout.layout_chat_input_default_au;
                break;
        }
        // With attachToRoot true, inflate returns this ChatInput itself, so rootView.findViewById
        // and the plain findViewById calls below search the same tree.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        // 初始化View
        etContent = rootView.findViewById(R.id.et_content);
        AnsenLinearLayout etContentContainer = rootView.findViewById(R.id.all_et_content_container);
        sendButton = rootView.findViewById(R.id.iv_send);
        keyboardLayout = findViewById(R.id.keyboard_layout);
        bottomLayout = findViewById(R.id.rl_bottom);

        // Panels are created before listeners are bound because the keyboard listener and the
        // click paths read panelViews.
        initPanels();
        bindListeners();
        // Recycled only after the style value has been read; the TypedArray must not be used after
        // this.
        ta.recycle();

        // 初始化提示状态
        if (!SPManager.getInstance().getBoolean(getUserKey("chat_input_show_bottom_tip"))) {
            setViewVisibilityById(R.id.tv_show_bottom_tip, View.VISIBLE);
        }

        if (!SPManager.getInstance().getBoolean(getUserKey("chat_input_show_topics_tip"))) {
            setViewVisibilityById(R.id.tv_topics_tip, View.VISIBLE);
        }

        if (!SPManager.getInstance().getBoolean(getUserKey("chat_input_send_redpacket_tip"))) {
            setViewVisibilityById(R.id.tv_send_redpacket_tip, View.VISIBLE);
        }
    }

    /**
     * 回收变量
     */
    public void release() {
        // Undoes bindListeners. Layout, click, editor-action, layout-complete and keyboard
        // listeners are detached while the views are still referenced; then the references are
        // cleared and the child views are removed.
        rootView.removeOnLayoutChangeListener(this);
        setClickListener(etContent, null);
        setClickListener(etContent, null);
        setClickListenerById(R.id.svga_topic, null);
        panelViews = null;
        callback = null;
        editorActionListener = null;
        if (etContent != null) {
            etContent.setOnEditorActionListener(null);
            etContent.setOnLayoutComplete(null);
        }
        etContent = null;
        textWatcher = null;
        clickListener = null;
        removeAllViews();
        if (keyboardLayout != null) {
            keyboardLayout.setKeyboardListener(null);
        }
        keyboardLayout = null;
        showPanelRunnable = null;
        rootView = null;
        layoutListener = null;
    }

    // 收起所有面板
    public Runnable showPanelRunnable = new Runnable() {
        @Override
        public void run() {
            hideAllPanels();
        }
    };

    // 初始化面板
    public final void initPanels() {
        // The array size fixes how many panels getVisiblePanel and hideVisiblePanel can scan.
        panelViews = new View[3];
    }

    /**
     * 布局完成监听
     */
    public EmoticonEditText.LayoutListener layoutListener = new EmoticonEditText.LayoutListener() {
        @Override
        public void onLayoutComplete(Layout layout) {
            if (callback != null) {
                callback.onReady();
            }
        }
    };

    // 设置点击监听
    public final void setClickListener(View v, OnClickListener l) {
        // Null views are ignored, so ids absent from the chosen layout do not throw.
        if (v == null) {
            return;
        }
        v.setOnClickListener(l);
    }

    // 设置点击监听
    public final void setClickListenerById(int id, OnClickListener l) {
        View v = findViewById(id);
        setClickListener(v, l);
    }

    /**
     * 关键方法：处理键盘和面板的显示/隐藏逻辑
     */
    public void bindListeners() {
        rootView.addOnLayoutChangeListener(this);

        // etContent and sendButton share clickListener, which branches on view id.
        setClickListener(etContent, clickListener);
        sendButton.setOnClickListener(clickListener);
        if (etContent != null) {
            // The watcher, editor-action and layout listeners are field objects. Their
            // initializers have run before the constructor body calls this method, so they are
            // non-null here.
            etContent.addTextChangedListener(textWatcher);
            etContent.setOnEditorActionListener(editorActionListener);
            etContent.setOnLayoutComplete(layoutListener);
        }

        // 监听键盘开关状态，保证表情改为键盘
        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean shown, int keyboardHeight) {
                // Keyboard hidden while in emoticonMode returns to keyboardMode and reports
                // onPanelHidden only if no panel is visible. Keyboard shown while in keyboardMode
                // enters emoticonMode. Any other combination only updates keyboardShowing.
                keyboardShowing = shown;
                if (currentMode == emoticonMode && !shown) {
                    if (callback != null && getVisiblePanel() == null) {
                        callback.onPanelHidden();
                    }
                    currentMode = keyboardMode;
                } else if (currentMode == keyboardMode && shown) {
                    currentMode = emoticonMode;
                }
            }
        });

        // 动态面添加图片遍历监听 和添加事件监听
        setClickListenerById(R.id.tv_camera, clickListener);

        setClickListenerById(R.id.tv_image, clickListener);

        if (callback != null) {
            callback.onReady();
        }
    }

    // 分发更多面板点击事件
    private void setGvMorePanelViewOnClickListener(String typeViewName) {
        // Without an adapter the click is logged and dropped; otherwise the label camera or image
        // is passed on.
        if (adapter == null) {
            MLog.r("jdoe", "type ==" + typeViewName + "; position == -1 -->" + "获取键盘菜单点击事件异常");
            return;
        }
        adapter.onMorePanelClick(typeViewName);
    }


    /**
     * 布局变化监听
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    /**
     * 设置更多面板点击监听
     */
    public void setAdapterOnClick(PanelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置输入回调
     *
     * @param callback 回调
     */
    public void setCallback(InputCallback callback) {
        this.callback = callback;
        // Fires onReady right away once the field exists, so a callback set after construction
        // still gets a ready signal.
        if (etContent != null && callback != null) {
            callback.onReady();
        }
    }

    public String checkedHintText;

    /**
     * 获取选中提示文字
     */
    public String getCheckedHintText() {
        // A null hint field reads as an empty string, so these getters never hand null to setHint.
        return checkedHintText == null ? "" : checkedHintText;
    }

    public String defaultHintText;

    /**
     * 获取默认提示文字
     */
    public String getDefaultHintText() {
        return defaultHintText == null ? "" : defaultHintText;
    }

    /**
     * 获取当前编辑框
     */
    public EmoticonEditText getEtContent() {
        return etContent;
    }

    /**
     * 设置编辑框提示文字
     *
     * @param hint 提示文字
     */
    public void setHint(String hint) {
        if (etContent == null || hint == null) {
            return;
        }
        etContent.setHint(hint);
    }

    /**
     * Both filter sets cap input at 50 characters and are read only together with filtersEnabled.
     */
    public InputFilter[] checkedFilters = {new InputFilter.LengthFilter(50)};

    public InputFilter[] defaultFilters = {new InputFilter.LengthFilter(50)};

    public boolean filtersEnabled = false;

    /**
     * 设置编辑框过滤器
     *
     * @param inputFilters 过滤器列表
     */
    public void setFilters(InputFilter[] inputFilters) {
        if (etContent == null || inputFilters == null) {
            return;
        }
        // Replaces all filters on the field rather than adding to them.
        etContent.setFilters(inputFilters);
    }

    /**
     * 更改编辑框最大输入长度
     */
    public void setMaxEms(int maxEms) {
        if (etContent != null) {
            // Sets a character limit, not a width: all filters are replaced by one LengthFilter,
            // so setMaxEms(100) allows 100 characters and drops any earlier filter.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        }
    }

    // ========== 用户配置持久化 ==========
    public String getUserKey(String propName) {
        // E.g. user id 42 and chat_input_show_topics_tip give 42_chat_input_show_topics_tip.
        return String.format("%s_%s", RuntimeData.getInstance().getUserId(), propName);
    }

    /**
     * 键盘回车发送监听
     */
    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the send action triggers a send, with leading and trailing whitespace trimmed;
            // returning false leaves the action unmarked as handled.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (etContent.getText() != null) {
                    String s = etContent.getText().toString().trim();
                    sendText(s);
                }
            }
            return false;
        }
    };

    /**
     * 发送消息通用方法
     */
    public final void sendText(String s) {
        // The throttle runs before the empty check, so even an empty send attempt that passes
        // starts a new 800 ms window. Every send is reported with type 0.
        if (isFastClick()) {
            return;
        }
        if (!TextUtils.isEmpty(s) && callback != null) {
            callback.onSendText(0, s);
        }
    }

    /**
     * 输入内容监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // 连续两个回车键自动去除第二个(\n\n)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Drops the second newline of the first "\n\n". setText re-enters this watcher with the
            // shorter text before the callback below runs.
            if (s != null && s.toString().contains("\n\n")) {
                // For ab\n\ncd, indexOf gives 2 and index is 3, so the text becomes ab\n plus cd,
                // that is ab\ncd, with the cursor at 3. Three newlines shrink to two, and the
                // re-entered call shrinks those to one.
                int index = s.toString().indexOf("\n\n") + 1;
                s = TextUtils.concat(s.subSequence(0, index), s.subSequence(index + 1, s.length()));
                etContent.setText(s);
                etContent.setSelection(index);// 使光标回到删除位置
            }

            // The callback gets the shortened text. After a removal it is called from the nested
            // setText pass and again here, so it sees at least two calls.
            if (callback != null) {
                callback.onTextChanged3(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 隐藏键盘
     */
    public void closeKeyboard() {
        hideKeyboard(true);
    }

    /**
     * 收起键盘或可见面板
     */
    public void togglePanel() {
        // The keyboard takes priority: a visible panel is animated shut only when the keyboard is
        // down.
        if (keyboardShowing) {
            closeKeyboard();
        } else {
            View visiblePanel = getVisiblePanel();
            if (visiblePanel != null) {
                hideVisiblePanel(true, animDuration);
            }
        }
    }

    /**
     * 高度动画效果
     */
    public void bindHeightAnimation(ValueAnimator heightAnim, final View targetView) {
        // Each frame writes the animated int into the view's existing layout params, so the view
        // must already have params and the animator must be built with ofInt.
        heightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.height = height;
                targetView.setLayoutParams(layoutParams);
            }
        });
    }

    public void setViewVisibilityById(int id, int visibility) {
        View view = findViewById(id);
        setVisibilitySafe(view, visibility);
    }

    /**
     * 显示键盘
     */
    public void showKeyboardInternal() {
        // Passing false makes the field focusable and requests focus, so the soft keyboard has a
        // focused field to attach to.
        setEditTextFocusable(false);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        imm.showSoftInput(etContent, 0);
        if (callback != null) {
            // Reported as soon as the request is made; the actual show is reported later through
            // KeyboardLayout's listener.
            callback.onKeyboardShown();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(boolean focusable) {
        // closeKeyboard passes true, which makes the field non-focusable before the keyboard is
        // hidden, so the next tap fires the click listener and goes through onEditTextClick.
        setEditTextFocusable(focusable);

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    /**
     * 切换键盘交互模式
     */
    public final void setEditTextFocusable(boolean focusable) {
        // The flag is inverted: true turns focus off; false turns it on and requests focus.
        etContent.setFocusable(!focusable);
        etContent.setFocusableInTouchMode(!focusable);
        if (!focusable) {
            etContent.requestFocus();
        }
    }

    /**
     * 隐藏指定面板
     */
    public final void hidePanelView(boolean showInputMethod, long delayMills, final View targetView) {
        // The window switches to resize mode before any hiding, so it resizes to fit the keyboard
        // from then on.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (showInputMethod) {
            // Animated path: bottomLayout, not the panel, shrinks from the panel's current height
            // to 0 over delayMills, e.g. a 600 px panel over 100 ms. bottomLayout keeps height 0
            // afterwards.
            ValueAnimator heightAnim = ValueAnimator.ofInt(targetView.getHeight(), 0);
            bindHeightAnimation(heightAnim, bottomLayout);
            heightAnim.setDuration(delayMills);
            heightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibilitySafe(targetView, View.GONE);
                    // The panel-hidden report waits 200 ms more and is skipped if the keyboard
                    // came up meanwhile and moved currentMode to emoticonMode.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyPanelHidden();
                        }
                    }, 200);
                }

                private void notifyPanelHidden() {
                    if (callback != null && currentMode == keyboardMode) {
                        callback.onPanelHidden();
                    }
                }
            });
            heightAnim.start();
        } else {
            // The instant path acts only while bottomLayout is visible and hides it and the panel
            // together. If bottomLayout is already gone, the panel is left as is and no callback
            // fires.
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                setVisibilitySafe(bottomLayout, View.GONE);
                setVisibilitySafe(targetView, View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && currentMode == keyboardMode) {
                            callback.onPanelHidden();
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * 安全地设置View可见性
     */
    public final void setVisibilitySafe(View targetView, int visibility) {
        if (targetView == null) {
            return;
        }
        targetView.setVisibility(visibility);
    }

    /**
     * 安全的设置输入模式
     */
    public final void setSoftInputMode(int softInputMode) {
        // The context is cast to Activity and nothing changes once it is finishing; attributes are
        // written back only when the mode differs.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        if (attributes.softInputMode != softInputMode) {
            attributes.softInputMode = softInputMode;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * 设置string
     */
    public void setContent(String str) {
        // A String argument resolves to EmoticonEditText's String overload, so known emoticon
        // codes become spans when a map is set.
        etContent.setText(str);
    }

    /**
     * 点击空白区域关闭键盘
     */
    public boolean handleTouch(MotionEvent ev) {
        // With no exempt view, every point lies outside the empty rect, so only the above-the-bar
        // test decides.
        return dispatchTouch(ev, null);
    }

    /**
     * 点击空白区域关闭键盘
     */
    public boolean dispatchTouch(MotionEvent event, View view) {

        // Only ACTION_DOWN is examined. A down above the bar and outside the exempt view first
        // collapses a visible panel and makes the field non-focusable. Failing that, with the
        // keyboard up in emoticonMode, it closes the keyboard unless the touch hits targetView.
        // Both of these return true so the host can consume the event; anything else returns
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean touchTarget = isTouchInside(targetView, (int) event.getRawX(), (int) event.getRawY());
            if (isPanelOpen() && isOutsideTouch(event, view)) {
                if (getVisiblePanel() != null) {
                    hideVisiblePanel(true, animDuration);
                    setEditTextFocusable(true);
                    return true;
                } else if (keyboardShowing && currentMode == emoticonMode) {
                    if (!touchTarget) {
                        closeKeyboard();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    // 判断触摸点是否在目标View内
    public final boolean isTouchInside(View targetView, int rawX, int rawY) {
        if (targetView == null) {
            return false;
        }
        // Bounds are inclusive on every side, e.g. left 100 and width 200 accept x from 100 to
        // 300.
        int[] position = new int[2];
        targetView.getLocationOnScreen(position);
        int left = position[0];
        int top = position[1];
        int right = left + targetView.getMeasuredWidth();
        int bottom = top + targetView.getMeasuredHeight();
        return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
    }

    // 判断点击是否在输入框上方且不在指定View内
    public final boolean isOutsideTouch(MotionEvent event, View view) {
        Rect sendRect = new Rect();
        if (view != null) {
            // 获取指定View的可见区域
            view.getGlobalVisibleRect(sendRect);
        }
        boolean isOutside = false;
        if (event != null) {
            boolean mIsIntercept = false;// 是否拦截
            int[] mLocation = {0, 0};
            getLocationOnScreen(mLocation);// 获得控件位置
            if (getContext() == null) {
                return false;
            }
            // An empty rect contains no point, so with no exempt view every touch counts as
            // outside it.
            if (!sendRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                mIsIntercept = true;
            }
            // Above means strictly above this view's top edge on screen: with the top at 1500, a
            // touch at y 1200 counts and one at y 1500 does not.
            boolean isRain = event.getRawY() < mLocation[1];
            // 如果（mIsIntercept 拦截 && (点击区域在聊天输入框以上)）。
            isOutside = mIsIntercept && isRain;
        }
        return isOutside;
    }

    /**
     * 判断面板是否打开
     */
    public boolean isPanelOpen() {
        // Open means a visible panel, or the keyboard up with currentMode at emoticonMode.
        return getVisiblePanel() != null || (keyboardShowing && currentMode == emoticonMode);
    }

    /**
     * 收起面板
     */
    public final void hideAllPanels() {
        hideVisiblePanel(false, 0);
    }

    /**
     * 获取当前可见的面板
     */
    public final View getVisiblePanel() {
        // Returns the first visible slot in array order, or null when every slot is null or
        // hidden.
        for (View panel : panelViews) {
            if (isVisible(panel)) {
                return panel;
            }
        }
        return null;
    }

    /**
     * 隐藏可见面板
     */
    public final void hideVisiblePanel(boolean showInputMethod, long delayMills) {
        // Hides at most one panel, the first visible one, then stops.
        for (View panel : panelViews) {
            if (isVisible(panel)) {
                hidePanelView(showInputMethod, delayMills, panel);
                break;
            }
        }
    }

    public final boolean isVisible(View panel) {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    /**
     * 是否有切换按钮
     */
    public boolean getHaveSwitchButton() {
        return switchButtonVisible;
    }

    public boolean switchButtonVisible = false;


    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void saveDraft() {
        // Writes only after loadDraft has set a channel. The whole text is stored untrimmed,
        // including an empty string, which loadDraft reads back as a cleared field.
        if (currentKey != -1 && etContent.getText() != null) {
            String param = etContent.getText().toString();
            SPManager.getInstance().putString("lastContent" + currentKey + currentSubKey, param);
        }
    }

    /**
     * 发送按钮、输入框及更多面板的点击事件
     */
    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Branches on view id: send trims the field, et_content routes to onEditTextClick,
            // tv_item sends the tapped view's own label, and camera or image go to the adapter;
            // any other id does nothing.
            if (v.getId() == R.id.iv_send) {
                String s = etContent.getText().toString().trim();
                sendText(s);

            } else if (v.getId() == R.id.et_content) {
                onEditTextClick();

            } else if (v.getId() == R.id.tv_item) {
                // Views with the tv_item id are cast to TextView, so any view given this id must
                // be one.
                String text = ((TextView) v).getText().toString().trim();
                sendText(text);

            } else if (v.getId() == R.id.tv_camera) {
                setGvMorePanelViewOnClickListener("camera");
            } else if (v.getId() == R.id.tv_image) {
                setGvMorePanelViewOnClickListener("image");
            }

        }
    };

}
