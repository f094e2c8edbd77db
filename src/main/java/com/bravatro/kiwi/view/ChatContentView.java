/*
 * Chat message bubble. initViews inflates the bubble layout, colors the typing animation and
 * registers five decorative icons in extraViews; bindMessage and bindMessageWithType forward to
 * bindBubble with HTML rendering turned on. bindBubble first resets rotation, margins, gravity,
 * icon visibility and typing color. It then styles the background, text color and typing color by
 * level vid (below 4, 4, 5, 6, 7, and 8 and up), mirrors the user's own bubbles from level 4,
 * starts or stops the typing animation and finally sets the text. Because each call rewrites this
 * state, the same view can be bound again for another message.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

import java.util.Map;

import com.app.presenter.ImageLoader;

/**
 * 消息气泡样式视图
 */
public class ChatContentView extends ConstraintLayout {
    

    public HtmlTextView contentText;
    public TypingView typingView;
    public ImageView startIcon;
    public ImageView topIcon;
    public ImageView endIcon;
    public ImageView insideBottomIcon;
    public ImageView insideTopIcon;
    public View containerView;
    public ImageView nobleIcon;
    public ImageLoader imageLoader;
    
    // 存储所有额外的View，用于VIP气泡显示/隐藏时批量更新
    public final SparseArray<View> extraViews = new SparseArray<>();
    
    public ChatContentView(Context context) {
        this(context, null);
    }
    
    public ChatContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChatContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    
    public final void initViews() {
        imageLoader = new ImageLoader(-1);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bubble_style_view, this, true);
        contentText = findViewById(R.id.tv_content);
        typingView = findViewById(R.id.typing_view);
        // This is only the initial typing color; bindBubble replaces it on every call.
        typingView.setPaintColor(Color.parseColor("#9359A2"));
        startIcon = findViewById(R.id.iv_start);
        topIcon = findViewById(R.id.iv_top);
        endIcon = findViewById(R.id.iv_end);
        insideBottomIcon = findViewById(R.id.iv_inside_bottom);
        insideTopIcon = findViewById(R.id.iv_inside_top);
        containerView = findViewById(R.id.cl_container);
        nobleIcon = findViewById(R.id.iv_bubble_noble);
        
        // 初始化所有额外的View集合
        extraViews.put(startIcon.getId(), startIcon);
        extraViews.put(topIcon.getId(), topIcon);
        extraViews.put(endIcon.getId(), endIcon);
        extraViews.put(insideBottomIcon.getId(), insideBottomIcon);
        extraViews.put(insideTopIcon.getId(), insideTopIcon);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    /**
     * 设置消息内容，自动处理打字动画状态
     * @param content 消息内容
     * @param emoticonMap 表情映射
     * @param vipLever VIP等级
     */
    public void bindMessage(String content, Map<String, Emoticon> emoticonMap, int vipLever, ImageView view,String nobleUrl,boolean isMine) {
        // Same as bindMessageWithType with type 0, so the typing animation is stopped.
        bindMessageWithType(content, emoticonMap, vipLever, view,nobleUrl,isMine, 0);
    }
    /**
     * 设置消息内容，自动处理打字动画状态
     * @param content 消息内容
     * @param emoticonMap 表情映射
     * @param vipLever VIP等级
     */
    public void bindMessageWithType(String content, Map<String, Emoticon> emoticonMap, int vipLever, ImageView view,String nobleUrl,boolean isMine, int type) {
        // Always renders the content as HTML by passing true for isAlignHorizontal.
        bindBubble(true,content,emoticonMap,vipLever, view,nobleUrl,isMine,type);
    }

    /**
     * vid picks the style. view is an extra image shown from level 4 and hidden below it, and is
     * skipped when null. nobleUrl is loaded into nobleIcon from level 4, isMine selects the
     * right-side resources and the mirroring, and type 1 runs the typing animation. Without
     * contentText or containerView the method only logs and returns.
     */
    public void bindBubble(boolean isAlignHorizontal,String content, Map<String, Emoticon> emoticonMap, int vid, ImageView view,String nobleUrl,boolean isMine, int type) {
        if (contentText == null || containerView == null) {
            MLog.i("chat","view is null");
            return;
        }
        contentText.setEmoticonMap(emoticonMap);
        LayoutParams layoutParams = (LayoutParams) contentText.getLayoutParams();
        LayoutParams typingViewParams = (LayoutParams) typingView.getLayoutParams();

        // Margin changes go into the params object read above; setLayoutParams is called with it
        // only at level 7 and above, here or in the level 7 branch.
        if (vid>=4) {
            imageLoader.loadInto(nobleUrl,nobleIcon);
            layoutParams.leftMargin = DisplayHelper.dp2px(9);
            if (view!=null)view.setVisibility(VISIBLE);
        }else {
            if (view!=null)view.setVisibility(GONE);
            layoutParams.leftMargin = DisplayHelper.dp2px(0);

        }
        // Rotations are reset to 0 before any styling, so a view mirrored for an earlier message
        // of the user's starts unmirrored; the mirroring step below sets them again when needed.
        containerView.setRotationY(0);
        contentText.setRotationY(0);
        nobleIcon.setRotationY(0);
        layoutParams.rightMargin = 0;
        if (vid>=7) contentText.setLayoutParams(layoutParams);


        // Very short text is centered: "ok" (2 characters) is centered, while "yes" (3 characters)
        // is aligned to top-start.
        if(content.length()<3){
            contentText.setGravity(Gravity.CENTER);
        }else {
            contentText.setGravity(Gravity.TOP | Gravity.START);
        }


        // Hides all decorative icons first, so icons shown for an earlier level 7 message do not
        // remain.
        for (int i = 0; i < extraViews.size(); i++) {
            extraViews.valueAt(i).setVisibility(GONE);
        }
        // The base typing color differs by side; the level branches below may override it.
        typingViewParams.topMargin = 0;
        typingView.setPaintColor(Color.parseColor(isMine?"#9359a2":"#A991C9"));


        if(vid==4){
            contentText.setBackgroundResource(isMine?R.mipmap.icon_msg_bubble_marquis_right:R.mipmap.icon_msg_bubble_marquis_left);
            contentText.setTextColor(0xFF00578A);
            typingView.setPaintColor(Color.parseColor("#2091d4"));
        } else if(vid==5){
            contentText.setBackgroundResource(isMine?R.mipmap.icon_msg_bubble_duke_right:R.mipmap.icon_msg_bubble_duke_left);
            contentText.setTextColor(0xFF480971);
            typingView.setPaintColor(Color.parseColor("#bd59ff"));
        }else if(vid==6){
            // Levels 6 and 8 and up shift the typing animation down by 13 dp; topMargin was set
            // back to 0 above on every call.
            typingViewParams.topMargin = DisplayHelper.dp2px(13);
            typingView.setLayoutParams(typingViewParams);
            contentText.setBackgroundResource(isMine?R.mipmap.icon_msg_bubble_king_right:R.mipmap.icon_msg_bubble_king_left);
            contentText.setTextColor(0xFF6D3304);
            typingView.setPaintColor(Color.parseColor("#d76e19"));
        }else   if(vid==7){
            // VIP7 显示所有标识
            for (int i = 0; i < extraViews.size(); i++) {
                View extraView = extraViews.valueAt(i);
                extraView.setVisibility(VISIBLE);
            }

            LayoutParams topIconParams = (LayoutParams) topIcon.getLayoutParams();
            // The top icon's position follows the text length. Under 4 characters, e.g. "hey" (3),
            // a bias of 0.5 centers it; 4 or more, e.g. "hello", sets a bias of 1, which pushes it
            // to the end.
            if(content.length()<4){
                topIconParams.horizontalBias = 0.5f;
            }else {
                topIconParams.horizontalBias = 1f;
            }
            layoutParams.leftMargin=DisplayHelper.dp2px(14);
            layoutParams.rightMargin=DisplayHelper.dp2px(18);
            contentText.setLayoutParams(layoutParams);

            topIcon.setLayoutParams(topIconParams);
            // Level 7 uses one background for both sides, unlike the other levels, which pick a
            // left or right resource by isMine.
            contentText.setBackgroundResource(R.mipmap.icon_chat_bubble_main);
            contentText.setTextColor(0xFFFFE396);
            typingView.setPaintColor(Color.parseColor("#FFE396"));


        }else if(vid>=8){

            typingViewParams.topMargin = DisplayHelper.dp2px(13);
            typingView.setLayoutParams(typingViewParams);
            contentText.setBackgroundResource(isMine?R.mipmap.icon_msg_bubble_eight_right:R.mipmap.icon_msg_bubble_eight_left);
            contentText.setTextColor(0xFFFFFFFF);
            typingView.setPaintColor(Color.parseColor("#FFD06F"));

        }else{
            // VIP0-3 显示静态背景
            contentText.setBackgroundResource(isMine ? R.mipmap.icon_msg_bubble_right : R.mipmap.icon_msg_bubble_left);
            contentText.setTextColor(0xFF333333);
        }
        
        // The user's own bubbles from level 4 are mirrored by turning the container, the text and
        // the noble icon 180 degrees about the Y axis.
        if (isMine&&vid>=4) {
            containerView.setRotationY(180);
            contentText.setRotationY(180);
            nobleIcon.setRotationY(180);
        }
        // 根据type控制动画显示/隐藏
        if (type == 1) {
            typingView.setVisibility(View.VISIBLE);
            typingView.start();
        } else  {
            typingView.stop();
        }
        
        // 设置内容文本
        if (!TextUtils.isEmpty(content)) {
            // isAlignHorizontal true renders the content as HTML through setHtmlText; false sets
            // it as plain text.
            if (isAlignHorizontal) {
                contentText.setHtmlText(content);
            } else {
                contentText.setText(content);
            }
        } else {
            MLog.i("chat", "消息内容为空");
            contentText.setText("");
        }
    }
}
