/*
 * Fills each row of a chat list from the presenter: the row count and each ChatListDM come from
 * the presenter by position, and bindItem first resets and then sets the avatar, name, time,
 * badges, preview text and tags on a recycled holder. bindItem also stores the row's ChatListDM as
 * a view tag. The three shared listeners read that tag back, so clicks and link taps open the chat
 * and long presses show a popup menu. The menu's entries live in the shared menuItems list, and a
 * picked index is mapped back to that list's key and passed to the presenter's onChatAction.
 */
package app.chatlist.view;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import callback.ViewCallbackHelper;

import listener.BaseClickListener;

import popup.PopupMenu;
import popup.PopupMenuItem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.protocol.bean.ChatTag;
import com.app.model.protocol.bean.Emoticon;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.HtmlImageGetter;
import com.app.util.MLog;
import com.app.views.HtmlTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t.m.chatlist.ChatListPresenter;
import t.m.chatlist.R;

public class ChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Loaded once when the adapter is built and handed to every preview view on bind.
     */
    public Map<String, Emoticon> emoticonMap;
    public ChatListPresenter presenter;
    /**
     * Reused for every popup, so each menu placement overwrites the previous coordinates.
     */
    public Point menuPosition;
    /**
     * Rebuilt by buildMenuItems on each long press; the popup's click handler reads it by index,
     * so it must still hold the entries of the menu on screen.
     */
    public List<PopupMenuItem> menuItems;
    public HtmlTextView.Callback htmlCallback;
    public Context context;
    /**
     * These listeners are shared by all rows; each one finds its chat through the
     * R.id.chatlist_adapter_key tag that bindItem sets on the row and on its preview view.
     */
    public View.OnLongClickListener itemLongClickListener;
    public BaseClickListener itemClickListener;
    /**
     * When set, family and family tourist rows are collapsed to zero height instead of being
     * dropped, so getItemCount and positions stay as the presenter reports them.
     */
    public boolean hideFamilyChats = false;

    public ChatListAdapter(Context context, ChatListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.menuPosition = new Point();
        this.menuItems = new ArrayList<PopupMenuItem>();
        this.emoticonMap = EmoticonUtil.getEmoticonMap(context);
        this.itemLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A view without a tag returns false, so the long press is left unhandled.
                Object object = view.getTag(R.id.chatlist_adapter_key);
                if (object == null) {
                    return false;
                }
                ChatListDM chatListDM = (ChatListDM)object;
                ChatListAdapter.this.showItemMenu(view, chatListDM);
                return true;
            }
        };
        this.itemClickListener = new BaseClickListener(){

            @Override
            public void onNormalClick(View view) {
                Object object = view.getTag(R.id.chatlist_adapter_key);
                if (object == null) {
                    return;
                }
                ChatListDM chatListDM = (ChatListDM)object;
                ChatListAdapter.getPresenter(ChatListAdapter.this).openChat(chatListDM);
            }
        };
        // A link tap in the preview opens the same chat as a row tap; the url itself is not used.
        this.htmlCallback = new HtmlTextView.Callback(){

            @Override
            public void onLinkClick(View view, String url) {
                Object object = view.getTag(R.id.chatlist_adapter_key);
                if (object == null) {
                    return;
                }
                ChatListDM chatListDM = (ChatListDM)object;
                ChatListAdapter.getPresenter(ChatListAdapter.this).openChat(chatListDM);
            }

            @Override
            public void onTextClick() {
                ViewCallbackHelper.onTextClick(this);
            }
        };
    }

    @Override
    public int getItemLayout() {
        return R.layout.cytm_item_chat_list;
    }

    /**
     * Takes effect only for rows bound after the call, since the check lives in bindItem.
     */
    public void setHideFamilyChats(boolean hideFamilyChats) {
        this.hideFamilyChats = hideFamilyChats;
    }

    /**
     * Status 1 marks a top chat; the same value gives the row its grey background in bindItem and
     * chooses the cancel-top entry in buildMenuItems.
     */
    public boolean isTopChat(ChatListDM chatListDM) {
        return chatListDM != null && chatListDM.getStatus() == 1;
    }

    @Override
    public int getItemCount() {
        // Hidden family rows still count here, because they are collapsed rather than removed.
        return this.presenter.getCount();
    }

    /**
     * Single point where preview HTML reaches the view; every branch of bindItem goes through it,
     * including the empty string that clears stale text.
     */
    public final void setChatContent(HtmlTextView htmlTextView, String content) {
        htmlTextView.setHtmlText(content);
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, final int position) {
        ChatListDM chatListDM = this.presenter.getChat(position);
        if (MLog.debug) {
            MLog.d("chatlist", "convert " + baseViewHolder.getAdapterPosition() + "; position " + position);
        }
        // A missing chat hides the row; a later bind of this holder makes it visible again.
        if (chatListDM == null) {
            MLog.i("chatlist", "convert is null " + position);
            baseViewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        if (MLog.debug) {
            MLog.d("chatlist", "groupId:" + chatListDM.getGroupId());
        }
        // The divider and height are restored first because a recycled holder may still carry the
        // collapsed state of a hidden family row.
        baseViewHolder.setViewVisibility(R.id.v_line, View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        layoutParams.height = -2;
        // Hidden family rows stop here with height 0 and no divider; nothing else in the row is
        // rebound.
        if (this.hideFamilyChats && (chatListDM.isFamily() || chatListDM.isFamilyTourist())) {
            layoutParams.height = 0;
            baseViewHolder.itemView.setLayoutParams(layoutParams);
            baseViewHolder.setViewVisibility(R.id.v_line, View.GONE);
            return;
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
        // Top chats (status 1) get a grey background, all others white.
        baseViewHolder.itemView.setBackgroundColor(Color.parseColor(chatListDM.getStatus() == 1 ? "#F3F4F7" : "#ffffff"));
        baseViewHolder.loadAvatar(R.id.iv_avatar, chatListDM.getAvatar_url(), BaseUtil.getDefaultAvatar(chatListDM.getSex()));
        // 0 and 8 are View.VISIBLE and View.GONE, as in the other flag checks below.
        baseViewHolder.setViewVisibility(R.id.iv_assistant_tag, chatListDM.isAssistant() ? 0 : 8);
        baseViewHolder.setText(R.id.tv_nickname, chatListDM.getShowName());
        // Noble level 2 and up shows the name in a fixed color int; lower levels use the theme
        // title color.
        if (chatListDM.getExtInfo().getNobleLevel() > 1) {
            baseViewHolder.setTextColor(R.id.tv_nickname, -45747);
        } else {
            baseViewHolder.setTextColor(R.id.tv_nickname, this.context.getResources().getColor(R.color.title_color));
        }
        baseViewHolder.setText(R.id.tv_time, BaseUtil.getRecentChatTime(chatListDM.getUpdatedAt(), this.context));
        // All badges start hidden because the holder may have shown a different chat before.
        baseViewHolder.setViewVisibility(R.id.tv_unread_count, View.INVISIBLE);
        baseViewHolder.setViewVisibility(R.id.view_red_point, View.INVISIBLE);
        baseViewHolder.setViewVisibility(R.id.atv_look_family, View.GONE);
        baseViewHolder.setViewVisibility(R.id.iv_dont_disturb, View.GONE);
        ExtInfo extInfo = chatListDM.getExtInfo();
        // Muted chats and family tourist chats show the mute icon, plus a red dot when anything is
        // unread; other chats show the numeric badge from getShowCount, and nothing when the count
        // is 0.
        if (extInfo.isDontDisturb() || chatListDM.isFamilyTourist()) {
            if (chatListDM.getUnReadCount() > 0) {
                baseViewHolder.setViewVisibility(R.id.view_red_point, View.VISIBLE);
            }
            baseViewHolder.setViewVisibility(R.id.iv_dont_disturb, View.VISIBLE);
        } else if (chatListDM.getUnReadCount() > 0) {
            baseViewHolder.setViewVisibility(R.id.tv_unread_count, View.VISIBLE);
            baseViewHolder.setText(R.id.tv_unread_count, chatListDM.getShowCount());
        }
        // The noble icon needs both a positive level and a non-empty icon url.
        if (extInfo.getNobleLevel() > 0 && !TextUtils.isEmpty(extInfo.getChatListNobleIconUrl())) {
            baseViewHolder.setViewVisibility(R.id.iv_noble, View.VISIBLE);
            baseViewHolder.loadImage(R.id.iv_noble, extInfo.getChatListNobleIconUrl());
        } else {
            baseViewHolder.setViewVisibility(R.id.iv_noble, View.GONE);
        }
        baseViewHolder.setViewVisibility(R.id.iv_auth, extInfo.isRealPerson() ? 0 : 8);
        // A saved draft for this user id wins over the last message and is shown after a red
        // bracketed label.
        String draft = this.presenter.getLastContent(chatListDM.getUserId());
        HtmlTextView htmlTextView = (HtmlTextView)baseViewHolder.findView(R.id.tv_content);
        htmlTextView.setEmoticonMap(this.emoticonMap);
        if (!TextUtils.isEmpty(draft)) {
            this.setChatContent(htmlTextView, "<font color='#ff0000'>[\u8349\u7a3f]</font>" + draft);
        } else if (!TextUtils.isEmpty(chatListDM.getContent())) {
            // Family previews are built as the unread hint, then the sender nickname and a colon
            // when canAddNickName allows it, then the content; for example, 3 unread with nickname
            // Ann and content hi gives the bracketed count-3 hint followed by Ann:hi.
            if (chatListDM.isFamily() || chatListDM.isFamilyTourist()) {
                String unreadHint = this.appendUnreadHint(chatListDM, "");
                String highlighted = chatListDM.canAddNickName() ? unreadHint + chatListDM.getExtInfo().getSendNickname() + ":" : unreadHint;
                // When the text holds both an @ and a font tag, every color attribute is turned
                // grey; the red @ label is prepended only afterwards, so it keeps its color.
                if ((unreadHint = highlighted + chatListDM.getContent()).contains("@") && unreadHint.contains("<font")) {
                    unreadHint = unreadHint.replaceAll("color='.+?'", "color='#999999'");
                }
                this.setChatContent(htmlTextView, extInfo.getAtCount() > 0 ? "<font color='#ff0000'>[\u6709\u4eba@\u6211]</font>" + unreadHint : unreadHint);
            } else {
                this.setChatContent(htmlTextView, chatListDM.getContent());
            }
        } else {
            // Empty content still clears the view, since it may hold the previous chat's text.
            this.setChatContent(htmlTextView, "");
        }
        // The preview view gets the same handlers and tag as the row, so taps and long presses on
        // the text reach the same chat as those on the row.
        htmlTextView.setCallback(this.htmlCallback);
        htmlTextView.setOnClickListener(this.itemClickListener);
        htmlTextView.setOnLongClickListener(this.itemLongClickListener);
        htmlTextView.setTag(R.id.chatlist_adapter_key, chatListDM);
        // The first matching case gets the highlight color and all others the secondary color.
        // Highlighted cases are unread missed call, private, gift or red packet messages outside
        // families; non-family audio whose msgStatus is not 10; unread family red packets; text
        // gifts when the user is not a man or the chat is unread; and cupid text gifts.
        if ((chatListDM.isMissCall() || chatListDM.isTypePrivate() || chatListDM.isGift() || chatListDM.isRedPacket()) && chatListDM.getUnReadCount() > 0 && !chatListDM.isFamily()) {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_color));
        } else if (!chatListDM.isFamily() && chatListDM.isAudio() && chatListDM.getMsgStatus() != 10) {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_color));
        } else if (chatListDM.isFamily() && chatListDM.isRedPacket() && chatListDM.getUnReadCount() > 0) {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_color));
        } else if (chatListDM.isTextGift() && (!this.presenter.getUser().isMan() || chatListDM.getUnReadCount() > 0)) {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_color));
        } else if (chatListDM.isTextGiftCupid()) {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_color));
        } else {
            baseViewHolder.setTextColor(R.id.tv_content, this.context.getResources().getColor(R.color.chat_content_other_color));
        }
        // A msgStatus of -1 shows the resend icon.
        if (chatListDM.getMsgStatus() == -1) {
            baseViewHolder.setViewVisibility(R.id.iv_resend, View.VISIBLE);
        } else {
            baseViewHolder.setViewVisibility(R.id.iv_resend, View.GONE);
        }
        // Family decorations start hidden and are shown only for family and tourist rows.
        baseViewHolder.setViewVisibility(R.id.tv_my_family, View.GONE);
        baseViewHolder.setViewVisibility(R.id.iv_my_family_bg, View.GONE);
        baseViewHolder.setViewVisibility(R.id.fl_level, View.GONE);
        baseViewHolder.setViewVisibility(R.id.iv_voice_room_status, View.GONE);
        if (chatListDM.isFamily() || chatListDM.isFamilyTourist()) {
            baseViewHolder.setViewVisibility(R.id.tv_my_family, View.VISIBLE);
            baseViewHolder.setViewVisibility(R.id.iv_my_family_bg, View.VISIBLE);
            baseViewHolder.setViewVisibility(R.id.fl_level, View.VISIBLE);
            baseViewHolder.loadImage(R.id.iv_level, extInfo.getLevelUrl());
            // Voice room status 1 adds the voice room icon.
            if (extInfo.getVoice_room_status() == 1) {
                baseViewHolder.setViewVisibility(R.id.iv_voice_room_status, View.VISIBLE);
                baseViewHolder.setImageResource(R.id.iv_voice_room_status, R.mipmap.family_voice_room_status);
            }
            AnsenTextView ansenTextView = (AnsenTextView)baseViewHolder.findView(R.id.tv_my_family);
            AnsenImageView ansenImageView = (AnsenImageView)baseViewHolder.findView(R.id.iv_my_family_bg);
            if (ansenTextView != null) {
                // Group id -4 gets the tourist label, the tourist background and the look-family
                // button; -3 gets the own-family label and background.
                if (chatListDM.getGroupId() == -4) {
                    ansenTextView.setText("\u6e38\u5ba2\u5bb6\u65cf");
                    ansenImageView.setImageResource(R.mipmap.icon_tourist_family_bg);
                    baseViewHolder.setViewVisibility(R.id.atv_look_family, View.VISIBLE);
                } else if (chatListDM.getGroupId() == -3) {
                    ansenTextView.setText("\u6211\u7684\u5bb6\u65cf");
                    ansenImageView.setImageResource(R.mipmap.icon_my_family_bg);
                }
                ansenTextView.resetBackground();
            }
        }
        // The new user and nearby flags map straight to visibility.
        baseViewHolder.setViewVisibility(R.id.iv_new_people, extInfo.isNewUser() ? 0 : 8);
        baseViewHolder.setViewVisibility(R.id.tv_nearby, extInfo.isNearUser() ? 0 : 8);
        // Tag, intimacy and city views are reset before one of them is chosen.
        baseViewHolder.setViewVisibility(R.id.tv_city, View.GONE);
        baseViewHolder.setViewVisibility(R.id.iv_tag, View.GONE);
        baseViewHolder.setViewVisibility(R.id.tv_intimacy, View.GONE);
        baseViewHolder.setViewVisibility(R.id.svga_intimacy, View.GONE);
        baseViewHolder.setViewVisibility(R.id.iv_intimacy, View.GONE);
        // A chat tag takes priority; the city is shown only when there is no tag, the presenter
        // allows cities and a city name exists.
        ChatTag chatTag = extInfo.getChatTag();
        if (chatTag != null) {
            // Image tags load the tag content as an image url.
            if (chatTag.isImage()) {
                baseViewHolder.setViewVisibility(R.id.iv_intimacy, View.VISIBLE);
                baseViewHolder.setViewVisibility(R.id.iv_tag, View.GONE);
                baseViewHolder.loadImage(R.id.iv_intimacy, chatTag.getContent());
            } else if (chatTag.isText()) {
                // Text tags may carry an icon sized from its url by BaseUtil, with the width and
                // height treated as dp; the text itself is HTML whose inline images are loaded by
                // HtmlImageGetter.
                if (!TextUtils.isEmpty(chatTag.getImage_url())) {
                    baseViewHolder.setViewVisibility(R.id.iv_tag, View.VISIBLE);
                    Size size = BaseUtil.getImageSizeByUrl(chatTag.getImage_url());
                    if (size != null) {
                        ImageView imageView = (ImageView)baseViewHolder.findView(R.id.iv_tag);
                        layoutParams = imageView.getLayoutParams();
                        layoutParams.width = DisplayHelper.dp2px(size.getWidth());
                        layoutParams.height = DisplayHelper.dp2px(size.getHeight());
                        imageView.setLayoutParams(layoutParams);
                    }
                    baseViewHolder.loadImage(R.id.iv_tag, chatTag.getImage_url());
                } else {
                    baseViewHolder.setViewVisibility(R.id.iv_tag, View.GONE);
                }
                baseViewHolder.setViewVisibility(R.id.tv_intimacy, View.VISIBLE);
                baseViewHolder.setText(R.id.tv_intimacy, Html.fromHtml(chatTag.getContent(), new HtmlImageGetter((TextView)baseViewHolder.findView(R.id.tv_intimacy)), null));
            } else if (chatTag.isSvga()) {
                baseViewHolder.setViewVisibility(R.id.iv_tag, View.GONE);
                SVGAImageView svgaImageView = (SVGAImageView)baseViewHolder.findView(R.id.svga_intimacy);
                if (svgaImageView != null) {
                    baseViewHolder.setViewVisibility(R.id.svga_intimacy, View.VISIBLE);
                    svgaImageView.playSvga(chatTag.getContent());
                }
            } else {
                baseViewHolder.setViewVisibility(R.id.iv_tag, View.GONE);
            }
        } else if (this.presenter.showCity() && !TextUtils.isEmpty(chatListDM.getExtInfo().getCity_name())) {
            baseViewHolder.setViewVisibility(R.id.tv_city, View.VISIBLE);
            baseViewHolder.setText(R.id.tv_city, chatListDM.getExtInfo().getCity_name());
        }
        // The love tree icon shows only when its url is non-empty.
        String loveTreeUrl = extInfo.getLoveTreeUrl();
        if (TextUtils.isEmpty(loveTreeUrl)) {
            baseViewHolder.setViewVisibility(R.id.iv_love_tree, View.GONE);
        } else {
            baseViewHolder.setViewVisibility(R.id.iv_love_tree, View.VISIBLE);
            baseViewHolder.loadImage(R.id.iv_love_tree, loveTreeUrl);
        }
        // Listeners and tag are set last on the row, so the tag refers to the chat just bound.
        baseViewHolder.itemView.setOnClickListener(this.itemClickListener);
        baseViewHolder.itemView.setOnLongClickListener(this.itemLongClickListener);
        baseViewHolder.itemView.setTag(R.id.chatlist_adapter_key, chatListDM);
    }

    /**
     * Shows the long-press menu for a chat; a null chat shows nothing. The popup is anchored at
     * the view's center, shifted left by 70 dp: a view at screen x 0 that is 1080 px wide, where
     * 70 dp is 210 px, gives x = 540 - 210 = 330.
     */
    public void showItemMenu(View view, final ChatListDM chatListDM) {
        if (chatListDM == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(this.context, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.PopupMenuListener(){

            @Override
            public void onItemClick(View view, int index) {
                // Indexes past the current list are ignored, and a null entry sends an empty key.
                if (index >= ChatListAdapter.getMenuItems(ChatListAdapter.this).size()) {
                    return;
                }
                ChatListAdapter.getPresenter(ChatListAdapter.this).onChatAction(ChatListAdapter.getMenuItems(ChatListAdapter.this).get(index) == null ? "" : ((PopupMenuItem)ChatListAdapter.getMenuItems(ChatListAdapter.this).get(index)).getKey(), chatListDM);
            }
        });
        popupMenu.setItems(this.buildMenuItems(chatListDM));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.menuPosition.x = location[0] + view.getWidth() / 2 - DisplayHelper.dp2px(70);
        this.menuPosition.y = location[1] + view.getHeight() / 2;
        popupMenu.showAt(this.menuPosition);
    }

    /**
     * Returns prefix unchanged when nothing is unread, or when the chat is neither a tourist chat
     * nor a muted family. Counts above 99 are capped: 150 unread appends the 99+ label, and 7
     * unread appends the label with 7.
     */
    public final String appendUnreadHint(ChatListDM chatListDM, String prefix) {
        ExtInfo extInfo;
        // the unread hint is added for family tourists and for muted families only
        block5: {
            block4: {
                if (chatListDM.getUnReadCount() <= 0) {
                    return prefix;
                }
                extInfo = chatListDM.getExtInfo();
                if (chatListDM.isFamilyTourist()) break block4;
                if (!chatListDM.isFamily()) break block5;
                if (!extInfo.isDontDisturb()) break block5;
            }
            prefix = chatListDM.getUnReadCount() > 99 ? prefix + "[99+\u6761\u672a\u8bfb\u6d88\u606f]" : prefix + "[" + chatListDM.getUnReadCount() + "\u6761\u672a\u8bfb\u6d88\u606f]";
        }
        return prefix;
    }

    /**
     * Refills the shared menuItems list in place, which the popup listener later reads by index.
     * The order is the top toggle, then check, then delete. Check is left out for user ids 1 and 2
     * and for family and tourist chats, so a family chat gets two entries and an ordinary chat
     * three.
     */
    public List<PopupMenuItem> buildMenuItems(ChatListDM chatListDM) {
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<PopupMenuItem>();
        } else {
            this.menuItems.clear();
        }
        if (this.isTopChat(chatListDM)) {
            this.menuItems.add(new PopupMenuItem(this.getString(R.string.cancel_top), "cancel_top"));
        } else {
            this.menuItems.add(new PopupMenuItem(this.getString(R.string.set_top), "set_top"));
        }
        if (chatListDM.getUserId() != 1 && chatListDM.getUserId() != 2 && !chatListDM.isFamily() && !chatListDM.isFamilyTourist()) {
            this.menuItems.add(new PopupMenuItem(this.getString(R.string.check), "check"));
        }
        this.menuItems.add(new PopupMenuItem(this.getString(R.string.delete_chat), "delete_chat"));
        return this.menuItems;
    }

    /**
     * Accessors used by the anonymous listeners; getMenuItems returns a raw List, hence the cast
     * where the key is read.
     */
    public static List getMenuItems(ChatListAdapter chatListAdapter) {
        return chatListAdapter.menuItems;
    }

    public static ChatListPresenter getPresenter(ChatListAdapter chatListAdapter) {
        return chatListAdapter.presenter;
    }

}
