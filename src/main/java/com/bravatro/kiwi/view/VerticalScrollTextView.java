/*
 * A TextSwitcher that rotates through a list of strings, sliding each one in from the bottom.
 * Timing runs on scrollHandler: message 0 shows the next text and reposts itself after
 * scrollDelay, 1 cancels pending 0 messages, and 2 starts a 0 at once. resumeScrolling and
 * stopScrolling send 2 and 1; detaching drops pending messages and records whether scrolling was
 * active, so attaching again restarts it. Every switch restyles the incoming HtmlTextView from the
 * fields and, when a ClickCallback is set, sends text and link clicks to it through linkCallback.
 */
package com.bravatro.kiwi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public ArrayList<String> texts;
    /**
     * Pixels once the constructor has run; always applied with COMPLEX_UNIT_PX.
     */
    public float textSize = 15;
    public int textColor;
    public boolean singleLine;
    public int maxLines;
    /**
     * Milliseconds between two switches.
     */
    public int scrollDelay = 3000;
    public int padding = 5;
    public int sleepTime = 1000;
    public int gravity = Gravity.CENTER;
    /**
     * Starts at -1 so the first step increments it to 0 and shows the first entry.
     */
    public int textIndex = -1;
    public Context context;
    public HtmlTextView currentView;
    public boolean html = true;
    public ClickCallback clickCallback;
    /**
     * Set on detach when a step or start message was pending; cleared by stopScrolling,
     * resumeScrolling and re-attach.
     */
    private boolean scrollingOnDetach;

    /** 滚动主逻辑处理 */
    @SuppressLint("HandlerLeak")
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // Example: three texts, textIndex runs 0,1,2,3 and the modulo shows entries
                    // 0,1,2,0.
                    if (texts.size() > 0) {
                        textIndex++;
                        setText(texts.get(textIndex % texts.size()));
                    }
                    // Reposted even with an empty list, so texts added later begin to show without
                    // another start message.
                    sendEmptyMessageDelayed(0, scrollDelay);
                    break;
                }
                case 1: {
                    // Only queued step messages are removed; a start message already queued still
                    // runs.
                    removeMessages(0);
                    break;
                }
                case 2: {
                    sendEmptyMessageDelayed(0, 0L);
                    break;
                }
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created but never kept or registered
        new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (clickCallback != null){
                    clickCallback.onTextClick();
                }
            }
        };
        this.context = context;
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.VerticalScrollTextView);
        sleepTime = arr.getInt(
                R.styleable.VerticalScrollTextView_vst_sleepTime, sleepTime);
        scrollDelay = arr.getInt(
                R.styleable.VerticalScrollTextView_vst_scrollOrientation,
                scrollDelay);
        // The default of 15sp is converted to pixels and truncated to an int.
        textSize = arr.getDimensionPixelSize(
                R.styleable.VerticalScrollTextView_vst_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.0F,
                        getResources().getDisplayMetrics())
        );
        textColor = arr.getColor(
                R.styleable.VerticalScrollTextView_vst_textColor, Color.WHITE);
        singleLine = arr.getBoolean(
                R.styleable.VerticalScrollTextView_vst_singleLine, false);
        maxLines = arr.getInteger(
                R.styleable.VerticalScrollTextView_vst_max_line, 1);
        gravity = arr.getInteger(
                R.styleable.VerticalScrollTextView_vst_gravity, Gravity.CENTER);
        arr.recycle();

        texts = new ArrayList<>();
        // Must run after context and the style fields are set, because setFactory makes the
        // switcher's views through makeView, which reads them.
        initAnimations();
    }

    /**
     * A null or empty list is ignored and the previous texts stay.
     */
    public void setTextList(List<String> texts) {
        if (texts != null && texts.size() > 0) {
            this.texts.clear();
            this.texts.addAll(texts);
        }
    }

    /**
     * Appends one non-empty string without clearing the list.
     */
    public void setTextList(String text) {
        if (!TextUtils.isEmpty(text))
            texts.add(text);
    }

    /**
     * Shows the entry at textIndex without advancing it.
     */
    public void showCurrentText() {
        if (texts.size() > 0) {
            setText(texts.get(textIndex % texts.size()));
        }
    }

    public void initAnimations() {
        setFactory(this);

        setInAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.scrolltextview_bottom_enter));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(),
                R.anim.scrolltextview_bottom_exit));
    }

    public void stopScrolling() {
        scrollingOnDetach = false;
        scrollHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Scrolling counts as active if either a step or a start message is still queued.
        scrollingOnDetach = scrollHandler.hasMessages(0) || scrollHandler.hasMessages(2);
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(2);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollingOnDetach) {
            scrollingOnDetach = false;
            resumeScrolling();
        }
    }

    @Override
    public View makeView() {
        currentView = new HtmlTextView(context);
        currentView.setGravity(gravity);
        currentView.setPadding(padding, padding, padding, padding);
        currentView.setTextColor(textColor);
        currentView.setLines(maxLines);
        currentView.setSingleLine(singleLine);
        currentView.setEllipsize(TextUtils.TruncateAt.END);
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Only set when a callback exists at creation; setText sets it again on each switch for
        // callbacks added later.
        if (clickCallback != null){
            currentView.setCallback(linkCallback);
        }
        return currentView;
    }

    public void resumeScrolling() {
        scrollingOnDetach = false;
        scrollHandler.sendEmptyMessage(2);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Only stores the callback; each view receives linkCallback on its next setText.
     */
    public void setClicViewCallback(ClickCallback clickCallback){
        this.clickCallback = clickCallback;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setText(String str){
        // The hidden child is filled and then shown; the cast holds because makeView creates every
        // child as an HtmlTextView.
        currentView = (HtmlTextView) getNextView();
        if (html){
            currentView.setHtmlText(str);
        }else {
            currentView.setText(str);
        }

        // Styling is reapplied on every switch, so setGravity, setMaxLines and setHtml take effect
        // with the next text.
        currentView.setGravity(gravity);
        currentView.setPadding(padding, padding, padding, padding);
        currentView.setTextColor(textColor);
        currentView.setLines(maxLines);
        currentView.setSingleLine(singleLine);
        currentView.setEllipsize(TextUtils.TruncateAt.END);
        currentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (clickCallback != null){
            currentView.setCallback(linkCallback);
        }
        // showNext plays the out animation on the old view and the in animation on the filled one.
        showNext();
    }



    public interface ClickCallback {
        void onTextClick();
        void onLinkClick(String uId);
    }

    /**
     * Forwards clicks only while clickCallback is non-null; a link click passes the clicked link's
     * value as uId.
     */
    public HtmlTextView.Callback linkCallback = new HtmlTextView.Callback() {

        @Override
        public void onClicked() {
            if (clickCallback != null){
                clickCallback.onTextClick();
            }
        }

        @Override
        public void onLinkClicked(View widget, String uId) {
            if (clickCallback != null){
                clickCallback.onLinkClick(uId);
            }
        }
    };
}
