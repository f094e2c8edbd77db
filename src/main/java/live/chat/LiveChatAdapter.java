/*
 * Renders a live room's chat list, one text line per message. Each bind builds a single Spannable.
 * Leading "icon " placeholders are covered by operator, noble and level badge spans. Bracketed or
 * symbol emoticons found by emoticonPattern are swapped for small images. Gift rows get a trailing
 * placeholder that an asynchronously loaded bitmap fills in later. The holder's view tag records
 * which chat a row currently shows, so a late bitmap is only applied to the row it was loaded for.
 * The list itself is changed only through addChats and removeChat, which send matching insert and
 * remove notifications.
 */
package live.chat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.LevelViewUtil;
import com.torviren.livemessage.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import span.EmoticonImageSpan;
import span.LevelBadgeSpan;
import span.TextIconSpan;

import presenter.ImageLoader;

public class LiveChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<RoomChat> chatList;
    public ImageLoader imageLoader;
    public Map<String, Emoticon> emoticonMap;
    /**
     * Captured from the first bound TextView so the fixed tip color set on system rows can be
     * undone when a recycled holder later shows a normal message.
     */
    private ColorStateList defaultTextColor;
    /**
     * Matches a bracketed run of word or CJK characters (for example "[smile]", matched brackets
     * included), or a single character in one of the listed surrogate-pair or symbol ranges; the
     * whole match is used as the lookup key in the emoticon map.
     */
    public static Pattern emoticonPattern = Pattern
            .compile("\\[([\u4e00-\u9fa5\\w])+\\]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");


    public LiveChatAdapter() {
        super();
        imageLoader = new ImageLoader(-1);
        chatList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_chat_adapter;
    }

    /**
     * Any position outside the list is turned into null by catching the exception from List.get,
     * so callers only need a null check.
     */
    public RoomChat getChat(int position) {
        if (chatList == null) {
            return null;
        }
        try {
            return chatList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return chatList == null ? 0 : chatList.size();
    }


    public List<RoomChat> getChats() {
        return chatList;
    }


    /**
     * New chats are appended at the end and announced from the old size; for example, with 3 rows
     * and 2 new chats, rows 3 and 4 are reported as inserted. Null or empty input sends no
     * notification.
     */
    public void addChats(List<RoomChat> chats) {
        if (chats == null || chats.size() < 1) {
            return;
        }
        if (getChats() != null) {
            int asize = getItemCount();
            chatList.addAll(chats);
            notifyItemRangeInserted(asize, chats.size());
        }
    }


    /**
     * Scans the whole content with emoticonPattern and sets an image span over each match whose
     * key has an entry with a non-empty file in emoticonMap. Matches without an entry, or whose
     * bitmap cannot be loaded, stay as plain text. Empty content returns an empty Spannable before
     * the map is touched. Otherwise the map must be non-null as soon as any match is found.
     */
    public static Spannable buildEmoticonText(Context context, String content,
                                              Map<String, Emoticon> emoticonMap,
                                              int textSize) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        }
        // match all emoticons
        Matcher localMatcher = emoticonPattern.matcher(content);
        Spannable spannable = new SpannableString(content);
        while (localMatcher.find()) {
            String emoticonName = localMatcher.group();
            Emoticon emoticon = emoticonMap.get(emoticonName);
            if (emoticon != null && !TextUtils.isEmpty(emoticon.getFile())) {
                int start = localMatcher.start();
                EmoticonImageSpan imageSpan = createEmoticonSpan(
                        emoticon.getFile(), context, textSize);
                if (imageSpan != null) {
                    // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not
                    // grow when text is inserted at either edge.
                    spannable.setSpan(imageSpan, start, start
                            + emoticonName.length(), 33);
                }
            }
        }
        return spannable;
    }

    /**
     * Returns null when EmoticonUtil has no bitmap for the file. Otherwise the drawable is bounded
     * to a 13dp square so emoticons sit inline with the chat text.
     */
    public static EmoticonImageSpan createEmoticonSpan(
            String fileName, Context context, int textSize) {
        Bitmap bitmap = EmoticonUtil.getBitmapByFile(context, fileName);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, DisplayHelper.dp2px(13), DisplayHelper.dp2px(13));
        return new EmoticonImageSpan(drawable);
    }


    @Override
    public void onBindItem(final BaseViewHolder holder, int position) {
        final TextView chatTV = holder.findTextView(R.id.tv_content);
        if (defaultTextColor == null) {
            defaultTextColor = chatTV.getTextColors();
        }
        RoomChat chat = getChat(position);
        if (chat == null) {
            return;
        }
        // Tip, leave and back rows show raw content in a fixed color. Their tag is cleared so a
        // gift bitmap still loading for an earlier chat in this holder is dropped.
        if (chat.isSystemTip() || chat.isLeave() || chat.isBack()) {
            chatTV.setText(chat.getContent());
            chatTV.setTextColor(Color.parseColor("#FFCB51"));
            holder.itemView.setTag(null);
            return;
        }

        User sender = chat.getSender();
        // A message with no sender is shown blank and its tag is cleared for the same reason.
        if (sender == null) {
            chatTV.setText("");
            holder.itemView.setTag(null);
            return;
        }
        chatTV.setTextColor(defaultTextColor);

        // append some prefix to hold place to replace with view
        StringBuffer buffer = new StringBuffer();
        if (chat.isIs_operator()) {
            buffer.append("icon ");
        }
        if (sender.isNoble()) {
            buffer.append("icon ");
        }
        int levelDrawable = -1;
        if (sender.getFortune_level_info() != null) {
            levelDrawable = LevelViewUtil.getLiveFortuneLevelIcon(sender.getFortune_level_info().level);
        }
        if (levelDrawable > 0) {
            buffer.append("icon ");
        }
        String nickname = sender.getNickname() + " ";
        String content = chat.getContent() + " ";
        buffer.append(nickname).append(content);
        if (chat.isGift()) {
            buffer.append("icon");
        }

        String testPrefix = "icon icon icon ";
        // Each "icon " slot in the buffer is covered by one span below, in the order operator,
        // noble, level. The trailing "icon" of a gift row is always the last four characters.
        String chatString = buffer.toString();

        // The map is loaded once and then reused by every later bind.
        if (emoticonMap == null) {
            emoticonMap = EmoticonUtil.getEmoticonMap(context);
        }
        final Spannable spannable = buildEmoticonText(holder.itemView.getContext(), chatString
                , emoticonMap, (int) chatTV.getTextSize());
        // Placeholder offsets advance by 5 per badge. With operator and noble both set, the
        // operator span covers 0 to 4, the noble span 5 to 9, and a level badge would cover 10 to
        // 14.
        int iconStart = 0;
        // for operator icon
        if (chat.isIs_operator()) {
            Drawable operatorDrawable = context.getResources().getDrawable(R.mipmap.icon_live_manager);
            operatorDrawable.setBounds(0, 0, DisplayHelper.dp2px(26), DisplayHelper.dp2px(13));
            TextIconSpan operatorSpan = new TextIconSpan(operatorDrawable, "场控");
            spannable.setSpan(operatorSpan, iconStart, iconStart + 4, 33);
            iconStart += 5;
        }
        // for noble icon
        if (sender.isNoble()) {
            Drawable nobleDrawable = context.getResources().getDrawable(R.mipmap.icon_noble_02);
            nobleDrawable.setBounds(0, 0, DisplayHelper.dp2px(41), DisplayHelper.dp2px(14));
            EmoticonImageSpan nobleSpan = new EmoticonImageSpan(nobleDrawable);
            spannable.setSpan(nobleSpan, iconStart, iconStart + 4, 33);
            iconStart += 5;
        }
        // for level badze icon
        if (levelDrawable > 0) {
            Drawable levelDrawableBitmap = context.getResources().getDrawable(levelDrawable);
            levelDrawableBitmap.setBounds(0, 0, DisplayHelper.dp2px(32), DisplayHelper.dp2px(13));
            LevelBadgeSpan levelBadgeSpan = new LevelBadgeSpan(levelDrawableBitmap
                    , String.valueOf(sender.getFortune_level_info().level));
            spannable.setSpan(levelBadgeSpan, iconStart, iconStart + 4, 33);
        }
        chatTV.setText(spannable);
        // Tagging the row with this chat lets the gift callback check that the holder has not been
        // rebound to another message meanwhile.
        holder.itemView.setTag(chat);
        if (!chat.isGift()) {
            return;
        }
        // for gift icon
        String testUrl = "https://cdn.example/gifts/image/gift.png";
        imageLoader.loadBitmap(testUrl
                , new RequestDataCallback<Bitmap>() {
                    @Override
                    public void dataCallback(Bitmap bitmap) {
                        super.dataCallback(bitmap);
                        // After a scroll the holder may show a different chat, whose tag no longer
                        // matches. In that case the late bitmap is discarded instead of being
                        // drawn into the wrong row.
                        if (bitmap == null || holder.itemView.getTag() != chat) {
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(bitmap);
                        drawable.setBounds(0, 0, DisplayHelper.dp2px(26), DisplayHelper.dp2px(26));
                        EmoticonImageSpan imageSpan = new EmoticonImageSpan(drawable);
                        // The text is set again here, once the bitmap arrives for the same chat.
                        // A null bitmap leaves the text without the gift icon.
                        spannable.setSpan(imageSpan, chatString.length() - 4, chatString.length(), 33);
                        chatTV.setText(spannable);
                    }
                }
        );
    }

    /**
     * Negative or out-of-range positions are ignored, so only real removals trigger
     * notifyItemRemoved.
     */
    public void removeChat(int position) {
        if (getChats() == null || position < 0 || getChats().size() <= position) {
            return;
        }
        chatList.remove(position);
        notifyItemRemoved(position);
    }


}
